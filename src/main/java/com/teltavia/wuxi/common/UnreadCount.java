package com.teltavia.wuxi.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpsUtils;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.EncryptUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

/**
 * The unread-messages badge: asks the server for the signed-in user's unread message count
 * (getUserMessageNumber.html) and shows the badge only while it is above 0.
 */
public class UnreadCount {

    private static final UnreadCount INSTANCE = new UnreadCount();

    private UnreadCount() {
    }

    public static UnreadCount getInstance() {
        return INSTANCE;
    }

    /**
     * Refreshes the badge. Without a logged-in user (no token) there are no messages and the
     * badge is hidden; on a network error it is left as it is.
     */
    public void getData(Context context, final View badge) {
        UserClass user = Configs.getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            show(badge, 0);
            return;
        }
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("appId", Configs.appId);
        map.put("sessionId", user.getSessionId() == null ? "" : user.getSessionId());
        map.put("token", user.getToken());
        RequestParams params;
        try {
            params = EncryptUtils.getInstance().getMD5(map, Net.URL + "getUserMessageNumber.html");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return;
        }
        params = HttpsUtils.setXtuilsHttps(params);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code", -1);
                    if (code == 0) {
                        show(badge, json.optInt("data", 0));
                    } else if (code == Configs.WANT_LOGIN_CODE) {
                        show(badge, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void show(View badge, int unread) {
        if (badge != null) {
            badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
