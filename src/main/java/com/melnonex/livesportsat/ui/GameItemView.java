/*
 * Inflates the game row layout into itself and binds a Game through updateData. The satellite rows
 * are built lazily: the first tap after binding fills the container with one
 * ChannelFrequencyItemView per satellite, and later taps only toggle its visibility. The reminder
 * button opens ReminderDialogFragment for whichever game was bound last, so updateData must run
 * before the row or the button is tapped. enableOptionContainer shows or hides the button's
 * container independently of binding.
 */
package com.melnonex.livesportsat.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.config.Constants;
import com.melnonex.livesportsat.data.model.Game;
import com.melnonex.livesportsat.data.model.Satellite;
import com.melnonex.livesportsat.ui.fragment.ReminderDialogFragment;
import com.melnonex.livesportsat.ui.view.ChannelFrequencyItemView;
import com.squareup.picasso.Picasso;

/**
 * One game row; a tap shows or hides the satellites that carry the game, and the reminder button
 * of the option container opens the reminder dialog for it.
 */
public class GameItemView extends LinearLayout implements View.OnClickListener {

    private TextView mCompetitionTextView;
    private TextView mFirstTeamTextView;
    private TextView mSecondTeamTextView;
    private TextView mTimeTextView;
    private ImageView mFirstTeamFlag;
    private ImageView mSecondTeamFlag;
    private LinearLayout mSatelliteContainer;
    private View mOptionContainer;
    /**
     * Read at tap time rather than at binding, so a reused row acts for its latest game.
     */
    private Game mGame;

    public GameItemView(Context context) {
        super(context);
        initView();
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.game_item_view, this);
        // A row fills the list's width; RecyclerView would otherwise size it to its content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCompetitionTextView = (TextView) findViewById(R.id.competition);
        mFirstTeamTextView = (TextView) findViewById(R.id.first_team_name);
        mSecondTeamTextView = (TextView) findViewById(R.id.second_team_name);
        mTimeTextView = (TextView) findViewById(R.id.time);
        mFirstTeamFlag = (ImageView) findViewById(R.id.first_team_flag);
        mSecondTeamFlag = (ImageView) findViewById(R.id.second_team_flag);
        mSatelliteContainer = (LinearLayout) findViewById(R.id.satellite_container);
        mOptionContainer = findViewById(R.id.option_container);
        setOnClickListener(this);
        findViewById(R.id.reminder_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to FragmentActivity, so the row must be created from one for
                // the dialog to show.
                ReminderDialogFragment.newInstance(mGame)
                        .show(((FragmentActivity) getContext()).getSupportFragmentManager(), null);
            }
        });
    }

    /**
     * A bound row starts with its satellites hidden; the flags show the layout's placeholder until
     * their image loads.
     */
    public void updateData(Game game) {
        mGame = game;
        mCompetitionTextView.setText(game.getCompetitionName());
        mFirstTeamTextView.setText(game.getFirstTeamName());
        mSecondTeamTextView.setText(game.getSecondTeamName());
        mTimeTextView.setText(game.getTime());
        // The flag address is the base address, then the game's flag value, then ".png"; Picasso
        // loads it in the background and sets it on the image view.
        Picasso.with(getContext()).load(Constants.BASE_URL + game.getFirstTeamCountryFlag() + ".png").into(mFirstTeamFlag);
        Picasso.with(getContext()).load(Constants.BASE_URL + game.getSecondTeamCountryFlag() + ".png").into(mSecondTeamFlag);
        // Clearing matters when a row is reused for another game: onClick builds rows only into an
        // empty container, so old rows left here would show the previous game's satellites.
        mSatelliteContainer.removeAllViews();
        mSatelliteContainer.setVisibility(GONE);
    }

    public void enableOptionContainer(boolean enable) {
        mOptionContainer.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // A visible container is hidden but its rows are kept, so the next tap shows them again
        // without rebuilding.
        if (mSatelliteContainer.getVisibility() == VISIBLE) {
            mSatelliteContainer.setVisibility(GONE);
            return;
        }
        // Empty only on the first expand after each updateData, which is when the satellite list
        // is read.
        if (mSatelliteContainer.getChildCount() == 0) {
            for (Satellite satellite : mGame.getSatelliteList()) {
                ChannelFrequencyItemView channelFrequencyItemView = new ChannelFrequencyItemView(getContext());
                channelFrequencyItemView.initData(satellite);
                mSatelliteContainer.addView(channelFrequencyItemView);
            }
        }
        mSatelliteContainer.setVisibility(VISIBLE);
    }
}
