/*
 * Plays one video whose location comes from the "playUrl" extra, with "coverUrl" loaded as its
 * thumbnail. A blank URL shows a toast and finishes before any layout is set. Otherwise the player
 * is configured through XHLVideoOptionBuilder, and both its back button and leaving fullscreen
 * close the activity.
 */
package com.teltavia.videocomponet.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.videocomponet.R
import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder
import com.teltavia.videocomponet.customview.XHLVideoView
import kotlinx.android.synthetic.main.normal_player_activity_layout.*

class NormalPlayActivity: BaseActivity() {

    private var videoUrl = ""
    private var videoImgUrl = ""
    private var videoDeraction = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        videoUrl = intent.getStringExtra("playUrl") ?: ""

        if (videoUrl.isNotBlank() && !videoUrl.startsWith("http")) {
            videoUrl = "file://" + videoUrl
        }

        if (videoUrl.isBlank()) {
            ToastUtils.showLong("无法播放该视频")
            finish()
            return
        }

        videoImgUrl = intent.getStringExtra("coverUrl") ?: ""

        videoDeraction = intent.getIntExtra("videoDirection", 2)

        setContentView(R.layout.normal_player_activity_layout)
        // player comes from the inflated layout, so it can be registered only after
        // setContentView.
        lifecycle.addObserver(player)

        val img = ImageView(this)
        // Glide fills the ImageView asynchronously, so the thumbnail can appear after playback
        // setup is done.
        Glide.with(this).load(videoImgUrl).into(img)

        player.backButton.setOnClickListener {
            finish()
        }

        player.fullscreenButton.visibility = View.GONE

        player.setBackFromFullScreenListener {
            finish()
        }

        XHLVideoOptionBuilder()
            .setThumbImageView(img)
            .setUrl(videoUrl)
            .build(player)
    }
}
