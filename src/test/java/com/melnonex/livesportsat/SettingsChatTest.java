/*
 * Robolectric tests that start MainActivity on a JSON tree handed to AppFixture.serve and move
 * between screens with AppFixture.openFromDrawer. The first test toggles two of the three settings
 * checkboxes, presses the two buttons and unwraps the intents they start. It then checks the
 * stored preferences and the restored checkbox. The second test serves two chat messages, one with
 * a colour and one without, and checks each list row's author, link span and icon tint.
 */
package com.melnonex.livesportsat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnonex.livesportsat.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melnonex.livesportsat.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsChatTest {

    @Test
    public void settingsAreSavedWhereTheAlarmReadsThemAndTheButtonsStartTheirIntents() throws Exception {
        AppFixture.serve("{}");
        MainActivity activity = AppFixture.start("GMT+00:00");
        AppFixture.openFromDrawer(activity, "Settings");
        // With an empty tree "{}" and nothing stored yet, all three boxes start checked.
        assertTrue(((CheckBox) activity.findViewById(R.id.match_reminder_case)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.top_match_checkbox)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.view)).isChecked());
        activity.findViewById(R.id.view).performClick();
        activity.findViewById(R.id.top_match_checkbox).performClick();

        activity.findViewById(R.id.rate_app_btn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        activity.findViewById(R.id.contact_btn).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        AppFixture.openFromDrawer(activity, "Football");
        // The preferences are read only after leaving Settings. Each default is the opposite of
        // the expected value, so a missing key fails the check: getBoolean("topMatch", true) gives
        // true unless false was stored.
        SharedPreferences preferences = activity.getSharedPreferences("prefrence", 0);
        assertTrue(preferences.getBoolean("reminder", false));
        assertFalse(preferences.getBoolean("topMatch", true));
        assertFalse(preferences.getBoolean("vibration", true));
        AppFixture.openFromDrawer(activity, "Settings");
        // Reopening Settings rebuilds the screen, and the unchecked box shows the stored value.
        assertFalse(((CheckBox) activity.findViewById(R.id.view)).isChecked());
    }

    @Test
    public void chatListsTheMessagesWithTheirColourOrTheDefault() throws Exception {
        AppFixture.serve("{\"chat\":{\"m1\":{\"author\":\"Sam\",\"message\":\"See http://h.example/guide\",\"color\":\"#1565C0\"},"
                + "\"m2\":{\"author\":\"Lea\",\"message\":\"Hi\"}}}");
        MainActivity activity = AppFixture.start("GMT+00:00");
        AppFixture.openFromDrawer(activity, "Chat");
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The row count of 2 matches m1 and m2 in the served tree.
        assertEquals(2, list.getAdapter().getCount());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Sam", text(first, R.id.author));
        CharSequence message = ((TextView) first.findViewById(R.id.message)).getText();
        // The plain URL inside the message text must come back as a URLSpan carrying that exact
        // address.
        assertEquals("http://h.example/guide", ((Spanned) message).getSpans(0, message.length(), URLSpan.class)[0].getURL());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#1565C0"), PorterDuff.Mode.SRC_IN),
                ((ImageView) first.findViewById(R.id.view4)).getColorFilter());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Lea", text(second, R.id.author));
        // m2 has no "color" key, so its icon is tinted with the fallback #1A1A1A in SRC_IN mode.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#1A1A1A"), PorterDuff.Mode.SRC_IN),
                ((ImageView) second.findViewById(R.id.view4)).getColorFilter());
    }
}
