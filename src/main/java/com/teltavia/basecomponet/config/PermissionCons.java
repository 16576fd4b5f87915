/*
 * Groups Android manifest permission names into arrays, one per feature, so a single request can
 * ask for every permission that feature needs. The storage and location arrays each bundle two
 * related permissions; the camera, phone-state and Wi-Fi arrays hold one each.
 */
package com.teltavia.basecomponet.config;

import android.Manifest;

public class PermissionCons {

    public static final String[] CAMERA_PERMISSION_ARR = new String[]
            {
                Manifest.permission.CAMERA
            };

    public static final String[] STORAGE_PERMISSION_ARR = new String[]
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    public static final String[] LOCATION_PERMISSION_ARR = new String[]
            {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };

    public static final String[] PHONE_STATUS_PERMISSION_ARR = new String[]
            {
                    Manifest.permission.READ_PHONE_STATE
            };

    public static final String[] WIFI_STATUS_PERMISSION_ARR = new String[]
            {
                    Manifest.permission.ACCESS_WIFI_STATE
            };
}
