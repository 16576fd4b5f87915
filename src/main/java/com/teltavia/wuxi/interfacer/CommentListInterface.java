package com.teltavia.wuxi.interfacer;

import com.teltavia.wuxi.dataclass.GetCommentsDataClass;

/**
 * 评论列表回调：列表向宿主页面报告加载进度和要回复的评论。
 */
public interface CommentListInterface {

    /**
     * 进入评论列表
     */
    void goToCommentList();

    /**
     * 显示加载框
     */
    void showProgress();

    /**
     * 关闭加载框
     */
    void dismissProgress();

    /**
     * 回复某条评论
     */
    void replyComment(GetCommentsDataClass.CommentsInfo myComment);
}
