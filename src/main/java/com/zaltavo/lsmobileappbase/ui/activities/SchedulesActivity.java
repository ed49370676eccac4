/*
 * Drawer screen showing a sortable schedule table, built from the params map the drawer passes
 * under PARAMS. After setup, it opens notification settings if NotificationManager reports a
 * required field not set.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.ui.fragments.SortableSchedulesTableFragment;

import java.io.Serializable;
import java.util.HashMap;

public class SchedulesActivity extends DrawerActivity implements SortableSchedulesTableFragment.OnFragmentInteractionListener {

    private HashMap<String, String> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Must run before super.onCreate, where the base builds the fragment from mParams; a
            // missing or non-HashMap extra leaves mParams null.
            Serializable param =intent.getSerializableExtra(Constants.PARAMS);
            if (param instanceof HashMap) {
                mParams = (HashMap<String, String>) param;
            }
        }

        super.onCreate(savedInstanceState);
        //Check if any fields have not been set
        if (NotificationManager.getInstance(this).isAnyRequiredFieldNotSet()){
            Intent notificationScreenIntent = new Intent(this, NotificationSettingsActivity.class);
            Bundle args = new Bundle();
            args.putBoolean(Constants.SET_REQUIRED_FIELD,true);
            notificationScreenIntent.putExtras(args);
            startActivity(notificationScreenIntent);
        }
    }


    @Override
    protected Fragment getContentFragment() {
        return SortableSchedulesTableFragment.newInstance(mParams);
    }

    @Override
    protected String getSelfNavDrawerItem() {
        return Constants.NavigationDrawer.SCHEDULE;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.schedules_screen_title);
    }

}
