/*
 * Compound row that inflates itself, shows a satellite's channel name and stacks one
 * FrequencyItemView per frequency beneath it.
 */
package com.melnonex.livesportsat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.Frequence;
import com.melnonex.livesportsat.data.model.Satellite;

import java.util.List;

public class ChannelFrequencyItemView extends LinearLayout {

    private TextView mChannelName;
    private LinearLayout mFrequencyContainer;

    public ChannelFrequencyItemView(Context context) {
        super(context);
        initView();
    }

    public ChannelFrequencyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChannelFrequencyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to this LinearLayout, which
        // is why findViewById works right after.
        View.inflate(getContext(), R.layout.channel_frequency_item, this);
        mChannelName = (TextView) findViewById(R.id.channel_name);
        mFrequencyContainer = (LinearLayout) findViewById(R.id.channel_frequency_container);
    }

    public void initData(Satellite satellite) {
        mChannelName.setText(satellite.getChannelName());
        List<Frequence> frequenceList = satellite.getFrequenceList();
        // Rows are appended and the container is not cleared here, so each call adds the whole
        // frequency list again; an empty list leaves only the name. Each row fills the width and
        // wraps its height.
        for (Frequence frequence : frequenceList) {
            FrequencyItemView frequencyItemView = new FrequencyItemView(getContext());
            frequencyItemView.updateData(frequence);
            mFrequencyContainer.addView(frequencyItemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }
}
