/*
 * Top bar for a web-view screen: it inflates R.layout.all_top into itself, wires the back, close,
 * done and "more" controls, and keeps the share data for the item on screen. setData must run
 * first, because the click and back paths use the web view, the item and the fragment it stores.
 * Tapping "more" fills the shared shareDialogBean from the item, from values pushed by the page's
 * JS, or from a getBusinessDetail.html response, then opens the share dialog through BaseTools.
 * getData and getShareData post the same request, and their callbacks write share fields, the
 * praise count and the collected and praised flags into this object's shared state. setTitle,
 * setTopBarConfig and setThemeConfig restyle the bar after it is built.
 */
package com.teltavia.wuxi.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.ShareDialog;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.common.ActContainer;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.InfomationDetailDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.IsCollectedInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.webview.controller.X5Fragment;
import com.teltavia.wuxi.webview.model.TopBarConfig;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;
import com.teltavia.wuxi.webview.view.CommonWebView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements IsCollectedInterface so this bar can be handed to openShareDialog, and dialog results
 * come back through callBackIsCollected and settinglldaynighmode.
 */
public class CommonTopBar extends LinearLayout implements View.OnClickListener, IsCollectedInterface {
 
	private LinearLayout ll_back;
	private TextView tv_close;
	private TextView tv_top_title;
	private ImageView tv_main_search;
	private ImageView img_top_title;
	private View view;
	/**
	 * Copied from WebViewIntentParam.getBackMenu in setData; when true, back opens
	 * MainActicityBottomMenu instead of walking web history.
	 */
	private boolean mIsBackToMain;
	/**
	 * Item being shown, set by setData. The "more" click, the detail requests and their callbacks
	 * read its fields directly, so it has to be set before any of them run.
	 */
	private NewListItemDataClass.NewListInfo mNewListInfo ;
	private CommonWebView commonWebView;
	private TextView tv_right;
	private Context context;
	private View tv_split_line;
	private TextView tv_wancheng;
	private RelativeLayout lltopbar;
	private ImageView iv_back;
	/**
	 * Latest parsed detail; setBusinessDetail and each request callback replace it.
	 */
	private InfomationDetailDataClass dc;
	/**
	 * Compared with "MyShoot" and "我的随手拍" when choosing hidden share items for sourceType "4"; any
	 * other value hides nothing in that branch.
	 */
	private String flag = "";
	/**
	 * Set to true by takeOverShareConfigByJs(); while true, the "more" click skips getShareData
	 * and the image fallbacks, and the flag is also passed to getShareValue.
	 */
	private boolean takeOverShareConfigByJs = false;
	/**
	 * Mutable holder shared by the click path, both request callbacks and the dialog; the two
	 * setters can replace it with another instance.
	 */
	private ShareDialogBean shareDialogBean = new ShareDialogBean();
	/**
	 * Both flags are copied into shareDialogBean each time the dialog opens, so their latest value
	 * wins.
	 */
	public boolean isCollected;
	public boolean isPraised;
	private X5Fragment x5fragment;

	public CommonTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Only the "赞" entry reported with flag true changes state, marking the item praised as "1".
	 */
	ShareDialog.MyDialogListener shareListener =new ShareDialog.MyDialogListener() {
			@Override
			public void onClick(ShareItemDataClass shareItem, Boolean flag, int shareFlag) {
				if("删除".equals(shareItem.getShareName())){

				}else if("赞".equals(shareItem.getShareName())){
					if(flag){
						mNewListInfo.isPraised = "1";
					}
				}
			}
		};

