package com.melnonex.livesportsat;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melnonex.livesportsat.data.model.Game;
import com.melnonex.livesportsat.ui.GameItemView;
import com.melnonex.livesportsat.ui.MainActivity;
import com.melnonex.livesportsat.ui.adapter.BasePagerAdapter;
import com.melnonex.livesportsat.util.AppIntroUtil;
import com.melnonex.livesportsat.util.TimeZoneUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test data and steps: a database file with games by day, and the app started past its first run.
 */
public class AppFixture {

    /** The database key of the day so many days from today. */
    public static String dayKey(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        // Month first, as "12-13-2026", in the device's local day.
        return new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(calendar.getTime());
    }

    /** An ISO 8601 time in UTC, as the database holds it. */
    public static String iso(long time) {
        // The 'Z' is a literal, so it is right only because the formatter is set to UTC below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    /** A game as the database holds it, on one channel with one frequency. */
    public static String game(String teams, String firstFlag, String time, String satellite, String encryption) {
        return "{\"competition_name\":\"Cup\",\"first_team_country_flag\":\"http://h/flags/" + firstFlag + "2.png\","
                + "\"second_team_country_flag\":\"http://h/flags/spain.png\",\"time\":\"" + time + "\",\"team_names\":\"" + teams + "\","
                + "\"channels\":{\"c1\":{\"channel_name\":\"Sport 1\",\"frequences\":{\"f1\":{\"satellite\":\"" + satellite
                + "\",\"pos\":\"7E\",\"encryption\":\"" + encryption + "\",\"freq\":\"11492 V\",\"symbol\":\"27500\"}}}}}";
    }

    /** Writes the tree to a file and points the database setting at it. */
    public static void serve(String json) throws IOException {
        // Each call writes a fresh temp file, so trees from earlier calls are not overwritten.
        File file = File.createTempFile("database", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    /** The snapshot that the database gives for the root of that tree. */
    public static DataSnapshot snapshot(String json) throws IOException {
        serve(json);
        // A one-slot array, since the anonymous listener cannot assign a local variable.
        final DataSnapshot[] snapshot = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The snapshot is read only after the main looper runs its queued work; it stays null if
        // the listener never fired.
        idle();
        return snapshot[0];
    }

    /** A game built as the app builds it from the database. */
    public static Game newGame(String teams, String firstFlag, String time, String satellite, String encryption) throws Exception {
        // Goes through the database so the Game constructor gets a real DataSnapshot.
        return new Game(RuntimeEnvironment.getApplication(), snapshot(game(teams, firstFlag, time, satellite, encryption)));
    }

    /** Starts MainActivity with the intro done and the zone saved, and lets the database answer. */
    public static MainActivity start(String zone) {
        Context context = RuntimeEnvironment.getApplication();
        // Both settings are saved before setupActivity, since onCreate reads them to pick the
        // first screen.
        AppIntroUtil.saveAppIntroSetting(context, true);
        TimeZoneUtil.saveTimeZoneSetting(context, zone);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Lets the database answers and fragment work queued on the main looper run.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The page of the games screen's pager at that index. */
    public static View page(View gameTab, int index) {
        ViewPager viewPager = (ViewPager) gameTab.findViewById(R.id.viewpager);
        // getItem returns the added fragment, so this is the page as shown, or null if the pager
        // has not created its view.
        return ((BasePagerAdapter) viewPager.getAdapter()).getItem(index).getView();
    }

    /** The game row at that index of a page. */
    public static GameItemView row(View page, int index) {
        // getChildAt counts the rows laid out, so the index is among the visible rows.
        return (GameItemView) ((RecyclerView) page.findViewById(R.id.game_recycler_view)).getChildAt(index);
    }

    /** Opens the drawer and taps the entry of that name. */
    public static void openFromDrawer(MainActivity activity, String name) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Idling lets the drawer list lay out its entries before they are searched.
        idle();
        ViewGroup drawerList = (ViewGroup) activity.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawerList.getChildCount(); i++) {
            View entry = drawerList.getChildAt(i);
            // Rows without this title view are skipped.
            View title = entry.findViewById(R.id.navigation_item_view_title);
            if (title != null && name.equals(((TextView) title).getText().toString())) {
                // Every entry with that name is tapped, not just the first.
                entry.performClick();
            }
        }
        // Advances the clock a second so delayed work queued by the tap also runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The added fragment of that type, such as a dialog the screen has just shown. */
    public static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only an added fragment counts; the first match in the manager's order is returned.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        // Fails the test rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
