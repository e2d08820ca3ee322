/*
 * Static helpers that build and immediately show an AlertDialog, forwarding button taps to an
 * optional Listener. The short overload makes a cancelable dialog with only a positive button. The
 * full overload adds a negative button only when cancel text is given.
 */
package com.EldaLio.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：确定回调 onEnsure()，取消回调 onCancel()
 */
public class EnsureDialog {

    public interface Listener {
        void onEnsure();

        void onCancel();
    }

    /** 只有一个确定按钮 */
    public static void show(Context context, String msg, Listener listener, String ensure) {
        show(context, msg, listener, ensure, null, true);
    }

    /**
     * The Context must be able to host a dialog. With cancelable false, back-press and
     * outside-touch dismissal are blocked; when dismissal is allowed, it never calls onCancel
     * because no cancel listener is attached.
     */
    public static void show(Context context, String msg, final Listener listener, String ensure, String cancel,
                         boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null; the dialog still closes on tap.
                        if (listener != null) {
                            listener.onEnsure();
                        }
                    }
                });
        if (cancel != null) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        builder.show();
    }
}
