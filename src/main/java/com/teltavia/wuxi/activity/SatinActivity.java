/*
 * Fetches a list of items from the server's jokeInfo.html endpoint and shows them in a ListView
 * through SatinListViewAdapter. Each onResume posts a request carrying the app id, session id,
 * token and three paging fields. The inner CallBack parses the reply into SatinDataClass, and on
 * success replaces the adapter's shared list and refreshes the view. The flag passed to CallBack
 * picks its behaviour; this screen only ever uses 8.
 */
package com.teltavia.wuxi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.adapter.SatinListViewAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.SatinDataClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SatinActivity extends BaseActivity {

    private ListView listView;
    private SatinListViewAdapter adapter;
    private String tokenParams;
    /**
     * These three fields go into every request body; nothing in this class reassigns them, so each
     * resume posts the same values.
     */
    private String lastId = "";
    private String id = "";
    private String lastOnlineTime = "";
    /**
     * The same list object is handed to the adapter, so the callback changes it in place and then
     * calls notifyDataSetChanged rather than replacing it.
     */
    private List<SatinDataClass.SatinInfo> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_satin);
        initCtrol();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume, not only in onCreate, refreshes the rows each time the
        // screen comes back to the front.
        getJokeInfo();
    }

    private void initCtrol() {
        listView = (ListView) findViewById(R.id.fragment_satin_listview);
        adapter = new SatinListViewAdapter(this, list);
        listView.setAdapter(adapter);
    }

    /**
     * 获取段子信息
     */
    private void getJokeInfo() {
        RequestParams params = new RequestParams(Net.URL + "jokeInfo.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("id", id);
        params.addBodyParameter("lastOnlineTime", lastOnlineTime);
        params.addBodyParameter("lastId", lastId);
        // The params are reassigned from HttpsUtils because the object it returns is the one that
        // gets posted.
        params=HttpsUtils.setXtuilsHttps(params);
        // Flag 8 selects the list-loading branch in onMySuccess; the view arguments are null
        // because no button needs re-enabling.
        x.http().post(params, new CallBack(8, null, null,null));
    }

    /**
     * Shared callback whose flag picks the work: with flag 2 and a non-null layout, cancel, error
     * and finish re-enable that layout; flag 8 fills the list.
     */
    private class CallBack extends MainCallBack {

        private int flag;
        private ImageView imageView;
        private TextView textView;
        private LinearLayout linearLayout;

        public CallBack(int flag, ImageView imageView, TextView textView,LinearLayout linearLayout) {
            this.flag = flag;
            this.imageView = imageView;
            this.textView = textView;
            this.linearLayout=linearLayout;
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {
            if(flag==2&&linearLayout!=null)linearLayout.setEnabled(true);
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            if(flag==2&&linearLayout!=null)linearLayout.setEnabled(true);
            showToast(Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            if(flag==2&&linearLayout!=null) linearLayout.setEnabled(true);
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {

        }

        @Override
        public void onMySuccess(String arg0) {
            if (flag == 8) {
                SatinDataClass sdc = new SatinDataClass();
                sdc.getDataClassFromStr(arg0);
                // A missing data block or an empty dataList returns before the clear, so the rows
                // already shown stay on screen.
                if (sdc.data == null||sdc.data.dataList.size()<=0) return;
                // Rows are cleared before the code check, so a reply whose code is not "0" but has
                // items still leaves the list empty.
                list.clear();
                adapter.notifyDataSetChanged();
                // Only code "0" adds the items; any other code shows the server's msg when it is
                // not empty.
                if (sdc.code != null && sdc.code.equals("0")) {
                    if (sdc.data.dataList.size() > 0) {
                        list.addAll(sdc.data.dataList);
                        adapter.notifyDataSetChanged();
                    }
                } else if (!TextUtils.isEmpty(sdc.msg)) {
                    showToast(sdc.msg);
                }
            }
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onWaiting() {

        }
    }
}
