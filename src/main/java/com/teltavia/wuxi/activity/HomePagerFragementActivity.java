package com.teltavia.wuxi.activity;

import android.os.Bundle;

import com.teltavia.wuxi.fragement.WeekendGoFragement;

/**
 * 首页栏目入口（要闻、视频、直播、专题）打开的页面：整页放一个 WeekendGoFragement，
 * 它读取调用方存入偏好 "WeekendGoFragement" 的栏目 id 来加载该栏目。
 */
public class HomePagerFragementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new WeekendGoFragement())
                    .commit();
        }
    }
}
