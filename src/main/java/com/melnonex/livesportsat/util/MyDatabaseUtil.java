/*
 * Gives the default database instance that callers, such as the chat screen, build references
 * from.
 */
package com.melnonex.livesportsat.util;

import com.google.firebase.database.FirebaseDatabase;

public class MyDatabaseUtil {

    /**
     * The app's one database.
     */
    public static FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }
}
