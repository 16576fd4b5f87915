/*
 * Video player view built on the standard GSY player that picks a portrait or landscape layout and
 * toggles fullscreen, either in the same activity or by launching a dedicated activity. It can ask
 * the user to confirm playback when not on WiFi. Layout, fullscreen mode and lifecycle handling
 * come from XML attributes read before the child views are rebuilt. Playback options come from an
 * XHLVideoOptionBuilder applied in initView, whose UI callback hears each overridden UI state
 * change after the superclass handles it. The view follows host pause, resume and destroy through
 * a lifecycle observer, and fragment pauses through EventBus events.
 */
package com.teltavia.videocomponet.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.teltavia.basecomponet.utils.KtExtKt;
import com.teltavia.basecomponet.utils.XHLSPUtils;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.VideoComponentConfigs;
import com.teltavia.videocomponet.activity.FullVideoActivity;
import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder;
import com.teltavia.videocomponet.interfacer.MyAudioFocusListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class XHLVideoView extends StandardGSYVideoPlayer implements LifecycleObserver {
    private int layoutId;//竖屏时播放器的layout
    private int landLayoutId;//横屏时布局的layout
    private OrientationUtils orientationUtils;
    private XHLVideoOptionBuilder builder;
    private MyAudioFocusListener focusListener;
    /**
     * When true, an ON_PAUSE event received over EventBus pauses and then resets playback.
     */
    private boolean isNeedOnPauseWhenFragmentPreCreate = true;
    private boolean currentFragmentIsShowing = false;
    /**
     * True toggles fullscreen inside the current activity; false launches FullVideoActivity
     * instead.
     */
    private boolean isFullScreenInSameActivity = true;
    private boolean isAddLifecycle = false;//是否监听对应的lifecycle
    /**
     * -1 keeps both lifecycle hooks, 1 skips the ON_RESUME hook, 2 skips the ON_PAUSE hook and 3
     * skips both.
     */
    private int cancelLifeCycleMethod = -1;//是否取消监听对应的lifecycle

    private boolean isPortraitInOtherFullActivity = false;//当使用专有的activity进行全屏播放时，该activity中默认是否以竖屏形式播放。true->竖屏；false->全屏
    public XHLVideoView(Context context) {
        super(context);
        // Every constructor registers with EventBus. The view leaves it when it leaves the window
        // (and in doViewRecycle on ON_DESTROY), and comes back when it is attached again.
        EventBus.getDefault().register(this);
    }

    public XHLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers and attribute values are only set after the superclass constructor
        // returns, so the views it built used the zero layout ids.
        initAttr(context, attrs);
        // Dropping those views lets init rebuild them with the layout that getLayoutId now
        // returns.
        removeAllViews();
        init(context);
        initView();
        EventBus.getDefault().register(this);
    }

    public XHLVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        removeAllViews();
        // Must be set before init so getLayoutId picks the landscape layout.
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
        initView();
        // Screen type uses the ActivityInfo constants: 0 is landscape for fullscreen and 1 is
        // portrait otherwise, which backToPortrait later compares against.
        getOrientationUtils().setIsLand(mIfCurrentIsFullscreen ? 1 : 0);
        getOrientationUtils().setScreenType(!mIfCurrentIsFullscreen ? 1 : 0);
        EventBus.getDefault().register(this);
    }

    public void setFocusListener(MyAudioFocusListener listener){
        this.focusListener = listener;
    }

    /**
     * Created lazily and cast from the context, so the view must live in an Activity when this is
     * called. It is disabled so it does not follow device rotation by itself.
     */
    public OrientationUtils getOrientationUtils() {
        if (orientationUtils == null) {
            orientationUtils = new OrientationUtils((Activity) getContext(), this);
            orientationUtils.setEnable(false);
        }
        return orientationUtils;
    }

    public void setOrientationUtils(OrientationUtils orientationUtils){
        this.orientationUtils = orientationUtils;
    }

    /**
     * fragment在onPause生命周期中，是否需要立即停止视频播放，并释放播放器资源
     * @param needOnPauseWhenFragmentPreCreate
     */
    public void setNeedOnPauseWhenFragmentPreCreate(boolean needOnPauseWhenFragmentPreCreate) {
        isNeedOnPauseWhenFragmentPreCreate = needOnPauseWhenFragmentPreCreate;
    }

    /**
     * Applies the options at once; passing null throws.
     */
    public void setBuilder(XHLVideoOptionBuilder builder){
        this.builder = builder;
        this.builder.build(this);
    }

    public XHLVideoOptionBuilder getBuilder() {
        if (builder == null){
            builder = new XHLVideoOptionBuilder();
        }
        return builder;
    }

    /**
     * 当使用其他全屏界面（专有的activity）时，该全屏activity的默认播放状态（横屏/全屏）
     * @param isPortraitInOtherFullActivity true->竖屏；false->全屏
     */
    public void setPortraitInOtherFullActivity(boolean isPortraitInOtherFullActivity) {
        this.isPortraitInOtherFullActivity = isPortraitInOtherFullActivity;
    }

    public void setFullScreenInSameActivity(boolean fullScreenInSameActivity) {
        isFullScreenInSameActivity = fullScreenInSameActivity;
    }

    /**
     * 设置布局文件id
     * @param layoutId
     */
    public void setCustomLayoutRes(int layoutId){
        // Rebuilding runs initView again, which re-applies the builder and re-attaches the click
        // listeners to the new widgets.
        this.layoutId = layoutId;
        removeAllViews();
        init(getContext());
        initView();
    }

    /**
     * 开启横屏等功能后，布局文件会被改变，故需要手动设置横屏布局文件的id
     * 横屏布局中将覆盖竖屏布局中的控件（只显示横屏控件）
     * @param landLayoutId
     */
    @Deprecated
    public void setLandCustomLayoutRes(int landLayoutId) {
        this.landLayoutId = landLayoutId;
    }

    private void initView() {
        // The dns_cache_clear option has to be in the shared option list before the builder
        // applies playback settings.
        initOptionList();

        getBuilder().build(this);

        if (getFullscreenButton() != null) {
            getFullscreenButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFullScreenInSameActivity) {
                        //根据旋转模式判断：如果是竖屏的时候，点击将横屏并全屏播放，若横屏则只需恢复默认的旋转模式即可
                        getOrientationUtils().resolveByClick();
                        // resolveByClick has just toggled the state, so 0 here means the view was
                        // landscape and is now going back.
                        if (getOrientationUtils().getIsLand() == 0) {
                            backToPortrait();
                        } else {
                            try {
                                //活动中横屏
                                if (mContext instanceof Activity) {
                                    ((Activity)mContext).setRequestedOrientation(
                                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                                startWindowFullscreen(mContext, true, true);
                            } catch (Exception e) {
                                Toast.makeText(mContext, "全屏播放失败", 1000).show();
                                // Toggles back so the orientation state matches the screen that
                                // failed to go fullscreen.
                                getOrientationUtils().resolveByClick();
                                e.printStackTrace();
                            }
                        }
                    } else {
                        //启动另一个专为播放视频而生的activity
                        Intent intent = new Intent(getContext(), FullVideoActivity.class);
                        // Passes position and state so the dedicated activity can continue where
                        // this view is; isLand is the inverse of isPortraitInOtherFullActivity.
                        intent.putExtra("videoUrl", mOriginUrl);
                        intent.putExtra("currentPosition", getCurrentPositionWhenPlaying());
                        intent.putExtra("currentState", getCurrentState());
                        intent.putExtra("title", getBuilder().getTitle());
                        intent.putExtra("isLand", isPortraitInOtherFullActivity ? false : true);
                        ((Activity) getContext()).startActivityForResult(intent, 2000);
                    }
                }
            });
        }

        setBackFromFullScreenListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only in-activity fullscreen is undone here.
                if (!isFullScreenInSameActivity) return;
                backToPortrait();
            }
        });
        // Only the attribute constructor can turn isAddLifecycle on, so other constructors never
        // register the lifecycle hooks below.
        if (isAddLifecycle && KtExtKt.getImplActivity(getContext()) instanceof LifecycleOwner){
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    /**
     * Makes sure the player manager's global option list holds dns_cache_clear set to 1. It edits
     * the existing entry in place, appends to the existing list, or installs a new one-item list.
     */
    private void initOptionList() {
        //开启dns_cache_clear选项，已存在则将其值置为1
        List<VideoOptionModel> list = new ArrayList<>();
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        list.add(videoOptionModel);
        if (GSYVideoManager.instance().getOptionModelList() != null) {
            List<VideoOptionModel> tmpList = GSYVideoManager.instance().getOptionModelList();
            boolean finded = false;
            int findedIndex = -1;
            VideoOptionModel tmpModel;
            for (int i = 0; i < tmpList.size(); i ++) {
                tmpModel = tmpList.get(i);
                if ("dns_cache_clear".equals(tmpModel.getName())) {
                    finded = true;
                    findedIndex = i;
                    break;
                }
            }
            if (finded) {
                // The entry already exists in the shared list, so changing its value is enough and
                // the list is not replaced.
                tmpList.get(findedIndex).setValueInt(1);
            } else {
                tmpList.add(videoOptionModel);
                GSYVideoManager.instance().setOptionModelList(tmpList);
            }
        } else {
            GSYVideoManager.instance().setOptionModelList(list);
        }
    }

    /**
     * Every attribute falls back to the field's current value or the default layouts when it is
     * absent from the XML.
     */
    private void initAttr(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XHLVideoView);
        this.layoutId =
                typedArray.getResourceId(R.styleable.XHLVideoView_custom_layout, R.layout.default_video_layout);
        this.landLayoutId =
                typedArray.getResourceId(R.styleable.XHLVideoView_custom_land_layout, R.layout.default_video_land_layout);
        this.isFullScreenInSameActivity =
                typedArray.getBoolean(R.styleable.XHLVideoView_is_full_screen_in_same_activity, isFullScreenInSameActivity);
        this.isNeedOnPauseWhenFragmentPreCreate =
                typedArray.getBoolean(R.styleable.XHLVideoView_is_need_on_pause_when_fragment_pre_create, isNeedOnPauseWhenFragmentPreCreate);
        this.isAddLifecycle =
                typedArray.getBoolean(R.styleable.XHLVideoView_is_add_lifecycle, isAddLifecycle);
        this.cancelLifeCycleMethod =
                typedArray.getInt(R.styleable.XHLVideoView_cancel_lifecycle_method, cancelLifeCycleMethod);
        typedArray.recycle();
    }

    @Override
    public int getLayoutId() {
        // A zero id means no attributes were read, e.g. with the single-argument constructor, so
        // the default layouts apply.
        if(layoutId == 0) {
            layoutId = R.layout.default_video_layout;
        }
        if (landLayoutId == 0) {
            landLayoutId = R.layout.default_video_land_layout;
        }
        return mIfCurrentIsFullscreen ? landLayoutId : layoutId;
    }

    public void setVideoUrl(String videoUrl, boolean isCacheWithPlay, String title){
        // Same prefix rule as XHLVideoOptionBuilder.setUrl, but videoUrl must not be null here
        // because there is no null check.
        if (!videoUrl.startsWith("http") && !videoUrl.startsWith("file")){
            videoUrl = "file://" + videoUrl;
        }
        setUp(videoUrl, isCacheWithPlay, title);
    }

    @Override
    public void onVideoPause() {
        // Adds the pause UI on top of the superclass pause so the forwarded callback also hears
        // it.
        super.onVideoPause();
        changeUiToPauseShow();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(){
        // After pausing, the UI goes back to the normal state rather than staying on the pause
        // view.
        if (cancelLifeCycleMethod == 2 || cancelLifeCycleMethod == 3) return;
        onVideoPause();
        changeUiToNormal();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        if (cancelLifeCycleMethod == 1 || cancelLifeCycleMethod == 3) return;
        onVideoResume();
    }

    /**
     * Entry point for playback: asks for confirmation when isShowNetConfirm says so, otherwise
     * starts directly.
     */
    public void startPlay(){
        if (isShowNetConfirm()){
            showWifiDialog();
        }else{
            startPlayLogic();
        }
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        LogUtils.e("xhlvideo view is playing : " + getUrl());
    }

    @Override
    protected boolean isShowNetConfirm() {
        // Type 0 leaves the decision to the superclass. Other types also require the stored
        // has_show_wifi_dialog flag to be false. When nothing is stored, the flag reads as true
        // for type 2, so no confirmation is shown.
        if (VideoComponentConfigs.Companion.getVideoWifiDialogType() == 0){
            return super.isShowNetConfirm();
        }else{
            return super.isShowNetConfirm() &&
                    !(XHLSPUtils.INSTANCE.getInstance().getBoolean("has_show_wifi_dialog", VideoComponentConfigs.Companion.getVideoWifiDialogType() == 2));
        }
    }

    @Override
    protected void showWifiDialog() {
        // With no network and type 2 with the flag set, playback starts without any dialog.
        if (!NetworkUtils.isAvailable(mContext)){
            if (XHLSPUtils.INSTANCE.getInstance().getBoolean("has_show_wifi_dialog",
                    VideoComponentConfigs.Companion.getVideoWifiDialogType() == 2)
                    && VideoComponentConfigs.Companion.getVideoWifiDialogType() == 2){
                startPlayLogic();
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // For type 1 the flag is written before playback continues.
                if (VideoComponentConfigs.Companion.getVideoWifiDialogType() == 1){
                    XHLSPUtils.INSTANCE.getInstance().put("has_show_wifi_dialog", VideoComponentConfigs.Companion.getVideoWifiDialogType() == 2);
                }
                //此处继续播放
                startPlayLogic();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining returns the player to the normal, not-started state.
                setStateAndUi(CURRENT_STATE_NORMAL);
            }
        });
        builder.create().show();
    }

    /**
     * The mute setting lives on the global player manager, not on this view.
     */
    public XHLVideoView isNeedMute(boolean isNeedMute){
        GSYVideoManager.instance().setNeedMute(isNeedMute);
        return this;
    }

    public void onRelease(){
        release();
    }

    public void seekTo(long position, boolean isPlayingWhenSeeked){
        // Stores the start position for the next start; without isPlayingWhenSeeked nothing plays
        // until startPlay is called.
        setSeekOnStart(position);
        if (isPlayingWhenSeeked){
            startPlay();
        }
    }

    public boolean backToPortrait(){
        //返回竖屏
        if (orientationUtils != null){
            if (getOrientationUtils().getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                getOrientationUtils().backToProtVideo();
                getOrientationUtils().setScreenType(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // Returns the manager's answer to whether a window fullscreen was left.
        return GSYVideoManager.backFromWindowFull(mContext);
    }

    public SeekBar getProgressBar() {
        return mProgressBar;
    }

    public void setUiFailed(){
        changeUiToError();
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        getBuilder().getUiChangeInterface().hideAllWidget();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        getBuilder().getUiChangeInterface().changeUiToNormal();
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        getBuilder().getUiChangeInterface().changeUiToPreparingShow();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        getBuilder().getUiChangeInterface().changeUiToPlayingShow();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        getBuilder().getUiChangeInterface().changeUiToPauseShow();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        getBuilder().getUiChangeInterface().changeUiToPlayingBufferingShow();
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        getBuilder().getUiChangeInterface().changeUiToCompleteShow();
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        getBuilder().getUiChangeInterface().changeUiToError();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        getBuilder().getUiChangeInterface().changeUiToPrepareingClear();
    }

    /**
     * 设置进度条样式，如果有一个Drawable为null，则只修改另一个Drawable
     * @param bottomProgressDrawable
     * @param bottomShowProgressThumbDrawable
     */
    @Override
    public void setBottomShowProgressBarDrawable(Drawable bottomProgressDrawable, Drawable bottomShowProgressThumbDrawable) {
        // XHLVideoOptionBuilder.build calls this when either drawable is set, so a lone drawable
        // is applied directly to the progress bar.
        if (bottomProgressDrawable != null && bottomShowProgressThumbDrawable != null){
            super.setBottomShowProgressBarDrawable(bottomProgressDrawable, bottomShowProgressThumbDrawable);
        }else {
            if (bottomProgressDrawable != null)getProgressBar().setProgressDrawable(bottomProgressDrawable);
            if (bottomShowProgressThumbDrawable != null)getProgressBar().setThumb(bottomShowProgressThumbDrawable);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void doViewRecycle(){
        EventBus.getDefault().unregister(this);
        release();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking first avoids registering twice, since EventBus throws on a repeated register
        // and the constructors have already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 当fragment发生状态变化的时候，在ON_PAUSE事件中可以获取父activity，然后监听ON_PAUSE可以控制视频播放状态
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fragmentStatusChanged(Lifecycle.Event event){
        // Pausing then resetting stops playback fully instead of keeping a paused frame; ON_RESUME
        // has no effect here.
        if (event == Lifecycle.Event.ON_PAUSE){
            if (isNeedOnPauseWhenFragmentPreCreate){
                onVideoPause();
                onVideoReset();
            }
        }else if (event == Lifecycle.Event.ON_RESUME) {

        }
    }

    /**
     * Exposes the superclass's audio focus listener to callers.
     */
    public AudioManager.OnAudioFocusChangeListener getAudioFocusListener() {
        return onAudioFocusChangeListener;
    }
    /**
     * 获得焦点
     */
    @Override
    protected void onGankAudio() {
        // Focus gain is forwarded only when a listener was set.
        super.onGankAudio();
        if (focusListener != null){
            focusListener.onFocus();
        }
    }

    /**
     * 失去焦点
     */
    @Override
    protected void onLossAudio() {
        super.onLossAudio();
        if (focusListener != null){
            focusListener.onBlur();
        }
    }

    @Override
    protected void onLossTransientAudio() {
        // A transient loss is reported to the listener the same way as a permanent loss, through
        // onBlur.
        super.onLossTransientAudio();
        if (focusListener != null){
            focusListener.onBlur();
        }
    }

    /**
     * 将视频封面设置为布局文件中的view，而不是imageview
     */
    @Override
    protected void resolveThumbImage(View thumbImageView) {
        // Any View, not just an ImageView, becomes the cover; older covers are removed first so
        // only one is shown.
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            RelativeLayout.LayoutParams relativeLayoutParams;
            if (thumbImageView.getLayoutParams() == null){
                relativeLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // Existing params must be RelativeLayout params or the cast fails; either way the
                // cover is resized to full width, wrap-content height and centered.
                relativeLayoutParams = (RelativeLayout.LayoutParams) thumbImageView.getLayoutParams();
                relativeLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                relativeLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mThumbImageViewLayout.addView(thumbImageView, relativeLayoutParams);
        }
    }
}
