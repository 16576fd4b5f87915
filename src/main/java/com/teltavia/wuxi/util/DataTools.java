/*
 * Maps each news item to one of seven view types from its listViewType, its sourceType, the page
 * name and the layout type, and drops items that map to none. filterOnSupportNews walks the list
 * with getItemViewType and removes unsupported entries in place. The dp and px helpers round the
 * same way as those in AppUtil.
 */
package com.teltavia.wuxi.util;

import android.content.Context;
import android.text.TextUtils;

import com.teltavia.wuxi.dataclass.NewListItemDataClass;

import java.util.Iterator;
import java.util.List;

public class DataTools {
    /**
     * Row types 0 to 6 serve as ViewHolder keys, and any other value means the item is
     * unsupported.
     */
    private static final int TYPE_ITEM0 = 0;
    private static final int TYPE_ITEM1 = 1;
    private static final int TYPE_ITEM2 = 2;
    private static final int TYPE_ITEM3 = 3;
    private static final int TYPE_ITEM4 = 4;
    private static final int TYPE_ITEM5 = 5;
    private static final int TYPE_ITEM6 = 6; //视频新闻

    /**
     * 根据手机的分辨率从 dp 的单位 装成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 过滤掉不支持的信息
     */
    public static List<NewListItemDataClass.NewListInfo> filterOnSupportNews(List<NewListItemDataClass.NewListInfo> data1, String pageName, String plfType) {
        // This aliases the argument, so removals change the caller's list, which must support
        // Iterator.remove.
        List<NewListItemDataClass.NewListInfo> data = data1;

        for (Iterator<NewListItemDataClass.NewListInfo> iterator = data.iterator(); iterator.hasNext(); ) {
            NewListItemDataClass.NewListInfo newListItemDataClass = iterator.next();
            int type = getItemViewType(newListItemDataClass, pageName, plfType);
            if (type == -1) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }

        }

        return data;
    }

    /**
     * 数据返回的 listViewType 和实际的返回不一样，自定义 type
     *
     * @return 相关定义ViewHolder 的 listViewType，不支持时为 -1
     */
    private static int getItemViewType(NewListItemDataClass.NewListInfo data, String pageName, String plfType) {
        int listViewType;

        // On the MyCollection page, an item with a non-empty sourceType other than "1" skips
        // listViewType: sourceType "5" gives 5 and any other value gives 3.
        if (!TextUtils.isEmpty(pageName) && pageName.equals("MyCollection") && data != null && !TextUtils.isEmpty(data.sourceType) && !data.sourceType.equals("1")) {//收藏页面中 sourceType 不为 1 的信息
            //用 数字区分收藏页面分别跳转到不同的 Fragment,在相关adapter 里进行处理
            if (data.sourceType.equals("5")) {
                listViewType = 5;
            } else {
                listViewType = 3;
            }
        } else if (data != null && !TextUtils.isEmpty(data.listViewType)) {
            try {
                // A plfType of NEWS_NORMAL_NOTOP_PLF forces type 4 whatever listViewType says.
                if (!TextUtils.isEmpty(plfType) && plfType.equals("NEWS_NORMAL_NOTOP_PLF")) {//逐条展示：将竖排大图改为左文右图
                    listViewType = 4;
                } else if (!TextUtils.isEmpty(pageName) && (pageName.equals("MyCollection") || pageName.equals("NewsSearchActivity") || pageName.endsWith("源生专题")) && "4".equals(data.listViewType)) {
                    listViewType = 2;
                } else {
                    //否则 type 为 返回数据的 listViewType
                    listViewType = Integer.parseInt(data.listViewType);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A non-numeric listViewType falls back to type 0 instead of being dropped.
                listViewType = 0;
            }
        } else {
            // Null data or an empty listViewType also gives type 0.
            listViewType = 0;
        }

        // Checked last, so a listViewType of "8" or the NEWS_VIDEO_PLF layout gives 6 over every
        // earlier choice; for example, "8" would otherwise be unsupported.
        if (data != null && ("8".equals(data.getListViewType()) || "NEWS_VIDEO_PLF".equals(plfType))) {
            listViewType = 6;
        }

        // Only 0 to 6 survive: listViewType "9" reaches the default, returns -1 and is filtered
        // out.
        switch (listViewType) {
            case 0:
                return TYPE_ITEM0;
            case 1:
                return TYPE_ITEM1;
            case 2:
                return TYPE_ITEM2;
            case 3:
                return TYPE_ITEM3;
            case 4:
                return TYPE_ITEM4;
            case 5:
                return TYPE_ITEM5;
            case 6:
                return TYPE_ITEM6;
            default:
                return -1;
        }
    }
}
