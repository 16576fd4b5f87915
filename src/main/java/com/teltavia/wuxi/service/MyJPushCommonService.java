/*
 * Empty subclass of the JPush common service, inheriting all of its behaviour unchanged.
 */
package com.teltavia.wuxi.service;

import cn.jpush.android.service.JCommonService;

public class MyJPushCommonService extends JCommonService {
}
