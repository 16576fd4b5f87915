/*
 * Binds a list of governance items into rows showing a title, up to three image thumbnails, a
 * synopsis, a video cover, a label, a colour-coded status, counts and a time, and tapping a row or
 * its image strip opens a detail web view. Inline video playback is driven by a single row
 * position, indexPostion: getView shows the player only for that row and closes it in every other
 * row. A play-button click, through MyOnclick, releases earlier media and either plays at once on
 * Wi-Fi or shows a confirmation dialog whose start button plays later using the adapter's stored
 * player fields. MyVideoPlayCallback resets that state on close or finish, opens full screen from
 * portrait, and keeps the active player in a static field so the static setVideoPause and
 * setVideoPlay can control it. Each item's videoUrl is read as "video,cover": the first comma part
 * is played and the second is the cover image.
 */
package com.teltavia.wuxi.governance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.FullVideoActivity;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.wuxi.governance.model.Back_WzList.WzListItem;
import com.teltavia.wuxi.bean.response.VideoBean;
import com.teltavia.wuxi.util.AppUtil;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.MediaHelp;
import com.teltavia.wuxi.util.ScreenUtils;
import com.teltavia.wuxi.util.VideoSuperPlayer;
import com.teltavia.wuxi.util.VideoSuperPlayer.VideoPlayCallbackImpl;
import com.teltavia.wuxi.view.DialogView;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.ArrayList;

/**
 * Adapter for WzListItem rows that owns the inline-video state shared by its listeners and
 * callbacks.
 */
