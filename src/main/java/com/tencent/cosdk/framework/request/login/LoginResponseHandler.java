/*
 * Callback that receives the login result, whether it succeeded or failed.
 */
package com.tencent.cosdk.framework.request.login;

public interface LoginResponseHandler {
	public void onResponse(LoginResponse rsp);
}
