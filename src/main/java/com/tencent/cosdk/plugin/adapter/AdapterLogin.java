/*
 * Login module that picks a channel login class from the game's account channel ID, creates it by
 * reflection once in the constructor, and forwards each lifecycle and auth call to the public
 * method of the same name and parameter type on that instance. Methods are looked up again on
 * every call. Forwarding errors, including exceptions thrown inside channel code, are printed and
 * swallowed, so a channel class may omit lifecycle methods it does not need. Only login and logout
 * turn an error into a failure result on their callback.
 */
package com.tencent.cosdk.plugin.adapter;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eChannel;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.Module;
import com.tencent.cosdk.module.auth.AuthInterface;
import com.tencent.cosdk.module.auth.InnerLoginRet;

import java.lang.reflect.Method;

public class AdapterLogin extends Module implements AuthInterface {

    private COSDKGame mGame;
    private Class realLoginClass;
    private Object realLoginObj;

    public AdapterLogin() {
        super();
        name = "dummy_auth";
        // The game must already be set on COSDKSystem when this module is constructed.
        String accountChannleID = COSDKSystem.getInstance().getGame().getAccountChannelID();
        String className = getChannelClassNameById(accountChannleID);
        Logger.d("AdapterLogin:" + className);
        // An unknown ID gives an empty class name, so forName fails and realLoginClass stays null:
        // login and logout then answer their callback with a failure.
        try {
            realLoginClass = Class.forName(className);
            realLoginObj = realLoginClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("no login class for account channel " + accountChannleID + ": " + e);
        }
    }

    private String getChannelClassNameById(String channleID) {
        String loginClassName;
        // The ID must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException, and the constructor does not make this call inside its try.
        int channel = Integer.parseInt(channleID);
        switch (channel) {
            case eChannel.BAIDU:
                loginClassName = "com.tencent.cosdk.plugin.baidu.BaiduLogin";
                break;
            case eChannel.XIAOMI:
                loginClassName = "com.tencent.cosdk.plugin.xiaomi.XiaoMiLogin";
                break;
            case eChannel.WANDOUJIA:
                loginClassName = "com.tencent.cosdk.plugin.wdj.WanDouJiaLogin";
                break;
            case eChannel.OPPO:
                loginClassName = "com.tencent.cosdk.plugin.oppo.OppoLogin";
                break;
            case eChannel.HUAWEI:
                loginClassName = "com.tencent.cosdk.plugin.huawei.HuaWeiLogin";
                break;
            case eChannel.ANZHI:
                loginClassName = "com.tencent.cosdk.plugin.anzhi.AnzhiLogin";
                break;
            case eChannel.UC:
                loginClassName = "com.tencent.cosdk.plugin.uc.UCLogin";
                break;
            case eChannel.LENOVO:
                loginClassName = "com.tencent.cosdk.plugin.lenovo.LenovoLogin";
                break;
            default:
                loginClassName = "";
                break;
        }
        return loginClassName;
    }

    @Override
    public void init(Activity activity) {
        try {
            // getMethod needs a public method taking exactly Activity; a channel class without
            // init is skipped, leaving only the printed trace.
            Method init = realLoginClass.getMethod("init", Activity.class);
            init.invoke(realLoginObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        try {
            // Same pattern as init: a missing channel method or an exception from the channel is
            // printed, and the call returns normally.
            Method onCreate = realLoginClass.getMethod("onCreate", Activity.class);
            onCreate.invoke(realLoginObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
        try {
            Method onResume = realLoginClass.getMethod("onResume", Activity.class);
            onResume.invoke(realLoginObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(Activity activity) {
        try {
            Method onPause = realLoginClass.getMethod("onPause", Activity.class);
            onPause.invoke(realLoginObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(Activity activity) {
        try {
            Method onStop = realLoginClass.getMethod("onStop", Activity.class);
            onStop.invoke(realLoginObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy(Activity activity) {
        try {
            Method onDestroy = realLoginClass.getMethod("onDestroy", Activity.class);
            onDestroy.invoke(realLoginObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart(Activity activity) {
        try {
            Method onRestart = realLoginClass.getMethod("onRestart", Activity.class);
            onRestart.invoke(realLoginObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            // Looked up with an Intent parameter rather than Activity, so the channel class must
            // declare it with that signature to receive it.
            Method onNewIntent = realLoginClass.getMethod("onNewIntent", Intent.class);
            onNewIntent.invoke(realLoginObj, intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void login(LoginCallback callback) {
        try {
            // The channel login receives the caller's callback directly, so any result after a
            // successful call comes from the channel code.
            Method login = realLoginClass.getMethod("login", LoginCallback.class);
            login.invoke(realLoginObj, callback);
        } catch (Exception e) {
            e.printStackTrace();
            // Reflection errors and exceptions from inside the channel login, wrapped as
            // InvocationTargetException, both end here and report LOGIN_CHANNEL_FAIL.
            callback.onLoginFinished(new InnerLoginRet(eFlag.FAIL, ErrorCode.LOGIN_CHANNEL_FAIL, "channel login failed: " + e));
        }

    }

    @Override
    public void logout(LogoutCallback callback) {

        try {
            Method logout = realLoginClass.getMethod("logout", LogoutCallback.class);
            logout.invoke(realLoginObj, callback);

        } catch (Exception e) {
            e.printStackTrace();
            // Same fallback as login, reported with LOGOUT_CHANNEL_FAIL.
            callback.onLogoutFinished(new InnerLoginRet(eFlag.FAIL, ErrorCode.LOGOUT_CHANNEL_FAIL, "channel logout failed: " + e));
        }
    }

    @Override
    public void setChannelAuthListener(ChannelAuthListener channelAuthListener) {

        try {

            // When this fails no listener is registered, and the caller sees nothing beyond the
            // printed trace.
            Method setListener = realLoginClass.getMethod("setChannelAuthListener", ChannelAuthListener.class);
            setListener.invoke(realLoginObj, channelAuthListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setRoleInfo(RoleInfo roleInfo) {
        try {
            // Role info is passed through as it is; a failure is only printed.
            Method setRoleInfo = realLoginClass.getMethod("setRoleInfo", RoleInfo.class);
            setRoleInfo.invoke(realLoginObj, roleInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
