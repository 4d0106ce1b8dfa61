package com.garraria.tureself.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Dates as the server writes them ("yyyy-MM-dd HH:mm:ss", the phone's time zone). */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The moment the server's time string names, in milliseconds since 1970, as a string; "0" for none. */
    public static String getCurrentTime(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "0";
        }
        try {
            return String.valueOf(new SimpleDateFormat(PATTERN, Locale.US).parse(time.trim()).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }
}
