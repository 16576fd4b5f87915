/*
 * Share-panel entry pairing an Options.SharePlatform with a label and a drawable resource id.
 * Fields are final and have no setters; Options.defaultItems creates these, and UMShareRcAdapter
 * draws the name and icon.
 */
package com.alrilia.umengsharecomponent.entity;

import com.alrilia.umengsharecomponent.option.Options;

/**
 * 分享面板的一个条目：平台、名称和图标
 */
public class ShareItemBean {
    private final Options.SharePlatform platform;
    private final String name;
    private final int icon;

    public ShareItemBean(Options.SharePlatform platform, String name, int icon) {
        this.platform = platform;
        this.name = name;
        this.icon = icon;
    }

    public Options.SharePlatform getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
