/*
 * Shows a video's cover image and plays the video in place when the cover area is tapped, asking
 * first through a dialog when the connection is not Wi-Fi. The intent extras give the file, the
 * cover, and whether the horizontal or vertical cover and player are used. MyOnclick starts
 * playback, and MyVideoPlayCallback records the playing view in a static field and handles close,
 * loop and full-screen requests. When the full-screen page returns, onActivityResult restores the
 * position and onResume the play or pause state. Leaving through the title bar or any non-volume
 * key stops the player and releases MediaHelp.
 */
package com.teltavia.wuxi.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.interfacer.OnCloseInterfaceCallBack;
import com.teltavia.wuxi.util.AppUtil;
import com.teltavia.wuxi.util.GlideUtil.GlideImageLoader;
import com.teltavia.wuxi.util.MediaHelp;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.VideoSuperPlayer;
import com.teltavia.wuxi.view.DialogView;

/**
 * 视频播放开始页
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    @ID("ivBgPicHorizontal")
    private ImageView ivBgPicHorizontal;
    @ID("ivBgPicVertical")
    private ImageView ivBgPicVertical;
    @ID("ivPlay")
    private ImageView ivPlay;
    @ID("videoPlayerHorizontal")
    private VideoSuperPlayer videoPlayerHorizontal;
    @ID("videoPlayerVertical")
    private VideoSuperPlayer videoPlayerVertical;
    /**
     * The player in use: initControl points it at the horizontal or vertical player, and MyOnclick
     * reassigns it to the view it was built with.
     */
    private VideoSuperPlayer videoPlayer;

    private String file;
    private String picUrl;
    /**
     * A value of -1 means nothing is playing; a click sets it to the handler's position (0 here),
     * and every stop path resets it to -1.
     */
    private int indexPostion = -1;
    private boolean isPlaying;
    private DialogView mDialogVideoNoteView;
    private View mViewVideoNote;
    @ID("icon_layout")
    private RelativeLayout icon_layout;
    /**
     * Set when the full-screen page returns RESULT_OK, so the next onResume restores play or pause
     * once and then clears it.
     */
    private boolean isJumpFromFullActivityFlag = false;

    private int videoImgDirection;

    private TextView tvstartplayvideo;
    private TextView tvstopplayvideo;

    //当前播放的视频控件
    private static VideoSuperPlayer mVideoViewLayouttemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_new);
        initControl();
    }

    private void initControl() {
        file = getIntent().getStringExtra("fileurl");
        picUrl = getIntent().getStringExtra("picurl");
        // A value of 1 selects the horizontal cover and player; any other value, including the
        // default 0 when the extra is absent, selects the vertical ones.
        videoImgDirection = getIntent().getIntExtra("videoImgDirection", 0);
        if (videoImgDirection == 1) {
            //横图
            GlideImageLoader.getInstance().loadImage(picUrl, ivBgPicHorizontal, R.drawable.news_defalut_4x3);
            ivBgPicHorizontal.setVisibility(View.VISIBLE);
            ivBgPicVertical.setVisibility(View.GONE);
            videoPlayer = videoPlayerHorizontal;
        } else {
            //竖图
            GlideImageLoader.getInstance().loadImage(picUrl, ivBgPicVertical, R.drawable.news_defalut_4x3);
            ivBgPicVertical.setVisibility(View.VISIBLE);
            ivBgPicHorizontal.setVisibility(View.GONE);
            videoPlayer = videoPlayerVertical;
        }
        // Title-bar close: resets the play state, pauses and stops the player, releases the shared
        // media player, then finishes the activity.
        setLeftClick(new OnCloseInterfaceCallBack() {
            @Override
            public void onFinishListener() {

                indexPostion = -1;
                isPlaying = false;
                videoPlayer.pausePlay();
                videoPlayer.stopPlay();
                MediaHelp.release();
                finish();
            }
        });
        setTitle("视频播放");
        // One click handler covers the whole icon area, bound to the chosen player at position 0.
        icon_layout.setOnClickListener(new MyOnclick(ivPlay, videoPlayer, 0));

        // indexPostion only changes on clicks, so during onCreate it is still -1; the player
        // therefore always starts hidden and closed, leaving the cover visible.
        if (indexPostion != -1) {
            videoPlayer.setVisibility(View.VISIBLE);

        } else {
            videoPlayer.setVisibility(View.GONE);
            videoPlayer.close();
        }

        // The mobile-data warning view and its dialog are built once here and reused by MyOnclick
        // and onClick.
        mViewVideoNote = LayoutInflater.from(mContext).inflate(R.layout.item_video_netnote, null);

        tvstartplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstartplayvideo);
        tvstopplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstopplayvideo);
        tvstartplayvideo.setOnClickListener(this);
        tvstopplayvideo.setOnClickListener(this);

        mDialogVideoNoteView = new DialogView(mContext, mViewVideoNote);
    }
    @Override
    public void onClick(View view) {
        // The start button repeats MyOnclick's Wi-Fi branch. It uses the activity fields that
        // MyOnclick has already set, releases earlier playback and loads the file from position 0.
        // The cancel button only closes the warning.
        switch (view.getId()) {
            //视频播放
            case R.id.tvstartplayvideo:
                mDialogVideoNoteView.dismiss();
                MediaHelp.release();
                ivBgPicVertical.setVisibility(View.GONE);
                ivBgPicHorizontal.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.loadAndPlay(MediaHelp.getInstance(), file, 0, false);
                videoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(ivPlay, videoPlayer));
                break;
            //取消播放
            case R.id.tvstopplayvideo:
                mDialogVideoNoteView.dismiss();
                break;
        }
    }


    /**
     * 全屏播放后返回恢复视频播放状态的问题
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isJumpFromFullActivityFlag){
            isJumpFromFullActivityFlag = false;

            // If either flag is set (paused in full screen, or stopped when the screen went off),
            // the screen-off flag is cleared and the current view is paused; otherwise the view is
            // resumed.
            if ((boolean) SPreferencesmyy.getData(mContext,"videopause",false) || (boolean) SPreferencesmyy.getData(mContext,"screenOffStopVideo",false)){
                SPreferencesmyy.getData(mContext,"videopause",true);
                SPreferencesmyy.setData(mContext,"screenOffStopVideo",false);
                setVideoPause();

            }else {
                SPreferencesmyy.getData(mContext,"videopause",false);
                setVideoPlay();
            }
        }
    }

    private void setVideoPause() {
        // This field is null before any playback and after closeVideo, and in that case neither
        // pause nor play does anything.
        if (mVideoViewLayouttemp != null){
            mVideoViewLayouttemp.pausePlay();
        }
    }

    private void setVideoPlay() {
        if (mVideoViewLayouttemp != null){
            mVideoViewLayouttemp.startPlayVideo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys pass through untouched. Every other key, back included, stops playback and
        // releases the media player before the default handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                break;
            default:
                indexPostion = -1;
                isPlaying = false;
                videoPlayer.pausePlay();
                videoPlayer.stopPlay();
                MediaHelp.release();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 全屏返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1017 is the request code that onSwitchPageType uses. The shared MediaHelp player seeks
        // to the position that full screen returned, and onResume then decides whether to play or
        // pause.
        if (resultCode == RESULT_OK && requestCode == 1017) {
            isJumpFromFullActivityFlag = true;
            // 全屏页返回的播放位置
            int newPos = data.getIntExtra("position", 0);
            MediaHelp.getInstance().seekTo(newPos);
        }
    }

    class MyOnclick implements View.OnClickListener {
        int position;
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;

        public MyOnclick(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, int position) {
            this.position = position;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            this.mPlayBtnView = mPlayBtnView;
            // This also overwrites the activity's ivPlay with the given button, so onClick later
            // hides the same view.
            ivPlay = mPlayBtnView;
        }

        /**
         * MediaHelp is released before the network check, so the same video can be started again
         * from the beginning. Even when offline, earlier playback stops.
         */
        @Override
        public void onClick(View view) {
            //同一个视频可以播放多次
            MediaHelp.release();
            videoPlayer = mSuperVideoPlayer;
            indexPostion = position;
            isPlaying = true;

            // With no network, a toast is shown and the cover stays in place.
            boolean network = isNetworkAvailable(mContext);
            if (!network) {
                Toast.makeText(mContext, "当前网络不可用,请稍后重试", Toast.LENGTH_LONG).show();
                return;
            }
            boolean wifiConnected = AppUtil.isWifiConnected(mContext);
            // On a non-Wi-Fi connection, nothing plays until the warning dialog's start button is
            // pressed.
            if (!wifiConnected) {
                //非wifi时先提示用户
                mDialogVideoNoteView.show();
            } else {
                ivBgPicVertical.setVisibility(View.GONE);
                ivBgPicHorizontal.setVisibility(View.GONE);
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                //开始播放
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), file, 0, false);
                // Registering this callback is what makes this view the current one for onResume.
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer));
            }
        }
    }

    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;

        public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer) {
            this.mPlayBtnView = mPlayBtnView;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            // This static reference is the target of onResume's pause and play. It is replaced by
            // each new callback and cleared by closeVideo.
            mVideoViewLayouttemp = mSuperVideoPlayer;
        }

        /**
         * 关闭视频
         */
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        /**
         * 切换视频全屏状态
         */
        @Override
        public void onSwitchPageType() {
            // Full screen opens only while the activity is portrait. It passes the file and the
            // current position, and the result comes back to onActivityResult under 1017.
            if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//当前为竖屏时进入全屏
                Intent intent = new Intent(new Intent(mContext, FullVideoActivityNew.class));
                intent.putExtra("videoUrl", file);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                mContext.startActivityForResult(intent, 1017);
            }
        }

        @Override
        public void onPlayFinish() {
            // Loops the video: closeVideo clears the state and the static reference, then the same
            // file is loaded again from position 0.
            closeVideo();
            videoPlayer.loadAndPlay(MediaHelp.getInstance(), file, 0, false);
        }

        /**
         * Shared by close and finish; resets the same state as the stop paths and drops the static
         * reference, so onResume no longer touches this view.
         */
        private void closeVideo() {
            isPlaying = false;
            indexPostion = -1;
            mSuperVideoPlayer.close();
            MediaHelp.release();
            mVideoViewLayouttemp = null;
        }
    }
}
