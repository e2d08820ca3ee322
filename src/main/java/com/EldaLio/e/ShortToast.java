/*
 * Shows a short toast and silently does nothing when the context is null.
 */
package com.EldaLio.e;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ShortToast {

    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
