/*
 * Lists the user's comments of the type given through newInstance and lets a tap delete one after
 * confirmation. The list is requested each time the view is created, using the "type" argument. A
 * deletion removes the row locally only after the server answers code 0. The adapter's data
 * decides both what is shown and which replyId a tap deletes.
 */
package com.teltavia.usercomponent.mycomments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.usercomponent.UserComponentConfigs;

import java.util.List;

import retrofit2.Response;

/**
 * 我的评论列表（my/comments，type 1 为我发出的），点击一条可删除（my/removeComment）
 */
public class MyCommentsDetailFragment extends Fragment {

    /** my/comments.html 的数据 */
    public static class CommentsResponseBean {
        /**
         * Replaces the adapter's data when the load succeeds.
         */
        public List<Comment> dataList;
    }

    public static class Comment {
        /**
         * The id sent back to delete this comment.
         */
        public int replyId;
        public String content;
        public String title;
        public String createTime;
    }

    private BaseQuickAdapter<Comment, BaseViewHolder> adapter;

    /**
     * Stores type in the arguments under "type". onCreateView reads it back from there, so the
     * fragment must be created through this method; it is also restored with the fragment.
     */
    public static MyCommentsDetailFragment newInstance(int type) {
        MyCommentsDetailFragment fragment = new MyCommentsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // First line is the comment text. The second line is "评论：" followed by the title it was
        // made on.
        adapter = new BaseQuickAdapter<Comment, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder helper, Comment item) {
                helper.setText(android.R.id.text1, item.content).setText(android.R.id.text2, "评论：" + item.title);
            }
        };
        // Binding connects the adapter to this list. The item click listener is set right after.
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                // Keeps the tapped position for the confirm button. Cancel only closes the dialog.
                new AlertDialog.Builder(getActivity()).setMessage("删除这条评论？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                remove(position);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        // Runs each time the view is created, so recreating the view reloads the list. The type
        // from the arguments and an empty string are sent. The list changes only on code 0 with
        // data.
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().getMyComments(getArguments().getInt("type"), ""),
                new HttpCallBack<CustomResponse<CommentsResponseBean>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<CommentsResponseBean>> response) {
                        if (response.body().code == 0 && response.body().data != null) {
                            adapter.setNewData(response.body().data.dataList);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
        // The list itself is the fragment's whole view.
        return list;
    }

    private void remove(final int position) {
        // replyId is taken from the adapter's current data at the kept position when the request
        // is built.
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().deleteMyComment(adapter.getData().get(position).replyId),
                new HttpCallBack<CustomResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<Object>> response) {
                        if (response.body().code == 0) {
                            // The same position is removed locally and the list redrawn, so the
                            // row goes without reloading. For example, confirming the first row
                            // removes index 0.
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other code keeps the row and shows the server's message.
                            BaseTools.toastResponseMsg(response.body());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
    }
}
