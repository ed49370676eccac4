package com.zaltavo.lsmobileappbase.utils;

import android.app.Activity;

/**
 * Gives an activity's status bar colour as a property, so it can be animated.
 */
public class LUtils {

    private final Activity mActivity;

    public LUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Reading and setting the window's status bar colour need API level 21 or later.
     */
    public int getStatusBarColor() {
        return mActivity.getWindow().getStatusBarColor();
    }

    public void setStatusBarColor(int color) {
        mActivity.getWindow().setStatusBarColor(color);
    }
}
