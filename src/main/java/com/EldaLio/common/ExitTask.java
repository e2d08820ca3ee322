/*
 * Packages an exit request as a Runnable; run hands the saved activity and listener to the LSDK
 * singleton's exit.
 */
package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.sdk.LSDK;

final class ExitTask implements Runnable {
    final Activity activity;
    final ExitListener listener;

    ExitTask(Activity activity,ExitListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    @Override
    public void run() {
        LSDK.getInstance().exit(activity,listener);
    }
}
