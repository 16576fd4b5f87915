/*
 * Declares the Retrofit form-POST endpoints for the user module: captcha, visit, login,
 * registration, password, messages, feedback, profile edits, favourites, praises, comments, invite
 * codes, follows, government verification, points, third-party binding and reading logs. Each
 * method returns a Call wrapping CustomResponse, whose type argument is the shape the body's data
 * is decoded into. Nothing is sent until the Call is executed or enqueued. UserServiceImpl obtains
 * a proxy through RetrofitUtil.createRequest and hands the Call to RetrofitUtil.post. Several
 * paths are declared twice, once with fixed fields and once with a field map, or with two response
 * types.
 */
package com.teltavia.usercomponent;

import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.usercomponent.bean.AuthenticatedResponseBean;
import com.teltavia.usercomponent.bean.FeedBackListResponseBean;
import com.teltavia.usercomponent.bean.InviteCodeResponseBean;
import com.teltavia.usercomponent.bean.MessageBean;
import com.teltavia.usercomponent.bean.NationResponseBean;
import com.teltavia.usercomponent.bean.PraisesResponseBean;
import com.teltavia.usercomponent.bean.SubscribeListResponseBean;
import com.teltavia.usercomponent.bean.UploadImgBatchDataClass;
import com.teltavia.usercomponent.mine.BindThirdAccountActivity;
import com.teltavia.usercomponent.mine.UserIntegralSystem;
import com.teltavia.usercomponent.mycollections.MyCollectionActivity;
import com.teltavia.usercomponent.mycomments.MyCommentsDetailFragment;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths are relative, so they resolve against the base URL of the Retrofit instance that builds
 * the proxy.
 */
public interface UserRequest {
    /**
     * 获取验证码
     *
     * @param phone
     * @param type
     * @param time
     */
    @FormUrlEncoded
    @POST("getCaptcha.html")
    Call<CustomResponse<Object>> getCaptcha(@Field("phone") String phone, @Field("type") String type, @Field("time") String time);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("getCaptcha.html")
    Call<CustomResponse<Object>> getCaptcha(@FieldMap Map<String, Object> params);


    /**
     * UserServiceImpl calls this overload, passing BaseTools.getUniquePsuedoID() as phoneCode.
     */
    @FormUrlEncoded
    @POST("userVisit.html")
    Call<CustomResponse<UserClass>> visit(@Field("phoneCode") String phoneCode);

    /**
     * Same path as the overload above, but the caller chooses the field names through map keys.
     */
    @FormUrlEncoded
    @POST("userVisit.html")
    Call<CustomResponse<UserClass>> visit(@FieldMap Map<String, Object> params);


    /**
     * Each map entry becomes one form field, with the value sent as its string form; Retrofit
     * rejects a null map, key or value.
     */
    @FormUrlEncoded
    @POST("login.html")
    Call<CustomResponse<UserClass>> login(@FieldMap Map<String, Object> params);


    /**
     * Shares login.html with the map overload but always sends exactly loginName and pwd.
     */
    @FormUrlEncoded
    @POST("login.html")
    Call<CustomResponse<UserClass>> loginByPwd(@Field("loginName") String loginName, @Field("pwd") String pwd);

    @POST("logout.html")
    Call<CustomResponse<Object>> loginOut();

