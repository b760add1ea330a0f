/*
 * Checkbox list row showing a text value, an image loaded with Picasso for one position, and a
 * checkbox whose changes are reported to a CheckListener together with the row's current data
 * string. Callers bind it with updateData and register a listener; the set of checked strings they
 * pass decides the box state.
 */
package com.melnonex.livesportsat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnonex.livesportsat.R;
import com.squareup.picasso.Picasso;

import java.util.Set;

public class ChoiceItemView extends RelativeLayout {
    private TextView mTextView;
    private CheckBox mCheckbox;
    private ImageView mImageView;
    private String mData;

    public ChoiceItemView(Context context) {
        super(context);
        initView();
    }

    public ChoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChoiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.choice_item_view, this);
        mTextView = (TextView) findViewById(R.id.textview);
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mImageView = (ImageView) findViewById(R.id.imageView);

        // The listener reads mData at the moment of the change, so it reports whatever string the
        // last updateData stored.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkListener.onChecked(mData);
                } else {
                    checkListener.onUncheked(mData);
                }
            }
        });
    }

    /**
     * The flag image shows only when pos is 2; its URL is built from the data string.
     */
    public void updateData(String data, int pos, Set<String> checkedString) {
        // mData is stored before the checkbox is set below, so if that set changes the box state
        // the listener fires with this new value; CompoundButton calls it only on a real change.
        mData = data;
        mTextView.setText(data);
        if (pos == 2 && data != null) {
            Picasso.with(getContext()).load("http://flags.example/flags/" + data + ".png").into(mImageView);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
        // Membership uses the set's equals-based contains, e.g. a set holding "A" checks the row
        // bound to "A" and unchecks every other.
        if (checkedString.contains(data)) {
            mCheckbox.setChecked(true);
        } else {
            mCheckbox.setChecked(false);
        }
    }

    public void setChecked(boolean isChecked) {
        mCheckbox.setChecked(isChecked);
    }

    private CheckListener checkListener;

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public boolean isChecked() {
        return mCheckbox.isChecked();
    }

    public String getData() {
        return mData;
    }

    public interface CheckListener {
        void onChecked(String data);

        void onUncheked(String data);
    }

}
