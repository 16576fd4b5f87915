/*
 * Wraps a search response: data holds a SearchData, whose dataList is one page of matching
 * GoodsDetail items.
 */
package com.teltavia.wuxi.mall.vo;

import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.mall.vo.index.GoodsDetail;

import java.io.Serializable;
import java.util.List;

/**
 * point/shop/search.html 的返回：名称含搜索词的一页商品。
 */
public class SearchGoodsInfo extends DataClass {

    private SearchData data;

    public SearchData getData() {
        return data;
    }

    public static class SearchData implements Serializable {

        /**
         * Stays null when the response carried no list, so callers must check it before reading a
         * page.
         */
        private List<GoodsDetail> dataList;

        public List<GoodsDetail> getDataList() {
            return dataList;
        }
    }
}
