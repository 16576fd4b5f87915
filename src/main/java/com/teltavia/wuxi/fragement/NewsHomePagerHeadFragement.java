/*
 * Shows a four-column grid of home page shortcut entries and routes a tapped entry by its display
 * name. newInstance stores the entry list in the arguments, and onCreateView reads it back and
 * inflates the view once. initControl then builds the RecyclerView with HomePageColumnAdapterNew,
 * which reports taps to onItemClick. Many entries first write a column or label id to
 * SPreferencesmyy and then open a screen, while 问政 instead switches the bottom menu tab; a name
 * not listed does nothing.
 */
package com.teltavia.wuxi.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.AmediaActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.HomePagerFragementActivity;
import com.teltavia.wuxi.activity.HomePagerReadilyShootFragementSearchActivity;
import com.teltavia.wuxi.activity.HuoDongWuXiFragementActivity;
import com.teltavia.wuxi.activity.SatinActivity;
import com.teltavia.wuxi.activity.main.MainActicityBottomMenu;
import com.teltavia.wuxi.activity.threepage.F3_threef;
import com.teltavia.wuxi.adapter.HomePageColumnAdapterNew;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.conversation.HomePageSubjectActivity;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.HomePageColumnView;
import com.teltavia.wuxi.webview.model.IntentManager;
import com.teltavia.wuxi.webview.model.WebViewIntentParam;

import java.util.ArrayList;

public class NewsHomePagerHeadFragement extends BaseFragement implements HomePageColumnView.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private ArrayList<HomePageColumnView.HomePageColumnData> mListColumns;
    private View mView;

    /**
     * The list is stored under "key", and onCreateView reads it back with that same key.
     */
    public static NewsHomePagerHeadFragement newInstance(ArrayList<HomePageColumnView.HomePageColumnData> data) {
        NewsHomePagerHeadFragement mNewsHomePagerHeadFragement = new NewsHomePagerHeadFragement();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", data);
        mNewsHomePagerHeadFragement.setArguments(bundle);
        return mNewsHomePagerHeadFragement;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read on every onCreateView, but the adapter is built only on the first
        // inflation, with whatever list was present then.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mListColumns = (ArrayList<HomePageColumnView.HomePageColumnData>) bundle.getSerializable("key");
        }
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragement_newshomepagerhead, container, false);
            initControl();
        }
        // The cached view is detached from any previous parent, because a view cannot be added to
        // a second container.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initControl() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.id_recyclerview_horizontal);
        // Four spans per row; for example, 11 entries lay out as rows of 4, 4 and 3.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.setAdapter(new HomePageColumnAdapterNew(getActivity(), mListColumns, this));
    }

    @Override
    public void onItemClick(HomePageColumnView.HomePageColumnData item) {
        // A null item is ignored. A switch on a String throws NullPointerException if item.name is
        // null.
        if (item == null) return;
        switch (item.name) {
            case "要闻":
                // 要闻, 视频, 直播 and 专题 all open HomePagerFragementActivity and differ only in the id
                // written under "WeekendGoFragement" just before.
                SPreferencesmyy.setData(mContext, "WeekendGoFragement", "761");
                startActivity(new Intent(getActivity(), HomePagerFragementActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            case "问政":
                // No activity is started here: the id goes under Configs.MEDIALSCROLL, the bottom
                // menu moves to index 2 through its static instance, and F3_threef jumps to the
                // column only if its instance already exists.
                SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "766");
                MainActicityBottomMenu.instance.setChioceItem(2);
                if (F3_threef.instance != null) {
                    F3_threef.instance.jumpToColumn("766");
                }
                break;
            case "随手拍":
                // This entry writes its id under "getlabelId", not "WeekendGoFragement".
                SPreferencesmyy.setData(mContext, "getlabelId", "358");
                startActivity(new Intent(getActivity(), HomePagerReadilyShootFragementSearchActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "视频":
                SPreferencesmyy.setData(mContext, "WeekendGoFragement", "763");
                startActivity(new Intent(getActivity(), HomePagerFragementActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            case "直播":
                SPreferencesmyy.setData(mContext, "WeekendGoFragement", "2276");
                startActivity(new Intent(getActivity(), HomePagerFragementActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            case "全媒体":
                // 全媒体 and 活动 open their screens without writing any preference.
                startActivity(new Intent(getActivity(), AmediaActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            case "专题":
                SPreferencesmyy.setData(mContext, "WeekendGoFragement", "779");
                startActivity(new Intent(getActivity(), HomePagerFragementActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            case "活动":
                startActivity(new Intent(getActivity(), HuoDongWuXiFragementActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;
            case "话题":
                // 话题 and 段子 start their activities without the slide transition used by the other
                // entries.
                startActivity(new Intent(getActivity(), HomePageSubjectActivity.class));
                break;
            case "段子":
                startActivity(new Intent(getActivity(), SatinActivity.class));
                break;
            case "电商":
                // Opens a fixed shop URL in the X5 web view with the top bar shown, the top "more"
                // button and bottom bar hidden, and 电商 as the title.
                WebViewIntentParam webViewIntentParam = new WebViewIntentParam();// 跳转处理
                webViewIntentParam.setHideTop(false);
                webViewIntentParam.setHideTopMore(true);
                webViewIntentParam.setHideBottom(true);
                webViewIntentParam.setTitleTop("电商");
                IntentManager.intentToX5WebView(mContext, webViewIntentParam, IntentManager.setInfoUrl("https://shop.example/v2/feature/home"));
                break;
        }
    }
}
