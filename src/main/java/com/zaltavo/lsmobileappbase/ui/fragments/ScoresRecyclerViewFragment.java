/*
 * Shows one day's game scores in a list, with a date header, previous and next day buttons and a
 * month calendar that can be shown or hidden. onCreate takes the starting date from the params of
 * the scores navigation item and registers with the shared ScoresRepository, which later calls
 * back onScoresFetched. Before each request the configured cluster URL is checked: if it is empty,
 * app config is fetched from the server and the scores request follows only once a URL is present.
 * Every date change first rewrites the DATE entry in the shared params map and then asks the
 * repository again. The snackbars are created only when the host is a ScoresActivity that supplies
 * a coordinator layout.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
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
import com.zaltavo.lsmobileappbase.model.svf.scores.Game;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;
import com.zaltavo.lsmobileappbase.repositories.ScoresRepository;
import com.zaltavo.lsmobileappbase.ui.activities.ScoresActivity;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;
import com.zaltavo.lsmobileappbase.ui.adapters.ScoresRecyclerViewAdapter;
import com.zaltavo.lsmobileappbase.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives scores from the repository through ScoresRepositoryListener, and ticket link clicks
 * from its list rows through ScoresRecyclerAdapterListener.
 */
public class ScoresRecyclerViewFragment extends Fragment implements
        ScoresRepository.ScoresRepositoryListener,
        ScoresRecyclerViewAdapter.ScoresRecyclerAdapterListener{

    private ScoresRepository mScoresRepository;
    private OnFragmentInteractionListener mListener;

    private ScoresRecyclerViewAdapter mScoresAdapter;

    private ProgressBar mProgressBar;
    private RecyclerView mScoresRecyclerView;

    private TextView mHeaderDateTextView;
    private TextView mCalendarMonthHeader;
    private TextView mHeaderNumberOfGamesDateTextView;

    private ImageView mPreviousDayButton, mNextDayButton;

    /**
     * The date being shown. The header, the calendar and the DATE request parameter are all
     * derived from it, so it changes before any of them is updated.
     */
    private Date mScoreboardDate;

    private CompactCalendarView mCalendarView;

    private Snackbar mNoResultsSnackBar, mErrorSnackBar;

    private CoordinatorLayout mCoordinatorLayout;

    /**
     * The map returned by the scores navigation item's getParams; updateDateAndReloadScores edits
     * this same map in place before each request.
     */
    private HashMap<String,String> mParams;

    private NavigationDrawerConfig mNavigationDrawerConfig;

    private NavigationDrawerConfigManager mNavigationDrawerConfigManager;

    private NotificationManager mNotificationManager;

    private ApiConfigurationManager mApiConfigurationManager;

    private ApiConfiguration mApiConfiguration;

    private AppConfig mAppConfig;

    /**
     * Re-read from ApiConfiguration before every request; an empty value sends control to
     * retryFetchingAppConfigFromServer instead of the repository.
     */
    private String mClusterBaseURL;

    private NavigationItem mNavigationItem;

    /**
     * Required constructor.  Should be empty.
     */
    public ScoresRecyclerViewFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ScoresRecyclerViewFragment.
     */
    public static ScoresRecyclerViewFragment newInstance(HashMap<String,String> params) {
        // The params argument is not put into the bundle, so the fragment gets its parameters in
        // onCreate from the navigation config rather than from its arguments.
        ScoresRecyclerViewFragment fragment = new ScoresRecyclerViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScoresRepository = ScoresRepository.getInstance();
        // The repository delivers results to registered listeners; this registration is undone in
        // onDetach.
        mScoresRepository.registerListener(this);
        mNavigationDrawerConfig = NavigationDrawerConfig.getInstance();
        mNavigationDrawerConfigManager = NavigationDrawerConfigManager.getInstance();
        mNotificationManager = NotificationManager.getInstance(getContext());
        mApiConfigurationManager = ApiConfigurationManager.getInstance();
        mApiConfiguration = ApiConfiguration.getInstance();
        mAppConfig = AppConfig.getInstance();

        mNavigationItem = mNavigationDrawerConfig.getNavigationItem(Constants.NavigationDrawer.SCORES);

        String dateString = null;
        // If the navigation item or its params are missing, dateString stays null and is passed as
        // is to DateUtils.
        if(mNavigationItem != null){
            mParams = mNavigationItem.getParams();
        }
        if(mParams != null){
            dateString = mParams.get(Constants.Scores.Params.DATE);
        }
        // The DATE param is expected in the "yyyy-MM-dd" form, the same form
        // updateDateAndReloadScores writes back.
        mScoreboardDate = DateUtils.getDateFromString(dateString,"yyyy-MM-dd");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // throws and the fragment never shows.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Unregistering here keeps repository results from reaching a fragment that no longer has
        // a host.
        mScoresRepository.unRegisterListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scores_recyclerview, container, false);
        // Must run before the next lines, because the progress bar and both snackbars are only
        // assigned inside setupViews.
        setupViews(view);
        mProgressBar.setVisibility(View.VISIBLE);

        mClusterBaseURL = mApiConfiguration.getSvfClusterURL();

        // Same decision as in updateDateAndReloadScores: with no cluster URL, fetch config first;
        // otherwise request scores directly.
        if(TextUtils.isEmpty(mClusterBaseURL)){
            retryFetchingAppConfigFromServer();
        } else {
            mScoresRepository.getScores(mParams);
            dismissAllVisibleSnackBars();
        }
        return view;
    }

    /**
     * Called before each scores request so that a no-results or error message from an earlier date
     * does not stay on screen.
     */
    private void dismissAllVisibleSnackBars(){
        if(mNoResultsSnackBar.isShown()){
            mNoResultsSnackBar.dismiss();
        }
        if(mErrorSnackBar.isShown()){
            mErrorSnackBar.dismiss();
        }
    }

    /**
     * The header and calendar setup read mScoreboardDate, which onCreate has already set; the
     * snackbars are built last because they need the attached host activity.
     */
    private void setupViews(View view){
        setupRecyclerView(view);
        setupProgressBarAndSnackBar(view);
        setupHeaderViews(view);
        setupCalendarView(view);
        setupNoResultsSnackBar();
        setupErrorSnackBar();
    }

    private void retryFetchingAppConfigFromServer(){
        // The request carries the app name, the FCM token and the language code; the callback
        // below runs once the server answers or the call fails.
        Call<LSConfig> appConfigCall = LSApiService.getApi().getAppConfigFromServer(
                mAppConfig.getAppName(), mNotificationManager.getFCMToken(), mApiConfiguration.getLanguageCode());

        appConfigCall.enqueue(new Callback<LSConfig>() {
            @Override
            public void onResponse(Call<LSConfig> call, Response<LSConfig> response) {
                LSConfig lsConfig = response.body();
                // With a null body nothing else happens, so the progress bar stays visible and no
                // message is shown.
                if(lsConfig != null){
                    // The drawer config is replaced only by a non-empty navigation map, so an
                    // empty map leaves the current one in place.
                    if(lsConfig.getNavigationHashMap() != null && lsConfig.getNavigationHashMap().size() > 0){
                        mNavigationDrawerConfigManager.updateNavigationDrawerConfig(lsConfig.getNavigationHashMap());
                    }
                    if(lsConfig.getConfiguration() != null){
                        mApiConfigurationManager.updateApiConfiguration(lsConfig.getConfiguration());
                    }

                    // Read again after the managers have applied the new configuration; if it is
                    // still empty, the error snackbar is shown instead of requesting scores.
                    mClusterBaseURL = mApiConfiguration.getSvfClusterURL();
                    if(TextUtils.isEmpty(mClusterBaseURL)){
                        mProgressBar.setVisibility(View.GONE);
                        mErrorSnackBar.show();
                    } else {
                        mScoresRepository.getScores(mParams);
                        dismissAllVisibleSnackBars();
                    }
                }
            }

            @Override
            public void onFailure(Call<LSConfig> call, Throwable t) {
                // Without the config no scores can be requested, as with no cluster URL above.
                mProgressBar.setVisibility(View.GONE);
                mErrorSnackBar.show();
            }
        });
    }

    private void setupCalendarView(View view){

        mCalendarView = (CompactCalendarView) view.findViewById(R.id.calendar);
        // A day tap loads scores for that date; scrolling to another month changes only the month
        // label and loads nothing.
        mCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                loadScoresForSelectedDate(dateClicked);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                updateCalendarMonthHeader(firstDayOfNewMonth);
            }
        });
        // Opens the calendar on the date taken from the params, so calendar and header start on
        // the same day.
        mCalendarView.setCurrentDate(mScoreboardDate);

        mCalendarMonthHeader = (TextView) view.findViewById(R.id.calendarMonthHeader);
        // "MMM yyyy" gives a short month name followed by the four-digit year.
        mCalendarMonthHeader.setText(DateUtils.getStringFromDate(mScoreboardDate,"MMM yyyy"));
    }

    private void updateCalendarMonthHeader(Date firstDayOfNewMonth) {
        mCalendarMonthHeader.setText(
                DateUtils.getStringFromDate(firstDayOfNewMonth,"MMM yyyy"));
    }

    private void setupHeaderViews(View view) {
        mHeaderDateTextView = (TextView) view.findViewById(R.id.headerDateTextView);
        mHeaderNumberOfGamesDateTextView = (TextView) view.findViewById(R.id.headerNumberOfGamesDateTextView);

        mPreviousDayButton = (ImageView) view.findViewById(R.id.previousDayButton);
        mNextDayButton = (ImageView) view.findViewById(R.id.nextDayButton);

        setDateOnHeader(mScoreboardDate);

        mPreviousDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadScoresForPreviousDay();
            }
        });
        mNextDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadScoresForNextDay();
            }
        });
        mHeaderDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the header date toggles the calendar, using its visibility as the only
                // state; the month label is shown and hidden together with it.
                if(mCalendarView.getVisibility() == View.GONE){
                    openCalendarView();
                } else {
                    closeCalendarView();
                }
            }
        });
    }

    private void openCalendarView(){
        mCalendarView.setVisibility(View.VISIBLE);
        mCalendarMonthHeader.setVisibility(View.VISIBLE);
    }

    private void closeCalendarView(){
        mCalendarView.setVisibility(View.GONE);
        mCalendarMonthHeader.setVisibility(View.GONE);
    }

    private void setDateOnHeader(Date date){
        // "E, MMM dd, yyyy" formats as short weekday, short month, two-digit day and four-digit
        // year.
        mHeaderDateTextView.setText(
                DateUtils.getStringFromDate(date,"E, MMM dd, yyyy"));
    }

    private void loadScoresForPreviousDay(){
        // DateUtils steps back one day from the current date; the header follows, then the reload.
        mScoreboardDate = DateUtils.getPreviousDay(mScoreboardDate);
        setDateOnHeader(mScoreboardDate);
        updateDateAndReloadScores();
    }

    private void loadScoresForNextDay(){
        mScoreboardDate = DateUtils.getNextDay(mScoreboardDate);
        setDateOnHeader(mScoreboardDate);
        updateDateAndReloadScores();
    }

    /**
     * All three date handlers follow the same order: set mScoreboardDate, refresh the header, then
     * updateDateAndReloadScores, which reads the new date.
     */
    private void loadScoresForSelectedDate(Date selectedDate){
        mScoreboardDate = selectedDate;
        setDateOnHeader(mScoreboardDate);
        updateDateAndReloadScores();
    }

    private void updateDateAndReloadScores(){
        // If mParams is null, the header shows the new date but no date is passed to the
        // repository.
        if(mParams != null){
            mParams.remove(Constants.Scores.Params.DATE);
            mParams.put(Constants.Scores.Params.DATE,DateUtils.getStringFromDate(mScoreboardDate,"yyyy-MM-dd"));
        }
        dismissAllVisibleSnackBars();


        mClusterBaseURL = mApiConfiguration.getSvfClusterURL();

        if(TextUtils.isEmpty(mClusterBaseURL)){
            retryFetchingAppConfigFromServer();
        } else {
            mScoresRepository.getScores(mParams);
            // The game count is hidden while loading; updateNumberOfGamesInHeader shows it again
            // when a non-null list arrives.
            mHeaderNumberOfGamesDateTextView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void setupProgressBarAndSnackBar(View view){
        // Setup progress bar
        mProgressBar = (ProgressBar) view.findViewById(R.id.scoresLoadingProgressBar);
        // Tints the spinner white with SRC_ATOP.
        mProgressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP);
    }

    private void setupNoResultsSnackBar(){
        // Built only when the fragment is added and the host is a ScoresActivity with a
        // coordinator layout; in any other case mNoResultsSnackBar stays unset.
        if(isAdded()){
            FragmentActivity activity = getActivity();
            if(activity instanceof ScoresActivity){
                mCoordinatorLayout =  ((ScoresActivity) activity).getCoordinatorLayout();

                if(mCoordinatorLayout != null){
                    // LENGTH_INDEFINITE keeps the message up until dismissAllVisibleSnackBars runs
                    // before the next request.
                    mNoResultsSnackBar = Snackbar.make(mCoordinatorLayout,
                            getResources().getString(R.string.no_games_scheduled_for_date), Snackbar.LENGTH_INDEFINITE);

                    View snackBarView = mNoResultsSnackBar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.dark_green));

                    // The text view is found by the support design library's snackbar_text id so
                    // its color can be set.
                    TextView textView = (TextView) snackBarView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_primary_text_inverse));
                }
            }
        }
    }

    private void setupErrorSnackBar(){
        if(isAdded()){
            FragmentActivity activity = getActivity();
            if(activity != null && activity instanceof ScoresActivity){
                mCoordinatorLayout =  ((ScoresActivity) activity).getCoordinatorLayout();

                if(mCoordinatorLayout != null){
                    // Indefinite like the no-results bar; it is shown when no cluster URL can be
                    // obtained or the config request fails.
                    mErrorSnackBar = Snackbar.make(mCoordinatorLayout,
                            getResources().getString(R.string.error_retry_msg), Snackbar.LENGTH_INDEFINITE);

                    View snackBarView = mErrorSnackBar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.error_red));

                    TextView textView = (TextView) snackBarView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_primary_text_inverse));
                }
            }
        }
    }

    /**
     * Setup the recyclerview components to populate rows with game data.
     * @param view main fragment view.
     */
    private void setupRecyclerView(View view){

        mScoresRecyclerView = (RecyclerView) view.findViewById(R.id.scoresRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mScoresRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list and receives games in populateScoresRecyclerView;
        // this fragment is passed in to receive ticket clicks.
        mScoresAdapter = new ScoresRecyclerViewAdapter(new ArrayList<Game>(),getContext(), this);
        mScoresRecyclerView.setAdapter(mScoresAdapter);
    }

    private void populateScoresRecyclerView(ArrayList<Game> games){
        mScoresAdapter.setGames(games);
        // The whole data set is reported as changed because setGames replaces every row at once.
        mScoresAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScoresFetched(ArrayList<Game> games) {
        // A null or empty list shows the no-results snackbar and clears the rows, so games from
        // the previous date do not stay visible.
        boolean scoresAvailable = false;
        if(games != null && games.size() > 0){
            scoresAvailable = true;
            sortScores(games);
            populateScoresRecyclerView(games);
        }

        if(!scoresAvailable){
            mNoResultsSnackBar.show();
            populateScoresRecyclerView(new ArrayList<Game>());
        }

        // The count is updated only for a non-null list, so after a null result the count stays
        // hidden following a reload.
        if(games != null) {
            updateNumberOfGamesInHeader(games.size());
        }

        mProgressBar.setVisibility(View.GONE);

        // The calendar is closed once results arrive, so a picked day leaves the list in view.
        if(mCalendarView.getVisibility() == View.VISIBLE){
            closeCalendarView();
        }
    }

    /**
     * Lists games with a favorited team first, then games in progress, then all other games.
     * @param unOrderedGames list of all unsorted games, reordered in place.
     */
    private void sortScores(ArrayList<Game> unOrderedGames){

        // Splits the games into three groups in one pass and then joins them. Each group keeps the
        // original order. For example, [A in progress, B favorite, C other, D in progress] becomes
        // [B, A, D, C]. The favorite check comes first, so a favorite game that is in progress
        // goes in the first group.
        ArrayList<Game> favoriteGames = new ArrayList<>();
        ArrayList<Game> inProgressGames = new ArrayList<>();
        ArrayList<Game> otherGames = new ArrayList<>();

        for(int i = 0 ; i < unOrderedGames.size() ; i ++){
            Game game  = unOrderedGames.get(i);
            if(game.hasFavoritedHomeTeam() || game.hasFavoritedVisitingTeam()){
                favoriteGames.add(game);
            } else {
                if(game.isInProgress()){
                    inProgressGames.add(game);
                } else {
                    otherGames.add(game);
                }

            }
        }

        // The same list is cleared and refilled, so the caller's reference, which is then passed
        // to the adapter, sees the new order.
        unOrderedGames.clear();
        unOrderedGames.addAll(favoriteGames);
        unOrderedGames.addAll(inProgressGames);
        unOrderedGames.addAll(otherGames);
    }

    private void updateNumberOfGamesInHeader(int size) {

        // A negative size sets no text but still makes the count visible with whatever text it had
        // before.
        if(size < 0){

        } else if(size <= 1 && size != 0){
            mHeaderNumberOfGamesDateTextView.setText(size + " " + getResources().getString(R.string.game));
        } else {
            mHeaderNumberOfGamesDateTextView.setText(size + " " + getResources().getString(R.string.games));
        }
        mHeaderNumberOfGamesDateTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBuyTicketButtonLinkClicked(String url) {
        // Called by the adapter when a row's buy-ticket link is tapped.
        openTicketingWebView(url);
    }

    private void openTicketingWebView(String url){
        // Opens WebViewActivity with the link URL and a fixed "Buy Tickets" title, both passed as
        // extras under the keys from Constants.
        Intent intent = new Intent(getContext(),WebViewActivity.class);
        Bundle args = new Bundle();
        args.putString(Constants.WebView.URL,url);
        args.putString(Constants.TITLE,"Buy Tickets");
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {

    }
}
