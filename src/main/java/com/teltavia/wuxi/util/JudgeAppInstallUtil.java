/*
 * Checks whether an app is installed by collecting the package names of all installed packages and
 * looking for an exact match.
 */
package com.teltavia.wuxi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 *使用方法：JudgeAppInstallUtil.isAvilible(this,JudgeAppInstallUtil.BAIDU_MAP_APP_PACKAGE);
 */
public class JudgeAppInstallUtil {

    /**
     * Package names of three map apps, meant to be passed as packageName.
     */
    public static final String BAIDU_MAP_APP_PACKAGE = "com.baidu.BaiduMap";
    public static final String GAODE_MAP_APP_PACKAGE = "com.autonavi.minimap";
    public static final String TENGXUN_MAP_APP_PACKAGE = "com.tencent.map";

    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 asks for basic package info only, which is enough to read packageName.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        // An exact, case-sensitive match is needed; a null pinfo leaves the list empty and gives
        // false.
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
