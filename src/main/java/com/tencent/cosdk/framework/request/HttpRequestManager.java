/*
 * Configures one AsyncHttpClient and passes it, together with the stored Context, to each
 * request's execute.
 */
package com.tencent.cosdk.framework.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.params.HttpProtocolParams;

public class HttpRequestManager {
	private static final int DEFAULT_TIME_OUT = 15000;
	private Context mContext = null;
	/**
	 * Static and replaced by every constructor, so all managers post through the most recently
	 * built client.
	 */
	private static AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();

	public HttpRequestManager(Context context) {
		mContext = context;

		mAsyncHttpClient = new AsyncHttpClient();
		// control default time out time
		mAsyncHttpClient.setTimeout(DEFAULT_TIME_OUT);
		// Turns off Expect: 100-continue, so POST bodies are sent without waiting for an interim
		// reply.
		HttpProtocolParams.setUseExpectContinue(mAsyncHttpClient.getHttpClient().getParams(), false);
	}

	public void init() {
	}

	public AsyncHttpClient getAsyncHttpClient() {
		return mAsyncHttpClient;
	}

	public void postRequest(HttpRequest request) {
		request.execute(mContext, mAsyncHttpClient);
	}

}
