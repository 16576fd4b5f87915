package com.teltavia.wuxi.dataclass;

import com.google.gson.annotations.Expose;

/**
 * Reply whose data is a yes/no: collected, praised, or the collect/report request accepted.
 */
public class CollectedDataClass extends DataClass {

    /**
     * A missing data field leaves it false.
     */
    @Expose
    public boolean data;
}
