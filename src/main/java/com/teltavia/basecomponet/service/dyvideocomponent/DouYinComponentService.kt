/*
 * Declares the two entry points into the DY video detail screen: one takes a single NewsEntity,
 * the other a list with a position, a type, a scroll flag and a column id.
 */
package com.teltavia.basecomponet.service.dyvideocomponent

import com.teltavia.basecomponet.entity.NewsEntity

interface DouYinComponentService {

    /**
     * 看的是全部
     */
    fun gotoDYDetailActivity(newsEntity: NewsEntity)

    /**
     * 点击某个item去DY视频
     */
    fun gotoDYDetailActivityWithListData(
        arrayList: MutableList<NewsEntity> = ArrayList(),
        type: Int = 1,
        currentPos: Int = 0,//第几个
        canVScroll: Boolean = true,//能否滑动刷新
        columnsId: String = "" //id标识，"" 默认全部
    )

}
