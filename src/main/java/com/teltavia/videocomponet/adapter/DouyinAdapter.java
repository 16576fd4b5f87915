/*
 * Drives a full-screen, swipe-through video feed of NewsEntity items inside a given RecyclerView.
 * Each DouYinViewHolder wraps an XHLVideoView and side buttons; setData picks the stream URL,
 * configures the player's builder and fills the like, comment, publisher and description views
 * according to the current DouyinAdapterOption. The option is read both when a holder is created
 * (initOption) and on every bind, which is why setOption reattaches the adapter. Like, share,
 * comment and head taps are forwarded by position to a VideoDouYinListActivityFunctionListener.
 * Head taps can instead open a user space through the Router, and a detail bar can open the item
 * as a web page through ShellService.
 */
package com.teltavia.videocomponet.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.base.BaseRcAdapter;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.teltavia.basecomponet.service.x5webviewcomponent.WebviewService;
import com.teltavia.cq.util.NumDataChange;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.builder.XHLVideoOptionBuilder;
import com.teltavia.videocomponet.customview.MyManager;
import com.teltavia.videocomponet.customview.XHLVideoView;
import com.teltavia.videocomponet.interfacer.VideoDouYinListActivityFunctionListener;
import com.teltavia.videocomponet.option.DouyinAdapterOption;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.List;

/**
 * 类似抖音刷视频的adapter
 */
public class DouyinAdapter extends BaseRcAdapter<NewsEntity, DouyinAdapter.DouYinViewHolder> {

    /**
     * The RecyclerView passed to the constructor; setOption dereferences it, so it must not be
     * null.
     */
    private RecyclerView rc;

    private VideoDouYinListActivityFunctionListener listener;

    private DouyinAdapterOption option;

    /**
     * Replaces the option, pushes its vertical-scroll flag into a MyManager layout manager, then
     * calls setAdapter(this); the RecyclerView drops its current views, so items are rebuilt and
     * bound again with the new option.
     */
    public void setOption(DouyinAdapterOption option) {
        this.option = option;
        // With any other layout manager the vertical-scroll flag is not applied.
        if (rc.getLayoutManager() instanceof MyManager) {
            // 设置是否可以竖向滑动的属性
            ((MyManager) rc.getLayoutManager()).allowVScroll = option.isCanVerticalScroll();
        }

        rc.setAdapter(this);

    }

    public DouyinAdapterOption getOption() {
        return option;
    }

    public DouyinAdapter(RecyclerView rc) {
        // The base class gets no data, and the item layout comes from a default
        // DouyinAdapterOption; a later setOption keeps this layout resource.
        super(null);
        option = new DouyinAdapterOption();
        mLayoutResId = option.getItemLayoutRes();
        this.rc = rc;
    }

    public void setListener(VideoDouYinListActivityFunctionListener listener) {
        this.listener = listener;
    }

    public List<NewsEntity> getDataList() {
        return getData();
    }

    public void setDataList(List<NewsEntity> dataList) {
        setNewData(dataList);
    }

