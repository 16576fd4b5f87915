package com.teltavia.wuxi.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.SettingClass;
import com.teltavia.wuxi.fragement.HomePagerFragementWuXi;
import com.teltavia.wuxi.fragement.NewListFragement;
import com.teltavia.wuxi.fragement.WeekendGoFragement;
import com.teltavia.wuxi.governance.controller.activity.NewListViewActivity;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.ArrayList;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 新闻列表适配器。每行按内容选择样式：无图只显示标题；一两张图显示右侧小图；三张以上显示三图；
 * 视频（contextType 为 7）显示带播放图标的大图；视频栏目（NEWS_VIDEO_PLF）的视频直接用列表播放器。
 * 底部一行是标签、时间和评论数。点击进入详情页（X5 网页），并记下位置以便返回后刷新该行。
 */
public class NewsListAdapter extends BaseAdapter {

    /** 视频栏目模板：视频在列表里直接播放 */
    private static final String TEMPLET_VIDEO = "NEWS_VIDEO_PLF";
    /** 内容类型：视频 */
    private static final String CONTEXT_TYPE_VIDEO = "7";

    private final Context mContext;
    private final ArrayList<NewListItemDataClass.NewListInfo> mList;
    private final String columnName;
    private final String columnsId;
    private final String templetCode;
    /** 承载列表的页面：它的 mListArticleListInfoTemp 在返回时刷新这一行 */
    private final Class<?> host;
    private final int screenWidth;

