/*
 * Runs a real-name verification screen. It collects name, ID number, sex, nation, phone number, an
 * SMS captcha and front and back ID card photos, then posts them to the server. Tapping a photo
 * area records the side in frontOrReverse, checks storage permission, opens the album picker,
 * Base64-encodes the first picked image as a JPEG and uploads it; the returned URL is shown in
 * that side's ImageView and kept for submission. The send-code button requests a captcha and
 * starts a one-second countdown whose shared state is num, where 60 means no countdown is running.
 * Nation choice returns through onActivityResult with request code 1.
 */
package com.teltavia.usercomponent.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.config.GlideEngine;
import com.teltavia.basecomponet.config.PermissionCons;
import com.teltavia.basecomponet.customview.BottomDiaogThreeButton;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.usercomponent.R;
import com.teltavia.usercomponent.UserComponentConfigs;
import com.teltavia.usercomponent.bean.UploadImgBatchDataClass;
import com.teltavia.wuxi.activity.AlterAuthenticatedActivity;
import com.teltavia.wuxi.activity.ChoiceNationActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

public class AuthenticatedActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llIDCardFront;

    private LinearLayout llIDCardReverse;

    /**
     * Shows the uploaded front photo; checkIsEmpty treats this view being VISIBLE as proof that
     * the front side was uploaded.
     */
    private ImageView ivIDCardFront;

    /**
     * Shows the uploaded back photo; its visibility is the back-side check in checkIsEmpty.
     */
    private ImageView ivIDCardReverse;

    /**
     * Set to this in onCreate; used as the toast context and, from the timer thread, to post UI
     * updates with runOnUiThread.
     */
    private Activity activity;

    /**
     * Both are created anew by each timeAction call and cancelled together when the countdown
     * ends.
     */
    private Timer timer;
    private TimerTask task;
    private LinearLayout mLinerName, mLinerName1, mLinerSex, mLinerNation, mLinerAuthentication, mLinerCaptcha;
    private TextView mTvSex, mTvClose, mTvTopTitle, mTvNation, mBtnSendCode;
    private EditText mEdittextName, mEdittextIdnumber, mEdittextPhonenumber, mEdittextCaptcha;
    private ImageView mTvMainSearch;
    private TextView tvSubmit;
    /**
     * Seconds left on the resend countdown; 60 means idle, and onClick and getCaptcha both check
     * this value so a second timer is not started while one runs.
     */
    private int num = 60;
    /**
     * 1 for male, 2 for female, default 1; sent to the server as a string ("1" or "2").
     */
    private int sexCode = 1;
    /**
     * Stays empty until a nation is picked in ChoiceNationActivity; submitted exactly as stored.
     */
    private String mNationCode = "";
    private List<String> imagePathList = new ArrayList<>();
    ArrayList<String> mListPictureSelectorTemp = new ArrayList<>();

    //图片上传回调code(0:反面；1:正面)
    private int frontOrReverse = -1;

    private ImageView mIvBack;
    private LinearLayout mLlBack, mLldaynighmode;
    private RelativeLayout mLltopbar;
    //证件照片
    private String ivIDCardFrontPic, ivIDCardReversePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authenticated_edit_activity_layout);
        activity = this;
        // Pan mode moves the window instead of resizing it, so the focused field stays above the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
    }

    /**
     * Binds the views and registers this activity as click listener for back, submit, sex, nation,
     * send-code and the two photo areas; onClick then tells them apart by view id.
     */
    private void initView() {
        mLltopbar = findViewById(R.id.lltopbar);
        mLlBack = findViewById(R.id.ll_back);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvClose = findViewById(R.id.tv_close);
        mTvTopTitle = findViewById(R.id.tv_top_title);
        mTvTopTitle.setText("实名认证");
        mTvMainSearch = findViewById(R.id.tv_main_search);
        //提交
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        //姓名
        mLinerName = findViewById(R.id.liner_name);
        mEdittextName = findViewById(R.id.edittext_name);
        //身份证号
        mLinerName1 = findViewById(R.id.liner_name1);
        mEdittextIdnumber = findViewById(R.id.edittext_idnumber);
        //性别选择
        mLinerSex = findViewById(R.id.liner_sex);
        mLinerSex.setOnClickListener(this);
        mTvSex = findViewById(R.id.tv_sex);
        //民族选择
        mLinerNation = findViewById(R.id.liner_nation);
        mLinerNation.setOnClickListener(this);
        mTvNation = findViewById(R.id.tv_nation);

        mLinerAuthentication = findViewById(R.id.liner_authentication);
        //手机号
        mEdittextPhonenumber = findViewById(R.id.edittext_phonenumber);
        //验证码
        mLinerCaptcha = findViewById(R.id.liner_captcha);
        mEdittextCaptcha = findViewById(R.id.edittext_captcha);
        mBtnSendCode = findViewById(R.id.btn_sendCode);
        mBtnSendCode.setOnClickListener(this);

        mLldaynighmode = findViewById(R.id.lldaynighmode);

        //身份证照片正面
        llIDCardFront = findViewById(R.id.llIDCardFront);
        llIDCardFront.setOnClickListener(this);
        //身份证照片反面
        llIDCardReverse = findViewById(R.id.llIDCardReverse);
        llIDCardReverse.setOnClickListener(this);
        //照片
        ivIDCardFront = findViewById(R.id.ivIDCardFront);
        ivIDCardReverse = findViewById(R.id.ivIDCardReverse);
    }

    @Override
    public void onClick(View v) {
        // Every click registered in initView arrives here and is routed by its view id.
        int id = v.getId();
        if (id == R.id.iv_back) {
            KeyboardUtils.hideSoftInput(v);
            finish();
        } else if (id == R.id.liner_nation) {
            //民族选择
            Intent intent = new Intent(this, ChoiceNationActivity.class);
            // The "nation" extra passes a default value to the picker; request code 1 is the value
            // onActivityResult matches to read the choice back.
            Bundle bundle = new Bundle();
            bundle.putString("nation", "汉族");
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        } else if (id == R.id.liner_sex) {
            //性别选择
            BottomDiaogThreeButton dialogSex = new BottomDiaogThreeButton(this, 2);
            Button btn_1 = (Button) dialogSex.getButton1();
            Button btn_2 = (Button) dialogSex.getButton2();
            Button btn_3 = (Button) dialogSex.getButton3();
            btn_1.setText("男");
            btn_2.setText("女");
            // Each choice sets both the shown text, which checkIsEmpty compares to the "请选择"
            // placeholder, and sexCode, which is what gets submitted.
            dialogSex.btn_1_Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSex.dismiss();
                    mTvSex.setText("男");
                    sexCode = 1;
                }
            });
            dialogSex.btn_2_Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSex.dismiss();
                    mTvSex.setText("女");
                    sexCode = 2;
                }
            });
            dialogSex.btn_cancel_Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSex.dismiss();
                }
            });
        } else if (id == R.id.btn_sendCode) {
            //点击发送验证码
            if (checkIsEmpty(0)) {
                // A value other than 60 means a countdown is running, so repeated taps are
                // ignored; checkIsEmpty(0) has already passed, which skips the captcha check but
                // still needs both photos.
                if (num != 60) {
                    return;
                }
                getCaptcha();
            }
        } else if (id == R.id.tvSubmit) {
            //点击提交
            if (checkIsEmpty(1)) {
                // Type 1 also requires the captcha field, so submission needs every field plus
                // both photos.
                sendAuthenticatedData();
            }
        } else if (id == R.id.llIDCardFront) {
            //点击正面照片
            choicePhoto(1);
        } else if (id == R.id.llIDCardReverse) {
            //点击反面照片
            choicePhoto(0);
        }
    }

    /**
     * 选择照片上传
     *
     * @param frontOrReverse   传0反面，传1正面
     */
    private void choicePhoto(int frontOrReverse) {
        // Stored before anything else because the picker and upload finish later and
        // uploadImgBatch reads this field only when the server responds.
        this.frontOrReverse = frontOrReverse;
        try {
            //检查存储权限
            if (PermissionUtils.isGranted(PermissionCons.STORAGE_PERMISSION_ARR)) {
                pickImage();
            } else {
                UtilsTransActivity.start(new UtilsTransActivity.TransActivityDelegate() {
                    @Override
                    public void onCreated(UtilsTransActivity activity, Bundle savedInstanceState) {
                        super.onCreated(activity, savedInstanceState);
                        ActivityCompat.requestPermissions(activity, PermissionCons.STORAGE_PERMISSION_ARR, 1);
                    }

                    @Override
                    public void onRequestPermissionsResult(UtilsTransActivity activity, int requestCode, String[] permissions, int[] grantResults) {
                        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                        // The result arrays are not inspected; the permission state is queried
                        // again, so the picker opens only if every permission in the array is now
                        // granted.
                        if (PermissionUtils.isGranted(PermissionCons.STORAGE_PERMISSION_ARR)) {
                            pickImage();
                        } else {
                            ToastUtils.showLong("请打开相机权限");
                        }
                        // The transparent activity is closed in both the granted and denied cases
                        // so it does not stay on top of this screen.
                        activity.finish();
                    }
                });
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; the picker simply does not open.
            e.printStackTrace();
        }
    }

    private void pickImage() {
        // The provider authority is the package name plus ".fileProvider", which must match the
        // FileProvider the app declares.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                .setFileProviderAuthority(getPackageName() + ".fileProvider")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                        // Only the first selected path is used; an empty or null selection does
                        // nothing, so no upload starts and frontOrReverse keeps its value.
                        if (paths != null && paths.size() > 0) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // The bitmap is re-encoded as JPEG at quality 80 and the whole byte
                            // array is Base64-encoded in memory before upload.
                            ImageUtils.getBitmap(paths.get(0)).compress(Bitmap.CompressFormat.JPEG, 80, baos);
                            String base64Str = EncodeUtils.base64Encode2String(baos.toByteArray());
                            uploadImgBatch(base64Str);
                        }
                    }
                });
    }


    /**
     * 判断填入的内容是否为空
     * 验证通过返回true
     * 验证失败返回false
     */
    private boolean checkIsEmpty(int type) {
        String name = mEdittextName.getText().toString().trim();
        String phoneNumber = mEdittextPhonenumber.getText().toString().trim();
        String sex = mTvSex.getText().toString().trim();
        String nation = mTvNation.getText().toString().trim();
        String idNumber = mEdittextIdnumber.getText().toString().trim();
        String captcha = mEdittextCaptcha.getText().toString().trim();
        if (name.equals("")) {
            Toast.makeText(AuthenticatedActivity.this.activity, "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (idNumber.equals("")) {
            Toast.makeText(AuthenticatedActivity.this.activity, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (sex.equals("请选择")) {
            Toast.makeText(AuthenticatedActivity.this.activity, "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (nation.equals("请选择")) {
            Toast.makeText(AuthenticatedActivity.this.activity, "请选择民族", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phoneNumber.equals("")) {
            Toast.makeText(AuthenticatedActivity.this.activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The BaseTools result is negated, so the phone passes only when isNotNumber returns true
        // for it.
        if (!BaseTools.isNotNumber(phoneNumber)) {
            Toast.makeText(AuthenticatedActivity.this.activity, "无效的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (captcha.equals("") && type == 1) {
            Toast.makeText(AuthenticatedActivity.this.activity, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Both photo views become visible only through a successful upload callback, so this is
        // the test that both sides have been uploaded.
        if (ivIDCardFront.getVisibility() == View.VISIBLE && ivIDCardReverse.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            Toast.makeText(AuthenticatedActivity.this.activity, "请上传身份证照片", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    //获取验证码
    private void getCaptcha() {
        // The text is read again here without trimming and passed through the same BaseTools check
        // before the request is sent.
        String phoneNumber = mEdittextPhonenumber.getText().toString();
        if (!BaseTools.isNotNumber(phoneNumber)) {
            ToastUtils.showLong(R.string.please_input_phone_number);
            return;
        }

        showLoadingProgress();
        KeyboardUtils.hideSoftInput(this);
        // Sends the phone number, the fixed value "5" and a timestamp formatted by BaseTools; the
        // keyboard is hidden while the loading dialog shows.
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().getCaptcha(phoneNumber, "5", BaseTools.timestamp(System.currentTimeMillis())), new HttpCallBack<CustomResponse<Object>>() {
            @Override
            public void onSuccess(Response<CustomResponse<Object>> response) {
                dismissLoadingProgress();
                CustomResponse<Object> body = response.body();
                // A body code of 0 means the captcha was sent; the countdown starts only if num is
                // still 60, so two quick successes cannot start two timers.
                if (body.code == 0) {
                    ToastUtils.showLong(R.string.captcha_sended);
                    if (num == 60) {
                        timeAction();
                    }
                } else {
                    // A non-zero code shows the server's message and no countdown starts, so the
                    // button stays usable.
                    BaseTools.toastResponseMsg(body);
                }
            }

            @Override
            public void onFailed(String errorImg) {
                // On failure only the loading dialog is hidden; num stays 60, so the user can tap
                // again.
                dismissLoadingProgress();
            }
        });
    }

    //实名认证提交接口请求
    private void sendAuthenticatedData() {

        // Field values are read again at submit time; sex goes as the string form of sexCode and
        // nation as the code rather than the displayed name.
        Map<String, Object> params = new HashMap<>();
        params.put("name", mEdittextName.getText().toString().trim());
        params.put("idCard", mEdittextIdnumber.getText().toString().trim());
        params.put("sex", sexCode + "");
        params.put("nation", mNationCode);
        params.put("phone", mEdittextPhonenumber.getText().toString().trim());
        params.put("captcha", mEdittextCaptcha.getText().toString().trim());
        params.put("idCardFront", ivIDCardFrontPic);
        params.put("idCardBack", ivIDCardReversePic);

        RetrofitUtil.post(UserComponentConfigs.getUserRequest().userGovSave(params), new HttpCallBack<CustomResponse<Object>>() {
            @Override
            public void onSuccess(Response<CustomResponse<Object>> response) {
                // Sets RESULT_OK with an empty "sessionId" extra for the caller, opens
                // AlterAuthenticatedActivity and finishes this screen so Back does not return to
                // the form.
                ToastUtils.showLong("提交完成");
                Intent intent = new Intent();
                intent.putExtra("sessionId", "");//传递一个值过去
                setResult(RESULT_OK, intent);
                Intent intent2 = new Intent(AuthenticatedActivity.this, AlterAuthenticatedActivity.class);
                startActivity(intent2);
                AuthenticatedActivity.this.finish();
            }

            @Override
            public void onFailed(String errorImg) {

            }
        });
    }


    //倒计时
    private void timeAction() {
        // A new Timer fires first after 100 ms, then every 1000 ms. num is decremented on the
        // timer thread and all view changes are posted to the UI thread. Starting from 60, the
        // first tick shows "59秒后重发"; the tick that brings num to 1 stops the timer and restores
        // the button.
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                num--;

                if (num == 1) {
                    // Both the timer and the task are cancelled so no further ticks run.
                    timer.cancel();
                    task.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnSendCode.setClickable(true);
                            mBtnSendCode.setText("发送验证码");
                            mBtnSendCode.setBackgroundResource(R.drawable.bg_yuanjiao_blue);
                            // num goes back to 60 only when this posted runnable runs, so
                            // send-code taps stay blocked until the button has been restored.
                            num = 60;
                        }
                    });

                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The label reads num when the runnable runs on the UI thread, which
                            // may already be lower than the value at the time of posting.
                            mBtnSendCode.setText(num + "秒后重发");
                            mBtnSendCode.setBackgroundResource(R.drawable.bg_yuanjiao_gray);
                        }
                    });
                }

            }
        };
        timer.schedule(task, 100, 1000);
    }


    //接收返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 1 and non-null data is acted on; cancels and other
        // codes are ignored.
        switch (resultCode) {
            case RESULT_OK:    //安卓系统Activity定义好的常量，系统定义值是-1
                if (requestCode == 1) {
                    if (data != null) {
                        //民族选择结果
                        mTvNation.setText(data.getStringExtra("nation1").toString());
                        mNationCode = data.getStringExtra("nationCode").toString();
                    }
                }
                break;
            case RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    /**
     * Posts the Base64 image with a loading message. On a response whose data has a non-empty
     * maxUrls, frontOrReverse picks the side: 1 fills the front view and 0 fills the back view.
     * Glide loads the URL into that side's view, the view is shown, its add icon and tip are
     * hidden, and the URL is stored. Any other value of frontOrReverse changes nothing.
     */
    private void uploadImgBatch(String zmPic) {
        showLoadingProgress("图片上传中,请稍候...");

        RetrofitUtil.post(UserComponentConfigs.getUserRequest().uploadPic(zmPic), new HttpCallBack<CustomResponse<UploadImgBatchDataClass>>() {
            @Override
            public void onSuccess(Response<CustomResponse<UploadImgBatchDataClass>> response) {
                // Null data produces no toast and no view change; only the loading dialog is
                // dismissed below.
                if (response.body().data != null) {
                    if (ObjectUtils.isNotEmpty(response.body().data.maxUrls)) {
                        //frontOrReverse 0:反面，1：正面
                        if (frontOrReverse == 1) {
                            //正面
                            Glide.with(ivIDCardFront).load(response.body().data.maxUrls).into(ivIDCardFront);
                            ivIDCardFront.setVisibility(View.VISIBLE);
                            findViewById(R.id.frontAddImg).setVisibility(View.GONE);
                            findViewById(R.id.frontTipsTv).setVisibility(View.GONE);
                            ivIDCardFrontPic = response.body().data.maxUrls;
                        } else if (frontOrReverse == 0){
                            //反面
                            Glide.with(ivIDCardReverse).load(response.body().data.maxUrls).into(ivIDCardReverse);
                            findViewById(R.id.backAddImg).setVisibility(View.GONE);
                            findViewById(R.id.backTipsTv).setVisibility(View.GONE);
                            ivIDCardReverse.setVisibility(View.VISIBLE);
                            ivIDCardReversePic = response.body().data.maxUrls;
                        }
                    } else {
                        // A non-null data object with an empty maxUrls counts as a failed ID
                        // upload.
                        ToastUtils.showLong("身份证上传失败");
                    }
                }
                // Reached on every success path, so the loading dialog is closed whether or not a
                // URL came back.
                dismissLoadingProgress();
            }

            @Override
            public void onFailed(String errorImg) {
                // A failed request only closes the dialog; the previous photo and URL for that
                // side, if any, remain.
                dismissLoadingProgress();
            }
        });
    }

}
