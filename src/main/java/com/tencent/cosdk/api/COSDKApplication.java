/*
 * Application subclass whose onCreate only runs the platform's default behavior.
 */
package com.tencent.cosdk.api;

import android.app.Application;

public class COSDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
