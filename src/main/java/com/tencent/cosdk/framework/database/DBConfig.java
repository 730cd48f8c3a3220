/*
 * Database name and schema version number for the local SDK database.
 */
package com.tencent.cosdk.framework.database;

public class DBConfig {
    public static final int DB_VERSION = 2;// 数据库表版本，当表结构改变时，改这个值
    public static final String DB_NAME = "COSDK";// 数据库名字
}
