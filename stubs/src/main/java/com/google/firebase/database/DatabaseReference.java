/*
 * Stand-in for the Realtime Database client's DatabaseReference (stubs/, not the real library):
 * a location in the tree of FirebaseDatabase's file.
 */
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference("");
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(mPath + "/" + path);
    }
}
