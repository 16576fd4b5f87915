/*
 * Drives the account screens end to end from the personal centre on tab 4 against StubServer. It
 * covers registering, logging in and out, wrong codes and passwords, and a phone already
 * registered in another app. It also covers changing and resetting the password, changing and
 * binding the phone, closing the account, and editing the nickname and email. Each check reads the
 * screen text, the toast shown, or the user stored in Configs. Tests that register first take a
 * number from newPhone, while 13900000009 is an account the server already holds, with password
 * fengjie9.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.activity.firstpage.RegisterSuccessActivity;
import com.teltavia.wuxi.activity.firstpage.RegisteredInOtherAppActivity;
import com.teltavia.wuxi.activity.firstpage.SettingActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.view.DialogView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The accounts of the shell, from the personal centre of tab 4. */
public class AccountTest extends FromTab4 {

    @Test
    public void registeringWithTheSentCodeLogsTheNewUserIn() throws Exception {
        String phone = newPhone();
        assertTrue(register(phone, "abc123") instanceof RegisterSuccessActivity);
        // The main screen is paused and resumed before its text is read, as happens when returning
        // from the registration screens.
        main.pause().resume();
        // The middle of the number is masked: the first three digits, four stars, then everything
        // from index 7. For example, 13912345678 shows as 139****5678.
        assertTrue(shows(root(main.get()), phone.substring(0, 3) + "****" + phone.substring(7)));
        assertEquals(1, Configs.getUserInfo().getIs_login());
    }

    @Test
    public void loggingInShowsTheUserRemembersTheNameAndLoggingOutClearsTheUserRow() throws Exception {
        LoginActivity login = logIn("13900000009", "fengjie9");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        main.pause().resume();
        assertTrue(shows(root(main.get()), "13900000009"));

        // A fresh login screen opens with the last logged-in name already in the name field.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("13900000009", ((EditText) again.findViewById(R.id.et_name)).getText().toString());

        SettingActivity setting = (SettingActivity) entry("设置");
        assertEquals("已注销", toastAfter(setting, R.id.tv_logout));
        UserClass user = Configs.getUserInfo();
        assertEquals(0, user.getIs_login());
        // Logging out sets the token and the phone to empty strings, so the old values are gone.
        assertEquals("", user.getToken());
        assertEquals("", user.getTelephone());
    }

    @Test
    public void aWrongCodeAndAWrongPasswordShowTheServersError() throws Exception {
        String phone = newPhone();
        click(root(main.get()), "点击登录");
        LoginActivity login = (LoginActivity) next();
        type(login, R.id.et_name, phone);
        type(login, R.id.et_pwd, "abc123");
        login.findViewById(R.id.ctv_isagree).performClick();
        // This number was never registered, so the login is refused with the phone-or-password
        // error.
        assertEquals("手机号或密码错误", toastAfter(login, R.id.tv_login));

        login.findViewById(R.id.register).performClick();
        Activity register = next();
        type(register, R.id.et_phone, phone);
        // This tap sends the code, and the toast it shows is not checked.
        toastAfter(register, R.id.tv_commit);
        Activity code = next();
        // Picks a code that cannot equal the server's captcha for this phone: 111111 when the
        // captcha is 000000, otherwise 000000.
        type(code, R.id.et_code, StubServer.captcha(phone).equals("000000") ? "111111" : "000000");
        type(code, R.id.et_pwd, "abc123");
        assertEquals("验证码错误", toastAfter(code, R.id.tv_commit));
    }

