package com.teltavia.wuxi.bean.response;

import com.teltavia.wuxi.response.AllBackData;

import java.util.List;

/**
 * Reply to praises.html: a page of the praises the user received.
 */
public class PraisesResponseBean extends AllBackData {
    public Data data;

    public static class Data {
        public List<PraisesItem> dataList;

        /**
         * Returns the field as it is, so it may be null.
         */
        public List<PraisesItem> getDataList() {
            return dataList;
        }
    }
}
