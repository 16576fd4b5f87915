// Stand-in for FlycoTabLayout (OnTabSelectListener), written from the project's callers.
package com.flyco.tablayout.listener;

/**
 * Tab clicks: onTabSelect for a tab that was not the current one, onTabReselect for the current
 * one.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
