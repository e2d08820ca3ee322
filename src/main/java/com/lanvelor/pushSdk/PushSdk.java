/*
 * Static bridge that starts the push service and lets game code register an account and add or
 * remove tags. onCreate enables debug logging, registers the device and logs the current token.
 * setAccount, setTag and delTag post their request to the Cocos2d-x GL thread via runOnGLThread,
 * so they return before the request runs.
 */
package com.lanvelor.pushSdk;

import android.os.Bundle;
import android.util.Log;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PushSdk {

	private static final String TAG = "Push";
	private static final boolean isDebug = true;

	public static void onCreate(Bundle savedInstanceState) {
		XGPushConfig.enableDebug(Cocos2dxHelper.getActivity(), isDebug);
		XGPushManager.registerPush(Cocos2dxHelper.getActivity());

		String token = XGPushConfig.getToken(Cocos2dxHelper.getActivity());
		Log.d(TAG, "token=" + token);
	}

	public static void setAccount(String account)
	{
		// Copied into a final local so the anonymous Runnable can capture it.
		final String tmpStr = account;
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				XGPushManager.registerPush(Cocos2dxHelper.getActivity(), tmpStr);
			}
		});
	}

	public static void setTag(String tag)
	{
		final String str = tag;
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "setTag=" + str);
				XGPushManager.setTag(Cocos2dxHelper.getActivity(), str);
			}
		});
	}

	public static void delTag(String tag)
	{
		final String str = tag;
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				XGPushManager.deleteTag(Cocos2dxHelper.getActivity(), str);
			}
		});
	}

}
