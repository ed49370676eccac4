/*
 * Drawer screen showing scores in a recycler view fragment built from the PARAMS map, with the
 * full intent extras set as that fragment's arguments. Like the schedules screen, it opens
 * notification settings when a required field is not set, and it registers with CrashManager each
 * time it resumes.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.ui.fragments.ScoresRecyclerViewFragment;

import java.io.Serializable;
import java.util.HashMap;

import net.hockeyapp.android.CrashManager;

public class ScoresActivity extends DrawerActivity implements ScoresRecyclerViewFragment.OnFragmentInteractionListener {


    private Bundle mArgs;
    private HashMap<String, String> mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Both values are captured before super.onCreate, because the base onCreate calls
            // getContentFragment and getFragmentArguments, and these build the fragment from them.
            mArgs = intent.getExtras();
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
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first.
        checkForCrashes();
    }

    @Override
    protected Fragment getContentFragment() {
        return ScoresRecyclerViewFragment.newInstance(mParams);
    }

    @Override
    protected Bundle getFragmentArguments() {
        return mArgs;

    }

    @Override
    protected String getSelfNavDrawerItem() {
        return Constants.NavigationDrawer.SCORES;
    }

    private void checkForCrashes() {
        CrashManager.register(this);
    }

}
