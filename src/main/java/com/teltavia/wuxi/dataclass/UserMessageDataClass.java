package com.teltavia.wuxi.dataclass;

/**
 * The current user's session and token, as the message screens send them.
 */
public class UserMessageDataClass {
    /**
     * The same pair the fragments send as sessionId and token with each request.
     */
    public String sessionId;
    public String token;
}
