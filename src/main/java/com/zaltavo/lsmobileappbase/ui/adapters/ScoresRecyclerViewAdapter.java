/*
 * Binds each Game in a list to a score_row card in a RecyclerView. onBindViewHolder fills in team
 * names and logos, then branches on whether the game has started. A started game shows the
 * scoreboard with team totals, one column per period and the venue below it. A game not yet
 * started hides the scoreboard and shows a buy-tickets button with the venue instead. Because rows
 * are recycled, each bind of a non-null game sets both panels' visibility, the card click handler,
 * the period columns and the status style afresh. Ticket clicks go to
 * ScoresRecyclerAdapterListener, and card clicks on started games open WebViewActivity with the
 * game summary URL.
 */
package com.zaltavo.lsmobileappbase.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.model.svf.scores.Game;
import com.zaltavo.lsmobileappbase.model.svf.scores.GamePeriod;
import com.zaltavo.lsmobileappbase.model.svf.scores.GameTeam;
import com.zaltavo.lsmobileappbase.model.svf.scores.TeamGameStats;
import com.zaltavo.lsmobileappbase.model.svf.scores.TeamInfo;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ScoresRecyclerViewAdapter extends RecyclerView.Adapter<ScoresRecyclerViewAdapter.ScoresViewHolder> implements View.OnClickListener {

    /**
     * Used to get the layout inflater, load logos with Picasso, start the summary activity and
     * read resources and screen density.
     */
    private Context mContext;
    /**
     * Receives the ticket URL when an enabled buy-tickets button is clicked; it is called without
     * a null check.
     */
    ScoresRecyclerAdapterListener mListener = null;

    /**
     * The backing list, indexed directly by adapter position in onBindViewHolder and sized by
     * getItemCount.
     */
    private ArrayList<Game> mGames;

    public ScoresRecyclerViewAdapter(
            ArrayList<Game> games,
            Context context,
            ScoresRecyclerAdapterListener listener
    ) {
        mGames = games;
        mContext = context;
        mListener = listener;
    }

    /**
     * Only swaps the list reference; nothing here tells RecyclerView the data changed, so the
     * caller must trigger a refresh for the new games to appear.
     */
    public void setGames(ArrayList<Game> games) {
        mGames = games;
    }

    @Override
    public ScoresViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row takes the parent's layout
        // params while RecyclerView still controls when it is added.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_row, parent, false);
        ScoresViewHolder scoresViewHolder = new ScoresViewHolder(view);
        return scoresViewHolder;
    }

    @Override
    public void onBindViewHolder(final ScoresViewHolder holder, int position) {
        // A null entry skips the whole bind, so the row keeps whatever the holder last displayed.
        final Game game = mGames.get(position);
        if (game != null) {
            // Read once and reused below so that the team stats, the scoreboard and the tickets
            // panel all follow the same branch.
            final boolean gameStarted = game.hasStarted();

            final GameTeam homeTeam = game.getHomeTeam();
            if (homeTeam != null) {
                renderHomeTeamDetails(holder, homeTeam);
                // For a game not yet started, the stat fields are left as they are; hideStatsTable
                // later makes them invisible instead.
                if (gameStarted) {

                    final TeamGameStats homeTeamStats = homeTeam.getStats();
                    if (homeTeamStats != null) {

                        renderHomeTeamStats(holder, homeTeamStats);
                    } else {
                        // A recycled row must not show the previous game's numbers.
                        holder.statsHomeTeamGoalsTotal.setText("");
                        holder.statsHomeTeamPowerPlay.setText("");
                        holder.statsHomeTeamShots.setText("");
                    }
                }
            }

            final GameTeam visitingTeam = game.getVisitingTeam();
            if (visitingTeam != null) {
                renderVisitingTeamDetails(holder, visitingTeam);
                if (gameStarted) {
                    final TeamGameStats visitingTeamStats = visitingTeam.getStats();
                    if (visitingTeamStats != null) {
                        renderVisitingTeamStats(holder, visitingTeamStats);
                    } else {
                        // Cleared for the same recycling reason as the home team's fields above.
                        holder.statsVisitingTeamGoalsTotal.setText("");
                        holder.statsVisitingTeamPowerPlay.setText("");
                        holder.statsVisitingTeamShots.setText("");
                    }
                }
            }

            if (gameStarted) {

                // Shown before the period columns are rebuilt, which undoes a hideStatsTable from
                // an earlier bind of this holder.
                showStatsTable(holder);

                final ArrayList<GamePeriod> periods = game.getPeriods();
                renderGamePeriodStats(holder, periods);

                renderGameVenue(holder, game.getVenue());

                // Hides the tickets panel, which a previous unstarted game may have left visible
                // on this recycled row.
                hideTicketingLinkAndVenue(holder);
            }
            else {
                hideStatsTable(holder);
                hideBottomVenueView(holder);
                // Also sets the ticket venue text, so the venue appears in the tickets panel
                // instead of below the scoreboard.
                renderTicketingLinkAndVenue(holder, game);
            }
            // linked to the stats view container for the textview
            handleGameSummaryLink(holder, game.getGameSummaryUrl(), game.hasStarted());

            renderGameStatus(holder, game);

            setFavoriteIndicatorVisibility(holder, game);


        }
    }

    private void setFavoriteIndicatorVisibility(ScoresViewHolder holder, Game game) {
        if (game.hasFavoritedHomeTeam() || game.hasFavoritedVisitingTeam()) {
            holder.favoriteIndicator.setVisibility(View.VISIBLE);
        }
        else {
            holder.favoriteIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a new listener on every bind, so a recycled card never keeps the URL of the game it
     * showed before. The started flag is captured here: clicks on a game not yet started do
     * nothing.
     */
    private void handleGameSummaryLink(ScoresViewHolder holder, final String gameSummaryUrl, final boolean hasStarted) {

        holder.statsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasStarted) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    Bundle args = new Bundle();
                    args.putString(Constants.WebView.URL, gameSummaryUrl);
                    args.putString(Constants.TITLE, mContext.getString(R.string.gameSummary));
                    intent.putExtras(args);
                    mContext.startActivity(intent);

                }
            }
        });

    }

    /**
     * GONE rather than INVISIBLE, so the venue line takes up no space while the tickets panel is
     * shown.
     */
    private void hideBottomVenueView(ScoresViewHolder holder) {
        holder.gameVenueName.setVisibility(View.GONE);
    }

    private void renderTicketingLinkAndVenue(ScoresViewHolder holder, Game game) {

        final String ticketsUrl = game.getTicketsUrl();

        // The button stays visible even without a URL, but it is disabled.
        holder.buyTicketsButton.setVisibility(View.VISIBLE);

        if (ticketsUrl == null || ticketsUrl.isEmpty()) {
            // A listener from a previous game may remain attached, but a disabled button delivers
            // no clicks, so it cannot fire.
            holder.buyTicketsButton.setEnabled(false);
        }
        else {
            holder.buyTicketsButton.setEnabled(true);
            holder.buyTicketsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onBuyTicketButtonLinkClicked(ticketsUrl);
                }
            });

        }

        holder.ticketsVenueName.setText(game.getVenue());
        holder.ticketsVenueName.setVisibility(View.VISIBLE);
    }

    private void hideTicketingLinkAndVenue(ScoresViewHolder holder) {
        holder.buyTicketsButton.setVisibility(View.GONE);
        holder.ticketsVenueName.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the scoreboard's space in the layout, so the card keeps its height whether
     * or not the game has started.
     */
    private void hideStatsTable(ScoresViewHolder holder) {
        holder.scoreboardHeader.setVisibility(View.INVISIBLE);
        holder.homeTeamStats.setVisibility(View.INVISIBLE);
        holder.visitingTeamStats.setVisibility(View.INVISIBLE);
        holder.scoreboardSeparator.setVisibility(View.INVISIBLE);
    }

    private void showStatsTable(ScoresViewHolder holder) {
        holder.scoreboardHeader.setVisibility(View.VISIBLE);
        holder.homeTeamStats.setVisibility(View.VISIBLE);
        holder.visitingTeamStats.setVisibility(View.VISIBLE);
        holder.scoreboardSeparator.setVisibility(View.VISIBLE);
    }

    private void renderGameVenue(ScoresViewHolder holder, String venue) {
        holder.gameVenueName.setText(venue);
        holder.gameVenueName.setVisibility(View.VISIBLE);
    }

    private void renderGamePeriodStats(ScoresViewHolder holder, ArrayList<GamePeriod> periods) {

        // All three containers must be emptied first; otherwise a recycled row would add this
        // game's period columns after the previous game's columns.
        holder.periodHeadersContainer.removeAllViews();
        holder.homePeriodStatsContainer.removeAllViews();
        holder.visitingPeriodStatsContainer.removeAllViews();

        // Each period adds exactly one view to each of the three containers in the same order, so
        // the header, visiting and home columns stay aligned. A null period is skipped in all
        // three.
        for (GamePeriod period : periods) {
            if (period != null) {
                renderGamePeriod(holder, period);
            }
        }
    }

    private void renderGamePeriod(ScoresViewHolder holder, GamePeriod period) {

        final LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root discards the layout params in the XML, so each column gets
        // explicit params below.
        final TextView headerText = (TextView)layoutInflater.inflate(R.layout.period_header_view, null);
        headerText.setText(period.getInfo().getShortName());
        // Headers are 28 by 30 dp and score cells 28 by 40 dp, converted to pixels. At density
        // 2.0, 28 dp becomes 56 px and 30 dp becomes 60 px.
        headerText.setLayoutParams(new LinearLayout.LayoutParams(getPixelsFromDp(28), getPixelsFromDp(30)));
        holder.periodHeadersContainer.addView(headerText);

        final TextView visitingTeamGoals = (TextView)layoutInflater.inflate(R.layout.period_score_view, null);
        // The visiting row is filled before the home row, but each goes into its own container, so
        // the order of these two blocks does not affect the layout.
        visitingTeamGoals.setText(period.getStats().getVisitingGoals());
        visitingTeamGoals.setLayoutParams(new LinearLayout.LayoutParams(getPixelsFromDp(28), getPixelsFromDp(40)));
        holder.visitingPeriodStatsContainer.addView(visitingTeamGoals);

        final TextView homeTeamGoals = (TextView)layoutInflater.inflate(R.layout.period_score_view, null);
        homeTeamGoals.setText(period.getStats().getHomeGoals());
        homeTeamGoals.setLayoutParams(new LinearLayout.LayoutParams(getPixelsFromDp(28), getPixelsFromDp(40)));
        holder.homePeriodStatsContainer.addView(homeTeamGoals);
    }

    private void renderHomeTeamDetails(ScoresViewHolder holder, GameTeam homeTeam) {

        final TeamInfo homeTeamInfo = homeTeam.getTeamInfo();

        // Without team info, the name and logo keep the values from the holder's previous bind.
        if (homeTeamInfo != null) {
            holder.homeTeamName.setText(homeTeamInfo.getNickname());
            // Picasso loads the logo asynchronously and resizes it to 120 by 60 pixels before
            // placing it in the ImageView.
            Picasso.with(mContext).load(homeTeamInfo.getLogo()).resize(120, 60).into(holder.homeTeamLogo);
        }
    }

    private void renderHomeTeamStats(ScoresViewHolder holder, TeamGameStats homeTeamStats) {
        holder.statsHomeTeamGoalsTotal.setText(homeTeamStats.getGoals());
        // Shows power-play goals over opportunities; for example, 1 goal from 4 chances shows as
        // "1/4".
        holder.statsHomeTeamPowerPlay.setText(homeTeamStats.getPowerPlayGoals() + "/" + homeTeamStats.getPowerPlayOpportunities());
        holder.statsHomeTeamShots.setText(homeTeamStats.getShots());
    }

    private void renderVisitingTeamDetails(ScoresViewHolder holder, GameTeam visitingTeam) {

        final TeamInfo visitingTeamTeamInfo = visitingTeam.getTeamInfo();

        if (visitingTeamTeamInfo != null) {
            holder.visitingTeamName.setText(visitingTeamTeamInfo.getNickname());
            Picasso.with(mContext).load(visitingTeamTeamInfo.getLogo()).resize(120, 60).into(holder.visitingTeamLogo);
        }
    }

    private void renderVisitingTeamStats(ScoresViewHolder holder, TeamGameStats visitingTeamStats) {
        holder.statsVisitingTeamGoalsTotal.setText(visitingTeamStats.getGoals());
        // Formatted as goals over opportunities, the same way as the home team's value.
        holder.statsVisitingTeamPowerPlay.setText(visitingTeamStats.getPowerPlayGoals() + "/" + visitingTeamStats.getPowerPlayOpportunities());
        holder.statsVisitingTeamShots.setText(visitingTeamStats.getShots());
    }

    /**
     * Sets the venue text only when the map contains the venue key; visibility is not changed.
     */
    private void renderVenueName(ScoresViewHolder holder, LinkedHashMap<String, String> rowData) {

        if (rowData.containsKey(Constants.Schedule.FeedData.VENUE_NAME)) {
            final String venueName = rowData.get(Constants.Schedule.FeedData.VENUE_NAME);
            holder.gameVenueName.setText(venueName);
        }
    }

    private void renderGameStatus(ScoresViewHolder holder, Game game) {
        // The status text is set before styling; both branches below then set background, text
        // colour and typeface, so a recycled row never keeps the other style.
        holder.gameStatus.setText(game.getStatus());

        // There are 2 different styles in the designs - one for a live game and one for most other statuses.
        // isInProgress() determines if the path for the live game style will be run
        if (game.isInProgress()) {
            // Context.getDrawable(int) exists from API 21; older devices go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.gameStatus.setBackground(mContext.getDrawable(R.drawable.rounded_rectangle_light_grey));
            }
            else {
                holder.gameStatus.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_rectangle_light_grey));
            }
            // Context.getColor(int) exists from API 23; older devices use Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.gameStatus.setTextColor(mContext.getColor(R.color.red));
            }
            else {
                holder.gameStatus.setTextColor(mContext.getResources().getColor(R.color.red));

            }

            // A null typeface with NORMAL turns off any bold left by the other branch on a
            // recycled row.
            holder.gameStatus.setTypeface(null, Typeface.NORMAL);
        }
        else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.gameStatus.setBackgroundColor(mContext.getColor(android.R.color.transparent));
            }
            else {
                holder.gameStatus.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.gameStatus.setTextColor(mContext.getColor(R.color.black));
            }
            else {
                holder.gameStatus.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            // Statuses that are not live are shown in bold on a transparent background.
            holder.gameStatus.setTypeface(null, Typeface.BOLD);
        }

    }

    @Override
    public int getItemCount() {
        // Throws if the list is null; an empty list yields zero rows.
        return mGames.size();
    }

    @Override
    public void onClick(View view) {
        // Reads the holder from the clicked view's tag; the cast fails if the tag holds any other
        // type.
        ScoresViewHolder vHolder = (ScoresViewHolder) view.getTag();
    }

    /**
     * Looks up every subview once, when a row is inflated, so binds can use the fields directly
     * instead of calling findViewById again.
     */
    public static class ScoresViewHolder extends RecyclerView.ViewHolder {

        CardView statsCardView;
        RelativeLayout detailedStatsView;
        ImageView homeTeamLogo;
        ImageView visitingTeamLogo;
        ImageView favoriteIndicator;
        TextView gameStatus;
        LinearLayout homeTeamStats;
        LinearLayout visitingTeamStats;
        LinearLayout scoreboardHeader;
        LinearLayout periodHeadersContainer;
        LinearLayout visitingPeriodStatsContainer;
        LinearLayout homePeriodStatsContainer;
        View scoreboardSeparator;
        TextView homeTeamName;
        TextView statsHomeTeamGoalsTotal;
        TextView statsHomeTeamPowerPlay;
        TextView statsHomeTeamShots;
        TextView visitingTeamName;
        TextView statsVisitingTeamGoalsTotal;
        TextView statsVisitingTeamPowerPlay;
        TextView statsVisitingTeamShots;
        TextView gameVenueName;


        /**
         * The button and venue label make up the tickets panel, which is shown only for games that
         * have not started.
         */
        Button buyTicketsButton;
        TextView ticketsVenueName;

        public ScoresViewHolder(View itemView) {
            super(itemView);

            this.statsCardView = (CardView) itemView.findViewById(R.id.stats_card_view);
            this.detailedStatsView = (RelativeLayout) itemView.findViewById(R.id.detailed_stats_view);
            this.homeTeamLogo = (ImageView) itemView.findViewById(R.id.homeTeamLogo);
            this.visitingTeamLogo = (ImageView) itemView.findViewById(R.id.visitingTeamLogo);
            this.favoriteIndicator = (ImageView) itemView.findViewById(R.id.favoriteIndicator);
            this.gameStatus = (TextView) itemView.findViewById(R.id.gameStatus);
            this.homeTeamStats = (LinearLayout) itemView.findViewById(R.id.homeTeamStats);
            this.visitingTeamStats = (LinearLayout) itemView.findViewById(R.id.visitingTeamStats);
            this.scoreboardHeader = (LinearLayout) itemView.findViewById(R.id.scoreboardHeader);
            this.periodHeadersContainer = (LinearLayout) itemView.findViewById(R.id.periodHeadersContainer);
            this.visitingPeriodStatsContainer = (LinearLayout) itemView.findViewById(R.id.visitingPeriodStatsContainer);
            this.homePeriodStatsContainer = (LinearLayout) itemView.findViewById(R.id.homePeriodStatsContainer);
            // The separator is kept as a plain View because only its visibility is changed.
            this.scoreboardSeparator = itemView.findViewById(R.id.scoreboardSeparator);
            this.homeTeamName = (TextView) itemView.findViewById(R.id.homeTeamName);
            this.statsHomeTeamGoalsTotal = (TextView) itemView.findViewById(R.id.statsHomeTeamGoalsTotal);
            this.statsHomeTeamPowerPlay =  (TextView) itemView.findViewById(R.id.statsHomeTeamPowerPlay);
            this.statsHomeTeamShots = (TextView) itemView.findViewById(R.id.statsHomeTeamShots);

            this.visitingTeamName = (TextView) itemView.findViewById(R.id.visitingTeamName);
            this.statsVisitingTeamGoalsTotal = (TextView) itemView.findViewById(R.id.statsVisitingTeamGoalsTotal);
            this.statsVisitingTeamPowerPlay = (TextView) itemView.findViewById(R.id.statsVisitingTeamPowerPlay);
            this.statsVisitingTeamShots = (TextView) itemView.findViewById(R.id.statsVisitingTeamShots);
            this.gameVenueName = (TextView) itemView.findViewById(R.id.gameVenueName);

            this.buyTicketsButton = (Button) itemView.findViewById(R.id.buyTicketsButton);
            this.ticketsVenueName = (TextView) itemView.findViewById(R.id.ticketsVenueName);
        }

    }
    /**
     * Multiplies dp by the screen density and adds 0.5 before the int cast truncates, which rounds
     * to the nearest pixel. At density 2.625, 28 dp gives 73.5 + 0.5 = 74 px.
     */
    private int getPixelsFromDp(int dps) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        int pixels = (int) ((dps * scale) + 0.5f);
        return pixels;
    }

    // Notifies the listener when the buy tickets button of a row is clicked
    public interface ScoresRecyclerAdapterListener {
        /**
         * The URL is the game's tickets URL and is never null or empty, because the button is
         * enabled only when one exists.
         */
        void onBuyTicketButtonLinkClicked(String ticketUrl);
    }

}
