/*
 * Drives the personal centre's entries through the inherited FromTab4 helpers: real-name
 * authentication, messages and their badge, praises, invite codes, contact, settings, and the home
 * tab's daily sign-in. Each test starts on tab 4 and registers a fresh phone from newPhone() or
 * logs in as the seeded user. Log-ins and log-outs are followed by pausing and resuming the main
 * screen, so its resume handling runs again before the next entry is opened.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.alipayfacecertifycomponent.AliFaceVertifyActivity;
import com.teltavia.wuxi.activity.AlterAuthenticatedActivity;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.x5webviewcomponent.XHLJavascriptInterfaceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;

/** The personal centre's screens and the daily sign-in. */
public class PersonalCenterTest extends FromTab4 {

    /** Logs in as the stand-in's seeded user, who has messages and praises. */
    void logInAsTheSeededUser() throws Exception {
        // Logs in with the phone whose messages, praises and invite code U9001 the later checks
        // expect.
        logIn("13900000009", "fengjie9");
        main.pause().resume();
    }

    /**
     * Returns the latest dialog once it is showing, or whatever is latest when settle gives up
     * after about five seconds.
     */
    static Dialog dialog() throws InterruptedException {
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theAuthenticationIsSavedWithASentCodeShownAgainAndAltered() throws Exception {
        String phone = newPhone();
        register(phone, "abc123");
        Activity form = entry("实名认证");
        // Saving an empty form must stop at the name check first.
        assertEquals("请输入姓名", toastAfter(form, R.id.tv_right));
        type(form, R.id.edittext_name, "张三");
        type(form, R.id.edittext_idnumber, "500238199001010011");
        form.findViewById(R.id.liner_sex).performClick();
        // Picks the sex dialog's second button, which the checks below expect to show as 女.
        dialog().findViewById(R.id.btn_2).performClick();
        form.findViewById(R.id.liner_nation).performClick();
        Activity nations = next();
        ListView list = nations.findViewById(R.id.lv_nation);
        // Clicks the nation list's second row, which the checks below expect to show as 蒙古族.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The form and the nation screen were built separately, so the nation screen's result
        // intent is handed to the form by hand.
        shadowOf(form).receiveResult(new Intent(form, nations.getClass()), Activity.RESULT_OK, shadowOf(nations).getResultIntent());
        type(form, R.id.edittext_phonenumber, phone);
        // A code must be sent before StubServer.captcha can return it for this phone.
        toastAfter(form, R.id.btn_sendCode);
        type(form, R.id.edittext_captcha, StubServer.captcha(phone));
        assertEquals("实名认证成功", toastAfter(form, R.id.tv_right));

        // Once the user is authenticated, the same entry opens AlterAuthenticatedActivity instead
        // of the empty form.
        Activity shown = entry("实名认证");
        assertTrue(shown instanceof AlterAuthenticatedActivity);
        settle(() -> shows(root(shown), "蒙古族"));
        assertTrue(shows(root(shown), "张三"));
        assertTrue(shows(root(shown), "女"));
        type(shown, R.id.edittext_name, "李四");
        assertEquals("实名认证修改成功", toastAfter(shown, R.id.tv_right));

        // a new log-in, after another user's, still opens the view with the altered values
        logOut();
        logInAsTheSeededUser();
        logOut();
        logIn(phone, "abc123");
        // As in logInAsTheSeededUser, resuming the main screen lets it react to the new log-in
        // before the entry is opened.
        main.pause().resume();
        Activity altered = entry("实名认证");
        assertTrue(altered instanceof AlterAuthenticatedActivity);
        settle(() -> shows(root(altered), "李四"));
        assertTrue(shows(root(altered), "蒙古族"));
        assertTrue(shows(root(altered), "女"));

        // the face check, routed from a web page's bridge (the user component's agreement page)
        Activity center = entry("用户中心");
        settle(() -> shows(root(center), "设置"));
        UserComponentTest.routeLater();
        click(root(center), "设置");
        next().findViewById(com.teltavia.usercomponent.R.id.liner_xieyi).performClick();
        Activity web = next();
        ((XHLJavascriptInterfaceUtils) WebComponentTest.page(web).getJavascriptInterface("AppJsObj")).realNameCertify(
                "{\"certifyType\":\"4\",\"callback\":\"faceBack\",\"realName\":\"李四\",\"idNumber\":\"500238199001010011\"}");
        // Calling the bridge's realNameCertify must start the face check screen, carrying the name
        // from the JSON.
        Activity face = next();
        assertTrue(face instanceof AliFaceVertifyActivity);
        assertEquals("李四", face.getIntent().getStringExtra("userName"));
        // The face screen finishes on its own, and its result intent holds a Map under
        // "faceVerifyResult".
        settle(face::isFinishing);
        Map<?, ?> result = (Map<?, ?>) shadowOf(face).getResultIntent().getSerializableExtra("faceVerifyResult");
        assertEquals("6001", result.get("result_code"));
    }

    @Test
    public void messagesAreListedReadAndDeletedAndTheBadgeCountsTheUnread() throws Exception {
        logInAsTheSeededUser();
        View badge = main.get().findViewById(R.id.iv_red_my_message);
        settle(badge::isShown);
        assertTrue(badge.isShown());

        Activity messages = entry("我的消息");
        XListView list = messages.findViewById(R.id.xlvMyMessage);
        settle(() -> shows(list, "【巫溪】"));
        // Header and footer rows are subtracted from the adapter count; for example, 5 rows with
        // one header and one footer leave the 3 messages.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        click(root(messages), "您的问政“小区门口路灯不亮”已回复");
        Activity detail = next();
        assertTrue(shows(root(detail), "您的问政“小区门口路灯不亮”已回复"));

        click(list, "春节期间办事大厅开放时间调整的通知");
        next();
        // A supplier that is never true makes settle run all 100 rounds of 50 ms, about five
        // seconds, so the read requests can finish.
        settle(() -> false);
        // Resuming the main screen lets it recount the unread messages, so the badge hides once
        // all of them are read.
        main.pause().resume();
        settle(() -> !badge.isShown());
        assertFalse(badge.isShown());

        // A long press opens the delete dialog, and the delete icon and then the confirm button
        // must both be clicked.
        findRow(list, "欢迎使用巫溪客户端").performLongClick();
        dialog().findViewById(R.id.ivDelMessage).performClick();
        dialog().findViewById(R.id.tvNewsNoteOk).performClick();
        settle(() -> !shows(list, "欢迎使用巫溪客户端"));
        assertFalse(shows(list, "欢迎使用巫溪客户端"));
    }

    /** The list row that shows the text. */
    static View findRow(ListView list, String text) {
        // getChildCount covers only the rows laid out on screen, so the row must be visible to be
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // An AssertionError here fails the test with the missing text, instead of returning null.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void praisesAreListedAnInviteCodeIsSavedOnceAndCallUsDials() throws Exception {
        logInAsTheSeededUser();
        Activity praises = entry("收到的赞");
        settle(() -> shows(root(praises), "大宁河畔"));
        assertTrue(shows(root(praises), "赞了我的随手拍"));

        Activity invite = entry("邀请好友");
        // The seeded user's own code is U9001, which the new user below enters as a friend's code.
        settle(() -> shows(root(invite), "U9001"));
        logOut();
        String inviter = newPhone();
        register(inviter, "abc123");
        Activity friend = entry("邀请好友");
        View write = friend.findViewById(R.id.linearlayou_write_friends_invite_code);
        // A user with no inviter yet sees the area for entering a friend's code.
        settle(write::isShown);
        // the screen asks for its codes twice at start (onCreate and onResume): both answers first
        settle(() -> false);
        type(friend, R.id.edtext_invitation_code, "U9001");
        assertEquals("好友邀请码验证成功", toastAfter(friend, R.id.button_invitation_code));
        // After a code is accepted, the entry area hides, and it stays hidden when the screen is
        // opened again.
        assertFalse(write.isShown());
        Activity again = entry("邀请好友");
        // Waits for any code starting with U, which is the new user's own code, read just below.
        settle(() -> shows(root(again), "U"));
        assertFalse(again.findViewById(R.id.linearlayou_write_friends_invite_code).isShown());
        String code = ((TextView) again.findViewById(R.id.tv_invitation_code)).getText().toString();
        logOut();
        // A third user registers with the inviter's code, which must raise the inviter's count to
        // exactly "1 人".
        register(newPhone(), "abc123", code);
        logOut();
        logIn(inviter, "abc123");
        main.pause().resume();
        Activity counted = entry("邀请好友");
        settle(() -> shows(root(counted), code));
        assertEquals("1 人", ((TextView) counted.findViewById(R.id.text_invite_number)).getText().toString());

        Activity callUs = entry("联系我们");
        callUs.findViewById(R.id.llcallphone).performClick();
        // The earlier screens were taken from the started-activity queue by next(), so the next
        // one left is the dial intent.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:12345", dial.getDataString());
    }

    @Test
    public void settingsChangeWhatTheAppReads() throws Exception {
        // Runs without logging in; each switch is checked against the store it writes to.
        Activity setting = entry("设置");
        setting.findViewById(R.id.switch_night).performClick();
        assertEquals(1, new SettingDao(setting).queryForId(1).isNightStyle);
        setting.findViewById(R.id.liner_fontSize).performClick();
        dialog().findViewById(R.id.btn_1).performClick();
        // The default font size is 2, as StartTest checks, so the dialog's first button must store
        // 3 and show 大.
        assertEquals(3, new SettingDao(setting).queryForId(1).fontsize);
        assertTrue(shows(root(setting), "大"));
        setting.findViewById(R.id.switch_push).performClick();
        // The push preference is read with a default of true, so false proves the switch wrote it.
        assertFalse(com.teltavia.wuxi.util.SPreferencesmyy.getData(setting, com.teltavia.wuxi.config.Configs.PUSH_AUTHORIZE, true));
        setting.findViewById(R.id.liner_cache).performClick();
        // After clearing, the cache size text must start with 0.
        assertTrue(shows(root(setting), "0"));
    }

    @Test
    public void theHomeTabsSignInFloatSignsInOnceADayAndShowsThePoints() throws Exception {
        register(newPhone(), "abc123");
        main.pause().resume();
        main.get().findViewById(R.id.rl_bottom_menu1).performClick();
        View sign = main.get().findViewById(R.id.iv_sign);
        settle(sign::isShown);
        sign.performClick();
        Dialog points = dialog();
        assertTrue(shows(points.getWindow().getDecorView(), "+5 积分"));
        // Once the user has signed in, the sign-in float hides on the current screen.
        assertFalse(main.get().findViewById(R.id.main_signin_layout).isShown());

        // A freshly built main screen must also keep the float hidden on the same day, once its
        // requests have had the full wait.
        MainActicityBottomMenu later = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().visible().get();
        later.findViewById(R.id.rl_bottom_menu1).performClick();
        settle(() -> false);
        assertFalse(later.findViewById(R.id.main_signin_layout).isShown());
    }
}
