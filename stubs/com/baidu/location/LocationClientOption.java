/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK (no registry serves
 * it): the options of a LocationClient. Only whether GPS is used.
 */
package com.baidu.location;

public class LocationClientOption {

    private boolean openGps;

    public LocationClientOption() {
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
