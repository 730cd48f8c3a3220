/*
 * Single SQLite helper for the SDK; it is created lazily on first use and holds the auth table.
 */
package com.tencent.cosdk.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.module.auth.AuthDBModel;

/**
 * COSDK数据库，名字和版本见DBConfig
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * volatile, so that the double-checked lock in getInstance never hands another thread a
	 * half-built instance.
	 */
	private volatile static DBManager instance;

	/**
	 * Built on the application context of COSDKSystem's activity, so COSDKSystem.init must have
	 * run first.
	 */
	public static DBManager getInstance() {
		if (instance == null) {
			synchronized (DBManager.class) {
				if (instance == null) {
					instance = new DBManager(COSDKSystem.getInstance().getActivity().getApplicationContext());
				}
			}
		}
		return instance;
	}

	private DBManager(Context context) {
		super(context, DBConfig.DB_NAME, null, DBConfig.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(AuthDBModel.getCreateTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the auth table and builds it again, so stored rows are lost
		// rather than migrated.
		db.execSQL(AuthDBModel.getDropTableSql());
		onCreate(db);
	}
}
