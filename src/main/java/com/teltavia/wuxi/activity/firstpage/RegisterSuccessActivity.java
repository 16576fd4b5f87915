/*
 * Shows the registration success screen: on setup it calls
 * JavascriptInterfaceUtils.isPhoneLogined_true, fills two lines of HTML text with red highlighted
 * phrases, and wires the buttons. Tapping the detail row opens an X5 web view titled "区县联盟", with
 * its top bar shown and the more button and bottom bar hidden. The back arrow and the commit
 * button both close the screen.
 */
package com.teltavia.wuxi.activity.firstpage;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.JavascriptInterfaceUtils;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

/**
 * 注册成功页面
 */
public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private TextView tv_tongxingzheng;
    private TextView tv_tongxingzheng2;

    private TextView tv_commit;
    private TextView tv_title;

    private LinearLayout linear_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.register_success_act);
        initView();
    }

    /* 初始化 */
    private void initView() {
        // Runs before any view is bound, as the first step of setup.
        JavascriptInterfaceUtils.isPhoneLogined_true(this);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("注册");
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);

        tv_tongxingzheng = (TextView) findViewById(R.id.tv_tongxingzheng);
        // Html.fromHtml renders the font tag, so only the wrapped phrase appears in red.
        tv_tongxingzheng.setText(Html.fromHtml("您已成功注册<font color='#dd1718'>重庆客户端联盟通行证</font>"));
        tv_tongxingzheng2 = (TextView) findViewById(R.id.tv_tongxingzheng2);
        tv_tongxingzheng2.setText(Html.fromHtml("你还可以通过该通行证的注册手机号和密码直接登录<font color='#dd1718'>重庆客户端联盟</font>中的应用"));

        linear_detail = (LinearLayout) findViewById(R.id.linear_detail);
        linear_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_detail:
                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideTop(false);
                param.setHideTopMore(true);
                param.setHideBottom(true);
                param.setTitleTop("区县联盟");
                // Passes the URL from Net.quxianlianmengUrl through IntentManager.setInfoUrl
                // before opening the web view with these display flags.
                IntentManager.intentToX5WebView(mContext, param, IntentManager.setInfoUrl(Net.quxianlianmengUrl));
                break;
            case R.id.tv_commit:
                // Closes without the slide animation that the back arrow uses.
                this.finish();
                break;
        }
    }

}
