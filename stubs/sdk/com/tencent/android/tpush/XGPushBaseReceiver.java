/*
 * Stand-in for the push service (com.tencent.android.tpush, not served). Its answers and
 * pass-through messages reach the app as broadcasts to the app's receiver (sent to the app's
 * package), which hands each to the matching method:
 *   action ACTION_FEEDBACK with "type" register | unregister | setTag | deleteTag, "errorCode",
 *     "token", "account", "tag";
 *   action ACTION_PUSH_MESSAGE (a pass-through message) with "title" and "content";
 *   action ACTION_FEEDBACK with "type" clicked | showed, "title", "content".
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content")));
            return;
        }
        int errorCode = intent.getIntExtra("errorCode", 0);
        String type = String.valueOf(intent.getStringExtra("type"));
        switch (type) {
            case "register":
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token"),
                        intent.getStringExtra("account")));
                break;
            case "unregister":
                onUnregisterResult(context, errorCode);
                break;
            case "setTag":
                onSetTagResult(context, errorCode, intent.getStringExtra("tag"));
                break;
            case "deleteTag":
                onDeleteTagResult(context, errorCode, intent.getStringExtra("tag"));
                break;
            case "clicked":
                onNotifactionClickedResult(context, new XGPushClickedResult(intent.getStringExtra("title"),
                        intent.getStringExtra("content")));
                break;
            case "showed":
                onNotifactionShowedResult(context, new XGPushShowedResult(intent.getStringExtra("title"),
                        intent.getStringExtra("content")));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
