/*
 * Signs the user in and out in two stages. The first stage is a channel step through AdapterLogin.
 * The second is a COServer request for a platform token. The result goes to the game callback's
 * onPlatformLoginNotify or onPlatformLogoutNotify. After a channel login succeeds, platformLogin
 * asks the server to check a stored platform token if AuthDBModel holds one, and otherwise asks
 * for a fresh token. The caller's requestTag rides through each callback and handler object so the
 * final notify can be matched to its call. init must run first, because the lifecycle, login,
 * logout and setRoleInfo calls all dereference mAdapterLogin.
 */
package com.tencent.cosdk.module.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.cosdk.api.LoginRet;
import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.DeviceInfo;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eSDKType;
import com.tencent.cosdk.framework.request.COServer;
import com.tencent.cosdk.framework.request.login.LoginInfo;
import com.tencent.cosdk.framework.request.login.LoginParams;
import com.tencent.cosdk.framework.request.login.LoginResponse;
import com.tencent.cosdk.framework.request.login.LoginResponseHandler;
import com.tencent.cosdk.framework.request.logout.LogoutParams;
import com.tencent.cosdk.framework.request.logout.LogoutResponse;
import com.tencent.cosdk.framework.request.logout.LogoutResponseHandler;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.plugin.adapter.AdapterLogin;

public class COSDKAuth
{
		
	/**
	 * volatile lets the double-checked locking in getInstance hand other threads a fully built
	 * instance.
	 */
	private static volatile COSDKAuth instance = null;
	/**
	 * Stays null until init builds it and wires it to mChannelAuthListener.
	 */
	private AdapterLogin mAdapterLogin = null;

	/**
	 * 获取单例
	 */
	public static COSDKAuth getInstance()
	{

		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from building two instances.
		if (instance == null)
		{
			synchronized (COSDKAuth.class)
			{
				if(instance == null)
				{
					instance = new COSDKAuth();
				}
			}

		}
		return instance;
	}

	/**
	 *  init
	 */
	public void init()
	{
		// Each call to init builds a new adapter and replaces the previous one.
		mAdapterLogin = new AdapterLogin();
		mAdapterLogin.init(COSDKSystem.getInstance().getActivity());
		
		// Channel events that arrive outside any login or logout call, such as a user switch or an
		// invalid account, reach mChannelAuthListener.
		mAdapterLogin.setChannelAuthListener(mChannelAuthListener);
	}

	/**
	 * 	activity life cycle:	onCreate		
	 */
	public void onCreate(Activity activity)
	{
		mAdapterLogin.onCreate(activity);
	}

	/**
	 *  activity life cycle:	onResume	
	 */
	public void onResume(Activity activity)
	{
		mAdapterLogin.onResume(activity);		
	}

	/**
	 * activity life cycle:	onPause
	 */
	public void onPause(Activity activity)
	{
		mAdapterLogin.onPause(activity);		
	}

	/**
	 * activity life cycle:	onStop
	 */
	public void onStop(Activity activity)
	{
		mAdapterLogin.onStop(activity);
	}

	/**
	 * activity life cycle:	onDestroy
	 */
	public void onDestroy(Activity activity)
	{
		mAdapterLogin.onDestroy(activity);
	}

	/**
	 * activity life cycle:	onRestart
	 */
	public void onRestart(Activity activity)
	{
		mAdapterLogin.onRestart(activity);
	}


	/**
	 * activity life cycle:	onNewIntent
	 */
	public void onNewIntent(Intent intent)
	{
		mAdapterLogin.onNewIntent(intent);
	}

	/**
	 *  角色等级信息上报	
	 */
	public void setRoleInfo(RoleInfo roleInfo)
	{
		mAdapterLogin.setRoleInfo(roleInfo);
	}

	/**
	 *  login	
	 */
	public void login(Object requestTag)
	{
		// Login always starts at the channel. The platform step is chosen later, in
		// LoginCallbackImp.
		channelLogin(requestTag);
	}

