/*
 * Checks the web screens and the answers of their JavaScript bridges: the privacy page reached
 * from the login screen, a short video's detail page opened in X5Activity, the first start's
 * privacy dialogs, and scoring a question from an article's bridge. page finds the WebView inside
 * an activity so that its Robolectric shadow can report the last loaded URL and the interface
 * registered as "AppJsObj". A bridge answers by loading a javascript: URL that calls the callback
 * the caller named, so the tests read answers through getLastLoadedUrl. served fetches a page's
 * body from the address given by the app.server.url property.
 */
package com.teltavia.wuxi;

import static com.teltavia.wuxi.StartTest.settle;
import static com.teltavia.wuxi.StartTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.blankj.utilcode.util.Utils;
import com.teltavia.privacypolicydialog.ConstantAddress;
import com.teltavia.privacypolicydialog.DisAgreeDialog;
import com.teltavia.privacypolicydialog.PrivacyPolicyDialog;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.webview.controller.X5Activity;
import com.teltavia.x5webviewcomponent.XHLJavascriptInterfaceUtils;
import com.teltavia.x5webviewcomponent.activity.X5WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The web component and its bridge, the web service from a short video of tab 1, the privacy dialogs. */
public class WebComponentTest extends FromTab4 {

    /** The page of the activity's web view (the system view inside the X5 one). */
    static ShadowWebView page(Activity activity) {
        // The shadow records loadUrl calls, including the javascript: URLs that carry bridge
        // answers.
        return shadowOf((WebView) find(root(activity), WebView.class));
    }