    /**
     * A listener is attached only if the view has none yet, so on a recycled view the first one
     * attached stays.
     */
    private void addOnclickForView(final View view, final View.OnClickListener listener) {
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(listener);
        }
    }


    @Override
    public int getItemCount() {
        // Counts the base adapter's list directly.
        return getData().size();
    }

    @Override
    protected void convert(final DouYinViewHolder holder, NewsEntity item) {
        //设置数据
        holder.setData(getData().get(holder.getLayoutPosition()));
        //设置点击监听
        holder.setViewOnclick(holder.getLayoutPosition());

        // This handler reads the layout position when tapped, not when bound.
        addOnclickForView(holder.thumbsUpContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onThumbsUpClick(holder.getLayoutPosition(), holder.thumbsUpContainer);

                }
            }
        });


    }


    /**
     * Holds the player and the side controls of one feed page; the player's own builder is kept so
     * each bind reconfigures the same builder instead of creating a new one.
     */
    class DouYinViewHolder extends BaseViewHolder {
        ImageView headImg;
        ImageView thumbsUpImg;
        ImageView coverImg;

        TextView zanTv;
        TextView commentTv;
        TextView nameTv;
        TextView desTv;

        ConstraintLayout shareContainer;
        ConstraintLayout commentContainer;
        ConstraintLayout thumbsUpContainer;

        ConstraintLayout toDetailCl;

        NewsEntity data;

        XHLVideoOptionBuilder builder;
        XHLVideoView player;

        public DouYinViewHolder(View itemView) {
            super(itemView);
            player = (XHLVideoView) itemView.findViewById(R.id.player);
            // The builder is taken from the player once here and reused by every later setData
            // call.
            builder = player.getBuilder();
            shareContainer = (ConstraintLayout) itemView.findViewById(R.id.shareContainer);
            commentContainer = (ConstraintLayout) itemView.findViewById(R.id.commentContainer);
            thumbsUpContainer = (ConstraintLayout) itemView.findViewById(R.id.zanContainer);
            toDetailCl = (ConstraintLayout) itemView.findViewById(R.id.toDetailCl);
            headImg = (ImageView) itemView.findViewById(R.id.headImg);
            thumbsUpImg = (ImageView) itemView.findViewById(R.id.img1);
            coverImg = (ImageView) itemView.findViewById(R.id.coverImg); // 封面图
            zanTv = (TextView) itemView.findViewById(R.id.zanCountTv);  //赞
            commentTv = (TextView) itemView.findViewById(R.id.commentCountTv); //评论
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);  // 头条号文字
            desTv = (TextView) itemView.findViewById(R.id.newsDescriptionTv); //视频标题

            // Runs while the holder is built, so it reads whichever option the adapter has at that
            // moment.
            initOption();

        }

        // 初始化配置
        private void initOption() {
            if (option != null) {
                desTv.setMaxLines(option.getMaxDesLine());
                // When seekbar scrolling is off, the seek listener is removed and every touch on
                // the progress bar is consumed, so the user cannot drag it.
                if (!option.isCanSeekbarScroll()) {
                    player.getProgressBar().setOnSeekBarChangeListener(null);
                    player.getProgressBar().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
            }
        }

        //分享点击事件
        public void doShare(final int position) {
            if (listener != null) {
                listener.doShareClick(position);
            }
        }


        //点赞点击事件
        public void thumbsUp(final int position, final View thumbsUpContainer) {
            if (listener != null) {
                listener.onThumbsUpClick(position, thumbsUpContainer);
            }
        }


        //评论点击事件
        public void doComment(final int position) {
            if (listener != null) {
                listener.doCommentClick(position);
            }
        }

        /**
         * The entity is stored before the null check; a null entity returns early and leaves every
         * view as it was.
         */
        private void setData(final NewsEntity data) {
            this.data = data;
            if (data == null) {
                return;
            }

            // When both URLs are empty the player shows its failure UI; otherwise the M3U8 URL
            // wins, so with "a.m3u8" and "b.mp4" the player gets "a.m3u8".
            if (TextUtils.isEmpty(data.getContentUrl()) && ObjectUtils.isEmpty(data.getVideoM3u8Url())) {
                player.setUiFailed();
            } else {
                String url = ObjectUtils.isNotEmpty(data.getVideoM3u8Url()) ? data.getVideoM3u8Url() : data.getContentUrl();
                // The builder is set to cache while playing, to allow touch gestures only if
                // horizontal scrolling is enabled, and to use the option's progress drawables;
                // setBuilder then applies it to the player.
                builder.setUrl(url)
                        .setCacheWithPlay(true)
                        .setVideoTitle(data.getTitle())
                        .setIsTouchWiget(option.isCanHorizonScroll())
                        .setBottomProgressBarDrawable(
                                option.getBottomProgressDrawable()
                        )
                        .setBottomShowProgressBarDrawable(
                                option.getBottomShowProgressDrawable(),
                                option.getSetIndicatorDrawable()
                        )
                ;
                player.setBuilder(builder);
            }

            zanTv.setText(data.getPraiseCountStr());

            // The reply count goes through NumDataChange for display instead of being shown raw.
            commentTv.setText(NumDataChange.Companion.onlyShowNumText(data.getReplyCount()));

            // Small videos show the title. Vertical-scroll videos show the detail title, falling
            // back to the title and then to "". Any other case depends on the app id: "1" uses the
            // same fallback, and every other id shows the synopsis.
            if (option.isSmallVideo()) {
                desTv.setText(data.getTitle());
            } else {
                if (option.isScrollVerticalVideo()) {
                    desTv.setText(ObjectUtils.isEmpty(data.getDetailTitle()) ? (ObjectUtils.isEmpty(data.getTitle()) ? "" : data.getTitle()) : data.getDetailTitle());
                } else {
                    switch (Configs.getAppId()) {
                        case "1"://该应用显示标题
                            desTv.setText(ObjectUtils.isEmpty(data.getDetailTitle()) ? (ObjectUtils.isEmpty(data.getTitle()) ? "" : data.getTitle()) : data.getDetailTitle());
                            break;
                        default:
                            desTv.setText(data.getSynopsis());
                            break;
                    }
                }

            }


            // A thumbs-up state of 0 shows the blur icon; any other value shows the focus icon.
            if (data.getThumbsUpState() == 0) {
                thumbsUpImg.setImageDrawable(ContextCompat.getDrawable(headImg.getContext(), R.drawable.dy_thumbsup_blur));
            } else {
                thumbsUpImg.setImageDrawable(ContextCompat.getDrawable(headImg.getContext(), R.drawable.dy_thumbsup_focus));
            }


            // An empty publisher name leaves nameTv untouched.
            if (ObjectUtils.isNotEmpty(data.getPublisherName())) {
                nameTv.setText(data.getPublisherName());
            }
            // An empty head URL shows the bundled default head; otherwise Glide loads the URL.
            if (ObjectUtils.isEmpty(data.getPublisherHeadImgUrl())) {
                headImg.setImageDrawable(ContextCompat.getDrawable(headImg.getContext(), R.drawable.dy_head));
            } else {
                Glide.with(headImg.getContext()).load(data.getPublisherHeadImgUrl()).into(headImg);
            }

            // A new head listener is set on each bind, so it always acts on this bind's entity.
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With the default head click on, the handler acts only for a non-null user
                    // id; otherwise the tap goes to the listener with the holder's current layout
                    // position.
                    if (option.isHeadCallDefaultClick()) {
                        if (data.getUserId() != null) {
                            // User ids that contain "-" are ignored and no page opens.
                            if (data.getUserId().contains("-")) {
                                return;
                            }
                            // Playback is paused before the Router opens the user-space page, with
                            // the user id, the follow status and a tab index of 1 as extras.
                            player.onPause();
                            Router.with(headImg.getContext()).host("friendcircle").path("津友圈我的空间")
                                    .putString("zoneparams", data.getUserId())
                                    .putString("followStatus", data.getFollowStatus())
                                    .putInt("currentVpItemIndex", 1)
                                    .forward();
                        }
                    } else {
                        if (listener != null) {
                            listener.doHeadClick(getLayoutPosition());
                        }
                    }
                }
            });

            // The layout may have no detail bar, so it is checked for null first.
            if (null != toDetailCl) {
                // The bar appears only for video format "2" with a non-empty url. Tapping it
                // builds a web parameter string from WebviewService and passes it, with the entity
                // as JSON, to ShellService.
                if (data.getVideoFormat().equals("2") && !ObjectUtils.isEmpty(data.getUrl())) {
                    toDetailCl.setVisibility(View.VISIBLE);
                    toDetailCl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String param = ServiceManager.get(WebviewService.class).getWebParam(false, false, false, false, false, true, false);
                            ServiceManager.get(ShellService.class).newsItemJumpToH5(param, GsonUtils.toJson(data));
                        }
                    });

                } else {
                    toDetailCl.setVisibility(View.GONE);
                }
            }

            // A status of "-1" or "1" hides the like, comment and share buttons; any other or
            // empty status shows them. Both outcomes set visibility explicitly because holders are
            // reused.
            if (ObjectUtils.isNotEmpty(data.getStatus())) {
                if ("-1".equals(data.getStatus()) || "1".equals(data.getStatus())) {
                    thumbsUpContainer.setVisibility(View.GONE);
                    commentContainer.setVisibility(View.GONE);
                    shareContainer.setVisibility(View.GONE);
                } else {
                    thumbsUpContainer.setVisibility(View.VISIBLE);
                    commentContainer.setVisibility(View.VISIBLE);
                    shareContainer.setVisibility(View.VISIBLE);
                }
            } else {
                thumbsUpContainer.setVisibility(View.VISIBLE);
                commentContainer.setVisibility(View.VISIBLE);
                shareContainer.setVisibility(View.VISIBLE);
            }


        }

        /**
         * The position is fixed when the listeners are set, and each call replaces the previous
         * listeners, so the like, share and comment taps report the position from the latest bind.
         */
        public void setViewOnclick(final int position) {
            thumbsUpContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thumbsUp(position, thumbsUpContainer);
                }
            });

            shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShare(position);
                }
            });
            commentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doComment(position);
                }
            });
        }


    }

}
