/*
 * Builds the common request header JSON from static fields that persist across calls. Each call
 * recomputes sn (the timestamp followed by the device identifier), stime and the Wi-Fi flag. The
 * other device fields are filled only while still null, and isCrack, dId and appVer are saved
 * through KBSPUtil when first set. transId, bkId, sid and the other session keys are written as
 * empty strings. The client IP, city, ISP, losspage and postpone values are only stored and
 * returned by their accessors.
 */
package com.fenrevex.keyboard.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.fenrevex.keyboard.utils.KBDeviceInfo;
import com.fenrevex.keyboard.utils.KBSPUtil;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class KBPublicParameter {

	private static 	String visitServerIp  = "";
	private static String clientIp = "";
	private static String clientIpCity = "";
	private static String clientIsp = "";
	// 需要置空不要用用
	private static String losspage = "";
	private static String postpone = "";
	
	/**
	 * All start null, and null means not yet computed, so after the first call most of these are
	 * cached for the life of the process.
	 */
	private static String appVer, sn, rqId, stime, dTyp, dId, osVer, isWifi,
			sid, rspFmt, brand, board, isCrack, posX, posY,submitKey,phoneNo, transId, bkId, opId;
	private static KBDeviceInfo device;

	/**
	 * 获取基本报文
	 * 
	 * @param act
	 * @return
	 */
	public static JSONObject getPublicParameter(Context act) {
		device = new KBDeviceInfo(act);
		
		// isCrack is computed once per process. Later calls reuse the cached value and skip the
		// KBSPUtil write.
		if(isCrack == null){
				isCrack = device.isJainbroken();
			KBSPUtil.putData(act, "isCrack", isCrack);
		}
		
		
			
			// sn and stime come from separate getStime calls, so they differ when a second
			// boundary falls between the two calls.
			sn = getStime() + device.macAddresss();
			stime = getStime();
			// The cast needs an Activity context. Any other Context throws ClassCastException
			// here, outside the try block.
			isWifi =  KBNetWorkUtils.isWifi((Activity) act) ? "Y" : "N";
		if(rqId == null)
			rqId = "00";
		if(dTyp == null)
			dTyp = "02";
		if(dId  == null){
			dId = device.macAddresss();
			KBSPUtil.putData(act, "dId", dId);
		}
		if(osVer == null)
			osVer = "ARD." + device.getOSVersion();
		
		if(appVer == null){
			appVer = getVersionName(act);
			KBSPUtil.putData(act, "appVer", appVer);
		}
		
		// If either coordinate is missing, both are reset to empty so the pair stays consistent.
		if(posX == null || posY == null){
			posX = "";
			posY = "";
		}
		
		if(brand == null)
			brand = Build.MODEL;
		if(board == null)
			board = Build.BOARD;
		
		JSONObject paramJSon = new JSONObject();
		try {
		    paramJSon.put("appVer", appVer);
		    paramJSon.put("sn", sn);
		    paramJSon.put("rqId", rqId);
		    paramJSon.put("stime", stime);
			paramJSon.put("dTyp", dTyp);
			paramJSon.put("dId", dId);
			paramJSon.put("osVer", osVer);
			paramJSon.put("isCrack", isCrack);
			paramJSon.put("posX", posX);
			paramJSon.put("posY", posY);
			paramJSon.put("submitKey", "");
			paramJSon.put("phoneNo", "");
			paramJSon.put("brand", brand);
			paramJSon.put("board", board);
			paramJSon.put("transId", "");
			paramJSon.put("bkId", "");
			paramJSon.put("opId", "");
			paramJSon.put("sid", "");
			paramJSon.put("rspFmt", "");
			paramJSon.put("isWifi", isWifi);
			paramJSon.put("clientInfo", device.getClientInfos());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return paramJSon;
	}

	private static String getStime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		String msg = formatter.format(System.currentTimeMillis());
		return msg;// 时间戳
	}

	/**
	 * Returns an empty string when the package lookup fails. appVer caches that result and is no
	 * longer null, so the lookup is not retried.
	 */
	private static String getVersionName(Context context) {

		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名，0代表是获取版本信息
		PackageInfo packInfo;
		String version = "";
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}
		return version;

	}
	
	
	/********获取设备客户端信息set get********/
		public static String getVisitServerIp() {
			return visitServerIp;
		}
		
		public static void setVisitServerIp(String visitServerIp) {
			KBPublicParameter.visitServerIp = visitServerIp;
		}
		public static String getClientIp() {
			return clientIp;
		}
		
		public static void setClientIp(String clientIp) {
			KBPublicParameter.clientIp = clientIp;
		}
		
		public static String getClientIpCity() {
			return clientIpCity;
		}
		public static void setClientIpCity(String clientIpCity) {
			KBPublicParameter.clientIpCity = clientIpCity;
		}
		
		public static String getClientIsp() {
			return clientIsp;
		}
		public static void setClientIsp(String clientIsp) {
			KBPublicParameter.clientIsp = clientIsp;
		}
		public static String getLosspage() {
			return losspage;
		}
		public static void setLosspage(String losspage) {
			KBPublicParameter.losspage = losspage;
		}
		public static String getPostpone() {
			return postpone;
		}
		public static void setPostpone(String postpone) {
			KBPublicParameter.postpone = postpone;
		}
		
}
