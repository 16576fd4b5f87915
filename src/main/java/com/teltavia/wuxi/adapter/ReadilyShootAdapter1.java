/*
 * Backs a list of user-submitted photo and video posts kept in a shared ArrayList, building one of
 * three row layouts per item and wiring each row's taps to the detail screen, the full-screen
 * picture viewer, the video player, liking and a more menu. Before a row opens its detail screen,
 * it writes its position into preferences and puts the whole list into a static field of
 * NewListFragement. Like, collect, delete and report requests go out as xUtils posts. Their
 * callbacks update the item, toggle selection state or refresh the fragment, then redraw through
 * notifyDataSetChanged. A report dialog built in the constructor and a share popup both route
 * their clicks to this adapter's own onClick, which switches on the view id.
 */
package com.teltavia.wuxi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BigPicActivity2;
import com.teltavia.wuxi.activity.ReadilyShootDetailActivity;
import com.teltavia.wuxi.activity.ShareDialog;
import com.teltavia.wuxi.activity.VideoPlayerActivity;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.CollectedDataClass;
import com.teltavia.wuxi.dataclass.DeleteShootInfoDataClass;
import com.teltavia.wuxi.dataclass.DoPraiseDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;
import com.teltavia.wuxi.fragement.HomePagerReadilyShootFragementSearch;
import com.teltavia.wuxi.fragement.HomePagerReadilyShootFragementSearchSecondColumn;
import com.teltavia.wuxi.fragement.NewListFragement;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.GlideUtil.GlideImageLoader;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.util.VideoSuperPlayer;
import com.teltavia.wuxi.view.CircleImageView;
import com.teltavia.wuxi.view.DialogView;
import com.teltavia.wuxi.view.MyGridView;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as both the list adapter and the single click listener for every view in the report dialog
 * and the share popup. This is why onClick must tell them apart by view id instead of by listener
 * instance.
 */
public class ReadilyShootAdapter1 extends BaseAdapter implements View.OnClickListener {
    /**
     * The list is held by reference, not copied. Changes made by the callbacks below, such as
     * isPraised and priseCount, are therefore seen by whoever passed it in and by
     * NewListFragement.mListArticleListInfoTemp once a row is tapped.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
    private Activity mContext;
    /**
     * Holds a popup only between initPopupWindowView and a dismiss. Every dismiss path sets it
     * back to null, so each of them checks for null first.
     */
    public PopupWindow mPopuwindowReport;
    private LinearLayout llshare_qq;
    private RelativeLayout llsharecancel;
    private LinearLayout llshare_qqzone;
    private LinearLayout llshare_wxfriend;
    private LinearLayout llapp_share_wx_circle;
    private LinearLayout llshare_sina, llrepoetnewsdetail, llpopclickzan, llcollect;
    /**
     * Eleven selectable report reasons plus the close row, all inside mReportView. Each reason
     * maps to a fixed code string from "1" to "11" in onClick.
     */
    private RelativeLayout rladvertisement, rlobsolete, rlrepeat, rlTypos, rlObscene, rlTitleexaggeration, rlErropointview, rlopposedfact, rlContentformaterror, rlArticlesuspectedplagiarism, rlArticlequalitydifference, rlclosedialog;
    private Button btreportsubmit;
    private ImageView ivcollectpop, ivpopzan;
    private TextView tvcollectpop;
    private View mReportView;
    private DialogView mDialogReport;
    /**
     * Report codes the user has ticked, in click order. onClick caps the list at three entries,
     * and a successful report or a fresh opening of the dialog clears it.
     */
    private ArrayList<String> mListrReportCode;
    /**
     * Rebuilt from scratch on each more-menu tap. It only ever holds the two entries added by the
     * row listeners.
     */
    private ArrayList<ShareItemDataClass> mListShareData;
    private ShareDialog shareDialog;
    private LinearLayout llrepoetnewsoccupy;
    /**
     * Screen width in pixels, read once at construction. It sizes single pictures and grid cells,
     * so a later rotation does not change row sizing.
     */
    private int screentWidth;
    /**
     * View type ids returned by getItemViewType: 1 for a single or missing picture, 2 for several
     * comma-separated pictures, 3 for a video.
     */
    final private int TYPE_ITEM1 = 1;
    final private int TYPE_ITEM2 = 2;
    final private int TYPE_ITEM3 = 3;
    /**
     * Row index used by onClick and getReportNews to pick the item to share or report. Nothing
     * shown here assigns it after its initial 0.
     */
    private int indexClick = 0;
    /**
     * Collect state sent as the type parameter of the collect request. The flag 2 callback flips
     * it between "0" and "1" depending on the server reply.
     */
    private String typecollect = "0";
    /**
     * Id passed to deleteShootInfo when the popup's delete entry is tapped. It is never assigned
     * in the code shown.
     */
    private String shootinfoId;
    /**
     * Decides whether the popup's like icon starts out selected when initPopupWindowView builds
     * it.
     */
    private boolean isClickZanFlag = false;
    /**
     * Row whose like request is in flight. Rows set it just before getDataClickZan, and the flag 4
     * callback reads it when the reply arrives. If two rows are tapped before the first reply, the
     * update lands on the last row tapped.
     */
    private int clickZanIndex = -1;
    /**
     * Screen mode used by setStatus. At 1, status labels are never written. Only the six-argument
     * constructor can set another value.
     */
    private int type = 1;
    private HomePagerReadilyShootFragementSearch mHomePagerReadilyShootFragementSearch;
    private HomePagerReadilyShootFragementSearchSecondColumn mHomePagerReadilyShootFragementSearchSecondColumn;

    private ShareItemDataClass mShareItemInfo;
    private NewListFragement mNewListFragement;

