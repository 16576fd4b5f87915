/*
 * Builds one shared setup object that an Application hands itself to, collects settings through
 * chainable setters, and applies them in init. Most setters write straight into static state
 * elsewhere (Configs, LogUtils, the share-component constants, theme, list and video configs), so
 * they take effect at once; setSafeScan and setRouterDebug only set fields on this object. init
 * starts the utility library and the router, registers modules, then may run the safe scan, apply
 * stored test overrides and fetch theme data. Settings that init reads (router debug, safe scan,
 * net state, prop id) must therefore be set before init is called.
 */
package com.teltavia.baesfortop;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.alrilia.umengsharecomponent.UmengConstant;
import com.teltavia.baesfortop.utils.SafeScanUtils;
import com.teltavia.basecomponet.base.BaseRecycleViewConfigs;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.basecomponet.utils.XHLSPUtils;
import com.teltavia.videocomponet.VideoComponentConfigs;
import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.Config;
import com.xiaojinzi.component.impl.application.ModuleManager;

public class XHLApp {

    /**
     * Static, so the Application passed to any constructor call is the one init uses; each new
     * XHLApp replaces it.
     */
    private static Application application;

    /**
     * Created lazily by getInstance and returned unchanged from then on.
     */
    private static XHLApp instance;

    /**
     * Read only inside init, together with net state 4, to decide whether the safe scan runs;
     * defaults to on.
     */
    private boolean isSafeScan = true;

    /**
     * Passed to Component.init and also gates ModuleManager.check, so changing it after init has
     * no effect.
     */
    private boolean isRouterDebug = false;

    public XHLApp(Application mApplication) {
        application = mApplication;
    }

    /**
     * The first call builds the instance from its Application; later calls return that same
     * instance and do not store their argument.
     */
    public static XHLApp getInstance(Application mApplication) {
        if (instance == null) {
            instance = new XHLApp(mApplication);
        }
        return instance;
    }

    public void init() {
        // The utility library is started first so its helpers used further down have the
        // Application available.
        Utils.init(application);
        //此处用于决定多模块，组件开发时或运行时，是否开启路由的调试模式
        Component.init(isRouterDebug, Config.with(application)
                .defaultScheme("router")
                .useRouteRepeatCheckInterceptor(true)//设置重复跳转检测的拦截器
                .routeRepeatCheckDuration(1000L)//路由重复跳转检测的间隔
                .tipWhenUseApplication(true)//检查从Application中启动Activity的拦截器
                .optimizeInit(true)//优化初始化的过程
                .autoRegisterModule(true)
                .build());
        // Module registration follows Component.init; the extra consistency check below runs only
        // when router debugging is on.
        ModuleManager.getInstance().autoRegister();
        if (isRouterDebug) {
            ModuleManager.getInstance().check();
        }
        // The safe-scan decision reads net state before the stored test overrides below are
        // applied, so an override saved in preferences does not change whether the scan runs in
        // this call.
        if (isSafeScan && Configs.getNetState() == 4) {//release版本的时候开启安全扫描
            SafeScanUtils.INSTANCE.checkDebuggableInNotDebugModel();
        }

        // When net state is not 4, values saved under "url_for_test" and "net_environment_test"
        // replace the configured URL and net state; -1 is the default for nothing stored, and an
        // empty URL is skipped. For example a stored environment of 2 makes Configs.getNetState()
        // return 2 from here on.
        if (Configs.getNetState() != 4) {//非release版本获取调试的数据
            String testUrl = XHLSPUtils.INSTANCE.getInstance().getString("url_for_test");
            if (ObjectUtils.isNotEmpty(testUrl)) {
                Configs.setURL(testUrl);
            }
            int testNetEnvironment = XHLSPUtils.INSTANCE.getInstance().getInt("net_environment_test", -1);
            if (testNetEnvironment != -1) {
                Configs.setNetState(testNetEnvironment);
            }
            LogUtils.i("init: testUrl " + testUrl);
            LogUtils.i("init: testNetEnvironment " + testNetEnvironment);
        }

        // Theme configs are fetched only when a prop id is present, so setPropId has to run before
        // init for the theme to load.
        if (ObjectUtils.isNotEmpty(Configs.getPropId())) {
            //在这个方法里获取主题信息
            ThemeConfigsUtilsJava.getInstance().getThemeConfigs();
        }
    }

    /**
     * 设置是否去一键登录页面
     *
     * @return
     */
    public XHLApp isGotoOneKeyLoginActivity(boolean isGoTo) {
        // Like most setters here, writes straight to static Configs and returns this for chaining,
        // so it applies whether called before or after init.
        Configs.setIsToOneLoginActivity(isGoTo);
        return this;
    }

    /**
     * 设置一键登录所需appId
     *
     * @param appId
     * @return
     */
    public XHLApp setAppId(String appId) {
        Configs.setAppId(appId);
        return this;
    }

    /**
     * 设置smartrefreshlayout动画样式
     *
     * @param styleType
     * @return
     */
    public XHLApp setSmartRefreshAnimType(int styleType) {
        Configs.setSmartFreshAnimType(styleType);
        return this;
    }

    /**
     * 设置是否开启安全扫描，默认开启
     *
     * @param isSafeScan
     * @return
     */
    public XHLApp setSafeScan(boolean isSafeScan) {
        // Only stored on this object; it matters only if set before init runs.
        this.isSafeScan = isSafeScan;
        return this;
    }

