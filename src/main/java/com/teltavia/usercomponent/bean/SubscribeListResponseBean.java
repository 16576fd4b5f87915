package com.teltavia.usercomponent.bean;

import java.util.List;

/**
 * Reply to getMyFollows.html: a page of the users that the user follows.
 */
public class SubscribeListResponseBean {
    /**
     * This holds one page only; the following pages need another request.
     */
    public List<UperBean> pageResults;

    public static class UperBean {
        public String followedUserId;
        public String nickName;
        public String imgUrl;
    }
}
