// Stand-in for the Baidu location SDK (com.baidu.location), written from the project's callers.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Location client backed by the device itself: there is no Baidu location service here.
 *
 * <p>{@link #start()} reads Android's last known location (GPS provider first, then the network
 * provider) and, on the main thread, hands each registered listener one {@link BDLocation}:
 * type {@link BDLocation#TypeGpsLocation} (61) or {@link BDLocation#TypeNetWorkLocation} (161)
 * with the coordinates as Android reports them (WGS84; no conversion to the requested coordinate
 * type) and the address, city and description that Android's {@link Geocoder} gives for them (its
 * first address's first line, locality and feature name), or {@link BDLocation#TypeCriteriaException}
 * (62) without coordinates when no location is known or the location permission is missing. With a
 * scan span of 1000 ms or more the fix is repeated at that interval until {@link #stop()}.
 */
public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Geocoder geocoder;
    private volatile LocationClientOption option;
    private volatile boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLastKnownLocation();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            LocationClientOption current = option;
            int span = current != null ? current.getScanSpan() : 0;
            if (started && span >= 1000) {
                mainHandler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.geocoder = new Geocoder(this.context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Adds a listener; registering the same listener again has no effect. */
    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts locating; the first result is posted to the main thread right away. */
    public void start() {
        started = true;
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    /** Stops locating; results not yet delivered are dropped. */
    public void stop() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation readLastKnownLocation() {
        BDLocation result = new BDLocation();
        LocationManager manager = null;
        try {
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } catch (RuntimeException ignored) {
            // no location service: handled as "nothing known" below
        }
        LocationClientOption current = option;
        boolean useGps = current == null || current.isOpenGps();

        Location gps = useGps ? lastKnown(manager, LocationManager.GPS_PROVIDER) : null;
        if (gps != null) {
            fill(result, gps, BDLocation.TypeGpsLocation);
            return address(result);
        }
        Location network = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
        if (network != null) {
            fill(result, network, BDLocation.TypeNetWorkLocation);
            return address(result);
        }
        result.setLocType(BDLocation.TypeCriteriaException);
        return result;
    }

    /** The location with the address that the geocoder knows for its position, if any. */
    private BDLocation address(BDLocation location) {
        try {
            // The address, city and description are looked up whether or not setIsNeedAddress was
            // called; the Baidu client returns an address only when it was set to true.
            List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                location.setAddrStr(found.get(0).getAddressLine(0));
                location.setCity(found.get(0).getLocality());
                location.setLocationDescribe(found.get(0).getFeatureName());
            }
        } catch (IOException e) {
            // no geocoding service reachable: the location stays without an address
        }
        return location;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        if (manager == null) {
            return null;
        }
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null; // location permission not granted
        } catch (IllegalArgumentException e) {
            return null; // provider not present on this device
        }
    }

    private static void fill(BDLocation target, Location source, int type) {
        target.setLocType(type);
        target.setLatitude(source.getLatitude());
        target.setLongitude(source.getLongitude());
        target.setRadius(source.getAccuracy());
        target.setAltitude(source.getAltitude());
        target.setDirection(source.getBearing());
        target.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(source.getTime())));
        if (type == BDLocation.TypeGpsLocation) {
            target.setSpeed(source.getSpeed() * 3.6f); // m/s to km/h
            Bundle extras = source.getExtras();
            if (extras != null) {
                target.setSatelliteNumber(extras.getInt("satellites", 0));
            }
        }
    }
}
