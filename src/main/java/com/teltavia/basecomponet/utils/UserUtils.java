/*
 * Reads and writes the current user through a ShellService taken from ServiceManager, storing the
 * user as a Gson JSON string. Every static helper goes through one lazily created instance.
 * Sign-in status is passed straight through to the service.
 */
package com.teltavia.basecomponet.utils;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.teltavia.basecomponet.dbclass.UserClass;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * @describe 用户数据处理类
 */
public class UserUtils {
  private ShellService shellService;
  private Gson gson;

  private static UserUtils instance;

  /**
   * Created on the first call and reused afterwards.
   */
  public static UserUtils getInstance() {
    if (instance == null) {
      instance = new UserUtils();
    }
    return instance;
  }

  public UserUtils() {
    shellService = ServiceManager.get(ShellService.class);
    gson = new Gson();
  }

  /**
   * 是否登录
   *
   * @return true 已登录，false未登录
   */
  public static boolean isLogin() {
    UserClass userClass = getUserInfo();
    // Both conditions are needed: is_login must equal 1 and the token must be non-empty.
    return userClass.getIs_login() == 1 && ObjectUtils.isNotEmpty(userClass.getToken());
  }

  /**
   * 获取User信息
   *
   * @return UserClass
   */
  public static UserClass getUserInfo() {
    String userInfo = getInstance().shellService.getUserInfo();
    // Parses the stored JSON on every call, so the result always reflects the most recent
    // saveUserInfo.
    return getInstance().gson.fromJson(userInfo, UserClass.class);
  }

  /**
   * 保存User信息
   *
   * @param userClass 用户类
   */
  public static void saveUserInfo(UserClass userClass) {
    // Serializes the whole object, replacing the stored user rather than merging fields.
    String saveUserStr = getInstance().gson.toJson(userClass);
    getInstance().shellService.saveUser(saveUserStr);
  }

  /**
   * 是否有session_id
   *
   * @return true 有session_id false 没有sessio_id
   */
  public static boolean hasSessionId() {
    return ObjectUtils.isNotEmpty(getUserInfo().getSessionId());
  }

  /**
   * 保存用户的签到情况
   */
  public static void saveSignStatus(boolean isSign) {
    getInstance().shellService.saveSignStatus(isSign);
  }

  /**
   * 判断用户是否签到
   */
  public static boolean isSigned() {
    return getInstance().shellService.getSignStatus();
  }
}
