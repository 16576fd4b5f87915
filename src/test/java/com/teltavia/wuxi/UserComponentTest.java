/*
 * Exercises the user component as it is reached from the personal centre's user-centre entry:
 * logging in through a route that needs an account, changing the head picture, sending feedback,
 * following through UserService, and removing a collection. userCenter opens the centre and one of
 * its entries, calling routeLater before the click, so a test can open entries one after another.
 * Results between screens are handed over by hand through Robolectric shadows. Conditions that
 * come true later are given to settle before the assertions that need them.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.teltavia.basecomponet.customview.CircleImageView;

import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.service.usercomponent.UserService;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.usercomponent.login.LoginActivity;
import com.teltavia.usercomponent.mine.MyInfoActivity;
import com.teltavia.usercomponent.mine.UserCenterActivity;
import com.teltavia.wuxi.config.Configs;
import com.xiaojinzi.component.impl.service.ServiceManager;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import org.robolectric.shadows.ShadowAlertDialog;

import retrofit2.Response;

/** The user component through its routes, from the personal centre's "用户中心". */
public class UserComponentTest extends FromTab4 {

    /** Opens the user centre and one of its entries. */
    Activity userCenter(String entry) throws Exception {
        // entry must return UserCenterActivity; otherwise the entry labels looked up below would
        // not belong to it.
        Activity center = entry("用户中心");
        assertTrue(center instanceof UserCenterActivity);
        settle(() -> shows(root(center), entry));
        routeLater();
        click(root(center), entry);
        return next();
    }

    /** Lets a second of the app's clock pass: the router drops a route repeated within one. */
    static void routeLater() {
        // Two seconds rather than exactly one keeps the gap beyond the router's window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static RecyclerView list(Activity activity) {
        // find returns a View, so it is cast to the RecyclerView the collection tests lay out.
        return (RecyclerView) find(root(activity), RecyclerView.class);
    }

