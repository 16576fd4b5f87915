/*
 * Reports one article-detail visit to the server: it builds a form map with session, token, the
 * article's id and source type, and the enter and leave times, then posts it and ignores the
 * reply.
 */
package com.teltavia.wuxi.common;

import android.app.Activity;

import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dataclass.NewListItemDataClass;
import com.teltavia.wuxi.dataclass.UserClass;
import com.teltavia.wuxi.http.HttpHelper;
import com.teltavia.wuxi.http.RequestCallBack;
import com.teltavia.wuxi.net.Net;
import com.teltavia.wuxi.util.InterceptForTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 访问量日志记录工具
 *
 * 
 */
public class VisitRecord {
    /**
     * 向服务器上报一条文章详情的浏览记录。
     *
     * @param info      新闻实体
     * @param enterDate 浏览进入时间
     * @param leaveDate 浏览离开时间
     */
    public static void visitIntoDetailRecord(Activity activity,NewListItemDataClass.NewListInfo info, Date enterDate, Date leaveDate) {
    	// When an intercept is reported for this appId, nothing is sent.
    	if(InterceptForTimeUtil.getInstance().isInterceptTime(Configs.appId)){
    		return ;
    	}
        if (info == null) {
            return;
        }
        UserClass userClass = Configs.getUserInfo();
        String url = Net.URL + "user/visit/businessLog.html";
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", Configs.appId);
        // A null user sends empty sessionId and token instead of failing.
        params.put("sessionId", userClass == null ? "" : userClass.getSessionId());
        params.put("token", userClass == null ? "" : userClass.getToken());
        params.put("sourceId", info.getInformationId());
        params.put("sourceType", info.getSourceType());
        params.put("enterTime", formatTime(enterDate));
        // A null leaveDate is sent as an empty string. enterDate has no such fallback.
        params.put("leaveTime", leaveDate == null ? "" : formatTime(leaveDate));
        // All callbacks are empty, so a failed report is neither retried nor surfaced.
        HttpHelper.getInstance().post(null, url, params, new RequestCallBack() {

            @Override
            public void onSuccess(String arg0) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String arg0) {

            }
        });
    }

    private static String formatTime(Date date) {
        // A new formatter on each call means no SimpleDateFormat state is shared between threads.
        // The output is a 24-hour timestamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(date);
    }
}
