/*
 * Holds process-wide configuration in static fields: API and H5 base addresses for four
 * environments, app identity keys, location strings, UI and login flags, and nested constant sets
 * for list item types and event-bus keys. setNetState stores the environment number and copies the
 * matching API and H5 addresses into URL and H5_URL, which getURL and getH5Url return. The link
 * builders further down switch on the stored environment each time they are called. User id,
 * session id and token are not kept here but re-read from UserUtils on every getter call, and none
 * of the fields is synchronized.
 */
package com.teltavia.basecomponet.config;

import android.content.res.Resources;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.basecomponet.utils.XHLSPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Configs {

    public static final String DEBUG_H5_URL = "http://192.168.6.136:8085/";
    public static final String READY_H5_URL = "http://h5ready.sample-city.example/";
    public static final String RELEASE_CANDIDATE_H5_URL = "https://h5zwyonline.sample-city.example/";
    public static final String RELEASE_H5_URL = "https://h5.sample-city.example/";

    //debug 地址
    public static String DEBUG_URL = "http://192.168.6.136:8088//";
    public static final String DEBUG_URL_ADVER = "http://192.168.6.142:8081/";
    public static final String READY_URL_ADVER = "https://readyssladver.sample-city.example/";
    public static final String RELEASE_URL_ADVER = "https://adver.sample-city.example/";
    //预生产环境
    public static String READY_URL = "http://apiready.sample-city.example/";
    //正式环境
    public static String RELEASE_URL = "https://api.sample-city.example/";
    //zwy候选正式环境
    public static String RELEASE_CANDIDATE_URL = "https://apizwyonline.sample-city.example/";

    //未成年人举报链接
    public static String DEBUG_MINOR = "http://mixh5.sample-city.example:82/configText/index.html?appId=" + getAppId() + "&code=JUVENILE_REPORT_HTML";
    public static String READY_MINOR = "http://mixh5.sample-city.example:81/configText/index.html?appId=" + getAppId() + "&code=JUVENILE_REPORT_HTML";
    public static String RELEASE_MINOR = "http://mixh5.sample-city.example/configText/index.html?appId=" + getAppId() + "&code=JUVENILE_REPORT_HTML";


    private static String PROP_ID = "";
    private static String appId = "";
    private static String key = "";
    private static String userId = "";
    private static String sessionId = "";
    /**
     * Until setNetState or setH5Url runs, URL and H5_URL both hold this starting value.
     */
    private static String URL = "http://192.168.6.136:8088//";
    private static String H5_URL = "http://192.168.6.136:8088//";
    private static String token = "";
    private static int netState = 1; //1.测试 2预览 3zwy候选 4正式
    private static String appName = "";

    private static String place = "";
    private static String city = "";
    private static String addrStr = "";
    private static String position = "";
    private static String lng = "";
    private static String lat = "";
    private static String location = "";
    private static String buglyAppId = "";

    private static String phoneCode = "";
    public static boolean SHIELD_SWITCH = false;

    private static String SP_NAME = "save_shared_data";
    public static final String THEME_ENTITY_SP_KEY = "THEME_CONFIG_ENTITY_VALUE_STR";
    public static final String REFRESH_FRIEND_CIRCLE_DATA_LIST = "refrshFriendCircleList";
    public static final String FORBIDDEN_NOTIFY_EVENT_BUS_STR = "forbidden";

    private static boolean isShowDebugUiInfo;

    private static String oaid = "";

    private static int AUTO_REFRESH_DELAY = 200;

    /**
     * Third-party login is on by default; setIsNeedThirdLogin switches it off.
     */
    private static boolean isNeedThirdLogin = true;
    private static boolean isToOneLoginActivity;

    /**
     * Only the reference is final; the list itself can still be changed, and every caller sees the
     * same list.
     */
    public final static List<String> FORBIDDEN_ITEMS = new ArrayList<>();

    /**
     * Stays 0 until setSmartFreshAnimType is called.
     */
    private static int smartFreshAnimType;

    public static int getSmartFreshAnimType() {
        return smartFreshAnimType;
    }

    public static void setSmartFreshAnimType(int smartFreshAnimType) {
        Configs.smartFreshAnimType = smartFreshAnimType;
    }

    public static boolean isIsShowDebugUiInfo() {
        return isShowDebugUiInfo;
    }

    public static void setIsShowDebugUiInfo(boolean isShowDebugUiInfo) {
        Configs.isShowDebugUiInfo = isShowDebugUiInfo;
    }

    public static void setH5Url(String url) {
        // Replaces H5_URL without touching netState, so a later setNetState call overwrites this
        // value.
        H5_URL = url;
    }

    public static void setURL(String url) {
        // Calls clear() on the XHLSPUtils instance before saving the new address under
        // "url_for_test"; H5_URL and netState keep their current values.
        XHLSPUtils.INSTANCE.getInstance().clear();
        XHLSPUtils.INSTANCE.getInstance().put("url_for_test", url);
        URL = url;
    }

    public static String getSpName() {
        return SP_NAME;
    }

    public static void setSpName(String namesp) {
        SP_NAME = namesp;
    }

    public static boolean isIsNeedThirdLogin() {
        return isNeedThirdLogin;
    }

    public static boolean isIsToOneLoginActivity() {
        return isToOneLoginActivity;
    }

    public static void setIsToOneLoginActivity(boolean isToOneLoginActivity) {
        Configs.isToOneLoginActivity = isToOneLoginActivity;
    }

    /**
     * 设置是否需要第三方登录
     *
     * @param isNeedThirdLogin 是否需要
     */
    public static void setIsNeedThirdLogin(boolean isNeedThirdLogin) {
        Configs.isNeedThirdLogin = isNeedThirdLogin;
    }

    /**
     * 设置自动刷新的延迟时间,
     *
     * @param autoRefreshDelay 延迟时间
     */
    public static void setAutoRefreshDelay(int autoRefreshDelay) {
        Configs.AUTO_REFRESH_DELAY = autoRefreshDelay;
    }

    public static int getAutoRefreshDelay() {
        return AUTO_REFRESH_DELAY;
    }

    public static int getNetState() {
        return netState;
    }

    public static void setNetState(int mNetState) {
        Configs.netState = mNetState;
        // Example: setNetState(2) sets URL to READY_URL and H5_URL to READY_H5_URL. A value
        // outside 1 to 4 is still stored in netState but leaves both addresses as they were, and
        // the link builders below then take their default branch.
        switch (netState) {
            case 1:
                URL = DEBUG_URL;
                H5_URL = DEBUG_H5_URL;
                break;
            case 3:
                URL = RELEASE_CANDIDATE_URL;
                H5_URL = RELEASE_CANDIDATE_H5_URL;
                break;
            case 4:
                URL = RELEASE_URL;
                H5_URL = RELEASE_H5_URL;
                break;
            case 2:
                URL = READY_URL;
                H5_URL = READY_H5_URL;
                break;
        }
    }


    public static void setPropId(String propId) {
        PROP_ID = propId;
    }

    public static String getPropId() {
        return PROP_ID;
    }


    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String id) {
        oaid = id;
        LogUtils.i("setOaid: " + oaid);
    }

    public static String getAppId() {
        // ObjectUtils.isEmpty counts null as empty, so an app id that is null or was never set
        // comes back as "" instead of null.
        if (ObjectUtils.isEmpty(appId)) {
            appId = "";
        }
        return appId;
    }

    public static void setAppId(String appId) {
        Configs.appId = appId;
    }

    public static void setKey(String key) {
        Configs.key = key;
    }

    public static String getKey() {
        return key;
    }

    public static String getBuglyAppId() {
        return buglyAppId;
    }


    public static void setBuglyAppId(String mBuglyAppId) {
        buglyAppId = mBuglyAppId;
    }

    public static String getUserId() {
        // The value is read fresh from UserUtils on each call and kept in the field only until the
        // next call, with null or empty turned into "". getSessionId and getToken follow the same
        // pattern.
        userId = UserUtils.getUserInfo().getUserId();
        if (ObjectUtils.isEmpty(userId)) {
            userId = "";
        }
        return userId;
    }

    public static String getSessionId() {
        sessionId = UserUtils.getUserInfo().getSessionId();
        if (ObjectUtils.isEmpty(sessionId)) {
            sessionId = "";
        }
        return sessionId;
    }

    public static String getURL() {
        return URL;
    }

    public static String getH5Url() {
        return H5_URL;
    }

    public static String getToken() {
        token = UserUtils.getUserInfo().getToken();
        if (ObjectUtils.isEmpty(token)) {
            token = "";
        }
        return token;
    }


    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String mAppName) {
        appName = mAppName;
    }

    public static String getPlace() {
        return place;
    }

    public static void setPlace(String place) {
        Configs.place = place;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        Configs.city = city;
    }

    public static String getAddrStr() {
        return addrStr;
    }

    public static void setAddrStr(String addrStr) {
        Configs.addrStr = addrStr;
    }

    public static String getPosition() {
        return position;
    }

    public static void setPosition(String position) {
        Configs.position = position;
    }

    public static String getLng() {
        return lng;
    }

    public static void setLng(String lng) {
        Configs.lng = lng;
    }

    public static String getLat() {
        return lat;
    }

    public static void setLat(String lat) {
        Configs.lat = lat;
    }

    public static String getLocation() {
        return location;
    }

    public static void setLocation(String location) {
        Configs.location = location;
    }


    public static String getPhoneCode() {
        return phoneCode;
    }

    public static void setPhoneCode(String mPhoneCode) {
        phoneCode = mPhoneCode;
    }

    /**
     * 预约审核
     *
     * @param netState 网络
     * @return url
     */
    @Deprecated
    public static String getYkbUrl(int netState) {
        String result;

        // Switches on the argument, not on the stored netState. Environments 3 and 4 share one
        // address, and any unknown value gets the same address as 1; the app id is appended after
        // the switch.
        switch (netState) {
            case 1:
                result = "http://bianmingh5.sample-city.example:82/#/yukuaiban/yukuaiban-page?app_id=";
                break;
            case 3:
            case 4:
                result = "http://bianmingh5.sample-city.example/#/yukuaiban/yukuaiban-page?app_id=";
                break;
            case 2:
                result = "http://bianmingh5.sample-city.example:81/#/yukuaiban/yukuaiban-page?app_id=";
                break;
            default:
                result = "http://bianmingh5.sample-city.example:82/#/yukuaiban/yukuaiban-page?app_id=";
                break;
        }
        result += getAppId();
        return result;
    }

    /**
     * 预约审核
     *
     * @return url
     */
    public static String getYKBUrl() {
        String result;
        // Uses the same mapping as getYkbUrl but reads the current netState, so a prior
        // setNetState call changes the result.
        switch (netState) {
            case 1:
                result = "http://bianmingh5.sample-city.example:82/#/yukuaiban/yukuaiban-page?app_id=";
                break;
            case 3:
            case 4:
                result = "http://bianmingh5.sample-city.example/#/yukuaiban/yukuaiban-page?app_id=";
                break;
            case 2:
                result = "http://bianmingh5.sample-city.example:81/#/yukuaiban/yukuaiban-page?app_id=";
                break;
            default:
                result = "http://bianmingh5.sample-city.example:82/#/yukuaiban/yukuaiban-page?app_id=";
                break;
        }
        result += getAppId();
        return result;
    }

    /**
     * 未成年人举报链接
     *
     * @return
     */
    public static String getMinorReportUrl() {
        String result;
        switch (netState) {
            case 1:
                result = "http://mixh5.sample-city.example:82/configText/index.html?appId=" + getAppId() + "&code=JUVENILE_REPORT_HTML";
                break;
            case 3:
            case 4:
                result = "http://mixh5.sample-city.example/configText/index.html?appId=" + getAppId() + "&code=JUVENILE_REPORT_HTML";
                break;
            case 2:
                result = "http://mixh5.sample-city.example:81/configText/index.html?appId=" + getAppId() + "&code=JUVENILE_REPORT_HTML";
                break;
            default:
                // Unlike the other builders, an unknown environment yields an empty string here,
                // so callers receive "" instead of an address.
                result = "";
                break;
        }
        return result;
    }

    /**
     * 获取动态主题配置Url
     *
     * @return
     */
    public static String getAppThemeConfigUrl() {
        String baseUrl;
        switch (netState) {
            case 2://预
                // Here environment 3 shares environment 4's address instead of having its own, as
                // it does in setNetState.
                baseUrl = "http://bizconfigready.sample-city.example/";
                break;
            case 3:
            case 4:
                baseUrl = "https://bizconfig.sample-city.example/";
                break;
            default:
                // Environment 1 and any unknown value share this address.
                baseUrl = "http://203.0.113.10:30031/";
                break;
        }
        return baseUrl;
    }

    /**
     * 获取所有区县appid
     */
    public static HashMap<String, Integer> getMap() {
        // A new map is built on every call, so changes a caller makes do not carry over to later
        // calls. The first key comes from a string resource through Utils.getApp, so the
        // application must be available; the remaining fixed names are numbered 2 through 40 in
        // the order shown.
        HashMap<String, Integer> map = new HashMap<>();
        Resources resources = Utils.getApp().getResources();
        map.put(resources.getString(R.string.base_component_appid_cq_key), 1);
        map.put("巫山", 2);
        map.put("石柱", 3);
        map.put("南岸", 4);
        map.put("巫溪", 5);
        map.put("长寿", 6);
        map.put("武隆", 7);
        map.put("合川", 8);
        map.put("永川", 9);
        map.put("铜梁", 10);
        map.put("璧山", 11);
        map.put("渝北", 12);
        map.put("秀山", 13);
        map.put("忠州", 14);
        map.put("北碚", 15);
        map.put("涪陵", 16);
        map.put("綦江", 17);
        map.put("垫江", 18);
        map.put("渝中", 19);
        map.put("奉节", 20);
        map.put("彭水", 21);
        map.put("开州", 22);
        map.put("梁平", 23);
        map.put("酉阳", 24);
        map.put("江津", 25);
        map.put("黔江", 26);
        map.put("江北", 27);
        map.put("万州", 28);
        map.put("万盛", 29);
        map.put("荣昌", 30);
        map.put("丰都", 31);
        map.put("南川", 32);
        map.put("九龙坡", 33);
        map.put("巴南", 34);
        map.put("城口", 35);
        map.put("沙坪坝", 36);
        map.put("潼南", 37);
        map.put("大足", 38);
        map.put("大渡口", 39);
        map.put("云阳", 40);
        return map;
    }

    /**
     * 列表的item类型
     */
    public static class ListViewTypeCons {
        //没图....
        public static final int TYPE_NO_PIC_LV = 0;
        /**
         * The codes are not contiguous (for example 8, 14, 51, 74 to 76 and 41217), so each one is
         * a separate value and not part of a range.
         */
        public static final int TYPE_ONE_PIC_LV = 1;
        public static final int TYPE_BIG_PIC_LV = 2;
        public static final int TYPE_THREE_PIC_LV = 3;
        public static final int TYPE_BANNER_LV = 4;

        public static final int TYPE_ZHAITU_LV = 5;

        public static final int TYPE_ZHAITU_WITH_TITLE_LV = 6;

        public static final int TYPE_VIDEO_LV = 8;
        public static final int TYPE_SCROLL_HORIZEN_VIDEO_LV = 14;

        public static final int TYPE_FAST_NEWS_LV = 51;
        // 两栏标题样式
        public static final int TYPE_COLUMNS_LV = 76;

        // 横向滑动样式
        public static final int TYPE_SCROLL_HORIZEN_LV = 74;
        // 上下滑动样式
        public static final int TYPE_SCROLL_VERTICAL_LV = 75;

        public static final int TYPE_LIVE_NEWS_LV = 41217;
        public static final int TYPE_ALL_MEDIA_LV = 41218;

    }


    public static class EventBusConfigs{
        /**
         * Each value equals its constant name, except COMMENT_ACTIVITY_FROME_TYPE_NEED_UPDATE,
         * whose string is "NEED_UPDATE_COMMENT_COUNT".
         */
        public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
        public static final String LOGIN_OUT_SUCCESS = "LOGIN_OUT_SUCCESS";
        public static final String COMMENT_ACTIVITY_FROME_TYPE_NEED_UPDATE = "NEED_UPDATE_COMMENT_COUNT";

        public static final String FRIEND_CIRCLE_LIST_UPDATE = "FRIEND_CIRCLE_LIST_UPDATE";
    }
}
