/*
 * Builds a publish screen where the user enters a title and description, adds up to nine photos
 * from a multi-select album or the camera, and toggles category tags that arrive through the
 * launching Intent. Chosen photos appear as square thumbnails in llScrollview, followed by an add
 * tile; imagePathList and allImageCount track what is shown and decide whether that tile is
 * present. Publishing checks the inputs, encodes every image on a worker thread into one
 * comma-joined string, then signals handler, which posts the form on the main thread. CallBack
 * shows the server's answer, sometimes as a points dialog, and closes the screen once a response
 * is parsed. The publish button stays disabled from its tap until validation fails or the request
 * finishes.
 */
package com.teltavia.wuxi.conversation.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.customview.XCFlowLayout;
import com.teltavia.wuxi.conversation.utils.ImgHelper;
import com.teltavia.wuxi.dataclass.TopicInfoSaveDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.ImageFactory;
import com.teltavia.wuxi.util.Options;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 微话题发布
 */
public class SubjectIssueActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private ImageView ivBack;   //  返回箭头
    private TextView tvTitle;   //  标题
    private EditText etTitle;   //  帖子标题
    private EditText etCotent;  //  帖子内容描述
    private LinearLayout llScrollview;   //  scrollview
    private View ivAdd;        //  点击添加图片
    private XCFlowLayout xcFlowLayout;    // 流式布局
    private TextView tvIssue; // 界面发布
    /**
     * Replaced by each album result and read only in onActivityResult; the lasting list of shown
     * paths is imagePathList.
     */
    private ArrayList<String> mSelectPath; // 相册图片路径集合
    /**
     * Request codes that onActivityResult uses to tell an album result from a camera result.
     */
    private int REQUESTCODE_BT_ALBUM = 291;     // 相册跳转请求码
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;// 拍照跳转请求码
    /**
     * File URI the camera app writes to. It is set just before the camera launches and read back
     * in the camera branch of onActivityResult, so it is saved and restored across recreation.
     */
    private Uri imageUri;
    /**
     * Count of thumbnails on screen; the add tile is shown while it is below cutsomeIamgeVount.
     */
    private int allImageCount;  // 图片总数量
    private int screeWidth;
    private int screeHeight; //  屏幕高度
    /**
     * Cap of nine photos, passed to the album selector and compared with allImageCount around the
     * add tile.
     */
    private int cutsomeIamgeVount = 9; // 自定义图片最大数
    /**
     * Paths of the thumbnails shown, in display order; these are the images encoded and posted,
     * and the album's starting selection.
     */
    private List<String> imagePathList;
    private List<String> dropKindList;    // 帖子分类集合
    private String kindString[]; //  帖子分类
    /**
     * Filled on the encoder thread and read on the main thread after ENC0DER_FINISH arrives.
     */
    private StringBuffer imagesEncodBuffer;
    /**
     * Ids of the tags currently toggled on, in tap order; joined with commas into the typeIds
     * parameter.
     */
    private List<String> choiseTypesList; //  对应选择类别的内容Id
    /**
     * Category ids from the Intent, read by the same index as each tag's position.
     */
    private List<String> typedsIdList;   //  帖子类别Id
    /**
     * Message code the encoder thread sends to handler once every image is encoded.
     */
    private final int ENC0DER_FINISH = 291;
    /**
     * Permission request codes matched in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private static final int MCAMER_REQUEST_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_issue_activity);
        context = this;
        // Restores the camera target URI if the activity was recreated while the camera app was in
        // front.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        // The encoded-image buffer is created once per screen and refilled on each publish.
        imagesEncodBuffer = new StringBuffer();
        choiseTypesList = new ArrayList<>();
        imagePathList = new ArrayList<>();
        // init must run first: initData adds the add tile into llScrollview, and initKindViews
        // adds tags into xcFlowLayout, both looked up there; choiseTypesList must exist before any
        // tag can be tapped.
        init();
        initData();
        initKindViews();
    }

    private void init() {
        options = Options.getListOptions();
        imageLoader = ImageLoader.getInstance();
        ivBack = (ImageView) getView(R.id.subject_title_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) getView(R.id.subject_title_tv_name);
        tvTitle.setVisibility(View.GONE);
        etTitle = (EditText) getView(R.id.subject_issue_et_tg);
        etCotent = (EditText) getView(R.id.subject_issue_et_describe);
        tvIssue = (TextView) getView(R.id.subject_title_tv_issue);
        tvIssue.setVisibility(View.VISIBLE);
        tvIssue.setOnClickListener(this);
        llScrollview = (LinearLayout) getView(R.id.scrollview_linnear);
        xcFlowLayout = (XCFlowLayout) getView(R.id.xcflowlayout);
    }

    /**
     * Reads the screen size used for thumbnail and dialog sizes, then places the add tile as the
     * first child of the photo strip.
     */
    private void initData() {
        // 获取手机宽高度
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screeWidth = dm.widthPixels;
        screeHeight = dm.heightPixels;
        //初始化添加照片布局
        ivAdd = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
        ImageView iv = (ImageView) ivAdd.findViewById(R.id.image);
        // Square tile a third of the screen width, e.g. 1080 px wide gives 360 x 360; thumbnails
        // use the same size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_image));
        ivAdd.setLayoutParams(params);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        //默认添加一个门面布局
        llScrollview.addView(ivAdd);
    }

    /**
     * 动态加载帖子分类列表
     */
    private void initKindViews() {
        // Both lists come from the launching Intent and are read in parallel by index.
        typedsIdList = getIntent().getStringArrayListExtra("typeIds");
        dropKindList = getIntent().getStringArrayListExtra("typeIdContent");
        // A leading "全部" entry is dropped from the names, e.g. ["全部","A","B"] becomes kindString
        // ["A","B"]; typedsIdList is left as received.
        if (dropKindList.get(0).equals("全部")) {
            kindString = new String[dropKindList.size() - 1];
            dropKindList.remove(0);
        } else {
            kindString = new String[dropKindList.size()];
        }
        for (int i = 0; i < dropKindList.size(); i++) {
            kindString[i] = dropKindList.get(i);
        }

        // One margin object is shared by every tag view added below.
        final ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mp.leftMargin = 8;
        mp.rightMargin = 8;
        mp.topMargin = 5;
        mp.bottomMargin = 5;
        for (int i = 0; i < kindString.length; i++) {
            final TextView textView = new TextView(this);
            textView.setText(kindString[i]);
            textView.setBackground(getResources().getDrawable(R.drawable.bt_border));
            textView.setTextColor(getResources().getColor(R.color.app_theme_color));
            textView.setTextSize(18);
            textView.setPadding(40, 18, 40, 18);
            // Captured per tag so the click listener looks up the id at this index in
            // typedsIdList.
            final int position = i;
            textView.setOnClickListener(new View.OnClickListener() {
                // Selection state lives in each tag's own listener, so tags toggle independently.
                boolean clickStatus = false;

                @Override
                public void onClick(View v) {
                    if (!clickStatus) {
                        // Selected look: filled theme background with white text, and the id is
                        // appended to choiseTypesList.
                        textView.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
                        textView.setTextColor(getResources().getColor(R.color.white));
                        clickStatus = true;
                        choiseTypesList.add(typedsIdList.get(position));
                    } else if (clickStatus) {
                        // Restoring the bordered drawable also restores the padding set at
                        // creation.
                        textView.setBackground(getResources().getDrawable(R.drawable.bt_border));
                        textView.setTextColor(getResources().getColor(R.color.app_theme_color));
                        textView.setPadding(40, 18, 40, 18);
                        clickStatus = false;
                        if (choiseTypesList.size() > 0) {
                            // Removes the first entry equal to this tag's id.
                            choiseTypesList.remove(typedsIdList.get(position));
                        }
                    }

                }
            });
            xcFlowLayout.addView(textView, mp);
        }
    }

    /**
     * Shows a bottom sheet for album, camera or cancel, full width and a quarter of the screen
     * high, e.g. 1920 px tall gives 480 px.
     */
    private void showDialog() {
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.subject_dialog_take_photo, null);
        final Dialog dialog = new Dialog(context, R.style.take_photo_anim);
        dialog.setContentView(viewDialog);
        // Buttons are wired before the dialog is shown so each one can dismiss it.
        dilogControlClick(dialog, viewDialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screeHeight / 4);
        lp.width = rParams.width;
        lp.height = rParams.height;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void dilogControlClick(final Dialog dialog, View viewDialog) {
        Button btnPickPhoto = (Button) viewDialog.findViewById(R.id.btn_pick_photo);
        btnPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Album picking needs storage permission; when it is missing the request is
                    // made, the dialog stays open, and nothing is picked until the user taps
                    // again.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(SubjectIssueActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        pickImage();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        Button btnTakePhoto = (Button) viewDialog.findViewById(R.id.btn_take_photo);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //适配android 6.0权限管理机制
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SubjectIssueActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            MCAMER_REQUEST_CODE);
                } else {
                    // The camera path asks for CAMERA first and storage second, one per tap, and
                    // launches only when both are granted.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(SubjectIssueActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Each shot gets a new random .png name in the public DCIM folder, so
                        // earlier photos are not overwritten.
                        imageUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                                UUID.randomUUID() + ".png"));
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(takePhotoIntent, REQUESTCODE_BT_TAKE_PHOTPO);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });

        Button btnCancel = (Button) viewDialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target across recreation; onCreate reads it back under the same key.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
            // The album result replaces mSelectPath. Each returned path not already shown gets its
            // own thumbnail, and only those are counted in allImageCount.
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                allImageCount += mSelectPath.size();
                // The add tile is taken out so new thumbnails are appended before it, then put
                // back at the end if room remains.
                llScrollview.removeView(ivAdd);
                for (int m = 0; m < mSelectPath.size(); m++) {
                    if (imagePathList.contains(mSelectPath.get(m))) {
                        allImageCount -= 1;
                        continue;
                    }
                    final View viewItem = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
                    final ImageView ivDis = (ImageView) viewItem.findViewById(R.id.image_close);
                    ivDis.setVisibility(View.VISIBLE);
                    ivDis.bringToFront();
                    // Closing a thumbnail removes its view and path; reaching 8 means the strip
                    // was full without an add tile, so the tile comes back.
                    ivDis.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(viewItem);
                            imagePathList.remove(viewItem.getTag());
                            allImageCount -= 1;
                            if (allImageCount == cutsomeIamgeVount - 1) {
                                llScrollview.addView(ivAdd);
                            }
                        }
                    });
                    ImageView iv = (ImageView) viewItem.findViewById(R.id.image);
                    String viewPath = mSelectPath.get(m);
                    ImageLoader.getInstance().displayImage("file://" + viewPath, iv);
                    viewItem.setLayoutParams(params);
                    llScrollview.addView(viewItem);
                    // The tag stores the path so the close handler can remove the matching entry
                    // from imagePathList.
                    viewItem.setTag(viewPath);
                    imagePathList.add(viewPath);
                }
                if (allImageCount < cutsomeIamgeVount) {
                    llScrollview.addView(ivAdd); // 把add按钮放在最后要显示位置
                }
                // At exactly nine paths the add tile is removed again.
                if (imagePathList.size() == 9) {
                    llScrollview.removeView(ivAdd); // 图片已满，移除add按钮
                }
            } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {
                // The camera result adds one thumbnail for the file at imageUri, with the same
                // add-tile handling as the album branch.
                allImageCount += 1;
                llScrollview.removeView(ivAdd);
                try {
                    final View viewOne = LayoutInflater.from(context).inflate(R.layout.choise_image_view, null);
                    final ImageView ivDis = (ImageView) viewOne.findViewById(R.id.image_close);
                    ivDis.setVisibility(View.VISIBLE);
                    ivDis.bringToFront();
                    ivDis.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(viewOne);
                            allImageCount -= 1;
                            if (allImageCount == cutsomeIamgeVount - 1) {
                                llScrollview.addView(ivAdd);
                            }
                            // Removes the path stored in this view's tag.
                            imagePathList.remove(viewOne.getTag());
                        }
                    });
                    ImageView iv = (ImageView) viewOne.findViewById(R.id.image);
                    viewOne.setLayoutParams(params);
                    // Path of the file the camera wrote, taken from the URI saved before launch.
                    String cameraPicPath = imageUri.getPath();
                    imageLoader.displayImage("file://" + cameraPicPath, iv, options);
                    llScrollview.addView(viewOne);
                    if (allImageCount < cutsomeIamgeVount) {
                        llScrollview.addView(ivAdd); // 把add按钮放在最后要显示位置
                    }
                    viewOne.setTag(cameraPicPath);
                    imagePathList.add(cameraPicPath);
                    if (imagePathList.size() == 9) {
                        llScrollview.removeView(ivAdd); // 图片已满，移除add按钮
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(@IdRes int id) {
        // Unchecked cast; the caller's declared type must match the view with this id.
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_title_back:        //  返回按钮
                finish();
                break;
            case R.id.subject_title_tv_issue:    //  发布按钮
                // 界面发布Tv防止点击事件重复
                tvIssue.setClickable(false);
                linkIsuue();
                break;
        }
    }


    /**
     * 调起微话题发布
     */
    private void linkIsuue() {
        // Checks title, description, at least one photo and at least one tag, in that order; each
        // failure shows a toast and re-enables the publish button.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            BaseTools.getInstance().showToast(context, "请您输入标题...");
            tvIssue.setClickable(true);
        } else if (TextUtils.isEmpty(etCotent.getText().toString().trim())) {
            BaseTools.getInstance().showToast(context, "请您输入话题描述...");
            tvIssue.setClickable(true);
        } else if (imagePathList.size() < 1) {
            BaseTools.getInstance().showToast(context, "请您添加照片...");
            tvIssue.setClickable(true);
        } else if (choiseTypesList.size() < 1) {
            BaseTools.getInstance().showToast(context, "请您选择添加分类的标签...");
            tvIssue.setClickable(true);
        } else {
            // The progress dialog stays up until the request succeeds or fails in CallBack.
            showProgressDialog();
            // Publishing continues in the encoder thread and then handler.
            base64Encoder(imagePathList);
        }
    }

    /**
     * 跳转到第三方相册界面
     */
    private void pickImage() {
        // Opens the multi-select album without its camera entry, capped at nine, starting from the
        // paths already shown; the result comes back under "select_result".
        MultiImageSelector selector = MultiImageSelector.create(context);
        selector.showCamera(false);
        selector.count(cutsomeIamgeVount);
        selector.multi();
        selector.origin((ArrayList<String>) imagePathList);
        selector.start((Activity) context, REQUESTCODE_BT_ALBUM);
    }

    /**
     * 将图片Base64编码后以逗号拼接，完成后通知发布
     *
     * @param list 图片路径集合
     */
    private synchronized void base64Encoder(final List<String> list) {
        // Encoding runs off the main thread; results return through handler.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Cleared first so a retry after a failed publish does not append to older
                    // data.
                    imagesEncodBuffer.setLength(0);
                    for (int i = 0; i < list.size(); i++) {
                        // Every path but the last is passed to ImageFactory.bitmapToString and
                        // followed by a comma; the last goes to ImgHelper.encodeImage, so three
                        // paths give "e1,e2,e3".
                        if (i < list.size() - 1) {
                            imagesEncodBuffer.append(ImageFactory.bitmapToString(list.get(i)));
                            imagesEncodBuffer.append(",");
                        } else {
                            imagesEncodBuffer.append(ImgHelper.encodeImage(list.get(i)));
                        }
                    }
                    handler.sendEmptyMessage(ENC0DER_FINISH);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException undoes the publish state on the main thread: the progress
                    // dialog closes and the button is tappable again.
                    handler.post(new Runnable() {
                        public void run() {
                            dismissProgressDialog();
                            tvIssue.setClickable(true);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can read the
     * EditTexts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StringBuffer typeBuffer = new StringBuffer();
            if (msg.what == ENC0DER_FINISH) {
                // Joins the tag ids with commas, e.g. ["3","7"] gives "3,7".
                for (int i = 0; i < choiseTypesList.size(); i++) {
                    if (i < choiseTypesList.size() - 1) {
                        typeBuffer.append(choiseTypesList.get(i));
                        typeBuffer.append(",");
                    } else {
                        typeBuffer.append(choiseTypesList.get(i));
                    }
                }
                UserClass userInfo = Configs.getUserInfo();
                // Form post to the topicInfoSave endpoint with the app id, session, token, trimmed
                // title and content, the joined images and the type ids.
                RequestParams params = new RequestParams(Net.URL + "topicInfoSave.html");
                params.addBodyParameter("appId", Configs.appId);
                params.addBodyParameter("sessionId", userInfo.getSessionId());
                params.addBodyParameter("token", userInfo.getToken());
                params.addBodyParameter("name", etTitle.getText().toString().trim());
                params.addBodyParameter("content", etCotent.getText().toString().trim());
                params.addBodyParameter("imgs", imagesEncodBuffer.toString());
                params.addBodyParameter("typeIds", typeBuffer.toString());//添加分类Id
                // The request goes through HttpsUtils.setXtuilsHttps before it is posted.
                RequestParams params_ssl = HttpsUtils.setXtuilsHttps(params);
                x.http().post(params_ssl, new CallBack());
            }
        }
    };

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    /**
     * Handles the publish response: dialog or toast on success, toast on error.
     */
    public class CallBack extends MainCallBack {
        @Override
        public void onMySuccess(String result) {
            TopicInfoSaveDataClass tisdc = new TopicInfoSaveDataClass();
            // Fills code, msg and data from the raw response string.
            tisdc.getDataClassFromStr(result);
            dismissProgressDialog();
            // Code "0" with points shows the points dialog, worded for pending review when msg
            // contains "审核"; code "0" without points toasts msg, else a default success text.
            if (!TextUtils.isEmpty(tisdc.code) && tisdc.code.equals("0")) {
                // 调起积分弹窗
                if (tisdc.data != null && !TextUtils.isEmpty(tisdc.data.point)) {
                    if (!TextUtils.isEmpty(tisdc.msg) && tisdc.msg.contains("审核"))// 发布成功等待审核
                        UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), SubjectIssueActivity.this, "发布成功，等待审核通过", tisdc.data.point);
                    else
                        UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), SubjectIssueActivity.this, "发布成功", tisdc.data.point);
                } else {
                    if (!TextUtils.isEmpty(tisdc.msg))
                        showToast(tisdc.msg);
                    else
                        showToast("发布成功");
                }
            } else if (tisdc.data != null && !TextUtils.isEmpty(tisdc.data.point)) {
                UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(), SubjectIssueActivity.this, "发布成功", tisdc.data.point);
            } else {
                if (!TextUtils.isEmpty(tisdc.msg))
                    showToast(tisdc.msg);
                else
                    showToast("发布失败");
            }
            // Every parsed response, success or not, sets RESULT_OK and closes the screen.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFinished() {
            // 界面发布Tv防止点击事件重复
            tvIssue.setClickable(true);
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException e) {
        }

        @Override
        public void onError(Throwable e, boolean isOnCallback) {
            // The screen stays open after a network error so the user can publish again.
            dismissProgressDialog();
            showToast("发布失败");
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }
    }


    /**
     * Only reports the result in a toast; the pick or camera action is not resumed, so the user
     * taps the button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            case MCAMER_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                } else {
                    showToast("授权失败");
                }
                break;
            default:
                break;
        }
    }
}
