package com.tencent.cosdk.framework.request.logout;

/**
 * Called once per logout request, on success or failure.
 */
public interface LogoutResponseHandler {
	/**
	 * The response holds either the parsed answer or the network error.
	 */
	public void onResponse(LogoutResponse rsp);
}
