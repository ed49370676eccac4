/*
 * Lets the user search players by name for a notification option and send the chosen player back
 * to the launching activity. When the view is created, the notification key and id from the
 * arguments decide which stored search parameters (first or second player) and which notification
 * option apply. Tapping the search button writes the typed name into those parameters, clears the
 * results and asks the players repository to search. The repository then calls onPlayersFetched,
 * which turns the first section of the first result into Player objects for the list. Picking a
 * row shows the done button, which returns the player's name and id plus the notification id as an
 * OK result and finishes the activity.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationOption;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.Player;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerProperties;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchData;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchInfo;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchParams;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchSection;
import com.zaltavo.lsmobileappbase.repositories.PlayersRepository;
import com.zaltavo.lsmobileappbase.ui.adapters.PlayerSearchResultsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the repository listener that receives search results and as the adapter listener
 * that receives row taps.
 */
public class PlayerSearchFragment extends Fragment implements PlayersRepository.PlayersRepositoryListener, PlayerSearchResultsRecyclerViewAdapter.PlayerSearchAdapterListener {

    private View mLayout;
    private EditText mPlayerNameEditText;
    private ImageView mPlayerSearchButton;
    private TextView mPlayerSearchResultsHeader;
    private RecyclerView mPlayerSearchResultsRecyclerView;
    private PlayerSearchResultsRecyclerViewAdapter mPlayerSearchResultsAdapter;
    /**
     * Holds the parsed results of the current search. A search click clears it and
     * createListOfPlayersFromDataList appends to it. Once results arrive the adapter is given this
     * same list, so a row position indexes it directly in onPlayerSelected.
     */
    private ArrayList<Player> mPlayerSearchResults = new ArrayList<>();
    private Button mPlayerSelectionDoneButton;
    /**
     * Null until a row is picked. The done button stays hidden until then, so its click handler
     * only runs after this is set.
     */
    private Player mSelectedPlayer;
    private String mNotificationKey;
    private String mNotificationId;
    /**
     * Stays null when the key is neither player key or no stored params exist, and a search then
     * passes null params to the repository.
     */
    private HashMap<String, String> mSelectedNotificationOptionSearchParams;
    private NotificationOption mSelectedNotificationOption;


    private final PlayersRepository mPlayersRepository = PlayersRepository.getInstance();
    private final NotificationManager mNotificationManager = NotificationManager.getInstance(getContext());
    /**
     * Read once, when the fragment object is constructed. onCreateView scans it for the option
     * whose key matches the notification key.
     */
    private final ArrayList<NotificationOption> mNotificationOptions = mNotificationManager.getNotificationOptions();

    /**
     * args must carry the notification key and id strings that onCreateView reads.
     */
    public static PlayerSearchFragment newInstance(Bundle args) {
        PlayerSearchFragment playerSearchFragment = new PlayerSearchFragment();
        playerSearchFragment.setArguments(args);
        return playerSearchFragment;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_player_search, container, false);

        // Either value may be absent and read as null. A null key matches neither player key nor
        // any option's key, so both selections stay null.
        mNotificationKey = getArguments().getString(Constants.Notifications.KEY);
        mNotificationId = getArguments().getString(Constants.Notifications.ID);

        // Determine which selected notification option search params to use
        if(Constants.Notifications.Tracker.Keys.PLAYER1.equals(mNotificationKey)) {
            PlayerSearchParams player1SearchParams = mNotificationManager.getPlayer1SearchParams();
            if(player1SearchParams != null) {
                mSelectedNotificationOptionSearchParams = player1SearchParams.getParams();
            }

        } else if (Constants.Notifications.Tracker.Keys.PLAYER2.equals(mNotificationKey)) {
            PlayerSearchParams player2SearchParams = mNotificationManager.getPlayer2SearchParams();
            if(player2SearchParams != null) {
                mSelectedNotificationOptionSearchParams = player2SearchParams.getParams();
            }

        }

        // Determine the selected notification option
        for (NotificationOption notificationOption:mNotificationOptions) {
            if(notificationOption != null && notificationOption.getKey() != null && notificationOption.getKey().equals(mNotificationKey)) {
                mSelectedNotificationOption = notificationOption;
                break;
            }
        }

