/*
 * Lists the device's videos in a grid, lets the user pick one, enforces a length limit, and then
 * either returns the file path or uploads the video and returns the resulting URLs. onCreate reads
 * the caller's extras and builds the grid, then a delayed call to getVideoFromFile pulls the video
 * list from FileManager. initListData turns each entry into a VideoParams with its duration and
 * thumbnail, and adds one shared record tile. Cell clicks keep at most one video in
 * mListPictureSelector, which the finish and preview buttons read. Uploading runs in order: a
 * frame is sent through uploadImgBatch, UploadImgBatchCallBack then uploads the video file, and
 * its success posts message 0 to uiHandler so refreshUI sets the result and closes the screen. A
 * video recorded from the record tile comes back through onActivityResult, is media-scanned, and
 * is preselected when the list reloads.
 */
package com.teltavia.wuxi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.adapter.CommonAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.dataclass.UploadImgBatchDataClass;
import com.teltavia.wuxi.dataclass.UserInfoDataClass;
import com.teltavia.wuxi.dataclass.VideoInfo;
import com.teltavia.wuxi.interfacer.GetDataFromServerCallBackInterface;
import com.teltavia.wuxi.util.AppUtil;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.FileManager;
import com.teltavia.wuxi.util.ImageFactory;
import com.teltavia.wuxi.util.RequestBuilder;
import com.teltavia.wuxi.util.RequestDataAndGetNoteMsg;
import com.teltavia.wuxi.util.ScannerUtils;
import com.teltavia.wuxi.util.videoupload.UpLoadSmallVideoUtils;
import com.teltavia.wuxi.util.videoupload.VideoUpLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Selection state, upload URLs and the loading dialog live in fields shared by the click handlers,
 * the grid binding callback and the network and upload callbacks.
 */
public class ReadLocalVideoActivity extends BaseActivity implements View.OnClickListener {

    @ID("ll_back")
    private View mBack;
    @ID("tv_top_title")
    private TextView mTvTitle;
    @ID("tv_preview")
    private TextView tv_preview;
    @ID("tv_finish")
    private TextView tv_finish;
    /**
     * The caller passes FROM_JS or FROM_RELEASE_POST here, and the value decides where the record
     * tile sits, which length limit applies, and whether finishing uploads the video or only
     * returns its path.
     */
    public static final String EXTRA_FROM_WHERE ="EXTRA_FROM_WHERE";

    public static ArrayList<VideoParams> allVideoList;

    private ArrayList<VideoInfo> mAlVideoInfoTemp;

    /**
     * Backing list of the grid adapter, made of video entries plus the shared record tile, which
     * comes first for FROM_JS callers and last otherwise.
     */
    private ArrayList<VideoParams> mAlVideoList;
    /**
     * Current selection; the cell click handler keeps it to at most one entry, and element 0 is
     * what finishing and the result use.
     */
    private ArrayList<VideoParams> mListPictureSelector;
    private TDialog mTDialogLoading;
    private AnimationDrawable animationDrawable;

    private MediaPlayer player;

    /**
     * Single shared record-tile entry, marked by isLastPic, which handleCallBack draws as the
     * record button instead of a video.
     */
    private VideoParams videoParams;
    private CommonAdapter commonAdapter;

    /**
     * Path of the selected video, set together with a selection; preview opens it and the OSS
     * uploader sends it.
     */
    private String fileUrl;//视频地址
    @ID("gvShowVideoList")
    private GridView gvShowVideoList;
    /**
     * Cover image URL taken from the batch image upload response and returned as the videoPic
     * extra.
     */
    private String picUrl;
    /**
     * Video URL reported by the upload listener and returned as the videoUrl extra.
     */
    private String videoUrl;
    public static final String EXTRA_UPLOAD_CALLBACK = "EXTRA_UPLOAD_CALLBACK";
    /**
     * Read from the launching intent and echoed back unchanged under the same key in the result.
     */
    private String videoUploadCallback;
    public static final String EXTRA_VIDEO_TIME = "EXTRA_VIDEO_TIME";
    /**
     * Length limit in milliseconds for FROM_JS callers, also forwarded to the recording screen;
     * without the extra it is 60*60*1000 = 3,600,000 ms.
     */
    private int videoTime;

