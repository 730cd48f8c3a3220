/*
 * Connects the framework's login and logout calls to the UC game SDK. init stores the activity,
 * creates two CallHandler instances on the UI and COSDK loopers, reads the cp and game ids from
 * the config, and runs ucSdkInit, which registers a logout listener and initialises the SDK. login
 * and logout post messages to the COSDK-looper handler, whose loginAsync and logoutAsync store the
 * caller's callback in a field before calling the SDK. The SDK listeners later read those fields
 * to report results. Only one pending callback of each kind is kept, so a newer call replaces an
 * older one.
 */
package com.tencent.cosdk.plugin.uc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import com.tencent.cosdk.api.RoleInfo;
import com.tencent.cosdk.framework.COSDKSystem;
import com.tencent.cosdk.framework.config.ConfigManager;
import com.tencent.cosdk.framework.consts.ErrorCode;
import com.tencent.cosdk.framework.consts.eChannel;
import com.tencent.cosdk.framework.consts.eFlag;
import com.tencent.cosdk.libware.tools.Logger;
import com.tencent.cosdk.module.auth.AuthDBModel;
import com.tencent.cosdk.module.auth.AuthInterface;
import com.tencent.cosdk.module.auth.InnerLoginRet;

import org.json.JSONException;
import org.json.JSONObject;

public class UCLogin implements AuthInterface {

	//---------------登录参数---------------
	public static String cpId = "0";
	/**
	 * cpId and gameId start as "0", are replaced from the config in init, and are parsed as
	 * integers in ucSdkInit.
	 */
	public static String gameId = "0";
	/**
	 * Passed to GameParamInfo; the login extinfo uses a literal 0 instead of this field.
	 */
	public static int serverId = 0;
	/**
	 * Passed to initSDK and echoed in its log line.
	 */
	public static boolean debugMode = false; //是否开启调试
	//---------------登录参数---------------

	private Handler mBgHandler; // 异步执行的任务在后台运行
	private Handler mUiHandler; // 异步执行的任务在UI线程中运行
	/**
	 * Callback of the most recent login; each login overwrites it, and the SDK login listener
	 * reads it when a result arrives.
	 */
	private LoginCallback mCallback;
	/**
	 * Static, so all instances share the activity set by the last init.
	 */
	private static Activity mActivity = null;
	private static final int UC_LOGIN = 1;
	private static final int UC_LOGOUT = 2;
	/**
	 * Set by logoutAsync and read by the logout listener, which can also fire without a logout
	 * call; while it is null, the result is dropped.
	 */
	private LogoutCallback mLogoutCallback;

	@Override
	public void setChannelAuthListener(ChannelAuthListener channelAuthListener) {

	}

	private GameParamInfo gpi;

