package com.teltavia.alipayfacecertifycomponent;

/**
 * Reply to ykb/aliface/getCertConfig.html: the certification to start with Alipay.
 */
public class AliFaceAuthEntity {
    /**
     * No setters, so both fields stay null unless set by reflection.
     */
    private String certifyId;
    private String certifyUrl;

    public String getCertifyId() {
        return certifyId;
    }

    public String getCertifyUrl() {
        return certifyUrl;
    }
}
