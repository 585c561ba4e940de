package com.valtavel.mocr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 15-digit ID numbers become 18-digit ones whose ISO 7064 MOD 11-2 check character holds. */
public class IDCardUtilTest {

    /** Weights 2^(17-i) mod 11; the check character makes the weighted sum 1 mod 11, 10 as X. */
    private static char checkChar(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        int value = (12 - sum % 11) % 11;
        return value == 10 ? 'X' : (char) ('0' + value);
    }

    @Test
    public void convertedNumberCarriesValidCheckCharacter() {
        String first17 = "11010519491231002";
        String id18 = IDCardUtil.convert15To18("110105491231002");

        assertEquals(first17 + checkChar(first17), id18);
        assertTrue(IDCardUtil.isValidIdCard18(id18));
        assertFalse(IDCardUtil.isValidIdCard18(first17 + "0"));
    }
}
