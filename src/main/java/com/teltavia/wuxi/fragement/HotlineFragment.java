/*
 * Fetches the hotline list once, when the view is first built, and shows each entry as its name
 * and number; tapping a row dials the number stored at the same position. rows feeds the
 * ArrayAdapter and phones is a parallel list; both are cleared and refilled together on each
 * reply.
 */
package com.teltavia.wuxi.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltavia.wuxi.activity.BaseActivity;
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
 * 热线电话栏目页签（HOT_PHONE_PLF）：列出服务端的热线（hotPhone.html，每条有名称 name 和号码 phone），
 * 点一条打开拨号。
 */
public class HotlineFragment extends BaseFragement {

    private View view;
    /**
     * Display text for each row, e.g. name A with phone 123 gives "A  123".
     */
    private final List<String> rows = new ArrayList<String>();
    /**
     * Numbers alone, in the same order as rows, so a row's position indexes its number.
     */
    private final List<String> phones = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The list view and the request are created only on the first call; later calls reuse the
        // view and detach it from any earlier parent.
        if (view == null) {
            ListView listView = new ListView(getActivity());
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    BaseActivity.callNumber(getActivity(), phones.get(position));
                }
            });
            view = listView;
            getHotlines();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void getHotlines() {
        RequestParams params = new RequestParams(Net.URL + "hotPhone.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                // Both lists are emptied before parsing, so a reply without data leaves an empty
                // list rather than stale rows.
                rows.clear();
                phones.clear();
                try {
                    JSONObject data = new JSONObject(result).optJSONObject("data");
                    JSONArray list = data == null ? null : data.optJSONArray("dataList");
                    // A missing data object or dataList yields no rows; null entries are skipped
                    // in both lists, which keeps them aligned.
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        // optString returns an empty string for a missing field instead of
                        // throwing.
                        rows.add(item.optString("name") + "  " + item.optString("phone"));
                        phones.add(item.optString("phone"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() != null) {
                    showToast(Configs.INTENT_ERROR);
                }
            }
        });
    }
}
