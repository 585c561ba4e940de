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

    /** The time that text gives in format, in ms; -1 when it doesn't parse. */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (java.text.ParseException e) {
            return -1;
        }
    }
}
