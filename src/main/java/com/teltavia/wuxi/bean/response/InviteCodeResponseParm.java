/*
 * Carries the invite-code reply in data. Each field is marked @Expose, which matters when Gson is
 * built to read only exposed fields; an unmarked field would then keep its default.
 */
package com.teltavia.wuxi.bean.response;

import com.google.gson.annotations.Expose;
import com.teltavia.wuxi.dataclass.DataClass;

/**
 * Reply to my/ic.html: the user's own invite code, how many it invited, the share texts, and
 * whether a friend's code may still be entered.
 */
public class InviteCodeResponseParm extends DataClass {
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Fields missing from the reply keep Java defaults: null strings, 0 invited users and
     * canSaveCode false.
     */
    public static class Data {
        @Expose
        private String myCode;
        @Expose
        private int invitedUserCount;
        @Expose
        private boolean canSaveCode;
        @Expose
        private String shareUrl;
        @Expose
        private String shareTitle;
        @Expose
        private String shareDescription;
        @Expose
        private String inviteFlowUrl;

        public String getMyCode() {
            return myCode;
        }

        public int getInvitedUserCount() {
            return invitedUserCount;
        }

        public boolean isCanSaveCode() {
            return canSaveCode;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDescription() {
            return shareDescription;
        }

        public String getInviteFlowUrl() {
            return inviteFlowUrl;
        }
    }
}
