/*
 * Shows one row per praise received: the nickname, the kind of content praised, the time, that
 * content's text and a head picture loaded by Glide.
 */
package com.teltavia.usercomponent.getpraise;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.usercomponent.R;
import com.teltavia.wuxi.bean.response.PraisesItem;

/**
 * 收到的赞：谁赞了我的哪条内容
 */
public class PraiseRcAdapter extends BaseQuickAdapter<PraisesItem, BaseViewHolder> {

    public PraiseRcAdapter() {
        super(R.layout.mypraised_activity_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PraisesItem item) {
        // sourceType is a numeric string that BaseTools turns into a content-type word used in two
        // texts; a value that is not a number throws NumberFormatException.
        String type = BaseTools.getSourceType(Integer.parseInt(item.sourceType));
        helper.setText(R.id.tv_person, item.getNickName())
                .setText(R.id.tv_type, "赞了我的" + type)
                .setText(R.id.tv_time, item.getPraiseTime())
                .setText(R.id.tv_content, "我的" + type + ": " + item.getContent());
        Glide.with(mContext).load(item.getSourceUserImage()).into((android.widget.ImageView) helper.getView(R.id.iv_head));
    }
}
