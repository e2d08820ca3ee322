/*
 * User listener that answers a logout message by starting a new login through Lgame on the same
 * activity. A successful login stores the new user code in the activity's mUid, and a failed one
 * shows a short toast.
 */
package com.EldaLio.demo;

import android.util.Log;
import android.widget.Toast;

import com.EldaLio.common.Lgame;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.UserApiListenerInfo;

/**
 * 注销后重新登录的回调
 * 
 */
class LogoutListener extends UserApiListenerInfo {

	final MainActivity activity;

	LogoutListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLogout(Object msg) {
		super.onLogout(msg);
		// The message must be a String for this cast; a null message passes the cast but fails the
		// equals check, so no login starts.
		String entity = (String) msg;
		if ("logout".equals(entity)) {
			Lgame.login(activity, new LoginListener() {
				
				@Override
				public void loginSuccess(Object msg) {
					if (msg != null) {
						LoginMessageInfo entity = (LoginMessageInfo) msg;
						String username = entity.getUserName();
						activity.mUid = entity.getUserCode();
						Log.i("ll", "登录结果" + username + "|uid:" + activity.mUid);
					}
				}
				
				@Override
				public void fail(String msg) {
					Toast.makeText(activity, "登录失败",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
