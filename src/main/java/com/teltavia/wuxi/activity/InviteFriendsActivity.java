/*
 * Screen that shows the user's own invite code and invited-user count, lets them bind a friend's
 * code, and shares or copies an invite link. On create it applies the stored night-style overlay,
 * wires the click handlers, asks for external-storage write permission and loads data; onResume
 * reloads again while the shared dialog is not showing. Both network calls post appId, sessionId
 * and token with xUtils, and the reply goes to a callBack whose flag picks the handler. Flag 1
 * fills the code, the count, the share link, title and text, and the flow page; flag 2 hides the
 * bind form after a confirmed save. Share and copy buttons read those fields, so they use the
 * defaults below until the first load succeeds.
 */
package com.teltavia.wuxi.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.bean.response.InviteCodeResponseParm;
import com.teltavia.wuxi.bean.response.SaveInviteCodeResponseParm;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dialog.SingletonDialog;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.Options;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.CircleImageView;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 邀请好友
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;//返回
    private TextView mTvClose;//关闭
    private TextView mTvTopTitle;//标题
    private ImageView mTvMainSearch;//搜索
    private TextView mTvRight;//右侧按钮
    private EditText mEdtextInvitationCode;//输入好友邀请码
    private Button mButtonInvitationCode;//绑定好友邀请码
    private CircleImageView mIvHeadPic;//用户头像
    private TextView mTvInvitationCode;//我的邀请码
    private LinearLayout mLinearInviteNumber;//已邀请好友布局
    private TextView mTextInviteNumber;//已受邀人数
    private LinearLayout mLinearInviteFlow;//邀请好友流程布局
    private LinearLayout mLlShareQQ;// qq分享
    private LinearLayout mLlShareZone;// 分享到QQ空间
    private LinearLayout mLlShareWeiXin;// 分享到微信
    private LinearLayout mLlShareFriend;// 分享到朋友圈
    private LinearLayout mLlShareSina;// 分享到新浪微博
    private LinearLayout mLlShareAddressListFrends;// 分享给好友
    private LinearLayout mLlShareCopeLink;// 复制链接
    private Button mButtonCopyinvitecode;// 复制按钮
    private LinearLayout mLinearlayou_write_friends_invite_code;// 填写好友邀请码布局
    private LinearLayout mLldaynighmode;// 夜间模式调节
    private ImageLoader imageLoader;// 图片加载器
    /**
     * Display options for the avatar, taken from Options.getListOptions each time the invite data
     * is loaded.
     */
    private DisplayImageOptions options;

    //友盟分享
    private String platform;
    /**
     * Share title and description stay empty until a successful invite-code reply overwrites them.
     */
    private String title = "";
    private String text = "";
    /**
     * Request code that ties requestPermission to the matching branch in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    /**
     * Image attached to every share, built from Configs.shareImageUrl.
     */
    private UMImage image = new UMImage(mContext, Configs.shareImageUrl);//分享的图片
    /**
     * Default share link built from the app id; a successful invite-code reply replaces it with
     * the server's share URL, and copy-link puts whichever value is current on the clipboard.
     */
    private String url = "http://www.appsite.example/install/index.html?id=" + Configs.appId;//分享的链接
    /**
     * Empty until the first successful reply, so tapping the flow layout before that opens the web
     * view with an empty address.
     */
    private String inviteFlowUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        // initView has to run before initData, because the reply handler writes into the views
        // found here.
        initView();
        requestPermission();
        initData();
    }

    /**
     * UI
     */
    private void initView() {
        //夜间模式
        try {
            // Reads settings row 1; if the lookup throws or yields null, the catch leaves the
            // layout's own background unchanged.
            SettingDao settingDao = new SettingDao(mContext);
            // A night-style value of 0 gives a transparent overlay; any other value gives a
            // translucent black one.
            if (settingDao.queryForId(1).isNightStyle == 0) {
                LinearLayout lldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                LinearLayout lldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
                if (lldaynighmode != null)
                    lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mIvBack = (ImageView) findViewById(R.id.iv_back); // 返回
        mIvBack.setOnClickListener(this);
        mTvClose = (TextView) findViewById(R.id.tv_close); // 关闭
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title); // 标题头
        mTvTopTitle.setText("邀请好友");
        mTvMainSearch = (ImageView) findViewById(R.id.tv_main_search); // 搜索
        mTvRight = (TextView) findViewById(R.id.tv_right); // 右侧图标
        mEdtextInvitationCode = (EditText) findViewById(R.id.edtext_invitation_code);//输入好友邀请码
        mButtonInvitationCode = (Button) findViewById(R.id.button_invitation_code);//绑定好友邀请码
        mButtonInvitationCode.setOnClickListener(this);
        mIvHeadPic = (CircleImageView) findViewById(R.id.iv_headPic);//用户头像
        mTvInvitationCode = (TextView) findViewById(R.id.tv_invitation_code);//我的邀请码
        mLinearInviteNumber = (LinearLayout) findViewById(R.id.linear_invite_number);//已邀请好友布局
        mTextInviteNumber = (TextView) findViewById(R.id.text_invite_number);//已受邀人数
        mLinearInviteFlow = (LinearLayout) findViewById(R.id.linear_invite_flow);//邀请好友流程布局
        mLinearInviteFlow.setOnClickListener(this);
        mLlShareQQ = (LinearLayout) findViewById(R.id.llShareQQ);// qq分享
        mLlShareQQ.setOnClickListener(this);
        mLlShareZone = (LinearLayout) findViewById(R.id.llShareZone);// 分享到QQ空间
        mLlShareZone.setOnClickListener(this);
        mLlShareWeiXin = (LinearLayout) findViewById(R.id.llShareWeiXin);// 分享到微信
        mLlShareWeiXin.setOnClickListener(this);
        mLlShareFriend = (LinearLayout) findViewById(R.id.llShareFriend);// 分享到朋友圈
        mLlShareFriend.setOnClickListener(this);
        mLlShareSina = (LinearLayout) findViewById(R.id.llShareSina);// 分享到新浪微博
        mLlShareSina.setOnClickListener(this);
        mLlShareAddressListFrends = (LinearLayout) findViewById(R.id.llShareAddressListFrends);// 分享给好友
        mLlShareAddressListFrends.setOnClickListener(this);
        mLlShareCopeLink = (LinearLayout) findViewById(R.id.llShareCopeLink);// 复制链接
        mLlShareCopeLink.setOnClickListener(this);
        mLldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
        mButtonCopyinvitecode = (Button) findViewById(R.id.button_copyinvitecode);
        mButtonCopyinvitecode.setOnClickListener(this);
        mLinearlayou_write_friends_invite_code = (LinearLayout) findViewById(R.id.linearlayou_write_friends_invite_code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the invite data each time the screen returns to the front, except while the
        // shared singleton dialog is showing.
        if (!SingletonDialog.getInstance().isShowing()) {
            initData();
        }
    }

    private void initData() {
        // Single loading entry used by both onCreate and onResume.
        initInviteCode();
    }

    /**
     * 获取邀请码
     */
    private void initInviteCode() {
        UserClass dataClass = Configs.getUserInfo();
        //判断网络情况
        if (!BaseTools.getInstance().isNetworkOK(mContext)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        if (dataClass == null) {
            showToast(Configs.COMMENT_FAIL);
            return;
        }
        options = Options.getListOptions();
        imageLoader = ImageLoader.getInstance();
        // Starts the avatar load before the request, so the picture can appear even if the
        // invite-code call later fails.
        imageLoader.displayImage(dataClass.getImg_url(), mIvHeadPic, options);
        RequestParams params = new RequestParams(Net.URL + "my/ic.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", dataClass.getSessionId());
        params.addBodyParameter("token", dataClass.getToken());
        // The helper returns the params to post, so the result must be reassigned rather than
        // discarded.
        params = HttpsUtils.setXtuilsHttps(params);
        // Flag 1 sends the reply to the invite-code branch of onMySuccess.
        x.http().post(params, new callBack(1));
    }


    @Override
    public void onClick(View v) {
        WebViewIntentParam webViewIntentParam;
        switch (v.getId()) {
            case R.id.iv_back://返回
                //自动让软键盘隐藏
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard only when the input method is active and a focused view with
                // a window token exists, avoiding a null token on close.
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                finish();
                // Runs after finish so the closing screen slides out to the right.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.linear_invite_flow://邀请好友流程
                webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.setTitleTop("邀请好友流程");
                webViewIntentParam.isHideTopMore = true;
                // Opens the flow page in the X5 web view with the top bar shown and its more-menu
                // hidden.
                IntentManager.intentToX5WebView(mContext, webViewIntentParam, IntentManager.setInfoUrl(inviteFlowUrl));
                break;
            case R.id.button_invitation_code://绑定好友邀请码
                // Input is trimmed first, so a code of only spaces counts as empty and no request
                // is sent.
                if (mEdtextInvitationCode.getText().toString().trim().equals("")) {
                    showToast("请输入好友邀请码");
                } else {
                    sendInviteCode();
                }
                break;
            case R.id.llShareQQ:// QQ分享
                // Each share target first checks the stored authorization flag, which defaults to
                // false; without it a toast asks the user to enable sharing and nothing is shared.
                if (!(Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false)) {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
                    return;
                }
                platform = "3";
                BaseTools.doShare(mContext, url, title, image, text, SHARE_MEDIA.QQ, umShareListener);
                break;
            case R.id.llShareZone:// 分享到QQ空间
                if (!(Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false)) {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
                    return;
                }
                platform = "2";
                BaseTools.doShare(mContext, url, title, image, text, SHARE_MEDIA.QZONE, umShareListener);
                break;
            case R.id.llShareWeiXin:// 分享到微信
                if (!(Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false)) {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
                    return;
                }
                platform = "1";
                BaseTools.doShare(mContext, url, title, image, text, SHARE_MEDIA.WEIXIN, umShareListener);
                break;
            case R.id.llShareFriend:// 分享到朋友圈
                if (!(Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false)) {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
                    return;
                }
                platform = "0";
                BaseTools.doShare(mContext, url, title, image, text, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener);

                break;
            case R.id.llShareSina:// 分享到新浪微博
                if (!(Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false)) {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
                    return;
                }
                platform = "4";
                BaseTools.doShare(mContext, url, title, image, text, SHARE_MEDIA.SINA, umShareListener);
                break;
            case R.id.llShareAddressListFrends:// 分享给好友
                // No action is taken for this share option.
                break;
            case R.id.llShareCopeLink:// 复制链接
                // Uses the text-only clipboard API, so only the plain link string is copied.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(url);
                Toast.makeText(this, "复制成功，赶紧去发给您的小伙伴吧！", Toast.LENGTH_LONG).show();
                break;
            case R.id.button_copyinvitecode://复制按钮
                ClipboardManager cmD = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cmD.setText(mTvInvitationCode.getText().toString().trim());
                showToast("复制成功，赶紧去发给您的小伙伴吧！");
                break;
            default:
                break;
        }

    }

    /**
     * 发送邀请码
     */
    private void sendInviteCode() {
        // Same guard order as initInviteCode: network, then login; either failure shows a toast
        // and sends nothing.
        final UserClass userClass = Configs.getUserInfo();
        if (!BaseTools.getInstance().isNetworkOK(mContext)) {
            showToast(Configs.NOTE_NONETWORK_MSG);
            return;
        }
        if (userClass == null) {
            showToast(Configs.COMMENT_FAIL);
            return;
        }
        RequestParams params = new RequestParams(Net.URL + "my/sic.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("token", userClass.getToken());
        params.addBodyParameter("sessionId", userClass.getSessionId());
        // The friend's code is read again from the field and trimmed, matching the empty check in
        // onClick.
        params.addBodyParameter("ic", mEdtextInvitationCode.getText().toString().trim());
        params = HttpsUtils.setXtuilsHttps(params);
        // Flag 2 sends the reply to the save-code branch of onMySuccess.
        x.http().post(params, new callBack(2));
    }

    /**
     * 友盟分享
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A result for the enum constant named WEIXIN_FAVORITE gets the saved-to-favorites
            // toast; every other platform gets the share-succeeded toast.
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                BaseTools.getInstance().showToast(mContext, platform + " 收藏成功啦");
            } else {
                BaseTools.getInstance().showToast(mContext, platform + " 分享成功啦");
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            BaseTools.getInstance().showToast(mContext, platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            BaseTools.getInstance().showToast(mContext, platform + " 分享取消了");
        }

        // Nothing is shown when a share starts; only result, error and cancel give feedback.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * 文件写入的权限申请
     */
    private void requestPermission() {
        try {
            // Asks only when the write permission is not yet granted; any exception during the
            // check or request is printed and ignored.
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {//判断是否有WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调选择的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE://文件写入权限
                // An empty result array, as when the request is interrupted, falls to the denied
                // branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //同意
                    showToast("授权成功");
                } else { //拒绝
                    showToast("授权失败");
                }
                break;
        }
    }

    /**
     * 友盟分享
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes activity results on to UMShareAPI so the share SDK can deliver its callbacks
            // to umShareListener; failures are only printed.
            UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class callBack extends MainCallBack {
        /**
         * Selects which reply parser runs; the constructor always replaces the -1, and any flag
         * other than 1 or 2 makes onMySuccess do nothing.
         */
        int flag = -1;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onCancelled(Callback.CancelledException cancelledException) {
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            // Any transport failure shows one generic error toast; views and share fields keep
            // their previous values.
            BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            // Runs after success or failure alike, closing the progress dialog opened in
            // onWaiting.
            BaseTools.getInstance().closeProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onMySuccess(String result) {
            try {
                if (flag == 1) {
                    InviteCodeResponseParm responseParm = new InviteCodeResponseParm();
                    responseParm.getDataClassFromStr(result);
                    // Success is the string code "0"; a null code throws inside the try and ends
                    // in the parse-error toast below.
                    if (responseParm.code.equals("0")) {
                        // The server decides whether the bind form is offered; once a friend's
                        // code is saved it can report false and keep the form hidden.
                        if (responseParm.getData().isCanSaveCode()) {//能否填写好友邀请码
                            mLinearlayou_write_friends_invite_code.setVisibility(View.VISIBLE);
                        } else {
                            mLinearlayou_write_friends_invite_code.setVisibility(View.GONE);
                        }
                        mTvInvitationCode.setVisibility(View.VISIBLE);
                        mButtonCopyinvitecode.setVisibility(View.VISIBLE);
                        // Appending an empty string turns the value into text whatever its type; a
                        // null code would show as "null".
                        mTvInvitationCode.setText(responseParm.getData().getMyCode() + "");//我的邀请码
                        // A count of 3, for example, is shown as "3 人".
                        mTextInviteNumber.setText(responseParm.getData().getInvitedUserCount() + " 人");//已受邀人数
                        // Share fields are overwritten only on success, so a failed reply leaves
                        // the earlier values in use.
                        url = responseParm.getData().getShareUrl();
                        title = responseParm.getData().getShareTitle();
                        text = responseParm.getData().getShareDescription();
                        inviteFlowUrl = responseParm.getData().getInviteFlowUrl();
                    } else {
                        BaseTools.getInstance().showToast(mContext, responseParm.msg);
                    }
                } else if (flag == 2) {
                    SaveInviteCodeResponseParm responseParm = new SaveInviteCodeResponseParm();
                    responseParm.getDataClassFromStr(result);
                    if (responseParm.code.equals("0")) {
                        // If the code is "0" but the data flag is false, no toast appears and the
                        // bind form stays visible.
                        if (responseParm.isData()) {
                            showToast("好友邀请码验证成功");
                            mLinearlayou_write_friends_invite_code.setVisibility(View.GONE);
                        }
                    } else {
                        BaseTools.getInstance().showToast(mContext, responseParm.msg);
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing or from the view updates ends here with one
                // parse-error toast.
                e.printStackTrace();
                BaseTools.getInstance().showToast(mContext, "数据解析错误");
            }
        }


        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
            // Opens the shared progress dialog while the request waits; onFinished closes it.
            BaseTools.getInstance().openProgressDialog(mContext, null, "正在获取数据，请稍后...");
        }
    }
}
