/*
 * Game-facing entry point that routes init, login, payment, exit and role-data calls to helper
 * classes and FuseSDK, then turns their results into callbacks. Results from any thread are posted
 * with send to a main-looper Handler. Its switch on the int codes calls the stored InitListener,
 * LoginListener or UserApiListenerInfo and updates UserManager and AppConfig. Listeners live in
 * static fields, so the latest registration replaces earlier ones for all callers. A platform
 * login arrives as LOGIN_RESLUT, dispatchKeyLogin converts it into user state, and the game
 * receives it as LOGINSUCCESS.
 */
package com.EldaLio.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.LoginListener;
import com.EldaLio.common.LoginMessageInfo;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.common.UserApiListenerInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.init.ExtraData;
import com.EldaLio.module.init.InitData;
import com.EldaLio.module.pay.PayData;
import com.EldaLio.module.point.FloatManger;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.remote.bean.LoginDao;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.DialogUtil;
import com.EldaLio.utils.LUtils;
import com.EldaLio.utils.MResources;

public class LSDK {

    /**
     * Set by login or setLoginListener. The LOGINSUCCESS and LOGINFAIL cases call it directly, so
     * it must be set before those messages are handled.
     */
    private static LoginListener loginListener;

    private static InitListener initListener;

    /**
     * Set true in dispatchKeyLogin and false on LOGINFAIL and REMOTE_LOGIN. getLoginState asks
     * UserManager instead of reading this flag.
     */
    private static boolean isLoginSuccessful = false;

    /**
     * Defaults to true, so startWelcome shows the splash unless setWelcome(false) was called
     * first.
     */
    private static boolean iswelcom = true;
    /**
     * Set by initInterface and used as the toast context in the REMOTE_LOGIN case.
     */
    public Activity mActivity;

    private static UserApiListenerInfo userlistenerinfo;


    /**
     * Registered through setLogoutListener. REMOTE_LOGIN dismisses it when one is present.
     */
    private BaseAccountActivity accountActivity;
    /**
     * Values for Message.what. FuseSDK posts INITSUCCESS, INITFAIL, LOGINFAIL and LOGIN_RESLUT
     * directly, and LOGIN_RESLUT carries a LoginDao as obj.
     */
    public static final int INITSUCCESS = 0;//初始化成功
    public static final int INITFAIL = 1;//初始化失败
    public static final int LOGINSUCCESS = 2;//登录成功
    public static final int LOGINFAIL = 3;//登录失败
    public static final int PAYSUCCESS = 4;//支付成功
    public static final int PAYFAIL = 5;//支付失败
    public static final int LOGOUT = 6;//注销
    public static final int SHAKE_THE_PHONE = 7;

    public static final int REMOTE_LOGIN = 8;//异地登录
    public static final int LOGIN_RESLUT = 1001;
    public static final int SHOW_NOTICE_DIALOG = 1002;


