/*
 * Lists every media column in a pull-to-refresh list topped by a rotating banner of carousel
 * items. onCreate builds the adapter and header, shows one blank slide, then fires two independent
 * requests. getAllMedia's reply replaces the column list, and getHomePagerBannerAndNew's reply
 * rebuilds the parallel image, title and ad-flag lists that feed the banner. Pull-to-refresh
 * repeats both requests, and each reply's onFinished stops the list's indicators. Tapping a column
 * opens a web page or a newspaper screen, or else stores the column in shared preferences and
 * closes this screen.
 */
package com.teltavia.wuxi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.adapter.CommonAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.AllMediaDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.view.ImageCycleView;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 更多媒体 界面
 * 
 */
public class AmediaActivity extends BaseActivity {

	private XListView mXListView;
	/**
	 * Backing list handed to the adapter; a successful load clears and refills this same object
	 * rather than replacing it.
	 */
	private ArrayList<AllMediaDataClass.DataListAllMediaInfo> mArrayListAllMedia = new ArrayList<AllMediaDataClass.DataListAllMediaInfo>();
    private CommonAdapter mCommonAdapterAllMedia;
    // 头部
 	private View mHomePagerViewHeader;
 	private ImageCycleView ad_homebanner_view;
 	/**
 	 * infos, infostitle and infosAdver run in parallel, one entry per banner slide: image URL,
 	 * title, and ad flag "1" or "0".
 	 */
 	private ArrayList<String> infos = new ArrayList<String>();
 	private ArrayList<String> infosAdver = new ArrayList<String>();
 	private ArrayList<String> infostitle = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mediar);
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mXListView = (XListView) findViewById(R.id.xlvHomePagerView);
		
		// The adapter is given the same list object that CallBackAllMedia refills, plus the row
		// layout, holder class and bind callback.
		mCommonAdapterAllMedia = new CommonAdapter(mContext,
				mArrayListAllMedia, R.layout.item_allmmedia_layout,
				ViewHolderAllMedia.class, mHandleCallBackAllMedia);
		// 设置头部
		mHomePagerViewHeader = LayoutInflater.from(this).inflate(
				R.layout.item_media_head, null);
		ad_homebanner_view = (ImageCycleView) mHomePagerViewHeader
				.findViewById(R.id.ad_homebanner_view);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ad_homebanner_view.getLayoutParams();

		// Banner height is 9/16 of the screen width with integer division: a width of 1080 gives
		// 1080*9/16 = 607.
		lp.height = ScreenUtils.getScreenWidth(this) * 9 / 16;
		ad_homebanner_view.setLayoutParams(lp);
		// One empty URL and one empty title give the banner a single blank slide until the
		// carousel reply arrives.
		infos.add("");
		infostitle.add("");
		ad_homebanner_view.setImageResources(infos, infostitle,
				mAdCycleViewListener);
		ad_homebanner_view.setAdverIsShow(infosAdver);
		mXListView.addHeaderView(mHomePagerViewHeader);
		mXListView.setAdapter(mCommonAdapterAllMedia);
		// The two requests are independent, and whichever finishes first stops the refresh
		// indicator.
		getAllMedia();
		getHomePagerBannerAndNew(false, "", "", "");
		mXListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getHomePagerBannerAndNew(false, "", "", "");
				// 请求全部栏目的分页数据
				getAllMedia();

			}

			// Left empty, so pulling up loads nothing more.
			@Override
			public void onLoadMore() {

			}
		});
	}

	private void getAllMedia() {
		RequestParams rp = new RequestParams(Net.URL
				+ "getAllMedia.html");
		// Unlike the banner request, no session id or token is sent.
		rp.addBodyParameter("appId", Configs.appId);
		rp = HttpsUtils.setXtuilsHttps(rp);
		x.http().post(rp, new CallBackAllMedia());

	}

	public static class ViewHolderAllMedia {

		TextView tvAllMedioText;
		ImageView ivAllMedioIcon;
	}
	private CommonAdapter.HandleCallBack mHandleCallBackAllMedia = new CommonAdapter.HandleCallBack() {
		@Override
		public void handle(final int position, View convertView,
				ViewGroup parent, final Object holder, Object currentHolder) {
			// Binds the row at position: the name first, then the small icon, which falls back to
			// a fixed drawable when the URL is empty or the download fails.
			final ViewHolderAllMedia mHolder = (ViewHolderAllMedia) holder;
			mHolder.tvAllMedioText.setText(mArrayListAllMedia.get(position).name);
			if (!TextUtils.isEmpty(mArrayListAllMedia.get(position).minImageUrl)) {
				ImageLoader.getInstance().displayImage(
						mArrayListAllMedia.get(position).minImageUrl,
						mHolder.ivAllMedioIcon, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								ImageLoader.getInstance().displayImage(
										"drawable://2131231619",
										mHolder.ivAllMedioIcon);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								mHolder.ivAllMedioIcon.setImageBitmap(loadedImage);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://2131231619",
						mHolder.ivAllMedioIcon);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Each branch re-checks the size against position because a refresh may have
					// refilled the list after this row was bound. Type "1" opens the link in the
					// X5 web view with the top bar shown and its more button and bottom bar
					// hidden.
					if(mArrayListAllMedia!=null&&mArrayListAllMedia.size()>position&&!TextUtils.isEmpty(mArrayListAllMedia.get(position).type)&&mArrayListAllMedia.get(position).type.equals("1")){
						WebViewIntentParam param = new WebViewIntentParam();
						param.setHideTop(false);
						param.setHideTopMore(true);
						param.setHideBottom(true);
						param.titleTop = "";
						param.isBackMenu = true;
						IntentManager
								.intentToX5WebView(AmediaActivity.this, param,
										IntentManager.setInfoUrl(mArrayListAllMedia.get(position).linkUrl));
					}else if(mArrayListAllMedia!=null&&mArrayListAllMedia.size()>position&&!TextUtils.isEmpty(mArrayListAllMedia.get(position).type)&&mArrayListAllMedia.get(position).type.equals("2")){
						// Type "2" opens the newspaper screen with the column id and name as
						// extras.
						Intent intentNewspaper =new Intent(mContext, NewspaperActvity.class);
						intentNewspaper.putExtra("newsid", mArrayListAllMedia.get(position).columnsId);
						intentNewspaper.putExtra("newsTitle", mArrayListAllMedia.get(position).name);
						startActivity(intentNewspaper);
					}else if(mArrayListAllMedia!=null&&mArrayListAllMedia.size()>position){
						if(!TextUtils.isEmpty(mArrayListAllMedia.get(position).topColumnsIndex)){
							try{
							// The stored value is one more than topColumnsIndex, so "3" is stored
							// as 4; a non-numeric index is caught and nothing is stored.
							int mPoistion = Integer.parseInt(mArrayListAllMedia.get(position).topColumnsIndex)+1;
							SPreferencesmyy.setData(mContext,
									Configs.MEDIALSCROLLFORMAIN, mPoistion);
							}catch(Exception e){
								e.printStackTrace();
							}
						}
						// The screen closes only when type and columnsId are both non-empty, right
						// after the column id is stored under MEDIALSCROLL.
						if(!TextUtils.isEmpty(mArrayListAllMedia.get(position).type)&&!TextUtils.isEmpty(mArrayListAllMedia.get(position).columnsId)){
							
							try{
								String mNewsId = mArrayListAllMedia.get(position).columnsId;
								SPreferencesmyy.setData(mContext,
								Configs.MEDIALSCROLL,
								mNewsId);
								finish();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
				}
			});
		}

	};
	// 首页banner回调
	private ArrayList<NewListItemDataClass.NewListInfo> mListBannerListInfo = new ArrayList<NewListItemDataClass.NewListInfo>();
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(String url, int position, View imageView) {
			// Clicks before any carousel has loaded are ignored. Otherwise position indexes
			// mListBannerListInfo, which is filled in the same order as the banner's image list.
			if (mListBannerListInfo.size() > 0) {
				WebViewIntentParam param = new WebViewIntentParam();
				param.setHideTop(false);
				param.setHideBottom(false);
				param.titleTop = "";
				param.isBackMenu = true;
				IntentManager.intentToX5WebView(AmediaActivity.this, param,
						mListBannerListInfo.get(position));
			}
		}

		@Override
		public void displayImage(String url, ImageView imageView) {

			try {

				// The no-picture setting is read from row 1 of SettingDao for every image. A value
				// of 0 loads the real URL, any other value shows a fixed drawable, and a missing
				// row leaves the view untouched.
				SettingDao sd = new SettingDao(mContext);
				SettingClass sc = sd.queryForId(1);
				if (sc != null) {
					if (sc.isNoPic == 0) {
						ImageLoader.getInstance().displayImage(url, imageView);
					} else {
						ImageLoader.getInstance().displayImage(
								"drawable://2131231241",
								imageView);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	// 广告banner
	private void getHomePagerBannerAndNew(boolean isAdd, String lastId,
			String lastSortNo, String lastOnlineTime) {
		// The last* values are paging cursors; this screen always passes empty strings with isAdd
		// false, so each reply replaces the banner.
		RequestParams rp = new RequestParams(Net.URL + "info/news.html");
		rp.addBodyParameter("appId", Configs.appId);
		rp.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		rp.addBodyParameter("token", Configs.getUserInfo().getToken());
		rp.addBodyParameter("isCarousel", "true");
		rp.addBodyParameter("columnId", "764");// 广告栏目
		rp.addBodyParameter("lastId", lastId);
		rp.addBodyParameter("lastSortNo", lastSortNo);
		rp.addBodyParameter("lastOnlineTime", lastOnlineTime);
		rp = HttpsUtils.setXtuilsHttps(rp);
		x.http().post(rp,
				new CallBackHomePagerBannerAndNews(isAdd));
	}
	private class CallBackHomePagerBannerAndNews extends MainCallBack {
		private boolean isAdd;

		public CallBackHomePagerBannerAndNews(boolean isAdd) {
			this.isAdd = isAdd;
		}

		@Override
		public void onWaiting() {

		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onMySuccess(String arg0) {
			NewListItemDataClass nlidc = new NewListItemDataClass();
			nlidc.getDataClassFromStr(arg0);
			// With isAdd false, all banner state is reset to a single blank slide before the reply
			// is read.
			if (!isAdd) {
				mListBannerListInfo.clear();
				infosAdver.clear();
				infos.clear();
				infostitle.clear();
				infos.add("");
				infostitle.add("");
			}
			// With no carousels, the banner is reset to one blank slide and the method returns.
			if (nlidc.data == null || nlidc.data.carousels == null || nlidc.data.carousels.size() <= 0) {
				infos.clear();
				infostitle.clear();
				infos.add("");
				infostitle.add("");
				ad_homebanner_view.setImageResources(infos, infostitle,
						mAdCycleViewListener);
				return;
			}
			// Carousels are appended to the click list, while the three display lists are rebuilt
			// from this reply alone.
			mListBannerListInfo.addAll(nlidc.data.carousels);
			infos.clear();
			infostitle.clear();
			infosAdver.clear();
			for (int i = 0; i < nlidc.data.carousels.size(); i++) {
				try {
					// Only the first of several comma-separated images is shown: "a.jpg,b.jpg"
					// gives "a.jpg".
					if(-1!=nlidc.data.carousels.get(i).images.indexOf(",")){
						infos.add(nlidc.data.carousels.get(i).images.split(",")[0]);
					}else{
						infos.add(nlidc.data.carousels.get(i).images);
					}
					// The flag is "1" when Configs.isAdver accepts the item, else "0"; the banner
					// receives these flags through setAdverIsShow.
					if(Configs.isAdver(nlidc.data.carousels.get(i))){
						infosAdver.add("1");
					}else{
						infosAdver.add("0");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				infostitle.add(nlidc.data.carousels.get(i).title);
			}
			ad_homebanner_view.setImageResources(infos, infostitle,
					mAdCycleViewListener);
			ad_homebanner_view.setAdverIsShow(infosAdver);
		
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
		public void onFinished() {
			stopLoadAndRefresh();
		}
	}
	private class CallBackAllMedia extends MainCallBack {
		@Override
		public void onWaiting() {

		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onMySuccess(String arg0) {
			AllMediaDataClass amdc = new AllMediaDataClass();
			amdc.getDataClassFromStr(arg0);
			// Code "0" replaces the whole column list. Any other code keeps the old rows and shows
			// the server message, or "没有更多数据" when it is empty.
			if(!TextUtils.isEmpty(amdc.code)&&amdc.code.equals("0")){
				// 修改全部栏目数据
				mArrayListAllMedia.clear();
				mArrayListAllMedia.addAll(amdc.data.dataList);
				
			}else{
				if(!TextUtils.isEmpty(amdc.msg)){
				showToast(amdc.msg);
				}else{
					showToast("没有更多数据");
				}
			}
			// Called in both cases, so the list redraws after every successful reply.
			mCommonAdapterAllMedia.notifyDataSetChanged();

		}

		/**
		 * Failures are silent; the rows stay as they were and onFinished still stops the refresh.
		 */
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
		public void onFinished() {
			stopLoadAndRefresh();
		}
	}
	/**
	 * Ends both the refresh and load-more states and hides the footer, which has no use while
	 * onLoadMore is empty.
	 */
	private void stopLoadAndRefresh() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.mFooterView.hide();
	}
}
