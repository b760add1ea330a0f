/*
 * Stand-in for the Realtime Database client's DatabaseError (stubs/, not the real library): the
 * stand-in server never cancels a listener, so it has no members.
 */
package com.google.firebase.database;

public class DatabaseError {
}
