package com.teltavia.dyvideobusiness.activity;

import android.content.Intent;
import android.os.Bundle;

import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.dyvideobusiness.fragment.VideoListImplFragment;
import com.teltavia.videocomponet.R;

public class VideoListActivity extends BaseActivity {
    VideoListImplFragment demoFragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_activity_layout);
        demoFragment = (VideoListImplFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (demoFragment == null) {
            demoFragment = new VideoListImplFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content,demoFragment)
                    .commit();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive at the activity and are forwarded by hand to the fragment. demoFragment
        // is created or restored in onCreate, so it exists by this point.
        demoFragment.onActivityResult(requestCode,resultCode,data);

    }
}