	@Override
	public void init(Activity activity) {
		// A null activity only logs, leaving the handlers null.
		if (activity == null) {
			Logger.e("activity is null");
		} else {
			Logger.d("uclogin init");
			mActivity = activity;
			Looper uiLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_UI);
			mUiHandler = new CallHandler(uiLooper);

			Looper cosdkLooper = COSDKSystem.getInstance().getLooper(COSDKSystem.LOOPER_TYPE_COSDK);
			mBgHandler = new CallHandler(cosdkLooper);


			cpId = ConfigManager.readValueByKey(activity, "UC_CP_ID");
			gameId = ConfigManager.readValueByKey(activity, "UC_GAME_ID");

			// Runs on the thread that called init.
			ucSdkInit();

		}
	}

	/**
	 * Called from init and again whenever the SDK reports -10; each call registers the logout
	 * listener anew before initialising.
	 */
	private void ucSdkInit() {
		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String msg) {
							Logger.d("UC 游戏接收到用户退出通知:" + msg + statuscode);
							// -10 is the not-initialised code listed in ucSdkLogin, so
							// initialisation is retried and the logout reported as failed.
							if (statuscode == -10) {
								ucSdkInit();
								InnerLoginRet loginRet = new InnerLoginRet();
								loginRet.ret = eFlag.FAIL;
								loginRet.msg = "Channel:uc Logout fail no init";
								if (mLogoutCallback != null)
									mLogoutCallback.onLogoutFinished(loginRet);
							}
							// After a successful logout the login screen is reopened; mCallback
							// still holds the previous login callback, so that callback receives
							// the next login result.
							if (statuscode == 0) {

								ucSdkDestoryFloatButton();

								Toast.makeText(mActivity, "UC登出成功", Toast.LENGTH_LONG).show();
								InnerLoginRet loginRet = new InnerLoginRet();
								loginRet.ret = eFlag.SUCC;
								loginRet.msg = "Channel:uc Logout uc success";

								if (mLogoutCallback != null)
									mLogoutCallback.onLogoutFinished(loginRet);

								ucSdkLogin();
							}
							if (statuscode == -2) {
								Toast.makeText(mActivity, "UC登出失败", Toast.LENGTH_LONG).show();
								InnerLoginRet loginRet = new InnerLoginRet();
								loginRet.ret = eFlag.FAIL;
								loginRet.msg = "Channel:uc Logout fail";
								if (mLogoutCallback != null)
									mLogoutCallback.onLogoutFinished(loginRet);
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}

		try {
			gpi = new GameParamInfo();
			// Integer.valueOf throws NumberFormatException for a null or non-numeric id, which the
			// generic catch below swallows, so initSDK is not called.
			gpi.setCpId(Integer.valueOf(cpId));
			gpi.setGameId(Integer.valueOf(gameId));
			gpi.setServerId(serverId);
			gpi.setFeatureSwitch(new FeatureSwitch(true, true));
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);

			// 调用SDK初始化接口
			UCGameSDK.defaultSDK().initSDK(mActivity, UCLogLevel.DEBUG, debugMode,
					gpi, new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							// The init result is only logged; the code is not checked.
							Logger.d("UCGameSDK初始化接口返回数据 msg:" + msg + "," + "code:"
									+ code + ",debug:" + debugMode + "\n");
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The work is posted to the UI thread, and mCallback is read when the SDK answers, not when
	 * this method is called.
	 */
	private void ucSdkLogin() {

		//渠道插件会在子线程初始化SDK，因此渠道login接口也会运行在子线程。
		//渠道若需要执行UI线程的操作，需要如下操作，
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {

					// 调用SDK登录接口,调用login方法即会显示SDK的登录界面
					//返回码:SUCCESS = 0;FAIL = -2;ERROR_INIT = -10;EXIT = -600;
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							Logger.d("UCGameSdk登录接口返回数据:" + "code=" + code
									+ ",msg=" + msg);

							// Codes other than 0, -2, -10 and -600 are only logged and never reach
							// mCallback.
							if (code == 0) {
								UCGameSDK.defaultSDK().getSid();
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();

								InnerLoginRet loginRet = new InnerLoginRet();

								JSONObject json = new JSONObject();
								// These locals shadow the static fields and come from gpi; for
								// example, a UC_CP_ID of "123" becomes 123 in gpi and "123" here.
								String cpId = String.valueOf(gpi.getCpId());
								String gameId = String.valueOf(gpi.getGameId());

								// The channel id is UC's and the server id a fixed 0, independent
								// of the static serverId field.
								String channelId = String
										.valueOf(eChannel.UC);
								String serverId = String
										.valueOf(0);
								String sid = UCGameSDK.defaultSDK().getSid();

								// A JSONException only logs, and extinfo is built from whatever
								// keys were put before it.
								try {
									json.put("cpId", cpId);
									json.put("gameId", gameId);
									json.put("c_uid", "");
									json.put("channelId", channelId);
									json.put("serverId", serverId);
									json.put("sid", sid);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								String extinfo = json.toString();

								Logger.d("UC Login success，登录后返回信息 cpId:"
										+ cpId + " gameId:" + gameId);

								// The open id is left empty; the session id travels only inside
								// extinfo.
								loginRet.c_openid = "";
								loginRet.c_extinfo = extinfo;

								//检查本地缓存
								InnerLoginRet dbLoginRet = AuthDBModel.getLastInnerLoginRet();
								// A cached login whose extinfo differs, for example after the sid
								// changes, is deleted; an equal or missing cache is kept.
								if (dbLoginRet != null && dbLoginRet.c_extinfo != null && !dbLoginRet.c_extinfo.equals(loginRet.c_extinfo)) {
									AuthDBModel.delChannleLoginRet();
								}

								loginRet.ret = eFlag.SUCC;
								loginRet.msg = "Login uc success";
								if (mCallback != null)
									mCallback.onLoginFinished(loginRet);
							}

							if (code == -2) {
								Logger.e("UC Login fail");
								InnerLoginRet loginRet = new InnerLoginRet();
								loginRet.ret = eFlag.FAIL;
								loginRet.msg = "Channel:uc channel_error_code:-2 channel_error_msg:Login uc fail";
								if (mCallback != null)
									mCallback.onLoginFinished(loginRet);
							}

							// The failure is reported before ucSdkInit runs again; the login
							// itself is not retried.
							if (code == -10) {
								Logger.e("UC Login fail no init");
								InnerLoginRet loginRet = new InnerLoginRet();
								loginRet.ret = eFlag.FAIL;
								loginRet.msg = "Channel:uc channel_error_code:-10 channel_error_msg:Login uc fail no init";
								if (mCallback != null)
									mCallback.onLoginFinished(loginRet);
								ucSdkInit();
							}
							// -600: the user closed the login screen, reported as a cancelled login.
							if (code == -600) {
								Logger.d("UC Login exit 登录退出");
								InnerLoginRet loginRet = new InnerLoginRet();
								loginRet.ret = eFlag.FAIL;
								loginRet.error_code = ErrorCode.LOGIN_USER_CANCLE;
								loginRet.msg = "Channel:uc channel_error_code:-600 channel_error_msg:Login uc exit";
								if (mCallback != null)
									mCallback.onLoginFinished(loginRet);
							}
						}

					};
					// If the SDK throws, the exception is only printed and mCallback is never
					// called.
					UCGameSDK.defaultSDK().login(mActivity,
							loginCallbackListener);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Login success calls this before ucSdkShowFloatButton; both go through runOnUiThread from the
	 * same thread, so the button is created before it is shown.
	 */
	private void ucSdkCreateFloatButton() {

		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(
							mActivity, new UCCallbackListener<String>() {

								@Override
								public void callback(int statuscode, String data) {
									Logger.d("UC ucSdkCreateFloatButton Callback statusCode == "
											+ statuscode
											+ "  data == "
											+ data);

								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void ucSdkShowFloatButton() {

		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(mActivity, 100.0,
							50.0, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Called on logout and after a successful logout notice, each time on the UI thread.
	 */
	private void ucSdkDestoryFloatButton() {

		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(mActivity);
			}
		});
	}

	/**
	 * Serves both loopers; dispatch depends only on msg.what, and unknown codes are ignored.
	 */
	private class CallHandler extends Handler {

		public CallHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case UC_LOGIN:
					LoginCallback loginCallback = (LoginCallback) msg.obj;
					loginAsync(loginCallback);
					break;

				case UC_LOGOUT:
					LogoutCallback logoutCallback = (LogoutCallback) msg.obj;
					logoutAsync(logoutCallback);
					break;
			}

		}
	}

	/**
	 * The callback is stored first so the SDK listener created in ucSdkLogin can find it.
	 */
	private void loginAsync(LoginCallback loginCallback) {
		Logger.d("UC loginAsync");

		mCallback = loginCallback;

		ucSdkLogin();
	}

	/**
	 * Only an exception from logout is reported here; a normal result arrives through the logout
	 * listener registered in ucSdkInit.
	 */
	@SuppressLint("ShowToast")
	private void logoutAsync(LogoutCallback logoutCallback) {
		Logger.d("UC logoutAsync");

		mLogoutCallback = logoutCallback;

		ucSdkDestoryFloatButton();



		try {

			UCGameSDK.defaultSDK().logout();

		} catch (UCCallbackListenerNullException e) {
			Logger.e("UC Logout fail exception happen");
			InnerLoginRet loginRet = new InnerLoginRet();
			loginRet.ret = eFlag.FAIL;
			loginRet.msg = "Channel:uc Logout uc fail";

			if (mLogoutCallback != null)
				mLogoutCallback.onLogoutFinished(loginRet);
			e.printStackTrace();
		}

	}

	/**
	 * Maps RoleInfo to the SDK's role keys; any exception, including one from a null roleInfo, is
	 * only printed.
	 */
	private void ucSdkSubmitExtendData(RoleInfo roleInfo) {

		try {

			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleInfo.user_roleid);
			jsonExData.put("roleName", roleInfo.user_rolename);
			jsonExData.put("roleLevel", roleInfo.user_lv);
			jsonExData.put("zoneId", roleInfo.server_id);
			jsonExData.put("zoneName", roleInfo.server_name);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					jsonExData);
			Logger.d("UCGameSDK 提交游戏扩展数据功能调用成功");

		} catch (Exception e) {
			e.printStackTrace();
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

	/**
	 * Login starts on the COSDK looper thread; ucSdkLogin then switches to the UI thread for the
	 * SDK call.
	 */
	@Override
	public void login(LoginCallback callback) {
		//登录接口在后台线程运行
		Message msg = new Message();
		msg.what = UC_LOGIN;
		msg.obj = callback;
		mBgHandler.sendMessage(msg);
	}

	/**
	 * Logout also goes through the COSDK looper, where logoutAsync runs.
	 */
	@Override
	public void logout(LogoutCallback callback) {
		Message msg = new Message();
		msg.what = UC_LOGOUT;
		msg.obj = callback;
		mBgHandler.sendMessage(msg);
	}

	@Override
	public void setRoleInfo(RoleInfo roleInfo) {
		ucSdkSubmitExtendData(roleInfo);
	}

}
