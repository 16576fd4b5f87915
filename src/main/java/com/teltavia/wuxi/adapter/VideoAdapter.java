/*
 * Shows a list of videos as rows with a cover image, title, label, counts and date, and plays at
 * most one of them inline at a time. Row text comes from the article list, the playable URL from
 * the VideoBean list and the cover from a URL list, all read at the same position. indexPostion
 * names the row whose player is visible: a cover tap sets it, closing or finishing playback resets
 * it to -1, and notifyDataSetChanged makes getView redraw every row to match. Off wifi, a
 * confirmation dialog comes first, and its start button plays the row stored in indexPostion
 * through the player fields that MyOnclick recorded. The adapter also handles clicks for a report
 * dialog and sends praise, collect, report and detail requests through xUtils, and inner callback
 * classes handle each response. Static methods let other screens pause or resume the last player
 * registered by a play callback.
 */
package com.teltavia.wuxi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.FullVideoActivity;
import com.teltavia.wuxi.activity.ShareDialog;
import com.teltavia.wuxi.bean.response.VideoBean;
import com.teltavia.wuxi.common.UserIntegralSystem;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.CollectedDataClass;
import com.teltavia.wuxi.dataclass.DoPraiseDataClass;
import com.teltavia.wuxi.dataclass.InfomationDetailDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.alrilia.umengsharecomponent.entity.ShareDialogBean;
import com.teltavia.wuxi.dataclass.ShareItemDataClass;
import com.teltavia.wuxi.fragement.NewListFragement;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.AppUtil;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.MediaHelp;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.util.VideoSuperPlayer;
import com.teltavia.wuxi.view.DialogView;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoAdapter extends BaseAdapter implements OnClickListener {
	private Activity mContext;
	private ArrayList<VideoBean> mList;
	/**
	 * Last player handed to a MyVideoPlayCallback; static, so the static pause and play methods
	 * reach it without an adapter instance, and it is set back to null when a video closes.
	 */
	private static VideoSuperPlayer mVideoViewLayouttemp;
	/**
	 * URL of the video last sent to full screen; setVideoPlay(int) reloads it when asked to resume
	 * from position 0.
	 */
	private static String gavinsVideoUrl = "";
	/**
	 * Position of the row whose inline player is shown, or -1 for none; getView compares each row
	 * against it.
	 */
	private int indexPostion = -1;
	private View mReportView;
	private DialogView mDialogReport;
	/**
	 * Report reason codes in the order they were tapped; onClick caps it at three entries and a
	 * successful report clears it.
	 */
	private ArrayList<String> mListrReportCode;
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
	LayoutInflater inflater;
	private List<String> mListDefaultImg;
	/**
	 * Row whose article data the praise, collect and report requests read.
	 */
	private int indexClick = 0;
	private ImageView ivcollectpop, ivpopzan;
	/**
	 * Collect type sent with the collect request, "0" or "1"; the collect response switches it.
	 */
	private String typecollect = "0";
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
	/**
	 * Player and play button recorded by MyOnclick; the wifi-warning start button uses them to
	 * play after the user confirms.
	 */
	private VideoSuperPlayer mSuperVideoPlayerPlay;
	private ImageView mPlayBtnViewPlay;
	private boolean isPlaying;
	private LinearLayout llhomeview;
	private int screenWidth;
	private View mViewVideoNote;
	private TextView tvstartplayvideo, tvstopplayvideo;
	private DialogView mDialogVideoNoteView;


	// 设置当前点击位置

	public void setindexPostion(int indexPostion) {
		this.indexPostion = indexPostion;
	}

	public int getindexPostion() {
		return indexPostion;
	}

	public void setisPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean getisPlaying() {
		return isPlaying;
	}

	/**
	 * The three lists are read by the same row position, and only the video list has to cover
	 * every row, because getCount uses it. The report dialog and the wifi-warning dialog are each
	 * inflated once here and shared by all rows, and every clickable child of both is routed to
	 * this adapter's onClick.
	 */
	public VideoAdapter(Activity context, ArrayList<VideoBean> list, List<String> listdefaultImg, ArrayList<NewListItemDataClass.NewListInfo> listArticleListInfo, LinearLayout llhomeview) {
		super();
		this.mContext = context;
		this.mListDefaultImg = listdefaultImg;
		this.inflater = LayoutInflater.from(context);
		this.mList = list;
		this.mListArticleListInfo = listArticleListInfo;
		this.llhomeview = llhomeview;
		getSessionIdAndToken();
		mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
		mDialogReport = new DialogView(mContext, mReportView);
		mListrReportCode = new ArrayList<>();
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
		// Cached once so getView can size each row to 16:9 without measuring the screen again.
		screenWidth = ScreenUtils.getScreenWidth(mContext);

		mViewVideoNote = LayoutInflater.from(mContext).inflate(R.layout.item_video_netnote, null);
		tvstartplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstartplayvideo);
		tvstopplayvideo = (TextView) mViewVideoNote.findViewById(R.id.tvstopplayvideo);
		tvstartplayvideo.setOnClickListener(this);
		tvstopplayvideo.setOnClickListener(this);
		mDialogVideoNoteView = new DialogView(context, mViewVideoNote);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public VideoBean getItem(int location) {
		return mList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int location, View rootView, ViewGroup root) {
		GameVideoViewHolder holder;
		if (rootView == null) {
			holder = new GameVideoViewHolder();
			rootView = inflater.inflate(R.layout.list_video_item, root, false);
			holder.mVideoViewLayout = (VideoSuperPlayer) rootView.findViewById(R.id.video);
			holder.mPlayBtnView = (ImageView) rootView.findViewById(R.id.play_btn);
			holder.icon = (ImageView) rootView.findViewById(R.id.icon);
			holder.tvinfoLabel = (TextView) rootView.findViewById(R.id.tvinfoLabel);
			holder.tvcomnetcount = (TextView) rootView.findViewById(R.id.tvcomnetcount);
			holder.tvviewCount = (TextView) rootView.findViewById(R.id.tvviewCount);
			holder.tvvideotitle = (TextView) rootView.findViewById(R.id.tvvideotitle);
			holder.tvcreattime = (TextView) rootView.findViewById(R.id.tvcreattime);
			holder.llshareorreport = (LinearLayout) rootView.findViewById(R.id.llshareorreport);
			holder.llvideobottom = (LinearLayout) rootView.findViewById(R.id.llvideobottom);
			holder.ll_title = (LinearLayout) rootView.findViewById(R.id.ll_title);
			rootView.setTag(holder);
		} else {
			holder = (GameVideoViewHolder) rootView.getTag();
		}
		try {
			// SettingDao row 1 holds the image setting, where 0 means show images; if the query
			// throws, the visibility is left unchanged. The indexPostion check at the end of this
			// method sets the player's visibility again.
			if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
				holder.mVideoViewLayout.setVisibility(View.VISIBLE);
			} else {
				holder.mVideoViewLayout.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Counts fall back to "0" and the date falls back to "无" when the article list has no
		// entry at this position or the field is empty.
		if (mListArticleListInfo != null && mListArticleListInfo.size() > location) {
			if (!TextUtils.isEmpty(mListArticleListInfo.get(location).replyCount))
				holder.tvcomnetcount.setText(mListArticleListInfo.get(location).replyCount);
			else
				holder.tvcomnetcount.setText("0");
		} else {
			holder.tvcomnetcount.setText("0");
		}

		if (mListArticleListInfo != null && mListArticleListInfo.size() > location) {
			if (!TextUtils.isEmpty(mListArticleListInfo.get(location).infoLabel)) {
				// Commas are stripped from the label, so "a,b" is shown as "ab".
				holder.tvinfoLabel.setText(mListArticleListInfo.get(location).infoLabel.replace(",", ""));
			} else {
				holder.tvinfoLabel.setVisibility(View.GONE);
			}
		} else {
			holder.tvinfoLabel.setVisibility(View.GONE);
		}
		if (mListArticleListInfo != null && mListArticleListInfo.size() > location) {
			if (!TextUtils.isEmpty(mListArticleListInfo.get(location).viewCount))
				holder.tvviewCount.setText(mListArticleListInfo.get(location).viewCount);
			else
				holder.tvviewCount.setText("0");
		} else {
			holder.tvviewCount.setText("0");
		}
		if (mListArticleListInfo != null && mListArticleListInfo.size() > location) {
			if (!TextUtils.isEmpty(mListArticleListInfo.get(location).onlineDate))
				holder.tvcreattime.setText(mListArticleListInfo.get(location).onlineDate);
			else
				holder.tvcreattime.setText("无");
		} else {
			holder.tvcreattime.setText("无");
		}
		// A title tap opens the article in the web view, unless the BaseTools check on the item
		// returns true, in which case the click ends there.
		holder.ll_title.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseTools.canGoDouYinDetail(mContext,mListArticleListInfo.get(location))){
					return;
				}
				// Inline playback is reset before leaving: the index is cleared, the redraw closes
				// the row's player, and the static player is paused.
				indexPostion = -1;
				isPlaying = false;
				notifyDataSetChanged();
				setVideoPause();
				// Records in shared preferences a flag about the reply count and the position
				// being opened.
				SPreferencesmyy.setData(mContext, "ischangereplycount", true);
				SPreferencesmyy.setData(mContext, "listdatatypeindex", location);
				// The list is handed on through a static field of NewListFragement.
				NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
				WebViewIntentParam param = new WebViewIntentParam();
				param.isHideTop = false;
				param.isHideBottom = false;
				param.setHideTopMore(false);
				param.titleTop = mListArticleListInfo.get(location).getTitle();
				IntentManager.intentToX5WebView(mContext,param,mListArticleListInfo.get(location));
				MediaHelp.release();
				// The local view count goes up by one, so "41" becomes "42"; text that does not
				// parse is left as it is, because the exception is swallowed.
				if (!TextUtils.isEmpty(mListArticleListInfo.get(location).viewCount)) {
					try {
						mListArticleListInfo.get(location).setViewCount(Integer.parseInt(mListArticleListInfo.get(location).viewCount) + 1 + "");
					} catch (Exception e) {
					}
				}
			}
		});
		// The share/report tap fetches the item detail first, so the dialog can show whether it is
		// already praised and collected.
		holder.llshareorreport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getBusinessDetail(mListArticleListInfo.get(location).id, location);
			}
		});
		if (mListArticleListInfo != null && mListArticleListInfo.size() > location) {
			if (!TextUtils.isEmpty(mListArticleListInfo.get(location).title)) {
				holder.tvvideotitle.setText(mListArticleListInfo.get(location).title);
			} else {
				holder.tvvideotitle.setText("");
			}
		} else {
			holder.tvvideotitle.setText("");
		}
		String defaultImgUrl = "";
		// The cover URL is shown only when present and the image setting allows it; otherwise the
		// fixed drawable URI is loaded.
		if (mListDefaultImg != null && mListDefaultImg.size() > location) {
			if (!TextUtils.isEmpty(mListDefaultImg.get(location))) {
				defaultImgUrl = mListDefaultImg.get(location);
				try {
					if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
						ImageLoader.getInstance().displayImage(defaultImgUrl, holder.icon);
					} else {
						ImageLoader.getInstance().displayImage("drawable://2131231241", holder.icon);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				ImageLoader.getInstance().displayImage("drawable://2131231241", holder.icon);
			}
		} else {
			ImageLoader.getInstance().displayImage("drawable://2131231241", holder.icon);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mVideoViewLayout.getLayoutParams();
		// Height is 16:9 of the screen width minus 20 px; with a width of 1080, integer division
		// gives 1080*9/16 = 607, then 607-20 = 587.
		lp.height = screenWidth * 9 / 16 - 20;
		holder.mVideoViewLayout.setLayoutParams(lp);
		RelativeLayout.LayoutParams lpicon = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
		lpicon.height = screenWidth * 9 / 16 - 20;
		holder.icon.setLayoutParams(lpicon);
		// Building each MyOnclick also overwrites mSuperVideoPlayerPlay and mPlayBtnViewPlay with
		// this row's views, so after a layout pass they point at the last bound row until a click
		// sets the player again.
		holder.icon.setOnClickListener(new MyOnclick(holder.mPlayBtnView, holder.mVideoViewLayout, location));
		holder.mPlayBtnView.setOnClickListener(new MyOnclick(holder.mPlayBtnView, holder.mVideoViewLayout, location));
		// Only the row at indexPostion shows its player; every other row closes its player, which
		// matters because a recycled view that was playing can be rebound to another position.
		if (indexPostion == location) {
			holder.mVideoViewLayout.setVisibility(View.VISIBLE);
			holder.mPlayBtnView.setVisibility(View.GONE);
		} else {
			holder.mVideoViewLayout.setVisibility(View.GONE);
			holder.mPlayBtnView.setVisibility(View.VISIBLE);
			holder.mVideoViewLayout.close();
		}

		return rootView;
	}

	/**
	 * Caches the row's child views in the row's tag so getView does not look them up again on
	 * reuse.
	 */
	class GameVideoViewHolder {
		private VideoSuperPlayer mVideoViewLayout;
		private ImageView mPlayBtnView;
		private ImageView icon;
		private TextView tvinfoLabel, tvcomnetcount, tvviewCount, tvvideotitle, tvcreattime;
		private LinearLayout llshareorreport;
		private LinearLayout llvideobottom;
		private LinearLayout ll_title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Each reason view toggles its own fixed code string, "1" to "11". When three are
			// already chosen, a tap on an unselected reason is ignored, but a selected one can
			// still be deselected.
			case R.id.rlErropointview:
				if (mListrReportCode.size() == 3 && !rlErropointview.isSelected()) {
					return;
				}
				if (rlErropointview.isSelected()) {
					rlErropointview.setSelected(false);
					// remove(Object) drops the matching code by string equality and leaves the
					// others in their tap order.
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
			case R.id.rladvertisement:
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
			case R.id.rlclosedialog:
				// Closing only dismisses the dialog; the selections and codes are kept for the
				// next time it opens.
				if (mDialogReport != null && mDialogReport.isShowing()){
					mDialogReport.dismiss();
				}
				break;
			case R.id.btreportsubmit:
				// Submitting with no reason selected only shows a toast.
				if (mListrReportCode.size() == 0) {
					Toast.makeText(mContext, "至少选择一个举报类型才可以提交", Toast.LENGTH_LONG).show();
					return;
				}
				// Each code is followed by a comma, so ["7","2"] becomes "7,2,".
				String reportCodes = "";
				for (int i = 0; i < mListrReportCode.size(); i++) {
					reportCodes = reportCodes + mListrReportCode.get(i) + ",";
				}
				getReportNews(reportCodes);
				break;
			case R.id.llpopclickzan:
				// Praise sends the item's informationId as sourceId, while collect sends its id.
				getData("", 1, "", mListArticleListInfo.get(indexClick).title, mListArticleListInfo.get(indexClick).informationId, "", "0");
				break;
			case R.id.llcollect:
				getSessionIdAndToken();
				// A user with an empty token is told that guests cannot collect, and no request is
				// sent.
				if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
					Toast.makeText(mContext, "游客不能收藏", Toast.LENGTH_LONG).show();
					return;
				}
				getData("", 2, "", mListArticleListInfo.get(indexClick).title, mListArticleListInfo.get(indexClick).id, "", "0");
				break;
			case R.id.llrepoetnewsdetail:
				mDialogReport.show();
				break;
			case R.id.tvstartplayvideo:
				// Relies on indexPostion and mSuperVideoPlayerPlay having been set by the
				// MyOnclick that opened this dialog; any current media is released, then that
				// row's video plays from 0.
				mDialogVideoNoteView.dismiss();
				MediaHelp.release();
				mSuperVideoPlayerPlay.setVisibility(View.VISIBLE);
				mSuperVideoPlayerPlay.loadAndPlay(MediaHelp.getInstance(), mList.get(indexPostion).getUrl(), 0, false);
				mSuperVideoPlayerPlay.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnViewPlay, mSuperVideoPlayerPlay, mList.get(indexPostion)));
				notifyDataSetChanged();
				break;
			case R.id.tvstopplayvideo:
				// Declining only closes the dialog; indexPostion and isPlaying stay as MyOnclick
				// set them.
				mDialogVideoNoteView.dismiss();
				break;
		}
	}
	/**
	 * Passed to the share dialog opened from the detail callback.
	 */
	ShareDialog.MyDialogListener listener = new ShareDialog.MyDialogListener() {

		@Override
		public void onClick(ShareItemDataClass sidc, Boolean isSelect, int position) {
			if ("收藏".equals(sidc.getShareName())) {
				isSelect.booleanValue();
			}
		}
	};

	/**
	 * flag 1 posts a praise to /doPraise.html and flag 2 posts a collect to collect.html; any
	 * other flag sends nothing. The session id and token in the body come from
	 * Configs.getUserInfo(), and sourceType comes from the row at indexClick.
	 */
	private void getData(String token, int flag, String userId,
						 String title, String sourceId, String columnsId, String type) {
		if (flag == 1) {
			RequestParams mParams = null;
			mParams = new RequestParams(Net.URL + "/doPraise.html");
			mParams.addBodyParameter("appId", Configs.appId);
			mParams.addBodyParameter("v", "1");
			mParams.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
			mParams.addBodyParameter("token", Configs.getUserInfo().getToken());
			mParams.addBodyParameter("userId", userId);
			mParams.addBodyParameter("title", title);
			mParams.addBodyParameter("type", type);
			mParams.addBodyParameter("sourceId", sourceId);
			mParams.addBodyParameter("sourceType", mListArticleListInfo.get(indexClick).sourceType);
			// The object returned by HttpsUtils.setXtuilsHttps replaces mParams and is the one
			// posted.
			mParams = HttpsUtils.setXtuilsHttps(mParams);

			x.http().post(mParams, new CallBack(1));
		} else if (flag == 2) {
			RequestParams mParams = null;
			mParams = new RequestParams(Net.URL + "collect.html");
			mParams.addBodyParameter("appId", Configs.appId);
			mParams.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
			mParams.addBodyParameter("token", Configs.getUserInfo().getToken());
			mParams.addBodyParameter("type", typecollect);
			mParams.addBodyParameter("columnsId", columnsId);
			mParams.addBodyParameter("title", title);
			mParams.addBodyParameter("sourceId", sourceId);
			mParams.addBodyParameter("sourceType", mListArticleListInfo.get(indexClick).sourceType);
			mParams = HttpsUtils.setXtuilsHttps(mParams);

			x.http().post(mParams, new CallBack(2));
		}
	}

	/**
	 * Reports the item at indexClick with type "1", empty content and the comma-joined codes;
	 * CallBack(3) handles the reply.
	 */
	private void getReportNews(String codes) {
		RequestParams mParams = null;
		mParams = new RequestParams(Net.URL + "/commentReport.html");
		mParams.addBodyParameter("appId", Configs.appId);
		mParams.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		mParams.addBodyParameter("token", Configs.getUserInfo().getToken());
		mParams.addBodyParameter("content", "");
		mParams.addBodyParameter("type", "1");
		mParams.addBodyParameter("sourceId", mListArticleListInfo.get(indexClick).id);
		mParams.addBodyParameter("sourceType", mListArticleListInfo.get(indexClick).sourceType);
		mParams.addBodyParameter("reportCodes", codes);
		mParams = HttpsUtils.setXtuilsHttps(mParams);
		x.http().post(mParams, new CallBack(3));
	}

	/**
	 * Requests the item's detail; the position goes with the callback so the reply can read that
	 * row's article data.
	 */
	private void getBusinessDetail(String sourceId, int position) {
		getSessionIdAndToken();
		RequestParams mParams = null;
		mParams = new RequestParams(Net.URL + "/getBusinessDetail.html");
		mParams.addBodyParameter("appId", Configs.appId);
		mParams.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
		mParams.addBodyParameter("token", Configs.getUserInfo().getToken());
		mParams.addBodyParameter("sourceId", sourceId);
		mParams.addBodyParameter("sourceType", mListArticleListInfo.get(position).sourceType);
		mParams = HttpsUtils.setXtuilsHttps(mParams);
		x.http().post(mParams, new callbackNewsDetail(position));
	}

	/**
	 * On a reply with code "0", fills a ShareDialogBean from the row's article data and the
	 * server's praised and collected flags, then opens the share dialog; any other code shows
	 * nothing.
	 */
	class callbackNewsDetail extends MainCallBack {
		 int positionBack;

		public callbackNewsDetail(int position){
			this.positionBack = position;
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			// Failures only show a toast; no dialog opens.
			BaseTools.getInstance().showToast(mContext, "获取详细信息失败");
		}

		@Override
		public void onMySuccess(String in) {
			InfomationDetailDataClass iddc = new InfomationDetailDataClass();
			iddc.getDataClassFromStr(in);
			if (!TextUtils.isEmpty(iddc.code) && iddc.code.equals("0")){
				String strImgUrl = "";
				// Three dialog items are passed to openShareDialog together with the filled bean.
				String[] items = new String[] {"赞", "收藏", "举报" };
				ShareDialogBean sdb = new ShareDialogBean();
				if (!TextUtils.isEmpty(mListArticleListInfo.get(positionBack).images)) {
					// The first of the comma-separated images is shared, so "a.jpg,b.jpg" gives
					// "a.jpg"; with no images, Configs.shareImageUrl is used.
					strImgUrl = mListArticleListInfo.get(positionBack).images.split(",")[0];
				} else {
					strImgUrl = Configs.shareImageUrl;
				}
				sdb.shareUrl = mListArticleListInfo.get(positionBack).shareUrl;
				sdb.shareImgUrl = strImgUrl;
				sdb.shareTitle = mListArticleListInfo.get(positionBack).title;
				sdb.shareContext = mListArticleListInfo.get(positionBack).synopsis;
				sdb.newsId = mListArticleListInfo.get(positionBack).id;
				sdb.informationId = mListArticleListInfo.get(positionBack).informationId;
				sdb.userId = mListArticleListInfo.get(positionBack).userId;
				sdb.setPraised(iddc.data.isPraised);
				sdb.setIsCollected(iddc.data.isCollected);
				sdb.sourceType = mListArticleListInfo.get(positionBack).sourceType;
				BaseTools.getInstance().openShareDialog(mContext, null, items,
						sdb, listener, positionBack, null, null, null);
			}


		}

		@Override
		public void onCancelled(Callback.CancelledException arg0) {

		}

		@Override
		public void onFinished() {

		}
	}

	/**
	 * Deselects all eleven reason views; used together with mListrReportCode.clear() so the views
	 * and the code list agree.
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
	 * One callback class for three requests; flag 1 is praise, 2 is collect and 3 is report, and
	 * it chooses how the reply is parsed.
	 */
	private class CallBack extends MainCallBack {

		private int flag;

		public CallBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onError(Throwable arg0, boolean arg1) {
			Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onMySuccess(String in) {
			if (this.flag == 1) {
				DoPraiseDataClass dpdc = new DoPraiseDataClass();
				dpdc.getDataClassFromStr(in);
				if (!TextUtils.isEmpty(dpdc.code) && dpdc.code.equals("0")) {
					// When the server returns points, the points dialog is shown; otherwise a
					// plain toast.
					if (dpdc.data != null
							&& !TextUtils.isEmpty(dpdc.data.point)) {
						UserIntegralSystem.getInstance().createCustomDialog(
								mContext.getLayoutInflater(), mContext, "点赞成功",
								dpdc.data.point);
					} else {
						BaseTools.getInstance().showToast(mContext, "点赞成功");
					}
					if (ivpopzan != null){
						ivpopzan.setSelected(true);
					}
				} else {
					if (!TextUtils.isEmpty(dpdc.msg)) {
						Toast.makeText(mContext, dpdc.msg, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(mContext, "获取数据异常", Toast.LENGTH_LONG).show();
					}
				}
			} else if (this.flag == 2) {
				CollectedDataClass cdc = new CollectedDataClass();
				cdc.getDataClassFromStr(in);
				if (!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
					// With code "0" and data true, a request sent with type "0" marks the item
					// uncollected and switches the type to "1", while one sent with "1" marks it
					// collected and switches back to "0". data false or a non-zero code leaves it
					// uncollected with type "1".
					if (cdc.data) {
						if (!TextUtils.isEmpty(typecollect)
								&& typecollect.equals("0")) {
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
			} else if (this.flag == 3) {
				// The report reply is parsed with CollectedDataClass, and only its code and msg
				// are read.
				CollectedDataClass cdc = new CollectedDataClass();
				cdc.getDataClassFromStr(in);
				if (!TextUtils.isEmpty(cdc.code) && cdc.code.equals("0")) {
					Toast.makeText(mContext, "举报成功", Toast.LENGTH_LONG).show();
					// A successful report clears the codes and the views and closes the dialog; on
					// failure they stay so the user can retry.
					mListrReportCode.clear();
					setReportSelectFalse();
					if (mDialogReport != null && mDialogReport.isShowing()){
						mDialogReport.dismiss();
					}
				} else {
					if (!TextUtils.isEmpty(cdc.msg)) {
						Toast.makeText(mContext, cdc.msg, Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(mContext, "举报失败", Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		@Override
		public void onCancelled(Callback.CancelledException arg0) {
			Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_LONG).show();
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
	 * Click handler for one row's cover and play button; it keeps that row's position and player.
	 */
	class MyOnclick implements View.OnClickListener {
		int position;
		VideoSuperPlayer mSuperVideoPlayer;

		public MyOnclick(ImageView mPlayBtnView, VideoSuperPlayer mVideoViewLayout, int position) {
			this.position = position;
			this.mSuperVideoPlayer = mVideoViewLayout;
			mSuperVideoPlayerPlay = mVideoViewLayout;
			mPlayBtnViewPlay = mPlayBtnView;
		}

		@Override
		public void onClick(View v) {
			// Releasing first stops whatever was playing elsewhere. indexPostion and isPlaying are
			// set before the network checks, so the wifi dialog knows the row; they stay set even
			// when no network is available.
			MediaHelp.release();
			indexPostion = position;
			isPlaying = true;
			mSuperVideoPlayerPlay = mSuperVideoPlayer;
			indexPostion = position;
			// No network shows a toast, a non-wifi connection shows the confirmation dialog, and
			// wifi plays from 0 right away; the redraw then shows this row's player and closes the
			// others.
			if (BaseActivity.isNetworkAvailable(mContext)) {
				if (!AppUtil.isWifiConnected(mContext)) {
					// not on wifi: ask before playing
					mDialogVideoNoteView.show();
				} else {
					mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), mList.get(position).getUrl(), 0, false);
					mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnViewPlay, mSuperVideoPlayer, mList.get(position)));
					notifyDataSetChanged();
				}
			} else {
				Toast.makeText(mContext, "当前网络不可用,请稍后重试", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Reacts to player events for one row; building it records the player in the static field used
	 * by the static pause and play methods.
	 */
	class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
		ImageView mPlayBtnView;
		VideoSuperPlayer mSuperVideoPlayer;
		VideoBean info;

		public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, VideoBean info) {
			this.mPlayBtnView = mPlayBtnView;
			this.info = info;
			this.mSuperVideoPlayer = mSuperVideoPlayer;
			mVideoViewLayouttemp = mSuperVideoPlayer;
		}

		@Override
		public void onCloseVideo() {
			closeVideo();
		}

		@Override
		public void onSwitchPageType() {
			// Only acts in portrait: it opens full screen with the bean and the current position
			// under request code 1, keeps the URL for a later reload and pauses the inline media;
			// in other orientations it does nothing.
			if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				Intent intent = new Intent(new Intent(mContext, FullVideoActivity.class));
				intent.putExtra("video", info);
				intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
				gavinsVideoUrl = info.getUrl();
				mContext.startActivityForResult(intent, 1);
				MediaHelp.pause();
			}
		}

		@Override
		public void onPlayFinish() {//结束播放
			closeVideo();
		}

		/**
		 * Returns the adapter to the no-playback state: index -1, player closed and hidden, media
		 * released, static reference cleared, play button shown, and rows redrawn.
		 */
		private void closeVideo() {
			isPlaying = false;
			indexPostion = -1;
			mSuperVideoPlayer.close();
			MediaHelp.release();
			mVideoViewLayouttemp = null;
			mPlayBtnView.setVisibility(View.VISIBLE);
			mSuperVideoPlayer.setVisibility(View.GONE);
			notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing when no player is registered.
	 */
	public static void setVideoPause() {
		if (mVideoViewLayouttemp != null) {
			mVideoViewLayouttemp.pausePlay();
		}
	}

	public static void setVideoPlay() {
		if (mVideoViewLayouttemp != null) {
			mVideoViewLayouttemp.startPlayVideo();
		}
	}

	/**
	 * A non-zero position resumes the registered player where it is; 0 reloads gavinsVideoUrl from
	 * the start, for example when full screen hands back 0.
	 */
	public static void setVideoPlay(int currentPosition) {
		if (mVideoViewLayouttemp != null) {
			if (currentPosition != 0) {
				mVideoViewLayouttemp.startPlayVideo();
			} else {
				mVideoViewLayouttemp.loadAndPlay(MediaHelp.getInstance(), gavinsVideoUrl, currentPosition, false);
			}
		}
	}

	private void getSessionIdAndToken() {
	}

}
