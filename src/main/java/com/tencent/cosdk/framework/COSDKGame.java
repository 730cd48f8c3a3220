/*
 * Loads the game's platform app id, app key, screen direction, channel id and the account and pay
 * SDK settings from config, once, in the constructor. The four global values are all-or-nothing:
 * if any is empty or the screen direction is not an integer, every field keeps its default (""
 * strings, null screen direction, null SDK map). getSDKInnerInfo then falls back to a new empty
 * InnerSDKInfo, so the channel-id getters never dereference a null map.
 */
package com.tencent.cosdk.framework;

import android.app.Activity;

import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.framework.consts.eScreenDir;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.InnerSDKInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class COSDKGame {

    public String p_appid; // p平台的appid
    public String p_appkey;
    public eScreenDir mScreenDir; // 是否是横屏或者竖屏
    private ArrayList<COSDKPlayer> mPlayers; // 多个登陆用户
    private String g_cid; // 渠道id
    private HashMap<eSDKType, InnerSDKInfo> mSDKInfo; // 联运sdk的信息

    public COSDKGame(final Activity activity) {
        p_appid = "";
        p_appkey = "";
        mScreenDir = null;
        mPlayers = null;
        g_cid = "";
        // 获取相关的id;
        String appid = ConfigManager.readValueByKey(activity, "GLOBAL_APP_ID");
        String appkey = ConfigManager.readValueByKey(activity,
                "GLOBAL_APP_KEY");
        String screenDirString = ConfigManager.readValueByKey(activity,
                "GLOBAL_SCREENDIR");
        // This local shadows the field, which is why the later assignment uses this.g_cid.
        String g_cid = ConfigManager.readValueByKey(activity,
                "GLOBAL_CHANNEL_ID");
        if (CommonUtil.ckIsEmpty(appid) || CommonUtil.ckIsEmpty(appkey)
                || CommonUtil.ckIsEmpty(screenDirString) || CommonUtil.ckIsEmpty(g_cid)) {
            Logger.e("read platform info fail. appid:" + appid + ";appkey:"
                    + appkey + ";screenDir:" + screenDirString + ";g_cid:"
                    + g_cid);
        } else {
            try {
                // Parsing happens before any field is set: a value such as "land" throws here and
                // leaves every field at its default, while "1" is passed on as
                // eScreenDir.getEnum(1).
                int screenDir = Integer.parseInt(screenDirString);
                p_appid = appid;
                p_appkey = appkey;
                mScreenDir = eScreenDir.getEnum(screenDir);
                this.g_cid = g_cid;
                // The map gets one entry each for ACCOUNT and PAY, both non-null because
                // readSDKInnerInfo returns an empty InnerSDKInfo instead of null.
                mSDKInfo = new HashMap<eSDKType, InnerSDKInfo>();
                mSDKInfo.put(eSDKType.ACCOUNT,
                        readSDKInnerInfo(eSDKType.ACCOUNT));
                mSDKInfo.put(eSDKType.PAY, readSDKInnerInfo(eSDKType.PAY));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Logger.e("read game ScreenDir error; screenDir:" + screenDirString);
            }
        }
    }

    public String getP_appid() {
        return p_appid;
    }

    public String getP_appkey() {
        return p_appkey;
    }

    public eScreenDir getmScreenDir() {
        return mScreenDir;
    }

    public ArrayList<COSDKPlayer> getmPlayers() {
        return mPlayers;
    }

    public String getG_cid() {
        return g_cid;
    }

    public void setG_cid(String g_cid) {
        this.g_cid = g_cid;
    }

    /**
     * Maps the type to its three config key names and reads them through the activity stored in
     * COSDKSystem, which init sets before it constructs this object. A non-empty channel id yields
     * an InnerSDKInfo with that id, the app id, the app key and "" as its fourth value; otherwise
     * an empty InnerSDKInfo is returned, and the same account message is logged for either type.
     */
    private InnerSDKInfo readSDKInnerInfo(eSDKType tempType) {
        String accountid = "";
        String appid = "";
        String appkey = "";
        switch (tempType) {
        case ACCOUNT:
            accountid = "ACCOUNT_CHANNEL_ID";
            appid = "ACCOUNT_APP_ID";
            appkey = "ACCOUNT_APP_KEY";
            break;
        case PAY:
            accountid = "PAY_CHANNEL_ID";
            appid = "PAY_APP_ID";
            appkey = "PAY_APP_KEY";
            break;
        default:
            break;
        }
        InnerSDKInfo sdkInfo = null;
        String channelID = ConfigManager.readValueByKey(COSDKSystem
                .getInstance().getActivity(), accountid);
        if (!CommonUtil.ckIsEmpty(channelID)) {
            sdkInfo = new InnerSDKInfo(channelID, ConfigManager
                    .readValueByKey(COSDKSystem.getInstance().getActivity(),
                            appid), ConfigManager.readValueByKey(COSDKSystem
                    .getInstance().getActivity(), appkey), "");
        } else {
            Logger
                    .e("COSDKERROR: can't read account channel id from channel.conf");
            sdkInfo = new InnerSDKInfo();
        }
        return sdkInfo;
    }

    /**
     * Returns null for a type that has no entry in the map; when the map was never built, each
     * call returns a new empty InnerSDKInfo instead.
     */
    public InnerSDKInfo getSDKInnerInfo(eSDKType type) {
        if (mSDKInfo != null) {
            return mSDKInfo.get(type);
        } else {
            return new InnerSDKInfo();
        }
    }

    public String getAccountChannelID() {
        return getSDKInnerInfo(eSDKType.ACCOUNT).getChannelID();
    }

    public String getPayChannelID() {
        return getSDKInnerInfo(eSDKType.PAY).getChannelID();
    }
}
