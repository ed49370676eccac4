/*
 * Adapter that lists Player search results (name, team, position) and keeps one selected row,
 * whose text is drawn dark green while every other row uses the primary text color. Each row view
 * carries its holder as a tag and reports clicks to the adapter. onClick recolors the old and new
 * holders, stores the clicked row's adapter position and passes it to the listener.
 * onBindViewHolder reapplies the coloring from that stored position, so rebinding a recycled view
 * shows the right state. setPlayerList swaps the backing list and clears the stored position.
 */
package com.zaltavo.lsmobileappbase.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.Player;

import java.util.ArrayList;

public class PlayerSearchResultsRecyclerViewAdapter extends RecyclerView.Adapter<PlayerSearchResultsRecyclerViewAdapter.PlayerSearchResultsViewHolder> implements View.OnClickListener {

    /**
     * Backs both getItemCount and binding, so it must hold at least as many items as any position
     * bound.
     */
    private ArrayList<Player> mPlayerList;
    /**
     * Stays null until the first click. After that it holds the holder last marked selected, which
     * onClick unmarks on the next click.
     */
    private PlayerSearchResultsViewHolder currentSelectedPlayerHolder;
    private PlayerSearchResultsViewHolder newlySelectedPlayerHolder;
    /**
     * Adapter position of the selected row, or NO_POSITION when nothing is selected.
     * onBindViewHolder compares each bound position against it.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;
    private PlayerSearchAdapterListener mListener;
    private Context mContext;

    public interface PlayerSearchAdapterListener{
        /**
         * Receives the adapter position of the clicked row, read after the selection colors are
         * applied.
         */
        void onPlayerSelected(int position);
    }


    /**
     * Looks up the five TextViews once per inflated row, so binding and recoloring need no further
     * view lookups.
     */
    public static class PlayerSearchResultsViewHolder extends RecyclerView.ViewHolder{

        TextView playerName;
        TextView playerPosition;
        TextView playerPositionPrefix;
        TextView playerPositionSuffix;
        TextView playerTeam;

        public PlayerSearchResultsViewHolder(View itemView) {
            super(itemView);
            playerName = (TextView) itemView.findViewById(R.id.playerName);
            playerPosition = (TextView) itemView.findViewById(R.id.playerPosition);
            playerPositionPrefix = (TextView) itemView.findViewById(R.id.playerPositionPrefix);
            playerPositionSuffix = (TextView) itemView.findViewById(R.id.playerPositionSuffix);
            playerTeam = (TextView) itemView.findViewById(R.id.playerTeam);
        }
    }


    public PlayerSearchResultsRecyclerViewAdapter(ArrayList<Player> playersList, Context context, PlayerSearchAdapterListener listener)
    {
        mPlayerList = playersList;
        mContext = context;
        mListener = listener;
    }

    /**
     * Only the position marker is cleared. The holder fields keep their references, so the next
     * click takes the else branch in onClick.
     */
    public void setPlayerList(ArrayList<Player> playerList)
    {
        mPlayerList = playerList;

        // Reset selected position marker
        mSelectedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public PlayerSearchResultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_search_row, parent, false);


        PlayerSearchResultsViewHolder playerSearchResultsViewHolder = new PlayerSearchResultsViewHolder(view);
        // The tag lets onClick recover the holder from the clicked view alone, and the adapter
        // itself acts as the click listener for every row.
        playerSearchResultsViewHolder.itemView.setTag(playerSearchResultsViewHolder);
        playerSearchResultsViewHolder.itemView.setOnClickListener(this);

        return playerSearchResultsViewHolder;
    }

    @Override
    public void onBindViewHolder(PlayerSearchResultsViewHolder holder, int position) {
        holder.playerName.setText(mPlayerList.get(position).getName());
        holder.playerTeam.setText(mPlayerList.get(position).getCurrentTeam());
        holder.playerPosition.setText(mPlayerList.get(position).getPosition());

        //update selection state
        if (position == mSelectedPosition)
            setPlayerSelection(holder, true);
        else
            setPlayerSelection(holder, false);

    }

    @Override
    public int getItemCount() {
        return mPlayerList.size();
    }


    @Override
    public void onClick(View v) {

        if (currentSelectedPlayerHolder == null){
            currentSelectedPlayerHolder = (PlayerSearchResultsViewHolder) v.getTag(); // no previous selection
            newlySelectedPlayerHolder = currentSelectedPlayerHolder;
            setPlayerSelection(currentSelectedPlayerHolder, true);
        }
        else
        {
            // de-select previously selected player
            newlySelectedPlayerHolder = (PlayerSearchResultsViewHolder) v.getTag(); //get newly selected player
            // The old holder may by now be bound to a different row, so the row first chosen is
            // also redrawn by its position, unselected once mSelectedPosition moves on below.
            setPlayerSelection(currentSelectedPlayerHolder, false);
            if (mSelectedPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(mSelectedPosition);
            }
            // update state for new selection
            setPlayerSelection(newlySelectedPlayerHolder, true);
            currentSelectedPlayerHolder = newlySelectedPlayerHolder; // set current player to support next selection
        }

        // The position comes from the row the clicked holder is bound to at click time, not the
        // row it was created for.
        mSelectedPosition = newlySelectedPlayerHolder.getAdapterPosition();
        mListener.onPlayerSelected(mSelectedPosition);
    }


    /**
     * Resolves each color through the context's resources on every call. This sets only text
     * colors, so the same holder can be flipped back and forth freely.
     */
    private void setPlayerSelection(PlayerSearchResultsViewHolder holder, boolean selected){
        holder.playerName.setTextColor(mContext.getResources().getColor(selected ? R.color.dark_green : R.color.primary_text));
        holder.playerTeam.setTextColor(mContext.getResources().getColor(selected ? R.color.dark_green : R.color.primary_text));
        holder.playerPosition.setTextColor(mContext.getResources().getColor(selected ? R.color.dark_green : R.color.primary_text));
        holder.playerPositionPrefix.setTextColor(mContext.getResources().getColor(selected ? R.color.dark_green : R.color.primary_text));
        // The condition is written the other way round, but it picks the same color as the four
        // lines above for each value of selected.
        holder.playerPositionSuffix.setTextColor(mContext.getResources().getColor(!selected ? R.color.primary_text : R.color.dark_green));
    }
}
