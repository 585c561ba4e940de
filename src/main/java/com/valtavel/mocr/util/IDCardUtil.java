/*
 * Converts a 15-character ID number to the 18-character form, and checks the final check character
 * of an 18-character one. Both methods use the same weighted digit sum taken modulo 11.
 */
package com.valtavel.mocr.util;

public class IDCardUtil {
    private static int[] weights = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
    private static char[] checkCodes = new char[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static String convert15To18(String idCard15) {
        if (idCard15 == null || idCard15.length() != 15)
            return null;

        // Inserts "19" after the first six characters to make 17 digits. Any non-digit character
        // makes Integer.parseInt throw NumberFormatException.
        String idCard17 = idCard15.substring(0, 6) + "19" + idCard15.substring(6, idCard15.length());
        int sum = 0;
        for (int i = 0; i < idCard17.length(); i++) {
            sum += Integer.parseInt(idCard17.substring(i, i + 1)) * weights[i];
        }
        // The remainder, from 0 to 10, indexes checkCodes. For example, a remainder of 2 appends
        // 'X'.
        int val = sum % 11;

        return idCard17 + checkCodes[val];
    }

    public static boolean isValidIdCard18(String idCard) {
        if (idCard == null || idCard.length() != 18)
            return false;

        char[] chars = idCard.toCharArray();
        int sum = 0;
        for (int i = 0; i < chars.length - 1; i++) {
            // Only the first 17 characters are weighted. The 18th is the one compared against the
            // computed code.
            sum += (chars[i] - '0') * weights[i];
        }
        int val = sum % 11;
        return checkCodes[val] == chars[chars.length - 1];
    }
}
