/*
 * Lists the user's favorites and lets a tap remove one after a confirm dialog. The list loads once
 * in onCreate. A removal changes the local list only after the server answers code 0. The
 * adapter's data is the single source both for what is shown and for which favoriteId a tap
 * removes.
 */
package com.teltavia.usercomponent.mycollections;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.customview.topbar.CommonTopBar;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.usercomponent.UserComponentConfigs;

import java.util.List;

import retrofit2.Response;

/**
 * 我的收藏：收藏的新闻（favorites），点击一条可取消收藏（my/removeFavorites）
 */
public class MyCollectionActivity extends BaseActivity {

    /** favorites.html 的数据 */
    public static class NewsListBean {
        /**
         * Replaces the adapter's whole data set when the load succeeds.
         */
        public List<Favorite> dataList;
    }

    public static class Favorite {
        /**
         * Sent back to the server to say which favorite to remove.
         */
        public String favoriteId;
        public String title;
        public String createTime;
    }

    private BaseQuickAdapter<Favorite, BaseViewHolder> adapter;

    /** A title bar above a list. */
    private static RecyclerView listScreen(BaseActivity activity, String title) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CommonTopBar.setContentUnder(activity, title, list);
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = listScreen(this, "我的收藏");
        // Shows the title on the first line and the creation time on the second line of the
        // two-line list item.
        adapter = new BaseQuickAdapter<Favorite, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder helper, Favorite item) {
                helper.setText(android.R.id.text1, item.title).setText(android.R.id.text2, item.createTime);
            }
        };
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                // The tapped position is kept for the confirm button. Cancel closes the dialog
                // without any request.
                new AlertDialog.Builder(MyCollectionActivity.this).setMessage("取消收藏？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                remove(position);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        // Loads with an empty string argument. The list changes only on code 0 with data, so a
        // failed load leaves it empty.
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().getMyCollections(""), new HttpCallBack<CustomResponse<NewsListBean>>() {
            @Override
            public void onSuccess(Response<CustomResponse<NewsListBean>> response) {
                if (response.body().code == 0 && response.body().data != null) {
                    adapter.setNewData(response.body().data.dataList);
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    private void remove(final int position) {
        // favoriteId is read from the adapter at the given position when the request is built.
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().deleteMyCollection(adapter.getData().get(position).favoriteId),
                new HttpCallBack<CustomResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<Object>> response) {
                        if (response.body().code == 0) {
                            // Removes the same position locally and redraws, so the row disappears
                            // without reloading from the server. For example, confirming the third
                            // row removes index 2.
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-zero code leaves the row in place and shows the server's
                            // message.
                            BaseTools.toastResponseMsg(response.body());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
    }
}
