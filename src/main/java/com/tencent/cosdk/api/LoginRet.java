/*
 * Result of a login or logout, adding the platform identity fields and the channel id, each "" by
 * default, to the common status fields. Results built from an InnerLoginRet carry over its values
 * field by field.
 */
package com.tencent.cosdk.api;

import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.module.auth.InnerLoginRet;

/**
 * 登录结果信息类
 */
public class LoginRet extends CallbackRet {

    public String p_appid = ""; // p平台分配给应用的appid
    public String p_openid = ""; // 平台该用户的openid
    public String p_accesstoken = ""; // 平台唯一token
    public String p_nickname = ""; // 平台用户昵称
    public String p_avatar = ""; // 平台用户图像
    public String p_device_info = ""; // 平台设备信息
    public String g_cid = ""; // 渠道id

    public LoginRet() {
    }

    /**
     * requestTag is declared String here, narrower than the Object the base class stores.
     */
    public LoginRet(final eFlag flag, final int error_code, final String msg,
            final String requestTag) {
        super(flag, error_code, msg, requestTag);

    }

    /**
     * Copies every field of an InnerLoginRet one by one, so a field added there is not carried
     * over unless it is added here too. The implicit base constructor runs first, and its defaults
     * are overwritten.
     */
    public LoginRet(final InnerLoginRet ret) {
        this.ret = ret.ret;
        this.error_code = ret.error_code;
        this.msg = ret.msg;
        this.requestTag = ret.requestTag;
        this.p_appid = ret.p_appid;
        this.p_openid = ret.p_openid;
        this.p_accesstoken = ret.p_accesstoken;
        this.p_nickname = ret.p_nickname;
        this.p_avatar = ret.p_avatar;
        this.p_device_info = ret.p_device_info;
        this.g_cid = ret.g_cid;
    }

    public String toString() {
        return "ret : " + this.ret + "\nerror_code : " + this.error_code
                + "\nmsg : " + this.msg + "\nrequestTag : " + this.requestTag
                + "\np_appid : " + this.p_appid + "\np_openid : "
                + this.p_openid + "\np_accesstoken : " + this.p_accesstoken
                + "\np_nickname : " + this.p_nickname + "\np_avatar : "
                + this.p_avatar + "\ng_cid : " + this.g_cid + "\n";
    }
}