    /**
     * Builds the adapter with all three host fragments and the mode flag. The report dialog is
     * inflated and wired here so that one dialog instance is reused for every report from any row.
     */
    public ReadilyShootAdapter1(Activity mContext, ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData, int type, NewListFragement mNewListFragement, HomePagerReadilyShootFragementSearch mHomePagerReadilyShootFragementSearch, HomePagerReadilyShootFragementSearchSecondColumn mHomePagerReadilyShootFragementSearchSecondColumn) {
        this.mListReadilyShootData = mListReadilyShootData;
        this.mContext = mContext;
        this.type = type;
        this.mNewListFragement = mNewListFragement;
        this.mHomePagerReadilyShootFragementSearch = mHomePagerReadilyShootFragementSearch;
        this.mHomePagerReadilyShootFragementSearchSecondColumn = mHomePagerReadilyShootFragementSearchSecondColumn;
        // Cached so getView and the grid callback do not query the screen once per row.
        screentWidth = ScreenUtils.getScreenWidth(mContext);
        // Inflated without a parent because DialogView, not a list row, hosts it.
        mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
        mDialogReport = new DialogView(mContext, mReportView);
        mListrReportCode = new ArrayList<>();
        mListShareData = new ArrayList<>();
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

    /**
     * Shorter constructor that leaves type at its default of 1, so setStatus writes no status
     * text. It also leaves both search-fragment fields null, and showShare later passes those
     * nulls to ShareDialog.
     */
    public ReadilyShootAdapter1(Activity mContext, ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData, NewListFragement mNewListFragement) {
        this.mListReadilyShootData = mListReadilyShootData;
        this.mContext = mContext;
        this.mNewListFragement = mNewListFragement;
        screentWidth = ScreenUtils.getScreenWidth(mContext);
        mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
        mDialogReport = new DialogView(mContext, mReportView);
        mListrReportCode = new ArrayList<>();
        mListShareData = new ArrayList<>();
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

    /**
     * Row count is simply the size of the shared list. Callers must call notifyDataSetChanged
     * after changing that list.
     */
    @Override
    public int getCount() {
        return mListReadilyShootData.size();
    }

    @Override
    public Object getItem(int i) {
        return mListReadilyShootData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position itself as the id, so ids are not stable when items are inserted or
        // removed.
        return i;
    }

    /**
     * Tells the list how many distinct layouts to keep in separate recycle pools, one per
     * TYPE_ITEM constant.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Chooses the layout by content, and a video wins over pictures. An item with videoUrl set and
     * imgs "a.jpg,b.jpg" is TYPE_ITEM3. One with imgs "a.jpg,b.jpg" and no video is TYPE_ITEM2.
     * One with imgs "a.jpg" or empty imgs is TYPE_ITEM1. A position past the end of the list also
     * falls through to TYPE_ITEM1.
     */
    @Override
    public int getItemViewType(int position) {
        if (mListReadilyShootData.size() > position && !TextUtils.isEmpty(mListReadilyShootData.get(position).videoUrl)) {
            return TYPE_ITEM3;
        } else if (mListReadilyShootData.size() > position && !TextUtils.isEmpty(mListReadilyShootData.get(position).imgs) && -1 != mListReadilyShootData.get(position).imgs.indexOf(",")) {
            return TYPE_ITEM2;
        } else {
            return TYPE_ITEM1;
        }
    }

    /**
     * Inflates or reuses a row for the item's view type, then fills it and attaches fresh
     * listeners. Every listener captures position, so each one reads the list at click time, not
     * at bind time.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // This local shadows the field type, which holds the screen mode. Inside getView, type
        // means the view type, while setStatus still reads the field.
        int type = getItemViewType(position);
        ViewHolderOne viewHolderOne = null;
        ViewHoldermore viewHoldermore = null;
        VideoViewHolder videoViewHolder = null;


        // A new row gets a new holder stored as its tag. No findViewById runs here, and the holder
        // fields are read right below, so they depend on BaseActivity.initComponents filling them
        // from convertView.
        if (convertView == null) {
            if (type == TYPE_ITEM1) {
                viewHolderOne = new ViewHolderOne();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_readily_shootonepicture, null);
                convertView.setTag(viewHolderOne);
                BaseActivity.initComponents(mContext, convertView, viewHolderOne);
            } else if (type == TYPE_ITEM2) {
                viewHoldermore = new ViewHoldermore();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_readily_shootmorepicture, null);
                convertView.setTag(viewHoldermore);
                BaseActivity.initComponents(mContext, convertView, viewHoldermore);
            } else if (type == TYPE_ITEM3) {
                videoViewHolder=new VideoViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_findlist_video, parent, false);
                convertView.setTag(videoViewHolder);
                BaseActivity.initComponents(mContext, convertView, videoViewHolder);
            }
        } else {
            // A recycled row is reused only within its own view type, so the tag is cast to the
            // holder class that matches type.
            if (type == TYPE_ITEM1) {
                viewHolderOne = (ViewHolderOne) convertView.getTag();
            } else if (type == TYPE_ITEM2) {
                viewHoldermore = (ViewHoldermore) convertView.getTag();
            } else if (type == TYPE_ITEM3) {
                videoViewHolder = (VideoViewHolder) convertView.getTag();
            }
        }
        switch (type) {
            case TYPE_ITEM1:
                final ViewHolderOne holderOne = viewHolderOne;
                // Final copies let the anonymous listeners below reach this row's like icon and
                // counter after getView returns.
                final ImageView ivshootpriseCount = viewHolderOne.ivshootpriseCount;
                final TextView tvshootpriseCount = viewHolderOne.tvshootpriseCount;
                // The like icon is unselected only when isPraised is exactly "0". An empty, null
                // or any other value shows it as liked.
                if (mListReadilyShootData != null && mListReadilyShootData.size() > 0) {
                    if (!TextUtils.isEmpty(mListReadilyShootData.get(position).isPraised) && mListReadilyShootData.get(position).isPraised.equals("0")) {
                        viewHolderOne.ivshootpriseCount.setSelected(false);
                    } else {
                        viewHolderOne.ivshootpriseCount.setSelected(true);
                    }
                } else {
                    viewHolderOne.ivshootpriseCount.setSelected(true);
                }
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).userImg)) {
                    ImageLoader.getInstance().displayImage(mListReadilyShootData.get(position).userImg, viewHolderOne.ivshootuserImg, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.loginhead_logo, holderOne.ivshootuserImg);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            holderOne.ivshootuserImg.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.loginhead_logo, viewHolderOne.ivshootuserImg);
                }
                // the image size is encoded in the file name as "_WIDTHxHEIGHT."
                int creatIndex = 0;
                int creatIndexPoint = 0;
                // lastIndexOf throws on a null imgs. Each try keeps that case at index 0, and the
                // isEmpty checks below then treat the row as having no picture.
                try {
                    creatIndex = mListReadilyShootData.get(position).imgs.lastIndexOf("_");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    creatIndexPoint = mListReadilyShootData.get(position).imgs.lastIndexOf(".");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A row with no picture hides the image view entirely instead of leaving an empty
                // box.
                if (TextUtils.isEmpty(mListReadilyShootData.get(position).imgs)) {
                    viewHolderOne.ivonpicture.setVisibility(View.GONE);
                } else {
                    viewHolderOne.ivonpicture.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderOne.ivonpicture.getLayoutParams();
                // Falls back to WRAP_CONTENT when the name does not end in an underscore-size-dot
                // pattern, for example when there is no underscore or the underscore comes after
                // the last dot.
                if (TextUtils.isEmpty(mListReadilyShootData.get(position).imgs) || creatIndex == -1 || creatIndexPoint == -1 || creatIndex >= creatIndexPoint || (creatIndex - creatIndexPoint) >= 10) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolderOne.ivonpicture.setLayoutParams(layoutParams);
                } else {
                    // Takes the text between the last underscore and the last dot. For
                    // "p/x_640x480.jpg" that is "640x480", which splits on "x" into width 640 and
                    // height 480.
                    String mStrArea = mListReadilyShootData.get(position).imgs.substring(creatIndex + 1, creatIndexPoint);
                    if (!TextUtils.isEmpty(mStrArea)) {
                        int indexStr = mStrArea.indexOf("x");
                        if (-1 != indexStr) {
                            String[] liStr = mStrArea.split("x");
                            if (liStr.length > 1) {
                                int numIndex0 = 0;
                                int numIndex1 = 0;
                                try {
                                    numIndex0 = Integer.parseInt(liStr[0]);
                                } catch (Exception e) {
                                }
                                try {
                                    numIndex1 = Integer.parseInt(liStr[1]);
                                } catch (Exception e) {
                                }
                                // A part that fails to parse stays 0, so a name like
                                // "x_abcx480.jpg" gets WRAP_CONTENT instead of a computed size.
                                if (numIndex1 == 0 || numIndex0 == 0) {
                                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    viewHolderOne.ivonpicture.setLayoutParams(layoutParams);
                                } else if (numIndex0 < numIndex1) {
                                    layoutParams.width = screentWidth / 2;
                                    layoutParams.height = screentWidth / 2 * 4 / 3;
                                    viewHolderOne.ivonpicture.setLayoutParams(layoutParams);
                                } else {
                                    // Landscape and square pictures get two thirds of the width at
                                    // 4:3. On a 1080-pixel screen, that is 1080*2/3 = 720 wide by
                                    // 720*3/4 = 540 tall.
                                    layoutParams.width = screentWidth * 2 / 3;
                                    layoutParams.height = screentWidth * 2 / 3 * 3 / 4;
                                    viewHolderOne.ivonpicture.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        viewHolderOne.ivonpicture.setLayoutParams(layoutParams);
                    }
                }
                // Loads the picture only when imgs is non-empty. A comma list shows its first
                // entry, and a failed load shows the bundled 4:3 placeholder.
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).imgs)) {
                    if (-1 == mListReadilyShootData.get(position).imgs.indexOf(",")) {
                        try {
                            // Reads settings row 1 on each bind. A getIsNoPic of 0 means pictures
                            // are allowed. Any other value skips the network load, and the try
                            // here also absorbs failures from the settings lookup.
                            if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                                ImageLoader.getInstance().displayImage(mListReadilyShootData.get(position).imgs, viewHolderOne.ivonpicture, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {}

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.news_defalut_4x3, holderOne.ivonpicture);
                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                        holderOne.ivonpicture.setImageBitmap(bitmap);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                            ImageLoader.getInstance().displayImage(mListReadilyShootData.get(position).imgs.split(",")[0], viewHolderOne.ivonpicture, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.news_defalut_4x3, holderOne.ivonpicture);
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    holderOne.ivonpicture.setImageBitmap(bitmap);
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {

                                }
                            });
                        }

                    }
                }

                // Each text field is cleared to "" when missing, so a recycled row never shows the
                // previous item's nickname, content, time or counts.
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).nickname)) {
                    viewHolderOne.tvshootnickname.setText(mListReadilyShootData.get(position).nickname);
                } else {
                    viewHolderOne.tvshootnickname.setText("");
                }
                // Status text is only updated when the item has a status, and setStatus itself
                // writes nothing in mode 1.
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status)) {
                    setStatus(mListReadilyShootData.get(position).status, viewHolderOne.tv_status);
                }
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).content)) {
                    viewHolderOne.tvshootcontent.setText(mListReadilyShootData.get(position).content);
                } else {
                    viewHolderOne.tvshootcontent.setText("");
                }
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).createTime)) {
                    viewHolderOne.tvshootcreateTime.setText(mListReadilyShootData.get(position).createTime);
                } else {
                    viewHolderOne.tvshootcreateTime.setText("");
                }
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).priseCount)) {
                    viewHolderOne.tvshootpriseCount.setText(mListReadilyShootData.get(position).priseCount);
                } else {
                    viewHolderOne.tvshootpriseCount.setText("");
                }
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).replyCount)) {
                    viewHolderOne.tvshootreplyCount.setText(mListReadilyShootData.get(position).replyCount);
                } else {
                    viewHolderOne.tvshootreplyCount.setText("");
                }
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).createTime)) {
                    viewHolderOne.tvshootprisetime.setText(mListReadilyShootData.get(position).createTime);
                } else {
                    viewHolderOne.tvshootprisetime.setText("");
                }
                // Status "2" only shows a toast. Any other status opens the detail screen with the
                // item passed as a Serializable under two keys, and its id sent as informationId,
                // id and columnsId.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status) && mListReadilyShootData.get(position).status.equals("2")) {
                            BaseTools.getInstance().showToast(mContext, "等待审核");
                        } else {
                            // These preference writes let the detail screen and the list side know
                            // that a reply count may change and which row it belongs to.
                            SPreferencesmyy.setData(mContext, "ischangereplycount", true);
                            SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
                            // Puts the live list into a static field of NewListFragement, so code
                            // that reads it later sees this adapter's current items.
                            NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;
                            Intent intent = new Intent(mContext, ReadilyShootDetailActivity.class);
                            intent.putExtra("informationId", mListReadilyShootData.get(position).id);
                            intent.putExtra("title", mListReadilyShootData.get(position).content);
                            intent.putExtra("id", mListReadilyShootData.get(position).id);
                            intent.putExtra("columnsId", mListReadilyShootData.get(position).id);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("readilyshoot", (Serializable) mListReadilyShootData.get(position));
                            bundle.putSerializable("newsinfo", (Serializable) mListReadilyShootData.get(position));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });


                // Opens the full-screen viewer on the single picture, starting at index "0", with
                // the item attached under newscontent and a scale-and-fade transition.
                viewHolderOne.ivonpicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String intentStrImage = "";
                        // Sends the URL unchanged unless its size tag is short. The dot minus the
                        // underscore must be under 10, which allows up to eight characters between
                        // them: "_640x480." gives 8 and is stripped, while "_1920x1080." gives 10
                        // and is kept.
                        if (TextUtils.isEmpty(mListReadilyShootData.get(position).imgs) || -1 == mListReadilyShootData.get(position).imgs.lastIndexOf("_") || -1 == mListReadilyShootData.get(position).imgs.lastIndexOf(".") || mListReadilyShootData.get(position).imgs.lastIndexOf("_") >= mListReadilyShootData.get(position).imgs.lastIndexOf(".") || (mListReadilyShootData.get(position).imgs.lastIndexOf(".") - mListReadilyShootData.get(position).imgs.lastIndexOf("_")) >= 10) {
                            intentStrImage = mListReadilyShootData.get(position).imgs;
                        } else {
                            String[] intentStrImageGroup = mListReadilyShootData.get(position).imgs.split(",");
                            if (intentStrImageGroup != null && intentStrImageGroup.length > 0) {
                                // Removes the size tag but keeps the extension, so
                                // "p/x_640x480.jpg" becomes "p/x" + ".jpg" = "p/x.jpg", presumably
                                // the full-size file name.
                                intentStrImage = intentStrImageGroup[0].substring(0, intentStrImageGroup[0].lastIndexOf("_")) + intentStrImageGroup[0].substring(intentStrImageGroup[0].lastIndexOf("."), intentStrImageGroup[0].length());
                            }
                        }
                        Intent intent = new Intent(mContext, BigPicActivity2.class);
                        intent.putExtra("strImage", intentStrImage);
                        intent.putExtra("strImagedescs", mListReadilyShootData.get(position).descs);
                        intent.putExtra("indexStart", "0");
                        intent.putExtra("typeclass", "0");
                        intent.putExtra("fromActivtiy", "readilyshoot");
                        intent.putExtra("savedetail", "00");
                        Bundle mbundle = new Bundle();
                        mbundle.putSerializable("newscontent", (Serializable) mListReadilyShootData.get(position));
                        intent.putExtras(mbundle);
                        mContext.startActivity(intent);
                        mContext.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                    }
                });

                // Builds a two-entry menu. When the isMyShoot preference is set, the entries are
                // like and delete, with the "my" source label. Otherwise they are like and report,
                // with the square label. showShare then turns that label into its own two-entry
                // array.
                viewHolderOne.llmoreone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListShareData.clear();
                        // isMyShoot is a global preference, not a property of the item, so every
                        // row in the list gets the same menu.
                        if ((boolean) SPreferencesmyy.getData(mContext, "isMyShoot", false)) {
                            mShareItemInfo = new ShareItemDataClass();
                            mShareItemInfo.setShareName("赞");
                            mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
                            mListShareData.add(mShareItemInfo);
                            mShareItemInfo = new ShareItemDataClass();
                            mShareItemInfo.setShareName("删除");
                            mShareItemInfo.setSharePicture(R.drawable.shoot_delete_btn);
                            mListShareData.add(mShareItemInfo);
                            showShare(mListReadilyShootData.get(position), "我的随手拍", position);
                        } else {
                            mShareItemInfo = new ShareItemDataClass();
                            mShareItemInfo.setShareName("赞");
                            mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
                            mListShareData.add(mShareItemInfo);
                            mShareItemInfo = new ShareItemDataClass();
                            mShareItemInfo.setShareName("举报");
                            mShareItemInfo.setSharePicture(R.drawable.share_jubao);
                            mListShareData.add(mShareItemInfo);
                            showShare(mListReadilyShootData.get(position), "随手拍广场", position);
                        }

                    }
                });

                // Sends a like for this row with praise type "0". The reply handler uses
                // clickZanIndex and this row's counter text to update the item.
                viewHolderOne.llclickzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickZanIndex = position;
                        getDataClickZan(mListReadilyShootData.get(position).userId, mListReadilyShootData.get(position).content, mListReadilyShootData.get(position).id, mListReadilyShootData.get(position).sourceType, ivshootpriseCount, tvshootpriseCount, "0");

                    }
                });


                break;
            case TYPE_ITEM2:
                // Multi-picture rows keep these final copies for the like listener, just as
                // single-picture rows do.
                final ViewHoldermore holderMore = viewHoldermore;
                final ImageView ivshootpriseCount2 = viewHoldermore.ivshootpriseCount;
                final TextView tvshootpriseCount2 = viewHoldermore.tvshootpriseCount;

                // Same detail-screen navigation as single-picture rows, including the status "2"
                // toast.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status) && mListReadilyShootData.get(position).status.equals("2")) {
                            BaseTools.getInstance().showToast(mContext, "等待审核");
                        } else {
                            SPreferencesmyy.setData(mContext, "ischangereplycount", true);
                            SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
                            NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;
                            Intent intent = new Intent(mContext, ReadilyShootDetailActivity.class);
                            intent.putExtra("informationId", mListReadilyShootData.get(position).id);
                            intent.putExtra("title", mListReadilyShootData.get(position).content);
                            intent.putExtra("id", mListReadilyShootData.get(position).id);
                            intent.putExtra("columnsId", mListReadilyShootData.get(position).id);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("readilyshoot", (Serializable) mListReadilyShootData.get(position));
                            bundle.putSerializable("newsinfo", (Serializable) mListReadilyShootData.get(position));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });


                // Only runs for comma lists, which TYPE_ITEM2 already guarantees. Each entry
                // becomes one grid cell through a new CommonAdapter built on every bind.
                if (mListReadilyShootData.size() > position && -1 != mListReadilyShootData.get(position).imgs.indexOf(",")) {
                    ArrayList<String> mListMoreImage = new ArrayList();
                    for (int j = 0; j < mListReadilyShootData.get(position).imgs.split(",").length; j++) {
                        mListMoreImage.add(mListReadilyShootData.get(position).imgs.split(",")[j]);
                    }
                    // CommonAdapter inflates item_shoot_more_image per cell and calls
                    // mHandleCallBackGridView with the cell's ViewHolderGridView and its URL.
                    CommonAdapter commonAdapter = new CommonAdapter(mContext, mListMoreImage, R.layout.item_shoot_more_image, ViewHolderGridView.class, mHandleCallBackGridView);
                    viewHoldermore.gvshootmoreimage.setAdapter(commonAdapter);
                    commonAdapter.notifyDataSetChanged();

                    // The third parameter shadows the field indexClick. Here it is the tapped grid
                    // cell, passed to the viewer as its start index so it opens on that picture.
                    viewHoldermore.gvshootmoreimage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int indexClick, long l) {
                            String intentStrImage = "";
                            if (!TextUtils.isEmpty(mListReadilyShootData.get(position).imgs)) {
                                String[] intentStrImageGroup = mListReadilyShootData.get(position).imgs.split(",");
                                if (intentStrImageGroup != null && intentStrImageGroup.length > 0) {
                                    for (int k = 0; k < intentStrImageGroup.length; k++) {
                                        // Strips the size tag from each entry under the same rules
                                        // as the single-picture path, and joins every entry with a
                                        // trailing comma. For "a_4x3.jpg,b.jpg" the result is
                                        // "a.jpg,b.jpg,".
                                        if (!TextUtils.isEmpty(intentStrImageGroup[k]) && -1 != intentStrImageGroup[k].lastIndexOf("_") && -1 != intentStrImageGroup[k].lastIndexOf(".") && intentStrImageGroup[k].lastIndexOf("_") < intentStrImageGroup[k].lastIndexOf(".") && (intentStrImageGroup[k].lastIndexOf(".") - intentStrImageGroup[k].lastIndexOf("_")) < 10) {
                                            intentStrImage += (intentStrImageGroup[k].substring(0, intentStrImageGroup[k].lastIndexOf("_")) + intentStrImageGroup[k].substring(intentStrImageGroup[k].lastIndexOf("."), intentStrImageGroup[k].length())) + ",";
                                        } else {
                                            intentStrImage += intentStrImageGroup[k] + ",";
                                        }
                                    }
                                }
                            } else {
                                intentStrImage = mListReadilyShootData.get(position).imgs;
                            }
                            Intent intent = new Intent(mContext, BigPicActivity2.class);
                            intent.putExtra("strImage", intentStrImage);
                            intent.putExtra("strImagedescs", mListReadilyShootData.get(position).descs);
                            intent.putExtra("indexStart", indexClick);
                            intent.putExtra("fromActivtiy", "readilyshoot");
                            intent.putExtra("typeclass", "0");
                            intent.putExtra("savedetail", "00");
                            Bundle mbundle = new Bundle();
                            mbundle.putSerializable("newscontent", (Serializable) mListReadilyShootData.get(position));
                            intent.putExtras(mbundle);
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
                        }
                    });

                    // A touch on empty grid space opens the detail screen directly, without the
                    // status "2" check that row taps perform, and returns false.
                    viewHoldermore.gvshootmoreimage.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            SPreferencesmyy.setData(mContext, "ischangereplycount", true);
                            SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
                            NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;
                            Intent intent = new Intent(mContext, ReadilyShootDetailActivity.class);
                            intent.putExtra("informationId", mListReadilyShootData.get(position).id);
                            intent.putExtra("title", mListReadilyShootData.get(position).content);
                            intent.putExtra("id", mListReadilyShootData.get(position).id);
                            intent.putExtra("columnsId", mListReadilyShootData.get(position).id);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("readilyshoot", (Serializable) mListReadilyShootData.get(position));
                            bundle.putSerializable("newsinfo", (Serializable) mListReadilyShootData.get(position));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            return false;
                        }
                    });

                    // The like icon, status, avatar and text fields for this layout are filled
                    // inside the comma check. A missing nickname or count is set as null text
                    // rather than "".
                    if (!TextUtils.isEmpty(mListReadilyShootData.get(position).isPraised) && mListReadilyShootData.get(position).isPraised.equals("0")) {
                        viewHoldermore.ivshootpriseCount.setSelected(false);
                    } else {
                        viewHoldermore.ivshootpriseCount.setSelected(true);
                    }
                    if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status)) {
                        setStatus(mListReadilyShootData.get(position).status, viewHoldermore.tv_status);
                    }
                    if (!TextUtils.isEmpty(mListReadilyShootData.get(position).userImg)) {
                        ImageLoader.getInstance().displayImage(mListReadilyShootData.get(position).userImg, viewHoldermore.ivshootuserImg, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.loginhead_logo, holderMore.ivshootuserImg);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                holderMore.ivshootuserImg.setImageBitmap(bitmap);

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.loginhead_logo, viewHoldermore.ivshootuserImg);
                    }
                    // Unlike the single-picture branch, these texts are set without empty checks.
                    viewHoldermore.tvshootnickname.setText(mListReadilyShootData.get(position).nickname);
                    viewHoldermore.tvshootcreateTime.setText(mListReadilyShootData.get(position).createTime);
                    viewHoldermore.tvshootcontent.setText(mListReadilyShootData.get(position).content);
                    viewHoldermore.tvshootpriseCount.setText(mListReadilyShootData.get(position).priseCount);
                    viewHoldermore.tvshootreplyCount.setText(mListReadilyShootData.get(position).replyCount);
                    if (!TextUtils.isEmpty(mListReadilyShootData.get(position).createTime)) {
                        viewHoldermore.tvshootprisetime.setText(mListReadilyShootData.get(position).createTime);
                    } else {
                        viewHoldermore.tvshootprisetime.setText("");
                    }
                }

                // Same two-entry more menu as single-picture rows, again chosen by the global
                // isMyShoot preference.
                viewHoldermore.llmoreone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListShareData.clear();
                        if ((boolean) SPreferencesmyy.getData(mContext, "isMyShoot", false)) {
                            mShareItemInfo = new ShareItemDataClass();
                            mShareItemInfo.setShareName("赞");
                            mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
                            mListShareData.add(mShareItemInfo);
                            mShareItemInfo = new ShareItemDataClass();
                            mShareItemInfo.setShareName("删除");
                            mShareItemInfo.setSharePicture(R.drawable.shoot_delete_btn);
                            mListShareData.add(mShareItemInfo);
                            showShare(mListReadilyShootData.get(position), "我的随手拍",position);
                        } else {
                            mShareItemInfo = new ShareItemDataClass();
                            mShareItemInfo.setShareName("赞");
                            mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
                            mListShareData.add(mShareItemInfo);
                            mShareItemInfo = new ShareItemDataClass();
                            mShareItemInfo.setShareName("举报");
                            mShareItemInfo.setSharePicture(R.drawable.share_jubao);
                            mListShareData.add(mShareItemInfo);
                            showShare(mListReadilyShootData.get(position), "随手拍广场",position);
                        }
                    }
                });

                // Same like request as single-picture rows, using this row's counter text as the
                // base for the new count.
                viewHoldermore.llclickzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickZanIndex = position;
                        getDataClickZan(mListReadilyShootData.get(position).userId, mListReadilyShootData.get(position).content, mListReadilyShootData.get(position).id, mListReadilyShootData.get(position).sourceType, ivshootpriseCount2, tvshootpriseCount2, "0");
                    }
                });

                break;
            case TYPE_ITEM3:
                // Video rows show only the avatar, a play control and a cover picture. Likes, the
                // more menu and the text fields are not bound here.
                final VideoViewHolder holderVideo = videoViewHolder;

                //头像
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).userImg)) {
                    ImageLoader.getInstance().displayImage(mListReadilyShootData.get(position).userImg, videoViewHolder.iv_headPic, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.loginhead_logo, holderVideo.iv_headPic);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            holderVideo.iv_headPic.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.loginhead_logo, videoViewHolder.iv_headPic);
                }
                //播放按钮
                videoViewHolder.icon_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Starts the player with the video and cover URLs. Orientation is sent as
                        // an int.
                        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                        intent.putExtra("fileurl", mListReadilyShootData.get(position).videoUrl);
                        intent.putExtra("picurl", mListReadilyShootData.get(position).videoImg);
                        // Only the exact string "1" gives 1. Null, empty or any other value gives
                        // 0.
                        intent.putExtra("videoImgDirection", "1".equals(mListReadilyShootData.get(position).videoImgDirection) ? 1 : 0);
                        mContext.startActivity(intent);

                    }
                });
                //背景图
                if (!TextUtils.isEmpty(mListReadilyShootData.get(position).videoImgDirection) && "1".equals(mListReadilyShootData.get(position).videoImgDirection)) {
                    // A direction of "1" shows the horizontal cover view and hides the vertical
                    // one. Any other value does the reverse, so a recycled row never shows both.
                    GlideImageLoader.getInstance().loadImage(mListReadilyShootData.get(position).videoImg, videoViewHolder.ivBgPicHorizontal, R.drawable.news_defalut_4x3);
                    videoViewHolder.ivBgPicHorizontal.setVisibility(View.VISIBLE);
                    videoViewHolder.ivBgPicVertical.setVisibility(View.GONE);
                } else {
                    GlideImageLoader.getInstance().loadImage(mListReadilyShootData.get(position).videoImg, videoViewHolder.ivBgPicVertical, R.drawable.news_defalut_4x3);
                    videoViewHolder.ivBgPicHorizontal.setVisibility(View.GONE);
                    videoViewHolder.ivBgPicVertical.setVisibility(View.VISIBLE);
                }

                break;
        }


        // Returns the possibly recycled row. When type matches no case, the row stays unbound.
        return convertView;
    }

    /**
     * Writes a coloured moderation label for status codes "2", "3", "88" and "99". Other codes
     * leave the view's previous text, which on a recycled row may be another item's label.
     */
    private void setStatus(String status, TextView tvStatus) {
        // Mode 1, the default, never writes a label.
        if (type == 1) {
            return;
        }
        if (status.equals("2")) {
            tvStatus.setText("审核中");
            tvStatus.setTextColor(Color.parseColor("#FBA500"));
        } else if (status.equals("3")) {
            tvStatus.setText("已上线");
            tvStatus.setTextColor(Color.parseColor("#16B301"));
        } else if (status.equals("88")) {
            tvStatus.setText("已下线");
            tvStatus.setTextColor(Color.parseColor("#DC0101"));
        } else if (status.equals("99")) {
            tvStatus.setText("已删除");
            tvStatus.setTextColor(Color.parseColor("#DC0101"));
        }
    }

    /**
     * Builds a full-screen share popup from popview_share and routes all its entries to onClick.
     * The delete entry reuses the collect slot, with its text and icon changed. The flag parameter
     * is not read.
     */
    private void initPopupWindowView(boolean flag) {
        View view = mContext.getLayoutInflater().inflate(R.layout.popview_share, null);
        mPopuwindowReport = new PopupWindow(view, ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
        llshare_qq = (LinearLayout) view.findViewById(R.id.llshare_qq);
        llshare_qq.setOnClickListener(this);
        llsharecancel = (RelativeLayout) view.findViewById(R.id.llsharecancel);
        llsharecancel.setOnClickListener(this);
        llshare_qqzone = (LinearLayout) view.findViewById(R.id.llshare_qqzone);
        llshare_qqzone.setOnClickListener(this);
        llshare_wxfriend = (LinearLayout) view.findViewById(R.id.llshare_wxfriend);
        llshare_wxfriend.setOnClickListener(this);
        llapp_share_wx_circle = (LinearLayout) view.findViewById(R.id.llapp_share_wx_circle);
        llapp_share_wx_circle.setOnClickListener(this);
        llshare_sina = (LinearLayout) view.findViewById(R.id.llshare_sina);
        llshare_sina.setOnClickListener(this);
        llpopclickzan = (LinearLayout) view.findViewById(R.id.llpopclickzan);
        llpopclickzan.setOnClickListener(this);
        llcollect = (LinearLayout) view.findViewById(R.id.llcollect);
        llcollect.setOnClickListener(this);
        llrepoetnewsdetail = (LinearLayout) view.findViewById(R.id.llrepoetnewsdetail);
        llrepoetnewsdetail.setOnClickListener(this);
        ivpopzan = (ImageView) view.findViewById(R.id.ivpopzan);
        ivcollectpop = (ImageView) view.findViewById(R.id.ivcollectpop);
        tvcollectpop = (TextView) view.findViewById(R.id.tvcollectpop);
        tvcollectpop.setText("删除");
        ivcollectpop.setBackground(mContext.getResources().getDrawable(R.drawable.shoot_delete_btn));
        llrepoetnewsoccupy = (LinearLayout) view.findViewById(R.id.llrepoetnewsoccupy);
        // When isMyShoot is set, the delete slot is shown and the report entry removed. Otherwise
        // the delete slot is hidden. In both cases the placeholder stays invisible but keeps its
        // space.
        if ((boolean) SPreferencesmyy.getData(mContext, "isMyShoot", false)) {
            llrepoetnewsoccupy.setVisibility(View.INVISIBLE);
            llcollect.setVisibility(View.VISIBLE);
            llrepoetnewsdetail.setVisibility(View.GONE);
        } else {
            llcollect.setVisibility(View.GONE);
            llrepoetnewsoccupy.setVisibility(View.INVISIBLE);
        }

        // Sets the like icon's starting state from isClickZanFlag. The flag 1 reply later selects
        // it.
        if (isClickZanFlag) {
            ivpopzan.setSelected(true);
        } else {
            ivpopzan.setSelected(false);
        }

        mPopuwindowReport.setOutsideTouchable(true);
        mPopuwindowReport.setFocusable(true);
        // Dims the host activity to 70 percent alpha behind the popup. Each dismiss path must
        // restore alpha 1, or the activity stays dimmed.
        WindowManager.LayoutParams lpSet = mContext.getWindow().getAttributes();
        lpSet.alpha = 0.7f;
        mContext.getWindow().setAttributes(lpSet);//使该Activity透明化
        // Any touch on the popup content dismisses it, restores full alpha and nulls the field.
        // Returning false lets child views still get the touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
                    WindowManager.LayoutParams lpSet = mContext.getWindow().getAttributes();
                    lpSet.alpha = 1;
                    mContext.getWindow().setAttributes(lpSet);//显示activity
                    mPopuwindowReport.dismiss();
                    mPopuwindowReport = null;
                }
                return false;
            }
        });

    }

    /**
     * Handles clicks from the report dialog and the share popup. Share values are built first on
     * every click, so even report checkbox taps read the item at indexClick, and an empty list
     * makes that get fail.
     */
    @Override
    public void onClick(View v) {
        // Shares the item's shareUrl. The image is the first comma entry of imgs, or
        // Configs.shareImageUrl when imgs is empty.
        String wxUrl = mListReadilyShootData.get(indexClick).shareUrl;
        String wxImageUrl = mListReadilyShootData.get(indexClick).imgs;
        if (!BaseTools.isEmpty(wxImageUrl)) {
            wxImageUrl = wxImageUrl.split(",")[0];
        } else {
            wxImageUrl = "";
        }
        // The null check after equals changes nothing, because the branch above always leaves a
        // non-null string.
        if ("".equals(wxImageUrl) || wxImageUrl == null) {
            wxImageUrl = Configs.shareImageUrl;
        }
        UMImage image = new UMImage(mContext, wxImageUrl);
        String wxTitle = Configs.appName + "APP随手拍";
        String wxContent = mListReadilyShootData.get(indexClick).content;
        if (BaseTools.isEmpty(wxContent)) {
            // Empty content is replaced by four spaces, so the share call always gets non-empty
            // text.
            wxContent = "    ";
        }
        switch (v.getId()) {
            // Deletes using shootinfoId, not the item at indexClick.
            case R.id.llcollect:
                deleteShootInfo(shootinfoId);
                break;
            // Clears the previous selections on both the views and the code list before showing
            // the dialog, so the two stay in step.
            case R.id.llrepoetnewsdetail:
                setReportSelectFalse();
                mListrReportCode.clear();
                mDialogReport.show();
                break;
            // Disables the like entry before the request so repeated taps do not send duplicates.
            // The praise type is "0", and the source type is hard-coded to "1".
            case R.id.llpopclickzan:
                BaseTools.getInstance().setClickable(llpopclickzan, false);
                getData("", 1, "", mListReadilyShootData.get(indexClick).content, mListReadilyShootData.get(indexClick).id, "1", "", "0");
                break;
            case R.id.llshare_qq:
                // Each share entry calls doShare with the same values, changing only the
                // SHARE_MEDIA target. Results are reported through umShareListener toasts.
                BaseTools.doShare(mContext, wxUrl, wxTitle, image, wxContent, SHARE_MEDIA.QQ, umShareListener);
                break;

            case R.id.llshare_qqzone:
                BaseTools.doShare(mContext, wxUrl, wxTitle, image, wxContent, SHARE_MEDIA.QZONE, umShareListener);
                break;
            case R.id.llshare_wxfriend:
                BaseTools.doShare(mContext, wxUrl, wxTitle, image, wxContent, SHARE_MEDIA.WEIXIN, umShareListener);
                break;
            case R.id.llapp_share_wx_circle:
                BaseTools.doShare(mContext, wxUrl, wxTitle, image, wxContent, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener);
                break;
            case R.id.llshare_sina:
                try {
                    BaseTools.doShare(mContext, wxUrl, wxTitle, image, wxContent, SHARE_MEDIA.SINA, umShareListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rladvertisement:
                // Each reason row toggles its code in mListrReportCode, with at most three at
                // once. With three codes chosen, tapping a fourth unselected row returns at once,
                // but tapping a selected one still removes it.
                if (mListrReportCode.size() == 3 && !rladvertisement.isSelected()) {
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
            case R.id.rlobsolete:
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
            case R.id.rlrepeat:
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
            case R.id.rlTypos:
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
            case R.id.rlObscene:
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

            case R.id.rlTitleexaggeration:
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

            case R.id.rlErropointview:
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
            case R.id.rlopposedfact:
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

            case R.id.rlContentformaterror:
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
            case R.id.rlArticlesuspectedplagiarism:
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
            case R.id.rlArticlequalitydifference:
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

            // Closes the report dialog but keeps the current selections, so reopening it through
            // llrepoetnewsdetail is what clears them.
            case R.id.rlclosedialog:
                if (mDialogReport != null && mDialogReport.isShowing()) {
                    mDialogReport.dismiss();
                }
                break;
            // Refuses an empty selection with a toast. Otherwise joins the codes with a trailing
            // comma, so picks "1", "4", "7" send "1,4,7,".
            case R.id.btreportsubmit:
                if (mListrReportCode.size() == 0) {
                    BaseTools.getInstance().showToast(mContext, "至少选择一个举报类型才可以提交");
                    return;
                }
                String reportCodes = "";
                for (int j = 0; j < mListrReportCode.size(); j++) {
                    reportCodes += mListrReportCode.get(j) + ",";
                }
                getReportNews(reportCodes);
                break;
            // Cancel restores full alpha before dismissing, as every popup dismiss path does.
            case R.id.llsharecancel:
                if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
                    WindowManager.LayoutParams lpChange = mContext.getWindow().getAttributes();
                    lpChange.alpha = 1;
                    mContext.getWindow().setAttributes(lpChange);//恢复Activity透明
                    mPopuwindowReport.dismiss();
                    mPopuwindowReport = null;
                }
                break;
            default:
                break;
        }
    }


    /**
     * One callback type for four request kinds, chosen by flag: 1 is a popup like, 2 collect, 3
     * report, 4 a row like. The view references are only passed, and only read, for flag 4.
     */
    private class CallBack extends MainCallBack {
        private int flag;
        private ImageView imageView;
        private TextView textView;

        public CallBack(int i, ImageView ivzan, TextView tvzan) {
            flag = i;
            imageView = ivzan;
            textView = tvzan;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long l, long l1, boolean b) {
        }

        @Override
        public void onWaiting() {
        }

        /**
         * Parses the body into the data class matching the flag. A code of "0" counts as success,
         * and any other code shows the server message, or a fixed fallback when the message is
         * empty.
         */
        @Override
        public void onMySuccess(String result) {
            // A popup like shows a points dialog when the reply carries points, otherwise a toast,
            // and marks the popup like icon selected if the popup was built.
            if (flag == 1) {
                DoPraiseDataClass dpdc = new DoPraiseDataClass();
                dpdc.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
                    if (dpdc.data != null && !TextUtils.isEmpty(dpdc.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, "点赞成功", dpdc.data.point);
                    } else {
                        BaseTools.getInstance().showToast(mContext, "点赞成功");
                    }
                    if (ivpopzan != null) {
                        ivpopzan.setSelected(true);
                    }
                } else {
                    if (!TextUtils.isEmpty(dpdc.msg)) {
                        Toast.makeText(mContext, dpdc.msg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, "获取数据异常", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (flag == 2) {
                // On success, true data flips the collect state: "0" becomes "1" with the icon
                // cleared, and "1" becomes "0" with the icon selected. False data or a failure
                // code sets the state to "1" with the icon cleared. These branches touch
                // ivcollectpop, which exists only after initPopupWindowView.
                CollectedDataClass cdc = new CollectedDataClass();
                cdc.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
                    if (cdc.data) {
                        if (!TextUtils.isEmpty(typecollect) && typecollect.equals("0")) {
                            ivcollectpop.setSelected(false);
                            typecollect = "1";
                            Toast.makeText(mContext, "取消收藏", Toast.LENGTH_LONG).show();
                        } else {
                            ivcollectpop.setSelected(true);
                            typecollect = "0";
                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        ivcollectpop.setSelected(false);
                        Toast.makeText(mContext, "取消收藏", Toast.LENGTH_LONG).show();
                        typecollect = "1";
                    }
                } else {
                    typecollect = "1";
                    Toast.makeText(mContext, "取消收藏", Toast.LENGTH_LONG).show();
                    ivcollectpop.setSelected(false);
                    if (!TextUtils.isEmpty(cdc.msg)) {
                        Toast.makeText(mContext, cdc.msg, Toast.LENGTH_LONG).show();
                    }
                }

            } else if (flag == 3) {
                // A successful report clears the codes and the selections and closes the dialog. A
                // failed one keeps them so the user can resubmit.
                CollectedDataClass cdc = new CollectedDataClass();
                cdc.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
                    Toast.makeText(mContext, "举报成功", Toast.LENGTH_LONG).show();
                    mListrReportCode.clear();
                    setReportSelectFalse();
                    if (mDialogReport != null && mDialogReport.isShowing()) {
                        mDialogReport.dismiss();
                    }
                } else {
                    if (!TextUtils.isEmpty(cdc.msg)) {
                        Toast.makeText(mContext, cdc.msg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, "举报失败", Toast.LENGTH_LONG).show();
                    }

                }
            } else if (flag == 4) {//点赞
                // A row like marks the item at clickZanIndex liked and raises its count by one
                // from the counter text, then redraws the whole list so the icon and number
                // update.
                DoPraiseDataClass dpdc = new DoPraiseDataClass();
                dpdc.getDataClassFromStr(result);
                if (!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
                    mListReadilyShootData.get(clickZanIndex).setIsPraised("1");
                    // The new count comes from the row's displayed text, not the item field. "12"
                    // becomes "13". Empty or non-numeric text leaves the count unchanged while
                    // isPraised still becomes "1".
                    if (!TextUtils.isEmpty(textView.getText().toString())) {
                        try {
                            mListReadilyShootData.get(clickZanIndex).setPriseCount("" + (Integer.parseInt(textView.getText().toString()) + 1));
                        } catch (Exception e) {
                        }
                    }
                    if (dpdc.data != null && !TextUtils.isEmpty(dpdc.data.point)) {
                        UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, "点赞成功", dpdc.data.point);
                    } else if (!TextUtils.isEmpty(dpdc.msg)) {
                        Toast.makeText(mContext, dpdc.msg, Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_LONG).show();
                    }
                    // A redraw is needed because the counter view itself is never changed here.
                    // Only the data changes, and getView redraws from it.
                    notifyDataSetChanged();
                } else {
                    if (!TextUtils.isEmpty(dpdc.msg)) {
                        Toast.makeText(mContext, dpdc.msg, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, "点赞失败", Toast.LENGTH_LONG).show();
                    }
                }


            }
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
            // A cancelled request re-enables the popup like entry. This assumes the popup was
            // built, since there is no null check here.
            BaseTools.getInstance().setClickable(llpopclickzan, true);
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(Throwable e, boolean b1) {
            // On error, and in onFinished below, the popup like entry is disabled when it exists.
            if (llpopclickzan != null) {
                llpopclickzan.setClickable(false);
                llpopclickzan.setEnabled(false);
            }
            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinished() {
            if (llpopclickzan != null) {
                llpopclickzan.setClickable(false);
                llpopclickzan.setEnabled(false);
            }

        }
    }


    /**
     * Posts a delete for one post id with the app id and the current user's session and token. The
     * reply goes to CallBackDeleteShootInfo.
     */
    private void deleteShootInfo(String shootinfoId) {
        RequestParams params = new RequestParams(Net.URL + "/shootInfoRemove.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("id", shootinfoId);
        RequestParams rp = HttpsUtils.setXtuilsHttps(params);
        x.http().post(rp, new CallBackDeleteShootInfo());
    }

    /**
     * Handles a delete reply. Only code "0" refreshes the list and closes the popup, while any
     * other code does nothing visible.
     */
    private class CallBackDeleteShootInfo extends MainCallBack {

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long l, long l1, boolean b) {

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onMySuccess(String s) {
            DeleteShootInfoDataClass dsidc = new DeleteShootInfoDataClass();
            dsidc.getDataClassFromStr(s);
            if (!TextUtils.isEmpty(dsidc.code) && dsidc.code.equals("0")) {
                Toast.makeText(mContext, "删除我的随手拍成功", Toast.LENGTH_LONG).show();
                // Asks the owning fragment to reload with argument "2" instead of removing the row
                // locally, so the list content comes from the fragment.
                mNewListFragement.refreshShootList("2",null);
                if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
                    WindowManager.LayoutParams lpChange = mContext.getWindow().getAttributes();
                    lpChange.alpha = 1;
                    mContext.getWindow().setAttributes(lpChange);//恢复Activity透明
                    mPopuwindowReport.dismiss();
                    mPopuwindowReport = null;
                }
            }

        }

        /**
         * Only transport errors show the failure toast. A server-side failure code is silent.
         */
        @Override
        public void onError(Throwable e, boolean b) {
            Toast.makeText(mContext, "删除我的随手拍失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }

    /**
     * Posts a like to doPraise.html for one post. The row's icon and counter travel into the flag
     * 4 callback, which needs the counter text to compute the new count.
     */
    private void getDataClickZan(final String userId, final String title
            , final String sourceId
            , final String sourceType, final ImageView ivzan, final TextView tvzan, final String praiseType) {
        RequestParams params = new RequestParams(Net.URL + "/doPraise.html");
        params.addBodyParameter("v", "1");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("title", title);
        params.addBodyParameter("type", praiseType);
        params.addBodyParameter("sourceId", sourceId);
        params.addBodyParameter("sourceType", sourceType);
        RequestParams rp = HttpsUtils.setXtuilsHttps(params);
        // Flag 4 makes the reply update the list item at clickZanIndex, so clickZanIndex must be
        // set before this call.
        x.http().post(rp, new CallBack(4, ivzan, tvzan));
    }


    /**
     * Posts either a like when index is 1 or a collect when index is 2. Any other index sends
     * nothing. isReport is not read.
     */
    private void getData(String isReport, final int index, final String userId, final String title
            , final String sourceId
            , final String sourceType, final String columnsId, final String praiseType) {
        if (index == 1) {//点赞
            RequestParams params = new RequestParams(Net.URL + "/doPraise.html");
            params.addBodyParameter("v", "1");
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
            params.addBodyParameter("token", Configs.getUserInfo().getToken());
            params.addBodyParameter("userId", userId);
            params.addBodyParameter("title", title);
            params.addBodyParameter("type", praiseType);
            params.addBodyParameter("sourceId", sourceId);
            params.addBodyParameter("sourceType", sourceType);
            RequestParams rp = HttpsUtils.setXtuilsHttps(params);
            x.http().post(rp, new CallBack(1, null, null));
        } else if (index == 2) {//收藏
            // The collect request sends typecollect as its type, so what it does depends on the
            // state left by the previous collect reply.
            RequestParams params = new RequestParams(Net.URL + "collect.html");
            params.addBodyParameter("appId", Configs.appId);
            params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
            params.addBodyParameter("token", Configs.getUserInfo().getToken());
            params.addBodyParameter("type", typecollect);
            params.addBodyParameter("columnsId", columnsId);
            params.addBodyParameter("title", title);
            params.addBodyParameter("sourceId", sourceId);
            params.addBodyParameter("sourceType", sourceType);
            RequestParams rp = HttpsUtils.setXtuilsHttps(params);
            x.http().post(rp, new CallBack(2, null, null));
        }

    }

    /**
     * Posts a report of type "1" with empty content and the comma-joined codes for the item at
     * indexClick, with the reply handled by flag 3.
     */
    private void getReportNews(String errorCodes) {
        RequestParams params = new RequestParams(Net.URL + "/commentReport.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("type", "1");
        params.addBodyParameter("content", "");
        params.addBodyParameter("sourceId", mListReadilyShootData.get(indexClick).id);
        params.addBodyParameter("sourceType", mListReadilyShootData.get(indexClick).sourceType);
        params.addBodyParameter("reportCodes", errorCodes);
        RequestParams rp = HttpsUtils.setXtuilsHttps(params);
        x.http().post(rp, new CallBack(3, null, null));
    }

    /**
     * Clears all eleven reason rows. The code list is cleared separately by callers, and both must
     * happen together to keep views and codes in step.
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
     * Public hook for the host to close the share popup, for example on leaving the screen, and
     * restore the activity's full alpha.
     */
    public void clostPopWin() {
        if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
            WindowManager.LayoutParams lpChange = mContext.getWindow().getAttributes();
            lpChange.alpha = 1;
            mContext.getWindow().setAttributes(lpChange);//恢复Activity透明
            mPopuwindowReport.dismiss();
            mPopuwindowReport = null;
        }
    }


    /**
     * Builds a ShareDialogBean from the item and creates a ShareDialog with the label array, the
     * listener, the row position and the host fragments. shareDialog keeps the latest instance.
     */
    public void showShare(final NewListItemDataClass.NewListInfo info , final String fromWho, final int position) {
        String[] arr=null;
        // The square label gives like and report entries, and the "my" label gives delete and
        // report. Any other label leaves arr null.
        if("随手拍广场".equals(fromWho)){
               arr=new String[]{"赞","举报"};
        }else if("我的随手拍".equals(fromWho)){
               arr=new String[]{"删除","举报"};
        }


        ShareDialogBean shareDialogBean = new ShareDialogBean();
        String shareUrl = "";
        String shareImgUrl = "";
        // The share image is the first comma entry of imgs, or the app-wide default when imgs is
        // empty.
        if (!TextUtils.isEmpty(info.imgs)) {
            shareImgUrl = info.imgs.split(",")[0];
        } else {
            shareImgUrl = Configs.shareImageUrl;
        }
        shareUrl = info.shareUrl;
        shareDialogBean.shareUrl = shareUrl;
        shareDialogBean.shareImgUrl = shareImgUrl;
        shareDialogBean.shareTitle = info.title;
        shareDialogBean.shareContext = info.synopsis;
        shareDialogBean.newsId = info.id;
        shareDialogBean.informationId = info.informationId;
        // Only isPraised "1" marks the dialog as already liked. Null, "0" and other values count
        // as not liked.
        if ("1".equals(info.isPraised)) {
            shareDialogBean.setPraised(true);
        } else {
            shareDialogBean.setPraised(false);
        }
        shareDialogBean.sourceType = info.sourceType;
        shareDialog = new ShareDialog(mContext, null, arr, shareDialogBean, shareListener,position, mNewListFragement,null, null, mHomePagerReadilyShootFragementSearch,mHomePagerReadilyShootFragementSearchSecondColumn);
    }

    /**
     * Receives the dialog's result. The Boolean reports whether the action succeeded, and position
     * is the row that opened the dialog.
     */
    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        @Override
        public void onClick(ShareItemDataClass itemInfo, Boolean isPraised,int position) {
            // A successful delete reloads the list through the fragment, in the same way as a
            // popup delete.
            if ("删除".equals(itemInfo.getShareName())) {
                if (isPraised) {
                    mNewListFragement.refreshShootList("2",null);
                }
            } else if ("赞".equals(itemInfo.getShareName())) {
                // A successful like marks the item and adds one to its stored count, so "7"
                // becomes "8". A non-numeric count is logged and left as it was, while isPraised
                // still changes.
                if (isPraised) {
                    mListReadilyShootData.get(position).isPraised = "1";
                    try {
                        mListReadilyShootData.get(position).priseCount = (Integer.parseInt(mListReadilyShootData.get(position).priseCount) + 1) + "";
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    upDataReadilShoot();
                }
            }
        }
    };

    /***
     * 刷新随手拍列表
     */
    private void upDataReadilShoot() {
        // A full redraw is enough, because getView reads isPraised and priseCount straight from
        // the list.
        notifyDataSetChanged();
    }

    //分享
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            // Compares the enum constant's name, so only the favourites target gets the saved
            // message and every other platform gets the share-success text.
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

        @Override
        public void onStart(SHARE_MEDIA media) {

        }
    };


    /**
     * Views of the single-picture row layout. Field names must match what initComponents fills
     * from item_readily_shootonepicture.
     */
    public static class ViewHolderOne {
        CircleImageView ivshootuserImg;
        TextView tvshootnickname;
        TextView tvshootcreateTime;
        TextView tvshootcontent;
        ImageView ivonpicture;
        TextView tvshootpriseCount;
        TextView tvshootreplyCount;
        ImageView ivshootpriseCount;
        LinearLayout llclickzan;
        LinearLayout llmoreone;
        TextView tv_status;//审核状态
        TextView tvshootprisetime;
    }

    /**
     * Views of the multi-picture row. The picture area is a MyGridView, which also reports touches
     * on empty grid space.
     */
    public static class ViewHoldermore {

        CircleImageView ivshootuserImg;
        TextView tvshootnickname;
        TextView tvshootcreateTime;
        TextView tvshootcontent;
        MyGridView gvshootmoreimage;
        TextView tvshootpriseCount;
        TextView tvshootreplyCount;
        ImageView ivshootpriseCount;
        LinearLayout llclickzan;
        LinearLayout llmoreone;
        TextView tv_status;//审核状态
        TextView tvshootprisetime;
    }
    /**
     * Views of the video row. Only the two cover views, the avatar and icon_layout are used in
     * getView.
     */
    public static class VideoViewHolder {
        ImageView ivBgPicHorizontal;//水平背景图
        ImageView ivBgPicVertical;//垂直背景图
        TextView tvTopicContent;//标题
        TextView tvuserName;//用户名
        ImageView play_btn;//播放按钮
        VideoSuperPlayer video;//播放控件
        CircleImageView iv_headPic;//头像
        RelativeLayout icon_layout;//播放按钮布局

    }


    /**
     * Holder for one grid cell, filled by CommonAdapter and passed back to
     * mHandleCallBackGridView.
     */
    public static class ViewHolderGridView {
        ImageView ivshootimage;
    }

    /**
     * Called per grid cell with the holder as o and the URL as o1. It sizes the cell, then loads
     * the picture when the no-picture setting allows it.
     */
    private CommonAdapter.HandleCallBack mHandleCallBackGridView = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(int i, View view, ViewGroup viewGroup, Object o, Object o1) {
            String value = (String) o1;
            ViewHolderGridView viewHolderGridView = (ViewHolderGridView) o;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolderGridView.ivshootimage.getLayoutParams();
            // Cells are square, a third of the screen minus 10 pixels, so three fit per row. On a
            // 1080-pixel screen, each cell is 360 - 10 = 350 pixels.
            layoutParams.width = screentWidth / 3 - 10;
            layoutParams.height = screentWidth / 3 - 10;
            viewHolderGridView.ivshootimage.setLayoutParams(layoutParams);
            // Reads settings row 1 once per cell. When pictures are off, the cell keeps whatever
            // image it last showed.
            if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
                ImageLoader.getInstance().displayImage(value, viewHolderGridView.ivshootimage);
            }
        }
    };

}
