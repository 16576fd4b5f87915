/*
 * Host screen for CoverPickFragment, which reads filePath from this activity's intent. An empty or
 * missing filePath shows a toast and calls finish(). The fragment is added only when
 * savedInstanceState is null, so recreation reuses the restored one.
 */
package com.teltavia.dyvideobusiness.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.dyvideobusiness.fragment.CoverPickFragment;
import com.teltavia.videocomponet.R;

public class CoverPickActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(getIntent().getStringExtra("filePath")))
        {
            ToastUtils.showLong("视频地址为空...");
            finish();
        }
        setContentView(R.layout.cover_pick_activity_layout);
        if (savedInstanceState == null) {
            CoverPickFragment fragment = new CoverPickFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content,fragment)
                    .commit();
        }

    }
}
