/*
 * Shows the comment list for one satin item and lets the user praise it, collect it, report it,
 * reply to comments and post comments with an optional picked place. initControl reads the item
 * ids from the launching Intent, wires the listeners, builds the report dialog and fires two
 * requests: the detail fetch and the first comment page. Every network call is an xUtils POST
 * whose CallBack carries a flag, and onMySuccess uses that flag to pick how the reply is parsed
 * and applied: 1 list, 2 praise, 3 collected state, 4 collect toggle, 5 report, 6 praised state, 7
 * comment save, 8 detail. Click handlers write shared fields (the reply target, typecollect, the
 * report codes, the location candidates) that later requests and callbacks read. A place is picked
 * in a fixed order: the client starts, one listener callback fires, MyLocationActivity opens, and
 * onActivityResult applies the result.
 */
package com.teltavia.wuxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.teltavia.wuxi.dataclass.SatinDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.BottomDiaogThreeButton;
import com.teltavia.wuxi.view.CircleImageView;
import com.teltavia.wuxi.view.DialogView;
import com.teltavia.wuxi.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity implements View.OnClickListener itself, so a single switch in onClick serves the
 * toolbar, the comment input panel, the report dialog rows and the location controls.
 */
public class NewSatinCommentActivity extends BaseActivity implements View.OnClickListener {

    @ID("iv_back")
    private ImageView iv_back;
    @ID("tv_top_title")
    private TextView tv_top_title;
    @ID("tv_right")
    private TextView tv_right;
    /**
     * Pull-to-refresh comment list. A refresh reloads page one; load-more appends the page that
     * follows the replyId of the last row shown.
     */
    @ID("xlvnewsdetailcomments")
    private XListView xlvnewsdetailcomments;


    /**
     * Header label in the form " 评论(n)". The n comes from the detail reply count or from
     * SatinInfo, never from the number of rows loaded.
     */
    @ID("tvlistcommont")
    private TextView tvlistcommont;
    /*评论*/
    @ID("llwritecomment")
    private LinearLayout llwritecomment;
    /**
     * Its selected state mirrors the collect state. The flag 4 and flag 8 handlers set it together
     * with typecollect so the two stay in step.
     */
    @ID("ivcollect")
    private ImageView ivcollect;
    private ImageView ivcollectpop;
    @ID("ivcommentshare")
    private ImageView ivcommentshare;
    /**
     * Article-level praise button. Clicks on it are disabled while a praise request is running and
     * turned back on in onFinished, onCancelled and onError.
     */
    @ID("ivnewszan")
    private ImageView ivnewszan;

    private ImageView ivpopzan;

    /**
     * Filled only from the detail response (flag 8); it is blanked when the server sends an empty
     * count.
     */
    @ID("tvreplyCount")
    private TextView tvreplyCount;
    @ID("tvpraiseCount")
    private TextView tvpraiseCount;

    private Context mContext;
    /**
     * Adapter over mListMyComment. Each row is bound by mHandleCallBackListComment, using
     * ViewHolderListComment as the holder type.
     */
    private CommonAdapter mCommonAdapter;
    /**
     * Backing list for the adapter. A page-one load clears and refills it, a load-more appends to
     * it, and notifyDataSetChanged follows both.
     */
    private List<GetCommentsDataClass.CommentsInfo> mListMyComment;
    /**
     * Used as sourceId for the comment list and for article praise, while newsid is used for
     * collect, report, detail and comment save. When a SatinInfo extra is present, both fields get
     * its id.
     */
    private String informationId;
    /**
     * Last non-empty reply count from the detail response. When flag 1 relabels the header, it is
     * preferred over SatinInfo.replyCount.
     */
    private String replycount;
    private int fontSize;

    /*获取地理位置*/
    public LocationClient mLocationClient = null;
    /**
     * Registered with mLocationClient in initControl. Each location it receives opens the place
     * picker once.
     */
    public BDLocationListener myListener = new MyLocationListener();
    private LocationClientOption option;
    /**
     * Candidate place names collected by the listener. It is cleared before every client start, so
     * repeated taps do not pile up old entries.
     */
    private ArrayList<String> mListLocation;

    @ID("llcommentshare")
    private RelativeLayout llcommentshare;
    private ImageView llhas_image_iamge;
    private TextView llhas_image_tv;

    private String newsid;
    private String sourceTypeType;
    private String title;
    private String columnsId;

    private RelativeLayout rladvertisement;
    private RelativeLayout rlobsolete;
    private RelativeLayout rlrepeat;
    private RelativeLayout rlTypos;
    private RelativeLayout rlObscene;
    private RelativeLayout rlTitleexaggeration;
    private RelativeLayout rlErropointview;
    private RelativeLayout rlopposedfact;
    private RelativeLayout rlContentformaterror;
    private RelativeLayout rlArticlesuspectedplagiarism;
    private RelativeLayout rlArticlequalitydifference;
    private RelativeLayout rlclosedialog;
    private Button btreportsubmit;
    /**
     * Selected report reason codes "1" to "11", in the order they were tapped. There are at most
     * three, and none repeats, because a row adds its code only when it is not already selected.
     */
    private ArrayList<String> mListrReportCode;

    /**
     * Report dialog and its content view, built once in initControl and reused. Every opening
     * clears the row selection and the code list first.
     */
    private DialogView mDialogReport;
    private View mReportView;

    @ID("svNewDetail")
    private ScrollView svNewDetail;

    @ID("llnewdetaillayout")
    private LinearLayout llnewdetaillayout;

    //输入法
    @ID("lleditcontent")
    private LinearLayout lleditcontent;
    @ID("etinputcommont")
    private EditText etinputcommont;
    @ID("tvcommentcancel")
    private TextView tvcommentcancel;
    @ID("btsendcomment")
    private Button btsendcomment;
    //所在位置
    @ID("ivlocation")
    private ImageView ivlocation;
    @ID("tvplaceposition")
    private TextView tvplaceposition;
    @ID("lldellocation")
    private LinearLayout lldellocation;
    @ID("llplaceposition")
    private LinearLayout llplaceposition;
    //选中回复 匿名回复
    @ID("cbwhetheranonymous")
    private CheckBox cbwhetheranonymous;
    //被答复id 被答复姓名 答复id
    private String passiveReplyId;
    /**
     * Reply target. All three are empty strings for a top-level comment and are copied from the
     * tapped comment's replyId, userName and userId when replying. sendCommentSave sends them as
     * they are.
     */
    private String passiveReplyName;
    private String replyId;

    @ID("rlcommentview")
    private RelativeLayout rlcommentview;

