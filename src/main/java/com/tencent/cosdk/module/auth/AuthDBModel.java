/*
 * Caches login results in the SQLite table platform_login_info, one row per openid, tagged with
 * the account channel ID that COSDKSystem reports at save time. Reads return the newest row for
 * the current channel, ordered by update_time. Saves upsert by openid: isExisted chooses between
 * update and insert. Tokens, nicknames and channel info are encrypted through TEACoding on write
 * and decrypted on read. Each method that opens the database locks the DBManager singleton and
 * closes it before returning.
 */
package com.tencent.cosdk.module.auth;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.database.BaseDBModel;
import com.tencent.cosdk.framework.database.DBManager;
import com.tencent.cosdk.libware.encrypt.TEACoding;
import com.tencent.cosdk.libware.tools.Logger;

public class AuthDBModel extends BaseDBModel {

	public final static boolean ENCYPTED = true;// 是否加密
    /**
     * Key used by both encryptDBValue and decryptDBValue; changing it means rows written under the
     * old key will not decrypt to their original values.
     */
    public final static String SECRETKEY = "F92CD09E9801D198";// 密码
	
	/**
	 * The UNIQUE NOT NULL openid column is what saveInnerLoginRet's update-or-insert by openid
	 * relies on. Column names in brackets are SQLite identifier quoting.
	 */
	public static String getCreateTableSql() {
		String table_sql = "";
		table_sql += "CREATE TABLE IF NOT EXISTS [" + getTableName() + "] (";
		table_sql += "[openid] VARCHAR(128)  UNIQUE NOT NULL,";
		table_sql += "[appid] VARCHAR(128) NULL,";
		table_sql += "[atoken] VARCHAR(256)  NULL,";
		table_sql += "[atoken_expire] REAL  NULL,";
		table_sql += "[nickname] VARCHAR(256)  NULL,";
		table_sql += "[img_url] VARCHAR(256)  NULL,";
		table_sql += "[channel_id] REAL  NULL,";
		table_sql += "[g_channel_id] VARCHAR(128)  NULL,";
		table_sql += "[c_openid]  VARCHAR(128)  NULL,";
		table_sql += "[c_atoken]  VARCHAR(256)  NULL,";
		table_sql += "[c_atoken_expire] REAL  NULL,";
		table_sql += "[c_nickname]  VARCHAR(256)  NULL,";
		table_sql += "[c_img_url]  VARCHAR(256)  NULL,";
		table_sql += "[channel_info] VARCHAR(2048)  NULL,";
		// This default applies only when an insert omits update_time; getUsableContentValues
		// always supplies its own value.
		table_sql += "[update_time] TIMESTAMP DEFAULT CURRENT_TIMESTAMP NULL";
		table_sql += ")";
		return table_sql;
	}

	public static String getDropTableSql() {
		return "DROP TABLE IF EXISTS " + getTableName();
	}

	public static String getTableName() {
		return "platform_login_info";
	}

	/**
	 * 获取最后一条DB记录
	 *
	 * @return
	 */
	public static InnerLoginRet getLastInnerLoginRet() {
		// The channel is read before taking the lock; every query below filters on it, so each
		// channel sees only its own cached login.
		String currentChannel = COSDKSystem.getInstance().getGame().getAccountChannelID();// 验证对应渠道的缓存
		Logger.d("currentChannel" + currentChannel);
		synchronized (DBManager.getInstance()) {
			InnerLoginRet lastUserInfo = new InnerLoginRet();
			final String[] columns = null;
			final String where = " channel_id = ? ";
			final String[] whereValues = { currentChannel };
			final String groupBy = null;
			final String having = null;
			// Descending order with a limit of 1 keeps only the newest row; with update_time
			// values 100 and 200, the row with 200 is returned.
			final String orderBy = " `update_time` DESC ";
			final String limit = " 1 ";// 限制条数
			SQLiteDatabase rDb = DBManager.getInstance().getReadableDatabase();
			Cursor cursor = rDb.query(getTableName(), columns, where, whereValues, groupBy, having, orderBy, limit);
			// When nothing matches, the method returns null rather than an empty InnerLoginRet, so
			// callers must null-check; the cursor and database are closed first.
			if (cursor.getCount() == 0) {
				cursor.close();
				DBManager.getInstance().close();
				Logger.d("no login record in db,channel:" + currentChannel);
				return null;
			}
			// A new cursor sits before the first row, so it must move there before any column is
			// read.
			cursor.moveToFirst();
			lastUserInfo.ret = eFlag.SUCC;
			lastUserInfo.msg = "find user in db";
			lastUserInfo.p_appid = getStringByName(cursor, "appid");
			lastUserInfo.p_openid = getStringByName(cursor, "openid");
			// Only the columns that getUsableContentValues encrypted are decrypted here; appid,
			// openid, avatars, g_channel_id and c_openid are stored as plain text. The two lists
			// must stay in step.
			lastUserInfo.p_accesstoken = decryptDBValue(getStringByName(cursor, "atoken"));
			lastUserInfo.p_nickname = decryptDBValue(getStringByName(cursor, "nickname"));
			lastUserInfo.p_avatar = getStringByName(cursor, "img_url");
			lastUserInfo.g_cid = getStringByName(cursor, "g_channel_id");
			lastUserInfo.c_openid = getStringByName(cursor, "c_openid");
			lastUserInfo.c_accesstoken = decryptDBValue(getStringByName(cursor, "c_atoken"));
			lastUserInfo.c_nickname = decryptDBValue(getStringByName(cursor, "c_nickname"));
			lastUserInfo.c_avatar = getStringByName(cursor, "c_img_url");
			lastUserInfo.c_extinfo = decryptDBValue(getStringByName(cursor, "channel_info"));
			cursor.close();
			DBManager.getInstance().close();
			return lastUserInfo;
		}
	}

