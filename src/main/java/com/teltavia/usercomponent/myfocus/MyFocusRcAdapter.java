/*
 * Binds each followed user's nickName to tv_person in item_my_focus. No other field is shown.
 */
package com.teltavia.usercomponent.myfocus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltavia.usercomponent.R;
import com.teltavia.usercomponent.bean.SubscribeListResponseBean;

/**
 * 我的关注：关注的用户
 */
public class MyFocusRcAdapter extends BaseQuickAdapter<SubscribeListResponseBean.UperBean, BaseViewHolder> {

    public MyFocusRcAdapter() {
        // Every row uses the item_my_focus layout.
        super(R.layout.item_my_focus);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeListResponseBean.UperBean item) {
        helper.setText(R.id.tv_person, item.nickName);
    }
}
