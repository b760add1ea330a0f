/*
 * Runs the app once under Robolectric with native graphics, so a real bitmap of the screen can be
 * drawn. The zone property, when given, is saved before the activity is created. The main looper
 * is then run for a second before the screen is read.
 */
package com.melnonex.livesportsat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.melnonex.livesportsat.ui.MainActivity;
import com.melnonex.livesportsat.util.AppIntroUtil;
import com.melnonex.livesportsat.util.TimeZoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, as the README says: prints the texts the screen shows and
 * saves it to target/screen.png. -Dstart.zone=GMT+01:00 starts with the intro done and that zone
 * saved, so the games screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The default file is set only when none is given, so a -D value on the command line wins.
        if (System.getProperty(FirebaseDatabase.FILE_PROPERTY) == null) {
            System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/database.json");
        }
        String zone = System.getProperty("start.zone");
        // Both settings must be saved before setupActivity, because the activity reads them as it
        // is created.
        if (zone != null) {
            AppIntroUtil.saveAppIntroSetting(RuntimeEnvironment.getApplication(), true);
            TimeZoneUtil.saveTimeZoneSetting(RuntimeEnvironment.getApplication(), zone);
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }

    /**
     * Walks the tree depth first. A view that is hidden or has no visible area is skipped together
     * with all its children.
     */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
