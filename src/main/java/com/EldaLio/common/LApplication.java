/*
 * Application class that enables multidex and, on creation, installs the crash handler and keeps
 * the application context in a static field for getAppContext.
 */
package com.EldaLio.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.EldaLio.crash.LCrashHandler;
import com.EldaLio.utils.LLog;

public class LApplication extends MultiDexApplication {

	/**
	 * Null until onCreate runs, so getAppContext returns null if called earlier.
	 */
	private static Context mAppContext;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	public static Context getAppContext() {
		return mAppContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//初始化异常捕捉
		LCrashHandler crashHandler = LCrashHandler.getInstance();
		crashHandler.init(this);
		// Set after the crash handler is initialized; the application context lives as long as the
		// process, so holding it statically does not pin an activity.
		mAppContext = getApplicationContext();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(base);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		LLog.d("onLowMemory");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		LLog.d("onTerminate");
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		LLog.d("onTrimMemory");
	}

}
