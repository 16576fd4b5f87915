package com.teltavia.wuxi.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.teltavia.wuxi.util.MediaHelp;

/**
 * 全屏播放：列表里正在播的视频（共享的 MediaHelp 播放器，调用方另传 "video"）横屏铺满播放，
 * 从传入的 "position"（毫秒）继续；点画面暂停/继续。返回时暂停，并以 RESULT_OK 带回当前位置 "position"，
 * 调用方据此在小窗里接着播（0 表示从头重新加载）。
 */
public class FullVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

    /** 进入时的播放位置 */
    protected int position;
    /** 共享播放器不可用时用来重新加载的地址；本页没有，子类可给出 */
    protected String videoUrl;
    private boolean prepared = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        position = getIntent().getIntExtra("position", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        root.addView(surfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer player = MediaHelp.getInstance();
        try {
            // 有地址而共享播放器没在播（已被释放或未加载）：按地址重新加载
            if (videoUrl != null && videoUrl.length() > 0 && !player.isPlaying()) {
                reload(holder);
                return;
            }
            player.setDisplay(holder);
            player.seekTo(position);
            player.start();
        } catch (IllegalStateException e) {
            // 共享播放器里没有可播的视频：有地址就重新加载
            reload(holder);
        }
    }

    private void reload(SurfaceHolder holder) {
        if (videoUrl == null || videoUrl.length() == 0) {
            return;
        }
        try {
            prepared = false;
            MediaPlayer player = MediaHelp.getInstance();
            player.reset();
            player.setDisplay(holder);
            player.setDataSource(videoUrl);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.seekTo(position);
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            MediaHelp.getInstance().setDisplay(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void togglePlay() {
        if (!prepared) {
            return;
        }
        try {
            MediaPlayer player = MediaHelp.getInstance();
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /** 暂停并带回当前位置 */
    private void back() {
        int current = 0;
        if (prepared) {
            try {
                MediaPlayer player = MediaHelp.getInstance();
                current = player.getCurrentPosition();
                if (player.isPlaying()) {
                    player.pause();
                }
            } catch (IllegalStateException e) {
                current = 0;
            }
        }
        Intent data = new Intent();
        data.putExtra("position", current);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 全屏时滑动不关闭页面，只用返回键退出（以便带回位置）
        return false;
    }
}
