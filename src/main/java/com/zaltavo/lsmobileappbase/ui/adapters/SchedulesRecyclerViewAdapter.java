/*
 * Turns a flat list of schedule rows into a RecyclerView list where each game date gets a header
 * followed by that date's games. The constructor groups rows by date once, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all index that mixed list by adapter position. Game rows
 * fill their views from two maps on each row: text from the row data and logos and the summary
 * link from the property map. Tapping a game row changes mExpandedPosition and asks the
 * RecyclerView to rebind the old and new positions, so at most one row at a time shows its stats
 * card.
 */
package com.zaltavo.lsmobileappbase.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.model.svf.schedule.AttributeProperty;
import com.zaltavo.lsmobileappbase.model.svf.schedule.ScheduleHeader;
import com.zaltavo.lsmobileappbase.model.svf.schedule.ScheduleRow;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Schedules RecyclerView Adapter.
 *
 * Shows short stats and detailed stats when tapped.
 */
public class SchedulesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Returned by getItemViewType and switched on in onCreateViewHolder and onBindViewHolder, so
     * the three methods must agree on these values.
     */
    private static final int VIEW_TYPE_SCHEDULE = 1;
    private static final int VIEW_TYPE_HEADER = 2;
    private static final int VIEW_TYPE_UNKNOWN = 3;

    /**
     * Holds ScheduleHeader and ScheduleRow objects in display order; every adapter position,
     * including mExpandedPosition, indexes this list, so headers take up positions too.
     */
    private ArrayList<Object> mScheduleGameAndHeadersList;
    private Context mContext;

    /**
     * Adapter position of the row whose stats card is shown, or -1 when none is.
     */
    private int mExpandedPosition = -1;

    /**
     * The context is kept for string resources, Picasso loads and starting the browser intent from
     * a game summary tap.
     */
    public SchedulesRecyclerViewAdapter(ArrayList<ScheduleRow> scheduleRowList, Context context) {
        super();
        mScheduleGameAndHeadersList = addHeaderObjectsToList(scheduleRowList);
        mContext = context;
    }

    /**
     * Builds the display list by grouping rows by their GAME_DATE value, then writing each group
     * as one header and its rows. For rows dated A, B, A the result is [Header(A, 2), row1, row3,
     * Header(B, 1), row2]. A null or empty input gives an empty list.
     */
    private ArrayList<Object> addHeaderObjectsToList(ArrayList<ScheduleRow> scheduleRowList) {

        ArrayList<Object> scheduleGamesAndHeadersList = new ArrayList<Object>();
        LinkedHashMap<String, ArrayList<ScheduleRow>> schedulesDateMap = new LinkedHashMap<String, ArrayList<ScheduleRow>>();

        if (scheduleRowList != null && scheduleRowList.size() > 0) {

            // use linked hash map, so retrieving entries in insertion order.

            // loop through schedule rows
            for (ScheduleRow scheduleRow : scheduleRowList) {

                // Rows without a GAME_DATE key are left out of the list entirely.
                if (scheduleRow.getRowData().containsKey(Constants.Schedule.FeedData.GAME_DATE)) {

                    String gameDate = scheduleRow.getRowData().get(Constants.Schedule.FeedData.GAME_DATE);

                    // Rows sharing a date string join that date's list, so games with the same
                    // date appear together even when the input interleaves dates.
                    if(schedulesDateMap.containsKey(gameDate)) {

                        // append schedule to existing date key
                        ArrayList<ScheduleRow> scheduleRows = schedulesDateMap.get(gameDate);
                        scheduleRows.add(scheduleRow);

                    } else {

                        ArrayList<ScheduleRow> scheduleRows = new ArrayList<ScheduleRow>();
                        scheduleRows.add(scheduleRow);

                        schedulesDateMap.put(gameDate, scheduleRows);
                    }
                }
            }

            // now iterate through the schedulesDateMap
            Iterator<Map.Entry<String, ArrayList<ScheduleRow>>> iterator = schedulesDateMap.entrySet().iterator();

            // The LinkedHashMap yields dates in the order each was first seen in the input, not
            // sorted by date.
            while (iterator.hasNext()) {
                Map.Entry<String, ArrayList<ScheduleRow>> pair = iterator.next();

                String gameDate = pair.getKey();

                ArrayList<ScheduleRow> scheduleRowsGroupedByDate = pair.getValue();


                // A row whose GAME_DATE key is present but maps to null is grouped under a null
                // key, and that whole group is skipped here.
                if(gameDate != null && scheduleRowsGroupedByDate != null) {

                    // The header's game count is the group size, taken before the rows are
                    // appended after it.
                    ScheduleHeader scheduleHeader = new ScheduleHeader(gameDate, scheduleRowsGroupedByDate.size());
                    scheduleGamesAndHeadersList.add(scheduleHeader);

                    for (ScheduleRow scheduleRow : scheduleRowsGroupedByDate) {
                        scheduleGamesAndHeadersList.add(scheduleRow);
                    }
                }
            }
        }

        return scheduleGamesAndHeadersList;
    }

    /**
     * The list holds only headers and rows, so the unknown type is not produced for lists built by
     * the constructor.
     */
    @Override
    public int getItemViewType(int position) {

        if(mScheduleGameAndHeadersList.get(position) instanceof ScheduleRow)  {

            return VIEW_TYPE_SCHEDULE;

        } else if (mScheduleGameAndHeadersList.get(position) instanceof ScheduleHeader) {
            return VIEW_TYPE_HEADER;

        } else {
            return VIEW_TYPE_UNKNOWN;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two handled below.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case VIEW_TYPE_SCHEDULE:

                View scheduleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_row, parent, false);
                viewHolder = new SchedulesViewHolder(scheduleView);
                // Only game rows get the click listener, and the holder is stored as the tag so
                // onClick can cast it back and read its adapter position.
                scheduleView.setOnClickListener(SchedulesRecyclerViewAdapter.this);
                scheduleView.setTag(viewHolder);

                break;

            case VIEW_TYPE_HEADER:

                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_header, parent, false);
                viewHolder = new SchedulesHeaderViewHolder(headerView);

                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switches on the holder's recorded view type, so each cast below matches the holder
        // created for that type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_SCHEDULE:
                SchedulesViewHolder schedulesViewHolder = (SchedulesViewHolder) holder;
                configureSchedulesViewHolder(schedulesViewHolder, position);

                break;

            case VIEW_TYPE_HEADER:
                SchedulesHeaderViewHolder schedulesHeaderViewHolder = (SchedulesHeaderViewHolder) holder;
                configureSchedulesHeaderViewHolder(schedulesHeaderViewHolder, position);

                break;
        }
    }

    private void configureSchedulesHeaderViewHolder(SchedulesHeaderViewHolder schedulesHeaderViewHolder, int position) {

        // The cast holds because this is only reached for positions whose item is a
        // ScheduleHeader.
        ScheduleHeader scheduleHeader = (ScheduleHeader)mScheduleGameAndHeadersList.get(position);

        if (scheduleHeader != null) {

            schedulesHeaderViewHolder.gameDate.setText(scheduleHeader.getDate());
            // Joins the count and the localized word with a space, so a group of 3 rows shows 3
            // followed by the games string.
            schedulesHeaderViewHolder.numberOfGames.setText(scheduleHeader.getNumberOfGames()
                    + " " + mContext.getResources().getString(R.string.games));
        }
    }

    /**
     * A value whose key this row lacks is cleared, so a recycled holder shows nothing of the
     * previous game's text, logos and link.
     */
    private void configureSchedulesViewHolder(SchedulesViewHolder schedulesViewHolder, int position) {

        // Reached only for positions whose item is a ScheduleRow, so the cast holds.
        ScheduleRow scheduleRow = (ScheduleRow)mScheduleGameAndHeadersList.get(position);

        // if schedule row is not null
        if(scheduleRow != null) {

            // get the schedule rows property map
            Map<String, AttributeProperty> propertyMap = scheduleRow.getPropertyMap();

            // get the schedule rows hash map
            LinkedHashMap<String, String> rowData = scheduleRow.getRowData();

            // if property map is not null
            if(propertyMap != null) {

                // Logos and the summary link come from the property map; if it is null these views
                // keep whatever the recycled holder last showed.
                renderTeamLogos(schedulesViewHolder, propertyMap);

                setupGameSummaryLink(schedulesViewHolder, propertyMap);
            }

            // if row data is not null
            if(rowData != null) {

                // Scores, status, venue and team names come from the row data map; when it is null
                // these views are not reset.
                renderHomeScore(schedulesViewHolder, rowData);

                renderVisitingScore(schedulesViewHolder, rowData);

                renderGameStatus(schedulesViewHolder, rowData);

                renderVenueName(schedulesViewHolder, rowData);

                renderHomeTeamName(schedulesViewHolder, rowData);

                renderVisitingTeamName(schedulesViewHolder, rowData);
            }

            // render detailed stats
            renderDetailedStats(schedulesViewHolder);

            // if the position matches the expanded position
            if(position == mExpandedPosition) {

                // expand the stats card view by setting visibility to Visible
                schedulesViewHolder.statsCardView.setVisibility(View.VISIBLE);

            } else {

                // collapse the stats card view by setting visibility to Gone
                schedulesViewHolder.statsCardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes no row data, so every expanded card shows the same period, PP and S figures; only the
     * goal totals come from the row via the score methods.
     */
    private void renderDetailedStats(SchedulesViewHolder schedulesViewHolder) {

        // fills the detailed stats views with fixed sample values

        schedulesViewHolder.statsHomeTeamGoalsPeriod1.setText("1");
        schedulesViewHolder.statsHomeTeamGoalsPeriod2.setText("0");
        schedulesViewHolder.statsHomeTeamGoalsPeriod3.setText("2");
        schedulesViewHolder.statsHomeTeamPP.setText("0/3");
        schedulesViewHolder.statsHomeTeamS.setText("36");

        schedulesViewHolder.statsVisitingTeamGoalsPeriod1.setText("0");
        schedulesViewHolder.statsVisitingTeamGoalsPeriod2.setText("1");
        schedulesViewHolder.statsVisitingTeamGoalsPeriod3.setText("1");
        schedulesViewHolder.statsVisitingTeamPP.setText("0/4");
        schedulesViewHolder.statsVisitingTeamS.setText("32");

    }

    /**
     * Binds the tap action for the summary text from the GAME_SUMMARY property's link.
     */
    private void setupGameSummaryLink(SchedulesViewHolder schedulesViewHolder, Map<String, AttributeProperty> propertyMap) {

        // look for game summary link
        if(propertyMap.containsKey(Constants.Schedule.FeedData.GAME_SUMMARY)) {

            AttributeProperty gameSummary = propertyMap.get(Constants.Schedule.FeedData.GAME_SUMMARY);

            // Final so the anonymous listener below can capture it; each bind makes a new listener
            // holding this row's link.
            final String gameSummaryLink = gameSummary.getLink();

            // set the on click listener
            schedulesViewHolder.gameSummaryLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW with the parsed URI lets the system pick whichever app handles
                    // it, typically a browser for a web link.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(gameSummaryLink));
                    mContext.startActivity(browserIntent);
                }
            });
        } else {
            // Removing the listener keeps a recycled holder from opening the link of the game it
            // showed before.
            schedulesViewHolder.gameSummaryLink.setOnClickListener(null);
        }
    }

    /**
     * A missing VENUE_NAME key blanks the venue text.
     */
    private void renderVenueName(SchedulesViewHolder schedulesViewHolder, LinkedHashMap<String, String> rowData) {

        // look for Venue Name
        if(rowData.containsKey(Constants.Schedule.FeedData.VENUE_NAME)) {
            String venueName = rowData.get(Constants.Schedule.FeedData.VENUE_NAME);

            // update game venue name
            schedulesViewHolder.gameVenueName.setText(venueName);
        } else {
            schedulesViewHolder.gameVenueName.setText("");
        }

    }

    /**
     * Loads each team's logo from its property's team logo link into both the short row and the
     * stats card. Picasso decodes each image to 120 by 60 pixels. The home and visiting logos are
     * handled independently, so one may load while the other is cleared.
     */
    private void renderTeamLogos(SchedulesViewHolder schedulesViewHolder, Map<String, AttributeProperty> propertyMap) {

        // look for home team logo
        if(propertyMap.containsKey(Constants.Schedule.FeedData.HOME_TEAM_LOGO)) {

            AttributeProperty homeTeamLogo = propertyMap.get(Constants.Schedule.FeedData.HOME_TEAM_LOGO);

            // set the home team logo
            String homeTeamLogoUrl = homeTeamLogo.getTeamLinkLogo();

            // load in the team logo with Picasso
            Picasso
                    .with(mContext)
                    .load(homeTeamLogoUrl)
                    .resize(120, 60)
                    .into(schedulesViewHolder.homeTeamLogo);

            // Also load in the home team logo, into the Stats home team name logo
            Picasso
                    .with(mContext)
                    .load(homeTeamLogoUrl)
                    .resize(120, 60)
                    .into(schedulesViewHolder.statsHomeTeamLogo);

        } else {
            // A null path starts no request; Picasso cancels any load still pending for the view
            // and sets its placeholder, which clears the previous row's logo.
            Picasso.with(mContext).load((String) null).into(schedulesViewHolder.homeTeamLogo);
            Picasso.with(mContext).load((String) null).into(schedulesViewHolder.statsHomeTeamLogo);
        }

        // look for the visiting team logo
        if(propertyMap.containsKey(Constants.Schedule.FeedData.VISITING_TEAM_LOGO)) {

            AttributeProperty visitingTeamLogo = propertyMap.get(Constants.Schedule.FeedData.VISITING_TEAM_LOGO);

            // set the visiting team logo
            String visitingTeamLogoUrl = visitingTeamLogo.getTeamLinkLogo();

            // load in the team logo with Picasso
            Picasso
                    .with(mContext)
                    .load(visitingTeamLogoUrl)
                    .resize(120, 60)
                    .into(schedulesViewHolder.visitingTeamLogo);

            // Also load in the Visiting team logo, into the Stats Visiting team name logo
            Picasso
                    .with(mContext)
                    .load(visitingTeamLogoUrl)
                    .resize(120, 60)
                    .into(schedulesViewHolder.statsVisitingTeamLogo);
        } else {
            // Same clearing as for the home logo, applied to both visiting logo views.
            Picasso.with(mContext).load((String) null).into(schedulesViewHolder.visitingTeamLogo);
            Picasso.with(mContext).load((String) null).into(schedulesViewHolder.statsVisitingTeamLogo);
        }
    }

    /**
     * The home score fills both the short row and the stats card's goal total, so the two views
     * always show the same value.
     */
    private void renderHomeScore(SchedulesViewHolder schedulesViewHolder, LinkedHashMap<String, String> rowData) {

        // look for home_goal_count
        if(rowData.containsKey(Constants.Schedule.FeedData.HOME_TEAM_SCORE)) {

            String homeTeamScore = rowData.get(Constants.Schedule.FeedData.HOME_TEAM_SCORE);

            // update home team score
            schedulesViewHolder.homeTeamScore.setText(homeTeamScore);

            // Stats Home Team Goals Total
            schedulesViewHolder.statsHomeTeamGoalsTotal.setText(homeTeamScore);
        } else {
            schedulesViewHolder.homeTeamScore.setText("");
            schedulesViewHolder.statsHomeTeamGoalsTotal.setText("");
        }
    }

    /**
     * Mirrors renderHomeScore for the visiting team, writing one value to both the row and the
     * stats total.
     */
    private void renderVisitingScore(SchedulesViewHolder schedulesViewHolder, LinkedHashMap<String, String> rowData) {

        // look for visiting_goal_count
        if(rowData.containsKey(Constants.Schedule.FeedData.VISITING_TEAM_SCORE)) {
            String visitingTeamScore = rowData.get(Constants.Schedule.FeedData.VISITING_TEAM_SCORE);

            // update visiting team score
            schedulesViewHolder.visitingTeamScore.setText(visitingTeamScore);

            // Stats Visiting Team Goals Total
            schedulesViewHolder.statsVisitingTeamGoalsTotal.setText(visitingTeamScore);
        } else {
            schedulesViewHolder.visitingTeamScore.setText("");
            schedulesViewHolder.statsVisitingTeamGoalsTotal.setText("");
        }
    }

    /**
     * The stats card's team name is read from the row data under the HOME_TEAM_LOGO key, the same
     * key whose property map entry supplies the logo image.
     */
    private void renderHomeTeamName(SchedulesViewHolder schedulesViewHolder, LinkedHashMap<String, String> rowData) {

        // look for home_team_logo
        if(rowData.containsKey(Constants.Schedule.FeedData.HOME_TEAM_LOGO)) {
            String homeTeamName = rowData.get(Constants.Schedule.FeedData.HOME_TEAM_LOGO);

            // update home team name
            schedulesViewHolder.statsHomeTeamName.setText(homeTeamName);
        } else {
            schedulesViewHolder.statsHomeTeamName.setText("");
        }
    }

    /**
     * Like renderHomeTeamName, the name is read from the row data under the VISITING_TEAM_LOGO
     * key.
     */
    private void renderVisitingTeamName(SchedulesViewHolder schedulesViewHolder, LinkedHashMap<String, String> rowData) {

        // look for visiting_team_logo
        if(rowData.containsKey(Constants.Schedule.FeedData.VISITING_TEAM_LOGO)) {
            String visitingTeamName = rowData.get(Constants.Schedule.FeedData.VISITING_TEAM_LOGO);

            // update visiting team name
            schedulesViewHolder.statsVisitingTeamName.setText(visitingTeamName);
         } else {
            schedulesViewHolder.statsVisitingTeamName.setText("");
         }
    }

    /**
     * A missing GAME_STATUS key blanks the status text.
     */
    private void renderGameStatus(SchedulesViewHolder schedulesViewHolder, LinkedHashMap<String, String> rowData) {

        // look for game_status
        if(rowData.containsKey(Constants.Schedule.FeedData.GAME_STATUS)) {

            String gameStatus = rowData.get(Constants.Schedule.FeedData.GAME_STATUS);

            // update game status
            schedulesViewHolder.gameStatus.setText(gameStatus);
        } else {
            schedulesViewHolder.gameStatus.setText("");
        }
    }

    /**
     * Counts headers as well as game rows.
     */
    @Override
    public int getItemCount() {
        return mScheduleGameAndHeadersList.size();
    }

    /**
     * Handles taps on game rows only, since only their views get this listener. The previously
     * expanded position is rebound first, so it collapses, then the tapped position is rebound and
     * expands. Tapping the already expanded row targets the same position twice and leaves it
     * expanded.
     */
    @Override
    public void onClick(View v) {

        // get the schedule view holder from the view's tag
        SchedulesViewHolder schedulesViewHolder = (SchedulesViewHolder) v.getTag();
        // Starts at -1 and is only set when a row is currently expanded.
        int oldExpandedPosition = -1;

        // is there an already expanded position?
        if (mExpandedPosition >= 0) {

            // keep track of the old expanded position so we can collapse it upon new tap
            oldExpandedPosition = mExpandedPosition;

            // collapse the old stats card
            notifyItemChanged(oldExpandedPosition);
        }

        // Reads the holder's current adapter position instead of the position it was bound at,
        // which matches the index configureSchedulesViewHolder compares.
        mExpandedPosition = schedulesViewHolder.getAdapterPosition();

        // expand the tapped item
        notifyItemChanged(mExpandedPosition);
    }

    /**
     * Caches the game row's views, looked up once when the holder is created and reused on every
     * rebind.
     */
    public static class SchedulesViewHolder extends RecyclerView.ViewHolder {

        ImageView homeTeamLogo;
        ImageView visitingTeamLogo;
        TextView homeTeamScore;
        TextView visitingTeamScore;
        TextView gameStatus;

        RelativeLayout shortStatsView;

        /**
         * Shown or hidden on each bind depending on whether this row's position equals
         * mExpandedPosition.
         */
        CardView statsCardView;

        ImageView statsHomeTeamLogo;
        TextView statsHomeTeamName;
        TextView statsHomeTeamGoalsPeriod1;
        TextView statsHomeTeamGoalsPeriod2;
        TextView statsHomeTeamGoalsPeriod3;
        TextView statsHomeTeamGoalsTotal;
        TextView statsHomeTeamPP;
        TextView statsHomeTeamS;


        ImageView statsVisitingTeamLogo;
        TextView statsVisitingTeamName;
        TextView statsVisitingTeamGoalsPeriod1;
        TextView statsVisitingTeamGoalsPeriod2;
        TextView statsVisitingTeamGoalsPeriod3;
        TextView statsVisitingTeamGoalsTotal;
        TextView statsVisitingTeamPP;
        TextView statsVisitingTeamS;

        TextView gameVenueName;
        TextView gameSummaryLink;

        /**
         * Each lookup expects the id in the schedule_row layout; a missing id leaves that field
         * null.
         */
        public SchedulesViewHolder(View itemView) {

            super(itemView);

            homeTeamLogo = (ImageView) itemView.findViewById(R.id.home_team_logo);
            visitingTeamLogo = (ImageView) itemView.findViewById(R.id.visiting_team_logo);
            homeTeamScore = (TextView) itemView.findViewById(R.id.home_team_score);
            visitingTeamScore = (TextView) itemView.findViewById(R.id.visiting_team_score);

            gameStatus = (TextView) itemView.findViewById(R.id.game_status);

            shortStatsView = (RelativeLayout) itemView.findViewById(R.id.short_stats_view);

            statsCardView = (CardView) itemView.findViewById(R.id.stats_card_view);

            statsHomeTeamLogo = (ImageView) itemView.findViewById(R.id.stats_home_team_logo);
            statsHomeTeamName = (TextView) itemView.findViewById(R.id.stats_home_team_name);

            statsHomeTeamGoalsPeriod1 = (TextView)itemView.findViewById(R.id.statsHomeTeamGoalsPeriod1);
            statsHomeTeamGoalsPeriod2 = (TextView)itemView.findViewById(R.id.statsHomeTeamGoalsPeriod2);
            statsHomeTeamGoalsPeriod3 = (TextView)itemView.findViewById(R.id.statsHomeTeamGoalsPeriod3);
            statsHomeTeamGoalsTotal = (TextView)itemView.findViewById(R.id.statsHomeTeamGoalsTotal);

            statsHomeTeamPP = (TextView)itemView.findViewById(R.id.statsHomeTeamPP);
            statsHomeTeamS = (TextView)itemView.findViewById(R.id.statsHomeTeamS);

            statsVisitingTeamLogo = (ImageView) itemView.findViewById(R.id.stats_visiting_team_logo);
            statsVisitingTeamName = (TextView) itemView.findViewById(R.id.stats_visiting_team_name);

            statsVisitingTeamGoalsPeriod1 = (TextView)itemView.findViewById(R.id.statsVisitingTeamGoalsPeriod1);
            statsVisitingTeamGoalsPeriod2 = (TextView)itemView.findViewById(R.id.statsVisitingTeamGoalsPeriod2);
            statsVisitingTeamGoalsPeriod3 = (TextView)itemView.findViewById(R.id.statsVisitingTeamGoalsPeriod3);
            statsVisitingTeamGoalsTotal = (TextView)itemView.findViewById(R.id.statsVisitingTeamGoalsTotal);

            statsVisitingTeamPP = (TextView)itemView.findViewById(R.id.statsVisitingTeamPP);
            statsVisitingTeamS = (TextView)itemView.findViewById(R.id.statsVisitingTeamS);

            gameVenueName = (TextView)itemView.findViewById(R.id.gameVenueName);
            gameSummaryLink = (TextView)itemView.findViewById(R.id.gameSummaryLink);
        }
    }

    /**
     * Caches the header row's date and game count views from the schedule_header layout.
     */
    public static class SchedulesHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView gameDate;
        TextView numberOfGames;

        public SchedulesHeaderViewHolder(View itemView) {
            super(itemView);

            gameDate = (TextView) itemView.findViewById(R.id.gameDate);
            numberOfGames = (TextView) itemView.findViewById(R.id.numberOfGames);

        }
    }
}
