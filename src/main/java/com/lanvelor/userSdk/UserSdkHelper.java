/*
 * Holds four Lua function handles set by registerLuaFunc and turns SDK results into small JSON
 * strings passed to those handles. Each result is queued with Cocos2dxHelper.runOnGLThread, so the
 * Lua callback runs on the engine's GL thread.
 */
package com.lanvelor.userSdk;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the game's Lua handlers and calls them with each SDK result, as JSON, on the GL thread.
 */
public class UserSdkHelper {

	/**
	 * Each stays 0 until registerLuaFunc is called.
	 */
	private static int luaOnLogin;
	private static int luaOnSwitch;
	private static int luaOnPay;
	private static int luaOnLogout;

	public static void registerLuaFunc(int onLogin, int onSwitch, int onPay, int onLogout) {
		luaOnLogin = onLogin;
		luaOnSwitch = onSwitch;
		luaOnPay = onPay;
		luaOnLogout = onLogout;
	}

	//登录结果：失败时 uid、token、userName 为空字符串
	public static void onLogin(int code, String uid, String token, String userName) {
		JSONObject result = new JSONObject();
		try {
			result.put("code", code);
			// Null strings become empty, so every key is always present in the JSON sent to Lua.
			result.put("uid", uid == null ? "" : uid);
			result.put("token", token == null ? "" : token);
			result.put("userName", userName == null ? "" : userName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callLua(luaOnLogin, result.toString());
	}

	public static void onLogout(int code, String msg) {
		JSONObject result = new JSONObject();
		try {
			result.put("code", code);
			result.put("msg", msg == null ? "" : msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callLua(luaOnLogout, result.toString());
	}

	/**
	 * The parameters are final so the Runnable can capture them; the Lua call happens later, on
	 * the GL thread.
	 */
	private static void callLua(final int luaFunc, final String value) {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, value);
			}
		});
	}
}
