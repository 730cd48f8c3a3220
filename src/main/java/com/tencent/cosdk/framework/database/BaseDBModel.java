package com.tencent.cosdk.framework.database;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 数据表模型基类
 */
public class BaseDBModel {

	/**
	 * Returns null for a missing column or a NULL value.
	 */
	public static String getStringByName(Cursor cursor, String columnName) {
		int index = cursor.getColumnIndex(columnName);
		return index < 0 ? null : cursor.getString(index);
	}

	/**
	 * The value is stored as given, including null.
	 */
	public static void putValues(ContentValues cv, String key, String value) {
		cv.put(key, value);
	}
}
