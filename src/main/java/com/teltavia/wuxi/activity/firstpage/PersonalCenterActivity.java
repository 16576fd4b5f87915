package com.teltavia.wuxi.activity.firstpage;

import android.os.Bundle;

import com.teltavia.wuxi.activity.BaseActivity;
import com.teltavia.wuxi.fragement.PersonalCenterActivityFragment;

/**
 * 个人中心页面（各页签右上角头像打开）：整页放一个个人中心 fragment。
 * 打开期间 instance 指向本页，别处（如网页详情关闭时）调用 getinfo() 刷新用户信息。
 */
public class PersonalCenterActivity extends BaseActivity {

    public static PersonalCenterActivity instance;

    private PersonalCenterActivityFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        instance = this;
        if (savedInstanceState == null) {
            fragment = new PersonalCenterActivityFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        } else {
            fragment = (PersonalCenterActivityFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    /**
     * 刷新个人中心显示的用户信息
     */
    public void getinfo() {
        if (fragment != null) {
            fragment.getinfo();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
