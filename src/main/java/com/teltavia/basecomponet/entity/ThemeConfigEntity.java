package com.teltavia.basecomponet.entity;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;

/**
 * The app's theme as the server sends it: each key is named like the view it themes
 * (R.id.themeXxx reads "themeXxx"); a bottom-menu image has its checked form under "...Checked".
 */
public class ThemeConfigEntity extends HashMap<String, String> {

    public String getFieldByViewId(int viewId) {
        // The key is the id's entry name, so renaming the id in XML changes the key read. An
        // unknown id throws Resources.NotFoundException, and a missing key returns null.
        return get(Utils.getApp().getResources().getResourceEntryName(viewId));
    }

    /**
     * @return the checked image, then the normal one
     */
    public String[] getBottomImgs(int viewId) {
        String name = Utils.getApp().getResources().getResourceEntryName(viewId);
        // Either entry can be null on its own.
        return new String[]{get(name + "Checked"), get(name)};
    }

    public String getThemeColCheckedImgTriplex() {
        return get("themeColCheckedImgTriplex");
    }

    public String getThemeColBgcolor() {
        return get("themeColBgcolor");
    }

    public String getThemeColCheckedBgcolor() {
        return get("themeColCheckedBgcolor");
    }

    public String getThemeColUncheckedBgcolor() {
        return get("themeColUncheckedBgcolor");
    }

    public String getThemeBottomCheckedColor() {
        return get("themeBottomCheckedColor");
    }

    public String getThemeBottomUncheckedColor() {
        return get("themeBottomUncheckedColor");
    }

    public String getThemeBottomNavBgcolor() {
        return get("themeBottomNavBgcolor");
    }
}
