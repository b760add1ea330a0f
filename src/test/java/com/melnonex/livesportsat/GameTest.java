/*
 * Robolectric tests of building a Game from a database snapshot and of ISO8601 parsing into the
 * zone saved by TimeZoneUtil. One test checks flags, team names and a kick-off time shifted into
 * the saved zone. Another feeds two incomplete snapshots, each of which must throw. The last
 * compares clock fields against instants across saved and unsaved zones. Both Game and ISO8601
 * take the context, and their results change with the saved zone setting.
 */
package com.melnonex.livesportsat;

import android.content.Context;

import com.melnonex.livesportsat.data.model.Game;
import com.melnonex.livesportsat.util.ISO8601;
import com.melnonex.livesportsat.util.TimeZoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

import static com.melnonex.livesportsat.AppFixture.newGame;
import static com.melnonex.livesportsat.AppFixture.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void aGameTakesItsFlagNamesTeamsAndPaddedTimeFromTheSnapshot() throws Exception {
        // With GMT+00:00 saved, the 11:05+02:00 kick-off reads 09:05, and the trailing CRLF on the
        // team names must not reach the second name, Chelsea.
        TimeZoneUtil.saveTimeZoneSetting(mContext, "GMT+00:00");
        Game game = newGame("Arsenal v Chelsea\r\n", "france", "2026-12-12T11:05:00+02:00", "Astra", "Free");
        // For this snapshot the flag getters are expected to give country names, France and Spain.
        assertEquals("France", game.getFirstTeamCountryFlag());
        assertEquals("Spain", game.getSecondTeamCountryFlag());
        assertEquals("Arsenal", game.getFirstTeamName());
        assertEquals("Chelsea", game.getSecondTeamName());
        assertEquals("09:05", game.getTime());
        // The timestamp is the same instant as 09:05Z, so only the displayed time depends on the
        // zone.
        assertEquals(ISO8601.toCalendar(mContext, "2026-12-12T09:05:00Z").getTimeInMillis(), game.getTimeStamp());

        // A title without the v separator puts all its text in the first name and leaves the
        // second name empty.
        Game noSeparator = newGame("Grand Prix", "france", "2026-12-12T11:05:00Z", "Astra", "Free");
        assertEquals("Grand Prix", noSeparator.getFirstTeamName());
        assertEquals("", noSeparator.getSecondTeamName());
    }

    @Test
    public void aGameMissingAChildOrAnyChannelIsRejected() throws Exception {
        // Valid game children but no channels, and the closing brace is added per case.
        String noChannel = "{\"competition_name\":\"Cup\",\"first_team_country_flag\":\"http://h/a.png\","
                + "\"second_team_country_flag\":\"http://h/b.png\",\"time\":\"2026-12-12T20:00:00Z\",\"team_names\":\"A v B\"";
        // The first case lacks channels. The second renames time to kick_off and adds a channel,
        // so only the time child is missing. fail throws AssertionError, which the catch of
        // Exception does not swallow, so a constructor that accepts either JSON fails the test.
        for (String json : new String[]{noChannel + "}", noChannel.replace("\"time\"", "\"kick_off\"") + ",\"channels\":{\"c\":{\"channel_name\":\"S\"}}}"}) {
            try {
                new Game(mContext, snapshot(json));
                fail(json);
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void iso8601ReadsOffsetsAndZuluInTheSavedZoneOrTheDefaultOne() throws Exception {
        // No zone has been saved yet in this test, so the calendar takes the JVM default zone.
        Calendar unsaved = ISO8601.toCalendar(mContext, "2026-12-12T20:00:00+01:00");
        assertEquals(TimeZone.getDefault().getID(), unsaved.getTimeZone().getID());

        TimeZoneUtil.saveTimeZoneSetting(mContext, "GMT+04:00");
        Calendar calendar = ISO8601.toCalendar(mContext, "2026-12-12T20:00:00+01:00");
        // 20:00+01:00 is 19:00Z, which reads 23:00 in GMT+04:00 and 19:00 in GMT+00:00, while the
        // instant stays the same.
        assertEquals(23, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(unsaved.getTimeInMillis(), calendar.getTimeInMillis());
        TimeZoneUtil.saveTimeZoneSetting(mContext, "GMT+00:00");
        assertEquals(19, ISO8601.toCalendar(mContext, "2026-12-12T20:00:00+01:00").get(Calendar.HOUR_OF_DAY));
        assertEquals(unsaved.getTimeInMillis(), ISO8601.toCalendar(mContext, "2026-12-12T19:00:00Z").getTimeInMillis());
        // 20:00-05:30 is 01:30Z on the next day, the 13th, so a negative half-hour offset must
        // also roll the date.
        Calendar west = ISO8601.toCalendar(mContext, "2026-12-12T20:00:00-05:30");
        assertEquals(13, west.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, west.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, west.get(Calendar.MINUTE));
    }
}
