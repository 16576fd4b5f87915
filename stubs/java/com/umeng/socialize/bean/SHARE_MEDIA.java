// Stand-in for the Umeng share SDK (com.umeng.socialize), written from the project's callers.
package com.umeng.socialize.bean;

/** Share / login platforms the project uses. */
public enum SHARE_MEDIA {
    /**
     * Only five platforms, unlike the real enum, which has many more.
     */
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
