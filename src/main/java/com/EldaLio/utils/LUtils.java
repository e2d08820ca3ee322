package com.EldaLio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class LUtils {

	/**
	 * 读取 AndroidManifest 中 application 的 meta-data，没有时返回空字符串
	 */
	public static String getMeteData(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
				return appInfo.metaData.get(key).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			LLog.e("getMeteData " + e.getMessage());
		}
		return "";
	}
}
