/*
 * Drawer screen that hosts PlayerSearchFragment and hands it the launching intent's extras.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.ui.fragments.PlayerSearchFragment;

public class PlayerSearchActivity extends DrawerActivity {

    private Bundle mArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because the base onCreate builds the fragment through
        // getContentFragment and getFragmentArguments, and both use mArgs.
        mArgs = getIntent().getExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getContentFragment() {
        return PlayerSearchFragment.newInstance(mArgs);
    }

    @Override
    protected Bundle getFragmentArguments() {
        return mArgs;
    }

    @Override
    protected String getSelfNavDrawerItem() {
        // Matched against drawer item text to mark this screen's row as activated.
        return Constants.NavigationDrawer.PLAYER_SEARCH;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.notifications_screen_title);
    }
}
