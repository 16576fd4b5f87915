/*
 * The view inflates common_top_bar into itself and sends both the back area and the close text to
 * handleBack. handleBack finishes the hosting Activity when the context is one. setTopBarConfig
 * applies each "1" switch as visible and any other value as GONE, copies the title and right text,
 * and swaps the more image only for a non-zero resource. setContentUnder builds a screen as a
 * white vertical column, with a bar showing the given title above the given content.
 */
package com.teltavia.basecomponet.customview.topbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltavia.basecomponet.R;

/**
 * 标题栏：返回键（ll_back）关闭所在页面，其余按 TopBarConfig 显示
 */
public class CommonTopBar extends RelativeLayout {

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.common_top_bar, this, true);
        findViewById(R.id.ll_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // Close and back share handleBack, so both end the page the same way.
        findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    public void setTopBarConfig(TopBarConfig config) {
        // A hidden bar still gets all its other settings applied below.
        setVisibility("1".equals(config.getIsShowTop()) ? VISIBLE : GONE);
        ((TextView) findViewById(R.id.tv_top_title)).setText(config.getShowTitle());
        findViewById(R.id.ll_back).setVisibility("1".equals(config.getIsShowBackBtn()) ? VISIBLE : GONE);
        findViewById(R.id.tv_close).setVisibility("1".equals(config.getIsShowClose()) ? VISIBLE : GONE);
        ((TextView) findViewById(R.id.tv_right)).setText(config.getShowRightText());
        ImageView more = findViewById(R.id.tv_main_search);
        more.setVisibility("1".equals(config.getIsShowMoreBtn()) ? VISIBLE : GONE);
        // 0 is the default int and names no resource, so the layout's own image stays.
        if (config.getMoreBtnDrawable() != 0) {
            more.setImageResource(config.getMoreBtnDrawable());
        }
    }

    /** 页面内容为标题栏（显示 title）下接 content */
    public static void setContentUnder(Activity activity, String title, View content) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // With null attrs and a fresh TopBarConfig, the bar shows the back button and title, and
        // hides the more button and close text.
        CommonTopBar topBar = new CommonTopBar(activity, null);
        TopBarConfig config = new TopBarConfig();
        config.setShowTitle(title);
        topBar.setTopBarConfig(config);
        root.addView(topBar);
        // The content is added after the bar, so it sits below the bar in the vertical column.
        root.addView(content);
        activity.setContentView(root);
    }

    /** 关闭所在页面 */
    public void handleBack() {
        // A context that is not itself an Activity, such as a wrapper around one, makes this do
        // nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
