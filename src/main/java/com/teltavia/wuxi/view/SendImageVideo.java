/*
 * A custom LinearLayout that lets the user attach either up to nine images or one video to a post.
 * It inflates a layout with a horizontal strip of thumbnails, a row of photo and video entry
 * buttons, and a video preview frame. The entry buttons check runtime permissions and then open a
 * bottom dialog, a multi-image picker, the camera or a local video screen, each started on the
 * context cast to Activity. Results reach this view only when the host calls its public
 * onActivityResult and onRequestPermissionsResult. imagePathList, allImageCount, videoUrl and
 * videoPic hold the selection state shared by the result handler, the per-thumbnail close
 * listeners and the preload methods, and entry visibility is recomputed after each change.
 */
package com.teltavia.wuxi.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.ReadLocalVideoActivity;
import com.teltavia.wuxi.activity.VideoPlayerActivity;
import com.teltavia.wuxi.conversation.activity.MultiImageSelector;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.PoliticsHomeVo;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.Options;
import com.teltavia.wuxi.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布图片和视频的自定义控件
 * 
 */
public class SendImageVideo extends LinearLayout implements View.OnClickListener {

    /**
     * Strip that holds one thumbnail view per image plus, when more can be added, the chooseMore
     * tile as its last child; supportfun looks at its first child.
     */
    public LinearLayout               llScrollview; // 添加图片View
   private HorizontalScrollView      mPoliticsIssueScroll;
    /**
     * List returned by the image picker under "select_result" on the latest album result.
     */
    private ArrayList<String>         mSelectPath; // 选择的图片集
    private Context                   context;

    /**
     * Set from the video picker result or setVideoUpdate, cleared when an album image is added or
     * the video is deleted, and passed to the player when the preview is tapped.
     */
    public String                     videoUrl, videoPic;
    
    /**
     * Paths of the thumbnails on screen; each thumbnail's tag equals its entry, so a close tap can
     * remove it, and the list seeds the picker's preselection.
     */
    private List<String> imagePathList = new ArrayList<String>();

    /**
     * Running thumbnail count changed by result handling and close listeners; compared with
     * cutsomeIamgeCount to decide whether the chooseMore tile is shown.
     */
    private int                       allImageCount;

    private Bitmap bitmap;

    /**
     * Upper limit on images; the tile is only appended while the count is below it.
     */
    private int                       cutsomeIamgeCount = 9;

    private Dialog                    dialog;

    /**
     * A single tile instance reused throughout; it is removed and re-added so that it always ends
     * up after the newest thumbnail.
     */
    private View                      chooseMore;     // 添加更多图片
    private View                      mView;          // 整个控件
    private ImageView iv_deletepicture;
    private ImageView ivShowVideo;// 视频截图
    private FrameLayout flShowVideo;// 选择视频添加图片的父布局
    private View ivAdd; // 添加图片的占位View

    /**
     * Request codes matched in onActivityResult; the video picker uses the literal 1111 instead.
     */
    private final int                 REQUESTCODE_BT_ALBUM       = 291;
    private final int                 REQUESTCODE_BT_TAKE_PHOTPO = 292;

    private int                       screeHeight, screeWidth;
    private LinearLayout ll_photo_add;
    private LinearLayout ll_video_add;
    private LinearLayout ll_send_image_video; //选择图片视频指定的LinearLayout
    /**
     * Written by takePhoto just before the camera starts and read when the camera result arrives,
     * so only one capture can be pending at a time.
     */
    private String                     mCamerPath                 = ""; // 照相完成后的路径
    private File                       vFile;                          // 拍完照后存放图片路径
    private String fileUrl;
    /**
     * Permission request codes; onRequestPermissionsResult has cases only for MCAMER_REQUEST_CODE
     * and WRITE_EXTERNAL_STORAGE_REQUEST_CODE.
     */
    private static final int MCAMER_REQUEST_CODE = 101; // 摄像机
    private static final int CAMER_REQUEST_CODE = 102; // 摄像机
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100; // 存储

