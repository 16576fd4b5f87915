/*
 * Builds and immediately shows a bottom sheet for one piece of content described by a
 * ShareDialogBean. The sheet offers five share targets plus optional actions: praise, collect,
 * report, delete, font size, and the picture and night mode toggles. Construction inflates the
 * layout, fills mListShareData with the share entries followed by any recognised labels from
 * shareItem, and binds them to the grid through CommonAdapter and mHandleCallBack. A tap either
 * hands off to the Umeng share call, whose success callback posts a share log, or posts an xUtils
 * request; the request's flag-keyed CallBack then updates grid icons, shareDialogBean, the
 * caller's listeners and the page's JavaScript. Report reasons live in a second dialog and are
 * gathered as codes in mListrReportCode. Display settings are read from and written to the
 * settings row with id 1 through SettingDao.
 */
package com.teltavia.wuxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.activity.firstpage.MyPostActivity;
import com.teltavia.wuxi.adapter.CommonAdapter;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.CollectedDataClass;
import com.teltavia.wuxi.dataclass.DeleteShootInfoDataClass;
import com.teltavia.wuxi.dataclass.DoPraiseDataClass;
import com.teltavia.wuxi.dataclass.InfomationDetailDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;
import com.teltavia.wuxi.dataclass.ShareLogDataClass;
import com.teltavia.wuxi.fragement.HomePagerReadilyShootFragement;
import com.teltavia.wuxi.fragement.HomePagerReadilyShootFragementSearch;
import com.teltavia.wuxi.fragement.HomePagerReadilyShootFragementSearchSecondColumn;
import com.teltavia.wuxi.fragement.NewListFragement;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.IsCollectedInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.DialogView;
import com.teltavia.wuxi.webview.view.CommonWebView;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The dialog is its own click listener for the cancel row, the outer area and every row of the
 * report view; grid cells get their own listeners inside mHandleCallBack.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Extra labels requested by the caller beyond the five share targets; only labels matched in
	 * initData produce entries, in the order given, and any other label is skipped.
	 */
	private String[] shareItem;
	private RelativeLayout rlsharecancel,rlErropointview,rlArticlesuspectedplagiarism,rlArticlequalitydifference,rlrepeat,rlopposedfact,rladvertisement,rlTypos,rlContentformaterror,rlobsolete,rlTitleexaggeration,rlObscene,rlclosedialog;
	/**
	 * Told about every grid tap with isDoWork false, and again with isDoWork true once a praise or
	 * collect succeeds on the server.
	 */
	private MyDialogListener listener;
	private GridView gvshareview;
	/**
	 * Backing list of the grid. The adapter position handed to doPraise, collect and
	 * getBusinessDetail indexes into it, so a response changes the icon of the very entry that was
	 * tapped.
	 */
	private ArrayList<ShareItemDataClass> mListShareData;
	/**
	 * Scratch item reassigned for each entry while initData fills the list.
	 */
	private ShareItemDataClass mShareData;
	private CommonAdapter mCommonAdapter;
	private RelativeLayout llshareview;
	private Activity mContext;
	/**
	 * Content being acted on: titles, URLs, ids, sourceType and the isCollected and isPraised
	 * flags; isCollected is rewritten by collect and status query responses.
	 */
	private ShareDialogBean shareDialogBean;
	private View view,mReportView;
	/**
	 * Target for font size changes and the share result JavaScript; when the caller passes null it
	 * is taken from commonWebView after construction.
	 */
	private WebView webView;
	private CommonWebView commonWebView;
	
	/**
	 * platform holds the code of the last share target tapped, 0 to 4, and is read later by
	 * shareLog and the JavaScript callback. The type and value strings are the arguments forwarded
	 * to commonWebView.callBackJs after praise and collect responses.
	 */
	private String platform,typepraise,typecollect,valuepraise,valuecomment,valuecollect;
	/**
	 * Report dialog built once in initView around mReportView and shown from the 举报 entry.
	 */
	private DialogView mDialogReport;
	private ArrayList<String>mListrReportCode;	//被选中的举报的元素

	
	/**
	 * Index supplied by the caller and handed back unchanged to listener after a successful praise
	 * or collect, unlike the grid position used on a plain tap.
	 */
	private int backPosition = 0;
	/**
	 * Optional list screens; after a delete CallBackDeleteShootInfo refreshes the first one that
	 * is non-null.
	 */
	private NewListFragement mNewListFragement;
	private HomePagerReadilyShootFragementSearch mHomePagerReadilyShootFragementSearch;
	private HomePagerReadilyShootFragementSearchSecondColumn mHomePagerReadilyShootFragementSearchSecondColumn;
	private LinearLayout lldaynighmode;

	/**
	 * Becomes true once the first collect status query succeeds, so later rebinds of a 收藏 cell do
	 * not query again.
	 */
	private boolean isfirstOpen = false;
	
	/**
	 * Stores the arguments, then setDialogView builds and shows the dialog straight away, so
	 * callers need not call show. The WebView fallback runs after the dialog is already visible;
	 * webView is read only on later taps and responses.
	 */
	public ShareDialog(Activity context, WebView webview, String[] shareItem, ShareDialogBean shareDialogBean, MyDialogListener listener,int backPosition,
			NewListFragement mNewListFragement,CommonWebView cwv,IsCollectedInterface isCollectedInterface) {
				super(context, R.style.transparentFrameWindowStyle);
				this.mContext = context;
				this.isCollectedInterface = isCollectedInterface;
				this.webView = webview;
				this.commonWebView = cwv;
				this.shareItem = shareItem;
				this.shareDialogBean = shareDialogBean;
				this.listener = listener;
				this.backPosition = backPosition;
				this.mNewListFragement = mNewListFragement;
				setDialogView();
				// When no WebView was given, borrow the one inside commonWebView so font size and
				// share callbacks still reach the page.
				if(webView==null&&commonWebView!=null){
					if(commonWebView.getWebview()!=null){
						webView = commonWebView.getWebview();
					}
				}
	}

	/**
	 * Same as the shorter constructor, but also keeps the two search screens so that a delete
	 * refreshes the search list rather than the news list.
	 */
	public ShareDialog(Activity context, WebView webview, String[] shareItem, ShareDialogBean shareDialogBean, MyDialogListener listener,int backPosition,
			NewListFragement mNewListFragement,CommonWebView cwv,IsCollectedInterface isCollectedInterface,
			HomePagerReadilyShootFragementSearch mHomePagerReadilyShootFragementSearch,
			HomePagerReadilyShootFragementSearchSecondColumn mHomePagerReadilyShootFragementSearchSecondColumn) {
				super(context, R.style.transparentFrameWindowStyle);
				this.mContext = context;
				this.isCollectedInterface = isCollectedInterface;
				this.webView = webview;
				this.commonWebView = cwv;
				this.shareItem = shareItem;
				this.shareDialogBean = shareDialogBean;
				this.listener = listener;
				this.backPosition = backPosition;
				this.mNewListFragement = mNewListFragement;
				this.mHomePagerReadilyShootFragementSearch = mHomePagerReadilyShootFragementSearch;
				this.mHomePagerReadilyShootFragementSearchSecondColumn = mHomePagerReadilyShootFragementSearchSecondColumn;
				setDialogView();
				if(webView==null&&commonWebView!=null){
					if(commonWebView.getWebview()!=null){
						webView = commonWebView.getWebview();
					}
				}
	}

	/**
	 * Order matters: initView must run before initData, because initData sets the adapter on
	 * gvshareview, which initView finds.
	 */
	private void setDialogView(){
		view = this.getLayoutInflater().inflate(R.layout.share_dialog, null);
		initView();
		initData();
		getSessionIdAndToken();
		// The content spans the full width and only as much height as the grid needs.
		super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		// Offsetting by the full display height pushes the window as low as the screen allows, so
		// it sits along the bottom edge and slides in with main_menu_animstyle.
		lp.y = mContext.getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		onWindowAttributesChanged(lp);
		// Tapping outside the window closes it.
		super.setCanceledOnTouchOutside(true); // 点击窗口外可关闭
		super.show();
	}
	/**
	 * Finds the share views, builds the report dialog and wires each report row and the submit
	 * button to onClick. Both the share layout and the report layout get a transparent background
	 * in day mode and a translucent black one when isNightStyle is nonzero.
	 */
	private void initView() {
		// Any failure while reading settings, including a missing row, is printed and leaves the
		// layout's own background in place.
		try {
			SettingDao settingDao = new SettingDao(this.getContext());
			SettingClass sc = settingDao.queryForId(1);
			if(sc.isNightStyle==0){
				LinearLayout lldaynighmode = (LinearLayout) view.findViewById(R.id.lldaynighmode);
				if(lldaynighmode!=null){
					lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
				}
			}else{
				LinearLayout lldaynighmode = (LinearLayout) view.findViewById(R.id.lldaynighmode);
				if(lldaynighmode!=null){
					lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		gvshareview = (GridView) view.findViewById(R.id.gvshareview);
		llshareview = (RelativeLayout) view.findViewById(R.id.llshareview);
		rlsharecancel = (RelativeLayout) view.findViewById(R.id.rlsharecancel);
		// Fresh selection list per dialog; onClick caps it at three codes.
		mListrReportCode = new ArrayList<String>();
		//举报视图
		mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
		// Only constructed here; it becomes visible when the 举报 entry is tapped.
		mDialogReport = new DialogView(mContext, mReportView);
		
		rlsharecancel.setOnClickListener(this);
		llshareview.setOnClickListener(this);

		rladvertisement = (RelativeLayout) mReportView.findViewById(R.id.rladvertisement);

		lldaynighmode = (LinearLayout) mReportView.findViewById(R.id.lldaynighmode);
		// Same day and night colouring as above, applied this time to the report view.
		try {
			SettingDao settingDao = new SettingDao(mContext);
			SettingClass sc = settingDao.queryForId(1);
			if(sc.isNightStyle==0){
				if(lldaynighmode!=null){
					lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
				}
			}else{
				if(lldaynighmode!=null){
					lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}



		// Each report row toggles one fixed numeric code in mListrReportCode inside onClick.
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
		// Submit joins the selected codes and sends them through getReportNews.
		btreportsubmit = (Button) mReportView.findViewById(R.id.btreportsubmit);
		btreportsubmit.setOnClickListener(this);
	}
	
	/**
	 * Always starts with the five share targets in a fixed order (QQ friend, Qzone, WeChat friend,
	 * Moments, Weibo), so extra entries begin at position 5. For example, shareItem {"赞","举报"}
	 * yields seven entries: 赞 at position 5 and 举报 at position 6.
	 */
	private void initData() {
		mListShareData = new ArrayList<ShareItemDataClass>();
		mShareData = new ShareItemDataClass();
		mShareData.setShareName("QQ好友");
		mShareData.setSharePicture(R.drawable.share_qq);
		mListShareData.add(mShareData);
		mShareData = new ShareItemDataClass();
		mShareData.setShareName("QQ空间");
		mShareData.setSharePicture(R.drawable.share_zone);
		mListShareData.add(mShareData);
		mShareData = new ShareItemDataClass();
		mShareData.setShareName("微信好友");
		mShareData.setSharePicture(R.drawable.share_weixin);
		mListShareData.add(mShareData);
		mShareData = new ShareItemDataClass();
		mShareData.setShareName("朋友圈");
		mShareData.setSharePicture(R.drawable.share_pengyouquan);
		mListShareData.add(mShareData);
		mShareData = new ShareItemDataClass();
		mShareData.setShareName("新浪微博");
		mShareData.setSharePicture(R.drawable.share_weibo);
		mListShareData.add(mShareData);
		// A null or empty shareItem leaves just the five share targets.
		if (shareItem!=null&&shareItem.length>0) {
			for (int i = 0; i < shareItem.length; i++) {
				if ("无图模式".equals(shareItem[i])) {
					mShareData = new ShareItemDataClass();
					mShareData.setShareName("无图模式");
					mShareData.setSharePicture(R.drawable.photo);
					mListShareData.add(mShareData);
				} else if ("夜间模式".equals(shareItem[i])) {
					mShareData = new ShareItemDataClass();
					mShareData.setShareName("夜间模式");
					mShareData.setSharePicture(R.drawable.light);
					mListShareData.add(mShareData);
				} else if ("字体设置".equals(shareItem[i])) {
					mShareData = new ShareItemDataClass();
					mShareData.setShareName("字体设置");
					mShareData.setSharePicture(R.drawable.size_setting);
					mListShareData.add(mShareData);
				} else if ("举报".equals(shareItem[i])) {
					mShareData = new ShareItemDataClass();
					mShareData.setShareName("举报");
					mShareData.setSharePicture(R.drawable.share_jubao);
					mListShareData.add(mShareData);
				} else if ("加入收藏".equals(shareItem[i])||"收藏".equals(shareItem[i])) {
					mShareData = new ShareItemDataClass();
					mShareData.setShareName("加入收藏");
					if(shareDialogBean.isCollected){
						mShareData.setSharePicture(R.drawable.share_soucang_yes);
					}else{
						mShareData.setSharePicture(R.drawable.share_soucang_no);
					}
					mListShareData.add(mShareData);
				} else if ("删除".equals(shareItem[i])) {
					mShareData = new ShareItemDataClass();
					mShareData.setShareName("删除");
					mShareData.setSharePicture(R.drawable.shoot_delete_btn);
					mListShareData.add(mShareData);
				} else if ("赞".equals(shareItem[i])) {
					mShareData = new ShareItemDataClass();
					mShareData.setShareName("赞");
					if (shareDialogBean.isPraised) {
						mShareData.setSharePicture(R.drawable.icon_new_zan_press);
					}else {
						mShareData.setSharePicture(R.drawable.icon_new_zan_bg);
					}
					mListShareData.add(mShareData);
				}
			}
		}

		// The adapter calls mHandleCallBack for each cell, passing a ViewHolder and the item at
		// that position.
		mCommonAdapter = new CommonAdapter(mContext, mListShareData, R.layout.item_share, ViewHolder.class, mHandleCallBack);
		gvshareview.setAdapter(mCommonAdapter);
	}
	
	/**
	 * 绑定视图和数据
	 */
	private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
		
		// Binds one cell by setting the icon and label from the item. For picture and night mode
		// entries it then overrides both from stored settings, so the label shows the current mode
		// rather than the requested label. Example: an entry named 无图模式 with isNoPic 0 displays
		// 有图模式 with the photo icon.
		@Override
		public void handle(final int position, View convertView, ViewGroup parent, Object holderParent, Object items) {
			final ViewHolder mHolder = (ViewHolder) holderParent;
			final ShareItemDataClass info = (ShareItemDataClass) items;
			mHolder.ivshare_picture.setBackgroundResource(info.getSharePicture());
			mHolder.tvshare_name.setText(info.getShareName());

			try {
				SettingDao settingDao = new SettingDao(mContext);
				SettingClass sc = settingDao.queryForId(1);
				if(!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("有图模式")||!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("无图模式")){
					//无图模式 默认 0  1 是无图
					if(sc.getIsNoPic()==1){
						mHolder.tvshare_name.setText("无图模式");
						mHolder.ivshare_picture.setImageResource(R.drawable.non_photo);
					}else{
						mHolder.tvshare_name.setText("有图模式");
						mHolder.ivshare_picture.setImageResource(R.drawable.photo);
					}
				}
				if(!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("夜间模式")||!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("日间模式")){
					//夜间模式 日间模式  1  是夜间模式
					if(sc.getIsNightStyle()==1){
						mHolder.tvshare_name.setText("夜间模式");
						mHolder.ivshare_picture.setImageResource(R.drawable.night);
					}else{
						mHolder.tvshare_name.setText("日间模式");
						mHolder.ivshare_picture.setImageResource(R.drawable.light);
					}
				}
				// Only a cell named exactly 收藏 triggers the status query, and only until
				// isfirstOpen flips. That flip stops the notifyDataSetChanged in the flag 8
				// response from querying again.
				if(!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("收藏")&&isfirstOpen==false){
					getBusinessDetail(position);
				}


			} catch (Exception e) {
				e.printStackTrace();
			}

			// The click listener is set on every bind, so a recycled cell always acts on its
			// current item and position.
			mHolder.llshare_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The caller hears about the tap before any action runs, with isDoWork false.
					if (listener!=null) {
						listener.onClick(info,false,position);
					}
					// Missing title stays empty; content falls back to shareDescription and then
					// to four spaces when both are empty.
					String shareTitle = "",shareContext = "",shareImaUrl;
					if(!TextUtils.isEmpty(shareDialogBean.shareTitle)){
						shareTitle = shareDialogBean.shareTitle;
					}
					if(!TextUtils.isEmpty(shareDialogBean.shareContext)){
						shareContext = shareDialogBean.shareContext;
					}else{
						shareContext = shareDialogBean.shareDescription;
					}
					if(shareContext==null||"".equals(shareContext)){
						shareContext = "    ";
					}
					// The image URL prefers shareImgUrl and falls back to shareImageUrl.
					if(!TextUtils.isEmpty(shareDialogBean.shareImgUrl)){
						shareImaUrl = shareDialogBean.shareImgUrl;
					}else{
						shareImaUrl = shareDialogBean.shareImageUrl;
					}
					UMImage image = new UMImage(mContext, shareImaUrl);
					String shareUrl = shareDialogBean.shareUrl;

					if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("QQ好友")) {
						// Every share target requires the SHARE_AUTHORIZE preference to be true.
						// Otherwise a toast appears and the early return skips the dismiss at the
						// end, leaving the sheet open.
						boolean isAuthor = (Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false);
						if (!isAuthor) {
							BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
							return;
						}
						// Stored so that shareLog and shareCallBackToH5 report the same platform
						// code once Umeng reports success.
						platform = "3";
						BaseTools.doShare(mContext, shareUrl, shareTitle, image, shareContext, SHARE_MEDIA.QQ, umShareListener);
					}else if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("QQ空间")) {
						boolean isAuthor = (Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false);
						if (!isAuthor) {
							BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
							return;
						}
						platform = "2";
						BaseTools.doShare(mContext, shareUrl, shareTitle, image, shareContext, SHARE_MEDIA.QZONE, umShareListener);
					}else if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("微信好友")) {
						boolean isAuthor = (Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false);
						if (!isAuthor) {
							BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
							return;
						}
						platform = "1";
						BaseTools.doShare(mContext, shareUrl, shareTitle, image, shareContext, SHARE_MEDIA.WEIXIN, umShareListener);
					}else if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("朋友圈")) {
						boolean isAuthor = (Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false);
						if (!isAuthor) {
							BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
							return;
						}
						platform = "0";
						BaseTools.doShare(mContext, shareUrl, shareTitle, image, shareContext, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener);
					}else if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("新浪微博")) {
						boolean isAuthor = (Boolean) SPreferencesmyy.getData(mContext, Configs.SHARE_AUTHORIZE, false);
						if (!isAuthor) {
							BaseTools.getInstance().showToast(mContext, mContext.getString(R.string.toast_please_open_um));
							return;
						}
						platform = "4";
						BaseTools.doShare(mContext, shareUrl, shareTitle, image, shareContext, SHARE_MEDIA.SINA, umShareListener);
					}else if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("赞")) {
						// The praise result comes back through CallBack flag 1 with this cell
						// position.
						doPraise(position);
					}else if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("举报")) {
						// The report dialog is a separate window, so it stays up after this sheet
						// is dismissed below.
						mDialogReport.show();
					}else if (!TextUtils.isEmpty(info.getShareName())&&(info.getShareName().equals("收藏")||info.getShareName().equals("加入收藏"))) {
						collect(position);
					}else if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("删除")) {
						// The delete request targets newsId, and its response is handled by
						// CallBackDeleteShootInfo.
						deleteShootInfo(shareDialogBean.newsId);
					}else if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("字体设置")) {
						// Font size can only change on a page that has a WebView.
						if (webView!=null) {
							Configs.showFontSizeAlert(mContext, webView);
						}else{
							BaseTools.getInstance().showToast(mContext, "当前页非新闻页,不支持改变字体大小");
						}
					}else if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("有图模式")||!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("无图模式")) {
						//无图模式及切换
						try {
							SettingDao settingDao = new SettingDao(mContext);
							SettingClass sc = settingDao.queryForId(1);
							if(sc.getIsNoPic()==1){
								//有图模式
								mHolder.tvshare_name.setText("有图模式");
								mHolder.ivshare_picture.setImageResource(R.drawable.photo);
								sc.setIsNoPic(0);
								SettingDao settingDao1 = new SettingDao(mContext);
								settingDao1.update(sc);
							}else{
								//无图模式
								mHolder.tvshare_name.setText("无图模式");
								mHolder.ivshare_picture.setImageResource(R.drawable.non_photo);
								sc.setIsNoPic(1);
								SettingDao settingDao1 = new SettingDao(mContext);
								settingDao1.update(sc);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}else if (!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("夜间模式")||!TextUtils.isEmpty(info.getShareName())&&info.getShareName().equals("日间模式")) {
						//夜间模式及切换
						try {
							SettingDao settingDao = new SettingDao(mContext);
							SettingClass sc = settingDao.queryForId(1);
							if(sc.getIsNightStyle()==1){
								//日间模式
								sc.setId(1);
								sc.setIsNightStyle(0);
								SettingDao settingDao1 = new SettingDao(mContext);
								settingDao1.update(sc);
								mHolder.tvshare_name.setText("日间模式");
								mHolder.ivshare_picture.setImageResource(R.drawable.light);
								LinearLayout lldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
								lldaynighmode.setBackgroundColor(Color.parseColor("#00000000"));
							}else{
								//夜间模式
								sc.setId(1);
								sc.setIsNightStyle(1);
								SettingDao settingDao1 = new SettingDao(mContext);
								settingDao1.update(sc);
								mHolder.tvshare_name.setText("夜间模式");
								mHolder.ivshare_picture.setImageResource(R.drawable.night);
								LinearLayout lldaynighmode = (LinearLayout) findViewById(R.id.lldaynighmode);
								lldaynighmode.setBackgroundColor(Color.parseColor("#99000000"));
							}
							isCollectedInterface.settinglldaynighmode();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					// Collect entries keep the sheet open so the icon can change when the response
					// arrives; every other tap that reaches this point closes it.
					if (!TextUtils.isEmpty(info.getShareName())&&(info.getShareName().equals("收藏")||info.getShareName().equals("加入收藏"))) {
					}else{
						dismiss();
					}
				}
			});
			
		}

	};

	/**
	 * Runs after BaseTools has fetched a session. It resubmits the report with reportCodeTemp, the
	 * code string saved when submit was pressed.
	 */
	private BaseTools.GetSessionRequestNetInterFace mInterface = new BaseTools.GetSessionRequestNetInterFace() {
		@Override
		public void doMyWork() {
			getSessionIdAndToken();
			getReportNews(reportCodeTemp); // 重新执行一遍上次的
		}
	};

	private void getSessionIdAndToken() {

	}

	/**
	 * Handles the sheet's cancel row and outer area plus every row of the report dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlsharecancel:
			super.dismiss();
			break;
		case R.id.llshareview:
			super.dismiss();
			break;
		case R.id.rladvertisement:
			//最多可选三项，再次点击取消选中
			if(mListrReportCode.size()==3&&!rladvertisement.isSelected()){
				return;
			}
			if(rladvertisement.isSelected()){
				rladvertisement.setSelected(false);
				mListrReportCode.remove("1");
			}else{
				rladvertisement.setSelected(true);
				mListrReportCode.add("1");
			}
			break;
		// Same three-item limit and toggle as the advertisement row. Each row owns one fixed code,
		// here "2", and remove by value takes out only that code, so the list keeps tap order.
		case R.id.rlobsolete:
			if(mListrReportCode.size()==3&&!rlobsolete.isSelected()){
				return;
			}
			if(rlobsolete.isSelected()){
				rlobsolete.setSelected(false);
				mListrReportCode.remove("2");
			}else{
				rlobsolete.setSelected(true);
				mListrReportCode.add("2");
			}
			break;
		case R.id.rlrepeat:
			if(mListrReportCode.size()==3&&!rlrepeat.isSelected()){
				return;
			}
			if(rlrepeat.isSelected()){
				rlrepeat.setSelected(false);
				mListrReportCode.remove("3");
			}else{
				rlrepeat.setSelected(true);
				mListrReportCode.add("3");
			}
			break;
		case R.id.rlTypos:
			if(mListrReportCode.size()==3&&!rlTypos.isSelected()){
				return;
			}
			if(rlTypos.isSelected()){
				rlTypos.setSelected(false);
				mListrReportCode.remove("4");
			}else{
				rlTypos.setSelected(true);
				mListrReportCode.add("4");
			}
			break;
		case R.id.rlObscene:
			if(mListrReportCode.size()==3&&!rlObscene.isSelected()){
				return;
			}
			if(rlObscene.isSelected()){
				rlObscene.setSelected(false);
				mListrReportCode.remove("5");
			}else{
				rlObscene.setSelected(true);
				mListrReportCode.add("5");
			}
			break;
		case R.id.rlTitleexaggeration:
			if(mListrReportCode.size()==3&&!rlTitleexaggeration.isSelected()){
				return;
			}

			if(rlTitleexaggeration.isSelected()){
				rlTitleexaggeration.setSelected(false);
				mListrReportCode.remove("6");
			}else{
				rlTitleexaggeration.setSelected(true);
				mListrReportCode.add("6");
			}
			break;
		case R.id.rlErropointview:
			if(mListrReportCode.size()==3&&!rlErropointview.isSelected()){
				return;
			}
			if(rlErropointview.isSelected()){
				rlErropointview.setSelected(false);
				mListrReportCode.remove("7");
			}else{
				rlErropointview.setSelected(true);
				mListrReportCode.add("7");
			}
			break;
		case R.id.rlopposedfact:
			if(mListrReportCode.size()==3&&!rlopposedfact.isSelected()){
				return;
			}
			if(rlopposedfact.isSelected()){
				rlopposedfact.setSelected(false);
				mListrReportCode.remove("8");
			}else{
				rlopposedfact.setSelected(true);
				mListrReportCode.add("8");
			}
			break;
		case R.id.rlContentformaterror:
			if(mListrReportCode.size()==3&&!rlContentformaterror.isSelected()){
				return;
			}
			if(rlContentformaterror.isSelected()){
				rlContentformaterror.setSelected(false);
				mListrReportCode.remove("9");
			}else{
				rlContentformaterror.setSelected(true);
				mListrReportCode.add("9");
			}
			break;
		case R.id.rlArticlesuspectedplagiarism:
			if(mListrReportCode.size()==3&&!rlArticlesuspectedplagiarism.isSelected()){
				return;
			}
			if(rlArticlesuspectedplagiarism.isSelected()){
				rlArticlesuspectedplagiarism.setSelected(false);
				mListrReportCode.remove("10");
			}else{
				rlArticlesuspectedplagiarism.setSelected(true);
				mListrReportCode.add("10");
			}
			break;
		case R.id.rlArticlequalitydifference:
			if(mListrReportCode.size()==3&&!rlArticlequalitydifference.isSelected()){
				return;
			}
			if(rlArticlequalitydifference.isSelected()){
				rlArticlequalitydifference.setSelected(false);
				mListrReportCode.remove("11");
			}else{
				rlArticlequalitydifference.setSelected(true);
				mListrReportCode.add("11");
			}
			break;
		// Closes only the report dialog; the selections are kept for the next time it opens.
		case R.id.rlclosedialog:
			if (mDialogReport!=null) {
				if (mDialogReport.isShowing()) {
					mDialogReport.dismiss();
				}
			}
			
			break;
		// Needs at least one reason. Codes are joined with a trailing comma, so a selection
		// ["3","7"] is sent as "3,7,".
		case R.id.btreportsubmit:
			if(mListrReportCode.size()==0){
				BaseTools.getInstance().showToast(mContext,"至少选择一个举报类型才可以提交");
				return;
			}
			String reportCodes = "";
			for(int i=0;i<mListrReportCode.size();i++){
				reportCodes = reportCodes+mListrReportCode.get(i)+",";
			}
			reportCodeTemp = reportCodes; // 提交举报必须带着sessionid，若没获取到，重新执行一遍上次的
			// Without a sessionId a session is requested first, and mInterface resends using
			// reportCodeTemp.
			if (TextUtils.isEmpty(Configs.getUserInfo().getSessionId())) {
				BaseTools.getInstance().getSessionRequestNet(mContext, mInterface); // 必须先获取sessionid
			}else{
				getReportNews(reportCodes);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Code string of the last submit, kept for the resend after a session is obtained.
	 */
	private String reportCodeTemp = "";
	private Button btreportsubmit;
	/**
	 * Posts the codes for shareDialogBean.newsId with empty content and type 0. Like the other
	 * senders here, it posts nothing when sourceType is empty; the response is handled by CallBack
	 * flag 3 with no cell position.
	 */
	private void getReportNews(String reportCode) {
//        reportStatus   1:广告推销   2:新闻内容陈旧过时	3:新闻内容重复 	4:有错别字语句不通 		5:内容淫秽色情	 	6:标题过分夸张
//        				7:文中的错误数据	8:事实论点相悖    9:内容格式错误		  10 文章疑似抄袭		11文章质量差异
		RequestParams params = new RequestParams(Net.URL + "/commentReport.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo().getToken());
		params.addBodyParameter("content","" );
		params.addBodyParameter("sourceId",shareDialogBean.newsId );
		params.addBodyParameter("type","0" );
		params.addBodyParameter("sourceType", shareDialogBean.sourceType);
		params.addBodyParameter("reportCodes",reportCode);
		if (shareDialogBean.sourceType!=null&&!TextUtils.isEmpty(shareDialogBean.sourceType)) {
			RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
			x.http().post(params1, new CallBack(3,-1));
		}
		
	}

	/**
	 * Uses informationId as the source and the bean's userId. The response goes to CallBack flag 1
	 * with the tapped position, so the praise icon can change.
	 */
	private void doPraise(int position) {
		RequestParams params = new RequestParams(Net.URL + "/doPraise.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("v", "1");
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo().getToken());
		params.addBodyParameter("userId", shareDialogBean.userId);
		params.addBodyParameter("title", shareDialogBean.shareTitle);
		params.addBodyParameter("type", "0");
		params.addBodyParameter("sourceId", shareDialogBean.informationId);
		params.addBodyParameter("sourceType", shareDialogBean.sourceType);
		if (shareDialogBean.sourceType!=null&&!TextUtils.isEmpty(shareDialogBean.sourceType)) {
			RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
			x.http().post(params1, new CallBack(1,position));
		}
	}
	
	/**
	 * Asks to uncollect (type 0) when the bean is currently collected and to collect (type 1)
	 * otherwise. CallBack flag 2 then flips isCollected only when the server confirms the change.
	 */
	private void collect(int position) {
//		type(收藏(1)或取消收藏(0))
//		title(标题)
//		sourceId(资源id)
//		sourceType(资源类型)
		RequestParams params = new RequestParams(Net.URL + "collect.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo().getToken());
		if(shareDialogBean.isCollected){
			params.addBodyParameter("type", "0");
		}else{
			params.addBodyParameter("type", "1");
		}
		params.addBodyParameter("title", shareDialogBean.shareTitle);
		params.addBodyParameter("sourceId", shareDialogBean.newsId);
		params.addBodyParameter("sourceType", shareDialogBean.sourceType);
		if (shareDialogBean.sourceType!=null&&!TextUtils.isEmpty(shareDialogBean.sourceType)) {
			RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
			x.http().post(params1, new CallBack(2,position));
		}
	}

	/**
	 * 查询当前资源的收藏状态
	 */
	private void getBusinessDetail(final int position) {
		RequestParams params = new RequestParams(Net.URL + "/getBusinessDetail.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo().getToken());
		params.addBodyParameter("sourceId", shareDialogBean.newsId);
		params.addBodyParameter("sourceType", shareDialogBean.sourceType);
		if (shareDialogBean.sourceType!=null&&!TextUtils.isEmpty(shareDialogBean.sourceType)) {
			RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
			x.http().post(params1, new CallBack(8,position));
		}
	}

	/**
	 * 删除
	 */
//	id：快门id
	private void deleteShootInfo(String newsId) {
		RequestParams params = new RequestParams(Net.URL + "/shootInfoRemove.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		params.addBodyParameter("token",Configs.getUserInfo().getToken());
		params.addBodyParameter("id", newsId);
		RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
		x.http().post(params1, new CallBackDeleteShootInfo());
	}

	/**
	 * Sends the platform code stored at tap time. The source prefers the bean's id over newsId,
	 * and the report includes the place and coordinates held in Configs. The response goes to
	 * CallBack flag 4.
	 */
	private void shareLog() {
		// 分享统计 platform：0朋友圈 1微信好友 2QQ空间 3QQ好友 4新浪微博
		RequestParams params = new RequestParams(Net.URL + "/shareLog.html");
		params.addBodyParameter("appId", Configs.appId);
		params.addBodyParameter("v", "1");
		params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		params.addBodyParameter("token", Configs.getUserInfo().getToken());
		params.addBodyParameter("platform", platform);
		params.addBodyParameter("sourceId", shareDialogBean.id!=null?shareDialogBean.id:shareDialogBean.newsId);
		params.addBodyParameter("sourceType", shareDialogBean.sourceType);
		params.addBodyParameter("place", Configs.place);
		params.addBodyParameter("lat", Configs.lat);
		params.addBodyParameter("lng", Configs.lng);
		if (shareDialogBean.sourceType!=null&&!TextUtils.isEmpty(shareDialogBean.sourceType)) {
			RequestParams params1 = HttpsUtils.setXtuilsHttps(params);
			x.http().post(params1, new CallBack(4,-1));
		}
	}
	
	/** 点赞，收藏，举报，分享，收藏状态联网回调
	 * 1表示点赞
	 * 2表示收藏
	 * 3表示举报
	 * 4表示分享
	 * 8表示查询收藏状态
	 */
	private class CallBack extends MainCallBack {
		private int flag; //（1表示点赞）（2表示收藏）（3表示举报）（4表示分享）（8表示查询收藏状态）
		private int position;
		/**
		 * position is the grid index to update, or -1 for report and share log responses, which
		 * touch no cell.
		 */
		public CallBack(int flag,int position){
			this.flag = flag ;
			this.position = position;
		}
		/**
		 * Dispatches on flag. Each branch parses with its own data class and treats code "0" as
		 * success; a flag with no branch ignores the response.
		 */
		@Override
		public void onMySuccess(String result) {
//			点赞 data不为null 就是得到了积分
			if (flag==1) {
				DoPraiseDataClass dpdc = new DoPraiseDataClass();
				dpdc.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(dpdc.code)&&dpdc.code.equals("0")) {

					if (dpdc.data != null && !TextUtils.isEmpty(dpdc.data.point)) {
						UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, "点赞成功", dpdc.data.point);
					} else {
						BaseTools.getInstance().showToast(mContext, "点赞成功");
					}

					// Success reports value 1 and type 1 to the page through callBackJs(3, …) at
					// the end of this branch.
					valuepraise = "1";
					typepraise = "1";
					// Marks the tapped cell as praised and rebinds the grid so the new icon shows.
					mListShareData.get(position).setSharePicture(R.drawable.icon_new_zan_press);
					mCommonAdapter.notifyDataSetChanged();
					if (listener != null) {
						ShareItemDataClass sidc = new ShareItemDataClass();
						sidc.setShareName("赞");
						listener.onClick(sidc, true, backPosition);
						// Praise state reaches isCollectedInterface only when a listener is also
						// set.
						if (isCollectedInterface != null) {
							isCollectedInterface.callBackIsPraised(true);
						}
					}
				}else {
					// An already-praised reply is reported to the page as type 9 with value 0.
					if (!TextUtils.isEmpty(dpdc.msg)&&dpdc.msg.equals("已点赞")) {
						typepraise = "9";
					}
					valuepraise = "0";
					if (!TextUtils.isEmpty(dpdc.msg)) {
						BaseTools.getInstance().showToast(mContext, dpdc.msg);
					}else {
						BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
					}
					
				}
				if (commonWebView!=null) {
					commonWebView.callBackJs(3, valuepraise, ""+typepraise);
				}
			}else if (flag==2) {
				CollectedDataClass cdc = new CollectedDataClass();
				cdc.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(cdc.code)&&cdc.code.equals("0")) {
					// data true means the server changed the state. The icon and toast follow the
					// old isCollected, which is then flipped. Example: isCollected false gives
					// typecollect 1, the filled icon and "收藏成功", and isCollected becomes true.
					if (cdc.data) {
						valuecollect = "1";
						if (shareDialogBean.isCollected) {
							mListShareData.get(position).setSharePicture(R.drawable.share_soucang_no);
							BaseTools.getInstance().showToast(mContext, "取消收藏");
							if(isCollectedInterface!=null){
								isCollectedInterface.callBackIsCollected(false);
							}
							typecollect = "0" ;
						}else {
							typecollect = "1";
							mListShareData.get(position).setSharePicture(R.drawable.share_soucang_yes);
							if(isCollectedInterface!=null){
								isCollectedInterface.callBackIsCollected(true);
							}
							BaseTools.getInstance().showToast(mContext, "收藏成功");
						}
						shareDialogBean.isCollected = !shareDialogBean.isCollected;
						mCommonAdapter.notifyDataSetChanged();
						if (listener!=null) {
							ShareItemDataClass sidc = new ShareItemDataClass();
							sidc.setShareName("收藏");
							listener.onClick(sidc, true, backPosition);
						}
					}else {
						BaseTools.getInstance().showToast(mContext, "已收藏");
						if(isCollectedInterface!=null){
							isCollectedInterface.callBackIsCollected(true);
						}
					}
				}else {
					// A login-required code closes the sheet and opens LoginActivity instead of
					// showing the message.
					if ((Configs.WANT_LOGIN_CODE+"").equals(cdc.code)) {
						ShareDialog.this.dismiss();
						Intent intent = new Intent(mContext, LoginActivity.class);
						mContext.startActivity(intent);
					}else {
						BaseTools.getInstance().showToast(mContext, cdc.msg);
						valuecollect = "0";
						// On other failures the host is told the item is collected only when the
						// message says so; otherwise it is told the item is not collected.
						if ("已收藏".equals(cdc.msg)) {
							if(isCollectedInterface!=null){
								isCollectedInterface.callBackIsCollected(true);
							}
						}else {
							if(isCollectedInterface!=null){
								isCollectedInterface.callBackIsCollected(false);
							}
						}

					}

				}
				if (commonWebView!=null) {
					commonWebView.callBackJs(4, valuecollect, typecollect);
				}
			}else if (flag==8) {
				InfomationDetailDataClass iddc = new InfomationDetailDataClass();
				iddc.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(iddc.code)&&iddc.code.equals("0")) {
					// Status query result: syncs isCollected and the icon at position with the
					// server.
					if (iddc.data.isCollected) {
						shareDialogBean.isCollected = true;
						mListShareData.get(position).setSharePicture(R.drawable.share_soucang_yes);
					}else {
						shareDialogBean.isCollected = false;
						mListShareData.get(position).setSharePicture(R.drawable.share_soucang_no);
					}
					isfirstOpen = !isfirstOpen;
					mCommonAdapter.notifyDataSetChanged();
				}
			}else if (flag==3) {
				// A successful report clears both the stored codes and the row highlights, so the
				// next report starts empty, then closes the report dialog.
				CollectedDataClass cdc = new CollectedDataClass();
				cdc.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(cdc.code)&&cdc.code.equals("0")) {
					//举报成功
					mListrReportCode.clear();
					setReportSelectFalse();
					BaseTools.getInstance().showToast(mContext, "举报成功");
					if (mDialogReport!=null) {
						if (mDialogReport.isShowing()) {
							mDialogReport.dismiss();
						}
					}
					
				}else {
					if (!TextUtils.isEmpty(cdc.msg)) {
						BaseTools.getInstance().showToast(mContext, cdc.msg);
					}else {
						BaseTools.getInstance().showToast(mContext, "举报失败");
					}
					
				}
			}else if (flag==4) {
				ShareLogDataClass sldc = new ShareLogDataClass();
				sldc.getDataClassFromStr(result);
				if (!TextUtils.isEmpty(sldc.code)&&sldc.code.equals("0")) {
					if (sldc.data != null && sldc.data.point != null && !TextUtils.isEmpty(sldc.data.point)) {
						UserIntegralSystem.getInstance().createCustomDialog(mContext.getLayoutInflater(), mContext, "分享成功", sldc.data.point);
						shareCallBackToH5(true, "");
					} else {
						shareCallBackToH5(true, "分享成功");
					}
				}else {
					shareCallBackToH5(true, "分享成功");
				}
			}
		}
		/**
		 * Any cancelled or failed request for any flag shows the same toast and leaves all state
		 * unchanged.
		 */
		@Override
		public void onCancelled(Callback.CancelledException arg0) {
			BaseTools.getInstance().showToast(mContext, "获取数据失败");
		}
		
		@Override
		public void onError(Throwable arg0, boolean arg1) {
			BaseTools.getInstance().showToast(mContext, "获取数据失败");
		}
		
		@Override
		public void onFinished() {

		}
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}
		
		@Override
		public void onStarted() {

		}
		
		@Override
		public void onWaiting() {

		}
		
	}


	/**
	 * 分享结果回调给 h5
	 */
	public void shareCallBackToH5(Boolean success,String message){
		if (!TextUtils.isEmpty(message)) {
			BaseTools.getInstance().showToast(mContext,message);
		}
		if (success) {
			if (webView!=null) {
				// Posted to the UI thread, where WebView calls belong. With platform "4", success
				// loads "javascript:cq_callBack_share(1,4)" and then reloads the page.
				mContext.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						webView.loadUrl("javascript:cq_callBack_share(1"+","+platform+")");
						//刷新页面
						if(webView!=null){
							webView.reload();
						}
					}
				});
			}

		}else {
			// The failure variant sends 0 and does not reload.
			if (webView!=null) {
				mContext.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						webView.loadUrl("javascript:cq_callBack_share(0"+","+platform+")");
					}
				});
			}
		}
		
	}
	/** 删除快门联网回调 */
	private class CallBackDeleteShootInfo extends MainCallBack {
		/**
		 * On code "0", closes the sheet and refreshes one list in priority order: the search
		 * screen, then the second column search, then mNewListFragement with "2", then
		 * MyPostActivity. Other codes and failures show nothing.
		 */
		@Override
		public void onMySuccess(String result) {
			DeleteShootInfoDataClass dsidc = new DeleteShootInfoDataClass();
			dsidc.getDataClassFromStr(result);
			if (!TextUtils.isEmpty(dsidc.code)&&dsidc.code.equals("0")) {
				BaseTools.getInstance().showToast(mContext, "删除成功");
				ShareDialog.this.dismiss();
				//    刷新快门列表
				if(mHomePagerReadilyShootFragementSearch!=null){
					//搜索界面  编辑状态
					mHomePagerReadilyShootFragementSearch.refreshShootList();
				}else if(mHomePagerReadilyShootFragementSearchSecondColumn!=null){
					//搜索界面   全部二级 编辑状态
					mHomePagerReadilyShootFragementSearchSecondColumn.refreshShootList();
				}else if(mNewListFragement!=null){
					mNewListFragement.refreshShootList("2",null);
				}else if (MyPostActivity.instance!=null) {
					MyPostActivity.instance.getShootInfoListRequest(false, "", "", "");
				}
				if(HomePagerReadilyShootFragement.instance!=null){
					//首页的快门
					HomePagerReadilyShootFragement homePagerReadilyShootFragement= HomePagerReadilyShootFragement.instance;
				}

				if(MyReadilyShootActivity.instance!=null){
					//个人中心的我的快门
					MyReadilyShootActivity myReadilyShootActivity = MyReadilyShootActivity.instance;
				}

			}
		}
		@Override
		public void onCancelled(Callback.CancelledException arg0) {

		}
		@Override
		public void onError(Throwable arg0, boolean arg1) {

		}
		@Override
		public void onFinished() {

		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {

		}
		@Override
		public void onStarted() {

		}
		@Override
		public void onWaiting() {

		}
	}
	/**
	 * Umeng share callbacks. Only onResult does further work, by posting the share log.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		/**
		 * @descrption 分享开始的回调
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
		
		/**
		 * @descrption 分享成功的回调
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			// shareLog sends the platform code saved when the entry was tapped, not the platform
			// argument here.
			shareLog();
			// A WeChat favorite result gets an extra toast.
			if ("WEIXIN_FAVORITE".equals(platform.name())) {
				BaseTools.getInstance().showToast(mContext, " 收藏成功啦");
			}
		}
		
		/**
		 * @descrption 分享失败的回调
		 * @param platform
		 *            平台类型
		 * @param t
		 *            错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			BaseTools.getInstance().showToast(mContext, " 分享失败啦");
		}
		
		/**
		 * @descrption 分享取消的回调
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			BaseTools.getInstance().showToast(mContext, " 分享取消了");
		}
	};

	/**
	 * Clears the highlight on all eleven report rows; the caller clears mListrReportCode
	 * separately.
	 */
	private void setReportSelectFalse(){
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
	 * Holder class given to CommonAdapter; its instances reach mHandleCallBack as holderParent.
	 */
	public static class ViewHolder {
		ImageView ivshare_picture;
		TextView tvshare_name;
		LinearLayout llshare_item;
	}
	
	/**
	 * isDoWork is false when an entry is tapped, with the grid position. It is true after a
	 * server-confirmed praise or collect, with backPosition and a fresh item named 赞 or 收藏.
	 */
	public interface MyDialogListener {
		void onClick(ShareItemDataClass info, Boolean isDoWork, int position);
	}

	/**
	 * Returns the platform's own URL from shareDialogBean when it is non-empty, and otherwise the
	 * generic shareUrl; any other platform also gets shareUrl. Example: QQ with an empty
	 * getShareUrlQQ returns shareUrl.
	 */
	private String getShareUrl(SHARE_MEDIA platform) {
		String valueUrl = "";
		switch (platform) {
		case QQ:
			if (shareDialogBean!=null) {
				if (!TextUtils.isEmpty(shareDialogBean.getShareUrlQQ())) {
					valueUrl = shareDialogBean.getShareUrlQQ();
				}else {
					valueUrl = shareDialogBean.shareUrl;
				}
			}else {
				valueUrl = shareDialogBean.shareUrl;
			}
			break;
		case QZONE:
			if (shareDialogBean!=null) {
				if (!TextUtils.isEmpty(shareDialogBean.getShareUrlQzone())) {
					valueUrl = shareDialogBean.getShareUrlQzone();
				}else {
					valueUrl = shareDialogBean.shareUrl;
				}
			}else {
				valueUrl = shareDialogBean.shareUrl;
			}
			
			break;
		case WEIXIN:
			if (shareDialogBean!=null) {
				if (!TextUtils.isEmpty(shareDialogBean.getShareUrlWx())) {
					valueUrl = shareDialogBean.getShareUrlWx();
				}else {
					valueUrl = shareDialogBean.shareUrl;
				}
			}else{
				valueUrl = shareDialogBean.shareUrl;
			}
			break;
		case WEIXIN_CIRCLE:
			if (shareDialogBean!=null) {
				if (!TextUtils.isEmpty(shareDialogBean.getShareUrlWxMoments())) {
					valueUrl = shareDialogBean.getShareUrlWxMoments();
				}else {
					valueUrl = shareDialogBean.shareUrl;
				}
				
			}else {
				valueUrl = shareDialogBean.shareUrl;
			}
			break;
		case SINA:
			if (shareDialogBean!=null) {
				if (!TextUtils.isEmpty(shareDialogBean.getShareUrlWeibo())) {
					valueUrl = shareDialogBean.getShareUrlWeibo();
				}else{
					valueUrl = shareDialogBean.shareUrl;
				}
			}else {
				valueUrl = shareDialogBean.shareUrl;
			}
			break;
		default:
			valueUrl = shareDialogBean.shareUrl;
			break;
		}
		return valueUrl;
	}
	
	public interface OnBottomItemCallBcak {
		void bottomitem(boolean showbottom);
	}

	/**
	 * Assigned in both constructors. It receives collect and praise state and is told when night
	 * mode changes.
	 */
	private final IsCollectedInterface isCollectedInterface;

}
