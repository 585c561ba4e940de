/*
 * Stand-in for com.tamsiree.rxkit.RxTimeTool of the RxTool (RxKit) utility library, which no registry
 * serves. Only the members the code calls.
 */
package com.tamsiree.rxkit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RxTimeTool {

    /** The current date and time in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd". */
    public static String getCurrentDateTime(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /** The current time in milliseconds. */
    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    /** The current date and time in the given format. */
    public static String getCurTimeString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /** A span in milliseconds in the given unit, whole units only (3725000 ms in SEC is 3725). */
    public static long milliseconds2Unit(long milliseconds, RxConstTool.TimeUnit unit) {
        switch (unit) {
            case SEC:
                return milliseconds / RxConstTool.SEC;
            case MIN:
                return milliseconds / RxConstTool.MIN;
            case HOUR:
                return milliseconds / RxConstTool.HOUR;
            case DAY:
                return milliseconds / RxConstTool.DAY;
            default:
                return milliseconds;
        }
    }

    /** The current date and time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurTimeString() {
        return getCurTimeString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    /** The current date and time. */
    public static Date getCurTimeDate() {
        return new Date();
    }

    /** The time in the given format parsed to milliseconds; -1 when it can't be parsed. */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        Date date = string2Date(time, format);
        return date == null ? -1 : date.getTime();
    }

    /** The time in the given format parsed to a Date; null when it can't be parsed. */
    public static Date string2Date(String time, SimpleDateFormat format) {
        try {
            return format.parse(time);
        } catch (java.text.ParseException | RuntimeException e) {
            return null;
        }
    }

    /** The date in the given format. */
    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }
}
