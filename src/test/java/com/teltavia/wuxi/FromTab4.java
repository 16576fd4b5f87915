package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Jobs that run from the personal centre of tab 4: the main screen, opened on tab 4 before each
 * test, and the steps a user takes there.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class FromTab4 {

    private static int phones = 0;
    ActivityController<MainActicityBottomMenu> main;

    /** A phone no test has used, registered in no app. */
    static String newPhone() {
        // The phone is "138", the clock's last four millisecond digits and a counter, both padded
        // to four digits. At ...1234 ms on the third call it is 13812340003. From the 10000th call
        // on, the counter makes the phone 12 digits long.
        return String.format("138%04d%04d", System.currentTimeMillis() % 10000, ++phones);
    }

    @Before
    public void openTheMainScreensTab4() throws InterruptedException {
        main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().visible();
        // Requests need the session, so the test waits for it before using tab 4.
        settle(() -> Configs.getUserInfo().getSessionId() != null);
        main.get().findViewById(R.id.rl_bottom_menu4).performClick();
        // Tab 4 is ready once the header's log-in label shows.
        settle(() -> shows(root(main.get()), "点击登录"));
    }

    /** Each test's app opens its own database (the helper is a static of the app's classes). */
    @After
    public void closeTheDatabase() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the helper makes the next getHelper open a database for the next test's app.
        instance.set(null, null);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Clicks the text's view, or the nearest of its parents that listens to clicks. */
    static void click(View view, String text) {
        // Only shown views match. The search goes on after a match, so every shown view with this
        // text is clicked.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            View target = view;
            while (!target.hasOnClickListeners()) {
                target = (View) target.getParent();
            }
            target.performClick();
            return;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            click(((android.view.ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The first view of the type in the view's tree, or null. */
    static View find(View view, Class<?> type) {
        // Depth-first: the view itself, then its children in order.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen that the last click started, once it has, started with its Intent. */
    static Activity next() throws Exception {
        Intent intent;
        do {
            // screens that the app starts without a component (a permission request) are passed over
            settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric only records a start, so the screen is built here from its own Intent.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the toast that its request ends in. */
    static String toastAfter(Activity activity, int id) throws InterruptedException {
        // The reset keeps an older toast from ending the wait.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        settle(() -> toast() != null);
        return toast();
    }

    /** The latest toast's text, also where it shows in a view of its own (the components' ToastUtils). */
    static String toast() {
        // A toast with a view of its own has no text of its own, so its text is looked up in that
        // view.
        if (ShadowToast.getLatestToast() == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return textIn(ShadowToast.getLatestToast().getView());
    }

    /** The first non-empty text in the view. */
    static String textIn(View view) {
        // Depth-first. Empty texts are passed over, and the result is null if no text is found.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((android.view.ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Fills the phone, has a code sent to it, fills that code and submits; the toast that follows. */
    static String submitWithCode(Activity screen, int phoneField, String phone) throws InterruptedException {
        type(screen, phoneField, phone);
        toastAfter(screen, R.id.btn_sendCode);
        type(screen, R.id.et_code, StubServer.captcha(phone));
        return toastAfter(screen, R.id.tv_commit);
    }

    /** Logs in from the personal centre's header. */
    LoginActivity logIn(String phone, String password) throws Exception {
        click(root(main.get()), "点击登录");
        LoginActivity login = (LoginActivity) next();
        type(login, R.id.et_name, phone);
        type(login, R.id.et_pwd, password);
        // The agreement has to be ticked, or the log-in request is not sent.
        login.findViewById(R.id.ctv_isagree).performClick();
        login.findViewById(R.id.tv_login).performClick();
        // A successful log-in finishes the screen. A refused one leaves it open, which the tests
        // check.
        settle(login::isFinishing);
        return login;
    }

    /** Logs out from the settings. */
    void logOut() throws Exception {
        entry("设置").findViewById(R.id.tv_logout).performClick();
        // This takes the screen the log-out starts off the queue, so the next call of next() sees
        // only later screens.
        next();
        main.pause().resume();
    }

    /** Registers through log-in, "register" and the code screen; the new user is logged in. */
    Activity register(String phone, String password) throws Exception {
        // An empty invite code means registering without one.
        return register(phone, password, "");
    }

    /** Registers with a friend's invite code typed on the code screen. */
    Activity register(String phone, String password, String inviteCode) throws Exception {
        click(root(main.get()), "点击登录");
        next().findViewById(R.id.register).performClick();
        Activity register = next();
        type(register, R.id.et_phone, phone);
        // The code has to be sent before the server can give it to the code screen.
        assertEquals("验证码已发送，请注意查收！", toastAfter(register, R.id.tv_commit));
        Activity code = next();
        type(code, R.id.et_code, StubServer.captcha(phone));
        type(code, R.id.et_pwd, password);
        type(code, R.id.edtext_invitation_code, inviteCode);
        code.findViewById(R.id.tv_commit).performClick();
        // The screen that the submit starts, which is the success screen when registering works.
        return next();
    }

    /** Opens an entry of the personal centre. */
    Activity entry(String name) throws Exception {
        click(root(main.get()), name);
        return next();
    }
}
