/*
 * Shows the user center as a scrolling list: a name row at the top, then one row for each route in
 * ENTRIES, all opened through the router under host "user". The name row's text is set in
 * onResume, so it shows the nickname or a login prompt after returning from login or from editing.
 * Its click checks the login state at tap time to choose between the profile page and the login
 * page.
 */
package com.teltavia.usercomponent.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.utils.UserUtils;
import com.xiaojinzi.component.impl.Router;

/**
 * 用户组件的用户中心：顶部为登录用户（未登录时点击去登录，已登录时编辑资料），下面各项经路由打开用户组件的页面；
 * 需要登录的页面由其路由的 LoginInterceptor 先打开登录。
 */
public class UserCenterFragment extends Fragment {

    /**
     * Pairs of row label and route path, shown in this order below the name row.
     */
    private static final String[][] ENTRIES = {
            {"我的消息", "user.mymessageactivity"}, {"收到的赞", "user.getpraisesactivity"},
            {"我的关注", "user.myfocuslistactivity"}, {"我的收藏", "user.mycollectactivity"},
            {"我的评论", "user.mycommentsactivity"}, {"实名认证", "user.authenticatededitactivity"},
            {"邀请好友", "user.invitefriendactivity"}, {"绑定社交账号", "user.bindthirdaccountactivity"},
            {"意见反馈", "user.feedbackactivity"}, {"设置", "user.settingactivity"}};

    /**
     * Created in onCreateView and filled in onResume, so onResume relies on the view already
     * existing.
     */
    private TextView tvName;

    /**
     * The bundle becomes the fragment's arguments as given. UserCenterActivity passes its intent
     * extras here.
     */
    public static UserCenterFragment newInstance(Bundle bundle) {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 16 dp in pixels, used as padding on every row. The name row uses twice as much above and
        // below.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(0xFFFFFFFF);
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        tvName = new TextView(getActivity());
        tvName.setTextSize(20);
        tvName.setPadding(pad, pad * 2, pad, pad * 2);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(UserUtils.isLogin() ? "user.userinfoactivity" : "user.loginactivity");
            }
        });
        list.addView(tvName);
        // Each row captures its own entry, so a tap opens that row's path.
        for (final String[] entry : ENTRIES) {
            TextView item = new TextView(getActivity());
            item.setText(entry[0]);
            item.setTextSize(16);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(entry[1]);
                }
            });
            list.addView(item);
        }
        return scrollView;
    }

    /**
     * Every row navigates the same way, under router host "user".
     */
    private void open(String path) {
        Router.with(getActivity()).host("user").path(path).forward();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserClass user = UserUtils.getUserInfo();
        // When not logged in, the row shows the login prompt instead of the nickname.
        tvName.setText(UserUtils.isLogin() ? user.getNickName() : "点击登录");
    }
}
