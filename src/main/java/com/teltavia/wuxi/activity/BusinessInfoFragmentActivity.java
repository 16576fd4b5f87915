package com.teltavia.wuxi.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.teltavia.wuxi.fragement.BusinessInfoFragment;
import com.teltavia.wuxi.util.SPreferencesmyy;

/**
 * 商户页面（周末去哪、美食入口）：整页放一个 BusinessInfoFragment。调用方用偏好告知入口：
 * "BusinessInfoFragmentmColumnsInfo" 非空为美食（fragment 自己据此取美食栏目），
 * "HomePagerFragementActivityColumnsInfo" 非空为周末去哪（此时清掉美食标记，按默认栏目加载）。
 */
public class BusinessInfoFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        String weekend = String.valueOf(SPreferencesmyy.getData(this, "HomePagerFragementActivityColumnsInfo", ""));
        if (!TextUtils.isEmpty(weekend)) {
            SPreferencesmyy.setData(this, "BusinessInfoFragmentmColumnsInfo", "");
            SPreferencesmyy.setData(this, "HomePagerFragementActivityColumnsInfo", "");
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new BusinessInfoFragment())
                    .commit();
        }
    }
}
