/*
 * Login module that answers every login with one fixed successful account and every logout with
 * success, without contacting any service. init reads account and screen settings from the config,
 * then builds one handler on the UI looper, one on the COSDK looper, and a DummySDK. login and
 * logout post a message to the UI handler, so results reach callers on that looper's thread. A
 * login goes through loginAsync to DummySDK, whose listener builds the fixed InnerLoginRet. init
 * must run with a non-null activity before login or logout, since the handlers are only created
 * there.
 */
package com.tencent.cosdk.plugin.dummy;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKGame;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.framework.consts.eScreenDir;
import com.tencent.cosdk.libware.tools.CommonUtil;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.AuthInterface;
import com.tencent.cosdk.module.auth.InnerLoginRet;

/**
 * 示例登陆插件，登陆时使用默认的用户资料。
 */
public class DummyLogin extends com.tencent.cosdk.module.Module implements AuthInterface {

	private Activity mActivity = null;
	private COSDKGame mGame;
	private COSDKSystem mSystem;
	/**
	 * c_appid, c_appkey and mScreenDir are set only when all four config values are non-empty and
	 * the screen direction parses as an integer; otherwise they stay null.
	 */
	private String c_appid = null;
	private String c_appkey = null;
	private eScreenDir mScreenDir = null;

	/**
	 * Message codes for mUiHandler; its handler ignores any other value.
	 */
	private static final int DUMMY_LOGIN = 1;
	private static final int DUMMY_LOGOUT = 2;

	private Handler mUiHandler;
	private Handler mBgHandler;
	private ChannelAuthListener mChannelAuthListener;

	/**
	 * Created at the end of init; loginAsync does nothing while it is null.
	 */
	private DummySDK mDummySDK;

	public DummyLogin() {
		super.name = "dummy_auth";
		mSystem = COSDKSystem.getInstance();
	}

	@Override
	public void init(Activity activity) {
		// With a null activity nothing is set up, so the handlers and DummySDK stay null.
		if (activity == null) {
			Logger.e("activity is null");
		} else {
			mActivity = activity;
			String appid = ConfigManager.readValueByKey(activity, "ACCOUNT_APP_ID");
			String appkey = ConfigManager.readValueByKey(activity, "ACCOUNT_APP_KEY");
			String screenDirString = ConfigManager.readValueByKey(activity, "GLOBAL_SCREENDIR");
			String g_cid = ConfigManager.readValueByKey(activity, "GLOBAL_CHANNEL_ID");
			// Any one empty value only logs; the handlers below are still built, so login keeps
			// working without account settings.
			if (CommonUtil.ckIsEmpty(appid) || CommonUtil.ckIsEmpty(appkey)
					|| CommonUtil.ckIsEmpty(screenDirString) || CommonUtil.ckIsEmpty(g_cid)) {
				Logger.e("read platform info fail. appid:" + appid
						+ ";appkey:" + (CommonUtil.ckIsEmpty(appkey) ? appkey : "***")
						+ ";screenDir:" + screenDirString + ";g_cid:" + g_cid);
			} else {
				try {
					// Parsing comes before the assignments, so a value such as "abc" throws here
					// and leaves all three fields null, while "1" goes on to getEnum(1).
					int screenDir = Integer.parseInt(screenDirString);
					c_appid = appid;
					c_appkey = appkey;
					mScreenDir = eScreenDir.getEnum(screenDir);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Logger.e("read game ScreenDir error; screenDir:" + screenDirString);
				}
			}


			mGame = mSystem.getGame();
			Looper uiLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_UI);
			mUiHandler = new HandlerInUI(uiLooper);
			Looper bgLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
			mBgHandler = new HandlerInBG(bgLooper);

			mDummySDK = new DummySDK();
		}
	}

	/**
	 * Runs on the UI looper thread; DummySDK.Login calls the listener synchronously, so the
	 * callback has fired before this method returns.
	 */
	private void loginAsync(LoginCallback callback) {
		if (mDummySDK != null) {
			LoginRequest request = new LoginRequest();
			request.callback = callback;
			request.ticket = "loginAction";
			mDummySDK.Login(new DummyLoginCallback(request));
		}
	}

	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void login(LoginCallback callback) {
		// Posting rather than calling loginAsync directly moves the work onto the UI looper
		// thread, whatever thread called login.
		Message msg = new Message();
		msg.what = DUMMY_LOGIN;
		msg.obj = callback;
		mUiHandler.sendMessage(msg);
	}

	@Override
	public void logout(LogoutCallback callback) {
		// The logout result is built by the UI handler, so this callback also runs on that thread.
		Message msg = new Message();
		msg.what = DUMMY_LOGOUT;
		msg.obj = callback;
		mUiHandler.sendMessage(msg);
	}

	@Override
	public void setRoleInfo(RoleInfo roleInfo) {

	}

	@Override
	public void setChannelAuthListener(ChannelAuthListener channelAuthListener) {
		mChannelAuthListener = channelAuthListener;
	}

	/**
	 * Carries the caller's callback into DummyLoginCallback.
	 */
	private class LoginRequest {
		private LoginCallback callback;
		private String ticket;
	}

	private class HandlerInUI extends Handler {

		public HandlerInUI(Looper looper) {
			super(looper);
		}

		/**
		 * DUMMY_LOGIN logs in; DUMMY_LOGOUT answers its callback with a success at once.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DUMMY_LOGIN:
					LoginCallback callback = (LoginCallback) msg.obj;
					loginAsync(callback);
					break;
				case DUMMY_LOGOUT:
					InnerLoginRet logoutRet = new InnerLoginRet();
					logoutRet.ret = eFlag.SUCC;
					logoutRet.error_code = 0;
					logoutRet.msg = "success";
					((LogoutCallback) msg.obj).onLogoutFinished(logoutRet);
					break;

			}
		}
	}

	/**
	 * Matches no message codes; every message falls into default.
	 */
	private class HandlerInBG extends Handler {

		public HandlerInBG(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				default:
					break;
			}
		}
	}

	private interface DummySDKListener {
		void onComplete(Object ret);

		void onCancel();

		void onError(Object err);
	}

	/**
	 * Only onComplete reports back; onCancel and onError leave the login callback uncalled.
	 */
	private class DummyLoginCallback implements DummySDKListener {
		private LoginRequest mRequest;

		public DummyLoginCallback(LoginRequest loginRequest) {
			mRequest = loginRequest;
		}

		@Override
		public void onComplete(Object ret) {
			InnerLoginRet innerLoginRet = new InnerLoginRet();
			innerLoginRet.c_openid = "dummy_openid";
			innerLoginRet.c_accesstoken = "dummy_accesstoken";
			innerLoginRet.c_nickname = "dummy_user";
			innerLoginRet.c_avatar = "http://www.dummy.com/avatar/dummy_user.png";
			innerLoginRet.ret = eFlag.SUCC;
			innerLoginRet.error_code = 0;
			innerLoginRet.msg = "success";

			// loginAsync always passes a non-null request, so this check only matters for other
			// callers.
			if (mRequest != null)
				mRequest.callback.onLoginFinished(innerLoginRet);
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(Object err) {

		}
	}

	/**
	 * Login reports completion at once, with a null result, on the calling thread.
	 */
	private class DummySDK {
		public void Login(DummySDKListener listener) {
			listener.onComplete(null);
		}
	}
}
