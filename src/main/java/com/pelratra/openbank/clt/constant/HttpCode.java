/*
 * Result code strings: one success code and codes for expired master and work keys.
 */
package com.pelratra.openbank.clt.constant;

public class HttpCode {
    public static final String SUCCESS = "0000";
    public static final String MASTER_KEY_EXPIRED = "SE6001";
    public static final String WORK_KEY_EXPIRED = "SE6010";
}
