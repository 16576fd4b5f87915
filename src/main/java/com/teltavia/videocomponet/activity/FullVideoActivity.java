/*
 * Plays one video full screen in its own activity, taking the URL, start position, play state,
 * title and orientation flag from the launching intent. A back press and both the back and
 * fullscreen buttons go through back(). back() returns the player's state and position under
 * BACK_FROM_FULL_SCREEN_ACTIVITY, so the caller can continue from where playback stopped. The
 * player is released in onDestroy.
 */
package com.teltavia.videocomponet.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.customview.XHLVideoView;

public class FullVideoActivity extends BaseActivity {
    /**
     * Passed to setResult in place of RESULT_OK.
     */
    public final static int BACK_FROM_FULL_SCREEN_ACTIVITY = 2000;//全屏页面 返回结果码
    /**
     * Keys for the extras that back() puts in the result intent; the incoming extras use different
     * keys (currentState, currentPosition).
     */
    public final static String VIDEO_CURRENT_STATE = "videoCurrentState";//当前的播放状态
    public final static String VIDEO_PLAY_DURING_TIME = "videoPlayDuringTime";

    private XHLVideoView player;
    private String videoUrl = "";//播放地址
    private int currentPosition = 0;//播放的当前时间
    private int currentState = -1;//初始化时当前状态

    private String videoTitle = "";//视频标题

    private boolean isLand = true;//是否横屏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        BarUtils.setStatusBarVisibility(this, false);
        setContentView(R.layout.full_screen_video_activity_layout);
        videoUrl = getIntent().getStringExtra("videoUrl");
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        currentState = getIntent().getIntExtra("currentState", -1);
        videoTitle = getIntent().getStringExtra("title");
        isLand = getIntent().getBooleanExtra("isLand", true);//是否横屏
        // A missing title becomes "" before it reaches the option builder.
        if (TextUtils.isEmpty(videoTitle)) {
            videoTitle = "";
        }

        player = findViewById(R.id.XHLVideoView);
        if (findViewById(R.id.muteImg) != null) {
            findViewById(R.id.muteImg).setVisibility(View.GONE);
        }

        // This activity is itself the full-screen view, so the player does not open its own
        // full-screen window and its orientation helper is disabled; only isLand sets orientation,
        // and false forces portrait.
        player.setFullScreenInSameActivity(false);
        player.getOrientationUtils().setEnable(false);
        if (!isLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //设置返回按钮功能
        if (player.getBackButton() != null) {
            player.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        //设置全屏按键功能
        if (player.getFullscreenButton() != null) {
            // Here the fullscreen button exits, returning to the caller the same way as back.
            player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        // Seek-on-start begins playback at the caller's position; unless the state is 2, the
        // player is only configured and not started.
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setVideoTitle(videoTitle)
                .setUrl(videoUrl)
                .setSeekOnStart(currentPosition)
                .build(player);
        // 2 表示进入前正在播放
        if (currentState == 2) {
            player.startPlayLogic();
        }
    }

    private void back() {
        Intent intent = new Intent();
        // State and position are read before pausing, so a video that was playing reports its
        // playing state rather than the paused one.
        intent.putExtra(VIDEO_CURRENT_STATE, player.getCurrentState());
        intent.putExtra(VIDEO_PLAY_DURING_TIME, player.getCurrentPositionWhenPlaying());
        if (player.isInPlayingState()) {
            player.onPause();
        }
        setResult(BACK_FROM_FULL_SCREEN_ACTIVITY, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        // Frees this player's resources, since back() only pauses it.
        player.release();
        super.onDestroy();
    }
}
