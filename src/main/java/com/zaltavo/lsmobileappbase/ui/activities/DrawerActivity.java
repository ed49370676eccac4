/*
 * Base activity for drawer screens. It inflates a shared layout, places a content fragment
 * supplied by a subclass, and builds the navigation drawer from the configured navigation groups.
 * It routes drawer taps to a web view or to native activities, and animates the status bar colour
 * and registered header views when the action bar is auto shown or hidden. onCreate calls the
 * subclass hooks getContentFragment and then getFragmentArguments, so a subclass must have the
 * data those hooks need ready before calling super.onCreate. The drawer is built later in
 * onPostCreate, from the configuration fetched at the end of onCreate.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationGroup;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationItem;
import com.zaltavo.lsmobileappbase.ui.widgets.NavDrawerItemView;
import com.zaltavo.lsmobileappbase.utils.LUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawerActivity extends AppCompatActivity {

    //Global Variables
    private DrawerLayout mDrawerLayout;
    private ViewGroup mDrawerItemsListContainer;
    private boolean mManualSyncRequest;
    /**
     * Toolbar used as the main action bar. May be null.
     */
    private Toolbar mActionBarToolbar;
    /**
     * Whether or not the action bar should be "auto-hide" (that is, whether it should
     * disappear on scroll).
     */
    private boolean mActionBarAutoHideEnabled = false;

    private int mActionBarAutoHideSensitivity = 0;

    private int mActionBarAutoHideMinY = 0;

    private int mActionBarAutoHideSignal = 0;

    // A Runnable that we should execute when the navigation drawer finishes its closing animation
    private Runnable mDeferredOnDrawerClosedRunnable;
    private int mThemedStatusBarColor;
    private int mNormalStatusBarColor;
    private int mProgressBarTopWhenActionBarShown;

    // Animates the status bar color when hiding/showing the ActionBar
    private ObjectAnimator mStatusBarColorAnimator;
    /**
     * Interpolates each ARGB channel separately, so a status bar fade passes through in-between
     * colours instead of the jumps plain int interpolation gives; it keeps no state, so one static
     * instance serves every animator.
     */
    private static final TypeEvaluator ARGB_EVALUATOR = new ArgbEvaluator();
    /**
     * Groups of drawer items read from NavigationDrawerConfig in onCreate; they are rendered in
     * order, with a separator between neighbouring groups.
     */
    private ArrayList<NavigationGroup> mNavigationGroups;
    private ApiConfiguration mApiConfiguration;

    /**
     * Duration of the header hide/show animation.
     */
    private static final int HEADER_HIDE_ANIM_DURATION = 300;

    private static final int NAVDRAWER_LAUNCH_DELAY = 250;

    private static final int MAIN_CONTENT_FADEIN_DURATION = 250;
    private static final int MAIN_CONTENT_FADEOUT_DURATION = 150;

    /**
     * List of navigation drawer items.
     */
    private ArrayList<Integer> mNavDrawerItems = new ArrayList<>();

    /**
     * Views of the navigation drawer items, separators included.
     */
    private View mNavDrawerItemViews[] = null;

    /**
     * A list of header views that should hide/show on scroll.
     */
    private ArrayList<View> mHideableHeaderViews = new ArrayList<>();

    //Support Libs
    protected CoordinatorLayout mCoordinatorLayout;
    protected FloatingActionButton mFab;
    private FrameLayout mFragmentHolder;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private Fragment mContentFragment;
    private LUtils mLUtils;
    private Object mSyncObserverHandle;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The action bar is looked up after setContentView, which installs the layout's toolbar as the
     * support action bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawer);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getActionBarTitle());
        mFragmentHolder = (FrameLayout) findViewById(R.id.content_fragment_holder);
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mFab = (FloatingActionButton) findViewById(R.id.fab);
       // Builds and commits the subclass fragment during onCreate, so the subclass hooks run
       // before this method returns.
       setupContentFragment();
        // These are needed only once the drawer is built in onPostCreate, so they can be fetched
        // after the fragment is set up.
        mApiConfiguration = ApiConfiguration.getInstance();
        mNavigationGroups = NavigationDrawerConfig.getInstance().getNavigationGroups();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupContentFragment() {
        // Setup fragment
        mContentFragment = getContentFragment();
        Bundle fragmentArgs = getFragmentArguments();
        // Whatever Bundle getFragmentArguments returns becomes the fragment's arguments, set
        // before the fragment is added.
        mContentFragment.setArguments(fragmentArgs);

        // Add fragment
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Replace removes any fragment already in the holder before adding this one.
        mFragmentTransaction.replace(R.id.content_fragment_holder, mContentFragment);
        // Commit schedules the transaction; the fragment is attached on a later pass of the main
        // thread, not during this call.
        mFragmentTransaction.commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, including any subclass onCreate code, so the navigation groups and
        // API configuration are set when the drawer is built.
        setupNavDrawer();
        updateSwipeRefreshProgressBarTop();
    }

    @Override
    protected void onDestroy() {
        // Clears the fragment holder's child views and drops the fragment reference before the
        // activity is torn down.
        mFragmentHolder.removeAllViews();
        mContentFragment = null;
        super.onDestroy();
    }

    // Return the content fragment to add to DrawerActivity
    // Override to add a fragment
    protected Fragment getContentFragment() {
        return null;
    }

    // Return arguments to bundle to content fragment
    protected Bundle getFragmentArguments() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    private void setupNavDrawer() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Layouts without a drawer skip all drawer setup, including the toolbar navigation click
        // and the item list.
        if (mDrawerLayout == null) {
            return;
        }

        mDrawerLayout.setStatusBarBackgroundColor(
                getResources().getColor(R.color.primary_dark));
        ScrollView navDrawer = (ScrollView) mDrawerLayout.findViewById(R.id.navdrawer);
        // The logo URL from the API configuration is loaded into the header cover image only when
        // the drawer's scroll view exists.
        if (navDrawer != null) {
            ImageView profileCoverView = (ImageView) findViewById(R.id.profile_cover_image);
            Picasso.with(this)
                    .load(mApiConfiguration.getLogoURL())
                    .into(profileCoverView);
        }

        if (mActionBarToolbar != null) {
            // setPadding takes pixels, so this is 8px on each side whatever the screen density.
            mActionBarToolbar.setPadding(8, 8, 8, 8);
            mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toolbar's navigation icon opens the drawer from the start edge instead
                    // of acting as Up.
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            });
        }

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                onNavDrawerStateChanged(false, false);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                onNavDrawerStateChanged(true, false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Any state other than idle, that is dragging or settling, is reported as
                // animating, with the open flag read from the drawer at that moment.
                onNavDrawerStateChanged(isNavDrawerOpen(), newState != DrawerLayout.STATE_IDLE);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                onNavDrawerSlide(slideOffset);
            }
        });

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        populateNavDrawer();
    }

    protected Toolbar getActionBarToolbar() {
        // Looked up lazily and cached; if the layout has no toolbar, the field stays null and the
        // lookup repeats on every call.
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    protected String getActionBarTitle() {
        return Constants.APP_NAME;
    }

    // Name of the navigation drawer item that corresponds to this screen
    protected String getSelfNavDrawerItem() {
        // Compared against each item's text, so the default empty string matches only items whose
        // text is empty.
        return "";
    }

    protected void onNavDrawerStateChanged(boolean isOpen, boolean isAnimating) {
        // Opening the drawer brings the action bar back only when auto-hide is on; closing it
        // never hides the bar here.
        if (mActionBarAutoHideEnabled && isOpen) {
            autoShowOrHideActionBar(true);
        }
    }

    protected void autoShowOrHideActionBar(boolean show) {
        // Repeated requests for the state already in effect are skipped, so the colour and header
        // animations are not restarted.
        if (show == mActionBarShown) {
            return;
        }

        mActionBarShown = show;
        onActionBarAutoShowOrHide(show);
    }

    protected void onActionBarAutoShowOrHide(boolean shown) {
        if (mStatusBarColorAnimator != null) {
            // A running fade is cancelled so that two animators don't write the status bar colour
            // at once.
            mStatusBarColorAnimator.cancel();
        }
        // Animates a named property through its setter: statusBarBackgroundColor on the drawer
        // layout when there is one, otherwise statusBarColor on mLUtils. Showing fades from black
        // to mNormalStatusBarColor, hiding fades the other way, over 250 ms.
        mStatusBarColorAnimator = ObjectAnimator.ofInt(mDrawerLayout != null ? mDrawerLayout : mLUtils,
                (mDrawerLayout != null) ? "statusBarBackgroundColor" : "statusBarColor",
                shown ? Color.BLACK : mNormalStatusBarColor,
                shown ? mNormalStatusBarColor : Color.BLACK)
                .setDuration(250);
        if (mDrawerLayout != null) {
            mStatusBarColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame posts an invalidate so the drawer layout redraws its status bar
                    // area with the new colour.
                    ViewCompat.postInvalidateOnAnimation(mDrawerLayout);
                }
            });
        }
        mStatusBarColorAnimator.setEvaluator(ARGB_EVALUATOR);
        mStatusBarColorAnimator.start();

        // The swipe refresh indicator moves with the action bar, because its offset depends on
        // mActionBarShown.
        updateSwipeRefreshProgressBarTop();

        for (View view : mHideableHeaderViews) {
            if (shown) {
                // Shown headers slide back to their laid-out position and fade in; ViewCompat
                // animations start on their own, and withLayer draws them on a hardware layer
                // while they run.
                ViewCompat.animate(view)
                        .translationY(0)
                        .alpha(1)
                        .setDuration(HEADER_HIDE_ANIM_DURATION)
                        .setInterpolator(new DecelerateInterpolator())
                        .withLayer();
            } else {
                // Hidden headers move up by their bottom coordinate, so a header whose bottom is
                // at 168px gets translationY -168 and ends just above its parent's top as it fades
                // out.
                ViewCompat.animate(view)
                        .translationY(-view.getBottom())
                        .alpha(0)
                        .setDuration(HEADER_HIDE_ANIM_DURATION)
                        .setInterpolator(new DecelerateInterpolator())
                        .withLayer();
            }
        }

    }

    /**
     * Empty hook, called with the drawer's slide offset on each drag frame: 0 when closed and 1
     * when fully open.
     */
    protected void onNavDrawerSlide(float offset) {

    }

    protected boolean isNavDrawerOpen() {
        // False when the layout has no drawer.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START);
    }

    protected void closeNavDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }
    /**
     * Whether the action bar is currently shown; it starts true and changes only through
     * autoShowOrHideActionBar.
     */
    private boolean mActionBarShown = true;

    private void setSelectedNavDrawerItem(int itemId) {
        if (mNavDrawerItemViews != null) {
            // Views and ids are paired by index; the bound check leaves unchanged any view past
            // the end of mNavDrawerItems.
            for (int i = 0; i < mNavDrawerItemViews.length; i++) {
                if (i < mNavDrawerItems.size()) {
                    int thisItemId = mNavDrawerItems.get(i);
                    mNavDrawerItemViews[i].setActivated(itemId == thisItemId);
                }
            }
        }
    }

    private void populateNavDrawer() {
        mDrawerItemsListContainer = (ViewGroup) findViewById(R.id.navdrawer_items_list);
        if (mDrawerItemsListContainer != null) {


            // Sized by the item count plus one separator between each pair of groups.
            mNavDrawerItemViews = new View[getNumberOfItemsInDrawerIncludingSeparators()];
            // Clearing first means a second call rebuilds the list instead of appending to it.
            mDrawerItemsListContainer.removeAllViews();

            for (int i = 0; i < mNavigationGroups.size(); i++) {
                NavigationGroup group = mNavigationGroups.get(i);
                // A null group, or a group with no item list, adds no rows but is still followed
                // by a separator unless it is last.
                if(group != null && group.getNavigationItems() != null) {
                    for (final NavigationItem item : group.getNavigationItems()) {
                        View view = makeNavDrawerItem(item, mDrawerItemsListContainer);
                        mDrawerItemsListContainer.addView(view);
                    }
                }
                // Separators go only between groups: three groups give two separators, and none
                // follows the last.
                if (i < mNavigationGroups.size() - 1) {
                    // add separator
                    View view = getLayoutInflater()
                            .inflate(R.layout.navdrawer_separator, mDrawerItemsListContainer, false);
                    mDrawerItemsListContainer.addView(view);
                }
            }
        }
    }

    private View makeNavDrawerItem(final NavigationItem item, final  ViewGroup container) {
        NavDrawerItemView navDrawerItemView = (NavDrawerItemView) getLayoutInflater().inflate(R.layout.navdrawer_item, container, false);
        navDrawerItemView.setContent(item.getIconURL(), item.getText());
        // Marks the row for the current screen as activated, matching on the item's display text.
        if (getSelfNavDrawerItem() != null) {
            navDrawerItemView.setActivated(getSelfNavDrawerItem().equals(item.getText()));
        }

        navDrawerItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own item, so every row reports the item it was built
                // from.
                onNavDrawerItemClicked(item);
            }
        });

        return navDrawerItemView;

    }

    private void onNavDrawerItemClicked(NavigationItem item) {
        String itemID = item.getText();
        // Items without text are ignored, and the drawer stays open.
        if (itemID == null) {
            return;
        }

        // Tapping the current screen's own item only closes the drawer.
        if (itemID.equals(getSelfNavDrawerItem())) {
            mDrawerLayout.closeDrawer(Gravity.START);
            return;
        }
        goToNavDrawerItem(item);
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    private void goToNavDrawerItem(NavigationItem item) {
        // The item's view field picks the target: WEB opens the web view, NATIVE picks an activity
        // by item name, and any other value opens nothing.
        if (Constants.WEB.equals(item.getView())) {
            openWebView(item);
        } else if (Constants.NATIVE.equals(item.getView())) {
            Intent intent = null;
            HashMap<String,String> params;
            // Each native screen gets the item's params map as a Serializable extra under PARAMS,
            // which the schedules and scores screens read back; unknown names fall to default and
            // open nothing.
            switch (item.getName()) {
                case Constants.NavigationDrawer.SCORES:
                    params = item.getParams();
                    intent = new Intent(this, ScoresActivity.class);
                    intent.putExtra(Constants.PARAMS, params);
                    startActivity(intent);
                    break;
                case Constants.NavigationDrawer.SCHEDULE:
                    params = item.getParams();
                    intent = new Intent(this, SchedulesActivity.class);
                    intent.putExtra(Constants.PARAMS, params);
                    startActivity(intent);
                    break;
                case Constants.NavigationDrawer.NOTIFICATIONS:
                    params = item.getParams();
                    intent = new Intent(this, NotificationSettingsActivity.class);
                    intent.putExtra(Constants.PARAMS, params);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
    private void openWebView(NavigationItem item) {
        Intent intent = new Intent(this, WebViewActivity.class);

        Bundle b = new Bundle();
        // Passes the item's URL, and its text as the title.
        b.putString(Constants.WebView.URL, item.getUrl());
        b.putString(Constants.TITLE, item.getText());
        intent.putExtras(b);

        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the web view does not
        // return here.
        finish();
    }

    // Get the total number of navigation drawer items including separators.
    private int getNumberOfItemsInDrawerIncludingSeparators() {
        int numberOfItems = 0;
        // Example: groups holding 4 items, no item list, and 2 items give 6 items plus 2
        // separators, so 8; a null or empty group list gives 0.
        if (mNavigationGroups != null && mNavigationGroups.size() > 0) {
            for (NavigationGroup group : mNavigationGroups) {
                if(group != null && group.getNavigationItems() != null) {
                   numberOfItems += group.getNavigationItems().size();
                }
            }

            // add number of separators required
            numberOfItems += (mNavigationGroups.size() - 1);
        } else {
            numberOfItems = 0;
        }

        return numberOfItems;
    }

    private void createBackStack(Intent upIntent) {
        // From Jelly Bean on, the intent is started together with its declared parent activities
        // as a new back stack; on older versions only the intent is started, and this activity
        // finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TaskStackBuilder builder = TaskStackBuilder.create(this);
            builder.addNextIntentWithParentStack(upIntent);
            builder.startActivities();
        } else {
            startActivity(upIntent);
            finish();
        }
    }

    private void updateSwipeRefreshProgressBarTop() {
        // Without a swipe refresh layout there is nothing to offset.
        if (mSwipeRefreshLayout == null) {
            return;
        }
        int progressBarStartMargin = getResources().getDimensionPixelSize(
                R.dimen.swipe_refresh_progress_bar_start_margin);
        int progressBarEndMargin = getResources().getDimensionPixelSize(
                R.dimen.swipe_refresh_progress_bar_end_margin);
        // The start and end offsets are the margins pushed down by the action bar height while the
        // bar is shown. For example, a 168px bar with margins 0 and 64 gives 168 and 232, and 0
        // and 64 once the bar hides.
        int actionBarSize = mActionBarShown ? mProgressBarTopWhenActionBarShown : 0;
        mSwipeRefreshLayout.setProgressViewOffset(false,
                actionBarSize + progressBarStartMargin,
                actionBarSize + progressBarEndMargin);
    }

    protected void registerHideableHeaderView(View hideableHeaderView) {
        // The contains check keeps the list free of duplicates, so each header is animated once
        // per change.
        if (!mHideableHeaderViews.contains(hideableHeaderView)) {
            mHideableHeaderViews.add(hideableHeaderView);
        }
    }

    protected void deregisterHideableHeaderView(View hideableHeaderView) {
        // Removing a view that was never registered does nothing.
        if (mHideableHeaderViews.contains(hideableHeaderView)) {
            mHideableHeaderViews.remove(hideableHeaderView);
        }
    }

    public CoordinatorLayout getCoordinatorLayout() {
        // Lets hosted fragments reach the coordinator layout and the FAB; either is null if the
        // layout lacks that id.
        return mCoordinatorLayout;
    }

    public FloatingActionButton getFab() {
        return mFab;
    }

}
