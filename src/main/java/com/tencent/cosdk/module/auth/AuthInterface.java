/*
 * Contract for a channel account-authentication module. login and logout report their outcome
 * through callbacks that receive an InnerLoginRet. A ChannelAuthListener receives account-switch
 * and invalid-account events. Role info can be handed to the module, and the host forwards
 * Activity lifecycle events to it.
 */
package com.tencent.cosdk.module.auth;

import android.app.Activity;
import android.content.Intent;

import com.tencent.cosdk.api.RoleInfo;

/**
 * 权限验证模块，主要完成帐号认证功能
<br>主要分为如下套接口：
<br>    1：登陆接口<br>
<br>    2：帐号变更监听接口<br>
<br>    3：角色信息接口<br>
 * 
 *
 */
public interface AuthInterface {

    /**
     * Module name string for the dummy authentication implementation.
     */
    public final static String COSDK_MODULE_NAME_DUMMY_AUTH = "dummy_auth";

    /**
     * Per its doc, login calls onLoginFinished when it completes; the InnerLoginRet carries the
     * result.
     */
    public interface LoginCallback {
    	/** 登录回调
    	 * 
    	 * @param ret
    	 */
    	public void onLoginFinished(InnerLoginRet ret);
    }
    
    public interface LogoutCallback {
    	/** 注销回调
    	 * 
    	 * @param ret
    	 */
    	public void onLogoutFinished(InnerLoginRet ret);
    }
    /**
    * 帐号变更监听回调接口，该接口主要用来处理帐号变更，切换用户，切帐号等事件后续处理。<br>
    * 
    *
     */
    public interface ChannelAuthListener{
    	/**
    	 * 帐号切换成功后回调
    	 * @param mInnerLogin
    	 */
    	public void OnSwitchUserFinished(InnerLoginRet mInnerLogin);
    	
    	/**
    	 * 
    	 * 当前帐号无效
    	 */
    	public void OnAccountInvalid();
    }
    
    public void init(Activity act);
    /**
    * 唤起用户登陆，登陆完成后调用 LoginCallback.onLoginFinished()
    * 
    */
   public void login( LoginCallback lc );

   /**
    * 注销函数，完成后调用 LogoutCallback.onLogoutFinished()
    * 
    */
   public void logout( LogoutCallback lc );
   
   /**
    * 设置用户账号监听
    */
   public void setChannelAuthListener(ChannelAuthListener cal);
   /** 设置角色信息  */
   public void setRoleInfo( RoleInfo roleInfo );
   /**
    * 生命周期函数
    * @param activity
    */
   
   public void onCreate(Activity activity) ;

   /**
    * As with onCreate, each method here is meant to be called from the Activity callback of the
    * same name.
    */
   public void onRestart(Activity activity) ;

   public void onResume(Activity activity);

   public void onPause(Activity activity) ;

   public void onStop(Activity activity);

   public void onDestroy(Activity activity);

   public void onNewIntent(Intent intent) ;

}
