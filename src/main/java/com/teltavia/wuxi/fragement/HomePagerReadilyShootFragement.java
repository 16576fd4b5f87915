/*
 * Shows a pull-to-refresh list of "随手拍" posts, with one tab for all posts (type "1") and one for
 * the user's own (type "2"). A load starts in getShootInfoList. When no session id is stored,
 * getDataSessionid and callBackSessionid first save a session and then call
 * getShootInfoListRequest. Otherwise getShootInfoListRequest is called directly, and
 * CallBackShootInfoList puts the results into mListReadilyShootData through dealShootInfoData and
 * caches them with ORMLite through writeDatabase. On a network error it pages through that cache
 * instead. The view, adapter and list are built once in onCreateView and then reused, and onResume
 * applies reply-count and like changes stored under SPreferencesmyy keys to the matching row, then
 * resets those keys.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.ReleaseMessageActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.adapter.ReadilyShootAdapter;
import com.teltavia.wuxi.bean.response.UserVisitResponseBean;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.UserDao;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.MediaHelp;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.util.SystemUtil;
import com.teltavia.wuxi.view.XListView;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnClickListener so that the tabs, the buttons, the error view and the empty-state
 * header all go through the single onClick switch below.
 */
public class HomePagerReadilyShootFragement extends BaseFragement implements OnClickListener, Serializable {

    private RelativeLayout icErrorView;
    private FrameLayout flHomeReadily;
    private View view;
    /**
     * Set the first time onCreateView builds the view and null until then; it is static so the
     * fragment can be reached without holding a reference to it.
     */
    public static HomePagerReadilyShootFragement instance;
    private static final long serialVersionUID = 1L;
    private LinearLayout llclick_send_my_shoot;
    /**
     * Sent as the "type" request parameter; onClick switches it between "1" and "2", and every
     * reload and load-more passes its current value.
     */
    private String shootType = "1";// 1所有随手拍 2我的随手拍
    private ImageView ivwrite_shoot;
    private ReadilyShootAdapter mReadilyShootAdapter;//随手拍 适配器
    /**
     * After the first non-empty dealShootInfoData this points at the same ArrayList as
     * mListReadilyShootData, so onResume's edits made through it change the very items the adapter
     * draws.
     */
    public static ArrayList<NewListInfo> mListArticleListInfoTemp;//随手拍集合
    /**
     * Backing list of the adapter, which received this exact instance, so it is always cleared and
     * refilled in place and never replaced.
     */
    private ArrayList<NewListInfo> mListReadilyShootData;
    /**
     * Empty-state header that is added when "my" posts come back empty or when the server answers
     * code "999992"; each add is preceded by a remove so the header is never attached twice.
     */
    private View viewNoMyShootView;// 当我的对象为空时，显示的提示信息
    private Context context;
    private TextView tvshoot, tvmyshoot;
    private XListView xlvinformationitem;  // 随手拍的ListView
    /**
     * Highest cache "index" read so far. onError queries rows above it, ten at a time, and a
     * non-append load resets it to 0.
     */
    private int queryCurrentId = 0;      //本地取的游标
    private boolean myshootsquareflag = true;
    /**
     * Tab type of the last finished request. onStarted compares it with shootType so a tab switch
     * clears the old rows; the initial "-1" matches neither type.
     */
    private String choiceIndex = "-1";
    private ImageView news_search_back;
    /**
     * Request code for ReleaseMessageActivity, and a RESULT_OK reply reloads the list; 1003 is the
     * code used for the login screen.
     */
    public static final int RELEASECODE = 1000;
    private ImageView iv_right_phone;
    private LinearLayout lin_top_title;
    private TextView tv_top_title;
    /**
     * initTopView unboxes this value, so setHiddenTitle has to be called before the view is first
     * built.
     */
    private Boolean isHidden;
    /**
     * The same object as mReadilyShootAdapter. onResume only applies stored changes when it is
     * non-null, which means the view has already been built.
     */
    private BaseAdapter mBaseAdapter;


