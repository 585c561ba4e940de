/*
 * Stand-in for com.tamsiree.rxkit.RxConstTool of the RxTool (RxKit) utility library, which no registry
 * serves. Only the members the code calls: the time units with their length in milliseconds.
 */
package com.tamsiree.rxkit;

public class RxConstTool {

    public static final int MSEC = 1;
    public static final int SEC = 1000;
    public static final int MIN = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY = 86400000;

    public enum TimeUnit {
        MSEC, SEC, MIN, HOUR, DAY
    }
}
