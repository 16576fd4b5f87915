/*
 * Lets a user compose and publish a public question, or a follow-up to an existing one, and also
 * reopens an existing post for editing. onCreate picks the mode from intent extras, then starts
 * xUtils POST requests for regions, labels and, when editing, the stored post. Each reply goes to
 * one shared CallBack whose type code selects how it is handled. Publishing runs from
 * commitGovernance through validation, an optional login or contact-info detour, and base64 image
 * encoding on a worker thread; a Handler message then sends wz/save.html or wz/ask.html. The
 * publish button is disabled on tap and re-enabled on every early return, in onFinished, onResume
 * and some activity results.
 */
package com.teltavia.wuxi.governance.controller.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.MyLocationActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.customview.DropMenu;
import com.teltavia.wuxi.conversation.customview.DropMenuClickInterface;
import com.teltavia.wuxi.conversation.customview.XCFlowLayout;
import com.teltavia.wuxi.conversation.utils.JsonUtil;
import com.teltavia.wuxi.dataclass.EditNewsPhotoDataClass;
import com.teltavia.wuxi.dataclass.ParameterDataClass;
import com.teltavia.wuxi.dataclass.PictureOarameterDataClass;
import com.teltavia.wuxi.dataclass.PoliticsAreaVo;
import com.teltavia.wuxi.dataclass.PoliticsHomeVo;
import com.teltavia.wuxi.dataclass.PoliticsIssueUpdateVo;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.dataclass.WzSaveDataClass;
import com.teltavia.wuxi.governance.model.GovernanceObjects;
import com.teltavia.wuxi.governance.model.PoliticsLables;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.response.AllBackData;
import com.teltavia.wuxi.response.WzAdd_back;
import com.teltavia.wuxi.util.AppUtil;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.ImageFactory;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.SendImageVideo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GovernancePoliticsIssueActivity extends BaseActivity implements View.OnClickListener, DropMenuClickInterface {
    /**
     * Request code for the coarse-location permission prompt; onRequestPermissionsResult matches
     * on it to show a granted or refused toast.
     */
    private static final int ACCESS_COARSE_LOCATION_CODE = 102;
    private ImageView mSubjectTitleBack;
    private TextView mSubjectTitleTvName;
    private ImageView mSubjectTitleIvMenu;
    private TextView mSubjectTitleTvIssue;
    private DropMenu mPolitiKindDroupmenu;
    private LinearLayout mLinPolitiKindDroupmenu;
    private TextView mGovernanceObject;
    private EditText mPoliticsIssueObject;
    private LinearLayout mLinSubjectIssueTvTag;
    private EditText mPoliticsIssueEtTg, mPoliticsIssueEtDescribe;
    private TextView mHintWordNumber;
    private LinearLayout mLlplaceposition;
    private ImageView mIvlocation;
    private TextView mTvplaceposition;
    private LinearLayout mLldellocation;
    private TextView mPoliticsTvIssue;
    private LinearLayout mLldaynighmode;
    private LinearLayout linear_subUserInfo;
    private final int REQUIRE_SECUESS = 293;
    /**
     * Sent by the worker thread in base64Encoder once imagesEncodBuffer is filled; the handler
     * then runs the follow-up or the new-post request.
     */
    private final int ENC0DER_FINISH = 294;
    /**
     * Sent after a type 3 (edit details) reply is parsed, so the handler fills the form from
     * politicsIssueUpdateVo.
     */
    private final int REQUIRE_CUSTOM_SUCESS = 295;
    private XCFlowLayout xcFlowLayout;
    private TextView mSubjectIssueTvTag, tv_describe;
    /**
     * One input per collected user-info field, in the same order as dataCollect and the rows of
     * linear_subUserInfo; the type 3 reply fills them by that shared index.
     */
    private List<EditText> editTexts = new ArrayList<>();
    private PoliticsHomeVo politicsHomeVo;
    /**
     * Field definitions parsed from the collectUserString extra; commitGovernance reads entry i
     * for row i to check isRequired and to get the id.
     */
    private ArrayList<WzAdd_back.WzAdditem> dataCollect;
    public LocationClient mLocationClient = null;//定位SDK的核心类
    private BDLocationListener myLocationListener;//定位监听函数
    /**
     * POI names from the current location fix. It is cleared before each LocationClient start and
     * handed to MyLocationActivity; if the fix has no POIs it holds the plain address instead.
     */
    private ArrayList<String> mListLocation;
    private LocationClientOption option;
    /**
     * Request code for MyLocationActivity; onActivityResult reads the chosen place under this
     * code.
     */
    private final static int GETLOCATION = 1000;
    private SendImageVideo mSendImageVideo;
    /**
     * Grows with every type 1 reply in the same order as dropmenuKindList, so a drop-menu position
     * indexes straight into it.
     */
    private List<PoliticsAreaVo> politicsAreaVos = new ArrayList<>();
    private List<PoliticsAreaVo> tempPoliticsAreaVos = new ArrayList<>();
    /**
     * Currently chosen region. After each region load it is reset to the first entry, and a
     * drop-menu pick replaces it. A new post sends its code and name.
     */
    PoliticsAreaVo politicsAreaVo;
    /**
     * Label chips in the order of politicsLables.getData(); commitGovernance maps a selected chip
     * at index i to that data entry's code.
     */
    final List<View> textViews_lable = new ArrayList<View>();
    /**
     * lableId stays empty until a selected chip is found at submit time. collectIds and
     * collectValues are rebuilt as comma-joined strings on each submit.
     */
    private String lableId = "", concatInfo = "", collectIds = "", collectValues = "";
    private PoliticsLables politicsLables;//问政发布的标签
    private GovernanceObjects.DataEntity.ObjListEntity wzObject;//治理对象
    /**
     * -1 means a new post, read from the politics_id extra; any other value is sent as the id and,
     * with the update flag, turns on edit mode.
     */
    private long politicsId;
    /**
     * Comma-joined base64 images. base64Encoder writes it on a worker thread; the request builders
     * read it only after the ENC0DER_FINISH message.
     */
    private StringBuffer imagesEncodBuffer = new StringBuffer();
    private Uri imageUri;
    private String labelStrIntent = "", strUpdateFlag;//传递的标签，判断是问政跳过来的还是编辑跳过来的
    private PoliticsIssueUpdateVo politicsIssueUpdateVo;
    /**
     * Region code and name restored from the edit-details reply; videourl comes from the intent.
     */
    private String areaCode, areaName, videourl = "";

    @Override
    protected void onResume() {
        super.onResume();
        mPoliticsTvIssue.setClickable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden and pans the window instead of resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.governance_activity_politics_issue_new);
        // Empties the stored contact info, so a contact entered for an earlier post is not reused;
        // commitGovernance treats empty as "not yet given".
        SPreferencesmyy.setData(mContext, "contactInformation", "");
        // initView must run first because the later steps use its views. initdata creates
        // dropmenuKindList, which the type 1 reply appends to, and isNeedCollectUserEdit adds rows
        // to linear_subUserInfo.
        initView();
        initdata();
        isNeedCollectUserEdit();
        politicsId = getIntent().getLongExtra("politics_id", -1);
        wzObject = (GovernanceObjects.DataEntity.ObjListEntity) getIntent().getSerializableExtra("wzObject");
        strUpdateFlag = getIntent().getStringExtra("update_issue");//编辑跳转过来的时候有值。
        labelStrIntent = getIntent().getStringExtra("labelStr");
        videourl = getIntent().getStringExtra("videourl");
        // A governance object passed in is shown but locked, so it cannot be edited; its code goes
        // out as wzObjId on save.
        if (wzObject != null) {
            mGovernanceObject.setVisibility(View.VISIBLE);
            mPoliticsIssueObject.setVisibility(View.VISIBLE);
            mPoliticsIssueObject.setText(wzObject.getValue() + "");
            /***设置治理对象不可编辑 ：***/
            mPoliticsIssueObject.setEnabled(false);
            mPoliticsIssueObject.setClickable(false);
            mPoliticsIssueObject.setFocusable(false);
            mPoliticsIssueObject.setFocusableInTouchMode(false);
        }
        politicsHomeVo = (PoliticsHomeVo) getIntent().getSerializableExtra("politicsHomeVo");//判断是否是追问跳转进入的。
        if (politicsHomeVo != null) {
            //追问
            if (mSendImageVideo != null)
                mSendImageVideo.hideVideo();
            mLinPolitiKindDroupmenu.setVisibility(View.GONE);
            mLlplaceposition.setVisibility(View.GONE);
            mLinSubjectIssueTvTag.setVisibility(View.GONE);
            xcFlowLayout.setVisibility(View.GONE);
            tv_describe.setText("追问描述");
            mPoliticsIssueEtTg.setTextColor(getResources().getColor(R.color.darkgrey));
            mPoliticsIssueEtTg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext_grey));
            mPoliticsIssueEtTg.setText(politicsHomeVo.getTitle() + "");
            mPoliticsIssueEtDescribe.setHint("请输入您的追问描述");
            mPoliticsIssueEtTg.setEllipsize(TextUtils.TruncateAt.END);// 末尾处理...
            if (politicsHomeVo.getTitle().length() == 100) {
                mPoliticsIssueEtTg.setText(politicsHomeVo.getTitle().substring(10, 100) + "...");
            }
            mPoliticsIssueEtTg.setSelection(mPoliticsIssueEtTg.getText().length());
            mPoliticsIssueEtTg.setFocusable(false);
            mPoliticsIssueEtTg.setClickable(true);
        } else {
            // A new post or an edit needs both lists: regions come back as type 1 with an empty
            // query, and labels as type 2. The two requests are independent.
            requireData(false, "");
            requireGovernanacePoliticsData();
        }
        // The stored post is loaded only when an id is present and the update_issue flag came with
        // the intent.
        if (politicsId != -1 && strUpdateFlag.equals("update_issue")) {
            politicsCustomeInfo();//自定义表单问政编辑详情数据展示
        }
    }

    /***
     * @Param 自定义表单问政编辑详情数据展示
     */
    private void politicsCustomeInfo() {
        UserClass user = Configs.getUserInfo();
        // Asks for the stored post by id. An anonymous user sends empty session and token; the
        // reply is handled as type 3.
        RequestParams params = new RequestParams(Net.URL + "wz/modify/" + politicsId + ".html");
        params.addBodyParameter("appId", Configs.appId);
        if (user == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", user.getSessionId());
            params.addBodyParameter("token", user.getToken());
        }
        // The params are wrapped for HTTPS before posting; the CallBack type code decides how the
        // reply is handled.
        RequestParams httpsParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(httpsParams, new CallBack(false, 3));
    }

    /**
     * @Param 问政标签数据接口
     */
    private void requireGovernanacePoliticsData() {
        // Fetches the selectable question labels; the type 2 reply builds the chips or hides the
        // label title.
        RequestParams params = new RequestParams(Net.URL + "/wz/labels.html");
        params.addBodyParameter("appId", Configs.appId);
        UserClass user = Configs.getUserInfo();
        if (user == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", user.getSessionId());
            params.addBodyParameter("token", user.getToken());
        }
        RequestParams httpsParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(httpsParams, new CallBack(false, 2));
    }

    /**
     * @Param 初始化数据
     */
    private void initdata() {
        // Must exist before any region reply arrives, since type 1 appends names to it and hands
        // it to the drop menu.
        dropmenuKindList = new ArrayList<>();
        mListLocation = new ArrayList<>();
        // The client is built on the application context and its listener is registered once.
        // initLocation sets the options before any start() from onClick.
        mLocationClient = new LocationClient(mContext.getApplicationContext());     //声明LocationClient类
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数
        initLocation();
    }

    private String collectUserString;

    /**
     * @Param 判断是否需要收集用户信息。
     **/
    private void isNeedCollectUserEdit() {
        // JSON listing extra user-info fields. When it is absent or empty, no rows are added and
        // commitGovernance's field loop does nothing.
        collectUserString = getIntent().getStringExtra("collectUserString");//收集用户信息合集
        if (!TextUtils.isEmpty(collectUserString)) {
            WzAdd_back mWzAdd_back = new Gson().fromJson(collectUserString, WzAdd_back.class);
            dataCollect = new ArrayList<>();
            dataCollect = mWzAdd_back.data;
            // Each field gets a horizontal row: a 150px-wide name label with 20px side margins,
            // then an EditText filling the rest. The text input must stay the row's second child,
            // because commitGovernance reads getChildAt(1).
            if (dataCollect != null && dataCollect.size() != 0) {//数据展示
                for (int i = 0; i < dataCollect.size(); i++) {
                    LinearLayout layoutItem = new LinearLayout(this);
                    LinearLayout.LayoutParams paramRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutItem.setLayoutParams(paramRoot);
                    layoutItem.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(150, LinearLayout.LayoutParams.MATCH_PARENT);
                    TextView mTextView = new TextView(mContext);
                    mTextView.setText(dataCollect.get(i).name);
                    mTextView.setGravity(Gravity.CENTER_VERTICAL);
                    mTextView.setLayoutParams(params1);
                    // The margins can only be set once layout params are attached, so the params
                    // just assigned are cast back to MarginLayoutParams.
                    ViewGroup.MarginLayoutParams lpp = (ViewGroup.MarginLayoutParams) mTextView.getLayoutParams();
                    lpp.setMargins(20, 0, 20, 0);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    EditText editText = new EditText(this);
                    editText.setHint("请输入" + dataCollect.get(i).name);
                    editText.setTextSize(15);
                    editText.setLayoutParams(params3);
                    editTexts.add(editText);
                    layoutItem.addView(mTextView);
                    layoutItem.addView(editText);
                    linear_subUserInfo.addView(layoutItem);
                }
            }
        }
    }

    /**
     * @Param 初始化UI
     */
    private void initView() {
        mLinSubjectIssueTvTag = (LinearLayout) findViewById(R.id.lin_subject_issue_tv_tag);//问政标签
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        mLinPolitiKindDroupmenu = (LinearLayout) findViewById(R.id.lin_politi_kind_droupmenu);
        mGovernanceObject = (TextView) findViewById(R.id.governance_object);
        mPoliticsIssueObject = (EditText) findViewById(R.id.politics_issue_object);
        mSubjectTitleBack = (ImageView) findViewById(R.id.subject_title_back);
        mSubjectTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving so it does not stay over the previous screen,
                // then always reports RESULT_OK.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        mSubjectTitleTvName = (TextView) findViewById(R.id.subject_title_tv_name);
        mSubjectTitleTvName.setText("发布问政");
        mSubjectTitleIvMenu = (ImageView) findViewById(R.id.subject_title_iv_menu);
        mSubjectTitleTvIssue = (TextView) findViewById(R.id.subject_title_tv_issue);
        mPolitiKindDroupmenu = (DropMenu) findViewById(R.id.politi_kind_droupmenu);
        // The drop menu gets red title, choice and arrow colours and a light background; it
        // reports taps through dropMenuItemClick.
        mPolitiKindDroupmenu.setmMenuPressedTitleTextColor(R.color.governance_send_red);//设置按下的标题文字颜色
        mPolitiKindDroupmenu.setShadowHeight(150);
        mPolitiKindDroupmenu.setTitleFontColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setChoiceFrontColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setmMenuPressedTitleTextColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setDownArrowIconRedId(R.drawable.droup_down_red);
        mPolitiKindDroupmenu.setDropMenuClickInterface(this);
        mPolitiKindDroupmenu.setBackgroundColor(Color.parseColor("#fafafa"));
        mPoliticsIssueEtTg = (EditText) findViewById(R.id.politics_issue_et_tg);
        mHintWordNumber = (TextView) findViewById(R.id.hint_word_number);
        mPoliticsIssueEtDescribe = (EditText) findViewById(R.id.politics_issue_et_describe);
        // Lets the long description scroll inside the outer scrolling layout. While the text can
        // scroll, the parent is told not to steal the gesture until the finger lifts. Returning
        // false keeps the EditText's own touch handling.
        mPoliticsIssueEtDescribe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.politics_issue_et_describe:
                        if (canVerticalScroll(mContext, mPoliticsIssueEtDescribe)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_UP:
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                            }
                        }
                        break;
                }
                return false;
            }
        });
        mPoliticsIssueEtDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 1000, e.g. 250 typed gives "还能输入750字"; this
                // listener only updates the counter.
                mHintWordNumber.setText("还能输入" + (1000 - s.length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mLlplaceposition = (LinearLayout) findViewById(R.id.llplaceposition);
        mIvlocation = (ImageView) findViewById(R.id.ivlocation);
        mTvplaceposition = (TextView) findViewById(R.id.tvplaceposition);
        mTvplaceposition.setOnClickListener(this);
        mLldellocation = (LinearLayout) findViewById(R.id.lldellocation);
        mLldellocation.setOnClickListener(this);
        mPoliticsTvIssue = (TextView) findViewById(R.id.politics_tv_issue);
        mPoliticsTvIssue.setOnClickListener(this);
        mLldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
        linear_subUserInfo = (LinearLayout) findViewById(R.id.linear_subUserInfo);
        xcFlowLayout = (XCFlowLayout) findViewById(R.id.xcflowlayout);
        mSubjectIssueTvTag = (TextView) findViewById(R.id.subject_issue_tv_tag);
        mSendImageVideo = (SendImageVideo) findViewById(R.id.mSendImageVideo);
    }

    /**
     * scrollRange is the full text layout height, and scrollExtent is the visible height minus
     * compound padding. Example: layout 800, view 300 with padding 20+20 gives extent 260 and
     * difference 540. At scrollY 0 the check 0 < 539 is true, so it reports scrollable. Text
     * shorter than the box gives a zero or negative difference and false.
     */
    private boolean canVerticalScroll(BaseActivity mContext, EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Data carried by goToReadLocalVideoActivity in its Bundle.
     */
    private ParameterDataClass.SaveContent saveContentEdit = new ParameterDataClass.SaveContent();
    private EditNewsPhotoDataClass editNewsPhotoDataClass = new EditNewsPhotoDataClass();
    private ArrayList<PictureOarameterDataClass> mListReturnFigurePicture = new ArrayList<PictureOarameterDataClass>();
    private ArrayList<String> mListReturnFigurePicturedescribe = new ArrayList<>();

    /**
     * Packs the save content, photo data and picture lists into the intent and starts
     * LoginActivity with code 1012. A result with that code only reaches
     * mSendImageVideo.onActivityResult.
     */
    private void goToReadLocalVideoActivity(ParameterDataClass.SaveContent mSaveContent) {
        Intent vi = new Intent(mContext, LoginActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("parametersavecontent", mSaveContent);
        mBundle.putSerializable("editenewsphotoreturndata", editNewsPhotoDataClass);
        mBundle.putSerializable("addnewssavesuccess", mListReturnFigurePicture);
        vi.putStringArrayListExtra("addnewssavesuccessdescribe", mListReturnFigurePicturedescribe);
        vi.putExtras(mBundle);
        startActivityForResult(vi, 1012);
    }

    /**
     * Fetches regions matching query. The type 1 reply appends to the existing region lists rather
     * than replacing them.
     */
    private void requireData(boolean isAdd, String query) {
        UserClass user = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "wz/region.html");
        params.addBodyParameter("appId", Configs.appId);
        if (user == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", user.getSessionId());
            params.addBodyParameter("token", user.getToken());
        }
        params.addBodyParameter("query", query);
        RequestParams httpsParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(httpsParams, new CallBack(isAdd, 1));
    }

    private List<String> dropmenuKindList;

    /**
     * Builds one chip per label. A chip whose text equals the labelStr extra starts selected.
     * Tapping any chip resets all chips and then selects that one, so at most one is selected;
     * commitGovernance reads that state through isSelected.
     */
    private void initLablesView(List<PoliticsLables.DataEntity> politicsLables) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 8;
        lp.rightMargin = 8;
        lp.topMargin = 0;
        lp.bottomMargin = 8;
        for (int i = 0; i < politicsLables.size(); i++) {
            final TextView textView = new TextView(this);
            textView.setText(politicsLables.get(i).getValue().toString());
            textView.setBackground(getResources().getDrawable(R.drawable.bt_border));
            textView.setTextColor(getResources().getColor(R.color.app_theme_color));
            textView.setTextSize(14);
            textView.setPadding(40, 12, 40, 12);
            if (!TextUtils.isEmpty(labelStrIntent) && politicsLables.get(i).getValue().toString().equals(labelStrIntent)) {
                setClick(textView);
            }
            textViews_lable.add(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < textViews_lable.size(); i++) {
                        TextView textview = (TextView) textViews_lable.get(i);
                        textview.setBackground(getResources().getDrawable(
                                R.drawable.bt_border));
                        textview.setTextColor(getResources().getColor(
                                R.color.app_theme_color));
                        textview.setSelected(false);
                        textview.setPadding(40, 12, 40, 12);
                    }
                    setClick(textView);
                }
            });
            xcFlowLayout.addView(textView, lp);
        }
    }

    /**
     * Selected look. Padding is set again after setBackground because a background drawable can
     * replace the view's padding.
     */
    private void setClick(TextView textview) {
        textview.setBackground(getResources().getDrawable(
                R.drawable.bt_border2));
        textview.setTextColor(getResources().getColor(R.color.white));
        textview.setPadding(40, 12, 40, 12);
        textview.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvplaceposition:
                // Location works only when the app's LOCATION_AUTHORIZE preference is true.
                // Without the runtime permission it only prompts, and the user must tap again
                // after granting. With it, old POIs are cleared and a fix is requested;
                // MyLocationListener gets the result.
                if ((Boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false)) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { //先判断有没有权限 ，没有就在这里进行权限的申请
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_COARSE_LOCATION_CODE);
                    } else {
                        mListLocation.clear();
                        mLocationClient.start();
                    }
                } else {
                    BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_location));
                }
                break;
            case R.id.lldellocation:
                // Resets to the placeholder text, which dopulishGovenance sends as an empty place,
                // and hides the delete control.
                mTvplaceposition.setText("点击获取位置");
                mLldellocation.setVisibility(View.GONE);
                mIvlocation.setBackgroundResource(R.drawable.location_bg);
                break;
            case R.id.politics_tv_issue:
                // Disabled before validating so repeated taps cannot submit twice; every path out
                // of commitGovernance, the worker and the handler restores it.
                mPoliticsTvIssue.setClickable(false);
                mPoliticsTvIssue.setEnabled(false);
                commitGovernance();
                break;
        }
    }

    /**
     * @Param 提交问政数据
     */
    private void commitGovernance() {
        // A drop-menu title still reading "选择区域" means no region was picked. Follow-ups skip this
        // check because their region menu is hidden.
        if (mPolitiKindDroupmenu.getText().equals("选择区域") && politicsHomeVo == null) {
            BaseTools.getInstance().showToast(mContext, "请您选择区域");
            mPoliticsTvIssue.setClickable(true);
            mPoliticsTvIssue.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(mPoliticsIssueEtTg.getText().toString().trim())) {
            BaseTools.getInstance().showToast(mContext, "请您输入标题");
            mPoliticsTvIssue.setClickable(true);
            mPoliticsTvIssue.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(mPoliticsIssueEtDescribe.getText().toString().trim())) {
            BaseTools.getInstance().showToast(mContext, "请您输入内容描述...");
            mPoliticsTvIssue.setClickable(true);
            mPoliticsTvIssue.setEnabled(true);
            return;
        }
        // Chip i maps to label entry i. lableId is not cleared first, so a label chosen on an
        // earlier attempt is kept if no chip is selected now.
        for (int i = 0; i < textViews_lable.size(); i++) {
            if (textViews_lable.get(i).isSelected()) {
                lableId = politicsLables.getData().get(i).getCode();
            }
        }
        // A label is required only when chips exist and the intent lacks the
        // GovernanaceMyPoliticsAdapter extra.
        if (!getIntent().hasExtra("GovernanaceMyPoliticsAdapter")) {
            if (xcFlowLayout != null && xcFlowLayout.getChildCount() > 0) {
                if (lableId != null && lableId.equals("")) {
                    showToast("请选择一个问政标签");
                    mPoliticsTvIssue.setClickable(true);
                    mPoliticsTvIssue.setEnabled(true);
                    return;
                }
            }
        }
        // Example: fields with ids 3 and 7 holding "Tom" and "" give collectIds "3,7" and
        // collectValues "Tom,". If an isRequired == 1 field is empty, a toast shows its hint with
        // "(必填)" and the submit stops.
        collectIds = "";
        collectValues = "";
        for (int i = 0; i < linear_subUserInfo.getChildCount(); i++) {//所有未填写的用户信息判断
            LinearLayout linearLayout = (LinearLayout) linear_subUserInfo.getChildAt(i);
            EditText mEditTextLable = (EditText) linearLayout.getChildAt(1);
            if (dataCollect.get(i).isRequired == 1 && TextUtils.isEmpty(mEditTextLable.getText().toString())) {
                BaseTools.getInstance().showToast(this, mEditTextLable.getHint().toString() + "(" + "必填)");
                mPoliticsTvIssue.setClickable(true);
                mPoliticsTvIssue.setEnabled(true);
                return;
            } else {
                if (i == 0) {
                    collectIds = collectIds + dataCollect.get(i).id;
                    collectValues = collectValues + mEditTextLable.getText().toString();
                } else {
                    collectIds = collectIds + "," + dataCollect.get(i).id;
                    collectValues = collectValues + "," + mEditTextLable.getText().toString();
                }
            }
        }
        UserClass userInfo = Configs.getUserInfo();
        concatInfo = (String) SPreferencesmyy.getData(mContext, "contactInformation", "");
        // Someone not logged in with no stored contact goes to LoginActivity (code 296). The
        // button comes back on return, and the user taps publish again.
        if ((userInfo == null || userInfo.getIs_login() == 0) && concatInfo.equals("")) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("fromActivity", "addGovernance");
            startActivityForResult(intent, 296);
        } else {
            // A logged-in user without a phone number, with a non-zero login type, no stored
            // contact and not posting a follow-up, goes to the contact screen (code 297). The
            // screen is prefilled with the phone from the edit details when there is one.
            if (TextUtils.isEmpty(userInfo.getTelephone()) && (userInfo.getLogin_type() != 0) && concatInfo.equals("") && politicsHomeVo == null) {
                Intent intent = new Intent(mContext, GovernanceContactInformationActivity.class);
                if (politicsIssueUpdateVo != null && politicsIssueUpdateVo.getCreatorPhone() != null && !politicsIssueUpdateVo.getCreatorPhone().equals("")) {
                    intent.putExtra("creatorPhone", politicsIssueUpdateVo.getCreatorPhone().toString().trim());//编辑进入联系方式显示。
                } else {
                    intent.putExtra("creatorPhone", "");//添加进入联系方式显示。
                }
                startActivityForResult(intent, 297);
            } else {
                // Every check passed. Encoding runs off the main thread, and the request is sent
                // only from the handler.
                base64Encoder(mSendImageVideo.getImagePathList());
            }
        }
    }

    /**
     * @param list
     * @Param 图片base 64 码
     */
    private synchronized void base64Encoder(final List<String> list) {
        // imagesEncodBuffer is a field. Each call empties it before appending the images.
        new Thread(new Runnable() {
            public void run() {
                try {
                    imagesEncodBuffer.setLength(0);
                    // Paths [a, b, c] become "A,B,C" with no trailing comma. An empty list leaves
                    // the buffer empty, and the finish message is still sent.
                    for (int i = 0; i < list.size(); i++) {
                        if (i < list.size() - 1) {
                            imagesEncodBuffer.append(ImageFactory.bitmapToString(list.get(i)));
                            imagesEncodBuffer.append(",");
                        } else {
                            imagesEncodBuffer.append(ImageFactory.bitmapToString(list.get(i)));
                        }
                    }
                    // The handler was created with the activity on the main thread, so
                    // handleMessage runs there and may touch views.
                    handler.sendEmptyMessage(ENC0DER_FINISH);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure no request is sent. Re-enabling the button is posted to the main
                    // thread because views must not be touched from the worker.
                    handler.post(new Runnable() {
                        public void run() {
                            mPoliticsTvIssue.setClickable(true);
                            mPoliticsTvIssue.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * One callback class for every request here; type picks the reply handling: 1 regions, 2
     * labels, 3 edit details, 4 save, 5 follow-up. onStarted shows the progress dialog. onFinished
     * hides it and re-enables publishing after any request, including the region and label loads.
     */
    public class CallBack extends MainCallBack {
        private boolean isAdd;
        private final int type;

        public CallBack(boolean isAdd, int type) {
            this.isAdd = isAdd;
            this.type = type;
        }

        @Override
        public void onStarted() {
            showProgressDialogMyy();
        }

        @Override
        public void onMySuccess(String jsonStr) {
            try {
                Gson gson = new Gson();
                if (type == 1) {
                    // Region results are appended to politicsAreaVos and dropmenuKindList, and the
                    // whole name list is handed to the drop menu again. An empty reply only shows
                    // "没有更多数据".
                    tempPoliticsAreaVos = JsonUtil.getListObject(PoliticsAreaVo.class, jsonStr, "data");
                    if (tempPoliticsAreaVos == null || tempPoliticsAreaVos.size() < 1) {
                        BaseTools.getInstance().showToast(mContext, "没有更多数据");
                    } else {
                        for (int i = 0; i < tempPoliticsAreaVos.size(); i++) {
                            politicsAreaVos.add(tempPoliticsAreaVos.get(i));
                            dropmenuKindList.add(tempPoliticsAreaVos.get(i).getName());
                        }
                        mPolitiKindDroupmenu.setDataSouece(dropmenuKindList);
                        mPolitiKindDroupmenu.setTitleFontColor(getResources().getColor(R.color.app_theme_color));
                        mPolitiKindDroupmenu.setDownArrowIconRedId(R.drawable.droup_down_red);//设置下拉RedArrow
                        politicsAreaVo = politicsAreaVos.get(0);
                    }
                } else if (type == 5) {//追问提交
                    // The follow-up screen closes with RESULT_OK whatever the server answered; a
                    // non-zero code only changes the toast text.
                    AllBackData allBackData = gson.fromJson(jsonStr, AllBackData.class);
                    if (allBackData != null && allBackData.code == 0) {
                        showToast("追问发布成功");
                    } else {
                        showToast(allBackData.message);
                    }
                    setResult(RESULT_OK);
                    finish();
                } else if (type == 4) {//自定义表单发布提交
                    // A code of "0" counts as success. A points value opens the points dialog,
                    // with the waiting-for-review text when msg mentions "审核". Otherwise msg or
                    // "发布成功" is shown, then the screen finishes. Any other code stays on screen;
                    // it still shows the points dialog if points came back, else msg or "发布失败".
                    WzSaveDataClass wzSaveDataClass = new WzSaveDataClass();
                    wzSaveDataClass.getDataClassFromStr(jsonStr);
                    if (!TextUtils.isEmpty(wzSaveDataClass.code) && wzSaveDataClass.code.equals("0")) {
                        if (wzSaveDataClass.data != null && wzSaveDataClass.data.point != null && !TextUtils.isEmpty(wzSaveDataClass.data.point)) {
                            if (!TextUtils.isEmpty(wzSaveDataClass.msg) && wzSaveDataClass.msg.contains("审核")) {
                                UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(),
                                        mContext, "发布成功，等待审核通过", wzSaveDataClass.data.point);
                            } else {
                                UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(),
                                        mContext, "发布成功", wzSaveDataClass.data.point);
                            }
                        } else if (wzSaveDataClass.data != null && !TextUtils.isEmpty(wzSaveDataClass.msg)) {
                            showToast(wzSaveDataClass.msg);
                        } else {
                            showToast("发布成功");
                        }
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        if (wzSaveDataClass.data != null && wzSaveDataClass.data.point != null && !TextUtils.isEmpty(wzSaveDataClass.data.point)) {
                            UserIntegralSystem.getInstance().createCustomDialog(getLayoutInflater(),
                                    mContext, "发布成功", wzSaveDataClass.data.point);
                        } else {
                            if (TextUtils.isEmpty(wzSaveDataClass.msg)) {
                                showToast("发布失败");
                            } else {
                                showToast(wzSaveDataClass.msg);
                            }
                        }
                    }
                } else if (type == 2) {
                    // With no labels only the title is hidden. The flow layout stays empty, so
                    // commitGovernance's label check does not apply.
                    politicsLables = gson.fromJson(jsonStr, PoliticsLables.class);
                    if (politicsLables == null || (politicsLables.getData().size()) <= 0) {
                        mSubjectIssueTvTag.setVisibility(View.GONE);
                    } else {
                        mSubjectIssueTvTag.setVisibility(View.VISIBLE);
                        initLablesView(politicsLables.getData());
                    }
                } else if (type == 3) {//自定义表单问政编辑详情数据展示
                    // getString throws when a key is missing, which abandons the whole reply and
                    // leaves the form unfilled. collectInfo uses optJSONArray, so its absence is
                    // tolerated, and wzObjName is stored only when non-empty.
                    JSONObject jsonObject;
                    try {
                        JSONObject responseJSON = new JSONObject(jsonStr);
                        if (!responseJSON.has("data")) {
                            return;
                        }
                        jsonObject = responseJSON.getJSONObject("data");
                        politicsIssueUpdateVo = new PoliticsIssueUpdateVo();
                        politicsIssueUpdateVo.setQuestionId(jsonObject.getLong("questionId"));
                        politicsIssueUpdateVo.setTitle(jsonObject.getString("title"));
                        politicsIssueUpdateVo.setContent(jsonObject.getString("content"));
                        politicsIssueUpdateVo.setImages(jsonObject.getString("images"));
                        politicsIssueUpdateVo.setVideoUrl(jsonObject.getString("videoUrl"));
                        politicsIssueUpdateVo.setRegionCode(jsonObject.getString("regionCode"));
                        politicsIssueUpdateVo.setRegionName(jsonObject.getString("regionName"));
                        politicsIssueUpdateVo.setCreatorPhone(jsonObject.getString("concatInfo"));
                        politicsIssueUpdateVo.setCollectInfo(jsonObject.optJSONArray("collectInfo"));
                        politicsIssueUpdateVo.setPlace(jsonObject.getString("place"));
                        if (jsonObject.getString("wzObjName") != null && !jsonObject.getString("wzObjName").equals("")) {
                            politicsIssueUpdateVo.setWzObjName(jsonObject.getString("wzObjName"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    try {
                        // Collected values go into editTexts by position, and empty values are
                        // skipped. More entries than fields throws inside this try; the exception
                        // is caught and REQUIRE_CUSTOM_SUCESS is then never sent.
                        if (jsonObject.has("collectInfo")) {
                            JSONArray collectInfoJSONArray = jsonObject.getJSONArray("collectInfo");
                            if (collectInfoJSONArray != null) {
                                int n = collectInfoJSONArray.length();
                                for (int i = 0; i < n; i++) {
                                    JSONObject jsonObjectIn = collectInfoJSONArray.getJSONObject(i);
                                    if (jsonObjectIn.has("value")) {
                                        String key = jsonObjectIn.getString("value");
                                        if (key != null && !key.equals("") && key.length() > 0)
                                            editTexts.get(i).setText(jsonObjectIn.getString("value"));
                                    }
                                }
                            }
                        }
                        // Filling the title, content, region, place, object and media is left to
                        // the handler.
                        handler.sendEmptyMessage(REQUIRE_CUSTOM_SUCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onFinished() {
            dismissProgressDialogMyy();
            mPoliticsTvIssue.setClickable(true);
            mPoliticsTvIssue.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the image/video picker first, together with the follow-up flag
        // object, before any request code is checked here.
        mSendImageVideo.onActivityResult(requestCode, resultCode, data, politicsHomeVo);
        // After login (296) or contact entry (297), publishing is re-enabled whether or not the
        // user completed that screen; they must tap publish again.
        if (requestCode == 296 || requestCode == 297) {
            mPoliticsTvIssue.setClickable(true);
            mPoliticsTvIssue.setEnabled(true);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 296) {
                mPoliticsTvIssue.setClickable(true);
                mPoliticsTvIssue.setEnabled(true);
            } else if (requestCode == 297) {
                mPoliticsTvIssue.setClickable(true);
                mPoliticsTvIssue.setEnabled(true);
                // Reads the contact info preference again so the next submit finds it non-empty
                // and skips the contact screen.
                concatInfo = (String) SPreferencesmyy.getData(mContext, "contactInformation", "");
            } else if (requestCode == GETLOCATION) {
                // The place picked in MyLocationActivity replaces the label. Then the delete
                // control and pin icon show only when the text is no longer the placeholder, and
                // the keyboard is closed.
                String location = data.getStringExtra("location");
                if (location != null && (!location.equals(""))) {
                    mTvplaceposition.setText(location);
                }
                if (!TextUtils.isEmpty(mTvplaceposition.getText().toString())
                        && mTvplaceposition.getText().toString().equals("点击获取位置")) {//文本控制显示隐藏；
                    mLldellocation.setVisibility(View.GONE);
                    mIvlocation.setBackgroundResource(R.drawable.location_bg);
                } else {
                    mLldellocation.setVisibility(View.VISIBLE);
                    mIvlocation.setBackgroundResource(R.drawable.comment_location);
                }
                AppUtil.KeyBoard(mPoliticsIssueEtDescribe, "close");
            }
        }
    }

    /**
     * @Param 初始化定位参数
     */
    private void initLocation() {
        // Scan span 0 requests one fix per start(); the listener also stops the client after its
        // first callback. Coordinates are in bd09ll with address, description and POI list
        // included.
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(0);//仅定位一次
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * @Param 自动定位回调
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * Address and city are updated only by GPS or network fixes; other fix types leave the
         * values from earlier callbacks.
         */
        String cityname = "";
        private String locationAddress;

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The buffer only builds a log line; the fields and mListLocation are what the rest of
            // the screen uses.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");// 纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");// 经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");// 半径
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");// 速度 单位：km/h
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");// 卫星数目
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");// 海拔高度 单位：米
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");// 方向
                sb.append(location.getDirection());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                locationAddress = location.getAddrStr();
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\noperationers : ");// 运营商信息
                sb.append(location.getOperators());
                // Only network fixes update the shared Configs coordinates and address;
                // dopulishGovenance later sends Configs.lat and Configs.lng.
                Configs.lat = location.getLatitude() + "";
                Configs.lng = location.getLongitude() + "";
                sb.append("\ndescribe : ");
                Configs.location = location.getAddrStr();
                locationAddress = location.getAddrStr();
                sb.append("网络定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                // Each POI name is offered as a pickable place. With no POIs the single entry is
                // locationAddress, from this fix or an earlier one.
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    mListLocation.add(p.getName());
                }
            }
            if (mListLocation.size() == 0) {
                mListLocation.add(locationAddress);
            }
            Log.i("BaiduLocationApiDem", sb.toString());
            // Stops the client before opening the picker so no further callbacks add to the list;
            // the choice returns under GETLOCATION.
            Intent mIntent = new Intent(mContext, MyLocationActivity.class);
            mIntent.putExtra("listlocation", mListLocation);
            mLocationClient.stop();
            mContext.startActivityForResult(mIntent, GETLOCATION);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StringBuffer mStringBuffer = new StringBuffer();
            // Follow-up questions (politicsHomeVo set) skip the label check and post to
            // wz/ask.html. A new post still needs a chosen label wherever commitGovernance required
            // one. Each failure path re-enables the publish button, because it was disabled when
            // the tap started.
            if (msg.what == ENC0DER_FINISH) {
                if (politicsHomeVo != null) {
                    if (!isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
                        mPoliticsTvIssue.setClickable(true);
                        mPoliticsTvIssue.setEnabled(true);
                    } else {
                        dopulishZhuiWen();
                    }
                } else if (!getIntent().hasExtra("GovernanaceMyPoliticsAdapter") && xcFlowLayout != null
                        && xcFlowLayout.getChildCount() > 0 && lableId != null && lableId.equals("")) {
                    showToast("请选择一个问政标签");
                    mPoliticsTvIssue.setClickable(true);
                    mPoliticsTvIssue.setEnabled(true);
                } else {
                    if (!isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
                        mPoliticsTvIssue.setClickable(true);
                        mPoliticsTvIssue.setEnabled(true);
                    } else {
                        dopulishGovenance();
                    }
                }
            } else if (msg.what == REQUIRE_CUSTOM_SUCESS) {
                // Fills the form from the stored post: title, content, region title, place,
                // governance object, images and video.
                mPoliticsIssueEtTg.setText(politicsIssueUpdateVo.getTitle());
                mPoliticsIssueEtDescribe.setText(politicsIssueUpdateVo.getContent());
                mPolitiKindDroupmenu.setTitleText(politicsIssueUpdateVo.getRegionName());
                if (politicsIssueUpdateVo != null) {
                    if (!politicsIssueUpdateVo.getPlace().equals("")) {
                        mTvplaceposition.setText(politicsIssueUpdateVo.getPlace());
                    }
                }
                if (!TextUtils.isEmpty(mTvplaceposition.getText().toString())
                        && mTvplaceposition.getText().toString().equals("点击获取位置")) {//文本控制显示隐藏；
                    mLldellocation.setVisibility(View.GONE);
                    mIvlocation.setBackgroundResource(R.drawable.location_bg);
                } else {
                    mLldellocation.setVisibility(View.VISIBLE);
                    mIvlocation.setBackgroundResource(R.drawable.comment_location);
                }
                // The literal strings "null" and "NULL" count as no governance object, just like
                // an empty name.
                if (politicsIssueUpdateVo.getWzObjName() != null && !politicsIssueUpdateVo.getWzObjName().equals("") &&
                        !politicsIssueUpdateVo.getWzObjName().equals("null") && !politicsIssueUpdateVo.getWzObjName().equals("NULL")) {
                    mGovernanceObject.setVisibility(View.VISIBLE);
                    mPoliticsIssueObject.setVisibility(View.VISIBLE);
                    mPoliticsIssueObject.setText(politicsIssueUpdateVo.getWzObjName());
                } else {
                    mGovernanceObject.setVisibility(View.GONE);
                    mPoliticsIssueObject.setVisibility(View.GONE);
                }
                //还原地址信息
                areaCode = politicsIssueUpdateVo.getRegionCode();
                // areaCode and areaName are kept here, but the save request reads the region from
                // politicsIssueUpdateVo.
                areaName = politicsIssueUpdateVo.getRegionName();
                mSendImageVideo.setImageViewInScrollView(politicsIssueUpdateVo.getImages());
                mSendImageVideo.setVideoUpdate(politicsIssueUpdateVo.getVideoUrl());
            }
        }
    };

    /**
     * Posts the follow-up to wz/ask.html with the original question id, the trimmed description
     * and the encoded images; the token is empty when the user has none. The reply is handled as
     * type 5.
     */
    private void dopulishZhuiWen() {
        UserClass userInfo1 = Configs.getUserInfo();
        RequestParams params1 = new RequestParams(Net.URL + "wz/ask.html");
        params1.addBodyParameter("appId", Configs.appId);
        if (userInfo1 == null || TextUtils.isEmpty(userInfo1.getToken())) {
            params1.addBodyParameter("sessionId", userInfo1.getSessionId());
            params1.addBodyParameter("token", "");
        } else {
            params1.addBodyParameter("sessionId", userInfo1.getSessionId());
            params1.addBodyParameter("token", userInfo1.getToken());
        }
        params1.addBodyParameter("id", politicsHomeVo.getId() + "");
        params1.addBodyParameter("content", mPoliticsIssueEtDescribe.getText().toString().trim());
        params1.addBodyParameter("imgs", imagesEncodBuffer.toString());
        RequestParams mRequestParams1 = HttpsUtils.setXtuilsHttps(params1);
        x.http().post(mRequestParams1, new CallBack(false, 5));
    }

    /**
     * Builds the wz/save.html request for a new or edited post, sending v "1" and an empty ip; the
     * reply is handled as type 4.
     */
    private void dopulishGovenance() {
        UserClass userInfo = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "wz/save.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("v", "1");
        params.addBodyParameter("ip", "");
        String mVideoUrl = "";
        // The video value is "url,cover", e.g. "v.mp4,p.jpg". It is sent empty whenever images
        // were picked, so a post never carries both.
        if (mSendImageVideo != null && !TextUtils.isEmpty(mSendImageVideo.videoUrl)) {
            mVideoUrl = mSendImageVideo.videoUrl == null ? "" : mSendImageVideo.videoUrl;
            mVideoUrl = mVideoUrl + ",";
            mVideoUrl = mVideoUrl + (mSendImageVideo.videoPic == null ? "" : mSendImageVideo.videoPic);
        }
        params.addBodyParameter("videoUrl", mSendImageVideo != null
                && mSendImageVideo.getImagePathList() != null
                && mSendImageVideo.getImagePathList().size() > 0 ? "" : mVideoUrl);
        params.addBodyParameter("sessionId", userInfo.getSessionId());
        params.addBodyParameter("token", userInfo.getToken());
        if (concatInfo != null && !concatInfo.equals("")) {
            params.addBodyParameter("concatInfo", concatInfo);
        }
        // An empty id asks the server for a new post; the stored id updates an existing one.
        if (politicsId == -1) {
            params.addBodyParameter("id", "");
        } else {
            params.addBodyParameter("id", String.valueOf(politicsId));
        }
        // In edit mode the region comes from politicsIssueUpdateVo, which dropMenuItemClick
        // updates. Otherwise it comes from politicsAreaVo, which is only set once regions have
        // loaded.
        if (politicsId != -1 && strUpdateFlag.equals("update_issue")) {
            params.addBodyParameter("regionCode", politicsIssueUpdateVo.getRegionCode());
            params.addBodyParameter("regionName", politicsIssueUpdateVo.getRegionName());
        } else {
            params.addBodyParameter("regionCode", politicsAreaVo.getCode());
            params.addBodyParameter("regionName", politicsAreaVo.getName());
        }
        params.addBodyParameter("title", mPoliticsIssueEtTg.getText().toString().trim());
        params.addBodyParameter("content", mPoliticsIssueEtDescribe.getText().toString().trim());
        params.addBodyParameter("photos", imagesEncodBuffer.toString());
        // The placeholder "点击获取位置" means no place was chosen and is sent as an empty string.
        String place = mTvplaceposition.getText().toString().trim();
        if (place.equals("点击获取位置")) {
            place = "";
        } else {
            place = mTvplaceposition.getText().toString().trim();
        }
        params.addBodyParameter("place", place);
        // Formats coordinates with six decimals, e.g. 120.3 becomes "120.300000". The grouping
        // size is six digits, so no separator appears below 1,000,000.
        DecimalFormat df = new DecimalFormat("#,#####0.000000");
        Double LAT = Double.parseDouble(Configs.lat);
        Double LNG = Double.parseDouble(Configs.lng);
        params.addBodyParameter("lat", df.format(LAT));
        params.addBodyParameter("lng", df.format(LNG));
        // The collect strings come from the last commitGovernance pass. wzObjId is added only when
        // a governance object was passed in; labelId may be empty.
        params.addBodyParameter("collectIds", collectIds);
        if (wzObject != null) {
            params.addBodyParameter("wzObjId", wzObject.getCode());//治理对象Id
        }
        params.addBodyParameter("collectValues", collectValues);//收集用户信息合集值
        params.addBodyParameter("labelId", lableId);  // 标签Id
        RequestParams httpsParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(httpsParams, new CallBack(false, 4));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The image/video picker gets every permission result first. For the location request only
        // a toast follows, and no fix starts until the next tap.
        mSendImageVideo.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ACCESS_COARSE_LOCATION_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast("授权成功");
            } else {
                showToast("授权失败");
            }
        }
    }

    @Override
    public void dropMenuItemClick(int position, int id) {
        // The position indexes politicsAreaVos in the same order as the names given to the menu.
        // In edit mode the pick is also copied into politicsIssueUpdateVo, because the save
        // request reads the region from there.
        mPolitiKindDroupmenu.setIndex(position);
        mPolitiKindDroupmenu.setTitleFontColor(getResources().getColor(R.color.app_theme_color));
        mPolitiKindDroupmenu.setChoiceFrontColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setmMenuPressedTitleTextColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setDownArrowIcon(R.drawable.droup_down_red);
        politicsAreaVo = politicsAreaVos.get(position);
        if (politicsIssueUpdateVo != null) {
            politicsIssueUpdateVo.setRegionName(politicsAreaVo.getName());
            politicsIssueUpdateVo.setRegionCode(politicsAreaVo.getCode());
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
