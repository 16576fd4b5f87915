package com.teltavia.wuxi.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 段子栏目页签（INFORMATION_DUANZHI_PLF）：列出段子（jokeInfo.html）的内容，
 * 滑到底部以最后一条的 id 和上线时间取下一页。
 */
public class SatinFragment extends BaseFragement {

    private View view;
    private final List<String> contents = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private String lastId = "";
    private String lastOnlineTime = "";
    private boolean isLoading = false;
    private boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            ListView listView = new ListView(getActivity());
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, contents);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView v, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        getJokeInfo(true);
                    }
                }
            });
            view = listView;
            getJokeInfo(false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void getJokeInfo(final boolean isAdd) {
        if (isLoading || (isAdd && (!hasMore || contents.isEmpty()))) {
            return;
        }
        isLoading = true;
        RequestParams params = new RequestParams(Net.URL + "jokeInfo.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("id", "");
        params.addBodyParameter("lastOnlineTime", isAdd ? lastOnlineTime : "");
        params.addBodyParameter("lastId", isAdd ? lastId : "");
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                JSONArray list = null;
                try {
                    JSONObject json = new JSONObject(result);
                    JSONObject data = json.optJSONObject("data");
                    list = data == null ? null : data.optJSONArray("dataList");
                    if (!"0".equals(json.optString("code")) && !TextUtils.isEmpty(json.optString("msg"))) {
                        showToast(json.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isAdd) {
                    contents.clear();
                }
                if (list == null || list.length() == 0) {
                    hasMore = false;
                } else {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject joke = list.optJSONObject(i);
                        if (joke == null) {
                            continue;
                        }
                        contents.add(joke.optString("content"));
                        lastId = joke.optString("id");
                        lastOnlineTime = joke.optString("onlineTime");
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() != null) {
                    showToast(Configs.INTENT_ERROR);
                }
            }

            @Override
            public void onFinished() {
                isLoading = false;
            }
        });
    }
}
