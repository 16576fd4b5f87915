/*
 * Builds a form for filing or editing a public inquiry. The user picks an event type from a bottom
 * dialog and a region from PoliticsAreaActivity, enters a title and description, fills any extra
 * fields described by a JSON string in the intent, and attaches images from the gallery selector
 * or the camera. On submit, linkIsuue validates the input and joins the extra field ids and
 * values, base64Encoder encodes each image path on a worker thread, and the main-thread handler
 * posts everything to the save endpoint through CallBack(0). When started with a politics id and
 * the update flag, politicsCustomeInfo loads the existing entry through CallBack(1), which fills
 * the extra fields and then messages the handler to fill the rest. imagePathList, allImageCount
 * and the tiles in llScrollview are updated together, and the add tile ivAdd is kept after the
 * image tiles.
 */
package com.teltavia.wuxi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.response.WzAdd_back;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.activity.MultiImageSelector;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.PoliticsAreaVo;
import com.teltavia.wuxi.dataclass.PoliticsIssueUpdateVo;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dataclass.WzSaveDataClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.GlideUtil.GlideImageLoader;
import com.teltavia.wuxi.util.ImageFactory;
import com.teltavia.wuxi.util.ScannerUtils;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PoliticsIssueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes tell gallery, camera and area results apart in onActivityResult.
     * ENC0DER_FINISH and REQUIRE_CUSTOM_SUCESS are the only message ids that handleMessage acts
     * on.
     */
    private final int REQUESTCODE_BT_ALBUM = 291;//相册选择图片
    private final int REQUESTCODE_BT_TAKE_PHOTPO = 292;//拍照选择图片
    private final int ENC0DER_FINISH = 293;//编码完成
    private final int AREA_CHOSE_FINISH = 294;//区域选择完成
    private final int REQUIRE_CUSTOM_SUCESS = 295;//请求自定义信息成功
    /**
     * Screen size in pixels, read in initData; every image tile is a square one third of
     * screeWidth wide.
     */
    private int screeWidth;
    private int screeHeight;
    private EditText etTitle;
    private EditText etCotent;
    private View ivAdd;
    /**
     * Absolute file path (not a Uri) the camera is told to write to. It is set just before the
     * capture intent starts and read back when the camera result arrives.
     */
    private String imageUri;
    /**
     * Holds one tile per attached image plus the add tile ivAdd, which is re-added at the end
     * whenever it is shown.
     */
    private LinearLayout llScrollview;
    /**
     * Only the most recent dialog from showMyDialog is tracked; dismissMyDialog sets this back to
     * null.
     */
    Dialog dialog;
    /**
     * Entries are local paths of picked or captured images and, in edit mode, the strings from the
     * server's "images" field. Each tile's tag holds its entry so its close button can remove the
     * matching one.
     */
    private List<String> imagePathList;//存储图片的绝对路径
    /**
     * Filled by the worker thread in base64Encoder and read by the handler after ENC0DER_FINISH;
     * it is cleared at the start of each submit.
     */
    private StringBuffer imagesEncodBuffer;
    //得到区域的对象
    PoliticsAreaVo politicsAreaVo;
    //问政实体类
    PoliticsIssueUpdateVo politicsIssueUpdateVo;
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout rlEvent;
    RelativeLayout rlArea;
    TextView tvEventKind;
    TextView tvAre;
    TextView tvIssue;

    //标志活动
    private Activity activity;
    /**
     * Counter that decides whether ivAdd is shown. It is adjusted by hand next to imagePathList
     * rather than derived from it.
     */
    private int allImageCount;//图片的总数

    /**
     * One horizontal row per extra field, in the same order as dataCollect and editTexts;
     * linkIsuue and CallBack match them by index.
     */
    private LinearLayout linear_subUserInfo;
    private ArrayList<WzAdd_back.WzAdditem> dataCollect;

    /**
     * Matched in onRequestPermissionsResult to tell storage and camera grants apart.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    private static final int MCAMER_REQUEST_CODE = 101;
    /**
     * Full selection returned by the multi-image selector, including images that were passed in as
     * already chosen.
     */
    private ArrayList<String> mSelectPath;//多选图片
    /**
     * JSON text from the intent describing extra fields; when it is empty, no extra rows are
     * built.
     */
    private String collectUserString;
    //自定义字段
    private List<EditText> editTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. init looks up llScrollview before initData adds ivAdd to it, and
        // initData creates editTexts before isNeedCollectUserEdit fills it. The edit data is
        // requested last so its callback finds the extra fields already built.
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.politics_issue_activity);
        // -1 marks a new issue; the handler then sends an empty id.
        politicsId = getIntent().getLongExtra("politics_id", -1);
        strUpdateFlag = getIntent().getStringExtra("update_issue");
        init();
        initData();
        linear_subUserInfo = (LinearLayout) findViewById(R.id.linear_subUserInfo);
        isNeedCollectUserEdit();//是否需要自定义字段；
        // Edit mode needs both a real id and the update flag set to "update_issue".
        if (politicsId != -1 && strUpdateFlag.equals("update_issue")) {
            politicsCustomeInfo();
        }

    }

    /**
     * Parses collectUserString with Gson into WzAdd_back. For each entry in data it adds a row
     * with a name label and an EditText hinted "请输入" plus that name. An empty string, or a null or
     * empty data list, adds no rows.
     */
    private void isNeedCollectUserEdit() {
        collectUserString = getIntent().getStringExtra("collectUserString");
        if (!TextUtils.isEmpty(collectUserString)) {
            WzAdd_back wzAdd_back = new Gson().fromJson(collectUserString, WzAdd_back.class);
            dataCollect = new ArrayList<>();
            dataCollect = wzAdd_back.data;
            if (dataCollect == null || dataCollect.size() == 0) {
                return;
            }
            for (int i = 0; i < dataCollect.size(); i++) {
                //创建LinearLayout
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL); //设置布局的摆放方式：横排

                // The label gets a fixed 150 px width with 20 px side margins, and the EditText
                // fills the rest of the row.
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.MATCH_PARENT);

                //设置textview
                TextView textView = new TextView(mContext);
                textView.setText(dataCollect.get(i).name);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLayoutParams(layout);

                // getLayoutParams returns the LinearLayout.LayoutParams set just above. That class
                // extends MarginLayoutParams, so the cast holds and the margins apply to the
                // label.
                ViewGroup.MarginLayoutParams mParams1 = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                mParams1.setMargins(20, 0, 20, 0);//setMargins(int left, int top, int right, int bottom)

                LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //设置editText
                EditText editText3 = new EditText(activity);
                editText3.setHint("请输入" + dataCollect.get(i).name);
                editText3.setTextSize(15);
                editText3.setLayoutParams(layout1);
                // Added at the same index as its dataCollect entry, so CallBack can write server
                // value i into field i.
                editTexts.add(editText3);

                //往LinearLayout填充textView和editText
                linearLayout.addView(textView);
                linearLayout.addView(editText3);
                //往View填充LinearLayout
                linear_subUserInfo.addView(linearLayout);
            }
        }
    }

    /**
     * Finds the views and registers this activity as the click listener for back, event kind, area
     * and the issue button. The buffer and path list are created here because later steps assume
     * they exist.
     */
    private void init() {
        imagesEncodBuffer = new StringBuffer();
        imagePathList = new ArrayList<>();
        ivBack = getView(R.id.subject_title_back);
        ivBack.setOnClickListener(this);

        tvTitle = getView(R.id.subject_title_tv_name);
        tvTitle.setText("我要问政");


        rlEvent = getView(R.id.politics_event_kind);
        rlEvent.setOnClickListener(this);

        rlArea = getView(R.id.politics_area);
        rlArea.setOnClickListener(this);

        tvIssue = getView(R.id.politics_tv_issue);
        tvIssue.setOnClickListener(this);

        tvEventKind = getView(R.id.politics_tv_event_kind);
        tvAre = getView(R.id.politics_tv_area);

        etTitle = getView(R.id.politics_issue_et_tg);
        etCotent = getView(R.id.politics_issue_et_describe);
        llScrollview = getView(R.id.scrollview_linnear);

    }

    /***
     * 获取要修改的问政信息
     */
    private void politicsCustomeInfo() {
        // Posts appId, sessionId and token to the modify URL for politicsId. With no user, both
        // credentials are sent as empty strings. CallBack(1) handles the reply.
        UserClass user = Configs.getUserInfo();
        String url = Net.URL + "wz/modify/" + politicsId + ".html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("appId", Configs.appId);
        if (user == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", user.getSessionId());
            params.addBodyParameter("token", user.getToken());
        }
        // setXtuilsHttps returns the params to use, so the result replaces the local variable
        // before posting.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBack(1));
    }

    private long politicsId;
    private String strUpdateFlag;


    private void initData() {
        editTexts = new ArrayList<>();
        // Reads the screen size and builds the add tile as a square one third of the width; for
        // example, a 1080 px screen gives 360 px tiles. Tapping the tile opens the gallery/camera
        // dialog.
        WindowManager windowManager = getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        screeWidth = displayMetrics.widthPixels;
        screeHeight = displayMetrics.heightPixels;
        //设置+填充框
        ivAdd = LayoutInflater.from(mContext).inflate(R.layout.choise_image_view, null);
        ImageView ivChoise = (ImageView) ivAdd.findViewById(R.id.image);
        RelativeLayout.LayoutParams choise_lp = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        ivChoise.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_image));
        ivAdd.setLayoutParams(choise_lp);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyDialog(R.layout.politics_dilog_take_photo);
            }
        });
        // The add tile starts as the only child; image tiles are later inserted by removing and
        // re-adding it.
        llScrollview.addView(ivAdd);
    }

    /**
     * Limit that allImageCount is compared with to show or hide ivAdd; the selector caps its own
     * picks at 9 as well.
     */
    private int cutsomeIamgeCount = 9;

    /***
     * 显示我的dialog
     *
     * @param layout_id
     */
    private void showMyDialog(int layout_id) {
        // Inflates the layout and applies the night background from SettingDao row 1. It wires
        // every leaf view to onClick, then shows the dialog at the bottom at full width. If
        // reading the setting fails, the background is left as inflated.
        View mView = LayoutInflater.from(mContext).inflate(layout_id, null);
        LinearLayout lldaynighmode = (LinearLayout) mView.findViewById(R.id.lldaynighmode);
        //获取sqLite实例
        try {
            SettingDao settingDao = new SettingDao(getApplicationContext());
            // isNightStyle 0 makes the background fully transparent; any other value gives
            // translucent black.
            if (settingDao.queryForId(1).isNightStyle == 0) {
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

        dialog = new Dialog(mContext, R.style.take_photo_anim);
        dialog.setContentView(mView);
        // Every leaf view gets this activity as listener, so the photo and event dialogs are both
        // handled in onClick by view id.
        dilogControlClick((ViewGroup) mView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width and WRAP_CONTENT height are copied into the window attributes so the
        // dialog spans the screen width at the bottom.
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        lp.width = p.width;
        lp.height = p.height;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();//显示对话框
    }

    /***
     * 给dialog布局中的所有控件设置点击事件
     *
     * @param parentLayout
     */
    private void dilogControlClick(ViewGroup parentLayout) {
        // Walks the tree depth-first. Only non-ViewGroup leaves get the listener; nested layouts
        // themselves get none.
        if (parentLayout == null) {
            return;
        }
        int childCount = parentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parentLayout.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                dilogControlClick((ViewGroup) childAt);
            } else {
                childAt.setOnClickListener(this);
            }
        }
    }


    /***
     * 多图选择
     */
    private void pickImage() {
        // Opens the selector in multi mode, capped at 9, with no camera tile. It is seeded with
        // imagePathList, so the result lists the whole selection, old entries included. The result
        // arrives with REQUESTCODE_BT_ALBUM.
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(false); // 是否显示拍摄图片
        selector.count(9); // 最大选择图片数量
        selector.multi(); // 多选还是单选
        // Raw cast passes the same list object to the selector as its initial selection.
        selector.origin((ArrayList) imagePathList); // 默认选择
        selector.start(mContext, REQUESTCODE_BT_ALBUM);
    }

    @Override
    public void onClick(View v) {
        // Handles both the activity's own views and the buttons wired inside dialogs by
        // dilogControlClick.
        switch (v.getId()) {

            case R.id.btn_pick_photo://从相册选择
                try {
                    // When storage permission is missing, only the request is made. The user must
                    // tap again after granting, because onRequestPermissionsResult only shows a
                    // toast.
                    if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        //多选
                        pickImage();
                        dismissMyDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_take_photo://拍照
                try {
                    // Taking a photo needs CAMERA and WRITE_EXTERNAL_STORAGE. They are requested
                    // one per tap, camera first.
                    if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{android.Manifest.permission.CAMERA}, MCAMER_REQUEST_CODE);
                    } else if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Names the photo after System.currentTimeMillis under a myimage folder on
                        // external storage, so each capture gets a new file.
                        imageUri = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
                        File imageFile = new File(imageUri);
                        // Creates the folder when the file is new. A file already at that path is
                        // deleted so the camera writes a fresh one.
                        if (!imageFile.exists()) {
                            imageFile.getParentFile().mkdirs();
                        } else {
                            if (imageFile.exists()) {
                                imageFile.delete();
                            }
                        }
                        Uri imageUriTemp;
                        if (Build.VERSION.SDK_INT >= 24) {
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
                            imageUriTemp = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        } else {
                            imageUriTemp = Uri.fromFile(imageFile);
                        }
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriTemp);
                        mContext.startActivityForResult(cameraIntent, REQUESTCODE_BT_TAKE_PHOTPO);
                        dismissMyDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_cancel://取消
                dismissMyDialog();
                break;
            case R.id.politics_event_kind://事件类型
                showMyDialog(R.layout.dialog_politcs_event);
                break;
            case R.id.politics_area://选择区域
                Intent intent = new Intent(mContext, PoliticsAreaActivity.class);
                startActivityForResult(intent, AREA_CHOSE_FINISH);
                break;
            case R.id.politics_tv_issue://发布问题
                // Disabled so repeated taps can't start a second submit. Every early return in
                // linkIsuue, the encoding failure path and CallBack.onFinished make it clickable
                // again.
                tvIssue.setClickable(false);
                linkIsuue();
                break;
            case R.id.subject_title_back://返回
                // Hides the soft keyboard before leaving so it doesn't stay open over the previous
                // screen.
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // Back also reports RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
                break;
            // Each event-type button copies its own label into tvEventKind and sets typeEventId,
            // which the handler sends as "type".
            case R.id.btn_advice://建言献策
                Button btomAdvice = (Button) v;
                tvEventKind.setText(btomAdvice.getText().toString());
                typeEventId = "1";
                dismissMyDialog();
                break;
            case R.id.btn_whistle_blowing://投诉揭报
                Button btomFullo = (Button) v;
                tvEventKind.setText(btomFullo.getText().toString());
                typeEventId = "2";
                dismissMyDialog();
                break;
            case R.id.btn_advisory://咨询求助
                Button btomAdvisory = (Button) v;
                tvEventKind.setText(btomAdvisory.getText().toString());
                typeEventId = "3";
                dismissMyDialog();
                break;
            case R.id.btn_other://其他
                Button btomOther = (Button) v;
                tvEventKind.setText(btomOther.getText().toString());
                typeEventId = "4";
                dismissMyDialog();
            default:
                break;
        }
    }

    /**
     * Comma-joined ids and values of the extra fields, rebuilt from scratch on each submit and
     * sent by the handler.
     */
    private String collectIds = "";
    private String collectValues = "";

    /*****
     * 校验输入，拼接自定义字段后提交
     */
    private void linkIsuue() {
        //这个判断对空值的
        if (TextUtils.isEmpty(tvEventKind.getText().toString().trim())) {
            // Checks run in this order: event type, area, title, title length, description,
            // description length, required extra fields. The first failure shows a toast,
            // re-enables the issue button and returns.
            BaseTools.getInstance().showToast(mContext, "请您选择事件类型");
            tvIssue.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(tvAre.getText().toString().trim())) {
            BaseTools.getInstance().showToast(mContext, "请您选择所属区域");
            tvIssue.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            BaseTools.getInstance().showToast(mContext, "请您输入标题...");
            etTitle.setText("");
            tvIssue.setClickable(true);
            return;
        }
        //标题的字数不能超过50字
        if (etTitle.getText().length() > 50) {
            BaseTools.getInstance().showToast(mContext, "标题字数在50字内");
            tvIssue.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(etCotent.getText().toString().trim())) {
            BaseTools.getInstance().showToast(mContext, "请您输入问政描述...");
            etCotent.setText("");
            tvIssue.setClickable(true);
            return;
        }
        //内容的字数不能超过200
        if (etCotent.getText().length() > 200) {
            BaseTools.getInstance().showToast(mContext, "内容字数在200字内");
            tvIssue.setClickable(true);
            return;
        }
        collectIds = "";
        collectValues = "";

        //收集自定义字段
        for (int i = 0; i < linear_subUserInfo.getChildCount(); i++) {
            View layout = linear_subUserInfo.getChildAt(i);
            EditText itemEdittext = (EditText) ((LinearLayout) layout).getChildAt(1);//找到布局的item
            // isRequired 1 marks a required field; a blank one stops the submit and shows the hint
            // text plus "(必填)".
            if (dataCollect.get(i).isRequired == 1) {//1表示必填
                if (TextUtils.isEmpty(itemEdittext.getText().toString().trim())) {
                    itemEdittext.setText("");
                    BaseTools.getInstance().showToast(activity, itemEdittext.getHint().toString() + "(必填)");
                    tvIssue.setClickable(true);
                    return;
                }
            }
            if (i == 0) {
                collectIds = collectIds + dataCollect.get(i).id + "";
                collectValues = itemEdittext.getText().toString();
            } else {
                collectIds = collectIds + "," + dataCollect.get(i).id + "";
                collectValues = collectValues + "," + itemEdittext.getText().toString();
            }
        }
        // Encoding starts only after every check passes. With no images the buffer stays empty,
        // and the handler still sends the request.
        base64Encoder(imagePathList);
    }

    /***
     * Base64编码
     *
     * @param imagesPath
     */
    private synchronized void base64Encoder(final List<String> imagesPath) {
        // Cleared first so a retry doesn't append to the previous attempt. Entries are separated
        // by commas with none after the last; three paths give "e1,e2,e3", where each eN is what
        // ImageFactory.bitmapToString returns.
        imagesEncodBuffer.setLength(0);
        // Encoding runs off the UI thread; the handler posts ENC0DER_FINISH back to the main
        // thread, where the request is built. If any image fails to encode, no message is sent
        // and the issue button is made clickable again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < imagesPath.size(); i++) {

                        if (i < imagesPath.size() - 1) {
                            imagesEncodBuffer.append(ImageFactory.bitmapToString(imagesPath.get(i)));
                            imagesEncodBuffer.append(",");
                        } else {
                            imagesEncodBuffer.append(ImageFactory.bitmapToString(imagesPath.get(i)));
                        }
                    }
                    handler.sendEmptyMessage(ENC0DER_FINISH);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        public void run() {
                            tvIssue.setClickable(true);
                        }
                    });
                }
            }
        }).start();
    }

    //选择的区域
    String areaCode = "";
    String areaName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so tiles and fields stay as they were.
        if (resultCode == RESULT_OK) {
            // Square tile params shared by every tile built in this call.
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.screeWidth / 3, this.screeWidth / 3);
            if (requestCode == REQUESTCODE_BT_ALBUM) {// 相册
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The count is added before any tile is built. mSelectPath comes from the
                // selector, which was seeded with imagePathList, so images that were already
                // chosen come back again in this list; those are taken off the count and skipped.
                allImageCount += mSelectPath.size();
                //先移除加号，添加完图片后再放回最后
                llScrollview.removeView(ivAdd);
                // Example: imagePathList holds 2 paths and the selector returns those 2 plus 3
                // new. The count rises by 5, drops by 2 for the repeats, and tiles are built only
                // for the 3 new paths.
                for (int i = 0; i < mSelectPath.size(); i++) {
                    if (imagePathList.contains(mSelectPath.get(i))) {
                        allImageCount -= 1;
                        continue;
                    }
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.choise_image_view, null);
                    ImageView close = (ImageView) view.findViewById(R.id.image_close);
                    close.setVisibility(View.VISIBLE);
                    close.bringToFront();//到图层的第一个
                    // The close button removes this tile and its path and lowers the count. If the
                    // count is at or under the limit, it moves ivAdd to the end.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(view);
                            // getTag returns Object, so List.remove(Object) runs and drops the
                            // first entry equal to this tile's path.
                            imagePathList.remove(view.getTag());
                            allImageCount -= 1;
                            //图片总数不超过上限时，重新显示加号
                            if (allImageCount <= cutsomeIamgeCount) {
                                llScrollview.removeView(ivAdd);
                                llScrollview.addView(ivAdd);
                            }
                        }
                    });
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    String imgPath = mSelectPath.get(i);
                    GlideImageLoader.getInstance().loadImage("file://" + imgPath, imageView, R.drawable.mis_default_error);
                    view.setLayoutParams(lp);
                    llScrollview.addView(view);
                    // The tag stores the path the close button later removes from imagePathList.
                    view.setTag(imgPath);
                    imagePathList.add(imgPath);
                }
                //图片总数小于上限时显示加号
                if (allImageCount < cutsomeIamgeCount) {
                    llScrollview.addView(ivAdd);
                }
                if (imagePathList.size() == 9) {
                    llScrollview.removeView(ivAdd);
                }
            } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {// 拍照
                // Counts the photo before building its tile; if building the tile throws, the
                // exception is only printed.
                allImageCount += 1;
                llScrollview.removeView(ivAdd);
                try {
                    //添加新的照片显示出来
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.choise_image_view, null);
                    ImageView image_close = (ImageView) view.findViewById(R.id.image_close);
                    image_close.setVisibility(View.VISIBLE);
                    image_close.bringToFront();//到图层的第一个
                    // Same close behaviour as gallery tiles: remove the tile, lower the count,
                    // move ivAdd to the end while at or under the limit, then drop the path by
                    // tag.
                    image_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(view);
                            allImageCount -= 1;
                            //图片总数不超过上限时，重新显示加号
                            if (allImageCount <= cutsomeIamgeCount) {
                                llScrollview.removeView(ivAdd);
                                llScrollview.addView(ivAdd);
                            }
                            imagePathList.remove(view.getTag());
                        }
                    });
                    //显示出来的照片
                    ImageView iamgeCamera = (ImageView) view.findViewById(R.id.image);
                    view.setLayoutParams(lp);
                    // Shows the file just written by the camera; addpicture_send is the fallback
                    // image.
                    GlideImageLoader.getInstance().loadImage("file://" + imageUri, iamgeCamera, R.drawable.addpicture_send);
                    ScannerUtils.getInstance();
                    // Passes the new photo path to ScannerUtils.ScannerByMedia.
                    ScannerUtils.ScannerByMedia(mContext, imageUri);
                    llScrollview.addView(view);
                    //图片总数小于上限时显示加号
                    if (allImageCount < cutsomeIamgeCount) {
                        llScrollview.addView(ivAdd);
                    }
                    view.setTag(imageUri);
                    // The path is stored here and later encoded on submit.
                    imagePathList.add(imageUri);//把路径存起来，在上传使用
                    if (imagePathList.size() == 9) {
                        llScrollview.removeView(ivAdd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == AREA_CHOSE_FINISH) {
                //区域的选择
                Serializable serializableExtra = data.getSerializableExtra("area");
                // A null extra leaves the previous area, code and name unchanged; otherwise all
                // three are taken from the chosen area.
                politicsAreaVo = (PoliticsAreaVo) serializableExtra;
                if (politicsAreaVo != null) {
                    tvAre.setText(politicsAreaVo.getName());
                    areaCode = politicsAreaVo.getCode();
                    areaName = politicsAreaVo.getName();
                }
            }
        }
    }

    //当前的事件的value值
    private String typeEventId;

    /**
     * Unchecked cast: T is inferred from the assignment target, so a view of another type fails
     * with ClassCastException where the result is assigned.
     */
    private <T extends View> T getView(int id) {
        T view = (T) findViewById(id);
        return view;
    }

    /***
     * 用回显数据中的“images”字段回显照片（根据，分隔，多图片）
     *
     * @param iamges
     */
    private void setImageViewInScrollView(String iamges) {
        // Splits the server's "images" string on commas and builds a Picasso-loaded,
        // center-cropped tile for each entry. Each entry is added to imagePathList and counted.
        // String.split drops trailing empty parts, so "a,b," gives two tiles.
        if (!TextUtils.isEmpty(iamges)) {
            String[] images = iamges.split(",");
            if (images.length > 0) {
                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.screeWidth / 3, this.screeWidth / 3);
                llScrollview.removeView(ivAdd);
                for (int i = 0; i < images.length; i++) {
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.choise_image_view, null);
                    ImageView close = (ImageView) view.findViewById(R.id.image_close);
                    close.setVisibility(View.VISIBLE);
                    close.bringToFront();//到图层的第一个
                    // Here ivAdd is re-added only when the count drops below the limit, not at it.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(view);
                            imagePathList.remove(view.getTag());
                            allImageCount -= 1;
                            //图片总数小于上限时，重新显示加号
                            if (allImageCount < cutsomeIamgeCount) {
                                llScrollview.removeView(ivAdd);
                                llScrollview.addView(ivAdd);
                            }
                        }
                    });
                    String imgPath = images[i];
                    //显示图片
                    ImageView iamgeShow = (ImageView) view.findViewById(R.id.image);
                    Picasso.with(mContext).load(imgPath).resize(screeWidth / 3, screeWidth / 3).centerCrop().into(iamgeShow);
                    view.setLayoutParams(lp);
                    llScrollview.addView(view);
                    view.setTag(imgPath);
                    imagePathList.add(imgPath);
                    allImageCount++;
                }
                //图片总数小于上限时显示加号
                if (allImageCount < cutsomeIamgeCount) {
                    llScrollview.addView(ivAdd);
                }
                // Nine server images hide ivAdd whatever the count was before.
                if (images.length == 9) {
                    llScrollview.removeView(ivAdd);
                }
            }
        }
    }

    /**
     * Built without a Looper argument, so it is bound to the thread that created the activity, the
     * main thread. Messages from the encoding thread and the edit callback are therefore handled
     * where views can be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StringBuffer stringBuffer = new StringBuffer();
            if (msg.what == ENC0DER_FINISH) {//编码完成，提交问政
                // Builds the save request. It sends both credentials when a token exists;
                // otherwise it keeps the session id if there is a user and sends an empty token.
                UserClass user = Configs.getUserInfo();
                String url = Net.URL + "wz/save.html";
                RequestParams paramsInfo = new RequestParams(url);
                paramsInfo.addBodyParameter("appId", Configs.appId);
                paramsInfo.addBodyParameter("v", "1");
                if (user != null && !TextUtils.isEmpty(user.getToken())) {
                    paramsInfo.addBodyParameter("sessionId", user.getSessionId());
                    paramsInfo.addBodyParameter("token", user.getToken());
                } else {
                    paramsInfo.addBodyParameter("sessionId", user != null ? user.getSessionId() : "");
                    paramsInfo.addBodyParameter("token", "");
                }
                // An empty id creates a new entry; politicsId updates the one loaded for editing.
                if (politicsId == -1) {//新增
                    paramsInfo.addBodyParameter("id", "");
                } else {//重新修改
                    paramsInfo.addBodyParameter("id", String.valueOf(politicsId));
                }
                paramsInfo.addBodyParameter("type", typeEventId);
                paramsInfo.addBodyParameter("regionCode", areaCode);
                paramsInfo.addBodyParameter("regionName", areaName);
                paramsInfo.addBodyParameter("title", etTitle.getText().toString().trim());
                paramsInfo.addBodyParameter("content", etCotent.getText().toString().trim());
                // Comma-joined encoded images from base64Encoder, empty when none are attached.
                paramsInfo.addBodyParameter("photos", imagesEncodBuffer.toString());
                paramsInfo.addBodyParameter("place", "");
                // Six decimal places, with grouping every six integer digits, so 120.3 becomes
                // "120.300000"; rounding is HALF_EVEN.
                DecimalFormat decimalFormat = new DecimalFormat("#,#####0.000000");
                // Configs.lat and Configs.lng must hold numeric strings; parseDouble throws
                // otherwise.
                double lat = Double.parseDouble(Configs.lat);
                double lng = Double.parseDouble(Configs.lng);
                paramsInfo.addBodyParameter("lat", decimalFormat.format(lat));
                paramsInfo.addBodyParameter("lng", decimalFormat.format(lng));
                //自定义字段：id和value分别用,拼接
                paramsInfo.addBodyParameter("collectIds", collectIds);
                paramsInfo.addBodyParameter("collectValues", collectValues);
                paramsInfo = HttpsUtils.setXtuilsHttps(paramsInfo);
                x.http().post(paramsInfo, new CallBack(0));
            } else if (msg.what == REQUIRE_CUSTOM_SUCESS) {//回显要修改的问政信息
                etTitle.setText(politicsIssueUpdateVo.getTitle());
                etCotent.setText(politicsIssueUpdateVo.getContent());
                String typeStr = politicsIssueUpdateVo.getTypeStr().toString().trim();
                tvEventKind.setText(typeStr);
                tvAre.setText(politicsIssueUpdateVo.getRegionName());
                // Maps the four type labels to ids "1" to "4"; any other label leaves typeEventId
                // as it was.
                if (typeStr.equals("建言献策")) {
                    typeEventId = "1";
                } else if (typeStr.equals("投诉举报")) {
                    typeEventId = "2";
                } else if (typeStr.equals("咨询求助")) {
                    typeEventId = "3";
                } else if (typeStr.equals("其他")) {
                    typeEventId = "4";
                }
                areaCode = politicsIssueUpdateVo.getRegionCode();
                areaName = politicsIssueUpdateVo.getRegionName();
                setImageViewInScrollView(politicsIssueUpdateVo.getImages());
            }
        }
    };

    /**
     * type 0 handles the save reply and type 1 the load-for-edit reply. Both types share
     * onFinished, which hides progress and re-enables the issue button.
     */
    public class CallBack extends MainCallBack {
        int type;

        public CallBack(int type) {
            this.type = type;
        }

        @Override
        public void onMySuccess(String info) {
            // Success requires code "0". If the reply carries points, a points dialog with the
            // message is shown; otherwise a toast. The activity then returns RESULT_OK, sends a
            // fixed-action broadcast and finishes.
            if (type == 0) {//提交成功
                WzSaveDataClass back = new WzSaveDataClass();
                back.getDataClassFromStr(info);
                if ((!TextUtils.isEmpty(back.code)) && back.code.equals("0")) {
                    if (back.data != null && back.data.point != null && !TextUtils.isEmpty(back.data.point)) {
                        UserIntegralSystem instance = UserIntegralSystem.getInstance();
                        instance.createCustomDialog(mContext.getLayoutInflater(), mContext, back.msg, String.valueOf(back.data.point));
                    } else {
                        showToast(back.msg);
                    }

                    setResult(RESULT_OK);
                    Intent intent = new Intent("politicsissue.activity.wuxi.teltavia.com");
                    PoliticsIssueActivity.this.sendBroadcast(intent);
                    finish();
                } else {
                    // On failure the activity stays open and shows the server message, or "发布失败"
                    // when there is none.
                    if (!TextUtils.isEmpty(back.msg)) {
                        showToast(back.msg);
                    } else {
                        showToast("发布失败");
                    }
                }
            } else if (type == 1) {//获取要修改的问政信息
                // Without a "data" object nothing is filled. A missing required key makes getX
                // throw, which is caught and only printed, so the form stays empty.
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    if (jsonObject.has("data")) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        politicsIssueUpdateVo = new PoliticsIssueUpdateVo();
                        politicsIssueUpdateVo.setQuestionId(dataObject.getLong("questionId"));
                        politicsIssueUpdateVo.setTitle(dataObject.getString("title"));
                        politicsIssueUpdateVo.setContent(dataObject.getString("content"));
                        politicsIssueUpdateVo.setImages(dataObject.getString("images"));
                        politicsIssueUpdateVo.setType(dataObject.getInt("type"));
                        politicsIssueUpdateVo.setTypeStr(dataObject.getString("typeStr"));
                        politicsIssueUpdateVo.setRegionCode(dataObject.getString("regionCode"));
                        politicsIssueUpdateVo.setRegionName(dataObject.getString("regionName"));
                        // optJSONArray gives null when "collectInfo" is missing; the has() check
                        // below then skips the custom fields.
                        JSONArray collectInfoArray = dataObject.optJSONArray("collectInfo");
                        politicsIssueUpdateVo.setCollectInfo(collectInfoArray);
                        //读取自定义集合的信息
                        if (dataObject.has("collectInfo")) {
                            JSONArray itemArrays = dataObject.getJSONArray("collectInfo");
                            if (itemArrays != null) {
                                for (int i = 0; i < itemArrays.length(); i++) {
                                    //把自定义字段的值写入输入框
                                    JSONObject itemValueObject = itemArrays.getJSONObject(i);
                                    if (itemValueObject.has("value")) {
                                        String itemValue = itemValueObject.getString("value");
                                        // Empty values are skipped, and the literal text "null" is
                                        // written as an empty field.
                                        if (itemValue == null || itemValue.equals("") || itemValue.length() <= 0) {
                                            continue;
                                        }
                                        if (!TextUtils.isEmpty(itemValueObject.getString("value")) && (!itemValueObject.getString("value").equals("null"))) {
                                            editTexts.get(i).setText(itemValueObject.getString("value"));
                                        } else {
                                            editTexts.get(i).setText("");
                                        }
                                    }
                                }
                            }
                        }
                        // Sent after the extra fields are filled so the handler fills the
                        // remaining fields on the main thread.
                        handler.sendEmptyMessage(REQUIRE_CUSTOM_SUCESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFinished() {
            // Runs after success or failure alike, so the issue button is re-enabled even when the
            // save fails.
            dismissProgressDialog();
            tvIssue.setClickable(true);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Shows the progress dialog on each loading update.
            showProgressDialog();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        /**
         * Errors show nothing here; progress is hidden and the button restored only through
         * onFinished.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onWaiting() {

        }
    }


    /**
     * Returning false leaves the fling unconsumed, so it has no effect on this screen.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Only a toast reports the outcome; the pick or capture is not resumed, so the user taps
     * again. Both branches read grantResults[0].
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("授权成功");
            } else {
                showToast("授权失败");
            }
        } else if (requestCode == MCAMER_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("授权成功");
            } else {
                showToast("授权失败");
            }
        }
    }

    /**
     * Does nothing when no dialog is showing; otherwise it dismisses the dialog and clears the
     * reference so the next showMyDialog starts fresh.
     */
    private void dismissMyDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
