/*
 * Hosts UserCenterFragment in a plain frame, passing this activity's intent extras to it as
 * arguments.
 */
package com.teltavia.usercomponent.mine;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.teltavia.basecomponet.base.BaseActivity;

/**
 * 用户中心：加载 UserCenterFragment
 */
public class UserCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        setContentView(content);
        // After recreation, the fragment manager restores the fragment itself. Adding it again
        // would put a second copy in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(content.getId(), UserCenterFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
