package com.fenrevex.keyboard.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class KBNetWorkUtils {
    /**
     * Check the network is connected <br>
     * <code>boolean isNetWorkUsed = KBNetWorkUtils.isNetWorkUsed(act) <br>
     * 
     * @param act
     *            Activity
     * @return if the value is true, the network is connected
     */
    public static boolean isNetWorkUsed(Activity act) {     
        ConnectivityManager cwjManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = cwjManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
        boolean mobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
        if (!wifiConnected && !mobileConnected) {
            return false;
        }
        return true;
    }
    
    /**
     * Check the WIFI is connected <br>
     * <code>boolean isWifi = KBNetWorkUtils.isWifi(act) <br>
     * 
     * @param act
     *            Activity
     * @return if the value is true, the WIFI is connected
     */
    public static boolean isWifi(Activity act) {
        ConnectivityManager cwjManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo aNetworkInfo[] = cwjManager.getAllNetworkInfo();
        NetworkInfo   netWorkInfo = cwjManager.getActiveNetworkInfo();
        for (NetworkInfo item : aNetworkInfo) {
            if (item.getType() == ConnectivityManager.TYPE_MOBILE && item.isConnected()
            		&& (netWorkInfo == null || netWorkInfo.getType() != ConnectivityManager.TYPE_WIFI)) {
                return false;
            }
            if (item.getType() == ConnectivityManager.TYPE_WIFI && item.isConnected()
            		&&netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            	return true;
            }
            
        }
        return false;
    }
}
