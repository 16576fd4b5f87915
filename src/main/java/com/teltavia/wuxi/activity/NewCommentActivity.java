/*
 * Drives the comment screen for one news item, joke or shoot post: loading comments, writing a
 * comment or reply with an optional picture and place, praising, collecting, copying and
 * reporting. initControl reads the item from the intent, builds the report dialog and location
 * client, then loads the comments plus a detail request picked by fromType once a session id
 * exists. Each network call goes through xUtils with a CallBack whose integer flag picks how the
 * reply is parsed and which views change; shoot details use CallBackShootInfo instead. The write
 * overlay rlcommentview shares state with sendCommentSave: reply target fields, a picture path and
 * the place text, all cleared after a send attempt.
 */
package com.teltavia.wuxi.activity;

import android.Manifest;
import android.app.Activity;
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
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.adapter.CommonAdapter;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.CollectedDataClass;
import com.teltavia.wuxi.dataclass.CommentDataClass;
import com.teltavia.wuxi.dataclass.DoPraiseDataClass;
import com.teltavia.wuxi.dataclass.GetCommentsDataClass;
import com.teltavia.wuxi.dataclass.InfomationDetailDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SatinDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.CommentListInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.ImageFactory;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.basecomponet.customview.BottomDiaogThreeButton;
import com.teltavia.wuxi.view.CircleImageView;
import com.teltavia.wuxi.view.DialogView;
import com.teltavia.wuxi.view.XlvCommentListvView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registered as the click listener for the views wired in initControl and the report dialog rows,
 * so onClick dispatches by view id. CommentListInterface lets XlvCommentListvView ask this
 * activity to show or hide progress and to open a reply.
 */
