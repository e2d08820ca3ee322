/*
 * Process-wide uncaught-exception hook: init records the previous default handler and installs
 * this singleton, so init must run once with a Context before any crash. On a crash the stack
 * trace is rendered to text, logged, and turned into request data by TransformUtil using
 * SECRETTOKEN plus appKey, then uploaded. The crashing thread waits on a latch for at most three
 * seconds for the reply, then passes the crash on to the saved handler so the platform's normal
 * crash handling still runs.
 */
package com.EldaLio.crash;

import android.content.Context;

import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.utils.LLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 未捕获异常处理：把崩溃日志上传到 Basic/CrashLog，再交给原来的处理器
 */
public class LCrashHandler implements Thread.UncaughtExceptionHandler {

	private static LCrashHandler instance = null;
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	/**
	 * Lazily created and synchronized, so concurrent first calls share one instance.
	 */
	public static synchronized LCrashHandler getInstance() {
		if (instance == null) {
			instance = new LCrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// This must be read before setDefaultUncaughtExceptionHandler, otherwise it would capture
		// this handler instead of the previous one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		String log = writer.toString();
		LLog.e("崩溃日志 ：" + log);
		// Either callback counts down, so both success and failure end the wait early.
		final CountDownLatch latch = new CountDownLatch(1);
		try {
			String data = TransformUtil.getParams(RequestParamsFactory.getCrashLogParamsData(context, log),
					AppConfig.SECRETTOKEN + AppConfig.appKey);
			RetrofitUtil.getInstance().uploadCrashLog(data, new ProgressSubscriber<String>(false, context,
					new SubscriberOnNextListener<String>() {
						@Override
						public void onNext(String s) {
							latch.countDown();
						}

						@Override
						public void onError(String msg) {
							latch.countDown();
						}
					}));
			// 留时间给上传；崩溃在主线程时回调不会到达，等到超时为止
			latch.await(3, TimeUnit.SECONDS);
		} catch (Exception e) {
			// A failure while building or sending the request is only logged, so the delegation
			// below still runs.
			LLog.e("上传崩溃日志失败 " + e);
		}
		// With no earlier handler, the method simply returns after the upload attempt.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