    public static final String FROM_JS = "FROM_JS";
    public static final String FROM_RELEASE_POST = "FROM_RELEASE_POST";
    private String jumpfromwhere;


    /**
     * Extras are read before initControl so that jumpfromwhere and videoTime are set before the
     * delayed list load and the click handlers use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readlocalvideo);
        getIntentParams();
        initControl();
    }
    private void getIntentParams() {
        videoUploadCallback = getIntent().getStringExtra(EXTRA_UPLOAD_CALLBACK);
        videoTime= getIntent().getIntExtra(EXTRA_VIDEO_TIME,60*60*1000);
        jumpfromwhere=getIntent().getStringExtra(EXTRA_FROM_WHERE);
    }
    private void initControl() {

        // Back leaves with RESULT_CANCELED and no data.
        mBack.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        mTvTitle.setText("全部视频");
        player = new MediaPlayer();
        mAlVideoInfoTemp = new ArrayList<>();
        mAlVideoList = new ArrayList<>();
        videoParams = new VideoParams();
        // The record tile is created once and added again on every reload after the list is
        // cleared.
        videoParams.isLastPic = true;
        mListPictureSelector = new ArrayList<>();
        tv_preview.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        // handleCallBack fills each cell, and it receives a ViewHolderVide instance that it casts.
        commonAdapter = new CommonAdapter(mContext, mAlVideoList, R.layout.item_videoview, ViewHolderVide.class, handleCallBack);
        gvShowVideoList.setAdapter(commonAdapter);
        showProgressDialog("加载中", false);
        // postDelayed runs the load on the main thread 200 ms later, after the loading dialog has
        // been shown; passing "" means no path is given to preselect.
        gvShowVideoList.postDelayed(() -> getVideoFromFile(""), 200);

    }

    /**
     * Rebuilds the grid from FileManager's video list and closes the loading dialog on every
     * branch; selectedPath names a file to mark as selected, such as a video just recorded.
     */
    private void getVideoFromFile(String selectedPath) {
        FileManager.getInstance(ReadLocalVideoActivity.this);
        List<VideoInfo> videoLists = FileManager.getVideos();


        // With no videos the grid still gets the record tile, so the user can record one.
        if (videoLists.size() > 0) {
            mAlVideoInfoTemp.clear();
            mAlVideoInfoTemp.addAll(videoLists);
            if (mAlVideoInfoTemp != null && mAlVideoInfoTemp.size() > 0) {
                // Clearing first keeps a reload after recording from duplicating entries.
                mAlVideoList.clear();
                initListData(selectedPath);
                player.release();
                commonAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            } else {
                mAlVideoList.add(videoParams);
                //加载完毕关闭对话框
                commonAdapter.notifyDataSetChanged();
                dismissProgressDialog();

            }

        } else {
            mAlVideoList.add(videoParams);
            commonAdapter.notifyDataSetChanged();
            dismissProgressDialog();
        }
    }

