/*
 * Receives push callbacks and turns pass-through text messages into local notifications. Most
 * callbacks only log or do nothing, and the tag-set and register results build a status string
 * that show writes to the debug log. onTextMessage reads tags.json from the app's files directory
 * and parses the message content as JSON for tag, title and content. It posts a notification
 * through sendNotification only when that tag is a key in the file and isActivityExist reports the
 * app is not in the foreground. Notification ids come from one static counter shared by every
 * instance.
 */
package com.lanvelor.pushSdk;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvelor.AppActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.io.FileInputStream;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends XGPushBaseReceiver {
	private static final String TAG = "PushReceiver";


	/**
	 * Writes the status text to the debug log under TAG; nothing appears on screen.
	 */
	private void show(Context context, String text) {
		Log.d(TAG, "text="+text);
	}

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {		
	}

	// 通知点击回调
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		Log.d(TAG, "onNotifactionClickedResult=================================>>>>>>");
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	}

	// 设置标签
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		// A null context ends the callback with no log entry.
		if (context == null) {
			return;
		}
		String text = "";
		// Error code 0 means success; any other code is appended to the failure text, so tag
		// "news" failing with code 3 logs a message ending in 3.
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		
		show(context, text);
	}

	// 删除标签
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
	}
	
	// 注册结果
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		// Both the context and the result must be non-null, otherwise nothing is logged.
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			// On success the token is fetched here and held only in this local variable.
			text = message + "注册成功";
			// 在这里拿token
			String token = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		show(context, text);
	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {

		if (context != null) { 
			Log.d(TAG,"context:"+context.toString());
		}
		else { 
			Log.d(TAG,"context is null-----------------");
		}
		// 获取消息内容
		String text = "收到消息:" + message.toString();

		Log.d(TAG, "===============================================>>>>>>onTextMessage");
		// The tag file lives in the app's private files directory, as <filesDir>/tags.json.
		String path = context.getFilesDir().getAbsolutePath();
		String tagPath = path + "/tags.json";
		Log.d(TAG, "tagPath:" + tagPath);

		String res = "";
		try {
			FileInputStream fin = new FileInputStream(tagPath);
			// The buffer is sized from available(), and one read call fills it with the file's
			// bytes before decoding them as UTF-8.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
			// Any read failure, such as a missing file, is logged and leaves res as the empty
			// string, which then fails to parse below, so no notification is posted.
			e.printStackTrace();
		}
		Log.d(TAG, "res:" + res);
		String tag = "";
		String title = "";
		String content = "";
		String customContent = message.getContent();
		Log.d(TAG, "customContent:" + customContent );
		// An empty or null payload skips parsing, so tag, title and content all stay empty; each
		// key that is missing or holds JSON null also keeps its empty default.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				Log.d(TAG, "obj:" + obj.toString());
				if (!obj.isNull("tag")) {
					tag = obj.getString("tag");
				}
				if (!obj.isNull("title")) {
					title = obj.getString("title");
				}
				if (!obj.isNull("content")) {
					content = obj.getString("content");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(TAG, "tag:" + tag );
		boolean bfind = false;
		try {
			// The tag file is read as a JSON object whose keys are tag names, and only the key's
			// presence matters. With a file of {"news":1}, tag "news" sets bfind true, while tag
			// "sale", or a key holding JSON null, leaves it false.
			JSONObject tagJson = new JSONObject(res);
			Log.d(TAG, "tagJson:" + tagJson.toString());
			if (!tagJson.isNull(tag)) {
				bfind = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(TAG, "bfind:" + bfind);

		// 本地已订阅该标签且应用不在前台时才弹出通知
		if (bfind) {
			Log.d(TAG, "isAppRunning.............");
			// isActivityExist returns true while our process is in the foreground, so a
			// notification is sent only while another app is in front.
			if (!isActivityExist(context)) {
				Log.d(TAG, "isAppRunning.............false");
				sendNotification(context, message, title, content);
			}
		}

	}


	/**
	 * Id for the next notification: it starts at 1 and grows by one per post, so each notification
	 * gets its own slot instead of replacing the last. Being static, it is shared by all receiver
	 * instances and starts again at 1 when the process restarts.
	 */
	private static int notificationIndex = 1;

	public void sendNotification(Context context, XGPushTextMessage message, String title, String content) {
		Log.d(TAG, "isAppRunning.............false:" + title + "   "+content);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(context);

		// The small icon is looked up by the resource name "icon" in the drawable folder of this
		// package; getIdentifier returns 0 when no such resource exists.
		int iconId = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
		builder.setSmallIcon(iconId);

		builder.setTicker("您有一条新消息！");
		builder.setContentTitle(title);
		builder.setContentText(content);
		// 点击后自动清除对应的消息
		builder.setAutoCancel(true);

		Intent notificationIntent = new Intent(context, AppActivity.class);
		// Tapping the notification launches AppActivity with a plain intent that carries no
		// message data.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		builder.setContentIntent(contentIntent);

		// 发送通知
		notificationManager.notify(notificationIndex, builder.build());
		// Incremented after notify, so the first post uses id 1 and the next uses id 2.
		notificationIndex++;
	}

	/*
	 * 判断本应用是否处于前台
	 */
	public boolean isActivityExist(Context context) {
		// getRunningTasks gives only this app's own tasks now, so the app's process importance
		// tells whether it is in front. A null or empty list counts as not in front.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A process matches only if its name equals the package name exactly, so a secondary
		// process named with a suffix never counts as foreground.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

		if (processes != null && !processes.isEmpty()) {
			Log.d(TAG, "context:" + context.getPackageName());
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				Log.d(TAG, "process:" + process.processName + " importance:" + process.importance);

				if (process.processName.equals(context.getPackageName())
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}

		return false;
	}

}
