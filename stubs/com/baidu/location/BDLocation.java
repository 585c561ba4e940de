/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK (no registry serves it): one
 * position fix with its coordinates and, where a geocoder found one, its address.
 */
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String addrStr = "";

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The address of the fix, "" when none was found. */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr == null ? "" : addrStr;
    }
}
