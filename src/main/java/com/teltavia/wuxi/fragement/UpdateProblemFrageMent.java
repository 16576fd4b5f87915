package com.teltavia.wuxi.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.MyPoliticsPlfActivity;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.governance.controller.activity.GovernancePoliticsIssueActivity;

/**
 * 问题上报栏目页签（JIANGBEI_UPLOAD）：“我要上报”打开问政提问页提交问题，“我的上报”打开我的问政；
 * 两者都要先登录。
 */
public class UpdateProblemFrageMent extends BaseFragement {

    private static final int LOGIN_CODE = 296;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setPadding(pad, pad * 2, pad, pad);
            TextView note = new TextView(getActivity());
            note.setText("发现身边的问题？拍下来上报，我们会转给相关部门处理。");
            note.setPadding(0, 0, 0, pad);
            root.addView(note);
            root.addView(button("我要上报", GovernancePoliticsIssueActivity.class, pad));
            root.addView(button("我的上报", MyPoliticsPlfActivity.class, pad));
            view = root;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private TextView button(String text, final Class<?> target, int pad) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setTextSize(16);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserClass userInfo = Configs.getUserInfo();
                if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), LOGIN_CODE);
                } else {
                    startActivity(new Intent(mContext, target));
                }
            }
        });
        return button;
    }
}
