/*
 * Builds a notification settings screen from the option list held by NotificationManager: select
 * options become team or tournament spinners, search options become player rows that open
 * PlayerSearchActivity, and toggle options become switches. Each user change goes to the server
 * through NotificationsRepository, and the repository reports back through the listener methods
 * here, which show a green or red Snackbar. The selected team and tournament ids are shared state:
 * the spinners write them, the required-field check reads them, and toggle and player updates send
 * the team id along. Tracker rows must be built before the required-field check runs, because that
 * check reads the option references and row views that setup stores.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationOption;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationSubscriptionResponse;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Team;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Tournament;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;
import com.zaltavo.lsmobileappbase.ui.activities.NotificationSettingsActivity;
import com.zaltavo.lsmobileappbase.ui.activities.PlayerSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that renders one row per notification option and pushes each change to the repository,
 * acting as the repository's listener for the update outcome.
 */
public class NotificationSettingsFragment extends Fragment implements NotificationsRepository
        .NotificationsRepositoryListener {

    /**
     * Extra keys read from the Intent that PlayerSearchActivity returns, in onActivityResult.
     */
    public static final String PLAYER_NAME = "playerName";
    public static final String NOTIFICATION_ID = "notificationId";
    public static final String PLAYER_ID = "playerId";
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult, so other
     * activity results are ignored.
     */
    private static final int SEARCH_PLAYER = 1001;
    private static Bundle mArgs;

    private NotificationManager mNotificationManager = NotificationManager.getInstance(getContext());

    /**
     * Team list backing the team spinner; spinner position p maps to index p - 1 because a "none
     * selected" entry comes first.
     */
    private ArrayList<Team> mTeams = mNotificationManager.getTeams();
    private ArrayList<Tournament> mTournaments = mNotificationManager.getTournaments();
    /**
     * The options drive which rows get built; the list is walked twice, once for trackers and once
     * for toggles, so rows appear in list order within each container.
     */
    private ArrayList<NotificationOption> mNotificationOptions = mNotificationManager.getNotificationOptions();
    private NotificationsRepository mNotificationsRepository = NotificationsRepository.getInstance(getContext());
    private LinearLayout mNotificationsTrackerContainer;
    private LinearLayout mNotificationsToggleOptionsContainer;
    private TextView mNotificationSearchResultLabel;
    private View mLayout;
    private View mTeamsSelectView;
    private View mTournamentsSelectView;
    private boolean mTeamTrackerAvailable;
    private boolean mTournamentTrackerAvailable;
    private boolean mPlayerTrackerAvailable;
    /**
     * Last spinner positions acted on; a listener report at the same position is treated as a
     * repeat and sends nothing to the server. -1 matches no real position, so the next report
     * always counts as a change.
     */
    private int mCurrentTeamsSpinnerPosition;
    private int mCurrentTournamentsSpinnerPosition;
    /**
     * Current team and tournament ids; null or empty means nothing is chosen, which fails the
     * required-field check when that option is required.
     */
    private String mSelectedTeamId;
    private String mSelectedTournamentId;
    private CoordinatorLayout mCoordinatorLayout;
    /**
     * Set together with the matching select row view when a TEAM or TOURNAMENT option is built;
     * left null when no such option exists, so the required-field check then skips that field.
     */
    private NotificationOption mTeamNotificationOption;
    private NotificationOption mTournamentNotificationOption;

    /**
     * The arguments are attached before the fragment is added, as the fragment framework requires
     * for setArguments.
     */
    public static NotificationSettingsFragment newInstance(Bundle args) {
        NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mLayout = inflater.inflate(R.layout.fragment_notification_settings, container, false);

        // Builds every row first; the required-field check below relies on the option references
        // and select views stored during this step.
        setupViews();

        //Get data passed to activity/fragment
        getArguments();

        //Highlight required fields that are not set
        checkRequiredFieldsAndHighlightIfNotEntered();

        return mLayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregistration in onDestroy, so results arrive
        // only during that span of the fragment's life.
        mNotificationsRepository.registerListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no repository callback reaches the fragment after
        // it starts tearing down.
        mNotificationsRepository.unRegisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search or any other request code leaves the label, the server subscription
        // and the stored name unchanged.
        if (requestCode == SEARCH_PLAYER) {
            if (resultCode == Activity.RESULT_OK) {
                String playerName = data.getStringExtra(PLAYER_NAME);
                String notificationId = data.getStringExtra(NOTIFICATION_ID);
                String playerId = data.getStringExtra(PLAYER_ID);

                // This label is the one captured when its row was tapped, so the name lands on the
                // row that started the search.
                mNotificationSearchResultLabel.setText(playerName);
                // The player subscription is sent along with the current team id, which may be
                // null if no team is chosen.
                mNotificationsRepository.updatePlayerSearchSubscriptionOnServer(notificationId, playerId,
                        mSelectedTeamId);
                // The option's value holds only the player id, so the name is stored under the
                // notification id for createSearchOptionAndAddToTrackerContainer to show on a
                // later build.
                mNotificationManager.persistSelectedPlayerName(notificationId, playerName);
            }
        }
    }

    private void setupViews() {
        setupNotificationTrackers();
        setupNotificationOptions();
    }

    /**
     * Options of any type other than SELECT or SEARCH are skipped here; toggles are built by
     * setupNotificationOptions.
     */
    private void setupNotificationTrackers() {
        mNotificationsTrackerContainer = (LinearLayout) mLayout.findViewById(R.id.notificationsTrackerContainer);
        for (final NotificationOption notificationOption : mNotificationOptions) {
            if (Constants.Notifications.Type.SELECT.equals(notificationOption.getType())) {
                createSelectOptionAndAddToTrackerContainer(notificationOption);
            }
            if (Constants.Notifications.Type.SEARCH.equals(notificationOption.getType())) {
                createSearchOptionAndAddToTrackerContainer(notificationOption);
            }
        }
    }

    private void setupNotificationOptions() {
        mNotificationsToggleOptionsContainer = (LinearLayout) mLayout.findViewById(R.id
                .notificationToggleOptionsContainer);
        for (NotificationOption notificationOption : mNotificationOptions) {
            if (Constants.Notifications.Type.TOGGLE.equals(notificationOption.getType())) {
                createToggleViewAndAddToOptionsContainer(notificationOption);
            }
        }
    }

    private void createSelectOptionAndAddToTrackerContainer(final NotificationOption notificationOption) {
        //Create select view and inflate values
        View notificationSelectView = LayoutInflater.from(getContext()).inflate(R.layout
                .view_notification_select, mNotificationsTrackerContainer, false);
        TextView notificationSelectLabel = (TextView) notificationSelectView.findViewById(R.id.selectLabel);
        notificationSelectLabel.setText(notificationOption.getText());

        final Spinner selectSpinner = (Spinner) notificationSelectView.findViewById(R.id.selectSpinner);
        final TextView selectSingleValue = (TextView) notificationSelectView.findViewById(R.id.selectSingleValue);

        // Only TEAM and TOURNAMENT keys get spinner wiring; a select option with any other key
        // still adds a row showing just its label.
        if (notificationOption.getKey().equals(Constants.Notifications.Tracker.Keys.TEAM)) {
            mTeamTrackerAvailable = true;
            setupTeamsSpinner(selectSpinner, selectSingleValue, notificationOption);
            // Kept so the required-field check can highlight this row and the spinner listener can
            // clear the highlight.
            mTeamsSelectView = notificationSelectView;
            mTeamNotificationOption = notificationOption;
        } else if (notificationOption.getKey().equals(Constants.Notifications.Tracker.Keys.TOURNAMENT)) {
            mTournamentTrackerAvailable = true;
            setupTournamentSpinner(selectSpinner, selectSingleValue, notificationOption);
            mTournamentsSelectView = notificationSelectView;
            mTournamentNotificationOption = notificationOption;
        }

        mNotificationsTrackerContainer.addView(notificationSelectView);
    }

    /**
     * Fills the team spinner and restores the saved team. The listener is attached even when the
     * team list is null or empty, in which case the spinner has no adapter.
     */
    private void setupTeamsSpinner(final Spinner teamsSpinner, final TextView selectSingleValue, final
    NotificationOption notificationOption) {
        //Add data to select spinner
        if (mTeams != null && mTeams.size() > 0) {
            // Position 0 is "none selected", so teams A and B give ["none selected", A, B] and
            // position 2 means B.
            List<String> teamNames = new ArrayList<>();
            teamNames.add(getResources().getString(R.string.none_selected));
            for (Team team : mTeams) {
                teamNames.add(team.getName());
            }

            // When only one team is present (after the "none selected" entry), a plain label
            // replaces the spinner and the id is taken from the first list element.
            if (teamNames.size() == 2) {
                teamsSpinner.setVisibility(View.GONE);
                selectSingleValue.setVisibility(View.VISIBLE);
                selectSingleValue.setText(teamNames.get(1));
                mSelectedTeamId = mTeams.get(0).getId();
            } else {
                ArrayAdapter<String> teamNamesAdapter = new ArrayAdapter<>(getContext(), R.layout
                        .select_spinner_row, teamNames);
                teamsSpinner.setAdapter(teamNamesAdapter);

                // The saved team id comes from the option's value and sets mSelectedTeamId even if
                // no team in the list matches it; the position stays unchanged in that case.
                String teamId = notificationOption.getValue();
                if (teamId != null && !teamId.isEmpty()) {
                    mSelectedTeamId = teamId;
                    for (int i = 0; i < mTeams.size(); i++) {
                        Team team = mTeams.get(i);
                        if (teamId.equals(team.getId())) {
                            // +1 skips the "none selected" entry; a saved team at index 1 selects
                            // position 2, so the spinner's first report at 2 matches and triggers
                            // no server call.
                            mCurrentTeamsSpinnerPosition = i + 1;
                            teamsSpinner.setSelection(mCurrentTeamsSpinnerPosition);
                        }
                    }
                } else {
                    // With no saved team, the spinner's first report of position 0 differs from
                    // -1, so it sends "-1" to the server and records 0.
                    mCurrentTeamsSpinnerPosition = -1;
                }
            }
        }

        teamsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 acts only when it differs from the last position, so a repeated "none
                // selected" report sends nothing.
                if (position == 0 && position != mCurrentTeamsSpinnerPosition) {
                    //User has explicitly unselected all team selection
                    mSelectedTeamId = null;
                    // "-1" is the value sent to the server for no team.
                    mNotificationsRepository.updateTeamSubscriptionOnServer(notificationOption.getId(), "-1");
                    mCurrentTeamsSpinnerPosition = position;
                } else if (position > 0) {
                    // The id is refreshed on every report, but the server is called only when the
                    // position changed.
                    mSelectedTeamId = mTeams.get(position - 1).getId();
                    if (position != mCurrentTeamsSpinnerPosition) {
                        // Choosing a real team clears the red label set by the required-field
                        // check; returning to position 0 leaves any highlight as is.
                        removeHighlightedErrors(mTeamsSelectView);
                        mNotificationsRepository.updateTeamSubscriptionOnServer(notificationOption.getId(),
                                mSelectedTeamId);
                        mCurrentTeamsSpinnerPosition = position;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Like the team spinner but without a "none selected" entry, so spinner position equals the
     * index into mTournaments.
     */
    private void setupTournamentSpinner(final Spinner tournamentSpinner, final TextView selectSingleValue, final
    NotificationOption notificationOption) {
        //Add data to select spinner
        if (mTournaments != null && mTournaments.size() > 0) {
            List<String> tournamentNames = new ArrayList<>();
            for (Tournament tournament : mTournaments) {
                tournamentNames.add(tournament.getName());
            }

            if (tournamentNames.size() == 1) {
                tournamentSpinner.setVisibility(View.GONE);
                selectSingleValue.setVisibility(View.VISIBLE);
                selectSingleValue.setText(tournamentNames.get(0));
                mSelectedTournamentId = mTournaments.get(0).getId();
            } else {
                ArrayAdapter<String> tournamentNamesAdapter = new ArrayAdapter<>(getContext(), R.layout
                        .select_spinner_row, tournamentNames);
                tournamentSpinner.setAdapter(tournamentNamesAdapter);

                String tournamentId = notificationOption.getValue();
                if (tournamentId != null && !tournamentId.isEmpty()) {
                    mSelectedTournamentId = tournamentId;
                    for (int i = 0; i < mTournaments.size(); i++) {
                        Tournament tournament = mTournaments.get(i);
                        if (tournamentId.equals(tournament.getId())) {
                            // Position equals the list index here; a saved tournament at index 1
                            // sets position 1, so the spinner's matching first report sends
                            // nothing.
                            mCurrentTournamentsSpinnerPosition = i;
                            tournamentSpinner.setSelection(mCurrentTournamentsSpinnerPosition);
                        }
                    }
                } else {
                    // With no saved tournament, the first tournament becomes both the shown and
                    // the selected value. -1 matches no spinner position, so the spinner's first
                    // report sends it to the server.
                    mCurrentTournamentsSpinnerPosition = -1;
                    mSelectedTournamentId = mTournaments.get(0).getId();
                }
            }
        }

        tournamentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sets the tournament id on every report, including repeats, before checking
                // whether the position changed.
                mSelectedTournamentId = mTournaments.get(position).getId();
                if (position != mCurrentTournamentsSpinnerPosition) {
                    removeHighlightedErrors(mTournamentsSelectView);
                    mNotificationsRepository.updateTournamentSubscriptionOnServer(notificationOption.getId(),
                            mSelectedTournamentId);
                    mCurrentTournamentsSpinnerPosition = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Builds a player search row; only PLAYER1 and PLAYER2 keys get a saved-name display and click
     * handling, so other search keys show a static row.
     */
    private void createSearchOptionAndAddToTrackerContainer(final NotificationOption notificationOption) {
        final View notificationSearchView = LayoutInflater.from(getContext()).inflate(R.layout
                .view_notification_search, mNotificationsTrackerContainer, false);
        TextView notificationSearchLabel = (TextView) notificationSearchView.findViewById(R.id.searchLabel);
        notificationSearchLabel.setText(notificationOption.getText());
        final TextView notificationSearchResultLabel = (TextView) notificationSearchView.findViewById(R.id.searchResultLabel);

        if (notificationOption.getKey().equals(Constants.Notifications.Tracker.Keys.PLAYER1) || notificationOption.getKey().equals(Constants.Notifications.Tracker.Keys.PLAYER2)) {
            mPlayerTrackerAvailable = true;
            String selectedPlayerId = notificationOption.getValue();
            // The stored name is shown only when both the saved player id and the stored name are
            // non-empty; otherwise the layout's default result text remains.
            if (selectedPlayerId != null && !selectedPlayerId.isEmpty()) {
                String selectedPlayerName = mNotificationManager.getSelectedPlayerName(notificationOption.getId());
                if (selectedPlayerName != null && !selectedPlayerName.isEmpty()) {
                    notificationSearchResultLabel.setText(selectedPlayerName);
                }
            }

            notificationSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped row's result label in the shared field; with two player
                    // rows, whichever was tapped last receives the search result.
                    mNotificationSearchResultLabel = (TextView) notificationSearchView.findViewById(R.id.searchResultLabel);
                    startPlayerSearchActivity(notificationOption.getKey(), notificationOption.getId());
                }
            });
        }

        mNotificationsTrackerContainer.addView(notificationSearchView);
    }

    /**
     * Passes the option's key and id to the search screen; its answer returns through
     * onActivityResult under SEARCH_PLAYER.
     */
    private void startPlayerSearchActivity(String notificationKey, String notificationId) {
        Intent intent = new Intent(getContext(), PlayerSearchActivity.class);
        intent.putExtra(Constants.Notifications.KEY, notificationKey);
        intent.putExtra(Constants.Notifications.ID, notificationId);
        startActivityForResult(intent, SEARCH_PLAYER);
    }

    /**
     * Builds one switch row for a toggle option and sends each flip to the server, but only when
     * the required trackers are set.
     */
    private void createToggleViewAndAddToOptionsContainer(final NotificationOption notificationOption) {
        //Create toggle view and inflate values
        View notificationOptionView = LayoutInflater.from(getContext()).inflate(R.layout
                .view_notification_toggle, mNotificationsToggleOptionsContainer, false);
        TextView notificationName = (TextView) notificationOptionView.findViewById(R.id.notificationName);
        notificationName.setText(notificationOption.getText());
        TextView notificationDescription = (TextView) notificationOptionView.findViewById(R.id.notificationDescription);
        notificationDescription.setText(notificationOption.getDescription());

        // "1" checks the switch; "0", null or any other value leaves it unchecked.
        boolean notificationPreference = false;
        String notificationPreferenceValue = notificationOption.getValue();
        if ("1".equals(notificationPreferenceValue)) {
            notificationPreference = true;
        } else if ("0".equals(notificationPreferenceValue)) {
            notificationPreference = false;
        }

        Switch notificationSwitch = (Switch) notificationOptionView.findViewById(R.id.notificationSwitch);
        // Setting the state before attaching the listener keeps the initial state from firing a
        // server update.
        notificationSwitch.setChecked(notificationPreference);
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When a required field is missing, the rows are highlighted and nothing is sent,
                // while the switch keeps its new position on screen.
                if (checkRequiredFieldsAndHighlightIfNotEntered()) {
                    //All required fields filled
                    mNotificationsRepository.updateNotificationSubscriptionOnServer(notificationOption, isChecked,
                            mSelectedTeamId);
                }
            }
        });

        mNotificationsToggleOptionsContainer.addView(notificationOptionView);
    }

    /**
     * Checks both fields before returning, so both missing fields get highlighted at once and one
     * Snackbar covers them; called on view creation and on every toggle change.
     */
    private boolean checkRequiredFieldsAndHighlightIfNotEntered() {
        boolean allRequiredFieldsSet = true;

        // The team and the tournament count by the current choice.
        if (mTeamNotificationOption != null && mTeamNotificationOption.isRequired()) {
            if (TextUtils.isEmpty(mSelectedTeamId)) {
                highlightErrorsOnView(mTeamsSelectView);
                allRequiredFieldsSet = false;
            }
        }
        if (mTournamentNotificationOption != null && mTournamentNotificationOption.isRequired()) {
            if (TextUtils.isEmpty(mSelectedTournamentId)) {
                highlightErrorsOnView(mTournamentsSelectView);
                allRequiredFieldsSet = false;
            }
        }

        // A single error Snackbar is shown only when at least one required field is missing.
        if (!allRequiredFieldsSet) {
            showRequiredFieldsErrorSnackbar();
        }
        return allRequiredFieldsSet;
    }

    /**
     * Shows nothing unless the fragment is attached and hosted by NotificationSettingsActivity
     * with a non-null coordinator layout.
     */
    private void showRequiredFieldsErrorSnackbar() {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof NotificationSettingsActivity) {
                mCoordinatorLayout = ((NotificationSettingsActivity) activity).getCoordinatorLayout();
                if (mCoordinatorLayout != null) {
                    Snackbar errorSnackBar = Snackbar
                            .make(mCoordinatorLayout, R.string.provide_highlighted_fields, Snackbar.LENGTH_LONG);
                    View snackBarView = errorSnackBar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.error_red));
                    // snackbar_text is the design library's message view inside the Snackbar; it
                    // is looked up to recolor the text against the red background.
                    TextView textView = (TextView) snackBarView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_primary_text_inverse));
                    errorSnackBar.show();
                }
            }
        }
    }

    /**
     * Marks a select row by turning its label red; the row must come from
     * view_notification_select, which holds R.id.selectLabel.
     */
    private void highlightErrorsOnView(View selectView) {
        TextView notificationSelectLabel = (TextView) selectView.findViewById(R.id.selectLabel);
        notificationSelectLabel.setTextColor(getResources().getColor(R.color.error_red));
    }

    /**
     * Resets the label to black; called from the spinner listeners when a new team or tournament
     * is chosen.
     */
    private void removeHighlightedErrors(View selectView) {
        TextView notificationSelectLabel = (TextView) selectView.findViewById(R.id.selectLabel);
        notificationSelectLabel.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Called by the repository after a subscription update succeeds; shows a short green
     * confirmation under the same host conditions as the error Snackbar.
     */
    @Override
    public void onNotificationSubscriptionsFetched(NotificationSubscriptionResponse
            notificationSubscriptionResponse) {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof NotificationSettingsActivity) {
                mCoordinatorLayout = ((NotificationSettingsActivity) activity).getCoordinatorLayout();
                if (mCoordinatorLayout != null) {
                    Snackbar successSnackBar = Snackbar
                            .make(mCoordinatorLayout, R.string.notification_prefs_updated, Snackbar.LENGTH_SHORT);
                    View snackBarView = successSnackBar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.dark_green));
                    TextView textView = (TextView) snackBarView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_primary_text_inverse));
                    successSnackBar.show();
                }
            }
        }
    }

    /**
     * Called by the repository when an update call fails; only a long red Snackbar is shown, and
     * the switch and spinner keep whatever the user chose.
     */
    @Override
    public void onNotificationSubscriptionsCallFailure() {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof NotificationSettingsActivity) {
                mCoordinatorLayout = ((NotificationSettingsActivity) activity).getCoordinatorLayout();
                if (mCoordinatorLayout != null) {
                    Snackbar errorSnackBar = Snackbar
                            .make(mCoordinatorLayout, R.string.notification_prefs_not_updated, Snackbar.LENGTH_LONG);
                    View snackBarView = errorSnackBar.getView();
                    snackBarView.setBackgroundColor(getResources().getColor(R.color.error_red));
                    TextView textView = (TextView) snackBarView.findViewById(android.support.design.R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.white_primary_text_inverse));
                    errorSnackBar.show();
                }
            }
        }
    }

}
