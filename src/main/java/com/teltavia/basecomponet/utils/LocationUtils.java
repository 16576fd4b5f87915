/*
 * Wraps one Baidu LocationClient for location requests with a timeout. A caller takes the shared
 * instance, optionally sets the timeout, then calls startLocation with a listener. startLocation
 * ensures the location permissions are granted, requesting them through a transparent helper
 * activity when needed, then registers the listener, starts the client and begins a one-second
 * countdown on a Handler. If the countdown runs out or starting throws, the client is stopped and
 * the listener receives null. When the activity observed at creation is destroyed, onRelease stops
 * the client and clears the singleton.
 */
package com.teltavia.basecomponet.utils;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.config.PermissionCons;
import com.teltavia.basecomponet.location.XHLLocationListenerImpl;

/**
 * 定位工具
 */
public class LocationUtils implements LifecycleObserver {

    /**
     * Created lazily by getInstance and set back to null by onRelease.
     */
    private static LocationUtils instance;

    public static final String TAG = "LocationUtils";

    private LocationClient mLocationClient;
    private XHLLocationListenerImpl mBdLocationListener;
    private LocationClientOption option;

    /**
     * 定位超时倒计时秒数，每次开始定位时重置
     */
    private int COUNT_DOWN_SEC = 10;
    /**
     * Remaining seconds of the current attempt; startLocation copies COUNT_DOWN_SEC into it, and
     * each handler tick decrements it.
     */
    private int countDownSec = COUNT_DOWN_SEC;

    /**
     * The new value only takes effect at the next startLocation, which copies it into
     * countDownSec. It returns this so it can be chained before startLocation.
     */
    public LocationUtils setIntervalTime(int intervalTime) {
        this.COUNT_DOWN_SEC = intervalTime;
        return this;
    }

