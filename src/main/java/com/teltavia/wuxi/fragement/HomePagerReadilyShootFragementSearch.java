/*
 * Shows a searchable, paged list of readily-shot posts, with a search row and a publish button,
 * all built in code. onCreateView builds the view once and requests the first page. search() and
 * refreshShootList() request a fresh first page with the current query, and the list's scroll
 * listener requests further pages using the last item's id as lastId. getShootInfoList shares
 * mList, isLoading and hasMore with the adapter and its callbacks: isLoading blocks overlapping
 * requests and hasMore stops paging after an empty page. Publishing goes through login first when
 * no token is stored, and onActivityResult handles a successful login or publish.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.ReleaseMessageActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.adapter.ReadilyShootAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 随手拍搜索页：搜索框加随手拍列表。按调用方存入偏好 "getlabelId" 的标签和输入的内容查询
 * shootInfo.html（content、labelId），滑到底部加载下一页；可去发布随手拍。
 */
public class HomePagerReadilyShootFragementSearch extends BaseFragement {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int RELEASECODE = 1000;
    private static final int LOGINCODE = 1003;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps holding the same reference.
     */
    protected final ArrayList<NewListInfo> mList = new ArrayList<NewListInfo>();
    private ReadilyShootAdapter mAdapter;
    private EditText etSearch;
    private View view;
    /**
     * Search text sent as content; it stays empty until the user searches, so the first load is
     * not filtered by content.
     */
    private String query = "";
    /**
     * True while a request is in flight. It is set before posting and cleared in onFinished, so
     * scroll callbacks that fire repeatedly start at most one request at a time.
     */
    private boolean isLoading = false;
    /**
     * Turns false once a page comes back empty; it is reset to true only when a first-page reply
     * arrives.
     */
    private boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built and the first page requested only once per fragment instance; later
        // calls reuse the same view and list.
        if (view == null) {
            view = buildView(getActivity());
            getShootInfoList(false);
        }
        // A cached view may still be attached to the container from an earlier call, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private View buildView(final Activity activity) {
        // Converts 10 dp to pixels; at density 3.0 the padding is 30 px.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // Subclasses can drop this title bar; its back arrow finishes the hosting activity.
        if (showTitle()) {
            LinearLayout bar = new LinearLayout(activity);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            TextView back = new TextView(activity);
            back.setText("<");
            back.setTextSize(20);
            back.setPadding(pad, pad, pad, pad);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            TextView title = new TextView(activity);
            title.setText("随手拍");
            title.setTextSize(18);
            bar.addView(back);
            bar.addView(title);
            root.addView(bar);
        }

        LinearLayout searchRow = new LinearLayout(activity);
        searchRow.setGravity(Gravity.CENTER_VERTICAL);
        searchRow.setPadding(pad, 0, pad, 0);
        etSearch = new EditText(activity);
        etSearch.setHint("搜索随手拍");
        etSearch.setSingleLine(true);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Every editor action, not only the search key, runs the search and is reported as
        // handled.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        // Zero width with weight 1 lets the field take all the space left beside the two text
        // buttons.
        searchRow.addView(etSearch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView tvSearch = new TextView(activity);
        tvSearch.setText("搜索");
        tvSearch.setPadding(pad, pad, pad, pad);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchRow.addView(tvSearch);
        TextView tvWrite = new TextView(activity);
        tvWrite.setText("发布");
        tvWrite.setPadding(pad, pad, pad, pad);
        tvWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWriteShoot();
            }
        });
        searchRow.addView(tvWrite);
        root.addView(searchRow);

        ListView listView = new ListView(activity);
        mAdapter = createAdapter(activity);
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on each scroll callback while the last row is visible, e.g. first visible
                // 15 plus 5 visible reaching 20 rows; the guards in getShootInfoList drop the
                // repeats.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    getShootInfoList(true);
                }
            }
        });
        // Zero height with weight 1 makes the list fill the height below the bars.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** 是否显示带返回键的标题栏（独立页面显示，作为栏目页签时不显示） */
    protected boolean showTitle() {
        return true;
    }

    /** 查询用的标签 id：调用方存入偏好 "getlabelId" 的值 */
    protected String getLabelId() {
        // Read at every request, so a new value stored under this key applies to the next page or
        // search.
        return String.valueOf(SPreferencesmyy.getData(mContext, "getlabelId", ""));
    }

    /** 列表适配器；删除一条后适配器通过本页刷新列表 */
    protected ReadilyShootAdapter createAdapter(Activity activity) {
        // This page is handed to the adapter as its fifth argument; the column subclass passes
        // itself as the sixth instead.
        return new ReadilyShootAdapter(activity, mList, 1, null, this, null);
    }

    private void search() {
        // Hides the keyboard before searching; the service lookup can return null, hence the
        // check.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        // The trimmed text becomes the new query and the list restarts at the first page; an empty
        // box searches without a content filter.
        query = etSearch.getText().toString().trim();
        getShootInfoList(false);
    }

    /**
     * 刷新列表（删除或发布后调用）：按当前搜索内容重新取第一页
     */
    public void refreshShootList() {
        getShootInfoList(false);
    }

    private void getShootInfoList(final boolean isAdd) {
        // A next page is skipped while loading, after an empty page, or when the list is empty;
        // the last case also keeps mList.get below from reading index -1.
        if (isLoading || (isAdd && (!hasMore || mList.size() == 0))) {
            return;
        }
        isLoading = true;
        RequestParams params = new RequestParams(Net.URL + "shootInfo.html");
        params.addBodyParameter("v", "1");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("shootInfoId", "");
        params.addBodyParameter("type", "1");
        params.addBodyParameter("labelId", getLabelId());
        params.addBodyParameter("content", query);
        // Paging cursor: the id of the last shown item for a next page, empty for a first page.
        params.addBodyParameter("lastId", isAdd ? mList.get(mList.size() - 1).id : "");
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                NewListItemDataClass nlidc = new NewListItemDataClass();
                nlidc.getDataClassFromStr(result);
                List<NewListInfo> list = nlidc.data == null ? null : nlidc.data.dataList;
                // The list is cleared only when the reply arrives, so the old rows stay visible
                // during a refresh, and hasMore is re-enabled for the new query.
                if (!isAdd) {
                    mList.clear();
                    hasMore = true;
                }
                if (list != null && list.size() > 0) {
                    for (NewListInfo info : list) {
                        // Each item's informationId is set to its own id before the items reach
                        // the adapter.
                        info.informationId = info.id;
                    }
                    mList.addAll(list);
                } else {
                    hasMore = false;
                    if (!isAdd && !TextUtils.isEmpty(nlidc.msg)) {
                        showToast(nlidc.msg);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // getActivity is null once the fragment is detached; no toast is shown then.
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

    /** 发布随手拍，未登录先登录 */
    private void gotoWriteShoot() {
        // Only the stored token decides here whether the user counts as logged in.
        if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
            startActivityForResult(new Intent(mContext, LoginActivity.class), LOGINCODE);
        } else {
            startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login or publish changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == RELEASECODE) {
            refreshShootList();
        } else if (requestCode == LOGINCODE) {
            // After logging in, the user goes straight on to the publish page, whose result then
            // refreshes the list.
            startActivityForResult(new Intent(mContext, ReleaseMessageActivity.class), RELEASECODE);
        }
    }
}