	/**
	 *  用户注销	
	 */
	public void logout(Object requestTag)
	{
		// Only the channel logout runs here. The platform logout and the removal of the stored
		// record follow in LogoutCallbackImp.
		channelLogout(requestTag);
		Logger.d("logout :" + requestTag);
	}

	/**
	 *  渠道登陆	
	 */
	private void channelLogin(Object requestTag)
	{

		mAdapterLogin.login(new LoginCallbackImp(requestTag));

		Logger.d("channelLogin:" + requestTag);
	}

	/**
	 *  渠道登出
	 */
	private void channelLogout(Object requestTag)
	{
		mAdapterLogin.logout(new LogoutCallbackImp(requestTag));
		Logger.d("channelLogout:" + requestTag);
	}

	/**
	 *  DB是否有登录记录	
	 */
	private void getLocalLoginRecord(InnerLoginRet loginRet, Object requestTag)
	{
		// Unlike getLocalPlatformLoginRecord, this also requires the channel token and openid, and
		// it copies requestTag only when it is non-null.
		InnerLoginRet dbLoginRet = AuthDBModel.getLastInnerLoginRet();
		//init value 
		if(requestTag != null)
		{
			loginRet.requestTag = requestTag;
		}
		if(dbLoginRet == null)
		{
			loginRet.ret = eFlag.FAIL;
			loginRet.error_code = ErrorCode.LOGIN_DB_NULL;
			loginRet.msg = "login info in db is null";
		}
		else
		{
			Logger.d(dbLoginRet.toString());

			//check
			if(CommonUtil.ckIsEmpty(dbLoginRet.p_accesstoken) ||
					CommonUtil.ckIsEmpty(dbLoginRet.p_openid)  
					)
			{
				// The platform check comes first, so a record that lacks both kinds of token
				// reports LOGIN_PLATFORM_TOKEN_BAD.
				loginRet.ret = eFlag.FAIL;
				loginRet.error_code = ErrorCode.LOGIN_PLATFORM_TOKEN_BAD;
				loginRet.msg = "platform login info maybe empty";
			}
			else if(CommonUtil.ckIsEmpty(dbLoginRet.c_accesstoken) ||
					CommonUtil.ckIsEmpty(dbLoginRet.c_openid)  
					)
			{
				loginRet.ret = eFlag.FAIL;
				loginRet.error_code = ErrorCode.LOGIN_CHANNEL_TOKEN_BAD;
				loginRet.msg = "channel login info maybe empty";
			}
			else
			{
				loginRet.ret = eFlag.SUCC;
				loginRet.msg = "login succ";	
				loginRet.p_appid = dbLoginRet.p_appid;
				loginRet.p_openid = dbLoginRet.p_openid;
				loginRet.p_accesstoken = dbLoginRet.p_accesstoken;
				loginRet.p_nickname = dbLoginRet.p_nickname;
				loginRet.p_avatar = dbLoginRet.p_avatar;
				loginRet.g_cid = dbLoginRet.g_cid;
				loginRet.c_openid = dbLoginRet.c_openid;
				loginRet.c_accesstoken = dbLoginRet.c_accesstoken;
				loginRet.c_nickname = dbLoginRet.c_nickname;
				loginRet.c_avatar = dbLoginRet.c_avatar;

				// A null c_extinfo in the record leaves loginRet.c_extinfo unchanged, which is an
				// empty string for a new InnerLoginRet.
				if(dbLoginRet.c_extinfo != null)
				{
					loginRet.c_extinfo = dbLoginRet.c_extinfo;				
				}
			}
		}
	}
	
