/*
 * Shows the "生活" tab: fetches convenience entries from the convenience endpoint, groups them by
 * typeName and gives one group per category to an adapter over an XListView. isShow picks the
 * categories shown: when true only the "办事大厅" group, otherwise every other group. The root view is
 * inflated once and cached in mViewConvenience, and later onCreateView calls detach it from its
 * old parent and return it. Pull-to-refresh reloads only when the network is available, and the
 * title-bar icon opens the personal centre.
 */
package com.teltavia.wuxi.fragement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.firstpage.PersonalCenterActivity;
import com.teltavia.wuxi.adapter.MyListViewFragmentConvenienceAdapter;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.ConvenienceDataClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ConvenienceFragment extends BaseFragement implements View.OnClickListener {
    /**
     * Raw entries from the response; list1 holds the per-category groups the adapter shows, and
     * listclassification holds the distinct typeNames in first-seen order.
     */
    private List<ConvenienceDataClass.ConvenienceInfo> list = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();//生活接口返回的数据
    private View mViewConvenience;
    private TextView tv_top_title;
    private XListView listview_fragment_convenience2;//生活列表
    private MyListViewFragmentConvenienceAdapter adapter;
    private List<String> listclassification;//生活类型的类别
    private List<ConvenienceDataClass.ConvenienceDataInfo> list1;
    private ConvenienceDataClass.ConvenienceDataInfo convenienceDataInfo;
    private ArrayList<ArrayList<ConvenienceDataClass.ConvenienceInfo>> mItemList;
    private boolean isShow = false;

    /**
     * With this constructor isShow stays false unless the arguments carry a value.
     */
    public ConvenienceFragment() {
    }

    /**
     * Non-default constructor; a fragment re-created by the system uses the empty constructor, and
     * isShow then comes back from the arguments.
     */
    @SuppressLint("ValidFragment")
    public ConvenienceFragment(boolean isShow) {
        this.isShow = isShow;
        Bundle args = new Bundle();
        args.putBoolean("isShow", isShow);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments override the field, so a fragment re-created through the empty constructor
        // gets the same isShow.
        if (getArguments() != null) {
            isShow = getArguments().getBoolean("isShow");
        }
        // Inflate the layout for this fragment
        if (mViewConvenience == null) {
            mViewConvenience = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_convenience, null);
            // The personal-centre icon replaces the image of the search view, which becomes the
            // button for opening PersonalCenterActivity.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_personal_white);
            ImageView view = (ImageView) mViewConvenience.findViewById(R.id.tv_main_search);
            view.setImageBitmap(bitmap);
            view.setOnClickListener(this);
            mViewConvenience.findViewById(R.id.tv_main_search).setVisibility(View.VISIBLE);
            mViewConvenience.findViewById(R.id.tv_main_search).setOnClickListener(this);
            mViewConvenience.setClickable(true);
            mViewConvenience.findViewById(R.id.title_convenience).setVisibility(View.GONE);
            mViewConvenience.findViewById(R.id.iv_back).setVisibility(View.GONE);
            tv_top_title = ((TextView) mViewConvenience.findViewById(R.id.tv_top_title));
            tv_top_title.setText("生活");
            listview_fragment_convenience2 = (XListView) mViewConvenience
                    .findViewById(R.id.listview_fragment_convenience2);
            initControl();
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned; adding it again would otherwise throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) mViewConvenience.getParent();
        if (parent != null)
            parent.removeView(mViewConvenience);
        return mViewConvenience;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops both pull indicators and hides the footer; called when each request finishes and when
     * a pull happens offline.
     */
    private void stopLoadAndRefresh() {
        listview_fragment_convenience2.stopLoadMore();
        listview_fragment_convenience2.stopRefresh();
        listview_fragment_convenience2.mFooterView.hide();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any progress dialog is dismissed whenever the fragment is shown or hidden.
        dismissProgressDialog();
    }

    private void initControl() {
        listview_fragment_convenience2.setPullRefreshEnable(true);
        listview_fragment_convenience2.setPullLoadEnable(true);// 设置可以下拉刷新，上拉加载更多
        listview_fragment_convenience2.mFooterView.hide();
        listview_fragment_convenience2.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Offline, no request is sent and the spinner is stopped at once, because no
                // callback will run onFinished.
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    showToast("网络不可用");
                    stopLoadAndRefresh();
                } else {
                    // Passing false makes the callback clear all lists before adding the new
                    // response.
                    getconvenience(false);
                }
            }

            @Override
            public void onLoadMore() {
                if (!BaseActivity.isNetworkAvailable(mContext)) {
                    showToast("网络不可用");
                }
                stopLoadAndRefresh();
            }
        });


        listclassification = new ArrayList<String>();
        list1 = new ArrayList<ConvenienceDataClass.ConvenienceDataInfo>();
        // The adapter shares list1, so what getdata adds appears after notifyDataSetChanged.
        adapter = new MyListViewFragmentConvenienceAdapter(getActivity(),list1);

        listview_fragment_convenience2.setAdapter(adapter);
        // The first load passes true, so nothing is cleared; the lists are empty at this point
        // anyway.
        getconvenience(true);
    }

    //生活接口
    private void getconvenience(boolean isAdd) {
        mItemList = new ArrayList<>();
        RequestParams params = new RequestParams(Net.URL + "convenience.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", Configs.getUserInfo().getSessionId());
        params.addBodyParameter("token", Configs.getUserInfo().getToken());
        params = HttpsUtils.setXtuilsHttps(params);
        // flag 1 selects the parsing branch in onMySuccess, and the view arguments are unused
        // there.
        x.http().post(params, new CallBack(isAdd, 1, null, null, null));
    }


    //按类别整理数据
    private void getdata() {
        // For each category kept by isShow, builds one group of the entries with that typeName, in
        // list order, and appends it to list1. For example, typeNames [A, 办事大厅, A, B] give
        // categories [A, 办事大厅, B]; with isShow false list1 gets A with two entries and B with one,
        // and with isShow true only 办事大厅 with one.
        if (list != null) {
            for (int i = 0; i < listclassification.size(); i++) {
                if (isShow){
                    if ("办事大厅".equals(listclassification.get(i))){
                        String str = listclassification.get(i);
                        convenienceDataInfo = new ConvenienceDataClass.ConvenienceDataInfo();
                        convenienceDataInfo.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
                        for (int j = 0; j < list.size(); j++) {
                            if (str.equals(list.get(j).typeName)) {
                                convenienceDataInfo.dataList.add(list.get(j));
                            }
                        }
                        list1.add(convenienceDataInfo);
                    }
                }else{
                    if (!"办事大厅".equals(listclassification.get(i))) {
                        String str = listclassification.get(i);
                        convenienceDataInfo = new ConvenienceDataClass.ConvenienceDataInfo();
                        convenienceDataInfo.dataList = new ArrayList<ConvenienceDataClass.ConvenienceInfo>();
                        for (int j = 0; j < list.size(); j++) {
                            if (str.equals(list.get(j).typeName)) {
                                convenienceDataInfo.dataList.add(list.get(j));
                            }
                        }
                        list1.add(convenienceDataInfo);
                    }
                }
            }
        }
        // The adapter is notified even when no group was added.
        adapter.notifyDataSetChanged();
    }



    private class CallBack extends MainCallBack {
        private boolean isAdd;//判断是否是上拉加载更多或者下拉刷新
        private int flag;
        private TextView textView;
        private ImageView imageView;
        private LinearLayout linearLayout;

        /**
         * This constructor leaves flag at 0, so onMySuccess ignores the response.
         */
        public CallBack(boolean isAdd) {
            this.isAdd = isAdd;
        }

        public CallBack(boolean isAdd, int flag, ImageView imageView, TextView textView, LinearLayout linearLayout) {
            this.flag = flag;
            this.imageView = imageView;
            this.textView = textView;
            this.linearLayout = linearLayout;
            this.isAdd = isAdd;
        }

        @Override
        public void onCancelled(Callback.CancelledException arg0) {
            showToast(Configs.INTENT_ERROR);
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            showToast(Configs.INTENT_ERROR);
        }

        @Override
        public void onFinished() {
            // xUtils calls onFinished after success, error or cancel, so the pull indicators stop
            // in every case.
            stopLoadAndRefresh();
        }

        @Override
        public void onMySuccess(String resultStr) {
            if (flag == 1) {
                ConvenienceDataClass cdc = new ConvenienceDataClass();
                cdc.getDataClassFromStr(resultStr);
                // A refresh clears all three lists before the response is checked, so a bad or
                // empty response leaves the list empty; the adapter is told at once.
                if (!isAdd) {
                    list.clear();
                    list1.clear();
                    listclassification.clear();
                    adapter.notifyDataSetChanged();
                }

                // The data is kept only when the code is "0" and the list is non-empty; other
                // responses give no toast.
                if (cdc.data != null && cdc.data.dataList != null && cdc.code != null && cdc.code.equals("0") && cdc.data.dataList.size() > 0) {
                    // On the first load the entries are appended to the still-empty lists; on
                    // refresh they replace what was cleared above.
                    list.addAll(cdc.data.dataList);
                    //得到type分类type
                    if (list != null && list.size() > 0) {
                        // Linear scan that keeps each typeName once, in the order it first
                        // appears.
                        for (int i = 0; i < list.size(); i++) {
                            String typeName = list.get(i).typeName;
                            boolean isContain = false;
                            for (int j = 0; j < listclassification.size(); j++) {
                                if (typeName.equals(listclassification.get(j))) {
                                    isContain = true;
                                    break;
                                }
                            }

                            if (!isContain) {
                                listclassification.add(list.get(i).typeName);
                            }
                        }
                    }
                        // getdata rebuilds groups from every category and appends them to list1.
                        getdata();
                    // The server message is shown only for an accepted, non-empty response.
                    if (!TextUtils.isEmpty(cdc.msg)) {
                        showToast(cdc.msg);
                    }
                }
            }
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onWaiting() {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the title-bar icon is handled; it opens the personal centre with a slide-in
            // transition.
            case R.id.tv_main_search:
            // 个人中心
            Intent intent = new Intent(getActivity(),
                    PersonalCenterActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left);
            break;
        }
    }
}
