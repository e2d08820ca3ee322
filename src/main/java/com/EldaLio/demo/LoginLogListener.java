/*
 * Login listener that shows a short failure toast and logs an error on failure, and on success
 * writes the user code into the activity's mUid for later role reports and payments.
 */
package com.EldaLio.demo;

import android.util.Log;
import android.widget.Toast;

import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.utils.LLog;

/**
 * 登录回调
 * 
 */
class LoginLogListener implements LoginListener {

	final MainActivity activity;

	LoginLogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void fail(String msg) {
		Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
		LLog.e("登录失败！！");
	}

	@Override
	public void loginSuccess(Object msg) {
		if(msg!=null){
			// A null result is skipped and leaves mUid unchanged, while a non-null result is cast,
			// so any other type throws ClassCastException.
			LoginMessageInfo entity = (LoginMessageInfo)msg;
			String username = entity.getUserName();
			activity.mUid = entity.getUserCode();
			Log.i("ll", "登录结果"+username+"|uid:"+activity.mUid);
		}
	}

}
