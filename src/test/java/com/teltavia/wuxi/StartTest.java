/*
 * Checks the app's start-up state and each of the four tabs as filled from StubServer, and holds
 * settle and shows, which the other tests import. settle idles the main looper until a condition
 * holds, so requests can end and their callbacks reach the views. shows searches a view tree for a
 * shown text that starts with the given one. openTab builds a new main screen for each check.
 */
package com.teltavia.wuxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.MenuDao;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.webview.controller.X5Activity;
import com.teltavia.wuxi.view.XListView;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Each test runs on the same 360 by 640 dp xhdpi screen as the other screen tests.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /** Waits for the app's requests to the stand-in and runs their callbacks. */
    static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about five seconds, and returns without failing if
        // done never becomes true, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs the callbacks that finished requests posted to the main thread.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theApplicationSeedsTheDatabaseAndJoinsTheShell() {
        // A fresh database holds a settings row with id 1 and font size 2, and a non-empty menu
        // table.
        assertEquals(2, new SettingDao(RuntimeEnvironment.getApplication()).queryForId(1).fontsize);
        assertFalse(new MenuDao(RuntimeEnvironment.getApplication()).queryForAll().isEmpty());
        assertTrue(ServiceManager.get(ShellService.class) instanceof ShellImpl);
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void theMainScreenVisitsTheServerAndKeepsItsSession() throws InterruptedException {
        Robolectric.setupActivity(MainActicityBottomMenu.class);
        settle(() -> Configs.getUserInfo().getSessionId() != null);
        // The session id returned by the server must be 32 characters long.
        assertEquals(32, Configs.getUserInfo().getSessionId().length());
    }

    /** Whether a text on the screen starts with the given one. */
    static boolean shows(View view, String text) {
        // A prefix match on shown TextViews only, so "U" matches "U9001" and hidden texts never
        // count.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the launcher, opens a tab and waits until it shows the given text. */
    static View openTab(int tab, String text) throws InterruptedException {
        // Builds a new main screen on each call and does not reuse one from earlier tests.
        Activity activity = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().visible().get();
        activity.findViewById(tab).performClick();
        View root = activity.getWindow().getDecorView();
        settle(() -> shows(root, text));
        return root;
    }

    @Test
    public void tab1ListsTheServersNewsUnderItsCarousel() throws InterruptedException {
        View root = openTab(R.id.rl_bottom_menu1, "全县秋粮收购工作有序推进");
        assertTrue(shows(root, "全县秋粮收购工作有序推进"));
        assertTrue(shows(root, "县城新建三座口袋公园向市民开放"));
        // a page more, with no carousel of its own, keeps the carousel
        ShadowToast.reset();
        ListView list = (ListView) FromTab4.find(root, XListView.class);
        // Clicks the view built for the adapter's last position; the toast that follows marks the
        // end of that page's request.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        settle(() -> ShadowToast.getLatestToast() != null);
        assertTrue(shows(root, "县城新建三座口袋公园向市民开放"));
    }

    @Test
    public void tab2ListsTheQuestionsWithTodaysCounts() throws InterruptedException {
        View root = openTab(R.id.rl_bottom_menu2, "小区门口路灯不亮");
        assertTrue(shows(root, "建议在学校附近增设人行横道"));
        // The count comes from StubServer.todaysQuestions(), so the text matches whatever the
        // server reports.
        assertTrue(shows(root, "今日新增问政 " + StubServer.todaysQuestions() + "条 新增回复1条"));
    }

    @Test
    public void tab3ListsTheConvenienceServicesByTypeAndAServiceOpensItsPage() throws Exception {
        View root = openTab(R.id.rl_bottom_menu3, "水费");
        assertTrue(shows(root, "生活缴费"));
        assertTrue(shows(root, "违章查询"));
        GridView services = (GridView) FromTab4.find(root, GridView.class);
        // Clicks the grid's first service, which must open an X5Activity showing the page for 水费.
        services.performItemClick(services.getChildAt(0), 0, 0);
        Activity page = FromTab4.next();
        assertTrue(page instanceof X5Activity);
        settle(() -> WebComponentTest.page(page).getLastLoadedUrl() != null);
        assertTrue(WebComponentTest.served(WebComponentTest.page(page).getLastLoadedUrl()).contains("<h3>水费</h3>"));
    }

    @Test
    public void tab4OffersLogInAndTheUsersEntries() throws InterruptedException {
        View root = openTab(R.id.rl_bottom_menu4, "点击登录");
        assertTrue(shows(root, "我的随手拍"));
        assertTrue(shows(root, "我的问政"));
    }
}
