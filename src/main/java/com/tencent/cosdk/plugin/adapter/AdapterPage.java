/*
 * Page module that chooses a channel page class from the game's account channel ID, instantiates
 * it by reflection in the constructor, and forwards lifecycle, listener and page calls to
 * same-named public methods on it. Channels without their own entry get the DummyPage class name
 * rather than an empty one. Forwarding errors are printed and ignored, and the two page methods
 * then return PageRet.COSDK_PAGE_RET_NOT_SUPPORT.
 */
package com.tencent.cosdk.plugin.adapter;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.api.PageRet;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.consts.eChannel;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.Module;
import com.tencent.cosdk.module.page.PageInterface;

import java.lang.reflect.Method;

public class AdapterPage extends Module implements PageInterface {

    private Class realPageClass;
    private Object realPageObj;

    public AdapterPage() {
        super();

        name = "AdapterPage";
        String accountChannleID = COSDKSystem.getInstance().getGame().getAccountChannelID();
        String className = getChannelClassNameById(accountChannleID);
        Logger.d("AdapterPage:" + className);
        try {
            realPageClass = Class.forName(className);
            // If loading or creating fails, both fields stay null and every forwarder then fails
            // inside its own try and is ignored.
            realPageObj = realPageClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getChannelClassNameById(String channleID) {
        String pageClassName;
        // The ID must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // out of the constructor.
        int channel = Integer.parseInt(channleID);
        switch (channel) {
            case eChannel.BAIDU: {
                pageClassName = "com.tencent.cosdk.plugin.baidu.BaiduPage";
                break;
            }
            case eChannel.UC: {
                pageClassName = "com.tencent.cosdk.plugin.uc.UCPage";
                break;
            }
            default: {
                pageClassName = "com.tencent.cosdk.plugin.dummy.DummyPage";
                break;
            }
        }
        return pageClassName;
    }

    @Override
    public void init(Activity activity) {
        try {
            // Each forwarder looks up the method by exact name and parameter type on every call,
            // with no caching.
            Method init = realPageClass.getMethod("init", Activity.class);
            init.invoke(realPageObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Activity activity) {
        try {
            Method onCreate = realPageClass.getMethod("onCreate", Activity.class);
            onCreate.invoke(realPageObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
        try {
            Method onResume = realPageClass.getMethod("onResume", Activity.class);
            onResume.invoke(realPageObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(Activity activity) {
        try {
            Method onPause = realPageClass.getMethod("onPause", Activity.class);
            onPause.invoke(realPageObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop(Activity activity) {
        try {
            Method onStop = realPageClass.getMethod("onStop", Activity.class);
            onStop.invoke(realPageObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy(Activity activity) {
        try {
            Method onDestroy = realPageClass.getMethod("onDestroy", Activity.class);
            onDestroy.invoke(realPageObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart(Activity activity) {
        try {
            Method onRestart = realPageClass.getMethod("onRestart", Activity.class);
            onRestart.invoke(realPageObj, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            Method onNewIntent = realPageClass.getMethod("onNewIntent", Intent.class);
            // Looked up with an Intent parameter, so only a channel method with that exact
            // signature receives it.
            onNewIntent.invoke(realPageObj, intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setChannelPageListener(ChannelPageListener channelPageListener) {
        try {
            Method setChannelPageListener = realPageClass.getMethod("setChannelPageListener", ChannelPageListener.class);
            // When this fails no listener reaches the channel; only the printed trace shows it.
            setChannelPageListener.invoke(realPageObj, channelPageListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主动调用暂停界面
     *
     * @return 渠道实现的返回值，调用失败时为1
     */
    @Override
    public int showPuasePage() {
        // This default is kept when lookup or invocation fails, and also when the channel returns
        // null, because unboxing then throws NullPointerException inside the try.
        int ret = PageRet.COSDK_PAGE_RET_NOT_SUPPORT;
        try {
            Method showPuasePage = realPageClass.getMethod("showPuasePage");


            // A primitive int result arrives boxed as Integer; any other return type raises
            // ClassCastException, which is caught below and leaves the default.
            ret = (Integer) showPuasePage.invoke(realPageObj);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 退出游戏时是否显示渠道界面
     *
     * @return 渠道实现的返回值，调用失败时为1
     */
    @Override
    public int showExitPage() {
        // Same default and error handling as showPuasePage.
        int ret = PageRet.COSDK_PAGE_RET_NOT_SUPPORT;
        try {
            Method showExitPage = realPageClass.getMethod("showExitPage");


            ret = (Integer) showExitPage.invoke(realPageObj);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;

    }
}
