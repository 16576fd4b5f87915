/*
 * Builds a form for a public issue: title, description, region, label, place, up to nine photos or
 * one video, and server-defined extra fields. It sends the form as a new issue, as an edit of an
 * existing one, or as a follow-up question on one. onCreate reads intent extras to pick the mode
 * and starts the region, label and edit-data requests, whose replies reach CallBack tagged by a
 * type number. Submitting runs commitGovernance for validation and login or contact checks;
 * base64Encoder then encodes the images on a worker thread and posts ENC0DER_FINISH to handler,
 * which sends the follow-up or the save request. The album, camera, edit-load and delete paths
 * share imagePathList, allImageCount and the add tile ivAdd, and must keep them in step. The issue
 * button is disabled on tap and re-enabled by failed checks, onResume and each request's
 * onFinished.
 */
package com.teltavia.wuxi.governance.controller.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.MyLocationActivity;
import com.teltavia.wuxi.activity.ReadLocalVideoActivity;
import com.teltavia.wuxi.activity.VideoPlayerActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.activity.MultiImageSelector;
import com.teltavia.wuxi.conversation.customview.DropMenu;
import com.teltavia.wuxi.conversation.customview.DropMenuClickInterface;
import com.teltavia.wuxi.conversation.customview.XCFlowLayout;
import com.teltavia.wuxi.conversation.utils.JsonUtil;
import com.teltavia.wuxi.dao.SettingDao;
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
import com.teltavia.wuxi.util.Options;
import com.teltavia.wuxi.util.SPreferencesmyy;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own click listener and drop-menu callback. Dialog buttons, the place text,
 * the delete-location row, the video views and the issue button all arrive in onClick. Region
 * choices arrive in dropMenuItemClick.
 */
public class GovernancePoliticsIssueActivityOld extends BaseActivity implements View.OnClickListener,DropMenuClickInterface{
    private LinearLayout mLinSubjectIssueTvTag,mLinPolitiKindDroupmenu;
    private TextView mGovernanceObject;
    private EditText mPoliticsIssueObject;
    private ImageView mSubjectTitleBack;
    private TextView mSubjectTitleTvName;
    private ImageView mSubjectTitleIvMenu;
    private TextView mSubjectTitleTvIssue,mSubjectIssueTvTag,tv_describe;
    private DropMenu mPolitiKindDroupmenu;
    private EditText mPoliticsIssueEtTg;
    private TextView mHintWordNumber;
    private EditText mPoliticsIssueEtDescribe;
    private LinearLayout mLlplaceposition,mLldellocation,llScrollview,mLldaynighmode;
    private HorizontalScrollView mPoliticsIssueScroll;
    private TextView mTvplaceposition;
    private TextView mPoliticsTvIssue;
    /**
     * Holds the paths returned by the most recent album selection; onActivityResult reads it only
     * inside the album branch.
     */
    private ArrayList<String> mSelectPath;
    private ImageView mIvlocation;
    /**
     * Read once in initView. Photo thumbnails are squares of screeWidth / 3, so a 1080-pixel-wide
     * screen gives 360 x 360 tiles.
     */
    private int screeWidth, screeHeight;
    /**
     * The add tile holding the photo and video entries. Code that changes the strip removes it and
     * adds it back so it sits after the last thumbnail. It is left out while nine images are
     * shown.
     */
    private View ivAdd;
    private XCFlowLayout xcFlowLayout;
    /**
     * Value of the "update_issue" extra. Only when it equals "update_issue" and politicsId is not
     * -1 does the screen load and save an existing issue.
     */
    private String strUpdateFlag;
    /**
     * -1 when the intent has no "politics_id" extra, which makes doFirstOrUpdatePublish send an
     * empty id and so create a new issue.
     */
    private long politicsId;
    private File vFile;
    private List<EditText> editTexts;//自定义用户信息
    private LinearLayout linear_subUserInfo;
    /**
     * Extra-field definitions parsed from the collectUserString extra. Index i matches the i-th
     * row in linear_subUserInfo and the i-th entry in editTexts; commitGovernance and the type-3
     * reply both rely on that order.
     */
    private ArrayList<WzAdd_back.WzAdditem> dataCollect;
    private String collectUserString;
    /**
     * Images currently in the strip: local file paths from the album or camera, or URLs from an
     * edited issue. base64Encoder encodes exactly this list. pickImage seeds the selector with it,
     * so it must stay an ArrayList for that cast.
     */
    private List<String> imagePathList=new ArrayList<>();
    private int allImageCount;//所有的图片
    private int cutsomeIamgeCount=9;//定制的图片张数
    private List<String> dropmenuKindList;
    /**
     * Created in initdata and configured by initLocation. onClick starts it for one fix, and
     * MyLocationListener stops it when the fix arrives.
     */
    public LocationClient mLocationClient=null;
    private BDLocationListener myLocationListener;
    /**
     * Place names offered to MyLocationActivity. onClick clears it before each start, and the
     * listener fills it from the fix's POI list.
     */
    private ArrayList<String> mListLocation;
    /**
     * Regions from every type-1 reply, appended in order. The drop menu index passed to
     * dropMenuItemClick selects from this list, so it must match dropmenuKindList item for item.
     */
    private List<PoliticsAreaVo> politicsAreaVos= new ArrayList<>();
    PoliticsAreaVo politicsAreaVo;//当前区域信息
    private List<PoliticsAreaVo> tempPoliticsAreaVos=new ArrayList<>();  //区域信息集合
    private PoliticsLables politicsLables;//标签集合
    final List<View> textViews_lable=new ArrayList<>();//标签视图
    /**
     * Stays empty until commitGovernance finds a selected label. While empty, handler refuses to
     * send a new or edited issue.
     */
    private String lableId="";//标签id
    private LocationClientOption option;
    @ID("iv_deletepicture")
    private ImageView iv_deletepicture;
    @ID("ivShowVideo")
    private ImageView ivShowVideo;
    @ID("flShowVideo")
    private FrameLayout flShowVideo;
    private LinearLayout ll_photo_add,ll_video_add;
    /**
     * collectIds and collectValues are rebuilt from the extra-field rows on each submit.
     * concatInfo is reread from shared preferences under "contactInformation" in commitGovernance
     * and after the contact screen returns.
     */
    private String areaCode,areaName,concatInfo="",collectIds="",collectValues="";
    /**
     * Written by the worker thread in base64Encoder and read by the publish methods after
     * ENC0DER_FINISH arrives. Its length is reset to zero at the start of every encode, so a
     * retried submit does not append to the previous run.
     */
    private StringBuffer imagesEncodBuffer=new StringBuffer();
    private String labelStrIntent="";
    /**
     * Non-null only when the intent carries a "politicsHomeVo" extra. That selects follow-up mode:
     * region, place and labels are hidden, and submission goes to the ask endpoint.
     */
    private PoliticsHomeVo politicsHomeVo;
    //视频路径及视频截图地址
    private String videoPic;
    private String videoUrl;
    /**
     * Set when the screen is opened from an object's detail. Its code is sent as wzObjId and its
     * value is shown read-only.
     */
    private GovernanceObjects.DataEntity.ObjListEntity wzObject;
    private String fromActivity="";//标记从哪里进入的发布提政aactivity
    /**
     * Path chosen by takePhoto for the camera output. It must stay unchanged until
     * onActivityResult handles REQUESTCODE_BT_TAKE_PHOTPO, which displays and stores this same
     * path.
     */
    private String mCamerPath="";
    private Uri imageUri;
    /**
     * Filled from the type-3 reply in edit mode. doFirstOrUpdatePublish sends its region, and
     * dropMenuItemClick overwrites that region when the user picks another one.
     */
    private PoliticsIssueUpdateVo politicsIssueUpdateVo;
    private static final int MCAMER_REQUEST_CODE=0x65;//相机请求code
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE=0x64;//获取内存读写权限作为请求code
    private static final int ACCESS_COARSE_LOCATION_CODE=0x66;//获取网络定位权限作为请求code
    private EditNewsPhotoDataClass editNewsPhotoDataClass=new EditNewsPhotoDataClass();
    private ParameterDataClass.SaveContent saveContentEdit=new ParameterDataClass.SaveContent();
    private ArrayList<PictureOarameterDataClass>mListReturnFigurePicture=new ArrayList<>();
    private ArrayList<String>mListReturnFigurePicturedescribe=new ArrayList<>();
    /**
     * The bottom-sheet dialog from showMyDialog; dismissMyDialog sets it back to null.
     */
    private Dialog dialog;
    /**
     * 回调code值为拍照获取图片
     */
    private final int REQUESTCODE_BT_TAKE_PHOTPO = 0x124;
    /**
     * 回调code值为从本地相册获取获取图片
     */
    private final int REQUESTCODE_BT_ALBUM = 0x123;
    /**
     * 图片处理成功
     */
    private final int REQUIRE_SECUESS = 0x125;
    /**
     * 图片编码成功
     */
    private final int ENC0DER_FINISH = 0x126;
    /**
     * Posted by the type-3 reply once the edit data is parsed, so handler fills the form fields
     * afterwards.
     */
    private final int REQUIRE_CUSTOM_SUCESS = 0x127;

