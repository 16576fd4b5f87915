package com.teltavia.usercomponent.bean;

/**
 * Reply to praises.html, as the shell reads it (wuxi PraisesResponseBean.Data).
 */
public class PraisesResponseBean extends com.teltavia.wuxi.bean.response.PraisesResponseBean.Data {
}
