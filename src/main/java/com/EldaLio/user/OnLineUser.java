/*
 * Keeps the current game role's server, role and user names in one shared instance and, once they
 * are first saved, reports online time to the server on a repeating timer. saveOnLineRoleInfo
 * stores the fields and, on the first save only, schedules AlarmTask, whose runs call
 * sendOnLineTime. Each report reads the saved fields back through the getters, adds the current
 * user's uid, and joins a shared subscription set. resetAlreadySave and shutDown clear the saved
 * flag and cancel the timer so the next save schedules afresh; shutDown also clears pending
 * requests. setContext should come first, since requests and error toasts use that context.
 */
package com.EldaLio.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.bean.ForceOfflineDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.utils.LLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class OnLineUser {

	/**
	 * Created lazily by getInstance under double-checked locking, then shared by every caller.
	 */
	private static OnLineUser onLineUser = null;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String userName;
	private Context context;
	private CompositeSubscription subscriptions = null;
	/**
	 * Set by the first save; it gates both scheduling and sendOnLineTime, so reports stop once it
	 * is cleared.
	 */
	private boolean isAlreadySave = false;
	private Timer timer;
	private AlarmTask alarmTask;

	public static OnLineUser getInstance() {
		if (onLineUser == null) {
			synchronized (OnLineUser.class) {
				if (onLineUser == null) {
					onLineUser = new OnLineUser();
				}
			}
		}

		return onLineUser;
	}

	private OnLineUser() {
		// Timer and task are built up front so the first save can schedule without creating them.
		subscriptions = new CompositeSubscription();
		timer = new Timer();
		alarmTask = new AlarmTask();
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getUserName() {
		return userName;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void saveOnLineRoleInfo(@NonNull String serverId,
			@NonNull String serverName, @NonNull String roleId,
			@NonNull String roleName, @NonNull String userName) {
		this.serverId = serverId;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.userName = userName;

		// Later saves only refresh the role fields, so a second schedule is never added while the
		// flag is set; a non-positive onLineTime disables reporting entirely.
		if (!isAlreadySave && AppConfig.onLineTime > 0) {
			// A cancelled Timer or TimerTask cannot be scheduled again, so after reset or shutDown
			// has nulled them a fresh pair is built here.
			if (timer == null || alarmTask == null) {
				timer = new Timer();
				alarmTask = new AlarmTask();
			}
			// The first report runs at once on the timer thread; the period treats onLineTime as
			// minutes, e.g. 5 gives 5*60*1000 = 300000 ms.
			timer.schedule(alarmTask, 0,
					AppConfig.onLineTime * 60 * 1000);
		}
		
		isAlreadySave = true;
	}

	public boolean isAlreadySave() {
		return isAlreadySave;
	}

	public void resetAlreadySave() {
		isAlreadySave = false;
		if (timer != null || alarmTask != null) {
			timer.cancel();
			timer = null;
			alarmTask.cancel();
			alarmTask = null;
		}
	}

	public void shutDown() {
		isAlreadySave = false;
		if (timer != null || alarmTask != null) {
			timer.cancel();
			timer = null;
			alarmTask.cancel();
			alarmTask = null;
			subscriptions.clear();
		}
	}

	public void sendOnLineTime() {
		// Does nothing until a role has been saved, so timer runs after a reset send no request.
		if (isAlreadySave) {
			String uid = UserManager.getInstance().getUser().getUid();
			// Passing the singleton means the request carries whatever role fields were saved most
			// recently.
			HashMap<String, Object> params = RequestParamsFactory
					.getRoleOnLineParamsData(getInstance(), uid);
			String data = TransformUtil.getParams(params, AppConfig.EncryptToken+AppConfig.appKey);
			Subscription subscription = RetrofitUtil
					.getInstance()
					.roleOnLine(
							data,
							uid,
							new ProgressSubscriber<String>(false, context,
									new SubscriberOnNextListener<String>() {
										
										@Override
										public void onNext(String dao) {
											LLog.e("在线时长接口请求成功  " + dao);
											Gson gson = new Gson();
											ForceOfflineDao forceOfflineDao = gson.fromJson(dao, ForceOfflineDao.class);
											// A forceOffline value of 1 in the reply makes the SDK
											// send its logout message.
											if (forceOfflineDao.getForceOffline() == 1) {
												LSDK.getInstance().send(LSDK.LOGOUT, "logout");
											}
										}

										@Override
										public void onError(String e) {
											LLog.e("提交角色信息失败  === " + e);
											Toast.makeText(context, e,
													Toast.LENGTH_SHORT).show();
										}

									}));
			subscriptions.add(subscription);
		}
	}

	private class AlarmTask extends TimerTask {

		@Override
		public void run() {
			sendOnLineTime();
		}

	}

	private class OnLineTimeTask extends TimerTask {

		@Override
		public void run() {
			sendOnLineTime();
		}

	}

}
