package com.teltavia.wuxi.application;

import android.app.Activity;
import android.app.Application;

import com.alrilia.umengsharecomponent.UmengConstant;
import com.blankj.utilcode.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teltavia.baesfortop.XHLApp;
import com.teltavia.wuxi.BuildConfig;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.db.DBInitDatas;
import com.teltavia.wuxi.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

/**
 * The app: sets up the component side (XHLApp), seeds the database, and starts push and share
 * when the user allowed them in the settings.
 */
public class XinhualongApplication extends Application {

    /** A system property that points the app's server at another address (e.g. on this machine). */
    public static final String SERVER_URL_PROPERTY = "app.server.url";

    /**
     * Set at the start of onCreate; null before.
     */
    private static XinhualongApplication instance;

    /** 版本号 */
    public String os;

    /**
     * Kept in add order; remove drops one occurrence.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static XinhualongApplication getInstance() {
        return instance;
    }

    public static XinhualongApplication getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code run in the rest of onCreate can reach getInstance.
        instance = this;
        os = AppUtils.getAppVersionName();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // When the property is set, it replaces RELEASE_URL before XHLApp is set up below.
        String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
        if (serverUrl != null) {
            com.teltavia.basecomponet.config.Configs.RELEASE_URL = serverUrl;
        }
        XHLApp.getInstance(this)
                .setNetState(BuildConfig.NETSTATE)
                .setAppId(Configs.appId)
                .setKey(Configs.key)
                .init();
        // Seeds the database before the user row is checked and created below.
        new DBInitDatas(this).initDB();
        // the screens read the local user (row 1) from the start; the visit fills in its session
        if (Configs.getUserInfo() == null) {
            // An empty user with id 1 is created only when none is found.
            UserClass user = new UserClass();
            user.setId(1);
            new UserDao(this).create(user);
        }
        // the home tab's sign-in float shows until the user closes it (main_signin_close_layout)
        SPreferencesmyy.setData(this, "home_page_singin_status", SPreferencesmyy.getData(this, "home_page_singin_status", true));
        // Push and share default to on. Each starts only while its setting is true; turning a
        // setting off stops nothing already started.
        if (SPreferencesmyy.getData(this, Configs.PUSH_AUTHORIZE, true)) {
            initJpush();
        }
        if (SPreferencesmyy.getData(this, Configs.SHARE_AUTHORIZE, true)) {
            initUmengSetting();
        }
    }

    public void initJpush() {
        JPushInterface.init(this);
    }

    public void initUmengSetting() {
        UmengConstant.doUmengInit();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
