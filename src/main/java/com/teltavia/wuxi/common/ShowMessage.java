package com.teltavia.wuxi.common;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The new-information marker on the pages' "mine" entry: shown while the signed-in user has
 * unread messages (see {@link UnreadCount}).
 */
public class ShowMessage {

    private static final ShowMessage INSTANCE = new ShowMessage();

    private ShowMessage() {
    }

    public static ShowMessage getInstance() {
        return INSTANCE;
    }

    /**
     * Refreshes the marker from the server's unread count. A page with no marker of its own
     * passes its ViewPager (F4_fourf_Wuxi); that is never hidden, so nothing is done for it.
     */
    public void getUnreadCommentInfo(Activity activity, View marker) {
        if (activity == null || marker == null || marker instanceof ViewPager) {
            return;
        }
        UnreadCount.getInstance().getData(activity, marker);
    }
}
