/*
 * Builds a request header JSONObject from the current device and app state on each call. It
 * creates a KBDeviceInfo for the given Context, keeps it in a static field, and writes fixed
 * values (device type "02", empty request id and placeholders) next to the app version, device
 * identifier, OS version, model, board, Wi-Fi state and client information. sn, transId, bkId and
 * rspFmt are copied from private static fields. Because org.json's put removes a key whose value
 * is null, those keys are left out while their fields are null.
 */
package com.fenrevex.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.fenrevex.keyboard.network.KBNetWorkUtils;
import com.fenrevex.keyboard.utils.KBDeviceInfo;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class KBPublicReqHead {

	private static String Math, sn, transId, stime, rspFmt, bkId;
	private static KBDeviceInfo device;

	/**
	 * 获取基本报文
	 * 
	 * @param mContext
	 * @return
	 */
	public static JSONObject getPublicParameter(Context mContext) {
		JSONObject paramJSon = new JSONObject();
		device = new KBDeviceInfo(mContext);

		try {

			paramJSon.put("appVer", getVersionName(mContext));
			paramJSon.put("sn", sn);
			paramJSon.put("rqId", "");
			paramJSon.put("stime", getStime());
			paramJSon.put("dTyp", "02");
			paramJSon.put("dId", device.macAddresss());
			paramJSon.put("osVer", "ARD." + device.getOSVersion());
			paramJSon.put("isCrack", "");
			paramJSon.put("posX", "");
			paramJSon.put("posY", "");
			paramJSon.put("submitKey", "");
			paramJSon.put("phoneNo", "");
			paramJSon.put("brand", Build.MODEL);
			paramJSon.put("board", Build.BOARD);
			paramJSon.put("transId", transId);
			paramJSon.put("bkId", bkId);
			paramJSon.put("opId", "");
			paramJSon.put("sid", "");
			paramJSon.put("rspFmt", rspFmt);
			// The cast needs mContext to be an Activity. Any other Context throws
			// ClassCastException, which the JSONException catch does not handle.
			paramJSon.put("isWifi", KBNetWorkUtils.isWifi((Activity) mContext) ? "Y":"N");
			paramJSon.put("clientInfo", device.getClientInfos());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return paramJSon;
	}

	/**
	 * Gives a 14-digit yyyyMMddHHmmss local timestamp from a formatter built for this call.
	 */
	private static String getStime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String msg = formatter.format(System.currentTimeMillis());
		return msg;// 时间戳
	}

	// 返回当前程序版本名
	private static String getVersionName(Context context) {

		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名，0代表是获取版本信息
		PackageInfo packInfo;
		// Stays an empty string when the package lookup fails, so "appVer" is still written.
		String version = "";
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}
		return version;

	}

}
