/*
 * Reads key-value settings from Java properties files in the app's assets. The two-argument
 * readValueByKey reads the SDK's own config file and decrypts entries whose key names contain
 * _KEY. Every lookup opens and parses the file again; only the config domain is cached, in a
 * static field. An instance keeps a Context for asset reads and local broadcasts, and getAppName
 * reads the app label from the package manager.
 */
package com.tencent.cosdk.framework.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.cosdk.libware.encrypt.TEACoding;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.cosdk.libware.tools.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigManager {
    private Context mContext;
    /**
     * Key passed to TEACoding.decryptValue when readValueByKey(Context, String) decrypts _KEY
     * entries.
     */
    public final static String SECRETKEY = "YOUR_SECRET_KEY1";
    public static final String COSDK_CONFIG_CHANGED = "config_changed";
    public static final String COSDK_CONFIG_MODULE_NAME = "module";
    public static final String COSDK_CONFIG_MODULE_CONFIG = "config";

    public ConfigManager(Context context) {
        this.mContext = context;
    }

    /**
     * Sends the config text under the config extra through LocalBroadcastManager, so only
     * receivers in this process that registered for the config_changed action get it.
     */
    private void broadcastConfigChanged(String str) {
        Intent intent = new Intent(COSDK_CONFIG_CHANGED);
        intent.putExtra(COSDK_CONFIG_MODULE_NAME, "XXXXX");
        intent.putExtra(COSDK_CONFIG_MODULE_CONFIG, str);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * A missing key gives an empty string, while a failed open or read gives the literal "error",
     * so callers can tell the two apart; the value is not trimmed.
     */
    public String getValueFromAssetsFile(String key, String fileName) {
        Properties props = new Properties();

        try (InputStream in = mContext.getResources().getAssets().open(fileName)) {
            props.load(in);

            return props.getProperty(key, "");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e("read assets/" + fileName + " error");
            return "error";
        }

    }

    /**
     * Same lookup as getValueFromAssetsFile, but both a missing key and an unreadable file give an
     * empty string, and a found value is trimmed, so " abc " becomes "abc".
     */
    public static String readValueByKey(Context ctx, String fileName, String key) {
        String value = "";

        try (InputStream in = ctx.getResources().getAssets().open(fileName)) {
            Properties prop = new Properties();
            prop.load(in);

            value = prop.getProperty(key, "");

            if (value == null || value.length() == 0) {
                Logger.d("no key: " + key);
                value = "";
            }

            value = value.trim();

        } catch (IOException e1) {
            e1.printStackTrace();
            Logger.w("Please check your " + fileName + " file under /assets/");
            value = "";
        }

        return value;
    }

    private static String CONFIG_FILENAME = "COSDKconfig.ini";

    /**
     * Reads COSDKconfig.ini and decrypts keys containing _KEY when ENCRYPT is absent or 1; e.g.
     * GLOBAL_APP_KEY is decrypted, GLOBAL_APP_ID returned as stored.
     */
    public static String readValueByKey(Context ctx, String key) {
        String value = "";

        try (InputStream in = ctx.getResources().getAssets().open(CONFIG_FILENAME)) {
            Properties prop = new Properties();
            prop.load(in);

            value = prop.getProperty(key, "");
            if (value == null || value.length() == 0) {
                Logger.d("no key: " + key);
                value = "";
            } else {
                // A missing ENCRYPT entry defaults to "1", so decryption stays on unless the file
                // sets another value.
                String encrypt = prop.getProperty(KEY_ENCRYPT, "1");
                if (encrypt != null && encrypt.length() != 0 && "1".endsWith(encrypt)) {
                    if (key.contains("_KEY")) { // 如果加密则解密key
                        value = TEACoding.decryptValue(SECRETKEY, value.trim());
                    }
                }
            }

            value = value.trim();

        } catch (IOException e1) {
            e1.printStackTrace();

            Logger.w("Please check your COSDKconfig.properties file under /assets/");
            value = "";
        }


        return value;
    }

    /**
     * Returns the app's label as text, or an empty string if the package manager cannot find this
     * app's own package.
     */
    public static String getAppName(Context mActivity) {
        String appname = "";
        try {
            PackageInfo packageinfo = mActivity.getPackageManager().getPackageInfo(
                    mActivity.getPackageName(),
                    0
            );
            appname =
                    packageinfo.applicationInfo
                            .loadLabel(mActivity.getPackageManager())
                            .toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appname;
    }

    public static final String KEY_GLOBAL_APPID = "GLOBAL_APP_ID";
    public static final String KEY_GLOBAL_APPKEY = "GLOBAL_APP_KEY";
    public static final String KEY_GLOBAL_CID = "GLOBAL_CHANNEL_ID";
    public static final String KEY_GLOBAL_SCREENDIR = "GLOBAL_SCREENDIR";
    public static final String KEY_SPLASH_TIME = "SPLASH_TIME";
    public static final String KEY_COSDK_URL = "COSDK_URL";
    private static String sDomainName = "";

    public static final String KEY_ACCOUNT_ID = "ACCOUNT_CHANNEL_ID";
    public static final String KEY_ACCOUNT_APPID = "ACCOUNT_APP_ID";
    public static final String KEY_ACCOUNT_APPKEY = "ACCOUNT_APP_KEY";

    public static final String KEY_PAY_ID = "PAY_CHANNEL_ID";
    public static final String KEY_PAY_APPID = "PAY_APP_ID";
    public static final String KEY_PAY_APPKEY = "PAY_APP_KEY";

    public static final String KEY_ENCRYPT = "ENCRYPT";

    public static final String KEY_SPLASH_ON_OR_OFF = "SPLASH_ON_OR_OFF";
    public static final String KEY_SPLASH_RES_NAME = "SPLASH_RES_NAME";
    public static final String KEY_SPLASH_RES_FD = "SPLASH_RES_FD";

    public static final String NEED_LOCAL_LOG = "localLog";

    /**
     * Reads COSDK_URL on first use and reuses the cached value afterwards; while
     * CommonUtil.ckIsEmpty reports the cache empty, each call reads the file again.
     */
    public static String getConfigDomain(Context context) {
        if (CommonUtil.ckIsEmpty(sDomainName)) {
            sDomainName = ConfigManager.readValueByKey(context, KEY_COSDK_URL);
        }

        return sDomainName;
    }
}
