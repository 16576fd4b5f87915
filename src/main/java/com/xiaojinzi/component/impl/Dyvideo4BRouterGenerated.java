/*
 * Registers seven activity routes for host dyvideo4B. Each is keyed dyvideo4B/dyvideo4B.<name> in
 * routerBeanMap with a description, a target class and an interceptor list. Only the cover-pick
 * route carries an interceptor, the storage-permission one, while the other six get empty lists.
 */
package com.xiaojinzi.component.impl;

import com.teltavia.basecomponet.routerinterceptor.StorgePermissionInterceptor;
import com.teltavia.dyvideobusiness.activity.CardVideoListActivity;
import com.teltavia.dyvideobusiness.activity.CoverPickActivity;
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.teltavia.dyvideobusiness.activity.VideoDownloadActivity;
import com.teltavia.dyvideobusiness.activity.VideoListActivity;
import com.teltavia.dyvideobusiness.activity.VideoModelEditActivity;
import com.teltavia.dyvideobusiness.activity.VideoPublishActivity;
import com.xiaojinzi.component.bean.PageInterceptorBean;
import com.xiaojinzi.component.bean.RouterBean;

import java.util.ArrayList;

public final class Dyvideo4BRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        // The parent's map setup runs before any put, so routerBeanMap exists when the routes are
        // added.
        super.initMap();
        RouterBean downloadListBean = new RouterBean();
        downloadListBean.setDesc("视频下载列表页面");
        downloadListBean.setTargetClass(VideoDownloadActivity.class);
        downloadListBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("dyvideo4B/dyvideo4B.videodownloadlist", downloadListBean);
        RouterBean videoCardBean = new RouterBean();
        // This route alone among the seven has an empty description.
        videoCardBean.setDesc("");
        videoCardBean.setTargetClass(CardVideoListActivity.class);
        videoCardBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("dyvideo4B/dyvideo4B.videocard", videoCardBean);
        RouterBean pickCoverBean = new RouterBean();
        pickCoverBean.setDesc("选取封面页面");
        pickCoverBean.setTargetClass(CoverPickActivity.class);
        // Capacity 1 matches the single interceptor added next, which is built with 0 as its first
        // argument.
        pickCoverBean.setPageInterceptors(new ArrayList<>(1));
        pickCoverBean.getPageInterceptors().add(new PageInterceptorBean(0, StorgePermissionInterceptor.class));
        routerBeanMap.put("dyvideo4B/dyvideo4B.pickcoveractivity", pickCoverBean);
        RouterBean detailBean = new RouterBean();
        detailBean.setDesc("抖音详情页");
        detailBean.setTargetClass(TikTokDetailActivity.class);
        detailBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("dyvideo4B/dyvideo4B.dyvideodetail", detailBean);
        RouterBean normalListBean = new RouterBean();
        normalListBean.setDesc("普通视频新闻item activity 页面");
        normalListBean.setTargetClass(VideoListActivity.class);
        normalListBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("dyvideo4B/dyvideo4B.normallist", normalListBean);
        RouterBean publishBean = new RouterBean();
        publishBean.setDesc("视频发布页面");
        publishBean.setTargetClass(VideoPublishActivity.class);
        publishBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("dyvideo4B/dyvideo4B.videopublish", publishBean);
        RouterBean modelSelectBean = new RouterBean();
        modelSelectBean.setDesc("视频编辑首页");
        modelSelectBean.setTargetClass(VideoModelEditActivity.class);
        modelSelectBean.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("dyvideo4B/dyvideo4B.videomodelselect", modelSelectBean);
    }

    @Override
    public String getHost() {
        // Matches the dyvideo4B prefix that every key registered above begins with.
        return "dyvideo4B";
    }

}
