/*
 * Lists videos, each row with its own XHLVideoView player configured through a
 * GSYVideoOptionBuilder at bind time. Taps on a row or its more button report the bound position
 * to a VideoListItemClickListener. When the user starts a row's video, the start-icon callback
 * records that row's holder as lastPlayViewHolder; play then acts on that player. The data list
 * starts with one sample entry, and getData returns the live list, so callers change rows by
 * editing it and notifying the adapter.
 */
package com.teltavia.videocomponet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.customview.XHLVideoView;
import com.teltavia.videocomponet.entity.VideoBean;
import com.teltavia.videocomponet.interfacer.VideoListItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表adapter
 */
public class VideoListRcAdapter extends RecyclerView.Adapter<VideoListRcAdapter.VideoListViewHolder> {

    List<VideoBean> data = new ArrayList<>();

    /**
     * Null until a start icon has been clicked; it then holds the most recently started row's
     * holder.
     */
    private VideoListViewHolder lastPlayViewHolder;

    public VideoListViewHolder getLastPlayViewHolder() {
        return lastPlayViewHolder;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<VideoBean> getData() {
        return data;
    }

    VideoListItemClickListener listItemClickListener;

    public void setListItemClickListener(VideoListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * Seeds the list with one entry, so the adapter shows one row until callers change the list.
     */
    public VideoListRcAdapter() {
        super();
        this.data = new ArrayList<>();
        VideoBean videoBean = new VideoBean();
        videoBean.videoUrl = "http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4";
        videoBean.titleStr = "title";

        this.data.add(videoBean);
    }

    @Override
    public VideoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list_rc_item, parent, false);
        return new VideoListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoListViewHolder videoListViewHolder, final int k) {
        // Both click handlers report the position this row had when it was bound.
        final int position = k;
        videoListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemClickListener != null) {
                    listItemClickListener.itemClickItem(position);
                }
            }
        });
        videoListViewHolder.moreClickImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemClickListener != null) {
                    listItemClickListener.itemMoreClick(position);
                }
            }
        });
        // A fresh builder is built into the row's player on every bind, replacing the URL, title
        // and callback left from the row's previous item.
        new GSYVideoOptionBuilder()
                .setUrl(data.get(position).videoUrl)
                .setVideoTitle(data.get(position).titleStr)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // The holder is recorded only after the base callback runs, on the
                        // start-icon click, not when the row is bound.
                        lastPlayViewHolder = videoListViewHolder;
                    }
                })
                .build(videoListViewHolder.player);
        // Set after build, so these player settings sit on top of whatever the builder applied.
        videoListViewHolder.player.getOrientationUtils().setEnable(false);
        videoListViewHolder.player.setFullScreenInSameActivity(false);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }

    }

    /**
     * Passes its argument to seekTo on the last started player; before any video has been started
     * it does nothing.
     */
    public void play(int index) {
        if (lastPlayViewHolder != null) {
            lastPlayViewHolder.player.seekTo(index, true);
        }
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it only caches the row's views.
     */
    public static class VideoListViewHolder extends RecyclerView.ViewHolder {

        public XHLVideoView player;

        public TextView titleTv;

        public ImageView moreClickImg;

        public TextView playCountTv;

        public TextView commentCountTv;

        public TextView zanCountTv;

        public View volumImgBg;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            player = itemView.findViewById(R.id.player);
            moreClickImg = itemView.findViewById(R.id.clickMoreImg);
            playCountTv = itemView.findViewById(R.id.playCountTv);
            commentCountTv = itemView.findViewById(R.id.commentCountTv);
            zanCountTv = itemView.findViewById(R.id.zanCountTv);
            volumImgBg = itemView.findViewById(R.id.volumeBgView);

        }
    }
}
