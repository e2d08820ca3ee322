/*
 * Bridges the game-facing LSDK calls to UCGameSdk. Init, login, payment, exit, logout and
 * role-data submission each build SDKParams and call the matching UCGameSdk method; init, login,
 * payment and exit post that call to the activity's UI thread. Results come back through
 * eventReceiver, which onCreate registers. Its handlers forward outcomes as LSDK.send messages or
 * to listeners stored in fields. A platform login is not final: the handler registered for event 4
 * passes the session id to the private login(Context, String), which sends it to the server and
 * posts the parsed LoginDao to LSDK as LOGIN_RESLUT.
 */
package com.EldaLio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.remote.bean.FuseInitDao;
import com.EldaLio.remote.bean.FusePayDao;
import com.EldaLio.remote.bean.LoginDao;
import com.EldaLio.remote.bean.PayOrderDao;
import com.EldaLio.remote.http.RequestParamsFactory;
import com.EldaLio.remote.retrofit.progress.ProgressSubscriber;
import com.EldaLio.remote.retrofit.progress.SubscriberOnNextListener;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.remote.retrofit.util.TransformUtil;
import com.EldaLio.utils.LLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FuseSDK {


    /**
     * Static, so it is shared by every caller. It is set only through setUserListener, and both
     * logout and the event 13 handler call it directly, so it has to be set before either runs.
     */
    private static UserApiListenerInfo userlistenerinfo;

    private static FuseSDK instance = null;
    /**
     * Set by init and later used by the event 4 handler as the context for the server login
     * request.
     */
    Context mContext;
    /**
     * exit stores this field and exitlistener so that the exit event handlers, which run later,
     * can finish that activity and report to that listener.
     */
    private Activity activity;
    ExitListener exitlistener;
    /**
     * True while the current activity was recreated only because its task was brought to front.
     * The lifecycle hooks below then return early for that instance.
     */
    private boolean mRepeatCreate;

    private String pullUpInfo;

    /**
     * Prints a stack trace when called off the main thread but still returns the instance.
     * Creation is double-checked under the LSDK.class monitor, the same lock LSDK.getInstance
     * uses.
     */
    public static FuseSDK getInstance() {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                throw new Exception("The SDK must use in the main thread");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (instance == null) {
            synchronized (LSDK.class) {
                if (instance == null) {
                    instance = new FuseSDK();
                }
            }
        }
        return instance;
    }

    public boolean getLoginState() {
        return LSDK.getInstance().getLoginState();
    }

    /**
     * Throws RuntimeException for a null or non-Activity context, so the public methods that call
     * it stop before their casts to Activity.
     */
    private void checkIsActivity(Context context) {

        if (context == null) {
            throw new RuntimeException("init初始化方法的context不能为空");
        }

        boolean result = false;

        if (context instanceof Activity) {
            result = true;
        }

        if (!result) {
            throw new RuntimeException("初始化的参数必须为 Activity 实例");
        }
    }


    /**
     * Does not call checkIsActivity, so a non-Activity context fails at the cast with
     * ClassCastException. Inside the posted Runnable, a non-numeric dao.getGameId() makes
     * Integer.valueOf throw NumberFormatException before initSdk is reached.
     */
    public void init(final Context context, final FuseInitDao dao) {
        mContext = context;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameParamInfo mGameParamInfo = new GameParamInfo();//在线参数设置
                mGameParamInfo.setGameId(Integer.valueOf(dao.getGameId()));
                // Landscape only when the configuration reports ORIENTATION_LANDSCAPE; portrait
                // and undefined orientations both map to PORTRAIT.
                boolean orientation = getScreenOrientation(context);
                if (orientation) {
                    mGameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
                } else {
                    mGameParamInfo.setOrientation(UCOrientation.PORTRAIT);
                }

                SDKParams sdkParams = new SDKParams();
                sdkParams.put("gameParams", mGameParamInfo);
                //getPullupInfo()返回一个字符串，该字符串用于从下载渠道直接拉起到游戏某个位置
                String pullUpInfo = getPullupInfo(((Activity) context).getIntent());
                sdkParams.put("pullup_info", pullUpInfo);
                try {
                    // The outcome is not returned here. It arrives in the handlers for events 1
                    // and 2, which post INITSUCCESS or INITFAIL to LSDK, and that only happens if
                    // onCreate registered eventReceiver.
                    UCGameSdk.defaultSdk().initSdk((Activity) context, sdkParams);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true only for landscape. A null context yields false, the same as portrait.
     */
    private boolean getScreenOrientation(Context activity) {
        if (activity == null) {
            return false;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return false;
        }
        return false;
    }

    /**
     * Example: an intent whose data string is "x" returns "x" without reading extras. An intent
     * with no data returns its "data" extra, or null if that is also absent.
     */
    private String getPullupInfo(Intent itt) {
        if (itt == null) {
            return null;
        }
        String desc = itt.getDataString();
        if (TextUtils.isEmpty(desc)) {
            desc = itt.getStringExtra("data");
        }
        return desc;
    }

    /**
     * AliNotInitException is turned into LOGINFAIL so the game's LoginListener is told.
     * AliLackActivityException is only printed. On success the flow continues in the event 4
     * handler.
     */
    public void login(final Activity activity) {
        checkIsActivity(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    UCGameSdk.defaultSdk().login(activity, null);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                    LSDK.getInstance().send(LSDK.LOGINFAIL, "fail");
                }
                
            }
        });
    }
    
    
    /**
     * Copies six fields of payOrderDao's FusePayDao into SDKParams and adds "sign" last. Values
     * are passed as they are, so null fields become null entries. Any exception from pay is only
     * logged, and this method gives the game no callback.
     */
    public void payment(final Context context, PayOrderDao payOrderDao) {
        checkIsActivity(context);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FusePayDao fusePay = payOrderDao.getFusePay();
                Map<String, String> map = new HashMap<>();
                map.put("callbackInfo", fusePay.getCallbackInfo());
                map.put("notifyUrl", fusePay.getNotifyUrl());
                map.put("amount", fusePay.getAmount());
                map.put("cpOrderId", fusePay.getCpOrderId());
                map.put("accountId", fusePay.getAccountId());
                map.put("signType", fusePay.getSignType());

                SDKParams sdkParams = new SDKParams();
                Map<String, Object> map1 = new HashMap<>();
                map1.putAll(map);
                sdkParams.putAll(map1);

                //构建sign校验串，签名字段放在最后
                sdkParams.put("sign", fusePay.getSign());
                //直接调用充值接口，由SDK来展现充值界面
                LLog.e("UC 充值参数 = " + sdkParams.toString());
                try {
                    UCGameSdk.defaultSdk().pay((Activity) context, sdkParams);
                } catch (Exception e) {
                    LLog.e("充值出错 ： " + e.toString());
                }
            }
        });
    }


    /**
     * Stores the listener and activity before the platform call, because the result comes later:
     * the event 15 handler reports success and kills the process, and the event 16 handler calls
     * fail.
     */
    public void exit(final Activity activity, ExitListener exitListener) {
        checkIsActivity(activity);
        this.exitlistener = exitListener;
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().exit(activity, null);
                } catch (AliLackActivityException e) {
                    LLog.e("UC 退出出错 AliLackActivityException " + e.getMessage());
                } catch (AliNotInitException e) {
                    LLog.e("UC 退出出错 AliNotInitException " + e.getMessage());
                }

            }
        });
    }

    /**
     * Runs on the caller's thread, unlike login and exit. The listener gets "logout" as soon as
     * the platform call returns without throwing, and the event 13 handler calls onLogout as well.
     */
    public void logout(Activity activity) {
        checkIsActivity(activity);
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
            userlistenerinfo.onLogout("logout");
        } catch (AliLackActivityException e) {
            LLog.e("UC 切换用户出错 AliLackActivityException " + e.getMessage());
        } catch (AliNotInitException e) {
            LLog.e("UC 切换用户出错 AliNotInitException " + e.getMessage());
        }
    }

    public static void setUserListener(UserApiListenerInfo userListener) {
        userlistenerinfo = userListener;
    }


    /**
     * Forwards the role data to LSDK first, then submits it to the platform. Level and creation
     * time are parsed as longs, and a null or non-numeric string becomes 0: "12" gives 12L, "abc"
     * gives 0L. Every exception from the submit step is swallowed, including a failed cast when
     * the context is not an Activity.
     */
    public static void setExtData(Context context, ExtraDataInfo extraDataInfo) {
        LSDK.setExtData(context, extraDataInfo);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", extraDataInfo.getRoleId());
        sdkParams.put("roleName", extraDataInfo.getRoleName());
        String level = extraDataInfo.getLevel();
        Long longLevel = 0L;
        try {
            longLevel = Long.valueOf(level);
        } catch (Exception e) {
            longLevel = 0L;
        }
        sdkParams.put("roleLevel", longLevel);
        String roleTime = extraDataInfo.getRoleTime();
        Long longRoleTime = 0L;
        try {
            longRoleTime = Long.valueOf(roleTime);
        } catch (Exception e) {
            longRoleTime = 0L;
        }
        sdkParams.put("roleCTime", longRoleTime);
        sdkParams.put("zoneId", extraDataInfo.getServerId());
        sdkParams.put("zoneName", extraDataInfo.getServerName());
        try {
            UCGameSdk.defaultSdk().submitRoleData((Activity) context, sdkParams);
        } catch (IllegalArgumentException | AliNotInitException | AliLackActivityException e) {
        } catch (Exception e) {
        }
    }


    /**
     * Activity 被带到前台重复创建时直接关闭，否则注册 UC SDK 事件接收器
     */
    public void onCreate(Activity activity) {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks an activity created on top of a task that already
        // exists. That extra instance is finished instead of initializing a second time.
        if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0) {
            // Once set, the other lifecycle methods return early. onDestroy also skips
            // unregistering, because this path never registered the receiver, and clears the flag.
            mRepeatCreate = true;
            activity.finish();
        } else {
            // Every platform callback handled in this class depends on this registration. The same
            // eventReceiver field is registered on each normal create.
            UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        }
    }

    public void onDestroy(Activity activity) {
        if (!mRepeatCreate) {
            // Unregisters only when onCreate registered. The receiver is kept for the next onCreate.
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
        }
        mRepeatCreate = false;
    }

    /**
     * These hooks do nothing beyond the duplicate-create check.
     */
    public void onResume(Activity activity) {
        if (mRepeatCreate) return;
    }

    public void onPause(Activity activity) {
        if (mRepeatCreate) return;
    }

    public void onRestart(Activity activity) {
        if (mRepeatCreate) return;
    }

    public void onNewIntent(Intent intent) {
        if (mRepeatCreate) return;

    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mRepeatCreate) return;

    }




    SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            LSDK.getInstance().send(LSDK.INITSUCCESS, "success");

        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            LSDK.getInstance().send(LSDK.INITFAIL, "fail");

        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {


            // Calls the private login(Context, String) overload, not login(Activity). The platform
            // session id is then exchanged with the server, using the context that init saved.
            login(mContext, sid);

        }

        @Subscribe(event = 5)
        private void onLoginFailed(String logid) {
            LSDK.getInstance().send(LSDK.LOGINFAIL, "fail");
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo msg) {
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo msg) {
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // userlistenerinfo is called without a check, so it has to be set through
            // setUserListener before this event arrives.
            userlistenerinfo.onLogout("logout");
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
        }

        // Reports success, finishes the activity that exit stored, then kills the process.
        // exitlistener therefore has to have been set by exit before this event.
        @Subscribe(event = 15)
        private void onExit(String msg) {
            exitlistener.ExitSuccess("exit");
            if (activity != null) {
                activity.finish();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            exitlistener.fail("fail");
        }

    };


    /**
     * Builds login parameters from sid and encrypts them with SECRETTOKEN plus appKey, the
     * pre-login key also used by JsonParmas.setParams. It then sends them through
     * RetrofitUtil.fuseLogin. On success Gson parses the reply string into a LoginDao, which is
     * posted as LOGIN_RESLUT for LSDK to turn into user state and LOGINSUCCESS.
     */
    private void login(Context context, String sid) {
        CompositeSubscription mSubscriptions = new CompositeSubscription();
        HashMap<String, Object> json = RequestParamsFactory.getFuseLoginParamsData(context, sid);
        String Data = TransformUtil.getParams(json, AppConfig.SECRETTOKEN + AppConfig.appKey);

        ProgressSubscriber progressSubscriber = new ProgressSubscriber<>(true, context, new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String dao) {
                Gson gson = new Gson();
                LoginDao loginDao = gson.fromJson(dao, LoginDao.class);

                LSDK.getInstance().send(LSDK.LOGIN_RESLUT, loginDao);
            }

            @Override
            public void onError(String code) {
                // The error code is shown as a toast and reaches the login listener as LOGINFAIL.
                Toast.makeText(context, code, Toast.LENGTH_SHORT).show();
                LSDK.getInstance().send(LSDK.LOGINFAIL, code);
            }
        });
        Subscription subscription = RetrofitUtil.getInstance().fuseLogin(Data, progressSubscriber);
        mSubscriptions.add(subscription);

    }
}
