/*
 * Stand-in for the table library's TableDataAdapter: holds the rows and builds each cell's view.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A plain class over the caller's list, unlike the library's adapter, which extends ArrayAdapter;
 * so there is no add, clear or notifyDataSetChanged.
 */
public abstract class TableDataAdapter<T> {

    private final Context mContext;
    private final List<T> mData;

    public TableDataAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    public T getRowData(int rowIndex) {
        return mData.get(rowIndex);
    }

    public int getCount() {
        return mData.size();
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }
}
