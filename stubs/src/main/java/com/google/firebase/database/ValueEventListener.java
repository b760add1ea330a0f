/*
 * Stand-in for the Realtime Database client's ValueEventListener (stubs/, not the real library).
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
