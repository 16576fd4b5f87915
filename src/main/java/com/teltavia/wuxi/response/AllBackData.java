/*
 * Reply envelope of session id, numeric status code and message, inherited by the response beans
 * that extend it.
 */
package com.teltavia.wuxi.response;

public class AllBackData {
    public String sessionId;
    public int code;
    public String message;
}
