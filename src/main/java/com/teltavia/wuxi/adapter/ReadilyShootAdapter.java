/*
 * Binds a list of short user posts ("shoots") into one of three row layouts: a single sized image,
 * a grid of several images, or a video cover with a play button. getView picks the layout from
 * getItemViewType, fills a view holder, and attaches listeners that open the detail, image viewer
 * or player screens, send like requests, or open a share menu through showShare. Like, collect,
 * report and delete requests are posted with xUtils. Their replies arrive in CallBack or
 * CallBackDeleteShootInfo, which change the shared list in place and call notifyDataSetChanged.
 * The report dialog is built once in each constructor. The single onClick dispatches every popup
 * and dialog tap by view id, working on the item at indexClick.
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
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself as the click listener for every report-dialog row, the submit and close
 * buttons, and the share-popup targets, so one onClick serves all of them and tells them apart by
 * view id.
 */
public class ReadilyShootAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * The caller's list, held by reference and not copied. Like callbacks change its items in
	 * place, and row taps publish it through the static NewListFragement.mListArticleListInfoTemp,
	 * so the list and those readers share one set of objects.
	 */
	private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
	private Activity mContext;
	private LinearLayout llpopclickzan;
	private LinearLayout llrepoetnewsdetail;
	private LinearLayout llcollect;
	private LinearLayout llrepoetnewsoccupy;
	/**
	 * The three row layouts: 1 is a single image, 2 is a multi-image grid, 3 is a video.
	 * getItemViewType returns exactly these values and getView switches on them.
	 */
	private final int TYPE_ITEM1 = 1;
	private final int TYPE_ITEM2 = 2;
	private final int TYPE_ITEM3 = 3;
	private ImageView ivcollectpop;
	private TextView tvcollectpop;
	private ImageView ivpopzan;
	private LinearLayout llshare_qq;
	private RelativeLayout llsharecancel;
	private LinearLayout llshare_qqzone;
	private LinearLayout llshare_wxfriend;
	private LinearLayout llapp_share_wx_circle;
	private LinearLayout llshare_sina;
	private NewListFragement mNewListFragement;
	private HomePagerReadilyShootFragementSearch mHomePagerReadilyShootFragementSearch;
	private HomePagerReadilyShootFragementSearchSecondColumn mHomePagerReadilyShootFragementSearchSecondColumn;
	/**
	 * The list index that onClick and getReportNews read when building share payloads and report
	 * requests. It starts at 0, so those paths need at least one item in the list.
	 */
	private int indexClick = 0;
	/**
	 * The collect "type" parameter sent by getData when type is 2. The flag-2 reply flips it
	 * between "0" and "1" to match the collect icon it sets.
	 */
	private String typecollect = "0";
	// 为1时不显示审核状态
	private int type = 1;
	// 屏幕宽
	private int screentWidth;

	/**
	 * The id that deleteShootInfo sends when the popup's delete slot (llcollect) is tapped.
	 */
	private String shootinfoId;

	// 举报
	private View mReportView;
	/**
	 * Wraps mReportView. It is created once per adapter and reused, so the selected state of its
	 * rows carries over between showings until setReportSelectFalse clears it.
	 */
	private DialogView mDialogReport;
	/**
	 * Report codes chosen in the dialog, stored as the strings "1" to "11". The toggle cases in
	 * onClick cap it at three entries, and submit joins them with a trailing comma.
	 */
	private ArrayList<String> mListrReportCode;
	private RelativeLayout rladvertisement;
	private RelativeLayout rlrepeat;
	private RelativeLayout rlobsolete;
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
	// 分享
	private ArrayList<ShareItemDataClass>                   mListShareData;
	private ShareItemDataClass                              mShareItemInfo;
	/**
	 * Public so that owners can test or close the share popup. It is set by initPopupWindowView
	 * and set back to null by every dismiss path, so a null value means no popup is live.
	 */
	public PopupWindow                                      mPopuwindowReport;
	private ShareDialog shareDialog;
	//点赞
	private boolean isClickZanFlag = false;
	/**
	 * The row position of the most recent like tap. The flag-4 reply reads this field when it
	 * arrives, not when the request is sent, so a second tap before the first reply arrives
	 * changes which row that reply updates.
	 */
	private int clickZanIndex = -1;

	/**
	 * Full constructor. type chooses whether setStatus writes status labels (any value but 1 shows
	 * them), and the two search fragments are only passed on to ShareDialog. It inflates the
	 * report view and wires all eleven reason rows, the close row and the submit button to this
	 * adapter's onClick.
	 */
	public ReadilyShootAdapter(Activity c,ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData, int type,NewListFragement mNewListFragement,HomePagerReadilyShootFragementSearch mHomePagerReadilyShootFragementSearch,HomePagerReadilyShootFragementSearchSecondColumn mHomePagerReadilyShootFragementSearchSecondColumn){
		this.mListReadilyShootData = mListReadilyShootData;
		this.mContext = c;
		this.type = type;
		this.mNewListFragement = mNewListFragement;
		this.mHomePagerReadilyShootFragementSearch = mHomePagerReadilyShootFragementSearch;
		this.mHomePagerReadilyShootFragementSearchSecondColumn = mHomePagerReadilyShootFragementSearchSecondColumn;

		// Cached once here. It drives the single-image sizing in getView and the square grid cells
		// in mHandleCallBackGridView.
		screentWidth = ScreenUtils.getScreenWidth(c);

		// 举报
		mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
		// Created up front and not per tap, so every report opened from this adapter shares one
		// dialog and its row selection state.
		mDialogReport = new DialogView(mContext, mReportView);
		mListrReportCode = new ArrayList<>();
		// 分享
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
	 * Short constructor. type keeps its default of 1, so setStatus returns at once and no status
	 * labels appear. Both search fragments stay null and are passed to ShareDialog as null.
	 */
	public ReadilyShootAdapter(Activity c,ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData, NewListFragement mNewListFragement){
		this.mListReadilyShootData = mListReadilyShootData;
		this.mContext = c;
		this.mNewListFragement = mNewListFragement;

		screentWidth = ScreenUtils.getScreenWidth(c);

		// 举报
		mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
		mDialogReport = new DialogView(mContext, mReportView);
		mListrReportCode = new ArrayList<>();
		// 分享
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
	
	@Override
	public int getCount() {
		// The list must not be null; an empty list gives zero rows.
		return mListReadilyShootData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListReadilyShootData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every value from getItemViewType to be in the range 0 up to this count
		// minus one. The largest type returned is 3, so any count above 3 works.
		return 100;
	}

	@Override
	public int getItemViewType(int position) {
		// This local named type hides the field of the same name that setStatus reads.
		int type = TYPE_ITEM1;
		// 视频类型
		if (mListReadilyShootData.size() > position && !TextUtils.isEmpty(mListReadilyShootData.get(position).videoUrl)) {
			type = TYPE_ITEM3;

		} else {
			// Only a comma inside imgs marks several images. For example, "a.jpg,b.jpg" gives type
			// 2, while "a.jpg", an empty string or null gives type 1. A position past the end of
			// the list also falls through to type 1.
			if (mListReadilyShootData.size() > position && !TextUtils.isEmpty(mListReadilyShootData.get(position).imgs) && -1 != mListReadilyShootData.get(position).imgs.indexOf(",")) {
				type = TYPE_ITEM2;
			} else {
				type = TYPE_ITEM1;
			}
		}
		// Maps each value to the same constant, so the result always equals the type chosen above.
		switch (type) {
			case 1:
				return TYPE_ITEM1;
			case 2:
				return TYPE_ITEM2;
			case 3:
				return TYPE_ITEM3;
		}
		return TYPE_ITEM1;
	}

    /**
     * @param position 位置下标
     * @param myConvertView convertView
     * @param parent 父容器
     * @return 返回视图
     */
	@Override
	public View getView(final int position, View myConvertView, ViewGroup parent) {
		// Exactly one of these three holders ends up non-null, matching itemType, and only that
		// holder's switch case runs below.
		ViewHolderOne viewHolderone = null;
		ViewHoldermore viewHoldermore = null;
		VideoViewHolder mVideoHolder = null;
		View view = myConvertView;
		int itemType = getItemViewType(position);
		// A fresh row: inflate the layout for this type, tag the view with its holder, and let
		// BaseActivity.initComponents fill the holder's fields from the inflated view.
		if (myConvertView == null) {
			if(itemType == TYPE_ITEM1){
				viewHolderone = new ViewHolderOne();
				view = LayoutInflater.from(mContext).inflate(R.layout.item_readily_shootonepicture, null);
				view.setTag(viewHolderone);
				BaseActivity.initComponents(mContext,view, viewHolderone);// 注入控件
			}else if(itemType == TYPE_ITEM2){
				viewHoldermore = new ViewHoldermore();
				view = LayoutInflater.from(mContext).inflate(R.layout.item_readily_shootmorepicture, null);
				view.setTag(viewHoldermore);
				BaseActivity.initComponents(mContext,view, viewHoldermore);// 注入控件
			}else if(itemType == TYPE_ITEM3){
				mVideoHolder = new VideoViewHolder();
				// Only the video layout is inflated against the parent with attachToRoot false, so
				// its root layout params come from the parent; the other two layouts use a null
				// root.
				view = LayoutInflater.from(mContext).inflate(R.layout.item_findlist_video, parent, false);
				view.setTag(mVideoHolder);
				BaseActivity.initComponents(mContext,view, mVideoHolder);// 注入控件
			}
		} else {
			// Recycled row: the tag is cast back to the holder for this type. The cast works
			// because ListView only hands back a convertView whose type matches getItemViewType.
			if(itemType == TYPE_ITEM1){
				viewHolderone = (ViewHolderOne) myConvertView.getTag();
			}else if(itemType == TYPE_ITEM2){
				viewHoldermore = (ViewHoldermore) myConvertView.getTag();
			}else if(itemType == TYPE_ITEM3){
				mVideoHolder = (VideoViewHolder) myConvertView.getTag();
			}
		}
		switch (itemType) {

			// 一张图片
			case TYPE_ITEM1:

				// Final copies so the like listener can pass this row's icon and count views to
				// getDataClickZan, whose flag-4 reply reads the current count text from that
				// TextView.
				final ImageView ivshootpriseCount = viewHolderone.ivshootpriseCount;
				final TextView tvshootpriseCount = viewHolderone.tvshootpriseCount;
				// Only an isPraised value of exactly "0" leaves the like icon unselected. A null,
				// an empty string or any other value shows it as liked.
				if(mListReadilyShootData != null && mListReadilyShootData.size() > 0 && !TextUtils.isEmpty(mListReadilyShootData.get(position).isPraised) && mListReadilyShootData.get(position).isPraised.equals("0")){
					viewHolderone.ivshootpriseCount.setSelected(false);
				}else{
					viewHolderone.ivshootpriseCount.setSelected(true);
				}

				// The avatar loads asynchronously. On failure the listener swaps in a bundled
				// drawable, and a missing URL shows that drawable straight away.
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).userImg)) {

					final ViewHolderOne holderOne = viewHolderone;
					ImageLoader.getInstance().displayImage(mListReadilyShootData.get(position).userImg, viewHolderone.ivshootuserImg, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							ImageLoader.getInstance().displayImage("drawable://2131231665", holderOne.ivshootuserImg);
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							holderOne.ivshootuserImg.setImageBitmap(arg2);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
				} else {
					ImageLoader.getInstance().displayImage("drawable://2131231665", viewHolderone.ivshootuserImg);
				}
				// Positions of the last "_" and the last "." in imgs, read to find a "_WxH." size
				// tag. A null imgs throws inside the try and leaves the index at 0.
				int lastindexdot = 0;
				try {
					lastindexdot = mListReadilyShootData.get(position).imgs.lastIndexOf("_");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				int lastindexs = 0;
				try {
					lastindexs = mListReadilyShootData.get(position).imgs.lastIndexOf(".");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// 图片主体
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).imgs)) {
					viewHolderone.ivonpicture.setVisibility(View.VISIBLE);
				} else {
					viewHolderone.ivonpicture.setVisibility(View.GONE);
				}

				// These params are edited in place and set back on the view, so each branch below
				// fully replaces width and height for the bound row.
				LinearLayout.LayoutParams picparams = (LinearLayout.LayoutParams) viewHolderone.ivonpicture.getLayoutParams();

				// 按文件名里 "_宽x高." 的尺寸决定图片显示大小
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).imgs) && -1 != lastindexdot && -1 != lastindexs && lastindexdot < lastindexs && (lastindexdot - lastindexs) < 10) {
					String tempimgprevalue = mListReadilyShootData.get(position).imgs.substring(lastindexdot + 1, lastindexs);
					if (!TextUtils.isEmpty(tempimgprevalue)) {
						if (-1 != tempimgprevalue.indexOf("x")) {
							String[] tempTempValue = tempimgprevalue.split("x");
							if (tempTempValue.length > 1) {
								int tempwidth =0;
								try {
									// A width or height that is not a number stays 0, which sends
									// the image to the wrap-content branch below.
									tempwidth = Integer.parseInt(tempTempValue[0]);
								}catch (Exception e){

								}
								int tempheight = 0;
								try {
									tempheight=Integer.parseInt(tempTempValue[1]);
								}catch (Exception e){

								}
								// If either dimension is missing or zero, no aspect ratio can be
								// used, so the view wraps its content.
								if (0 == tempheight || 0==tempwidth){
									picparams.width = LinearLayout.LayoutParams.WRAP_CONTENT; // 设置宽
									picparams.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 设置高
									viewHolderone.ivonpicture.setLayoutParams(picparams); // 设置图片参数
								}
								else if (tempwidth < tempheight) {
									picparams.width = screentWidth / 2; // 设置宽
									picparams.height = ((screentWidth / 2) * 4) / 3; // 设置高
									viewHolderone.ivonpicture.setLayoutParams(picparams); // 设置图片参数
								} else {
									picparams.width = (screentWidth * 2) / 3; // 设置宽
									picparams.height = (((screentWidth * 2) / 3) * 3) / 4; // 设置高
									viewHolderone.ivonpicture.setLayoutParams(picparams); // 设置图片参数
								}
							}
						}

					} else {
						picparams.width = LinearLayout.LayoutParams.WRAP_CONTENT; // 设置宽
						picparams.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 设置高
						viewHolderone.ivonpicture.setLayoutParams(picparams); // 设置图片参数
					}
				} else {
					picparams.width = LinearLayout.LayoutParams.WRAP_CONTENT; // 设置宽
					picparams.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 设置高
					viewHolderone.ivonpicture.setLayoutParams(picparams); // 设置图片参数
				}


				// imgs without a comma is loaded whole. A comma-separated value would load only
				// its first entry.
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).imgs)) {
					if(-1 == mListReadilyShootData.get(position).imgs.indexOf(",")){
						try {
							// 查询图片配置
							SettingDao mSettingDao = new SettingDao(mContext);
							// 是否显示图片
							if (0 == mSettingDao.queryForId(1).getIsNoPic()) {
								final ViewHolderOne holderOne = viewHolderone;
								ImageLoader.getInstance().displayImage(mListReadilyShootData.get(position).imgs, viewHolderone.ivonpicture, new ImageLoadingListener() {
									@Override
									public void onLoadingStarted(String imageUri, View view) {

									}

									@Override
									public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
										// A failed load shows a bundled placeholder drawable in
										// place of the picture.
										ImageLoader.getInstance().displayImage("drawable://2131231246", holderOne.ivonpicture);
									}

									@Override
									public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
										holderOne.ivonpicture.setImageBitmap(arg2);
									}

									@Override
									public void onLoadingCancelled(String imageUri, View view) {

									}
								});
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}else{// 查询图片配置
						SettingDao mSettingDao = new SettingDao(mContext);
						// 是否显示图片
						if (0 == mSettingDao.queryForId(1).getIsNoPic()) {
							final ViewHolderOne holderOne = viewHolderone;
							ImageLoader.getInstance().displayImage(mListReadilyShootData.get(position).imgs.split(",")[0], viewHolderone.ivonpicture, new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri, View view) {

								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									ImageLoader.getInstance().displayImage("drawable://2131231246", holderOne.ivonpicture);
								}

								@Override
								public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
									holderOne.ivonpicture.setImageBitmap(arg2);
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {

								}
							});
						}
					}
				}

				// 用户姓名
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).nickname)) {
					// Empty fields are set to "" rather than skipped, so a recycled row never
					// shows the previous post's text.
					viewHolderone.tvshootnickname.setText(mListReadilyShootData.get(position).nickname);
				} else {
					viewHolderone.tvshootnickname.setText("");
				}
				// setStatus runs only for a non-empty status, and it returns at once when the
				// adapter's type is 1.
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status)) {
					setStatus(mListReadilyShootData.get(position).status, viewHolderone.tv_status);
				}
				// 描述
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).content)) {
					viewHolderone.tvshootcontent.setText(mListReadilyShootData.get(position).content);
				} else {
					viewHolderone.tvshootcontent.setText("");
				}
				// 来自时间
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).createTime)) {
					viewHolderone.tvshootcreateTime.setText(mListReadilyShootData.get(position).createTime);
				} else {
					viewHolderone.tvshootcreateTime.setText("");
				}
				// 赞的个数
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).priseCount)) {
					viewHolderone.tvshootpriseCount.setText(mListReadilyShootData.get(position).priseCount);
				} else {
					viewHolderone.tvshootpriseCount.setText("");
				}
				// 评论个数
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).replyCount)) {
					viewHolderone.tvshootreplyCount.setText(mListReadilyShootData.get(position).replyCount);
				} else {
					viewHolderone.tvshootreplyCount.setText("");
				}
				// 显示时间
				if(!TextUtils.isEmpty(mListReadilyShootData.get(position).createTime)) {
					viewHolderone.tvshootprisetime.setText(mListReadilyShootData.get(position).createTime);
				}else{
					viewHolderone.tvshootprisetime.setText("");
				}
				// 转载主体触发
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status) && mListReadilyShootData.get(position).status.equals("2")) {
							BaseTools.getInstance().showToast(mContext, "等待审核");
						} else {
							// 评论数量后面可能会改变
							SPreferencesmyy.setData(mContext, "ischangereplycount", true);
							SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
							// Shares this adapter's list object through a static field, so changes
							// made there are seen here on the next rebind.
							NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;

							Intent i_jumpct = new Intent(mContext, ReadilyShootDetailActivity.class);
							i_jumpct.putExtra("informationId", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("title", mListReadilyShootData.get(position).content);
							i_jumpct.putExtra("id", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("columnsId", mListReadilyShootData.get(position).id);
							Bundle bundle = new Bundle();
							bundle.putSerializable("readilyshoot", (Serializable) mListReadilyShootData.get(position));
							bundle.putSerializable("newsinfo", (Serializable) mListReadilyShootData.get(position));
							i_jumpct.putExtras(bundle);
							mContext.startActivity(i_jumpct);
						}

					}
				});
				// 图片
				viewHolderone.ivonpicture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String neimgsdata = "";
						// 去掉文件名里的 "_宽x高" 尺寸后缀得到原图地址
						if (!TextUtils.isEmpty(mListReadilyShootData.get(position).imgs)
								&& -1 != mListReadilyShootData.get(position).imgs.lastIndexOf("_")
								&& -1 != mListReadilyShootData.get(position).imgs.lastIndexOf(".")
								&& mListReadilyShootData.get(position).imgs.lastIndexOf("_") < mListReadilyShootData.get(position).imgs.lastIndexOf(".")
								&& (mListReadilyShootData.get(position).imgs.lastIndexOf(".") - mListReadilyShootData.get(position).imgs.lastIndexOf("_")) < 10) {
							String[] tempstrreipimages = mListReadilyShootData.get(position).imgs.split(",");
							if (tempstrreipimages != null && tempstrreipimages.length > 0) {
								// Cuts the "_WxH" tag from the first URL. For example,
								// "img/p_800x600.jpg" becomes "img/p" + ".jpg", which is
								// "img/p.jpg". Without a tag the whole imgs string is passed
								// unchanged.
								neimgsdata = tempstrreipimages[0].substring(0, tempstrreipimages[0].lastIndexOf("_")) + tempstrreipimages[0].substring(tempstrreipimages[0].lastIndexOf("."), tempstrreipimages[0].length());
							}
						} else {
							neimgsdata = mListReadilyShootData.get(position).imgs;
						}

						Intent i = new Intent(mContext, BigPicActivity2.class);
						i.putExtra("strImage", neimgsdata);
						i.putExtra("strImagedescs", mListReadilyShootData.get(position).descs);
						i.putExtra("indexStart", "0");
						i.putExtra("typeclass", "0");
						i.putExtra("fromActivtiy", "readilyshoot");
						i.putExtra("savedetail", "00");
						Bundle bundle = new Bundle();
						bundle.putSerializable("newscontent", (Serializable) mListReadilyShootData.get(position));
						i.putExtras(bundle);
						mContext.startActivity(i);
						mContext.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);

					}
				});

				// 分享
				viewHolderone.llmoreone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						mListShareData.clear();
						boolean isMyShoot = (boolean) SPreferencesmyy.getData(mContext, "isMyShoot", false);
						if(isMyShoot){
							mShareItemInfo = new ShareItemDataClass();
							// 详情popwindow的功能
							mShareItemInfo.setShareName("赞");
							mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
							mListShareData.add(mShareItemInfo);
							mShareItemInfo = new ShareItemDataClass();
							mShareItemInfo.setShareName("删除");
							mShareItemInfo.setSharePicture(R.drawable.shoot_delete_btn);
							mListShareData.add(mShareItemInfo);
							showShare(mListReadilyShootData.get(position), "我的随手拍", position);
						}else{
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

				// 点赞
				viewHolderone.llclickzan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickZanIndex = position;

						// Always sends type "0". The row's own icon and count views travel with
						// the request so the reply can read the current count.
						getDataClickZan(mListReadilyShootData.get(position).userId,mListReadilyShootData.get(position).content,mListReadilyShootData.get(position).id,mListReadilyShootData.get(position).sourceType,ivshootpriseCount,tvshootpriseCount,"0" );
					}
				});
				break;

			// 多张图片
			case TYPE_ITEM2:

				// The multi-image case. These holder views are captured for this row's like
				// listener.
				final ImageView ivshootpriseCountmore = viewHoldermore.ivshootpriseCount;
				final TextView tvshootpriseCountmore = viewHoldermore.tvshootpriseCount;
				// 图片主体
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status) && mListReadilyShootData.get(position).status.equals("2")) {
							BaseTools.getInstance().showToast(mContext, "等待审核");
						} else {
							// 评论数量后面可能会改变
							SPreferencesmyy.setData(mContext, "ischangereplycount", true);
							SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
							NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;

							Intent i_jumpct = new Intent(mContext, ReadilyShootDetailActivity.class);
							i_jumpct.putExtra("informationId", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("title", mListReadilyShootData.get(position).content);
							i_jumpct.putExtra("id", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("columnsId", mListReadilyShootData.get(position).id);
							Bundle bundle = new Bundle();
							bundle.putSerializable("readilyshoot", (Serializable) mListReadilyShootData.get(position));
							bundle.putSerializable("newsinfo", (Serializable) mListReadilyShootData.get(position));
							i_jumpct.putExtras(bundle);
							mContext.startActivity(i_jumpct);
						}
					}
				});
				// getItemViewType chose this case only because imgs contains a comma, so this
				// guard holds in normal binding. Each bind builds a new CommonAdapter over the
				// split URLs, with mHandleCallBackGridView sizing and loading each cell.
				if (mListReadilyShootData.size() > position && -1 != mListReadilyShootData.get(position).imgs.indexOf(",")) {
					List<String> listImages = new ArrayList<>();
					for (int i = 0; i < mListReadilyShootData.get(position).imgs.split(",").length; i++) {
						listImages.add(mListReadilyShootData.get(position).imgs.split(",")[i]);
					}
					CommonAdapter mAdapter = new CommonAdapter(mContext, listImages, R.layout.item_shoot_more_image, ViewHolderGridView.class, mHandleCallBackGridView);
					viewHoldermore.gvshootmoreimage.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					// 图片gridview点击事件
					viewHoldermore.gvshootmoreimage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int positiongrid, long id) {
							String neimgsdata = "";
							if (!TextUtils.isEmpty(mListReadilyShootData.get(position).imgs)) {
								String reneimgsize = "";
								String tempstrreipimages[] = mListReadilyShootData.get(position).imgs.split(",");
								if (tempstrreipimages != null && tempstrreipimages.length > 0) {
									for (int i = 0; i < tempstrreipimages.length; i++) {
										if (!TextUtils.isEmpty(tempstrreipimages[i]) && -1 != tempstrreipimages[i].lastIndexOf("_") && -1 != tempstrreipimages[i].lastIndexOf(".") && tempstrreipimages[i].lastIndexOf("_") < tempstrreipimages[i].lastIndexOf(".") && ((tempstrreipimages[i].lastIndexOf(".") - tempstrreipimages[i].lastIndexOf("_")) < 10)) {
											// Same suffix cut as the single-image viewer path,
											// applied to each URL. Entries without a valid tag are
											// added unchanged.
											String recoigstrin = tempstrreipimages[i].substring(0, tempstrreipimages[i].lastIndexOf("_")) + tempstrreipimages[i].substring(tempstrreipimages[i].lastIndexOf("."), tempstrreipimages[i].length());
											reneimgsize += recoigstrin+",";

										} else {
											reneimgsize += tempstrreipimages[i]+",";
										}
									}
								}
								neimgsdata = reneimgsize;
							} else {
								neimgsdata = mListReadilyShootData.get(position).imgs;
							}

							Intent i = new Intent(mContext, BigPicActivity2.class);
							i.putExtra("strImage", neimgsdata);
							i.putExtra("strImagedescs", mListReadilyShootData.get(position).descs);
							i.putExtra("indexStart", positiongrid);
							i.putExtra("fromActivtiy", "readilyshoot");
							i.putExtra("typeclass", "0");
							i.putExtra("savedetail", "00");
							Bundle bundle = new Bundle();
							bundle.putSerializable("newscontent", (Serializable) mListReadilyShootData.get(position));
							i.putExtras(bundle);
							mContext.startActivity(i);
							mContext.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);

						}
					});
					// A touch on the grid that lands on no cell opens the detail screen directly,
					// without the pending-status check used by the row tap. Returning false leaves
					// the touch to the grid's own handling.
					viewHoldermore.gvshootmoreimage.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
						@Override
						public boolean onTouchInvalidPosition(int motionEvent) {
							// 评论数量后面可能会改变
							SPreferencesmyy.setData(mContext, "ischangereplycount", true);
							SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
							NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;

							Intent i_jumpct = new Intent(mContext, ReadilyShootDetailActivity.class);
							i_jumpct.putExtra("informationId", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("title", mListReadilyShootData.get(position).content);
							i_jumpct.putExtra("id", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("columnsId", mListReadilyShootData.get(position).id);
							Bundle bundle = new Bundle();
							bundle.putSerializable("readilyshoot", (Serializable) mListReadilyShootData.get(position));
							bundle.putSerializable("newsinfo", (Serializable) mListReadilyShootData.get(position));
							i_jumpct.putExtras(bundle);
							mContext.startActivity(i_jumpct);
							return false;
						}
					});
					// Same rule as the single-image row: only an isPraised of "0" shows the icon
					// unselected.
					if(!TextUtils.isEmpty(mListReadilyShootData.get(position).isPraised) && mListReadilyShootData.get(position).isPraised.equals("0") ){
						viewHoldermore.ivshootpriseCount.setSelected(false);
					}else{
						viewHoldermore.ivshootpriseCount.setSelected(true);
					}

					// As in the single-image row, setStatus is skipped for an empty status and
					// does nothing when the adapter's type is 1.
					if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status)) {

						setStatus(mListReadilyShootData.get(position).status, viewHoldermore.tv_status);
					}
					// 用户头像
					if (!TextUtils.isEmpty(mListReadilyShootData.get(position).userImg)) {
						final ViewHoldermore holdermore = viewHoldermore;
						ImageLoader.getInstance().displayImage(mListReadilyShootData.get(position).userImg, viewHoldermore.ivshootuserImg, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								ImageLoader.getInstance().displayImage("drawable://2131231665", holdermore.ivshootuserImg);
							}

							@Override
							public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
								holdermore.ivshootuserImg.setImageBitmap(arg2);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
					} else {
						ImageLoader.getInstance().displayImage("drawable://2131231665", viewHoldermore.ivshootuserImg);
					}
					// 用户昵称
					viewHoldermore.tvshootnickname.setText(mListReadilyShootData.get(position).nickname);
					// 来自
					viewHoldermore.tvshootcreateTime.setText(mListReadilyShootData.get(position).createTime);
					// 描述
					viewHoldermore.tvshootcontent.setText(mListReadilyShootData.get(position).content);
					// 赞个数
					viewHoldermore.tvshootpriseCount.setText(mListReadilyShootData.get(position).priseCount);
					// 评论个数
					viewHoldermore.tvshootreplyCount.setText(mListReadilyShootData.get(position).replyCount);
					// 来自时间
					if (!TextUtils.isEmpty(mListReadilyShootData.get(position).createTime)) {
						viewHoldermore.tvshootprisetime.setText(mListReadilyShootData.get(position).createTime);
					} else {
						viewHoldermore.tvshootprisetime.setText("");
					}
				}
				// 分享
				viewHoldermore.llmoreone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						mListShareData.clear();
						boolean isMyShoot = (boolean) SPreferencesmyy.getData(mContext, "isMyShoot", false);
						if(isMyShoot){
							mShareItemInfo = new ShareItemDataClass();
							// 详情popwindow的功能
							mShareItemInfo.setShareName("赞");
							mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
							mListShareData.add(mShareItemInfo);
							mShareItemInfo = new ShareItemDataClass();
							mShareItemInfo.setShareName("删除");
							mShareItemInfo.setSharePicture(R.drawable.shoot_delete_btn);
							mListShareData.add(mShareItemInfo);
							showShare(mListReadilyShootData.get(position), "我的随手拍", position);
						}else{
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

				// 点赞
				viewHoldermore.llclickzan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickZanIndex = position;

						getDataClickZan(mListReadilyShootData.get(position).userId,mListReadilyShootData.get(position).content,mListReadilyShootData.get(position).id,mListReadilyShootData.get(position).sourceType,ivshootpriseCountmore,tvshootpriseCountmore,"0" );

					}
				});
				break;

			// 视频
			case TYPE_ITEM3:
				// The video case. These views are captured for the like listener in the same way
				// as the image rows.
				final ImageView ivshootpriseCountmain = mVideoHolder.ivshootpriseCount;
				final TextView tvshootpriseCountmain = mVideoHolder.tvshootpriseCount;
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).userImg)) {
					final VideoViewHolder finalViewHolderVideo = mVideoHolder;

					ImageLoader.getInstance().displayImage(mListReadilyShootData.get(position).userImg, mVideoHolder.iv_headPic, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							ImageLoader.getInstance().displayImage("drawable://2131231665", finalViewHolderVideo.iv_headPic);
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							finalViewHolderVideo.iv_headPic.setImageBitmap(arg2);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
				} else {
					ImageLoader.getInstance().displayImage("drawable://2131231665", mVideoHolder.iv_headPic);
				}
				// Opens the player with the video URL, its cover image, and an orientation flag: 1
				// when videoImgDirection is "1", otherwise 0.
				mVideoHolder.play_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext, VideoPlayerActivity.class);
						intent.putExtra("fileurl", mListReadilyShootData.get(position).videoUrl);
						intent.putExtra("picurl", mListReadilyShootData.get(position).videoImg);
						intent.putExtra("videoImgDirection", "1".equals(mListReadilyShootData.get(position).videoImgDirection) ? 1 : 0);
						mContext.startActivity(intent);

					}
				});
				// "1" means a horizontal cover. Each branch loads the cover into one of two image
				// views and hides the other, with a 4x3 placeholder while it loads.
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).videoImgDirection)
						&& "1".equals(mListReadilyShootData.get(position).videoImgDirection)) {
					GlideImageLoader.getInstance().loadImage(mListReadilyShootData.get(position).videoImg, mVideoHolder.ivBgPicHorizontal, R.drawable.news_defalut_4x3);
					mVideoHolder.ivBgPicHorizontal.setVisibility(View.VISIBLE);
					mVideoHolder.ivBgPicVertical.setVisibility(View.GONE);
				} else {
					GlideImageLoader.getInstance().loadImage(mListReadilyShootData.get(position).videoImg, mVideoHolder.ivBgPicVertical, R.drawable.news_defalut_4x3);
					mVideoHolder.ivBgPicHorizontal.setVisibility(View.GONE);
					mVideoHolder.ivBgPicVertical.setVisibility(View.VISIBLE);
				}


				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status)) {
					setStatus(mListReadilyShootData.get(position).status, mVideoHolder.tvReview);
				}
				// 描述
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).content)) {
					mVideoHolder.tvTopicContent.setText(mListReadilyShootData.get(position).content);
				}

				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).nickname)) {
					mVideoHolder.tvuserName.setText(mListReadilyShootData.get(position).nickname);
				}

				// 点赞
				mVideoHolder.llclickzan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clickZanIndex = position;

						getDataClickZan(mListReadilyShootData.get(position).userId,mListReadilyShootData.get(position).content,mListReadilyShootData.get(position).id,mListReadilyShootData.get(position).sourceType,ivshootpriseCountmain,tvshootpriseCountmain,"0" );
					}
				});

				// 赞个数
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).priseCount)) {
					mVideoHolder.tvshootpriseCount.setText(mListReadilyShootData.get(position).priseCount);
				}
				// Only an isPraised of "0" leaves the video row's like icon unselected.
				if(!TextUtils.isEmpty(mListReadilyShootData.get(position).isPraised) && mListReadilyShootData.get(position).isPraised.equals("0") ){
					mVideoHolder.ivshootpriseCount.setSelected(false);
				}else{
					mVideoHolder.ivshootpriseCount.setSelected(true);
				}
				// 评论个数
				if (!TextUtils.isEmpty(mListReadilyShootData.get(position).replyCount)) {
					mVideoHolder.tvshootreplyCount.setText(mListReadilyShootData.get(position).replyCount);
				}
				// 分享
				mVideoHolder.llmoreone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mListShareData.clear();
						boolean isMyShoot = (boolean) SPreferencesmyy.getData(mContext, "isMyShoot", false);
						if(isMyShoot){
							mShareItemInfo = new ShareItemDataClass();
							// 详情popwindow的功能
							mShareItemInfo.setShareName("赞");
							mShareItemInfo.setSharePicture(R.drawable.icon_new_zan_bg);
							mListShareData.add(mShareItemInfo);
							mShareItemInfo = new ShareItemDataClass();
							mShareItemInfo.setShareName("删除");
							mShareItemInfo.setSharePicture(R.drawable.shoot_delete_btn);
							mListShareData.add(mShareItemInfo);
							showShare(mListReadilyShootData.get(position), "我的随手拍", position);
						}else{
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
				// 条目主体
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status) && mListReadilyShootData.get(position).status.equals("2")) {
							BaseTools.getInstance().showToast(mContext, "等待审核");
						} else {
							// 评论数量后面可能会改变
							SPreferencesmyy.setData(mContext, "ischangereplycount", true);
							SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
							NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;

							Intent i_jumpct = new Intent(mContext, ReadilyShootDetailActivity.class);
							i_jumpct.putExtra("informationId", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("title", mListReadilyShootData.get(position).content);
							i_jumpct.putExtra("id", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("columnsId", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("isShowVideo", "show");
							Bundle bundle = new Bundle();
							bundle.putSerializable("readilyshoot", (Serializable) mListReadilyShootData.get(position));
							bundle.putSerializable("newsinfo", (Serializable) mListReadilyShootData.get(position));
							i_jumpct.putExtras(bundle);
							mContext.startActivity(i_jumpct);
						}
					}
				});
				// Tapping the avatar area gives the same result as tapping the whole video row.
				mVideoHolder.icon_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(mListReadilyShootData.get(position).status) && mListReadilyShootData.get(position).status.equals("2")) {
							BaseTools.getInstance().showToast(mContext, "等待审核");
						} else {
							// 评论数量后面可能会改变
							SPreferencesmyy.setData(mContext, "ischangereplycount", true);
							SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
							NewListFragement.mListArticleListInfoTemp = mListReadilyShootData;

							Intent i_jumpct = new Intent(mContext, ReadilyShootDetailActivity.class);
							i_jumpct.putExtra("informationId", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("title", mListReadilyShootData.get(position).content);
							i_jumpct.putExtra("id", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("columnsId", mListReadilyShootData.get(position).id);
							i_jumpct.putExtra("isShowVideo", "show");
							Bundle bundle = new Bundle();
							bundle.putSerializable("readilyshoot", (Serializable) mListReadilyShootData.get(position));
							bundle.putSerializable("newsinfo", (Serializable) mListReadilyShootData.get(position));
							i_jumpct.putExtras(bundle);
							mContext.startActivity(i_jumpct);
						}
					}
				});
				// 显示时间
				if(!TextUtils.isEmpty(mListReadilyShootData.get(position).createTime)) {
					mVideoHolder.tvshootprisetime.setText(mListReadilyShootData.get(position).createTime);
				}else{
					mVideoHolder.tvshootprisetime.setText("");
				}
				break;
			default:
				break;
		}

		// A position with an unknown type would return the recycled or null view unchanged. The
		// three types above cover every value getItemViewType returns.
		return view;
	}

	/**
	 * 2：审核中 3：已上线 88：已下线 99：已删除
	 */
	private void setStatus(String status, TextView tv_status) {
		// type is the constructor argument, not a row's view type. A status outside the four
		// listed codes leaves the label's text and colour as they were.
		if (type == 1) {
			return;
		}
		if (status.equals("2")) {
			tv_status.setText("审核中");
			tv_status.setTextColor(Color.parseColor("#FBA500"));
		} else if (status.equals("3")) {
			tv_status.setText("已上线");
			tv_status.setTextColor(Color.parseColor("#16B301"));
		} else if (status.equals("88")) {
			tv_status.setText("已下线");
			tv_status.setTextColor(Color.parseColor("#DC0101"));
		} else if (status.equals("99")) {
			tv_status.setText("已删除");
			tv_status.setTextColor(Color.parseColor("#DC0101"));
		}
	}

	// 分享弹窗
	private void initPopupWindowView(boolean isShow) {
		// Builds a full-screen share popup and wires its share targets, like and delete slots to
		// onClick. It relabels the collect slot as delete, dims the activity window to 0.7 alpha,
		// and stores the popup in mPopuwindowReport.
		View popupView = mContext.getLayoutInflater().inflate(R.layout.popview_share, null);
		mPopuwindowReport = new PopupWindow(popupView, ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext));
		llshare_qq = (LinearLayout) popupView.findViewById(R.id.llshare_qq);
		llshare_qq.setOnClickListener(this);
		llsharecancel = (RelativeLayout) popupView.findViewById(R.id.llsharecancel);
		llsharecancel.setOnClickListener(this);
		llshare_qqzone = (LinearLayout) popupView.findViewById(R.id.llshare_qqzone);
		llshare_qqzone.setOnClickListener(this);
		llshare_wxfriend = (LinearLayout) popupView.findViewById(R.id.llshare_wxfriend);
		llshare_wxfriend.setOnClickListener(this);
		llapp_share_wx_circle = (LinearLayout) popupView.findViewById(R.id.llapp_share_wx_circle);
		llapp_share_wx_circle.setOnClickListener(this);
		llshare_sina = (LinearLayout) popupView.findViewById(R.id.llshare_sina);
		llshare_sina.setOnClickListener(this);
		llpopclickzan = (LinearLayout) popupView.findViewById(R.id.llpopclickzan);
		llpopclickzan.setOnClickListener(this);
		llcollect = (LinearLayout) popupView.findViewById(R.id.llcollect);
		llcollect.setOnClickListener(this);
		llrepoetnewsdetail = (LinearLayout) popupView.findViewById(R.id.llrepoetnewsdetail);
		llrepoetnewsdetail.setOnClickListener(this);
		ivpopzan = (ImageView) popupView.findViewById(R.id.ivpopzan);
		ivcollectpop = (ImageView) popupView.findViewById(R.id.ivcollectpop);
		tvcollectpop = (TextView) popupView.findViewById(R.id.tvcollectpop);
		tvcollectpop.setText("删除");
		ivcollectpop.setBackground(mContext.getResources().getDrawable(R.drawable.shoot_delete_btn));
		llrepoetnewsoccupy = (LinearLayout) popupView.findViewById(R.id.llrepoetnewsoccupy);
		boolean isMyShoot = (boolean) SPreferencesmyy.getData(mContext, "isMyShoot", false);
		// My own posts show the delete slot and hide the report entry. Other posts hide the delete
		// slot. The placeholder is INVISIBLE in both cases, so it still takes up space.
		if (isMyShoot) {
			llrepoetnewsoccupy.setVisibility(View.INVISIBLE);
			llcollect.setVisibility(View.VISIBLE);
			llrepoetnewsdetail.setVisibility(View.GONE);
		} else {
			llcollect.setVisibility(View.GONE);
			llrepoetnewsoccupy.setVisibility(View.INVISIBLE);
		}
		// The initial like state in the popup comes from isClickZanFlag, not from the item itself.
		if (isClickZanFlag) {
			ivpopzan.setSelected(true);
		} else {
			ivpopzan.setSelected(false);
		}
		mPopuwindowReport.setOutsideTouchable(true);
		mPopuwindowReport.setFocusable(true);
		// Dims the whole activity behind the popup. Every dismiss path resets alpha to 1, which
		// clears the dim.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 0.7f;
		mContext.getWindow().setAttributes(lp);
		// Runs for touches that no child view consumes, such as the dimmed area. It restores the
		// window alpha, dismisses the popup and clears the field. Returning false leaves normal
		// touch handling in place.
		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
					WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
					lp.alpha = 1f;
					mContext.getWindow().setAttributes(lp);
					mPopuwindowReport.dismiss();
					mPopuwindowReport = null;
				}
				return false;
			}
		});
	}

	/**
	 * Views of the single-image row layout. The row's tag holds this object, and getView casts it
	 * back when the row is recycled.
	 */
	public static class ViewHolderOne {

		TextView tvshootnickname;           // 用户昵称
		TextView tvshootcontent;
		TextView tvshootcreateTime;             //来自
		ImageView ivonpicture;                  //图片

		ImageView ivshootpriseCount;        //赞
		TextView tvshootpriseCount;         //赞后面的数量
		CircleImageView ivshootuserImg;       //用户头像
		TextView tvshootreplyCount;         // 评论个数
		TextView tvshootprisetime;          //来自时间
		LinearLayout llmoreone;             //分享
		LinearLayout llclickzan;                //点赞
		TextView tv_status;///< 使用状态
	}

	/**
	 * Views of the multi-image row. gvshootmoreimage gets a new CommonAdapter on every bind.
	 */
	public static class ViewHoldermore {

		TextView tvshootnickname;           // 用户昵称
		ImageView ivshootpriseCount;        //赞
		TextView tvshootcreateTime;         //来自
		TextView tvshootcontent;            //图片下面的文字主体
		TextView tvshootreplyCount;         //评论个数
		TextView tvshootpriseCount;         //多少赞
		TextView tvshootprisetime;          //来自时间
		MyGridView gvshootmoreimage;            //图片
		LinearLayout llmoreone;             //分享
		LinearLayout llclickzan;                //点赞

		CircleImageView ivshootuserImg;
		TextView tv_status;///< 使用状态
	}

	/**
	 * Views of the video row. It keeps two cover views so that the horizontal or vertical one can
	 * be shown from videoImgDirection.
	 */
	public static class VideoViewHolder {
		VideoSuperPlayer video;
		RelativeLayout icon_layout;
		CircleImageView iv_headPic;
		TextView tvuserName;

		TextView tvTopicContent;
		LinearLayout llclickzan;
		TextView tvshootpriseCount;     //多少赞
		ImageView ivshootpriseCount;    //赞
		TextView tvshootprisetime;      //来自时间
		LinearLayout llmoreone;         //分享
		TextView tvshootreplyCount;     //评论个数
		ImageView ivBgPicHorizontal;
		ImageView ivBgPicVertical;
		TextView tvReview;///< 状态

	    ImageView play_btn;
	}

	/**
	 * Per-cell callback for the image grid. Each cell is a square of a third of the screen width
	 * minus 10 px, for example 1080 / 3 - 10 = 350 px. The image loads only when the no-picture
	 * setting in row 1 is 0.
	 */
	private CommonAdapter.HandleCallBack mHandleCallBackGridView = new CommonAdapter.HandleCallBack() {

		@Override
		public void handle(int position, View item, ViewGroup parent, Object viewholder, Object bean) {
			String imgurl = (String) bean;
			ViewHolderGridView temp_viewholder = (ViewHolderGridView) viewholder;
			LinearLayout.LayoutParams picparams = (LinearLayout.LayoutParams) temp_viewholder.ivshootimage.getLayoutParams();
			picparams.width = screentWidth / 3 - 10; // 设置宽
			picparams.height = screentWidth / 3 - 10; // 设置高
			temp_viewholder.ivshootimage.setLayoutParams(picparams); // 设置图片参数
			// 查询图片配置
			SettingDao mSettingDao = new SettingDao(mContext);
			// 是否显示图片
			if (0 == mSettingDao.queryForId(1).getIsNoPic()) {
				ImageLoader.getInstance().displayImage(imgurl, temp_viewholder.ivshootimage);
			}

		}
	};

	// gridview控件
	public static class ViewHolderGridView {

		ImageView ivshootimage;


	}

	// 分享与举报的点击
	@Override
	public void onClick(View v) {

		// The share payload is built from the item at indexClick before the switch, even for
		// report-dialog taps, so the list must not be empty when any wired view is clicked.
		NewListItemDataClass.NewListInfo mAidcTemp = mListReadilyShootData.get(indexClick);
		// Shares the first image of a comma list. When imgs is empty the configured default share
		// image is used.
		String strTemp =BaseTools.isEmpty(mAidcTemp.imgs) ? "" :mAidcTemp.imgs.split(",")[0];
		final String strImage = "".equals(strTemp) || strTemp == null ? Configs.shareImageUrl : strTemp;
		UMImage image = new UMImage(mContext, strImage);
		String strUrl = mAidcTemp.shareUrl;
		String strTitle = Configs.appName +"APP"+"随手拍";
		String strDes = mAidcTemp.content;
		// An empty description becomes four spaces rather than being sent empty.
		strDes = BaseTools.isEmpty(strDes) ? "    " : strDes;

		switch (v.getId()) {
			// The popup's collect slot was relabelled as delete, so tapping it removes the post
			// with id shootinfoId.
			case R.id.llcollect:
				deleteShootInfo(shootinfoId);
				break;
			case R.id.llshare_qq:
				// Each share target maps to one SHARE_MEDIA value, and the result is reported
				// through umShareListener.
				BaseTools.doShare(mContext, strUrl, strTitle, image, strDes, SHARE_MEDIA.QQ, umShareListener);
				break;
			case R.id.llapp_share_wx_circle:
				BaseTools.doShare(mContext, strUrl, strTitle, image, strDes, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener);
				break;
			case R.id.llshare_qqzone:
				BaseTools.doShare(mContext, strUrl, strTitle, image, strDes, SHARE_MEDIA.QZONE, umShareListener);
				break;
			case R.id.llshare_wxfriend:
				BaseTools.doShare(mContext, strUrl, strTitle, image, strDes, SHARE_MEDIA.WEIXIN, umShareListener);
				break;
			case R.id.llshare_sina:
				// Only this target wraps the share call in a try, so an exception from this one is
				// logged and does not stop the app.
				try {
					BaseTools.doShare(mContext, strUrl, strTitle, image, strDes, SHARE_MEDIA.SINA, umShareListener);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			case R.id.llsharecancel:
				// Closes the popup the same way as clostPopWin: restore the window alpha, dismiss,
				// then clear the field.
				if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
					android.view.WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
					lp.alpha = 1f;
					mContext.getWindow().setAttributes(lp);
					mPopuwindowReport.dismiss();
					mPopuwindowReport = null;
				}
				break;
			case R.id.llpopclickzan:
				// Disables the popup's like button before posting. CallBack's onCancelled, onError
				// and onFinished then decide its state.
				BaseTools.getInstance().setClickable(llpopclickzan, false);
				// 点赞
				getData("", 1, "", mListReadilyShootData.get(indexClick).content, mListReadilyShootData.get(indexClick).id, "1", "","0");
				break;
			case R.id.llrepoetnewsdetail:
				// Clears both the row highlights and the code list before showing, so a new report
				// starts with nothing selected.
				setReportSelectFalse();
				mListrReportCode.clear();
				mDialogReport.show();
				break;
			case R.id.rlclosedialog:
				if (mDialogReport != null && mDialogReport.isShowing()) {
					mDialogReport.dismiss();
				}
				break;
			case R.id.btreportsubmit:
				// Submit needs at least one reason and shows a toast otherwise.
				if (0 == mListrReportCode.size()) {
					BaseTools.getInstance().showToast(mContext, "至少选择一个举报类型才可以提交");
					return;
				}

				// Joins the codes with a trailing comma. For example, ["1","5"] becomes "1,5,".
				String strTemReport = "";
				for (int i = 0; i < mListrReportCode.size(); i++) {
					strTemReport += mListrReportCode.get(i) + ",";
				}
				getReportNews(strTemReport);
				break;
			// 举报类型，最多选三个
			case R.id.rladvertisement:
				// Once three reasons are chosen, tapping a fourth, unselected row does nothing,
				// while tapping a selected row still clears it. Each row keeps its selected state
				// and its code's presence in the list in step.
				if (3 == mListrReportCode.size() && rladvertisement.isSelected() != true) {
					return;
				}
				if (rladvertisement.isSelected()) {
					rladvertisement.setSelected(false);
					// ArrayList.remove(Object) compares by equals, so the String "1" is removed
					// and not the entry at index 1.
					mListrReportCode.remove("1");
				} else {
					rladvertisement.setSelected(true);
					mListrReportCode.add("1");
				}
				break;
			case R.id.rlobsolete:
				if (3 == mListrReportCode.size() && rlobsolete.isSelected() != true) {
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
				if (3 == mListrReportCode.size() && rlrepeat.isSelected() != true) {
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
				if (3 == mListrReportCode.size() && rlTypos.isSelected() != true) {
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
				if (3 == mListrReportCode.size() && rlObscene.isSelected() != true) {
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
				if (3 == mListrReportCode.size() && rlTitleexaggeration.isSelected() != true) {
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
				if (3 == mListrReportCode.size() && rlErropointview.isSelected() != true) {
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
				if (3 == mListrReportCode.size() && rlopposedfact.isSelected() != true) {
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
				if (3 == mListrReportCode.size() && rlContentformaterror.isSelected() != true) {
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
				if (3 == mListrReportCode.size() && rlArticlesuspectedplagiarism.isSelected() != true) {
					return;
				}
				if (rlArticlesuspectedplagiarism.isSelected()) {
					rlArticlesuspectedplagiarism.setSelected(false);
					// remove compares whole strings, so "10" never matches "1" and each code stays
					// separate.
					mListrReportCode.remove("10");
				} else {
					rlArticlesuspectedplagiarism.setSelected(true);
					mListrReportCode.add("10");
				}
				break;
			case R.id.rlArticlequalitydifference:
				if (3 == mListrReportCode.size() && rlArticlequalitydifference.isSelected() != true) {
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
		}
	}

	// 删除我的随手拍
	private void deleteShootInfo(String id){
		// Posts the delete with app id, session, token and post id. It needs a logged-in user
		// object, and CallBackDeleteShootInfo handles the reply.
		RequestParams params = new RequestParams(Net.URL + "/shootInfoRemove.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo().getToken());
		params.addBodyParameter("id", id);


		RequestParams mRequestParams = HttpsUtils.setXtuilsHttps(params);
		x.http().post(mRequestParams, new CallBackDeleteShootInfo());

	}

	// 点赞
	private void getDataClickZan(String userId,String content, String id,String sourceType,final ImageView ivumpriseCount,final TextView textView,String type){
		// Sends a like for one row's post. The ImageView and TextView go into CallBack flag 4,
		// which reads the count text when the reply comes.
		RequestParams params = new RequestParams(Net.URL + "/doPraise.html");
		params.addBodyParameter("v", "1");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo().getToken());
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("title", content);
		params.addBodyParameter("type", type);
		params.addBodyParameter("sourceId", id);
		params.addBodyParameter("sourceType", sourceType);

		RequestParams mRequestParams = HttpsUtils.setXtuilsHttps(params);
		x.http().post(mRequestParams, new CallBack(4,ivumpriseCount,textView));

	}
	// 点赞(type为1)或收藏(type为2)
	private void getData(String article_id, int type, String userId, String title, String id ,  String sourceType,String Columnesid, String mtype) {
		// The int type chooses the request: 1 posts a like, with mtype as the server's type field,
		// and 2 posts a collect toggle, with typecollect as that field. Any other value sends
		// nothing. userId and the unused arguments are sent as given.
		if (type == 1) {
			RequestParams params = new RequestParams(Net.URL + "/doPraise.html");
			params.addBodyParameter("v", "1");
			params.addBodyParameter("appId", Configs.appId);
			params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
			params.addBodyParameter("token", Configs.getUserInfo().getToken());
			params.addBodyParameter("userId", userId);
			params.addBodyParameter("title", title);
			params.addBodyParameter("type", mtype);
			params.addBodyParameter("sourceId", id);
			params.addBodyParameter("sourceType", sourceType);

			RequestParams mRequestParams = HttpsUtils.setXtuilsHttps(params);
			x.http().post(mRequestParams, new CallBack(1,null,null));

		} else if (type == 2) {
			// The collect reply goes to CallBack flag 2, which flips typecollect and the collect
			// icon.
			RequestParams params = new RequestParams(Net.URL + "collect.html");
			params.addBodyParameter("appId", Configs.appId);
			params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
			params.addBodyParameter("token", Configs.getUserInfo().getToken());
			params.addBodyParameter("type", typecollect);
			params.addBodyParameter("columnsId", Columnesid);
			params.addBodyParameter("title", title);
			params.addBodyParameter("sourceId", id);
			params.addBodyParameter("sourceType", sourceType);


			RequestParams mRequestParams = HttpsUtils.setXtuilsHttps(params);
			x.http().post(mRequestParams, new CallBack(2,null,null));

		}
	}

	// 举报
	private void getReportNews(String report) {

		// Posts a report for the item at indexClick with type "1", empty content, and the
		// comma-joined codes, for example "1,5,". CallBack flag 3 handles the reply.
		RequestParams params = new RequestParams(Net.URL + "/commentReport.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo().getToken());
		params.addBodyParameter("type", "1");
		params.addBodyParameter("content", "");
		params.addBodyParameter("sourceId", mListReadilyShootData.get(indexClick).id);
		params.addBodyParameter("sourceType", mListReadilyShootData.get(indexClick).sourceType);
		params.addBodyParameter("reportCodes", report);


		RequestParams mRequestParams = HttpsUtils.setXtuilsHttps(params);
		x.http().post(mRequestParams, new CallBack(3,null,null));
	}

	/**
	 * Clears all eleven reason rows. Callers also clear mListrReportCode so that the selection and
	 * the list stay in step.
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
	 * One reply handler for four requests, chosen by flag: 1 is a popup like, 2 is a collect, 3 is
	 * a report, 4 is a row like. Only flag 4 reads textView.
	 */
	private class CallBack extends MainCallBack {
		private TextView textView;
		private ImageView imageView;
		private int flag;

		public CallBack(int flag, ImageView imageView,TextView textView) {
			this.flag = flag;
			this.imageView = imageView;
			this.textView = textView;
		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onWaiting() {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}

		@Override
		public void onCancelled(Callback.CancelledException arg0) {

			// Re-enables the popup like button after a cancelled request. A duration of 1 is
			// Toast.LENGTH_LONG.
			BaseTools.getInstance().setClickable(llpopclickzan, true);
			Toast.makeText(mContext, "获取数据失败", 1).show();
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			// The null check covers adapters whose popup was never built, so llpopclickzan is
			// still null.
			if (llpopclickzan != null) {
				llpopclickzan.setClickable(false);
				llpopclickzan.setEnabled(false);
			}
			Toast.makeText(mContext, "获取数据失败", 1).show();

		}

		@Override
		public void onFinished() {

			// xUtils calls onFinished after every success, error or cancel, so the popup like
			// button is disabled once each request ends.
			if (llpopclickzan != null) {
				llpopclickzan.setClickable(false);
				llpopclickzan.setEnabled(false);
			}

		}

		@Override
		public void onMySuccess(String all) {
			// Code "0" means success. If the reply carries points, the points dialog opens;
			// otherwise a toast shows. The popup's like icon is then selected.
			if (flag == 1) {
				DoPraiseDataClass mDoPraiseDC = new DoPraiseDataClass();

				mDoPraiseDC.getDataClassFromStr(all);
				if (!TextUtils.isEmpty(mDoPraiseDC.code) && mDoPraiseDC.code.equals("0")) {
					if(mDoPraiseDC.data!=null&&!TextUtils.isEmpty(mDoPraiseDC.data.point)){
						UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(),mContext,"点赞成功",mDoPraiseDC.data.point);

					}else {
						BaseTools.getInstance().showToast(mContext, "点赞成功");
					}
					if (ivpopzan != null) {
						ivpopzan.setSelected(true);

					}
				} else {
					if (!TextUtils.isEmpty(mDoPraiseDC.msg)) {
						Toast.makeText(mContext, mDoPraiseDC.msg, 1).show();
					} else {
						Toast.makeText(mContext, "获取数据异常", 1).show();
					}
				}

			} else if (flag == 2) {
				CollectedDataClass mMyCollect = new CollectedDataClass();
				// json数据解析bean类
				mMyCollect.getDataClassFromStr(all);
				if (!TextUtils.isEmpty(mMyCollect.code) && mMyCollect.code.equals("0")) {
					// Trace: with typecollect at "0" and data true, the icon clears, typecollect
					// becomes "1" and "取消收藏" is shown. The next such reply selects the icon, sets
					// "0" and shows "收藏成功". A false data value or a failed code resets to
					// unselected and "1".
					if (mMyCollect.data) {
						if (!TextUtils.isEmpty(typecollect) && typecollect.equals("0")) {
							ivcollectpop.setSelected(false);
							typecollect="1";
							Toast.makeText(mContext, "取消收藏", 1).show();
						}else {
							ivcollectpop.setSelected(true);
							typecollect="0";
							Toast.makeText(mContext, "收藏成功", 1).show();
						}

					} else {
						ivcollectpop.setSelected(false);
						Toast.makeText(mContext, "取消收藏", 1).show();
						typecollect = "1";
					}
				} else {
					typecollect = "1";
					Toast.makeText(mContext, "取消收藏", 1).show();
					ivcollectpop.setSelected(false);
					if (!TextUtils.isEmpty(mMyCollect.msg)) {
						Toast.makeText(mContext, mMyCollect.msg, 1).show();
					}
				}
			} else if (flag == 3) {
				CollectedDataClass mReportDC = new CollectedDataClass();
				mReportDC.getDataClassFromStr(all);
				if (!TextUtils.isEmpty(mReportDC.code) && mReportDC.code.equals("0")) {
					Toast.makeText(mContext, "举报成功", 1).show();
					// A successful report empties the code list, clears the highlights and closes
					// the dialog. A failure keeps the selection so the user can resubmit.
					mListrReportCode.clear();
					setReportSelectFalse();

					if (null != mDialogReport && mDialogReport.isShowing()) {
						mDialogReport.dismiss();
					}
				} else {
					if (!TextUtils.isEmpty(mReportDC.msg)) {
						Toast.makeText(mContext, mReportDC.msg, 1).show();
					} else {
						Toast.makeText(mContext, "举报失败", 1).show();

					}
				}
			}else if (flag==4){
				DoPraiseDataClass mDoPraiseDC = new DoPraiseDataClass();

				mDoPraiseDC.getDataClassFromStr(all);
				if (!TextUtils.isEmpty(mDoPraiseDC.code) && mDoPraiseDC.code.equals("0")) {
					// Marks the item at clickZanIndex as liked. Its new count is the count shown
					// in the tapped row's TextView plus one, for example "12" becomes "13". Text
					// that is not a number leaves the stored count unchanged.
					mListReadilyShootData.get(clickZanIndex).setIsPraised("1");
					if (!TextUtils.isEmpty(textView.getText().toString())) {
						try {
							int praCount = Integer.parseInt(textView.getText().toString()) + 1;
							mListReadilyShootData.get(clickZanIndex).setPriseCount( praCount + "");
						} catch (Exception e) {

						}
					}

					if (mDoPraiseDC.data!=null&&!TextUtils.isEmpty(mDoPraiseDC.data.point)){
						UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(),mContext,"点赞成功",mDoPraiseDC.data.point);

					}else {
						if (!TextUtils.isEmpty(mDoPraiseDC.msg)) {
							Toast.makeText(mContext, mDoPraiseDC.msg, 1).show();
						}else {
							Toast.makeText(mContext, "点赞成功", 1).show();

						}
					}
					// Rebinding reads isPraised and priseCount from the changed list item, which
					// updates that row's icon and count.
					notifyDataSetChanged();
				} else {
					if (!TextUtils.isEmpty(mDoPraiseDC.msg)) {
						Toast.makeText(mContext, mDoPraiseDC.msg, 1).show();
					} else {
						Toast.makeText(mContext, "点赞失败", 1).show();
					}
				}
			}
		}
	}

	/**
	 * 关闭分享弹窗
	 */
	public void clostPopWin() {
		// Public close hook for owners, with the same steps as the cancel button: restore alpha,
		// dismiss, then set the field to null so later checks see no popup.
		if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
			android.view.WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
			lp.alpha = 1f;
			mContext.getWindow().setAttributes(lp);
			mPopuwindowReport.dismiss();
			mPopuwindowReport = null;
		}
	}

	public void showShare(NewListItemDataClass.NewListInfo listInfo, String string, int pos) {
		String[] strArrayListForShotShare = null;
		// The label chooses the menu entries. Any other label leaves the array null.
		if("随手拍广场".equals(string)){
			strArrayListForShotShare = new String[]{"赞","举报"};
		}else if("我的随手拍".equals(string)){
			strArrayListForShotShare = new String[]{"删除","举报"};
		}
		ShareDialogBean bean = new ShareDialogBean();
		// The first image of a comma list becomes the share image, with the configured default
		// when imgs is empty.
		String imageUrl = TextUtils.isEmpty(listInfo.imgs)? Configs.shareImageUrl : listInfo.imgs.split(",")[0];
		bean.shareUrl = listInfo.shareUrl;
		bean.shareImgUrl = imageUrl;
		bean.shareTitle = listInfo.title;
		bean.shareContext = listInfo.synopsis;
		bean.newsId = listInfo.id;
		bean.informationId = listInfo.informationId;
		// Only an isPraised of "1" counts as liked here. The rows themselves treat every value
		// except "0" as liked.
		if("1".equals(listInfo.isPraised)) {
			bean.setPraised(true);
		}else{
			bean.setPraised(false);
		}
		bean.sourceType = listInfo.sourceType;
		// pos goes into the dialog so that shareListener can update the matching list item when
		// the dialog reports back.
		shareDialog = new ShareDialog(mContext, null, strArrayListForShotShare,
				bean, shareListener,pos,mNewListFragement,null,null,mHomePagerReadilyShootFragementSearch,mHomePagerReadilyShootFragementSearchSecondColumn);
	}

	/**
	 * Receives results from ShareDialog. A successful delete asks the list fragment to refresh
	 * with "2". A successful like marks the item at pos and adds one to its count, for example "7"
	 * becomes "8". A null or non-numeric count throws NumberFormatException, which leaves the
	 * count as it was, and the row still rebinds.
	 */
	ShareDialog.MyDialogListener shareListener=new ShareDialog.MyDialogListener() {
		@Override
		public void onClick(ShareItemDataClass shareItemDataClass, Boolean success,int pos) {
			if("删除".equals(shareItemDataClass.getShareName())){
				if(success){
					mNewListFragement.refreshShootList("2",null);
				}
			} else if ("赞".equals(shareItemDataClass.getShareName())){
				if(success) {
					mListReadilyShootData.get(pos).isPraised = "1";
					int priseCount=0;
					try{
						priseCount=Integer.parseInt(mListReadilyShootData.get(pos).priseCount);
						priseCount++;
						mListReadilyShootData.get(pos).priseCount = priseCount+"";
					}catch (NumberFormatException e){
						e.printStackTrace();
					}
					upDataReadilShoot();
				}
			}
		}
	};

	/**
	 * Rebinds every visible row from the list after a change made by the share dialog.
	 */
	private void upDataReadilShoot() {
		notifyDataSetChanged();
	}

	// 分享监听
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		// Shows a toast naming the platform. One enum name, checked by name(), gets the "收藏成功"
		// text and every other platform gets "分享成功".
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			if(platform.name().equals("WEIXIN_FAVORITE")){
				BaseTools.getInstance().showToast(mContext, platform + " 收藏成功啦");
			}else{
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
	};

	/**
	 * Reply handler for deleteShootInfo. Only an error shows a failure toast; cancel, start and
	 * finish do nothing.
	 */
	private class CallBackDeleteShootInfo extends MainCallBack {

		@Override
		public void onStarted() {

		}

		@Override
		public void onWaiting() {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {

		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			Toast.makeText(mContext, "删除我的随手拍失败", 1).show();
		}

		@Override
		public void onFinished() {

		}

		@Override
		public void onMySuccess(String all) {
			DeleteShootInfoDataClass mDeleteShootInfoDC = new DeleteShootInfoDataClass();
			mDeleteShootInfoDC.getDataClassFromStr(all);

			// Only code "0" counts as success. It shows a toast, refreshes the fragment's list
			// with "2" and closes the popup with the alpha reset. Any other code is silent.
			if (!TextUtils.isEmpty(mDeleteShootInfoDC.code) && mDeleteShootInfoDC.code.equals("0")) {
				Toast.makeText(mContext, "删除我的随手拍成功", 1).show();
				// 刷新列表
				mNewListFragement.refreshShootList("2",null);
				// 隐藏popwindow
				if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
					android.view.WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
					lp.alpha = 1f;
					mContext.getWindow().setAttributes(lp);
					mPopuwindowReport.dismiss();
					mPopuwindowReport = null;
				}
			}
		}
	}

}
