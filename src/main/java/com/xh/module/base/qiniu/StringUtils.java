package com.xh.module.base.qiniu;

import java.util.Collection;

public class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The items joined by sep, e.g. join([a, b], ",") is "a,b". */
    public static String join(Collection<String> items, String sep) {
        StringBuilder joined = new StringBuilder();
        for (String item : items) {
            if (joined.length() > 0) {
                joined.append(sep);
            }
            joined.append(item);
        }
        return joined.toString();
    }
}
