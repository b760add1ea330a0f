/*
 * List row for one time zone that shows its label and countries, highlights the saved choice, and
 * on tap saves the zone, makes it the JVM default and restarts MainActivity as a fresh task.
 * updateData must run before a tap, since the click handler reads the stored TimeZone.
 */
package com.melnonex.livesportsat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnonex.livesportsat.R;
import com.melnonex.livesportsat.data.model.TimeZone;
import com.melnonex.livesportsat.ui.MainActivity;
import com.melnonex.livesportsat.util.TimeZoneUtil;

public class TimeZoneItemView extends RelativeLayout {

    private TextView mTitleTextView;

    private TextView mCountriesTextView;

    private TimeZone mTimeZone;

    public TimeZoneItemView(Context context) {
        super(context);
        init();
        initEvent();
    }

    public TimeZoneItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public TimeZoneItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    private void init() {
        View.inflate(getContext(), R.layout.gmt_item_view, this);
        mTitleTextView = (TextView) findViewById(R.id.gmt_text);
        mCountriesTextView = (TextView) findViewById(R.id.gmt_countries);
    }

    public void updateData(TimeZone timeZone) {
        mTimeZone = timeZone;
        mTitleTextView.setText(timeZone.timeZone);
        mCountriesTextView.setText(timeZone.countries);
        // With no saved setting the background is left as it is; otherwise the exact string match
        // gets green_light and every other row green.
        String defaultTimeZone = TimeZoneUtil.getTimeZoneDone(getContext());
        if (defaultTimeZone != null) {
            if (mTimeZone.timeZone.equals(defaultTimeZone)) {
                this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_light));
            } else {
                this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green));
            }
        }
    }

    private void initEvent() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TimeZoneUtil.saveTimeZoneSetting(getContext(), mTimeZone.timeZone);
                // getTimeZone returns GMT for an ID it cannot parse, so a label like "GMT+03:00"
                // becomes that offset while an unknown label falls back to GMT.
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(mTimeZone.timeZone));
                Intent intent = new Intent(getContext(), MainActivity.class);
                // CLEAR_TASK with NEW_TASK removes every activity in the current task before
                // MainActivity starts, so screens are rebuilt under the new default zone; the
                // casts need an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) getContext()).startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.left_to_right, R.anim.left_to_right_out);

            }
        });
    }
}
