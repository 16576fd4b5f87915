/*
 * Shows the user's exchange records in a list that pages with a pull to refresh and a pull to load
 * more. Every page is fetched by posting a lastId. An empty lastId fetches the first page, and
 * refreshing replaces the shown records. Loading more sends the id of the last record held and
 * appends the result. The adapter is built on exchangeInfos, and refreshAdapter is given that same
 * list after each change.
 */
package com.teltavia.wuxi.mall.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.common.ActContainer;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.control.ThemeSkin;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.mall.adapter.ExchangeRecordsAdapter;
import com.teltavia.wuxi.mall.vo.ExchangeRecords;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.view.TopBarView;
import com.teltavia.wuxi.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 兑换记录
 */
public class ExchangeRecordsActivity extends BaseActivity implements XListView.IXListViewListener {

    private TopBarView topBarView;

    private XListView xListView;

    private ExchangeRecordsAdapter recordsAdapter;

    private List<ExchangeRecords.ExchangeInfo> exchangeInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActContainer.getInstance().addActivity(this);
        setContentView(R.layout.mall_exchange_records);
        initWidget();
        setEventListener();
        getConsumeLog(false, "");
    }

    private void initWidget() {
        topBarView = (TopBarView) findViewById(R.id.mall_exchange_records_top_bar_view);
        topBarView.addMainTopBarView(this, ThemeSkin.mallExchange);

        xListView = (XListView) viewById(R.id.mall_exchange_records_list_view);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // The footer starts hidden, and stopLoadAndRefresh hides it again after every request.
        xListView.mFooterView.hide();
        recordsAdapter = new ExchangeRecordsAdapter(this, exchangeInfos);
        xListView.setAdapter(recordsAdapter);
    }

    private void setEventListener() {
        xListView.setXListViewListener(this);
    }

    /**
     * 兑换记录
     */
    private void getConsumeLog(final boolean loadMore, String lastId) {
        mParams = new HashMap<>();
        mParams.put("v", "1");
        mParams.put("appId", Configs.appId);
        mParams.put("sessionId", Configs.getUserInfo().getSessionId());
        mParams.put("token", Configs.getUserInfo().getToken());
        // An empty lastId asks for the first page.
        mParams.put("lastId", lastId);

        HttpHelper.getInstance().post(null, Net.MALL_GET_CONSUME_LOG,
                mParams, new HttpCallBack<ExchangeRecords>() {
                    @Override
                    public void onSuccess(ExchangeRecords exchangeRecords) {
                        // The refresh and load indicators stop before the data is checked, so they
                        // also stop on an empty reply.
                        stopLoadAndRefresh(xListView);
                        // A null or empty page only shows a toast and leaves the list as it is,
                        // even on a refresh.
                        if (exchangeRecords.getData() == null) {
                            showToast("没有更多数据");
                            return;
                        }
                        if (exchangeRecords.getData().size() == 0) {
                            showToast("没有更多数据");
                            return;
                        }
                        // A refresh or the first load clears the list before adding; load-more
                        // keeps it and appends.
                        if (!loadMore) {
                            exchangeInfos.clear();
                        }

                        exchangeInfos.addAll(exchangeRecords.getData());
                        recordsAdapter.refreshAdapter(exchangeInfos);
                    }

                    @Override
                    public void onFailure(String error) {
                        stopLoadAndRefresh(xListView);
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
            stopLoadAndRefresh(xListView);
            return;
        }
        getConsumeLog(false, "");
    }

    @Override
    public void onLoadMore() {
        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
            stopLoadAndRefresh(xListView);
            return;
        }
        String lastId;
        // With no records held, load-more sends "" and appends the first page to the empty list.
        if (exchangeInfos.size() == 0) {
            lastId = "";
        } else {
            lastId = exchangeInfos.get(exchangeInfos.size() - 1).getId();
        }
        getConsumeLog(true, lastId);
    }

    /**
     * 停止刷新或加载
     */
    private void stopLoadAndRefresh(XListView xListView) {
        // Any exception from the list view is only logged, so a failed stop does not end the
        // callback.
        try {
            xListView.stopLoadMore();
            xListView.stopRefresh();
            xListView.mFooterView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