	/**
	 * Runs once from the constructor. Views are looked up in the inflated layout before it is
	 * added to this bar.
	 */
	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.all_top, null);
		lltopbar = (RelativeLayout) view.findViewById(R.id.lltopbar);
		ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		tv_close = (TextView) view.findViewById(R.id.tv_close);
		tv_close.setOnClickListener(this);
		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
		tv_main_search = (ImageView) view.findViewById(R.id.tv_main_search);
		img_top_title = (ImageView) view.findViewById(R.id.img_top_title);
		tv_wancheng = (TextView) view.findViewById(R.id.tv_wancheng);
		tv_wancheng.setOnClickListener(this);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);
		tv_right.setText("");
		// The "more" button shows an icon, not text: an ImageSpan over all 4 characters (0 to 4)
		// of "icon" replaces them with the bitmap. setThemeConfig rebuilds this span to swap the
		// icon colour.
		Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_black);
		ImageSpan imgSpan=new ImageSpan(getContext(), bitmap);
		SpannableString spanString=new SpannableString("icon");
		spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_right.setText(spanString);
		addView(view);
		iv_back=(ImageView) view.findViewById(R.id.iv_back);
	}

	@Override
	public void onClick(View v) {
		// Each branch casts context to Activity, so the bar has to be created with an Activity
		// context.
		switch (v.getId()) {
		case R.id.ll_back:
			onBackPressed();
			break;
		case R.id.tv_close:
			// Close and done act alike: drop the activity from ActContainer, set result -1
			// (Activity.RESULT_OK) and finish.
			ActContainer.getInstance().removeActivity((Activity)context);
			((Activity) context).setResult(-1);
			((Activity) context).finish();
			break;
		case R.id.tv_wancheng: {
			ActContainer.getInstance().removeActivity((Activity)context);
			((Activity) context).setResult(-1);
			((Activity) context).finish();
		}
		break;
		// Hidden items are chosen by first match: contextType "5", then sourceType "4" (by flag),
		// then sourceType "2" or "6", then sourceType "1". For example, sourceType "1" with
		// contextType "3" hides five entries including "加入收藏", while sourceType "1" with
		// contextType "7" hides four. Any other item hides nothing.
		case R.id.tv_right:
			//赞 收藏 更多
			String[] hidesharItems = new String[]{};
			if(mNewListInfo != null && mNewListInfo.contextType != null && mNewListInfo.contextType.equals("5")){
				hidesharItems = new String[]{
						"赞",
						"收藏",
						"举报",
				};
			}else if(mNewListInfo != null && mNewListInfo.sourceType != null && mNewListInfo.sourceType.equals("4")){

				if ("MyShoot".equals(flag)){
					hidesharItems = new String[]{
							"赞",
							"举报",
					};

				}else if("我的随手拍".equals(flag)){
					hidesharItems = new String[]{
							"删除",
							"举报",
					};
				}

			}else if(mNewListInfo != null && mNewListInfo.sourceType != null && (mNewListInfo.sourceType.equals("2") || mNewListInfo.sourceType.equals("6"))){
				hidesharItems = new String[]{
						"举报",
				};
			}else if(mNewListInfo != null && mNewListInfo.sourceType != null && mNewListInfo.sourceType.equals("1")){
				if(mNewListInfo.contextType != null && mNewListInfo.contextType.equals("7")){
					hidesharItems = new String[]{
							"无图模式",
							"夜间模式",
							"字体设置",
							"举报",
					};
				}else{
					hidesharItems = new String[]{
							"无图模式",
							"夜间模式",
							"字体设置",
							"举报",
							"加入收藏"
					};
				}
			}

			// Needed because setShareDialogBean or takeOverShareConfigByJs can store null.
			if(shareDialogBean == null){
				shareDialogBean=new ShareDialogBean();
			}
			BaseTools.getInstance().getShareValue(hidesharItems, takeOverShareConfigByJs,null,mNewListInfo,shareDialogBean);
			// Ad items request the detail through getData. x.http().post is asynchronous, so the
			// response is written into the bean after this method has already passed it to
			// openShareDialog.
			if(Configs.isAdver(mNewListInfo)){
				getData();
			}else{
				if (!takeOverShareConfigByJs) {
					getShareData();
					// Each fallback fills a field only while it is still empty. Values already
					// supplied, for example by JS or a previous response, are kept. The title,
					// address and description come from the item through getShareValue above.
					if(TextUtils.isEmpty(shareDialogBean.shareImageUrl)){
						if(!TextUtils.isEmpty(mNewListInfo.shareImgUrl)){
							shareDialogBean.shareImageUrl=mNewListInfo.shareImgUrl;
						}else{
							// imgs and images are comma-separated lists and only the first entry
							// is used. If both are non-empty, images wins because it is assigned
							// second. For example, imgs "a.jpg,b.jpg" with empty images gives
							// "a.jpg", and with both empty Configs.shareImageUrl is used.
							if(!TextUtils.isEmpty(mNewListInfo.imgs)){
								String shareImg="";
								if(!TextUtils.isEmpty(mNewListInfo.imgs))
									shareImg=mNewListInfo.imgs.split(",")[0];
								shareDialogBean.shareImageUrl=shareImg;
							}
							if(!TextUtils.isEmpty(mNewListInfo.images)){
								String shareImg="";
								if(!TextUtils.isEmpty(mNewListInfo.images))
									shareImg=mNewListInfo.images.split(",")[0];
								shareDialogBean.shareImageUrl=shareImg;
							}
							if(TextUtils.isEmpty(shareDialogBean.shareImageUrl))
								shareDialogBean.shareImageUrl=Configs.shareImageUrl;
						}
					}
				}
			}
			// Filled only when empty, so an id or source type already set on the bean, for example
			// by JS, is kept.
			if(TextUtils.isEmpty(shareDialogBean.newsId)){
				shareDialogBean.newsId = mNewListInfo.id;
			}
			if(TextUtils.isEmpty(shareDialogBean.sourceType)){
				shareDialogBean.sourceType = mNewListInfo.sourceType;
			}
			shareDialogBean.isPraised = isPraised;
			shareDialogBean.isCollected = isCollected;

			// commonWebView must have been set through setData, because its web view is read here.
			BaseTools.getInstance().openShareDialog((Activity)context, commonWebView.getWebview(), hidesharItems, shareDialogBean, shareListener, 0, null,commonWebView,this);
			break;
		}
	}

	/**
	 * Three cases: return to the main menu, hand the back step to the page for type "99", or step
	 * back through web history before closing.
	 */
	public void onBackPressed() {
		if(mIsBackToMain){
			Intent it = new Intent(context,MainActicityBottomMenu.class);
			context.startActivity(it);
			((Activity)context).finish();
			((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}else{
			if(mNewListInfo != null && !TextUtils.isEmpty(mNewListInfo.getType()) && mNewListInfo.getType().trim().equals("99")){
				// For type "99", offline closes the screen directly; online calls the page's
				// appReturn() and leaves closing to the page.
				if(!BaseTools.getInstance().isNetworkOK(context)){
					ActContainer.getInstance().removeActivity((Activity)context);
					((Activity) context).finish();
				}else{
					commonWebView.loadUrl("javascript:appReturn();");
				}
			}else{
				// While history remains, back only navigates and shows the close button so the
				// user can still leave in one tap.
				if (commonWebView != null && commonWebView.canGoBack()) {
					commonWebView.goBack();
					tv_close.setVisibility(View.VISIBLE);
				} else {
					// With no history left, the close button is hidden and the web view paused
					// before the activity finishes with result -1.
					findViewById(R.id.tv_close).setVisibility(View.INVISIBLE);
					commonWebView.onPause();
					ActContainer.getInstance().removeActivity((Activity)context);
					((Activity) context).setResult(-1);
					((Activity) context).finish();
				}
			}
		}
	}

	public void setShareDialogBean(ShareDialogBean shareDialogBean) {
		// Later callbacks write into this new instance, because they read the field, not a copy.
		this.shareDialogBean = shareDialogBean;
	}

	/** 接收js分享数据*/
	public void takeOverShareConfigByJs(ShareDialogBean shareDialogBean){
		// From now on the "more" click keeps the JS-supplied values instead of requesting share
		// data.
		this.shareDialogBean = shareDialogBean;
		takeOverShareConfigByJs = true;
	}
	public void setCollect(Boolean istrue){
		this.isCollected=istrue;
	}

	/**
	 * The references are stored before the null check, so they are set even when webTitle is null.
	 */
	public void setData(WebViewIntentParam webTitle,CommonWebView webview,
						NewListItemDataClass.NewListInfo mNewListInfo,X5Fragment x5fragment) {
		this.commonWebView = webview;
		this.mNewListInfo = mNewListInfo;
		this.x5fragment=x5fragment;
		if(webTitle == null)
			return;
		if (!TextUtils.isEmpty(webTitle.getTitleTop())) {
			tv_top_title.setText(webTitle.getTitleTop());
		}
		// The blocks below run in order and later ones override earlier visibility.
		if (!webTitle.getHideTopMore()) {
			tv_right.setVisibility(View.VISIBLE);
			tv_main_search.setVisibility(View.INVISIBLE);
		} else {
			tv_right.setVisibility(View.INVISIBLE);
			tv_main_search.setVisibility(View.INVISIBLE);
		}
		// Close is shown only for "0"; any other value leaves it as the layout defines.
		if (webTitle.getIsHideClose() != null && webTitle.getIsHideClose().trim().equals("0")) {
			tv_close.setVisibility(View.VISIBLE);
		}
		// When the more button is not hidden, x5fragment and its activity must be non-null here.
		// With a "source" extra the search image shows the mall share icon and the text icon is
		// cleared.
		if (!webTitle.getHideTopMore() && x5fragment.getActivity().getIntent().hasExtra("source")) {
			tv_main_search.setVisibility(View.VISIBLE);
			tv_main_search.setImageResource(R.drawable.icon_more_mall_share);
			tv_right.setText("");
		} else if (!webTitle.getHideTopWanCheng()) {
			ll_back.setVisibility(View.INVISIBLE);
			tv_wancheng.setVisibility(View.VISIBLE);
			tv_main_search.setVisibility(View.GONE);
		}else{
			ll_back.setVisibility(View.VISIBLE);
			tv_wancheng.setVisibility(View.GONE);
			tv_main_search.setVisibility(View.INVISIBLE);
		}
		// A non-zero drawable from the params replaces whatever icon the block above chose.
		if (!webTitle.getHideTopMore() && webTitle.getMoreDrawable() != 0) {
			tv_main_search.setVisibility(View.VISIBLE);
			tv_main_search.setImageResource(webTitle.getMoreDrawable());
			tv_right.setText("");
		}
		mIsBackToMain = webTitle.getBackMenu();
	}
	
	public void setTitle(String titleUrl){
		// The check trims the title but the raw string is loaded or shown; "http" already matches
		// "https" URLs. A null title throws here.
		if(titleUrl.trim().startsWith("http")||titleUrl.trim().startsWith("https")){
			// A URL title is shown as an image through Universal Image Loader, and the text title
			// is hidden.
			tv_top_title.setVisibility(INVISIBLE);
			img_top_title.setVisibility(VISIBLE);
			ImageLoader.getInstance().displayImage(titleUrl, img_top_title);
		}else{
			tv_top_title.setVisibility(VISIBLE);
			img_top_title.setVisibility(INVISIBLE);
			tv_top_title.setText(titleUrl);
		}
	}

	public void setTopBarConfig(TopBarConfig topBarConfig) {
		WebViewIntentParam params = new WebViewIntentParam();
		// Each flag reacts only to "0" or "1" after trimming; other values leave the view as it
		// is. These three getters must not return null, because trim is called on them.
		if (topBarConfig.getIsShowTop().trim().equals("0")) {
			this.setVisibility(GONE);
			params.setHideTop(true);
		} else if (topBarConfig.getIsShowTop().trim().equals("1")) {
			this.setVisibility(VISIBLE);
			params.setHideTop(false);
		}
		if (topBarConfig.getIsShowBackBtn().trim().equals("0")) {
			ll_back.setVisibility(INVISIBLE);
		} else if(topBarConfig.getIsShowBackBtn().trim().equals("1")){
			ll_back.setVisibility(VISIBLE);
		}
		// A null title leaves the current title untouched. Unlike setTitle, the prefix check here
		// is not trimmed.
		if (topBarConfig.getIsShowTitle()!=null) {
			if(topBarConfig.getIsShowTitle().startsWith("http") || topBarConfig.getIsShowTitle().startsWith("https")){
				tv_top_title.setVisibility(INVISIBLE);
				img_top_title.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(topBarConfig.getIsShowTitle(), img_top_title);
			} else{
				img_top_title.setVisibility(INVISIBLE);
				tv_top_title.setVisibility(VISIBLE);
				tv_top_title.setText(topBarConfig.getIsShowTitle());
			}
		}
		if (topBarConfig.getIsShowMoreBtn().trim().equals("0")) {
			tv_right.setVisibility(INVISIBLE);
		} else if(topBarConfig.getIsShowMoreBtn().trim().equals("1")){
			// Showing the text "more" button hides the image one so only one is visible.
			tv_right.setVisibility(VISIBLE);
			tv_main_search.setVisibility(INVISIBLE);
		}
	}
	private Spanned getSpanned(String html) {
		// Html.fromHtml calls the getter once per img source and needs a Drawable back at once, so
		// a local placeholder is returned synchronously.
		return Html.fromHtml(html, new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {


                // A background AsyncTask fetches the source URL; any failure is printed and yields
                // null.
                new AsyncTask<String, Float, Drawable>(){
                    @Override
                    protected Drawable doInBackground(String... params) {
                        try {
                            URL url = new URL(params[0]);
                            URLConnection conn = url.openConnection();
                            // Connect timeout is 50000 ms, that is 50 seconds.
                            conn.setConnectTimeout(50000);
                            InputStream is = conn.getInputStream();
                            Drawable bitmap = Drawable.createFromStream(is, "");
                            // Bounds are set to the intrinsic size, because a Drawable with empty
                            // bounds draws nothing.
                            bitmap.setBounds(0, 0, bitmap.getIntrinsicWidth(), bitmap.getIntrinsicHeight());

                            return bitmap;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Drawable drawable) {
                        super.onPostExecute(drawable);
                    }
                }.execute(source);

				// placeholder shown until the remote image is available
				BitmapDrawable bitmap = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_4x3));
				// The placeholder gets its intrinsic bounds for the same reason.
				bitmap.setBounds(0, 0, bitmap.getIntrinsicWidth(),
						bitmap.getIntrinsicHeight());
				return bitmap;
			}
		}, null);
	}

	public void setBusinessDetail(InfomationDetailDataClass dc) {
		// For ad items every share field is copied, even empty ones, so dc and dc.data must be
		// non-null on that path.
		this.dc = dc;
		if(Configs.isAdver(mNewListInfo)){
			shareDialogBean.shareImageUrl = this.dc.data.shareImgUrl;
			shareDialogBean.shareUrlQQ = this.dc.data.shareUrlQQ;
			shareDialogBean.shareUrlQzone = this.dc.data.shareUrlQzone;
			shareDialogBean.shareUrlWx = this.dc.data.shareUrlWx;
			shareDialogBean.shareUrlWxMoments = this.dc.data.shareUrlWxMoments;
			shareDialogBean.shareUrlWeibo=this.dc.data.shareUrlWeibo;
			shareDialogBean.shareTitle = this.dc.data.shareTitle;
			shareDialogBean.shareDescription=this.dc.data.shareDescription;
		}
		// Outside the ad path, the null checks and the catch keep a missing detail or item from
		// throwing; the flags are then left unchanged.
		try {
			if(this.dc != null && this.dc.data != null){
				mNewListInfo.setPriseCount(this.dc.data.praiseCount);
				isCollected = this.dc.data.isCollected;
				isPraised = this.dc.data.isPraised;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取详情
	 */
	public void getData() {
		// Builds the form body; a missing user, session id or token is sent as an empty string.
		UserClass u = Configs.getUserInfo();
		RequestParams params = new RequestParams(Net.URL + "getBusinessDetail.html");
		params.addBodyParameter("appId", Configs.appId);
		if (u == null) {
			params.addBodyParameter("sessionId", "");
			params.addBodyParameter("token", "");
		} else {
			params.addBodyParameter("sessionId", u.getSessionId()==null?"":u.getSessionId());
			params.addBodyParameter("token", u.getToken()==null?"":u.getToken());
		}
		// Ad items are looked up by their information id, other items by their own id.
		if(Configs.isAdver(mNewListInfo)){
			params.addBodyParameter("sourceId",mNewListInfo.getInformationId());
		}else{
			params.addBodyParameter("sourceId", mNewListInfo.getId());
		}
		params.addBodyParameter("sourceType",	mNewListInfo.getSourceType());
		// The request is dropped before sending when the source type is null or empty, even though
		// the body was already built.
		if(mNewListInfo.sourceType == null || TextUtils.isEmpty(mNewListInfo.sourceType)){
			return;
		}

		RequestParams temp = HttpsUtils.setXtuilsHttps(params);
		// The response is handled by CallBack, which fills dc, the flags and the share fields.
		x.http().post(temp,new CallBack());
	}

	@Override
	public void callBackIsCollected(Boolean isStore) {
		// Stored so that the next dialog opening gets the value the dialog reported.
		isCollected = isStore;
	}

	@Override
	public void callBackIsPraised(Boolean isPraise) {

	}

	@Override
	public void settinglldaynighmode() {
		// Forwards to the fragment only when setData supplied one.
		if(x5fragment!=null){
			x5fragment.settinglldaynighmode();
		}
	}

	/**
	 * Parses the same response twice: into dc for share fields and into a JSONObject for the two
	 * flags.
	 */
	public class CallBack extends MainCallBack{
		@Override
		public void onMySuccess(String result) {
			dc = new InfomationDetailDataClass();
			dc.getDataClassFromStr(result);
			try {
				JSONObject jsStr = new JSONObject(result);
				JSONObject dataObj;
				// With no "data" key the response is ignored and nothing changes.
				if (jsStr.has("data"))
					dataObj = jsStr.getJSONObject("data");
				else
					return;

				if(dataObj!=null){
					mNewListInfo.setPriseCount(dc.data.praiseCount);
					// getBoolean throws when a key is missing or not boolean; the catch then skips
					// every share field below.
					isCollected = dataObj.getBoolean("isCollected");
					isPraised = dataObj.getBoolean("isPraised");
					if(shareDialogBean==null){
						shareDialogBean=new ShareDialogBean();
					}
					//分享图片
					if(!TextUtils.isEmpty(dc.data.shareImgUrl)){
						// Unlike ShareDataCallBack, this path sets shareImgUrl only, and its last
						// fallback uses the whole images string, not its first entry.
						shareDialogBean.shareImgUrl = dc.data.shareImgUrl;
					}else if(mNewListInfo != null){
						if(!TextUtils.isEmpty(mNewListInfo.shareImgUrl)){
							shareDialogBean.shareImgUrl=mNewListInfo.shareImgUrl;
						}else{
							shareDialogBean.shareImgUrl=mNewListInfo.images;
						}
					}
					//分享描述
					if(!TextUtils.isEmpty(dc.data.shareDescription)){
						shareDialogBean.shareDescription=dc.data.shareDescription;
					}
					//分享标题
					if(!TextUtils.isEmpty(dc.data.shareTitle)){
						shareDialogBean.shareTitle=dc.data.shareTitle;
					}
					//分享链接 QQ
					if(!TextUtils.isEmpty(dc.data.shareUrlQQ)){
						shareDialogBean.shareUrlQQ=dc.data.shareUrlQQ;
					}
					//分享链接 Qzone
					if(!TextUtils.isEmpty(dc.data.shareUrlQzone)){
						shareDialogBean.shareUrlQzone=dc.data.shareUrlQzone;
					}
					//分享链接 Wx
					if(!TextUtils.isEmpty(dc.data.shareUrlWx)){
						shareDialogBean.shareUrlWx=dc.data.shareUrlWx;
					}
					//分享链接 WxM
					if(!TextUtils.isEmpty(dc.data.shareUrlWxMoments)){
						shareDialogBean.shareUrlWxMoments=dc.data.shareUrlWxMoments;
					}
					//分享链接 Weibo
					if(!TextUtils.isEmpty(dc.data.shareUrlWeibo)){
						shareDialogBean.shareUrlWeibo=dc.data.shareUrlWeibo;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancelled(Callback.CancelledException e) {
		}

		/**
		 * A failed or cancelled request leaves the bean and flags as they were.
		 */
		@Override
		public void onError(Throwable e, boolean isOnCallback) {
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
		}
	}


	/**
	 * Last theme applied; it is kept, but nothing in this class reads it.
	 */
	boolean isBlackTheme = false;
	public void setThemeConfig(boolean isBlackTheme) {
		this.isBlackTheme = isBlackTheme;
		// Text colours do not tint an ImageSpan, so the "more" span is rebuilt with a white or
		// black icon.
		if(isBlackTheme){
			lltopbar.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
			iv_back.setImageResource(R.drawable.icon_back_white_a);
			tv_close.setTextColor(ContextCompat.getColor(context, R.color.white));
			tv_top_title.setTextColor(ContextCompat.getColor(context, R.color.white));
			// This call replaces any icon chosen by setData, so calling it after setData resets
			// the image button.
			tv_main_search.setImageResource(R.drawable.icon_more_mall_share);
			tv_right.setTextColor(ContextCompat.getColor(context, R.color.white));
			Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_white);
			ImageSpan imgSpan=new ImageSpan(getContext(), bitmap);
			SpannableString spanString=new SpannableString("icon");
			spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_right.setText(spanString);
		}else{
			lltopbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
			iv_back.setImageResource(R.drawable.icon_back_black_a);
			tv_close.setTextColor(ContextCompat.getColor(context, R.color.black));
			tv_top_title.setTextColor(ContextCompat.getColor(context, R.color.black));
			tv_main_search.setImageResource(R.drawable.iconc_sharecomunent);
			tv_right.setTextColor(ContextCompat.getColor(context, R.color.black));
			Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.drawable.icon_more_black);
			ImageSpan imgSpan=new ImageSpan(getContext(), bitmap);
			SpannableString spanString=new SpannableString("icon");
			spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_right.setText(spanString);
		}

	}
	/**
	 * Same request as getData, differing only in its callback: ShareDataCallBack fills the share
	 * fields and praise count, but not the flags.
	 */
	public void getShareData() {
		UserClass u = Configs.getUserInfo();
		RequestParams params = new RequestParams(Net.URL + "getBusinessDetail.html");
		params.addBodyParameter("appId", Configs.appId);
		if (u == null) {
			params.addBodyParameter("sessionId", "");
			params.addBodyParameter("token", "");
		} else {
			params.addBodyParameter("sessionId", u.getSessionId()==null?"":u.getSessionId());
			params.addBodyParameter("token", u.getToken()==null?"":u.getToken());
		}
		if(Configs.isAdver(mNewListInfo)){
			params.addBodyParameter("sourceId",mNewListInfo.informationId);
		}else{
			params.addBodyParameter("sourceId", mNewListInfo.getId());
		}
		params.addBodyParameter("sourceType",	mNewListInfo.getSourceType());
		if(mNewListInfo.sourceType == null || TextUtils.isEmpty(mNewListInfo.sourceType)){
			return;
		}

		RequestParams temp = HttpsUtils.setXtuilsHttps(params);
		x.http().post(temp,new ShareDataCallBack());
	}


	/**
	 * Parses only into dc and expects dc.data to exist for the share fields.
	 */
	public class ShareDataCallBack extends MainCallBack{
		@Override
		public void onMySuccess(String result) {
			dc = new InfomationDetailDataClass();
			dc.getDataClassFromStr(result);
			//分享图片
			if(!TextUtils.isEmpty(dc.data.shareImgUrl)){
				shareDialogBean.shareImgUrl = dc.data.shareImgUrl;
				shareDialogBean.shareImageUrl = dc.data.shareImgUrl;
			}
			else if(mNewListInfo != null){
				if(!TextUtils.isEmpty(mNewListInfo.shareImgUrl)){
					shareDialogBean.shareImageUrl=mNewListInfo.shareImgUrl;
				}else{
					if(!TextUtils.isEmpty(mNewListInfo.imgs)){
						String shareImg="";
						if(!TextUtils.isEmpty(mNewListInfo.imgs))
							shareImg=mNewListInfo.imgs.split(",")[0];
						shareDialogBean.shareImageUrl=shareImg;
					}
					if(!TextUtils.isEmpty(mNewListInfo.images)){
						String shareImg="";
						if(!TextUtils.isEmpty(mNewListInfo.images))
							shareImg=mNewListInfo.images.split(",")[0];
						shareDialogBean.shareImageUrl=shareImg;
					}
					if(TextUtils.isEmpty(shareDialogBean.shareImageUrl))
						shareDialogBean.shareImageUrl=Configs.shareImageUrl;
				}
			}
			//分享描述
			if(!TextUtils.isEmpty(dc.data.shareDescription)){
				shareDialogBean.shareDescription=dc.data.shareDescription;
			}
			//分享标题
			if(!TextUtils.isEmpty(dc.data.shareTitle)){
				shareDialogBean.shareTitle=dc.data.shareTitle;
			}
			//分享链接 QQ
			if(!TextUtils.isEmpty(dc.data.shareUrlQQ)){
				shareDialogBean.shareUrlQQ=dc.data.shareUrlQQ;
			}
			//分享链接 Qzone
			if(!TextUtils.isEmpty(dc.data.shareUrlQzone)){
				shareDialogBean.shareUrlQzone=dc.data.shareUrlQzone;
			}
			//分享链接 Wx
			if(!TextUtils.isEmpty(dc.data.shareUrlWx)){
				shareDialogBean.shareUrlWx=dc.data.shareUrlWx;
			}
			//分享链接 WxM
			if(!TextUtils.isEmpty(dc.data.shareUrlWxMoments)){
				shareDialogBean.shareUrlWxMoments=dc.data.shareUrlWxMoments;
			}
			//分享链接 Weibo
			if(!TextUtils.isEmpty(dc.data.shareUrlWeibo)){
				shareDialogBean.shareUrlWeibo=dc.data.shareUrlWeibo;
			}

			try {
				// Only the praise count is updated here; the catch keeps a missing item from
				// throwing.
				if(dc.data != null){
					mNewListInfo.setPriseCount(dc.data.praiseCount);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCancelled(Callback.CancelledException e) {
		}

		@Override
		public void onError(Throwable e, boolean isOnCallback) {
		}

		@Override
		public void onFinished() {
		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {
		}

		@Override
		public void onStarted() {
		}

		@Override
		public void onWaiting() {
		}
	}
}
