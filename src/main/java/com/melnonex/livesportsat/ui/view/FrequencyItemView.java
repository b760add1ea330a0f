/*
 * Single frequency row that shows five fields of a Frequence in separate text views and styles all
 * of them as a group according to the encryption text. updateData may be called again on the same
 * view; each call sets text, color and weight on all five, so nothing from an earlier bind carries
 * over.
 */
package com.melnonex.livesportsat.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.Frequence;

public class FrequencyItemView extends LinearLayout {

    private TextView mPositionTextView;

    private TextView mFrequencyTextView;

    private TextView mSymbolTextView;

    private TextView mEncryptionTextView;

    private TextView mSatelliteTextView;

    public FrequencyItemView(Context context) {
        super(context);
        initView();
    }

    public FrequencyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FrequencyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.frequency_item, this);
        mPositionTextView = (TextView) findViewById(R.id.position);
        mFrequencyTextView = (TextView) findViewById(R.id.frequency);
        mSymbolTextView = (TextView) findViewById(R.id.symbol);
        mEncryptionTextView = (TextView) findViewById(R.id.encryption);
        mSatelliteTextView = (TextView) findViewById(R.id.sattelite);
    }

    /**
     * Text goes in first; the styling below depends only on the encryption value, not on the other
     * four fields.
     */
    public void updateData(Frequence frequence) {
        mPositionTextView.setText(frequence.getPos());
        mFrequencyTextView.setText(frequence.getFreq());
        mSymbolTextView.setText(frequence.getSymbol());
        mEncryptionTextView.setText(frequence.getEncryption());
        mSatelliteTextView.setText(frequence.getSatellite());
        // Case-sensitive substring test: an encryption of "Free to air" turns the row red and
        // bold, while "free" or "FTA" leaves it black.
        if (frequence.getEncryption().contains("Free")) {
            mEncryptionTextView.setTextColor(getResources().getColor(R.color.red));
            mSatelliteTextView.setTextColor(getResources().getColor(R.color.red));
            mSymbolTextView.setTextColor(getResources().getColor(R.color.red));
            mFrequencyTextView.setTextColor(getResources().getColor(R.color.red));
            mPositionTextView.setTextColor(getResources().getColor(R.color.red));
            // Passing null with BOLD selects the default typeface in its bold style, since no base
            // family is given.
            mEncryptionTextView.setTypeface(null, Typeface.BOLD);
            mSatelliteTextView.setTypeface(null, Typeface.BOLD);
            mSymbolTextView.setTypeface(null, Typeface.BOLD);
            mFrequencyTextView.setTypeface(null, Typeface.BOLD);
            mPositionTextView.setTypeface(null, Typeface.BOLD);
        } else {
            // Any other encryption value resets every field to black and normal weight, undoing
            // the red bold left by a previous bind.
            mEncryptionTextView.setTextColor(getResources().getColor(R.color.global_black));
            mSatelliteTextView.setTextColor(getResources().getColor(R.color.global_black));
            mSymbolTextView.setTextColor(getResources().getColor(R.color.global_black));
            mFrequencyTextView.setTextColor(getResources().getColor(R.color.global_black));
            mPositionTextView.setTextColor(getResources().getColor(R.color.global_black));
            mEncryptionTextView.setTypeface(null, Typeface.NORMAL);
            mSatelliteTextView.setTypeface(null, Typeface.NORMAL);
            mSymbolTextView.setTypeface(null, Typeface.NORMAL);
            mFrequencyTextView.setTypeface(null, Typeface.NORMAL);
            mPositionTextView.setTypeface(null, Typeface.NORMAL);
        }
    }
}
