/*
 * Hosts a two-page ViewPager (a politics list fragment, then a comment fragment) with tab labels
 * that change colour with the page, plus a search box whose text goes to whatever
 * FmToAcDataInterface was registered through setFragmentDataInterface. onCreate must run
 * initControl, initFragment, initData and controlEvent in that order: views are looked up first,
 * fragmentList is filled before initData builds the adapter over it, and listeners come last. The
 * issue button posts to wz/add.html, and CallBack opens either LoginActivity or
 * PoliticsIssueActivity depending on the response code. Results from those two screens come back
 * through onActivityResult, keyed by the two request-code fields.
 */
package com.teltavia.wuxi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.firstpage.LoginActivity;
import com.teltavia.wuxi.adapter.PoliticsViewPageAdapter;
import com.teltavia.wuxi.response.WzAdd_back;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.fragement.MyPloticsComentFragment;
import com.teltavia.wuxi.fragement.MyPolictsFragment;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.http.MainCallBack;
import com.teltavia.wuxi.interfacer.FmToAcDataInterface;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.BaseTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyPoliticsPlfActivity extends BaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Request code for PoliticsIssueActivity; a RESULT_OK return clears the search by sending ""
     * and isChange(true) to the registered interface.
     */
    public final int WANTPOLIT_BACK_SUCESS = 291;
    /**
     * Request code for LoginActivity; a RESULT_OK return re-runs initData, which rebuilds the
     * pager adapter.
     */
    private final int REQUEST_LONGIN_SUCESS = 292;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private PoliticsViewPageAdapter politicsViewPageAdapter;
    private MyPolictsFragment myPolictsFragment;
    private MyPloticsComentFragment myPloticsComentFragment;
    private ImageView ivBack;
    private EditText etSearch;// 搜索框
    private LinearLayout llWantPolicts;// 我要问政按钮
    // 两个tab按钮 一个是我的问政,一个是问政评论
    private TextView tvMyPolitics, tvMyPolicticsComent;
    private Context context;
    /**
     * Raw JSON of the latest wz/add.html response, forwarded to PoliticsIssueActivity only when
     * its data list is non-empty.
     */
    String collectUserString = "";
    /**
     * Receiver of search strings; it stays null until setFragmentDataInterface is called, and
     * every search or result path calls it directly.
     */
    private FmToAcDataInterface fragmentDataInterface;

    @ID("icErrorView")
    private RelativeLayout icErrorView;
    @ID("rlMyPolitics")
    private RelativeLayout rlMyPolitics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypolitics_activity);
        context = MyPoliticsPlfActivity.this;
        // Created before initFragment adds the two fragments and before initData hands the same
        // list to the adapter.
        fragmentList = new ArrayList<Fragment>();
        initControl();
        initFragment();
        initData();
        controlEvent();
    }

    /**
     * Chooses between the error view and the content by network state, then looks up the views and
     * attaches click listeners; a tap on the error view runs it again, which re-checks the
     * network.
     */
    private void initControl() {
        icErrorView.setOnClickListener(this);
        // When offline, the error view is pushed 50dp down by setTopSpacing, shown in place of the
        // content, and a toast is raised.
        if (!isNetworkAvailable(mContext)) {
            setTopSpacing(icErrorView);
            icErrorView.setVisibility(View.VISIBLE);
            rlMyPolitics.setVisibility(View.GONE);
            showToast("网络不可用");
        } else {
            icErrorView.setVisibility(View.GONE);
            rlMyPolitics.setVisibility(View.VISIBLE);
        }
        viewPager = getView(R.id.mypolitics_viewpage);
        ivBack = getView(R.id.politics_iv_back);
        ivBack.setOnClickListener(this);
        etSearch = getView(R.id.myplitics_search_editext);
        llWantPolicts = getView(R.id.mypolicts_ll_issue);
        llWantPolicts.setOnClickListener(this);
        tvMyPolitics = getView(R.id.mypolitic_tv_polit);
        tvMyPolitics.setOnClickListener(this);
        tvMyPolicticsComent = getView(R.id.mypolitic_tv_coment);
        tvMyPolicticsComent.setOnClickListener(this);
    }

    private void initFragment() {
        myPolictsFragment = new MyPolictsFragment();
        fragmentList.add(myPolictsFragment);
        myPloticsComentFragment = new MyPloticsComentFragment();
        fragmentList.add(myPloticsComentFragment);
    }

    /**
     * Highlights the first tab and attaches a new adapter over the existing fragmentList; it also
     * runs after a login result and an error-view tap, each time creating a fresh adapter.
     */
    private void initData() {
        tvMyPolitics.setTextColor(getResources().getColor(
                R.color.app_theme_color));
        politicsViewPageAdapter = new PoliticsViewPageAdapter(
                getSupportFragmentManager(), fragmentList);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(politicsViewPageAdapter);
    }

    private void controlEvent() {
        // Only Done, Go and Search actions are handled (the keyboard is hidden and the trimmed
        // text is checked); returning false for other actions leaves them to the default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        // 隐藏输入法
                    }
                    String strSearch = etSearch.getText().toString().trim();
                    // Non-empty text goes to the interface followed by isChange(true);
                    // whitespace-only input such as "  " trims to empty and only shows a toast.
                    if (!TextUtils.isEmpty(strSearch)) {
                        fragmentDataInterface.transmitData(strSearch);
                        fragmentDataInterface.isChange(true);
                    } else {
                        BaseTools.getInstance().showToast(mContext, "请您输入数据");
                    }
                    return true;
                }
                return false;
            }
        });
        // When the field becomes empty (for example, the last character is deleted), "" is sent so
        // the receiver drops the earlier search.
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    fragmentDataInterface.transmitData("");
                    fragmentDataInterface.isChange(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.politics_iv_back:// 返回键
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    // 隐藏输入法
                }
                // RESULT_OK is set before finish so the calling screen gets an OK result when the
                // user leaves with back.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.mypolicts_ll_issue:
                if (!isNetworkAvailable(mContext)) {
                    showToast("网络不可用");
                } else {
                    // The server, not local state, decides whether a login is needed; see
                    // CallBack.onMySuccess.
                    isNeedLogin();
                }
                break;
            case R.id.mypolitic_tv_polit:// 我的问政
                viewPager.setCurrentItem(0);
                break;
            case R.id.mypolitic_tv_coment:// 问政评论
                viewPager.setCurrentItem(1);
                break;
            // Retry re-runs initControl and initData only; initFragment is not repeated, so the
            // same two fragment instances are reused.
            case R.id.icErrorView:
                initControl();
                initData();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps tab colours and search-box visibility in step with the page, whether it was
        // reached by a swipe or by a tab tap.
        changeTvStatus(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // 判断是否要重新登录
    private void isNeedLogin() {
        // Posts appId, sessionId and token to wz/add.html; with no stored user, both credentials
        // are sent as empty strings.
        UserClass mine = Configs.getUserInfo();
        RequestParams params = new RequestParams(Net.URL + "wz/add.html");
        params.addBodyParameter("appId", Configs.appId);
        if (mine == null) {
            params.addBodyParameter("sessionId", "");
            params.addBodyParameter("token", "");
        } else {
            params.addBodyParameter("sessionId", mine.getSessionId());
            params.addBodyParameter("token", mine.getToken());
        }
        // The returned params object replaces the local one, so the request uses what
        // setXtuilsHttps hands back.
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new CallBack());
    }

    // 根据fragment的tab1根据显示状态改变textview的字体颜色
    private void changeTvStatus(int position) {
        // Page 0 shows the search box; page 1 uses INVISIBLE so the box keeps its layout space;
        // any other position changes nothing.
        if (position == 0) {
            tvMyPolitics.setTextColor(getResources().getColor(
                    R.color.app_theme_color));
            tvMyPolicticsComent.setTextColor(getResources().getColor(
                    R.color.myplitics_default_tv_font));
            etSearch.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            tvMyPolitics.setTextColor(getResources().getColor(
                    R.color.myplitics_default_tv_font));
            tvMyPolicticsComent.setTextColor(getResources().getColor(
                    R.color.app_theme_color));
            etSearch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a progress dialog on start and dismisses it on finish; onMySuccess parses the reply
     * with Gson into WzAdd_back and routes from its code.
     */
    public class CallBack extends MainCallBack {
        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {

        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {

        }

        @Override
        public void onStarted() {
            showProgressDialog();
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onMySuccess(String result) {
            collectUserString = result;
            WzAdd_back wZAdd = new Gson().fromJson(result, WzAdd_back.class);
            // A code equal to Configs.WANT_LOGIN_CODE sends the user to login; any other code
            // opens the issue screen.
            if (wZAdd.code == Configs.WANT_LOGIN_CODE) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivityForResult(intent, REQUEST_LONGIN_SUCESS);
            } else {
                Intent intent = new Intent(mContext,
                        PoliticsIssueActivity.class);
                if (wZAdd.data != null && wZAdd.data.size() > 0)
                    intent.putExtra("collectUserString", collectUserString);
                startActivityForResult(intent, WANTPOLIT_BACK_SUCESS);
            }
        }

        @Override
        public void onFinished() {
            dismissProgressDialog();
        }
    }

    // 接收在我要发表后返回刷新的回调结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns are handled, and super is still called for every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == WANTPOLIT_BACK_SUCESS) {
                fragmentDataInterface.transmitData("");
                fragmentDataInterface.isChange(true);
            } else if (requestCode == REQUEST_LONGIN_SUCESS) {
                initData();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private <T extends View> T getView(int id) {
        // Unchecked cast to the caller's target type; a wrong view type fails with
        // ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    public void setFragmentDataInterface(
            FmToAcDataInterface fragmentDataInterface) {
        this.fragmentDataInterface = fragmentDataInterface;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The comment fragment sees every key first. Volume, delete and power return false, and a
        // false from the fragment also returns false; only when the fragment returns true does the
        // activity set RESULT_OK, finish and pass the key to super.
        boolean isSuccess = myPloticsComentFragment.onKeyDown(keyCode, event);// 先交给子fragment处理
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_POWER) {
            return false;// 忽略音量、删除和电源键
        } else if (!isSuccess)
            return false;// 这行代码屏蔽子view的返回事件
        setResult(RESULT_OK);
        finish();
        return super.onKeyDown(keyCode, event);
    }

    private void setTopSpacing(RelativeLayout icErrorView) {
        // The cast assumes the error view sits in a RelativeLayout; the 50dp top margin is
        // converted to pixels before it is applied.
        RelativeLayout.LayoutParams parames = (RelativeLayout.LayoutParams) icErrorView.getLayoutParams();
        parames.setMargins(0, BaseTools.getInstance().dip2px(mContext, 50), 0, 0);
        icErrorView.setLayoutParams(parames);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false reports every fling as not consumed.
        return false;
    }
}
