/*
 * Fetches the video types, turns each into a tab, and at once shows the videos of the first type;
 * a tap on a tab reloads the list for that type. Both requests fill the one adapter with VideoBean
 * rows made from each item's address and title. A row tap routes to the normal player with that
 * row's address. When the full-screen player comes back with state 2, the adapter's play gets the
 * returned time.
 */
package com.teltavia.dyvideobusiness.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.basecomponet.base.BaseFragment;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.routerconfig.RouterModuleConfig;
import com.teltavia.dyvideobusiness.R;
import com.teltavia.videocomponet.activity.FullVideoActivity;
import com.teltavia.videocomponet.adapter.VideoListRcAdapter;
import com.teltavia.videocomponet.entity.VideoBean;
import com.teltavia.videocomponet.interfacer.VideoListItemClickListener;
import com.teltavia.videocomponet.request.VideoRequest;
import com.teltavia.videocomponet.responseentity.VideoTabDetailResponse;
import com.teltavia.videocomponet.responseentity.VideoTabResponse;
import com.xiaojinzi.component.impl.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * The video types as tabs and the videos of the chosen one, each row with its own player; a row
 * opens the normal player, and a row back from full screen plays on from where that stopped.
 */
public class VideoListImplFragment extends BaseFragment {
    /**
     * Holds one tab per video type; emptied and refilled on each successful type load.
     */
    private LinearLayout typeLl;
    /**
     * Shared by every tab's load, so a new type replaces the rows of the previous one.
     */
    private VideoListRcAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.video_list_fragment_layout;
    }

    @Override
    protected void initView() {
        setUserVisibleHint(true);
        typeLl = mView.findViewById(R.id.typeLl);
        RecyclerView videoRc = mView.findViewById(R.id.videoRc);
        videoRc.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VideoListRcAdapter();
        adapter.getData().clear();
        adapter.setListItemClickListener(new VideoListItemClickListener() {
            @Override
            public void itemClickItem(int position) {
                // The position indexes the adapter's current data, so the address is read at tap
                // time and follows any type switch made before.
                Router.with(getContext()).host(RouterModuleConfig.VideoComponentPath.HOSTNAME)
                        .path(RouterModuleConfig.VideoComponentPath.NORMAL_PLAYER_ACTIVITY)
                        .putString(RouterModuleConfig.VideoComponentPath.Params.NORMAL_ACTIVITY_PARAM_PLAY_URL, adapter.getData().get(position).videoUrl)
                        .forward();
            }

            @Override
            public void itemMoreClick(int position) {
            }
        });
        videoRc.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The type list takes no parameters, hence the empty map.
        RetrofitUtil.createRequest(VideoRequest.class).getVideoTab(new HashMap<String, Object>())
                .request(new HttpCallBack<CustomResponse<List<VideoTabResponse>>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<List<VideoTabResponse>>> response) {
                        List<VideoTabResponse> types = response.body().data;
                        // With no types, the old tabs and list are left as they were.
                        if (types == null || types.isEmpty()) {
                            return;
                        }
                        // Old tabs go first, so a repeated load does not duplicate them.
                        typeLl.removeAllViews();
                        for (final VideoTabResponse type : types) {
                            // Inflated with the row as parent but not attached, so the item's
                            // layout params apply; addView attaches it below.
                            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.video_type_tab_item, typeLl, false);
                            tab.setText(type.getName());
                            tab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // type is final per loop pass, so each tab keeps its own id.
                                    loadType(type.getId());
                                }
                            });
                            typeLl.addView(tab);
                        }
                        // The first type loads straight away so the list is not empty before any
                        // tap; for types [A, B], A's videos show.
                        loadType(types.get(0).getId());
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                }, getContext());
    }

    private void loadType(String typeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("typeId", typeId);
        RetrofitUtil.createRequest(VideoRequest.class).getVideoTabDetail(map)
                .request(new HttpCallBack<CustomResponse<VideoTabDetailResponse>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<VideoTabDetailResponse>> response) {
                        // Cleared before the data check, so an answer without data empties the
                        // list rather than keeping the last type's videos.
                        adapter.getData().clear();
                        // Both the data and its list may be null; either case leaves an empty
                        // list.
                        if (response.body().data != null && response.body().data.getDataList() != null) {
                            for (NewsEntity entity : response.body().data.getDataList()) {
                                VideoBean bean = new VideoBean();
                                bean.videoUrl = entity.getContentUrl();
                                bean.titleStr = entity.getTitle();
                                adapter.getData().add(bean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                }, getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the full-screen player with state 2 resumes play; a missing state
        // reads as -1 and is ignored.
        if (resultCode == FullVideoActivity.BACK_FROM_FULL_SCREEN_ACTIVITY && data != null
                && data.getIntExtra(FullVideoActivity.VIDEO_CURRENT_STATE, -1) == 2) {
            // The returned time, or 0 when absent, is handed to adapter.play.
            adapter.play(data.getIntExtra(FullVideoActivity.VIDEO_PLAY_DURING_TIME, 0));
        }
    }
}
