/*
 * Declares a service contract for a shell module. It covers reading and saving a stored user
 * string, clearing the shell database, and reading and saving a boolean sign status. It also
 * covers fetching a refresh image, an activity URL and the columns under a parent code. The
 * remaining methods open pages, dialogs and share sheets for news items, comments, topics,
 * friend-circle posts and pictures.
 */
package com.teltavia.basecomponet.service.shellcomponent;

import android.content.Intent;

import com.teltavia.basecomponet.entity.NewsEntity;

import java.util.List;

public interface ShellService {

    String getUserInfo();

    void saveUser(String user);

    void clearShellDB();

    String getXCQRefreshImg();

    boolean getSignStatus();

    void saveSignStatus(boolean hasSign);

    String getActivityUrl();

    String getColunmsByParentCode(String parentCode);

    void newsItemJumpToH5(String id, String url);

    void openDefaultWebview(String url, String title);

    void toCommentListPage(String newsId, String zhuanTiType);

    void newsToZhuanTi(String newsId, String content, boolean haveVideo);

    void showIntergralDialog(String title, String content);

    void gotoTopicDetailActivity(String topicId);

    void gotoDYDetailActivity(List<NewsEntity> dylist, int datapos, boolean isNeedLoadMore);

    void gotoFriendCircleDetail(String id, int sourceType);

    void newsItemJumpWithSourceType25(Intent intent);

    void gotoFindBigPicActivity(String imgs, int pos);

    void openShareDialog(String shareUrl, CharSequence[] shortSpan);

}