    private Handler timeHandler;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that first calls this,
     * so that thread must have one.
     */
    private Handler getTimeHandler() {
        if (timeHandler == null) {
            timeHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // Message 0 is a tick. With the default 10, ticks run at 1 s through 10 s,
                        // each counting down and scheduling the next. The tick at 11 s sees 0 and
                        // posts the timeout.
                        case 0:
                            if (countDownSec > 0) {
                                getTimeHandler().sendEmptyMessageDelayed(0, 1000);
                                countDownSec--;
                            } else {
                                getTimeHandler().sendEmptyMessage(1);
                            }
                            break;
                        // Message 1 is the timeout, reported as a null location. Only stopLocation
                        // or a new startLocation cancels the countdown, so a caller that already
                        // got a fix must call stopLocation or this still fires.
                        case 1:
                            stopLocation();
                            if (mBdLocationListener != null) {
                                mBdLocationListener.onReceiveLocation(null);
                            }
                            break;
                    }
                }
            };
        }
        return timeHandler;
    }

    /**
     * On first use it also observes the top activity's lifecycle when that activity is a
     * LifecycleOwner, tying onRelease to its destruction. Otherwise the instance is never released
     * automatically.
     */
    public static LocationUtils getInstance() {
        if (instance == null) {
            Activity topActivity = ActivityUtils.getTopActivity();
            instance = new LocationUtils();
            if (topActivity instanceof LifecycleOwner) {
                ((LifecycleOwner) topActivity).getLifecycle().addObserver(instance);
            }
        }
        return instance;
    }

    /**
     * Constructing directly builds a new client but skips the lifecycle registration done in
     * getInstance.
     */
    public LocationUtils() {
        initLocation();
    }

    private void initLocation() {
        LogUtils.i("初始化定位配置");
        mLocationClient = new LocationClient(Utils.getApp());
        option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式 高精度，低功耗，仅设备 默认高精度
        // bd09ll selects Baidu's latitude/longitude coordinate system for the results.
        option.setCoorType("bd09ll");
        // A span of 0 sets no repeat interval, so each start gives a single fix rather than
        // periodic updates.
        option.setScanSpan(0);       // 设置发起定位请求的间隔时间 大于1000ms有效
        option.setIsNeedAddress(true);// 设置是否需要地址信息 根据需求是否需要
        option.setOpenGps(true);  // 设置是否使用gps 默认false
        option.setLocationNotify(true);// 利用低功耗 GPS 辅助，如果设置了该参数：setScanSpan()，则在每 N 个设置的间隔时间里面，会有一次 GPS 请求
        option.setIsNeedLocationDescribe(true);// 可选，设置是否需要位置语义化结果，可以在BDLocation的getLocationDescribe中得到
        option.setIsNeedLocationPoiList(true);// 可选，设置是否需要POI结果，可以在BDLocation的getPoiList中得到
        option.setIgnoreKillProcess(false);// 可选，是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);// 可选，设置是否收集Crash信息，默认收集
        option.setEnableSimulateGps(false);// 可选，设置是否需要过滤掉gps仿真结果

        mLocationClient.setLocOption(option);
        LogUtils.i("初始化結束");
    }

    /**
     * 调用顺序为：setIntervalTime(),startLocation(),stopLocation()
     * <p>
     * 每次调用之前都会移除之前注册的监听；缺少定位权限时先申请权限
     */
    public void startLocation(XHLLocationListenerImpl mBdLocationListener) {

        try {

            //移除上一次注册的监听
            if (this.mLocationClient != null && this.mBdLocationListener != null) {
                // Unregistering the previous listener first keeps the client from delivering to
                // both the old and the new listener.
                this.mLocationClient.unRegisterLocationListener(this.mBdLocationListener);
            }

            this.mBdLocationListener = mBdLocationListener;

            //开始之前恢复countDown初始值
            countDownSec = COUNT_DOWN_SEC;
            // Clearing pending messages drops any tick or timeout left from an earlier attempt, so
            // it cannot end this one early.
            getTimeHandler().removeCallbacksAndMessages(null);

            for (String permission : PermissionCons.LOCATION_PERMISSION_ARR) {

                // 0 is PackageManager.PERMISSION_GRANTED.
                boolean granted = ContextCompat.checkSelfPermission(Utils.getApp(), permission) == 0;

                // On the first missing permission, the whole permission array is requested from a
                // transparent helper activity and this method returns. Starting then continues, if
                // at all, inside onRequestPermissionsResult.
                if (!granted) {
                    UtilsTransActivity.start(new UtilsTransActivity.TransActivityDelegate() {

                        @Override
                        public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
                            super.onCreated(activity, savedInstanceState);
                            ActivityCompat.requestPermissions(activity, PermissionCons.LOCATION_PERMISSION_ARR, 2002);
                        }

                        @Override
                        public void onRequestPermissionsResult(UtilsTransActivity activity
                                , int requestCode, String[] permissions, int[] grantResults) {
                            super.onRequestPermissionsResult(activity
                                    , requestCode, permissions, grantResults);
                            if (permissions != null) {
                                for (String requested : permissions) {
                                    boolean isGranted = ContextCompat.checkSelfPermission(activity, requested) == 0;
                                    // One denied permission is enough to report null and close the
                                    // helper activity without starting the client.
                                    if (!isGranted) {
                                        ToastUtils.showLong(R.string.location_permission_denied);
                                        if (mBdLocationListener != null) {
                                            mBdLocationListener.onReceiveLocation(null);
                                        }
                                        activity.finish();
                                        return;
                                    }
                                }
                                //每次调用都注册一下
                                if (mLocationClient != null) {
                                    // Same start sequence as the direct path below: register the
                                    // listener, start the client, and schedule the first tick one
                                    // second later.
                                    mLocationClient.registerLocationListener(LocationUtils.this.mBdLocationListener);
                                    mLocationClient.start();
                                    getTimeHandler().sendEmptyMessageDelayed(0, 1000);
                                    LogUtils.i("开始定位");
                                } else {
                                    LogUtils.i("mlocationclient = null");
                                }
                                activity.finish();
                            }
                        }
                    });
                    return;
                }
            }
            if (mLocationClient != null) {
                mLocationClient.registerLocationListener(LocationUtils.this.mBdLocationListener);
                mLocationClient.start();
                getTimeHandler().sendEmptyMessageDelayed(0, 1000);
                LogUtils.i("开始定位");
            } else {
                LogUtils.i("mlocationclient = null");
            }
        } catch (Exception e) {
            // Any exception while starting posts the timeout at once, so the listener still
            // receives null without waiting out the countdown.
            getTimeHandler().sendEmptyMessage(1);
            e.printStackTrace();
        }
    }

    /**
     * The listener stays registered after this; it is only unregistered by the next startLocation.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
            //移除定时任务
        }
        LogUtils.i("停止定位");
    }

    // 宿主销毁时释放定位资源
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onRelease() {
        // The client is stopped only if running and is then dropped. A reference still held to
        // this object afterwards has no client, so its startLocation only logs instead of
        // starting.
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            mLocationClient = null;
        }

        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
            //移除定时任务
        }
        if (mBdLocationListener != null) {
            mBdLocationListener = null;
        }
        timeHandler = null;
        option = null;
        // Clearing the singleton makes the next getInstance build a fresh client and observe the
        // then-top activity.
        instance = null;
    }
}
