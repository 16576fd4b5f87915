/*
 * Tests device jobs started from the main screen against the server's DeviceEndpoints. A push
 * notification opens its news page, and the device reports itself with the session id. Location
 * and geocoding feed both Configs classes and sort the sights by distance. An update is offered,
 * and its download breaks and then resumes. Before the inherited setup opens tab 4, the map
 * locator singleton is cleared and the utility library is pointed at this test's application. The
 * After method puts the offered version back to the installed one.
 */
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
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.util.Base64;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.support.design.widget.TabLayout;

import com.baidu.location.LocationClient;
import com.teltavia.basecomponet.location.XHLLocationListenerImpl;
import com.teltavia.basecomponet.utils.LocationUtils;
import com.teltavia.wuxi.activity.ScenerySpotsActivity;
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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;

import stubserver.DeviceEndpoints;

/** Push, the device's report, location and the update, from the main screen. */
public class DeviceJobsTest extends FromTab4 {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The locator and the component side's app are one per process; each test's app gets its own. */
    @Before
    @Override
    public void openTheMainScreensTab4() throws InterruptedException {
        try {
            // Clearing this static field makes the next BaiDuMapLocUtils.getInstance build a new
            // locator bound to this test's application.
            Field single = BaiDuMapLocUtils.class.getDeclaredField("baiDuMapLocUtils");
            single.setAccessible(true);
            single.set(null, null);
            com.blankj.utilcode.util.Utils.init(app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs last, after the locator and the library have been reset.
        super.openTheMainScreensTab4();
    }

    @Test
    public void anOpenedNotificationOpensItsNews() throws Exception {
        // The title is sent Base64-encoded from UTF-8, while the check below looks for the plain
        // text, so the app has to decode it.
        JSONObject extras = new JSONObject().put("id", "998").put("sourceId", "998").put("sourceType", "1")
                .put("detailViewType", "1").put("contextType", "1").put("summary", "秋粮收购")
                .put("title", Base64.encodeToString("全县秋粮收购工作有序推进".getBytes("UTF-8"), Base64.DEFAULT));
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extras.toString());
        // Delivers the opened-notification intent to the push service through onStartCommand.
        Robolectric.buildService(MyJPushCommonService.class, opened).create().startCommand(0, 1);
        Activity news = next();
        assertTrue(news instanceof X5Activity);
        assertTrue(shows(root(news), "全县秋粮收购工作有序推进"));
    }

    @Test
    public void theDeviceReportsItselfOnceItHasASession() throws InterruptedException {
        String phoneCode = SystemUtil.getPhoneCode(app);
        // The report arrives asynchronously, so the test waits until the server holds a device
        // under this phone code.
        settle(() -> DeviceEndpoints.device(phoneCode) != null);
        assertNotNull(DeviceEndpoints.device(phoneCode));
        assertEquals(Configs.getUserInfo().getSessionId(), DeviceEndpoints.device(phoneCode).get("sessionId"));
    }

    @Test
    public void theDevicesLocationAndPlaceReachConfigsAndSortTheSightsByDistanceAndASightOpensItsPage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActicityBottomMenu again = null;
        // The two places run in turn, so the second run proves that a new fix replaces the first
        // in both Configs classes. The sorting below measures from the second place.
        for (String[] place : new String[][]{{"31.525", "109.482", "宁厂古镇"}, {"31.43", "109.59", "大宁河畔"}}) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(Double.parseDouble(place[0]));
            here.setLongitude(Double.parseDouble(place[1]));
            here.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "重庆市巫溪县" + place[2]);
            address.setLocality("重庆市");
            address.setFeatureName(place[2]);
            // Each locator holds its own LocationClient, so both get the same geocoder result.
            geocoder(LocationUtils.getInstance()).setFromLocation(List.of(address));
            geocoder(BaiDuMapLocUtils.getInstance(app, null)).setFromLocation(List.of(address));