    /**
     * Request code for MyLocationActivity, started from MyLocationListener with the collected
     * place names.
     */
    private final int GETLOCATION=1000;


    /**
     * Re-enables the issue button whenever the activity returns to the foreground, for example
     * after the login or contact screen, including when those screens were cancelled and
     * onActivityResult ignored the result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPoliticsTvIssue.setClickable(true);
    }

    //声明handler
    Handler handler=new Handler(){
        // Created with the no-argument constructor while the activity is constructed, so messages
        // run on the main thread. That lets the worker thread in base64Encoder hand off to code
        // that touches views. ENC0DER_FINISH sends the issue, and REQUIRE_CUSTOM_SUCESS fills the
        // form in edit mode.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StringBuffer stringBuffer = new StringBuffer();
            // Encoding has finished and imagesEncodBuffer holds the joined strings. Follow-up mode
            // skips the label check; new and edited issues need a label.
            if (msg.what == ENC0DER_FINISH) {
                if (politicsHomeVo != null) {
                    if (isNetworkAvailable(mContext)) {

                        doZhuiWenPublish();
                    } else {
                        Toast.makeText(mContext, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
                        mPoliticsTvIssue.setClickable(true);
                        mPoliticsTvIssue.setEnabled(true);
                    }
                } else {
                    // An empty lableId means commitGovernance found no selected label view. The
                    // button is re-enabled so the user can pick one and tap again.
                    if (lableId != null && lableId.equals("")) {
                        showToast("请选择一个问政标签");
                        mPoliticsTvIssue.setClickable(true);
                        mPoliticsTvIssue.setEnabled(true);
                    } else {
                        if (isNetworkAvailable(mContext)) {
                            doFirstOrUpdatePublish();
                        } else {
                            Toast.makeText(mContext, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
                            mPoliticsTvIssue.setClickable(true);
                            mPoliticsTvIssue.setEnabled(true);
                        }
                    }
                }


            } else if (msg.what == REQUIRE_CUSTOM_SUCESS) {
                // Copies the edit data parsed by the type-3 reply into the form. Title,
                // description and the drop-menu title come first, then place, object name, region
                // and images.
                mPoliticsIssueEtTg.setText(politicsIssueUpdateVo.getTitle());
                mPoliticsIssueEtDescribe.setText(politicsIssueUpdateVo.getContent());
                mPolitiKindDroupmenu.setTitleText(politicsIssueUpdateVo.getRegionName());
                // An empty stored place leaves the text view as it is, which normally keeps the
                // placeholder "点击获取位置".
                if (politicsIssueUpdateVo != null && !politicsIssueUpdateVo.getPlace().equals("")) {
                    mTvplaceposition.setText(politicsIssueUpdateVo.getPlace());
                }
                // The placeholder text means no place is chosen: the delete-location row is hidden
                // and the plain pin icon is shown. Any other text shows the delete row and the
                // filled pin.
                if (!TextUtils.isEmpty(mTvplaceposition.getText().toString())
                        && mTvplaceposition.getText().toString().equals("点击获取位置")) {
                    mLldellocation.setVisibility(View.GONE);
                    mIvlocation.setBackgroundResource(R.drawable.location_bg);
                } else {
                    mLldellocation.setVisibility(View.VISIBLE);
                    mIvlocation.setBackgroundResource(R.drawable.comment_location);
                }
                // The object name counts as absent when it is null, empty, or the literal strings
                // "null" or "NULL". In that case both the object caption and its field are hidden.
                if (politicsIssueUpdateVo.getWzObjName() != null && !politicsIssueUpdateVo.getWzObjName().equals("")
                        && !politicsIssueUpdateVo.getWzObjName().equals("null") &&
                        !politicsIssueUpdateVo.getWzObjName().equals("NULL")) {
                    mGovernanceObject.setVisibility(View.VISIBLE);
                    mPoliticsIssueObject.setVisibility(View.VISIBLE);
                    mPoliticsIssueObject.setText(politicsIssueUpdateVo.getWzObjName());
                } else {
                    mGovernanceObject.setVisibility(View.GONE);
                    mPoliticsIssueObject.setVisibility(View.GONE);
                }
                // Stores the region from the edit data in areaCode and areaName.
                // doFirstOrUpdatePublish takes the region it sends from politicsIssueUpdateVo in
                // edit mode.
                areaCode = politicsIssueUpdateVo.getRegionCode();
                areaName = politicsIssueUpdateVo.getRegionName();
                // Rebuilds the thumbnail strip from the comma-separated image URLs of the issue
                // being edited.
                setImageViewInScrollView(politicsIssueUpdateVo.getImages());
            }
        }

        // Posts a follow-up question to wz/ask.html for the issue in politicsHomeVo. It sends only
        // the description as content and the encoded images as "imgs"; title, region, place and
        // extra fields are not part of this request.
        private void doZhuiWenPublish() {
            UserClass u = Configs.getUserInfo();
            RequestParams params = new RequestParams(Net.URL + "wz/ask.html");
            params.addBodyParameter("appId", Configs.appId);
            if (u == null||TextUtils.isEmpty(u.getToken())) {
                params.addBodyParameter("sessionId", u.getSessionId());
                params.addBodyParameter("token", "");
            } else {
                params.addBodyParameter("sessionId", u.getSessionId());
                params.addBodyParameter("token", u.getToken());
            }
            params.addBodyParameter("id", ""+politicsHomeVo.getId());
            params.addBodyParameter("content", mPoliticsIssueEtDescribe.getText().toString().trim());
            params.addBodyParameter("imgs",imagesEncodBuffer.toString());
            RequestParams requestParams = HttpsUtils.setXtuilsHttps(params);
            // Type 5 makes CallBack show the follow-up result and close the activity.
            x.http().post(requestParams, new CallBack(false, 5));
        }

        // Posts a new issue or an edit to wz/save.html. It carries title, description, images,
        // video, place, coordinates, extra fields, optional object id and label id, with contact
        // info only when concatInfo is non-empty.
        private void doFirstOrUpdatePublish() {
            UserClass u = Configs.getUserInfo();
            RequestParams params = new RequestParams(Net.URL + "wz/save.html");
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("v", "1");;
            params.addBodyParameter("ip", Net.URL);
            params.addBodyParameter("sessionId", u.getSessionId());
            params.addBodyParameter("token", u.getToken());//用户token
            if (concatInfo!=null&&!concatInfo.equals("")){
                params.addBodyParameter("concatInfo", concatInfo);//联系方式
            }
            // The save endpoint treats an empty id as a new issue and a real id as an edit, so -1
            // is never sent.
            if (politicsId == -1) {
                params.addBodyParameter("id", "");//0或空时为新增,反之为修改
            } else { params.addBodyParameter("id", String.valueOf(politicsId)); }

            // In edit mode the region comes from politicsIssueUpdateVo, which holds the loaded
            // region unless dropMenuItemClick replaced it. Otherwise it comes from politicsAreaVo,
            // set to the first region by the type-1 reply or to the user's choice.
            if (politicsId != -1 && strUpdateFlag.equals("update_issue")) {
                params.addBodyParameter("regionCode",politicsIssueUpdateVo.getRegionCode());//区域编码
                params.addBodyParameter("regionName",politicsIssueUpdateVo.getRegionName());//区域编码名称
            } else {
                params.addBodyParameter("regionCode",politicsAreaVo.getCode());//区域编码
                params.addBodyParameter("regionName",politicsAreaVo.getName());//区域编码名称
            }

            params.addBodyParameter("title", mPoliticsIssueEtTg.getText().toString().trim());
            params.addBodyParameter("content", mPoliticsIssueEtDescribe.getText().toString().trim());
            // Comma-joined encoded images built by base64Encoder; an empty strip gives an empty
            // string.
            params.addBodyParameter("photos",imagesEncodBuffer.toString());
            // 转发回来的视频：地址和封面以逗号相连
            params.addBodyParameter("videoUrl", TextUtils.isEmpty(videoUrl) ? "" : videoUrl + "," + (videoPic == null ? "" : videoPic));
            // The placeholder text is not a place, so it is sent as an empty string.
            String location="";
            String placeTag = mTvplaceposition.getText().toString().trim();
            if(!placeTag.equals("点击获取位置")){ location = placeTag; }
            params.addBodyParameter("place", location);
            // The pattern gives exactly six fraction digits and a grouping size of six: a latitude
            // of 31.49 is sent as "31.490000". Coordinates read from Configs.lat and Configs.lng,
            // which MyLocationListener updates on network fixes.
            DecimalFormat df = new DecimalFormat("#,#####0.000000");
            Double lat = Double.parseDouble(Configs.lat);
            Double lng = Double.parseDouble(Configs.lng);
            params.addBodyParameter("lat", df.format(lat));
            params.addBodyParameter("lng", df.format(lng));
            // collectIds and collectValues are parallel comma lists built in commitGovernance; the
            // n-th id belongs to the n-th value.
            params.addBodyParameter("collectIds", collectIds);//用户自定义的字段id
            if (wzObject != null) {
                params.addBodyParameter("wzObjId", wzObject.getCode());//当从网格详情进入提政时，上传的网格提政对象id
            }
            params.addBodyParameter("collectValues", collectValues);//用户自定义字段的值
            params.addBodyParameter("labelId", lableId);//问政标签的id
            RequestParams requestParams = HttpsUtils.setXtuilsHttps(params);
            // Type 4 makes CallBack show the server message and close the activity when the
            // returned code is "0".
            x.http().post(requestParams, new CallBack(false, 4));

        }
    };

    /**
     * initView must run before isNeedCollectUserEdit, because it creates the editTexts list that
     * the extra-field rows are added to. initdata must run before any reply or location fix
     * arrives, because it creates the lists those callbacks fill. The intent extras are read after
     * the views exist, since each mode changes their visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止软键盘盖住输入框
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.governance_activity_politics_issue_old);
         // Clears the stored contact so a contact entered for an earlier issue is not reused.
         // commitGovernance then treats an empty value as "ask for contact" when the login type
         // requires it.
         SPreferencesmyy.setData(mContext,"contactInformation","");//打开后提政界面，清空联系方式
        initView();
        initdata();
        isNeedCollectUserEdit();//专门处理需要自定义的区域信息
        // politicsId, wzObject, strUpdateFlag and labelStrIntent are read here, after initdata and
        // isNeedCollectUserEdit and before the mode checks below.
        politicsId = getIntent().getLongExtra("politics_id", -1);
        wzObject = (GovernanceObjects.DataEntity.ObjListEntity) getIntent().getSerializableExtra("wzObject");
        strUpdateFlag = getIntent().getStringExtra("update_issue");
        labelStrIntent = getIntent().getStringExtra("labelStr");
         //当从网格对象详情进入发布提政界面，此处未选择区域
        if (wzObject != null) {
            // The object is fixed by the caller: its value is shown, and the field can be neither
            // edited nor clicked.
            mGovernanceObject.setVisibility(View.VISIBLE);
            mPoliticsIssueObject.setVisibility(View.VISIBLE);
            mPoliticsIssueObject.setText(wzObject.getValue() + "");
            mPoliticsIssueObject.setEnabled(false);
            mPoliticsIssueObject.setClickable(false);
        }
        //进来的时候如果已经有政务提问数据,则将其渲染,追问该条问政
         politicsHomeVo = (PoliticsHomeVo) getIntent().getSerializableExtra("politicsHomeVo");
        // Follow-up mode hides the region menu, place row, label header and label flow. The
        // original title is shown greyed and read-only, and the region and label requests are not
        // made.
        if (politicsHomeVo != null) {
            mLinPolitiKindDroupmenu.setVisibility(View.GONE);
            mLlplaceposition.setVisibility(View.GONE);
            mLinSubjectIssueTvTag.setVisibility(View.GONE);
            xcFlowLayout.setVisibility(View.GONE);
            tv_describe.setText("追问描述");
            mPoliticsIssueEtTg.setTextColor(getResources().getColor(R.color.darkgrey));
            mPoliticsIssueEtTg.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext_grey));
            mPoliticsIssueEtTg.setText(politicsHomeVo.getTitle() + "");
            mPoliticsIssueEtDescribe.setHint("请输入您的追问描述");
            mPoliticsIssueEtTg.setEllipsize(TextUtils.TruncateAt.END);
            // A title of exactly 100 characters is shown as characters 10 to 99 followed by "...",
            // which is 93 characters in all.
            if (politicsHomeVo.getTitle().length() == 100) {
                mPoliticsIssueEtTg.setText(politicsHomeVo.getTitle().substring(10, 100) + "...");
            }
            mPoliticsIssueEtTg.setSelection(mPoliticsIssueEtTg.getText().length());
            // Not focusable, so the follow-up title cannot be edited; the cursor is placed at its
            // end first.
            mPoliticsIssueEtTg.setFocusable(false);
            mPoliticsIssueEtTg.setClickable(true);
        } else {
            //请求存储区域网并获取列表显示
            requireData(false,"");
            requireGovernanacePoliticsData();
        }
        // Edit mode fetches the stored issue; the type-3 reply then fills the form through
        // handler. For a new issue strUpdateFlag is not consulted here because politicsId is -1.
        if (politicsId != -1 && strUpdateFlag.equals("update_issue")) {
            //判断是否是编辑问政进入的
           politicsCustomeInfo();
        }
    }

    /**
     * Requests the stored issue from wz/modify/<politicsId>.html, sending empty session and token
     * when no user is stored. The reply is handled as type 3.
     */
    private void politicsCustomeInfo() {
        UserClass u = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "wz/modify/"+politicsId+".html");
        params.addBodyParameter("appId", Configs.appId);
        if (u==null){
            params.addBodyParameter("sessionId","");
            params.addBodyParameter("token", "");
        }else{
            params.addBodyParameter("sessionId", u.getSessionId());
            params.addBodyParameter("token",u.getToken());
        }

