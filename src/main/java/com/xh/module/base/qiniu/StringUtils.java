/*
 * String helpers: a null-or-empty test and a joiner that adds the separator only between items.
 */
package com.xh.module.base.qiniu;

import java.util.Collection;

public class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The items joined by sep, e.g. join([a, b], ",") is "a,b". */
    public static String join(Collection<String> items, String sep) {
        StringBuilder joined = new StringBuilder();
        // Skips the separator before the first item, so [a] gives "a" and an empty collection
        // gives "".
        boolean first = true;
        for (String item : items) {
            if (!first) {
                joined.append(sep);
            }
            first = false;
            joined.append(item);
        }
        return joined.toString();
    }
}
