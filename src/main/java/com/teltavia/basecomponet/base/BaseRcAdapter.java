/*
 * Base list adapter that drops blocked news items before showing data and fills in an empty view
 * when a list is empty. When Configs.SHIELD_SWITCH is on, setNewData and addData remove each
 * NewsEntity whose id equals an entry of Configs.FORBIDDEN_ITEMS from the passed collection
 * itself, before the base adapter sees it. The empty-view image is picked through
 * BaseRecycleViewConfigs from the host activity's route path or class name.
 */
package com.teltavia.basecomponet.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.R;
import com.teltavia.basecomponet.config.Configs;
import com.teltavia.basecomponet.entity.NewsEntity;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * @Description: 项目中基本的rcAdapter
 */
public abstract class BaseRcAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseRcAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseRcAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseRcAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setNewData(List<T> data) {

        // Removal goes through the caller's own iterator, so the caller's list loses the blocked
        // items too, and a list that does not support removal throws
        // UnsupportedOperationException.
        if (Configs.SHIELD_SWITCH) {
            if (data != null) {
                Iterator<T> iterator = data.iterator();
                while (iterator.hasNext()) {
                    T t = iterator.next();
                    if (t instanceof NewsEntity) {
                        for (int i = 0; i < Configs.FORBIDDEN_ITEMS.size(); i++) {
                            // getId() is the receiver of equals, so a NewsEntity with a null id
                            // throws a NullPointerException here.
                            if (((NewsEntity) t).getId().equals(Configs.FORBIDDEN_ITEMS.get(i))) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
            }
        }

        super.setNewData(data);
        if (data == null || data.size() == 0) {
            //fill emptyView
            if (getRecyclerView() == null) {
                return;
            }
            Context mContext = getRecyclerView().getContext();
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_layout, getRecyclerView(), false);
            Uri mUri = null;
            if (mContext instanceof Activity) {
                Intent mIntent = ((Activity) mContext).getIntent();
                mUri = ParameterSupport.getUri(mIntent);
            }
            int emptyViewRes = R.drawable.empty_img;
            // Lookup key is the route URI path with every slash removed, e.g. "/news/list" becomes
            // "newslist"; with no URI or an empty path, the activity's class name is used instead.
            if (mUri != null) {
                if (!ObjectUtils.isEmpty(mUri.getPath())) {
                    String path = mUri.getPath();
                    path = path.replace("/", "");
                    emptyViewRes = BaseRecycleViewConfigs.INSTANCE.getEmptyViewResByPath(path);
                } else {
                    String path = mContext.getClass().getName();
                    emptyViewRes = BaseRecycleViewConfigs.INSTANCE.getEmptyViewResByPath(path);
                }
            } else {
                String path = mContext.getClass().getName();
                emptyViewRes = BaseRecycleViewConfigs.INSTANCE.getEmptyViewResByPath(path);
            }
            ImageView mImageView = emptyView.findViewById(R.id.emptyViewImg);
            mImageView.setImageDrawable(mContext.getResources().getDrawable(emptyViewRes));
            setEmptyView(emptyView);
            // 数据为空时，数据不满一页则关闭加载更多
            disableLoadMoreIfNotFullPage();
        }
    }

    @Override
    public void addData(Collection<? extends T> newData) {
        // Same blocking rule as setNewData, applied only to the new batch; items already in the
        // list are not rechecked.
        if (Configs.SHIELD_SWITCH) {
            if (newData != null) {
                Iterator<? extends T> iterator = newData.iterator();
                while (iterator.hasNext()) {
                    T t = iterator.next();
                    if (t instanceof NewsEntity) {
                        for (int i = 0; i < Configs.FORBIDDEN_ITEMS.size(); i++) {
                            if (((NewsEntity) t).getId().equals(Configs.FORBIDDEN_ITEMS.get(i))) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
            }
        }
        super.addData(newData);
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        //fill emptyView
        if (ObjectUtils.isEmpty(getData())) {
            setNewData(null);
        }
    }
}
