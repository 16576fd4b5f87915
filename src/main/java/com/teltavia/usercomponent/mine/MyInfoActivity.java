/*
 * Builds the edit-profile screen from the locally stored user and lets the user change the avatar
 * and gender here, or open routed screens for nickname, email and phone. onResume rebuilds every
 * row from UserUtils.getUserInfo, so the screen shows the saved user each time it returns to the
 * front. An avatar edit runs in two requests: pickHead uploads the picked image, and modifyHead
 * then sends the returned address. Both avatar and gender edits finish in modify, which saves the
 * change locally only after the server answers code 0 and then rebuilds the rows.
 */
package com.teltavia.usercomponent.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.config.GlideEngine;
import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.basecomponet.customview.topbar.CommonTopBar;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.usercomponent.UserComponentConfigs;
import com.teltavia.usercomponent.bean.UploadImgBatchDataClass;
import com.bumptech.glide.Glide;
import com.xiaojinzi.component.impl.Router;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 编辑资料：头像（选图上传后 my/modifyHead），性别（my/modifyGender），以及经路由修改昵称、邮箱、手机号
 */
public class MyInfoActivity extends BaseActivity {

    /**
     * The index is the gender code. chooseGender sends the picked list index to the server, and
     * onResume uses the stored code to look up the label.
     */
    private static final String[] GENDERS = {"保密", "男", "女"};

    /**
     * Container for the avatar and the text rows. It is filled only in onResume, not in onCreate.
     */
    private LinearLayout rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        // Places the rows under a title bar instead of calling setContentView directly.
        CommonTopBar.setContentUnder(this, "编辑资料", rows);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final UserClass user = UserUtils.getUserInfo();
        // Every resume adds the views again, so the old ones are cleared first. Without this, each
        // return to the screen would stack a second set of rows.
        rows.removeAllViews();
        CircleImageView head = new CircleImageView(this);
        // Converts 64 dp to pixels for the avatar's width and height. For example, density 3.0
        // gives 192 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        rows.addView(head, new LinearLayout.LayoutParams(size, size));
        Glide.with(head).load(user.getImg_url()).into(head);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickHead();
            }
        });
        addRow("昵称", user.getNickName(), "user.changenicknameactivity");
        // The stored code is clamped to 0..2 so the array lookup stays in range. For example, 5
        // shows index 2 and -1 shows index 0. A null path marks this as the gender row.
        addRow("性别", GENDERS[Math.max(0, Math.min(2, user.getGender()))], null);
        addRow("邮箱", user.email, "user.changeemailactivity");
        addRow("手机号", BaseTools.dealPhoneShowStar(user.getTelephone()), "user.changebindphoneaccountactivity");
    }

    /**
     * Adds one tappable text row of the label, four spaces and the value, with a null value shown
     * as empty. A non-null path opens that page under router host "user". A null path opens the
     * gender picker instead.
     */
    private void addRow(String label, String value, final String path) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView row = new TextView(this);
        row.setText(label + "    " + (value == null ? "" : value));
        row.setTextSize(16);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (path != null) {
                    Router.with(MyInfoActivity.this).host("user").path(path).forward();
                } else {
                    chooseGender();
                }
            }
        });
        rows.addView(row);
    }

    /**
     * 选图，如实名认证上传身份证照片那样上传（my/uploadImgBatch），再以其地址修改头像
     */
    private void pickHead() {
        // Opens the album. The callback uses only the first selected path.
        EasyPhotos.createAlbum(this, true, GlideEngine.getInstance()).start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The picture is decoded, re-encoded as JPEG at quality 80 and sent as a Base64
                // string. The upload carries the image itself, not the file path.
                ImageUtils.getBitmap(paths.get(0)).compress(Bitmap.CompressFormat.JPEG, 80, baos);
                RetrofitUtil.post(UserComponentConfigs.getUserRequest().uploadPic(EncodeUtils.base64Encode2String(baos.toByteArray())),
                        new HttpCallBack<CustomResponse<UploadImgBatchDataClass>>() {
                            @Override
                            public void onSuccess(Response<CustomResponse<UploadImgBatchDataClass>> response) {
                                // The avatar is changed only when the upload returns data. The
                                // image address from maxUrls then goes to a second request.
                                if (response.body().data != null) {
                                    modifyHead(response.body().data.maxUrls);
                                }
                            }

                            @Override
                            public void onFailed(String msg) {
                            }
                        });
            }
        });
    }

    /**
     * Asks the server to set the avatar to url. After success, the same url is written into the
     * stored user.
     */
    private void modifyHead(final String url) {
        modify(UserComponentConfigs.getUserRequest().modifyMyAvator(url), user -> user.setImg_url(url));
    }

    private void chooseGender() {
        new AlertDialog.Builder(this).setItems(GENDERS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // which is the tapped list index (0, 1 or 2), sent as the gender code. On success,
                // the stored user gets both the numeric code and its label, so both fields stay in
                // step.
                modify(UserComponentConfigs.getUserRequest().changeSex(which), user -> {
                    user.setGender(which);
                    user.setSex(GENDERS[which]);
                });
            }
        }).show();
    }

    /** 修改成功后同样改本地保存的用户，并刷新 */
    private void modify(Call<CustomResponse<Object>> call, final UserChange change) {
        // Shared ending for the avatar and gender edits. On code 0 the stored user is reloaded,
        // changed, saved and only then displayed again. onResume reads the saved copy, so changing
        // the order would show old data. Any other code shows the server's message and leaves the
        // stored user as it was.
        RetrofitUtil.post(call, new HttpCallBack<CustomResponse<Object>>() {
            @Override
            public void onSuccess(Response<CustomResponse<Object>> response) {
                if (response.body().code == 0) {
                    UserClass user = UserUtils.getUserInfo();
                    change.apply(user);
                    UserUtils.saveUserInfo(user);
                    onResume();
                } else {
                    BaseTools.toastResponseMsg(response.body());
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * The local edit applied to the stored user once the server has accepted the change.
     */
    private interface UserChange {
        void apply(UserClass user);
    }
}