    /**
     * 设置log边界线
     *
     * @param isShow
     * @return
     */
    public XHLApp isShowLogBorder(boolean isShow) {
        // LogUtils config is global, so this changes log output across the whole app.
        LogUtils.getConfig().setBorderSwitch(isShow);
        return this;
    }

    /**
     * 设置机测开关存储sp名字
     *
     * @param spName
     * @return
     */
    public XHLApp setSPName(String spName) {
        Configs.setSpName(spName);
        return this;
    }

    /**
     * 设置路由调试
     *
     * @param isRouterDebug
     * @return
     */
    public XHLApp setRouterDebug(boolean isRouterDebug) {
        this.isRouterDebug = isRouterDebug;
        return this;
    }


    /**
     * 设置key
     *
     * @param appkey
     * @return
     */
    public XHLApp setKey(String appkey) {
        Configs.setKey(appkey);
        return this;
    }

    /**
     * 设置配置是否需要第三方登录，true 需要，false不需要
     *
     * @return
     */
    public XHLApp setIsNeedThirdLogin(boolean isNeedThirdLogin) {
        Configs.setIsNeedThirdLogin(isNeedThirdLogin);
        return this;
    }

    /**
     * 设置bugly appid 用于bugly错误上报
     *
     * @param appId
     * @return
     */
    public XHLApp setBuglyAppId(String appId) {
        Configs.setBuglyAppId(appId);
        return this;
    }

    /**
     * 设置是否显示debug日志
     *
     * @param isShow
     * @return
     */
    public XHLApp setLogDebug(boolean isShow) {
        LogUtils.getConfig().setLogSwitch(isShow);
        return this;
    }

    /**
     * 设置url环境
     *
     * @param netState
     * @return
     */
    public XHLApp setNetState(int netState) {
        // init reads net state to choose between the safe scan and the test overrides, so call
        // this before init.
        Configs.setNetState(netState);
        return this;
    }

    public XHLApp setAutoRefreshDelay(int delay) {
        // 不做任何处理
        return this;
    }


    /**
     * 配置主题信息id，若配置过多个主题信息，在这配置当前使用的主题信息
     *
     * @param propId
     * @return
     */
    public XHLApp setPropId(String propId) {
        Configs.setPropId(propId);
        return this;
    }

    /**
     * 设置是否取消主题
     *
     * @param isCancelTheme
     * @return
     */
    public XHLApp setCancelTheme(boolean isCancelTheme) {
        ThemeConfigsUtilsJava.getInstance().setCancelTheme(isCancelTheme);
        return this;
    }

    /**
     * 配置SHW统计的appkey
     *
     * @return
     */
    public XHLApp setSHWAnalyticsAppKey(String appKey) {
        // Writes a public static field of the share component's constants directly; the value is
        // global and seen by every reader of that field.
        UmengConstant.SHWANALYTICS_APPKEY = appKey;
        return this;
    }

    /**
     * 配置友盟的key
     *
     * @return
     */
    public XHLApp setUmengKey(String appKey) {
        UmengConstant.UMENG_APPKEY = appKey;
        return this;
    }

    /**
     * 配置QQ的分享appid
     *
     * @return
     */
    public XHLApp setQQAppId(String appid) {
        UmengConstant.QQ_APPID = appid;
        return this;
    }

    /**
     * 配置微信的分享appid
     *
     * @return
     */
    public XHLApp setWeixinAppId(String appid) {
        UmengConstant.WEIXIN_APPID = appid;
        return this;
    }

    /**
     * 配置新浪的分享appid
     *
     * @return
     */
    public XHLApp setSinaAppId(String appid) {
        UmengConstant.SINA_APPID = appid;
        return this;
    }

    /**
     * 配置QQ的分享appkey
     *
     * @return
     */
    public XHLApp setQQAppKey(String appkey) {
        UmengConstant.QQ_KEY = appkey;
        return this;
    }

    /**
     * 配置微信的分享appkey
     *
     * @return
     */
    public XHLApp setWeixinAppKey(String appkey) {
        UmengConstant.WEIXIN_KEY = appkey;
        return this;
    }

    /**
     * 配置新浪的分享appkey
     *
     * @return
     */
    public XHLApp setSinaAppKey(String appkey) {
        UmengConstant.SINA_KEY = appkey;
        return this;
    }

    /**
     * 配置新浪微博分享的重定向URL
     *
     * @return
     */
    public XHLApp setSinaRedictUrl(String redictUrl) {
        UmengConstant.SINA_REDICT_URL = redictUrl;
        return this;
    }

    /**
     * 设置列表空视图的图片。
     *
     * @param emptyResId        空视图图片资源id
     * @param routerPathOrClass 页面路由路径或者页面class
     * @return
     */
    public XHLApp setRcEmptyViewByPath(int emptyResId, Object routerPathOrClass) {
        // BaseRcAdapter later looks this image up, when a list comes back empty, by the route path
        // with slashes removed or by the activity class name.
        BaseRecycleViewConfigs.INSTANCE.addEmptyViewRes(emptyResId, routerPathOrClass);
        return this;
    }

    /**
     * 设置视频wifi弹窗的类型
     *
     * @param styleId
     * @return
     */
    public XHLApp setVideoWifiDialogType(int styleId) {
        VideoComponentConfigs.Companion.setVideoWifiDialogType(styleId);
        return this;
    }

    /**
     * debug类型 是否显示页面控件展示名称
     *
     * @param isShowDebugUiInfo
     * @return
     */
    public XHLApp isShowDebugUiInfo(boolean isShowDebugUiInfo) {
        Configs.setIsShowDebugUiInfo(isShowDebugUiInfo);
        return this;
    }
}
