/*
 * Multi-layout list adapter that gathers item providers from the news, friend circle and radio/TV
 * component services when it is constructed. It picks each row's layout from the item's own type
 * code.
 */
package com.teltavia.basecomponet.base

import com.teltavia.basecomponet.entity.XHLMultiRcItemEntity
import com.teltavia.basecomponet.service.friendcirclecomponent.FriendCircleComponentService
import com.teltavia.basecomponet.service.newscomponent.NewsComponentService
import com.teltavia.basecomponet.service.radiotvcomponent.RadioTvComponentService
import com.xiaojinzi.component.impl.service.ServiceManager

/**创建多布局adapter*/
open class AllProviderMutiRcAdapter<T : Any>(data: MutableList<T>) :
    XHLBaseProviderMultiAdapter<T>(data) {

    //注册所有provider
    init {
        //1.新闻组件
        val news = ServiceManager.get(NewsComponentService::class.java)
        // A service not registered with ServiceManager yields null and adds nothing; each provider
        // is cast unchecked to the adapter's item type.
        news?.getAllNewsPrviderItem()?.let { for (provider in it){this.addItemProvider(provider as XHLBaseItemProvider<T>)}}

        //2.朋友圈模块
        val fc = ServiceManager.get(FriendCircleComponentService::class.java)
        fc?.getAllFriendCircleItemProvider()?.let {for (provider in it){this.addItemProvider(provider as XHLBaseItemProvider<T>)}}

        //3.广播/电视组件
        val broadcast = ServiceManager.get(RadioTvComponentService::class.java)
        broadcast?.getAllRadioTvAllItemProvider()?.let {for (provider in it){this.addItemProvider(provider as XHLBaseItemProvider<T>)}}
    }

    override fun getItemType(data: List<T>?, position: Int): Int {
        // Items outside the list, or not XHLMultiRcItemEntity, fall back to type 0; e.g. position
        // 3 in a 3-item list returns 0.
        if (data != null && data.size > position && data[position] is XHLMultiRcItemEntity) {

            return (data[position] as XHLMultiRcItemEntity).rcItemType
        }
        return 0

    }

}
