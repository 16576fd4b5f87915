package com.teltavia.wuxi.fragement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.adapter.SatinListViewAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.SatinDataClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;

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
    private final List<SatinDataClass.SatinInfo> list = new ArrayList<SatinDataClass.SatinInfo>();
    private SatinListViewAdapter adapter;
    private String lastId = "";
    private String lastOnlineTime = "";
    private boolean isLoading = false;
    private boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_satin, container, false);
            ListView listView = (ListView) view.findViewById(R.id.fragment_satin_listview);
            adapter = new SatinListViewAdapter(getActivity(), list);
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
            getJokeInfo(false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void getJokeInfo(final boolean isAdd) {
        if (isLoading || (isAdd && (!hasMore || list.isEmpty()))) {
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
                SatinDataClass sdc = new SatinDataClass();
                sdc.getDataClassFromStr(result);
                if (!"0".equals(sdc.code) && !TextUtils.isEmpty(sdc.msg)) {
                    showToast(sdc.msg);
                }
                if (!isAdd) {
                    list.clear();
                }
                if (sdc.data == null || sdc.data.dataList == null || sdc.data.dataList.isEmpty()) {
                    hasMore = false;
                } else {
                    list.addAll(sdc.data.dataList);
                    SatinDataClass.SatinInfo last = sdc.data.dataList.get(sdc.data.dataList.size() - 1);
                    lastId = last.id;
                    lastOnlineTime = last.onlineTime;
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
