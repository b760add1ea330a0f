/*
 * Serializable value holding the five string fields of one frequency entry. It is built either
 * from a Firebase snapshot or by copying another instance, and equality uses only three of the
 * fields.
 */
package com.melnonex.livesportsat.data.model;

import com.google.firebase.database.DataSnapshot;

import java.io.Serializable;

public class Frequence implements Serializable {
    private String satellite;
    private String pos;
    private String encryption;
    private String freq;
    private String symbol;

    /**
     * Copies each field through its getter, which lets Satellite's copy constructor duplicate its
     * list entry by entry.
     */
    public Frequence(Frequence frequence) {
        this.satellite = frequence.getSatellite();
        this.symbol = frequence.getSymbol();
        this.freq = frequence.getFreq();
        this.encryption = frequence.getEncryption();
        this.pos = frequence.getPos();
    }

    @Override
    public boolean equals(Object o) {
        // Compares pos, encryption and symbol only, so two entries that differ just in satellite
        // or freq count as equal; hashCode sums the same three hashes, so equal objects hash
        // alike.
        Frequence another = (Frequence) o;
        return another.pos.equals(this.pos) && another.encryption.equals(this.encryption) && another.symbol.equals(this.symbol);

    }

    @Override
    public int hashCode() {
        return this.pos.hashCode() + encryption.hashCode() + symbol.hashCode();
    }

    /**
     * Each child is read with getValue().toString(), so a missing child, whose value is null,
     * throws NullPointerException and aborts the whole parse.
     */
    public Frequence(DataSnapshot frequenceDataSnapshot) {
        satellite = frequenceDataSnapshot.child("satellite").getValue().toString();
        pos = frequenceDataSnapshot.child("pos").getValue().toString();
        encryption = frequenceDataSnapshot.child("encryption").getValue().toString();
        freq = frequenceDataSnapshot.child("freq").getValue().toString();
        symbol = frequenceDataSnapshot.child("symbol").getValue().toString();
    }

    public String getPos() {
        return pos;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getFreq() {
        return freq;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSatellite() {
        return satellite;
    }
}
