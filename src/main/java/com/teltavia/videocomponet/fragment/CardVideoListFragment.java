/*
 * Shows a column's or a user's short videos as a two-column grid of cards, configured by the
 * fragment arguments. initView builds the grid and the publish button. loadData requests the list
 * with the same arguments and replaces the cards when the list arrives. A card tap hands a copy of
 * every loaded entry, with the tapped position and the column id, to DouYinComponentService to
 * open the pager there. The publish button opens the publish screen through the router.
 */
package com.teltavia.videocomponet.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.routerconfig.RouterModuleConfig;
import com.teltavia.basecomponet.service.dyvideocomponent.DouYinComponentService;
import com.teltavia.videocomponet.R;
import com.teltavia.videocomponet.adapter.CardVideoRcAdater;
import com.teltavia.videocomponet.entity.SmallVideoListResponseBean;
import com.teltavia.videocomponet.request.VideoRequest;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * The short videos as cards (route "卡片视频页面"), of a column or a user; a card opens the
 * short-video pager at it, and "发布" the publish screen when shown.
 */
public class CardVideoListFragment extends BaseFragment {
    /**
     * Created in initView with an empty list and filled by loadData, so initView must run first.
     */
    private CardVideoRcAdater adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.card_list_video_fragment_layout;
    }

    @Override
    protected void initView() {
        RecyclerView videoRc = mView.findViewById(R.id.videoRc);
        videoRc.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The card layout can be chosen through an argument; without one,
        // card_list_video_item_layout is used.
        adapter = new CardVideoRcAdater(new ArrayList<NewsEntity>(),
                getArguments().getInt(RouterModuleConfig.VideoComponentPath.Params.CARD_FRAGMENT_PARAM_ITEM_LAYOUTRES, R.layout.card_list_video_item_layout));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Passes a new list with the adapter's current data, the tapped position and the
                // column id, along with the fixed 1 and true values.
                ServiceManager.get(DouYinComponentService.class).gotoDYDetailActivityWithListData(new ArrayList<>(adapter.getData()),
                        1, position, true, columnId());
            }
        });
        videoRc.setAdapter(adapter);
        View publish = mView.findViewById(R.id.publishTv);
        // The publish button shows unless the argument is false, and shows when the argument is
        // missing.
        publish.setVisibility(getArguments().getBoolean(RouterModuleConfig.VideoComponentPath.Params.CARD_FRAGMENT_PARAM_ISSHOWPUBLISH, true) ? View.VISIBLE : View.GONE);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.with(getContext()).host(RouterModuleConfig.DYVideoComponetPath.HOSTNAME)
                        .path(RouterModuleConfig.DYVideoComponetPath.VIDEOPUBLISHACTIVITY).forward();
            }
        });
    }

    /**
     * A missing column id becomes an empty string, both for the request and for opening the pager.
     */
    private String columnId() {
        String columnId = getArguments().getString(RouterModuleConfig.VideoComponentPath.Params.CARD_FRAGMENT_PARAM_COLUMNID);
        return columnId == null ? "" : columnId;
    }

    @Override
    protected void loadData() {
        // A missing user id is sent as an empty string.
        String userId = getArguments().getString(RouterModuleConfig.VideoComponentPath.Params.CARD_FRAGMENT_PARAM_VIDEO_USER_ID);
        // The type argument defaults to 1 and is sent as text, so 1 becomes "1". The other
        // arguments are empty strings.
        RetrofitUtil.createRequest(VideoRequest.class).getSmallVideoList("", "", userId == null ? "" : userId, columnId(),
                getArguments().getInt(RouterModuleConfig.VideoComponentPath.Params.CARD_FRAGMENT_PARAM_TYPE, 1) + "", "")
                .request(new HttpCallBack<CustomResponse<SmallVideoListResponseBean>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<SmallVideoListResponseBean>> response) {
                        // Cards are replaced only when the body has a non-null list. A reply with
                        // no data leaves the grid as it was.
                        if (response.body().data != null && response.body().data.getDataList() != null) {
                            adapter.setNewData(response.body().data.getDataList());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                }, getContext());
    }
}
