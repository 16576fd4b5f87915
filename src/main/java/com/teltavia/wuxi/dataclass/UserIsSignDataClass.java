package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

/**
 * Reply telling whether the user has signed in today (data true).
 */
public class UserIsSignDataClass extends DataClass {

    /**
     * Also false when the reply has no data field, because a missing boolean keeps its default.
     */
    @Expose
    public boolean data;
}
