/*
 * Robolectric tests of MainActivity's first-run flow and of picking a zone from the drawer. The
 * first test walks the intro, then the zone list started by the intro, then the games screen
 * started after a zone tap. It checks that the tap saves the zone, sets the JVM default zone and
 * shifts displayed times. The second test opens the zone list from the drawer, checks the saved
 * zone's highlight, and checks that picking another zone saves it and restarts MainActivity with a
 * cleared task. A zone tap changes TimeZone's default, so an @After method puts the original back.
 */
package com.melnonex.livesportsat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnonex.livesportsat.ui.MainActivity;
import com.melnonex.livesportsat.ui.adapter.BasePagerAdapter;
import com.melnonex.livesportsat.ui.fragment.GameTabFragment;
import com.melnonex.livesportsat.ui.fragment.TimeZoneFragment;
import com.melnonex.livesportsat.util.AppIntroUtil;
import com.melnonex.livesportsat.util.TimeZoneUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static com.melnonex.livesportsat.AppFixture.dayKey;
import static com.melnonex.livesportsat.AppFixture.game;
import static com.melnonex.livesportsat.AppFixture.page;
import static com.melnonex.livesportsat.AppFixture.row;
import static com.melnonex.livesportsat.AppFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Captured when the test instance is made, before the test body runs, so restoreDefaultZone
     * can undo the default-zone change that a zone tap makes.
     */
    private final TimeZone mDefaultZone = TimeZone.getDefault();

    @After
    public void restoreDefaultZone() {
        TimeZone.setDefault(mDefaultZone);
    }

    @Test
    public void firstRunShowsTheIntroThenTheZoneListThenTheGamesInThatZone() throws Exception {
        AppFixture.serve("{\"football\":{\"" + dayKey(0) + "\":{\"a\":" + game("France v Spain", "france", "2026-12-12T20:00:00+01:00", "Hotbird", "Free") + "}}}");
        // With no saved settings, setupActivity opens on the intro pager.
        MainActivity intro = Robolectric.setupActivity(MainActivity.class);
        AppFixture.idle();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.intro_pager);
        BasePagerAdapter pages = (BasePagerAdapter) pager.getAdapter();
        assertEquals(intro.getString(R.string.onboarding_first), text(pages.getItem(0).getView(), R.id.text));
        pager.setCurrentItem(1);
        // Moving to the second intro page must start an animation on its text.
        assertNotNull(pages.getItem(1).getView().findViewById(R.id.text).getAnimation());

        // Done records the intro as finished and finishes this activity, and the next MainActivity
        // is built from the intent it started.
        intro.findViewById(R.id.intro_done).performClick();
        assertTrue(AppIntroUtil.isAppIntroDone(intro));
        assertTrue(intro.isFinishing());
        MainActivity zones = Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        AppFixture.idle();
        View firstZone = ((RecyclerView) zones.findViewById(R.id.timezone_recycler_view)).getChildAt(0);
        // The zone list begins with GMT-10:00, labelled Hawaii.
        assertEquals("GMT-10:00", text(firstZone, R.id.gmt_text));
        assertEquals("Hawaii", text(firstZone, R.id.gmt_countries));

        firstZone.performClick();
        assertEquals("GMT-10:00", TimeZoneUtil.getTimeZoneDone(zones));
        // The tap also changes the JVM default zone, which restoreDefaultZone reverts.
        assertEquals("GMT-10:00", TimeZone.getDefault().getID());
        MainActivity games = Robolectric.buildActivity(MainActivity.class, shadowOf(zones).getNextStartedActivity()).setup().get();
        AppFixture.idle();
        assertTrue(games.getSupportFragmentManager().findFragmentById(R.id.content) instanceof GameTabFragment);
        // 20:00+01:00 is 19:00Z, which shows as 09:00 in GMT-10:00.
        assertEquals("09:00", text(row(page(games.findViewById(R.id.root), 0), 0), R.id.time));
    }

    @Test
    public void theDrawerOpensTheZoneListWhereTheSavedZoneIsHighlightedAndATapPicksAnother() throws Exception {
        // The data is empty because only the zone list matters here.
        AppFixture.serve("{}");
        MainActivity activity = AppFixture.start("GMT-10:00");
        AppFixture.openFromDrawer(activity, "Time zone");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TimeZoneFragment);
        // Opening a drawer entry also closes the drawer.
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

        RecyclerView zones = (RecyclerView) activity.findViewById(R.id.timezone_recycler_view);
        assertEquals("GMT-10:00", text(zones.getChildAt(0), R.id.gmt_text));
        int green = activity.getResources().getColor(R.color.green);
        int greenLight = activity.getResources().getColor(R.color.green_light);
        // The saved zone's row gets the light green background and the next row plain green.
        assertEquals(greenLight, ((ColorDrawable) zones.getChildAt(0).getBackground()).getColor());
        assertEquals(green, ((ColorDrawable) zones.getChildAt(1).getBackground()).getColor());

        // Row 1 is GMT-08:00, and the restart intent clears the task and starts a new one.
        zones.getChildAt(1).performClick();
        assertEquals("GMT-08:00", TimeZoneUtil.getTimeZoneDone(activity));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
    }
}
