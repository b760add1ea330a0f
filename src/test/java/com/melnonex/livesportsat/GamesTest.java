/*
 * Robolectric tests of the football games screen. They cover day tabs and pages built from the
 * served data, kick-off order, row content with its expandable channel list, and the live switch.
 * They also cover a screen closed before its data arrives, and the offline error with its retry
 * snackbar. Most tests pass JSON to AppFixture.serve, start MainActivity in a chosen zone with
 * AppFixture.start, then reach views through page and row. Several tests share TODAY, which
 * includes one half-written game that must never appear.
 */
package com.melnonex.livesportsat;

import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.melnonex.livesportsat.ui.GameItemView;
import com.melnonex.livesportsat.ui.MainActivity;
import com.melnonex.livesportsat.ui.fragment.GameTabFragment;
import com.melnonex.livesportsat.util.AppIntroUtil;
import com.melnonex.livesportsat.util.TimeZoneUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static com.melnonex.livesportsat.AppFixture.dayKey;
import static com.melnonex.livesportsat.AppFixture.game;
import static com.melnonex.livesportsat.AppFixture.iso;
import static com.melnonex.livesportsat.AppFixture.page;
import static com.melnonex.livesportsat.AppFixture.row;
import static com.melnonex.livesportsat.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    /**
     * France kicks off at 20:00+01:00, which is 19:00Z, and Morocco at 16:30Z, so in GMT+01:00
     * Morocco comes first at 17:30. Entry c has only team_names and is expected to be dropped,
     * leaving two rows.
     */
    private static final String TODAY = "\"" + dayKey(0) + "\":{"
            + "\"a\":" + game("France v Spain", "france", "2026-12-12T20:00:00+01:00", "Eutelsat 7A", "Free To Air") + ","
            + "\"b\":" + game("Morocco v Egypt", "morocco", "2026-12-12T16:30:00Z", "Nilesat 201", "Conax") + ","
            + "\"c\":{\"team_names\":\"Half v Written\"}}";

    @Test
    public void gamesShowByDayInKickOffOrder() throws Exception {
        // The past key at -364 days is expected to get no page, so the four tabs are today,
        // tomorrow, day 2 and day 364.
        AppFixture.serve("{\"football\":{" + TODAY + ",\"" + dayKey(1) + "\":{\"a\":" + game("Italy v Chile", "italy", "2026-12-13T21:00:00Z", "Hotbird", "Free")
                + "},\"" + dayKey(2) + "\":{\"a\":" + game("Peru v Mali", "peru", "2026-12-14T21:00:00Z", "Hotbird", "Free")
                + "},\"" + dayKey(-364) + "\":{\"a\":" + game("Past v Year", "peru", "2025-12-14T21:00:00Z", "Hotbird", "Free")
                + "},\"" + dayKey(364) + "\":{\"a\":" + game("Next v Year", "peru", "2027-12-12T21:00:00Z", "Hotbird", "Free") + "}}}");
        MainActivity activity = AppFixture.start("GMT+01:00");
        View gameTab = activity.findViewById(R.id.root);

        SmartTabLayout tabs = (SmartTabLayout) gameTab.findViewById(R.id.viewpagertab);
        // Days 0 and 1 get words. Later days get dd-MM-yyyy from the device calendar, so tab 3 is
        // 2 + 362 = 364 days ahead.
        assertEquals("Today", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("Tomorrow", ((TextView) tabs.getTabAt(1)).getText().toString());
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DAY_OF_YEAR, 2);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(inTwoDays.getTime()), ((TextView) tabs.getTabAt(2)).getText().toString());
        inTwoDays.add(Calendar.DAY_OF_YEAR, 362);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(inTwoDays.getTime()), ((TextView) tabs.getTabAt(3)).getText().toString());
        assertEquals(4, ((ViewPager) gameTab.findViewById(R.id.viewpager)).getAdapter().getCount());

        View today = page(gameTab, 0);
        assertEquals("Football", ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The header shows the served kick-off date, not the day key's date, and keeps a trailing
        // space.
        assertEquals("Saturday 12 Dec 2026 ", text(today, R.id.date));
        assertEquals("Morocco", text(row(today, 0), R.id.first_team_name));
        assertEquals("17:30", text(row(today, 0), R.id.time));
        assertEquals("France", text(row(today, 1), R.id.first_team_name));
        assertEquals(2, ((RecyclerView) today.findViewById(R.id.game_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aRowShowsItsGameAndATapShowsItsChannels() throws Exception {
        AppFixture.serve("{\"football\":{" + TODAY + "}}");
        // Row 1 is France because Morocco's earlier kick-off takes row 0.
        GameItemView row = row(page(AppFixture.start("GMT+01:00").findViewById(R.id.root), 0), 1);
        assertEquals("France", text(row, R.id.first_team_name));
        assertEquals("Spain", text(row, R.id.second_team_name));
        assertEquals("20:00", text(row, R.id.time));
        assertEquals("Cup", text(row, R.id.competition));
        assertNotNull(row.findViewById(R.id.first_team_flag).getBackground());

        // The channel container starts hidden, and each click on the row toggles it.
        View satellites = row.findViewById(R.id.satellite_container);
        assertEquals(View.GONE, satellites.getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, satellites.getVisibility());
        assertEquals("Sport 1", text(satellites, R.id.channel_name));
        TextView encryption = (TextView) satellites.findViewById(R.id.encryption);
        assertEquals("Free To Air", encryption.getText().toString());
        // Free To Air is shown in bold red.
        assertEquals(row.getResources().getColor(R.color.red), encryption.getCurrentTextColor());
        assertEquals(Typeface.BOLD, encryption.getTypeface().getStyle());
        row.performClick();
        assertEquals(View.GONE, satellites.getVisibility());
    }

    @Test
    public void theLiveSwitchKeepsOnlyGamesStartedWithinTwoHoursFive() throws Exception {
        long now = System.currentTimeMillis();
        // Kick-offs are 126 minutes ago, 60 minutes ago and in 60 minutes. With a 125-minute live
        // window, only the middle game counts as live.
        AppFixture.serve("{\"football\":{\"" + dayKey(0) + "\":{"
                + "\"a\":" + game("Ended v Game", "peru", iso(now - 126 * 60 * 1000), "Hotbird", "Free") + ","
                + "\"b\":" + game("Live v Game", "peru", iso(now - 60 * 60 * 1000), "Hotbird", "Free") + ","
                + "\"c\":" + game("Later v Game", "peru", iso(now + 60 * 60 * 1000), "Hotbird", "Free") + "}}}");
        View today = page(AppFixture.start("GMT+00:00").findViewById(R.id.root), 0);
        // Makes AsyncTask work run on the calling thread, so the switch's result is in place after
        // idling.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SwitchCompat live = (SwitchCompat) today.findViewById(R.id.pin);

        live.setChecked(true);
        AppFixture.idle();
        RecyclerView list = (RecyclerView) today.findViewById(R.id.game_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Live", text(row(today, 0), R.id.first_team_name));
        // Turning the switch off brings back all three games, including the ended one and the one
        // not yet started.
        live.setChecked(false);
        AppFixture.idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aGamesScreenClosedBeforeItsAnswerTakesNone() throws Exception {
        AppFixture.serve("{\"football\":{" + TODAY + "}}");
        // With the intro marked done and a zone saved, MainActivity opens straight on the games
        // screen.
        AppIntroUtil.saveAppIntroSetting(RuntimeEnvironment.getApplication(), true);
        TimeZoneUtil.saveTimeZoneSetting(RuntimeEnvironment.getApplication(), "GMT+01:00");
        // The activity is only created and started, then paused, stopped and destroyed before the
        // looper runs, so any queued database answer arrives after the screen is gone.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).create().start();
        GameTabFragment games = AppFixture.find(app.get(), GameTabFragment.class);
        app.pause().stop().destroy();
        // Nine seconds of looper time let pending callbacks and timers fire, and the closed
        // fragment must still hold no game list.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(games.getAllGameList());
    }

    @Test
    public void offlineShowsTheErrorAndRetryLoadsTheGames() throws Exception {
        // Pointing FirebaseDatabase.FILE_PROPERTY at a missing file makes the load fail.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "/nonexistent/database.json");
        MainActivity activity = AppFixture.start("GMT+01:00");
        View errorContainer = activity.findViewById(R.id.error_network_container);
        // The error stays hidden at first and appears only after nine seconds of looper time,
        // along with a Retry snackbar.
        assertEquals(View.GONE, errorContainer.getVisibility());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.VISIBLE, errorContainer.getVisibility());
        assertEquals(activity.getString(R.string.internet_network_error), text(errorContainer, R.id.error_title));
        View retry = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("Retry", ((TextView) retry).getText().toString());
        // Leaving for Settings must hide the snackbar. Returning to Football and waiting again
        // builds a new error view and snackbar, so both are looked up again.
        AppFixture.openFromDrawer(activity, "Settings");
        assertFalse(retry.isShown());
        AppFixture.openFromDrawer(activity, "Football");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        errorContainer = activity.findViewById(R.id.error_network_container);
        retry = activity.findViewById(android.support.design.R.id.snackbar_action);

        // Serving data before tapping Retry lets the reload succeed, which hides the error and
        // shows Morocco first.
        AppFixture.serve("{\"football\":{" + TODAY + "}}");
        retry.performClick();
        AppFixture.idle();
        assertEquals(View.GONE, errorContainer.getVisibility());
        assertEquals("Morocco", text(row(page(activity.findViewById(R.id.root), 0), 0), R.id.first_team_name));
    }
}
