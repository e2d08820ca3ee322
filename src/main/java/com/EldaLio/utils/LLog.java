package com.EldaLio.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class LLog {

	private static final String TAG = "Lgame";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