    /**
     * Action sheet for the comment last tapped. It is replaced on each row click and dismissed by
     * the flag 5 success branch.
     */
    private BottomDiaogThreeButton dialog;

    /**
     * Place text sent with a comment. It is set to "" when the location label is empty or still
     * shows the placeholder "点击获取位置".
     */
    private String location;

    /**
     * Request code for MyLocationActivity; onActivityResult matches it to apply the chosen place.
     */
    private static final int GETLOCATION = 1000;

    @ID("flCommentShow")
    private FrameLayout flCommentShow;

    /**
     * Starts as null and is set by flag 3, 4 or 8. It is sent as "type" to collect.html and
     * flipped after each successful toggle.
     */
    private String typecollect;  //是否收藏 0是收藏 1 不是收藏
    private SatinDataClass.SatinInfo mSatinInfo;

    /**
     * The layout has to be set before initControl, because that method works on the bound views
     * right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcomment);
        initControl();
    }


    /**
     * Reads the Intent, sets up location, the list, its listeners and the report dialog, then
     * starts the detail request and the first page request.
     */
    private void initControl() {
        mContext = NewSatinCommentActivity.this;
        tvlistcommont.setText(" 评论(0)");
        tv_top_title.setText("评论列表");
        tv_top_title.setTextSize(20);

        // The "id" and "informationId" extras come first. A Serializable "SatinInfo" extra
        // overrides both with its own id, so the list, detail, collect and report requests all
        // address the same item.
        newsid = getIntent().getStringExtra("id");
        informationId = getIntent().getStringExtra("informationId");
        mSatinInfo = (SatinDataClass.SatinInfo) getIntent().getExtras().getSerializable("SatinInfo");

        if(mSatinInfo != null) {
            newsid = mSatinInfo.id;
            informationId = mSatinInfo.id;
        }

        // The client uses the application context, and its listener and options are in place
        // before anything can call start from the location row.
        mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);  //注册监听函数
        initLocation();

        mListMyComment = new ArrayList<>();
        mListLocation = new ArrayList<>();
        title = getIntent().getStringExtra("title");
        columnsId = getIntent().getStringExtra("columnsId");
        mListrReportCode = new ArrayList<>();

        // Hides the right button, the comment overlay, the collect row and the share row, none of
        // which this screen uses.
        tv_right.setVisibility(View.INVISIBLE);
        flCommentShow.setVisibility(View.GONE);
        rlmycollect.setVisibility(View.GONE);
        llcommentshare.setVisibility(View.GONE);


        tv_right.setOnClickListener(this);
        ivcommentshare.setOnClickListener(this);
        ivnewszan.setOnClickListener(this);
        ivcollect.setOnClickListener(this);
        ivcollect.setOnClickListener(this);
        llwritecomment.setOnClickListener(this);
        lldellocation.setOnClickListener(this);
        rlcommentview.setOnClickListener(this);
        // A listener of null still leaves the container clickable, so taps inside the input area
        // are consumed and never reach rlcommentview, whose click closes the panel.
        lleditcontent.setOnClickListener(null);

        btsendcomment.setOnClickListener(this);
        flCommentShow.setOnClickListener(this);

        llplaceposition.setOnClickListener(this);
        tvcommentcancel.setOnClickListener(this);

        // Focus goes to the input so that the keyboard toggles later open straight into it.
        etinputcommont.setFocusable(true);
        etinputcommont.setFocusableInTouchMode(true);
        etinputcommont.requestFocus();
        tv_right.setText("");
        // The ImageSpan covers characters 0 to 4 of "icon", so tv_right draws the ellipse bitmap
        // instead of those four letters.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_ellipse1);
        ImageSpan span = new ImageSpan(this, bitmap);
        SpannableString spannableString = new SpannableString("icon");
        spannableString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_right.setText(spannableString);

        iv_back.setOnClickListener(this);

        mCommonAdapter = new CommonAdapter(getApplicationContext(), mListMyComment, R.layout.item_deliciouscomment, ViewHolderListComment.class, mHandleCallBackListComment);

