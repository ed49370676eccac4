/*
 * Sets up a sortable table of schedule rows that gives its data rows alternating white and light
 * grey backgrounds and shows bright arrows in the headers for the sort direction. The two shorter
 * constructors chain into the three-argument one, so every way of building the view gets this
 * styling.
 */
package com.zaltavo.lsmobileappbase.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.model.svf.schedule.ScheduleRow;

import de.codecrafters.tableview.SortableTableView;
import de.codecrafters.tableview.toolkit.SortStateViewProviders;
import de.codecrafters.tableview.toolkit.TableDataRowColorizers;

/**
 * A sortable table view specifically for schedule data
 */
public class SortableScheduleTableView extends SortableTableView<ScheduleRow> {

    private String[] mHeaders;

    public SortableScheduleTableView(Context context) {
        // A null attribute set and a zero style fall through to the three-argument constructor.
        this(context, null);
    }

    public SortableScheduleTableView(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public SortableScheduleTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);

        final int rowColorEven = context.getResources().getColor(R.color.white);
        // Colours are read from resources on each construction, so a theme-specific colour
        // resource would apply here.
        final int rowColorOdd = context.getResources().getColor(R.color.light_grey);

        setDataRowColoriser(TableDataRowColorizers.alternatingRows(rowColorEven, rowColorOdd));

        setHeaderSortStateViewProvider(SortStateViewProviders.brightArrows());
    }

    public void setHeaders(String[] headers) {
        // Keeps the caller's array reference as given, without copying it.
        mHeaders = headers;
    }
}
