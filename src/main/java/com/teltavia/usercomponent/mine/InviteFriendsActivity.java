/*
 * Shows the signed-in user's avatar, own invite code, invited-user count and share links, and lets
 * the user submit a friend's invite code. initView binds the views and registers the activity as
 * click listener. initInviteCode loads the avatar with Glide and posts an invite-code request; its
 * success fills the code and count views and overwrites the url, title, text and inviteFlowUrl
 * fields. onClick dispatches by view id to submit a friend's code, open the invite-flow page, copy
 * the code or link, or share through doShare with those fields. Share results come back through
 * onActivityResult into the UMeng SDK, which then calls umShareListener.
 */
package com.teltavia.usercomponent.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrilia.umengsharecomponent.option.UMShareUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.customview.CircleImageView;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.basecomponet.utils.ForceLoginSingletonDialog;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.usercomponent.R;
import com.teltavia.usercomponent.UserComponentConfigs;
import com.teltavia.usercomponent.bean.InviteCodeResponseBean;
import com.xiaojinzi.component.impl.service.ServiceManager;

import retrofit2.Response;

/**
 * Click handling for every registered view runs through the single onClick override below, so each
 * new clickable view needs both a setOnClickListener(this) call in initView and a branch there.
 */
public class InviteFriendsActivity extends BaseActivity {

    private ImageView mTvMainSearch;
    private TextView mTvRight;
    private EditText mEdtextInvitationCode;
    private Button mButtonInvitationCode;
    private CircleImageView mIvHeadPic;
    private TextView mTvInvitationCode;
    private LinearLayout mLinearInviteNumber;
    private TextView mTextInviteNumber;
    private LinearLayout mLinearInviteFlow;
    /**
     * Read once in initView, so a profile change made elsewhere reaches the avatar only when the
     * activity is recreated, not on resume.
     */
    private UserClass userinfo;
    private LinearLayout mLlShareQQ;
    private LinearLayout mLlShareZone;
    private LinearLayout mLlShareWeiXin;
    private LinearLayout mLlShareFriend;
    private LinearLayout mLlShareSina;
    private LinearLayout mLlShareAddressListFrends;
    private LinearLayout mLlShareCopeLink;
    private LinearLayout mLldaynighmode;
    private Button mButtonCopyinvitecode;
    private UMImage image;//分享的图标图片
    private String title = "";//分享标题
    private String text = "";//分享内容

