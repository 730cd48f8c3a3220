/*
 * Channel plugin whose init accepts the activity and does nothing.
 */
package com.tencent.cosdk.plugin.dummy;

import android.app.Activity;

import com.tencent.cosdk.plugin.Plugin;

/**
 * 示例渠道插件，可以供渠道接入做参考
 */
public class DummyPlugin extends Plugin {

	@Override
	public void init(Activity activity) {
	}

}
