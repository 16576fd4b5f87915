/*
 * Declares user-related operations: integral additions and popups, following and follow checks,
 * another user's zone info, view counting, visit and UI lookups, and auth status. Six methods take
 * an HttpCallBack to be called back, and getUserVisit takes a CommonInterface instead.
 */
package com.teltavia.basecomponet.service.usercomponent;

import com.teltavia.basecomponet.http.HttpCallBack;
import com.teltavia.basecomponet.interfacer.CommonInterface;

public interface UserService {

    void addIntergralByReadArtical(String id);

    void showIntegralPop(String content,String value);

    void doFollowOrNot(String followId, String memberId, HttpCallBack httpCallBack);

    void isMyFollow(String followId, HttpCallBack httpCallBack);

    void getOtherUserZoneInfo(String friendId, HttpCallBack httpCallBack);

    void addViewCount(String pageViews, String sourceType, String sourceId, String memberId, HttpCallBack httpCallBack);

    void getUserVisit(CommonInterface commonInterface);

    void getUi(HttpCallBack callBack);

    void getAuthStatus(HttpCallBack httpCallBack);
}