    /**
     * Default share and copy link used until the invite-code response replaces it with
     * getShareUrl(); sharing before the reply arrives sends this link with an empty title and
     * text.
     */
    private String url = "http://www.portal.example/install/index.html?id=1";
    /**
     * Set to a numeric code string by each share branch of onClick just before doShare runs.
     */
    private String platform;
    private TextView mTvTopTitle;
    /**
     * 邀请流程
     */
    private String inviteFlowUrl = "";
    private LinearLayout mLinearlayou_write_friends_invite_code;
    //权限目录
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101; //写入外部存储


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends_activity_layout);
        initView();
        initData();
    }

    private void initView() {
        userinfo = UserUtils.getUserInfo();
        mTvMainSearch = (ImageView) findViewById(R.id.tv_main_search);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mEdtextInvitationCode = (EditText) findViewById(R.id.edtext_invitation_code);
        mButtonInvitationCode = (Button) findViewById(R.id.button_invitation_code);
        mButtonInvitationCode.setOnClickListener(this);
        mIvHeadPic = (CircleImageView) findViewById(R.id.iv_headPic);
        mTvInvitationCode = (TextView) findViewById(R.id.tv_invitation_code);
        mLinearInviteNumber = (LinearLayout) findViewById(R.id.linear_invite_number);
        mTextInviteNumber = (TextView) findViewById(R.id.text_invite_number);
        mLinearInviteFlow = (LinearLayout) findViewById(R.id.linear_invite_flow);
        mLinearInviteFlow.setOnClickListener(this);
        mLlShareQQ = (LinearLayout) findViewById(R.id.llShareQQ);
        mLlShareQQ.setOnClickListener(this);
        mLlShareZone = (LinearLayout) findViewById(R.id.llShareZone);
        mLlShareZone.setOnClickListener(this);
        mLlShareWeiXin = (LinearLayout) findViewById(R.id.llShareWeiXin);
        mLlShareWeiXin.setOnClickListener(this);
        mLlShareFriend = (LinearLayout) findViewById(R.id.llShareFriend);
        mLlShareFriend.setOnClickListener(this);
        mLlShareSina = (LinearLayout) findViewById(R.id.llShareSina);
        mLlShareSina.setOnClickListener(this);
        mLlShareAddressListFrends = (LinearLayout) findViewById(R.id.llShareAddressListFrends);
        mLlShareAddressListFrends.setOnClickListener(this);
        mLlShareCopeLink = (LinearLayout) findViewById(R.id.llShareCopeLink);
        mLlShareCopeLink.setOnClickListener(this);
        mLldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
        mButtonCopyinvitecode = (Button) findViewById(R.id.button_copyinvitecode);
        mButtonCopyinvitecode.setOnClickListener(this);

        mLinearlayou_write_friends_invite_code = (LinearLayout) findViewById(R.id.linearlayou_write_friends_invite_code);
    }

    private void initData() {

        initInviteCode();
    }

    private void initInviteCode() {
        // Avatar loads independently of the request below; the placeholder drawable shows until
        // the image arrives.
        Glide.with(mIvHeadPic).load(userinfo.getImg_url()).apply(RequestOptions.placeholderOf(R.drawable.personal_head_default)).into(mIvHeadPic);

        RetrofitUtil.post(UserComponentConfigs.getUserRequest().getInviteCode(), new HttpCallBack<CustomResponse<InviteCodeResponseBean>>() {
            @Override
            public void onSuccess(Response<CustomResponse<InviteCodeResponseBean>> response) {
                InviteCodeResponseBean data = response.body().data;
                // The server decides whether the friend-code entry row is offered; this is
                // re-evaluated on every reload, so it can reappear if the server still allows
                // saving a code.
                if (data.isCanSaveCode()) {
                    mLinearlayou_write_friends_invite_code.setVisibility(View.VISIBLE);
                } else {
                    mLinearlayou_write_friends_invite_code.setVisibility(View.GONE);
                }
                // The code text and copy button are shown only after a successful reply; onFailed
                // changes nothing, so the views keep whatever state they already had.
                mTvInvitationCode.setVisibility(View.VISIBLE);
                mButtonCopyinvitecode.setVisibility(View.VISIBLE);


                mTvInvitationCode.setText(data.getMyCode() + "");
                mTextInviteNumber.setText(data.getInvitedUserCount() + "  人");
                // These four fields feed the share buttons, the copy-link branch and the
                // invite-flow page, so those actions use server values only after this callback
                // has run.
                url = data.getShareUrl();
                title = data.getShareTitle();
                text = data.getShareDescription();
                inviteFlowUrl = data.getInviteFlowUrl();
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Input is trimmed before the empty check, so a code of only spaces gets the prompt toast
        // instead of a request.
        if (i == R.id.button_invitation_code) {
            //发送邀请码
            String invitationCode = mEdtextInvitationCode.getText().toString().trim();
            if (invitationCode.equals("")) {
                ToastUtils.showLong("请输入好友邀请码");
            } else {
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(this);
                //发送邀请码到服务端
                sendInviteCode();
            }

        } else if (i == R.id.linear_invite_flow) {

            // Opens the flow page through the component service lookup; before the invite-code
            // reply inviteFlowUrl is still empty.
            ServiceManager.get(ShellService.class).openDefaultWebview("邀请好友流程", inviteFlowUrl);

        } else if (i == R.id.button_copyinvitecode) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies what the code TextView currently shows, which is the server's code only after
            // a successful load.
            cmb.setText(mTvInvitationCode.getText().toString().trim());//邀请码
            Toast.makeText(InviteFriendsActivity.this, "复制成功，赶紧去发给您的小伙伴吧！", Toast.LENGTH_LONG).show();

        } else if (i == R.id.llShareQQ) {//QQ好友
            // Each share row sets its own platform code and SHARE_MEDIA target but passes the same
            // url, title and text fields.
            platform = "3";
            doShare(url, title, text, SHARE_MEDIA.QQ, umShareListener);

        } else if (i == R.id.llShareZone) {//QQ空间
            platform = "2";
            doShare(url, title, text, SHARE_MEDIA.QZONE, umShareListener);

        } else if (i == R.id.llShareWeiXin) {//微信好友
            platform = "1";
            doShare(url, title, text, SHARE_MEDIA.WEIXIN, umShareListener);

        } else if (i == R.id.llShareFriend) {//微信朋友圈
            platform = "0";
            doShare(url, title, text, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener);

        } else if (i == R.id.llShareSina) {//新浪微博
            platform = "4";
            doShare(url, title, text, SHARE_MEDIA.SINA, umShareListener);

        } else if (i == R.id.llShareAddressListFrends) {//通讯录好友，暂不处理

        } else if (i == R.id.llShareCopeLink) {//复制链接
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the current url field, so before the server reply this is the default link
            // declared above.
            cmb.setText(url);//邀请链接地址
            Toast.makeText(InviteFriendsActivity.this, "复制成功，赶紧去发给您的小伙伴吧！", Toast.LENGTH_LONG).show();
        }
    }


    private void sendInviteCode() {
        // The loading indicator is dismissed in both callbacks, so every finished request clears
        // it.
        showLoadingProgress();
        // Reads the EditText again rather than taking the trimmed value from onClick, so the sent
        // code is whatever the field holds at this moment, trimmed once more.
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().sendInviteCode(mEdtextInvitationCode.getText().toString().trim()),
                new HttpCallBack<CustomResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<Boolean>> response) {
                        dismissLoadingProgress();
                        // The Boolean result is unboxed here; a false result closes the progress
                        // without any message and leaves the entry row visible.
                        if (response.body().data) {
                            ToastUtils.showLong("好友邀请码验证成功");
                            // Hiding the row after a verified code stops a second submission until
                            // a reload where canSaveCode is true again.
                            mLinearlayou_write_friends_invite_code.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        dismissLoadingProgress();
                    }
                });
    }


    /**
     * One listener shared by all five share targets; each toast prefixes the target's enum name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Matched by enum name, so a favourite action on that target shows a saved message
            // instead of a shared message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.showLong(platform + " 收藏成功啦");
            } else {
                ToastUtils.showLong(platform + " 分享成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showLong(platform + " 分享失败啦", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showLong(platform + " 分享取消了", Toast.LENGTH_SHORT);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Skipping the reload while the force-login dialog is up avoids firing requests behind it;
        // otherwise every return to this screen re-fetches the code data. onResume also follows
        // onCreate, so initData runs here on first launch too.
        if (!ForceLoginSingletonDialog.INSTANCE.isShowing()) {
            this.initData();//重新初始化数据
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share callbacks reach umShareListener only through this forwarding; any exception the
        // SDK throws is printed and swallowed so the result does not crash the activity.
        try {
            //交给友盟分享处理回调
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameters shadow the fields of the same names; every caller passes those fields. A new
     * option is built for each share, and the thumbnail address is a fixed path ending in the app
     * id from Configs plus ".png".
     */
    private void doShare(String url, String title, String text, SHARE_MEDIA media,
                         UMShareListener shareListener) {
        UMShareUtils
                .getInstance(this)
                .newOption()
                .setShareTitle(title)
                .setShareDes(text)
                .setShareTargetUrl(url)
                .setShareImgUrl("http://images.portal.example/images/icon/"+ Configs.getAppId()+".png")
                .build()
                .doShare(media, shareListener);
    }
}
