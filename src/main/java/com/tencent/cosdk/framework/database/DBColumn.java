/*
 * Name of the local login table and of its columns, kept as string constants so code that builds
 * or queries the table can share one spelling.
 */
package com.tencent.cosdk.framework.database;

public class DBColumn {
    /**
     * Table holding login data: app and channel ids, platform and channel openids, tokens with
     * expiry times, nicknames and avatar urls.
     */
    public static final String TABLE_PLATFORM_LOGIN = "platform_login_info";

    // 各表列名,关键字不用MYSQL关键字
    public static final String COL_CHANNEL_INFO = "channel_info"; // 相关的信息json
    public static final String COL_UPDATETIME = "update_time"; // 数据更新时间
    public static final String COL_G_CHANNEL = "g_channel_id"; // g_channel_id
    public static final String COL_CHANNEL = "channel_id"; // channel_id
    public static final String COL_APPID = "appid"; // platform appid
    public static final String COL_OPENID = "openid"; // platform openid
    public static final String COL_CHANNEL_OPENID = "c_openid"; // 渠道openid
    public static final String COL_CHANNEL_NICKNAME = "c_nickname"; // 渠道openid对应用户的昵称
    public static final String COL_CHANNEL_IMGURL = "c_img_url"; // 渠道openid对应用户的头像url
    /**
     * Two token pairs are stored: atoken with atoken_expire for the platform, and c_atoken with
     * c_atoken_expire for the channel.
     */
    public static final String COL_ACCESSTOKEN = "atoken"; // platform access_token(login使用，更新下次登录使用)
    public static final String COL_CHANNEL_ACCESSTOKEN = "c_atoken"; // 渠道access_token(login使用，更新下次登录使用)
    public static final String COL_CHANNEL_ACCESSTOKEN_EXPIRE = "c_atoken_expire"; // 渠道access_token(login使用，更新下次登录使用)有效截至时间
    public static final String COL_ACCESSTOKEN_EXPIRE = "atoken_expire"; // access_token(login使用，更新下次登录使用)有效截至时间
    public static final String COL_NICKNAME = "nickname"; // 用户昵称
    public static final String COL_IMGURL = "img_url"; // 用户头像url
}
