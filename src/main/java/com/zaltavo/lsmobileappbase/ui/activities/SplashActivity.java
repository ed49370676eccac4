/*
 * Runs the app's startup screen: it shows a splash image saved on disk, then on the first resume
 * asks the server for the app config, which may update the navigation drawer and API
 * configuration, schedule a new splash download and set a callback key. After the config call,
 * whether it succeeds or fails, it either requests a Firebase token or fetches notification
 * subscriptions through NotificationsRepository. The repository reports back through the two
 * listener methods at the end. Those either show a tournament chooser or finish this screen and
 * open the first real one, chosen by the callback key.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.managers.ApiConfigurationManager;
import com.zaltavo.lsmobileappbase.managers.NavigationDrawerConfigManager;
import com.zaltavo.lsmobileappbase.model.lsapi.LSConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationItem;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationOption;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationSubscriptionResponse;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Tournament;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;
import com.zaltavo.lsmobileappbase.services.ImageDownloaderService;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements NotificationsRepository.NotificationsRepositoryListener {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private ApiConfiguration mApiConfiguration;
    private NavigationDrawerConfig mNavigationDrawerConfig;
    private ApiConfigurationManager mApiConfigurationManager;
    private NavigationDrawerConfigManager mNavigationDrawerConfigManager;
    private NotificationManager mNotificationManager;
    private NotificationsRepository mNotificationsRepository;
    private LinearLayout mSelectTournamentLayout;
    private Spinner mTournamentSpinner;
    private String mLanguageCode;
    private ImageView mSplashBackground;
    /**
     * True only when a saved splash file existed at onCreate; a false value forces a download once
     * the config arrives.
     */
    private boolean mSplashBackgroundLoaded;
    private SharedPreferences mPreferences;
    private ArrayList<Tournament> mTournaments;
    private Button mSelectTournamentNextButton;
    private NotificationOption mTournamentNotificationOption;
    /**
     * Navigation key sent by the server; while it is null the default scores screen opens.
     */
    private String mCallback;
    /**
     * Guards onResume so the startup chain begins once per activity instance.
     */
    private boolean mStartupChainStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setupViews();
        loadSavedSplashScreenBackgroundIfAvailableOnDisk();
        mApiConfiguration = ApiConfiguration.getInstance();
        mNavigationDrawerConfig = NavigationDrawerConfig.getInstance();
        mNotificationManager = NotificationManager.getInstance(getBaseContext());
        mNotificationsRepository = NotificationsRepository.getInstance(getBaseContext());
        // Subscription results reach this activity through this listener; it is removed again on
        // Next and in onDestroy.
        mNotificationsRepository.registerListener(this);
        //Save SharedPreferences in case we need them later for tracking new splash screen images
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Locale current = getResources().getConfiguration().locale;
        // Language part only, for example "en" from an en_US locale; it is also sent with the
        // config request.
        mLanguageCode = current.getLanguage();
        mApiConfiguration.setLanguageCode(mLanguageCode);
        mNavigationDrawerConfigManager = NavigationDrawerConfigManager.getInstance();
        mApiConfigurationManager = ApiConfigurationManager.getInstance();
    }

    private void fetchAppConfigFromServer() {
        // The request carries the app name, the current FCM token and the language code.
        Call<LSConfig> appConfigCall = LSApiService.getApi().getAppConfigFromServer(AppConfig.getInstance().getAppName(), mNotificationManager.getFCMToken(), mLanguageCode);

        appConfigCall.enqueue(new retrofit2.Callback<LSConfig>() {
            @Override
            public void onResponse(Call<LSConfig> call, Response<LSConfig> response) {
                LSConfig lsConfig = response.body();
                if (lsConfig != null) {
                    // A null or empty navigation map is ignored, so the existing drawer config
                    // stays in place.
                    if (lsConfig.getNavigationHashMap() != null && lsConfig.getNavigationHashMap().size() > 0) {
                        mNavigationDrawerConfigManager.updateNavigationDrawerConfig(lsConfig.getNavigationHashMap());
                    }
                    if (lsConfig.getConfiguration() != null) {
                        mApiConfigurationManager.updateApiConfiguration(lsConfig.getConfiguration());
                        // Runs only when a configuration object came back, so a response with no
                        // configuration never starts a download.
                        fetchSplashScreenBackgroundIfRequired();
                    }
                    // A response without a callback leaves mCallback null, which keeps the default
                    // first screen.
                    if (lsConfig.getCallback() != null) {
                        mCallback = lsConfig.getCallback();
                    }
                }
                // This runs whether or not the body parsed, so the startup flow continues without
                // a config, as it does when the call fails.
                registerOnGcmAndUpdateSubscriptions();
            }

            @Override
            public void onFailure(Call<LSConfig> call, Throwable t) {
                // On network failure mCallback stays null, so the flow goes on to the default
                // screen.
                registerOnGcmAndUpdateSubscriptions();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The config fetch runs on the first resume only, so the startup chain and the first
        // screen start once even if the activity is resumed again before it finishes.
        if (!mStartupChainStarted) {
            mStartupChainStarted = true;
            fetchAppConfigFromServer();
        }
    }

    private void setupViews() {
        mSelectTournamentNextButton = (Button) findViewById(R.id.selectTournamentNextButton);
        if(mSelectTournamentNextButton != null) {
            mSelectTournamentNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mTournaments matches the spinner adapter order one-to-one, because the
                    // adapter was built from mTournaments in the same order. With no tournaments
                    // the spinner has no adapter and no position, and nothing is chosen.
                    int tournamentSpinnerPosition = mTournamentSpinner.getSelectedItemPosition();
                    // Removed before leaving, so repository results arriving later no longer call
                    // into a finishing activity.
                    mNotificationsRepository.unRegisterListener(SplashActivity.this);
                    if (tournamentSpinnerPosition != AdapterView.INVALID_POSITION) {
                        // Position 2 in the spinner, for example, is mTournaments.get(2).
                        Tournament tournament = mTournaments.get(tournamentSpinnerPosition);
                        String tournamentId = tournament.getId();
                        saveSelectedTournamentToPreferences(tournamentId);
                        notifyServerOfSelectedTournament(tournamentId);
                    }
                    // Runs even when no tournament was chosen, so Next always leaves the splash.
                    finishAndStartFirstScreen();
                }
            });
        }
        mSelectTournamentLayout = (LinearLayout) findViewById(R.id.selectTournamentLayout);
        // Kept hidden until showTournamentSelector makes it visible.
        mSelectTournamentLayout.setVisibility(View.GONE);
        mTournamentSpinner = (Spinner) findViewById(R.id.selectTournamentSpinner);
        mSplashBackground = (ImageView) findViewById(R.id.splash_background);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here as well as on Next, in case the activity is destroyed before the user
        // picks a tournament.
        mNotificationsRepository.unRegisterListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splash, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * When registration is needed, this method only requests the Firebase token and fetches no
     * subscriptions. Otherwise it fetches them, and the result arrives at the listener methods.
     */
    private void registerOnGcmAndUpdateSubscriptions() {
        if (isRegistrationOnServerRequired()) {
            // The returned token is discarded here.
            FirebaseInstanceId.getInstance().getToken();
        } else {
            fetchNotificationSubscriptions();
        }
    }

    private void fetchSplashScreenBackgroundIfRequired() {
        if (needToFetchSplashImageFromServer()) {
            downloadSplashScreenImageInBackground();
        }
    }

    /**
     * The download runs in ImageDownloaderService, so this screen does not wait for it; the URL
     * goes in as an intent extra.
     */
    private void downloadSplashScreenImageInBackground() {
        String splashBackgroundUrl = mApiConfiguration.getSplashBackgroundURL();
        Intent intent = new Intent(this, ImageDownloaderService.class);
        intent.putExtra(Constants.SPLASH_SCREEN_IMAGE_URL, splashBackgroundUrl);
        startService(intent);
    }

    private void loadSavedSplashScreenBackgroundIfAvailableOnDisk() {
        // Path inside the app's private files directory, in the ".images" folder.
        File file = new File(getFilesDir() + "/.images/" + Constants.SPLASH_SCREEN_IMAGE + ".jpg");
        if (file.exists()) {
            Picasso.with(getBaseContext())
                    .load(file)
                    .into(mSplashBackground);
            // Set as soon as the load is queued; Picasso loads the file asynchronously.
            mSplashBackgroundLoaded = true;
        }
    }

    private boolean needToFetchSplashImageFromServer() {
        // With no saved file this is true whatever the URL; with a saved file it depends on
        // whether the server URL changed.
        return !mSplashBackgroundLoaded || newSplashImageAvailable();
    }

    private boolean newSplashImageAvailable() {
        String splashBackgroundUrl = mApiConfiguration.getSplashBackgroundURL();
        String savedSplashBackgroundUrl = mPreferences.getString(Constants.SPLASH_SCREEN_IMAGE_URL, "");
        // With nothing stored the saved value is "", so any non-null server URL counts as new; a
        // null server URL never counts as new.
        return splashBackgroundUrl != null && !splashBackgroundUrl.equals(savedSplashBackgroundUrl);
    }

    private void showTournamentSelectorIfApplicable() {
        // All three conditions must hold; a tournament id already stored on the device skips the
        // chooser.
        if (AppConfig.getInstance().shouldShowTournamentChooserOnStartup() && mApiConfiguration.isTournament() && mNotificationManager.getSelectedTournamentId() == null) {
            setupTournamentSelector();
            showTournamentSelector();
        } else {
            finishAndStartFirstScreen();
        }
    }

    private void showTournamentSelector() {
        mSelectTournamentLayout.setVisibility(View.VISIBLE);
    }


    private void saveSelectedTournamentToPreferences(String tournamentId) {
        mNotificationManager.persistSelectedTournamentId(tournamentId);
    }

    private void notifyServerOfSelectedTournament(String tournamentId) {
        // With no option keyed "tournaments" the choice is only kept on the device.
        if (mTournamentNotificationOption != null) {
            mNotificationsRepository.updateTournamentSubscriptionOnServer(mTournamentNotificationOption.getId(), tournamentId);
        }
    }


    private void setupTournamentSelector() {
        // With a null or empty list the spinner gets no adapter and the option lookup is skipped,
        // but the layout is still shown.
        if (mTournaments != null && mTournaments.size() > 0) {
            List<String> tournamentNames = new ArrayList<>();
            for (Tournament tournament : mTournaments) {
                tournamentNames.add(tournament.getName());
            }

            ArrayAdapter<String> tournamentNamesAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, tournamentNames);
            tournamentNamesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

            mTournamentSpinner.setAdapter(tournamentNamesAdapter);

            ArrayList<NotificationOption> notificationOptions = mNotificationManager.getNotificationOptions();

            if (notificationOptions != null) {
                for (NotificationOption notificationOption : notificationOptions) {
                    // The constant is on the left, so an option with a null key is skipped rather
                    // than throwing; the first match wins.
                    if(Constants.Notifications.Tracker.Keys.TOURNAMENT.equals(notificationOption.getKey())) {
                        mTournamentNotificationOption = notificationOption;
                        break;
                    }
                }
            }
        }
    }


    /**
     * True when the JWT is null or empty, or when NotificationManager reports registration as
     * incomplete.
     */
    private boolean isRegistrationOnServerRequired() {
        boolean matchesCriteria = false;
        String jwtToken = mNotificationManager.getJwtToken();

        if (jwtToken == null || jwtToken.isEmpty()) {
            matchesCriteria = true;
        }

        if (!mNotificationManager.isRegistrationComplete()) {
            matchesCriteria = true;
        }

        return matchesCriteria;
    }

    private void fetchNotificationSubscriptions() {
        mNotificationsRepository.getNotificationSubscriptionsFromServer(getBaseContext());
    }


    private void finishAndStartFirstScreen() {
        // Only a non-null callback key leads to the navigation lookup.
        if(mCallback == null) {
            startDefaultActivity();
        } else {
          startActivityBasedOnCallback();
        }
        // Finished after starting the next screen, so Back does not return to the splash.
        finish();
    }

    private void startActivityBasedOnCallback() {
        Class activityToStart;
        // If the callback has no matching navigation item, or the item's view is neither "native"
        // nor "web", the default screen starts.
        NavigationItem navigationItem = mNavigationDrawerConfig.getNavigationItem(mCallback);
        if(navigationItem != null) {
            if(Constants.NATIVE.equals(navigationItem.getView())) {
                // mCallback is non-null here, because finishAndStartFirstScreen checks it first. A
                // native item whose key matches no case opens ScoresActivity.
                switch (mCallback) {
                    case Constants.Callbacks.SCORES:
                        activityToStart = ScoresActivity.class;
                        break;
                    case Constants.Callbacks.SCHEDULE:
                        activityToStart = SchedulesActivity.class;
                        break;
                    case Constants.Callbacks.NOTIFICATIONS:
                        activityToStart = NotificationSettingsActivity.class;
                        break;
                    default:
                        activityToStart = ScoresActivity.class;
                }
                Intent intent = new Intent(this, activityToStart);
                startActivity(intent);
            } else if(Constants.WEB.equals(navigationItem.getView())){
                startWebView(navigationItem);
            } else {
                startDefaultActivity();
            }
        } else {
            startDefaultActivity();
        }
    }

    private void startDefaultActivity() {
        Intent intent = new Intent(this, ScoresActivity.class);
        startActivity(intent);
    }

    private void startWebView(NavigationItem item) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle args = new Bundle();
        // WebViewActivity reads these extras, and it uses the title as its drawer item name.
        args.putString(Constants.WebView.URL, item.getUrl());
        args.putString(Constants.TITLE, item.getText());
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * Returns true only when Play services are available. A resolvable error shows the dialog and
     * an unresolvable one finishes the activity; both return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onNotificationSubscriptionsFetched(NotificationSubscriptionResponse notificationSubscriptionResponse) {
        // Tournaments are read from NotificationManager, not from the response argument.
        mTournaments = mNotificationManager.getTournaments();
        showTournamentSelectorIfApplicable();
    }

    @Override
    public void onNotificationSubscriptionsCallFailure() {
        // A failed subscription fetch skips the chooser and opens the first screen directly.
        finishAndStartFirstScreen();
    }
}