public class NewCommentActivity extends BaseActivity implements
		View.OnClickListener, CommentListInterface {
	private Context mContext;
	@ID("tv_top_title")
	private TextView tv_top_title;
	@ID("iv_back")
	private ImageView iv_back;
	@ID("tv_right")
	private TextView tv_right;
	@ID("rlcommentview")
	private RelativeLayout rlcommentview;
	@ID("etinputcommont")
	private EditText etinputcommont;
	@ID("btsendcomment")
	private Button btsendcomment;
	// 是否匿名
	@ID("cbwhetheranonymous")
	private CheckBox cbwhetheranonymous;
	// 评论展示页面
	@ID("svNewDetail")
	private ScrollView svNewDetail;

	/**
	 * Passed to BaseTools.getSessionRequestNet when no session id is stored; doMyWork runs when
	 * that request comes back and repeats it while the session id is still empty.
	 */
	private BaseTools.GetSessionRequestNetInterFace mInterface;
	// 传递过来的position
	private int position;

	// 新闻id
	private String newsid;
	// 新闻标题
	private String title;
	// 栏目id
	private String columnsId;
	// litemdataclass的对象
	private NewListItemDataClass.NewListInfo mNewListInfo;
	@ID("ivcommentshare")
	private ImageView ivcommentshare;
	// 点赞评论数
	@ID("tvpraiseCount")
	private TextView tvpraiseCount;
	// 获取用户上次点击获取的评论的条数
	private String replycount;
	@ID("tvreplyCount")
	private TextView tvreplyCount;
	// 评论列表标题
	@ID("tvlistcommont")
	private TextView tvlistcommont;
	/**
	 * Read from the intent with a default of 0; it is handed to the list view and, when fromType
	 * is "polotocs", broadcast after a successful comment.
	 */
	private long politicsId;
	// 收藏图标
	@ID("ivcollect")
	private ImageView ivcollect;
	// 收藏的图标，在PopWindow里面
	private ImageView ivcollectpop;
	// 点赞图标
	@ID("ivnewszan")
	private ImageView ivnewszan;
	@ID("icon_zancoumnet1")
	private ImageView icon_zancoumnet1;
	// 底部点赞部分的布局
	@ID("flZanShow")
	private FrameLayout llclickzan;
	@ID("flCommentShow")
	private FrameLayout flCommentShow;
	@ID("llcommentshare")
	private RelativeLayout llcommentshare;
	// 点赞数
	@ID("tvzanCount")
	private TextView tvzanCount;
	// 点赞图标在popWindow里面
	private ImageView ivpopzan;
	@ID("tvcommentcancel")
	private TextView tvcommentcancel;
	// 来源页面
	private String fromType;
	// 取消
	@ID("tv_top_title")
	private TextView tvClose;
	// 写评论的布局
	@ID("llwritecomment")
	private LinearLayout llwritecomment;
	// 编辑框
	@ID("lleditcontent")
	private LinearLayout lleditcontent;
	@ID("llplaceposition")
	private LinearLayout llplaceposition;
	@ID("lldellocation")
	private LinearLayout lldellocation;
	@ID("ivlocation")
	private ImageView ivlocation;
	@ID("tvplaceposition")
	private TextView tvplaceposition;
	@ID("llAddCommentPic")
	private LinearLayout llAddCommentPic;// 点击添加图片

	@ID("ivAddCommentPic")
	private ImageView ivAddCommentPic;// 展示图片的布局

	@ID("ivCommentCamera")
	private ImageView ivCommentCamera;// 图片的布局

	@ID("ivCommentGallery")
	private ImageView ivCommentGallery;// 图片的布局

	@ID("tvDeleteCommentPic")
	private TextView tvDeleteCommentPic;// 删除按钮

	/**
	 * Filled from the picker result under "selectorpicture"; only the first entry is used, because
	 * the picker is opened with picNum 1.
	 */
	private ArrayList<String> mListPictureAdd;// 选择图片集合

	@ID("llAddCommentShowPic")
	private LinearLayout llAddCommentShowPic;// 展示区域

	@ID("rlmycollect")
	private RelativeLayout rlmycollect;
	private RelativeLayout rladvertisement;
	private RelativeLayout rlrepeat;
	private RelativeLayout rlTypos;
	private RelativeLayout rlObscene;
	private RelativeLayout rlTitleexaggeration;
	private RelativeLayout rlErropointview;
	private RelativeLayout rlopposedfact;
	private RelativeLayout rlContentformaterror;
	private RelativeLayout rlArticlesuspectedplagiarism;
	private RelativeLayout rlArticlequalitydifference;
	private RelativeLayout rlobsolete;
	// 关闭举报页面
	private RelativeLayout rlclosedialog;
	private Button btreportsubmit;
	/**
	 * Holds "0" after a server reply says the item is collected and "1" otherwise; it is sent as
	 * the type of collect.html, and the flag 4 handler reads it to decide which way the reply
	 * flipped the state.
	 */
	private String typecollect;
	// 这个View是用来控制背景切换的
	private LinearLayout lldaynighmode;
	// 评论paiseid
	private String replyId;
	// 被评论人的名字
	private String passiveReplyName;
	// 被评论人的ID
	private String passiveReplyId;
	// 评论的资源类型
	private String sourceType = "";
	// 被回复人名字的颜色
	private String replayColor = "";
	// 百度定位
	public LocationClient mLocationClient = null;
	/**
	 * Built by initLocation and applied to mLocationClient; it asks for a single fix, so each tap
	 * on the place row starts one lookup.
	 */
	private LocationClientOption option;
	/**
	 * Path of the picture currently attached. takePhoto overwrites it with a new file path before
	 * the camera opens, so a cancelled capture is repaired in onActivityResult from
	 * mUpdataPicturePath.
	 */
	private String mCamerPath;
	/**
	 * Last picture path that was actually displayed, kept so a cancelled camera run can restore
	 * mCamerPath to it.
	 */
	private String mUpdataPicturePath;// 缓存路径
	/**
	 * Created at field initialisation so it exists before initControl registers it with the
	 * location client.
	 */
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Candidate place names for MyLocationActivity; cleared before each location start and filled
	 * by MyLocationListener.
	 */
	private ArrayList<String> mListLocation;// 位置定位到集合
	/**
	 * Request code for MyLocationActivity; its result carries the chosen place under "location".
	 */
	private static final int GETLOCATION = 1000;// 返回经位置信息
	/**
	 * The only request code onRequestPermissionsResult reacts to; camera and storage grants
	 * produce no feedback, so the user taps the button again after granting.
	 */
	private static final int ACCESS_COARSE_LOCATION_CODE = 100;// 定位权限请求码
	/**
	 * Wraps mReportView; opened from the report entries and dismissed by rlclosedialog or by the
	 * flag 5 reply.
	 */
	private DialogView mDialogReport;
	/**
	 * Selected report codes "1" to "11" in tap order, never more than three; the submit button
	 * joins them into one string.
	 */
	private ArrayList<String> mListrReportCode;
	/**
	 * Value sent as the place field; empty when the place row still shows its placeholder text.
	 */
	private String location;// 传递位置信息
	/**
	 * Camera request code; CHOOSEPICTURE below is the local picker code, and both are matched in
	 * onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0;// 拍照
	private static final int CHOOSEPICTURE = 1008;// 选择本地图片
	/**
	 * String produced by ImageFactory.bitmapToString from mCamerPathToServer and sent as img;
	 * reset after a send attempt or when the picture is deleted.
	 */
	private String uploadPictureStr;
	private View mReportView;
	private ImageView llhas_image_iamge;
	private TextView llhas_image_tv;
	/**
	 * Latest copy/reply/report sheet built by ItemOnClick; kept in a field so the report reply
	 * handler can dismiss it.
	 */
	private BottomDiaogThreeButton dialog;
	@ID("llnewdetaillayout")
	private LinearLayout llnewdetaillayout;
	@ID("xlvnewsdetailcomments")
	private XlvCommentListvView xlvnewsdetailcomments;
	// 自定义的对象
	private List<GetCommentsDataClass.CommentsInfo> mListMyComment;
	/**
	 * Binds mListMyComment rows of item_deliciouscommentnew through ViewHolderListComment and
	 * mHandleCallBackListComment; the flag 1 handler refills the list and calls
	 * notifyDataSetChanged.
	 */
	private CommonAdapter mCommonAdapter;
	/**
	 * Id used as sourceId for the comment list and for praising the item, while newsid identifies
	 * it for detail, joke, shoot and save requests.
	 */
	private String informationId;
	/**
	 * Path whose image is encoded for upload in dealPicture; set by both the camera and the picker
	 * results.
	 */
	private String mCamerPathToServer;//拍照完成后展示的 图片链接本地链接
	/**
	 * Request codes for the camera and storage permission prompts started from the picture
	 * buttons.
	 */
	private static final int CAMER_REQUEST_CODE = 102;
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcomment);
		// Stores the theme colour as its integer value wrapped in single quotes, ready to drop
		// into the font tag the row binder builds for the replied-to name.
		replayColor="'"+getResources().getColor(R.color.app_theme_color)+"'";
		// Views marked with @ID are used from here on, so the layout must be set first.
		initControl();
	}
	private void initControl() {
		mContext = this;
		// Stays 0 when the caller sends no politicsId.
		politicsId = getIntent().getLongExtra("politicsId", 0);
		mListPictureAdd=new ArrayList<String>();
		ivCommentCamera.setOnClickListener(this);
		ivCommentGallery.setOnClickListener(this);
		tvDeleteCommentPic.setOnClickListener(this);
		llAddCommentPic.setVisibility(View.VISIBLE);
		// Row index from the caller, passed unchanged to the list view in setCommentListData.
		position = getIntent().getIntExtra("position", 0);
		// doMyWork reads fromType when it runs, not when this object is made, so assigning
		// fromType a few lines later still reaches it.
		mInterface = new BaseTools.GetSessionRequestNetInterFace() {
			@Override
			public void doMyWork() {
				if (TextUtils.isEmpty(Configs.getUserInfo().getSessionId())) {
					BaseTools.getInstance().getSessionRequestNet(mContext,
							mInterface);
				} else {
					getDataComments(false, "");
				}
				// This branch runs whether or not the session id was found, so the detail request
				// goes out even while a new session is still being fetched.
				if (!TextUtils.isEmpty(fromType)
						&& fromType.equals("myshoot")) {
					// 晒单,请求点赞和评论的数量
					getShootInfo(false, Configs.appId, Configs
							.getUserInfo().getSessionId(), Configs.getUserInfo()
							.getToken(), "", "3", "");
					// 其他传递过来的页面
				} else if (!TextUtils.isEmpty(fromType)
						&& fromType.equals("SatinDetailActivity")) {
					// 段子
					getJokeInfo(false, "", "");

				} else {
					// 获取新闻详情的信息
					getBusinessDetail();

				}
			}
		};

		// 获取传递过来的信息
		fromType = getIntent().getStringExtra("fromType");

		// fromType has just been read from the intent; the request block further down and
		// mInterface both branch on it to choose between shoot, joke and news detail.
		tv_top_title.setText("评论列表");
		tv_top_title.setTextSize(20);
		// Looks up R.id.tv_close and replaces the view the annotation injected into tvClose; it is
		// shown with empty text.
		tvClose = (TextView) findViewById(R.id.tv_close);
		tvClose.setVisibility(View.VISIBLE);
		tvClose.setText("");
		// 百度注册监听
		// 百度获取定位
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		initLocation();
		mListMyComment = new ArrayList<GetCommentsDataClass.CommentsInfo>();
		// 初始化定位集合
		mListLocation = new ArrayList<String>();
		// When present, this object supplies the ids, title, sourceType and starting praise count;
		// the praise, collect, report and save requests read sourceType straight from it.
		mNewListInfo = (NewListItemDataClass.NewListInfo) this.getIntent()
				.getExtras().getSerializable("newscontent");
		if (mNewListInfo != null) {
			newsid = mNewListInfo.id;
			informationId = mNewListInfo.informationId;
			title = mNewListInfo.title;
			sourceType = mNewListInfo.sourceType;
			tvzanCount.setText(mNewListInfo.priseCount);
		}
		columnsId = this.getIntent().getStringExtra("columnsId");
		mListrReportCode = new ArrayList<String>();
		tv_right.setVisibility(View.INVISIBLE);
		// The bottom praise, collect, share and comment controls are hidden on this screen even
		// though their click listeners are set below.
		flCommentShow.setVisibility(View.GONE);
		rlmycollect.setVisibility(View.GONE);
		llcommentshare.setVisibility(View.GONE);
		llclickzan.setVisibility(View.GONE);
		tv_right.setOnClickListener(this);
		ivcommentshare.setOnClickListener(this);
		llclickzan.setOnClickListener(this);
		ivnewszan.setOnClickListener(this);
		ivcollect.setOnClickListener(this);
		ivcollect.setOnClickListener(this);
		// 评论页面点击编辑框
		llwritecomment.setOnClickListener(this);
		// 删除定位
		lldellocation.setOnClickListener(this);
		// Clicking the dimmed overlay itself closes the write panel; see the rlcommentview case in
		// onClick.
		rlcommentview.setOnClickListener(this);
		// 评论内容点击编辑
		lleditcontent.setOnClickListener(null);
		// 评论发送按钮
		btsendcomment.setOnClickListener(this);
		// 底部展示的点赞数布局
		flCommentShow.setOnClickListener(this);
		// 选择位置
		llplaceposition.setOnClickListener(this);
		// 评论编辑的取消按钮
		tvcommentcancel.setOnClickListener(this);
		// Focus is requested up front so the edit box is ready when the overlay becomes visible.
		etinputcommont.setFocusable(true);
		etinputcommont.setFocusableInTouchMode(true);
		etinputcommont.requestFocus();
		tv_right.setText("");
		// 获取要处理的图片对象
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_ellipse1);
		ImageSpan imgSpan = new ImageSpan(this, bitmap);
		SpannableString spanString = new SpannableString("icon");
		spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_right.setText(spanString);
		iv_back.setOnClickListener(this);
		// The application context is used for inflation; row clicks are bound inside the handle
		// callback, not through the adapter.
		mCommonAdapter = new CommonAdapter(getApplicationContext(), mListMyComment,
				R.layout.item_deliciouscommentnew, ViewHolderListComment.class,
				mHandleCallBackListComment);
		// 获取是否存在
		if (TextUtils.isEmpty(Configs.getUserInfo()
				.getSessionId())) {
			BaseTools.getInstance().getSessionRequestNet(mContext,
					mInterface);
		} else {
			getDataComments(false, "");
			if (!TextUtils.isEmpty(fromType)
					&& fromType.equals("myshoot")) {
				// 晒单,请求点赞和评论的数量
				getShootInfo(false, Configs.appId, Configs.getUserInfo()
						.getSessionId(), Configs.getUserInfo().getToken(), "", "3",
						"");
				// 其他传递过来的页面
			} else if (!TextUtils.isEmpty(fromType)
					&& fromType.equals("SatinDetailActivity")) {

				// 段子
				getJokeInfo(false, "", "");

			} else {
				// 获取新闻详情的信息
				getBusinessDetail();

			}
		}

		// Dismissed in CallBack.onFinished for the flag 1 comment request, or through
		// dismissProgress when the list view signals it.
		showProgressDialog();
		// 获取举报的布局
		mReportView = LayoutInflater.from(mContext).inflate(
				R.layout.item_report_view, null);
		lldaynighmode = (LinearLayout) mReportView
				.findViewById(R.id.lldaynighmode);
		mDialogReport = new DialogView(mContext, mReportView);
		rladvertisement = (RelativeLayout) mReportView
				.findViewById(R.id.rladvertisement);
		rladvertisement.setOnClickListener(this);
		rlobsolete = (RelativeLayout) mReportView.findViewById(R.id.rlobsolete);
		rlobsolete.setOnClickListener(this);
		rlrepeat = (RelativeLayout) mReportView.findViewById(R.id.rlrepeat);
		rlrepeat.setOnClickListener(this);
		rlTypos = (RelativeLayout) mReportView.findViewById(R.id.rlTypos);
		rlTypos.setOnClickListener(this);
		rlObscene = (RelativeLayout) mReportView.findViewById(R.id.rlObscene);
		rlObscene.setOnClickListener(this);
		rlTitleexaggeration = (RelativeLayout) mReportView
				.findViewById(R.id.rlTitleexaggeration);
		rlTitleexaggeration.setOnClickListener(this);
		rlErropointview = (RelativeLayout) mReportView
				.findViewById(R.id.rlErropointview);
		rlErropointview.setOnClickListener(this);
		rlopposedfact = (RelativeLayout) mReportView
				.findViewById(R.id.rlopposedfact);
		rlopposedfact.setOnClickListener(this);
		rlContentformaterror = (RelativeLayout) mReportView
				.findViewById(R.id.rlContentformaterror);
		rlContentformaterror.setOnClickListener(this);
		rlArticlesuspectedplagiarism = (RelativeLayout) mReportView
				.findViewById(R.id.rlArticlesuspectedplagiarism);
		rlArticlesuspectedplagiarism.setOnClickListener(this);
		rlArticlequalitydifference = (RelativeLayout) mReportView
				.findViewById(R.id.rlArticlequalitydifference);
		rlArticlequalitydifference.setOnClickListener(this);

		rlclosedialog = (RelativeLayout) mReportView
				.findViewById(R.id.rlclosedialog);
		rlclosedialog.setOnClickListener(this);
		// 举报提交按钮
		btreportsubmit = (Button) mReportView.findViewById(R.id.btreportsubmit);
		// 提交按钮
		btreportsubmit.setOnClickListener(this);

		// The session id and token are taken as they are at this moment, so a session obtained
		// later through mInterface is not passed to the list view.
		xlvnewsdetailcomments.setCommentListData(fromType,Configs.getUserInfo().getSessionId(),Configs.getUserInfo().getToken(),
				mNewListInfo, columnsId,politicsId,position,this);
		// 点击评论出现带有复制，回复，举报的提示窗口
		xlvnewsdetailcomments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GetCommentsDataClass.CommentsInfo myComment = (GetCommentsDataClass.CommentsInfo) parent.getItemAtPosition(position);
				new ItemOnClick(myComment.content, myComment).onClick(view);
			}
		});
		// The list view loads its own data; getDataComments separately fills mListMyComment.
		xlvnewsdetailcomments.getDataFromNet();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes any dialog the list view left open, for example after returning from login.
		xlvnewsdetailcomments.hideDialog();
	}

	@Override
	public void onClick(View v) {

		// Ids such as llcollect, llpopclickzan, llrepoetnewsdetail and llhas_image are matched
		// here but get no listener from this activity.
		switch (v.getId()) {
			// -1 equals Activity.RESULT_OK, so the caller can tell the screen was left normally.
			case R.id.iv_back:
				setResult(-1);
				finish();
				break;
			// Collecting needs a token; getDataCollect sends the current typecollect, and the flag
			// 4 handler updates ivcollect and typecollect from the reply.
			case R.id.ivcollect:
				// 收藏
				if (TextUtils.isEmpty(Configs.getUserInfo()
						.getToken())) {
					showToast("请登录后收藏");
					return;
				}
				getDataCollect(false, title, newsid, ivcollect, columnsId);
				break;
			case R.id.llcollect:
				// 收藏，在PopWindow里面
				if (TextUtils.isEmpty(Configs.getUserInfo()
						.getToken())) {
					showToast("请登录后收藏");
					return;
				}
				getDataCollect(false, title, newsid, ivcollectpop, columnsId);
				break;
			// Each report row toggles its own code in mListrReportCode, capped at three. With
			// codes ["1","4","7"] selected, tapping an unselected row returns at once; tapping a
			// selected one, such as rlTypos, removes "4" and frees a slot. The String argument
			// makes remove match by value, not by index. The ten cases below follow the same
			// pattern with codes "2" to "11".
			case R.id.rladvertisement:// 广告
				if (mListrReportCode.size() == 3
						&& !rladvertisement.isSelected()) {
					return;
				}
				if (rladvertisement.isSelected()) {
					rladvertisement.setSelected(false);
					mListrReportCode.remove("1");
				} else {
					rladvertisement.setSelected(true);
					mListrReportCode.add("1");
				}
				break;
			case R.id.rlobsolete:// 过时
				if (mListrReportCode.size() == 3
						&& !rlobsolete.isSelected()) {
					return;
				}
				if (rlobsolete.isSelected()) {
					rlobsolete.setSelected(false);
					mListrReportCode.remove("2");
				} else {
					rlobsolete.setSelected(true);
					mListrReportCode.add("2");
				}

				break;
			case R.id.rlrepeat:// 重复
				if (mListrReportCode.size() == 3
						&& !rlrepeat.isSelected()) {
					return;
				}
				if (rlrepeat.isSelected()) {
					rlrepeat.setSelected(false);
					mListrReportCode.remove("3");
				} else {
					rlrepeat.setSelected(true);
					mListrReportCode.add("3");
				}
				break;
			case R.id.rlTypos:// 有错别字
				if (mListrReportCode.size() == 3
						&& !rlTypos.isSelected()) {
					return;
				}
				if (rlTypos.isSelected()) {
					rlTypos.setSelected(false);
					mListrReportCode.remove("4");
				} else {
					rlTypos.setSelected(true);
					mListrReportCode.add("4");
				}
				break;
			case R.id.rlObscene:// 淫秽等
				if (mListrReportCode.size() == 3
						&& !rlObscene.isSelected()) {
					return;
				}
				if (rlObscene.isSelected()) {
					rlObscene.setSelected(false);
					mListrReportCode.remove("5");
				} else {
					rlObscene.setSelected(true);
					mListrReportCode.add("5");
				}
				break;
			case R.id.rlTitleexaggeration:// 标题夸大等
				if (mListrReportCode.size() == 3
						&& !rlTitleexaggeration.isSelected()) {
					return;
				}
				if (rlTitleexaggeration.isSelected()) {
					rlTitleexaggeration.setSelected(false);
					mListrReportCode.remove("6");
				} else {
					rlTitleexaggeration.setSelected(true);
					mListrReportCode.add("6");
				}
				break;
			case R.id.rlErropointview:// 观点错误等
				if (mListrReportCode.size() == 3
						&& !rlErropointview.isSelected()) {
					return;
				}
				if (rlErropointview.isSelected()) {
					rlErropointview.setSelected(false);
					mListrReportCode.remove("7");
				} else {
					rlErropointview.setSelected(true);
					mListrReportCode.add("7");
				}
				break;
			case R.id.rlopposedfact:// 与客观事实不符
				if (mListrReportCode.size() == 3
						&& !rlopposedfact.isSelected()) {
					return;
				}
				if (rlopposedfact.isSelected()) {
					rlopposedfact.setSelected(false);
					mListrReportCode.remove("8");
				} else {
					rlopposedfact.setSelected(true);
					mListrReportCode.add("8");
				}
				break;
			case R.id.rlContentformaterror:// 文章格式错误
				if (mListrReportCode.size() == 3
						&& !rlContentformaterror.isSelected()) {
					return;
				}
				if (rlContentformaterror.isSelected()) {
					rlContentformaterror.setSelected(false);
					mListrReportCode.remove("9");
				} else {
					rlContentformaterror.setSelected(true);
					mListrReportCode.add("9");
				}
				break;
			case R.id.rlArticlesuspectedplagiarism:// 文章涉嫌剽窃
				if (mListrReportCode.size() == 3
						&& !rlArticlesuspectedplagiarism.isSelected()) {
					return;
				}
				if (rlArticlesuspectedplagiarism.isSelected()) {
					rlArticlesuspectedplagiarism.setSelected(false);
					mListrReportCode.remove("10");
				} else {
					rlArticlesuspectedplagiarism.setSelected(true);
					mListrReportCode.add("10");
				}
				break;
			case R.id.rlArticlequalitydifference:// 文章质量很差
				if (mListrReportCode.size() == 3
						&& !rlArticlequalitydifference.isSelected()) {
					return;
				}
				if (rlArticlequalitydifference.isSelected()) {
					rlArticlequalitydifference.setSelected(false);
					mListrReportCode.remove("11");
				} else {
					rlArticlequalitydifference.setSelected(true);
					mListrReportCode.add("11");
				}
				break;
			// Only hides the dialog; the selections stay until the next open, which clears them
			// through setReportSelectFalse.
			case R.id.rlclosedialog:// 关闭举报的对话框
				if (mDialogReport != null) {
					if (mDialogReport.isShowing()) {
						mDialogReport.dismiss();
					}
				}
				break;
			// Codes are joined with a trailing comma: ["2","5"] becomes "2,5,". Type "1" and
			// replyId name the reported comment; replyId was set by the sheet's report button.
			case R.id.btreportsubmit:// 提交举报的按钮
				String reportCodes = "";
				// 判定是否至少选择了一个类型
				if (mListrReportCode.size() == 0) {
					showToast("至少选择一个举报类型才可以提交");
					return;
				} else {
					// 至少选择了一个类型
					for (int i = 0; i < mListrReportCode.size(); i++) {
						reportCodes += mListrReportCode.get(i) + ",";
					}
				}
				// 请求网络数据上传族绑定类型数据到服务器
				getReportNews(reportCodes, "1", replyId);
				break;
			// Disables flCommentShow and ivnewszan until CallBack restores them in onError,
			// onCancelled or onFinished.
			case R.id.flZanShow:// 底部展示评论点赞数问题
				BaseTools.getInstance().setClickable(flCommentShow, false);
				getDataDoPraise(false, "", title, informationId, icon_zancoumnet1,
						tvzanCount, null);
				break;
			// Praises the item itself, not a comment; userId is empty and the id is informationId.
			case R.id.ivnewszan:// 点赞,点赞图片4
				BaseTools.getInstance().setClickable(ivnewszan, false);
				getDataDoPraise(false, "", title, informationId, ivnewszan, null,
						null);
				break;
			case R.id.llpopclickzan:// 点赞，在popWindow里面
				getDataDoPraise(false, "", title, informationId, ivnewszan, null,
						null);
				break;
			// Resets every row and the code list before showing, so a reopened dialog starts with
			// nothing selected.
			case R.id.llrepoetnewsdetail:// 弹出举报对话框
				setReportSelectFalse();
				mListrReportCode.clear();
				setDayAndNight();
				mDialogReport.show();
				break;
			// Writing a comment requires is_login to be nonzero; a null user skips this check.
			case R.id.llwritecomment:// 点击进入到评论条目实现
				if (Configs.getUserInfo() != null
						&& Configs.getUserInfo().is_login == 0) {
					showToast("请登录后评论");
					startActivity(new Intent(NewCommentActivity.this,
							LoginActivity.class));
					return;
				}

				// 这里是做成登录评论，不登录没有办法评论
				replyId = "";// 评论的Id
				passiveReplyName = "";// 被评论人的名字
				passiveReplyId = "";// 被评论人的id
				rlcommentview.setVisibility(View.VISIBLE);
				// Anonymous posting is offered only when a token exists.
				if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
					cbwhetheranonymous.setVisibility(View.GONE);
				} else {
					cbwhetheranonymous.setVisibility(View.VISIBLE);
				}
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput opens the keyboard here; HIDE_NOT_ALWAYS lets it close on a
				// later toggle.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// tv_right stays unclickable while the overlay is open; the rlcommentview case
				// turns it back on.
				tv_right.setClickable(false);
				break;
			case R.id.tvcommentcancel:// 评论框取消布局
				rlcommentview.setVisibility(View.GONE);
				InputMethodManager imm2 = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(
						etinputcommont.getWindowToken(), 0);
				break;
			// A blank or whitespace-only entry is rejected and the box is emptied, so leftover
			// spaces do not linger.
			case R.id.btsendcomment:// 点击提交按钮提交评论
				// 1.没有输入文章内容，获取编辑内容
				if (TextUtils.isEmpty(etinputcommont.getText().toString()
						.trim())) {
					showToast("请输入评论内容");
					etinputcommont.setText("");
					return;
				} else {
					// 2.获取定位信息
					try {
						// The placeholder text "点击获取位置" means no place was chosen, so an empty
						// place is sent.
						if (!TextUtils.isEmpty(tvplaceposition.getText()
								.toString())
								&& tvplaceposition.getText()
								.toString()
								.equals("点击获取位置")) {
							location = "";
						} else {
							location = tvplaceposition.getText().toString();
						}
						String isAnonymous;
						if (cbwhetheranonymous.isChecked()) {
							isAnonymous = "true";
						} else {
							isAnonymous = "false";
						}
						// Turned back on in CallBack.onFinished, which runs after the save request
						// ends on any path, so double taps cannot post twice.
						btsendcomment.setEnabled(false);
						dealPicture(isAnonymous);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			case R.id.llplaceposition:// 点击获取位置的编辑框
				// LOCATION_AUTHORIZE is an app-level switch stored in preferences; with it off,
				// only a toast is shown and no permission prompt appears.
				boolean islocationShow = (boolean) SPreferencesmyy
						.getData(mContext, Configs.LOCATION_AUTHORIZE, false);
				if (islocationShow) {
					//有权限
					if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						// After granting, onRequestPermissionsResult only shows a toast; the user
						// taps again to start locating.
						ActivityCompat.requestPermissions((Activity) mContext
								,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},ACCESS_COARSE_LOCATION_CODE);
					} else {
						// Clearing first keeps names from an earlier lookup out of the new list;
						// MyLocationListener fills it and stops the client.
						mListLocation.clear();
						// 启动定位
						mLocationClient.start();
					}
				} else {
					BaseTools.getInstance().showToast(mContext, getString(R.string.toast_please_open_location));
				}
				break;
			// isShown also checks parent visibility, so the keyboard is hidden only when the
			// overlay is really on screen.
			case R.id.rlcommentview:
				// 控制编辑框消失
				if (rlcommentview.isShown()) {
					InputMethodManager imm3 = (InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm3.hideSoftInputFromWindow(
							etinputcommont.getWindowToken(), 0);
					rlcommentview.setVisibility(View.GONE);
					tv_right.setClickable(true);
				}
				break;
			// Restores the placeholder text that the send path treats as "no place".
			case R.id.lldellocation:// 删除位置信息展示
				tvplaceposition.setText("点击获取位置");
				lldellocation.setVisibility(View.GONE);
				ivlocation.setBackground(getResources().getDrawable(
						R.drawable.location_bg));
				break;
			// Camera needs both CAMERA and WRITE_EXTERNAL_STORAGE; each missing grant triggers a
			// prompt and returns, so the user taps again afterwards.
			case R.id.ivCommentCamera:
				//照相
				BaseTools.getInstance().closeKeyBoard(v);
				try {
					if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMER_REQUEST_CODE);
						return;
					}
					if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
						return;
					}
					// takePhoto sets mCamerPath and starts the camera; the picture is handled in
					// onActivityResult under TAKE_PICTURE.
					takePhoto();
				}catch(Exception e){
					e.printStackTrace();
				}

				break;
			// The picker returns its paths under "selectorpicture", handled under CHOOSEPICTURE in
			// onActivityResult.
			case R.id.ivCommentGallery:
				BaseTools.getInstance().closeKeyBoard(v);
				try {
					if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
						return;
					}
					// 跳转到读取本地图片
					Intent intent=new Intent(NewCommentActivity.this,ReadLocalImageActivity.class);
					//添加传值，这里制作传值一张
					intent.putExtra("picNum",1);
					//页面跳转，这里增加请求码，
					startActivityForResult(intent,CHOOSEPICTURE);
				}catch(Exception e){
					e.printStackTrace();
				}

				break;
			// Clearing all three fields means dealPicture finds no path and sends an empty img
			// value.
			case R.id.tvDeleteCommentPic:// 删除添加图片中控件的内容
				uploadPictureStr="";
				mCamerPath="";
				mCamerPathToServer="";
				ivAddCommentPic.setImageResource(0);
				llAddCommentShowPic.setVisibility(View.GONE);
				break;
			// Flips isNoPic on settings row 1 between 0 and 1 and updates the label and icon;
			// errors from the settings table are printed and ignored.
			case R.id.llhas_image:// 有图无图
				try {
					SettingDao settingDao = new SettingDao(mContext);
					SettingClass queryForId = settingDao.queryForId(1);
					// 切换有图无图
					if (queryForId.getIsNoPic() == 1) {
						llhas_image_tv.setText("有图模式");
						llhas_image_iamge
								.setImageResource(R.drawable.photo);
						queryForId.setIsNoPic(0);
						SettingDao settingDao2 = new SettingDao(
								mContext);
						settingDao2.update(queryForId);
					} else {
						llhas_image_tv.setText("无图模式");
						llhas_image_iamge
								.setImageResource(R.drawable.non_photo);
						queryForId.setIsNoPic(1);
						SettingDao settingDao2 = new SettingDao(
								mContext);
						settingDao2.update(queryForId);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
	/**
	 * 请求权限执行结果回调
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the coarse-location request gets feedback; other request codes pass through to
		// super alone.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == ACCESS_COARSE_LOCATION_CODE){
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showToast("授权成功");
			} else {
				showToast("授权失败");
			}
		}
	}

	// 处理图片
	private void dealPicture(String toServerIsAnonymous) {
		// A picture is encoded only when a path was attached; with none, uploadPictureStr keeps
		// whatever it last held, which the delete and send paths reset.
		if(!TextUtils.isEmpty(mCamerPathToServer)){
			uploadPictureStr= ImageFactory.bitmapToString(mCamerPathToServer);
		}
		// Configs.lng and Configs.lat are globals that MyLocationListener sets only on a network
		// fix, so they can be empty or come from an earlier lookup.
		sendCommentSave(newsid, location, Configs.lng, Configs.lat,
				replyId, passiveReplyName, passiveReplyId,
				etinputcommont.getText().toString().trim(),
				toServerIsAnonymous, uploadPictureStr);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the share SDK before this activity's own request codes are
		// handled.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// The camera wrote to mCamerPath through EXTRA_OUTPUT, so the path field, not the
				// result intent, names the image; it is also stored as the restore point.
				case TAKE_PICTURE:
					mCamerPathToServer = mCamerPath;
					llAddCommentShowPic.setVisibility(View.VISIBLE);
					ivAddCommentPic.setImageResource(0);
					mUpdataPicturePath=mCamerPath;
					ImageLoader.getInstance().displayImage("file://"+mCamerPath, ivAddCommentPic);
					break;
				case CHOOSEPICTURE:
					// data is read without a null check; a picker returning RESULT_OK must supply
					// an intent.
					mListPictureAdd = data.getStringArrayListExtra("selectorpicture");
					if(mListPictureAdd!=null&&mListPictureAdd.size()>0){
						mCamerPathToServer =mCamerPath = mListPictureAdd.get(0); // 获取图片的路径
						llAddCommentShowPic.setVisibility(View.VISIBLE);
						ivAddCommentPic.setImageResource(0);
						mUpdataPicturePath=mCamerPath;
						ImageLoader.getInstance().displayImage("file://"+mCamerPath, ivAddCommentPic);
					}
					break;
				// The chosen place replaces the row text; if MyLocationActivity returns the
				// placeholder, the delete control stays hidden.
				case GETLOCATION:
					// 从地址页面返回选择的位置
					String userValue = data.getStringExtra("location");
					tvplaceposition.setText(userValue);
					if (!TextUtils.isEmpty(tvplaceposition.getText()
							.toString())
							&& tvplaceposition
							.getText()
							.toString()
							.equals("点击获取位置")) {
						lldellocation.setVisibility(View.GONE);
						ivlocation.setBackground(getResources().getDrawable(
								R.drawable.location_bg));
					} else {
						lldellocation.setVisibility(View.VISIBLE);
						ivlocation.setBackground(getResources().getDrawable(
								R.drawable.comment_location));
					}
					// 当1秒后弹出软键盘
					etinputcommont.postDelayed(new Runnable() {
						// Runs 1000 ms after the location result, refocusing the edit box and
						// showing the keyboard once this activity is back in front.
						@Override
						public void run() {
							etinputcommont.setFocusable(true);
							etinputcommont.setFocusableInTouchMode(true);
							etinputcommont.requestFocus();
							//请求焦点
							InputMethodManager inputManager = (InputMethodManager) etinputcommont
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(
									etinputcommont, 0);
						}
					}, 1000);
					break;
			}
		} else {
			// A cancelled camera run leaves mCamerPath pointing at a file that was never written.
			// Example: photo A is shown, the camera opens with path B and is cancelled, so
			// mCamerPath returns to A if A still exists; with no earlier picture it is cleared.
			if (requestCode == TAKE_PICTURE) {
				if (!TextUtils.isEmpty(mUpdataPicturePath)){
					if(BaseTools.getInstance().fileIsExists(mUpdataPicturePath)){
						mCamerPath=mUpdataPicturePath;
					}
				}else{
					mCamerPath="";
				}
			}
		}
	}
	/**
	 * Names a new file under /myimage/ on external storage by current milliseconds, makes the
	 * folder if needed, and passes an output URI to the camera app.
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		mCamerPath = Environment.getExternalStorageDirectory()
				+ "/myimage/"
				+ System.currentTimeMillis() + ".jpg";
		File file = new File(mCamerPath);
		// The else branch deletes a leftover file of the same name, so the camera writes to a
		// fresh file.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else {
			if (file.exists()) {
				file.delete();
			}
		}
		Uri uri;
		//解决7.0读不到文件的问题
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			ContentValues contentValues = new ContentValues(1);
			contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
		}else {
			uri = Uri.fromFile(file);
		}
		// With EXTRA_OUTPUT set, the camera saves the full image to this URI.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * Required by CommentListInterface; this screen takes no action on it.
	 */
	@Override
	public void goToCommentList() {
	}

	/**
	 * Lets XlvCommentListvView show and hide this activity's progress dialog.
	 */
	@Override
	public void showProgress() {
		showProgressDialog();
	}

	@Override
	public void dismissProgress() {
		dismissProgressDialog();
	}

	/**
	 * Called by the list view to start a reply; it fills the same three reply fields the sheet's
	 * reply button fills, then opens the overlay and keyboard.
	 */
	@Override
	public void replyComment(GetCommentsDataClass.CommentsInfo myComment) {
		etinputcommont.setFocusable(true);
		etinputcommont.setFocusableInTouchMode(true);
		etinputcommont.requestFocus();
		replyId = myComment.replyId;// 评论的Id
		passiveReplyName = myComment.userName;// 被评论人的名字
		passiveReplyId = myComment.userId;// 被评论人的id
		rlcommentview.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
			cbwhetheranonymous.setVisibility(View.GONE);
		} else {
			cbwhetheranonymous.setVisibility(View.VISIBLE);
		}
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Handles shootInfo.html replies: praise count, praise state and reply count come from the
	 * first list entry. Only onMySuccess does work.
	 */
	private class CallBackShootInfo extends MainCallBack {

		@Override
		public void onStarted() {

		}

		@Override
		public void onMySuccess(String result) {

			NewListItemDataClass newListItemDataClass = new NewListItemDataClass();
			newListItemDataClass.getDataClassFromStr(result);
			// Only dataList.get(0) is read; an empty list shows the server message instead.
			if (newListItemDataClass.data != null
					&& newListItemDataClass.data.dataList != null
					&& newListItemDataClass.data.dataList.size() > 0) {
				// 点赞数
				if (!TextUtils
						.isEmpty(newListItemDataClass.data.dataList.get(0).priseCount)) {
					tvpraiseCount
							.setText(newListItemDataClass.data.dataList.get(0).priseCount);

				} else {
					tvpraiseCount.setText("");
				}
				// 评论点赞是否
				if (!TextUtils
						.isEmpty(newListItemDataClass.data.dataList.get(0).isPraised)
						&& newListItemDataClass.data.dataList.get(0).isPraised.equals("1")) {
					ivnewszan.setSelected(true);
				} else {
					ivnewszan.setSelected(false);
				}

				// 评论的条数
				if (!TextUtils
						.isEmpty(newListItemDataClass.data.dataList.get(0).replyCount)) {
					tvreplyCount
							.setText(newListItemDataClass.data.dataList.get(0).replyCount);
					// The reply count is also saved under "listdatatypecount" in preferences; the
					// replycount field is not updated here.
					SPreferencesmyy.setData(mContext, "listdatatypecount",
							newListItemDataClass.data.dataList.get(0).replyCount);
					tvlistcommont.setText(" "+"评论("
							+ newListItemDataClass.data.dataList.get(0).replyCount + ")");

				} else {
					tvreplyCount.setText("");
					tvlistcommont.setText("评论" + "(" + 0 + ")");

				}
			} else {
				if (!TextUtils.isEmpty(newListItemDataClass.msg)) {
					showToast(newListItemDataClass.msg);
				}
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {

		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

		}

		@Override
		public void onFinished() {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}

		@Override
		public void onWaiting() {

		}
	}
	// 获取新闻评论数据
	private void getDataComments(boolean isHidden, String lastReplyId) {
		// noNetNote only shows a toast, and the request is sent anyway.
		noNetNote();
		RequestParams requestParams = new RequestParams(Net.URL
				+ "comments.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", Configs
				.getUserInfo().getSessionId());
		requestParams.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		// 请求内容的id
		requestParams.addBodyParameter("sourceId", informationId);
		requestParams.addBodyParameter("sourceType", sourceType);
		// An empty lastReplyId asks for the first page; the flag 1 handler replaces the list when
		// isHidden is false and appends when it is true.
		requestParams.addBodyParameter("lastReplyId", lastReplyId);

		// Each request is passed through HttpsUtils.setXtuilsHttps before posting, and the
		// returned params are the ones sent.
		RequestParams httpRequestParams = HttpsUtils
				.setXtuilsHttps(requestParams);
		x.http().post(httpRequestParams,
				new CallBack(isHidden, 1, null, null, null));
	}

	// 点赞
	// tvpraiseCount--点赞数
	private void getDataDoPraise(boolean isHidden, String userId, String title,
								 String sourceId, ImageView imageView, TextView tvpraiseCount,
								 LinearLayout linearLayout) {
		// Serves both the item and single comments: for a comment, callers pass its author id, its
		// text as title and its replyId as sourceId. The views passed in are updated by the flag 2
		// handler.
		noNetNote();
		RequestParams requestParams = new RequestParams(Net.URL
				+ "/doPraise.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("v", "1");
		requestParams.addBodyParameter("sessionId", Configs
				.getUserInfo().getSessionId());
		requestParams.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		requestParams.addBodyParameter("userId", userId);
		requestParams.addBodyParameter("title", title);
		requestParams.addBodyParameter("type", "0");
		// 内容的id
		requestParams.addBodyParameter("sourceId",sourceId);
		requestParams.addBodyParameter("sourceType", mNewListInfo.sourceType);
		RequestParams httpRequestParams = HttpsUtils
				.setXtuilsHttps(requestParams);
		x.http().post(httpRequestParams,
				new CallBack(isHidden, 2, imageView, tvpraiseCount,
						linearLayout));
	}

	// 收藏
	private void getDataCollect(boolean isHidden, String title,
								String sourceId, ImageView imageView, String columnsId) {
		// The type sent is typecollect as set by the latest detail or collect reply.
		noNetNote();
		RequestParams requestParams = new RequestParams(Net.URL
				+ "collect.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", Configs
				.getUserInfo().getSessionId());
		requestParams.addBodyParameter("token", Configs.getUserInfo()
				.getToken());

		// 收藏类型
		requestParams.addBodyParameter("type", typecollect);
		requestParams.addBodyParameter("columnsId", columnsId);
		requestParams.addBodyParameter("title", title);
		requestParams.addBodyParameter("sourceId",sourceId);// 是新闻id
		requestParams.addBodyParameter("sourceType",mNewListInfo.sourceType);
		RequestParams httpRequestParams = HttpsUtils
				.setXtuilsHttps(requestParams);
		x.http().post(httpRequestParams,
				new CallBack(isHidden, 4, imageView, null, null));
	}

	// 举报新闻的评论
	private void getReportNews(String reportCodes, String type, String replyId) {
		// sourceId is the comment's replyId, so the report targets a comment, not the item;
		// content is sent empty.
		noNetNote();
		RequestParams requestParams = new RequestParams(Net.URL
				+ "/commentReport.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", Configs
				.getUserInfo().getSessionId());
		requestParams.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		requestParams.addBodyParameter("content", "");
		requestParams.addBodyParameter("sourceId", replyId);
		requestParams.addBodyParameter("sourceType",
				mNewListInfo.sourceType);
		requestParams.addBodyParameter("type", type);
		requestParams.addBodyParameter("reportCodes", reportCodes);
		RequestParams httpRequestParams = HttpsUtils
				.setXtuilsHttps(requestParams);
		x.http().post(httpRequestParams,
				new CallBack(false, 5, null, null, null));
	}

	// 发送评论，请求网络
	private void sendCommentSave(String newsId, String place, String lng,
								 String lat, String replyId, String passiveReplyName,
								 String passiveReplyId, String content, String isAnonymous,
								 String imgs) {
		// The numbered strings follow the item's sourceType; an empty replyId means a top-level
		// comment.
		noNetNote();
		RequestParams requestParams = new RequestParams(Net.URL
				+ "/commentSave.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("v", "1");
		requestParams.addBodyParameter("sessionId", Configs
				.getUserInfo().getSessionId());
		requestParams.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		// 新闻id
		requestParams.addBodyParameter("sourceId",newsId);
		// 资源类型
		requestParams.addBodyParameter("sourceType", mNewListInfo.sourceType);
		// 评论地址
		requestParams.addBodyParameter("place", place);
		// 经度
		requestParams.addBodyParameter("lng", lng);
		// 纬度
		requestParams.addBodyParameter("lat", lat);
		// 评论回复的id
		requestParams.addBodyParameter("replyId", replyId);
		// 被评论人的名字
		requestParams
				.addBodyParameter("passiveReplyName", passiveReplyName);
		// 被评论人的id
		requestParams.addBodyParameter("passiveReplyId", passiveReplyId);
		// 评论内容
		requestParams.addBodyParameter("content", content);
		// 是否匿名
		requestParams.addBodyParameter("isAnonymous", isAnonymous);
		// 需要上传的图片
		requestParams.addBodyParameter("img", imgs);
		RequestParams httpRequestParams = HttpsUtils
				.setXtuilsHttps(requestParams);
		x.http().post(httpRequestParams,
				new CallBack(false, 7, null, null, null));
	}

	// 获取段子的详情
	private void getJokeInfo(boolean isHidden, String requestType, String lastId) {
		// The requestType argument is sent as lastOnlineTime; callers pass empty strings for both
		// cursors.
		noNetNote();
		RequestParams requestParams = new RequestParams(Net.URL
				+ "jokeInfo.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", Configs
				.getUserInfo().getSessionId());
		requestParams.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		requestParams.addBodyParameter("id", newsid);
		requestParams.addBodyParameter("lastOnlineTime", requestType);
		requestParams.addBodyParameter("lastId", lastId);
		RequestParams httpRequestParams = HttpsUtils
				.setXtuilsHttps(requestParams);
		x.http().post(httpRequestParams,
				new CallBack(false, 9, null, null, null));
	}

	// 获取新闻的详情
	private void getBusinessDetail() {
		// The reply, flag 8, fills the reply and praise counts and sets the praise and collect
		// state, including typecollect.
		noNetNote();
		RequestParams requestParams = new RequestParams(Net.URL
				+ "/getBusinessDetail.html");
		requestParams.addBodyParameter("appId", Configs.appId);
		requestParams.addBodyParameter("sessionId", Configs
				.getUserInfo().getSessionId());
		requestParams.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		requestParams.addBodyParameter("sourceId", newsid);
		requestParams.addBodyParameter("sourceType", sourceType);
		RequestParams httpRequestParams = HttpsUtils
				.setXtuilsHttps(requestParams);
		x.http().post(httpRequestParams,
				new CallBack(false, 8, null, null, null));
	}

	/**
	 * One callback class serves every request; flag picks the handler: 1 comments, 2 praise, 3
	 * collected check, 4 collect toggle, 5 report, 6 praised check, 7 save, 8 detail, 9 joke. The
	 * view fields are what the praise and collect handlers update.
	 */
	private class CallBack extends MainCallBack {
		// 标识
		private int flag;
		private ImageView imageView;
		private TextView tvpraiseCount;
		private boolean isHidden;
		private LinearLayout linearLayout;
		public CallBack(boolean isHidden, int flag, ImageView imageView,
						TextView tvpraiseCount, LinearLayout llclickzan) {
			this.flag = flag;
			this.imageView = imageView;
			this.tvpraiseCount = tvpraiseCount;
			this.linearLayout = llclickzan;
			this.isHidden = isHidden;
		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onMySuccess(String result) {
			// 1.处理评论
			if (flag == 1) {
				// Requires data, a non-empty dataList and code "0"; any other reply leaves
				// mListMyComment as it was.
				GetCommentsDataClass getCommentsDataClass = new GetCommentsDataClass();
				getCommentsDataClass.getDataClassFromStr(result);

				if (getCommentsDataClass.data != null
						&& getCommentsDataClass.data.dataList.size() > 0
						&& getCommentsDataClass.code != null
						&& getCommentsDataClass.code.equals("0")) {

					// isHidden false replaces the list, as on first load and after each praise or
					// send; true appends the next page.
					if (!isHidden) {
						mListMyComment.clear();
						mListMyComment.addAll(getCommentsDataClass.data.dataList);
					} else {
						// 追加到已有评论之后
						for (GetCommentsDataClass.CommentsInfo dataList : getCommentsDataClass.data.dataList) {
							mListMyComment.add(dataList);
						}
					}
					mCommonAdapter.notifyDataSetChanged();
				} else {
					// Failed or empty comment replies change nothing on screen.
					if ((getCommentsDataClass.data != null
							&& getCommentsDataClass.code != null && getCommentsDataClass.code
							.equals("0"))) {
					} else {
						if (!TextUtils.isEmpty(getCommentsDataClass.msg)) {
						}
					}
				}
			} else if (flag == 2) {
				// 点赞
				DoPraiseDataClass doPraiseDataClass = new DoPraiseDataClass();
				doPraiseDataClass.getDataClassFromStr(result);
				// Success shows the points dialog when the server sent points, otherwise a toast,
				// then reloads the comments.
				if (!TextUtils.isEmpty(doPraiseDataClass.code)
						&& doPraiseDataClass.code.equals("0")) {
					// 成功点赞，赚取积分
					if(doPraiseDataClass.data!=null&&!TextUtils.isEmpty(doPraiseDataClass.data.point)){
						UserIntegralSystem.getInstance().createCustomDialog(
								((Activity)mContext).getLayoutInflater(),(Activity)mContext
								,"点赞成功",doPraiseDataClass.data.point);
					}else{
						showToast("点赞成功");
					}

					getDataComments(false, "");
					if (linearLayout != null) {
						linearLayout.setEnabled(true);
						linearLayout.setClickable(true);
					}
					// Counts already shown in the "万" form are left alone. "9999" becomes "1万";
					// "12" becomes "13"; text that does not parse, such as "", leaves i at 1 and
					// shows "1".
					if (tvpraiseCount != null
							&& !tvpraiseCount.getText().toString().contains("万")) {
						// 这里应该是获取数字完成后的+1
						if (tvpraiseCount.getText().toString().equals("9999")) {
							tvpraiseCount.setText("1万");
						} else {
							int i = 1;
							try {
								i = Integer.parseInt(tvpraiseCount.getText()
										.toString());
								i += 1;
							} catch (Exception e) {

							}
							tvpraiseCount.setText(i + "");
						}

					}
					// imageView comes from the caller and is never null in the shown calls.
					imageView.setSelected(true);
					if (ivpopzan != null) {
						ivpopzan.setSelected(true);
					}
				} else {
					// On failure the control is turned back on without selecting it, and the
					// server message or Configs.INTENT_ERROR is shown.
					if (linearLayout != null) {
						linearLayout.setEnabled(true);
					}
					if (!TextUtils.isEmpty(doPraiseDataClass.msg)) {
						showToast(doPraiseDataClass.msg);
					} else {
						showToast(Configs.INTENT_ERROR);
					}
				}
			} else if (flag == 3) {
				// 检查现在是否已经收藏
				CollectedDataClass collectedDataClass = new CollectedDataClass();
				// Sets the collect icon and typecollect from the boolean data; a failed reply
				// clears both collect icons and resets typecollect to "1".
				collectedDataClass.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(collectedDataClass.code)
						&& collectedDataClass.code.equals("0")) {

					if (collectedDataClass.data == true) {
						// 证明已经收藏
						typecollect = "0";
						imageView.setSelected(true);
					} else {
						imageView.setSelected(false);
						typecollect = "1";
					}
				} else {
					ivcollectpop.setSelected(false);
					ivcollect.setSelected(false);
					// 收藏
					typecollect = "1";
					if (!TextUtils.isEmpty(collectedDataClass.msg)) {
						showToast(collectedDataClass.msg);
					}
				}
			} else if (flag == 4) {
				// 进行收藏
				CollectedDataClass collectedDataClass = new CollectedDataClass();
				// With data true, typecollect "0" (was collected) turns into uncollected and "1";
				// otherwise it turns into collected and "0". Data false or an error both end as
				// uncollected with typecollect "1". ivcollect follows in every branch.
				collectedDataClass.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(collectedDataClass.code)
						&& collectedDataClass.code.equals("0")) {
					if (collectedDataClass.data == true) {
						// 证明已经收藏
						if (!TextUtils.isEmpty(typecollect)
								&& typecollect.equals("0")) {
							if (imageView != null) {
								imageView.setSelected(false);
							}
							ivcollect.setSelected(false);
							typecollect = "1";
							showToast("取消收藏");
						} else {
							if (imageView != null) {
								imageView.setSelected(true);
							}
							ivcollect.setSelected(true);
							typecollect = "0";
							showToast("收藏成功");
						}
					} else {
						if (imageView != null) {
							imageView.setSelected(false);
						}
						ivcollect.setSelected(false);
						showToast("取消收藏");
						typecollect = "1";
					}
				} else {
					typecollect = "1";
					showToast("取消收藏");
					if (imageView != null) {
						imageView.setSelected(false);
					}
					ivcollect.setSelected(false);
					if (!TextUtils.isEmpty(collectedDataClass.msg)) {
						showToast(collectedDataClass.msg);
					}
				}
			} else if (flag == 5) {
				// 举报
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Both the sheet and the report dialog close before the reply is parsed, so they
				// close on failure as well.
				if (mDialogReport != null && mDialogReport.isShowing()) {
					mDialogReport.dismiss();
				}
				// 举报数据的处理
				CollectedDataClass collectedDataClass = new CollectedDataClass();
				collectedDataClass.getDataClassFromStr(result);
				// Only success clears the chosen codes and rows; a failure keeps them for the next
				// opening.
				if (!TextUtils.isEmpty(collectedDataClass.code)
						&& collectedDataClass.code.equals("0")) {
					// 提示举报成功
					showToast("举报成功");
					mListrReportCode.clear();
					setReportSelectFalse();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} else {
					if (!TextUtils.isEmpty(collectedDataClass.msg)) {
						showToast(collectedDataClass.msg);
					} else {
						showToast("举报失败");
					}
				}
			} else if (flag == 6) {
				// 检查现在是否已经点赞
				CollectedDataClass collectedDataClass = new CollectedDataClass();
				// Mirrors the server's praise state onto ivnewszan; a failed reply shows it as not
				// praised.
				collectedDataClass.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(collectedDataClass.code)
						&& collectedDataClass.code.equals("0")) {
					if (collectedDataClass.data == true) {
						// 证明已经点赞
						// 设置选中状态
						ivnewszan.setSelected(true);
					} else {
						ivnewszan.setSelected(false);
					}
				} else {
					ivnewszan.setSelected(false);
					if (!TextUtils.isEmpty(collectedDataClass.msg)) {
						showToast(collectedDataClass.msg);
					}
				}
			} else if (flag == 7) {
				// On success the code is "0"; after notices, the list view, local list and counts
				// reload, and the draft text, picture and overlay are cleared.
				CommentDataClass commentDataClass=new CommentDataClass();
				commentDataClass.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(commentDataClass.code)
						&& commentDataClass.code.equals("0")) {
					// Lets a policy page refresh its own count after a comment posted from it.
					if(!TextUtils.isEmpty(fromType)&&fromType.equals("polotocs")){
						// 通知政策页刷新
						sendBoradCastComment(politicsId);
					}
					// 评论数加一
					try {
						// A replycount that is null or not a number throws NumberFormatException,
						// which is caught, leaving the field as it was.
						replycount = (Integer.parseInt( replycount) + 1) + "";
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// A reply with points shows the points dialog; without points, a message
					// containing "审核" is shown as pending review, any other message as is, or a
					// fallback failure toast.
					if(commentDataClass.data!=null&&!TextUtils.isEmpty(commentDataClass.data.point)){
						UserIntegralSystem.getInstance().createCustomDialog(
								getLayoutInflater(),NewCommentActivity.this
								,"评论成功",commentDataClass.data.point);
					}else if(commentDataClass.data!=null&&!TextUtils.isEmpty(commentDataClass.data.point)&&!TextUtils.isEmpty(commentDataClass.code)&&Integer.parseInt(commentDataClass.code)>0){
						UserIntegralSystem.getInstance().createCustomDialog(
								getLayoutInflater(),NewCommentActivity.this
								,"发表评论成功，等待审核",commentDataClass.data.point);
					}else{
						if(!TextUtils.isEmpty(commentDataClass.msg)){
							if(commentDataClass.msg.contains("审核")){
								showToast("发表评论成功，等待审核");
							}else{
								showToast(commentDataClass.msg);
							}
						}else{
							showToast("评论失败");
						}
					}
					// Both lists reload: the list view through its own request and mListMyComment
					// through getDataComments.
					xlvnewsdetailcomments.getDataFromNet();
					getDataComments(false, "");
					if (!TextUtils.isEmpty(fromType)
							&& fromType.equals("myshoot")) {
						//晒单,请求点赞和评论的数量
						getShootInfo(false, Configs.appId, Configs.getUserInfo()
								.getSessionId(), Configs.getUserInfo().getToken(), "",
								"3", "");
						// 其他传递过来的页面
					} else if (!TextUtils.isEmpty(fromType)
							&& fromType.equals("SatinDetailActivity")) {

						// 段子
						getJokeInfo(false, "", "");

					} else {
						// 获取新闻详情的信息
						getBusinessDetail();

					}
					//清除相关的数据
					uploadPictureStr="";
					// Draft state is cleared so the next comment starts without the old picture or
					// text.
					mCamerPath="";
					mCamerPathToServer="";
					ivAddCommentPic.setImageResource(0);
					llAddCommentShowPic.setVisibility(View.GONE);
					etinputcommont.setText("");
					rlcommentview.setVisibility(View.GONE);
					InputMethodManager imm2= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm2.hideSoftInputFromWindow(etinputcommont.getWindowToken(), 0);
				}else{
					// Even on failure, a numeric code above 0 with points shows the pending-review
					// dialog, and the draft is cleared the same way as on success.
					if(commentDataClass.data!=null&&!TextUtils.isEmpty(commentDataClass.data.point)&&!TextUtils.isEmpty(commentDataClass.code)&&Integer.parseInt(commentDataClass.code)>0){
						UserIntegralSystem.getInstance().createCustomDialog(
								getLayoutInflater(),NewCommentActivity.this
								,"发表评论成功，等待审核",commentDataClass.data.point);
					}else{
						if(!TextUtils.isEmpty(commentDataClass.msg)){
							if(commentDataClass.msg.contains("审核")){
								showToast("发表评论成功，等待审核");
							}else{
								showToast(commentDataClass.msg);
							}
						}else{
							showToast("评论失败");
						}
					}
					//清除相关的数据
					uploadPictureStr="";
					mCamerPath="";
					mCamerPathToServer="";
					ivAddCommentPic.setImageResource(0);
					llAddCommentShowPic.setVisibility(View.GONE);
					etinputcommont.setText("");
					rlcommentview.setVisibility(View.GONE);
					InputMethodManager imm3= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm3.hideSoftInputFromWindow(etinputcommont.getWindowToken(), 0);
				}
			}else if (flag == 8) {
				// 请求新闻的详情
				InfomationDetailDataClass infomationDetailDataClass = new InfomationDetailDataClass();
				// data is read without a null check once code is "0".
				infomationDetailDataClass.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(infomationDetailDataClass.code)
						&& infomationDetailDataClass.code.equals("0")) {

					// 评论的条数
					if (!TextUtils
							.isEmpty(infomationDetailDataClass.data.replyCount)) {
						// The count goes to preferences, both labels and replycount, which the
						// flag 7 handler increments after a send.
						SPreferencesmyy.setData(mContext, "listdatatypecount",
								infomationDetailDataClass.data.replyCount);
						tvreplyCount
								.setText(infomationDetailDataClass.data.replyCount);
						tvlistcommont.setText(" " + "评论("
								+ infomationDetailDataClass.data.replyCount + ")");
						replycount=infomationDetailDataClass.data.replyCount;
					} else {
						tvreplyCount.setText("");
						tvlistcommont.setText("评论" + "(" + 0 + ")");
					}
					// 点赞数
					if (!TextUtils
							.isEmpty(infomationDetailDataClass.data.praiseCount)) {
						tvpraiseCount.setText(infomationDetailDataClass.data.praiseCount);

					} else {
						tvpraiseCount.setText("");
					}
					// 评论点赞是否
					if (infomationDetailDataClass.data.isPraised == true) {
						// These booleans set the praise icon and, together with typecollect, the
						// collect icon.
						ivnewszan.setSelected(true);
					} else {
						ivnewszan.setSelected(false);
					}
					// 是否收藏
					if (infomationDetailDataClass.data.isCollected == true) {
						typecollect = "0";
						ivcollect.setSelected(true);
					} else {
						ivcollect.setSelected(false);
						typecollect = "1";
					}
				} else {
					if (!TextUtils.isEmpty(infomationDetailDataClass.msg)) {
						showToast(infomationDetailDataClass.msg);
					} else {
						showToast("获取数据失败");
					}
				}
			} else if (flag == 9) {
				// 段子详情列表数据
				SatinDataClass satinDataClass = new SatinDataClass();
				// Only the first dataList entry's replyCount is used; an empty list changes
				// nothing.
				satinDataClass.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(satinDataClass.code)
						&& satinDataClass.code.equals("0")) {
					if (satinDataClass.data != null
							&& satinDataClass.data.dataList != null
							&& satinDataClass.data.dataList.size() > 0) {
						// 评论的条数

						if (!TextUtils
								.isEmpty(satinDataClass.data.dataList.get(0).replyCount)) {
							SPreferencesmyy.setData(mContext, "listdatatypecount",
									satinDataClass.data.dataList.get(0).replyCount);
							tvreplyCount
									.setText(satinDataClass.data.dataList.get(0).replyCount);
							tvlistcommont
									.setText(" " + "评论("
											+ satinDataClass.data.dataList.get(0).replyCount
											+ ")");
							replycount=satinDataClass.data.dataList.get(0).replyCount;
						} else {
							tvreplyCount.setText("");
							tvlistcommont.setText("评论" + "(" + 0 + ")");
						}
					}
				} else {
					if (!TextUtils.isEmpty(satinDataClass.msg)) {
						showToast(satinDataClass.msg);
					} else {
						showToast("获取数据失败");
					}
				}
			}

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// Praise controls disabled before the request are re-enabled on error or cancel, so a
			// failed call does not leave them dead.
			if (flag == 2) {
				if (linearLayout != null) {
					linearLayout.setEnabled(true);
					linearLayout.setClickable(true);
				}
			}
			BaseTools.getInstance().setClickable(flCommentShow, true);
			BaseTools.getInstance().setClickable(ivnewszan, true);
		}

		@Override
		public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			if (flag == 2) {
				if (linearLayout != null) {
					linearLayout.setEnabled(true);
					linearLayout.setClickable(true);
				}
			}
			BaseTools.getInstance().setClickable(flCommentShow, true);
			BaseTools.getInstance().setClickable(ivnewszan, true);
		}

		@Override
		public void onFinished() {
			// Runs after success, error or cancel; it re-enables the praise controls and send
			// button and dismisses progress for the comment-list request.
			BaseTools.getInstance().setClickable(flCommentShow, true);
			BaseTools.getInstance().setClickable(ivnewszan, true);
			btsendcomment.setEnabled(true);
			if (flag == 1) {
				dismissProgressDialog();
			} else if (flag == 2) {
				if (linearLayout != null) {
					linearLayout.setEnabled(true);
				}
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}

		@Override
		public void onWaiting() {

		}
	}

	/**
	 * Holder for one item_deliciouscommentnew row; CommonAdapter receives its class and passes
	 * instances to the handle callback.
	 */
	public static class ViewHolderListComment {

		LinearLayout llReplyComment;
		// 点赞布局
		LinearLayout llclickzan;
		// 是否被点赞
		ImageView ivdoPraise;
		// 用户头像
		CircleImageView ivheaderImg;
		// 用户昵称
		TextView tvuserName;
		// 评论时间
		TextView tvcommentTime;
		// 显示点赞数
		TextView tvpraise;
		// 评论内容
		TextView tvcontent;
		// 评论图片
		ImageView ivCommentImage;
		// 被回复人布局
		LinearLayout llpassiveReplyview;
		TextView tvpassiveReplyContent;
		// 评论位置布局
		LinearLayout llcommentlocation;
		// 评论位置
		TextView tvcommentlocation;
		// 被评论数量
		TextView tvreplyCount;
	}
	/**
	 * Binds one comment row: avatar, texts, reply quote, place, praise state and the praise and
	 * reply buttons. Listeners are set again on every bind, so recycled rows act on the current
	 * comment.
	 */
	private CommonAdapter.HandleCallBack mHandleCallBackListComment = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(int position, View convertView, ViewGroup parent,
						   Object holder, Object item) {
			final ViewHolderListComment viewHolder = (ViewHolderListComment) holder;
			final GetCommentsDataClass.CommentsInfo myComment = (GetCommentsDataClass.CommentsInfo) item;
			// 用户头像
			if (!TextUtils.isEmpty(myComment.headerImg)) {
				//缓存图片
				ImageLoader.getInstance().displayImage(myComment.headerImg,
						viewHolder.ivheaderImg, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
														FailReason failReason) {
								// A failed avatar load, or a comment with no header image, shows
								// the built-in drawable URI instead.
								ImageLoader.getInstance().displayImage(
										"drawable://2131231665",
										viewHolder.ivheaderImg);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
														  Bitmap loadedImage) {

								viewHolder.ivheaderImg.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://2131231665",
						viewHolder.ivheaderImg);

			}
			viewHolder.tvuserName.setText(myComment.userName);
			viewHolder.tvcommentTime.setText(myComment.commentTime);
			viewHolder.tvpraise.setText(myComment.praise);
			viewHolder.tvcontent.setText(myComment.content);
			// tvpraise is set twice; the later praiseCount value is the one shown.
			viewHolder.tvpraise.setText(myComment.praiseCount);
			// convertView also gets an ItemOnClick so the whole row opens the copy/reply/report
			// sheet.
			viewHolder.tvreplyCount.setText(myComment.replyCount);
			// 点击出现带有复制，回复，举报的提示窗口
			convertView.setOnClickListener(new ItemOnClick(myComment.content, myComment));

			if (TextUtils.isEmpty(myComment.passiveReplyName)) {
				viewHolder.llpassiveReplyview.setVisibility(View.GONE);
			} else {
				// 有被回复人的
				if(!TextUtils.isEmpty(fromType)&&fromType.equals("myshoot")){
					viewHolder.llpassiveReplyview.setVisibility(View.VISIBLE);
				}else{
					viewHolder.llpassiveReplyview.setVisibility(View.VISIBLE);
				}
				// Html.fromHtml renders the replied-to name in the theme colour prepared in
				// onCreate, followed by the quoted content.
				viewHolder.tvpassiveReplyContent.setText(Html.fromHtml("回复"
						+ "  <font color="+replayColor+">"
						+ myComment.passiveReplyName + "</font>"
						+ "  的评论：" + myComment.passiveReplyContent));
			}

			// 判断评论内容里面的位置是否显示
			if (TextUtils.isEmpty(myComment.place)) {
				viewHolder.llcommentlocation.setVisibility(View.GONE);
			} else {
				// The place row is shown only for comments that carry a place.
				viewHolder.llcommentlocation.setVisibility(View.VISIBLE);
				viewHolder.tvcommentlocation.setText(myComment.place);
			}
			// 是否被点赞
			if (!TextUtils.isEmpty(myComment.isPraised)
					&& myComment.isPraised.equals("1")) {
				viewHolder.ivdoPraise.setSelected(true);
			} else {
				viewHolder.ivdoPraise.setSelected(false);
			}

			// The button disables itself before the request; the flag 2 handler or onError
			// re-enables it through the linearLayout field.
			viewHolder.llclickzan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewHolder.llclickzan.setEnabled(false);
					viewHolder.llclickzan.setClickable(false);
					getDataDoPraise(false,myComment.userId,myComment.content,myComment.replyId, viewHolder.ivdoPraise,
							viewHolder.tvpraise, viewHolder.llclickzan);
				}
			});
			// A user with an empty token is sent to login; otherwise the reply fields point at
			// this comment and the overlay opens.
			viewHolder.llReplyComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//判断用户是否登录
					UserClass u = Configs.getUserInfo();
					if (u != null) {
						if (TextUtils.isEmpty(u.getToken())) {
							BaseTools.getInstance().showToast(mContext, "请登录后评论");
							Configs.gotoLogin((Activity) mContext);
							return;
						}
					}
					replyId = myComment.replyId;// 评论的Id
					passiveReplyName = myComment.userName;// 被评论人的名字
					passiveReplyId = myComment.userId;// 被评论人的id
					//显示评论信息
					rlcommentview.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(Configs
							.getUserInfo().getToken())) {
						cbwhetheranonymous.setVisibility(View.GONE);
					} else {
						cbwhetheranonymous.setVisibility(View.VISIBLE);
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
		}
	};
	/**
	 * Opens a bottom sheet for one comment with copy, reply and report; the comment text and
	 * object are captured for the button actions.
	 */
	private class ItemOnClick implements View.OnClickListener {
		private String commentStr;
		private GetCommentsDataClass.CommentsInfo myComment;

		public ItemOnClick(String commentStr, GetCommentsDataClass.CommentsInfo myComment) {
			this.commentStr = commentStr;
			this.myComment = myComment;
		}

		@Override
		public void onClick(View v) {
			// A new sheet is built on each tap and stored in the dialog field, replacing the
			// earlier one.
			dialog = new BottomDiaogThreeButton(
					NewCommentActivity.this);
			dialog.btn_cancel_Listener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			Button button1 = (Button) dialog.getButton1();
			Button button2 = (Button) dialog.getButton2();
			Button button3 = (Button) dialog.getButton3();
			Button buttonCancel = (Button) dialog.getButtonCancel();
			button1.setText("复制");
			button2.setText("回复");
			button3.setText("举报");
			button1.setTextColor(Color.parseColor("#00a0e7"));
			button2.setTextColor(Color.parseColor("#00a0e7"));
			button3.setTextColor(Color.parseColor("#00a0e7"));
			buttonCancel
					.setTextColor(Color.parseColor("#FF4711"));
			dialog.btn_1_Listener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the text-only android.text.ClipboardManager, so only the plain comment
					// text is copied.
					ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cmb.getText();
					cmb.setText(commentStr);
					showToast("成功复制到剪贴板");
					dialog.dismiss();
				}
			});
			dialog.btn_2_Listener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same reply setup as replyComment, started from the sheet.
					dialog.dismiss();
					etinputcommont.setFocusable(true);
					etinputcommont.setFocusableInTouchMode(true);
					etinputcommont.requestFocus();
					replyId = myComment.replyId;// 评论的Id
					passiveReplyName = myComment.userName;// 被评论人的名字
					passiveReplyId = myComment.userId;// 被评论人的id

					rlcommentview.setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(Configs
							.getUserInfo().getToken())) {
						cbwhetheranonymous.setVisibility(View.GONE);
					} else {
						cbwhetheranonymous.setVisibility(View.VISIBLE);
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
			dialog.btn_3_Listener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//发送的是reply
					replyId = myComment.replyId;
					//评论点击弹出举报对话框
					setReportSelectFalse();
					// replyId was set just above, so getReportNews will report this comment once
					// the dialog is submitted.
					mListrReportCode.clear();
					setDayAndNight();
					mDialogReport.show();

				}
			});
		}
	}
	//初始化定位
	private void initLocation() {
		// Configures a single high-accuracy fix in bd09ll with address, place description and POI
		// list; mLocationClient.start in onClick triggers it.
		option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		option.setScanSpan(0);//仅定位一次
		option.setIsNeedAddress(true);//需要地址信息
		option.setOpenGps(true);//使用gps
		option.setLocationNotify(true);//当gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);//需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);//需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);//stop的时候杀死定位进程
		option.SetIgnoreCacheException(false);//收集CRASH信息
		option.setEnableSimulateGps(false);//过滤GPS仿真结果
		mLocationClient.setLocOption(option);
	}

	/**
	 * Receives the fix started from the place row and turns it into candidate place names for
	 * MyLocationActivity.
	 */
	public class MyLocationListener implements BDLocationListener {
		String cityname = "";
		private String locationAddress;

		@Override
		public void onReceiveLocation(BDLocation location) {

			// The StringBuffer collects a readable summary of the fix for each location type.
			StringBuffer sb = new StringBuffer(256);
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
				locationAddress = location.getAddrStr();
				sb.append("\ndescribe : ");
				sb.append("gps定位成功");
				cityname = location.getCity();
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
				// Only a network fix writes Configs.lat, Configs.lng and Configs.location, which
				// sendCommentSave later sends; a GPS fix records only the address and city here.
				Configs.lat = location.getLatitude() + "";
				Configs.lng = location.getLongitude() + "";
				sb.append("\ndescribe : ");
				Configs.location=locationAddress = location.getAddrStr();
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
				// Each POI name is added as a candidate place, in the order the SDK returns them.
				for (Poi p : list) {
					sb.append("\npoi= : ");
					sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
					mListLocation.add(p.getName());
				}
			}
			// With no POIs, the last address this listener recorded is used so the picker still
			// gets one entry.
			if (mListLocation.size() == 0) {
				mListLocation.add(locationAddress);
			}
			Intent intent = new Intent(mContext, MyLocationActivity.class);
			intent.putExtra("listlocation", mListLocation);
			// The client is stopped before opening the picker, so no further fixes arrive while it
			// is shown.
			mLocationClient.stop();// 停止定位
			startActivityForResult(intent, GETLOCATION);
		}

	}

	// 重写物理返回主键就将其变成去掉评论的对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press while the write overlay is up only hides it.
		if (keyCode == KeyEvent.KEYCODE_BACK && rlcommentview.isShown()) {
			rlcommentview.setVisibility(View.GONE);
			return false;
		}
		// Back otherwise finishes with RESULT_OK, as the back arrow does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(-1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 恢复举报按钮的初始状态
	private void setReportSelectFalse() {
		// Clears the highlight on all eleven report rows; callers also clear mListrReportCode so
		// the two stay in step.
		rladvertisement.setSelected(false);// 广告
		rlrepeat.setSelected(false);// 重复
		rlTypos.setSelected(false);// 有错别字
		rlObscene.setSelected(false);// 淫秽等
		rlTitleexaggeration.setSelected(false);// 标题夸大等
		rlErropointview.setSelected(false);// 观点错误等
		rlopposedfact.setSelected(false);// 与客观事实不符
		rlContentformaterror.setSelected(false);// 文章格式错误
		rlArticlesuspectedplagiarism.setSelected(false);// 文章涉嫌剽窃
		rlArticlequalitydifference.setSelected(false);// 文章质量很差
		rlobsolete.setSelected(false);// 过时
	}

	// 晒单评论,数据从晒单的详情里面获取
	private void getShootInfo(boolean isHidden, String appId, String sessionId,
							  String token, String type, String dataType, String userId) {
		// The reply goes to CallBackShootInfo, not CallBack; shootInfoId is newsid and type is
		// dataType, "3" in every shown call.
		RequestParams requestParams = new RequestParams(Net.URL
				+ "/shootInfo.html");
		requestParams.addBodyParameter("v", "1");
		requestParams.addBodyParameter("appId", Configs.appId);

		requestParams.addBodyParameter("sessionId", Configs
				.getUserInfo().getSessionId());
		requestParams.addBodyParameter("token", Configs.getUserInfo()
				.getToken());
		requestParams.addBodyParameter("shootInfoId", newsid);
		requestParams.addBodyParameter("type", dataType);

		requestParams.addBodyParameter("lastId", userId);
		RequestParams httpRequestParams = HttpsUtils
				.setXtuilsHttps(requestParams);

		x.http().post(httpRequestParams,
				new CallBackShootInfo());
	}

	// 提示没有网络
	private void noNetNote() {
		// Only warns; callers continue and send their request anyway.
		if (!NewCommentActivity.isNetworkAvailable(mContext)) {
			showToast("网络不可用");
		}
	}
	/**
	 * Reads settings row 1: isNightStyle 0 leaves the report overlay transparent; any other value
	 * gives it black at alpha 0x99, about 60% (153/255).
	 */
	private void setDayAndNight() {
		try {
			SettingDao settingDao = new SettingDao(mContext);
			// 查询是不是夜间模式
			SettingClass settingData = settingDao.queryForId(1);
			if (settingData.isNightStyle == 0) {
				if (lldaynighmode != null) {
					lldaynighmode
							.setBackgroundColor(Color.parseColor("#00000000"));

				}
			} else {
				if (lldaynighmode != null) {
					lldaynighmode
							.setBackgroundColor(Color.parseColor("#99000000"));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 通知对应的政策页信息更新
	private void sendBoradCastComment(long politicsId) {
		// Broadcasts with action Configs.POLITICS_VIEW_DETAIL, marking the event "BrowseComment"
		// and sending the id as a string.
		Intent intent = new Intent(Configs.POLITICS_VIEW_DETAIL);
		intent.putExtra("politicsFlag", "BrowseComment");
		intent.putExtra("politicsId", String.valueOf(politicsId));
		sendBroadcast(intent);
	}

}
