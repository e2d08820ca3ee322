/* Stand-in for the push service (com.tencent.android.tpush, not served); see XGPushManager. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }

    /** The token that registerPush made for this device, or "" before registration. */
    public static String getToken(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", "");
    }
}
