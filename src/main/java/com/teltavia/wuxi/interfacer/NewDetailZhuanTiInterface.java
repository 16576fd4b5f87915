/*
 * Interface that the detail page implements to control its progress dialog.
 */
package com.teltavia.wuxi.interfacer;

/**
 * 专题详情页：网页加载时由详情页显示、关闭加载框。
 */
public interface NewDetailZhuanTiInterface {

    void showProgressDialog();

    void dismissProgressDialog();
}
