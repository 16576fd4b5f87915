/*
 * Lists the signed-in user's own shared posts (titled "我的分享") in an XListView with pull-to-refresh
 * and load-more, fetched from shootInfo.html with type "2". A request with an empty lastId
 * replaces the list; a load-more request sends the last item's id and appends the results. When
 * the server returns the login code, or the list ends up empty, an inflated empty-state view is
 * shown as a list header. The write button and the empty-state button open ReleaseMessageActivity
 * directly when a token exists; otherwise they go through LoginActivity first. onResume reloads
 * the first page on every visit, and the static instance lets other code call refreshShootList.
 */
package com.teltavia.wuxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.adapter.ReadilyShootAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.MediaHelp;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyReadilyShootActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for ReleaseMessageActivity; a RESULT_OK return reloads the first page.
     * LoginActivity uses the literal 1003.
     */
    public static final int RELEASECODE = 1000;
    @ID("xlvmyreadilyshoot")
    private XListView xlvmyreadilyshoot;
    @ID("ivwrite_shoot")
    private ImageView ivwrite_shoot;
    private ReadilyShootAdapter mReadilyShootAdapter;
    private ArrayList<NewListItemDataClass.NewListInfo> mListReadilyShootData;
    @ID("iv_back")
    private ImageView iv_back;
    @ID("tv_top_title")
    private TextView tv_top_title;
    private View viewNoMyShootView;
    private LinearLayout llclick_send_my_shoot;
    /**
     * Assigned in initControl and not reset in this class, so it refers to the most recently
     * created instance.
     */
    public static MyReadilyShootActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreadilyshoot);
        initControl();
    }

    private void initControl() {
        instance = this;
        tv_top_title.setText("我的分享");
        iv_back.setOnClickListener(this);
        ivwrite_shoot.setOnClickListener(this);
        // Inflated once and reused; it is attached as a list header only while there is nothing to
        // show.
        viewNoMyShootView = LayoutInflater.from(mContext).inflate(R.layout.item_no_my_readily_shoot, null);
        llclick_send_my_shoot = (LinearLayout) viewNoMyShootView.findViewById(R.id.llclick_send_my_shoot);
        llclick_send_my_shoot.setOnClickListener(this);
        mListReadilyShootData = new ArrayList<NewListItemDataClass.NewListInfo>();
        mReadilyShootAdapter = new ReadilyShootAdapter(this, mListReadilyShootData, null);
        xlvmyreadilyshoot.setPullRefreshEnable(true);//支持下拉刷新
        xlvmyreadilyshoot.setPullLoadEnable(true);//支持上拉加载更多
        // The footer starts hidden and is hidden again after each request finishes.
        xlvmyreadilyshoot.mFooterView.hide();
        xlvmyreadilyshoot.setAdapter(mReadilyShootAdapter);
        xlvmyreadilyshoot.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for the first page; the token is passed in the sessionid argument
                // position.
                getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", "2", "");
            }

            @Override
            public void onLoadMore() {
                if (mListReadilyShootData != null && mListReadilyShootData.size() > 0) {
                    // Load-more sends the last item's id as lastId; for example, a list ending
                    // with an item whose id is "57" asks for entries after "57". With an empty
                    // list it only stops the indicators.
                    getShootInfoList(true, Configs.appId, Configs.getUserInfo().getToken(), "", "2", mListReadilyShootData.get(mListReadilyShootData.size() - 1).id);
                } else {
                    stopLoadAndRefresh();
                }
            }
        });
    }

    //获取我的分享的数据
    private void getShootInfoList(boolean isload, String appid, String sessionid, String shootInfoId, String shootStatus, String requestId) {
        String reqStr = "shootInfo.html";
        String url = Net.URL + reqStr;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("v", "1");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        // The argument named sessionid is posted as "token"; the sessionId field is read from
        // Configs.getUserInfo() instead. shootStatus is sent as "type".
        params.addBodyParameter("token", sessionid);
        params.addBodyParameter("shootInfoId", shootInfoId);
        params.addBodyParameter("type", shootStatus);
        params.addBodyParameter("lastId", requestId);//最后一条的id
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBackShootInfoList(isload, shootStatus));
    }

    /**
     * isAdd chooses between appending (load-more) and replacing (refresh or first load) when the
     * reply is applied.
     */
    private class CallBackShootInfoList extends MainCallBack {
        private boolean isAdd;
        private String type;

        public CallBackShootInfoList(boolean isAdd, String type) {
            this.isAdd = isAdd;
            this.type = type;
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {
        }

        @Override
        public void onStarted() {
            // The blocking dialog appears only when the list is empty, i.e. on a first load; later
            // refreshes rely on the list's own indicators.
            if (mListReadilyShootData != null && mListReadilyShootData.size() == 0)
                showProgressDialog();
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onFinished() {
            // Runs after success or failure alike, so the pull and load indicators never stay
            // spinning.
            stopLoadAndRefresh();
            dismissProgressDialog();
            xlvmyreadilyshoot.stopLoadMore();
            xlvmyreadilyshoot.stopRefresh();
            xlvmyreadilyshoot.mFooterView.hide();
        }

        @Override
        public void onMySuccess(String arg0) {
            NewListItemDataClass dataClass = new NewListItemDataClass();
            dataClass.getDataClassFromStr(arg0);

            // The code is compared as a string with WANT_LOGIN_CODE; on a match the empty-state
            // header is removed and then added, so it never appears twice.
            if (!TextUtils.isEmpty(dataClass.code) && dataClass.code.equals(Configs.WANT_LOGIN_CODE + "")) {
                xlvmyreadilyshoot.removeHeaderView(viewNoMyShootView);
                xlvmyreadilyshoot.addHeaderView(viewNoMyShootView);
            } else {
                dealShootInfoData(dataClass.data.dataList, isAdd, dataClass.msg);
            }
        }
    }

    /**
     * For a non-empty page, the header is dropped, the list is cleared if replacing, and each
     * item's id is copied into informationId before the page is appended; on replace the list
     * scrolls to the top. For an empty page, a replace clears the list, the header is shown if
     * nothing remains, and any server msg is toasted. An empty load-more page keeps the existing
     * items and shows no header.
     */
    private void dealShootInfoData(List<NewListItemDataClass.NewListInfo> dataList, boolean isAdd, String msg) {
        if (dataList != null && dataList.size() > 0) {
            xlvmyreadilyshoot.removeHeaderView(viewNoMyShootView);
            if (!isAdd)
                mListReadilyShootData.clear();
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).informationId = dataList.get(i).id;
            }
            mListReadilyShootData.addAll(dataList);
            mReadilyShootAdapter.notifyDataSetChanged();
            if (!isAdd)
                xlvmyreadilyshoot.setSelection(0);
        } else {
            if (!isAdd) {
                mListReadilyShootData.clear();
                mReadilyShootAdapter.notifyDataSetChanged();
            }
            if (mListReadilyShootData != null && mListReadilyShootData.size() == 0
                    && (dataList == null || dataList.size() == 0)) {
                //列表为空时显示头部
                xlvmyreadilyshoot.removeHeaderView(viewNoMyShootView);
                xlvmyreadilyshoot.addHeaderView(viewNoMyShootView);
            }
            if (!TextUtils.isEmpty(msg))
                showToast(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks "isMyShoot" in preferences and reloads the first page each time the screen returns
        // to the foreground, including after the release screen closes.
        SPreferencesmyy.setData(mContext, "isMyShoot", true);
        getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", "2", "");
    }

    private void stopLoadAndRefresh() {
        // The indicator calls are wrapped so that an exception while stopping them is printed
        // rather than thrown.
        try {
            xlvmyreadilyshoot.stopLoadMore();
            xlvmyreadilyshoot.stopRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新列表
    public void refreshShootList() {
        getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", "2", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // A returned "position" extra, defaulting to 0, moves MediaHelp playback to that
                // point before the request-code handling.
                int position = data.getIntExtra("position", 0);
                MediaHelp.getInstance().seekTo(position);
            }
            switch (requestCode) {
                case RELEASECODE://发布完成后刷新
                    getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", "2", "");
                    break;
                // After a successful login, the release screen is opened with RELEASECODE, so
                // publishing then reloads the list.
                case 1003://登录成功后进入发布页面
                    startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ivwrite_shoot:
                // An empty token means not logged in: login is started with 1003, and
                // onActivityResult continues to the release screen.
                if (!TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    intent = new Intent(mContext, ReleaseMessageActivity.class);
                    startActivityForResult(intent, RELEASECODE);
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 1003);
                }
                break;
            case R.id.llclick_send_my_shoot:
                if (!TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
                } else {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), 1003);
                }
                break;
        }
    }

}
