/*
 * Holds one player's platform openid, access token and token expiry, which starts at 0.
 */
package com.tencent.cosdk.framework;

/**玩家类*/
public class COSDKPlayer {

    public String p_openid = "";
    public String p_accesstoken = "";
    public long p_accesstoken_expire = 0L;

    public void init() {

    }

    public void saveInfoToDB() {

    }
}