    /**
     * Two-argument constructor used when the view is declared in XML; the context must be an
     * Activity because permission requests and launches cast it.
     */
    public SendImageVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    private void init() {

        // Inflated without a parent and attached as this view's only child at the end of init,
        // after all listeners are wired.
        mView = LayoutInflater.from(context).inflate(R.layout.send_image_video, null);
        mPoliticsIssueScroll = (HorizontalScrollView) mView.findViewById(R.id.politics_issue_scroll);
        llScrollview = (LinearLayout) mView.findViewById(R.id.scrollview_linnear);
        ivShowVideo = (ImageView)mView.findViewById(R.id.ivShowVideo);
        flShowVideo = (FrameLayout) mView.findViewById(R.id.flShowVideo);
        iv_deletepicture = (ImageView)mView.findViewById(R.id.iv_deletepicture);

        iv_deletepicture.setOnClickListener(this);
        ivShowVideo.setOnClickListener(this);

        screeWidth = ScreenUtils.getScreenWidth(context);
        screeHeight = ScreenUtils.getScreenHeight(context);

        chooseMore = LayoutInflater.from(context).inflate(R.layout.choose_image_more, null);
        ivAdd = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
        ll_photo_add = (LinearLayout) mView.findViewById(R.id.ll_photo_add);
        ll_video_add = (LinearLayout) mView.findViewById(R.id.ll_video_add);
        ll_send_image_video = (LinearLayout) mView.findViewById(R.id.ll_send_image_video);
        // Forces the inner layout to the full screen width.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(screeWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(p);

        // Square tile at 30% of the screen width, e.g. a 1080 px wide screen gives 324 x 324 px;
        // thumbnails use the same size.
        chooseMore.setLayoutParams(new RelativeLayout.LayoutParams((int) (screeWidth * 0.30), (int) (screeWidth * 0.30)));

        chooseMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyDialog(R.layout.politics_dilog_take_photo);
            }
        });
        ll_photo_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage permission is requested first; on grant onRequestPermissionsResult only
                // shows a toast, so the user must tap again to get the dialog.
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    WRITE_EXTERNAL_STORAGE_REQUEST_CODE);

                } else {
                    showMyDialog(R.layout.politics_dilog_take_photo);
                }
            }
        });
        ll_video_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Camera is checked first and, if missing, camera and storage are requested
                    // together; only with both granted is the video picker opened.
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                CAMER_REQUEST_CODE);
                    }   else if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    }else {
                        goToReadLocalVideoActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        addView(mView);
    }

    /**
     * 已有图片时隐藏图片视频选择,否则显示
     */
    public void supportfun() {
        // isShown is false if this strip or any ancestor is hidden, so the entry row is shown
        // unless the strip is visible and holds at least one child.
        if (llScrollview != null && llScrollview.isShown() && llScrollview.getChildAt(0) != null) {
                ll_send_image_video.setVisibility(GONE);
            } else {
                ll_send_image_video.setVisibility(VISIBLE);
            }
    }

    @Override
    public void onClick(View v) {
        // Handles the preview and delete icons plus every leaf view of the dialog, which
        // dilogControlClick wired to this listener, dispatching by view id.
        switch (v.getId()) {
        // When permission has to be requested the dialog stays open so the user can retry after
        // granting.
        case R.id.btn_pick_photo:
            try {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                pickImage();
                dismissMyDialog();}
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Each request asks for one permission, so with neither granted the user may need two taps
        // before the camera opens.
        case R.id.btn_take_photo:
            try {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.CAMERA},
                            MCAMER_REQUEST_CODE);
                }else if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                }else {
                    takePhoto();
                    dismissMyDialog();}
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case R.id.btn_cancel:
            dismissMyDialog();
            break;
            // Passes the URL, cover and the orientation computed from the video's frame in
            // onActivityResult; with no URL only a toast is shown.
            case R.id.ivShowVideo:
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent i = new Intent(context, VideoPlayerActivity.class);
                    i.putExtra("fileurl", videoUrl);
                    i.putExtra("picurl", videoPic);
                    i.putExtra("videoImgDirection",videoImgDirection);
                    context.startActivity(i);
                } else {
                    BaseTools.getInstance().showToast(context, "视频地址为空");
                }
                break;
            // Removing the video hides the preview, brings back both entry buttons and clears all
            // three video fields.
            case R.id.iv_deletepicture: //删除视频选择
                flShowVideo.setVisibility(GONE);
                showPhotoVideo();
                videoUrl = "";
                videoPic = "";
                fileUrl = "";
                break;
        default:
            break;
        }
    }

    /**
     * Stays 0 until a video result is handled, then becomes 1 for a frame wider than tall and 2
     * otherwise.
     */
    private int videoImgDirection = 0; // 视屏截图方向 1 横向 2纵向

    /**
     * Inflates the given layout, tints it for night mode, wraps it in a Dialog, attaches click
     * handling to its leaf views and shows it docked at the bottom at full width.
     */
    private void showMyDialog(int layoutId) {
        LayoutInflater mInflater = (LayoutInflater) LayoutInflater.from(context);
        View view = mInflater.inflate(layoutId, null);

        LinearLayout lldaynighmode = (LinearLayout) view.findViewById(R.id.lldaynighmode);
        try {
            // Reads settings row id 1: isNightStyle 0 gives a transparent background, anything
            // else a 0x99-alpha black overlay; any exception is printed and the dialog is shown
            // untinted.
            SettingDao settingDao = new SettingDao(context);
            if (settingDao.queryForId(1).isNightStyle == 0) {// 白天模式
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                if (lldaynighmode != null) {
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = new Dialog(context, R.style.take_photo_anim);
        dialog.setContentView(view);
        // Assumes the layout's root view is a ViewGroup.
        ViewGroup vg = (ViewGroup) view;
        dilogControlClick(vg);
        Window window = dialog.getWindow();
        // 控制弹出对话框,从屏幕底部弹出
		window.setGravity(Gravity.BOTTOM);
        // 调整dialog背景大小
        WindowManager.LayoutParams params = window.getAttributes();

        
        // These LayoutParams only supply the MATCH_PARENT and WRAP_CONTENT constants copied into
        // the window, so the dialog spans the screen width and wraps its content height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = layoutParams.width;
        params.height = layoutParams.height;

        window.setAttributes(params);

        // An outside touch cancels the dialog without clearing the field, which is why
        // dismissMyDialog also checks isShowing.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }

    /**
     * 遍历对话框上的控件，设置单击事件
     * 
     * @param vg
     */
    private void dilogControlClick(ViewGroup vg) {
        // Recurses through nested groups and attaches this listener only to non-group views, so a
        // clickable container itself gets no listener.
        if (vg == null) {
            return;
        }

        View child;
        int childCount = vg.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                dilogControlClick((ViewGroup) child);
            } else {
                child.setOnClickListener(this);
            }
        }
    }

    
    
    /**
     * Starts the local video picker with a 15000 value under "EXTRA_VIDEO_TIME"; its result is
     * handled under request code 1111.
     */
    private void goToReadLocalVideoActivity(){
        int video_time = 15000;
        Intent i = new Intent(context,ReadLocalVideoActivity.class);
        i.putExtra("EXTRA_VIDEO_TIME", video_time);
        ((Activity)context).startActivityForResult(i, 1111);
    }
    
    /**
     * 设置图片
     * 
     * @param imagePaths
     */
    public void setImageViewInScrollView(String imagePaths) {
        // Takes comma-separated paths, e.g. "a.jpg,b.jpg" adds two thumbnails; null or empty input
        // changes nothing.
        if (TextUtils.isEmpty(imagePaths)) {
            return;
        }

        String[] split = imagePaths.split(",");
        // Java's split drops trailing empty strings, so input such as ",," yields an empty array
        // and no thumbnails are added.
        if (split.length > 0) {
            // 将图片添加
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (screeWidth * 0.30), (int) (screeWidth * 0.30));
            String[] mUploadingPaths = imagePaths.split(",");
            llScrollview.removeView(ivAdd);

            for (int i = 0; i < mUploadingPaths.length; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
                final ImageView ivClose = (ImageView) view.findViewById(R.id.image_close);
                // The count is assigned the number of paths in this call rather than added to, so
                // it reflects only this batch.
                allImageCount = mUploadingPaths.length;
                ivClose.setVisibility(View.VISIBLE);
                ivClose.bringToFront();
                // On close: removes the view and its path, then at zero drops the tile and shows
                // the entry buttons, otherwise moves the tile to the end and hides them.
                ivClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llScrollview.removeView(view);
                        // List.remove(Object) removes the first entry equal to the tag; the tag is
                        // set below, before any tap can happen.
                        imagePathList.remove(view.getTag());
                        allImageCount--;
                        if (allImageCount == 0) {
                            llScrollview.removeView(chooseMore);
                            showPhotoVideo();
                        } else if (allImageCount <= cutsomeIamgeCount) {
                            llScrollview.removeView(chooseMore);
                            llScrollview.addView(chooseMore);
                            hidePhotoVideo();
                        }

                    }
                });

                ImageView ivImage = (ImageView) view.findViewById(R.id.image);
                ivImage.setPadding(5, 5, 5, 5);
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                String uploadingPath = mUploadingPaths[i];
                ImageLoader.getInstance().displayImage(uploadingPath, ivImage);
                view.setLayoutParams(params);
                llScrollview.addView(view);
                view.setTag(uploadingPath);
                imagePathList.add(uploadingPath);
            }
            if (mUploadingPaths.length > 0) {
                if (ll_send_image_video != null) {
                    ll_send_image_video.setVisibility(GONE);
                }
            } else {
                if (ll_send_image_video != null) {
                    ll_send_image_video.setVisibility(VISIBLE);
                }
            }
            // E.g. 4 paths give a count of 4, below 9, so the tile is appended; exactly 9 paths
            // leave no tile.
            if (allImageCount < cutsomeIamgeCount) {
                llScrollview.addView(chooseMore); // 添加一张空图片
            }
            if (mUploadingPaths.length == 9) {
                llScrollview.removeView(chooseMore);
            }
        }
    }

    /**
     * 设置视屏截图
     * 
     * 
     */
    public void setVideoUpdate(String mFlv) {
        // "url,pic" sets both fields and loads the cover, e.g. "v.mp4,v.jpg"; a value without a
        // comma is treated as the cover only and leaves videoUrl as it was.
        if (!TextUtils.isEmpty(mFlv)) {
            flShowVideo.setVisibility(View.VISIBLE);
            hidePhotoVideo();
            if (mFlv.contains(",")) {
                String[] split = mFlv.split(",");
                // With a comma but an empty second part, the frame is shown and the entry buttons
                // hidden, but no cover is loaded.
                if (split != null && split.length > 1&& !TextUtils.isEmpty(split[1])) {
                    videoUrl = split[0];
                    videoPic = split[1];
                    ImageLoader.getInstance().displayImage(videoPic, ivShowVideo, Options.getListOptions());
                    llScrollview.setVisibility(View.GONE);
                }
            } else {
                videoPic = mFlv;
                ImageLoader.getInstance().displayImage(videoPic, ivShowVideo, Options.getListOptions());
                llScrollview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 关闭弹版
     */
    private void dismissMyDialog() {
        // Nulling the field makes the next showMyDialog create a fresh dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        // Opens the picker without its camera option, allowing up to nine images, and preselects
        // the current paths; the result returns under REQUESTCODE_BT_ALBUM.
        MultiImageSelector selector = MultiImageSelector.create(context);
        selector.showCamera(false);
        selector.count(9);
        selector.multi();
        // The cast succeeds because the field is created as an ArrayList.
        selector.origin((ArrayList<String>) imagePathList);// 已选中的图片
        selector.start((Activity) context, REQUESTCODE_BT_ALBUM);
    }

    /**
     * 拍照
     */
    private void takePhoto() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        /* 定义File，及其路径和名字 */
        mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
        vFile = new File(mCamerPath);
        // Creates the folder when the file does not exist yet; if a file with that name exists it
        // is deleted so the camera writes a fresh one.
        if (!vFile.exists()) {
            vFile.getParentFile().mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        if (Build.VERSION.SDK_INT >= 24) {// 7.0
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, vFile.getAbsolutePath());
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            uri = Uri.fromFile(vFile);
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        ((Activity)context).startActivityForResult(takePictureIntent, REQUESTCODE_BT_TAKE_PHOTPO);

    }

    /**
     * Only RESULT_OK results are handled, so cancelled picks leave the state unchanged; a non-null
     * mPoliticsHomeVo makes close taps that reach zero also hide the video entry.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, final PoliticsHomeVo mPoliticsHomeVo) {
        if (resultCode == Activity.RESULT_OK) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (screeWidth * 0.30), (int) (screeWidth * 0.30));
            if (requestCode == REQUESTCODE_BT_ALBUM) { // 选择图片
                // 将图片添加

                mSelectPath = data.getStringArrayListExtra("select_result");
                // Adds the full returned size, then the loop subtracts each path already shown,
                // e.g. 3 shown and 5 returned (those 3 plus 2 new) gives 8, then 5.
                allImageCount += mSelectPath.size();
                llScrollview.setVisibility(View.VISIBLE);
                // The tile is taken out so new thumbnails go before it; it is re-added after the
                // loop if there is room.
                llScrollview.removeView(chooseMore);

                for (int i = 0; i < mSelectPath.size(); i++) {
                    // The selector was seeded with imagePathList, so images already shown come
                    // back in this list; they are taken off the count and skipped.
                    if (imagePathList.contains(mSelectPath.get(i))) {
                        allImageCount--;
                        continue;
                    }
                    // Adding an album image clears any video selection fields.
                    videoPic = "";
                    videoUrl = "";
                    View view = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
                    final ImageView ivClose = (ImageView) view.findViewById(R.id.image_close);
                    ivClose.setVisibility(View.VISIBLE);
                    ivClose.bringToFront();
                    ivClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(view);
                            imagePathList.remove(view.getTag());
                            allImageCount--;
                            if (allImageCount == 0) {
                                llScrollview.removeView(chooseMore);
                                if (mPoliticsHomeVo != null) {
                                    showPhotoVideo();
                                    hideVideo();
                                }else {
                                    showPhotoVideo();
                                }
                            } else if (allImageCount <= cutsomeIamgeCount) {
                                llScrollview.removeView(chooseMore);
                                llScrollview.addView(chooseMore);
                                hidePhotoVideo();
                            }
                        }

                    });

                    ImageView ivImage = (ImageView) view.findViewById(R.id.image);
                    ivImage.setPadding(5, 5, 5, 5);

                    String mChoosePath = mSelectPath.get(i);
                    ImageLoader.getInstance().displayImage("file://" + mChoosePath, ivImage);
                    view.setLayoutParams(params);
                    llScrollview.addView(view);
                    view.setTag(mChoosePath);
                    imagePathList.add(mChoosePath);
                }
                // 根据图片数量显示或隐藏图片视频选择
                if (allImageCount == 0) {
                    showPhotoVideo();
                } else if (allImageCount < cutsomeIamgeCount) {
                    hidePhotoVideo();
                    llScrollview.addView(chooseMore); // 添加一张空图片
                }
                if (imagePathList.size() == 9) {
                    hidePhotoVideo();
                    llScrollview.removeView(chooseMore);
                }
            } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) { // 拍照摄像

                // Counts the captured photo before its thumbnail is built; if building fails the
                // count still includes it.
                allImageCount++;
                llScrollview.setVisibility(View.VISIBLE);

                llScrollview.removeView(chooseMore);
                try {
                    View view = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
                    final ImageView ivClose = (ImageView) view.findViewById(R.id.image_close);
                    ivClose.setVisibility(View.VISIBLE);
                    ivClose.bringToFront();
                    ivClose.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(view);
                            allImageCount--;
                            if (allImageCount == 0) {
                                llScrollview.removeView(chooseMore);
                                if (mPoliticsHomeVo != null) {
                                    showPhotoVideo();
                                    hideVideo();
                                }else {
                                    showPhotoVideo();
                                }
                            } else if (allImageCount <= cutsomeIamgeCount) {
                                llScrollview.removeView(chooseMore);
                                llScrollview.addView(chooseMore);
                                hidePhotoVideo();
                            }
                            // Here the path is removed after the visibility update, which does not
                            // affect it because visibility depends only on the count.
                            imagePathList.remove(view.getTag());

                        }

                    });

                    ImageView ivImage = (ImageView) view.findViewById(R.id.image);
                    view.setLayoutParams(params);

                    // Uses the path stored by takePhoto, which is why a second capture must not
                    // start before this result returns.
                    ImageLoader.getInstance().displayImage("file://" + mCamerPath, ivImage);
                    llScrollview.addView(view);

                    // E.g. a count of 5 after the capture hides the entries and appends the tile
                    // after the new thumbnail.
                    if (allImageCount < cutsomeIamgeCount) {
                        hidePhotoVideo();
                        llScrollview.addView(chooseMore); // 添加一张空图片
                    }
                    view.setTag(mCamerPath);
                    imagePathList.add(mCamerPath);
                    if (imagePathList.size() == 9) {
                        llScrollview.removeView(chooseMore);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else if (requestCode == 1111) {
                // The local file path is used to read a frame for orientation, while videoPic and
                // videoUrl come from separate extras.
                fileUrl = data.getStringExtra("filePath");
                ivShowVideo.setVisibility(View.VISIBLE);
                videoPic = data.getStringExtra("videoPic");
                videoUrl = data.getStringExtra("videoUrl");
                // getFrameAtTime with no argument returns a representative frame; when filePath is
                // empty the bitmap field keeps its previous value.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                if (!TextUtils.isEmpty(fileUrl)) {
                    retriever.setDataSource(fileUrl);
                    bitmap = retriever.getFrameAtTime();
                }
                // E.g. a 1920 x 1080 frame gives 1, while a 1080 x 1920 frame or no bitmap gives
                // 2.
                if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {
                    videoImgDirection = 1;
                }else {
                    videoImgDirection = 2;
                }
                // A non-empty URL shows the preview and hides the entry buttons; otherwise the
                // entry buttons come back.
                if (!TextUtils.isEmpty(videoUrl)) {
                    flShowVideo.setVisibility(View.VISIBLE);
                    hidePhotoVideo();
                }else {
                    flShowVideo.setVisibility(View.GONE);
                     showPhotoVideo();
                }
                
                ImageLoader.getInstance().displayImage(videoPic, ivShowVideo, Options.getListOptions());
                // The image strip is hidden while a video result is shown.
                llScrollview.setVisibility(View.GONE);

            }
        }
    }

    // 隐藏图片视频选择
    private void hidePhotoVideo() {
        // Hides only the two entry buttons and leaves their container visible.
        ll_photo_add.setVisibility(View.GONE);
        ll_video_add.setVisibility(View.GONE);
    }
    // 隐藏视频可以选择图片
    public void hideVideo(){
        ll_video_add.setVisibility(View.GONE);
    }
    // 显示视频图片的选择
    private void showPhotoVideo() {
        // Also makes the container visible, since setImageViewInScrollView and supportfun can hide
        // it.
        ll_send_image_video.setVisibility(View.VISIBLE);
        ll_photo_add.setVisibility(View.VISIBLE);
        ll_video_add.setVisibility(View.VISIBLE);
    }

    /**
     * Only shows a toast on grant and does not resume the tapped action; a CAMER_REQUEST_CODE
     * result has no case and shows nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MCAMER_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseTools.getInstance().showToast(context, "授权成功");
                }
                break;
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    BaseTools.getInstance().showToast(context, "授权成功");
                }
                break;
        }
    }
    
}
