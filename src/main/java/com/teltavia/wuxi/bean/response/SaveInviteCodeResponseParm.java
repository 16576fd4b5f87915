package com.teltavia.wuxi.bean.response;

import com.google.gson.annotations.Expose;
import com.teltavia.wuxi.dataclass.DataClass;

/**
 * Reply to my/sic.html: data is true when the friend's invite code was saved.
 */
public class SaveInviteCodeResponseParm extends DataClass {
    /**
     * A missing data reads as false, the same as a code not saved.
     */
    @Expose
    private boolean data;

    public boolean isData() {
        return data;
    }
}
