/*
 * Stand-in for the table library's TableHeaderAdapter: builds the header view of each column.
 */
package de.codecrafters.tableview;

import android.view.View;
import android.view.ViewGroup;

public abstract class TableHeaderAdapter {

    public abstract View getHeaderView(int columnIndex, ViewGroup parentView);
}
