/*
 * Shows the signed-in user's politics entries in a pull-to-refresh list, loaded page by page from
 * the server's "wz/myList.html" endpoint. requireData posts the session, token, current search
 * text and the id of the last loaded item. CallBack then either replaces or extends
 * pliticsHomeVos, the same list the adapter renders. A new first page is requested when the
 * fragment becomes visible, on pull-down, on a PoliticsReceiver broadcast, and when the host
 * activity calls isChange. The search text arrives through transmitData, and mBroadcastReceiver
 * raises view or reply counts in place without a request.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.MyPoliticsPlfActivity;
import com.teltavia.wuxi.adapter.MyPoliticsAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.utils.JsonUtil;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.PoliticsHomeVo;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.FmToAcDataInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.view.XListView;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyPolictsFragment extends BaseFragement implements FmToAcDataInterface {

    private View view;
    XListView xListView;
    MyPoliticsAdapter myPoliticsAdapter;
    /**
     * pliticsHomeVos is the list instance handed to the adapter, so it must be changed in place
     * rather than reassigned; tempPliticsHomeVos holds only the most recently parsed page.
     */
    private List<PoliticsHomeVo> pliticsHomeVos, tempPliticsHomeVos;
    private PoliticsReceiver politicsReceiver;
    /**
     * Search text sent with each request; it starts empty and is replaced only by transmitData.
     */
    private String query = "";
    private boolean isFullScreen = false;
    /**
     * Token recorded by the last requireData with a signed-in user; it stays empty if no user has
     * been seen, and it gates the "no more data" toast.
     */
    private String token = "";

    /**
     * Static reference set on the first inflation in onCreateView.
     */
    public static MyPolictsFragment instance;
    /**
     * Request code passed when the detail web view is opened from an item click.
     */
    public final int WANTPOLIT_BACK_SUCESS = 291;
    /**
     * Handles Configs.POLITICS_VIEW_DETAIL broadcasts with a non-empty politicsFlag. The
     * politicsId extra is parsed with Long.parseLong, so a missing or non-numeric id throws
     * NumberFormatException.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String politicsFlag = intent.getStringExtra("politicsFlag");
            if (action.equals(Configs.POLITICS_VIEW_DETAIL) && !TextUtils.isEmpty(politicsFlag)) {
                if (politicsFlag.equals("BrowseVolume")) {
                    long politicsId = Long.parseLong(intent.getStringExtra("politicsId"));
                    queryBrowseVolume(politicsId);
                } else if (politicsFlag.equals("BrowseComment")) {
                    long politicsId = Long.parseLong(intent.getStringExtra("politicsId"));
                    queryComments(politicsId);
                }
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // PoliticsReceiver listens on this one action string; the matching unregister is in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mypolictsFragment.activity.wuxi.teltavia.com");
        politicsReceiver = new PoliticsReceiver();
        getActivity().registerReceiver(politicsReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so init, the first request and the listener setup run only
        // on the first onCreateView.
        if (view == null) {
            view = inflater.inflate(R.layout.mypolitics_frgment, container, false);
            // The host must be a MyPoliticsPlfActivity or this cast throws; registering here lets
            // the activity reach isChange and transmitData.
            MyPoliticsPlfActivity myActivity = (MyPoliticsPlfActivity) getActivity();
            myActivity.setFragmentDataInterface(this);
            instance = this;
            init(view);
            requireData(false, "", "");
            xlistViewEvent();
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before being returned for re-attachment.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(politicsReceiver);
    }

    private void init(View view) {
        pliticsHomeVos = new ArrayList<>();
        xListView = (XListView) view.findViewById(R.id.mypolicts_xlistview);
        // The adapter keeps the same list object, so clear and add on pliticsHomeVos followed by
        // notifyDataSetChanged are what update the rows.
        myPoliticsAdapter = new MyPoliticsAdapter(mContext, pliticsHomeVos, R.layout.xlist_home_politics_item);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The footer starts hidden and is hidden again in stopLoadAndRefresh after every request.
        xListView.mFooterView.hide();
        xListView.setAdapter(myPoliticsAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            requireData(false, query, "");
        }
    }

    /**
     * 查询数据
     */
    private void requireData(final boolean isAdd, String query, String lastId) {
        // Without a user, sessionId and token are sent as empty strings and the token field keeps
        // its earlier value.
        UserClass userClass = Configs.getUserInfo();//获取用户信息
        String url = Net.URL + "wz/myList.html";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", userClass == null ? "" : userClass.getSessionId());
        if (userClass == null) {
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("token", userClass.getToken());
            token = userClass.getToken();
        }
        // An empty lastId asks for the first page; onLoadMore passes the id of the last shown item
        // so the server continues after it.
        params.addBodyParameter("lastId", lastId);
        params.addBodyParameter("query", query);
        // The request runs asynchronously through xUtils, and CallBack carries isAdd so the
        // response knows whether to append or replace.
        RequestParams myParams = HttpsUtils.setXtuilsHttps(params);
        x.http().post(myParams, new CallBack(isAdd));
    }

    /**
     * Applies one list response; isAdd true appends a page (load more), false replaces the list
     * (refresh).
     */
    public class CallBack extends MainCallBack {

        private boolean isAdd;

        public CallBack(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            // The dialog opened here is closed in onFinished.
            showProgressDialog();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onMySuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A response without a "data" key leaves the list untouched.
                if (jsonObject.has("data")) {
                    // On a refresh the old rows are cleared before the new page is parsed, so a
                    // refresh returning no rows leaves the list empty.
                    if (!isAdd) {
                        if (pliticsHomeVos != null && pliticsHomeVos.size() > 0) {
                            pliticsHomeVos.clear();
                        }
                    }
                    // Rows are read from data.dataList as PoliticsHomeVo objects.
                    tempPliticsHomeVos = JsonUtil.getListObject(PoliticsHomeVo.class, jsonObject.getJSONObject("data"), "dataList");
                    // A non-empty page is appended and the adapter notified once; for example, 10
                    // shown rows plus a load-more page of 10 give 20.
                    if (tempPliticsHomeVos != null && tempPliticsHomeVos.size() >= 1) {
                        for (int i = 0; i < tempPliticsHomeVos.size(); i++) {
                            PoliticsHomeVo pliticsHomeVo = tempPliticsHomeVos.get(i);
                            pliticsHomeVos.add(pliticsHomeVo);
                        }
                        myPoliticsAdapter.notifyDataSetChanged();
                    } else if (!TextUtils.isEmpty(token)) {
                        BaseTools.getInstance().showToast(mContext, "没有更多数据");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Runs after success, error or cancel alike, so the progress dialog and the pull
            // indicators are always reset.
            dismissProgressDialog();
            stopLoadAndRefresh();
        }

    }

    /**
     * xlistView事件
     */
    private void xlistViewEvent() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is taken from the adapter the list view reports, so any header offset in
                // position is resolved there rather than by indexing pliticsHomeVos.
                PoliticsHomeVo pliticsHomeVo = (PoliticsHomeVo) parent.getAdapter().getItem(position);
                if (pliticsHomeVo != null) {
                    // The entry's id fills both id and informationId, and its content fills both
                    // content and synopsis.
                    NewListItemDataClass.NewListInfo newsListInfo = new NewListItemDataClass.NewListInfo();
                    newsListInfo.id = String.valueOf(pliticsHomeVo.getId());
                    newsListInfo.informationId = String.valueOf(pliticsHomeVo.getId());
                    newsListInfo.title = pliticsHomeVo.getTitle();
                    newsListInfo.shareTitle = pliticsHomeVo.getTitle();
                    newsListInfo.content = pliticsHomeVo.getContent();
                    newsListInfo.sourceType = String.valueOf(pliticsHomeVo.getSourceType());
                    newsListInfo.detailViewType = String.valueOf(pliticsHomeVo.getDetailViewType());
                    newsListInfo.shareUrl = pliticsHomeVo.getShareUrl();
                    newsListInfo.synopsis = pliticsHomeVo.getContent();
                    newsListInfo.url = pliticsHomeVo.getUrl();

                    WebViewIntentParam webViewIntentParam = new WebViewIntentParam();// 跳转处理
                    webViewIntentParam.setHideTop(false);
                    webViewIntentParam.setHideBottom(false);
                    webViewIntentParam.setHideTopMore(false);
                    webViewIntentParam.setTitleTop(newsListInfo.getTitle());
                    // The detail web view is opened for a result with request code 291; mContext
                    // must be an Activity for this cast to succeed.
                    IntentManager.intentToX5WebView((Activity) mContext, webViewIntentParam, newsListInfo, WANTPOLIT_BACK_SUCESS);
                }
            }
        });
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down always restarts from the first page and replaces the list.
                requireData(false, query, "");
            }

            @Override
            public void onLoadMore() {
                // The last row's id becomes the paging cursor; for example, a last id of 1058 is
                // sent as "1058". With no rows the cursor is empty and the first page is appended.
                String lastId = "";
                if (pliticsHomeVos != null && pliticsHomeVos.size() > 0) {
                    lastId = String.valueOf(pliticsHomeVos.get(pliticsHomeVos.size() - 1).getId());
                }
                requireData(true, query, lastId);
            }
        });
        xListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // isFullScreen becomes true once the list holds more rows than are visible;
                // nothing in this class sets it back to false.
                if (totalItemCount > visibleItemCount) {
                    isFullScreen = true;
                }
            }
        });
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the soft keyboard; returning false leaves scrolling
                // and clicks to the list.
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return false;
            }
        });

    }

    /**
     * 停止刷新和加载更多
     */
    private void stopLoadAndRefresh() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
        xListView.mFooterView.hide();
    }

    /**
     * 接收广播，重新查询数据并刷新adapter
     */
    class PoliticsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requireData(false, query, "");
            myPoliticsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void isChange(boolean isChange) {
        // The host activity triggers a reload by passing true; false does nothing.
        if (isChange) {
            requireData(false, query, "");
        }
    }

    @Override
    public void transmitData(String data) {
        // Only stores the text; it takes effect on the next request, such as a refresh or becoming
        // visible.
        query = data;
    }

    /**
     * 浏览量加1
     */
    private void queryBrowseVolume(long politicsId) {
        // Scans the whole list and adds one view to every row with a matching id, notifying the
        // adapter after each match.
        if (pliticsHomeVos != null && pliticsHomeVos.size() > 0) {
            for (int i = 0; i < pliticsHomeVos.size(); i++) {
                if (politicsId == pliticsHomeVos.get(i).getId()) {
                    pliticsHomeVos.get(i).setViewCount(pliticsHomeVos.get(i).getViewCount() + 1);
                    myPoliticsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 评论数量加1
     */
    private void queryComments(long politicsId) {
        // Same scan as queryBrowseVolume but adds one to the reply count of each matching row.
        if (pliticsHomeVos != null && pliticsHomeVos.size() > 0) {
            for (int i = 0; i < pliticsHomeVos.size(); i++) {
                if (politicsId == pliticsHomeVos.get(i).getId()) {
                    pliticsHomeVos.get(i).setReplyCount(pliticsHomeVos.get(i).getReplyCount() + 1);
                    myPoliticsAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
