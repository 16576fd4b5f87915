// Stand-in for Alibaba's UTDID library (com.ta.utdid2), written from the project's caller (device/b.java).
package com.ta.utdid2.device;

/** A device's identity: its ids, when it was made, and a checksum over them. */
public class a {

    private String imei = "";
    private String deviceId = "";
    private String imsi = "";
    private String utdid = "";
    private long creationTime;
    private long checksum;

    public String e() {
        return imei;
    }

    public void c(String imei) {
        this.imei = imei;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void a(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImsi() {
        return imsi;
    }

    public void b(String imsi) {
        this.imsi = imsi;
    }

    /** The device's unique id. */
    public String d() {
        return utdid;
    }

    public void d(String utdid) {
        this.utdid = utdid;
    }

    /** When it was made, in ms. */
    public long a() {
        return creationTime;
    }

    public void b(long creationTime) {
        this.creationTime = creationTime;
    }

    public void a(long checksum) {
        this.checksum = checksum;
    }
}
