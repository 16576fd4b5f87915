/*
 * Hands out the user component's UserRequest, built anew through RetrofitUtil on each call.
 */
package com.teltavia.usercomponent;

import com.teltavia.basecomponet.http.RetrofitUtil;

/**
 * The user component's requests.
 */
public class UserComponentConfigs {

    public static UserRequest getUserRequest() {
        return RetrofitUtil.createRequest(UserRequest.class);
    }
}
