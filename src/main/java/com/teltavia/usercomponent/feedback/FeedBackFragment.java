/*
 * Builds one of two pages from the type argument. Type 1 is a list of the user's feedback with its
 * replies, and any other value gives a form to send a message. The list reloads whenever its page
 * becomes visible to the user. The adapter exists only on the list page, so the form page never
 * loads. The form requires content, sends title and content trimmed, and clears both fields on
 * success.
 */
package com.teltavia.usercomponent.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.usercomponent.UserComponentConfigs;
import com.teltavia.usercomponent.bean.FeedBackListResponseBean;

import retrofit2.Response;

/**
 * 意见反馈的一页：0 留言（saveFeedBack），1 反馈结果（listFeedBack）
 */
public class FeedBackFragment extends Fragment {

    /**
     * Set only for the list page; null marks the form page.
     */
    private BaseQuickAdapter<FeedBackListResponseBean.FeedBack, BaseViewHolder> adapter;

    public static FeedBackFragment newInstance(int type) {
        FeedBackFragment fragment = new FeedBackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only 1 selects the list; 0 or any other value gives the form.
        if (getArguments().getInt("type") == 1) {
            RecyclerView list = new RecyclerView(getActivity());
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new BaseQuickAdapter<FeedBackListResponseBean.FeedBack, BaseViewHolder>(android.R.layout.simple_list_item_2) {
                @Override
                protected void convert(BaseViewHolder helper, FeedBackListResponseBean.FeedBack item) {
                    // Line one joins title and content; line two shows the reply, or "等待回复" when
                    // the reply is null or empty.
                    helper.setText(android.R.id.text1, item.title + "：" + item.content)
                            .setText(android.R.id.text2, item.reply == null || item.reply.isEmpty() ? "等待回复" : "回复：" + item.reply);
                }
            };
            adapter.bindToRecyclerView(list);
            return list;
        }
        LinearLayout form = (LinearLayout) inflater.inflate(com.teltavia.usercomponent.R.layout.feedback_fragment_layout, container, false);
        final EditText title = form.findViewById(com.teltavia.usercomponent.R.id.et_title);
        final EditText content = form.findViewById(com.teltavia.usercomponent.R.id.et_content);
        Button commit = form.findViewById(com.teltavia.usercomponent.R.id.tv_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the content is required; an empty title is sent as it is.
                if (content.getText().toString().trim().isEmpty()) {
                    ToastUtils.showLong("请输入留言内容");
                    return;
                }
                RetrofitUtil.post(UserComponentConfigs.getUserRequest().feedback(title.getText().toString().trim(),
                        content.getText().toString().trim(), ""), new HttpCallBack<CustomResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<CustomResponse<Object>> response) {
                        // Code 0 is success; any other code shows the server's message and keeps
                        // the typed text.
                        if (response.body().code == 0) {
                            ToastUtils.showLong("留言成功");
                            // Emptied so the next message starts blank.
                            title.setText("");
                            content.setText("");
                        } else {
                            BaseTools.toastResponseMsg(response.body());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
            }
        });
        return form;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page turns visible, so new replies appear after switching back;
        // the form page, with its null adapter, skips this.
        if (isVisibleToUser && adapter != null) {
            load();
        }
    }

    private void load() {
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().feedbackList(""), new HttpCallBack<CustomResponse<FeedBackListResponseBean>>() {
            @Override
            public void onSuccess(Response<CustomResponse<FeedBackListResponseBean>> response) {
                // A non-zero code or missing data leaves the shown list unchanged.
                if (response.body().code == 0 && response.body().data != null) {
                    adapter.setNewData(response.body().data.dataList);
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }
}
