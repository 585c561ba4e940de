/*
 * Sends the random-number request. The KBHeadManager header JSON is nested under "msg", sent as
 * the single form field "cx", and posted by a new KBHttpClient to the randomNoService path on
 * FenrevexKeyPad.SERVICE_IP, with GET_RANDOM_NO as the request id returned to the callback.
 */
package com.fenrevex.keyboard;

import android.app.Activity;

import com.fenrevex.keyboard.network.KBHttpClient;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class KBNativeRequestManager implements BankConfigInterface {

	public static final int GET_RANDOM_NO = 1001;

	/**
	 * 获取随机数
	 */
	public static void getRandomNo(Activity act, boolean isNeed2Seg, KBHttpEventCallBack httpRequestCallback) {
		KBHttpClient client = new KBHttpClient(act, httpRequestCallback);
		KBHeadManager mHeaderManager = KBHeadManager.getIntance(act);
		JSONObject paramJSon = new JSONObject();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		BasicNameValuePair nameValue = null;
		// On a JSONException the list stays empty and the post is still sent, with no fields.
		try {
			paramJSon.put("msg", mHeaderManager.getMSG());
			nameValue = new BasicNameValuePair("cx", paramJSon.toString());
			nameValuePairs.add(nameValue);
		} catch (JSONException e) {
		}

		client.post(GET_RANDOM_NO, FenrevexKeyPad.SERVICE_IP + "/cx/services/randomNoService", nameValuePairs);
	}

}
