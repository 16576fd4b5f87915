/*
 * Implements UserService by building UserRequest proxies with RetrofitUtil.createRequest and
 * posting them through RetrofitUtil.post. Most methods pass the caller's HttpCallBack straight
 * through. getUserVisit handles its own response: on code 0 it merges the returned session id into
 * the stored user, saves that user, and passes it to the listener. The points methods delegate to
 * the UserIntegralSystem singleton.
 */
package com.teltavia.usercomponent;

import com.blankj.utilcode.util.ToastUtils;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.http.CustomResponse;
import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.http.RetrofitUtil;
import com.teltavia.basecomponet.interfacer.CommonInterface;
import com.teltavia.basecomponet.service.usercomponent.UserService;
import com.teltavia.basecomponet.utils.BaseTools;
import com.teltavia.basecomponet.utils.UserUtils;
import com.teltavia.usercomponent.mine.UserIntegralSystem;

import retrofit2.Response;

public class UserServiceImpl implements UserService {
    @Override
    public void getUserVisit(final CommonInterface listener) {
        // Each call builds a fresh proxy, with the device pseudo-ID sent as phoneCode.
        RetrofitUtil.post(RetrofitUtil.createRequest(UserRequest.class)
                .visit(BaseTools.getUniquePsuedoID()), new HttpCallBack<CustomResponse<UserClass>>() {
            @Override
            public void onSuccess(Response<CustomResponse<UserClass>> response) {
                // Code 0 counts as success; any other code is shown to the user through
                // toastResponseMsg.
                if (response.body().code == 0) {
                    UserClass responseBean = response.body().data;
                    // Null data ends the call silently, without a toast or a listener call.
                    if (responseBean != null) {
                        // A status of 1 only shows a toast; the listener is not called and the
                        // stored session stays unchanged.
                        if (responseBean.getStatus() == 1) {
                            ToastUtils.showLong("您的账户已被禁用,部分功能将无法正常使用！");
                        } else {
                            // Only the session id comes from the server; the other stored fields
                            // are kept, and the merged user is saved before the listener receives
                            // it.
                            UserClass localUser = UserUtils.getUserInfo();
                            localUser.setSessionId(responseBean.getSessionId());
                            UserUtils.saveUserInfo(localUser);
                            listener.callback(localUser);
                        }
                    }
                } else {
                    BaseTools.toastResponseMsg(response.body());
                }
            }

            // The failure path is empty, so a network error leaves the listener uncalled.
            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    @Override
    public void getUi(HttpCallBack ui) {
        RetrofitUtil.post(RetrofitUtil.createRequest(UserRequest.class).getUi2(), ui);
    }

    @Override
    public void getAuthStatus(HttpCallBack httpCallBack) {
        // Unlike the other posts here, this one passes false as RetrofitUtil.post's third
        // argument.
        RetrofitUtil.post(RetrofitUtil.createRequest(UserRequest.class).isAuthenticatedV2(), httpCallBack, false);
    }

    @Override
    public void getOtherUserZoneInfo(String mId, HttpCallBack httpCallBack) {
        RetrofitUtil.post(RetrofitUtil.createRequest(UserRequest.class).getOtherUserZoneInfo(mId), httpCallBack);
    }

    @Override
    public void doFollowOrNot(String userId, String type, HttpCallBack httpCallBack) {
        RetrofitUtil.post(RetrofitUtil.createRequest(UserRequest.class).doFollowOrNot(userId, type), httpCallBack);
    }

    @Override
    public void isMyFollow(String userId, HttpCallBack httpCallBack) {
        RetrofitUtil.post(RetrofitUtil.createRequest(UserRequest.class).isMyFollow(userId), httpCallBack);
    }

    @Override
    public void addIntergralByReadArtical(String articleId) {
        UserIntegralSystem.getInstance().userIntegralAddPointOfReadArticle(articleId);
    }

    @Override
    public void addViewCount(String sourceId, String sourceType, String enterTime, String leaveTime, HttpCallBack httpCallBack) {
        // The argument order is rearranged: UserRequest.addViewCount takes enterTime and leaveTime
        // first, then sourceId and sourceType.
        RetrofitUtil.post(RetrofitUtil.createRequest(UserRequest.class).addViewCount(enterTime, leaveTime, sourceId, sourceType), httpCallBack);
    }

    @Override
    public void showIntegralPop(String title, String message) {
        // Passes title and message to the singleton's dialog builder.
        UserIntegralSystem.getInstance().createCustomDialog(title,message);
    }
}
