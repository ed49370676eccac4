/*
 * Shows a sortable schedule table with team, month and season spinners that narrow the request.
 * onCreate registers with the schedule and bootstrap repositories, copies the query params from
 * the "schedule" navigation item and asks for bootstrap data. onCreateView builds the views and
 * sends the first schedule request. The bootstrap callback fills the spinners, and each spinner
 * change rewrites the shared params map and fetches again. The schedule callback rebuilds the
 * table's header, data adapter and column weights, and onDetach drops both repository
 * registrations.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationItem;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Bootstrap;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Month;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Season;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Team;
import com.zaltavo.lsmobileappbase.model.svf.schedule.Header;
import com.zaltavo.lsmobileappbase.model.svf.schedule.Schedule;
import com.zaltavo.lsmobileappbase.model.svf.schedule.ScheduleRow;
import com.zaltavo.lsmobileappbase.model.svf.schedule.Section;
import com.zaltavo.lsmobileappbase.repositories.BootstrapRepository;
import com.zaltavo.lsmobileappbase.repositories.SchedulesRepository;
import com.zaltavo.lsmobileappbase.ui.activities.SchedulesActivity;
import com.zaltavo.lsmobileappbase.ui.adapters.ScheduleTableDataAdapter;
import com.zaltavo.lsmobileappbase.ui.views.SortableScheduleTableView;

import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SortableSchedulesTableFragment extends Fragment implements SchedulesRepository.SchedulesRepositoryListener, BootstrapRepository.BootstrapRepositoryListener {

    private OnFragmentInteractionListener mListener;

    /**
     * Query params sent with every schedule request. onCreate replaces this map with the
     * navigation item's params, and spinner changes overwrite its team, month and season values.
     */
    private HashMap<String, String> mParams = new HashMap<>();

    //data
    private String[] mHeaderTitles;
    /**
     * Feed key for each table column, index-aligned with mHeaderTitles. The data adapter and
     * setupColumnWeights both look up columns by this order.
     */
    private ArrayList<String> mHeaderKeys = new ArrayList<>();

    // Views
    private SortableScheduleTableView mTableView;
    private Spinner mTeamsSpinner;
    private Spinner mMonthsSpinner;
    private Spinner mSeasonsSpinner;
    private ProgressBar mProgressBar;
    private Snackbar mNoResultsSnackBar;
    private CoordinatorLayout mCoordinatorLayout;

    // Repositories
    private SchedulesRepository mSchedulesRepository;
    private BootstrapRepository mBootstrapRepository;

    // Data
    private Bootstrap mBootstrapData;
    /**
     * Bootstrap lists backing the spinners, where spinner position i maps to element i. They stay
     * null until bootstrap data arrives.
     */
    private ArrayList<Team> mTeams;
    private ArrayList<Month> mMonths;
    private ArrayList<Season> mSeasons;
    /**
     * Last spinner position already handled. Because these start at 0, a callback that reports
     * position 0 does not trigger a reload, and only a move to a different position does.
     */
    private int mTeamsSpinnerSelectedPosition = 0;
    private int mMonthsSpinnerSelectedPosition = 0;
    private int mSeasonsSpinnerSelectedPosition = 0;

    private NavigationDrawerConfig mNavigationDrawerConfig;
    private NavigationItem mNavigationItem;


    public SortableSchedulesTableFragment() {
        // Required empty public constructor
    }

    public static SortableSchedulesTableFragment newInstance(HashMap<String, String> params) {
        SortableSchedulesTableFragment fragment = new SortableSchedulesTableFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two registrations are paired with the unregistrations in onDetach, so callbacks stop
        // once the fragment leaves its host.
        mSchedulesRepository = SchedulesRepository.getInstance();
        mSchedulesRepository.registerListener(this);

        mBootstrapRepository = BootstrapRepository.getInstance();
        mBootstrapRepository.registerListener(this);

        mNavigationDrawerConfig = NavigationDrawerConfig.getInstance();

        // When no such item exists, mParams keeps its initial empty map and requests go out with
        // no filters.
        mNavigationItem = mNavigationDrawerConfig.getNavigationItem(Constants.NavigationDrawer.SCHEDULE);

        if (mNavigationItem != null) {
            mParams = mNavigationItem.getParams();
        }

        // The reply arrives through onBootstrapDataFetched, which fills the spinners created later
        // in onCreateView.
        mBootstrapRepository.getBootstrapData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_schedules_table_sortable, container, false);
        // Runs first because the schedule request below uses the progress bar and snackbar that
        // setupViews assigns.
        setupViews(layout);
        setupRefineContainer(layout);

        // The first fetch uses the navigation params as they are. mParams stays empty when no
        // "schedule" navigation item exists. The snackbar is dismissed here, so setupViews must
        // have created it. That only happens when the host is a SchedulesActivity with a
        // coordinator layout.
        mSchedulesRepository.getSchedule(mParams);
        mProgressBar.setVisibility(View.VISIBLE);
        mNoResultsSnackBar.dismiss();

        return layout;
    }

    private void setupViews(View layout) {
        mTableView = (SortableScheduleTableView) layout.findViewById(R.id.schedules_sortable_table_view);
        mProgressBar = (ProgressBar) layout.findViewById(R.id.schedulesLoadingProgressBar);


        // getActivity and getResources need the fragment to be attached to its host.
        if (this.isAdded()) {
            FragmentActivity activity = getActivity();

            if (activity instanceof SchedulesActivity) {
                mCoordinatorLayout = ((SchedulesActivity) activity).getCoordinatorLayout();
                if (mCoordinatorLayout != null) {
                    mNoResultsSnackBar = Snackbar.make(mCoordinatorLayout, "No games found. Please refine your search", Snackbar.LENGTH_INDEFINITE);
                    View snackBarView = mNoResultsSnackBar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.dark_green));

                    TextView snackBarTextView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    snackBarTextView.setTextColor(getResources().getColor(R.color.white_primary_text_inverse));
                }
            }
        }
    }

    private void setupRefineContainer(View layout) {
        mTeamsSpinner = (Spinner) layout.findViewById(R.id.teams_spinner);
        mTeamsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Skips reloads when the listener reports the position that was already handled.
                if (mTeamsSpinnerSelectedPosition != position) {
                    mTeamsSpinnerSelectedPosition = position;
                    retrieveSpinnerValuesAndReloadSchedule();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mMonthsSpinner = (Spinner) layout.findViewById(R.id.months_spinner);
        mMonthsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (mMonthsSpinnerSelectedPosition != position) {
                    mMonthsSpinnerSelectedPosition = position;
                    retrieveSpinnerValuesAndReloadSchedule();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSeasonsSpinner = (Spinner) layout.findViewById(R.id.seasons_spinner);
        mSeasonsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (mSeasonsSpinnerSelectedPosition != position) {
                    mSeasonsSpinnerSelectedPosition = position;
                    retrieveSpinnerValuesAndReloadSchedule();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Hiding the spinner leaves it without an adapter, because onBootstrapDataFetched skips
        // setupTeamsSpinner under the same condition.
        if (!AppConfig.getInstance().shouldShowTeamFilter()) {
            mTeamsSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Reads all three spinners, not only the one that changed, writes their ids into mParams and
     * requests the schedule again.
     */
    private void retrieveSpinnerValuesAndReloadSchedule() {
        int teamsPosition = mTeamsSpinner.getSelectedItemPosition();
        int monthsPosition = mMonthsSpinner.getSelectedItemPosition();
        int seasonsPosition = mSeasonsSpinner.getSelectedItemPosition();

        // An adapterless spinner, such as the hidden team spinner, reports position -1. The first
        // check then short-circuits before mTeams is touched, and the team param is left
        // unchanged.
        if (teamsPosition >= 0 && teamsPosition < mTeams.size()) {
            String selectedTeamId = mTeams.get(teamsPosition).getId();
            // Only keys already present in the navigation params are replaced. A filter the params
            // never contained is not added by a spinner change.
            if (mParams.containsKey(Constants.Schedule.TEAM)) {
                mParams.remove(Constants.Schedule.TEAM);
                mParams.put(Constants.Schedule.TEAM, selectedTeamId);
            }
        }

        if (monthsPosition >= 0 && monthsPosition < mMonths.size()) {
            String selectedMonthId = mMonths.get(monthsPosition).getId();
            if (mParams.containsKey(Constants.Schedule.MONTH)) {
                mParams.remove(Constants.Schedule.MONTH);
                mParams.put(Constants.Schedule.MONTH, selectedMonthId);
            }
        }

        if (seasonsPosition >= 0 && seasonsPosition < mSeasons.size()) {
            String selectedSeasonId = mSeasons.get(seasonsPosition).getId();
            if (mParams.containsKey(Constants.Schedule.SEASON)) {
                mParams.remove(Constants.Schedule.SEASON);
                mParams.put(Constants.Schedule.SEASON, selectedSeasonId);
            }
        }

        // Sends the same map instance each time, so every change above persists into later
        // requests.
        mSchedulesRepository.getSchedule(mParams);
        mProgressBar.setVisibility(View.VISIBLE);
        mNoResultsSnackBar.dismiss();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any host that does not implement the interface makes attaching fail at once with a
        // RuntimeException.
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

        // Mirrors the registrations in onCreate, so neither repository calls back into this
        // fragment after it is detached.
        mSchedulesRepository.unRegisterListener(this);
        mBootstrapRepository.unRegisterListener(this);
    }

    @Override
    public void onSchedulesFetched(List<Schedule> scheduleList) {
        // The progress bar is hidden even when constructScheduleTable returns early because the
        // list or its sections are empty.
        constructScheduleTable(scheduleList);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSchedulesUpdated(List<Schedule> scheduleList) {
        // Only clears the loading state. The table keeps whatever the last fetch built.
        mProgressBar.setVisibility(View.GONE);
    }

    private void constructScheduleTable(List<Schedule> scheduleList) {
        // Only the first schedule in the list is used, and any later entries are ignored.
        if (scheduleList != null && scheduleList.size() > 0) {
            Schedule schedule = scheduleList.get(0);

            if (schedule != null) {
                List<Section> tableSections = schedule.getSections();

                if (tableSections != null && tableSections.size() > 0) {
                    // Each section resets the header keys and replaces both adapters, so the table
                    // ends up showing the last section that has headers.
                    for (Section section: tableSections) {
                        constructTableSection(section);
                    }
                }
            }
        }
    }

    private void constructTableSection(Section section) {
        LinkedHashMap<String, Header> headers = section.getHeaders();
        ArrayList<ScheduleRow> scheduleRowList = section.getScheduleRowList();

        // Cleared before the header check, so a section without headers still leaves the key list
        // empty.
        mHeaderKeys = new ArrayList<String>();

        if (headers == null || headers.size() == 0) {
            return;
        }

        // The column count is set from the header count before the adapters, so it matches the
        // number of keys and titles built next.
        mTableView.setColumnCount(headers.size());

        setupHeaderKeysAndTitleArray(headers);
        setupHeaderAdapter();

        // An empty or missing row list becomes an empty list, so the adapter still gets a list,
        // and the no-results snackbar is shown.
        if (scheduleRowList == null || scheduleRowList.size() == 0) {
            scheduleRowList = new ArrayList<>();
            mNoResultsSnackBar.show();
        }

        // The adapter receives mHeaderKeys so it can pull each row's value for column i by key i.
        mTableView.setDataAdapter(new ScheduleTableDataAdapter(getContext(), scheduleRowList, mHeaderKeys));
        setupColumnWeights();
    }

    /**
     * Weights are set per column from its feed key. For example, keys ordered VENUE_NAME,
     * HOME_TEAM_SCORE and any other key get weights 5, 1 and 2.
     */
    private void setupColumnWeights() {
        for (int i = 0; i < mHeaderKeys.size(); i++) {
            if (mHeaderKeys.get(i).equals(Constants.Schedule.FeedData.VISITING_TEAM_SCORE) || mHeaderKeys.get(i).equals(Constants.Schedule.FeedData.HOME_TEAM_SCORE)) {
                mTableView.setColumnWeight(i, 1);
            } else if (mHeaderKeys.get(i).equals(Constants.Schedule.FeedData.VENUE_NAME)) {
                mTableView.setColumnWeight(i, 5);
            } else {
                mTableView.setColumnWeight(i, 2);
            }
        }
    }

    /**
     * Reads mHeaderTitles, so it must run after setupHeaderKeysAndTitleArray has filled that array
     * for the current section.
     */
    private void setupHeaderAdapter() {
        SimpleTableHeaderAdapter simpleTableHeaderAdapter = new SimpleTableHeaderAdapter(getContext(), mHeaderTitles);
        simpleTableHeaderAdapter.setTextColor(getContext().getResources().getColor(R.color.white_primary_text_inverse));
        simpleTableHeaderAdapter.setTextSize(10);
        simpleTableHeaderAdapter.setPaddings(16, 48, 16, 48);

        mTableView.setHeaderAdapter(simpleTableHeaderAdapter);
    }

    private void setupHeaderKeysAndTitleArray(LinkedHashMap<String, Header> headers) {
        // LinkedHashMap iterates in insertion order, so title i and key i always come from the
        // same header, which keeps header text and cell data in the same column.
        Iterator<Map.Entry<String, Header>> iterator = headers.entrySet().iterator();
        List<String> headerTitles = new ArrayList<>();

        while (iterator.hasNext()) {
            Map.Entry<String, Header> pair = iterator.next();
            Header header = pair.getValue();
            headerTitles.add(header.getProperties().getLabel());
            mHeaderKeys.add(header.getProperties().getKey());
        }

        // Replaced with a fresh array on each call, while mHeaderKeys is appended to, which relies
        // on constructTableSection clearing it beforehand.
        mHeaderTitles = new String[headerTitles.size()];
        mHeaderTitles = headerTitles.toArray(mHeaderTitles);

    }

    @Override
    public void onBootstrapDataFetched(Bootstrap bootstrap) {
        mBootstrapData = bootstrap;

        // A null bootstrap leaves the lists and spinners untouched, and a later spinner change
        // then reads lists that may still be null.
        if (mBootstrapData != null) {

            mTeams = mBootstrapData.getTeams();
            mMonths = mBootstrapData.getMonths();
            mSeasons = mBootstrapData.getSeasons();

            // Uses the same flag as setupRefineContainer, so the team spinner is populated only
            // when it is visible.
            if (AppConfig.getInstance().shouldShowTeamFilter()) {
                setupTeamsSpinner();
            }
            setupMonthsSpinner();
            setupSeasonsSpinner();
        }
    }

    private void setupTeamsSpinner() {
        if (mTeams != null) {
            List<String> teamNames = new ArrayList<>();

            for (Team team: mTeams) {
                teamNames.add(team.getName());
            }

            ArrayAdapter<String> teamNamesAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, teamNames);
            teamNamesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            mTeamsSpinner.setAdapter(teamNamesAdapter);
        }
    }

    private void setupSeasonsSpinner() {
        if (mSeasons != null) {
            List<String> seasonNames = new ArrayList<>();

            for (Season season: mSeasons) {
                seasonNames.add(season.getName());
            }

            ArrayAdapter<String> seasonNamesAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, seasonNames);
            seasonNamesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            mSeasonsSpinner.setAdapter(seasonNamesAdapter);
        }
    }

    private void setupMonthsSpinner() {
        if (mMonths != null) {
            List<String> monthNames = new ArrayList<>();
            // The default id comes from the navigation params, and a position of -1 means no
            // matching month has been found yet.
            String defaultMonthId = null;
            int defaultMonthPosition = -1;

            for (Month month : mMonths) {
                monthNames.add(month.getName());
            }

            ArrayAdapter<String> monthNamesAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, monthNames);
            monthNamesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            mMonthsSpinner.setAdapter(monthNamesAdapter);

            // Find the proper row to select based on navigation params, if present
            NavigationItem schedulesNavigationItem = mNavigationDrawerConfig.getNavigationItem(Constants.NavigationDrawer.SCHEDULE);
            // Reads the navigation item again rather than mParams, so the default reflects the
            // configured params.
            if (schedulesNavigationItem != null) {
                HashMap<String, String > params = schedulesNavigationItem.getParams();

                if (params != null) {
                    defaultMonthId = params.get(Constants.Schedule.MONTH);
                }

            }

            if (defaultMonthId != null) {
                // need to select the proper month in the spinner according to navigation item/params
                for (int i = 0; i < mMonths.size(); i++) {
                    Month month = mMonths.get(i);
                    if (month != null) {
                        // The first month whose id matches wins, and null entries in the list are
                        // skipped.
                        if (month.getId().equals(defaultMonthId)) {
                            defaultMonthPosition = i;
                            break;
                        }
                    }
                }

                // With no match the spinner stays on its first item. A non-zero match moves the
                // selection, which the month listener compares against its stored position of 0.
                if (defaultMonthPosition >= 0) {
                    // set the position for the spinner
                    mMonthsSpinner.setSelection(defaultMonthPosition);
                }
            }

        }
    }

    /**
     * Declares no methods. onAttach only requires the host to implement it.
     */
    public interface OnFragmentInteractionListener {
    }
}
