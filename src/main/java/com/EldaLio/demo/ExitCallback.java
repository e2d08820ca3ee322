/*
 * Exit listener: only when the SDK reports the message "exit" does it finish the held activity,
 * kill this process and exit the VM, and it ignores failures.
 */
package com.EldaLio.demo;

import com.EldaLio.common.ExitListener;

/**
 * 退出回调
 * 
 */
class ExitCallback implements ExitListener {

	final MainActivity activity;

	ExitCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void fail(String msg) {

	}

	@Override
	public void ExitSuccess(String msg) {
		if ("exit".equals(msg)) {
			activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

}
