/*
 * Builds filter choices and filtered views from lists of Game objects. Three methods collect
 * sorted, de-duplicated encryption, satellite and country-flag strings to offer as choices.
 * filterGames and filterGame then apply the chosen lists, to a date-keyed map and to one game's
 * frequencies. filterLiveGame picks games inside a time window ending at now, and retrieveGameMap
 * groups stored notifications, which are Game subtypes, into lists keyed by date string.
 */
package com.melnonex.livesportsat.util;

import com.melnonex.livesportsat.data.model.Frequence;
import com.melnonex.livesportsat.data.model.Game;
import com.melnonex.livesportsat.data.model.Notification;
import com.melnonex.livesportsat.data.model.Satellite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class CollectionsUtil {


    /**
     * Walks every game, satellite and frequency and keeps the non-empty encryption names; the
     * TreeSet sorts them alphabetically and drops duplicates, and a null list gives an empty set.
     */
    public static SortedSet<String> filterEncrypionList(List<Game> gameList) {


        SortedSet<String> encryptionSet = new TreeSet<>();


        List<Game> gameCopy = gameList == null ? new ArrayList<Game>() : gameList;


        for (Game game : gameCopy) {

            for (Satellite satellite : game.getSatelliteList()) {
                for (Frequence frequence : satellite.getFrequenceList()) {
                    if (frequence != null && frequence.getEncryption() != null && !frequence.getEncryption().equals("")) {
                        encryptionSet.add(frequence.getEncryption());
                    }
                }
            }
        }
        return encryptionSet;
    }

    public static SortedSet<String> filterSatelliteList(List<Game> gameList) {


        SortedSet<String> satelliteSet = new TreeSet<>();


        List<Game> gameCopy = gameList == null ? new ArrayList<Game>() : gameList;


        for (Game game : gameCopy) {

            for (Satellite satellite : game.getSatelliteList()) {
                for (Frequence frequence : satellite.getFrequenceList()) {
                    if (frequence.getSatellite() != null && !frequence.getSatellite().equals("")) {
                        satelliteSet.add(frequence.getSatellite());
                    }
                }
            }
        }
        return satelliteSet;
    }


    public static SortedSet<String> filterCountryList(List<Game> gameList) {


        SortedSet<String> countrySet = new TreeSet<>();


        List<Game> gameCopy = gameList == null ? new ArrayList<Game>() : gameList;


        for (Game game : gameCopy) {

            // Both team flags go into the same set, so a country that appears for either team is
            // listed once.
            if (game.getFirstTeamCountryFlag() != null && !game.getFirstTeamCountryFlag().equals("")) {
                countrySet.add(game.getFirstTeamCountryFlag());
            }

            if (game.getSecondTeamCountryFlag() != null && !game.getSecondTeamCountryFlag().equals("")) {
                countrySet.add(game.getSecondTeamCountryFlag());
            }

        }
        return countrySet;
    }


    public static LinkedHashMap<String, LinkedList<Game>> filterGames(LinkedHashMap<String, LinkedList<Game>> gameMap,
                                                                      List<String> encryptionList,
                                                                      List<String> satelliteList,
                                                                      List<String> countryList) {

        LinkedHashMap<String, LinkedList<Game>> filteredMap = new LinkedHashMap<>();
        try {

            encryptionList = encryptionList == null ? new ArrayList<String>() : encryptionList;
            satelliteList = satelliteList == null ? new ArrayList<String>() : satelliteList;
            countryList = countryList == null ? new ArrayList<String>() : countryList;


            // With no filter chosen, the input map itself is returned, not a copy.
            if (encryptionList.size() == 0 && satelliteList.size() == 0 && countryList.size() == 0)
                return gameMap;
            for (Map.Entry<String, LinkedList<Game>> pair : gameMap.entrySet()) {

                HashSet<Game> gameSet = new HashSet<>();

                // A game is kept if it matches any one of the lists. The country test sits inside
                // the frequency loop, so a game with no frequencies is never kept, even when its
                // country matches.
                for (Game game : pair.getValue()) {

                    for (Satellite satellite : game.getSatelliteList()) {


                        for (Frequence frequence : satellite.getFrequenceList()) {

                            if (countryList.contains(game.getFirstTeamCountryFlag()) || countryList.contains(game.getSecondTeamCountryFlag())) {
                                gameSet.add(game);
                            }
                            if (encryptionList.contains(frequence.getEncryption())) {
                                gameSet.add(game);
                            }

                            if (satelliteList.contains(frequence.getSatellite())) {
                                gameSet.add(game);
                            }

                        }
                    }
                }
                // Every date key is kept even when its list comes out empty; the HashSet drops
                // duplicates but does not keep the games' original order within that date.
                filteredMap.put(pair.getKey(), new LinkedList<>(gameSet));

            }

            return filteredMap;

        } catch (Exception e) {

            // on failure, whatever was filtered so far is returned
            return filteredMap;
        }


    }

    public static Game filterGame(Game game, List<String> encryptionList, List<String> satelliteList) {


        encryptionList = encryptionList == null ? new ArrayList<String>() : encryptionList;
        satelliteList = satelliteList == null ? new ArrayList<String>() : satelliteList;
        if (encryptionList.size() == 0 && satelliteList.size() == 0)
            return game;

        Game filteredGame = new Game(game);

        List<Frequence> frequenceToRemoveList = new ArrayList<>();
        for (Satellite satellite : filteredGame.getSatelliteList()) {
            for (Frequence frequence : satellite.getFrequenceList()) {

                // A frequency stays only if it passes each non-empty list. For example, with
                // encryption [X] and satellite [S], a frequency (X, T) passes the first test and
                // is removed by the second, while (Y, S) is removed by the first.
                if (encryptionList.size() > 0 && !encryptionList.contains(frequence.getEncryption())) {
                    frequenceToRemoveList.add(frequence);
                } else if (satelliteList.size() > 0 && !satelliteList.contains(frequence.getSatellite())) {
                    frequenceToRemoveList.add(frequence);
                }
            }
        }

        // Removal runs in a second pass because removing from the frequency lists while iterating
        // them above would throw ConcurrentModificationException.
        for (Satellite satellite : filteredGame.getSatelliteList()) {

            satellite.getFrequenceList().removeAll(frequenceToRemoveList);

        }

        return filteredGame;

    }


    public static LinkedList<Game> filterLiveGame(List<Game> gameList) {

        List<Game> gameCopy = gameList == null ? new ArrayList<Game>() : gameList;

        LinkedList<Game> liveGameList = new LinkedList<>();

        for (Game game : gameCopy) {


            boolean isLive = false;
            long currentTimeStamp = System.currentTimeMillis();

            // A game is live when it started before now and no more than 7,500,000 ms ago. With a
            // 10:00 start, a check at 12:04 keeps it, at 12:06 the test below clears the flag, and
            // a future start fails this test.
            if (game.getTimeStamp() < currentTimeStamp) {
                isLive = true;
            } else {
                isLive = false;
            }


            // a game counts as live for 2 hours 5 minutes after its start
            if ((currentTimeStamp - 2 * 60 * 60 * 1000 - 5 * 60 * 1000) > game.getTimeStamp()) {
                isLive = false;
            }

            if (isLive) {
                liveGameList.add(game);
            }

        }

        return liveGameList;

    }


    public static LinkedHashMap<String, LinkedList<Game>> retrieveGameMap(LinkedHashSet<Notification> gameList) {

        LinkedHashSet<Notification> gameCopy = gameList == null ? new LinkedHashSet<Notification>() : gameList;

        LinkedHashMap<String, LinkedList<Game>> gamesByDateMap = new LinkedHashMap<>();

        for (Game game : gameCopy) {

            long timeStamp = game.getTimeStamp();

            // Formats in the device's default time zone, so a game near midnight can fall under a
            // different key on another device.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
            String currentDateStr = simpleDateFormat.format(new Date(timeStamp));

            // Keys are inserted in the order each date first appears, and the games within a date
            // keep the set's iteration order.
            LinkedList<Game> currentDateList = gamesByDateMap.get(currentDateStr);
            if (currentDateList == null)
                currentDateList = new LinkedList<>();
            currentDateList.add(game);

            gamesByDateMap.put(currentDateStr, currentDateList);

        }

        return gamesByDateMap;

    }
}
