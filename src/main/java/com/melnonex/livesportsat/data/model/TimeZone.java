/*
 * Plain holder of two public string fields with no behaviour.
 */
package com.melnonex.livesportsat.data.model;

public class TimeZone {
    public String timeZone;
    public String countries;
}
