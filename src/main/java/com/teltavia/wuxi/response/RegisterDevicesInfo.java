/*
 * Reply whose data is a single boolean, alongside session id, code and message. The fields are
 * private, with getters but no setters or constructor, so only reflection can fill them.
 */
package com.teltavia.wuxi.response;

public class RegisterDevicesInfo {

    /**
     * sessionId : <session-id>
     * code : 0
     * data : true
     * message : null
     */

    private String sessionId;
    private int code;
    private boolean data;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }

    public String getSessionId() {
        return sessionId;
    }
}
