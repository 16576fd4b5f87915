/*
 * Declares the news component's contract. It covers the item providers used to display news and
 * the template lookup that picks an integer type for a column item, a NewsEntity and a template
 * code. It also covers a comment dialog and the network actions for news lists, view counts,
 * thumbs-up, collecting, commenting and reporting. The callback-style methods deliver results
 * through an HttpCallBack. The suspend variants return the Retrofit Response wrapping a
 * CustomResponse, so coroutine callers check the status and body themselves.
 */
package com.teltavia.basecomponet.service.newscomponent

import android.content.Context
import android.os.Handler
import com.teltavia.basecomponet.base.XHLBaseItemProvider
import com.teltavia.basecomponet.entity.BusinessDetailEntity
import com.teltavia.basecomponet.entity.NewsEntity
import com.teltavia.basecomponet.http.CustomResponse
import com.teltavia.basecomponet.http.HttpCallBack
import retrofit2.Response

/**
 * doComment is overloaded: the Handler version takes only a news id, while the suspend version
 * takes every field as a string defaulting to empty, except v which defaults to "1", so callers
 * can use named arguments to pass only the fields that apply.
 */
interface NewsComponentService {

    //得到所有展示类对象
    fun getAllNewsPrviderItem(): MutableList<XHLBaseItemProvider<*>>

    //根据data数据获取模板
    fun getNewsProviderType(colunmItem: String,data: NewsEntity,templetCode:String): Int

    //展示评论框
    fun openCommentDialog(
        ctx: Context,
        isShowPic: Boolean = false,
        isShowLocation: Boolean = false,
        isShowAnonymous: Boolean = false,
        sourceId: String,
        sourceType: String,
        columnsType:String,
        replyId: String,
        passiveReplyId: String,
        passiveReplyName: String
    )

    //获取新闻素材列表
    fun getNewsInfoList(map: Map<String, Any?>, callBack: HttpCallBack<*>)

    //得到查看人数
    fun getBusinessDetail(type:String,sourceId: String,sourceType: String,callBack: HttpCallBack<*>);

    //点赞
    fun doThumbsUp(
        newsId: Int,
        shareTitle: String,
        sourceId: String,
        srouceType: String,
        callback: HttpCallBack<*>
    )

    //收藏、取消收藏
    fun doCollect(collectState:String,title: String,
                  srouceId: String,
                  sourceType: String,
                  callback: HttpCallBack<*>)

    //设置展示查看人数
    fun setIsShowViewCount(baseItemProvider: XHLBaseItemProvider<*>, isShow: Boolean);

    //发表评论
    fun doComment(
        newsId: Int,
        handler: Handler
    )

    //举报
    fun doReport(
        sourceId: String,
        sourceType: String,
        reportCodes: String,
        callback: HttpCallBack<*>
    )

    //协程 发表评论
    suspend fun doComment(
        sourceId: String="",
        sourceType: String="",
        columnsType:String="",
        place: String="",
        lng: String="",
        lat: String="",
        replyId: String="",
        passiveReplyName: String="",
        passiveReplyId: String="",
        content: String="",
        isAnonymous: String="",
        img: String="",
        v:String="1"
    ): Response<CustomResponse<Any>>
    //协程 获取新闻详情
    suspend fun getBusinessDetailSuspend(type: String,sourceId: String,sourceType: String): Response<CustomResponse<BusinessDetailEntity>>

    //协程 点赞
    suspend fun doNewsPraise(
        shareTitle: String,
        sourceId: String,
        srouceType: String,
        type: String = "0",
        isNeedLogin: Boolean = true
    ): Response<CustomResponse<Any>>
}
