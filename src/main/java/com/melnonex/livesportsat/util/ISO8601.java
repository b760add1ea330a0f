package com.melnonex.livesportsat.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses ISO 8601 times such as "2026-12-12T20:00:00+01:00" or "2026-12-12T19:00:00Z".
 */
public class ISO8601 {

    /**
     * The calendar is in the zone saved with TimeZoneUtil, or the default zone while none is saved.
     */
    public static Calendar toCalendar(Context context, String iso8601string) throws ParseException {
        // Z becomes "+00:00" so both forms share one layout: "2026-12-12T19:00:00Z" gives
        // "2026-12-12T19:00:00+00:00".
        String s = iso8601string.replace("Z", "+00:00");
        // Drops the colon of the offset, which SimpleDateFormat's Z does not take.
        s = s.substring(0, 22) + s.substring(23);
        // The colon must sit at index 22, so input needs seconds and no fraction;
        // "2026-12-12T20:00:00+0100" parses to 19:00 UTC.
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(s);
        String timeZone = TimeZoneUtil.getTimeZoneDone(context);
        // The zone changes only the calendar's fields, not the instant.
        Calendar calendar = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        calendar.setTime(date);
        return calendar;
    }
}
