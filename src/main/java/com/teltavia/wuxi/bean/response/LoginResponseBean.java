package com.teltavia.wuxi.bean.response;

import com.teltavia.wuxi.response.AllBackData;

/**
 * Reply to logging in or registering: data is the signed-in user.
 */
public class LoginResponseBean extends AllBackData {

    /**
     * Public fields, null until the reply fills them. gender and loginType read 0 when missing,
     * which for gender means 保密.
     */
    public LoginData data;

    public static class LoginData {
        public String userId;
        public String token;
        public String nickName;
        /** 头像 */
        public String imgUrl;
        public String phone;
        public String email;
        /** 0 保密，1 男，2 女 */
        public int gender;
        /** 是否已实名认证 */
        public boolean isAuthenticated;
        /** 登录方式，1 为手机号登录 */
        public int loginType;
    }
}
