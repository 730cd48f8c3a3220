/*
 * Carries one login result on top of CallbackRet's status fields. It holds the platform account
 * fields and the channel account fields, plus g_cid and c_extinfo, and every string starts empty
 * rather than null.
 */
package com.tencent.cosdk.module.auth;

import com.tencent.cosdk.api.CallbackRet;
import com.tencent.cosdk.framework.consts.eFlag;

public class InnerLoginRet extends CallbackRet
{
	// 平台数据
	public String p_appid = "";
	public String p_openid = "";
	public String p_accesstoken = "";
	public String p_nickname = "";
	public String p_avatar = "";
	public String p_device_info = "";

	// 渠道用户数据
	public String g_cid = "";
	public String c_openid = "";
	public String c_accesstoken = "";
	public String c_nickname = "";
	public String c_avatar = "";

	public String c_extinfo = "";
	
	public InnerLoginRet()
	{
		super();
	}
	
	/**
	 * Sets the status only; every account field stays empty.
	 */
	public InnerLoginRet(eFlag flag, int error_code, String msg)
	{
		super(flag, error_code, msg ,null);
	}
}