	/**
	 *  DB是否有平台登录记录	
	 */
	private void getLocalPlatformLoginRecord(InnerLoginRet loginRet)
	{
		// Only the platform openid and token must pass ckIsEmpty here. The channel fields are
		// copied even when empty.
		InnerLoginRet dbLoginRet = AuthDBModel.getLastInnerLoginRet();
		if(dbLoginRet == null)
		{
			loginRet.ret = eFlag.FAIL;
			loginRet.error_code = ErrorCode.LOGIN_DB_NULL;
			loginRet.msg = "login info in db is null";
		}
		else
		{
			Logger.d(dbLoginRet.toString());
			
			//check
			if(CommonUtil.ckIsEmpty(dbLoginRet.p_accesstoken) ||
					CommonUtil.ckIsEmpty(dbLoginRet.p_openid)  
					)
			{
				loginRet.ret = eFlag.FAIL;
				loginRet.error_code = ErrorCode.LOGIN_PLATFORM_TOKEN_BAD;
				loginRet.msg = "platform login info maybe empty";
			}
			else
			{
				loginRet.ret = eFlag.SUCC;
				loginRet.msg = "login succ";	
				loginRet.p_appid = dbLoginRet.p_appid;
				loginRet.p_openid = dbLoginRet.p_openid;
				loginRet.p_accesstoken = dbLoginRet.p_accesstoken;
				loginRet.p_nickname = dbLoginRet.p_nickname;
				loginRet.p_avatar = dbLoginRet.p_avatar;
				loginRet.g_cid = dbLoginRet.g_cid;
				loginRet.c_openid = dbLoginRet.c_openid;
				loginRet.c_accesstoken = dbLoginRet.c_accesstoken;
				loginRet.c_nickname = dbLoginRet.c_nickname;
				loginRet.c_avatar = dbLoginRet.c_avatar;
				
				if(dbLoginRet.c_extinfo != null)
				{
					loginRet.c_extinfo = dbLoginRet.c_extinfo;				
				}
			}
		}
	}

	/**
	 * 执行xx平台的登录，校验token是否合法，不合法就根据本地的channel信息换取xx的token
	 */
	private void platformLogin(InnerLoginRet channelLoginRet)
	{
		// The stored record supplies only the platform openid and token. channelLoginRet keeps the
		// fresh channel fields and its requestTag.
		InnerLoginRet localLoginRet = new InnerLoginRet(); 
		getLocalPlatformLoginRecord(localLoginRet);
		Logger.d(localLoginRet.toString());

		if(eFlag.SUCC == localLoginRet.ret)
		{
			//本地未清除的xx token信息，再次上报，服务器会检测，非法的话要求重新登陆
			channelLoginRet.p_openid = localLoginRet.p_openid;
			channelLoginRet.p_accesstoken = localLoginRet.p_accesstoken;
			Logger.d("login ：platformCheckToken");
			platformCheckToken(channelLoginRet);
		}
		else
		{
			Logger.d("login：platformGetToken");
			// With no usable stored token, for example an empty DB giving LOGIN_DB_NULL, a new
			// token is requested straight away.
			platformGetToken(channelLoginRet);
		}
	}

	/**
	 * 向xx平台发请求，获得xx登录的token
	 */
	private void platformGetToken(InnerLoginRet localLoginRet)
	{
		// The channel openid is sent as c_uid together with c_extinfo. The handler keeps the whole
		// localLoginRet so the channel fields can be saved alongside the new platform token.
		LoginParams params = new LoginParams();
		
		COSDKGame game = COSDKSystem.getInstance().getGame();
		
		params.g_cid = game.getG_cid();
		params.c_appid = game.getSDKInnerInfo(eSDKType.ACCOUNT).getAppID();
		params.p_appid = game.p_appid;
		params.p_appkey = game.p_appkey;
		params.c_extinfo = localLoginRet.c_extinfo;
		params.c_uid = localLoginRet.c_openid;
		
		
		//换取新token，不带旧的平台token
		params.p_accesstoken = "";
		params.p_openid = "";


		GetTokenHandlerImp loginResponseHandler = new GetTokenHandlerImp(localLoginRet);
		COServer.getInstance().login(params, loginResponseHandler);

	}

