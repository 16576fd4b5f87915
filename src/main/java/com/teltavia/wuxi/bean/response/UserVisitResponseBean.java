package com.teltavia.wuxi.bean.response;

import com.teltavia.wuxi.response.AllBackData;

/**
 * Reply to the start-up visit (userVisit): the device's session id and phone code, and the
 * account status.
 */
public class UserVisitResponseBean extends AllBackData {

    public VisitData data;

    /**
     * status reads 0 when missing, so only an explicit 1 marks the account disabled.
     */
    public static class VisitData {
        public String sessionId;
        /** 设备码 */
        public String phoneCode;
        /** 账户状态，1 为已禁用 */
        public int status;
    }
}
