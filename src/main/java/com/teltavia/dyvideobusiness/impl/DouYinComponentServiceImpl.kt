/*
 * Opens the video detail screen from whichever activity is currently on top. It can open it for
 * one news item, or for a list of items with a starting position, a type, a vertical-scroll flag
 * and a column id.
 */
package com.teltavia.dyvideobusiness.impl

import com.blankj.utilcode.util.ActivityUtils
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.service.dyvideocomponent.DouYinComponentService
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity

class DouYinComponentServiceImpl : DouYinComponentService {

    override fun gotoDYDetailActivity(newsEntity: NewsEntity) {
        TikTokDetailActivity.start(
            ActivityUtils.getTopActivity(),
            newsEntity
        )
    }

    override fun gotoDYDetailActivityWithListData(
        arrayList: MutableList<NewsEntity>,
        type: Int,
        currentPos: Int,
        canVScroll: Boolean,
        columnsId: String
    ) {
        // The cast needs the caller to pass an actual ArrayList; any other MutableList
        // implementation fails here with a ClassCastException.
        TikTokDetailActivity.start(ActivityUtils.getTopActivity(),
            type,
            arrayList as java.util.ArrayList<NewsEntity>,
            currentPos,
            canVScroll,
            columnsId ?: "")
    }
}
