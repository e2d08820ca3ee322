/*
 * Stand-in for the push service (com.tencent.android.tpush, not served). Registration makes a
 * token for this device once and keeps it; each call answers the app's receiver with a
 * broadcast (see XGPushBaseReceiver). A tag must be a non-empty word (letters, digits, '_' or '-',
 * at most 50): another answers error code 10.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, String account) {
        String token = XGPushConfig.getToken(context);
        if (token.isEmpty()) {
            // Here the token is made at random on the device, while the real service gets it from
            // its server.
            token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences("xg_push", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        }
        answer(context, feedback(context, "register", 0).putExtra("token", token).putExtra("account", account));
    }

    public static void setTag(Context context, String tag) {
        answer(context, feedback(context, "setTag", tagError(tag)).putExtra("tag", tag));
    }

    public static void deleteTag(Context context, String tag) {
        answer(context, feedback(context, "deleteTag", tagError(tag)).putExtra("tag", tag));
    }

    private static int tagError(String tag) {
        return tag != null && tag.matches("[\\w-]{1,50}") ? 0 : 10;
    }

    private static Intent feedback(Context context, String type, int errorCode) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("type", type).putExtra("errorCode", errorCode);
    }

    private static void answer(Context context, Intent intent) {
        if (XGPushConfig.debug) {
            Log.d("XGPush", intent.getStringExtra("type") + " -> " + intent.getIntExtra("errorCode", 0));
        }
        context.sendBroadcast(intent);
    }
}