    @Test
    public void aShellAccountLogsInThroughTheComponentsRouteBeforeAScreenThatNeedsItAndChangesItsHead() throws Exception {
        String phone = newPhone();
        register(phone, "abc123");
        // Once logged out, the follow entry needs an account, so its route leads to the login
        // screen rather than to the list.
        logOut();

        Activity center = entry("用户中心");
        settle(() -> shows(root(center), "我的关注"));
        routeLater();
        click(root(center), "我的关注");
        LoginActivity login = (LoginActivity) next();
        type(login, com.teltavia.usercomponent.R.id.et_name, phone);
        type(login, com.teltavia.usercomponent.R.id.et_pwd, "wrong1");
        // The agreement box is ticked once here; the second attempt below reuses it and changes
        // only the password.
        login.findViewById(com.teltavia.usercomponent.R.id.ctv_isagree).performClick();
        assertEquals("手机号或密码错误", toastAfter(login, com.teltavia.usercomponent.R.id.tv_login));

        type(login, com.teltavia.usercomponent.R.id.et_pwd, "abc123");
        login.findViewById(com.teltavia.usercomponent.R.id.tv_login).performClick();
        settle(login::isFinishing);
        // Robolectric does not pass a finished activity's result to its caller. The login's result
        // code and data are therefore handed to the centre, which then goes on to the follow list
        // it was asked for.
        shadowOf(center).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(next() instanceof com.teltavia.usercomponent.myfocus.MyFocusListActivity);
        assertTrue(UserUtils.isLogin());
        assertEquals(1, Configs.getUserInfo().getIs_login());
        main.pause().resume();
        // The personal centre hides digits 4 to 7: for 13900000009, "139" + "****" + "0009" gives
        // "139****0009".
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        assertTrue(shows(root(main.get()), masked));

        Activity info = userCenter(masked);
        assertTrue(info instanceof MyInfoActivity);
        // The info screen hides five digits instead, so 13900000009 shows as "139*****009".
        assertTrue(shows(root(info), "手机号    " + phone.substring(0, 3) + "*****" + phone.substring(8)));
        // the started screens (this one, by the route) are passed over, to the picker that the head opens
        while (shadowOf(info).getNextStartedActivityForResult() != null) {
        }
        // Tapping the round head view starts the picture picker for a result, which the settle
        // below waits for.
        find(root(info), CircleImageView.class).performClick();
        settle(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The pick is answered with a file URI, as result data, for an image taken from
        // PhotoReportTest.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(PhotoReportTest.image("head.png")))));
        settle(() -> !UserUtils.getUserInfo().getImg_url().isEmpty());
        // The uploaded picture's URL must yield at least one byte, so the check covers more than
        // the local user record.
        try (InputStream in = new URL(UserUtils.getUserInfo().getImg_url()).openStream()) {
            assertTrue(in.read() >= 0);
        }
        // First any drawable is waited for, then it must be a bitmap.
        settle(() -> ((ImageView) find(root(info), CircleImageView.class)).getDrawable() != null);
        assertTrue(((ImageView) find(root(info), CircleImageView.class)).getDrawable() instanceof BitmapDrawable);
        // kept by the stand-in: a new log-in's head, shown in the personal centre
        logOut();
        // A fresh log-in reloads the user info, so the head the personal centre shows next comes
        // from the account and not from the info screen.
        logIn(phone, "abc123");
        main.pause().resume();
        ImageView head = (ImageView) find(root(main.get()), CircleImageView.class);
        // The test waits until the head is a bitmap 40 pixels wide; its height must then be 30.
        settle(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 40);
        assertEquals(30, ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void feedbackIsSavedAndListed() throws Exception {
        register(newPhone(), "abc123");
        Activity feedback = userCenter("意见反馈");
        type(feedback, com.teltavia.usercomponent.R.id.et_title, "路灯");
        type(feedback, com.teltavia.usercomponent.R.id.et_content, "小区门口路灯不亮");
        assertEquals("留言成功", toastAfter(feedback, com.teltavia.usercomponent.R.id.tv_commit));
        ((android.support.v4.view.ViewPager) feedback.findViewById(com.teltavia.usercomponent.R.id.mainVp)).setCurrentItem(1);
        settle(() -> shows(root(feedback), "路灯：小区门口路灯不亮"));
        assertTrue(shows(root(feedback), "等待回复"));
    }

    @Test
    public void aUserIsFollowedAndUnfollowedThroughTheService() throws Exception {
        register(newPhone(), "abc123");
        UserService service = ServiceManager.get(UserService.class);
        boolean[] done = new boolean[1];
        // Both outcomes set the flag, so settle ends whether the call succeeds or fails; only the
        // follow list tells the two apart.
        HttpCallBack<Object> callBack = new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                done[0] = true;
            }

            @Override
            public void onFailed(String msg) {
                done[0] = true;
            }
        };
        // "1" follows u9001 here and "0" below unfollows; the list is expected to show that user
        // as "139****0009".
        service.doFollowOrNot("u9001", "1", callBack);
        settle(() -> done[0]);
        Activity follows = userCenter("我的关注");
        settle(() -> shows(root(follows), "139****0009"));
        assertTrue(shows(root(follows), "139****0009"));
        // The flag is cleared so that the second settle waits for the unfollow's own answer.
        done[0] = false;
        service.doFollowOrNot("u9001", "0", callBack);
        settle(() -> done[0]);
        // routeLater inside userCenter lets the same entry route be taken again.
        Activity again = userCenter("我的关注");
        // An absence gives nothing to wait for, so settle gets a condition that never holds before
        // the check that the user is gone.
        settle(() -> false);
        assertFalse(shows(root(again), "139****0009"));
    }

    @Test
    public void collectionsAreListedAndOneIsRemoved() throws Exception {
        // This fixed account is expected to hold both collections named below, so no registration
        // is needed.
        logIn("13900000009", "fengjie9");
        main.pause().resume();
        Activity collections = userCenter("我的收藏");
        settle(() -> shows(root(collections), "红池坝景区迎来今冬第一场雪"));
        assertTrue(shows(root(collections), "县城新建三座口袋公园向市民开放"));
        RecyclerView list = list(collections);
        // A RecyclerView creates no child rows until it is laid out. Measuring it and laying it
        // out at 720 by 1280 gives getChildAt(0) a row to click.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // Clicking the first row, whose title should then disappear, asks for confirmation in an
        // AlertDialog.
        list.getChildAt(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> !shows(root(collections), "县城新建三座口袋公园向市民开放"));
        assertFalse(shows(root(collections), "县城新建三座口袋公园向市民开放"));
        // The other collection must remain, which shows that only the clicked row was removed.
        assertTrue(shows(root(collections), "红池坝景区迎来今冬第一场雪"));
    }
}