    public NewsListAdapter(Context context, ArrayList<NewListItemDataClass.NewListInfo> list, String columnName,
                           String columnsId, String templetCode, Class<?> host) {
        this.mContext = context;
        this.mList = list;
        this.columnName = columnName;
        this.columnsId = columnsId;
        this.templetCode = templetCode;
        this.host = host;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public NewListItemDataClass.NewListInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_news_list, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.ivRight = (ImageView) convertView.findViewById(R.id.iv_news_right);
            holder.llImages = (LinearLayout) convertView.findViewById(R.id.ll_news_images);
            holder.ivImages = new ImageView[]{
                    (ImageView) convertView.findViewById(R.id.iv_news_img1),
                    (ImageView) convertView.findViewById(R.id.iv_news_img2),
                    (ImageView) convertView.findViewById(R.id.iv_news_img3)};
            holder.flBig = convertView.findViewById(R.id.fl_news_big);
            holder.ivBig = (ImageView) convertView.findViewById(R.id.iv_news_big);
            holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_news_play);
            holder.player = (JZVideoPlayerStandard) convertView.findViewById(R.id.item_player_list_video);
            holder.tvLabel = (TextView) convertView.findViewById(R.id.tv_news_label);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_news_time);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tv_news_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewListItemDataClass.NewListInfo info = mList.get(position);
        boolean noPic = isNoPicMode();

        holder.tvTitle.setText(info.title == null ? "" : info.title);

        holder.ivRight.setVisibility(View.GONE);
        holder.llImages.setVisibility(View.GONE);
        holder.flBig.setVisibility(View.GONE);
        holder.player.setVisibility(View.GONE);

        String[] images = splitImages(!TextUtils.isEmpty(info.images) ? info.images : info.imgs);
        String videoUrl = firstPart(info.videoUrl);
        String cover = !TextUtils.isEmpty(info.videoImg) && !TextUtils.isEmpty(info.videoImg.trim())
                ? info.videoImg : (images.length > 0 ? images[0] : "");

        if (TEMPLET_VIDEO.equals(templetCode) && !TextUtils.isEmpty(videoUrl)) {
            // 视频栏目：列表内播放，封面取视频图或第一张图
            holder.player.setVisibility(View.VISIBLE);
            setHeight(holder.player, screenWidth * 9 / 16);
            holder.player.setUp(videoUrl, JZVideoPlayer.SCREEN_WINDOW_LIST, info.title == null ? "" : info.title);
            displayImage(cover, holder.player.thumbImageView, noPic);
        } else if (CONTEXT_TYPE_VIDEO.equals(info.contextType)) {
            holder.flBig.setVisibility(View.VISIBLE);
            holder.ivPlay.setVisibility(View.VISIBLE);
            setHeight(holder.flBig, screenWidth * 9 / 16);
            displayImage(cover, holder.ivBig, noPic);
        } else if (images.length >= 3) {
            holder.llImages.setVisibility(View.VISIBLE);
            for (int i = 0; i < holder.ivImages.length; i++) {
                displayImage(images[i], holder.ivImages[i], noPic);
            }
        } else if (images.length > 0) {
            holder.ivRight.setVisibility(View.VISIBLE);
            displayImage(images[0], holder.ivRight, noPic);
        }

        if (!TextUtils.isEmpty(info.infoLabel)) {
            holder.tvLabel.setVisibility(View.VISIBLE);
            holder.tvLabel.setText(info.infoLabel.replace(",", ""));
        } else {
            holder.tvLabel.setVisibility(View.GONE);
        }
        String time = !TextUtils.isEmpty(info.onlineDate) ? info.onlineDate : info.createTime;
        holder.tvTime.setText(time == null ? "" : time);
        holder.tvComment.setText((TextUtils.isEmpty(info.replyCount) ? "0" : info.replyCount) + "评");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position, info);
            }
        });
        return convertView;
    }

    /**
     * 打开详情页；记下列表和位置，详情页返回后列表据此刷新这一行的评论数和点赞状态
     */
    private void openDetail(int position, NewListItemDataClass.NewListInfo info) {
        if (mContext instanceof Activity && BaseTools.canGoDouYinDetail((Activity) mContext, info)) {
            return;
        }
        JZVideoPlayer.releaseAllVideos();
        SPreferencesmyy.setData(mContext, "ischangereplycount", true);
        SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
        if (host == HomePagerFragementWuXi.class) {
            HomePagerFragementWuXi.mListArticleListInfoTemp = mList;
        } else if (host == WeekendGoFragement.class) {
            WeekendGoFragement.mListArticleListInfoTemp = mList;
        } else if (host == NewListViewActivity.class) {
            NewListViewActivity.mListArticleListInfoTemp = mList;
        } else {
            NewListFragement.mListArticleListInfoTemp = mList;
        }

        WebViewIntentParam param = new WebViewIntentParam();
        param.setHideTop(false);
        param.setHideBottom("27".equals(info.sourceType));
        param.setHideTopMore(false);
        param.setTitleTop(!TextUtils.isEmpty(columnName) ? columnName : info.getTitle());
        if (!TextUtils.isEmpty(columnsId)) {
            param.setColumnsId(columnsId);
        }
        param.setTempletCode(templetCode);
        if (CONTEXT_TYPE_VIDEO.equals(info.contextType)) {
            // 视频详情显示收藏、不显示评论
            param.setHideBottomCollect(false);
            param.setHideBottomComment(true);
        }
        IntentManager.intentToX5WebView(mContext, param, info);

        // 本地先把浏览数加一
        if (!TextUtils.isEmpty(info.viewCount)) {
            try {
                info.setViewCount(Integer.parseInt(info.viewCount.trim()) + 1 + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isNoPicMode() {
        try {
            SettingClass settingClass = new SettingDao(mContext).queryForId(1);
            return settingClass != null && settingClass.isNoPic != 0;
        } catch (Exception e) {
            return false;
        }
    }

    private void displayImage(String url, ImageView imageView, boolean noPic) {
        if (noPic || TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(R.drawable.news_defalut_4x3);
        } else {
            ImageLoader.getInstance().displayImage(url.trim(), imageView);
        }
    }

    private static String[] splitImages(String images) {
        if (TextUtils.isEmpty(images) || TextUtils.isEmpty(images.trim())) {
            return new String[0];
        }
        ArrayList<String> result = new ArrayList<String>();
        for (String image : images.split(",")) {
            if (!TextUtils.isEmpty(image.trim())) {
                result.add(image.trim());
            }
        }
        return result.toArray(new String[result.size()]);
    }

    private static String firstPart(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value.split(",")[0].trim();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    private static class ViewHolder {
        TextView tvTitle;
        ImageView ivRight;
        LinearLayout llImages;
        ImageView[] ivImages;
        View flBig;
        ImageView ivBig;
        ImageView ivPlay;
        JZVideoPlayerStandard player;
        TextView tvLabel;
        TextView tvTime;
        TextView tvComment;
    }
}
