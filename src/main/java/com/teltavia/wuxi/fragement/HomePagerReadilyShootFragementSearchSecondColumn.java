/*
 * Reuses the search page's list and paging without the title bar, sends an empty labelId so
 * results are not limited to a label, and hands the adapter this page as its sixth argument.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;

import com.teltavia.wuxi.adapter.ReadilyShootAdapter;

/**
 * 首页随手拍栏目页签（FORUM_PLF）：与随手拍搜索页相同的搜索和列表，但不带标题栏、不按标签过滤。
 */
public class HomePagerReadilyShootFragementSearchSecondColumn extends HomePagerReadilyShootFragementSearch {

    @Override
    protected boolean showTitle() {
        return false;
    }

    @Override
    protected String getLabelId() {
        return "";
    }

    @Override
    protected ReadilyShootAdapter createAdapter(Activity activity) {
        return new ReadilyShootAdapter(activity, mList, 1, null, null, this);
    }
}