	/**
	 * 删除该渠道下的登录数据
	 */

	public static int delChannleLoginRet() {
		// Deletes every row for the current channel and returns the count that delete reports. Any
		// exception is logged and yields 0, and finally closes the database on both paths.
		String currentChannel = COSDKSystem.getInstance().getGame().getAccountChannelID();// 验证对应渠道的缓存
		Logger.d("currentChannel" + currentChannel);
		synchronized (DBManager.getInstance()) {
			try {
				final String where = " channel_id = ? ";
				final String[] whereValues = { currentChannel };
				SQLiteDatabase wDb = DBManager.getInstance().getReadableDatabase();
				int rows = wDb.delete(AuthDBModel.getTableName(), where, whereValues);
				Logger.w("delete login succ:" + rows);
				return rows;
			} catch (Exception e) {
				Logger.w("delete login failed:" + e.getMessage());
			} finally {
				DBManager.getInstance().close();
			}
			// Reached only after the catch block has run.
			return 0;
		}
	}

	/**
	 * 获取最后一条DB记录
	 *
	 * @return
	 */
	public static LoginRet getLastLoginRet() {
		// Runs the same newest-row query as getLastInnerLoginRet but fills only the platform-side
		// fields of the public LoginRet; the c_* columns and channel_info are not read, and msg is
		// left unset.
		String currentChannel = COSDKSystem.getInstance().getGame().getAccountChannelID();// 验证对应渠道的缓存
		Logger.d("currentChannel" + currentChannel);
		synchronized (DBManager.getInstance()) {
			LoginRet lastUserInfo = new LoginRet();
			final String[] columns = null;
			final String where = " channel_id = ? ";
			final String[] whereValues = { currentChannel };
			final String groupBy = null;
			final String having = null;
			final String orderBy = " `update_time` DESC ";
			final String limit = " 1 ";// 限制条数
			SQLiteDatabase rDb = DBManager.getInstance().getReadableDatabase();
			Cursor cursor = rDb.query(getTableName(), columns, where, whereValues, groupBy, having, orderBy, limit);
			if (cursor.getCount() == 0) {
				cursor.close();
				DBManager.getInstance().close();
				return null;
			}
			cursor.moveToFirst();
			lastUserInfo.ret = eFlag.SUCC;
			lastUserInfo.p_appid = getStringByName(cursor, "appid");
			lastUserInfo.p_openid = getStringByName(cursor, "openid");
			lastUserInfo.p_accesstoken = decryptDBValue(getStringByName(cursor, "atoken"));
			lastUserInfo.p_nickname = decryptDBValue(getStringByName(cursor, "nickname"));
			lastUserInfo.p_avatar = getStringByName(cursor, "img_url");
			lastUserInfo.g_cid = getStringByName(cursor, "g_channel_id");
			
			cursor.close();
			DBManager.getInstance().close();
			return lastUserInfo;
		}
	}

	/**
	 * 检测登录结果是否已经存在数据库中
	 *
	 * @param tempLoginRet
	 * @return
	 */
	public static boolean isExisted(InnerLoginRet tempLoginRet) {
		if (tempLoginRet == null) {
			Logger.w("tempLoginRet is null");
			return false;
		}
		synchronized (DBManager.getInstance()) {
			final String[] columns = null;
			// Matches on openid alone, across all channels, in line with the table's UNIQUE openid
			// constraint.
			final String where = " openid = ? ";
			final String[] whereValues = { tempLoginRet.p_openid };
			final String groupBy = null;
			final String having = null;
			final String orderBy = null;
			final String limit = null;
			SQLiteDatabase rDb = DBManager.getInstance().getReadableDatabase();
			Cursor cursor = rDb.query(getTableName(), columns, where, whereValues, groupBy, having, orderBy, limit);
			// Both branches close the cursor and the database before returning.
			if (cursor.getCount() > 0) {
				cursor.close();
				DBManager.getInstance().close();
				return true;
			} else {
				cursor.close();
				DBManager.getInstance().close();
				return false;
			}
		}
	}