	/**
	 * 向xx平台发请求，获得xx平台token是否合法
	 */
	private void platformCheckToken(InnerLoginRet localLoginRet)
	{
		// This is the same request as platformGetToken, but it carries the stored platform openid
		// and token so the server checks them instead of issuing new ones. Only requestTag goes to
		// the handler, because on success it reads the login back from the DB.
		LoginParams params = new LoginParams();

		COSDKGame game = COSDKSystem.getInstance().getGame();
		params.g_cid = game.getG_cid();
		params.c_appid = game.getSDKInnerInfo(eSDKType.ACCOUNT).getAppID();
		params.p_appid = game.p_appid;
		params.p_appkey = game.p_appkey;
		params.c_extinfo = localLoginRet.c_extinfo;
		params.c_uid = localLoginRet.c_openid;

		params.p_accesstoken = localLoginRet.p_accesstoken;
		params.p_openid = localLoginRet.p_openid;

		CheckTokenHandlerImp loginResponseHandler = new CheckTokenHandlerImp(localLoginRet.requestTag);
		COServer.getInstance().login(params, loginResponseHandler);

	}

	/**
	 *  向xx平台发请求，登出当前的登录信息
	 */
	private void platformLogout(InnerLoginRet localLoginRet)
	{
		// Only the platform identity and game config are sent. The channel fields play no part in
		// the platform logout.
		LogoutParams params = new LogoutParams();

		COSDKGame game = COSDKSystem.getInstance().getGame();
		params.p_appid = game.p_appid;
		params.p_appkey = game.p_appkey;
		params.g_cid = game.getG_cid();
		
		params.p_openid = localLoginRet.p_openid;
		params.p_accesstoken = localLoginRet.p_accesstoken;
		
		
		// The notify for this logout is sent later, from logoutHandlerImp, once COServer answers.
		logoutHandlerImp temHandlerImp = new logoutHandlerImp(localLoginRet.requestTag);
		COServer.getInstance().logout(params, temHandlerImp);

	}
 
	/**
	 * Binds the caller's requestTag to the channel result, then either continues to the platform
	 * step or ends with a single failure notify.
	 */
	private class LoginCallbackImp implements AuthInterface.LoginCallback
	{		
		private Object mRequestTag = null;
		
		public LoginCallbackImp(Object requestTag)
		{
			mRequestTag = requestTag;
		}
		
		@Override
		public void onLoginFinished(InnerLoginRet loginRet)
		{
			Logger.d(loginRet.toString());
			
			loginRet.requestTag = mRequestTag;
			
			Logger.d("Channle Login Finished:" + loginRet.toString());
			
			if(eFlag.SUCC == loginRet.ret)				
			{				
				platformLogin(loginRet);
			}
			else
			{
				InnerLoginRet innerloginRet = new InnerLoginRet();
				
				innerloginRet.ret = eFlag.FAIL;
				// Cancel and expired-token codes pass through unchanged. Every other channel
				// failure reaches the game as LOGIN_CHANNEL_FAIL.
				if(ErrorCode.LOGIN_USER_CANCLE == loginRet.error_code)
				{
					innerloginRet.error_code = ErrorCode.LOGIN_USER_CANCLE;
				}
				else if(ErrorCode.LOGIN_CHANNEL_TOKEN_EXPIRED == loginRet.error_code)
				{
					innerloginRet.error_code = ErrorCode.LOGIN_CHANNEL_TOKEN_EXPIRED;
				}
				else
				{
					innerloginRet.error_code = ErrorCode.LOGIN_CHANNEL_FAIL;
				}
				
				innerloginRet.msg="channel login failed:" + loginRet.toString();
				innerloginRet.requestTag = mRequestTag;
				
				LoginRet	temLoginRet = new LoginRet(innerloginRet);				
				// No platform request is sent on this path.
				COSDKSystem.getInstance().getCallback().onPlatformLoginNotify(temLoginRet);	
			}
		}

	}
	
