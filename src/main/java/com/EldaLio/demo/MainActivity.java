/*
 * Demo screen that drives the Lgame SDK through six buttons sharing one click listener: init,
 * login, role-data report, two payments and exit. Login callbacks store the user code in mUid,
 * which the role report and payments then send, so until a login succeeds they send null. onCreate
 * sets up the window and layout, configures the SDK and registers a logout listener that logs in
 * again. The overridden lifecycle callbacks each call super and then the matching Lgame method.
 * The back key and the exit button both go through Lgame.exit, which ends the process only when it
 * reports "exit".
 */
package com.EldaLio.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.utils.LLog;
import com.cmzg.aligames.R;

public class MainActivity extends Activity {

	/**
	 * Application id and key handed to Lgame.init when the init button is pressed.
	 */
	private String appid = "YOUR_APP_ID";

	private String appkey = "YOUR_APP_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The title and fullscreen settings above must come first, because requestWindowFeature
		// has to run before the content view is set; initView needs this inflated layout to find
		// its buttons.
		setContentView(R.layout.activity_main);
		
		initView();

		//设置是否显示欢迎界面
		Lgame.setWelcome(false);
		Lgame.onCreate(this);

		/**
		 * 账号注销后重新登录
		 */
		Lgame.setUserListener(new UserApiListenerInfo() {

			@Override
			public void onLogout(Object msg) {
				// Unlike LogoutListener, this listener starts a new login on every logout callback
				// without checking the message.
				super.onLogout(msg);
				Lgame.login(MainActivity.this, new LoginListener() {

					@Override
					public void loginSuccess(Object msg) {
						if (msg != null) {
							LoginMessageInfo entity = (LoginMessageInfo) msg;
							String username = entity.getUserName();
							mUid = entity.getUserCode();
							Log.i("ll", "登录结果" + username + "|uid:" + mUid);
						}

					}

					@Override
					public void fail(String msg) {
						Toast.makeText(MainActivity.this, "登录失败",
								Toast.LENGTH_SHORT).show();

					}
				});

			}
		});

	}
	/**
	 * Buttons bound in initView; the click listener tells them apart by comparing the clicked view
	 * against these references.
	 */
	private Button initButton;
	private Button roleDataButton;
	private Button loginButton;
	private Button payGold001Button;
	private Button exitButton;
	private Button payGold1Button;
	private void initView() {
		// Resource ids do not follow field order: button7 is the gold001 payment, button6 exit and
		// button4 the gold1 payment.
		initButton = findViewById(R.id.button1);
		roleDataButton = findViewById(R.id.button2);
		loginButton = findViewById(R.id.button3);
		payGold001Button = findViewById(R.id.button7);
		exitButton = findViewById(R.id.button6);
		payGold1Button = findViewById(R.id.button4);
		// The listener oc is a field initializer, so it is already assigned when onCreate calls
		// initView.
		initButton.setOnClickListener(oc);
		payGold001Button.setOnClickListener(oc);
		roleDataButton.setOnClickListener(oc);
		loginButton.setOnClickListener(oc);
		exitButton.setOnClickListener(oc);
		payGold1Button.setOnClickListener(oc);
	}
	/**
	 * Handles clicks by checking which stored button was pressed; a view matching none of the six
	 * does nothing.
	 */
	OnClickListener oc = new OnClickListener(){
		@Override
		public void onClick(View v) {
			if(v.equals(initButton)){
				// A successful init shows a fixed toast, while a failed one shows the message the
				// SDK returns.
				Lgame.init(MainActivity.this, appid, appkey,
						new InitListener() {
							@Override
							public void initSuccess(String msg) {
								// 初始化成功
								Toast.makeText(MainActivity.this, "初始化成功！", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void fail(String msg) {
								Toast.makeText(MainActivity.this, msg,
										Toast.LENGTH_SHORT).show();
							}
						});
			}else if(v.equals(loginButton)){
				Lgame.login(MainActivity.this, new LoginListener() {
					
					@Override
					public void loginSuccess(Object msg) {
						if (msg != null) {
							LoginMessageInfo entity = (LoginMessageInfo) msg;
							String username = entity.getUserName();
							mUid = entity.getUserCode();
							Log.i("ll", "登录结果" + username + "|uid:" + mUid);
						}
						// This toast is shown even for a null result, in which case mUid keeps its
						// previous value.
						Toast.makeText(MainActivity.this, "登录成功",
								Toast.LENGTH_SHORT).show();
						
					}
					
					@Override
					public void fail(String msg) {
						Toast.makeText(MainActivity.this, "登录失败",
								Toast.LENGTH_SHORT).show();
						LLog.e("登录失败！！");
					}
				});
			}else if(v.equals(roleDataButton)){
				// 上报角色数据
				ExtraDataInfo entity = new ExtraDataInfo();
				// The report uses fixed sample values, and only the user code comes from the last
				// successful login.
				entity.setScene_Id("enterServer");
				entity.setProcessId("123");
				entity.setRoleId("123");
				entity.setRoleTime("123");
				entity.setRoleName("123");
				entity.setLevel("123");
				entity.setServerId("123");
				entity.setServerName("123");
				entity.setBalance("12");
				entity.setVip("123");
				entity.setCurrency("123");
				entity.setPower("123");
				entity.setUserCode(mUid);
				Lgame.setExtraData(MainActivity.this,entity);
			}else if(v.equals(payGold001Button)){
				// The bill number is the current time in milliseconds as a decimal string, for
				// example 1234 ms gives "1234".
				String orderId = String.valueOf(System.currentTimeMillis());

				PaymentInfo info = new PaymentInfo();
				info.setBillNo(orderId);
				// 商品的ID
				info.setProductId("com.hncy.jyjhceshi.gold001");
				// 透传参数
				info.setExtraInfo("");
				// 角色的所在区
				info.setServerName("");
				// 游戏服务器ID
				info.setServerId("");
				// 角色名
				info.setRoleName("");
				// 角色ID
				info.setRoleId("");
				// 角色等级
				info.setLevel("");
				// 角色游戏余额
				info.setBalance("");
				// 角色游戏货币
				info.setCurrency("");
				// 玩家当前VIP等级
				info.setVip("");
				// 工会名
				info.setPartyName("");
				// Attaches the user code from the last successful login, which is null if none has
				// succeeded yet.
				info.setUserCode(mUid);
				 Lgame.payment(MainActivity.this, info);
			}else if(v.equals(payGold1Button)){
				String orderId = String.valueOf(System.currentTimeMillis());

				// This branch matches the gold001 one except for the product id and the currency
				// field, which is never set here.
				PaymentInfo info = new PaymentInfo();
				info.setBillNo(orderId);
				// 商品的ID
				info.setProductId("com.hncy.jyjhceshi.gold1");
				// 透传参数
				info.setExtraInfo("");
				// 角色的所在区
				info.setServerName("");
				// 游戏服务器ID
				info.setServerId("");
				// 角色名
				info.setRoleName("");
				// 角色ID
				info.setRoleId("");
				// 角色等级
				info.setLevel("");
				// 角色游戏余额
				info.setBalance("");
				// 玩家当前VIP等级
				info.setVip("");
				// 工会名
				info.setPartyName("");
				info.setUserCode(mUid);
				 Lgame.payment(MainActivity.this, info);
			}else if(v.equals(exitButton)){
				Lgame.exit(MainActivity.this, new ExitListener() {
					@Override
					public void fail(String msg) {
					}
					
					@Override
					public void ExitSuccess(String msg) {
						if ("exit".equals(msg)) {
							// Only the message "exit" ends the app; any other success message, or
							// a failure, leaves the activity running.
							MainActivity.this.finish();
							android.os.Process
									.killProcess(android.os.Process.myPid());
							System.exit(0);
						}
					}
				});
			}
		}
	};
	/**
	 * User code from the most recent successful login; it is package-private so the listener
	 * classes in this package can write it.
	 */
	String mUid;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true and passed to Lgame.exit rather than closing the
		// activity; all other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Lgame.exit(this, new ExitListener() {

				@Override
				public void fail(String msg) {
				}
				
				@Override
				public void ExitSuccess(String msg) {
					if ("exit".equals(msg)) {
						MainActivity.this.finish();
						android.os.Process
								.killProcess(android.os.Process.myPid());
						System.exit(0);
					}
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {

		// Each lifecycle override runs the framework's handling first and then forwards the same
		// event to Lgame.
		super.onRestart();
		Lgame.onRestart(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		Lgame.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		Lgame.onPause(this);
	}

	@Override
	protected void onStop() {

		super.onStop();
		Lgame.onStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Lgame.onStart(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes are forwarded with only the flag, without the activity.
		Lgame.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		Lgame.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		Lgame.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed on to Lgame with its request code, result code and data
		// unchanged.
		Lgame.onActivityResult(this, requestCode, resultCode, data);
	}
}
