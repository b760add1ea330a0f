/*
 * Checks CollectionsUtil on games built through AppFixture the way the app builds them from
 * database snapshots: which games count as live, how the satellite, encryption and country filters
 * combine, how the choice lists are deduplicated and sorted, and how reminders group by day. The
 * helper teams reduces games to sorted first-team names, so the assertions do not depend on the
 * order CollectionsUtil returns them in.
 */
package com.melnonex.livesportsat;

import com.melnonex.livesportsat.data.model.Game;
import com.melnonex.livesportsat.data.model.Notification;
import com.melnonex.livesportsat.util.CollectionsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import static com.melnonex.livesportsat.AppFixture.iso;
import static com.melnonex.livesportsat.AppFixture.newGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectionsUtilTest {

    /**
     * The first team stands for the game, since every test gives each of its games a distinct
     * first team.
     */
    private static List<String> teams(List<Game> games) {
        List<String> teams = new ArrayList<>();
        for (Game game : games) {
            teams.add(game.getFirstTeamName());
        }
        Collections.sort(teams);
        return teams;
    }

    /**
     * Three games on one day, each on its own satellite; two are free to air, one is on Conax, and
     * Spain is every second team.
     */
    private static List<Game> threeGames() throws Exception {
        return Arrays.asList(newGame("France v Spain", "france", "2026-12-12T20:00:00Z", "Eutelsat 7A", "Free To Air"),
                newGame("Morocco v Spain", "morocco", "2026-12-12T17:00:00Z", "Nilesat 201", "Conax"),
                newGame("Italy v Spain", "italy", "2026-12-12T18:00:00Z", "Hotbird", "Free To Air"));
    }

    @Test
    public void aGameIsLiveFromKickOffUntilTwoHoursFiveLater() throws Exception {
        long now = System.currentTimeMillis();
        // Kick-offs one minute ahead, one minute ago, 124 and 126 minutes ago: only the two
        // between kick-off and 125 minutes, the test name's two hours five, are live.
        List<Game> games = Arrays.asList(newGame("Soon v A", "a", iso(now + 60000), "S", "F"),
                newGame("Started v A", "a", iso(now - 60000), "S", "F"),
                newGame("Late v A", "a", iso(now - 124 * 60000), "S", "F"),
                newGame("Over v A", "a", iso(now - 126 * 60000), "S", "F"));
        assertEquals(Arrays.asList("Late", "Started"), teams(CollectionsUtil.filterLiveGame(games)));
        // A null list gives an empty result rather than an error.
        assertTrue(CollectionsUtil.filterLiveGame(null).isEmpty());
    }

    @Test
    public void filterGamesKeepsAGameMatchingAnyTickedValueAndNoneTickedKeepsAll() throws Exception {
        LinkedHashMap<String, LinkedList<Game>> days = new LinkedHashMap<>();
        days.put("12-12-2026", new LinkedList<>(threeGames()));
        days.put("12-13-2026", new LinkedList<>(Collections.singletonList(newGame("Peru v Mali", "peru", "2026-12-13T18:00:00Z", "Astra", "Irdeto"))));

        // The ticked encryption Conax keeps Morocco and the ticked satellite Hotbird keeps Italy,
        // so a game passes by matching any ticked value, not one in every list.
        LinkedHashMap<String, LinkedList<Game>> filtered = CollectionsUtil.filterGames(days, Arrays.asList("Conax"), Arrays.asList("Hotbird"), null);
        assertEquals(Arrays.asList("Italy", "Morocco"), teams(filtered.get("12-12-2026")));
        // The second day has no match, and its key stays with an empty list rather than being
        // dropped.
        assertTrue(filtered.get("12-13-2026").isEmpty());
        // France is ticked but Spain, the second team of every game, is not, so only France's game
        // stays.
        assertEquals(Arrays.asList("France"), teams(CollectionsUtil.filterGames(days, null, null, Arrays.asList("France")).get("12-12-2026")));
        // Empty lists count as nothing ticked, and the very same map comes back unfiltered.
        assertSame(days, CollectionsUtil.filterGames(days, new ArrayList<String>(), null, new ArrayList<String>()));
    }

    @Test
    public void theChoiceListsAreDistinctAndSorted() throws Exception {
        List<Game> games = threeGames();
        // Duplicates collapse: two free-to-air games give a single entry.
        assertEquals(Arrays.asList("Conax", "Free To Air"), new ArrayList<>(CollectionsUtil.filterEncrypionList(games)));
        assertEquals(Arrays.asList("Eutelsat 7A", "Hotbird", "Nilesat 201"), new ArrayList<>(CollectionsUtil.filterSatelliteList(games)));
        // Countries come from both teams' flags; Spain appears once although all three games have
        // it.
        assertEquals(Arrays.asList("France", "Italy", "Morocco", "Spain"), new ArrayList<>(CollectionsUtil.filterCountryList(games)));
        assertTrue(CollectionsUtil.filterCountryList(null).isEmpty());
    }

    @Test
    public void remindersGroupByTheirDayInTheOrderFirstSeen() throws Exception {
        long day = 24 * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        LinkedHashSet<Notification> reminders = new LinkedHashSet<>();
        reminders.add(new Notification(newGame("B v A", "a", iso(now + 2 * day), "S", "F")));
        reminders.add(new Notification(newGame("C v A", "a", iso(now + day), "S", "F")));
        reminders.add(new Notification(newGame("D v A", "a", iso(now + 2 * day), "S", "F")));

        LinkedHashMap<String, LinkedList<Game>> days = CollectionsUtil.retrieveGameMap(reminders);
        // Keys follow insertion order: B's day, two days ahead, comes first, and D joins that
        // group instead of opening a new key.
        assertEquals(Arrays.asList(AppFixture.dayKey(2), AppFixture.dayKey(1)), new ArrayList<>(days.keySet()));
        assertEquals(Arrays.asList("B", "D"), teams(days.get(AppFixture.dayKey(2))));
    }
}
