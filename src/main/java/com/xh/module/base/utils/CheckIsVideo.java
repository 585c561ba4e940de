package com.xh.module.base.utils;

public class CheckIsVideo {
    private static String[] dottype = {"mp4","m4v","wmv", "asf", "asx", "rm", "rmvb", "3gp", "mov", "avi", "dat", "mkv", "flv", "vob"};

    public static boolean isvideo(String name) {
        boolean flag = false;
        for (String item : dottype) {
            // Case-sensitive suffix match with no dot required, so "MP4" fails and "form" matches
            // "rm"; a null name throws.
            if (name.endsWith(item)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
