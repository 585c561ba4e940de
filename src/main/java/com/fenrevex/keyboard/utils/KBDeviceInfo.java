/*
 * Collects hardware, build, SIM, network and screen identifiers from Android system services and
 * Build fields, using the Context given to the constructor. getClientInfos joins several of them
 * into one string of comma-prefixed key=value pairs. macAddresss reads the wlan0 hardware address.
 * When that gives nothing usable it falls back to macUUid, which hashes a mix of telephony, build,
 * settings and radio identifiers with MD5. The static helpers hash the app's signing certificate
 * into hex text.
 */
package com.fenrevex.keyboard.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fort.andJni.JniLib1722581082;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class KBDeviceInfo{
	/**
	 * Supplies the system services; the instance methods that query telephony, Wi-Fi or resources
	 * need it to be non-null.
	 */
	private Context mContext = null;
	
	public String getModel() {
		return Build.MODEL;
	}
	public String getProductName() {
		return Build.PRODUCT;
	}
	public String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
	public String getSDKVersion() {
		return Build.VERSION.SDK;
	}
	
	/**
	 * Returns an empty string unless the SIM reports SIM_STATE_READY; getSimICCID and
	 * getLine1Number use the same check.
	 */
	public String getSimIMSI(){
		TelephonyManager telMgr = (TelephonyManager)this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY){
			return telMgr.getSubscriberId();
		}
		return "";
	}
	public String getIMEI(){
		TelephonyManager telMgr = (TelephonyManager)this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// A null device ID and an empty one both become an empty string.
		final String imeiId = telMgr.getDeviceId();
		if(TextUtils.isEmpty(imeiId))
			return "";
		else
			return imeiId;
	}
	public String getSimOperatorName() {
		TelephonyManager telMgr = (TelephonyManager)this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		final String operName;
		// Only a ready SIM yields the network operator name. An absent SIM gets one fixed label,
		// and every other state, such as locked or unknown, gets another.
		switch (simState) {
		case TelephonyManager.SIM_STATE_READY:
			operName = telMgr.getNetworkOperatorName();
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			operName = "NO Operators";
			break;
		default:
			operName = "In miss";
		}
		return operName;
	}
	
	public String getSimICCID(){
		TelephonyManager telMgr = (TelephonyManager)this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY){
			return telMgr.getSimSerialNumber();
		}
		return "";
	}
	
	// 获取当前时区
	public String getTimeZoneID() {
		return TimeZone.getDefault().getID();
	}
	public String getLine1Number() {
		String phoneNumber = "";
		TelephonyManager telMgr = (TelephonyManager)this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY){
			phoneNumber = telMgr.getLine1Number();
		}
		return phoneNumber;
	}	
	public String getScreenRes() {
		// Puts the smaller display dimension first, so a 1080x1920 portrait screen and a 1920x1080
		// landscape screen both give "1080*1920".
		String res = ""+((KBIOSUtils.displayW < KBIOSUtils.displayH) ? KBIOSUtils.displayW : KBIOSUtils.displayH)+"*"+((KBIOSUtils.displayW < KBIOSUtils.displayH) ? KBIOSUtils.displayH : KBIOSUtils.displayW);
		return res;
	}	
	public String getBoard() {
		String board = "";
		String busBoard = Build.BOARD; 
		// Trims the board name and removes inner spaces; a null Build.BOARD yields an empty
		// string.
		if(busBoard != null)
		{
			String tmpBrand = busBoard.trim();
			tmpBrand = tmpBrand.replaceAll(" ", ""); 
			busBoard = tmpBrand;
			board=busBoard;
		}
		return board;
	}
	public String getClientInfos(){
		// Every field starts with a comma, so the result begins with ",IMSI=".
		StringBuffer sb = new StringBuffer();
		sb.append(",IMSI="+getSimIMSI());
		sb.append(",CARRIER="+getSimOperatorName());
		sb.append(",HWID="+Build.ID);
		sb.append(",FINGERPRINT="+Build.FINGERPRINT);
		sb.append(",CPU="+Build.CPU_ABI);
		int screenType=mContext.getResources().getConfiguration().screenLayout;
		  // Keeps only the size bits of screenLayout; an undefined size matches no case and leaves
		  // PT empty.
		  screenType=screenType&Configuration.SCREENLAYOUT_SIZE_MASK;
		  String phone="";
		  switch(screenType)
		  {
		   case Configuration.SCREENLAYOUT_SIZE_SMALL:
			   phone="small";
		    break;
		   case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			   phone="mid";
		    break;
		   case Configuration.SCREENLAYOUT_SIZE_LARGE:
			   phone="large";
		    break;
		   case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			   phone="xlarge";
		    break;
		  }
		sb.append(",PT="+phone);
		// The device-type tag reads IPAD when KBPlistWriteUtil.isPad returns true, and IPHONE
		// otherwise.
		if(KBPlistWriteUtil.isPad(mContext)){
			sb.append(",DT=IPAD");
		}else{
			sb.append(",DT=IPHONE");
		}
		sb.append(",SDKV="+Build.VERSION.SDK);
		sb.append(",HWV="+Build.VERSION.RELEASE);
	
		return sb.toString();
	}
	
	public static String getSignature(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String packageName = context.getPackageName();
		String result = "";
		try {
			Signature[] signatures = packageManager.getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES).signatures;
			if (signatures != null) {
				Signature signature;
				byte[] signatureBytes = null;
				int step;
				// Each pass overwrites signatureBytes, so only the last signature in the array is
				// hashed.
				for (int i = 0; i < signatures.length; i += step) {
					signature = signatures[i];
					signatureBytes = signature.toByteArray();
					step = 1;
				}
				return encryptionMD5(signatureBytes);
			} 
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	 public String macAddresss() {  
	       String macSerial = null;  
	       try {  
	           Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();  
	           for (NetworkInterface netInterface : Collections.list(nets)) {  
	        	   // Only the interface named wlan0, in any letter case, is read; a null hardware
	        	   // address stops the whole scan.
	        	   if(netInterface.getName().equalsIgnoreCase("wlan0")){
	           		byte[] buff = netInterface.getHardwareAddress();
		                if (buff == null){
		                	break;
		                }
		                StringBuilder sb = new StringBuilder();
		                for (byte b : buff) { 
		                	// Pads each byte to two lowercase hex digits and joins them with
		                	// colons, so bytes 0x0A and 0x1B give "0a:1b"; the trailing colon is
		                	// removed afterwards.
		                	if(Integer.toHexString(b & 0xFF).length() <= 1)
		                		sb.append("0");
		                	sb.append(Integer.toHexString(b & 0xFF)+":");
		                }
		                if (sb.length() > 0) { 
		                   sb.deleteCharAt(sb.length() - 1);  
		                 }  
		                macSerial = sb.toString();
	        	   } 
	           } 
	       } catch (Exception e) { 
	           e.printStackTrace();
	       }finally{
	    	   // Runs even after an exception: a null, empty, placeholder or malformed address is
	    	   // replaced by the hashed fallback from macUUid.
	    	   if(macSerial == null || macSerial.length() == 0
	    			   || "02:00:00:00:00:00".equals(macSerial)
	    			   || "  :  :  :  :  :  ".equals(macSerial)
	    			   || "00:00:00:00:00:00".equals(macSerial)
	    			   || !checkMacAddressFormat(macSerial)){
       			macSerial = macUUid();
	    	   }
       }
	       return macSerial;  
    }  
	
	private String macUUid(){
		  //使用imei和mac来生成uuid  
        String uuid = new String();  
        // Bus-Board.Length + Bus-Brand.Length + CPU-ABI.Length + Device.Length + Display.Length + Host.Length + ID.Length + Manufacturer.Length + Model.Length + Product.Length + Tags.Length + Type.Length + User.Length   //13 digits  
        TelephonyManager TelephonyMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);      
        String IMEI = TelephonyMgr.getDeviceId( );   
  
        // Appends the last digit of each of 13 Build field lengths to "35": a BOARD of length 7
        // adds 7, and one of length 12 adds 2.
        String PsuedoID = "35" + (Build.BOARD.length() % 10) +  (Build.BRAND.length() % 10)  
        + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)  
        + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)  
        + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)  
        + (Build.TYPE.length() % 10) + (Build.USER.length() % 10) ; //13 digits  
  
        String ANDROID_ID1 = android.provider.Settings.Secure.getString(mContext.getContentResolver(),   
                android.provider.Settings.Secure.ANDROID_ID);  
  
        //无线局域网MAC地址  
        String WLANMAC, BTMAC;  
        WifiManager wm = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);  
        WLANMAC = wm.getConnectionInfo().getMacAddress();  
        //蓝牙MAC地址  
        try {  
        	BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();  
        	// Any failure here, including a device with no Bluetooth adapter, leaves BTMAC empty
        	// instead of aborting.
        	BTMAC = m_BluetoothAdapter.getAddress();  
        } catch(Exception e) {  
        	e.printStackTrace();  
        	BTMAC = "";  
        }  
        // String concatenation turns any null part into the text "null", so the hashed input is
        // never null even when a source returns nothing.
        final String m_szDevIDShort = IMEI + PsuedoID + ANDROID_ID1 + WLANMAC + BTMAC;  
    	try {  
               MessageDigest pmd5 = MessageDigest.getInstance("MD5");  
	           pmd5.update(m_szDevIDShort.getBytes());  
	           byte[] uuids = pmd5.digest();
	            // Builds 32 hex digits, zero-padding values up to 15, then upper-cases them,
	            // unlike the lowercase output of encryptionMD5.
	            for (int i=0; i < uuids.length; i++) {  
	                    int v = uuids[i] & 0xFF;  
	                     if( v <= 15 ){
	                    	 uuid += "0";
	                     }  
	                     uuid += Integer.toHexString(v);  
	             }  
	            uuid = uuid.toUpperCase();
        } catch(NoSuchAlgorithmException e) {  
               e.printStackTrace();  
                // 如果有异常，取原始串前32位  
               uuid = m_szDevIDShort.substring(0, 32);  
        }
    	return uuid;
	}

	private boolean checkMacAddressFormat(String str) {
		// 01:23:45:67:89:ab  
        String regex = "([0-9a-f]{2}:){5}[0-9a-f]{2}";  
        if(Pattern.matches(regex, str)){
            return true;
        }
        return false;
	}
	
	// MD5摘要转十六进制字符串
	public static String encryptionMD5(byte[] binaryData) {
		StringBuffer buf = new StringBuffer();
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(binaryData);
			byte hash[] = md5.digest();
			
			for (int i = 0; i < hash.length; i++) {
				if (Integer.toHexString(0xFF & hash[i]).length() == 1) {
					buf.append("0").append(Integer.toHexString(0xFF & hash[i]));
				} else {
					buf.append(Integer.toHexString(0xFF & hash[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return buf.toString();
	}
	
	private static boolean isExecutable(String command) {
		// Returns the native library's answer for the command unchanged.
		return JniLib1722581082.cZ(command, 855);
	}
	
	public String isJainbroken() {
		return "";
	}

	public String getSSID(){
		String SSID="";
		try{
			WifiManager  wifiManager  =  (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);  
			WifiInfo info =  wifiManager.getConnectionInfo();  
			 ConnectivityManager manager  =  (ConnectivityManager)this.mContext.getSystemService(mContext.CONNECTIVITY_SERVICE); 
			 NetworkInfo.State wifi  =  manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();   
			 // The SSID is taken only when Wi-Fi is CONNECTED and reports one. An exception, a
			 // disconnected network or an empty SSID all give "unknown".
			 if (wifi  ==  NetworkInfo.State.CONNECTED  && info.getSSID()!=null) {  
				 SSID=info.getSSID();
			 }
		}catch(Exception e){
			e.printStackTrace();
		}
		if(TextUtils.isEmpty(SSID)){
			SSID = "unknown";
		}
		return SSID;
	}

	public KBDeviceInfo(Context contextValue) {
		this.mContext = contextValue;
	}
}