    /**
     * Bound to the main looper, so every listener callback runs on the UI thread whichever thread
     * called send. Any exception inside a case is caught and only printed, for example an unset
     * listener or an obj of the wrong type for a cast.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {// handle
        // main thread

        public void handleMessage(android.os.Message msg) {
            try {
                switch (msg.what) {

                    case INITSUCCESS:
                        initListener.initSuccess((String) msg.obj);
                        break;
                    case INITFAIL:
                        initListener.fail((String) msg.obj);
                        break;
                    case LOGINSUCCESS:
                        loginListener.loginSuccess(msg.obj);
                        break;
                    case LOGINFAIL:

                        // Login state is cleared before the listener is called, so the listener
                        // already sees a logged-out user. obj must be a String here.
                        isLoginSuccessful = false;
                        UserManager.getInstance().cleanUser();
                        loginListener.fail((String) msg.obj);
                        break;

                    case LOGOUT:
                        // If onLogout throws, for instance because userlistenerinfo is unset, the
                        // exception is swallowed before AppConfig.isLogout is set, so the flag
                        // keeps its old value. cleanUser has already run by then.
                        try {
                            UserManager.getInstance().cleanUser();
                            userlistenerinfo.onLogout(msg.obj);
                            AppConfig.isLogout = true;
                        } catch (Exception e) {
                        }

                        break;
                    case REMOTE_LOGIN:

                        // Hides the floating UI and any account screen and shows obj as a toast.
                        // It then posts LOGOUT as a new message, so the logout callback runs on a
                        // later loop pass with "logout".
                        FloatManger.getInstance().hideFloatingView();
                        DialogUtil.dismissFloatMenuDialog();
                        if (null != accountActivity) {
                            accountActivity.dismissCurrentActivity();
                        }
                        String remoteLogin = (String) msg.obj;
                        Toast.makeText(mActivity, remoteLogin, Toast.LENGTH_SHORT).show();
                        send(LOGOUT,"logout");
                        isLoginSuccessful = false;
                        break;
                        
                    case LOGIN_RESLUT:
                        // Only a LoginDao is acted on; any other obj is dropped without a
                        // callback.
                        if (msg.obj instanceof LoginDao) {
                            dispatchKeyLogin((LoginDao) msg.obj);
                        }
                        break;
                    case SHOW_NOTICE_DIALOG:
                        showNoticeActivity((String) msg.obj);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    private void showNoticeActivity(String reminder) {
    }

    private static LSDK instance = null;

    /**
     * Only warns with a printed stack trace when called off the main thread. Creation is
     * double-checked under LSDK.class.
     */
    public static LSDK getInstance() {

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
                    instance = new LSDK();

                }
            }
        }
        return instance;
    }

    /**
     * @param what 值
     */
    public void send(int what) {
        // obj stays null, so any case that reads obj passes null on to its listener.
        Message msg = handler.obtainMessage();
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * @param what 值
     * @param obj  对象
     */
    public void send(int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * @param what 值
     * @param obj  对象
     * @param time 执行时间
     */
    public void send(int what, Object obj, int time) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        // time is an absolute SystemClock.uptimeMillis value, not a delay. A value at or before
        // the current uptime is delivered as soon as the queue reaches it.
        handler.sendMessageAtTime(msg, time);
    }

    /**
     * 初始化接口
     *
     * @param context
     * @param appid
     * @param appkey
     */
    public void initInterface(final Context context,
                              String appid,
                              String appkey,
                              InitListener initListener) {
        // A non-Activity context fails the cast. The listener is stored before InitData.init()
        // runs, so results that init posts can reach it.
        mActivity = (Activity) context;
        LSDK.initListener = initListener;
        InitData data = new InitData(context, appid, appkey);
        data.init();
    }

    /**
     * 初始化接口，使用 AppConfig 中的 appId 和 appKey
     *
     * @param context
     */
    public void initInterface(final Context context,
                              InitListener initListener) {
        mActivity = (Activity) context;
        LSDK.initListener = initListener;
        InitData data = new InitData(context, AppConfig.appId, AppConfig.appKey);
        data.init();
    }



    public void login(Activity context, LoginListener loginListener) {
        // When init has not completed, this only restarts init with the stored listener (if there
        // is one). It neither stores loginListener nor starts a login, so the game must call login
        // again after init succeeds.
        if (!AppConfig.isInit) {
            if (initListener != null) {
                initInterface(context, initListener);
            }
        } else {
            setLoginListener(loginListener);
            FuseSDK.getInstance().login(context);
        }
    }

    public void setLoginListener(LoginListener loginListener) {
        LSDK.loginListener = loginListener;
    }


    public void setLogoutListener(BaseAccountActivity bastiepayactivity) {
        this.accountActivity = bastiepayactivity;
    }




    public void payment(final Activity context, PaymentInfo paymentinfo) {
        PayData payData = new PayData(context);
        payData.pay(context, paymentinfo);

    }


    public void exit(Activity context, final ExitListener exitlistener) {
        FuseSDK.getInstance().exit(context, exitlistener);
    }


    public static void setUserListener(UserApiListenerInfo userListener) {
        userlistenerinfo = userListener;

    }


    /**
     * 上传游戏数据
     * <br>
     * enterServer
     * <br>
     * createRole
     * <br>
     * roleUpgrade
     *
     * @param mActivity
     * @param extraDataInfo
     */
    public static void setExtData(Context mActivity, ExtraDataInfo extraDataInfo) {
        // A null context skips everything. For the "enterServer" scene the role is also saved as
        // the online role with the current user name. getScene_Id() must not be null, or equals
        // throws NullPointerException.
        if (null != mActivity) {
            ExtraData extraData = new ExtraData();
            extraData.setExtraData(mActivity, extraDataInfo);
            if (extraDataInfo.getScene_Id().equals("enterServer")) {
                OnLineUser.getInstance().setContext(mActivity);
                OnLineUser.getInstance().saveOnLineRoleInfo(extraDataInfo.getServerId(),
                        extraDataInfo.getServerName(),
                        extraDataInfo.getRoleId(),
                        extraDataInfo.getRoleName(),
                        UserManager.getInstance().getUser().getUserName());
            }
        }
    }

    public static void roleOut(){
        //用户退出，角色登出，则会把角色登录保留提交数据信息状态置空
        OnLineUser.getInstance().resetAlreadySave();
    }

    public static void setWelcome(boolean welcom) {
        iswelcom = welcom;
    }

    /**
     * 显示官方闪屏，两秒后关闭；setWelcome(false) 时不显示
     */
    public static void startWelcome(Activity mActivity) {
        if (!iswelcom) {
            return;
        }
        final Dialog welcome = new Dialog(mActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        View view = new View(mActivity);
        view.setBackgroundResource(MResources.getDrawableId(mActivity, "l_welcome"));
        welcome.setContentView(view);
        welcome.show();
        // The dismissal is posted on the main-thread handler after 2000 ms. isShowing skips
        // dismiss when the dialog was already closed.
        getInstance().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (welcome.isShowing()) {
                    welcome.dismiss();
                }
            }
        }, 2000);
    }

    public String getAgent(Activity mActivity) {
        return LUtils.getMeteData(mActivity, "okAgent");
    }
    public String getFuseAgent(Activity mActivity, String agent) {
        // A null or empty agent returns "" without reading metadata. Otherwise the agent string
        // itself is the metadata key that is looked up.
        if (TextUtils.isEmpty(agent)){
            return "";
        }
        return LUtils.getMeteData(mActivity, agent);
    }

    public String getVersion() {

        return AppConfig.LSDK_VER;
    }

    /**
     * 判断用户是否登陆
     *
     * @return true \false
     */
    public boolean getLoginState() {
        return UserManager.getInstance().isLogin();
    }



    private void dispatchKeyLogin(LoginDao dao) {
        // A null dao is ignored. Uid, user name, login flag and EncryptToken are set before LOGINSUCCESS is
        // posted. Requests built by JsonParmas.setParams after that point therefore use
        // EncryptToken and carry "Uid".
        if (dao != null) {

            UserManager.getInstance().getUser().setUid(dao.getUserCode());
            UserManager.getInstance().getUser().setUserName(dao.getUserName());
            UserManager.getInstance().getUser().setLogin(true);
            AppConfig.EncryptToken = dao.getSecretToken();

            // The LoginMessageInfo handed to the game carries user code, user name and login
            // token. The secret token is kept only in AppConfig.EncryptToken.
            LoginMessageInfo info = new LoginMessageInfo();
            info.setUserCode(dao.getUserCode());
            info.setUserName(dao.getUserName());
            info.setLoginToken(dao.getLoginToken());
            isLoginSuccessful = true;
            AppConfig.isLogout = false;
            send(LOGINSUCCESS, info);
        }

    }


    public static void onCreate(Activity act) {
        
    }

    public static void onstop(Activity act) {
        
    }


    public static void onDestroy(Activity act) {
        
    }

    public static void onResume(Activity act) {

        
    }

    public static void onPause(Activity act) {
        
        
    }

    public static void onRestart(Activity act) {
        
        
    }

    public static void onNewIntent(Intent intent) {
        
        
    }

    public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent intent) {
        
    }

}
