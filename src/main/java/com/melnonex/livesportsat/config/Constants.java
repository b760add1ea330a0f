/*
 * Holds one base URL as a shared compile-time constant.
 */
package com.melnonex.livesportsat.config;

public class Constants {
    public static final String BASE_URL ="http://cdn.example/flags/";

}
