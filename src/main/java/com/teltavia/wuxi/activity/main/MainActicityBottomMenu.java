/*
 * Runs the app's main screen: a bottom tab bar that swaps one content fragment at a time, a
 * floating advertisement and a floating sign-in button that can appear only over the home tab, and
 * start-up work such as location, a user-visit call and the privacy prompt. Every tab change goes
 * through setChioceItem, which reloads the menu rows from MenuDao, resets all tabs through
 * clearChioce, hides every created fragment and then shows or lazily adds the chosen one in a
 * single transaction. The selected tab is kept in idnexout, which the float logic and result
 * forwarding read later. The floating ad state lives in AdverDao row 1, where showAdver merges
 * server data with the stored close time to decide whether the ad may show. Logging in from the
 * sign-in button returns through onActivityResult with request code 200, which then either offers
 * phone binding or performs the sign-in.
 */
package com.teltavia.wuxi.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.privacypolicydialog.ButtonClick;
import com.teltavia.privacypolicydialog.DisAgreeDialog;
import com.teltavia.privacypolicydialog.PrivacyPolicyDialog;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BindThirdAccountActivity;
import com.teltavia.wuxi.activity.firstpage.F1_firstf;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.activity.threepage.F3_threef;
import com.teltavia.wuxi.adapter.VideoAdapter;
import com.teltavia.wuxi.application.XinhualongApplication;
import com.teltavia.wuxi.bean.response.UserVisitResponseBean;
import com.teltavia.wuxi.common.UnreadCount;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.AdverDao;
import com.teltavia.wuxi.dao.MenuDao;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.AdverBack;
import com.teltavia.wuxi.dataclass.AdverDataClass;
import com.teltavia.wuxi.dataclass.MenuClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.fragement.F4_fourf_Wuxi;
import com.teltavia.wuxi.fragement.HomePagerFragementWuXi;
import com.teltavia.wuxi.fragement.LifeFragment;
import com.teltavia.wuxi.fragement.PersonalCenterActivityFragment;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaiDuMapLocUtils;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.EncryptUtils;
import com.teltavia.wuxi.util.GlideUtil.GlideImageLoader;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.SystemUtil;
import com.teltavia.wuxi.view.BottomEditTextDiaglog;
import com.teltavia.wuxi.view.DiaogUserIntegralSystemBindPhone;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Hosts the tab fragments and exposes the bottom bar to other screens through setMainBottomVisible
 * and setMainBottomGone; the static instance field gives them access to the running activity.
 */
public class MainActicityBottomMenu extends BaseActivity implements OnClickListener {
    /**
     * Assigned in onCreate to the activity being created, so it refers to the most recently
     * created main screen.
     */
    public static MainActicityBottomMenu instance;
    /**
     * Last advertisement response with a non-null payload; it is read by the ad click handler and
     * by showAdver, which copies its data into the stored row.
     */
    private AdverBack adverDataClass;
    /**
     * Starts as the orangeone resource colour and is then replaced by the theme utility's first
     * returned value; used for the selected tab's title.
     */
    private int color_pressed;
    /**
     * Bind-phone prompt built after a login result; the click listeners read this field to dismiss
     * it.
     */
    private DiaogUserIntegralSystemBindPhone dialog;
    FragmentManager fManager;
    private FrameLayout fl_mainbottom_content;
    @ID(value = "iv_advertising")
    private ImageView iv_advertising;
    private ImageView iv_bottom_menu1;
    private ImageView iv_bottom_menu2;
    private ImageView iv_bottom_menu3;
    private ImageView iv_bottom_menu4;
    private ImageView iv_bottom_menu5;
    private ImageView iv_bottom_menu6;
    private ImageView iv_red_my_message;
    @ID(value = "iv_sign")
    private ImageView iv_sign;
    LifeFragment lifeFragment;
    /**
     * Menu rows from the last setChioceItem call; slots map to rows 0, 1, 3 and 5 for tabs 1 to 4.
     */
    private ArrayList<MenuClass> listMenu;
    @ID(value = "themeHomeBottomParent")
    public LinearLayout llMainBottomMenu;
    private LinearLayout mLinearLayout;
    @ID(value = "main_advertising_layout")
    private FrameLayout mainAdvertisingLayout;
    @ID(value = "main_advertising_close_layout")
    private LinearLayout main_advertising_close_layout;
    private LinearLayout main_signin_close_layout;
    private RelativeLayout rl_bottom_menu1;
    private RelativeLayout rl_bottom_menu2;
    private RelativeLayout rl_bottom_menu3;
    private RelativeLayout rl_bottom_menu4;
    private RelativeLayout rl_bottom_menu5;
    private RelativeLayout rl_bottom_menu6;
    @ID(value = "main_signin_layout")
    private FrameLayout signinLayout;
    private TextView tv_bottom_menu1;
    private TextView tv_bottom_menu2;
    private TextView tv_bottom_menu3;
    private TextView tv_bottom_menu4;
    private TextView tv_bottom_menu5;
    private TextView tv_bottom_menu6;