    /** What the stand-in serves at the URL, when it is the stand-in's, else at the URL's path. */
    static String served(String url) throws Exception {
        String base = System.getProperty("app.server.url");
        try (InputStream in = new URL(url.startsWith(base) ? url : base + Uri.parse(url).getPath()).openStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token; an empty
            // body leaves no token, and next() throws.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void theWebRouteOpensAPageOfTheStandInAndItsBridgeSharesAndPays() throws Exception {
        // With no account, the follow entry routes to the login screen, as in UserComponentTest,
        // and the privacy link there opens the web component.
        Activity center = entry("用户中心");
        settle(() -> shows(root(center), "我的关注"));
        UserComponentTest.routeLater();
        click(root(center), "我的关注");
        Activity login = next();
        // The privacy link is itself a route, so the repeat window is waited out a second time.
        UserComponentTest.routeLater();
        login.findViewById(com.teltavia.usercomponent.R.id.tv_privacy_check).performClick();
        Activity web = next();
        assertTrue(web instanceof X5WebActivity);
        assertTrue(shows(root(web), "隐私协议"));
        ShadowWebView page = page(web);
        assertEquals("http://app.example/online/privacy/index.html", page.getLastLoadedUrl());

        // The bridge is the object the page registered under "AppJsObj", called here directly
        // rather than from script.
        XHLJavascriptInterfaceUtils bridge = (XHLJavascriptInterfaceUtils) page.getJavascriptInterface("AppJsObj");
        // The answer is loaded as javascript:shareBack('...'), named after the shareCallBack
        // field.
        bridge.shareToPlatform("{\"shareChannel\":\"WEIXIN\",\"shareTitle\":\"巫溪\",\"shareUrl\":\"http://127.0.0.1/\",\"shareCallBack\":\"shareBack\"}");
        settle(() -> page.getLastLoadedUrl().startsWith("javascript:shareBack("));
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:shareBack('"));
        // a share that names no channel goes to QQ, as an unknown one does, and is answered
        bridge.shareToPlatform("{\"shareTitle\":\"巫溪\",\"shareUrl\":\"http://127.0.0.1/\",\"shareCallBack\":\"noChannelBack\"}");
        settle(() -> page.getLastLoadedUrl().startsWith("javascript:noChannelBack("));
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:noChannelBack('"));
        // The exact URL below fixes the answer: the same payType 1 comes back with paid false.
        bridge.appPay(1, "order-1", "payBack");
        settle(() -> page.getLastLoadedUrl().startsWith("javascript:payBack("));
        assertEquals("javascript:payBack('{\"payType\":1,\"paid\":false}')", page.getLastLoadedUrl());
    }

    @Test
    public void aShortVideosPageOpensInTheShellWithTheWebServicesBars() throws Exception {
        // the shell opens the page from the top screen, which the utilities track for the app that
        // XHLApp, a singleton, gave them: the first test's; this test's app is handed to them here
        Utils.init(RuntimeEnvironment.getApplication());
        main.pause().resume();
        Activity video = VideoTest.openShortVideo(main.get(), "大宁河畔的清晨");
        // The detail button is waited for until it both exists and is shown, since findViewById
        // can return null before the video screen inflates it.
        settle(() -> video.findViewById(R.id.toDetailCl) != null && video.findViewById(R.id.toDetailCl).isShown());
        video.findViewById(R.id.toDetailCl).performClick();
        Activity web = next();
        assertTrue(web instanceof X5Activity);
        // The detail page is addressed by the video's id 700 under the app.server.url base.
        assertEquals(System.getProperty("app.server.url") + "info/detail.html?id=700", page(web).getLastLoadedUrl());
        // The bar flags travel in the intent as a serialized WebViewIntentParam: the top bar,
        // bottom bar and like button are shown, and the collect button is hidden.
        com.teltavia.wuxi.webview.model.WebViewIntentParam shown =
                (com.teltavia.wuxi.webview.model.WebViewIntentParam) web.getIntent().getSerializableExtra("intentParam");
        assertFalse(shown.isHideTop);
        assertFalse(shown.isHideBottom);
        assertFalse(shown.isHideBottomZan);
        assertTrue(shown.isHideBottomCollect);
    }

    @Test
    public void theFirstStartShowsThePrivacyPolicyUntilAgreedAndDisagreeingAsksAgain() throws Exception {
        // With no setup in this test, the latest dialog of the first start is the privacy one.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyPolicyDialog);
        // Toasts are cleared so that the toast read next comes from this confirm.
        ShadowToast.reset();
        privacy.findViewById(R.id.btConfirm).performClick();
        assertEquals("请勾选并同意隐私政策与用户协议", toast());
        assertTrue(privacy.isShowing());

        // Disagreeing opens a second dialog over the first, leaving both showing.
        privacy.findViewById(R.id.btDisAgree).performClick();
        Dialog disagree = ShadowDialog.getLatestDialog();
        assertTrue(disagree instanceof DisAgreeDialog);
        assertTrue(disagree.isShowing() && privacy.isShowing());
        // Its OK button closes it and opens the policy page at the address ConstantAddress gives.
        disagree.findViewById(R.id.tvOk).performClick();
        assertFalse(disagree.isShowing());
        Activity policy = next();
        assertTrue(shows(root(policy), "隐私政策"));
        assertEquals(ConstantAddress.Companion.getPRIVACY_URL(), page(policy).getLastLoadedUrl());

        ((CheckBox) privacy.findViewById(R.id.cbPrivacyPolicy)).setChecked(true);
        privacy.findViewById(R.id.btConfirm).performClick();
        assertFalse(privacy.isShowing());
        // A new main activity started after agreeing shows no dialog, so the latest dialog is
        // still the disagree one.
        Robolectric.buildActivity(MainActicityBottomMenu.class).setup().visible();
        assertSame(disagree, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aQuestionIsScoredOnceFromTheShellsBridgeForPoints() throws Exception {
        register(newPhone(), "abc123");
        main.pause().resume();
        main.get().findViewById(R.id.rl_bottom_menu1).performClick();
        settle(() -> shows(root(main.get()), "全县秋粮收购工作有序推进"));
        click(root(main.get()), "全县秋粮收购工作有序推进");
        Activity detail = next();
        // The article's page registers the shell's JavascriptInterfaceUtils as "AppJsObj".
        JavascriptInterfaceUtils bridge = (JavascriptInterfaceUtils) page(detail).getJavascriptInterface("AppJsObj");
        // The same score is sent twice: the first round must be accepted, and the second refused
        // as already scored.
        for (String expected : new String[]{"评分提交成功", "您已经评过分了"}) {
            // Toasts are cleared each round so that toast() can only return this round's answer.
            ShadowToast.reset();
            // grade("500") opens the score dialog; img4 chooses a score before bt_finish submits
            // it.
            bridge.grade("500");
            settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_finish) != null);
            Dialog grade = ShadowDialog.getLatestDialog();
            grade.findViewById(R.id.img4).performClick();
            grade.findViewById(R.id.bt_finish).performClick();
            // The answer comes either as a toast or as another dialog, so the test waits for
            // either one and takes the text from whichever appeared.
            settle(() -> toast() != null || ShadowDialog.getLatestDialog() != grade);
            String shown = toast() != null ? toast() : textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertEquals(expected, shown);
        }
    }
}
