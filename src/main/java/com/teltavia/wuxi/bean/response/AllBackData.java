package com.teltavia.wuxi.bean.response;

/**
 * The reply envelope under the name the account screens import; the same class as
 * {@link com.teltavia.wuxi.response.AllBackData}.
 */
public class AllBackData extends com.teltavia.wuxi.response.AllBackData {
}
