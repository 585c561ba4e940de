package com.xh.module.base.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: today's date as text and date text to milliseconds.
 */
public class DateUtils {

    /** Today's date, "yyyy-MM-dd". */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** The time that date (in pattern) names, in ms; 0 when it doesn't match the pattern. */
    public static long parseToMillis(String pattern, String date) {
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
