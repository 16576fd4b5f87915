/*
 * Builds its whole interface in code: a surface for the picture, a loading spinner, an error label
 * and a bottom bar with play/pause, a seek bar, the time, a full-screen label and a close icon. It
 * does not own a MediaPlayer. loadAndPlay attaches one, installs listeners and prepares it
 * asynchronously. The flags mPrepared and mSurfaceReady decide when calls may reach the player and
 * when the picture can be attached. Two runnables on one main-thread handler drive the periodic
 * progress refresh and the delayed hiding of the bar, and each state change removes or reposts
 * them so at most one copy of each is pending.
 */
package com.teltavia.wuxi.util;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 列表和详情页内嵌的视频播放器：画面、加载圈和底部控制条（播放/暂停、进度、时间、全屏、关闭）。
 * 播放使用调用方传入的 MediaPlayer（通常是 MediaHelp 的共享实例），结束、全屏和关闭通过 VideoPlayCallbackImpl 通知调用方。
 */
public class VideoSuperPlayer extends RelativeLayout {

    /**
     * 播放器事件回调
     */
    public interface VideoPlayCallbackImpl {
        /**
         * 点击了关闭
         */
        void onCloseVideo();

        /**
         * 点击了全屏切换
         */
        void onSwitchPageType();

        /**
         * 播放完毕
         */
        void onPlayFinish();
    }

    /**
     * 进度刷新间隔，毫秒
     */
    private static final int PROGRESS_INTERVAL = 500;
    /**
     * 控制条自动隐藏的延时，毫秒
     */
    private static final int HIDE_CONTROLLER_DELAY = 3000;

    /**
     * Both periodic tasks run on this one handler, so removeCallbacks on it cancels them before
     * state changes and on detach.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SurfaceView mSurfaceView;
    private ProgressBar mLoadingView;
    private TextView mErrorView;
    private LinearLayout mControllerView;
    private ImageView mPlayButton;
    private SeekBar mSeekBar;
    private TextView mTimeView;

    /**
     * Set by loadAndPlay and cleared by close; the listeners compare against it to ignore events
     * from a player no longer attached here.
     */
    private MediaPlayer mPlayer;
    /**
     * True only between onPrepared and the next stop, error or load; most player calls are skipped
     * while it is false, since they are invalid before preparation.
     */
    private boolean mPrepared = false;
    /**
     * Tracks whether the surface exists, because setDisplay needs a live holder.
     */
    private boolean mSurfaceReady = false;
    private VideoPlayCallbackImpl mCallback;

