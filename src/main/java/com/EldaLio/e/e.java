package com.EldaLio.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：确定回调 b.a()，取消回调 b.b()
 */
public class e {

    public interface b {
        void a();

        void b();
    }

    /** 只有一个确定按钮 */
    public static void a(Context context, String msg, b listener, String ensure) {
        a(context, msg, listener, ensure, null, true);
    }

    public static void a(Context context, String msg, final b listener, String ensure, String cancel,
                         boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.a();
                        }
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.b();
                    }
                }
            });
        }
        builder.show();
    }
}
