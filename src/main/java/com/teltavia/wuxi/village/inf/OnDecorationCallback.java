/*
 * Declares three callbacks: two map a position to strings, one accepts a string.
 */
package com.teltavia.wuxi.village.inf;

public interface OnDecorationCallback {

	public String onGroupFirstStr(int pos);

	public String onGroupId(int pos);

	public void onGroupFirstStr(String str);

}
