package com.teltavia.wuxi.webview.controller;

/**
 * 旧版网页栏目页签（NOMAL_LINK / P_NOMAL_LINK）：与 X5Fragment 相同，
 * 由 IntentManager.getX5Fragment 以参数 "intentParam"、"newscontent"（url 为栏目地址）创建。
 */
public class X5FragmentOld extends X5Fragment {
}
