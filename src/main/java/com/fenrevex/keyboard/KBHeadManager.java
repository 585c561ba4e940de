/*
 * Builds the JSON header sent with keypad service requests. A process-wide singleton is created by
 * the first getIntance call with that call's Context. It fills a KBRequestHead once with fixed
 * request and device-type codes, the device identifier, the OS version and the app version. Each
 * call to getMSG then copies those values into a new JSONObject and adds a millisecond serial
 * number, a yyyyMMddHHmmss timestamp, the device model and board, and empty placeholders for
 * position, submit key and phone number.
 */
package com.fenrevex.keyboard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.fenrevex.keyboard.utils.KBDeviceInfo;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class KBHeadManager {

	private static KBHeadManager instance = null;

	private KBRequestHead requestRspHead;
	private KBDeviceInfo mDevice;
	private Context mContext;

	private KBHeadManager(Context ctx) {
		this.mDevice = new KBDeviceInfo(ctx);
		this.mContext = ctx;
		init();
	}

	/**
	 * Later calls ignore their Context argument and return the instance built from the first one.
	 */
	public static KBHeadManager getIntance(Context ctx) {
		if (null == instance) {
			instance = new KBHeadManager(ctx);
		}
		return instance;
	}

	/**
	 * Unlike getVersionName, this returns null rather than an empty string when the package lookup
	 * fails. getMSG uses this method, and org.json drops a key put with a null value, so "appVer"
	 * is then missing from the message.
	 */
	public String getAppVersion(Context context) {

		String pkName = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			pkName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return pkName;
	}

	private void init() {
		this.requestRspHead = new KBRequestHead();
		this.requestRspHead.setRqId("06");
		this.requestRspHead.setDTyp("02");
		this.requestRspHead.setDId(this.mDevice.macAddresss());
		this.requestRspHead.setOsVer("ARD." + this.mDevice.getOSVersion());
		this.requestRspHead.setAppVer(getVersionName(mContext));
		this.requestRspHead.setIsCrack("");

		this.requestRspHead.setBrand(Build.MODEL);
	}

	public JSONObject getMSG() throws JSONException {
		JSONObject msg = new JSONObject();

		msg.put("appVer", getAppVersion(mContext));

		msg.put("rqId", requestRspHead.getRqId());
		msg.put("sn", getSubmitKey());
		msg.put("stime", getLongTime());

		msg.put("dTyp", requestRspHead.getDTyp());
		msg.put("dId", requestRspHead.getDId());
		msg.put("osVer", requestRspHead.getOsVer());

		msg.put("isCrack", requestRspHead.getIsCrack());
		msg.put("posX", "");
		msg.put("posY", "");
		msg.put("submitKey", "");
		msg.put("phoneNo", "");

		msg.put("brand", Build.MODEL);
		msg.put("board", Build.BOARD);

		return msg;
	}

	private String getVersionName(Context context) {

		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名，0代表是获取版本信息
		PackageInfo packInfo;
		String version = "";
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}

		return version;

	}

	private String isWifi() {

		return "N";// 默认联网为 非 wifi

	}

	/**
	 * A new formatter is built on every call, giving a 14-digit local timestamp down to the
	 * second.
	 */
	private String getLongTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(System.currentTimeMillis());
	}
	/**
	 * Epoch milliseconds serve as the serial number, so two calls in the same millisecond get the
	 * same value.
	 */
	private String getSubmitKey() {
		return String.valueOf(System.currentTimeMillis());// 模拟毫秒时间
	}
}
