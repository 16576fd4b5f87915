// Stand-in for XBanner (BaseBannerInfo), written from the project's callers.
package com.stx.xhb.xbanner.entity;

/**
 * An item a banner can show: its image (URL, resource or other model) and title.
 */
public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
