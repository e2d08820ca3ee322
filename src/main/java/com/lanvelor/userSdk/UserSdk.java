/*
 * Static bridge between the Cocos2d-x game and the Lgame user service for init, login, account
 * switch, payment, role reporting and exit. Activity lifecycle calls are forwarded one-to-one to
 * Lgame with the current Cocos2d-x activity. Most entry points take JSON strings from game code,
 * parse them, and hand an info object to Lgame on the UI thread via runOnUiThread. Login and
 * logout outcomes flow back to game code through UserSdkHelper. The static isInit flag, set only
 * by the init success callback, decides whether login initializes first or logs in.
 */
package com.lanvelor.userSdk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.UserApiListenerInfo;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSdk {
	
	private static final String TAG = "User";
	
    /**
     * Fixed feature flags that getInfo reports to game code; nothing else in this class reads
     * them.
     */
    private static final boolean isPayGold = true;
    private static final boolean isPayGoods = true;
    private static final boolean isSdkLogin = true;
    private static final boolean isCustomQuit = true;
    private static final boolean isDebugMode = false;
    
    /**
     * Credentials handed to Lgame.init by Sdkinit.
     */
    private static final String appid = "YOUR_APP_ID";
    private static final String appkey = "YOUR_APP_KEY";
    
    /**
     * Set true only by the init success callback and never reset to false; login reads it to
     * choose between starting init and logging in.
     */
    private static boolean isInit = false;
    
	public static void onCreate(Bundle savedInstanceState) {
		// Sdkinit queues its work with runOnUiThread, which runs at once when already on the UI
		// thread, so in that case init and the logout listener are set up before setWelcome and
		// Lgame.onCreate.
		Sdkinit();
		
		Lgame.setWelcome(false); //控制是否显示启动页，false表示不显示
		
		Lgame.onCreate(Cocos2dxHelper.getActivity());
	}
	
	public static void onStart() {
		Lgame.onStart(Cocos2dxHelper.getActivity());
	}

	public static void onRestart() {
		Lgame.onRestart(Cocos2dxHelper.getActivity());
	}

	public static void onResume() {
		Lgame.onResume(Cocos2dxHelper.getActivity());
	}

	public static void onPause() {
		Lgame.onPause(Cocos2dxHelper.getActivity());
	}

	public static void onStop() {
		Lgame.onStop(Cocos2dxHelper.getActivity());
	}

	public static void onDestroy() {
		Lgame.onDestroy(Cocos2dxHelper.getActivity());
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Lgame.onActivityResult(Cocos2dxHelper.getActivity(), requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent intent) {
		Lgame.onNewIntent(intent);
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		Lgame.onWindowFocusChanged(hasFocus);
	}
	
	
    /**
     * Passes the four Lua function handles, in login, switch, pay, logout order, straight to
     * UserSdkHelper.
     */
    public static void registerLuaFunc(int onLogin, 
						        	   int onSwitch, 
						        	   int onPay, 
						        	   int onLogout) {
    	UserSdkHelper.registerLuaFunc(onLogin, onSwitch, onPay, onLogout);
    }
    
    
    //返回配置信息的json 字符串:
    // {"channel":okPFAgent,"subChannel":okFuseAgent,"isSdkLogin":true,"isPayGoods":true,"isPayGold":true,"isCustomQuit":true,"isDebugMode":false}
    public static String getInfo() {
		JSONObject jsonObj = new JSONObject();
		
		try {
			
			ApplicationInfo appInfo = null;
			try {
				// Channel values come from the application's manifest meta-data; a
				// NameNotFoundException is only logged and leaves appInfo null.
				appInfo = Cocos2dxHelper.getActivity().getPackageManager()
						.getApplicationInfo(Cocos2dxHelper.getActivity().getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Both okPFAgent and okFuseAgent must be present in meta-data, since toString is
			// called on whatever get returns.
			String okPFAgent = appInfo.metaData.get("okPFAgent").toString();
			String okFuseAgent = appInfo.metaData.get("okFuseAgent").toString();
			
			jsonObj.put("channel", okPFAgent);
			jsonObj.put("subChannel", okFuseAgent);
			jsonObj.put("isSdkLogin", isSdkLogin);
			jsonObj.put("isPayGoods", isPayGoods);
			jsonObj.put("isPayGold", isPayGold);
			jsonObj.put("isCustomQuit", isCustomQuit);
			jsonObj.put("isDebugMode", isDebugMode);
						
			// The serialized object is returned here; null comes back only after a JSONException
			// from put.
			return jsonObj.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}
    
	//登陆，结果通过UserSdkHelper.onLogin回调；未初始化时先进行初始化
	public static void login() {
		
		 // The whole body runs on the UI thread. Until init has succeeded, a call only starts init
		 // and does not log in, so game code has to call login again once init succeeds.
		 Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
			 
			 	if( isInit == false )
			 	{
			 		Sdkinit();
			 	}
			 	else
				{
				 	// The logout listener is installed again on each login, reporting code 0 with
				 	// an empty message to UserSdkHelper.
				 	Lgame.setUserListener(new UserApiListenerInfo(){
				 		@Override
				 		public void onLogout(Object obj) {
				 			super.onLogout(obj);
							//登出为用户触发SDK的登出事件后SDK回调的操作，可做玩游戏中的一些清理等操作；
				 			UserSdkHelper.onLogout(0,"");
						}
			        });
			 
					  Lgame.login(Cocos2dxHelper.getActivity(), new LoginListener(){

							@Override
							public void loginSuccess(Object obj) {
								// A success carrying a null object reports nothing to game code.
								if(obj != null)
								{
									// The result is cast to LoginMessageInfo, and code 0 signals
									// success, passed with uid, token and user name in that order.
									LoginMessageInfo data = (LoginMessageInfo) obj;
									String userName = data.getUserName();//用户账号
									String uid = data.getUserCode();//用户ID
									String token = data.getLoginToken();//token
									
									UserSdkHelper.onLogin(0, uid, token, userName);
								}
							}

							@Override
							public void fail(String msg) {
								// Failure reports code 1, with empty uid, token and name.
								UserSdkHelper.onLogin(1, null, null, null);				
							}
					 });
				 }
			 }
		 });
	}
    
	public static void loginRsp(String response) {
		
	}
	
	public static void switchAccount() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				// Switching consists only of Lgame.logout; any follow-up arrives through the
				// listeners registered with Lgame.
				Lgame.logout(Cocos2dxHelper.getActivity());
			 }
		});
	}
	
	
	public static void payGoods(String data)
	{
		// The order JSON is parsed on the calling thread and the PaymentInfo is built on the UI
		// thread. Every key read with getString is required: a missing one throws JSONException,
		// which is caught and logged, and no payment starts.
		try {
			
			System.out.println("android log payGoods=================");
			System.out.println(data);
			String billNo = "";
			String productId = "";
			String extraInfo = "";
			
			String serverName = "";
			String serverId = "";
			String roleName = "";
			String roleId = "";
			
			String level = "";
			String balance = "";
			String currency = "";
			String vip = "";
			String partyName = "";
			String userId = "";
			
			JSONObject jsonObject = new JSONObject(data);
			
			// Payload keys map to fields under other names: orderId becomes the bill number,
			// goodsId the product id, ext the extra info, playerName and playerId the role name
			// and id, and playerLevel the level. getString coerces numbers, so a level of 12
			// arrives as "12".
			billNo = jsonObject.getString("orderId");
			productId = jsonObject.getString("goodsId");
			extraInfo = jsonObject.getString("ext");
			
			serverName = jsonObject.getString("serverName");
			serverId = jsonObject.getString("serverId");
			roleName = jsonObject.getString("playerName");		
			userId = jsonObject.getString("userId");
		
			roleId = jsonObject.getString("playerId");
			level = jsonObject.getString("playerLevel");
			balance = jsonObject.getString("balance");
			currency = jsonObject.getString("currency");
			vip = jsonObject.getString("vip");
			partyName = jsonObject.getString("partyName");
			
			// Final copies let the UI-thread Runnable capture the parsed values.
			final String billNoTmp=billNo;
			final String productIdTmp = productId;
			final String extraInfoTmp = extraInfo;
			
			final String serverNameTmp = serverName;
			final String serverIdTmp = serverId;
			final String roleNameTmp = roleName;
			final String roleIdTmp = roleId;
			
			final String levelTmp = level;
			final String balanceTmp = balance;
			final String currencyTmp = currency;
			final String vipTmp = vip;
			final String partyNameTmp = partyName;
			
			final String userIdTmp=userId;
						
			Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					PaymentInfo payInfo = new PaymentInfo();
					
					payInfo.setBillNo(billNoTmp);				//单号
					payInfo.setProductId(productIdTmp);			//购买商品的物品编号
					payInfo.setExtraInfo(extraInfoTmp);			//CP自定义字符串
					
					payInfo.setServerName(serverNameTmp);		//服务器名
					payInfo.setServerId(serverIdTmp);			//服务器Id
					payInfo.setRoleName(roleNameTmp);			//角色名
					payInfo.setRoleId(roleIdTmp);				//角色ID
					
					payInfo.setLevel(levelTmp);
					payInfo.setBalance(balanceTmp);		//余额
					payInfo.setCurrency(currencyTmp);
					payInfo.setVip(vipTmp);
					payInfo.setPartyName(partyNameTmp);

					// The user code comes from the payload's userId key.
					payInfo.setUserCode(userIdTmp);
					
					// Lgame.payment is given no listener here, so this method reports no payment
					// result back to game code.
					Lgame.payment(Cocos2dxHelper.getActivity(), payInfo);
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static void payGold(String data)
	{
		// Same required keys, same PaymentInfo mapping and same Lgame.payment call as payGoods;
		// only the debug print differs.
		try {
			
			System.out.println("android log payGold=================");
			System.out.println(data);
			String billNo = "";
			String productId = "";
			String extraInfo = "";
			
			String serverName = "";
			String serverId = "";
			String roleName = "";
			String roleId = "";
			
			String level = "";
			String balance = "";
			String currency = "";
			String vip = "";
			String partyName = "";
			String userId = "";
			
			JSONObject jsonObject = new JSONObject(data);
			
			billNo = jsonObject.getString("orderId");
			productId = jsonObject.getString("goodsId");
			extraInfo = jsonObject.getString("ext");
			
			serverName = jsonObject.getString("serverName");
			serverId = jsonObject.getString("serverId");
			roleName = jsonObject.getString("playerName");		
			userId = jsonObject.getString("userId");
		
			roleId = jsonObject.getString("playerId");
			level = jsonObject.getString("playerLevel");
			balance = jsonObject.getString("balance");
			currency = jsonObject.getString("currency");
			vip = jsonObject.getString("vip");
			partyName = jsonObject.getString("partyName");
			
			final String billNoTmp=billNo;
			final String productIdTmp = productId;
			final String extraInfoTmp = extraInfo;
			
			final String serverNameTmp = serverName;
			final String serverIdTmp = serverId;
			final String roleNameTmp = roleName;
			final String roleIdTmp = roleId;
			
			final String levelTmp = level;
			final String balanceTmp = balance;
			final String currencyTmp = currency;
			final String vipTmp = vip;
			final String partyNameTmp = partyName;
			
			final String userIdTmp=userId;
						
			Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					PaymentInfo payInfo = new PaymentInfo();
					
					payInfo.setBillNo(billNoTmp);				//单号
					payInfo.setProductId(productIdTmp);			//购买商品的物品编号
					payInfo.setExtraInfo(extraInfoTmp);			//CP自定义字符串
					
					payInfo.setServerName(serverNameTmp);		//服务器名
					payInfo.setServerId(serverIdTmp);			//服务器Id
					payInfo.setRoleName(roleNameTmp);			//角色名
					payInfo.setRoleId(roleIdTmp);				//角色ID
					
					payInfo.setLevel(levelTmp);
					payInfo.setBalance(balanceTmp);			//余额
					payInfo.setCurrency(currencyTmp);
					payInfo.setVip(vipTmp);
					payInfo.setPartyName(partyNameTmp);

					payInfo.setUserCode(userIdTmp);
					
					Lgame.payment(Cocos2dxHelper.getActivity(), payInfo);
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	public static void notifyCreateRole(String data) {
		final String jsonData = data;
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
		  
				// Unlike the pay methods, parsing happens inside the UI-thread Runnable, so a bad
				// payload throws and is caught and logged there. All thirteen keys are required.
				try { 
					JSONObject jsonObject = new JSONObject(jsonData); 
					String userId = jsonObject.getString("userId"); 
					String sceneId = jsonObject.getString("sceneId"); 
					String processId = jsonObject.getString("processId"); 
					String roleId = jsonObject.getString("playerId"); 
					String roleTime = jsonObject.getString("roleTime"); 
					String roleName = jsonObject.getString("playerName"); 
					String level = jsonObject.getString("playerLevel");
					String serverId = jsonObject.getString("serverId");
					String serverName = jsonObject.getString("serverName");
					String balance = jsonObject.getString("balance");
					// Here playerVip fills vip and gold fills currency, whereas the pay payloads
					// use keys named vip and currency.
					String vip = jsonObject.getString("playerVip");
					String currency = jsonObject.getString("gold"); 
					String power = jsonObject.getString("power"); 
					 
					ExtraDataInfo extraDataInfo = new ExtraDataInfo();
					extraDataInfo.setScene_Id(sceneId);
					extraDataInfo.setProcessId(processId);
					extraDataInfo.setRoleId(roleId);
					extraDataInfo.setRoleTime(roleTime);
					extraDataInfo.setRoleName(roleName);
					extraDataInfo.setLevel(level);
					extraDataInfo.setServerId(serverId);
					extraDataInfo.setServerName(serverName);
					extraDataInfo.setBalance(balance);
					extraDataInfo.setVip(vip);
					extraDataInfo.setCurrency(currency);
					extraDataInfo.setPower(power);
					
					extraDataInfo.setUserCode(userId);
							  
					Lgame.setExtraData(Cocos2dxHelper.getActivity(), extraDataInfo); 
				} 
				catch (Exception e) {
					e.printStackTrace();
				} 
			} 
		});

	  }
	 
	
	 public static void notifyEnterGame(String data) {
		final String jsonData = data;
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
		  
				// Parses the same thirteen keys and makes the same setExtraData call as
				// notifyCreateRole; this method adds nothing that marks the event, so any
				// distinction has to travel in payload values such as sceneId.
				try { 
					JSONObject jsonObject = new JSONObject(jsonData); 
					String userId = jsonObject.getString("userId"); 
					String sceneId = jsonObject.getString("sceneId"); 
					String processId = jsonObject.getString("processId"); 
					String roleId = jsonObject.getString("playerId"); 
					String roleTime = jsonObject.getString("roleTime"); 
					String roleName = jsonObject.getString("playerName"); 
					String level = jsonObject.getString("playerLevel");
					String serverId = jsonObject.getString("serverId");
					String serverName = jsonObject.getString("serverName");
					String balance = jsonObject.getString("balance");
					String vip = jsonObject.getString("playerVip");
					String currency = jsonObject.getString("gold"); 
					String power = jsonObject.getString("power"); 
									 
					ExtraDataInfo extraDataInfo = new ExtraDataInfo();
					extraDataInfo.setScene_Id(sceneId);
					extraDataInfo.setProcessId(processId);
					extraDataInfo.setRoleId(roleId);
					extraDataInfo.setRoleTime(roleTime);
					extraDataInfo.setRoleName(roleName);
					extraDataInfo.setLevel(level);
					extraDataInfo.setServerId(serverId);
					extraDataInfo.setServerName(serverName);
					extraDataInfo.setBalance(balance);
					extraDataInfo.setVip(vip);
					extraDataInfo.setCurrency(currency);
					extraDataInfo.setPower(power);
					
					extraDataInfo.setUserCode(userId);
									
					Lgame.setExtraData(Cocos2dxHelper.getActivity(), extraDataInfo); 
				} 
				catch (Exception e) {
					e.printStackTrace();
				} 
			} 
		});

	}
	 
	 public static void notifyLevelChange(String data) {		
		final String jsonData = data;
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
		  
				// Third copy of the same role-data report, so a change to the key set has to be
				// made in all three report methods.
				try { 
					JSONObject jsonObject = new JSONObject(jsonData); 
					String userId = jsonObject.getString("userId"); 
					String sceneId = jsonObject.getString("sceneId"); 
					String processId = jsonObject.getString("processId"); 
					String roleId = jsonObject.getString("playerId"); 
					String roleTime = jsonObject.getString("roleTime"); 
					String roleName = jsonObject.getString("playerName"); 
					String level = jsonObject.getString("playerLevel");
					String serverId = jsonObject.getString("serverId");
					String serverName = jsonObject.getString("serverName");
					String balance = jsonObject.getString("balance");
					String vip = jsonObject.getString("playerVip");
					String currency = jsonObject.getString("gold"); 
					String power = jsonObject.getString("power"); 
									 
					ExtraDataInfo extraDataInfo = new ExtraDataInfo();
					extraDataInfo.setScene_Id(sceneId);
					extraDataInfo.setProcessId(processId);
					extraDataInfo.setRoleId(roleId);
					extraDataInfo.setRoleTime(roleTime);
					extraDataInfo.setRoleName(roleName);
					extraDataInfo.setLevel(level);
					extraDataInfo.setServerId(serverId);
					extraDataInfo.setServerName(serverName);
					extraDataInfo.setBalance(balance);
					extraDataInfo.setVip(vip);
					extraDataInfo.setCurrency(currency);
					extraDataInfo.setPower(power);
									
					extraDataInfo.setUserCode(userId);
									
					Lgame.setExtraData(Cocos2dxHelper.getActivity(), extraDataInfo); 
				}
				catch (Exception e) {
					e.printStackTrace();
				} 
			} 
		});
	 }
	 
	public static void quit() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
			  
			  // Lgame.exit decides whether to quit, and a failure callback does nothing.
			  Lgame.exit(Cocos2dxHelper.getActivity(),new ExitListener() {

					@Override
					public void fail(String msg) {
						
					}

					@Override
					public void ExitSuccess(String msg) {
						// Only a message exactly equal to "exit" closes the game; equals is called
						// on the literal, so a null message is simply treated as no exit.
						if("exit".equals(msg) ) {
							// Finishes the activity, kills this process and exits the VM, so
							// nothing after these calls runs.
							Cocos2dxHelper.getActivity().finish();
					        android.os.Process.killProcess(android.os.Process.myPid());
					        System.exit(0);
						}
					}
			   });
			 }
		});
	}
	
	public static void showFCM() {
		
	}
	
	 private static void Sdkinit()
	 {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
			 
			 	// Init is started and the logout listener installed right after, without waiting
			 	// for the init result. A failure leaves isInit false, so the next login call tries
			 	// init again.
			 	Lgame.init(Cocos2dxHelper.getActivity(), appid, appkey, new InitListener(){
				@Override
				public void fail(String msg) {
				
				}

				@Override
				public void initSuccess(String msg) {	
						// The only place isInit becomes true.
						isInit = true;		
					}	
				});

				Lgame.setUserListener(new UserApiListenerInfo(){
			 		@Override
			 		public void onLogout(Object obj) {
			 			super.onLogout(obj);
						//登出为用户触发SDK的登出事件后SDK回调的操作，可做玩游戏中的一些清理等操作；
			 			UserSdkHelper.onLogout(0,"");
					}
		        });
		 	}
		 });
	 }

}
