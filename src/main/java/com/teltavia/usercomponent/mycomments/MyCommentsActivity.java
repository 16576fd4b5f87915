package com.teltavia.usercomponent.mycomments;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.customview.topbar.CommonTopBar;
import com.teltavia.basecomponet.customview.topbar.TopBarConfig;

/**
 * 我的评论：加载我发出的评论（MyCommentsDetailFragment，type 1）
 */
public class MyCommentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        CommonTopBar topBar = new CommonTopBar(this, null);
        TopBarConfig config = new TopBarConfig();
        config.setShowTitle("我的评论");
        topBar.setTopBarConfig(config);
        root.addView(topBar);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        root.addView(content);
        setContentView(root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(content.getId(), MyCommentsDetailFragment.newInstance(1)).commit();
        }
    }
}
