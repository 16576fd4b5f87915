package com.teltavia.wuxi.village.bean;

/**
 * A sample row of the village-affairs column page: its group title and text.
 */
public class Bean {

    private String title;
    /**
     * Only title has a getter; text can be set but not read through this class.
     */
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }
}
