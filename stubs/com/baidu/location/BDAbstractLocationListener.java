/*
 * Stand-in for com.baidu.location.BDAbstractLocationListener of the Baidu location SDK (no registry
 * serves it): the listener that LocationClient hands each fix to.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
