package com.EldaLio.utils;

import android.content.Context;

/**
 * 按名称和类型在应用包内查找资源 id
 */
public class MResources {

	public static int getIdByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return getIdByName(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdByName(context, name, "id");
	}

	public static int getStyleId(Context context, String name) {
		return getIdByName(context, name, "style");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdByName(context, name, "drawable");
	}
}