public class GovernanceListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<WzListItem> datas;
	/**
	 * Position of the row whose player is shown, or -1 for none; set on a play click and reset by
	 * closeVideo.
	 */
	private int indexPostion = -1;
	/**
	 * Set true on a play click and false by closeVideo; only read through getisPlaying.
	 */
	private boolean isPlaying;
	/**
	 * Cached once at construction and used to size a lone image.
	 */
	private int screenWidth;

	private TextView tvstartplayvideo, tvstopplayvideo;
	private DialogView mDialogVideoNoteView;
	private View mViewVideoNote;
	/**
	 * Static, so it is shared by every adapter instance: the player last given a
	 * MyVideoPlayCallback, cleared by closeVideo.
	 */
	private static VideoSuperPlayer mVideoViewLayouttemp;
	/**
	 * Player and play button read by the dialog's start button; the MyOnclick constructor
	 * overwrites both on every bind, and its onClick resets the player to its own row's.
	 */
	private VideoSuperPlayer mSuperVideoPlayerPlay;
	private ImageView mPlayBtnViewPlay;

	public GovernanceListAdapter(Context context, ArrayList<WzListItem> datas) {
		this.context = context;
		this.datas = datas;
		screenWidth = ScreenUtils.getScreenWidth(context);

		// Inflated without a parent because it becomes the content of the DialogView built at the
		// end of the constructor.
		mViewVideoNote = LayoutInflater.from(context).inflate(
				R.layout.item_video_netnote, null);
		tvstartplayvideo = (TextView) mViewVideoNote
				.findViewById(R.id.tvstartplayvideo);
		tvstopplayvideo = (TextView) mViewVideoNote
				.findViewById(R.id.tvstopplayvideo);

		// Start button of the non-Wi-Fi dialog: plays the video of the row at indexPostion, which
		// MyOnclick sets before showing the dialog.
		tvstartplayvideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialogVideoNoteView.dismiss();
				// Stops any earlier playback before loading the new URL.
				MediaHelp.release();
				mSuperVideoPlayerPlay.setVisibility(View.VISIBLE);
				mSuperVideoPlayerPlay.loadAndPlay(
						MediaHelp.getInstance(),
						datas.get(indexPostion).videoUrl.split(",")[0],
						0, false);

				VideoBean bean = new VideoBean(datas.get(indexPostion).videoUrl.split(",")[0]);
				mSuperVideoPlayerPlay.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnViewPlay, mSuperVideoPlayerPlay,bean));
				// Rebinding makes getView show the player for indexPostion and close it in the
				// other rows.
				notifyDataSetChanged();
			}
		});
		tvstopplayvideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialogVideoNoteView.dismiss();
			}
		});
		// Built after the listeners are set; they reference mDialogVideoNoteView only when
		// clicked, so the order is fine.
		mDialogVideoNoteView = new DialogView(context, mViewVideoNote);
	}

	@Override
	public int getCount() {
		// The list is held by reference, so a caller that changes it must call
		// notifyDataSetChanged.
		return datas.size();
	}

	@Override
	public Object getItem(int i) {
		// Rows are read straight from datas by position, not through getItem or getItemId.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// View-holder pattern: child views are looked up once per inflated row and reused when the
		// row is recycled.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.governance_listitem, null);
			viewHolder.left_status_bar = convertView
					.findViewById(R.id.left_status_bar);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.icon_layout = (RelativeLayout) convertView
					.findViewById(R.id.icon_layout);
			viewHolder.mVideoViewLayout = (VideoSuperPlayer) convertView
					.findViewById(R.id.video);
			viewHolder.mPlayBtnView = (ImageView) convertView
					.findViewById(R.id.play_btn);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			viewHolder.scrollview_linnear = (LinearLayout) convertView
					.findViewById(R.id.scrollview_linnear);
			viewHolder.tv_synopsis = (TextView) convertView
					.findViewById(R.id.tv_synopsis);

			viewHolder.tv_label = (TextView) convertView
					.findViewById(R.id.tv_label);
			viewHolder.iv_status = (ImageView) convertView
					.findViewById(R.id.iv_status);
			viewHolder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			viewHolder.tv_viewCount = (TextView) convertView
					.findViewById(R.id.tv_viewCount);
			viewHolder.tv_commentCount = (TextView) convertView
					.findViewById(R.id.tv_commentCount);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// Reads settings row 1; getIsNoPic() == 0 shows the player, otherwise it is hidden,
			// and any exception is only logged. The indexPostion check at the end of getView sets
			// this visibility again.
			if (new SettingDao(context).queryForId(1).getIsNoPic() == 0) {
				viewHolder.mVideoViewLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mVideoViewLayout.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		viewHolder.tv_title.setText(datas.get(position).title);

		if (!TextUtils.isEmpty(datas.get(position).images)) {
			viewHolder.scrollview_linnear.setVisibility(View.VISIBLE);
			// A recycled row may still hold the previous item's thumbnails.
			viewHolder.scrollview_linnear.removeAllViews();

			String[] strings = null;
			// A value without a comma becomes a one-element array, so a single URL takes the
			// one-image branch.
			if (datas.get(position).images.contains(",")) {
				strings = datas.get(position).images.split(",");
			} else {
				strings = new String[] { datas.get(position).images };
			}
			if (strings != null && strings.length > 0) {
				// More than three URLs: only the first three are shown as squares of 30% of the
				// screen width, e.g. 324 px on a 1080 px screen.
				if (strings.length > 3) {
					for (int i = 0; i < 3; i++) {
						ImageView imageView = new ImageView(context);
						imageView.setPadding(10, 10, 10, 10);
						imageView
								.setLayoutParams(new LinearLayout.LayoutParams(
										(int) (ScreenUtils
												.getScreenWidth(context) * 0.3),
										(int)
										(ScreenUtils
												.getScreenWidth(context) * 0.3)));
						ImageLoader.getInstance().displayImage(strings[i],
								imageView);
						viewHolder.scrollview_linnear.addView(imageView);
					}
				} else if (strings.length == 1) {
					ImageView imageView = new ImageView(context);
					// 设置显示格式
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					// 设置间距
					imageView.setPadding(5, 5, 5, 15);

					if (strings[0].indexOf("460x340") != -1) {
						imageView
								.setLayoutParams(new LinearLayout.LayoutParams(
										(int)(screenWidth*0.61),
										(int) (screenWidth * 0.45)));
					} else if (strings[0].indexOf("340x460") != -1) {
						imageView
								.setLayoutParams(new LinearLayout.LayoutParams(
										(int)(screenWidth*0.45),
										(int) (screenWidth * 0.61)));
					} else {
						imageView
								.setLayoutParams(new LinearLayout.LayoutParams(
										(int)(screenWidth*0.30),
										(int) (screenWidth * 0.30)));
					}

					// 给ImageView设置资源
					ImageLoader.getInstance().displayImage(strings[0],imageView);
					viewHolder.scrollview_linnear.addView(imageView);
				} else {
					// Two or three URLs: all are shown as 0.30-width squares.
					for (int i = 0; i < strings.length; i++) {
						ImageView imageView = new ImageView(context);
						imageView.setPadding(10, 10, 10, 10);
						imageView
								.setLayoutParams(new LinearLayout.LayoutParams(
										(int) (ScreenUtils
												.getScreenWidth(context) * 0.3),
										(int)
										(ScreenUtils
												.getScreenWidth(context) * 0.3)));
						ImageLoader.getInstance().displayImage(strings[i],
								imageView);
						viewHolder.scrollview_linnear.addView(imageView);
					}
				}
			}
		} else {
			viewHolder.scrollview_linnear.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(datas.get(position).synopsis)) {
			viewHolder.tv_synopsis.setVisibility(View.VISIBLE);
			viewHolder.tv_synopsis.setText(datas.get(position).synopsis);
		} else {
			viewHolder.tv_synopsis.setVisibility(View.GONE);
		}

		// Empty videoUrl hides the whole cover area.
		if (TextUtils.isEmpty(datas.get(position).videoUrl)) {
			viewHolder.icon_layout.setVisibility(View.GONE);
		} else {
			viewHolder.icon_layout.setVisibility(View.VISIBLE);
			if (datas.get(position).videoUrl.contains(",")) {
				// 图片字段
				if (datas.get(position).videoUrl != null
						&& !TextUtils.isEmpty(datas.get(position).videoUrl
								.split(",", -1)[1])) {

					try {
						if (new SettingDao(context).queryForId(1).getIsNoPic() == 0) {
							ImageLoader.getInstance().displayImage(
									datas.get(position).videoUrl.split(",")[1],
									viewHolder.icon);
						} else {
							ImageLoader.getInstance().displayImage(
									"drawable://" + R.drawable.news_mylog,
									viewHolder.icon);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}


				} else {
					ImageLoader.getInstance().displayImage(
							"drawable://" + R.drawable.news_mylog,
							viewHolder.icon);
				}
			}
		}

		if (TextUtils.isEmpty(datas.get(position).labelStr)) {
			// INVISIBLE rather than GONE keeps the label's space in the layout.
			viewHolder.tv_label.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.tv_label.setVisibility(View.VISIBLE);
			viewHolder.tv_label.setText("#" + datas.get(position).labelStr);
		}
		viewHolder.tv_status.setText(datas.get(position).status);
		// Appending "" turns the count into text; setText with an int would be treated as a
		// resource id.
		viewHolder.tv_viewCount.setText(datas.get(position).viewCount + "");
		viewHolder.tv_commentCount
				.setText(datas.get(position).replyCount + "");
		viewHolder.tv_time.setText(datas.get(position).createTime);
		viewHolder.tv_time.setVisibility(View.VISIBLE);

		// Status must be non-null; each known label sets matching colours on the left bar, status
		// text and icon, and an unknown label leaves whatever colours the recycled row already
		// had.
		String status = datas.get(position).status;
		if (status.equals("已回复")) {
			viewHolder.left_status_bar
					.setBackgroundColor(context
							.getResources()
							.getColor(R.color.governance_status_yihuifu));
			viewHolder.tv_status
					.setTextColor(context
							.getResources()
							.getColor(R.color.governance_status_yihuifu));
			viewHolder.iv_status
					.setBackgroundResource(R.drawable.governance_state_green);
		} else if (status.equals("待审核")) {
			viewHolder.left_status_bar
					.setBackgroundColor(context
							.getResources()
							.getColor(R.color.governance_status_daishenhe));
			viewHolder.tv_status
					.setTextColor(context
							.getResources()
							.getColor(R.color.governance_status_daishenhe));
			viewHolder.iv_status
					.setBackgroundResource(R.drawable.governance_state_blue_round);
		} else if (status.equals("已转交")) {
			viewHolder.left_status_bar
					.setBackgroundColor(context
							.getResources()
							.getColor(R.color.governance_status_yizhuanjiao));
			viewHolder.tv_status
					.setTextColor(context
							.getResources()
							.getColor(R.color.governance_status_yizhuanjiao));
			viewHolder.iv_status
					.setBackgroundResource(R.drawable.governance_state_orange);
		} else if (status.equals("已受理")) {
			viewHolder.left_status_bar
					.setBackgroundColor(context
							.getResources()
							.getColor(R.color.governance_status_yishouli));
			viewHolder.tv_status
					.setTextColor(context
							.getResources()
							.getColor(R.color.governance_status_yishouli));
			viewHolder.iv_status
					.setBackgroundResource(R.drawable.governance_state_blue);
		} else if (status.equals("已拒绝")) {

			viewHolder.tv_status
					.setTextColor(context
							.getResources()
							.getColor(R.color.governance_status_yijujue));
			viewHolder.left_status_bar
					.setBackgroundColor(context
							.getResources()
							.getColor(R.color.governance_status_yijujue));
			viewHolder.tv_status
					.setTextColor(context
							.getResources()
							.getColor(R.color.governance_status_yijujue));
			viewHolder.iv_status
					.setBackgroundResource(R.drawable.governance_state_yijujue);
		} else if (status.equals("已解决")) {
			viewHolder.left_status_bar
					.setBackgroundColor(context
							.getResources()
							.getColor(R.color.governance_status_yijiejue));
			viewHolder.tv_status
					.setTextColor(context
							.getResources()
							.getColor(R.color.governance_status_yijiejue));
			viewHolder.iv_status
					.setBackgroundResource(R.drawable.governance_state_gray);
		}

		// Cover box is fixed at 100 by 140 dp on every bind, e.g. 300 by 420 px at density 3.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.icon_layout.getLayoutParams();
		layoutParams.width = BaseTools.getInstance().dip2px(context, 100);
		layoutParams.height = BaseTools.getInstance().dip2px(context, 140);
		viewHolder.icon_layout.setLayoutParams(layoutParams);

		// Final copy so the anonymous listeners can capture the holder.
		final ViewHolder vh = viewHolder;
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows viewCount + 1 at once; the stored count is raised further down, so later
				// rebinds show the same value.
				vh.tv_viewCount.setText((datas.get(position).viewCount + 1)
						+ "");
				WzListItem item = datas.get(position);

				// Copies the row into the NewListInfo the web view takes, turning numeric fields
				// into strings; the share title falls back to the title when empty.
				NewListInfo info = new NewListInfo();
				info.id = item.id + "";
				info.informationId = item.id + "";
				info.title = item.title;
				info.status = item.status;
				info.viewCount = item.viewCount + "";
				info.replyCount = item.replyCount + "";
				info.createTime = item.createTime;
				info.url = item.url;
				info.shareUrl = item.shareUrl;
				info.detailViewType = item.detailViewType + "";
				info.sourceType = item.sourceType + "";
				info.shareTitle = item.shareTitle;
				info.synopsis = item.synopsis;
				info.shareImgUrl = item.shareImgUrl;

				if (TextUtils.isEmpty(item.shareTitle)) {
					info.shareTitle = item.title;
				}else {
					info.shareTitle = item.shareTitle;
				}

				// Stored count is raised after info.viewCount was copied, so the web view receives
				// the old value.
				datas.get(position).viewCount = datas.get(position).viewCount + 1;

				// Web view with top and bottom bars shown, the top "more" control and the bottom
				// like button hidden, the collect button shown, an empty title and back-menu mode.
				WebViewIntentParam intentParam = new WebViewIntentParam();
				intentParam.setHideTop(false);
				intentParam.setHideTopMore(true);
				intentParam.setHideBottom(false);
				intentParam.isHideBottomCollect = false;
				intentParam.setHideBottomZan(true);
				intentParam.titleTop = "";
				intentParam.isBackMenu = true;

				IntentManager.intentToX5WebView(context, intentParam, info);

			}
		});

		// Same as the row click, except that setHideTopMore is not called on the intent
		// parameters.
		viewHolder.scrollview_linnear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				vh.tv_viewCount.setText((datas.get(position).viewCount + 1)
						+ "");
				WzListItem item = datas.get(position);

				NewListInfo info = new NewListInfo();
				info.id = item.id + "";
				info.informationId = item.id + "";
				info.title = item.title;
				info.status = item.status;
				info.viewCount = item.viewCount + "";
				info.replyCount = item.replyCount + "";
				info.createTime = item.createTime;
				info.url = item.url;
				info.shareUrl = item.shareUrl;
				info.detailViewType = item.detailViewType + "";
				info.sourceType = item.sourceType + "";
				info.shareTitle = item.shareTitle;
				info.synopsis = item.synopsis;
				info.shareImgUrl = item.shareImgUrl;

				if (TextUtils.isEmpty(item.shareTitle)) {
					info.shareTitle = item.title;
				}else {
					info.shareTitle = item.shareTitle;
				}

				datas.get(position).viewCount = datas.get(position).viewCount + 1;

				WebViewIntentParam intentParam = new WebViewIntentParam();
				intentParam.setHideTop(false);
				intentParam.setHideBottom(false);
				intentParam.isHideBottomCollect = false;
				intentParam.setHideBottomZan(true);
				intentParam.titleTop = "";
				intentParam.isBackMenu = true;

				IntentManager.intentToX5WebView(context, intentParam, info);

			}
		});

		// A new MyOnclick on every bind; its constructor also stores this row's player and button
		// in the adapter fields.
		viewHolder.mPlayBtnView.setOnClickListener(new MyOnclick(
				viewHolder.mPlayBtnView, viewHolder.mVideoViewLayout, position));
		// Only the row at indexPostion shows its player; the other rows hide it, show the play
		// button and close the player, since a recycled view may carry another row's player.
		if (indexPostion == position) {
			viewHolder.mVideoViewLayout.setVisibility(View.VISIBLE);
			viewHolder.mPlayBtnView.setVisibility(View.GONE);
		} else {
			viewHolder.mVideoViewLayout.setVisibility(View.GONE);
			viewHolder.mPlayBtnView.setVisibility(View.VISIBLE);
			viewHolder.mVideoViewLayout.close();

		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		RelativeLayout icon_layout;
		VideoSuperPlayer mVideoViewLayout;
		ImageView icon;
		LinearLayout scrollview_linnear;
		TextView tv_synopsis;

		TextView tv_label;
		ImageView iv_status;
		TextView tv_status;
		TextView tv_viewCount;
		TextView tv_commentCount;
		TextView tv_time;

		View left_status_bar;
		ImageView mPlayBtnView;
	}

	/**
	 * Play-button handler bound to one row's position and player.
	 */
	class MyOnclick implements OnClickListener {
		int position;
		VideoSuperPlayer mSuperVideoPlayer;

		public MyOnclick(ImageView view, VideoSuperPlayer mSuperVideoPlayer,
				int position) {
			this.position = position;
			this.mSuperVideoPlayer = mSuperVideoPlayer;
			// Runs on every bind, so these adapter fields point to the row bound last until a
			// click resets the player.
			mSuperVideoPlayerPlay = mSuperVideoPlayer;
			mPlayBtnViewPlay = view;
		}

		@Override
		public void onClick(View v) {
			// Earlier media is released, and isPlaying and indexPostion are set, before the
			// network check, so they stay set when the method returns with no network.
			MediaHelp.release();
			isPlaying = true;
			mSuperVideoPlayerPlay = mSuperVideoPlayer;
			indexPostion = position;
			if (!BaseActivity.isNetworkAvailable(context)) {
				Toast.makeText(context, "当前网络不可用,请稍后重试", Toast.LENGTH_LONG).show();
				return;
			}

			// On a non-Wi-Fi connection the dialog asks first, and its start button plays using
			// indexPostion and mSuperVideoPlayerPlay.
			if (!AppUtil.isWifiConnected(context)) {

				mDialogVideoNoteView.show();

			} else {
				// On Wi-Fi it plays the first comma part of videoUrl from offset 0 right away.
				mSuperVideoPlayer.loadAndPlay(
						MediaHelp.getInstance(),
						datas.get(position).videoUrl.split(",")[0],
						0, false);

				VideoBean bean = new VideoBean(datas.get(position).videoUrl.split(",")[0]);
				mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnViewPlay, mSuperVideoPlayer,bean));
				notifyDataSetChanged();
			}

		}

	}

	/**
	 * Plain accessors for isPlaying; nothing else in the adapter reads this flag.
	 */
	public void setisPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean getisPlaying() {
		return this.isPlaying;
	}

	/**
	 * Pauses the player recorded by the last MyVideoPlayCallback, or does nothing if none is
	 * recorded.
	 */
	public static void setVideoPause() {
		if (mVideoViewLayouttemp != null) {
			mVideoViewLayouttemp.pausePlay();
		}
	}

	/**
	 * Player callback bound to one row's button, player and video; creating it makes that player
	 * the static active one.
	 */
	class MyVideoPlayCallback implements VideoPlayCallbackImpl {

		ImageView mPlayBtnView;
		VideoBean info;
		VideoSuperPlayer mSuperVideoPlayer;

		public MyVideoPlayCallback(ImageView mPlayBtnView,
				VideoSuperPlayer mSuperVideoPlayer, VideoBean info) {
			super();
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
			// Full screen only from a portrait activity: sends the video and current playback
			// position to FullVideoActivity with request code 1, then pauses the inline media.
			if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				Intent intent = new Intent(new Intent(context,
						FullVideoActivity.class));
				intent.putExtra("video", info);

				intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
				((Activity) context).startActivityForResult(intent, 1);
				MediaHelp.pause();
			}

		}

		@Override
		public void onPlayFinish() {
			closeVideo();
		}

		/**
		 * Resets the adapter to no playing row: closes and releases the player, clears the static
		 * reference, restores the button, then rebinds so getView sees -1.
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
	 * Resumes the recorded player, or does nothing if none is recorded.
	 */
	public static void setVideoPlay() {
		if (mVideoViewLayouttemp != null) {
			mVideoViewLayouttemp.startPlayVideo();
		}
	}

	/**
	 * The new position takes effect the next time getView binds the rows.
	 */
	public void setindexPostion(int indexPostion) {
		this.indexPostion = indexPostion;
	}

	public int getindexPostion() {
		return this.indexPostion;
	}

}