    public void setHiddenTitle(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * fragment创建时被调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across activity recreation, so the cached view, the lists and
        // the adapter fields survive with it.
        setRetainInstance(true);// 保存该fragment
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks connectivity on every resume and switches between the error view and the list
        // frame.
        initControl(context);
        refreshUserInfo();
        //重置回到前台刷新的标识
        SPreferencesmyy.setData(mContext, "isdeleteitem", "");

        if (mBaseAdapter != null) {
            // 是否改变回复数
            boolean ischangereplycount = (Boolean) SPreferencesmyy.getData(mContext, "ischangereplycount", false);
            if (ischangereplycount) {

                if (mListArticleListInfoTemp != null&&mListArticleListInfoTemp.size()>0) {

                    // 更新回复数量
                    if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString())) {
                        if (((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) != -1
                                && ((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) < mListArticleListInfoTemp.size()) {
                            mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setReplyCount((String) SPreferencesmyy.getData(mContext, "listdatatypecount", "").toString());
                        }

                    }

                    // The like update uses the same stored index. The isPraisedSuccess string
                    // becomes the item's isPraised value and isPraisedCount becomes its like
                    // count, both defaulting to "0".
                    if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, "isPraisedSuccess", "").toString())) {
                        // 更新点赞
                        if (((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) != -1
                                && ((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)) < mListArticleListInfoTemp.size()) {
                            mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setIsPraised((String) SPreferencesmyy.getData(mContext, "isPraisedSuccess", "0").toString());
                            mListArticleListInfoTemp.get((Integer) SPreferencesmyy.getData(mContext, "listdatatypeindex", -1)).setPriseCount((String) SPreferencesmyy.getData(mContext, "isPraisedCount", "0").toString());
                        }

                    }

                }
            }


            // These keys are reset on every resume once the adapter exists, even when
            // ischangereplycount was false, so a later resume cannot apply the same change again.
            SPreferencesmyy.setData(mContext, "isPraisedCount", "0");
            SPreferencesmyy.setData(mContext, "isPraisedSuccess", "");
            // // 更新回复数量
            SPreferencesmyy.setData(mContext, "ischangereplycount", false);
            SPreferencesmyy.setData(mContext, "listdatatypecount", "");
            SPreferencesmyy.setData(mContext, "listdatatypeindex", -1);

            // Redraws the rows after the in-place edits above; the list itself was not replaced.
            mBaseAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once, and later calls reuse it, so everything inside this
        // block runs a single time per fragment object.
        if (view == null) {
            context = getActivity();
            instance = this;
            // Inflated without a parent so that the same view can be detached and returned again
            // on later onCreateView calls.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.home_readily_shoot_fragment, null);
            initTopView();
            // Starts on the all-posts tab, matching shootType "1" and the selected tvshoot set at
            // the end of this block.
            SPreferencesmyy.setData(mContext, "isMyShoot", false);
            news_search_back = (ImageView) view.findViewById(R.id.news_search_back);
            news_search_back.setOnClickListener(this);
            xlvinformationitem = (XListView) view.findViewById(R.id.xlvinformationitem);
            flHomeReadily = (FrameLayout) view.findViewById(R.id.flHomeReadily);
            // 网络中断
            icErrorView = (RelativeLayout) view.findViewById(R.id.icErrorView);
            icErrorView.setOnClickListener(this);
            tvshoot = (TextView) view.findViewById(R.id.tvshoot);
            tvmyshoot = (TextView) view.findViewById(R.id.tvmyshoot);
            tvshoot.setOnClickListener(this);
            tvmyshoot.setOnClickListener(this);
            // 写随手拍
            ivwrite_shoot = (ImageView) view.findViewById(R.id.ivwrite_shoot);

            // Both lists are created before the first request is sent, because the request
            // callbacks write into them.
            mListReadilyShootData = new ArrayList<>();
            mListArticleListInfoTemp = new ArrayList<>();
            initControl(context);
            // 获取最新网络数据
            getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", shootType, "");

            // 我的随手拍提示信息
            if (viewNoMyShootView == null) {
                viewNoMyShootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_no_my_readily_shoot, null);
                llclick_send_my_shoot = (LinearLayout) viewNoMyShootView.findViewById(R.id.llclick_send_my_shoot);
                llclick_send_my_shoot.setOnClickListener(this);
            }

            ivwrite_shoot.setVisibility(View.VISIBLE);
            ivwrite_shoot.setOnClickListener(this);
            // 随手拍适配器
            mReadilyShootAdapter = getReadilyShootAdapter();
            mBaseAdapter = mReadilyShootAdapter;
            xlvinformationitem.setAdapter(mReadilyShootAdapter);
            xlvinformationitem.setOnKeyListener(backlistener);


