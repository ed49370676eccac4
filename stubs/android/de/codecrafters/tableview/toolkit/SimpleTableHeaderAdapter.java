/*
 * Stand-in for the table library's SimpleTableHeaderAdapter: one text view per column title,
 * with the text colour, size and paddings set on it.
 */
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableHeaderAdapter;

public class SimpleTableHeaderAdapter extends TableHeaderAdapter {

    private final Context mContext;
    private final String[] mHeaders;
    private int mTextColor = Color.BLACK;
    private int mTextSize = 18;
    private int mPaddingLeft = 20;
    private int mPaddingTop = 15;
    private int mPaddingRight = 20;
    private int mPaddingBottom = 15;

    public SimpleTableHeaderAdapter(Context context, String... headers) {
        mContext = context;
        mHeaders = headers;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    @Override
    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        TextView textView = new TextView(mContext);
        if (columnIndex < mHeaders.length) {
            textView.setText(mHeaders[columnIndex]);
        }
        textView.setTextColor(mTextColor);
        textView.setTextSize(mTextSize);
        textView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        return textView;
    }
}
