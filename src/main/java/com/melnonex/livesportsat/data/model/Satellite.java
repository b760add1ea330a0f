/*
 * Satellite pairs one channel name with its list of Frequence entries, built from a Firebase
 * snapshot or copied from another Satellite; Game holds a list of these.
 */
package com.melnonex.livesportsat.data.model;

import com.google.firebase.database.DataSnapshot;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Satellite implements Serializable {
    private String channelName;
    private List<Frequence> frequenceList;

    public Satellite(DataSnapshot satelliteSnapshot) {
        frequenceList = new LinkedList<Frequence>();
        channelName = satelliteSnapshot.child("channel_name").getValue().toString();
        // Frequencies keep the snapshot's child order, and a missing channel_name child makes
        // toString throw.
        for (DataSnapshot postSnapshot : satelliteSnapshot.child("frequences").getChildren()) {
            Frequence frequence = new Frequence(postSnapshot);
            frequenceList.add(frequence);
        }
    }

    public Satellite(Satellite satellite) {
        frequenceList = new LinkedList<Frequence>();
        channelName = satellite.getChannelName();
        // Copies each Frequence, so the new list shares no entries with the source.
        for (Frequence frequence : satellite.getFrequenceList()) {
            frequenceList.add(new Frequence(frequence));
        }
    }

    public List<Frequence> getFrequenceList() {
        return frequenceList;
    }

    public String getChannelName() {
        return channelName;
    }
}
