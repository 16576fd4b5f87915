package com.teltavia.wuxi.adapter;

import android.content.Context;

import com.teltavia.wuxi.dataclass.PoliticsHomeVo;

import java.util.List;

/**
 * “我的问政”列表适配器：行样式与问政列表相同（标题、摘要、办理状态、时间、浏览和回复数）。
 */
public class MyPoliticsAdapter extends PoliticsHomeAdapter {

    public MyPoliticsAdapter(Context context, List<PoliticsHomeVo> list, int layoutId) {
        super(context, list, layoutId);
    }
}