	/**
	 * Finishes a user-started logout: it shows a guidance dialog and reports FAIL, signs out of
	 * the platform, or reports success at once.
	 */
	private class LogoutCallbackImp implements AuthInterface.LogoutCallback
	{	
		private Object mRequestTag = null;
		
		public LogoutCallbackImp(Object requestTag)
		{
			mRequestTag = requestTag;
		}

		@Override
		public void onLogoutFinished(InnerLoginRet loginRet)
		{
			loginRet.requestTag = mRequestTag;
			Logger.d("Channle Logout Finished:" + loginRet.toString());
			
			// A channel that cannot switch accounts gets a dialog showing its own msg, or a
			// default text when msg is null or empty. It is reported as FAIL, and the DB is left
			// untouched.
			if( ErrorCode.LOGOUT_CHANNEL_NOTSUPPORT == loginRet.error_code )
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(COSDKSystem.getInstance().getActivity());
				builder.setTitle("用户指引");

				if(loginRet.msg != null && loginRet.msg.length() > 0)
				{
					builder.setMessage(loginRet.msg);
				}
				else
				{
					builder.setMessage("此渠道不支持游戏内切换账号");
				}

				// The button does nothing beyond closing the dialog.
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});

				builder.show();

				LoginRet	temLoginRet = new LoginRet(loginRet);
				
				//规范错误码接口
				temLoginRet.ret = eFlag.FAIL;
				temLoginRet.error_code = ErrorCode.LOGOUT_CHANNEL_NOTSUPPORT;
				
