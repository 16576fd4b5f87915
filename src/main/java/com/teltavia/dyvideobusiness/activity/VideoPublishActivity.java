/*
 * Hosts VideoPublishFragment in R.id.content, built through its newInstance factory with a fixed
 * remote video address. The fragment is added only when savedInstanceState is null; after
 * recreation the fragment manager brings the existing one back.
 */
package com.teltavia.dyvideobusiness.activity;

import android.os.Bundle;

import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.dyvideobusiness.fragment.VideoPublishFragment;
import com.teltavia.videocomponet.R;

public class VideoPublishActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_publish_activity_layout);
        if (savedInstanceState == null) {
            VideoPublishFragment publishFragment = VideoPublishFragment.newInstance("http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content,publishFragment)
                    .commit();
        }

    }
}
