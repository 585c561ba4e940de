/*
 * Stand-in for com.tamsiree.rxkit.RxRegTool, the regular-expression checks of the RxTool (RxKit)
 * utility library; the library is not served by any registry. Only the member the code calls:
 * isMobileSimple(s) is true for a mainland mobile number in its simple form, "1" followed by ten
 * digits.
 */
package com.tamsiree.rxkit;

import java.util.regex.Pattern;

public class RxRegTool {

    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobileSimple(CharSequence string) {
        return string != null && MOBILE_SIMPLE.matcher(string).matches();
    }
}