        RequestParams requestParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(requestParams, new CallBack(false, 3));
    }


    /**
     * 问政标签请求视图并显示
     */
    private void requireGovernanacePoliticsData() {

        // Fetches the label list; the type-2 reply builds the selectable label views or hides the
        // label header when the list is empty.
        RequestParams params = new RequestParams(Net.URL + "/wz/labels.html");
        params.addBodyParameter("appId", Configs.appId);
        UserClass u = Configs.getUserInfo();
        if (u==null){
            params.addBodyParameter("sessionId","");
            params.addBodyParameter("token", "");
        }else{
            params.addBodyParameter("sessionId", u.getSessionId());
            params.addBodyParameter("token",u.getToken());
        }
        RequestParams requestParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(requestParams, new CallBack(false, 2));

    }

    /**
     * Creates the drop-menu and place lists before any reply can fill them, then builds the
     * location client from the application context and registers MyLocationListener. initLocation
     * must follow the client's creation because it applies options to it.
     */
    private void initdata() {
        dropmenuKindList=new ArrayList<>();
        mListLocation=new ArrayList<>();
        //获取位置
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        //声明LocationClient类
        myLocationListener=new MyLocationListener();
        //注册监听函数//注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);
        initLocation();
    }
    /**
     * 处理自定义用户信息的总的集合
     */
    private void isNeedCollectUserEdit() {
        //收集用户信息
        collectUserString=getIntent().getStringExtra("collectUserString");
        // Builds one row per extra field from the collectUserString extra: a label with the field
        // name and an EditText hinted with it. Nothing is added when the extra is empty or its
        // data list is null or empty.
        if (!TextUtils.isEmpty(collectUserString)){
            WzAdd_back wzAdd_back=new Gson().fromJson(collectUserString, WzAdd_back.class);
            dataCollect=new ArrayList<>();
            dataCollect=wzAdd_back.data;
            if (null != dataCollect && dataCollect.size() != 0) {
                for (int i = 0; i < dataCollect.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(GovernancePoliticsIssueActivityOld.this);
                    // Each row is horizontal: a 150-pixel label as child 0 and the EditText
                    // filling the rest as child 1. commitGovernance reads child 1 as the input.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout.setLayoutParams(layoutParams);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                            150, LinearLayout.LayoutParams.MATCH_PARENT);
                    TextView textView = new TextView(mContext);
                    textView.setText(dataCollect.get(i).name);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setLayoutParams(textLayoutParams);
                    ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).setMargins(20, 0, 20, 0);
                    LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    EditText editText = new EditText(GovernancePoliticsIssueActivityOld.this);
                    editText.setHint("请输入" + dataCollect.get(i).name);
                    editText.setTextSize(15);
                    editText.setLayoutParams(editLayoutParams);
                    // editTexts receives the inputs in the same order as dataCollect, so the
                    // type-3 reply can set saved values by index.
                    editTexts.add(editText);
                    linearLayout.addView(textView);
                    linearLayout.addView(editText);
                    linear_subUserInfo.addView(linearLayout);
                }
            }
        }



    }

    /**
     * Finds and wires every view, builds the add tile, and places it as the only child of the
     * image strip. editTexts is created first because isNeedCollectUserEdit, called next from
     * onCreate, adds to it.
     */
    private void initView() {
        editTexts = new ArrayList<>();
        iv_deletepicture.setOnClickListener(this);
        ivShowVideo.setOnClickListener(this);
        mLinSubjectIssueTvTag = (LinearLayout) findViewById(R.id.lin_subject_issue_tv_tag);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        mLinPolitiKindDroupmenu = (LinearLayout) findViewById(R.id.lin_politi_kind_droupmenu);
        mGovernanceObject = (TextView) findViewById(R.id.governance_object);
        mPoliticsIssueObject = (EditText) findViewById(R.id.politics_issue_object);
        mSubjectTitleBack = (ImageView) findViewById(R.id.subject_title_back);
        // Hides the soft keyboard if the input method is active, then finishes with RESULT_OK.
        mSubjectTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                    setResult(RESULT_OK);
                    finish();
            }
        });
        mSubjectTitleTvName = (TextView) findViewById(R.id.subject_title_tv_name);
        mSubjectTitleTvName.setText("详情");
        mSubjectTitleIvMenu = (ImageView) findViewById(R.id.subject_title_iv_menu);
        mSubjectTitleTvIssue = (TextView) findViewById(R.id.subject_title_tv_issue);
        mPolitiKindDroupmenu = (DropMenu) findViewById(R.id.politi_kind_droupmenu);
        mPolitiKindDroupmenu.setmMenuPressedTitleTextColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setTitleFontColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setChoiceFrontColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setmMenuPressedTitleTextColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setDownArrowIconRedId(R.drawable.droup_down_red);
        mPolitiKindDroupmenu.setDropMenuClickInterface(this);
        mPolitiKindDroupmenu.setBackgroundColor(Color.parseColor("#fafafa"));
        mPoliticsIssueEtTg = (EditText) findViewById(R.id.politics_issue_et_tg);
        mHintWordNumber = (TextView) findViewById(R.id.hint_word_number);
        mPoliticsIssueEtDescribe = (EditText) findViewById(R.id.politics_issue_et_describe);
        // When the description can scroll, the parent is asked not to intercept touches, so a drag
        // scrolls the text instead of the page. The request is released on ACTION_UP. Returning
        // false lets the EditText still handle the event normally.
        mPoliticsIssueEtDescribe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.politics_issue_et_describe) {
                    if (canVerticalScroll(mContext, mPoliticsIssueEtDescribe)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        mPoliticsIssueEtDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows how many of 1000 characters remain: 250 typed characters show 750.
                mHintWordNumber.setText("还能输入" + (1000 - charSequence.length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mLlplaceposition = (LinearLayout) findViewById(R.id.llplaceposition);
        mIvlocation = (ImageView) findViewById(R.id.ivlocation);
        mTvplaceposition = (TextView) findViewById(R.id.tvplaceposition);
        mTvplaceposition.setOnClickListener(this);
        mLldellocation = (LinearLayout) findViewById(R.id.lldellocation);
        mLldellocation.setOnClickListener(this);
        mPoliticsIssueScroll = (HorizontalScrollView) findViewById(R.id.politics_issue_scroll);
        llScrollview = (LinearLayout) findViewById(R.id.scrollview_linnear);
        mPoliticsTvIssue = (TextView) findViewById(R.id.politics_tv_issue);
        mPoliticsTvIssue.setOnClickListener(this);
        mLldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
        linear_subUserInfo= (LinearLayout) findViewById(R.id.linear_subUserInfo);
        /**
         * 添加管理图片的脚本
         */
        //获取屏幕宽高
        WindowManager wm = this.getWindowManager();
        // Screen width and height in pixels; only the width is used, to size the add tile and
        // thumbnails.
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screeWidth = dm.widthPixels;
        screeHeight = dm.heightPixels;
        // The add tile is inflated from the same layout as the thumbnails. Here its photo and
        // video entries are used; for thumbnails its close button is shown instead.
        ivAdd = LayoutInflater.from(mContext).inflate(R.layout.choise_image_view, null);
        ImageView image = (ImageView) ivAdd.findViewById(R.id.image);
        ImageView video=(ImageView)ivAdd.findViewById(R.id.video);
        ll_photo_add=(LinearLayout)ivAdd.findViewById(R.id.ll_photo_add);
        ll_video_add=(LinearLayout)ivAdd.findViewById(R.id.ll_video_add);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(screeWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.choice_image);
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.choice_video);
        image.setImageBitmap(bitmap);
        video.setImageBitmap(bitmap1);
        ivAdd.setLayoutParams(layout);
        //ivAdd添加到视图的最后面，占用一個位置

        ll_photo_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyDialog(R.layout.politics_dilog_take_photo);
            }
        });
        // Opens the local video picker; onActivityResult handles request 1111 and hides the photo
        // strip when a video comes back.
        ll_video_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    goToReadLocalVideoActivity();
            }
        });
        llScrollview.addView(ivAdd);
        //显示在可以滚动的线性布局
        //添加标签
        xcFlowLayout = (XCFlowLayout) findViewById(R.id.xcflowlayout);
        mSubjectIssueTvTag = (TextView) findViewById(R.id.subject_issue_tv_tag);
    }

    /**
     * Starts the local video picker for request code 1111; the result carries "videoUrl" and
     * "videoPic".
     */
    private void goToReadLocalVideoActivity() {
        Intent intent=new Intent(mContext, ReadLocalVideoActivity.class);
        startActivityForResult(intent,1111);
    }
    /**
     * Bundles the save content, edit photo data and returned picture list, adds the picture
     * descriptions as a string list, and starts LoginActivity for request 1012.
     */
    private void goToReadLocalVideoActivity(ParameterDataClass.SaveContent saveContentEdit) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        //在intent上挂载这个类实体
        Bundle bundle = new Bundle();
        bundle.putSerializable("parametersavecontent",saveContentEdit);
        bundle.putSerializable("editenewsphotoreturndata",editNewsPhotoDataClass);
        bundle.putSerializable("addnewssavesuccess",mListReturnFigurePicture);
        intent.putStringArrayListExtra("addnewssavesuccessdescribe",mListReturnFigurePicturedescribe);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1012);
    }

    /**
     * Works out whether the text can scroll from the content height minus the visible height
     * between compound paddings. For content 600 px high shown in 400 px, the difference is 200:
     * at scrollY 0 the result is true because 0 < 199, and at any scrollY above 0 it is also true.
     */
    private boolean canVerticalScroll(BaseActivity context, EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content that exactly fits cannot scroll. Shorter content gives a negative difference,
        // and with scrollY 0 the expression below is then false too.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Requests the region list, filtered by query, from wz/region.html. isAdd is handed to
     * CallBack, and the type-1 reply appends the regions to the menu data.
     */
    private void requireData(boolean isAdd,String query) {
        UserClass userClass = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "wz/region.html");
        params.addBodyParameter("appId", Configs.appId);
        if (userClass==null){
            params.addBodyParameter("sessionId","");
            params.addBodyParameter("token", "");
        }else{
            params.addBodyParameter("sessionId", userClass.getSessionId());
            params.addBodyParameter("token",userClass.getToken());
        }
        params.addBodyParameter("query",query);
        RequestParams requestParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(requestParams, new CallBack(isAdd, 1));
    }

    /**
     * 初始化标签视图
     */
    private void initLablesView(List<PoliticsLables.DataEntity> data) {
        // Adds one bordered text view per label to the flow layout, each with 8-pixel side and
        // bottom margins. textViews_lable receives them in the same order as the data, so
        // commitGovernance can map a selected view's index to the label's code.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

        margin.leftMargin = 8; // 外边距
        margin.rightMargin = 8; // 外边距
        margin.topMargin = 0; // 外边距
        margin.bottomMargin = 8; // 底部外边距
        for (int i = 0; i < data.size(); i++) {
            final TextView tv = new TextView(this);
            tv.setText(data.get(i).getValue().toString());
            tv.setBackground(getResources().getDrawable(
                    R.drawable.bt_border));
            tv.setTextColor(getResources().getColor(
                    R.color.app_theme_color));
            tv.setTextSize(14);
            tv.setPadding(40, 12, 40, 12);
            //如果值相同则选中
            if (!TextUtils.isEmpty(labelStrIntent)) {
                // Preselects the label whose text equals the "labelStr" extra. If several labels
                // have that text, each of them is marked selected.
                if (data.get(i).getValue().toString().equals(labelStrIntent)) {
                    setClick(tv);
                }
            }

            textViews_lable.add(tv);
            // A tap resets every label view to the unselected style and then selects the tapped
            // one, so at most one label is selected after a tap.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < textViews_lable.size(); j++) {
                        final TextView t = (TextView) textViews_lable.get(j);
                        t.setBackground(getResources().getDrawable(
                                R.drawable.bt_border));
                        t.setTextColor(getResources().getColor(
                                R.color.app_theme_color));
                        t.setSelected(false);
                        t.setPadding(40, 12, 40, 12);
                    }
                    setClick(tv);
                }
            });
            xcFlowLayout.addView(tv, margin);
        }
    }

    /**
     * 设置选中状态的样式
     * @param tv
     */
    private void setClick(TextView tv) {
        // Selected style: filled border, white text, and the selected flag that commitGovernance
        // checks.
        tv.setBackground(getResources().getDrawable(
                R.drawable.bt_border2));
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setPadding(40, 12, 40, 12);
        tv.setSelected(true);
    }


    /**
     * Shows the given layout as a full-width dialog anchored to the bottom. Its background follows
     * the night setting in SettingDao row 1: transparent when isNightStyle is 0, otherwise
     * translucent black. A failure reading the setting only skips the background change.
     */
    private void showMyDialog(int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lldaynighmode);
        //设置日夜间样式
        try {
            SettingDao settingDao = new SettingDao(getApplicationContext());
            if (settingDao.queryForId(1).isNightStyle == 0) {
                if (linearLayout != null) {
                    linearLayout.setBackgroundColor(Color.parseColor("#00000000"));
                }
            } else {
                if (linearLayout != null) {
                    linearLayout.setBackgroundColor(Color.parseColor("#99000000"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Wires every leaf view of the layout to onClick before showing the dialog, so the cancel,
        // album and camera buttons are handled by their ids there.
        dialog = new Dialog(mContext, R.style.take_photo_anim);
        dialog.setContentView(view);
        //为item绑定事件
        dilogControlClick((ViewGroup) view);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams WMLP = window.getAttributes();

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Copies MATCH_PARENT width and WRAP_CONTENT height into the window attributes, so the
        // dialog spans the screen width.
        WMLP.width = layout.width;

        WMLP.height = layout.height;

        window.setAttributes(WMLP);

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Walks the view tree depth-first and sets the activity as click listener on each view that is
     * not a ViewGroup; container views themselves get no listener.
     */
    private void dilogControlClick(ViewGroup vp) {
        if (vp == null) return;
        int childcount = vp.getChildCount();
        for (int i = 0; i < childcount; i++) {
            View view = vp.getChildAt(i);
            if (view instanceof ViewGroup) {
                dilogControlClick((ViewGroup) view);
            } else {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Handles clicks from the dialog buttons and the activity's own views. Ids not listed do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismissMyDialog();
                break;
            case R.id.btn_pick_photo:
                // Without storage permission a tap only requests it, and the dialog stays open. A
                // later tap, once permission is granted, opens the picker and closes the dialog.
                try{
                    if (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    }else if(ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                        pickImage();
                        dismissMyDialog();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

                break;
            case R.id.btn_take_photo:
                // Permissions are requested one per tap: camera first, then storage. The camera
                // opens only on a tap made when both are granted.
                try{
                if (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(mContext,new String[]{Manifest.permission.CAMERA},MCAMER_REQUEST_CODE);
                    }else if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    }else if(ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                        dismissMyDialog();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.ivShowVideo:
                //跳轉到視頻播放界面
                if(!TextUtils.isEmpty(videoUrl)) {
                    // Plays the chosen video from videoUrl; an empty URL shows a toast instead.
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    intent.putExtra("fileurl", videoUrl);//文件路径
                    startActivity(intent);
                }else{
                    showToast( "视频地址为空");
                }
                break;
            case R.id.iv_deletepicture:
                // Removing the video clears videoUrl and videoPic, so the save request sends an
                // empty videoUrl, and shows the photo strip again.
                flShowVideo.setVisibility(View.GONE);
                llScrollview.setVisibility(View.VISIBLE);//显示选项框
                videoUrl = "";
                videoPic = "";
                break;
            case R.id.lldellocation:
                // Restores the placeholder, which doFirstOrUpdatePublish sends as an empty place.
                mTvplaceposition.setText("点击获取位置");
                mLldellocation.setVisibility(View.GONE);
                mIvlocation.setBackgroundResource(R.drawable.location_bg);
                break;
            case R.id.politics_tv_issue:
               // Disabled before validation so repeated taps do not send twice. Every early return
               // and failure path re-enables it.
               mPoliticsTvIssue.setClickable(false);
                commitGovernance();
                break;
            case R.id.tvplaceposition:
                //先获取位置
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, ACCESS_COARSE_LOCATION_CODE);
                }else if(ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) ==PackageManager.PERMISSION_GRANTED){
                    //清空列表
                    mListLocation.clear();
                    // Starts one location fix; MyLocationListener receives it, stops the client
                    // and opens the place list. Without coarse location permission a tap only
                    // requests it.
                    mLocationClient.start();
                }
                break;
        }
    }

    /**
     * 调用相机拍照并保存照片
     */
    private void takePhoto() {
        //创建Intent，用于打开相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output goes to myimage/<current millis>.jpg under external storage. The directory is
        // created when the file does not exist yet, and an existing file of that name is deleted.
        mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
        vFile = new File(mCamerPath);
        if (!vFile.exists()) {
            vFile.getParentFile().mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        Uri uri = null;
        // From Android N on, the output URI is a content URI from a new MediaStore row whose DATA
        // column is the chosen path, because Android N restricts file URIs shared with other apps.
        // Older versions pass a file URI.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, vFile.getAbsolutePath());
            uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }else{
            uri = Uri.fromFile(vFile);
        }
        //为拍摄的图片指定一个存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // The result returns as REQUESTCODE_BT_TAKE_PHOTPO; onActivityResult then shows the file
        // at mCamerPath.
        mContext.startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);
    }

    /**
     * Validation order: region (skipped in follow-up mode), title, description, then each required
     * extra field. Every failure shows a toast, re-enables the button and returns. After that it
     * resolves the label and builds the extra-field lists. It then sends the user to login, to the
     * contact screen, or on to encoding.
     */
    private void commitGovernance() {
        // The region menu still showing its placeholder text means no region was picked.
        if(mPolitiKindDroupmenu.getText().equals("选择区域")&&politicsHomeVo==null){
            BaseTools.getInstance().showToast(mContext,"请您选择区域");
            mPoliticsTvIssue.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(mPoliticsIssueEtTg.getText().toString().trim())){
            BaseTools.getInstance().showToast(mContext,"请您输入标题");
            mPoliticsTvIssue.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(mPoliticsIssueEtDescribe.getText().toString().trim())){
            BaseTools.getInstance().showToast(mContext,"请您输入内容描述...");
            mPoliticsTvIssue.setClickable(true);
            return;
        }
        // The view order matches politicsLables.getData(), so the index of the selected view gives
        // the label code. With no selection lableId keeps its previous value.
        for (int i = 0; i <textViews_lable.size() ; i++) {
            if (textViews_lable.get(i).isSelected()){
                lableId=politicsLables.getData().get(i).getCode();
            }
        }

        // Reset on each submit so values from an earlier attempt are not carried over.
        collectIds="";
        collectValues="";
        for (int i = 0; i < linear_subUserInfo.getChildCount(); i++) {
            LinearLayout linearLayout= (LinearLayout) linear_subUserInfo.getChildAt(i);
            EditText editText= (EditText) linearLayout.getChildAt(1);
            //如果必填判断长度
            if (dataCollect.get(i).isRequired==1){
                // A required field counts as empty only when it has no characters at all; spaces
                // count as input here. The toast repeats the field's hint with a required marker.
                if (TextUtils.isEmpty(editText.getText().toString())){
                    BaseTools.getInstance().showToast(GovernancePoliticsIssueActivityOld.this,editText.getHint().toString()+"(必填)");
                    mPoliticsTvIssue.setClickable(true);
                    return;
                }
            }
            // Ids and values are joined with commas in row order: ids 3 and 7 with values "a" and
            // "b" give collectIds "3,7" and collectValues "a,b".
            if (i==0){
                collectIds=""+dataCollect.get(i).id;
                collectValues=editText.getText().toString();
            }else{
                collectIds=collectIds+","+dataCollect.get(i).id;
                collectValues=collectValues+","+editText.getText().toString();
            }
        }

        UserClass user = Configs.getUserInfo();
        // Read again here, so a contact entered on the contact screen is used on the next tap.
        concatInfo = (String) SPreferencesmyy.getData(mContext,"contactInformation",""); //用户登录后的手机号码()
        // Sending continues when a logged-in user is stored or a contact is already saved;
        // otherwise the login screen opens for request 296.
        if ((user!=null&&user.getIs_login()!=0)||!concatInfo.equals("")) { //已经登录提交或者编辑情况下直接发送
            // A user whose login type is not 0 and who has no saved contact must first enter one,
            // except in follow-up mode. The edited issue's creator phone, if present, is passed in
            // to prefill. The screen returns as request 297.
            if (user.getLogin_type()!=0&&concatInfo.equals("")&&politicsHomeVo==null){
                Intent intent = new Intent(mContext, GovernanceContactInformationActivity.class);
                if (politicsIssueUpdateVo!=null&&politicsIssueUpdateVo.getCreatorPhone()!=null&&!politicsIssueUpdateVo.getCreatorPhone().equals("")){
                    intent.putExtra("creatorPhone",politicsIssueUpdateVo.getCreatorPhone().toString().trim());//转发用户手机号码
                }else{
                    intent.putExtra("creatorPhone", "");
                }
                startActivityForResult(intent,297);
            }else{
                // Starts encoding on a worker thread; the send happens later in handler when
                // ENC0DER_FINISH arrives.
                base64Encoder(imagePathList);
            }
        }else{  //没登录先登录在发送
            // Tags the login screen with "addGovernance" as fromActivity; its result comes back as
            // request 296.
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("fromActivity","addGovernance");
            startActivityForResult(intent,296);
        }

    }

    /**
     * Image encoding runs on a worker thread so the UI thread does not stall on bitmap work. Each
     * path's encoded string is joined with commas, with no trailing comma: three images give
     * "a,b,c". The result goes to the UI thread through handler as ENC0DER_FINISH. If encoding
     * throws, no message is sent, neither publish request starts and the issue button is made
     * clickable again.
     */
    private synchronized void base64Encoder(final List<String> list) {
        //开启线程进行图片编码。
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cleared first because the buffer is a field shared across submits.
                    imagesEncodBuffer.setLength(0);
                    for(int i = 0; i < list.size(); i ++) {
                        // A comma is appended after every image except the last.
                        if (i < list.size() - 1) {
                            imagesEncodBuffer.append(ImageFactory.bitmapToString(list.get(i)));
                            imagesEncodBuffer.append(",");
                        } else {
                            imagesEncodBuffer.append(ImageFactory.bitmapToString(list.get(i)));
                        }
                    }
                    handler.sendEmptyMessage(ENC0DER_FINISH);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        public void run() {
                            mPoliticsTvIssue.setClickable(true);
                        }
                    });
                }
            }
        }).start();
    }
    //动态生成图片和删除图片
    private void setImageViewInScrollView(String images) {
        // Only images from the edit data come through here. An empty string adds nothing.
        // Otherwise the add tile is taken out, one tile per URL is added, and the tile is put back
        // while fewer than nine images are shown.
        if (TextUtils.isEmpty(images)) { return; }
        String[] urlArray = images.split(",");
        if (0 < urlArray.length) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((screeWidth / 3), (screeWidth / 3));
            String[] strs = images.split(",");
            // Removing the add tile first lets it be added again after the new thumbnails, so it
            // stays last.
            llScrollview.removeView(ivAdd);
            for (int i = 0; i < strs.length; i++) {

                final View imageItem = LayoutInflater.from(mContext).inflate(R.layout.choise_image_view, null);
                ImageView deleteimg = (ImageView) imageItem.findViewById(R.id.image_close);
                deleteimg.setVisibility(View.VISIBLE);
                deleteimg.bringToFront();
                // Deleting an image removes its tile and its entry in imagePathList, found by the
                // URL in the tag. The add tile comes back only when the count drops to exactly
                // eight.
                deleteimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llScrollview.removeView(imageItem);
                        imagePathList.remove(imageItem.getTag());
                        allImageCount--;
                        if (allImageCount == cutsomeIamgeCount - 1) {
                            llScrollview.addView(ivAdd);
                        }
                    }
                });
                ImageView image = (ImageView) imageItem.findViewById(R.id.image);
                String url = strs[i];
                // Remote images are loaded with Picasso and center-cropped to the same square size
                // as the tile.
                Picasso.with(mContext).load(url).resize(screeWidth/3,screeWidth/3).centerCrop().into(image);
                imageItem.setLayoutParams(rl);
                llScrollview.addView(imageItem);
                imageItem.setTag(url);
                imagePathList.add(url);
                allImageCount++;

            }
            // With fewer than nine images in total, including any already shown, the add tile is
            // appended after the thumbnails.
            if (allImageCount<cutsomeIamgeCount){
                llScrollview.addView(ivAdd);
            }
            //图片数为9时隐藏添加按钮
            if(urlArray.length == 9){
                // Exactly nine URLs in this call hide the add tile again.
                llScrollview.removeView(ivAdd);
            }

        }
    }

    /**
     * Safe to call repeatedly: nothing happens when no dialog is showing, and the field is nulled
     * after dismissing.
     */
    private void dismissMyDialog() {
        if (dialog == null || !dialog.isShowing()) return;
        dialog.dismiss();
        dialog = null;
    }
    /**
     * Opens the multi-image selector without its camera entry, capped at nine, and preselects the
     * images already held. The result comes back as REQUESTCODE_BT_ALBUM.
     */
    private void pickImage(){
        MultiImageSelector selector = MultiImageSelector.create(mContext);
        selector.showCamera(false);
        selector.count(9);
        selector.multi();
        selector.origin((ArrayList<String>) imagePathList);
        selector.start(mContext,REQUESTCODE_BT_ALBUM );
    }


    /**
     * Adds album or camera images to the strip, stores a chosen video, re-enables the button after
     * login or contact entry, and applies a chosen place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled or failed result, for any request code, leaves the
        // screen unchanged here.
        if (resultCode == -1) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((screeWidth / 3), (screeWidth / 3));
            if (REQUESTCODE_BT_ALBUM ==requestCode) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                // allImageCount grows by the number returned, and each new path is also added to
                // imagePathList, which is what gets encoded. The selector was seeded with
                // imagePathList, so paths already held come back; they are taken off the count.
                allImageCount = allImageCount + mSelectPath.size();
                // Taken out so it can be re-added after the new thumbnails.
                llScrollview.removeView(ivAdd);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    if (imagePathList.contains(mSelectPath.get(i))) {
                        allImageCount--;
                        continue;
                    }
                    final View imageItem = LayoutInflater.from(mContext).inflate(R.layout.choise_image_view, null);
                    ImageView deleteimg1 = (ImageView) imageItem.findViewById(R.id.image_close);
                    deleteimg1.setVisibility(View.VISIBLE);
                    deleteimg1.bringToFront();
                    // Deleting a picked image removes its tile and its path from imagePathList.
                    // While the count is nine or less, the add tile is removed and re-added, which
                    // moves it to the end. Removing first avoids adding a view that already has a
                    // parent. The video entry is hidden, since images are present.
                    deleteimg1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(imageItem);
                            imagePathList.remove(imageItem.getTag());
                            allImageCount--;
                            if (allImageCount<=cutsomeIamgeCount){
                                llScrollview.removeView(ivAdd);
                                if (ll_video_add!=null)
                                ll_video_add.setVisibility(View.GONE);
                                llScrollview.addView(ivAdd);
                            }

                        }

                    });
                    final ImageView image = (ImageView) imageItem.findViewById(R.id.image);
                    String url=mSelectPath.get(i);
                    ImageLoader.getInstance().displayImage("file://" + url,image);
                    imageItem.setLayoutParams(rl);
                    llScrollview.addView(imageItem);
                    imageItem.setTag(url);
                    imagePathList.add(url);
                }

                // The add tile returns with its video entry hidden, so photos and a video cannot
                // be mixed from here. At nine images it is removed again below.
                if (allImageCount<cutsomeIamgeCount){
                    if (ll_video_add!=null) {
                        ll_video_add.setVisibility(View.GONE);
                    }
                    llScrollview.addView(ivAdd);
                }
                //图片数为9时隐藏添加按钮
                if(imagePathList.size() == 9){
                    llScrollview.removeView(ivAdd);
                }

            }else if(REQUESTCODE_BT_TAKE_PHOTPO==requestCode){
                    // Counts the photo before the tile exists, so the check on adding the tile
                    // below already includes it. For example, 8 earlier images become 9 and the
                    // tile is not re-added.
                    allImageCount = allImageCount+1;
                    llScrollview.removeView(ivAdd);
                try {
                    final View imageItem = LayoutInflater.from(mContext).inflate(R.layout.choise_image_view, null);
                    ImageView deleteimg1 = (ImageView) imageItem.findViewById(R.id.image_close);
                    deleteimg1.setVisibility(View.VISIBLE);
                    deleteimg1.bringToFront();
                    deleteimg1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llScrollview.removeView(imageItem);
                            allImageCount--;
                            // The add tile is removed and re-added so it is last after the
                            // deletion; the path is dropped from imagePathList afterwards.
                            if (allImageCount<=cutsomeIamgeCount){
                                llScrollview.removeView(ivAdd);
                                llScrollview.addView(ivAdd);
                            }
                            imagePathList.remove(imageItem.getTag());
                        }
                    });
                    final ImageView image = (ImageView) imageItem.findViewById(R.id.image);
                    imageItem.setLayoutParams(rl);
                    // Shows the file written at mCamerPath, the path set by takePhoto.
                    ImageLoader.getInstance().displayImage("file://" + mCamerPath, image);
                    llScrollview.addView(imageItem);
                    if (allImageCount < cutsomeIamgeCount) {
                        llScrollview.addView(ivAdd);
                    }
                    imageItem.setTag(mCamerPath);
                    imagePathList.add(mCamerPath);
                    //图片数为9时隐藏添加按钮
                    if (imagePathList.size() == 9) {
                        llScrollview.removeView(ivAdd);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else if(requestCode==1111){                                        //转发视频回来保存的对象
                // A returned video shows its cover in ivShowVideo; the frame is shown only when
                // videoUrl is non-empty. The photo strip is hidden in either case.
                ivShowVideo.setVisibility(View.VISIBLE);
                videoPic=data.getStringExtra("videoPic");
                videoUrl=data.getStringExtra("videoUrl");
                if (!TextUtils.isEmpty(videoUrl)){
                    flShowVideo.setVisibility(View.VISIBLE);
                }else{
                    flShowVideo.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().displayImage(videoPic,ivShowVideo,Options.getListOptions());
                llScrollview.setVisibility(View.GONE);
            }else if(296==requestCode){
                // Back from login: the button is usable again; the user taps it once more to send.
                mPoliticsTvIssue.setClickable(true);
                mPoliticsTvIssue.setEnabled(true);
            }else if(297==requestCode){
                mPoliticsTvIssue.setClickable(true);
                mPoliticsTvIssue.setEnabled(true);
                // Back from the contact screen: the saved contact is reloaded so the next submit
                // passes the contact check.
                concatInfo= (String) SPreferencesmyy.getData(mContext,"contactInformation","");
            }else if (GETLOCATION==requestCode){
                // An empty or missing place keeps the current text. The icon and delete row then
                // follow the same placeholder rule as in handler, and the keyboard is closed.
                String location=data.getStringExtra("location");
                if (location!=null&&!location.equals("")){
                    mTvplaceposition.setText(location);
                }
                if (!TextUtils.isEmpty(mTvplaceposition.getText().toString())
                        && mTvplaceposition.getText().toString().equals("点击获取位置")){
                    mLldellocation.setVisibility(View.GONE);
                    mIvlocation.setBackgroundResource(R.drawable.location_bg);
                }else{
                    mLldellocation.setVisibility(View.VISIBLE);
                    mIvlocation.setBackgroundResource(R.drawable.comment_location);
                }
                AppUtil.KeyBoard(mPoliticsIssueEtDescribe,"close");
            }
        }
    }

    /**
     * Returning false leaves fling gestures unconsumed.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }
    /**
     * Each grant only shows a toast. The action that asked for it is not resumed, so the user taps
     * it again. Only the location request reports a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("授权成功");
                }
                break;
            }
            case MCAMER_REQUEST_CODE:{
                if (grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    showToast("授权成功");
                }
                break;
            }
            case ACCESS_COARSE_LOCATION_CODE:{
                if (grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    showToast("授权成功");
                }else{
                    showToast("授权失败");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores the chosen region in politicsAreaVo. In edit mode it also writes the region into
     * politicsIssueUpdateVo, because doFirstOrUpdatePublish sends the region from there.
     */
    @Override
    public void dropMenuItemClick(int index, int location) {
        mPolitiKindDroupmenu.setIndex(index);
        mPolitiKindDroupmenu.setTitleFontColor(getResources().getColor(R.color.app_theme_color));
        mPolitiKindDroupmenu.setChoiceFrontColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setmMenuPressedTitleTextColor(R.color.governance_send_red);
        mPolitiKindDroupmenu.setDownArrowIcon(R.drawable.droup_down_red);
        // index is a position in politicsAreaVos, which is kept in the same order as the menu's
        // item list.
        politicsAreaVo = politicsAreaVos.get(index);
        if (politicsIssueUpdateVo!=null){
            politicsIssueUpdateVo.setRegionName(politicsAreaVo.getName());
            politicsIssueUpdateVo.setRegionCode(politicsAreaVo.getCode());
        }
    }

    /**
     * Builds the options for one high-accuracy fix with address, POI list and place description,
     * in bd09ll coordinates, and applies them to mLocationClient. The client is started only from
     * onClick.
     */
    private void initLocation(){//这里面是配置
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式，默认：低功耗定位模式(LocationMode.Battery_Saving)gps（LocationMode.Device_Sensors），网络（LocationMode.Hight_Accuracy），混合模式（Battery_Saving-Device_Sensors-High_Accuracy）
        option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(0);   //可选，设置发起定位请求的间隔，int类型，单位ms,如果设置为0，则代表单次定位，即仅定位一次，默认为0,如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true); //可选，设置是否需要地址信息，默认不需要；
        option.setOpenGps(true);      //可选，默认false,设置是否使用gps;
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”；
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到；
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死；
        option.SetIgnoreCacheException(false); //可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要；
        mLocationClient.setLocOption(option);
    }





    /**
     * Handles the single fix started from onClick. It gathers place names, writes the coordinates
     * into Configs on network fixes, stops the client and opens MyLocationActivity for
     * GETLOCATION. locationAddress and cityname keep values across fixes because the listener
     * instance is reused.
     */
    public class MyLocationListener implements BDLocationListener {
        private String locationAddress;
        String cityname="";
        @Override
        public void onReceiveLocation(BDLocation location){
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明。
            StringBuffer sb = new StringBuffer(256);
            // The text built in sb only goes to the log; the screen uses mListLocation and the
            // Configs values.
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            // A GPS fix records only the address and city; Configs.lat and Configs.lng keep their
            // previous values.
            if (location.getLocType() == BDLocation.TypeGpsLocation){
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                locationAddress= location.getAddrStr();
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                cityname=location.getCity();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                // A network fix writes latitude, longitude and address into Configs, and
                // doFirstOrUpdatePublish later sends those coordinates.
                Configs.lat=location.getLatitude()+"";
                Configs.lng=location.getLongitude()+"";
                sb.append("\ndescribe : ");
                Configs.location = locationAddress = location.getAddrStr();
                sb.append("网络定位成功");
                cityname=location.getCity();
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
            sb.append(location.getLocationDescribe());
            List<Poi> list = location.getPoiList();
            if (list != null){
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                // Each POI name becomes one entry in the list shown by MyLocationActivity, in the
                // order the fix returns them.
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    mListLocation.add(p.getName());
                }
            }
            // Without POIs the list falls back to the address kept from the latest GPS or network
            // fix.
            if(mListLocation.size()==0){
                mListLocation.add(locationAddress);
            }

            Log.i("BaiduLocationApiDem", sb.toString());
            Intent intent=new Intent(mContext,MyLocationActivity.class);
            intent.putExtra("listlocation", mListLocation);
            // Stopped before opening the list, so no further fix starts another
            // MyLocationActivity.
            mLocationClient.stop();

            mContext.startActivityForResult(intent, GETLOCATION);
        }
    }



    /**
     * 请求回调类
     * 构造参数type用以标识请求类型
     */
    public class CallBack extends MainCallBack {
        private boolean isAdd;//是否是增加还是重置数据
        /**
         * Selects the reply handling: 1 region list, 2 labels, 3 edit data, 4 save, 5 follow-up.
         */
        private final int type;

        /**
         * Shows a progress dialog for every request; onFinished dismisses it.
         */
        @Override
        public void onStarted() {
            showProgressDialog();
        }

        public CallBack(boolean isAdd,int type){
            this.isAdd = isAdd;
            this.type = type;
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        /**
         * Parses the reply according to type. Any exception is printed and swallowed, so a
         * malformed reply leaves the screen unchanged apart from what onFinished resets.
         */
        @Override
        public void onMySuccess(String result) {

            try {
                Gson gson = new Gson();
                //区域信息集合
                if (type== 1){
                    // Appends the regions to politicsAreaVos and their names to dropmenuKindList
                    // in the same order, then gives the names to the menu.
                    tempPoliticsAreaVos= JsonUtil.getListObject(PoliticsAreaVo.class,result,"data");
                    if (tempPoliticsAreaVos!=null&&tempPoliticsAreaVos.size()>=1){
                        for (int i = 0; i <tempPoliticsAreaVos.size() ; i++) {
                            politicsAreaVos.add(tempPoliticsAreaVos.get(i));
                            dropmenuKindList.add(tempPoliticsAreaVos.get(i).getName());
                        }
                        mPolitiKindDroupmenu.setDataSouece(dropmenuKindList);
                        mPolitiKindDroupmenu.setTitleFontColor(getResources().getColor(R.color.app_theme_color));
                        mPolitiKindDroupmenu.setDownArrowIconRedId(R.drawable.droup_down_red);
                        // The first region is preselected for sending until the user picks one in
                        // the menu.
                        politicsAreaVo = politicsAreaVos.get(0);
                    }else{
                        BaseTools.getInstance().showToast(mContext,"没有更多数据");
                    }
                }else if (type==4){//发布与编辑提政
                    WzSaveDataClass wzSaveDataClass=new WzSaveDataClass();
                    wzSaveDataClass.getDataClassFromStr(result);
                    // Code "0" means success: show the server message or a default, return
                    // RESULT_OK and close. Any other code shows the message and keeps the form
                    // open for another try.
                    if (!TextUtils.isEmpty(wzSaveDataClass.code)&&wzSaveDataClass.code.equals("0")){
                        if (!TextUtils.isEmpty(wzSaveDataClass.msg)){
                            showToast(wzSaveDataClass.msg);
                        }else {
                            showToast("发布成功");
                        }
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        if (!TextUtils.isEmpty(wzSaveDataClass.msg)){
                            showToast(wzSaveDataClass.msg);
                        }else {
                            showToast("发布失败");
                        }
                    }

                }else if (type==5){
                    // A follow-up closes the screen with RESULT_OK whether or not the server
                    // reports success; only the toast differs.
                    AllBackData allBackData = gson.fromJson(result, AllBackData.class);
                    if (allBackData!=null&&allBackData.code==0){
                        showToast("追问发布成功");
                    }else{
                        showToast(allBackData.message);
                    }
                    setResult(RESULT_OK);
                    finish();
                }else if (type==2){
                    //加载政务数据问政标签
                    politicsLables = gson.fromJson(result, PoliticsLables.class);
                    // An empty label list hides the label header and returns before any views are
                    // built.
                    if (politicsLables!=null&&politicsLables.getData().size()>0){
                        mSubjectIssueTvTag.setVisibility(View.VISIBLE);
                        initLablesView(politicsLables.getData());
                    }else{
                        mSubjectIssueTvTag.setVisibility(View.GONE);
                        return;
                    }
                } else if (type == 3) {
                    try {
                        // Nothing happens without a "data" object. Keys read with getString must
                        // all be present, or the exception skips the rest and the form stays
                        // unfilled.
                        JSONObject jsonObject=new JSONObject(result);
                        if (jsonObject.has("data")){
                            JSONObject jsonObject1=jsonObject.getJSONObject("data");
                            politicsIssueUpdateVo =new PoliticsIssueUpdateVo();
                            politicsIssueUpdateVo.setQuestionId(jsonObject1.getLong("questionId"));
                            politicsIssueUpdateVo.setTitle(jsonObject1.getString("title"));
                            politicsIssueUpdateVo.setContent(jsonObject1.getString("content"));
                            politicsIssueUpdateVo.setImages(jsonObject1.getString("images"));
                            politicsIssueUpdateVo.setRegionCode(jsonObject1.getString("regionCode"));
                            politicsIssueUpdateVo.setRegionName(jsonObject1.getString("regionName"));
                            politicsIssueUpdateVo.setCreatorPhone(jsonObject1.getString("concatInfo"));
                            politicsIssueUpdateVo.setCollectInfo(jsonObject1.optJSONArray("collectInfo"));
                            politicsIssueUpdateVo.setPlace(jsonObject1.getString("place"));
                            // Only a non-empty object name is stored; handler also treats "null"
                            // and "NULL" as absent.
                            if (jsonObject1.getString("wzObjName")!=null&&!jsonObject1.getString("wzObjName").equals("")) {
                                politicsIssueUpdateVo.setWzObjName(jsonObject1.getString("wzObjName"));
                            }
                            // Saved extra-field values are written into editTexts by position, so
                            // the server list is taken to follow the same field order as the
                            // collectUserString extra.
                            if (jsonObject1.has("collectInfo")){
                                JSONArray jsonArray=jsonObject1.getJSONArray("collectInfo");
                                if (jsonArray!=null){
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject ja= jsonArray.getJSONObject(i);
                                        if (ja.has("value")){
                                            String value = ja.getString("value");
                                            if(null != value && !value.equals("") && value.length() > 0 ){
                                                // Empty values leave the field showing its hint.
                                                editTexts.get(i).setText(ja.getString("value"));
                                            }
                                        }
                                    }
                                }
                            }

                            // The remaining fields are applied by handler once parsing succeeds.
                            handler.sendEmptyMessage(REQUIRE_CUSTOM_SUCESS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        /**
         * Runs after success, error or cancellation. It dismisses the progress dialog and
         * re-enables the issue button, so a failed send can be retried.
         */
        @Override
        public void onFinished() {
            dismissProgressDialog();

            mPoliticsTvIssue.setClickable(true);
        }

        @Override
        public void onWaiting() {
        }
    }
}
