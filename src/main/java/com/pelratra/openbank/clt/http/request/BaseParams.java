package com.pelratra.openbank.clt.http.request;

import com.pelratra.openbank.clt.constant.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request's JSON body: the request code and, for a signed-in user, the session id as head_
 * fields, next to the call's items.
 */
public class BaseParams {

    public static final String TRANS_CODE = "head_trans_code";

    private final JSONObject json = new JSONObject();

    /**
     * @param transCode the number in the endpoint path, e.g. "112008" for acct112008.json
     */
    public BaseParams(String transCode) {
        putItem(TRANS_CODE, transCode);
    }

    public void setJsessionId(String jsessionId) {
        putItem(Constants.JSESSION_ID, jsessionId);
    }

    /**
     * A null value leaves the item out.
     */
    public void putItem(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
