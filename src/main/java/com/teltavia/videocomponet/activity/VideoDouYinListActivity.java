/*
 * Abstract base for a vertical feed with one video per page. MyManager pages the RecyclerView,
 * DouyinAdapter binds the items, and subclasses supply the data and handle back, like, comment,
 * share and avatar actions. When a page is selected, onPageSelected starts the video in the
 * RecyclerView's first child, records the page as currentIndex and shows or hides the top share
 * button from the item's status. The item callbacks and topShareClick receive currentIndex.
 * setCurrentItemData lets subclasses refresh the visible page's counters and publisher after their
 * own requests.
 */
package com.teltavia.videocomponet.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.adapter.DouyinAdapter;
import com.teltavia.videocomponet.customview.MyManager;
import com.teltavia.videocomponet.customview.XHLVideoView;
import com.teltavia.videocomponet.interfacer.VideoDouYinListActivityFunctionListener;
import com.teltavia.videocomponet.utils.statusbarutils.StatusBarUtil;

/**
 * 仿抖音首页页面
 */
public abstract class VideoDouYinListActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, MyManager.OnViewPagerListener {
    protected XHLSmartRefreshLayout mMainSwp;
    protected RecyclerView mainRc;
    protected DouyinAdapter adapter;
    protected MyManager mLayoutManager;

    private String TAG = "VideoDouYinListActivity";
    /**
     * Page last recorded by onPageSelected, starting at 0; it is updated only when the selected
     * page holds a player view.
     */
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色为半透明
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        setContentView(R.layout.video_dou_yin_list_activity_layout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GSYVideoManager keeps its playback state statically, so it is resumed and paused with
        // this screen's lifecycle, and onDestroy releases every video it holds.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    private void initView() {
        mainRc = findViewById(R.id.videoRc);
        mMainSwp = findViewById(R.id.mainSwp);
        mMainSwp.setOnRefreshLoadMoreListener(this);
        // MyManager pages vertically and reports selection and release through this activity's
        // onPageSelected and onPageRelease.
        mLayoutManager = new MyManager(this, OrientationHelper.VERTICAL);
        mainRc.setLayoutManager(mLayoutManager);


        mLayoutManager.setOnViewPagerListener(this);
        mainRc.setLayoutManager(mLayoutManager);

        adapter = new DouyinAdapter(mainRc);
        // Each callback ignores the adapter's position and forwards currentIndex, so subclasses
        // get the page last selected.
        adapter.setListener(new VideoDouYinListActivityFunctionListener() {

            @Override
            public void onThumbsUpClick(int position, View view) {
                VideoDouYinListActivity.this.onThumbsUpClick(currentIndex, view);
            }

            @Override
            public void doCommentClick(int position) {
                VideoDouYinListActivity.this.doCommentClick(currentIndex);
            }

            @Override
            public void doShareClick(int position) {
                VideoDouYinListActivity.this.doShareClick(currentIndex);
            }

            @Override
            public void doHeadClick(int position) {
                VideoDouYinListActivity.this.doHeadClick(currentIndex);
            }
        });

        findViewById(R.id.backImg).setOnClickListener(this);
        findViewById(R.id.rightImg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back and top share views are wired to this listener, and the share one passes
        // currentIndex.
        if (v.getId() == R.id.backImg) {
            // 返回
            backClick();
        } else if (v.getId() == R.id.rightImg) {
            // 转发
            topShareClick(currentIndex);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPageSelected(final int position, boolean isBottom) {
        if (mainRc == null) {
            return;
        }
        // Child 0 of the RecyclerView is taken as the selected page; if it has no player view,
        // playback, currentIndex and the share button all stay unchanged.
        if (mainRc.getChildAt(0) != null && mainRc.getChildAt(0).findViewById(R.id.player) != null) {
            XHLVideoView cloudShowPlayer = (XHLVideoView) mainRc.getChildAt(0).findViewById(R.id.player);
            if (cloudShowPlayer != null) {
                // An empty URL shows a toast instead of playing, yet currentIndex still moves to
                // the new page.
                if (!TextUtils.isEmpty(cloudShowPlayer.getUrl())) {
                    cloudShowPlayer.startPlayLogic();
                } else {
                    ToastUtils.showLong("播放地址为空");
                }
                currentIndex = position;
            }
            //控制转发按钮是否显示
            if (adapter.getDataList() != null && adapter.getDataList().size() > position) {
                if (adapter.getDataList().get(position).getStatus() != null) {
                    // 状态为 -1 或 1 时隐藏转发按钮
                    if (adapter.getDataList().get(position).getStatus().equals("-1") || adapter.getDataList().get(position).getStatus().equals("1")) {
                        findViewById(R.id.rightImg).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.rightImg).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.rightImg).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.rightImg).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {

    }

    protected void setCurrentItemData(NewsEntity newMyFragmentAsks, int position) {
        //位置不对时停止数据刷新
        if (position != mLayoutManager.getCurrentPosition()) {
            return;
        }

        // The page root must be a ConstraintLayout or this cast throws; a missing child or a null
        // entity leaves the page unchanged.
        ConstraintLayout constraintLayout = (ConstraintLayout) mainRc.getChildAt(0);
        if (constraintLayout != null) {
            ImageView headImg = constraintLayout.findViewById(R.id.headImg);
            ImageView imgThumbsUp = constraintLayout.findViewById(R.id.img1);
            TextView zanCountTv = constraintLayout.findViewById(R.id.zanCountTv);
            TextView commentCountTv = constraintLayout.findViewById(R.id.commentCountTv);
            TextView nameTv = constraintLayout.findViewById(R.id.nameTv);
            TextView newsDescriptionTv = constraintLayout.findViewById(R.id.newsDescriptionTv);
            if (newMyFragmentAsks != null) {
                // Appending "" turns each count into text before setText.
                zanCountTv.setText(newMyFragmentAsks.getPraiseCount()+"");
                commentCountTv.setText(newMyFragmentAsks.getReplyCount()+"");
                newsDescriptionTv.setText(newMyFragmentAsks.getSynopsis());
                // Like state 0 shows the unfocused icon; any other value shows the focused one.
                if (newMyFragmentAsks.getThumbsUpState() == 0) {
                    imgThumbsUp.setImageDrawable(ContextCompat.getDrawable(headImg.getContext(), R.drawable.dy_thumbsup_blur));
                } else {
                    imgThumbsUp.setImageDrawable(ContextCompat.getDrawable(headImg.getContext(), R.drawable.dy_thumbsup_focus));
                }
                nameTv.setText(newMyFragmentAsks.getPublisherName());
                // An empty avatar URL shows the bundled default head; otherwise Glide loads the
                // URL into headImg.
                if (ObjectUtils.isEmpty(newMyFragmentAsks.getPublisherHeadImgUrl())) {
                    headImg.setImageDrawable(ContextCompat.getDrawable(headImg.getContext(), R.drawable.dy_head));
                } else {
                    Glide.with(headImg.getContext())
                            .load(newMyFragmentAsks.getPublisherHeadImgUrl())
                            .into(headImg);
                }
            }
        }
    }

    /**
     * 返回点击
     */
    public abstract void backClick();

    /**
     * 点赞点击
     */
    public abstract void onThumbsUpClick(int position, View view);

    /**
     * 评论点击
     */
    public abstract void doCommentClick(int position);

    /**
     * 分享点击
     */
    public abstract void doShareClick(int position);

    /**
     * 头像点击
     */
    public abstract void doHeadClick(int position);

    /**
     * 右上角转发点击
     */
    public abstract void topShareClick(int position);
}