    /**
     * Registration fields are supplied entirely by the caller's map.
     */
    @FormUrlEncoded
    @POST("register.html")
    Call<CustomResponse<Object>> regist(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("findPwd.html")
    Call<CustomResponse<Object>> findPwd(@Field("phone") String phone, @Field("pwd") String pwd, @Field("captcha") String captcha, @Field("type") String type);

    /**
     * Sends the old password as pwd and the new one as newPwd.
     */
    @FormUrlEncoded
    @POST("updatePwd.html")
    Call<CustomResponse<Object>> changePwd(@Field("pwd") String pwd, @Field("newPwd") String newPwd);


    /**
     * Same path as getUi2; the two differ only in how data is decoded, as a string-to-string map
     * here and as a UserClass below.
     */
    @POST("getui.html")
    Call<CustomResponse<Map<String, String>>> getUi();

    /**
     * UserServiceImpl.getUi posts this variant.
     */
    @POST("getui.html")
    Call<CustomResponse<UserClass>> getUi2();

    /**
     * 获取我的消息列表
     */
    @FormUrlEncoded
    @POST("getUserMessage.html")
    Call<CustomResponse<List<MessageBean>>> getMyMessageList(@Field("lastId") String lastId);


    /**
     * 获取我的未读消息数量 ()
     */
    @POST("getUserMessageNumber.html")
    Call<CustomResponse<Integer>> getUserMessageNum();

    /**
     * 获取未读消息数量()
     */
    @FormUrlEncoded
    @POST("my/unreadCount.html")
    Call<CustomResponse<Integer>> getUnReadMsg(@Field("type") String type);


    /**
     * Both values go as strings, so readStatus is passed in whatever textual form the server
     * accepts.
     */
    @FormUrlEncoded
    @POST("updateUserMessage.html")
    Call<CustomResponse<Object>> updateUserMessage(@Field("readStatus") String readStatus, @Field("id") String id);


    /**
     * Deletes one message, identified by the id string.
     */
    @FormUrlEncoded
    @POST("deleteUserMessage.html")
    Call<CustomResponse<Object>> delUserMsg(@Field("id") String id);


    /**
     * images is a single string field, so any list of images must already be joined into it.
     */
    @FormUrlEncoded
    @POST("saveFeedBack.html")
    Call<CustomResponse<Object>> feedback(@Field("title") String title, @Field("content") String content, @Field("images") String images);


    /**
     * lastId is sent as given; passing null leaves the field out.
     */
    @FormUrlEncoded
    @POST("listFeedBack.html")
    Call<CustomResponse<FeedBackListResponseBean>> feedbackList(@Field("lastId") String lastId);


    /**
     * pics is one string field; the response is decoded into UploadImgBatchDataClass.
     */
    @FormUrlEncoded
    @POST("my/uploadImgBatch.html")
    Call<CustomResponse<UploadImgBatchDataClass>> uploadPic(@Field("pics") String pics);


    @FormUrlEncoded
    @POST("my/modifyNickname.html")
    Call<CustomResponse<Object>> changeNickName(@Field("nickname") String nickname);


    /**
     * An int field is sent as its decimal text, for example gender=1.
     */
    @FormUrlEncoded
    @POST("my/modifyGender.html")
    Call<CustomResponse<Object>> changeSex(@Field("gender") int gender);


    /**
     * head is sent as a plain string value.
     */
    @FormUrlEncoded
    @POST("my/modifyHead.html")
    Call<CustomResponse<Object>> modifyMyAvator(@Field("head") String head);


    /**
     * type selects which basic-data set the server returns, decoded as NationResponseBean.
     */
    @FormUrlEncoded
    @POST("basic/getBasicDataByType.html")
    Call<CustomResponse<NationResponseBean>> getNationList(@Field("type") String type);


    /**
     * Pairs the phone with its captcha in one request.
     */
    @FormUrlEncoded
    @POST("bindmp.html")
    Call<CustomResponse<Object>> bindPhone(@Field("phone") String phone, @Field("captcha") String captcha);


    /**
     * changePhone1 sends the login name with the password.
     */
    @FormUrlEncoded
    @POST("changePhone1.html")
    Call<CustomResponse<Object>> changeBindPhone(@Field("loginName") String loginName, @Field("pwd") String pwd);


    /**
     * changePhone2 sends the login name with a captcha instead of a password.
     */
    @FormUrlEncoded
    @POST("changePhone2.html")
    Call<CustomResponse<Object>> changeBindPhone2(@Field("loginName") String loginName, @Field("captcha") String captcha);


    @FormUrlEncoded
    @POST("my/modifyEmail.html")
    Call<CustomResponse<Object>> changeEmail(@Field("email") String email);


    /**
     * The response type is nested in MyCollectionActivity, so that class defines the list shape.
     */
    @FormUrlEncoded
    @POST("favorites.html")
    Call<CustomResponse<MyCollectionActivity.NewsListBean>> getMyCollections(@Field("lastFavoriteId") String lastFavoriteId);


    /**
     * ids is one string, so several ids must be joined by the caller.
     */
    @FormUrlEncoded
    @POST("my/removeFavorites.html")
    Call<CustomResponse<Object>> deleteMyCollection(@Field("ids") String ids);


    @FormUrlEncoded
    @POST("praises.html")
    Call<CustomResponse<PraisesResponseBean>> getPraises(@Field("lastId") String lastId);


    /**
     * type and lastReplyId are both sent; an int type is written as decimal text.
     */
    @FormUrlEncoded
    @POST("my/comments.html")
    Call<CustomResponse<MyCommentsDetailFragment.CommentsResponseBean>> getMyComments(@Field("type") int type, @Field("lastReplyId") String lastReplyId);


    /**
     * replyId is an int and is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("my/removeComment.html")
    Call<CustomResponse<Object>> deleteMyComment(@Field("replyId") int replyId);


    /**
     * Posts with no body; the data is decoded into BindThirdAccountActivity.TabBean.
     */
    @POST("getabs.html")
    Call<CustomResponse<BindThirdAccountActivity.TabBean>> getTabs();


    /**
     * Posts with no body and decodes the data as InviteCodeResponseBean.
     */
    @POST("my/ic.html")
    Call<CustomResponse<InviteCodeResponseBean>> getInviteCode();


    /**
     * The data is a Boolean, read from the body's data field.
     */
    @FormUrlEncoded
    @POST("my/sic.html")
    Call<CustomResponse<Boolean>> sendInviteCode(@Field("ic") String ic);

    /**
     * 获取关注我的人
     */
    @FormUrlEncoded
    @POST("getMyFollows.html")
    Call<CustomResponse<SubscribeListResponseBean>> getMySubscribList(@Field("lastId") String lastId);


    /**
     * 获取他人主页的信息
     */
    @FormUrlEncoded
    @POST("achieveUser.html")
    Call<CustomResponse<UserClass>> getOtherUserZoneInfo(@Field("userId") String userId);


    /**
     * 关注取关
     *
     * @param userId
     * @param type
     */
    @FormUrlEncoded
    @POST("doUndoFollow.html")
    Call<CustomResponse<Object>> doFollowOrNot(@Field("userId") String userId, @Field("type") String type);


    /**
     * 初始化时 判断用户是否关注
     *
     * @param userId
     */
    @FormUrlEncoded
    @POST("isMyFollow.html")
    Call<CustomResponse<Object>> isMyFollow(@Field("userId") String userId);


    /**
     * 获取政务认证状态
     */
    @POST("user/gov/get.html")
    Call<CustomResponse<AuthenticatedResponseBean>> userGovGet();

    /**
     * Verification fields come only from the map, so their names depend on the caller.
     */
    @FormUrlEncoded
    @POST("user/gov/save.html")
    Call<CustomResponse<Object>> userGovSave(@FieldMap Map<String, Object> params);


    /************************************************积分**************************************/


    @FormUrlEncoded
    @POST("point/myInfo.html")
    Call<CustomResponse<UserIntegralSystem.IntegralData>> pointInfo(@Field("v") String v);

    /**
     * 判断今日是否签过到
     */
    @FormUrlEncoded
    @POST("point/isSign.html")
    Call<CustomResponse<Boolean>> isUserSign(@Field("v") String v);


    /**
     * 用户签到
     */
    @FormUrlEncoded
    @POST("point/doSign.html")
    Call<CustomResponse<UserIntegralSystem.SignData>> userSign(@Field("v") String v);


    /**
     * 用户阅读文章 获取积分
     * @param v
     * @param sourceType
     * @param informationId
     */
    @FormUrlEncoded
    @POST("point/read/addPoint.html")
    Call<CustomResponse<UserIntegralSystem.IntegralData>> addPoint(@Field("v") String v, @Field("sourceType") String sourceType, @Field("informationId") String informationId);


    /**
     * 绑定第三方账号
     *
     * @param param
     */
    @FormUrlEncoded
    @POST("bindoa.html")
    Call<CustomResponse<Object>> bindThirdAccount(@Field("openId") String param, @Field("unionId") String unionId, @Field("accountType") String param2);


    /**
     * 取消绑定第三方账号
     *
     * @param param2
     */
    @FormUrlEncoded
    @POST("unboa.html")
    Call<CustomResponse<Object>> unBindThirdAccount(@Field("accountType") String param2);


    /**
     * 记录阅读历史
     *
     * @param enterTime
     * @param leaveTime
     * @param sourceId
     * @param sourceType
     */
    @FormUrlEncoded
    @POST("user/visit/businessLog.html")
    Call<CustomResponse<Object>> addViewCount(@Field("enterTime") String enterTime, @Field("leaveTime") String leaveTime, @Field("sourceId") String sourceId, @Field("sourceType") String sourceType);

    /**
     * 判断用户是否已认证
     */
    @POST("user/isAuthenticatedV2.html")
    Call<CustomResponse<Integer>> isAuthenticatedV2();

}
