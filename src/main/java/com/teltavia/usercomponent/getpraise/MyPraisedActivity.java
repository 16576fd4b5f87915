/*
 * Shows a paged list of praise items with pull-to-refresh and load-more. Paging is keyed by
 * lastId: an empty value asks for the first page, and each non-empty response stores the id of its
 * last item, which the next getData call sends. Both listener callbacks go through getData, and
 * responseEnd stops every indicator whatever the outcome.
 */
package com.teltavia.usercomponent.getpraise;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.usercomponent.R;
import com.teltavia.usercomponent.UserComponentConfigs;
import com.teltavia.usercomponent.bean.PraisesResponseBean;

import retrofit2.Response;

public class MyPraisedActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private RecyclerView mRc;
    private XHLSmartRefreshLayout mMainSwp;
    private PraiseRcAdapter mAdapter;
    /**
     * Cursor for the next request. Empty means the first page, which also shows the loading
     * progress.
     */
    private String lastId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_praised_activity_layout);
        initView();
        getData();
    }

    private void initView () {
        mRc = (RecyclerView) findViewById(R.id.mainRc);
        mMainSwp = (XHLSmartRefreshLayout) findViewById(R.id.mainSwp);
        mMainSwp.setOnRefreshListener(this);
        mMainSwp.setOnLoadMoreListener(this);
        mAdapter = new PraiseRcAdapter();
        mAdapter.bindToRecyclerView(mRc);
    }

    private void getData () {
        if (ObjectUtils.isEmpty(lastId)) {
            showLoadingProgress();
        }
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().getPraises(lastId), new HttpCallBack<CustomResponse<PraisesResponseBean>>() {
            @Override
            public void onSuccess(Response<CustomResponse<PraisesResponseBean>> response) {
                responseEnd();
                // An empty page changes nothing: the adapter keeps its items and lastId keeps its
                // value, so a later load-more sends the same cursor again.
                if (response.body().data.getDataList().size() > 0) {
                    // first page replaces the list, later pages append
                    boolean firstPage = ObjectUtils.isEmpty(lastId);
                    // firstPage is taken before this line, because afterwards lastId is never
                    // empty. For example, if the page's last item has id 42, lastId becomes "42"
                    // and the next load-more sends "42".
                    lastId = String.valueOf(response.body().data.getDataList().get(response.body().data.getDataList().size()-1).getId());
                    if (firstPage) {
                        mAdapter.setNewData(response.body().data.getDataList());
                    } else {
                        mAdapter.addData(response.body().data.getDataList());
                    }
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                responseEnd();
            }
        });
    }

    /**
     * Ends both the load-more and the refresh animation, because the same callback serves both
     * gestures.
     */
    private void responseEnd () {
        dismissLoadingProgress();
        mMainSwp.finishLoadMoreRefresh();
        mMainSwp.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the cursor makes the reply replace the list instead of appending to it.
        lastId = "";
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getData();
    }
}