    /**
     * Refreshes once, then re-posts itself every 500 ms only while playing, so pausing, finishing
     * or an error ends the loop without an explicit cancel.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isPlaying()) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * Hides the bar only if playback is still running when the task fires, so a bar shown during a
     * pause stays on screen.
     */
    private final Runnable mHideControllerTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                mControllerView.setVisibility(View.GONE);
            }
        }
    };

    public VideoSuperPlayer(Context context) {
        super(context);
        init(context);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        // Sizes are given in dp and converted to pixels; at density 2 the padding is 16 px, the
        // icons 64 px and the bar 80 px high.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        int iconSize = (int) (32 * density);

        mSurfaceView = new SurfaceView(context);
        LayoutParams surfaceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceParams.addRule(CENTER_IN_PARENT);
        addView(mSurfaceView, surfaceParams);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface and the player can become ready in either order, so attaching is
                // tried here and again in loadAndPlay.
                mSurfaceReady = true;
                attachDisplay();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceReady = false;
                if (mPlayer != null) {
                    try {
                        // Detaching the destroyed surface keeps the player from drawing into a
                        // holder that no longer exists; a released player throws here, and that is
                        // ignored.
                        mPlayer.setDisplay(null);
                    } catch (Exception e) {
                        // 播放器已释放
                    }
                }
            }
        });
        mSurfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleController();
            }
        });

        mLoadingView = new ProgressBar(context);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        mLoadingView.setVisibility(View.GONE);
        addView(mLoadingView, loadingParams);

        mErrorView = new TextView(context);
        mErrorView.setTextColor(Color.WHITE);
        mErrorView.setText("视频加载失败");
        mErrorView.setVisibility(View.GONE);
        LayoutParams errorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        errorParams.addRule(CENTER_IN_PARENT);
        addView(mErrorView, errorParams);

        mControllerView = new LinearLayout(context);
        mControllerView.setOrientation(LinearLayout.HORIZONTAL);
        mControllerView.setGravity(Gravity.CENTER_VERTICAL);
        mControllerView.setBackgroundColor(0x80000000);
        mControllerView.setPadding(padding, 0, padding, 0);
        LayoutParams controllerParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density));
        controllerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mControllerView, controllerParams);

        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pausePlay();
                } else {
                    startPlayVideo();
                }
            }
        });
        mControllerView.addView(mPlayButton, new LinearLayout.LayoutParams(iconSize, iconSize));

        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek, because setProgress from the progress task also arrives
                // here with fromUser false. Values are milliseconds, since the max is set to the
                // duration.
                if (fromUser && mPrepared && mPlayer != null) {
                    try {
                        mPlayer.seekTo(progress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateTime(progress, seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the bar visible while the thumb is held; releasing it restarts the 3 s
                // countdown.
                mHandler.removeCallbacks(mHideControllerTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                scheduleHideController();
            }
        });
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        mControllerView.addView(mSeekBar, seekParams);

        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setTextSize(12);
        mTimeView.setText("00:00/00:00");
        mControllerView.addView(mTimeView);

        TextView fullScreen = new TextView(context);
        fullScreen.setTextColor(Color.WHITE);
        fullScreen.setTextSize(13);
        fullScreen.setText("全屏");
        fullScreen.setPadding(padding, 0, padding, 0);
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSwitchPageType();
                }
            }
        });
        mControllerView.addView(fullScreen);

        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the view closes itself; with one, closing is left to the
                // caller.
                if (mCallback != null) {
                    mCallback.onCloseVideo();
                } else {
                    close();
                }
            }
        });
        mControllerView.addView(close, new LinearLayout.LayoutParams(iconSize, iconSize));
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.mCallback = callback;
    }

    /**
     * 用 player 播放 url
     *
     * @param seekTime 准备好后跳到的位置，毫秒
     * @param looping  是否循环播放；不循环时播完回调 onPlayFinish
     */
    public void loadAndPlay(MediaPlayer player, String url, final int seekTime, boolean looping) {
        // The old progress loop is stopped and mPrepared cleared first, so nothing touches the
        // player while it is reset and reloaded.
        mHandler.removeCallbacks(mProgressTask);
        this.mPlayer = player;
        this.mPrepared = false;
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mControllerView.setVisibility(View.VISIBLE);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mSeekBar.setProgress(0);
        try {
            // reset returns a shared player to the idle state from whatever it was doing, so
            // setDataSource is legal again; each set listener call below replaces the listener
            // from an earlier load.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(looping);
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Ignores a preparation that finishes after this view was closed or given a
                    // different player.
                    if (mp != mPlayer) {
                        return;
                    }
                    mPrepared = true;
                    mLoadingView.setVisibility(View.GONE);
                    // The duration in milliseconds becomes the seek bar range, so progress and
                    // seek values pass straight to the player.
                    mSeekBar.setMax(mp.getDuration());
                    // Example: seekTime 15000 resumes 15 s in; 0 or a negative value starts from
                    // the beginning.
                    if (seekTime > 0) {
                        mp.seekTo(seekTime);
                    }
                    startPlayVideo();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reached only when looping is off, because a looping MediaPlayer restarts
                    // instead of completing.
                    if (mp != mPlayer) {
                        return;
                    }
                    mHandler.removeCallbacks(mProgressTask);
                    mPlayButton.setImageResource(android.R.drawable.ic_media_play);
                    mControllerView.setVisibility(View.VISIBLE);
                    if (mCallback != null) {
                        mCallback.onPlayFinish();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == mPlayer) {
                        showError();
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener, and onPlayFinish is not raised for a failed video.
                    return true;
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        mLoadingView.setVisibility(View.VISIBLE);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                    // Returning false leaves each info event unhandled; only the two buffering
                    // codes change the spinner.
                    return false;
                }
            });
            // Attaches now if the surface already exists; otherwise surfaceCreated does it later.
            attachDisplay();
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Setup failures, such as a rejected data source, show the error label instead of
            // propagating.
            showError();
        }
    }

    /**
     * 继续播放（已准备好时）
     */
    public void startPlayVideo() {
        // Does nothing before preparation, so tapping play during loading is ignored and
        // onPrepared starts playback instead.
        if (mPlayer == null || !mPrepared) {
            return;
        }
        try {
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mPlayButton.setImageResource(android.R.drawable.ic_media_pause);
        // Removing before posting keeps a single progress loop even when start is called
        // repeatedly.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
        scheduleHideController();
    }

    /**
     * 暂停，保留当前位置
     */
    public void pausePlay() {
        if (mPlayer != null && mPrepared) {
            try {
                // pause is called only while playing, since MediaPlayer rejects pause in other
                // states.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The hide timer is cancelled as well, so the bar stays visible for the whole pause.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.removeCallbacks(mHideControllerTask);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mControllerView.setVisibility(View.VISIBLE);
    }

    /**
     * 停止播放，之后须重新 loadAndPlay
     */
    public void stopPlay() {
        mHandler.removeCallbacks(mProgressTask);
        if (mPlayer != null && mPrepared) {
            try {
                mPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A stopped MediaPlayer must be prepared again before it can play, so the flag is cleared
        // and later calls are refused until the next loadAndPlay.
        mPrepared = false;
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * 停止并与播放器脱离，界面恢复初始状态；播放器本身由调用方释放
     */
    public void close() {
        stopPlay();
        mHandler.removeCallbacks(mHideControllerTask);
        if (mPlayer != null) {
            try {
                // The player is reset but not released, leaving a shared instance usable by its
                // owner; it may already be released, hence the empty catch.
                mPlayer.setDisplay(null);
                mPlayer.reset();
            } catch (Exception e) {
                // 播放器已被释放
            }
        }
        mPlayer = null;
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mControllerView.setVisibility(View.VISIBLE);
        mSeekBar.setProgress(0);
        mTimeView.setText("00:00/00:00");
    }

    /**
     * 当前播放位置，毫秒；未在播放时为 0
     */
    public int getCurrentPosition() {
        // Guarded so that the progress task and callers get 0 instead of an exception from an
        // unprepared or released player.
        if (mPlayer == null || !mPrepared) {
            return 0;
        }
        try {
            return mPlayer.getCurrentPosition();
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean isPlaying() {
        if (mPlayer == null || !mPrepared) {
            return false;
        }
        try {
            return mPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    private void attachDisplay() {
        if (mPlayer != null && mSurfaceReady) {
            try {
                mPlayer.setDisplay(mSurfaceView.getHolder());
                // Keeps the screen awake while playback runs on this surface.
                mPlayer.setScreenOnWhilePlaying(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateProgress() {
        int position = getCurrentPosition();
        mSeekBar.setProgress(position);
        updateTime(position, mSeekBar.getMax());
    }

    private void updateTime(int position, int duration) {
        mTimeView.setText(formatTime(position) + "/" + formatTime(duration));
    }

    /**
     * 毫秒转 mm:ss，满一小时为 h:mm:ss
     */
    private static String formatTime(int millis) {
        // Example: 3725000 ms is 3725 s, giving 1:02:05; 65000 ms gives 01:05. Negative input
        // counts as zero.
        int totalSeconds = Math.max(millis, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // A fixed locale keeps the digits and format the same whatever the device language.
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    private void showError() {
        // Clearing the flag stops seek and play requests from reaching the failed player.
        mPrepared = false;
        mHandler.removeCallbacks(mProgressTask);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
    }

    private void toggleController() {
        // A tap on the picture hides a visible bar at once, or shows a hidden bar and starts the 3
        // s countdown.
        if (mControllerView.getVisibility() == View.VISIBLE) {
            mHandler.removeCallbacks(mHideControllerTask);
            mControllerView.setVisibility(View.GONE);
        } else {
            mControllerView.setVisibility(View.VISIBLE);
            scheduleHideController();
        }
    }

    private void scheduleHideController() {
        // Removing first restarts the countdown instead of queuing a second hide.
        mHandler.removeCallbacks(mHideControllerTask);
        mHandler.postDelayed(mHideControllerTask, HIDE_CONTROLLER_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both runnables refer to this view, so they are cancelled here to keep them from running
        // after it leaves the window; the player itself is left alone.
        mHandler.removeCallbacks(mProgressTask);
        mHandler.removeCallbacks(mHideControllerTask);
        super.onDetachedFromWindow();
    }
}
