/*
 * Shows the video download list by hosting VideoDownLoadListFragment in R.id.content. After
 * recreation the savedInstanceState check skips the add, because the fragment manager restores the
 * earlier fragment itself.
 */
package com.teltavia.dyvideobusiness.activity;

import android.os.Bundle;

import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.dyvideobusiness.fragment.VideoDownLoadListFragment;
import com.teltavia.videocomponet.R;

public class VideoDownloadActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_download_activity_layout);
        // The download list fragment is added into R.id.content when the activity is first created.
        if (savedInstanceState == null) {
            VideoDownLoadListFragment fragment = new VideoDownLoadListFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content,fragment)
                    .commit();
        }
    }
}
