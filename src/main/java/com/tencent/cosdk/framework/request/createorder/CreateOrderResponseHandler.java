/*
 * Callback that receives the create-order result, whether it succeeded or failed.
 */
package com.tencent.cosdk.framework.request.createorder;

public interface CreateOrderResponseHandler {
	public void onResponse(CreateOrderResponse rsp);
}
