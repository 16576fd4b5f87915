package com.teltavia.usercomponent.bean;

import java.util.List;

/**
 * Reply to listFeedBack.html: a page of the user's feedback, newest first, with the replies.
 */
public class FeedBackListResponseBean {
    public List<FeedBack> dataList;

    public static class FeedBack {
        public String id;
        public String title;
        public String content;
        /**
         * A null or empty reply means none yet; FeedBackFragment then shows 等待回复.
         */
        public String reply;
    }
}
