/*
 * Declares what a sectioned-list adapter supplies: header views and their view types per section,
 * the section of a position, header checks and the count.
 */
package com.teltavia.wuxi.village.inf;

import android.view.View;
import android.view.ViewGroup;

/**
 * The interface of the adapter class
 */
public interface PinnedSectionedHeaderAdapter {

	View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	int getSectionHeaderViewType(int section);

	int getSectionForPosition(int pos);

	boolean isSectionHeader(int pos);

	int getCount();
}
