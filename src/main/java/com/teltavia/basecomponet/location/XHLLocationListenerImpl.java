package com.teltavia.basecomponet.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.StringUtils;
import com.teltavia.basecomponet.config.Configs;

/**
 * Receives a location from LocationUtils and keeps it in Configs; a null location (no
 * permission, or none found in time) leaves the last one in place.
 */
public class XHLLocationListenerImpl implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // The coordinates are stored as text, e.g. 31.49 becomes "31.49". All five fields come
        // from the same location.
        Configs.setLat(String.valueOf(location.getLatitude()));
        Configs.setLng(String.valueOf(location.getLongitude()));
        // what the location can't tell is kept empty, as the requests that send it take no null
        Configs.setCity(StringUtils.null2Length0(location.getCity()));
        Configs.setAddrStr(StringUtils.null2Length0(location.getAddrStr()));
        Configs.setPlace(StringUtils.null2Length0(location.getLocationDescribe()));
    }
}
