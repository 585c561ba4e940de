/*
 * Stand-in for com.baidu.location.LocationClient of the Baidu location SDK (no registry serves it).
 * It locates with the platform's LocationManager (the network provider, and GPS when the option asks
 * for it) and looks the address up with the platform Geocoder where one is present; each fix goes to
 * the registered listeners on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static final String TAG = "LocationClient";
    private static final long MIN_TIME_MS = 2000;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts locating; a missing permission or provider is logged and gives no fixes. */
    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        List<String> providers = new ArrayList<>();
        if (option.isOpenGps()) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        for (String provider : providers) {
            try {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                // Updates keep arriving about every two seconds until stop(); the Baidu SDK by
                // default (a scan span of 0) locates only once.
                manager.requestLocationUpdates(provider, MIN_TIME_MS, 0f, platformListener, Looper.getMainLooper());
                started = true;
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(last);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "start: " + provider + ": " + e);
            }
        }
    }

    public void stop() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
        started = false;
    }

    private void deliver(Location location) {
        BDLocation bdLocation = new BDLocation();
        // These are the platform's coordinates, unconverted; the Baidu SDK converts to the
        // coordinate type set in its options.
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        // An address is looked up for every fix here, while the Baidu SDK fills it only when its
        // options ask for addresses.
        bdLocation.setAddrStr(addressOf(location));
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }

    private String addressOf(Location location) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                builder.append(address.getAddressLine(i));
            }
            return builder.toString();
        } catch (Exception e) {
            Log.w(TAG, "address: " + e);
            return "";
        }
    }
}
