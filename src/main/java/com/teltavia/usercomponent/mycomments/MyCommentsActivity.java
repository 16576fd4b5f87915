/*
 * Shows "我的评论" by placing MyCommentsDetailFragment with type 1 in a frame under a title bar.
 */
package com.teltavia.usercomponent.mycomments;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.customview.topbar.CommonTopBar;

/**
 * 我的评论：加载我发出的评论（MyCommentsDetailFragment，type 1）
 */
public class MyCommentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The frame needs its own id for the fragment transaction to target.
        content.setId(android.R.id.content + 1);
        CommonTopBar.setContentUnder(this, "我的评论", content);
        // Added only on first creation, since after recreation the fragment manager restores the
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(content.getId(), MyCommentsDetailFragment.newInstance(1)).commit();
        }
    }
}