        xlvnewsdetailcomments.setPullLoadEnable(true);
        xlvnewsdetailcomments.setPullRefreshEnable(true);
        // The footer stays hidden until a load-more starts; every CallBack onFinished hides it
        // again.
        xlvnewsdetailcomments.mFooterView.hide();
        xlvnewsdetailcomments.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh resets sourceTypeType to "1" and reloads both the detail counts and
                // page one of the comments, with an empty lastReplyId.
                getData(false, "", 1, "", "", "", "", null,"",null,null);//这边只刷新第一页
                sourceTypeType = "1";
                getInfomationDetail();
                getData(false, "", 1, "", "", "", "", null,"",null,null);//这边只刷新第一页

            }

            @Override
            public void onLoadMore() {
                // Load-more needs a cursor. It stops at once when the list is empty or the last
                // row has no replyId; otherwise further pulls are disabled until onFinished for
                // flag 1 turns them back on.
                if (mListMyComment == null || mListMyComment.size() <= 0 || TextUtils.isEmpty(mListMyComment.get(mListMyComment.size() - 1).replyId)) {
                    xlvnewsdetailcomments.stopLoadMore();
                    return;
                }
                xlvnewsdetailcomments.setPullLoadEnable(false);
                showProgressDialog();
                // Example: when the last row has replyId "r42", the request sends lastReplyId=r42
                // with isAdd true, so the new page is appended instead of replacing the list.
                getData(true, mListMyComment.get(mListMyComment.size() - 1).replyId, 1, "", "", "", "", null,"",null,null);//加载更多
            }
        });
        // Label shown as the last refresh time, in the form yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        xlvnewsdetailcomments.setRefreshTime(sdf.format(new Date()));

        xlvnewsdetailcomments.setAdapter(mCommonAdapter);

        // Source type that sendCommentSave sends with each new comment.
        sourceTypeType = "1";

        getInfomationDetail();

        // First page request. The progress dialog shown next is dismissed in onFinished for flag
        // 1, whether the request succeeds or fails.
        getData(false, "", 1, "", "", "", "", null,"",null,null);
        showProgressDialog();

        // Inflates the eleven reason rows plus the close row and the submit button. All of them
        // are routed to onClick.
        mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
        mDialogReport = new DialogView(mContext, mReportView);
        rladvertisement = (RelativeLayout) mReportView.findViewById(R.id.rladvertisement);
        rladvertisement.setOnClickListener(this);
        rlobsolete = (RelativeLayout) mReportView.findViewById(R.id.rlobsolete);
        rlobsolete.setOnClickListener(this);
        rlrepeat = (RelativeLayout) mReportView.findViewById(R.id.rlrepeat);
        rlrepeat.setOnClickListener(this);

        rlTypos = (RelativeLayout) mReportView.findViewById(R.id.rlTypos);
        rlTypos.setOnClickListener(this);

        rlObscene = (RelativeLayout) mReportView.findViewById(R.id.rlObscene);
        rlObscene.setOnClickListener(this);

        rlTitleexaggeration = (RelativeLayout) mReportView.findViewById(R.id.rlTitleexaggeration);
        rlTitleexaggeration.setOnClickListener(this);

        rlErropointview = (RelativeLayout) mReportView.findViewById(R.id.rlErropointview);
        rlErropointview.setOnClickListener(this);

        rlopposedfact = (RelativeLayout) mReportView.findViewById(R.id.rlopposedfact);
        rlopposedfact.setOnClickListener(this);

        rlContentformaterror = (RelativeLayout) mReportView.findViewById(R.id.rlContentformaterror);
        rlContentformaterror.setOnClickListener(this);

        rlArticlesuspectedplagiarism = (RelativeLayout) mReportView.findViewById(R.id.rlArticlesuspectedplagiarism);
        rlArticlesuspectedplagiarism.setOnClickListener(this);

        rlArticlequalitydifference = (RelativeLayout) mReportView.findViewById(R.id.rlArticlequalitydifference);
        rlArticlequalitydifference.setOnClickListener(this);

        rlclosedialog = (RelativeLayout) mReportView.findViewById(R.id.rlclosedialog);
        rlclosedialog.setOnClickListener(this);

        btreportsubmit = (Button) mReportView.findViewById(R.id.btreportsubmit);
        btreportsubmit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Single dispatcher for every view registered with this activity. Handlers that send a request
     * return straight away; the CallBack applies the result later.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Closes the input panel and hides the keyboard. The text typed so far is kept.
            case R.id.tvcommentcancel:
                rlcommentview.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etinputcommont.getWindowToken(), 0); //强制隐藏键盘
                break;
            // Sends the same article praise request as ivnewszan, with sourceId informationId,
            // sourceType "2" and an empty userId.
            case R.id.llpopclickzan://弹框点击赞
                getData(false, "", 2, "", title, informationId, "2", ivnewszan,"",null,null);//点赞
                break;
            case R.id.ivnewszan://点击赞
                // Blocks double taps until a CallBack end path enables the button again.
                BaseTools.getInstance().setClickable(ivnewszan,false);
                getData(false, "", 2, "", title, informationId, "2", ivnewszan,"",null,null);//点赞
                break;
            case R.id.ivcollect://收藏与取消
                // Collecting needs a token. Without one, only a toast is shown and no request is
                // sent.
                if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    showToast("没有登录不允许收藏");
                    return;
                }

                // Collect toggle: sourceId newsid, sourceType "0", the columnsId from the Intent,
                // and the current typecollect sent as "type".
                getData(false, "", 4, "", title, newsid, "0", ivcollect,columnsId,null,null);
                break;
            case R.id.llcollect://弹框收藏和取消
                if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    showToast("没有登录不允许收藏");
                    return;
                }
                getData(false, "", 4, "", title, newsid, "0", ivcollectpop,columnsId,null,null);//收藏与取消
                break;
            // Toggles the no-picture setting stored in row 1 of SettingDao. isNoPic 1 becomes 0
            // with the label "有图模式"; any other value becomes 1 with "无图模式". Exceptions are only
            // printed.
            case R.id.llhas_image://有图与无图
                try {
                    SettingClass sd = new SettingDao(mContext).queryForId(1);
                    if (sd.getIsNoPic() == 1) {
                        llhas_image_tv.setText("有图模式");
                        llhas_image_iamge.setImageResource(R.drawable.photo);
                        sd.setIsNoPic(0);
                        new SettingDao(mContext).update(sd);
                    } else {
                        llhas_image_tv.setText("无图模式");
                        llhas_image_iamge.setImageResource(R.drawable.non_photo);
                        sd.setIsNoPic(1);
                        new SettingDao(mContext).update(sd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Opens the report dialog with every row and code cleared.
            case R.id.llrepoetnewsdetail:
                setReportSelectFalse();
                mListrReportCode.clear();
                mDialogReport.show();
                break;
            // Starts a top-level comment. Only an explicit is_login of 0 sends the user to
            // LoginActivity.
            case R.id.llwritecomment://评论
                getSessionIdAndToken();
                if(Configs.getUserInfo() != null && Configs.getUserInfo().is_login == 0) {
                    showToast("请登录后评论");
                    Intent intent = new Intent(NewSatinCommentActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Empty reply fields make the save request a top-level comment rather than a reply
                // to the previous target.
                replyId = "";
                passiveReplyName = "";
                passiveReplyId = "";
                rlcommentview.setVisibility(View.VISIBLE);
                // The anonymous checkbox only makes sense for a logged-in token holder, so it is
                // hidden when the token is empty.
                if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    cbwhetheranonymous.setVisibility(View.GONE);
                } else {
                    cbwhetheranonymous.setVisibility(View.VISIBLE);
                }

                InputMethodManager immShow = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Opens the keyboard and disables tv_right while the panel is up. The
                // rlcommentview click handler enables tv_right again.
                immShow.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                tv_right.setClickable(false);
                break;
            // Each reason row toggles its code. With three codes already chosen, a tap on an
            // unselected row is ignored, but a selected row can still be cleared. Example: with
            // ["1","5","9"] chosen, tapping rlrepeat does nothing, while tapping rlObscene removes
            // "5".
            case R.id.rladvertisement://广告
                if (mListrReportCode.size() == 3 && !rladvertisement.isSelected()) {
                    return;
                }

                if (rladvertisement.isSelected()) {
                    rladvertisement.setSelected(false);
                    // List.remove(Object) drops the string "1" by equality, not by index.
                    mListrReportCode.remove("1");
                } else {
                    rladvertisement.setSelected(true);
                    mListrReportCode.add("1");
                }
                break;
            // Same toggle rule and three-code cap, with code "2".
            case R.id.rlobsolete://过时
                if (mListrReportCode.size() == 3 && !rlobsolete.isSelected()) {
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
            // Same toggle rule, with code "3".
            case R.id.rlrepeat:  //重复
                if (mListrReportCode.size() == 3 && !rlrepeat.isSelected()) {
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
            case R.id.rlTypos: //错别字
                if (mListrReportCode.size() == 3 && !rlTypos.isSelected()) {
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
            // Same toggle rule, with code "5".
            case R.id.rlObscene://淫秽色情
                if (mListrReportCode.size() == 3 && !rlObscene.isSelected()) {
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
            case R.id.rlTitleexaggeration://标题夸张
                if (mListrReportCode.size() == 3 && !rlTitleexaggeration.isSelected()) {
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
            case R.id.rlErropointview://事实观点错误
                if (mListrReportCode.size() == 3 && !rlErropointview.isSelected()) {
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
            case R.id.rlopposedfact://异议事实
                if (mListrReportCode.size() == 3 && !rlopposedfact.isSelected()) {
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
            case R.id.rlContentformaterror://内容格式错误
                if (mListrReportCode.size() == 3 && !rlContentformaterror.isSelected()) {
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
            // Same toggle rule, with code "10". The string is removed by equality, so "1" is left
            // untouched.
            case R.id.rlArticlesuspectedplagiarism: //文章涉嫌抄袭
                if (mListrReportCode.size() == 3 && !rlArticlesuspectedplagiarism.isSelected()) {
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
            case R.id.rlArticlequalitydifference:  //文章质量问题
                if (mListrReportCode.size() == 3 && !rlArticlequalitydifference.isSelected()) {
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
            // Submitting needs at least one code; otherwise only a toast is shown.
            case R.id.btreportsubmit://提交举报
                if (mListrReportCode.size() == 0) {
                    showToast("至少选择一个举报类型才可以提交");
                    return;
                }

                // The codes are joined in tap order, each followed by a comma. Example: ["1","5"]
                // gives "1,5,".
                String uniqueReportCode = "";
                for (int i = 0; i < mListrReportCode.size(); i++) {
                    uniqueReportCode = uniqueReportCode + mListrReportCode.get(i) + ",";
                }

                // The report is sent with sourceType "1" against newsid.
                getReportNews("1", uniqueReportCode);

                break;
            case R.id.btsendcomment:

                // Whitespace-only input counts as empty. The field is cleared so the spaces do not
                // stay.
                if (TextUtils.isEmpty(etinputcommont.getText().toString().trim())) {
                    showToast("请输入评论内容");
                    etinputcommont.setText("");
                    return;
                }
                try {
                    // The placeholder label means no place was chosen, so an empty place is sent.
                    if (TextUtils.isEmpty(tvplaceposition.getText().toString()) || tvplaceposition.getText().toString().equals("点击获取位置")) {
                        location = "";
                    } else {
                        location = tvplaceposition.getText().toString();
                    }
                    // The anonymous flag is sent as the strings "true" and "false".
                    String isAnonymous = cbwhetheranonymous.isChecked() ? "true" : "false";
                    // lat and lng are read from Configs as last stored; in this class only a
                    // network location fix writes them. The content is sent trimmed.
                    sendCommentSave(newsid,sourceTypeType,location,Configs.lng,  Configs.lat, replyId, passiveReplyName, passiveReplyId,etinputcommont.getText().toString().trim(), isAnonymous);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Removes the chosen place: the label goes back to the placeholder, the delete control
            // is hidden and the plain location icon returns.
            case R.id.lldellocation:
                tvplaceposition.setText("点击获取位置");
                lldellocation.setVisibility(View.GONE);
                ivlocation.setBackground(getResources().getDrawable(R.drawable.location_bg));
                break;
            case R.id.llplaceposition:
                // Location authorization is read from preferences, defaulting to false. If it is
                // granted, the candidate list is cleared and the client started, and
                // MyLocationListener continues from there.
                boolean boolean1 = (boolean) SPreferencesmyy.getData(mContext, Configs.LOCATION_AUTHORIZE, false);
                if (boolean1) {
                    mListLocation.clear();
                    mLocationClient.start();
                } else {
                    BaseTools.getInstance().showToast(mContext, getString(R.string.toast_please_open_location));
                }
                break;
            // A tap on the overlay outside the input area closes the panel and enables tv_right
            // again.
            case R.id.rlcommentview:
                if (rlcommentview.isShown()) {
                    InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(etinputcommont.getWindowToken(), 0); //强制隐藏键盘
                    rlcommentview.setVisibility(View.GONE);
                    tv_right.setClickable(true);
                }
                break;
        }
    }

    /**
     * Shows the place chosen in MyLocationActivity. If it equals the placeholder, the delete
     * control stays hidden; any other text shows it along with the active location icon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case GETLOCATION:
                if (resultCode == RESULT_OK) {
                    String location = data.getStringExtra("location");
                    tvplaceposition.setText(location);
                    if (!TextUtils.isEmpty(tvplaceposition.getText().toString()) && tvplaceposition.getText().toString().equals("点击获取位置")) {
                        lldellocation.setVisibility(View.GONE);
                        ivlocation.setBackground(getResources().getDrawable(R.drawable.location_bg));
                    } else {
                        lldellocation.setVisibility(View.VISIBLE);
                        ivlocation.setBackground(getResources().getDrawable(R.drawable.comment_location));
                    }
                }
                break;
        }

    }


    /**
     * Binds one comment row. It also attaches the row's sheet, praise and reply listeners, which
     * capture this row's CommentsInfo.
     */
    private CommonAdapter.HandleCallBack mHandleCallBackListComment = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object o, Object o1) {
            final ViewHolderListComment mViewHolderListComment = (ViewHolderListComment) o;
            final GetCommentsDataClass.CommentsInfo mCommentsInfo = (GetCommentsDataClass.CommentsInfo) o1;

            // The avatar loads through ImageLoader; the text fields are copied straight from the
            // comment.
            ImageLoader.getInstance().displayImage(mCommentsInfo.headerImg, mViewHolderListComment.ivheaderImg);
            mViewHolderListComment.tvuserName.setText(mCommentsInfo.userName);
            mViewHolderListComment.tvcommentTime.setText(mCommentsInfo.commentTime);
            mViewHolderListComment.tvpraise.setText(mCommentsInfo.praise);
            mViewHolderListComment.tvcontent.setText(mCommentsInfo.content);
            mViewHolderListComment.tvpraise.setText(mCommentsInfo.praiseCount);
            mViewHolderListComment.tvreplyCount.setText(mCommentsInfo.replyCount);

            // A tap on the whole row opens the copy, reply and report sheet for this comment.
            convertView.setOnClickListener(new ItemOnClick(mCommentsInfo.content, mCommentsInfo));


            // The quoted line appears only when passiveReplyName is non-empty. Html.fromHtml draws
            // the replied-to name in its own colour, followed by the quoted content.
            if (TextUtils.isEmpty(mCommentsInfo.passiveReplyName)) {
                mViewHolderListComment.llpassiveReplyview.setVisibility(View.GONE);
            } else {
                mViewHolderListComment.llpassiveReplyview.setVisibility(View.VISIBLE);
                mViewHolderListComment.tvpassiveReplyContent.setText(Html.fromHtml("回复" + "  <font color='#5BCDB3'>" + mCommentsInfo.passiveReplyName + "</font>  " + "的评论：" + mCommentsInfo.passiveReplyContent));
            }

            // The place row is shown only when the comment has a place.
            if (TextUtils.isEmpty(mCommentsInfo.place)) {
                mViewHolderListComment.llcommentlocation.setVisibility(View.GONE);
            } else {
                mViewHolderListComment.llcommentlocation.setVisibility(View.VISIBLE);
                mViewHolderListComment.tvcommentlocation.setText(mCommentsInfo.place);
            }

            if (!TextUtils.isEmpty(mCommentsInfo.isPraised)) { //0时，未赞。1时，已赞
                // Any value other than "1", including an empty one, shows the praise icon
                // unselected.
                if (mCommentsInfo.isPraised.equals("1")) {
                    mViewHolderListComment.ivdoPraise.setSelected(true);
                } else {
                    mViewHolderListComment.ivdoPraise.setSelected(false);
                }
            } else {
                mViewHolderListComment.ivdoPraise.setSelected(false);
            }

            // Praising a comment sends type "1", the author's userId, the comment's replyId as
            // sourceId and sourceType "5". llclickzan stays disabled until the callback ends.
            mViewHolderListComment.llclickzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewHolderListComment.llclickzan.setEnabled(false);
                    doPraiseSatinCommentData(false, "", "1", mCommentsInfo.userId, mCommentsInfo.content, mCommentsInfo.replyId, "5", mViewHolderListComment.ivdoPraise, "", mViewHolderListComment.tvpraise, mViewHolderListComment.llclickzan);
                }
            });

            // Replying from a row gives the same login check as writing a comment, then takes this
            // comment as the reply target.
            mViewHolderListComment.llReplyComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSessionIdAndToken();
                    if(Configs.getUserInfo() != null && Configs.getUserInfo().is_login == 0) {
                        showToast("请登录后评论");
                        Intent intent = new Intent(NewSatinCommentActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    replyId = mCommentsInfo.replyId;
                    passiveReplyName = mCommentsInfo.userName;
                    passiveReplyId = mCommentsInfo.userId;
                    rlcommentview.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                        cbwhetheranonymous.setVisibility(View.GONE);
                    } else {
                        cbwhetheranonymous.setVisibility(View.VISIBLE);
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }
    };

    /**
     * Posts to doPraise.html like getData flag 2 but also sends "type". isclear is passed on as
     * the CallBack's isAdd, and the praise count view and row container travel with the callback.
     */
    private void doPraiseSatinCommentData(boolean isclear, String lastPostId, String doPraiseType, String praiseId, String title, String sourceId, String sourceType,
                                          final ImageView doPraiseView, final String mSOurceType, TextView textView, LinearLayout llclickzan) {
        String url = Net.URL + "/doPraise.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("v", "1");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("userId", praiseId);
        params.addBodyParameter("title", title); //  主题
        params.addBodyParameter("type", doPraiseType);
        params.addBodyParameter("sourceId", sourceId); //来源id
        params.addBodyParameter("sourceType", sourceType); //    来源类型
        params = (RequestParams) HttpsUtils.setXtuilsHttps(params);
        // Flag 2 routes the reply to the praise branch, which updates doPraiseView and textView.
        x.http().post(params, new CallBack(isclear, 2, doPraiseView, textView, llclickzan));
    }

    /**
     * Callback shared by every request. flag picks the onMySuccess branch, and the view references
     * it holds may be null depending on the caller.
     */
    private class CallBack extends MainCallBack {
        private int flag;
        private ImageView imageView;
        private TextView textView;
        private LinearLayout linearLayout;
        private boolean isAdd;

        public CallBack(boolean isAdd, int flag, ImageView imageView, TextView textView,LinearLayout linearLayout) {
            this.flag = flag;
            this.imageView = imageView;
            this.textView = textView;
            this.linearLayout = linearLayout;
            this.isAdd = isAdd;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {
        }

        /**
         * Runs for every flag. It enables ivnewszan and stops the list's load and refresh
         * spinners. Flag 1 also enables paging again and dismisses the progress dialog; flag 2
         * enables the row praise container again.
         */
        @Override
        public void onFinished() {
            BaseTools.getInstance().setClickable(ivnewszan,true);
            xlvnewsdetailcomments.stopLoadMore();
            xlvnewsdetailcomments.stopRefresh();
            xlvnewsdetailcomments.mFooterView.hide();

            if(flag == 1) {
                xlvnewsdetailcomments.setPullLoadEnable(true);
                dismissProgressDialog();
            } else if(flag == 2) {
                if(linearLayout != null) {
                    linearLayout.setEnabled(true);
                }
            }
        }

        /**
         * A cancelled or failed request only enables the controls again. No message is shown.
         */
        @Override
        public void onCancelled(Callback.CancelledException e) {
            if(flag == 2) {
                if(linearLayout != null) {
                    linearLayout.setEnabled(true);
                }
            }
            BaseTools.getInstance().setClickable(ivnewszan,true);
        }

        /**
         * Same recovery as onCancelled: the row praise container for flag 2 and the article praise
         * button for every flag.
         */
        @Override
        public void onError(Throwable arg0, boolean arg1) {
            if(flag == 2) {
                if(linearLayout != null) {
                    linearLayout.setEnabled(true);
                }
            }
            BaseTools.getInstance().setClickable(ivnewszan,true);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        /**
         * Parses the response into the data class that matches the flag and applies it to the
         * views and shared fields.
         */
        @Override
        public void onMySuccess(String result) {
            if(flag == 1) {

                GetCommentsDataClass mGetCommentsDataClass = new GetCommentsDataClass();
                mGetCommentsDataClass.getDataClassFromStr(result);

                xlvnewsdetailcomments.mFooterView.hide();
                // Rows are applied only when the page is non-empty and code is "0". An empty page
                // leaves the current list as it is, even after a refresh.
                if (mGetCommentsDataClass.data != null && mGetCommentsDataClass.data.dataList.size() > 0) {
                    if (mGetCommentsDataClass.code != null && mGetCommentsDataClass.code.equals("0")) {
                        // A page-one load (isAdd false) replaces the rows; a load-more keeps them
                        // and appends.
                        if (!isAdd) {
                            mListMyComment.clear();
                        }
                        mListMyComment.addAll(mGetCommentsDataClass.data.dataList);
                        // The header count comes from the latest detail replyCount, or else from
                        // mSatinInfo.replyCount when a SatinInfo was passed, not from the size of
                        // the list.
                        if (!TextUtils.isEmpty(replycount)) {
                            tvlistcommont.setText(" 评论(" + replycount + ")");
                        } else if (mSatinInfo != null) {
                            tvlistcommont.setText(" 评论(" + mSatinInfo.replyCount + ")");
                        }
                        mCommonAdapter.notifyDataSetChanged();//更新队列
                    }

                } else {
                    if (mGetCommentsDataClass.data != null && mGetCommentsDataClass.code != null && mGetCommentsDataClass.code.equals("0")) {
                    } else if (!TextUtils.isEmpty(mGetCommentsDataClass.msg)) {
                    }
                }
            } else if(flag == 2) {
                // Praise result. On code "0" it shows points or a toast, reloads page one, adds
                // one to the visible count and marks the icons praised.
                DoPraiseDataClass dpdc = new DoPraiseDataClass();
                dpdc.getDataClassFromStr(result);
                if(!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
                    if(dpdc.data != null && !TextUtils.isEmpty(dpdc.data.point)) {
                        // When the server grants points, the integral dialog is shown instead of
                        // the plain toast.
                        UserIntegralSystem.getInstance().createCustomDialog(((Activity)mContext).getLayoutInflater(),
                                (Activity) mContext, "点赞成功",dpdc.data.point);
                    } else {
                        BaseTools.getInstance().showToast(mContext,"点赞成功");
                    }

                    // Page one is reloaded so the rows reflect the server counts; the local +1
                    // below shows in the meantime.
                    getData(false, "", 1, "", "", "", "", null, "", null, null);//评论列表刷新第一页
                    if (linearLayout != null) {
                        linearLayout.setEnabled(true);
                    }
                    if (textView != null) {
                        // Example: the text "12" becomes 13. An empty or non-numeric text fails to
                        // parse, so the count shows 1.
                        int pointtnumber = 1;
                        try {
                            pointtnumber = Integer.parseInt(textView.getText().toString()) + 1;
                        } catch (Exception e) {
                        }
                        textView.setText("" + pointtnumber);
                    }
                    imageView.setSelected(true);
                    if(ivpopzan != null) {
                        ivpopzan.setSelected(true);
                    }
                } else {
                    if (linearLayout != null) {
                        linearLayout.setEnabled(true);
                    }
                    // The server message is preferred; Configs.INTENT_ERROR is the fallback.
                    if (!TextUtils.isEmpty(dpdc.msg)) {
                        showToast(dpdc.msg);
                    } else {
                        showToast(Configs.INTENT_ERROR);
                    }
                }
            } else if(flag == 3) {
                // Collected-state query. A true result means collected, so typecollect becomes
                // "0"; false or a failed code leaves it at "1".
                CollectedDataClass cdc = new CollectedDataClass();
                cdc.getDataClassFromStr(result);
                if(!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
                    if(cdc.data) {
                        typecollect = "0";
                        imageView.setSelected(true);
                    } else {
                        imageView.setSelected(false);
                        typecollect = "1";
                    }
                } else {
                    ivcollectpop.setSelected(false);
                    ivcollect.setSelected(false);
                    typecollect = "1";
                    if(!TextUtils.isEmpty(cdc.msg)) {
                        showToast(cdc.msg);
                    }
                }
            } else if(flag == 4) { //收藏与取消
                // Collect toggle. Example: typecollect "0" with data true means the item was
                // uncollected, so the icons clear and typecollect becomes "1". Typecollect "1" or
                // null means it was collected, giving "0". data false or a failed code always ends
                // uncollected at "1".
                CollectedDataClass cdc = new CollectedDataClass();
                cdc.getDataClassFromStr(result);
                if(!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
                    if(cdc.data) {
                        if(!TextUtils.isEmpty(typecollect) && typecollect.equals("0")) {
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
                }else {
                    typecollect = "1";
                    showToast("取消收藏");
                    if (imageView != null) {
                        imageView.setSelected(false);
                    }
                    ivcollect.setSelected(false);
                    if (!TextUtils.isEmpty(cdc.msg)) {
                        showToast(cdc.msg);
                    }
                }
            } else if(flag == 5) {  //举报
                // On a successful report, the chosen codes and row states are cleared and both the
                // action sheet and the report dialog are dismissed.
                CollectedDataClass cdc = new CollectedDataClass();
                cdc.getDataClassFromStr(result);
                if(!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
                    showToast("举报成功");

                    mListrReportCode.clear();
                    setReportSelectFalse();

                    if(dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if(mDialogReport != null && mDialogReport.isShowing()) {
                        mDialogReport.dismiss();
                    }

                } else {
                    if (!TextUtils.isEmpty(cdc.msg)) {
                        showToast(cdc.msg);
                    } else {
                        showToast("举报失败");
                    }
                }
            } else if(flag == 6) { //是否点赞
                // Praised-state query; only the article praise icon is updated.
                CollectedDataClass cdc = new CollectedDataClass();
                cdc.getDataClassFromStr(result);
                if(!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
                    if(cdc.data) {
                        ivnewszan.setSelected(true);
                    } else {
                        ivnewszan.setSelected(false);
                    }
                } else {
                    ivnewszan.setSelected(false);
                    if(!TextUtils.isEmpty(cdc.msg)) {
                        showToast(cdc.msg);
                    }
                }
            } else if(flag == 7) {
                // Comment saved. A points dialog, the server message or a default toast is shown,
                // then the input is cleared, the panel and keyboard are closed, and page one and
                // the detail counts are reloaded.
                CommentDataClass mCommentDataClass = new CommentDataClass();
                mCommentDataClass.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(mCommentDataClass.code) && mCommentDataClass.code.equals("0")) {

                    if(mCommentDataClass.data != null && !TextUtils.isEmpty(mCommentDataClass.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                                (Activity) mContext, "评论成功",mCommentDataClass.data.point);
                    } else if(!TextUtils.isEmpty(mCommentDataClass.msg)) {
                        BaseTools.getInstance().showToast(mContext,mCommentDataClass.msg);
                    } else {
                        BaseTools.getInstance().showToast(mContext,"评论成功");
                    }


                    etinputcommont.setText("");
                    rlcommentview.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etinputcommont.getWindowToken(), 0); //强制隐藏键盘

                    getData(false, "", 1, "", "", "", "", null,"",null,null);
                    sourceTypeType = "1";
                    getInfomationDetail();
                } else {
                    if (!TextUtils.isEmpty(mCommentDataClass.msg)) {
                        showToast(mCommentDataClass.msg);
                    } else {
                        showToast("评论失败");
                    }
                }
            } else if(flag == 8) {
                // Detail reply. It fills the reply and praise counts and the praised and collected
                // state.
                InfomationDetailDataClass iddc = new InfomationDetailDataClass();
                iddc.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(iddc.code) && iddc.code.equals("0")) {
                    if (!TextUtils.isEmpty(iddc.data.replyCount)) {
                        // A non-empty reply count is also stored in preferences under
                        // "listdatatypecount" and kept in replycount for later header relabels by
                        // flag 1.
                        SPreferencesmyy.setData(mContext,"listdatatypecount",iddc.data.replyCount);
                        tvreplyCount.setText(iddc.data.replyCount);
                        tvlistcommont.setText(" 评论(" + iddc.data.replyCount + ")");
                        replycount = iddc.data.replyCount;
                    } else {
                        // An empty count blanks the counter and resets the header to "评论(0)".
                        tvreplyCount.setText("");
                        tvlistcommont.setText("评论(0)");
                    }
                    if (!TextUtils.isEmpty(iddc.data.praiseCount)) {
                        tvpraiseCount.setText(iddc.data.praiseCount);
                    } else {
                        tvpraiseCount.setText("");
                    }
                    // The praised and collected flags set ivnewszan and ivcollect. typecollect is
                    // synced too, so the next collect tap sends the right type.
                    if (iddc.data.isPraised) { //是否赞
                        ivnewszan.setSelected(true);
                    } else {
                        ivnewszan.setSelected(false);
                    }

                    if (iddc.data.isCollected) { //是否收藏
                        typecollect = "0";
                        ivcollect.setSelected(true);
                    } else {
                        ivcollect.setSelected(false);
                        typecollect = "1";
                    }
                } else {
                    if (!TextUtils.isEmpty(iddc.msg)) {
                        showToast(iddc.msg);
                    } else {
                        showToast("获取数据失败");
                    }
                }
            }
        }
    }

    /**
     * Builds one of four requests chosen by flag: 1 comment page, 2 article praise, 3
     * collected-state query, 4 collect toggle. Each branch reads only the parameters it needs;
     * flag 1, for example, uses only isclear and lastPostId.
     */
    private void getData(boolean isclear, String lastPostId, int flag, String praiseId, String title, String sourceId, String sourceType,
                         final ImageView imageView, String columnsId, final TextView textView,final LinearLayout linearLayout) {
        if (flag == 1) {
            String url = Net.URL + "comments.html";
            RequestParams params = new RequestParams(url);
            // The comment list always targets informationId with sourceType "5" and a literal
            // appId of "18". An empty lastReplyId asks for the first page.
            params.addBodyParameter("appId", "18");
            params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
            params.addBodyParameter("token", Configs.getUserInfo().getToken());
            params.addBodyParameter("sourceId", informationId);
            params.addBodyParameter("sourceType", "5"); //来源类型
            params.addBodyParameter("lastReplyId", lastPostId);
            params = (RequestParams) HttpsUtils.setXtuilsHttps(params);
            x.http().post(params, new CallBack(isclear, 1, null, null, null));
        } else if(flag == 2) { //点赞
            String url = Net.URL + "/doPraise.html";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("v", "1");
            params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
            params.addBodyParameter("token", Configs.getUserInfo().getToken());
            // praiseId is sent as userId; the article praise buttons pass an empty string.
            params.addBodyParameter("userId", praiseId);
            params.addBodyParameter("title", title); //主题
            params.addBodyParameter("sourceId", sourceId);
            params.addBodyParameter("sourceType", sourceType);
            params = (RequestParams) HttpsUtils.setXtuilsHttps(params);
            x.http().post(params, new CallBack(isclear, 2, imageView, textView,linearLayout));
        } else if(flag == 3) { //是否收藏
            String url = Net.URL + "/isCollected.html";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
            params.addBodyParameter("token", Configs.getUserInfo().getToken());
            params.addBodyParameter("sourceId", sourceId);
            params.addBodyParameter("sourceType", sourceType);
            params = (RequestParams) HttpsUtils.setXtuilsHttps(params);
            x.http().post(params, new CallBack(isclear, 3, imageView, null,null));
        } else if(flag == 4) { //收藏与取消
            String url = Net.URL + "collect.html";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
            params.addBodyParameter("token", Configs.getUserInfo().getToken());
            // The current typecollect is sent as "type". The flag 4 branch of CallBack then flips
            // the field according to the reply.
            params.addBodyParameter("type", typecollect);
            params.addBodyParameter("columnsId", columnsId);
            params.addBodyParameter("title", title); // 主题
            params.addBodyParameter("sourceId", sourceId); //来源id
            params.addBodyParameter("sourceType", sourceType); //来源类型
            params = (RequestParams) HttpsUtils.setXtuilsHttps(params);
            x.http().post(params, new CallBack(isclear, 4, imageView, null,null));
        }
    }

    /**
     * 举报
     *
     * @param sourceType
     */
    private void getReportNews(String sourceType, String uniqueReportCode) {
        // Posts the joined reason codes with empty content against newsid. The result arrives in
        // CallBack flag 5.
        String url = Net.URL + "/commentReport.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("content", "");
        params.addBodyParameter("sourceId", newsid);
        params.addBodyParameter("sourceType", sourceType);
        params.addBodyParameter("reportCodes", uniqueReportCode);
        params = (RequestParams) HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBack(false, 5, null, null,null));
    }

    /**
     * 是否已点赞
     */
    private void getIsPraised(ImageView imageView,String sourceType) {
        // Asks whether newsid is praised under the given sourceType; flag 6 updates ivnewszan.
        RequestParams params = new RequestParams(Net.URL + "/isPraised.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("sourceId", newsid);
        params.addBodyParameter("sourceType", sourceType);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBack(false, 6, imageView, null,null));
    }


    /**
     * @param sourceId     来源id
     * @param sourceType   来源类型
     * @param place        所在位置
     * @param lng          经度
     * @param lat          纬度
     * @param replyId      被回复的评论id
     * @param passiveReplyId    被回复的用户id
     * @param passiveReplyName  被回复的用户名
     * @param content      评论内容
     * @param isAnonymous  是否匿名
     */
    private void sendCommentSave(String sourceId, String sourceType, String place, String lng, String lat, String replyId,
                                 String passiveReplyName, String passiveReplyId, String content, String isAnonymous) {
        // Posts a new comment or reply. The reply target fields decide which: all empty for top
        // level, otherwise they name the comment and user being answered.
        String url = Net.URL + "/commentSave.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("v", "1");
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("sourceId", sourceId);
        params.addBodyParameter("sourceType", sourceType);
        params.addBodyParameter("place", place); //  所在位置
        params.addBodyParameter("lng", lng);
        params.addBodyParameter("lat", lat);
        params.addBodyParameter("replyId", replyId);  // 被回复的评论id
        params.addBodyParameter("passiveReplyName", passiveReplyName); //被回复的用户名
        params.addBodyParameter("passiveReplyId", passiveReplyId); // 被回复的用户id
        params.addBodyParameter("content", content); //  评论内容
        params.addBodyParameter("isAnonymous", isAnonymous); //  是否匿名
        params = (RequestParams) HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBack(false, 7, null, null,null));
    }

    /**
     * newsid is sent as infoClassifyId. The reply drives the counts, the praised state and the
     * collected state in flag 8.
     */
    private void getInfomationDetail() {
        RequestParams params = new RequestParams(Net.URL + "info/getInfomationDetail.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("infoClassifyId", newsid);
        params = (RequestParams) HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBack(false, 8, null, null,null));
    }

    /**
     * Back while the input panel is visible only hides the panel and returns false without
     * finishing. In every other case the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && rlcommentview.isShown()) {
            rlcommentview.setVisibility(View.GONE);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void getSessionIdAndToken() {
    }


    /**
     * Click handler for a comment row. It keeps the comment text for copying and the full comment
     * for reply.
     */
    private class ItemOnClick implements View.OnClickListener {
        private String commentStr;
        private GetCommentsDataClass.CommentsInfo info;

        public ItemOnClick(String commentStr, GetCommentsDataClass.CommentsInfo info) {
            this.commentStr = commentStr;
            this.info = info;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            // A new sheet is created on each click and stored in dialog so that a successful
            // report can dismiss it.
            dialog = new BottomDiaogThreeButton(NewSatinCommentActivity.this);

            dialog.btn_cancel_Listener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button btn1 = (Button) dialog.getButton1();
            Button btn2 = (Button) dialog.getButton2();
            Button btn3 = (Button) dialog.getButton3();
            Button btnCancel = (Button) dialog.getButtonCancel();

            btn1.setText("复制");
            btn2.setText("回复");
            btn3.setText("举报");

            btn1.setTextColor(Color.parseColor("#00a0e7"));
            btn2.setTextColor(Color.parseColor("#00a0e7"));
            btn3.setTextColor(Color.parseColor("#00a0e7"));
            btnCancel.setTextColor(Color.parseColor("#FF4711"));

            // Copies the comment text with the deprecated android.text.ClipboardManager, which is
            // why the warning is suppressed, then closes the sheet.
            dialog.btn_1_Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.getText(); // 粘贴
                    clip. setText(commentStr); // 复制
                    showToast("成功复制到剪贴板");
                    dialog.dismiss();
                }
            });

            // Reply closes the sheet, focuses the input and takes this comment as the reply target
            // before showing the panel and keyboard.
            dialog.btn_2_Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    etinputcommont.setFocusable(true);
                    etinputcommont.setFocusableInTouchMode(true);
                    etinputcommont.requestFocus();
                    replyId = info.replyId;
                    passiveReplyName = info.userName;
                    passiveReplyId = info.userId;
                    rlcommentview.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                        cbwhetheranonymous.setVisibility(View.GONE);
                    } else {
                        cbwhetheranonymous.setVisibility(View.VISIBLE);
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);

                }
            });

            // Report opens the shared report dialog with a cleared selection. The sheet stays open
            // until a report succeeds.
            dialog.btn_3_Listener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setReportSelectFalse();
                    mListrReportCode.clear();
                    mDialogReport.show();
                }
            });

        }
    }


    /**
     * Sets up high-accuracy bd09ll location with address, place description and POI results. A
     * scan span of 0, together with the stop call in the listener, gives one result per tap.
     */
    private void initLocation() {
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * Handles a location result. It gathers POI names into mListLocation, falls back to the
     * address, stops the client and opens MyLocationActivity for GETLOCATION.
     */
    public class MyLocationListener implements BDLocationListener {
        String cityname = "";

        private String locationAddress;

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            // The StringBuffer only builds the text logged at the end; the branches that feed the
            // picker are the address assignments and the POI loop.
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
            // A GPS fix records only the address and city; it does not write to Configs.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());// 单位度
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                locationAddress = location.getAddrStr();//获取地址信息

                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                cityname = location.getCity();

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());//获取地址信息
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                // A network fix also stores lat, lng and address in Configs. sendCommentSave reads
                // lat and lng from there.
                Configs.lat = "" + location.getLatitude();
                Configs.lng = "" + location.getLongitude();
                sb.append("\ndescribe : ");
                locationAddress = location.getAddrStr();
                Configs.location = locationAddress;
                sb.append("网络定位成功");
                cityname = location.getCity();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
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
            // Each POI name becomes one candidate in the picker list, in the order the SDK returns
            // them.
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    mListLocation.add(p.getName());
                }
            }
            // With no POI names, the address alone is offered, so the picker opens with one entry.
            if (mListLocation.size() == 0) {
                mListLocation.add(locationAddress);
            }
            //跳转到位置列表
            Intent intent = new Intent(mContext, MyLocationActivity.class);
            intent.putExtra("listlocation", mListLocation);

            // The client is stopped before the picker opens, so one tap yields one result and one
            // picker screen.
            mLocationClient.stop();

            startActivityForResult(intent, GETLOCATION);

            Log.i("BaiduLocationApiDem", sb.toString());
        }
    }

    /**
     * Clears the selected state of all eleven reason rows. Callers clear mListrReportCode
     * alongside it so the rows and the codes agree.
     */
    private void setReportSelectFalse() {
        rladvertisement.setSelected(false);
        rlrepeat.setSelected(false);
        rlTypos.setSelected(false);
        rlObscene.setSelected(false);
        rlTitleexaggeration.setSelected(false);
        rlErropointview.setSelected(false);
        rlopposedfact.setSelected(false);
        rlContentformaterror.setSelected(false);
        rlArticlesuspectedplagiarism.setSelected(false);
        rlArticlequalitydifference.setSelected(false);
        rlobsolete.setSelected(false);
    }

    /**
     * Row holder handed to CommonAdapter as a class; the row binder reads these fields to fill
     * each comment row.
     */
    public static class ViewHolderListComment {
        CircleImageView ivheaderImg;
        TextView tvuserName;
        TextView tvcommentTime;
        TextView tvreplyCount;
        TextView tvpraise;
        TextView tvcontent;
        LinearLayout llpassiveReplyview;
        TextView tvpassiveReplyContent;
        LinearLayout llReplyComment;
        LinearLayout llcommentlocation;
        TextView tvcommentlocation;
        LinearLayout llclickzan;
        ImageView ivdoPraise;
    }

    @ID("rlmycollect")
    private RelativeLayout rlmycollect;
}
