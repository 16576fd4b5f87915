/*
 * Confirms a finished registration. onCreate inflates the layout and then initView wires the back
 * arrow, the title, two rich-text lines with a highlighted span, and two click targets. The back
 * arrow and the commit button both just close the screen. The detail row builds a web address from
 * Configs and asks the ShellService, looked up through ServiceManager, to open it in a webview.
 */
package com.teltavia.usercomponent.regist;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.usercomponent.R;
import com.xiaojinzi.component.impl.service.ServiceManager;

public class RegisterSuccessActivity extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private TextView tv_title;
    private TextView tv_commit;
    private TextView tv_tongxingzheng;
    private TextView tv_tongxingzheng2;
    private LinearLayout linear_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a reference to this screen as an Activity; no other shown code reads it.
        activity = this;
        setContentView(R.layout.register_success_activity_layout);
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_top_title);
        tv_title.setText("注册");
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        tv_tongxingzheng = findViewById(R.id.tv_tongxingzheng);
        // Html.fromHtml turns the font tag into a colored span, so only the enclosed phrase is
        // drawn in red (#dd1718) and the rest keeps the view's own color.
        tv_tongxingzheng.setText(Html.fromHtml("您已成功注册<font color='#dd1718'>重庆客户端联盟通行证</font>"));
        tv_tongxingzheng2 = findViewById(R.id.tv_tongxingzheng2);
        tv_tongxingzheng2.setText(Html.fromHtml("你还可以通过该通行证的注册手机号和密码直接登录<font color='#dd1718'>重庆客户端联盟</font>中的应用"));
        linear_detail = findViewById(R.id.linear_detail);
        linear_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_commit) {
            finish();
        } else if (id == R.id.linear_detail) {
            // The address is the H5 base from Configs with "app/getApps.html?appId=" and the
            // configured app id appended, so the base is expected to end with a slash.
            String url = Configs.getH5Url() + "app/getApps.html?appId=" + Configs.getAppId();
            ServiceManager.get(ShellService.class).openDefaultWebview("区县联盟", url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
