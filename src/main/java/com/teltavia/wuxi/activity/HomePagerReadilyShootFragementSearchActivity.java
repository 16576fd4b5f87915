package com.teltavia.wuxi.activity;

import android.os.Bundle;

import com.teltavia.wuxi.fragement.HomePagerReadilyShootFragementSearch;

/**
 * 随手拍入口打开的页面：整页放一个随手拍搜索页，标签取调用方存入偏好 "getlabelId" 的值。
 */
public class HomePagerReadilyShootFragementSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new HomePagerReadilyShootFragementSearch())
                    .commit();
        }
    }
}
