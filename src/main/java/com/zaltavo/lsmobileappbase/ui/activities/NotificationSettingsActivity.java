/*
 * Drawer screen that hosts NotificationSettingsFragment, built from the launching intent's extras,
 * which other screens use to pass a SET_REQUIRED_FIELD flag.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.ui.fragments.NotificationSettingsFragment;

public class NotificationSettingsActivity extends DrawerActivity {

    private Bundle mArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getContentFragment() {
        // The base class calls this before getFragmentArguments, so mArgs is already set when that
        // hook returns it.
        mArgs = getIntent().getExtras();
        return NotificationSettingsFragment.newInstance(mArgs);
    }

    @Override
    protected Bundle getFragmentArguments() {
        return mArgs;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getSelfNavDrawerItem() {
        // On this screen, tapping the notifications drawer item only closes the drawer.
        return Constants.NavigationDrawer.NOTIFICATIONS;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.notifications_screen_title);
    }
}
