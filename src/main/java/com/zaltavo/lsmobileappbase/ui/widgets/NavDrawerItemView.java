package com.zaltavo.lsmobileappbase.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zaltavo.lsmobileappbase.R;

/**
 * One row of the navigation drawer: an icon loaded from a URL and the item's text.
 */
public class NavDrawerItemView extends LinearLayout {

    public NavDrawerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The row's layout must already hold the title and icon ids. Picasso loads the icon
     * asynchronously, so it appears after this returns.
     */
    public void setContent(String iconUrl, String text) {
        ((TextView) findViewById(R.id.navdrawer_item_title)).setText(text);
        Picasso.with(getContext()).load(iconUrl).into((ImageView) findViewById(R.id.navdrawer_item_icon));
    }
}
