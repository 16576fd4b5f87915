/*
 * Posts the user's session credentials to the point endpoint and writes the current balance into
 * the given TextView. The activity is passed to HttpHelper, so the reply is dropped once that page
 * is finishing.
 */
package com.teltavia.wuxi.mall.logic;

import android.app.Activity;
import android.widget.TextView;

import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpCallBack;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.mall.vo.index.ResponseIndex;
import com.teltavia.wuxi.net.Net;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询用户积分（point/shop/getUserPoint.html），显示为"积分余额  N"，同商城首页。
 */
public class GetUserPoint {

    public void getUserPointInfo(Activity activity, final TextView textView) {
        UserClass userInfo = Configs.getUserInfo();
        Map<String, String> map = new HashMap<>();
        map.put("v", "1");
        map.put("appId", Configs.appId);
        map.put("sessionId", userInfo.getSessionId());
        map.put("token", userInfo.getToken());
        HttpHelper.getInstance().post(activity, Net.MALL_GET_USER_POINT, map, new HttpCallBack<ResponseIndex>() {
            @Override
            public void onSuccess(ResponseIndex result) {
                // A null data object leaves the text unchanged; otherwise, for example, a balance
                // of 120 becomes "积分余额  120" with two spaces.
                if (result.getData() != null) {
                    textView.setText("积分余额  " + result.getData().getCurrentPoint());
                }
            }
        });
    }
}
