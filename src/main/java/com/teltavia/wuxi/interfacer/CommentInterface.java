package com.teltavia.wuxi.interfacer;

/**
 * 评论栏回调：评论栏要求宿主页面打开相册或相机为评论配图。
 */
public interface CommentInterface {

    /**
     * 打开相册选择评论图片
     */
    void goToCommentGallery();

    /**
     * 拍照作为评论图片
     */
    void takePhoto();
}