    @Test
    public void aPhoneRegisteredInAnotherAppIsOfferedItsLogIn() throws Exception {
        click(root(main.get()), "点击登录");
        next().findViewById(R.id.register).performClick();
        Activity register = next();
        type(register, R.id.et_phone, "13900000009");
        // The server knows 13900000009, so submitting it leads to RegisteredInOtherAppActivity
        // instead of the code screen.
        register.findViewById(R.id.tv_commit).performClick();
        Activity other = next();
        assertTrue(other instanceof RegisteredInOtherAppActivity);
        assertTrue(shows(root(other), "您已在奉节APP注册"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSentCodeAndAChangedOneNeedsTheOldOne() throws Exception {
        String phone = newPhone();
        register(phone, "abc123");
        SettingActivity setting = (SettingActivity) entry("设置");
        setting.findViewById(R.id.liner_changePwd).performClick();
        Activity change = next();
        type(change, R.id.et_password_old, "xyz789");
        type(change, R.id.et_password_new, "def456");
        type(change, R.id.et_password_new2, "def456");
        // The old password given here is wrong; the second attempt below uses the registered
        // abc123.
        assertEquals("原密码错误", toastAfter(change, R.id.tv_commit));
        type(change, R.id.et_password_old, "abc123");
        assertEquals("密码修改成功,请重新登录", toastAfter(change, R.id.tv_commit));
        // A successful change logs the user out, and the next screen is the login screen.
        assertEquals(0, Configs.getUserInfo().getIs_login());

        LoginActivity login = (LoginActivity) next();
        login.findViewById(R.id.forgetPassword).performClick();
        Activity forget = next();
        type(forget, R.id.et_phone, phone);
        toastAfter(forget, R.id.btn_sendCode);
        // StubServer.captcha returns the code it sent for this phone, so the reset uses the right
        // one.
        type(forget, R.id.et_code, StubServer.captcha(phone));
        type(forget, R.id.et_pwd1, "ghi789");
        type(forget, R.id.et_pwd2, "ghi789");
        assertEquals("密码已重置成功", toastAfter(forget, R.id.tv_commit));

        main.pause().resume();
        assertEquals(Activity.RESULT_OK, shadowOf(logIn(phone, "ghi789")).getResultCode());
    }

    @Test
    public void thePhoneChangesInTwoStepsIsBoundWithASentCodeAndTheAccountCloses() throws Exception {
        String phone = newPhone();
        String newPhone = newPhone();
        register(phone, "abc123");
        SettingActivity setting = (SettingActivity) entry("设置");
        setting.findViewById(R.id.liner_changePhoneNum).performClick();
        Activity check = next();
        type(check, R.id.et_phoneNum_old, phone);
        type(check, R.id.et_pwd, "abc123");
        check.findViewById(R.id.btn_next).performClick();
        Activity code = next();
        // The first step checks the old phone and password, and the second step submits the new
        // phone with its sent code.
        assertEquals("手机号已修改成功", submitWithCode(code, R.id.et_phoneNum, newPhone));
        assertEquals(newPhone, Configs.getUserInfo().getTelephone());

        Activity bind = entry("绑定手机号");
        // Binding a number the server already holds is refused with a DialogView, and the stored
        // phone stays as it was.
        submitWithCode(bind, R.id.et_phone, "13900000009");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogView);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "此手机号已绑定"));
        assertEquals(newPhone, Configs.getUserInfo().getTelephone());
        String third = newPhone();
        assertEquals("绑定手机号成功", submitWithCode(bind, R.id.et_phone, third));
        assertEquals(third, Configs.getUserInfo().getTelephone());

        Activity close = entry("注销账号");
        assertTrue(shows(root(close), "注销账号"));
        assertEquals("验证码已发送，请注意查收！", toastAfter(close, R.id.btn_sendCode));
        type(close, R.id.et_code, StubServer.captcha(third));
        close.findViewById(R.id.tv_commit).performClick();
        // The close screen finishes only after the server answers, so the checks below wait for
        // that first.
        settle(close::isFinishing);
        assertEquals(0, Configs.getUserInfo().getIs_login());
        main.pause().resume();
        // The closed account cannot log in: the login screen stays open and shows the
        // phone-or-password error.
        assertFalse(logIn(third, "abc123").isFinishing());
        assertEquals("手机号或密码错误", toast());
    }

    @Test
    public void theNicknameShowsOnReturnAndTheEmailIsKept() throws Exception {
        register(newPhone(), "abc123");
        Activity name = entry("修改昵称");
        type(name, R.id.et_nickName, "大宁河");
        assertEquals("昵称修改成功", toastAfter(name, R.id.tv_commit));
        main.pause().resume();
        assertTrue(shows(root(main.get()), "大宁河"));

        Activity email = entry("修改邮箱");
        type(email, R.id.et_email, "user@example.com");
        toastAfter(email, R.id.tv_commit);
        // Reopening the email screen shows the saved address in its field.
        assertEquals("user@example.com", ((EditText) entry("修改邮箱").findViewById(R.id.et_email)).getText().toString());
    }
}