    /**
     * Converts each VideoInfo into a grid entry. Duration comes from getVideoTime, which gives 0
     * when the file can't be read, and the thumbnail comes from FileManager by media id. An entry
     * whose path equals selectedPath becomes selected, sets fileUrl and joins
     * mListPictureSelector. The record tile is appended after the videos, except for FROM_JS
     * callers, where it goes first.
     */
    private void initListData(String selectedPath) {
        if (TextUtils.isEmpty(jumpfromwhere)||!jumpfromwhere.equals(FROM_JS)) {
            for (int i = 0; i < mAlVideoInfoTemp.size(); i++) {
                VideoParams iv = new VideoParams();
                iv.DISPLAY_NAME = mAlVideoInfoTemp.get(i).getDisplayName();
                iv.DATA = mAlVideoInfoTemp.get(i).getPath();
                iv.DURATION = getVideoTime(mAlVideoInfoTemp.get(i).getPath());

                FileManager.getInstance(ReadLocalVideoActivity.this);
                iv.videoThumbnail = FileManager.getVideoThumbnail(mAlVideoInfoTemp.get(i).getId());
                // mListPictureSelector is not cleared here; onActivityResult clears it before a
                // reload that passes a path.
                if (selectedPath.equals(mAlVideoInfoTemp.get(i).getPath())) {
                    iv.isSelect = true;
                    fileUrl = iv.DATA.toString();
                    mListPictureSelector.add(iv);
                }

                mAlVideoList.add(iv);
            }
            mAlVideoList.add(videoParams);

        } else {
            mAlVideoList.add(videoParams);
            for (int i = 0; i < mAlVideoInfoTemp.size(); i++) {
                VideoParams iv = new VideoParams();
                iv.DISPLAY_NAME = mAlVideoInfoTemp.get(i).getDisplayName();
                iv.DATA = mAlVideoInfoTemp.get(i).getPath();
                iv.DURATION = getVideoTime(mAlVideoInfoTemp.get(i).getPath());

                FileManager.getInstance(ReadLocalVideoActivity.this);
                iv.videoThumbnail = FileManager.getVideoThumbnail(mAlVideoInfoTemp.get(i).getId());
                if (selectedPath.equals(mAlVideoInfoTemp.get(i).getPath())) {
                    iv.isSelect = true;
                    fileUrl = iv.DATA.toString();
                    mListPictureSelector.add(iv);
                }

                mAlVideoList.add(iv);
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finish checks the network first, then the length limit, then either returns the path or
     * starts the upload chain; preview opens the player on fileUrl.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:// 完成
                if (!isNetworkAvailable(mContext)) {
                    Toast.makeText(mContext, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
                    return;
                }
                if(mListPictureSelector.size()!=0){
                    if (!TextUtils.isEmpty(jumpfromwhere) && jumpfromwhere.equals(FROM_JS)) {
                        // FROM_JS callers get one second of slack: with videoTime 15000, a 16000
                        // ms video passes and a 16001 ms one is rejected.
                        if (mListPictureSelector.get(0).DURATION > videoTime+1000) {
                            createCustomDialog(getLayoutInflater(),this);
                            return;
                        }
                    } else {
                        // Other callers have a fixed cap of 3*60*1000 = 180,000 ms, so a 3:00
                        // video passes and 3:01 is rejected.
                        if (mListPictureSelector.get(0).DURATION > 3 * 60 * 1000) {
                            createCustomDialog(getLayoutInflater(),this);
                            return;
                        }
                    }
                    // The release-post flow only hands back the local path and uploads nothing.
                    if (FROM_RELEASE_POST.equals(jumpfromwhere)) {
                        Intent intent = new Intent();
                        intent.putExtra("filePath", mListPictureSelector.get(0).DATA);
                        setResult(Activity.RESULT_OK, intent);

                        finish();
                    } else {

                        // The dialog stays up until refreshUI or a failure callback dismisses it.
                        showProgressDialog("视频上传中...", false);

                        if(!TextUtils.isEmpty(mListPictureSelector.get(0).DATA)) {
                            // The cover image is a frame taken from the chosen video on the main
                            // thread, and it is uploaded before the video itself.
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(mListPictureSelector.get(0).DATA);
                         Bitmap videoThumbnail = media.getFrameAtTime();
                            ArrayList<Bitmap> lists = new ArrayList<>();
                            lists.add(videoThumbnail);
                            dealPicture(lists);
                        }
                    }
                }else{
                    showToast("请选择要上传的视频");
                }
                break;

            case R.id.tv_preview:
                if(mListPictureSelector.size()!=0){
                    Intent intent=new Intent(mContext, VideoPlayerActivity.class);
                    intent.putExtra("fileurl",fileUrl);
                    startActivity(intent);
                }else{
                    showToast("请选择要预览的视频");
                }
                break;
        }
    }

    /**
     * Shows the over-length message as a custom view in a centered long Toast, with text that
     * depends on the caller; tapping the title cancels it early.
     */
    public void createCustomDialog(LayoutInflater inflater, Activity context) {
        try {
            View v = inflater.inflate(R.layout.custom_dialog_new, null);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title_custom_dialog);
            TextView tvToast = (TextView) v.findViewById(R.id.tvToast);
            if(!TextUtils.isEmpty(jumpfromwhere)&&jumpfromwhere.equals(FROM_JS)){
                tvToast.setText("视频时长超出限制，不能上传，请返回修改");
            }else {
                tvToast.setText("不能上传超过3分钟的视频");
            }

            final Toast toast = new Toast(context.getApplicationContext());

            tvTitle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toast.cancel();
                }
            });
            /** 设置居中,这里开始设置,Dialog-->Toast */
            toast.setGravity(Gravity.CENTER, 0, 0);
            /** 设置显示时间 */
            toast.setDuration(Toast.LENGTH_LONG);
            /** 设置要显示的view */
            toast.setView(v);

