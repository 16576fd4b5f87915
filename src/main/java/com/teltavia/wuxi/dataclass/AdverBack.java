package com.teltavia.wuxi.dataclass;

import com.teltavia.wuxi.response.AllBackData;

/**
 * Reply to the ad request: data is the ad of the asked position.
 */
public class AdverBack extends AllBackData {

    /**
     * The same class is the tb_adver row, so a fetched ad can be stored as is.
     */
    public AdverDataClass data;
}
