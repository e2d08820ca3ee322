/*
 * Static facade a game calls: init shows the welcome screen, initializes LSDK and keeps the
 * listener so login can retry initialization while AppConfig.isInit is false. Payment and
 * setExtraData act only for a logged-in user; logout, exit and lifecycle callbacks go straight to
 * FuseSDK, and the agent and version getters read from LSDK.
 */
package com.EldaLio.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.EldaLio.config.AppConfig;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.user.UserManager;

public class Lgame {

	/**
	 * Set only by init; login uses it to rerun initialization, and while it is null login does
	 * nothing before init completes.
	 */
	private static InitListener initListener;

	public static void init(final Activity context, String appID,
			String appKey, InitListener initListener) {
		// The parameter is already typed Activity, so only a null context fails this check and
		// takes the logging branch.
		if (context instanceof Activity) {
			LSDK.startWelcome(context);
			LSDK.getInstance().initInterface(context, appID, appKey, initListener);
			Lgame.initListener = initListener;
		} else {
			Log.e("Lgame --> init() 失败"," 请在 Activity 中调用 初始化init()方法 ");
		}
	}

	public static void login(final Activity activity,
			final LoginListener listener) {
		// Until cachingInitData sets AppConfig.isInit, login does not log in: it reruns
		// initialization with the stored listener, and the listener passed here is not registered.
		if (!AppConfig.isInit) {
			if (initListener != null) {
				LSDK.getInstance().initInterface(activity, initListener);
			}
		} else {
			LSDK.getInstance().setLoginListener(listener);
			FuseSDK.getInstance().login(activity);
		}
	}

	public static void logout(final Activity activity) {
		FuseSDK.getInstance().logout(activity);
	}

	public static void payment(final Activity activity, PaymentInfo paymentInfo) {
		// Payment is forwarded only when UserManager reports a login; otherwise the player sees a
		// toast instead.
		if (UserManager.getInstance().isLogin()) {
			LSDK.getInstance().payment(activity, paymentInfo);
		} else {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public static void exit(final Activity context,
			final ExitListener exitlistener) {
		FuseSDK.getInstance().exit(context, exitlistener);
	}

	public static void setUserListener(final UserApiListenerInfo userApiListener) {
		FuseSDK.setUserListener(userApiListener);
		LSDK.setUserListener(userApiListener);
	}

	public static void onCreate(final Activity activity) {
		FuseSDK.getInstance().onCreate(activity);
	}

	/**
	 * Nothing is forwarded for onStop, onStart or onWindowFocusChanged; these calls have no
	 * effect.
	 */
	public static void onStop(final Activity activity) {

	}

	public static void onStart(final Activity activity) {

	}

	public static void onDestroy(final Activity activity) {
		FuseSDK.getInstance().onDestroy(activity);
	}

	public static void onResume(final Activity activity) {
		 FuseSDK.getInstance().onResume(activity);
	}

	public static void onPause(Activity activity) {
		 FuseSDK.getInstance().onPause(activity);
	}

	public static void onRestart(final Activity activity) {
		 FuseSDK.getInstance().onRestart(activity);
	}

	public static void onNewIntent(final Intent itent) {
		FuseSDK.getInstance().onNewIntent(itent);
	}

	/**
	 * 提交游戏角色数据（仅在已登录时提交）
	 * **/
	public static void setExtraData(final Activity context, ExtraDataInfo extraDataInfo) {
		// Without a logged-in user the data is silently dropped, with no toast or callback.
		if (UserManager.getInstance().isLogin()) {
			FuseSDK.setExtData(context, extraDataInfo);
		}
	}

	public static void roleOut() {
		LSDK.roleOut();
	}

	public static void onActivityResult(final Activity context,
                                        final int requestCode, final int resultCode, final Intent data) {
		FuseSDK.getInstance().onActivityResult(context, requestCode,
				resultCode, data);
	}

	/**
	 * 设置是否使用官方闪屏
	 */
	public static void setWelcome(boolean isWelcome) {
		LSDK.setWelcome(isWelcome);
	}

	/**
	 * 获得渠道标识
	 */
	public static String getAgent(final Activity context) {
		return LSDK.getInstance().getAgent(context);
	}

	/**
	 * 获取某个参数值（key由方法中的参数指定）
	 * 
	 * @return：key对应的value，context为空或key为空时返回空字符串.
	 * */
	public static String getFuseAgent(final Activity context, String agentkey) {
		// Empty-string default returned when the context is null or the key is empty; for an empty
		// key a toast also asks for a parameter name.
		String fuseAgent = "";
		if (context != null) {
			if (TextUtils.isEmpty(agentkey)) {
				Toast.makeText(context, "请传入要获取的参数名",
						Toast.LENGTH_SHORT).show();
			} else {
				fuseAgent = LSDK.getInstance().getFuseAgent(context, agentkey);
			}
		}
		return fuseAgent;
	}

	/**
	 * 获取“okFuseAgent”的值
	 * 
	 * @return：“okFuseAgent”对应的value，context为空时返回空字符串.
	 * */
	public static String getFuseAgent(final Activity context) {
		String fuseAgent = "";
		if (context != null) {
			// Same lookup as the two-argument overload with the fixed key okFuseAgent, skipping
			// the empty-key check.
			fuseAgent = LSDK.getInstance().getFuseAgent(context, "okFuseAgent");
		}
		return fuseAgent;
	}

	/***
	 * 获取版本号
	 */
	public static String getVersion() {
		return LSDK.getInstance().getVersion();
	}

	/***
	 * 返回是否登录账号
	 */
	public static boolean getLoginState() {
		return FuseSDK.getInstance().getLoginState();
	}

	public static void onWindowFocusChanged(final boolean hasFocus) {

	}

}
