/*
 * Shows the signed-in user's verified identity record and posts it back to the server when "修改" is
 * tapped. onCreate binds the views in initView, then initData posts the session credentials to the
 * get endpoint. The inner callBack handles both requests, and its flag decides whether the JSON is
 * read as the identity record (1) or as a save result (2). A successful load fills the text views
 * and sexCode. onClick's checks and saveChangeAuthenticated read those same views, so a save
 * depends on that load having filled them first.
 */
package com.teltavia.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.bean.response.AllBackData;
import com.teltavia.wuxi.bean.response.AuthenticatedResponseBean;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;

import java.util.Arrays;
import java.util.Locale;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Screen that shows the user's verified identity (name, ID number, sex, nation, phone) and offers
 * a "修改" action. Fields are filled from the server response; the name and ID number can be
 * altered and are saved with "修改".
 */
public class AlterAuthenticatedActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mLltopbar;
    private LinearLayout mLlBack;
    private ImageView mIvBack;
    private TextView mTvClose;
    private TextView mTvTopTitle;
    private ImageView mTvMainSearch;
    private TextView mTvRight;
    private LinearLayout mLinerName;
    private TextView mEdittextName;
    private LinearLayout mLinearIdNumber;
    private TextView mEdittextIdnumber;
    private LinearLayout mLinerSex;
    private TextView mTvSex;
    private LinearLayout mLinerNation;
    private TextView mTvNation;
    private LinearLayout mLinerAuthentication;
    private TextView mTvPhonenumber;
    private LinearLayout mLldaynighmode;
    //用户选择的性别
    private String sexCode;
    /**
     * Held so the inner callBack can pass the activity to BaseTools toasts; set in onCreate before
     * any request is sent.
     */
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterauthenticated);

        activity = this;

        // initView must run before initData, because the load's callback writes into the views
        // that initView looks up.
        initView();
        initData();

    }

    private void initData() {

        // With no network nothing is requested: the fields keep their layout defaults and sexCode
        // stays null.
        if (!BaseTools.getInstance().isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }

        UserClass uc = Configs.getUserInfo();
        RequestParams rp = new RequestParams(Net.URL + "/user/gov/get.html");
        rp.addBodyParameter("appId", Configs.appId);
        rp.addBodyParameter("sessionId", uc.getSessionId());
        rp.addBodyParameter("token", uc.getToken());

        // The params returned by setXtuilsHttps replace rp, so the posted request is the one that
        // helper produced.
        rp = HttpsUtils.setXtuilsHttps(rp);

        // Flag 1 selects the "load initial data" branch in onMySuccess; flag 2 is the save's
        // result.
        x.http().post(rp, new callBack(1));
    }

    /**
     * 认证初始数据的回调
     */
    private class callBack extends MainCallBack {
        /**
         * Last parsed identity record; only the flag-1 branch writes it.
         */
        private AuthenticatedResponseBean authenticatedDataClass;
        /**
         * 1 reads the reply as the initial record, 2 as the save result; any other value makes
         * onMySuccess do nothing.
         */
        int flag = -1;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
            // The dialog opens while the request waits and is closed by onFinished below.
            BaseTools.getInstance()
                    .openProgressDialog(AlterAuthenticatedActivity.this, null, "正在获取数据，请稍后...");

        }

        @Override
        public void onError(Throwable arg0, boolean flag) {

            // A failed request only shows the generic error toast; the fields are left as they
            // were.
            BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);

        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onFinished() {
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onMySuccess(String arg0) {
            // Any exception in either branch lands in the catch below and shows the parse-error
            // toast. This includes a NullPointerException from a null parsed object or a missing
            // field read with toString.
            try {
                if (flag == 1) {
                    //获取初始数据
                    Gson gson = new Gson();

                    authenticatedDataClass = gson.fromJson(arg0,
                            AuthenticatedResponseBean.class);

                    // Code 0 fills the fields; any other code shows the server's message instead.
                    if (authenticatedDataClass!=null&&authenticatedDataClass.getCode()==0){
                        mEdittextName.setText(authenticatedDataClass.getData().getName().toString());
                        mEdittextIdnumber.setText(authenticatedDataClass.getData().getIdCard().toString());

                        // Sex 1 is shown as 男 and any other value as 女, so 2 gives 女. The raw
                        // number is kept in sexCode as text ("2") because the save request sends
                        // it as is rather than mapping the label back.
                        mTvSex.setText(authenticatedDataClass.getData().getSex()==1?"男":"女");
                        sexCode = String.valueOf(authenticatedDataClass.getData().getSex());
                        mTvNation.setText(authenticatedDataClass.getData().getNationName().toString());
                        mTvPhonenumber.setText(authenticatedDataClass.getData().getPhone().toString());

                    }else{
                        // If Gson returned null, this getMessage call throws and the catch shows
                        // the parse-error toast instead.
                        BaseTools.getInstance().showToast(activity, authenticatedDataClass.getMessage().toString());

                    }
                } else if (flag == 2) {
                    //修改的结果
                    AllBackData bkData = new Gson().fromJson(arg0, AllBackData.class);
                    // On code 0 the screen closes; otherwise the server message is shown and the
                    // user stays on the screen to try again.
                    if (bkData != null && bkData.code == 0) {
                        BaseTools.getInstance().showToast(activity, "实名认证修改成功");
                        finish();
                    } else {
                        BaseTools.getInstance().showToast(activity, bkData.message);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(activity, "数据解析错误");
            }
        }

    }

    /**
     * Looks up the views and wires clicks on the back icon, the "修改" text and the nation text.
     */
    private void initView() {
        mLltopbar = (RelativeLayout) findViewById(R.id.lltopbar);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvTopTitle.setText("实名认证");
        mTvMainSearch = (ImageView) findViewById(R.id.tv_main_search);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setTextColor(getResources().getColor(R.color.black));
        mTvRight.setText("修改");
        mTvRight.setOnClickListener(this);

        mLinerName = (LinearLayout) findViewById(R.id.liner_name);
        mEdittextName = (TextView) findViewById(R.id.edittext_name);
        mLinearIdNumber = (LinearLayout) findViewById(R.id.liner_idnumber);
        mEdittextIdnumber = (TextView) findViewById(R.id.edittext_idnumber);
        mLinerSex = (LinearLayout) findViewById(R.id.liner_sex);

        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mLinerNation = (LinearLayout) findViewById(R.id.liner_nation);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
        mTvNation.setOnClickListener(this);
        mLinerAuthentication = (LinearLayout) findViewById(R.id.liner_authentication);
        mTvPhonenumber = (TextView) findViewById(R.id.tv_phonenumber);
        mLldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
    }

    @Override
    public void onClick(View v) {
        // Only iv_back and tv_right are handled; a click on the nation text matches no case and
        // does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                // Closes the soft keyboard through each identity field before finishing.
                BaseTools.getInstance().closeKeyBoard(mEdittextName);
                BaseTools.getInstance().closeKeyBoard(mEdittextIdnumber);
                BaseTools.getInstance().closeKeyBoard(mEdittextIdnumber);
                finish();

                // The previous screen slides in from the left while this one slides out to the
                // right.
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.tv_right:
                // Every value is read back from the views, so it holds what the load filled in.
                String name = mEdittextName.getText().toString().trim();
                String mPhoneNum = mTvPhonenumber.getText().toString().trim();
                String sex = mTvSex.getText().toString().trim();
                String Nation = mTvNation.getText().toString().trim();
                String idNumber = mEdittextIdnumber.getText().toString().trim();
                // Checks run in order and only the first failing rule shows a toast; if every
                // check passes the values are saved.
                if (name.equals("")) {
                    BaseTools.getInstance().showToast(activity, "请输入姓名");

                } else if (idNumber.equals("")) {
                    BaseTools.getInstance().showToast(activity, "请输入身份证号");

                } else if (sex.equals("请选择")) {
                    // Reached only if the sex view still reads "请选择"; after a successful load it
                    // holds 男 or 女.
                    BaseTools.getInstance().showToast(activity, "请选择性别");

                } else if (mPhoneNum.equals("")) {
                    BaseTools.getInstance().showToast(activity, "请输入手机号");

                } else if (!BaseTools.getInstance().isNotNumber(mPhoneNum)) {
                    // Reached when BaseTools' isNotNumber returns false for the phone text.
                    BaseTools.getInstance().showToast(activity, "无效的手机号码");

                } else {
                    saveChangeAuthenticated();
                }
                break;
        }
    }

    /**
     * Saves the shown values with the request that AuthenticatedActivity sends (user/gov/save.html);
     * the nation goes as its code, its place in R.array.nations from 01, as ChoiceNationActivity gives it.
     */
    private void saveChangeAuthenticated() {
        // Without a network nothing is sent and the screen stays open.
        if (!BaseTools.getInstance().isNetworkOK(activity)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        UserClass uc = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "user/gov/save.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", uc.getSessionId());
        params.addBodyParameter("token", uc.getToken());
        params.addBodyParameter("name", mEdittextName.getText().toString().trim());
        params.addBodyParameter("idCard", mEdittextIdnumber.getText().toString().trim());
        // sexCode is the text set by the last successful load; if no load succeeded it is still
        // null.
        params.addBodyParameter("sex", sexCode);
        // The nation code is the shown name's index in R.array.nations plus one, zero-padded to
        // two digits, so the third entry (index 2) is sent as "03". A name not in the array gives
        // indexOf −1, hence 0 and "00". Locale.ROOT keeps the digits ASCII whatever the device
        // locale.
        params.addBodyParameter("nation", String.format(Locale.ROOT, "%02d",
                Arrays.asList(getResources().getStringArray(R.array.nations)).indexOf(mTvNation.getText().toString().trim()) + 1));
        params.addBodyParameter("phone", mTvPhonenumber.getText().toString().trim());
        // Flag 2 routes the reply to the save-result branch of callBack.
        x.http().post(HttpsUtils.setXtuilsHttps(params), new callBack(2));
    }

}
