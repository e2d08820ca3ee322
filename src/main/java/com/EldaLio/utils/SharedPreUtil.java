package com.EldaLio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地键值存储
 */
public class SharedPreUtil {

	private static final String NAME = "lgame_sdk";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return get(context).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}
}
