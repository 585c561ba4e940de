/*
 * Stand-in for com.tamsiree.rxkit.RxDeviceTool, the device helper of the RxTool (RxKit) utility
 * library; the library is not served by any registry. Only the members the code calls:
 * getMacAddress() reads the MAC address of the Wi-Fi interface (wlan0) from the network
 * interfaces, getMacAddress(Context) does the same; when none can be read (no such interface,
 * or the platform hides it) both give "02:00:00:00:00:00", as Android does.
 */
package com.tamsiree.rxkit;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class RxDeviceTool {

    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    public static String getMacAddress(Context context) {
        return getMacAddress();
    }

    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    return DEFAULT_MAC;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // no readable interface
        }
        return DEFAULT_MAC;
    }
}
