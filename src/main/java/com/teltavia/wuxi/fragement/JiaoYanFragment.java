/*
 * Lists the news of one column in two-line rows and opens a tapped item in a web view. The column
 * comes from the two-argument constructor; with the no-argument one it stays null and loadNews
 * does nothing. onCreateView builds the list once and loads the first page, and the scroll
 * listener asks for later pages. loadNews shares mList, isLoading and hasMore with NewsAdapter and
 * its own callbacks. Pages are chained by the last item's id, sort number and online time.
 */
package com.teltavia.wuxi.fragement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.webview.model.IntentManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 两行样式的新闻栏目（NEWS_TWO_LINE_PLF）：列出栏目的新闻（info/news.html），每条显示标题和来源、时间，
 * 滑到底部加载下一页，点击打开新闻详情网页。
 */
public class JiaoYanFragment extends BaseFragement {

    /**
     * Set only by the two-argument constructor; while it is null, no request is sent.
     */
    private ColumnsInfo columnsInfo;
    private final List<NewListInfo> mList = new ArrayList<NewListInfo>();
    private NewsAdapter adapter;
    private View view;
    private boolean isLoading = false;
    /**
     * Becomes false once a page comes back empty, after which no next-page request is sent from
     * this instance.
     */
    private boolean hasMore = true;

    /** 供系统重建时使用 */
    public JiaoYanFragment() {
    }

    public JiaoYanFragment(Context context, ColumnsInfo columnsInfo) {
        this.mContext = context;
        this.columnsInfo = columnsInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Built once; a recreated view reuses the same list view and data, and only the first call
        // starts a load.
        if (view == null) {
            ListView listView = new ListView(getActivity());
            adapter = new NewsAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // No header rows are added to the list view, so the click position is also the
                    // mList index.
                    NewListInfo info = mList.get(position);
                    IntentManager.intentToX5WebView(getActivity(), IntentManager.nothideTopAndBottom(info.title), info);
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView v, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // 最后一条出现时加载下一页
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        loadNews(true);
                    }
                }
            });
            view = listView;
            loadNews(false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 请求栏目新闻；isAdd 为 true 时以最后一条的 id、排序号、上线时间为游标取下一页
     */
    private void loadNews(final boolean isAdd) {
        // Returns when no column is set, while a request is running, or for a next page after an
        // empty one; repeated scroll callbacks are dropped by isLoading.
        if (columnsInfo == null || isLoading || (isAdd && !hasMore)) {
            return;
        }
        isLoading = true;
        // The scroll listener asks for a next page only when rows exist, so last is null only for
        // a first page, which then sends empty cursor fields.
        NewListInfo last = isAdd && mList.size() > 0 ? mList.get(mList.size() - 1) : null;
        RequestParams params = new RequestParams(Net.URL + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params.addBodyParameter("isCarousel", "false");
        params.addBodyParameter("columnId", String.valueOf(columnsInfo.id));
        params.addBodyParameter("lastId", last == null ? "" : last.id);
        params.addBodyParameter("lastSortNo", last == null ? "" : last.sortNo);
        // All three cursor fields come from the same last item.
        params.addBodyParameter("lastOnlineTime", last == null ? "" : last.onlineTime);
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                NewListItemDataClass nlidc = new NewListItemDataClass();
                nlidc.getDataClassFromStr(result);
                List<NewListInfo> news = nlidc.data == null ? null : nlidc.data.news;
                // A first page replaces the list only when its reply arrives.
                if (!isAdd) {
                    mList.clear();
                }
                if (news != null && news.size() > 0) {
                    mList.addAll(news);
                } else {
                    hasMore = false;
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
                // Cleared in the finish callback rather than the success branch, so the next
                // request is allowed once the call has ended.
                isLoading = false;
            }
        });
    }

    /** 两行的新闻条目：标题 / 来源 + 时间 */
    private class NewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; rows have no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are always LinearLayouts built below, so the cast holds.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                // 12 dp padding, e.g. 36 px at density 3.0.
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                TextView title = new TextView(parent.getContext());
                title.setTextSize(16);
                title.setMaxLines(2);
                TextView sub = new TextView(parent.getContext());
                sub.setTextSize(12);
                row.addView(title);
                row.addView(sub);
            }
            // Children are read by index: 0 is the title and 1 the source-and-time line.
            NewListInfo info = mList.get(position);
            ((TextView) row.getChildAt(0)).setText(info.title);
            // An empty source adds nothing; otherwise two spaces separate it from the online date,
            // and a null date shows as empty.
            String source = TextUtils.isEmpty(info.infoSource) ? "" : info.infoSource + "  ";
            ((TextView) row.getChildAt(1)).setText(source + (info.onlineDate == null ? "" : info.onlineDate));
            return row;
        }
    }
}