            // Reaches into the Toast's private mTN object and its mParams window parameters. If
            // those field names don't exist on the running platform, the exception is caught and
            // the toast shows with its default parameters.
            try {
                Object mTN = getField(toast, "mTN");
                if (mTN != null) {
                    Object mParams = getField(mTN, "mParams");
                    if (mParams != null
                            && mParams instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;

                        /**
                         * 这里在改了 width 和height 属性后 就是 Dialog ,不要理解错了认为改了窗体的大小;
                         */
                        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                        // The flags are replaced outright rather than OR-ed in, and the window is
                        // sized to its content.
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            toast.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses, and throws
     * NoSuchFieldException when the name isn't there.
     */
    private static Object getField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = object.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * @param msg             显示的消息，不显示传null
     * @param cancelableTouch 是否点击空白处让dialog消失
     */
    protected void showProgressDialog(String msg, boolean cancelableTouch) {

        // Width starts at 60 dp and grows 8 dp for each Chinese character beyond six, counted by
        // AppUtil.chineseStringCount; ten characters give 60 + 4*8 = 92 dp, while "加载中" stays at
        // 60.
        int chars = AppUtil.chineseStringCount(msg);
        int width = 60;
        if (chars > 6) {
            width += (chars - 6) * 8;
        }

        // Each call builds a new dialog and replaces mTDialogLoading; the bind step hides the text
        // when msg is empty and starts the frame animation.
        mTDialogLoading = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_progress)
                .setCancelableOutside(cancelableTouch)
                .setWidth(AppUtil.dip2px(mContext, width))
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView tvLoadingMsg = (TextView) viewHolder.itemView.findViewById(R.id.id_tv_loadingmsg);
                        if (TextUtils.isEmpty(msg)) {
                            tvLoadingMsg.setVisibility(View.GONE);
                        } else {
                            tvLoadingMsg.setVisibility(View.VISIBLE);
                            tvLoadingMsg.setText(msg);
                        }
                        final ImageView myProgress = (ImageView) viewHolder.itemView.findViewById(R.id.ivMyyProgress);
                        myProgress.setImageResource(R.drawable.load_progress_animation);
                        animationDrawable = (AnimationDrawable) myProgress.getDrawable();
                        animationDrawable.start();


                    }
                })
                .create();
        mTDialogLoading.show();
    }

    /**
     * Dismisses only a dialog that is still visible, so calling it when none is showing does
     * nothing.
     */
    @Override
    public void dismissProgressDialog() {
        if (mTDialogLoading != null && mTDialogLoading.isVisible()) {
            mTDialogLoading.dismiss();
        }
    }


    /**
     * Grid entry; this class sets only DATA, DISPLAY_NAME, DURATION, videoThumbnail, isSelect and
     * isLastPic.
     */
    private static class VideoParams {
        int id;
        String title;
        String path;
        boolean isSelect;
        boolean isLastPic;
        Bitmap videoThumbnail;
        String ALBUM;
        String ARTIST;
        String DATA;//路径
        String DISPLAY_NAME;//名字
        /**
         * Milliseconds, as read from the media metadata.
         */
        long DURATION;//时长
        long SIZE;//大小
    }

    /**
     * Holder type given to CommonAdapter; handleCallBack receives instances of it as
     * customHolderObj.
     */
    public static class ViewHolderVide {
        ImageView iv_item_videoview_thumb;
        ImageView iv_item_videoview_selector;
        TextView tv_item_videoview_time;

        ImageView iv_item_videoview_logo;
        ImageView iv_item_videoview_mask;

    }

    /**
     * Binds one cell per call, using position to read mAlVideoList. The record tile hides the
     * overlays and opens the permission chain when tapped, and a video cell shows its check state,
     * thumbnail and mm:ss duration.
     */
    private CommonAdapter.HandleCallBack handleCallBack = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(final int position, View contentView, ViewGroup parentView, Object customHolderObj, Object object) {

            ViewHolderVide holder = (ViewHolderVide) customHolderObj;

            if (mAlVideoList.get(position).isLastPic) {
                holder.tv_item_videoview_time.setVisibility(View.GONE);
                holder.iv_item_videoview_mask.setVisibility(View.GONE);
                holder.iv_item_videoview_logo.setVisibility(View.GONE);
                holder.iv_item_videoview_selector.setVisibility(View.GONE);
                // Clears any bitmap left from an earlier binding of this view so the record icon
                // background is not covered.
                holder.iv_item_videoview_thumb.setImageBitmap(null);
                holder.iv_item_videoview_thumb.setBackgroundResource(R.drawable.icon_gotovideo);
                holder.iv_item_videoview_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCreamPermission();
                    }
                });

            } else {
                if (mAlVideoList.get(position).isSelect) {
                    holder.iv_item_videoview_selector.setBackgroundResource(R.drawable.selector_radio_check);
                } else {
                    holder.iv_item_videoview_selector.setBackgroundResource(R.drawable.selector_radio);
                }

                // Resets the background left by an earlier binding as the record tile or as a
                // default image.
                holder.iv_item_videoview_thumb.setBackgroundResource(0);
                if (mAlVideoList.get(position).videoThumbnail == null) {
                    holder.iv_item_videoview_thumb.setBackgroundResource(R.drawable.icon_default4x3);
                } else {
                    holder.iv_item_videoview_thumb.setImageBitmap(mAlVideoList.get(position).videoThumbnail);
                }

                holder.tv_item_videoview_time.setText(formatTime(mAlVideoList.get(position).DURATION));

                holder.tv_item_videoview_time.setVisibility(View.VISIBLE);
                holder.iv_item_videoview_mask.setVisibility(View.VISIBLE);
                holder.iv_item_videoview_logo.setVisibility(View.VISIBLE);
                holder.iv_item_videoview_selector.setVisibility(View.VISIBLE);

                holder.iv_item_videoview_thumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deselecting empties the whole selection, which is correct because it
                        // never holds more than one entry; selecting while one is already held
                        // only shows a toast.
                        if (mAlVideoList.get(position).isSelect) {
                            mListPictureSelector.clear();
                            mAlVideoList.get(position).isSelect = false;
                        } else {
                            if (mListPictureSelector.size() >= 1) {
                                showToast("最多选择1个视频");

                            } else {
                                mListPictureSelector.add(mAlVideoList.get(position));
                                fileUrl = mAlVideoList.get(position).DATA;
                                mAlVideoList.get(position).isSelect = true;
                            }

                        }
                        // Redraws every cell so the check marks match the new selection.
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    };

    // 毫秒转换成 分:秒
    public String formatTime(long time) {

        // 24*60*60*1000 = 86,400,000 fits in an int, so the int products stored into longs do not
        // overflow.
        long day = 24 * 60 * 60 * 1000;
        long hour = 60 * 60 * 1000;
        long minute = 60 * 1000;
        long second = 1000;

        time = time - (time / day) * day;

        time = time - (time / hour) * hour;

        long minutes = time / minute;
        time = time - minutes * minute;

        long seconds = time / second;

        return (minutes < 10 ? "0" + minutes : minutes + "") + ":" + (seconds < 10 ? "0" + seconds : seconds + "");
    }

    /**
     * Reads the duration in milliseconds from the file's metadata and returns 0 when the path is
     * null, the source can't be set, or the key is missing; Long.parseLong(null) throws
     * NumberFormatException, which is caught.
     */
    private long getVideoTime(String path) {
        String duration = null;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            if (path != null) {
                File file = new File(path);
                retr.setDataSource(file.getAbsolutePath());
            }
            duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released on every path, even when reading failed.
            try { retr.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        long time = 0;
        try {
            time = Long.parseLong(duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Calls MediaMetadataRetriever through reflection. It prefers the embedded picture decoded
     * with BitmapFactory and falls back to getFrameAtTime(). It returns null on any failure, and
     * it releases the retriever in finally while ignoring errors from release.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();

            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, videoPath);

            // 优先取内嵌图片，没有时取一帧
            Method frameAtTimeMethod = clazz.getMethod("getFrameAtTime");

            // getEmbeddedPicture gives null when the file has no embedded art, and decodeByteArray
            // gives null for undecodable bytes; either case falls through to a frame.
            byte[] data = (byte[]) clazz.getMethod("getEmbeddedPicture").invoke(instance);
            if (data != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) return bitmap;
            }
            return (Bitmap) frameAtTimeMethod.invoke(instance);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (instance != null) clazz.getMethod("release").invoke(instance);
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Takes the sync frame closest to the given time and saves it as a JPEG at quality 80 in the
     * external storage root, named by the loop index.
     */
    public static Bitmap getBitmapsFromVideo(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(videoPath);
        int time = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int seconds = time / 1000;
        Bitmap oldBitmap = null;
        // With i running from 1 to 1 the body runs once, asking for time 1 * 1000 * 1000 =
        // 1,000,000 µs, which is one second, since getFrameAtTime takes microseconds.
        for (int i = 1; i <= 1; i++) {
            Bitmap newBitmap = media.getFrameAtTime(i * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            String path = Environment.getExternalStorageDirectory() + File.separator + i + ".jpg";
            try {
                FileOutputStream out = new FileOutputStream(path);
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (newBitmap != null) {
                oldBitmap = newBitmap;
            }
        }
        return oldBitmap;
    }

    /**
     * Built in a field initializer, so it is bound to the main thread's Looper; the upload
     * listener sends message 0 here so that refreshUI runs on the main thread.
     */
    public Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://提交成功
                    refreshUI();
                    break;
            }
            return false;
        }
    });

    /**
     * Encodes each non-null bitmap with ImageFactory.bitmapToString and joins them with commas;
     * the finish button passes a single frame, giving one string. An exception while sending
     * closes the dialog.
     */
    private void dealPicture(ArrayList<Bitmap> lists) {
        StringBuilder pics = new StringBuilder();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                if (i == 0 && lists.get(i) != null) {
                    pics = new StringBuilder(ImageFactory.bitmapToString(lists.get(i)));
                } else {
                    if (lists.get(i) != null) {
                        pics.append(",").append(ImageFactory.bitmapToString(lists.get(i)));
                    }
                }
            }
        }
        try {
            uploadImgBatch(pics.toString());
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Must run while mListPictureSelector still holds the chosen entry; the result carries the
     * local path, both uploaded URLs and the echoed callback.
     */
    private void refreshUI() {
        showToast("视频上传成功");
        dismissProgressDialog();

        Intent intent = new Intent();
        intent.putExtra("filePath", mListPictureSelector.get(0).DATA);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoPic", picUrl);
        intent.putExtra(EXTRA_UPLOAD_CALLBACK, videoUploadCallback);
        setResult(Activity.RESULT_OK, intent);

        finish();

    }
    /**
     * Posts the encoded images with the app id to my/uploadImgBatch.html; the response is parsed
     * into UploadImgBatchDataClass and handed to UploadImgBatchCallBack.
     */
    private void uploadImgBatch(String pics) {
        if (mUserInfo == null) {
            mUserInfo = BaseTools.getInstance().getUserInfo(mContext);
        }
        RequestBuilder.RequestObject postObject = new RequestBuilder.RequestObject();
        postObject.method = "my/uploadImgBatch.html";
        postObject.map.put("appId", Configs.appId);
        postObject.map.put("pics", pics);
        UploadImgBatchDataClass uploadImgBatchDataClass = new UploadImgBatchDataClass();

        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(postObject, UploadImgBatchCallBack, uploadImgBatchDataClass);

    }
    private UserInfoDataClass.UserInfo mUserInfo;
    /**
     * The second stage of uploading: a non-empty maxUrls becomes picUrl, and the video at fileUrl
     * then goes to UpLoadSmallVideoUtils. An empty response or a failure closes the dialog with a
     * toast.
     */
    private GetDataFromServerCallBackInterface UploadImgBatchCallBack = new GetDataFromServerCallBackInterface() {

        @Override
        public void success(final String msg, DataClass dataClass) {
            UploadImgBatchDataClass uploadImgBatchDataClass = (UploadImgBatchDataClass) dataClass;
            if (uploadImgBatchDataClass != null && !TextUtils.isEmpty(uploadImgBatchDataClass.data.maxUrls)) {
                picUrl = uploadImgBatchDataClass.data.maxUrls;
                new UpLoadSmallVideoUtils(mContext, fileUrl, new VideoUpLoadListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                        //上传成功之后的回调
                        if (!TextUtils.isEmpty(url)) {
                            videoUrl = url;
                            // Only a non-empty URL reports success; videoUrl is stored before the
                            // message is sent because refreshUI reads it.
                            uiHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // 上传进度的回调
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        //上传失败的回调
                        dismissProgressDialog();
                    }
                });
            } else {
                dismissProgressDialog();
                showToast("保存图片失败");
            }
        }

        @Override
        public void error(String error) {
            // Shows the same fixed message whatever error text the server returned.
            dismissProgressDialog();
            showToast("视频时长过短");
        }

        @Override
        public void finish() {
        }
    };

    /**
     * Requests the first missing permission in the order camera, write storage, read storage,
     * record audio. Each grant calls this method again, so the chain continues until all four are
     * held and then opens AddVideoActivity with request code 1014.
     */
    private void getCreamPermission(){
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera request also asks for write storage, under request code 1003.
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1014);
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.RECORD_AUDIO}, 1011);
        } else {
            Intent intent = new Intent(mContext, AddVideoActivity.class);
            intent.putExtra(Configs.VIDEOTIME, videoTime);
            startActivityForResult(intent, 1014);
        }
    }

    /**
     * Looks only at the first grant result, so for 1003 only the camera answer decides; any denial
     * shows a toast and stops the chain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1003:// 相机拍照或者录像
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCreamPermission();
                } else {
                    showToast("授权失败,允许授权后才能使用");
                }
                break;
            case 1002://读写SD卡权限
            case 1011://录音
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCreamPermission();
                } else {
                    showToast("授权失败");
                }
                break;
            case 1014:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                    getCreamPermission();
                } else {
                    showToast("授权失败");
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the recording screen with request code 1014 is handled;
        // the permission callback that reuses 1014 arrives through onRequestPermissionsResult
        // instead.
        if (resultCode == Activity.RESULT_OK&&1014==requestCode) {
            if (null != data) {
                final String filePath = data.getStringExtra("filePath");
                // A returned path replaces any current selection, since the reload will preselect
                // the new file.
                if(!TextUtils.isEmpty(filePath)) {
                    if (mListPictureSelector != null) {
                        mListPictureSelector.clear();
                    }
                }
                // Scanning makes the new file visible to the media query, and the reload waits
                // 1000 ms so the scan has time to register it before the list is read again.
                ScannerUtils.getInstance().ScannerByMedia(mContext, filePath);
                tv_finish.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getVideoFromFile(filePath);
                    }
                },1000);

            }


        }

    }
}
