/*
 * Wraps a Baidu LocationClient as a process-wide singleton that takes a single fix per start. The
 * constructor registers a listener and applies options before any start, and startLocation begins
 * a request. On each result the listener packs time, code, coordinates, radius, type-specific
 * details, a description and POIs into a JSONObject. It then sends that object to the handler as
 * message 292 and stops the client, so callers start again for each new fix and read the JSON from
 * message.obj.
 */
package com.teltavia.wuxi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuMapLocUtils {

    private Context context;
    /**
     * Receives every location result; it is fixed by whichever caller created the instance.
     */
    private Handler handler = null;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static BaiDuMapLocUtils baiDuMapLocUtils = null;
    private LocationClient mLocationClient = null;
    private String mapLocation = null;

    private LocationClientOption option;
    private BaiDuMapLocUtils(Context context,Handler handler){
        this.context = context;
        this.handler = handler;

        // The client is built on the application context rather than on the context passed in.
        mLocationClient = new LocationClient(context.getApplicationContext());
        // 声明LocationClient类
        //注册监听函数
        mLocationClient.registerLocationListener(new MyLocationListener());
        // Options are applied here, so they are in place before any startLocation call.
        initLocation();

    }

    /**
     * Uses double-checked lazy creation. Once the instance exists, later calls ignore their
     * context and handler, so results keep going to the first caller's handler.
     */
    public static BaiDuMapLocUtils getInstance(Context context,Handler handler){
        if(baiDuMapLocUtils == null){
            synchronized (BaiDuMapLocUtils.class){
                if(baiDuMapLocUtils == null){
                    baiDuMapLocUtils = new BaiDuMapLocUtils(context,handler);
                }
            }
        }

       return baiDuMapLocUtils;
    }

    private void initLocation(){

        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms
        //设置为0，则代表单次定位，即仅定位一次
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息
        option.setOpenGps(true);//可选，设置是否使用gps
        option.setLocationNotify(true);//可选，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位服务进程
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，参数为false即收集
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，参数为false即过滤
        mLocationClient.setLocOption(option);
    }

    //开启定位
    public void startLocation(){
        // Begins a request; with a scan span of 0 and the listener stopping the client, each call
        // yields one result.
        mLocationClient.start();
    }

    //停止定位
    public void stopLocation(){
        // Also called by the listener after every result.
        mLocationClient.stop();
    }

    /**
     *  实现定位回调
     */
    class MyLocationListener implements BDLocationListener{
        /**
         * Runs for each result: builds the JSON report, logs it, posts it and then stops the
         * client, in that order.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取定位类型、定位错误返回码，具体信息可以参照类参考中BDLocation类中的说明
            int errorCode = location.getLocType();
            //获取定位时间
            String createTime = location.getTime();
            //获取纬度信息
            double latitude = location.getLatitude();
            //获取经度信息
            double lontitude = location.getLongitude();
            //获取定位精准度
            float radius = location.getRadius();


            // Common keys come first; receivers must read longitude under the key spelled
            // lontitude.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("time", createTime);
                jsonObject.put("code", errorCode);
                jsonObject.put("latitude", latitude);
                jsonObject.put("lontitude", lontitude);
                jsonObject.put("radius", radius);

                ///GPS 回调的数据  网络定位 离线定位
                if(location.getLocType() ==61){
                    // GPS results add speed, satellite count, altitude, direction, address and a
                    // success text.
                    jsonObject.put("speed", location.getSpeed());
                    jsonObject.put("satellite", location.getSatelliteNumber());
                    jsonObject.put("height", location.getAltitude());
                    jsonObject.put("direction", location.getDirection());
                    jsonObject.put("addr", location.getAddrStr());
                    jsonObject.put("describe", "gps定位成功");

                }else if(location.getLocType()==161){
                    // Network results add the operator under the key operationers, plus direction,
                    // address and a success text.
                    jsonObject.put("operationers", location.getOperators());
                    jsonObject.put("direction", location.getDirection());
                    jsonObject.put("addr", location.getAddrStr());
                    jsonObject.put("describe", "网络定位成功");

                }else if(location.getLocType()==66) {
                    // From here on each listed code adds only a describe text, and any code with
                    // no branch gets no describe key.
                    jsonObject.put("describe", "离线定位成功，离线定位结果也是有效的");
                }else if(location.getLocType() ==167){
                    jsonObject.put("describe", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                }else if(location.getLocType() ==63) {
                    jsonObject.put("describe", "网络不同导致定位失败，请检查网络是否通畅");
                }else if(location.getLocType() ==62) {
                    jsonObject.put("describe", "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }

                // Added for every code, whatever the type branch did.
                jsonObject.put("locationdescribe", location.getLocationDescribe());//位置语义化信息
                List<Poi> list = location.getPoiList();// 兴趣点数据
                JSONArray jsonArray = new JSONArray();
                // A null POI list still yields an empty poilist array, so the key is present
                // whenever no exception occurs.
                if (list != null) {
                    for (Poi p : list) {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("poiId", p.getId());
                        jsonObject2.put("poiName", p.getName());
                        jsonObject2.put("poiRank", p.getRank());
                        jsonArray.put(jsonObject2);

                    }
                }

                jsonObject.put("poilist", jsonArray);


            } catch (JSONException e) {
                // On a JSON error the partly filled object is still logged and sent.
                e.printStackTrace();
            }

            Log.i("BaiduLocationApiDem", jsonObject.toString());
            Message message = new Message();
            // Receivers match on this what value, and obj carries the JSONObject itself rather
            // than a string.
            message.what = 292;
            message.obj = jsonObject;
            // sendMessage queues the message to the handler's looper thread, so the receiver runs
            // there.
            handler.sendMessage(message);
            //停止定位
            stopLocation();
        }
    }
}