				COSDKSystem.getInstance().getCallback().onPlatformLogoutNotify(temLoginRet);
			}
			else
			{		
				// The record is deleted right after the platform logout is sent, without waiting
				// for the reply. The notify comes later from logoutHandlerImp.
				InnerLoginRet dbInnerLoginRet = AuthDBModel.getLastInnerLoginRet();
				if(dbInnerLoginRet != null)
				{
					dbInnerLoginRet.requestTag = mRequestTag;
					platformLogout(dbInnerLoginRet);				
					AuthDBModel.delChannleLoginRet();
				}
				else
				{
					// With no stored record there is nothing to sign out at the platform, so
					// success is reported straight away.
					LoginRet	temLoginRet = new LoginRet(loginRet);
					//规范错误码接口
					temLoginRet.ret = eFlag.SUCC;
					temLoginRet.msg = temLoginRet.msg + "；no login info in db";
					COSDKSystem.getInstance().getCallback().onPlatformLogoutNotify(temLoginRet);
				}
			}
		}
		
	}
	/**
	 * Used when the user gives up after a failed token request. It only deletes the stored record
	 * and sends no notify, because GetTokenHandlerImp reports that failure itself.
	 */
	private class InnerLogoutCallbackImp implements AuthInterface.LogoutCallback
	{
		@Override
		public void onLogoutFinished(InnerLoginRet loginRet)
		{
			Logger.d("inner logout finished");
			AuthDBModel.delChannleLoginRet();
		}		
	}
	
	private class logoutHandlerImp implements LogoutResponseHandler
	{
		private Object mRequestTag = null;

		public logoutHandlerImp(Object requestTag)
		{
			mRequestTag = requestTag;
		}

		@Override
		public void onResponse(LogoutResponse res)
		{

			Logger.d("COServer response : " + res.toString());
			LoginRet loginRet = new LoginRet();
			// ret is set to SUCC whatever the server returns. The server's result shows only in
			// error_code and msg.
			loginRet.ret = eFlag.SUCC;
			loginRet.msg = "COServer response : " + res.toString();
			loginRet.error_code = res.error_code;
			loginRet.requestTag = mRequestTag;

			if(eFlag.SUCC.val() == res.ret)
			{
				COSDKSystem.getInstance().getCallback().onPlatformLogoutNotify(loginRet);
			}
			else
			{
				loginRet.msg = "platform logout failed" + res.toString();
				COSDKSystem.getInstance().getCallback().onPlatformLogoutNotify(loginRet);
			}
			
		}
	}
	

	/**
	 * Holds the channel login result so a successful reply can be merged with it, saved and
	 * reported.
	 */
	private class GetTokenHandlerImp implements LoginResponseHandler
	{
		private InnerLoginRet mLocalLoginRet = null;

		public GetTokenHandlerImp(InnerLoginRet localLoginRet)
		{
			mLocalLoginRet = localLoginRet;
		}

		@Override
		public void onResponse(LoginResponse res)
		{
			if (res.ret == eFlag.SUCC.val())
			{
				InnerLoginRet innerloginRet = new InnerLoginRet();
				innerloginRet.ret = eFlag.SUCC;
				innerloginRet.error_code = res.error_code;
				innerloginRet.msg = "COServer response : " + res.toString();
				
				LoginInfo info = res.loginInfo;
				innerloginRet.p_appid = info.p_appid;
				innerloginRet.p_openid = info.p_openid;
				innerloginRet.p_accesstoken = info.p_accesstoken;
				innerloginRet.p_nickname = info.p_nickname;
				innerloginRet.p_avatar = info.p_avatar;
				// g_cid comes from the current game config, not from the server reply.
				innerloginRet.g_cid = COSDKSystem.getInstance().getGame().getG_cid();
				innerloginRet.requestTag = mLocalLoginRet.requestTag;
				

				// 加入c_extinfo -- 服务器返回内容
				innerloginRet.c_extinfo = res.extInfo;
								
				// The channel token and openid come from the channel login, so the saved record
				// holds both halves for platformLogin to reuse next time.
				innerloginRet.c_accesstoken = mLocalLoginRet.c_accesstoken;
				innerloginRet.c_openid = mLocalLoginRet.c_openid;

				// A failed save is only logged, and the login is still reported as success.
				if(AuthDBModel.saveInnerLoginRet(innerloginRet))
				{					
					Logger.d("add login info succ");
				}		
				else
				{
					Logger.d("add login info fail");
				}
				
				LoginRet	temLoginRet = new LoginRet(innerloginRet);
				// Device info is attached only to successful logins.
				temLoginRet.p_device_info = DeviceInfo.getDeviceInfoString(COSDKSystem.getInstance().getActivity());
				COSDKSystem.getInstance().getCallback().onPlatformLoginNotify(temLoginRet);
			}
			else
			{
				Logger.w("platform get token failed");

				// On failure the outcome waits for the user. The positive button restarts the
				// whole flow from channel login with the same tag. The neutral button signs out of
				// the channel and reports LOGIN_PLATFORM_GETTOKEN_FAIL.
				AlertDialog.Builder builder = new AlertDialog.Builder(COSDKSystem.getInstance().getActivity());
				builder.setTitle("登录失败");
				builder.setMessage("登陆失败，需要重试么？");

				builder.setPositiveButton("再次登陆", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						COSDKAuth.getInstance().login(mLocalLoginRet.requestTag);
					}
				});

				builder.setNeutralButton("放弃登陆", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						InnerLoginRet innerloginRet = new InnerLoginRet();
						innerloginRet.ret = eFlag.FAIL;
						innerloginRet.error_code = ErrorCode.LOGIN_PLATFORM_GETTOKEN_FAIL;
						innerloginRet.msg = innerloginRet.msg + "platform get token failed; " + res.toString();
						innerloginRet.requestTag = mLocalLoginRet.requestTag;

						LoginRet temLoginRet = new LoginRet(innerloginRet);
						
						// The channel logout goes through InnerLogoutCallbackImp, so it only
						// clears the DB and does not send a logout notify.
						mAdapterLogin.logout(new InnerLogoutCallbackImp());

						COSDKSystem.getInstance().getCallback().onPlatformLoginNotify(temLoginRet);
					}
				});

				builder.show();
			}

		}

	}
 
	
	/**
	 * Handles the server's check of a stored platform token. It either returns the stored login or
	 * restarts login from the channel.
	 */
	private class CheckTokenHandlerImp implements LoginResponseHandler
	{
		private Object mRequestTag = null;

		public CheckTokenHandlerImp(Object requestTag)
		{
			mRequestTag = requestTag;
		}

		@Override
		public void onResponse(LoginResponse res)
		{
			Logger.d("COServer response : " + res.toString());

			if (res.ret == eFlag.SUCC.val())
			{
				// On a passed check, the stored LoginRet is returned to the game with a fresh tag,
				// message and device info.
				LoginRet loginRet = AuthDBModel.getLastLoginRet();
				if (loginRet == null)
				{
					// If no record is stored despite a passed check, login starts over from the
					// channel with the same tag.
					COSDKAuth.getInstance().login(mRequestTag);
				} 
				else if (loginRet.ret == eFlag.SUCC)
				{

					loginRet.ret = eFlag.SUCC;
					loginRet.error_code = res.error_code;
					loginRet.msg = "succ";
					loginRet.requestTag = mRequestTag;

					loginRet.msg = "COServer response : " + res.toString();
					loginRet.p_device_info = DeviceInfo.getDeviceInfoString(COSDKSystem.getInstance().getActivity());

					COSDKSystem.getInstance().getCallback().onPlatformLoginNotify(loginRet);
				}
				else
				{
					// A stored record not marked SUCC is discarded, and login restarts.
					AuthDBModel.delChannleLoginRet();	
					COSDKAuth.getInstance().login(mRequestTag);
				}
			}
			else
			{
				// A rejected token clears the stored record, and login restarts from the channel
				// step with the same tag.
				AuthDBModel.delChannleLoginRet();	
				COSDKAuth.getInstance().login(mRequestTag);
			}

		}
	}


	/**
	 * Handles account events the channel raises by itself. No requestTag is set on the notifies
	 * this listener sends.
	 */
	private AuthInterface.ChannelAuthListener mChannelAuthListener = new AuthInterface.ChannelAuthListener()
	{

		@Override
		public void OnSwitchUserFinished(InnerLoginRet loginRet)
		{

			Logger.d(loginRet.toString());
			
			// A switch counts as a new login only if it succeeded and c_extinfo is non-null; an
			// empty string passes. Any other case is handled like a logout.
			if(eFlag.SUCC == loginRet.ret && loginRet.c_extinfo != null)
			{
				// 渠道切换到新账号，用新的渠道信息换取平台token
				platformGetToken(loginRet);
			}
			else
			{
				InnerLoginRet dbInnerLoginRet = AuthDBModel.getLastInnerLoginRet();
				if(dbInnerLoginRet != null)
				{
					// This is the same sign-out as in LogoutCallbackImp, but without a caller tag.
					platformLogout(dbInnerLoginRet);
					AuthDBModel.delChannleLoginRet();
				}
				else
				{
					LoginRet	temLoginRet = new LoginRet(loginRet);
					//规范错误码接口
					temLoginRet.ret = eFlag.SUCC;
					temLoginRet.msg = temLoginRet.msg + "channel switch user";
					COSDKSystem.getInstance().getCallback().onPlatformLogoutNotify(temLoginRet);
				}
			}
		}

		@Override
		public void OnAccountInvalid()
		{
			// Reported through the logout notify, while carrying a login error code.
			LoginRet	temLoginRet = new LoginRet();
			//规范错误码接口
			temLoginRet.ret = eFlag.FAIL;
			temLoginRet.error_code = ErrorCode.LOGIN_PLATFORM_ACCOUNT_INVALID;
			temLoginRet.msg = temLoginRet.msg + "channel account invalid";
			
			COSDKSystem.getInstance().getCallback().onPlatformLogoutNotify(temLoginRet);
		}
		
	};
	
	 
}
