package com.teltavia.wuxi.activity;

import android.os.Bundle;

/**
 * 视频播放页的全屏播放：与 FullVideoActivity 相同（共享播放器、"position" 进出），
 * 另收视频地址 "videoUrl"，共享播放器不可用时用它重新加载。
 */
public class FullVideoActivityNew extends FullVideoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        videoUrl = getIntent().getStringExtra("videoUrl");
        super.onCreate(savedInstanceState);
    }
}
