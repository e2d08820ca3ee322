/*
 * Reflection-based patch loader: it opens the patch dex with a DexClassLoader parented to the app
 * loader, reads both loaders' pathList.dexElements arrays, and writes back to the app loader a new
 * array with the patch elements first. Class lookup walks dexElements in order, so a class present
 * in both is then found in the patch. It relies on private framework field names, and any
 * reflection failure is only logged.
 */
package com.EldaLio.lgame;

import com.EldaLio.utils.LLog;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * 把补丁 dex 的元素插到应用类加载器 dexElements 的最前面，使补丁中的类优先加载
 */
public class HotPatch {

	public static void inject(String patchDexPath) {
		ClassLoader appLoader = HotPatch.class.getClassLoader();
		if (!(appLoader instanceof BaseDexClassLoader)) {
			LLog.e("HotPatch -> 当前类加载器不是 dex 加载器，不加载补丁 " + patchDexPath);
			return;
		}
		try {
			DexClassLoader patchLoader = new DexClassLoader(patchDexPath,
					new File(patchDexPath).getParent(), null, appLoader);
			Object appPathList = getField(appLoader, BaseDexClassLoader.class, "pathList");
			Object patchPathList = getField(patchLoader, BaseDexClassLoader.class, "pathList");
			Object appElements = getField(appPathList, appPathList.getClass(), "dexElements");
			Object patchElements = getField(patchPathList, patchPathList.getClass(), "dexElements");
			int patchLength = Array.getLength(patchElements);
			int appLength = Array.getLength(appElements);
			// Example: one patch element and three app elements give a length-4 array, with the
			// patch at index 0 and the app elements at 1 to 3.
			Object elements = Array.newInstance(appElements.getClass().getComponentType(), patchLength + appLength);
			System.arraycopy(patchElements, 0, elements, 0, patchLength);
			System.arraycopy(appElements, 0, elements, patchLength, appLength);
			Field field = appPathList.getClass().getDeclaredField("dexElements");
			field.setAccessible(true);
			field.set(appPathList, elements);
			LLog.e("HotPatch -> 补丁已加载 " + patchDexPath);
		} catch (Exception e) {
			LLog.e("HotPatch -> 加载补丁失败 " + e);
		}
	}

	private static Object getField(Object obj, Class<?> cls, String name) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(obj);
	}
}
