/*
 * Top level of the region tree: a County's name and code plus the list of its cities.
 */
package com.teltavia.wuxi.mall.vo.addr;

import java.util.ArrayList;

/**
 * 省份：名称、代码和它的城市。
 */
public class Province extends County {

    private ArrayList<City> regionList;

    public ArrayList<City> getRegionList() {
        return regionList;
    }
}
