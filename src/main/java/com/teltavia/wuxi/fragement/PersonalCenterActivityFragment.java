/*
 * Builds the personal-centre screen in code: a header with the user's picture, nickname and phone,
 * then a scrolled column of entries that each open one activity. addEntry wires each entry to its
 * target and sends a logged-out user to the login page first when the entry needs login. getinfo
 * refreshes the header whenever the view is returned, the fragment resumes or is shown again, or
 * the login page returns. isLogin judges login state from the shared user info in Configs.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.usercomponent.mine.UserCenterActivity;
import com.teltavia.wuxi.activity.AlterAuthenticatedActivity;
import com.teltavia.wuxi.activity.AuthenticatedActivity;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.BindPhoneNumberActivity;
import com.teltavia.wuxi.activity.InviteFriendsActivity;
import com.teltavia.wuxi.activity.MyMessageActivity;
import com.teltavia.wuxi.activity.MyPoliticsPlfActivity;
import com.teltavia.wuxi.activity.MyReadilyShootActivity;
import com.teltavia.wuxi.activity.ReadilyShootActivity;
import com.teltavia.wuxi.activity.SnapshotActivity;
import com.teltavia.wuxi.activity.firstpage.CallUsActivity;
import com.teltavia.wuxi.activity.firstpage.ChangPhoneNumCodeActivity;
import com.teltavia.wuxi.activity.firstpage.ChangeEmailActivity;
import com.teltavia.wuxi.activity.firstpage.ChangeNameActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.activity.firstpage.MyPraisedActivity;
import com.teltavia.wuxi.activity.firstpage.SettingActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.mall.activity.MallMainActivity;
import com.teltavia.wuxi.util.Options;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.CircleImageView;

/**
 * 个人中心（主界面第 4 个页签，也放在个人中心页面里）：顶部显示登录用户的头像、昵称和手机号（未登录时点击去登录），
 * 下面一列入口打开消息、随手拍（栏目页、广场和我的）、问政、收到的赞、积分商城、实名认证、邀请好友、联系我们和设置；
 * 需要登录的入口在未登录时先打开登录页。
 */
public class PersonalCenterActivityFragment extends BaseFragement {

    /**
     * Request code for every login started here; onActivityResult refreshes the header for it
     * whatever the result.
     */
    private static final int LOGINCODE = 1001;

    private View view;
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view tree is built once and then reused; getinfo below runs on every call, so the
        // header matches the current login.
        if (view == null) {
            view = buildView(getActivity());
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        getinfo();
        return view;
    }

    private View buildView(Activity activity) {
        // 16 dp base unit: the header picture is four units square (64 dp), and the header's
        // vertical padding is two units.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setBackgroundColor(0xFFFFFFFF);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setPadding(pad, pad * 2, pad, pad * 2);
        ivHead = new CircleImageView(activity);
        header.addView(ivHead, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        tvName = new TextView(activity);
        tvName.setTextSize(20);
        tvPhone = new TextView(activity);
        header.addView(tvName);
        header.addView(tvPhone);
        // Clicking the header does something only when the user is logged out.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), LOGINCODE);
                }
            }
        });
        list.addView(header);

        // Entries appear in this order; the boolean marks the ones that need login.
        addEntry(list, "我的消息", MyMessageActivity.class, true, pad);
        addEntry(list, "随手拍", ReadilyShootActivity.class, false, pad);
        addEntry(list, "随手拍广场", SnapshotActivity.class, false, pad);
        addEntry(list, "我的随手拍", MyReadilyShootActivity.class, true, pad);
        addEntry(list, "我的问政", MyPoliticsPlfActivity.class, true, pad);
        addEntry(list, "收到的赞", MyPraisedActivity.class, true, pad);
        addEntry(list, "积分商城", MallMainActivity.class, false, pad);
        addEntry(list, "实名认证", AuthenticatedActivity.class, true, pad);
        addEntry(list, "邀请好友", InviteFriendsActivity.class, true, pad);
        addEntry(list, "修改昵称", ChangeNameActivity.class, true, pad);
        addEntry(list, "修改邮箱", ChangeEmailActivity.class, true, pad);
        addEntry(list, "绑定手机号", BindPhoneNumberActivity.class, true, pad);
        addEntry(list, "注销账号", ChangPhoneNumCodeActivity.class, true, pad);
        addEntry(list, "用户中心", UserCenterActivity.class, false, pad);
        addEntry(list, "联系我们", CallUsActivity.class, false, pad);
        addEntry(list, "设置", SettingActivity.class, false, pad);
        return scrollView;
    }

    private void addEntry(LinearLayout list, String name, final Class<? extends Activity> target,
                          final boolean needLogin, int pad) {
        TextView entry = new TextView(list.getContext());
        entry.setText(name);
        entry.setTextSize(16);
        entry.setPadding(pad, pad, pad, pad);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks matters: the login requirement comes first, so a logged-out user
                // tapping real-name authentication goes to login even if the stored flag says
                // authenticated.
                if (needLogin && !isLogin()) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), LOGINCODE);
                } else if (target == AuthenticatedActivity.class
                        && "已认证".equals(SPreferencesmyy.getData(mContext, "isAuthenticed", ""))) {
                    // 已认证时查看认证信息
                    startActivity(new Intent(mContext, AlterAuthenticatedActivity.class));
                } else if (target == ChangPhoneNumCodeActivity.class) {
                    // The only entry opened with an extra: fromWhere is set to pushToSignOut.
                    startActivity(new Intent(mContext, target).putExtra("fromWhere", "pushToSignOut"));
                } else {
                    startActivity(new Intent(mContext, target));
                }
            }
        });
        list.addView(entry);
        // A 1 px grey divider follows each entry.
        View line = new View(list.getContext());
        line.setBackgroundColor(0xFFEEEEEE);
        list.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    private boolean isLogin() {
        UserClass userInfo = Configs.getUserInfo();
        // Logged in only when the user info exists, is_login is 1 and a token is present; a token
        // alone is not enough.
        return userInfo != null && userInfo.getIs_login() == 1 && !TextUtils.isEmpty(userInfo.getToken());
    }

    /**
     * 按本地保存的用户信息刷新顶部的昵称和手机号
     */
    public void getinfo() {
        // May be called before the view is built, while the text views are still null; it then
        // does nothing.
        if (tvName == null) {
            return;
        }
        UserClass userInfo = Configs.getUserInfo();
        // When logged out, an empty address is passed instead of the user's picture URL; userInfo
        // is read only after isLogin has confirmed it is non-null.
        ImageLoader.getInstance().displayImage(isLogin() ? userInfo.getImg_url() : "", ivHead, Options.getListOptionsHeadPic());
        if (isLogin()) {
            // A missing nickname shows a generic logged-in label instead.
            tvName.setText(TextUtils.isEmpty(userInfo.nickname) ? "已登录" : userInfo.nickname);
            tvPhone.setText(TextUtils.isEmpty(userInfo.getTelephone()) ? "" : userInfo.getTelephone());
        } else {
            tvName.setText("点击登录");
            tvPhone.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getinfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 主界面切换页签用 hide/show，不会走 onResume
        if (!hidden) {
            getinfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; the header simply reloads from the stored user info.
        if (requestCode == LOGINCODE) {
            getinfo();
        }
    }
}
