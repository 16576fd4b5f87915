/*
 * Hosts the card video list, a fragment obtained from the component router by route name, in
 * R.id.container. Each launching intent extra (column id, type, item layout, two visibility flags,
 * video source type, user id) is forwarded unchanged as a route parameter.
 */
package com.teltavia.dyvideobusiness.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.dyvideobusiness.R;
import com.xiaojinzi.component.impl.Router;

public class CardVideoListActivity extends BaseActivity {
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_list_video_activity_layout);
        // A fragment restored after recreation is reused; otherwise one is built and added.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            // When an extra is absent, type falls back to 1, itemLayoutRes to
            // card_list_video_item_layout, isShowMyZone to false and isShowPublish to true; absent
            // string extras are passed on as null.
            fragment =  Router.with("卡片视频页面")
                    .putString("columnId", getIntent().getStringExtra("columnId"))
                    .putInt("type", getIntent().getIntExtra("type", 1))
                    .putInt("itemLayoutRes", getIntent().getIntExtra("itemLayoutRes", R.layout.card_list_video_item_layout))
                    .putBoolean("isShowMyZone", getIntent().getBooleanExtra("isShowMyZone", false))
                    .putBoolean("isShowPublish", getIntent().getBooleanExtra("isShowPublish", true))
                    .putString("videoSourceType", getIntent().getStringExtra("videoSourceType"))
                    .putString("userId", getIntent().getStringExtra("userId"))
                    .navigate();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container,fragment)
                    .commit();
        }
        // This runs on both the restored and the newly built path, so the fragment is always
        // marked as visible to the user.
        fragment.setUserVisibleHint(true);
    }
}
