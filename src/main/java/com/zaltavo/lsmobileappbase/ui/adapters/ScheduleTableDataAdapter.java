package com.zaltavo.lsmobileappbase.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.model.svf.schedule.AttributeProperty;
import com.zaltavo.lsmobileappbase.model.svf.schedule.ScheduleRow;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;
import com.squareup.picasso.Picasso;

import de.codecrafters.tableview.TableDataAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders schedule rows by column key; cells whose key has an AttributeProperty get a link, logo
 * or team view instead of plain text.
 */
public class ScheduleTableDataAdapter extends TableDataAdapter<ScheduleRow> {

    private List<String> mHeaderKeys;
    private Context mContext;

    private static final int TEXT_SIZE = 11;


    public ScheduleTableDataAdapter(final Context context, final List<ScheduleRow> data, List<String> headerKeys) {

        super(context, data);

        mHeaderKeys = headerKeys;
        mContext = context;

    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {

        // Cells are built fresh on every call; no view is reused between cells.
        final ScheduleRow scheduleRow = getRowData(rowIndex);
        String headerKey = null;
        LinkedHashMap<String, String> rowData = null;
        String cellData = "";
        View cellView = null;
        AttributeProperty attributeProperty = null;

        if ( scheduleRow != null) {
             rowData = scheduleRow.getRowData();
            // get the key for the column that the given cell is in,
            headerKey =  mHeaderKeys.get(columnIndex);
            // use that to get the data for the cell
            if (headerKey != null)
                cellData = rowData.get(headerKey);
        }


        // now get the associated Attribute property for the current cell, if it exists
        if (headerKey != null) {
            // headerKey is only set when scheduleRow was non-null, so scheduleRow cannot be null
            // here.
            Map<String, AttributeProperty> propertyMap = scheduleRow.getPropertyMap();
            if (propertyMap != null && propertyMap.containsKey(headerKey))
                attributeProperty = propertyMap.get(headerKey);
        }

        // render cell as needed
        if (attributeProperty != null) {
            // An attribute type not listed falls through with cellView left null, so the cell gets
            // no view.
            switch (attributeProperty.getAttributeType()) {
                case GAME_LINK:
                    cellView = renderLinkButton(parentView, attributeProperty.getLink());
                    break;
                case LINK:
                    cellView = renderLinkButton(parentView, attributeProperty.getLink());
                    break;
                case TEAM_LOGO:
                    cellView = renderTeamLogo(attributeProperty.getTeamLinkLogo());
                    break;
                case TEAM_LINK:

                    // rowData is non-null here because headerKey was only set after rowData was
                    // read.
                    cellView = renderTeamLink(attributeProperty.getTeamLink(), rowData.get(headerKey));
                    break;
                default:
                    break;
            }

        } else {
            // just render text normally
            cellView = renderString(cellData);
        }

        return cellView;
    }

  //TODO Finish this method for team links in schedule results table
    private View renderTeamLink(String teamLink, String teamName) {
        TextView teamTextView = new TextView(getContext());
        teamTextView.setText(teamName);
        teamTextView.setMinWidth(100);
        teamTextView.setTextColor(getResources().getColor(R.color.primary_dark)); // TODO change color to be standard link color
        teamTextView.setPadding(8, 4, 8, 4);
        teamTextView.setTextSize(TEXT_SIZE);

        return teamTextView;
    }

    private View renderLinkButton(ViewGroup parentView, String url) {
        LayoutInflater inflater = getLayoutInflater();
        View cellView = inflater.inflate(R.layout.table_cell_image, parentView, false);
        ImageView  gameLinkButton = (ImageView) cellView.findViewById(R.id.imageView);
        gameLinkButton.setImageResource(R.drawable.ic_assessment_white_48dp);
        gameLinkButton.setMinimumWidth(100);
        gameLinkButton.setColorFilter(getResources().getColor(R.color.medium_gray), PorterDuff.Mode.MULTIPLY);// TODO Set background color for button instead of tinting image
        gameLinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext starts the activity, so it must be able to launch activities, such as
                // an Activity context.
                Intent gameSummary = new Intent(mContext, WebViewActivity.class);
                Bundle bundle = new Bundle();
                // The keys "Url" and "Title" are what this intent passes to WebViewActivity;
                // changing them here alone breaks that hand-off.
                bundle.putString(Constants.WebView.URL,url);
                bundle.putString(Constants.TITLE,"Game Summary");
                gameSummary.putExtras(bundle);
                mContext.startActivity(gameSummary);
            }
        });

        return cellView;
    }


    private View renderTeamLogo(String teamLinkLogo) {

        ImageView image = new ImageView(getContext());
        // TODO need to find a better way to set image to reasonable size that works for different
        // table dimensions, rather than hard code values
        Picasso.with(getContext()).load(teamLinkLogo).resize(120, 60).into(image);


        return image;
    }

    private View renderString(final String value) {
        final TextView textView = new TextView(getContext());
        textView.setText(value);
        textView.setMinWidth(100);
        textView.setPadding(16, 60, 16, 60); //TODO Change padding to media height and weight of column to an extent fixed value
        textView.setTextSize(TEXT_SIZE);
        return textView;
    }

}