    /**
     * Fragments are created on first selection and then reused, so each tab keeps its state while
     * it is hidden.
     */
    private HomePagerFragementWuXi mHomePagerFragement = null;
    private F1_firstf fg1 = null;
    private F3_threef fg3 = null;
    private F4_fourf_Wuxi fg5 = null;
    private PersonalCenterActivityFragment fg4 = null;
    /**
     * whirt and color_normal are replaced by the theme utility in onCreate; idnexout holds the tab
     * index last passed to setChioceItem and gates the ad and sign-in floats.
     */
    private int whirt = 0xFFFFFFFF, color_normal = 0xFF666666, courrentChoice = 1,idnexout=0;

    private boolean isshow = false, isAvderOnLine = false;
    /**
     * Time of the last back-style key press that only showed the exit toast; 0 makes the first
     * press always count as a first press.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bottommenu);
        // The resource colour is read first because the theme utility takes it as a default and
        // may return a themed replacement.
        color_pressed = getResources().getColor(R.color.orangeone);
        fManager = getSupportFragmentManager();
        instance = this;
        // The returned array is read by position: pressed, normal, then the third colour.
        int ints[]=ThemeConfigsUtilsJava.getInstance().initBottomTvColor(color_pressed,color_normal,whirt);
        color_pressed = ints[0];
        color_normal = ints[1];
        whirt = ints[2];
        // Views must be bound before setChioceItem, which writes to the tab icons and titles.
        initViews();
        setChioceItem(1);
        // Removing before adding keeps this activity registered only once in the application's
        // list, even if it was already there.
        XinhualongApplication.getInstance().removeActivity(this);
        XinhualongApplication.getInstance().addActivity(this);
        ThemeConfigsUtilsJava.getInstance().changeTheme(R.id.themeHomeBottomParent,getWindow().getDecorView());
        // The handler only acts on messages whose what is 292; their obj is a JSONObject whose
        // fields are copied into the shared Configs location values read later by getUserVisit and
        // other code.
        BaiDuMapLocUtils.getInstance(getApplicationContext(), new Handler(msg -> {
            if (msg.what == 292) {
                JSONObject location = (JSONObject) msg.obj;
                Configs.lat = location.optString("latitude");
                Configs.lng = location.optString("lontitude");
                Configs.place = location.optString("locationdescribe");
            }
            return true;
        })).startLocation();
        // The request reads Configs.lat, lng and place at the moment of the call, so a location
        // that reaches the handler afterwards does not affect this visit report.
        getUserVisit();
        // the privacy policy shows at start until it is agreed; disagreeing asks once more
        if (!(Boolean) SPreferencesmyy.getData(mContext, "privacy_agreed", false)) {
            new PrivacyPolicyDialog(this, new ButtonClick() {
                @Override
                public void onAgreeClick(View view) {
                    SPreferencesmyy.setData(mContext, "privacy_agreed", true);
                }

                @Override
                public void onDisAgreeClick(View view) {
                    new DisAgreeDialog(mContext);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics and push resume calls run only when the matching consent flag was stored as
        // true, and onPause checks the same flags so the calls stay paired.
        if ((Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false))
            MobclickAgent.onResume(this);
        if ((Boolean) SPreferencesmyy.getData(mContext, Configs.PUSH_AUTHORIZE, false))
            JPushInterface.onResume(this);
        // Night style 0 keeps the overlay layer transparent; any other value dims the screen with
        // a translucent black layer.
        if (new SettingDao(getApplicationContext()).queryForId(1).isNightStyle == 0) {
            mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
        }
        UnreadCount.getInstance().getData(this, iv_red_my_message);
        // Another screen can store a tab index under MEDIALSCROLLFORMAIN to switch tabs on return;
        // it is reset to -1 after use so the switch happens once.
        int intData = (int) SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLLFORMAIN, -1);
        if (intData != -1) {
            setChioceItem(intData);
            SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLLFORMAIN, -1);
        }
    }
    /**
     * Reports this device's visit to the server and syncs the stored user row with the session the
     * server returns; it runs once from onCreate.
     */
    private void getUserVisit(){
        final UserClass uc = Configs.getUserInfo();
        // A TreeMap iterates its keys in alphabetical order, so the parameters reach getMD5 in a
        // fixed order regardless of insertion order.
        TreeMap<String,Object> params = new TreeMap<String, Object>();
        params.put("appId",Configs.appId);
        // A missing user or missing session or token is sent as an empty string rather than
        // leaving the key out.
        params.put("sessionId",uc==null||uc.getSessionId()==null?"":uc.getSessionId());
        params.put("token",uc==null||uc.getToken()==null?"":uc.getToken());
        params.put("phoneCode",SystemUtil.getPhoneCode(this));
        params.put("place",Configs.place);
        params.put("lng",Configs.lng);
        params.put("lat",Configs.lat);
        try {
            EncryptUtils enu = EncryptUtils.getInstance();
            // getMD5 declares NoSuchAlgorithmException, which is caught at the bottom and only
            // printed, so no request is sent in that case.
            RequestParams requestParams = enu.getMD5(params,Net.URL + "userVisit.html");
            requestParams = HttpsUtils.setXtuilsHttps(requestParams);
            x.http().post(requestParams, new MainCallBack() {
                @Override
                public void onMySuccess(String result) {
                    try {
                        UserVisitResponseBean responseBean = new Gson().fromJson(result,UserVisitResponseBean.class);
                        // A response carrying WANT_LOGIN_CODE takes no action in this callback.
                        if(responseBean!=null&&responseBean.code==Configs.WANT_LOGIN_CODE){

                        }else {
                            if(responseBean!=null&&responseBean.code==0) {
                                // Status 1 marks the account as disabled; the toast warns that
                                // some features will not work, and the session sync below still
                                // runs.
                                if(1==responseBean.data.status){
                                    ToastUtils.showLong("您的账户已被禁用,部分功能将无法正常使用！");
                                }
                                try {
                                    UserClass uc = Configs.getUserInfo();
                                    // With no stored user, a new row with id 1 is created holding
                                    // only the server's session and phone code.
                                    if (uc == null) {
                                        uc = new UserClass();
                                        uc.setId(1);
                                        uc.setSessionId(responseBean.data.sessionId);
                                        uc.setPhoneCode(responseBean.data.phoneCode);
                                        UserDao ud = new UserDao(getApplicationContext());
                                        ud.create(uc);
                                    } else {
                                        uc.setId(1);
                                        String chessionId = uc.getSessionId();
                                        // A stored session that is empty or differs from the
                                        // server's means the local login no longer holds, so
                                        // token, telephone, login flag, avatar and union id are
                                        // cleared before the new session is saved.
                                        if (TextUtils.isEmpty(chessionId) || !chessionId.equals(responseBean.data.sessionId)) {
                                            uc.setToken("");
                                            uc.setTelephone("");
                                            uc.setIs_login(0);
                                            uc.setImg_url("");
                                            uc.setUnionId("");
                                            uc.setSessionId(responseBean.data.sessionId);
                                            uc.setPhoneCode(responseBean.data.phoneCode);
                                        } else {
                                            uc.setSessionId(responseBean.data.sessionId);
                                            uc.setPhoneCode(responseBean.data.phoneCode);
                                        }
                                        UserDao ud = new UserDao(getApplicationContext());
                                        ud.update(uc);
                                    }
                                    // Runs after the user row is written, in both the create and
                                    // update cases; an exception in the sync above skips it.
                                    com.teltavia.basecomponet.utils.BaseTools.deviceNumRemote();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                // Any other code shows the server's message; a null bean would
                                // throw here and fall into the outer catch, which shows the
                                // parse-error toast.
                                BaseTools.getInstance().showToast(getApplicationContext(),responseBean.message);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        BaseTools.getInstance().showToast(getApplicationContext(),"数据解析错误");
                    }
                }
            });
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        if ((Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false))
            MobclickAgent.onPause(this);
        //极光推送统计
        if ((Boolean) SPreferencesmyy.getData(mContext, Configs.PUSH_AUTHORIZE, false))
            JPushInterface.onPause(this);
    }


    /**
     * Binds the tab bar views by id and routes the tab, ad and sign-in close clicks to onClick;
     * the sign-in button gets its own ItemOnClick handler.
     */
    public void initViews() {
        iv_bottom_menu1 = (ImageView) findViewById(R.id.themeHomeBottomIv1);
        iv_bottom_menu2 = (ImageView) findViewById(R.id.iv_bottom_menu2);
        iv_bottom_menu3 = (ImageView) findViewById(R.id.iv_bottom_menu3);
        iv_bottom_menu4 = (ImageView) findViewById(R.id.iv_bottom_menu4);
        iv_bottom_menu5 = (ImageView) findViewById(R.id.iv_bottom_menu5);
        iv_bottom_menu6 = (ImageView) findViewById(R.id.iv_bottom_menu6);
        iv_red_my_message = (ImageView) findViewById(R.id.iv_red_my_message);
        tv_bottom_menu1 = (TextView) findViewById(R.id.tv_bottom_menu1);
        tv_bottom_menu2 = (TextView) findViewById(R.id.tv_bottom_menu2);
        tv_bottom_menu3 = (TextView) findViewById(R.id.tv_bottom_menu3);
        tv_bottom_menu4 = (TextView) findViewById(R.id.tv_bottom_menu4);
        tv_bottom_menu5 = (TextView) findViewById(R.id.tv_bottom_menu5);
        rl_bottom_menu1 = (RelativeLayout) findViewById(R.id.rl_bottom_menu1);
        rl_bottom_menu2 = (RelativeLayout) findViewById(R.id.rl_bottom_menu2);
        rl_bottom_menu3 = (RelativeLayout) findViewById(R.id.rl_bottom_menu3);
        rl_bottom_menu4 = (RelativeLayout) findViewById(R.id.rl_bottom_menu4);
        rl_bottom_menu5 = (RelativeLayout) findViewById(R.id.rl_bottom_menu5);
        rl_bottom_menu6 = (RelativeLayout) findViewById(R.id.rl_bottom_menu6);
        rl_bottom_menu1.setOnClickListener(this);
        rl_bottom_menu2.setOnClickListener(this);
        rl_bottom_menu3.setOnClickListener(this);
        rl_bottom_menu4.setOnClickListener(this);
        rl_bottom_menu6.setOnClickListener(this);
        // The sign-in button and the advertisement views below are used without a findViewById
        // call here; they are the fields marked with @ID.
        iv_sign.setOnClickListener(new ItemOnClick());
        mLinearLayout = (LinearLayout) findViewById(R.id.lldaynighmode);

        main_signin_close_layout = (LinearLayout) findViewById(R.id.main_signin_close_layout);
        main_signin_close_layout.setOnClickListener(this);


        main_advertising_close_layout.setOnClickListener(this);
        mainAdvertisingLayout.setOnClickListener(this);
    }

    /**
     * Shows the sign-in float only when the home tab is selected, isShow is true and the stored
     * sign-in flag is on, leaving the visibility choice to getSignStatus; home with the flag off
     * leaves the float as it is, and every other case hides it.
     */
    public void showFloatSignin(boolean isShow) {
        if (idnexout==1&&isShow) {
            if ((Boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false)) {
                UserIntegralSystem.getInstance().getSignStatus(this,iv_sign,signinLayout);
            }
        } else {
            signinLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_advertising_close_layout:
                // Recording the close time in row 1 makes showAdver keep the ad hidden until the
                // day comparison against this time turns positive; a failing read or write is only
                // printed and the ad is still hidden.
                try {
                    AdverDataClass data = new AdverDao(mContext).queryForId(1);
                    data.setId(1);
                    data.setColseTime(BaseTools.getInstance().getUnFormatTime());
                    new AdverDao(mContext).update(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainAdvertisingLayout.setVisibility(View.GONE);
                break;
            case R.id.main_advertising_layout:
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
                webViewIntentParam.setHideBottom(true);
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.setHideTopMore(false);
                NewListItemDataClass.NewListInfo report = new NewListItemDataClass.NewListInfo();
                // Without a loaded ad response nothing opens; otherwise the ad fields are copied
                // into a list item so the web view can show and share the ad page.
                if (adverDataClass != null && adverDataClass.data != null) {
                    report.id = "" + adverDataClass.data.positionId;
                    report.informationId = adverDataClass.data.positionId + "";
                    report.sourceType = "27";
                    report.synopsis = adverDataClass.data.shareDescription;
                    report.detailViewType = "14";
                    report.url = adverDataClass.data.link;
                    report.shareUrl = adverDataClass.data.shareUrlQQ;
                    report.shareImgUrl = adverDataClass.data.shareImgUrl;
                    report.title = adverDataClass.data.title;
                    report.shareTitle = adverDataClass.data.shareTitle;
                    IntentManager.intentToX5WebView(mContext, webViewIntentParam, report);
                }
                break;
            case R.id.main_signin_close_layout:
                // Storing false keeps the sign-in float from returning on later home-tab visits
                // until the flag is set to true again.
                SPreferencesmyy.setData(this, "home_page_singin_status", false);
                signinLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_bottom_menu1:
                // Tabs 2 to 5 also pause video playback, so a video on the home tab does not keep
                // playing behind another tab.
                this.courrentChoice = 1;
                setChioceItem(1);
                break;
            case R.id.rl_bottom_menu2:
                this.courrentChoice = 2;
                setChioceItem(2);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu3:
                this.courrentChoice = 3;
                setChioceItem(3);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu4:
                this.courrentChoice = 4;
                setChioceItem(4);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu5:
                this.courrentChoice = 5;
                setChioceItem(5);
                VideoAdapter.setVideoPause();
                break;
            case R.id.rl_bottom_menu6:
                // Tab 6 opens a web page instead of switching fragments, so the selected tab and
                // idnexout stay unchanged.
                jumpToFusionMedia();
                break;
        }
    }

    /**
     * Lets the user type a URL and open it in the web view; the field is prefilled with the last
     * accepted URL.
     */
    private void showEditDiaglog() {
        String url = (String) SPreferencesmyy.getData(mContext, "waibaoTempUrl", "");
        final BottomEditTextDiaglog dialog = new BottomEditTextDiaglog(this);
        final Button button1 = (Button) dialog.getButton1();
        final EditText edittext = (EditText) dialog.getEditText();
        edittext.setText(url);
        final Button buttonCancel = (Button) dialog.getButtonCancel();
        button1.setText("确定");
        button1.setTextColor(Color.parseColor("#00a0e7"));
        buttonCancel.setTextColor(Color.parseColor("#FF4711"));
        dialog.btn_1_Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewListItemDataClass.NewListInfo info = new NewListItemDataClass.NewListInfo();
                info.setUrl(edittext.getText().toString().trim());
                // Only a non-empty trimmed URL is saved and opened, and only then is the dialog
                // dismissed; an empty one shows a toast and leaves the dialog open.
                if (!TextUtils.isEmpty(edittext.getText().toString().trim())) {
                    SPreferencesmyy.setData(mContext,"waibaoTempUrl",edittext.getText().toString().trim());
                    IntentManager.intentToX5WebView(mContext, new WebViewIntentParam(), info);
                    dialog.dismiss();
                } else {
                    BaseTools.getInstance().showToast(mContext, "url地址不能为空");
                }
            }
        });
    }

    /**
     * Selects tab index 1 to 4 and shows its fragment; any other index leaves every tab reset and
     * every fragment hidden, while idnexout still takes the new value.
     */
    public void setChioceItem(int index) {
        // The menu is reloaded on every call, so icons and titles follow the latest rows stored by
        // MenuDao.
        this.listMenu = (ArrayList<MenuClass>) new MenuDao(getApplicationContext()).queryForAll();
        FragmentTransaction transaction = fManager.beginTransaction();
        // Resetting every tab and hiding every fragment first means only the chosen tab ends up
        // highlighted and only its fragment visible.
        clearChioce();
        hideFragments(transaction);
        idnexout=index;
        switch (index) {
            case 1:
                // Each slot first sets the bundled pressed icon, then, when its row has an image
                // URL, loads the URL plus 3.png over it; for example tab 2 with two rows reads row
                // 1, since size 2 is greater than 1.
                if (this.listMenu != null && this.listMenu.size() > 0 && this.listMenu.get(0) != null) {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                    if (!TextUtils.isEmpty(this.listMenu.get(0).imageUrl)) {
                        ImageLoader.getInstance().displayImage(this.listMenu.get(0).imageUrl + "3.png", iv_bottom_menu1);
                    }
                    tv_bottom_menu1.setText(this.listMenu.get(0).name);
                } else {
                    iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
                }
                tv_bottom_menu1.setTextColor(this.color_pressed);
                if (mHomePagerFragement == null) {
                    // The home fragment is built with the argument 760 and added once; later
                    // selections only show it again.
                    mHomePagerFragement = new HomePagerFragementWuXi("760");
                    transaction.add(R.id.fl_mainbottom_content, mHomePagerFragement);
                } else {
                    transaction.show(mHomePagerFragement);
                }
                break;
            case 2:
                if (this.listMenu != null && this.listMenu.size() > 1 && this.listMenu.get(1) != null) {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                    if (!TextUtils.isEmpty(this.listMenu.get(1).imageUrl)) {
                        ImageLoader.getInstance().displayImage(this.listMenu.get(1).imageUrl + "3.png", iv_bottom_menu2);
                    }
                    tv_bottom_menu2.setText(this.listMenu.get(1).name);
                } else {
                    iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
                }
                tv_bottom_menu2.setTextColor(this.color_pressed);
                if (this.fg3 == null) {
                    this.fg3 = new F3_threef();
                    transaction.add(R.id.fl_mainbottom_content, this.fg3);
                } else {
                    transaction.show(this.fg3);
                }
                break;
            case 3:
                // Tab 3 reads menu row 3 and tab 4 reads row 5, matching the rows clearChioce uses
                // for the same icons.
                if (this.listMenu != null && this.listMenu.size() > 3 && this.listMenu.get(3) != null) {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                    if (!TextUtils.isEmpty(this.listMenu.get(3).imageUrl)) {
                        ImageLoader.getInstance().displayImage(this.listMenu.get(3).imageUrl + "3.png", iv_bottom_menu3);
                    }
                    tv_bottom_menu3.setText(this.listMenu.get(3).name);
                } else {
                    iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
                }
                tv_bottom_menu3.setTextColor(this.color_pressed);
                if (this.lifeFragment == null) {
                    this.lifeFragment = new LifeFragment();
                    transaction.add(R.id.fl_mainbottom_content, this.lifeFragment);
                } else {
                    transaction.show(this.lifeFragment);
                }
                break;
            case 4:
                if (this.listMenu != null && this.listMenu.size() > 5 && this.listMenu.get(5) != null) {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                    if (!TextUtils.isEmpty(this.listMenu.get(5).imageUrl)) {
                        ImageLoader.getInstance().displayImage(this.listMenu.get(5).imageUrl + "3.png", iv_bottom_menu4);
                    }
                    tv_bottom_menu4.setText(this.listMenu.get(5).name);
                } else {
                    iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
                }
                tv_bottom_menu4.setTextColor(this.color_pressed);
                if (this.fg4 == null) {
                    this.fg4 = new PersonalCenterActivityFragment();
                    transaction.add(R.id.fl_mainbottom_content, this.fg4);
                } else {
                    transaction.show(this.fg4);
                }
                break;
        }
        // Leaving the home tab hides both floats and resets the sign-in view, since the floats
        // appear only over the home tab.
        if (index != 1) {
            this.mainAdvertisingLayout.setVisibility(View.GONE);
            UserIntegralSystem.getInstance().initView(this.iv_sign,this.signinLayout);
            this.iv_sign.setVisibility(View.GONE);
            this.signinLayout.setVisibility(View.GONE);
        } else {
            // On the home tab the ad request runs only when showAdver allows it, an ad image has
            // been loaded before and the config flag is 1; otherwise the sign-in float is
            // refreshed if its flag is on. showAdver also writes the merged ad data to the
            // database.
            if (showAdver() && isAvderOnLine && Configs.isShowAdverforMainActicityBottomMenu == 1) {
                showFloatAdver(true);
            } else {
                if ((Boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false))
                    UserIntegralSystem.getInstance().getSignStatus(this,iv_sign,signinLayout);
            }
        }
        // All hide, show and add steps for this switch are applied together by this single commit.
        transaction.commit();
    }

    /**
     * Hides every fragment that has been created so far; a null field means that tab has never
     * been opened.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (this.mHomePagerFragement != null) {
            transaction.hide(this.mHomePagerFragement);
        }
        if (this.fg3 != null) {
            transaction.hide(this.fg3);
        }
        if (this.fg4 != null) {
            transaction.hide(this.fg4);
        }
        if (this.fg5 != null) {
            transaction.hide(this.fg5);
        }
        if (this.lifeFragment != null) {
            transaction.hide(this.lifeFragment);
        }
    }

    /**
     * Puts every tab in its unselected look, using menu rows when present and bundled icons when
     * the list is empty or null.
     */
    public void clearChioce() {
        ArrayList<MenuClass> list = (ArrayList<MenuClass>) new MenuDao(getApplicationContext()).queryForAll();
        if (list != null && list.size() > 0) {

            if (list != null && list.size() > 0 && list.get(0) != null) {
                // The bundled normal icon shows at once; the remote URL plus 30.png replaces it
                // when loading completes, and a failed load puts the bundled icon back.
                iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
                if (!TextUtils.isEmpty(list.get(0).imageUrl)) {
                    ImageLoader.getInstance().displayImage(list.get(0).imageUrl + "30.png", iv_bottom_menu1
                            , new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    iv_bottom_menu1.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });

                }
                tv_bottom_menu1.setText(list.get(0).name);
            }

            if (list != null && list.size() > 1 && list.get(1) != null) {
                iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                if (!TextUtils.isEmpty(list.get(1).imageUrl)) {
                    ImageLoader.getInstance().displayImage(list.get(1).imageUrl + "30.png", iv_bottom_menu2
                            , new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    iv_bottom_menu2.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                }
                tv_bottom_menu2.setText(list.get(1).name);
            }

            if (list != null && list.size() > 2 && list.get(2) != null) {
                // Menu row 2 belongs to the sixth, web-page tab, not to tab 3.
                iv_bottom_menu6.setImageResource(R.drawable.icon6_normal);
                if (!TextUtils.isEmpty(list.get(2).imageUrl)) {
                    ImageLoader.getInstance().displayImage(list.get(2).imageUrl + "30.png", iv_bottom_menu6
                            , new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    iv_bottom_menu6.setImageResource(R.drawable.icon6_normal);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    iv_bottom_menu6.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                }
                tv_bottom_menu6.setText(list.get(2).name);
            }

            if (list != null && list.size() > 3 && list.get(3) != null) {
                iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                if (!TextUtils.isEmpty(list.get(3).imageUrl)) {
                    ImageLoader.getInstance().displayImage(list.get(3).imageUrl + "30.png", iv_bottom_menu3
                            , new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    iv_bottom_menu3.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                }
                tv_bottom_menu3.setText(list.get(3).name);
            }

            if (list != null && list.size() > 5 && list.get(5) != null) {
                iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                if (!TextUtils.isEmpty(list.get(5).imageUrl)) {
                    ImageLoader.getInstance().displayImage(list.get(5).imageUrl + "30.png", iv_bottom_menu4
                            , new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    iv_bottom_menu4.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                }
                tv_bottom_menu4.setText(list.get(5).name);
            }
            if (list != null && list.size() > 10 && list.get(4) != null) {
                iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                if (!TextUtils.isEmpty(list.get(4).imageUrl)) {
                    ImageLoader.getInstance().displayImage(list.get(4).imageUrl + "30.png", iv_bottom_menu5
                            , new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    iv_bottom_menu5.setImageBitmap(loadedImage);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                }
                tv_bottom_menu5.setText(list.get(4).name);
            }

            // Every title returns to the normal colour here; setChioceItem then recolours only the
            // chosen one.
            tv_bottom_menu1.setTextColor(color_normal);
            tv_bottom_menu2.setTextColor(color_normal);
            tv_bottom_menu3.setTextColor(color_normal);
            tv_bottom_menu4.setTextColor(color_normal);
            tv_bottom_menu5.setTextColor(color_normal);
            tv_bottom_menu6.setTextColor(color_normal);
        } else {
            // Without menu rows only the bundled icons are restored and the titles keep their
            // current text.
            iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
            tv_bottom_menu1.setTextColor(color_normal);

            iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
            tv_bottom_menu2.setTextColor(color_normal);

            iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
            tv_bottom_menu3.setTextColor(color_normal);

            iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
            tv_bottom_menu4.setTextColor(color_normal);

            iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
            tv_bottom_menu5.setTextColor(color_normal);
            tv_bottom_menu6.setTextColor(color_normal);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled here; other actions go straight to the base key-up
        // handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return super.onKeyUp(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_POWER:
            case KeyEvent.KEYCODE_MENU:
                // Returning false for these keys leaves them to the system, so volume and power
                // keep their usual behaviour.
                return false;
            default:
                // Any other key, including back, is consumed: when the video popup flag is set the
                // key only clears that flag, otherwise it counts toward the double-press exit.
                if ((Boolean) SPreferencesmyy.getData(getApplicationContext(), "isVideoPopShow", false)) {
                    SPreferencesmyy.setData(getApplicationContext(), "isVideoPopShow", false);
                } else {
                    exitPressAgain();
                }
                return true;
        }
    }

    /**
     * The first press shows a toast and stores its time; a second press within 2000 ms closes the
     * activity. For example, presses at 10000 and 11500 ms differ by 1500, so the second finishes;
     * a press at 12500 ms differs by 2500, so it toasts again and restarts the window.
     */
    private void exitPressAgain() {
        if (System.currentTimeMillis() - exitTime > 2000) {
            BaseTools.getInstance().showToast(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * isShown also looks at the view's parents, so a visible bar inside a hidden parent is still
     * set to VISIBLE.
     */
    public void setMainBottomVisible() {
        if (!this.llMainBottomMenu.isShown()) {
            this.llMainBottomMenu.setVisibility(View.VISIBLE);
        }
    }

    public void setMainBottomGone() {
        if (this.llMainBottomMenu.isShown()) {
            this.llMainBottomMenu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
            // Life and home fragments receive the result only while visible; F3_threef receives it
            // whenever tab 2 is the selected index.
            if (this.lifeFragment != null && this.lifeFragment.isVisible()) {
                this.lifeFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (this.mHomePagerFragement != null && this.mHomePagerFragement.isVisible()) {
                this.mHomePagerFragement.onActivityResult(requestCode, resultCode, data);
            }
            if (this.fg3 != null && this.idnexout == 2) {
                this.fg3.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Request code 200 is the login opened by ItemOnClick; only a successful result continues.
        if (resultCode == RESULT_OK && requestCode == 200) {
            // A login without a bound telephone prepares the bind-phone prompt, whose first action
            // opens the binding screen and second simply dismisses.
            if (TextUtils.isEmpty(Configs.getUserInfo().getTelephone())) {
                dialog = null;
                dialog = new DiaogUserIntegralSystemBindPhone(this);
                dialog.setTextView1ClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActicityBottomMenu.this, BindThirdAccountActivity.class);
                        startActivity(intent);
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.setTextView2ClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            } else {
                // With a telephone, the sign-in float is refreshed when its flag is on, or reset
                // and hidden when it is off.
                if ((Boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false)) {
                    UserIntegralSystem.getInstance().getSignStatus(this, iv_sign, signinLayout);
                } else {
                    UserIntegralSystem.getInstance().initView(iv_sign, signinLayout);
                    iv_sign.setVisibility(View.GONE);
                    signinLayout.setVisibility(View.GONE);
                }
                // Signing in is performed right away only when the flag is on and the sign-in
                // button is actually showing, finishing the sign-in the user started before
                // logging in.
                if ((Boolean) SPreferencesmyy.getData(this, "home_page_singin_status", false)) {
                    if (iv_sign != null && iv_sign.isShown()) {
                        UserIntegralSystem.getInstance().userIntegralSign(getLayoutInflater(),
                                this, iv_sign, null,
                                null, signinLayout, true);
                    }
                }
            }
        }
    }

    /**
     * Requests the ad for position 4 and, on success, shows either the ad float or the sign-in
     * float, never both.
     */
    public void showFloatAdver(boolean isShow) {
        Map<String, String> headers = new HashMap<>();
        headers.put("appId", Configs.appId);
        headers.put("position", 4 + "");
        HttpHelper.getInstance().post(null, Net.GET_ADVER_DATA, headers,
                new HttpCallBack<AdverBack>() {
                    @Override
                    public void onSuccess(AdverBack mAdverBack) {
                        // The response is kept only when it carries data and the config flag is
                        // still 1; otherwise the sign-in float gets its chance and the ad stays
                        // hidden.
                        if (mAdverBack.data != null&&Configs.isShowAdverforMainActicityBottomMenu == 1) {
                            adverDataClass = mAdverBack;
                            // The ad shows only when the home tab is still selected when the
                            // response arrives and showAdver, now working on the new response,
                            // allows it.
                            if (idnexout == 1 && isShow) {
                                //界面是首页时候才显示浮窗
                                if (showAdver()) {//根据服务器返回的是否显示和上次关闭时间大于一天显示广告浮窗
                                    mainAdvertisingLayout.setVisibility(View.VISIBLE);
                                    signinLayout.setVisibility(View.GONE);
                                } else {
                                    mainAdvertisingLayout.setVisibility(View.GONE);
                                    showFloatSignin(isShow);
                                }
                            } else {//非首页时候不显示广告浮窗
                                mainAdvertisingLayout.setVisibility(View.GONE);
                                showFloatSignin(isShow);
                            }
                            // A non-empty image URL marks an ad as online and loads its picture,
                            // which lets later home-tab visits request the ad again.
                            if (!mAdverBack.data.imageUrl.equals("")) {
                                isAvderOnLine = true;
                                GlideImageLoader.getInstance().loadImage(mAdverBack.data.imageUrl, iv_advertising, R.drawable.icon_default5x4);
                            }
                        } else {
                            showFloatSignin(isShow);
                            mainAdvertisingLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                    }
                });
    }

    /**
     * Stores the ad in the single AdverDao row with id 1 and decides whether the ad may show,
     * which depends on the stored close time.
     */
    private boolean showAdver() {//根据服务器返回的是否显示和上次关闭时间大于一天显示广告浮窗
        try {
            AdverDataClass data = new AdverDao(mContext).queryForId(1);
            // With no stored row the ad always may show; the row is created from the server data,
            // or empty when no response has arrived yet.
            if (data == null) {
                if (adverDataClass != null) {
                    adverDataClass.data.setId(1);
                    new AdverDao(mContext).create(adverDataClass.data);
                    return true;
                } else {
                    AdverDataClass d = new AdverDataClass();
                    d.setId(1);
                    new AdverDao(mContext).create(d);
                    return true;
                }
            } else {
                // keep the stored close time when replacing the record with the server data
                String colseTime = data.getColseTime();
                if (adverDataClass != null) {
                    data = adverDataClass.data;
                }
                data.setId(1);
                data.setColseTime(colseTime);
                new AdverDao(mContext).update(data);
                String nowtime = BaseTools.getInstance().getUnFormatTime();
                String oldtime = data.getColseTime();
                // A row that was never closed may always show; a closed one shows again only when
                // getDayBetweenTwoDate between now and the close time is positive.
                if (oldtime == null || BaseTools.getDayBetweenTwoDate(nowtime, oldtime) > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any exception, for example from a response whose data is null, ends here and allows the
        // ad.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    /**
     * Opens the fusion media page in the web view with the top bar shown and its more button
     * hidden.
     */
    private void jumpToFusionMedia(){
        WebViewIntentParam webViewIntentParam = new WebViewIntentParam();
        webViewIntentParam.setHideTop(false);
        webViewIntentParam.setHideTopMore(true);
        IntentManager.intentToX5WebView(mContext, webViewIntentParam, IntentManager.setInfoUrl(Net.FUSION_MEDIA_URL));
    }

    /**
     * Handles taps on the floating sign-in button, sending the user through login or phone binding
     * before signing in.
     */
    private class ItemOnClick implements OnClickListener {
        private DiaogUserIntegralSystemBindPhone dialog;
        private int type;

        public ItemOnClick() {
        }

        public ItemOnClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // No telephone and no token means no login, so the phone-only login opens with request
            // code 200, whose result onActivityResult uses to continue the sign-in.
            if (TextUtils.isEmpty(Configs.getUserInfo().getTelephone())) {
                if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    Intent intent = new Intent(MainActicityBottomMenu.this, LoginActivity.class);
                    intent.putExtra("isOnlyPhoneLogin", true);
                    startActivityForResult(intent, 200);
                    return;
                }
                // A token without a telephone prepares the same bind-phone prompt that
                // onActivityResult builds, held in this listener's own dialog field.
                dialog = null;
                dialog = new DiaogUserIntegralSystemBindPhone(MainActicityBottomMenu.this);
                dialog.setTextView1ClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActicityBottomMenu.this, BindThirdAccountActivity.class);
                        startActivity(intent);
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.setTextView2ClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            } else {
                // A bound telephone performs the sign-in at once, updating the button and the
                // float layout.
                UserIntegralSystem.getInstance().userIntegralSign(getLayoutInflater(), MainActicityBottomMenu.this, iv_sign, null,
                        null, signinLayout, true);
            }
        }
    }
}
