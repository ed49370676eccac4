/*
 * Stand-in for the table library de.codecrafters.tableview (not served): a header row built by
 * the header adapter, one row per data item built from the data adapter's cell views, columns
 * sized by their weights and rows coloured by the colorizer. Sorting is not offered.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Arrays;

public class SortableTableView<T> extends LinearLayout {

    private static final int HEADER_COLOR = Color.rgb(0x37, 0x47, 0x4f);

    private final LinearLayout mHeaderRow;
    private final LinearLayout mBody;
    private TableHeaderAdapter mHeaderAdapter;
    private TableDataAdapter<T> mDataAdapter;
    private TableDataRowColorizer<? super T> mRowColorizer;
    private int[] mColumnWeights = new int[0];

    public SortableTableView(Context context, AttributeSet attributes, int styleAttributes) {
        super(context, attributes, styleAttributes);
        setOrientation(VERTICAL);
        mHeaderRow = new LinearLayout(context);
        mHeaderRow.setBackgroundColor(HEADER_COLOR);
        addView(mHeaderRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        mBody = new LinearLayout(context);
        mBody.setOrientation(VERTICAL);
        scrollView.addView(mBody);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setColumnCount(int columnCount) {
        mColumnWeights = new int[columnCount];
        Arrays.fill(mColumnWeights, 1);
        render();
    }

    public void setColumnWeight(int columnIndex, int weight) {
        mColumnWeights[columnIndex] = weight;
        render();
    }

    public void setHeaderAdapter(TableHeaderAdapter headerAdapter) {
        mHeaderAdapter = headerAdapter;
        render();
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        mDataAdapter = dataAdapter;
        render();
    }

    public void setDataRowColoriser(TableDataRowColorizer<? super T> rowColorizer) {
        mRowColorizer = rowColorizer;
        render();
    }

    /** The stand-in does not sort, so it shows no sort state. */
    public void setHeaderSortStateViewProvider(SortStateViewProvider sortStateViewProvider) {
    }

    /**
     * Throws away and rebuilds every header and row view on each setter call, so a later change to
     * the data list shows only after another setter runs. The library instead keeps its data rows
     * in a ListView fed by the adapter.
     */
    private void render() {
        mHeaderRow.removeAllViews();
        mBody.removeAllViews();
        for (int column = 0; mHeaderAdapter != null && column < mColumnWeights.length; column++) {
            addCell(mHeaderRow, mHeaderAdapter.getHeaderView(column, mHeaderRow), column);
        }
        for (int row = 0; mDataAdapter != null && row < mDataAdapter.getCount(); row++) {
            LinearLayout rowView = new LinearLayout(getContext());
            for (int column = 0; column < mColumnWeights.length; column++) {
                addCell(rowView, mDataAdapter.getCellView(row, column, rowView), column);
            }
            if (mRowColorizer != null) {
                rowView.setBackgroundColor(mRowColorizer.getRowColor(row, mDataAdapter.getRowData(row)));
            }
            mBody.addView(rowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addCell(LinearLayout row, View cell, int column) {
        row.addView(cell != null ? cell : new View(getContext()),
                new LayoutParams(0, LayoutParams.WRAP_CONTENT, mColumnWeights[column]));
    }
}
