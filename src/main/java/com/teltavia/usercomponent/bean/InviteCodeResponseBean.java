package com.teltavia.usercomponent.bean;

import com.teltavia.wuxi.bean.response.InviteCodeResponseParm;

/**
 * Reply to my/ic.html, as the shell reads it (InviteCodeResponseParm.Data).
 */
public class InviteCodeResponseBean extends InviteCodeResponseParm.Data {
}
