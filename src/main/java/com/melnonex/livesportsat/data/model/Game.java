/*
 * Game models one match listing parsed from a Firebase snapshot. The constructor turns flag URLs
 * into capitalised names, splits the team-name string, reformats the ISO 8601 time into HH:mm
 * while keeping its epoch milliseconds, and builds one Satellite per channel child. A copy
 * constructor deep-copies the satellite list, and Notification builds on it. Equality and hashing
 * depend on teamNames alone, so collections treat games with the same name string as duplicates.
 */
package com.melnonex.livesportsat.data.model;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.melnonex.livesportsat.util.ISO8601;
import com.melnonex.livesportsat.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class Game implements Serializable {
    private String competitionName;
    private String firstTeamCountryFlag;
    private String secondTeamCountryFlag;
    private String time;
    private List<Satellite> satelliteList;
    private String teamNames;
    private String firstTeamName;
    private String seconTeamName;
    private long mTimeStamp;

    public Game() {
        satelliteList = new LinkedList<>();
    }

    /**
     * Every required child is read with getValue().toString(), so any missing field throws. The
     * constructor also throws when no channels are present, and callers must handle the declared
     * Exception.
     */
    public Game(Context context, DataSnapshot gameSnapshot) throws Exception {
        satelliteList = new LinkedList<>();
        competitionName = gameSnapshot.child("competition_name").getValue().toString();
        firstTeamCountryFlag = gameSnapshot.child("first_team_country_flag").getValue().toString();
        secondTeamCountryFlag = gameSnapshot.child("second_team_country_flag").getValue().toString();
        time = gameSnapshot.child("time").getValue().toString();
        String firstTeamCountrylastString = StringUtil.getLastBitFromUrl(firstTeamCountryFlag);
        // Cuts the extension at the last dot and removes every digit, then the next line
        // capitalises the first letter: a last segment "france2.png" gives "france" and then
        // "France". A segment with no dot, or whose name is only digits, makes substring throw
        // StringIndexOutOfBoundsException.
        firstTeamCountryFlag = firstTeamCountrylastString.substring(0, firstTeamCountrylastString.lastIndexOf('.')).replaceAll("\\d", "");
        firstTeamCountryFlag = firstTeamCountryFlag.substring(0, 1).toUpperCase() + firstTeamCountryFlag.substring(1);
        String secondTeamCountrylastString = StringUtil.getLastBitFromUrl(secondTeamCountryFlag);
        secondTeamCountryFlag = secondTeamCountrylastString.substring(0, secondTeamCountrylastString.lastIndexOf('.')).replaceAll("\\d", "");
        secondTeamCountryFlag = secondTeamCountryFlag.substring(0, 1).toUpperCase() + secondTeamCountryFlag.substring(1);
        teamNames = gameSnapshot.child("team_names").getValue().toString();

        if(teamNames==null){
            throw new RuntimeException();
        }
        if (teamNames.contains(" v ")) {
            // The limit of -1 keeps trailing empty pieces, so "Arsenal v " still yields a second
            // element. Only the first two pieces are used, so "Arsenal v Chelsea" gives "Arsenal"
            // and "Chelsea", and line breaks are then removed from both names.
            String[] teamsNameArr = teamNames.split(" v ", -1);
            firstTeamName = teamsNameArr[0];
            seconTeamName = teamsNameArr[1];
            firstTeamName = firstTeamName.replace("\n", "").replace("\r", "");
            seconTeamName = seconTeamName.replace("\n", "").replace("\r", "");
        } else {
            // Without the " v " separator the whole string becomes the first team, and the second
            // is set to empty rather than left null.
            firstTeamName = teamNames;
            firstTeamName = firstTeamName.replace("\n", "").replace("\r", "");
            seconTeamName = "";
        }


        // mTimeStamp keeps the full instant in milliseconds, while the hour and minute come from
        // the calendar that ISO8601.toCalendar returns for this context.
        Calendar timeCalendar = ISO8601.toCalendar(context, time);
        mTimeStamp = timeCalendar.getTimeInMillis();
        int hours = timeCalendar.get(Calendar.HOUR_OF_DAY);
        int minutes = timeCalendar.get(Calendar.MINUTE);
        // Zero-pads each part to two digits: 9 hours and 5 minutes give "09:05", while 21 and 30
        // give "21:30".
        String modifiedHours = "" + hours;
        if (hours < 10) {
            modifiedHours = "0" + hours;
        }
        String modifiedMinutes = "" + minutes;
        if (minutes < 10) {
            modifiedMinutes = "0" + minutes;
        }
        // Overwrites the raw ISO string, so getTime returns only the HH:mm text, and the copy
        // constructor copies that text rather than the original value.
        time = modifiedHours + ":" + modifiedMinutes;


        // Channel children are added in snapshot iteration order, and a Satellite that fails to
        // parse throws out of this constructor.
        for (DataSnapshot postSnapshot : gameSnapshot.child("channels").getChildren()) {
            Satellite satellite = new Satellite(postSnapshot);
            satelliteList.add(satellite);
        }
        // A game with no channels is rejected rather than kept with an empty list.
        if (satelliteList.size() == 0) {
            throw new RuntimeException();
        }
    }

    /**
     * Copies every field and builds a new Satellite, and through it new Frequence objects, for
     * each entry, so changing the copy's lists leaves the source untouched.
     */
    public Game(Game game) {
        satelliteList = new LinkedList<>();
        teamNames = game.getTeamNames();
        secondTeamCountryFlag = game.getSecondTeamCountryFlag();
        firstTeamCountryFlag = game.getFirstTeamCountryFlag();
        competitionName = game.getCompetitionName();
        time = game.getTime();
        firstTeamName = game.getFirstTeamName();
        seconTeamName = game.getSecondTeamName();
        for (Satellite satellite : game.satelliteList) {
            satelliteList.add(new Satellite(satellite));
        }
        mTimeStamp = game.getTimeStamp();

    }

    @Override
    public boolean equals(Object o) {
        // Compares only teamNames. A game whose teamNames is null equals nothing, not even itself.
        Game another = (Game) o;
        return teamNames != null ? teamNames.equals(another.teamNames) : false;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public void setTeamNames(String teamNames) {
        this.teamNames = teamNames;
    }

    /**
     * Matches equals by hashing teamNames alone, using 1 when it is null.
     */
    @Override
    public int hashCode() {
        return teamNames != null ? teamNames.hashCode() : 1;
    }

    public String getFirstTeamCountryFlag() {
        return firstTeamCountryFlag;
    }

    public String getSecondTeamCountryFlag() {
        return secondTeamCountryFlag;
    }

    public String getFirstTeamName() {
        return firstTeamName;
    }

    public String getSecondTeamName() {
        return seconTeamName;
    }

    public String getCompetitionName() {
        return competitionName;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the live list, so callers that add or remove entries change this game.
     */
    public List<Satellite> getSatelliteList() {
        return satelliteList;
    }

    public String getTeamNames() {
        return teamNames;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Builds a fresh list with one channel name per satellite, in satellite order, duplicates
     * included.
     */
    public ArrayList<String> getChannels() {
        ArrayList<String> channelList = new ArrayList<>();
        for (Satellite satellite : satelliteList) {
            channelList.add(satellite.getChannelName());
        }
        return channelList;
    }

    /**
     * Setters store values as given, without the flag, name or time reformatting that the snapshot
     * constructor applies.
     */
    public void setSatelliteList(List<Satellite> satelliteList) {
        this.satelliteList = satelliteList;
    }

    public void setFirstTeamCountryFlag(String firstTeamCountryFlag) {
        this.firstTeamCountryFlag = firstTeamCountryFlag;
    }

    public void setSecondTeamCountryFlag(String secondTeamCountryFlag) {
        this.secondTeamCountryFlag = secondTeamCountryFlag;
    }

    public void setFirstTeamName(String firstTeamName) {
        this.firstTeamName = firstTeamName;
    }
}
