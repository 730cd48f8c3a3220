package com.tencent.cosdk.plugin;

import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.plugin.dummy.DummyPlugin;

/**
 * Creates the channel's plugin and initialises it with COSDKSystem's activity.
 */
public class PluginManager {

    private volatile static PluginManager instance;
    /**
     * Null until init runs.
     */
    private Plugin mPlugin;

    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * DummyPlugin is the only channel plugin there is.
     */
    public void init() {
        mPlugin = new DummyPlugin();
        mPlugin.init(COSDKSystem.getInstance().getActivity());
    }
}
