/*
 * Binds a caller-supplied list of ShareItemBean to rows of a caller-chosen layout.
 * BaseQuickAdapter calls convert once per bound row, and convert fills each row from its item.
 */
package com.alrilia.umengsharecomponent.adapter;

import com.alrilia.umengsharecomponent.R;
import com.alrilia.umengsharecomponent.entity.ShareItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 分享面板的条目：图标与名称
 */
public class UMShareRcAdapter extends BaseQuickAdapter<ShareItemBean, BaseViewHolder> {

    public UMShareRcAdapter(int layoutResId, List<ShareItemBean> data) {
        super(layoutResId, data);
    }

    /**
     * Writes the item's name into tv_share_name and its drawable resource into iv_share_icon, so
     * the row layout must contain both ids.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShareItemBean item) {
        helper.setText(R.id.tv_share_name, item.getName());
        ((android.widget.ImageView) helper.getView(R.id.iv_share_icon)).setImageResource(item.getIcon());
    }
}
