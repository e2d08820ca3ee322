package com.EldaLio.remote.retrofit.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.EldaLio.utils.LLog;

import rx.Subscriber;

/**
 * 把请求结果交给 SubscriberOnNextListener；showProgress 为 true 时请求期间显示进度框。
 * showProgress 为 false 时不接触任何界面，可以在非 Looper 线程中创建。
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

    private final boolean showProgress;
    private final Context context;
    private final SubscriberOnNextListener<T> listener;
    private ProgressDialog progressDialog;

    public ProgressSubscriber(boolean showProgress, Context context, SubscriberOnNextListener<T> listener) {
        this.showProgress = showProgress;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgress();
        LLog.e("请求失败 ：" + e);
        if (listener != null) {
            listener.onError(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        if (listener != null) {
            listener.onNext(t);
        }
    }
}
