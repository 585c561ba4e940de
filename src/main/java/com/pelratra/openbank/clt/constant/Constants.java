/*
 * Shared names and codes: the preference and header key names, the characters an identity number
 * may contain, the bundled H5 start page, and the two bind-type codes.
 */
package com.pelratra.openbank.clt.constant;

public class Constants {
    public static final String CHANNEL_NO = "channel_no";
    public static final String APP_ID = "head_channel_no";
    public static final String JSESSION_ID = "head_jsessionid";

    /**
     * Ten digits plus x in either case, so a lowercase x is accepted as well as uppercase.
     */
    public static final String[] IDCARD = {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "0",
            "x",
            "X"
    };

    public static final String DEFAULT_H5_URL = "file:///android_asset/www/index.html";
    public static final String TOKEN = "open_id";

    /**
     * Values switched on by CLTApiManage.bindBankCard(int, ...); any other value sends no request.
     */
    public static final int BIND_BANK_CARD = 2;
    public static final int UPDATE_BIND_CARD = 1;


    /**
     * Preference names under which CLTApiManage stores the synced keys and IV; unlike the rest,
     * these are not final.
     */
    public static String MASTER_KEY = "master_key";
    public static String WORK_KEY = "work_key";
    public static String HMAC_KEY = "hmac_key";
    public static String IV = "iv";
}
