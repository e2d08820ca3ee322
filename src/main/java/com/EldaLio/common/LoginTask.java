/*
 * Packages a login request as a Runnable; run hands the saved activity and listener to the LSDK
 * singleton's login.
 */
package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.sdk.LSDK;

final class LoginTask implements Runnable {
    final Activity activity;
    final LoginListener listener;

    LoginTask(Activity activity,LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    @Override
    public void run() {
        LSDK.getInstance().login(activity,listener);
    }
}
