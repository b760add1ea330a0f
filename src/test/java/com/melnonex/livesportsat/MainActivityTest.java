package com.melnonex.livesportsat;

import android.widget.TextView;

import com.melnonex.livesportsat.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void freshStartShowsTheFirstOnboardingPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idle();
        TextView text = (TextView) activity.findViewById(R.id.text);
        assertEquals(activity.getString(R.string.onboarding_first), text.getText().toString());
    }
}