            xlvinformationitem.setPullLoadEnable(true);
            xlvinformationitem.setPullRefreshEnable(true);
            // Ends any load-more state and hides the footer until the user pulls up.
            xlvinformationitem.stopLoadMore();
            xlvinformationitem.mFooterView.hide();
            xlvinformationitem.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    // Without network the pull gesture is ended at once with a toast, and no
                    // request is sent.
                    if (!BaseActivity.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
                        stopLoadAndRefresh();
                        return;
                    }
                    getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", shootType, "");
                }

                @Override
                public void onLoadMore() {
                    if (!BaseActivity.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, Configs.INTENT_ERROR, Toast.LENGTH_LONG).show();
                        stopLoadAndRefresh();
                        return;
                    }
                    // Load-more sends the id of the last shown item as lastId; for example, if the
                    // last row has id "57", then "57" is sent. An empty list falls back to a
                    // first-page load.
                    if (mListReadilyShootData.size() > 0) {
                        getShootInfoList(true, Configs.appId, Configs.getUserInfo().getToken(), "", shootType, mListReadilyShootData.get(mListReadilyShootData.size() - 1).id);
                    } else {
                        getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", shootType, "");
                    }
                }
            });
            tvshoot.setSelected(true);
            tvmyshoot.setSelected(false);

        }

        // On later calls the cached view may still be attached to the previous container. Removing
        // it first avoids the IllegalStateException Android throws when a view that already has a
        // parent is added again.
        xlvinformationitem.mFooterView.hide();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    private void initTopView() {
        lin_top_title = (LinearLayout) view.findViewById(R.id.top_title);
        // The title bar is shown or hidden according to the value given to setHiddenTitle.
        if (isHidden) {
            lin_top_title.setVisibility(View.GONE);
        } else {
            lin_top_title.setVisibility(View.VISIBLE);
        }
        View view2 = view.findViewById(R.id.iv_back);
        view2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
        tv_top_title.setText("拍客");
        iv_right_phone = (ImageView) view.findViewById(R.id.iv_right_phone);
        // Handled in onClick, where it opens the write page just as ivwrite_shoot does.
        iv_right_phone.setOnClickListener(this);

    }

    /**
     * @category 停止刷新
     */
    private void stopLoadAndRefresh() {
        // Called from onFinished and from the no-network paths; the try keeps an exception from
        // the list view from escaping into a request callback.
        try {
            // 刷新停止
            xlvinformationitem.stopLoadMore();
            xlvinformationitem.stopRefresh();
            xlvinformationitem.mFooterView.hide();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 设置网络中断提示页面
     */
    private void initControl(Context context2) {
        // Checks the mContext field; the context2 parameter is not read.
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            icErrorView.setVisibility(View.VISIBLE);
            flHomeReadily.setVisibility(View.GONE);
            showToast("网络不可用");
        } else {
            icErrorView.setVisibility(View.GONE);
            flHomeReadily.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public entry point that reloads the first page of whichever tab is current.
     */
    public void refreshShootList() {
        getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", shootType, "");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * 列表按键监听：关闭举报弹窗并记录视频弹窗状态
     */
    private OnKeyListener backlistener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down presses close an open report popup, and the method returns false so
            // the list still handles the key normally.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mReadilyShootAdapter != null && mReadilyShootAdapter.mPopuwindowReport != null &&
                        mReadilyShootAdapter.mPopuwindowReport.isShowing()) {
                    mReadilyShootAdapter.clostPopWin();
                    SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
                }

            } else if (event.getAction() == KeyEvent.KEYCODE_VOLUME_UP
                    || event.getAction() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                SPreferencesmyy.setData(getActivity(), "isVideoPopShow", true);
            }
            return false;
        }
    };

    /**
     * 获取随手拍数据列表
     */
    private void getShootInfoList(boolean isAdd, String appId, String token, String shootInfoId, String type, String lastId) {
        // With an empty session id, a session is requested first and its callback then sends the
        // list request; otherwise the list request goes out directly.
        if (TextUtils.isEmpty(Configs.getUserInfo().getSessionId())) {
            getDataSessionid(isAdd, appId, token, shootInfoId, type, lastId);
        } else {
            getShootInfoListRequest(isAdd, appId, token, shootInfoId, type, lastId);
        }
    }


    private void getShootInfoListRequest(boolean isAdd, String appId, String token, String shootInfoId, String type, String lastId) {
        // The sessionId is read from Configs at the time of sending rather than passed in, and "v"
        // is always "1".
        RequestParams params = new RequestParams(Net.URL + "shootInfo.html");
        params.addBodyParameter("v", "1");
        params.addBodyParameter("appId", Configs.appId);//服务ID
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", token);
        params.addBodyParameter("shootInfoId", shootInfoId);
        params.addBodyParameter("type", type);
        params.addBodyParameter("lastId", lastId);
        // The parameters are passed through HttpsUtils.setXtuilsHttps, and the object it returns
        // is the one posted.
        RequestParams params2 = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params2, new CallBackShootInfoList(isAdd, type));

    }

    /**
     * Holds the isAdd and type values captured when the request was sent, so a tab switch while
     * the request is in flight does not change how its result is stored.
     */
    private class CallBackShootInfoList extends MainCallBack {
        private boolean isAdd;
        private String type;

        public CallBackShootInfoList(boolean isAdd, String type) {
            this.isAdd = isAdd;
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onMySuccess(String s) {
            NewListItemDataClass nlidc = new NewListItemDataClass();
            nlidc.getDataClassFromStr(s);
            // Code "999992" shows the empty-state header and empties the list without touching the
            // cache; any other response reads data.dataList.
            if (!TextUtils.isEmpty(nlidc.code) && nlidc.code.equals("999992")) {
                xlvinformationitem.removeHeaderView(viewNoMyShootView);
                xlvinformationitem.addHeaderView(viewNoMyShootView);
                mListReadilyShootData.clear();
                mReadilyShootAdapter.notifyDataSetChanged();
            } else {
                icErrorView.setVisibility(View.GONE);
                flHomeReadily.setVisibility(View.VISIBLE);
                List<NewListItemDataClass.NewListInfo> list = nlidc.data.dataList;
                dealShootInfoData(list, isAdd, "随手拍", type, nlidc.msg);
                // Passes !isAdd as isRefresh, so a first-page load replaces the cached rows and a
                // load-more adds to them.
                writeDatabase("", list, "随手拍", "FORUM_PLF", type, !isAdd);
            }

        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            // 网络中断，读取本地缓存
             try {
                 // On a fresh load the list and the cache cursor are reset first. Example: if the
                 // last cached row read had index 10, the next failing load-more reads up to ten
                 // rows with index above 10.
                 if (!isAdd) {
                     mListReadilyShootData.clear();
                     mReadilyShootAdapter.notifyDataSetChanged();
                     queryCurrentId = 0;
                 }
                 Dao<NewListInfo, Integer> ndDao = DatabaseHelper.getHelper(mContext).getDao(NewListInfo.class);
                 List<NewListInfo> list = ndDao.queryBuilder().limit((long) 10).where()
                         .gt("index", queryCurrentId).and().eq("indexname", "随手拍").and().eq("type", type).query();
                 List<NewListInfo> nExproList = new ArrayList<NewListInfo>();// 转换后的

                 // When the cache has no matching rows, nothing is shown and no toast appears.
                 if (list != null && list.size() > 0) {

                     nExproList.addAll(list);
                     if (nExproList.size() > 0) {
                         // The cursor moves to the index of the last row returned so that the next
                         // failure continues from there.
                         queryCurrentId = nExproList.get(nExproList.size() - 1).getIndex();
                     }
                     dealShootInfoData(nExproList, isAdd, "随手拍", type, Configs.NOTE_MSG);
                 }


             } catch (SQLException e) {
                 e.printStackTrace();
             }
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {
            // Runs after both success and error, recording which tab the list now holds and ending
            // the refresh and the progress dialog.
            choiceIndex = shootType;
            stopLoadAndRefresh();
            dismissProgressDialog();
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            // Old rows are cleared early only on a fresh load of a different tab than the last
            // finished one; a refresh of the same tab keeps its rows visible until new data
            // arrives.
            if (!isAdd && !choiceIndex.equals(shootType)) {
                mListReadilyShootData.clear();
                mReadilyShootAdapter.notifyDataSetChanged();
            }
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            if (mListReadilyShootData != null) {
                // The progress dialog is shown only when nothing is on screen, and onFinished
                // dismisses it.
                if (mListReadilyShootData.size() == 0) {
                    showProgressDialog();
                }

            }

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }

    /**
     * 处理数据
     */
    private void dealShootInfoData(List<NewListItemDataClass.NewListInfo> list, boolean isAdd, String dataType, String type, String message) {
        // Non-empty result: a fresh load scrolls to the top and replaces the rows, while an append
        // adds them to the end. Each item's informationId is copied from its id.
        if (list != null && list.size() > 0) {
            xlvinformationitem.removeHeaderView(viewNoMyShootView);
            if (!isAdd) {
                xlvinformationitem.setSelection(0);
                mListReadilyShootData.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                list.get(i).informationId = list.get(i).id;
            }
            mListReadilyShootData.addAll(list);
            mListArticleListInfoTemp = mListReadilyShootData;
            mReadilyShootAdapter.notifyDataSetChanged();
        } else {
            // Empty result: a fresh load clears the list but an append keeps the rows already
            // shown. On the "my" tab with no rows the empty-state header is added, and any message
            // is shown as a toast.
            if (!isAdd) {
                mListReadilyShootData.clear();
                mReadilyShootAdapter.notifyDataSetChanged();
            }
            // 我的随手拍
            if (!TextUtils.isEmpty(type) && type.equals("2")) {
                if (mListReadilyShootData.size() == 0) {
                    xlvinformationitem.removeHeaderView(viewNoMyShootView);
                    xlvinformationitem.addHeaderView(viewNoMyShootView);
                }
            }
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        }
    }

    /**
     * @param isDataType     数据的加载状态
     * @param list           数据
     * @param threeIndexName 专题类型
     * @param listType       标签类型
     * @param type           随手拍类型
     * @param isRefresh      是否先清除旧数据
     * @descb 将数据写到数据库
     */
    private void writeDatabase(String isDataType, List<NewListInfo> list, String threeIndexName,
                               String listType, String type, boolean isRefresh) {
        if (list != null && list.size() > 0) {
            // 数据库
            try {
                Dao<NewListInfo, Integer> ndDao = DatabaseHelper.getHelper(getActivity()).getDao(NewListInfo.class);
                // The delete filters only on indexname "随手拍", not on type.
                if (isRefresh) {
                    DeleteBuilder<NewListInfo, Integer> deleteBuilder = ndDao.deleteBuilder();
                    deleteBuilder.where().eq("indexname", "随手拍");
                    deleteBuilder.delete();
                }

                // A single NewListInfo bound to the DAO serves as the save buffer; every field is
                // overwritten for each item before create() is called.
                NewListInfo newListDetailSave = new NewListInfo();
                newListDetailSave.setDao(ndDao);

                for (int i = 0; i < list.size(); i++) {
                }

                for (int i = 0; i < list.size(); i++) {
                    newListDetailSave.setId(list.get(i).id);
                    // When listType is "FORUM_PLF", as this fragment passes, the else branch sets
                    // indexname to "随手拍". The type is then the requested tab rather than the
                    // item's own type, which is what onError's cache query filters on.
                    if (!TextUtils.isEmpty(listType) && listType.equals("NEWS_CHILD_NOTOP_PLF") || !TextUtils.isEmpty(listType) && listType.equals("NEWS_CHILD_PLF")) {
                        newListDetailSave.setThreeindexname(threeIndexName);
                    } else {
                        newListDetailSave.setIndexname("随手拍");
                    }

                    newListDetailSave.setSortNo(list.get(i).sortNo);
                    newListDetailSave.setTitlename(list.get(i).titlename);
                    newListDetailSave.setListViewType(list.get(i).listViewType);
                    newListDetailSave.setTitle(list.get(i).title);
                    newListDetailSave.setInfoSource(list.get(i).infoSource);
                    newListDetailSave.setOnlineDate(list.get(i).onlineDate);
                    newListDetailSave.setOnlineTime(list.get(i).onlineTime);
                    newListDetailSave.setReplyCount(list.get(i).replyCount);
                    newListDetailSave.setViewCount(list.get(i).viewCount);
                    if (!TextUtils.isEmpty(listType) && listType.equals("FORUM_PLF")) {
                        newListDetailSave.setType(type);
                    } else {
                        newListDetailSave.setType(list.get(i).type);
                    }
                    newListDetailSave.setInfoLabel(list.get(i).infoLabel);
                    newListDetailSave.setImages(list.get(i).images);
                    newListDetailSave.setMultipleImgCount(list.get(i).multipleImgCount);
                    newListDetailSave.setInformationId(list.get(i).informationId);
                    newListDetailSave.setContentUrl(list.get(i).contextType);
                    newListDetailSave.setIsDataType(isDataType);
                    newListDetailSave.setDetailViewType(list.get(i).detailViewType);
                    newListDetailSave.setSourceType(list.get(i).sourceType);
                    newListDetailSave.setContent(list.get(i).content);
                    newListDetailSave.setUserId(list.get(i).userId);
                    newListDetailSave.setPriseCount(list.get(i).priseCount);
                    newListDetailSave.setShootType(list.get(i).shootType);
                    newListDetailSave.setCreateTime(list.get(i).createTime);
                    newListDetailSave.setPlace(list.get(i).place);
                    newListDetailSave.setUserImg(list.get(i).userImg);
                    newListDetailSave.setNickname(list.get(i).nickname);
                    newListDetailSave.setDescs(list.get(i).descs);
                    newListDetailSave.setIsPraised(list.get(i).isPraised);
                    newListDetailSave.setStatus(list.get(i).status);

                    newListDetailSave.create();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 去写随手拍页面
     */
    private void gotoWriteShoot() {
        // Without a token the login screen opens first with code 1003; onActivityResult then opens
        // the write page if the login returns RESULT_OK.
        if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, 1003);
        } else {
            Intent intent = new Intent(mContext, ReleaseMessageActivity.class);
            startActivityForResult(intent, RELEASECODE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_search_back:
                getActivity().finish();
                break;
            // The error view works as a retry button: it reloads only when network is available
            // again.
            case R.id.icErrorView:
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    icErrorView.setVisibility(View.VISIBLE);
                    flHomeReadily.setVisibility(View.GONE);
                    showToast("网络不可用");
                } else {
                    icErrorView.setVisibility(View.GONE);
                    flHomeReadily.setVisibility(View.VISIBLE);
                    // 获取最新网络数据
                    getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", shootType, "");
                }
                break;
            case R.id.ivwrite_shoot:
                gotoWriteShoot();
                break;
            // Switching tabs sets shootType, the selected states and the stored "isMyShoot" flag,
            // then loads page one. For the "my" tab, the old header is removed in onStarted.
            case R.id.tvshoot:
                // 去掉我的随手拍的头
                xlvinformationitem.removeHeaderView(viewNoMyShootView);
                shootType = "1";
                tvshoot.setSelected(true);
                tvmyshoot.setSelected(false);
                SPreferencesmyy.setData(mContext, "isMyShoot", false);
                // 获取最新网络数据
                getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", shootType, "");
                break;
            case R.id.tvmyshoot:
                shootType = "2";
                tvshoot.setSelected(false);
                tvmyshoot.setSelected(true);
                SPreferencesmyy.setData(mContext, "isMyShoot", true);
                // 获取我的网络数据
                getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", shootType, "");

                break;

            case R.id.llclick_send_my_shoot:

                // Same login-or-write flow as gotoWriteShoot, using the same request codes.
                if (TextUtils.isEmpty(Configs.getUserInfo().getToken())) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, 1003);
                } else {
                    Intent intent = new Intent(mContext, ReleaseMessageActivity.class);
                    startActivityForResult(intent, RELEASECODE);
                }
                break;
            case R.id.iv_right_phone:
                gotoWriteShoot();
                break;


            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI before this fragment handles its own request codes.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Any RESULT_OK result that carries data seeks MediaHelp to its "position" extra,
                // which defaults to 0.
                if (data != null) {
                    MediaHelp.getInstance().seekTo(data.getIntExtra("position", 0));
                }
                switch (requestCode) {
                    case RELEASECODE:
                        // 刷新数据
                        getShootInfoList(false, Configs.appId, Configs.getUserInfo().getToken(), "", shootType, "");
                        break;
                    // After a successful login, the write page opens, continuing the flow started
                    // by gotoWriteShoot.
                    case 1003:
                        Intent intent = new Intent(mContext, ReleaseMessageActivity.class);
                        startActivityForResult(intent, RELEASECODE);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Posts the device code and the Configs place and coordinates to userVisit.html, sending ""
     * for a missing user, session id or token.
     */
    private  void getDataSessionid(final boolean isAdd, final String appId, final String token, final String shootInfoId, final String type, final String lastId) {

        UserClass userInfo = Configs.getUserInfo();

        RequestParams params2 = new RequestParams(Net.URL + "userVisit.html");
        params2.addBodyParameter("appId", Configs.appId);
        params2.addBodyParameter("sessionId", userInfo != null && userInfo.getSessionId() != null ? userInfo.getSessionId() : "");
        params2.addBodyParameter("token", userInfo != null && userInfo.getToken() != null ? userInfo.getToken() : "");

        params2.addBodyParameter("phoneCode", SystemUtil.getPhoneCode(getContext()));
        params2.addBodyParameter("place", Configs.place);
        params2.addBodyParameter("lng", Configs.lng);
        params2.addBodyParameter("lat", Configs.lat);
        RequestParams params3 = HttpsUtils.setXtuilsHttps(params2);
        // All of the list request's arguments go into the callback so it can send that request
        // once the session is stored.
        x.http().post(params3, new callBackSessionid(isAdd, appId, token, shootInfoId, type, lastId));
    }

    /**
     * Carries the list request's arguments until the session response arrives.
     */
    private class callBackSessionid extends MainCallBack {
        private   boolean isAdd;
        private   String appId;
        private   String token;
        private   String shootInfoId;
        private   String type;
        private  String lastId;

        public callBackSessionid(boolean isAdd,String appId,String token,String shootInfoId,String type,String lastId) {
            this.isAdd = isAdd;
            this.appId = appId;
            this.token = token;
            this.shootInfoId = shootInfoId;
            this.type = type;
            this.lastId = lastId;

        }

        @Override
        public void onMySuccess(String result) {
            try {
                Gson gson = new Gson();
                UserVisitResponseBean userVisitResponseBean = gson.fromJson(result, UserVisitResponseBean.class);
                // Code 0 counts as success. A status of 1 only shows a disabled-account warning,
                // and the session is still saved.
                if (userVisitResponseBean != null && userVisitResponseBean.code == 0) {

                    // 账户被禁用
                    if (userVisitResponseBean.data.status == 1) {
                        Toast.makeText(mContext, "您的账户已被禁用,部分功能将无法正常使用！", Toast.LENGTH_LONG).show();
                    }
                    // 保存数据
                    try {
                        UserClass userInfo = Configs.getUserInfo();
                        // The session id and phone code are stored on the user record with id 1,
                        // which is created when Configs has no user yet.
                        if (userInfo == null) {
                            UserClass uc = new UserClass();
                            uc.setId(1);
                            uc.setSessionId(userVisitResponseBean.data.sessionId);
                            uc.setPhoneCode(userVisitResponseBean.data.phoneCode);
                            new UserDao(mContext).create(uc);
                        } else {
                            userInfo.setId(1);
                            userInfo.setSessionId(userVisitResponseBean.data.sessionId);
                            userInfo.setPhoneCode(userVisitResponseBean.data.phoneCode);
                            new UserDao(mContext).update(userInfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // For any other code, the server's message is shown as a toast.
                    BaseTools.getInstance().showToast(mContext, userVisitResponseBean.message);
                }
                // Runs whether the code was 0 or not; only an exception while parsing skips the
                // list request.
                initControl(mContext);
                getShootInfoListRequest(isAdd, appId, token, shootInfoId, type, lastId);
            } catch (Exception e) {
                e.printStackTrace();
                BaseTools.getInstance().showToast(mContext, "数据解析错误");
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    }


    public void refreshUserInfo() {
    }

    /**
     * 实例化适配器
     */
    private ReadilyShootAdapter getReadilyShootAdapter() {
        // The adapter receives the backing list instance itself, which is why that list is only
        // ever changed in place.
        return new ReadilyShootAdapter(getActivity(), mListReadilyShootData, null);
    }
}
