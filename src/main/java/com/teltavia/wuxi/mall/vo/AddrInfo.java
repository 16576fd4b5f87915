/*
 * Gson fills these fields from JSON keys with the same names. The class is Serializable so
 * AddrListActivity can return an address as the intent extra "addrInfo". isDefault is the only
 * field with a setter.
 */
package com.teltavia.wuxi.mall.vo;

import java.io.Serializable;

/**
 * 收货地址：收货人、电话、邮编、省市县及详细地址；isDefault 为 "1" 时是默认地址。
 */
public class AddrInfo implements Serializable {

    private String id;
    private String recivier;
    private String cellphone;
    private String postcode;
    private String provinceCode;
    private String cityCode;
    private String countyCode;
    /** 省市县名称，如 "重庆 县 巫溪县" */
    private String region;
    /** 详细地址（街道门牌） */
    private String address;
    /**
     * Received separately from region and address and not built from them here.
     */
    private String fullAddress;
    private String isDefault;

    public String getId() {
        return id;
    }

    public String getRecivier() {
        return recivier;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    /**
     * The only value that can be changed after parsing.
     */
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
