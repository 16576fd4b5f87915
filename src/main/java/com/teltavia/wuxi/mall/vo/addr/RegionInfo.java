/*
 * Wraps the region response; data is the list of provinces, and each province nests its cities and
 * their counties below it.
 */
package com.teltavia.wuxi.mall.vo.addr;

import com.teltavia.wuxi.dataclass.DataClass;

import java.util.ArrayList;

/**
 * point/shop/regin.html 的返回：省、市、县三级地区。
 */
public class RegionInfo extends DataClass {

    private ArrayList<Province> data;

    public ArrayList<Province> getData() {
        return data;
    }
}
