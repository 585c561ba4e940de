package com.xh.module.base.utils;

import java.util.Locale;

public class CheckIsVideo {
    private static String[] dottype = {"mp4","m4v","wmv", "asf", "asx", "rm", "rmvb", "3gp", "mov", "avi", "dat", "mkv", "flv", "vob"};

    public static boolean isvideo(String name) {
        boolean flag = false;
        for (String item : dottype) {
            // Case-insensitive match on the extension after the last dot; a null name throws.
            if (name.toLowerCase(Locale.ROOT).endsWith("." + item)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
