/*
 * Global constants: a debug flag, the server base URL, and app directory paths on internal and
 * external storage built from PACKAGE_NAME.
 */
package com.teltavia.wuxi.util;

import android.os.Environment;

/**
 * 常用全局变量
 *
 */
public class CommonData {

    /** 是否调试模式 */
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.yjf.yqjr";

    public static final String BASE_DIR_RAM = "/data/data/" + PACKAGE_NAME;

    public static final String IMAMGE_DIR_RAM = BASE_DIR_RAM + "/image";

    /**
     * Evaluated once when the class loads, using the external storage path as it is at that
     * moment.
     */
    public static final String BASE_DIR_SD = Environment
            .getExternalStorageDirectory().getPath()
            + "/Android/data/"
            + PACKAGE_NAME;
    public static final String DOWNLOAD_DIR_SD = BASE_DIR_SD + "/download";
    public static final String IMAMGE_DIR_SD = BASE_DIR_SD + "/image";
    public static final String AUDIO_DIR_SD = BASE_DIR_SD + "/audio";
    public static final String AVATAR_DIR_SD = BASE_DIR_SD + "/avatar";
    public static final String LOGGER_DIR_SD = BASE_DIR_SD + "/log";

    /**网关地址*/
    public static final String SEVER_HOST = CommonData.URL;

    public static final boolean ISRELEASE_URL=false;

    /**
     * This is a compile-time constant, so SEVER_HOST above receives its value even though
     * SEVER_HOST is declared earlier.
     */
    public static final String URL = "http://172.20.100.3:1014/";


}