	/**
	 * 添加InnerLoginRet均需要调用saveInnerLoginRet,不要直接调用插入
	 *
	 * @param tmpLoginRet
	 * @return
	 */
	public static boolean insert(InnerLoginRet tmpLoginRet) {
		// Exceptions raised while building the values or inserting are logged and turned into
		// false, and finally closes the database on every path after the lock is taken.
		if (tmpLoginRet == null) {
			Logger.w("tempLoginRet is null");
			return false;
		}
		synchronized (DBManager.getInstance()) {
			try {
				ContentValues cv = getUsableContentValues(tmpLoginRet);
				SQLiteDatabase wDb = DBManager.getInstance().getWritableDatabase();
				wDb.insert(getTableName(), null, cv);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.w("Insert tempLoginRet error" + e.getMessage());
				return false;
			} finally {
				DBManager.getInstance().close();
			}
		}
	}

	/**
	 * 将登陆信息数据库更新和插入
	 *
	 * @param tempLoginRet
	 * @return
	 */
	public static boolean saveInnerLoginRet(InnerLoginRet tempLoginRet) {
		if (tempLoginRet == null) {
			Logger.w("tempLoginRet is null");
			return false;
		}
		synchronized (DBManager.getInstance()) {
			// isExisted locks the same DBManager monitor again; Java monitors are reentrant, so
			// this does not block. Because isExisted closes the database, the update branch opens
			// a writable one afresh.
			boolean result = isExisted(tempLoginRet);
			if (result) {
				Logger.d("tempLoginRet has exit!");
				final String where = " openid = ? ";
				final String[] whereValues = { tempLoginRet.p_openid };
				ContentValues cv = getUsableContentValues(tempLoginRet);
				SQLiteDatabase wDb = DBManager.getInstance().getWritableDatabase();
				// Rewrites every column in cv, including a new update_time, so the updated row
				// becomes the newest for the read methods.
				wDb.update(getTableName(), cv, where, whereValues);
				DBManager.getInstance().close();
				return true;
			} else {
				// insert closes the database itself.
				return insert(tempLoginRet);
			}
		}
	}

	/**
	 * Both channel columns come from COSDKSystem's current game, not from tempLoginRet, so a row
	 * is tagged with whichever channel is active when it is saved. Five fields pass through
	 * encryptDBValue.
	 */
	public static ContentValues getUsableContentValues(InnerLoginRet tempLoginRet) {
		ContentValues cv = new ContentValues();
		putValues(cv, "appid", tempLoginRet.p_appid);
		putValues(cv, "openid", tempLoginRet.p_openid);
		putValues(cv, "atoken", encryptDBValue(tempLoginRet.p_accesstoken));
		putValues(cv, "nickname", encryptDBValue(tempLoginRet.p_nickname));
		putValues(cv, "img_url", tempLoginRet.p_avatar);
		putValues(cv, "g_channel_id", COSDKSystem.getInstance().getGame().getG_cid());
		putValues(cv, "channel_id", COSDKSystem.getInstance().getGame().getAccountChannelID());
		putValues(cv, "c_openid", tempLoginRet.c_openid);
		putValues(cv, "c_atoken", encryptDBValue(tempLoginRet.c_accesstoken));
		putValues(cv, "c_nickname", encryptDBValue(tempLoginRet.c_nickname));
		putValues(cv, "c_img_url", tempLoginRet.c_avatar);
		putValues(cv, "channel_info", encryptDBValue(tempLoginRet.c_extinfo));
		// Divides the current time in milliseconds by 100 and stores it as a string; for example,
		// 1234567 ms is stored as "12345". The read methods order rows by this column.
		putValues(cv, "update_time", String.valueOf(System.currentTimeMillis() / 100));
		return cv;
	}

	/**
	 * 清空登录缓存
	 *
	 * @return
	 */
	public static int deleteAll() {
		// Removes rows for all channels, unlike delChannleLoginRet. An exception is logged and
		// yields 0, and the database is closed in finally.
		synchronized (DBManager.getInstance()) {
			try {
				SQLiteDatabase wDb = DBManager.getInstance().getWritableDatabase();
				int rows = wDb.delete(getTableName(), null, null);
				return rows;
			} catch (Exception e) {
				Logger.w("delete login failed!" + e.getMessage());
			} finally {
				DBManager.getInstance().close();
			}
			return 0;
		}
	}

	/**
	 * 加密
	 */
	public static String encryptDBValue(String value) {
		// Both directions use SECRETKEY, so decryptDBValue reads back what this method wrote.
		return TEACoding.encryptValue(SECRETKEY, value);
	}

	/**
	 * 解密
	 */
	public static String decryptDBValue(String value) {
			return TEACoding.decryptValue(SECRETKEY, value);
	}
}
