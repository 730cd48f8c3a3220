/*
 * Abstract base with a name, empty by default, and a no-op init hook.
 */
package com.tencent.cosdk.plugin;

import android.app.Activity;

public abstract class Plugin {
    public String name = "";

    public void init(Activity activity) {
    }

}
