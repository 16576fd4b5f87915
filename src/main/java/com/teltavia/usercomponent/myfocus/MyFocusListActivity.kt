/*
 * Shows a paged list of followed users with pull-to-refresh and load-more. lastId is the paging
 * cursor: empty means first page, each non-empty page moves it to the last item's followedUserId,
 * and a refresh clears it. getData posts the request, and on success or failure responseEnd stops
 * the loading dialog and both refresh-layout animations.
 */
package com.teltavia.usercomponent.myfocus

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import com.teltavia.basecomponet.http.RetrofitUtil
import com.teltavia.usercomponent.R
import com.teltavia.usercomponent.UserComponentConfigs
import com.teltavia.usercomponent.bean.SubscribeListResponseBean
import kotlinx.android.synthetic.main.my_focus_list_activity_layout.*

import retrofit2.Response

class MyFocusListActivity: BaseActivity(), OnRefreshListener, OnLoadMoreListener {

    /**
     * An empty value marks the first page, so getData shows the dialog and replaces the list
     * instead of appending.
     */
    private var lastId = ""

    private val mAdapter = MyFocusRcAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_focus_list_activity_layout)
        initView()
        getData()
    }

    private fun initView() {
        mainSwp.setOnRefreshListener(this)
        mainSwp.setOnLoadMoreListener(this)

        mainRc.apply {
            layoutManager = LinearLayoutManager(this@MyFocusListActivity)
        }

        mAdapter.bindToRecyclerView(mainRc)
        // The adapter starts with an empty list, so it holds data before the first response
        // arrives.
        val list = ArrayList<SubscribeListResponseBean.UperBean>()
        mAdapter.setNewData(list)
    }

    private fun getData() {

        // Only a first-page load shows the blocking dialog, and load-more relies on the layout's
        // footer.
        if (ObjectUtils.isEmpty(lastId)) {
            showLoadingProgress()
        }

        RetrofitUtil.post(UserComponentConfigs.getUserRequest().getMySubscribList(this.lastId)
            , object : HttpCallBack<CustomResponse<SubscribeListResponseBean>>() {
                override fun onFailed(failedMsg: String?) {
                    ToastUtils.showLong(failedMsg)
                    responseEnd()
                }

                override fun onSuccess(response: Response<CustomResponse<SubscribeListResponseBean>>?) {
                    // This runs before the body is read, so the indicators stop even if the null
                    // assertions below throw.
                    responseEnd()
                    response!!.body()!!.let {
                        val receiveSize = it.data?.pageResults?.size ?: 0
                        if (receiveSize > 0) {
                            if (ObjectUtils.isEmpty(lastId)) {
                                // An empty cursor means a first page or a refresh, so the new page
                                // replaces whatever the adapter held.
                                mAdapter.setNewData(it.data.pageResults)
                            } else {
                                mAdapter.addData(it.data.pageResults!!)
                            }
                            // The cursor advances to the last loaded item's followedUserId; if the
                            // list now ends with id "42", the next load-more sends "42". If that
                            // id is null, lastId turns empty and the next load acts as a first
                            // page.
                            lastId = (mAdapter.data.last()?.followedUserId) ?: ""
                        } else {
                            // An empty first page clears the adapter, while an empty later page
                            // leaves both the list and lastId as they were.
                            if (ObjectUtils.isEmpty(lastId)) {
                                mAdapter.setNewData(null)
                            }
                        }
                    }
                }

            })
    }

    private fun responseEnd() {
        dismissLoadingProgress()
        mainSwp.finishLoadMoreRefresh()
        mainSwp.finishRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing the cursor makes the response replace the list rather than append to it.
        lastId = ""
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        getData()
    }
}