            LocationUtils.getInstance().startLocation(new XHLLocationListenerImpl());
            // Waits until basecomponet's Configs holds the feature name as the place. By then it
            // also holds the latitude as the given string and the full address line.
            settle(() -> place[2].equals(com.teltavia.basecomponet.config.Configs.getPlace()));
            assertEquals(place[0], com.teltavia.basecomponet.config.Configs.getLat());
            assertEquals("重庆市巫溪县" + place[2], com.teltavia.basecomponet.config.Configs.getAddrStr());
            // A new main screen is built so that the app's own Configs takes its place and
            // longitude from the located position.
            again = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().visible().get();
            settle(() -> place[2].equals(Configs.place));
            assertEquals(place[1], Configs.lng);
        }
        MainActicityBottomMenu located = again;
        located.findViewById(R.id.rl_bottom_menu3).performClick();
        column(located, "旅游");
        settle(() -> shows(root(located), "红池坝"));
        located.findViewById(R.id.dropmenu_scenery_sort).performClick();
        ListView sorts = (ListView) find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class);
        // Picks the second sort option, the one this test expects to order by distance.
        sorts.performItemClick(null, 1, 1);
        settle(() -> sights(located).size() == 3 && sights(located).get(0).equals("大宁河漂流"));
        // Seen from the second place, 大宁河漂流 comes first and 红池坝 last.
        assertEquals(List.of("大宁河漂流", "宁厂古镇", "红池坝"), sights(located));

        ListView list = located.findViewById(R.id.scenery_home_page_listview);
        // ListView positions count header views, so the header count is added to reach the third
        // sight, 红池坝.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        Activity sight = next();
        assertTrue(sight instanceof ScenerySpotsActivity);
        // The sight page has loaded once it shows 1/2, and its web page must mention 红池坝镇.
        settle(() -> shows(root(sight), "1/2"));
        assertTrue(WebComponentTest.served(WebComponentTest.page(sight).getLastLoadedUrl()).contains("红池坝镇"));
    }

    /** Robolectric's geocoder of the location client that the locator holds. */
    static ShadowGeocoder geocoder(Object locator) throws ReflectiveOperationException {
        // Reads the locator's private mLocationClient, then that client's private geocoder, and
        // wraps it in its Robolectric shadow so that setFromLocation can fix what it returns.
        Field client = locator.getClass().getDeclaredField("mLocationClient");
        client.setAccessible(true);
        Field geocoder = LocationClient.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        return shadowOf((Geocoder) geocoder.get(client.get(locator)));
    }

    /** Opens the column of the main screen's tab 3 with this name, once it shows. */
    static void column(Activity screen, String name) throws InterruptedException {
        settle(() -> shows(root(screen), name));
        TabLayout columns = (TabLayout) find(root(screen), TabLayout.class);
        // Selects every tab whose text equals the name; when names are unique, that is one tab.
        for (int i = 0; i < columns.getTabCount(); i++) {
            if (name.equals(String.valueOf(columns.getTabAt(i).getText()))) {
                columns.getTabAt(i).select();
            }
        }
    }

    static List<String> sights(Activity screen) {
        ListAdapter items = ((ListView) screen.findViewById(R.id.scenery_home_page_listview)).getAdapter();
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list, and items that are not SceneryContentVo are skipped.
        for (int i = 0; items != null && i < items.getCount(); i++) {
            if (items.getItem(i) instanceof SceneryContentVo) {
                names.add(((SceneryContentVo) items.getItem(i)).getName());
            }
        }
        return names;
    }

    /** The stand-in offers the installed version again, as at its start. */
    @After
    public void offerTheInstalledVersion() {
        DeviceEndpoints.offer(BuildConfig.VERSION_CODE);
    }

    @Test
    public void aNewerVersionIsOfferedAtStartAndInTheSettingsAndAResumedDownloadGivesTheWholePackage() throws Exception {
        // The server offers version code 2040, which this test treats as newer than the installed
        // one, so the update dialog should appear at start.
        DeviceEndpoints.offer(2040);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears Robolectric's record of dialogs, so any UpdataDialog found below must come from
        // this start.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActicityBottomMenu.class).setup().visible();
        settle(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "V2.4.0"));

        Activity settings = entry("设置");
        UpdataDialog dialog = offered(settings);
        assertTrue(shows(dialog.getWindow().getDecorView(), "V2.4.0"));

        // Counts the range requests made so far, so that the later ones can be indexed from this
        // point.
        int asked = DeviceEndpoints.ranges().size();
        // The server breaks the transfer after one chunk, which leaves a part file of 64 × 1024 =
        // 65536 bytes.
        DeviceEndpoints.breakAfter(1);
        dialog.findViewById(R.id.tv_updata).performClick();
        settle(() -> "下载失败，请稍后重试".equals(toast()));
        File part = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wuxi-2.4.0.apk.part");
        assertEquals(64 * 1024, part.length());

        offered(settings).findViewById(R.id.tv_updata).performClick();
        File apk = new File(part.getParent(), "wuxi-2.4.0.apk");
        settle(apk::exists);
        // The third request after the count asks for bytes 65536 to 131071, starting exactly where
        // the part file ended.
        assertEquals("bytes=65536-131071", DeviceEndpoints.ranges().get(asked + 2));
        // The finished file matches the server's package byte for byte.
        assertArrayEquals(DeviceEndpoints.packageBytes(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noUpdateIsOfferedForTheSameVersion() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.reset();
        entry("设置").findViewById(R.id.liner_version).performClick();
        // Tapping the version row stores the server's latest version as AppClass row 1, and the
        // test waits for that row.
        settle(() -> stored() != null);
        assertEquals(BuildConfig.VERSION_CODE, stored().vesionNo);
        // The stored version equals the installed one, so no update dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdataDialog);
    }

    /** The latest version that the app keeps (AppClass row 1), or null. */
    AppClass stored() {
        try {
            // ORMLite's queryForId returns null while row 1 does not exist yet.
            return (AppClass) DatabaseHelper.getHelper(app).getDao(AppClass.class).queryForId(1);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the settings' version row and waits for the update dialog. */
    static UpdataDialog offered(Activity settings) throws InterruptedException {
        // Resets first, so the dialog returned is the one this tap opens and not an earlier one.
        ShadowDialog.reset();
        settings.findViewById(R.id.liner_version).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        return (UpdataDialog) ShadowDialog.getLatestDialog();
    }
}

