/*
 * Shows a list of schedule rows from the shared SchedulesRepository, with team, month and season
 * spinners filled from the BootstrapRepository's bootstrap data. onCreate registers the fragment
 * with both repositories, picks the request parameters and asks for bootstrap data. onCreateView
 * builds the views and requests the schedule. The repositories answer through the listener
 * callbacks: bootstrap data fills the spinners, and schedule data replaces the list or shows a
 * no-results snackbar. A spinner change rewrites entries of the shared mParams map and sends a new
 * schedule request.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationItem;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Bootstrap;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Month;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Season;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Team;
import com.zaltavo.lsmobileappbase.model.svf.schedule.Schedule;
import com.zaltavo.lsmobileappbase.model.svf.schedule.ScheduleRow;
import com.zaltavo.lsmobileappbase.model.svf.schedule.Section;
import com.zaltavo.lsmobileappbase.repositories.BootstrapRepository;
import com.zaltavo.lsmobileappbase.repositories.SchedulesRepository;
import com.zaltavo.lsmobileappbase.ui.activities.SchedulesActivity;
import com.zaltavo.lsmobileappbase.ui.adapters.SchedulesRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchedulesRecyclerViewFragment extends Fragment implements SchedulesRepository.SchedulesRepositoryListener, BootstrapRepository.BootstrapRepositoryListener {
    /**
     * Set in onAttach and cleared in onDetach; the interface declares no methods, so it is only
     * held here.
     */
    private OnFragmentInteractionListener mListener;
    private SchedulesRepository mSchedulesRepository;
    private BootstrapRepository mBootstrapRepository;
    private ApiConfiguration mApiConfiguration;
    private NavigationDrawerConfig mNavigationDrawerConfig;
    private NavigationItem mNavigationItem;
    private RecyclerView mSchedulesRecyclerView;
    private ProgressBar mProgressBar;
    private CoordinatorLayout mCoordinatorLayout;
    private Snackbar mNoResultsSnackBar;
    private Spinner mTeamsSpinner, mMonthsSpinner, mSeasonsSpinner;
    private LinearLayout mRefineContainer;
    private Bootstrap mBootstrapData;
    /**
     * Query parameters for every schedule request; they stay an empty map when neither a
     * navigation item nor arguments supply them, and spinner selections overwrite existing entries
     * in place.
     */
    private HashMap<String, String> mParams = new HashMap<>();
    private String[] mHeaderTitles;
    private ArrayList<String> mHeaderKeys = new ArrayList<>();
    /**
     * Filled from bootstrap data; each spinner adapter lists names in the same order, so a spinner
     * position indexes straight into the matching list.
     */
    private ArrayList<Team> mTeams;
    private ArrayList<Month> mMonths;
    private ArrayList<Season> mSeasons;
    /**
     * Last position each spinner listener acted on; starting at 0 means a report of position 0
     * right after an adapter is set matches and sends no reload, while picking position 2 stores 2
     * and reloads.
     */
    private int mTeamsSpinnerSelectedPosition = 0;
    private int mMonthsSpinnerSelectedPosition = 0;
    private int mSeasonsSpinnerSelectedPosition = 0;

    public SchedulesRecyclerViewFragment() {
    }

    /**
     * The map is stored as a Serializable under Constants.PARAMS and read back in onCreate; a null
     * map leaves the navigation item's parameters in use.
     */
    public static SchedulesRecyclerViewFragment newInstance(HashMap<String, String> params) {
        SchedulesRecyclerViewFragment fragment = new SchedulesRecyclerViewFragment();
        Bundle args = new Bundle();
        args.putSerializable(Constants.PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both listeners are registered before getBootstrapData is called, so this fragment is already
     * listening when that request is made; its result arrives in onBootstrapDataFetched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSchedulesRepository = SchedulesRepository.getInstance();
        mSchedulesRepository.registerListener(this);
        mBootstrapRepository = BootstrapRepository.getInstance();
        mBootstrapRepository.registerListener(this);
        mApiConfiguration = ApiConfiguration.getInstance();
        mNavigationDrawerConfig = NavigationDrawerConfig.getInstance();
        mNavigationItem = mNavigationDrawerConfig.getNavigationItem(Constants.NavigationDrawer.SCHEDULE);
        // With no schedule navigation item, mParams keeps its initial empty map unless arguments
        // replace it.
        if (mNavigationItem != null) mParams = mNavigationItem.getParams();
        // The caller's params, when given, take the place of the navigation item's.
        if (getArguments() != null && getArguments().getSerializable(Constants.PARAMS) != null) {
            // Unchecked cast; the value is whatever map newInstance stored.
            mParams = (HashMap<String, String>) getArguments().getSerializable(Constants.PARAMS);
        }
        mBootstrapRepository.getBootstrapData();
    }

    /**
     * Attaching to a context that does not implement OnFragmentInteractionListener throws a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Unregistering here stops both repositories from calling back into a fragment that is no
        // longer attached.
        super.onDetach();
        mListener = null;
        mSchedulesRepository.unRegisterListener(this); //Remove this element from the observers of the SchedulesRepository singleton object class
        mBootstrapRepository.unRegisterListener(this);
    }

    /**
     * setupViews must run first because it assigns the progress bar and snackbar used below; every
     * view creation sends a fresh schedule request with the current mParams.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_schedules_recyclerview, container, false);
        setupViews(layout);
        mSchedulesRepository.getSchedule(mParams);
        mProgressBar.setVisibility(View.VISIBLE); //Change Progress Bar from Gone to Visible until loaded and results found
        mNoResultsSnackBar.dismiss(); //No need to show the No Results SnackBar while the data is loading
        return layout;
    }

    /**
     * The refine spinners and the progress bar and snackbar are looked up from the same inflated
     * layout.
     */
    private void setupViews(View layout) {
        setupRecyclerView(layout);
        setupRefineContainer(layout);
        setupProgressBarAndSnackBar(layout);
    }

    /**
     * The snackbar is built only when the fragment is added and its host is a SchedulesActivity
     * with a non-null coordinator layout. LENGTH_INDEFINITE keeps it visible until a new request
     * dismisses it.
     */
    private void setupProgressBarAndSnackBar(View layout) {
        mProgressBar = (ProgressBar) layout.findViewById(R.id.schedulesLoadingProgressBar);
        if (isAdded()) {
            FragmentActivity currentActivity = this.getActivity();
            if (currentActivity instanceof SchedulesActivity) {
                mCoordinatorLayout = ((SchedulesActivity) currentActivity).getCoordinatorLayout();
                if (mCoordinatorLayout != null) {
                    mNoResultsSnackBar = Snackbar.make(mCoordinatorLayout, "No games found. Please refine your search", Snackbar.LENGTH_INDEFINITE);
                    View snackBarView = mNoResultsSnackBar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor (R.color.dark_green));
                    TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_primary_text_inverse));
                }
            }
        }
    }

    /**
     * Each of the three spinner listeners reloads only when the reported position differs from the
     * one it stored, so a repeated report of the same position sends no request.
     */
    private void setupRefineContainer(View layout) {
        this.mRefineContainer = (LinearLayout) layout.findViewById(R.id.refine_container);
        this.mTeamsSpinner = (Spinner) layout.findViewById(R.id.teams_spinner);
        this.mTeamsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mTeamsSpinnerSelectedPosition != position) {
                    mTeamsSpinnerSelectedPosition = position;
                    retrieveSpinnerValuesAndReloadSchedule();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        this.mMonthsSpinner = (Spinner) layout.findViewById(R.id.months_spinner);
        this.mMonthsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mMonthsSpinnerSelectedPosition != position) {
                    mMonthsSpinnerSelectedPosition = position;
                    retrieveSpinnerValuesAndReloadSchedule();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        this.mSeasonsSpinner = (Spinner) layout.findViewById(R.id.seasons_spinner);
        this.mSeasonsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mSeasonsSpinnerSelectedPosition != position) {
                    mSeasonsSpinnerSelectedPosition = position;
                    retrieveSpinnerValuesAndReloadSchedule();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private void setupRecyclerView(View layout) {
        this.mSchedulesRecyclerView = (RecyclerView) layout.findViewById(R.id.schedules_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mSchedulesRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * All three spinners are read, not only the one that changed. For each position inside its
     * list, the item id replaces the value only if that key is already in mParams; missing keys
     * are never added. Example: params {team: "5"} with the team spinner at index 1 whose id is
     * "7" become {team: "7"}, while a month choice changes nothing because there is no month key.
     * A position of -1, meaning nothing selected, fails the range check and leaves that key as it
     * was.
     */
    private void retrieveSpinnerValuesAndReloadSchedule() {
        int selectedTeamIndex = mTeamsSpinner.getSelectedItemPosition();
        int selectedMonthIndex = mMonthsSpinner.getSelectedItemPosition();
        int selectedSeasonIndex = mSeasonsSpinner.getSelectedItemPosition();
        String selectedTeamId = null, selectedMonthId = null, selectedSeasonId = null;
        if (selectedTeamIndex >= 0 && selectedTeamIndex < mTeams.size()) {
            selectedTeamId = mTeams.get(selectedTeamIndex).getId();
            if (mParams.containsKey(Constants.Schedule.TEAM)) {
                mParams.remove(Constants.Schedule.TEAM);
                mParams.put(Constants.Schedule.TEAM, selectedTeamId);
            }
        }
        if (selectedMonthIndex >= 0 && selectedMonthIndex < mMonths.size()) {
            selectedMonthId = mMonths.get(selectedMonthIndex).getId();
            if (mParams.containsKey(Constants.Schedule.MONTH)) {
                mParams.remove(Constants.Schedule.MONTH);
                mParams.put(Constants.Schedule.MONTH, selectedMonthId);
            }
        }
        if (selectedSeasonIndex >= 0 && selectedSeasonIndex < mSeasons.size()) {
            selectedSeasonId = mSeasons.get(selectedSeasonIndex).getId();
            if (mParams.containsKey(Constants.Schedule.SEASON)) {
                mParams.remove(Constants.Schedule.SEASON);
                mParams.put(Constants.Schedule.SEASON, selectedSeasonId);
            }
        }
        // The new request shows the progress bar and hides any earlier no-results snackbar until
        // the answer arrives.
        mSchedulesRepository.getSchedule(mParams);
        mProgressBar.setVisibility(View.VISIBLE);
        mNoResultsSnackBar.dismiss();
    }

    /**
     * Only the rows of the first section of the first schedule are shown. If any level is null or
     * empty, the snackbar appears and an empty adapter clears the rows of an earlier result. The
     * progress bar is hidden in both cases.
     */
    @Override
    public void onSchedulesFetched(List<Schedule> scheduleList) {
        boolean schedulesAvailable = false;
        ArrayList<ScheduleRow> scheduleRowList;
        if (scheduleList != null && scheduleList.size() > 0) {
            Schedule schedule = scheduleList.get(0);
            if (schedule != null) {
                List<Section> tableSections = schedule.getSections();
                if (tableSections != null && tableSections.size() > 0) {
                    Section section = tableSections.get(0);
                    if (section != null) {
                        scheduleRowList = section.getScheduleRowList();
                        if (scheduleRowList != null && scheduleRowList.size() > 0) {
                            populateRecyclerView(scheduleRowList);
                            schedulesAvailable = true;
                        }
                    }
                }
            }
        }
        if (!schedulesAvailable) {
            this.mNoResultsSnackBar.show();
            populateRecyclerView(new ArrayList<ScheduleRow>());
        }
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * A new adapter is built on each call instead of changing the current one's data.
     */
    private void populateRecyclerView(ArrayList<ScheduleRow> scheduleRowList) {
        SchedulesRecyclerViewAdapter adapter = new SchedulesRecyclerViewAdapter(scheduleRowList, getContext());
        this.mSchedulesRecyclerView.setAdapter(adapter);
    }

    /**
     * This callback only hides the progress bar; the displayed rows are left as they are.
     */
    @Override
    public void onSchedulesUpdated(List<Schedule> scheduleList) {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * A null bootstrap is ignored, so the lists and spinners keep whatever they held before.
     */
    @Override
    public void onBootstrapDataFetched(Bootstrap bootstrap) {
        mBootstrapData = bootstrap;
        if (mBootstrapData != null) {
            mTeams = mBootstrapData.getTeams();
            mMonths = mBootstrapData.getMonths();
            mSeasons = mBootstrapData.getSeasons();
            setupTeamsSpinner();
            setupMonthsSpinner();
            setupSeasonsSpinner();
        }
    }

    /**
     * Names are added in mTeams order, so spinner position i stands for mTeams.get(i); setting a
     * new adapter does not reset mTeamsSpinnerSelectedPosition.
     */
    private void setupTeamsSpinner() {
        if (mTeams != null) {
            List<String> teamNames = new ArrayList<String>();
            for (Team team : mTeams) {
                teamNames.add(team.getName());
            }
            ArrayAdapter<String> teamNamesAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, teamNames);
            teamNamesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            this.mTeamsSpinner.setAdapter(teamNamesAdapter);
        }
    }

    /**
     * Same mapping as the teams spinner: position i of the months spinner stands for
     * mMonths.get(i).
     */
    private void setupMonthsSpinner() {
        if (mMonths != null) {
            List<String> monthNames = new ArrayList<String>();
            for (Month month : mMonths) {
                monthNames.add(month.getName());
            }
            ArrayAdapter<String> monthNamesAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, monthNames);
            monthNamesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            this.mMonthsSpinner.setAdapter(monthNamesAdapter);
        }
    }

    /**
     * Same mapping again: position i of the seasons spinner stands for mSeasons.get(i).
     */
    private void setupSeasonsSpinner() {
        if (mSeasons != null) {
            List<String> seasonNames = new ArrayList<String>();
            for (Season season : mSeasons) {
                seasonNames.add(season.getName());
            }
            ArrayAdapter<String> seasonNamesAdapter = new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item, seasonNames);
            seasonNamesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            this.mSeasonsSpinner.setAdapter(seasonNamesAdapter);
        }
    }

    /**
     * Has no methods; the host context only has to implement it for onAttach to succeed.
     */
    public interface OnFragmentInteractionListener {
    }
}
