// Stand-in for the Baidu location SDK (com.baidu.location), written from the project's callers.
package com.baidu.location;

import java.util.List;

/**
 * One location result handed to a {@link BDLocationListener}.
 *
 * <p>The stand-in fills the fix values from Android's last known location (see
 * {@link LocationClient#start()}), and the address fields ({@link #getAddrStr()}, {@link #getCity()},
 * {@link #getLocationDescribe()}) from Android's geocoder, null where it knows none. There is no POI
 * service here, so {@link #getPoiList()} stays null. When no location is known the type is
 * {@link #TypeCriteriaException} and the coordinates stay 0.
 */
public class BDLocation {

    /** Fix from GPS. */
    public static final int TypeGpsLocation = 61;
    /** No usable basis for a fix (no provider, no permission, nothing known). */
    public static final int TypeCriteriaException = 62;
    /** Network failure. */
    public static final int TypeNetWorkException = 63;
    /** Offline fix. */
    public static final int TypeOffLineLocation = 66;
    /** Fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;
    /** Location server failure. */
    public static final int TypeServerError = 167;

    private int locType;
    private String time;
    private double latitude;
    private double longitude;
    private float radius;
    private float speed;
    private int satelliteNumber;
    private double altitude;
    private float direction;
    private int operators;
    private String addrStr;
    private String city;
    private String locationDescribe;
    private List<Poi> poiList;

    public int getLocType() {
        return locType;
    }

    /** Time of the fix as "yyyy-MM-dd HH:mm:ss", or null when there is no fix. */
    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Speed in km/h (GPS fixes only). */
    public float getSpeed() {
        return speed;
    }

    /** Satellites used for a GPS fix, when the provider reports them; else 0. */
    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** Altitude in metres. */
    public double getAltitude() {
        return altitude;
    }

    /** Bearing in degrees. */
    public float getDirection() {
        return direction;
    }

    /** Mobile operator; always 0 (unknown) here. */
    public int getOperators() {
        return operators;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    /**
     * These setters are package-private here, so only classes of this package fill a location; the
     * SDK's setters are public.
     */
    void setLocType(int locType) {
        this.locType = locType;
    }

    void setTime(String time) {
        this.time = time;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    void setRadius(float radius) {
        this.radius = radius;
    }

    void setSpeed(float speed) {
        this.speed = speed;
    }

    void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    void setDirection(float direction) {
        this.direction = direction;
    }

    void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    void setCity(String city) {
        this.city = city;
    }

    void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }
}
