/*
 * Calls COSDKApi.init on a Robolectric activity, saves an InnerLoginRet through AuthDBModel and
 * reads it back with getLastInnerLoginRet. The fields must come back unchanged, including a
 * non-ASCII nickname and an empty c_extinfo, and the result must carry SUCC. The stored g_cid must
 * be the one set on the game held by COSDKSystem, since the login object given here has none. The
 * atoken column must not hold the token as plain text.
 */
package com.tencent.cosdk.module.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.database.Cursor;

import com.tencent.cosdk.api.COSDKApi;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.database.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthDBModelTest {

    @Test
    public void savedLoginReadsBackWithTokenEncrypted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        COSDKApi.init(activity);
        // Removes any saved rows first, so the last row read back can only be the one saved below.
        AuthDBModel.deleteAll();
        // a seven-digit channel id is stored under the game's channel and read back as it was
        COSDKSystem.getInstance().getGame().setG_cid("1080008");
        InnerLoginRet login = new InnerLoginRet();
        login.p_appid = "108001";
        login.p_openid = "100042";
        login.p_accesstoken = "token-42";
        login.p_nickname = "玩家42";
        login.c_extinfo = "";

        AuthDBModel.saveInnerLoginRet(login);
        InnerLoginRet stored = AuthDBModel.getLastInnerLoginRet();

        assertEquals(eFlag.SUCC, stored.ret);
        assertEquals("100042", stored.p_openid);
        assertEquals("1080008", stored.g_cid);
        assertEquals("token-42", stored.p_accesstoken);
        assertEquals("玩家42", stored.p_nickname);
        assertEquals("", stored.c_extinfo);
        // Reads the column straight from the database and not through AuthDBModel, so the value
        // seen is exactly what was written.
        Cursor cursor = DBManager.getInstance().getReadableDatabase()
                .rawQuery("SELECT atoken FROM platform_login_info WHERE openid = ?", new String[] {"100042"});
        cursor.moveToFirst();
        String column = cursor.getString(0);
        cursor.close();
        assertFalse(column.contains("token-42"));
    }
}
