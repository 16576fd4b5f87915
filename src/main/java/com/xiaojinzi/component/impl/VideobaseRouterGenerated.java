/*
 * Registers the video module's two pages, a player and a recorder, under the host "videobase".
 * initMap runs the inherited setup first, then adds each RouterBean with an empty interceptor
 * list.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.videocomponet.activity.NormalPlayActivity;
import com.teltavia.videocomponet.activity.RecordVideoActivity;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

/**
 * videobase 模块的路由实现类,登记该模块所有页面跳转数据 <br>
 */
final public class VideobaseRouterGenerated extends ModuleRouterImpl {

    @Override
    public String getHost() {
        return "videobase";
    }

    @Override
    public void initMap() {
        super.initMap();
        //视频播放界面
        RouterBean routerBean0 = new RouterBean();
        routerBean0.setDesc("");
        routerBean0.setTargetClass(NormalPlayActivity.class);
        routerBean0.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        // The keys here begin with "video/video.". The recorder key adds a further ".record."
        // segment, so callers must match each string exactly.
        routerBeanMap.put("video/video.normalplayeractivity", routerBean0);

        // 视频录制页面
        RouterBean routerBean1 = new RouterBean();
        routerBean1.setDesc("视频录制页面");
        routerBean1.setTargetClass(RecordVideoActivity.class);
        routerBean1.setPageInterceptors(new ArrayList<PageInterceptorBean>(0));
        routerBeanMap.put("video/video.record.activity", routerBean1);

    }

}
