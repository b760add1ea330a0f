/*
 * Declares a single string constant naming a C2D_MESSAGE permission.
 */
package com.melnonex.livesportsat;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.youthinkwedo.africafootfrequency.permission.C2D_MESSAGE";
    }
}
