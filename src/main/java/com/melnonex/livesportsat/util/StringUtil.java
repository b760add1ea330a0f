package com.melnonex.livesportsat.util;

public class StringUtil {

    /**
     * Returns the last path segment, so "http://x/y/france2.png" gives "france2.png".
     */
    public static String getLastBitFromUrl(String url) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
