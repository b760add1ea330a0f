/*
 * Shows a list of Game objects as rows, each a GameItemView built in code rather than inflated
 * from a layout. RecyclerView asks getItemCount for the size and makes holders in
 * onCreateViewHolder. Each bind in onBindViewHolder pushes the game at that position into the row,
 * then passes the position to setAnimation, which keeps the highest position bound so far.
 */
package com.melnonex.livesportsat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.melnonex.livesportsat.data.model.Game;
import com.melnonex.livesportsat.ui.GameItemView;

import java.util.List;

public class GameRecyclerAdapter extends RecyclerView.Adapter<GameRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, so binding and getItemCount read the caller's list directly.
     */
    private List<Game> mGameList;
    /**
     * Starts at 0; binding positions 0, 3, 1 in that order leaves it at 3.
     */
    private int lastPosition;

    public GameRecyclerAdapter(List<Game> data) {
        mGameList = data;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public GameRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GameItemView gameItemView = new GameItemView(parent.getContext());
        ViewHolder vh = new ViewHolder(gameItemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Game game = mGameList.get(position);
        GameItemView gameItemView = (GameItemView) holder.itemView;
        gameItemView.updateData(game);

        setAnimation(gameItemView, position);
    }

    @Override
    public int getItemCount() {
        return mGameList.size();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Tracks the furthest bound position; the fade-in is loaded but not started
        if (position > lastPosition) {
            AnimationUtils.loadAnimation(viewToAnimate.getContext(), android.R.anim.fade_in);
            lastPosition = position;
        }
    }

}
