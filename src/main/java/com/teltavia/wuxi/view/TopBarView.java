/*
 * Fills itself with a mall top bar inflated from a layout and configures it from a ThemeSkin. The
 * skin sets the title and whether the info and search buttons appear, and the back button finishes
 * the given activity.
 */
package com.teltavia.wuxi.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.control.ThemeSkin;

/**
 * 商城页面的顶部栏：返回（关闭页面）和标题；商城首页另有说明和搜索按钮，由首页设置点击事件。
 */
public class TopBarView extends LinearLayout {

    private String configCommonTypeName;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 更多商品页的标题（分类名），在 addMainTopBarView 之前设置 */
    public void setConfigCommonTypeName(String configCommonTypeName) {
        this.configCommonTypeName = configCommonTypeName;
    }

    public void addMainTopBarView(final Activity activity, ThemeSkin skin) {
        // Clearing first lets a second call rebuild the bar without stacking copies.
        removeAllViews();
        View bar = LayoutInflater.from(activity).inflate(R.layout.mall_top_bar, this, false);
        // The mall_more skin uses the category name when one has been set and falls back to
        // skin.title; every other skin always uses skin.title.
        addView(bar);
        ((TextView) bar.findViewById(R.id.mall_column_top_title)).setText(
                skin == ThemeSkin.mall_more && !TextUtils.isEmpty(configCommonTypeName) ? configCommonTypeName : skin.title);
        // Info and search are shown only for mallIndex. For every other skin they are GONE and
        // take no space.
        int index = skin == ThemeSkin.mallIndex ? View.VISIBLE : View.GONE;
        bar.findViewById(R.id.mall_column_top_info).setVisibility(index);
        bar.findViewById(R.id.mall_column_top_search).setVisibility(index);
        bar.findViewById(R.id.mall_column_top_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
