package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.util.Base64;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.support.design.widget.TabLayout;

import com.teltavia.basecomponet.routerconfig.RouterModuleConfig;
import com.teltavia.wuxi.activity.UpdataDialog;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.AppClass;
import com.teltavia.wuxi.dataclass.SceneryContentVo;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.service.MyJPushCommonService;
import com.teltavia.wuxi.util.BaiDuMapLocUtils;
import com.teltavia.wuxi.util.SystemUtil;
import com.teltavia.wuxi.webview.controller.X5Activity;
import com.xiaojinzi.component.impl.Router;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.DeviceEndpoints;

/** Push, the device's report, location and the update (jobs J27 to J29), from the main screen. */
public class DeviceJobsTest extends FromTab4 {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The locator and the component side's app are one per process; each test's app gets its own. */
    @Before
    @Override
    public void openTheMainScreensTab4() throws InterruptedException {
        try {
            Field single = BaiDuMapLocUtils.class.getDeclaredField("baiDuMapLocUtils");
            single.setAccessible(true);
            single.set(null, null);
            com.blankj.utilcode.util.Utils.init(app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.openTheMainScreensTab4();
    }

    @Test
    public void anOpenedNotificationOpensItsNews() throws Exception {
        JSONObject extras = new JSONObject().put("id", "998").put("sourceId", "998").put("sourceType", "1")
                .put("detailViewType", "1").put("contextType", "1").put("summary", "秋粮收购")
                .put("title", Base64.encodeToString("全县秋粮收购工作有序推进".getBytes("UTF-8"), Base64.DEFAULT));
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extras.toString());
        Robolectric.buildService(MyJPushCommonService.class, opened).create().startCommand(0, 1);
        Activity news = next();
        assertTrue(news instanceof X5Activity);
        assertTrue(shows(root(news), "全县秋粮收购工作有序推进"));
    }

    @Test
    public void theDeviceReportsItselfOnceItHasASession() throws InterruptedException {
        String phoneCode = SystemUtil.getPhoneCode(app);
        settle(() -> DeviceEndpoints.device(phoneCode) != null);
        assertNotNull(DeviceEndpoints.device(phoneCode));
        assertEquals(Configs.getUserInfo().getSessionId(), DeviceEndpoints.device(phoneCode).get("sessionId"));
    }

    @Test
    public void theDevicesLocationReachesConfigsAndSortsTheSightsByDistance() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.43);
        here.setLongitude(109.59);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Router.with(main.get()).host(RouterModuleConfig.GovernanceComponentPath.HOSTNAME)
                .path(RouterModuleConfig.GovernanceComponentPath.LOCATION_LIST_ACTIVITY).forward();
        next();
        settle(() -> "31.43".equals(com.teltavia.basecomponet.config.Configs.getLat()));
        assertEquals("109.59", com.teltavia.basecomponet.config.Configs.getLng());
        assertEquals("", com.teltavia.basecomponet.config.Configs.getPlace()); // no place known; the log-in's form takes no null

        MainActicityBottomMenu again = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().visible().get();
        settle(() -> "31.43".equals(Configs.lat));
        assertEquals("109.59", Configs.lng);
        again.findViewById(R.id.rl_bottom_menu3).performClick();
        settle(() -> shows(root(again), "旅游"));
        TabLayout columns = (TabLayout) find(root(again), TabLayout.class);
        for (int i = 0; i < columns.getTabCount(); i++) {
            if ("旅游".equals(String.valueOf(columns.getTabAt(i).getText()))) {
                columns.getTabAt(i).select();
            }
        }
        settle(() -> shows(root(again), "红池坝"));
        again.findViewById(R.id.dropmenu_scenery_sort).performClick();
        ListView sorts = (ListView) find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
        sorts.performItemClick(null, 1, 1);
        settle(() -> sights(again).size() == 3 && sights(again).get(0).equals("大宁河漂流"));
        assertEquals(List.of("大宁河漂流", "宁厂古镇", "红池坝"), sights(again));
    }

    static List<String> sights(Activity screen) {
        ListAdapter items = ((ListView) screen.findViewById(R.id.scenery_home_page_listview)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; items != null && i < items.getCount(); i++) {
            if (items.getItem(i) instanceof SceneryContentVo) {
                names.add(((SceneryContentVo) items.getItem(i)).getName());
            }
        }
        return names;
    }

    @Test
    public void aNewerVersionOpensTheDialogAndAResumedDownloadGivesTheWholePackage() throws Exception {
        DeviceEndpoints.offer(2040);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = entry("设置");
        UpdataDialog dialog = offered(settings);
        assertTrue(shows(dialog.getWindow().getDecorView(), "V2.4.0"));

        int asked = DeviceEndpoints.ranges().size();
        DeviceEndpoints.breakAfter(1);
        dialog.findViewById(R.id.tv_updata).performClick();
        settle(() -> "下载失败，请稍后重试".equals(toast()));
        File part = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wuxi-2.4.0.apk.part");
        assertEquals(64 * 1024, part.length());

        offered(settings).findViewById(R.id.tv_updata).performClick();
        File apk = new File(part.getParent(), "wuxi-2.4.0.apk");
        settle(apk::exists);
        assertEquals("bytes=65536-131071", DeviceEndpoints.ranges().get(asked + 2));
        assertArrayEquals(DeviceEndpoints.packageBytes(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noUpdateIsOfferedForTheSameVersion() throws Exception {
        DeviceEndpoints.offer(BuildConfig.VERSION_CODE);
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowDialog.reset();
            entry("设置").findViewById(R.id.liner_version).performClick();
            settle(() -> stored() != null);
            assertEquals(BuildConfig.VERSION_CODE, stored().vesionNo);
            assertFalse(ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        } finally {
            DeviceEndpoints.offer(2040);
        }
    }

    /** The latest version that the app keeps (AppClass row 1), or null. */
    AppClass stored() {
        try {
            return (AppClass) DatabaseHelper.getHelper(app).getDao(AppClass.class).queryForId(1);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the settings' version row and waits for the update dialog. */
    static UpdataDialog offered(Activity settings) throws InterruptedException {
        ShadowDialog.reset();
        settings.findViewById(R.id.liner_version).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        return (UpdataDialog) ShadowDialog.getLatestDialog();
    }
}

