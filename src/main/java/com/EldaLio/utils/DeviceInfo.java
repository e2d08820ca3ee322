package com.EldaLio.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.EldaLio.common.LApplication;

import java.util.UUID;

/**
 * 本机设备信息，读取自 LApplication.getAppContext()；读不到的项返回空字符串
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class DeviceInfo {

	private final Context context = LApplication.getAppContext();

	/** 首次生成后保存在本地，此后不变 */
	public String getUuid() {
		String uuid = SharedPreUtil.getString(context, "UUID", "");
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			SharedPreUtil.saveString(context, "UUID", uuid);
		}
		return uuid;
	}

	public String getMac() {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public String getSerialId() {
		return Build.SERIAL;
	}

	public String getImei1() {
		return getImei(0);
	}

	public String getImei2() {
		return getImei(1);
	}

	private String getImei(int slot) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getImei(slot);
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public String getSystemId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getSystemInfo() {
		return Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	public String getScreen() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public String getNetWorkType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getTypeName();
	}
}
