package com.tencent.cosdk.framework.request.setorderstatus;

import com.tencent.cosdk.framework.request.Response;

/**
 * Called once per set order status request, on success or failure.
 */
public interface SetOrderStatusResponseHandler {
	/**
	 * Gets the base Response type, not a subclass.
	 */
	public void onResponse(Response rsp);
}
