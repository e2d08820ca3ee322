/*
 * Packages a role-data submission as a Runnable; run passes the saved activity and ExtraDataInfo
 * to the static LSDK.setExtData.
 */
package com.EldaLio.common;

import android.app.Activity;

import com.EldaLio.sdk.LSDK;

final class ExtraDataTask implements Runnable {
    final Activity activity;
    final ExtraDataInfo extraDataInfo;

    ExtraDataTask(Activity activity,ExtraDataInfo extraDataInfo) {
        this.activity = activity;
        this.extraDataInfo = extraDataInfo;
    }
    @Override
    public void run() {
        LSDK.setExtData(activity,extraDataInfo);
    }
}
