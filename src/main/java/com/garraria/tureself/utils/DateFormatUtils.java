package com.garraria.tureself.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Turns dates written "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm" with the time) into milliseconds and back. */
public class DateFormatUtils {
    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /** Milliseconds of the written date in local time, or 0 when it can't be read. */
    public static long str2Long(String dateStr, boolean isIncludeTime) {
        try {
            return new SimpleDateFormat(pattern(isIncludeTime), Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String long2Str(long timestamp, boolean isIncludeTime) {
        return new SimpleDateFormat(pattern(isIncludeTime), Locale.CHINA).format(new Date(timestamp));
    }

    private static String pattern(boolean isIncludeTime) {
        return isIncludeTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD;
    }
}
