package com.tencent.cosdk.framework.request.logout;

import com.tencent.cosdk.framework.request.Response;

/**
 * 登出应答：ret, error_code, msg
 */
public class LogoutResponse extends Response {
}
