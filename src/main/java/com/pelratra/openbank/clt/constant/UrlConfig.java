/*
 * Holds the gateway root and every endpoint URL built from it, each being the root plus a path
 * ending in a numbered .json name. The endpoint fields get their values in static initializers
 * from whatever URL_ROOT held when the class loaded. Assigning a new URL_ROOT later leaves them
 * pointing at the old host until init() rebuilds them, so the new root must be set before init()
 * is called.
 */
package com.pelratra.openbank.clt.constant;

import java.util.ArrayList;
import java.util.List;

public class UrlConfig {

    // 请配置电子账户部署网关地址
    public static String URL_ROOT = "https://gateway.example:3801/faop/openbank_gatewaysit/";

    public static List<String> filterApi = new ArrayList<>();

    /**
     * Both hold the same pipe-separated pair, head_jsessionid and phone, matching
     * Constants.JSESSION_ID and the phone item that CLTApiManage sends.
     */
    public static final String MAC_KEYS = "head_jsessionid|phone";
    public static final String ENCODE_KEYS = "head_jsessionid|phone";


    /**
     * The number in each file name matches the code CLTApiManage passes to BaseParams for that
     * call, for example acct112014 with "112014".
     */
    public static String SUPPORT_BANK = URL_ROOT + "h5/acct112014.json";

    public static String BANK_INQUIRY = URL_ROOT + "h5/acct112015.json";

    public static String SEND_SMS_CODE = URL_ROOT + "h5/acct112008.json";

    public static String NETWORK_CHECK = URL_ROOT + "h5/acct119013.json";

    public static String OPEN_ELECTRONIC_ACCOUNT = URL_ROOT + "h5/acct112003.json";

    public static String BIND_BANK_CARD = URL_ROOT + "h5/acct112011.json";

    public static String UPDATE_TRANS_PWD = URL_ROOT + "h5/acct112021.json";

    public static String RESET_TRANS_PWD = URL_ROOT + "h5/acct112022.json";

    public static String MASTER_KEY_SYN = URL_ROOT + "security/trans000001.json";
    public static String WORK_KEY_SYN = URL_ROOT + "security/trans000002.json";

    public static String UNTIED_BANK_CARD = URL_ROOT + "h5/acct112012.json";
    public static String UPDATE_BANK_CARD = URL_ROOT + "h5/acct112016.json";

    public static String GET_JOB_LIST = URL_ROOT + "h5/acct112009.json";

    /**
     * Repeats each initializer above against the current URL_ROOT; for example, after URL_ROOT is
     * set to another gateway, SEND_SMS_CODE keeps the old host until this runs.
     */
    public static void init() {
        SUPPORT_BANK = URL_ROOT + "h5/acct112014.json";

        BANK_INQUIRY = URL_ROOT + "h5/acct112015.json";

        SEND_SMS_CODE = URL_ROOT + "h5/acct112008.json";

        NETWORK_CHECK = URL_ROOT + "h5/acct119013.json";

        OPEN_ELECTRONIC_ACCOUNT = URL_ROOT + "h5/acct112003.json";

        BIND_BANK_CARD = URL_ROOT + "h5/acct112011.json";

        UPDATE_TRANS_PWD = URL_ROOT + "h5/acct112021.json";

        RESET_TRANS_PWD = URL_ROOT + "h5/acct112022.json";

        MASTER_KEY_SYN = URL_ROOT + "security/trans000001.json";
        WORK_KEY_SYN = URL_ROOT + "security/trans000002.json";

        UNTIED_BANK_CARD = URL_ROOT + "h5/acct112012.json";
        UPDATE_BANK_CARD = URL_ROOT + "h5/acct112016.json";

        GET_JOB_LIST = URL_ROOT + "h5/acct112009.json";
    }

}
