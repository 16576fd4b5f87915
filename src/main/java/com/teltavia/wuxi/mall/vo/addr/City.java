/*
 * A city is a County plus the list of its counties, so it inherits the name and code and adds one
 * level of nesting.
 */
package com.teltavia.wuxi.mall.vo.addr;

import java.util.ArrayList;

/**
 * 城市：名称、代码和它的区县。
 */
public class City extends County {

    private ArrayList<County> regionList;

    public City(ArrayList<County> regionList) {
        this.regionList = regionList;
    }

    public ArrayList<County> getRegionList() {
        return regionList;
    }
}
