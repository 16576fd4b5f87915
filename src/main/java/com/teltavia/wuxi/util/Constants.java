/*
 * File names and the schema version for two databases, a main greendao database and a list
 * database.
 */
package com.teltavia.wuxi.util;

public class Constants {
    /**
     * 数据库名称
     * */
    public static final String DATABASE_NAME = "greendao.db";
    /**
     * 数据库版本
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * 数据库的名字
     */
    public static final String DATABASE_NAMELIST = "greendaolist.db";
}