        setupViews();
        return mLayout;
    }

    private void setupViews() {
        mPlayerNameEditText = mLayout.findViewById(R.id.playerNameEditText);
        mPlayerSearchButton = mLayout.findViewById(R.id.playerSearchButton);
        mPlayerSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide keyboard
                View v = getActivity().getCurrentFocus();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // Get the player name from the edit text ui field
                String playerName = mPlayerNameEditText.getText().toString();
                // The name is written into the stored params map itself, so
                // mSelectedNotificationOptionSearchParams keeps the latest name for later searches
                // too.
                HashMap<String, String> updatedSearchParams = insertPlayerNameIntoSearchParams(playerName, mSelectedNotificationOptionSearchParams);

                // Clear the search results - new ones are coming in right away
                mPlayerSearchResults.clear();
                // The adapter gets a fresh empty list rather than mPlayerSearchResults, so the
                // rows vanish now. The results list is handed back only when onPlayersFetched
                // finds players.
                mPlayerSearchResultsAdapter.setPlayerList(new ArrayList<Player>());
                mPlayerSearchResultsAdapter.notifyDataSetChanged();

                // Search for players by name
                PlayersRepository.getInstance().searchPlayers(updatedSearchParams);
            }

        });
        mPlayerSelectionDoneButton = mLayout.findViewById(R.id.playerSelectionDoneButton);
        // Hidden until a row is chosen, because its click handler reads fields from
        // mSelectedPlayer.
        mPlayerSelectionDoneButton.setVisibility(View.GONE);
        mPlayerSelectionDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set result selected player to an intent
                Intent i = getActivity().getIntent();
                i.putExtra(NotificationSettingsFragment.PLAYER_NAME, mSelectedPlayer.getName());
                i.putExtra(NotificationSettingsFragment.PLAYER_ID, mSelectedPlayer.getId());
                i.putExtra(NotificationSettingsFragment.NOTIFICATION_ID, mNotificationId);
                getActivity().setResult(Activity.RESULT_OK, i); // first parameter is the result code, the second is the Intent to be delivered with the callback.
                getActivity().finish();
            }

        });
        mPlayerSearchResultsHeader = mLayout.findViewById(R.id.playerSearchResultsHeader);
        mPlayerSearchResultsRecyclerView = mLayout.findViewById(R.id.playerSearchResultsRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mPlayerSearchResultsRecyclerView.setLayoutManager(linearLayoutManager);

        // Starts with an empty list. onPlayersFetched later swaps in mPlayerSearchResults.
        mPlayerSearchResultsAdapter = new PlayerSearchResultsRecyclerViewAdapter(new ArrayList<Player>(), getContext(), this);
        mPlayerSearchResultsRecyclerView.setAdapter(mPlayerSearchResultsAdapter);
    }

    /**
     * Finds the entry keyed search_name and replaces its value in place, then returns the same
     * map. Other entries are untouched, and a map without that key comes back unchanged, since the
     * name is never added. A null map is returned as null. Example: {search_name=old, type=1} with
     * name Smith becomes {search_name=Smith, type=1}.
     */
    private HashMap<String, String> insertPlayerNameIntoSearchParams(String playerName, HashMap<String, String> searchParams) {
        if(searchParams != null) {
            for (Map.Entry<String, String> item : searchParams.entrySet()) {
                String searchParamKey = item.getKey();
                if("search_name".equals(searchParamKey)) {
                    item.setValue(playerName);
                    break;
                }
            }
        }
        return searchParams;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach means repository callbacks arrive only
        // while the fragment is attached.
        mPlayersRepository.registerListener(this);
    }

    @Override
    public void onDetach() {
        mPlayersRepository.unRegisterListener(this);
        super.onDetach();
    }

    @Override
    public void onPlayersFetched(List<PlayerSearchInfo> playerSearchInfoList) {
        // Ensure we have data to parse through
        if(playerSearchInfoList != null && playerSearchInfoList.size() > 0) {
            // Only the first info object is read, and inside it only the first section. Any
            // further infos or sections in the response are ignored.
            PlayerSearchInfo playerSearchInfo = playerSearchInfoList.get(0);
            if(playerSearchInfo != null) {
                ArrayList<PlayerSearchSection> playerSearchSections = playerSearchInfo.getSections();
                if(playerSearchSections != null && playerSearchSections.size() > 0) {
                    PlayerSearchSection playerSearchSection = playerSearchSections.get(0);
                    if(playerSearchSection != null) {
                        ArrayList<PlayerSearchData> playerSearchDataList = playerSearchSection.getData();
                        // Players are appended to mPlayerSearchResults, which only the search
                        // button clears. A second callback without a new search therefore adds to
                        // the existing rows.
                        createListOfPlayersFromDataList(playerSearchDataList);
                    }
                }
            }
        }

        // Update RecyclerView with player search results
        if(mPlayerSearchResults.size() > 0) {
            populateSearchResultsIntoRecyclerView();
            mPlayerSearchResultsHeader.setVisibility(View.VISIBLE);
        } else {
            mPlayerSearchResultsHeader.setVisibility(View.GONE);
        }
    }

    private void populateSearchResultsIntoRecyclerView() {
        mPlayerSearchResultsAdapter.setPlayerList(mPlayerSearchResults);
        mPlayerSearchResultsAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one Player per data item, even an item with no info map or properties, and missing
     * fields default to an empty string. Example: an info map with only the name key set to A,
     * plus properties whose id key is 7, gives a Player with name A, id 7 and the other four
     * fields empty. A key that is present with a null value yields null, not an empty string.
     */
    private void createListOfPlayersFromDataList(ArrayList<PlayerSearchData> playerSearchDataList) {
        if(playerSearchDataList != null && playerSearchDataList.size() > 0) {
            for(PlayerSearchData playerSearchData:playerSearchDataList) {
                String name = "";
                String id = "";
                String birthPlace = "";
                String position = "";
                String birthDate = "";
                String currentTeam = "";

                HashMap<String, String> playerInfoMap = playerSearchData.getPlayerInfoMap();
                if(playerInfoMap != null && playerInfoMap.size() > 0) {
                    if(playerInfoMap.containsKey(Constants.PlayerSearch.Keys.NAME)) {
                        name = playerInfoMap.get(Constants.PlayerSearch.Keys.NAME);
                    }
                    if(playerInfoMap.containsKey(Constants.PlayerSearch.Keys.BIRTH_DATE)) {
                        birthDate = playerInfoMap.get(Constants.PlayerSearch.Keys.BIRTH_DATE);
                    }
                    if(playerInfoMap.containsKey(Constants.PlayerSearch.Keys.BIRTH_PLACE)) {
                        birthPlace = playerInfoMap.get(Constants.PlayerSearch.Keys.BIRTH_PLACE);
                    }
                    if(playerInfoMap.containsKey(Constants.PlayerSearch.Keys.CURRENT_TEAM)) {
                        currentTeam = playerInfoMap.get(Constants.PlayerSearch.Keys.CURRENT_TEAM);
                    }
                    if(playerInfoMap.containsKey(Constants.PlayerSearch.Keys.POSITION)) {
                        position = playerInfoMap.get(Constants.PlayerSearch.Keys.POSITION);
                    }
                }

                // The id comes from the separate properties map, not from the info map.
                PlayerProperties playerProperties = playerSearchData.getPlayerProperties();
                if(playerProperties != null) {
                    HashMap<String, String> playerPropertiesMap = playerProperties.getPlayerPropertiesHashMap();
                    if(playerPropertiesMap != null && playerPropertiesMap.size() > 0) {
                        if(playerPropertiesMap.containsKey(Constants.PlayerSearch.Keys.ID)) {
                            id = playerPropertiesMap.get(Constants.PlayerSearch.Keys.ID);
                        }
                    }
                }

                // Argument order is name, id, team, birth place, position, birth date, which
                // differs from the order the fields are read above.
                Player player = new Player(name, id, currentTeam, birthPlace, position, birthDate);
                this.mPlayerSearchResults.add(player);
            }
        }
    }

    @Override
    public void onPlayerSelected(int position) {
        // position indexes mPlayerSearchResults, which matches the rows because the adapter shows
        // that same list. Picking another row replaces the selection, and the button stays
        // visible.
        this.mSelectedPlayer = mPlayerSearchResults.get(position);
        this.mPlayerSelectionDoneButton.setVisibility(View.VISIBLE);
    }

}
