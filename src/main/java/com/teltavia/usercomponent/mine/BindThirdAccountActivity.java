/*
 * Lists the third-party accounts the server reports, each with its bound state, and lets a tap
 * change that state. A bound account is unbound by one request. An unbound one first goes through
 * the social SDK's platform authorization, and the openid and unionid it returns are then sent to
 * bind it. Every successful change reloads the whole list, so the rows show the server's state.
 * The SDK's results arrive through onActivityResult, which must be forwarded to it for the
 * authorization callback to run.
 */
package com.teltavia.usercomponent.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrilia.umengsharecomponent.impl.XHLUMAuthListenerImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.base.BaseActivity;
import com.teltavia.basecomponet.customview.topbar.CommonTopBar;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.usercomponent.UserComponentConfigs;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 绑定社交账号：各平台账号的绑定状态（getabs）；点击未绑定的经第三方授权后绑定（bindoa），点击已绑定的解绑（unboa）
 */
public class BindThirdAccountActivity extends BaseActivity {

    /** getabs.html 的数据 */
    public static class TabBean {
        public List<Account> dataList;
    }

    /** accountType：0 微信，1 微博，2 QQ（与登录的 type 相同） */
    public static class Account {
        public String accountType;
        public String name;
        public boolean bound;
    }

    /**
     * Indexed by accountType, so 0, 1 and 2 pick WEIXIN, SINA and QQ; a type outside 0 to 2 throws
     * when tapped.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};

    private BaseQuickAdapter<Account, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Places the list under a top bar with the page title.
        CommonTopBar.setContentUnder(this, "绑定社交账号", list);
        adapter = new BaseQuickAdapter<Account, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            @Override
            protected void convert(BaseViewHolder helper, Account item) {
                helper.setText(android.R.id.text1, item.name).setText(android.R.id.text2, item.bound ? "已绑定，点击解绑" : "未绑定，点击绑定");
            }
        };
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Read from the adapter's current data at tap time.
                final Account account = adapter.getData().get(position);
                if (account.bound) {
                    post(UserComponentConfigs.getUserRequest().unBindThirdAccount(account.accountType));
                } else {
                    UMShareAPI.get(BindThirdAccountActivity.this).getPlatformInfo(BindThirdAccountActivity.this,
                            PLATFORMS[Integer.parseInt(account.accountType)], new XHLUMAuthListenerImpl() {
                                @Override
                                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                                    // Calling super first keeps the shared listener's own handling
                                    // of the result.
                                    super.onComplete(platform, action, data);
                                    // Both ids are read from the SDK's map; a key the platform
                                    // does not return is passed as null.
                                    post(UserComponentConfigs.getUserRequest().bindThirdAccount(data.get("openid"), data.get("unionid"), account.accountType));
                                }
                            });
                }
            }
        });
        // The first load, which fills the list once the adapter and click handling are in place.
        load();
    }

    private void load() {
        RetrofitUtil.post(UserComponentConfigs.getUserRequest().getTabs(), new HttpCallBack<CustomResponse<TabBean>>() {
            @Override
            public void onSuccess(Response<CustomResponse<TabBean>> response) {
                // A non-zero code or missing data leaves the shown rows unchanged.
                if (response.body().code == 0 && response.body().data != null) {
                    adapter.setNewData(response.body().data.dataList);
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Shared by bind and unbind: code 0 reloads the list, any other code shows the server's
     * message, and a transport failure is silent.
     */
    private void post(retrofit2.Call<CustomResponse<Object>> call) {
        RetrofitUtil.post(call, new HttpCallBack<CustomResponse<Object>>() {
            @Override
            public void onSuccess(Response<CustomResponse<Object>> response) {
                if (response.body().code == 0) {
                    load();
                } else {
                    BaseTools.toastResponseMsg(response.body());
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the SDK, which is how getPlatformInfo's listener receives the
        // authorization.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
