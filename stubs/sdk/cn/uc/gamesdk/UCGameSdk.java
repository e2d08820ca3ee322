/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk: sign-in and billing, not served). It is no rebuild
 * of that service: it keeps a session on this device and answers through the same event numbers
 * to the receivers' @Subscribe methods: init 1; login shows a prompt, 4 with a new sid on confirm,
 * 5 on cancel; exit shows a confirm dialog, 15 on confirm, 16 on cancel; pay is never paid and
 * answers 8 with the unpaid order. Calls before init throw AliNotInitException. What pay and
 * submitRoleData receive is printed and kept in lastPay and lastRoleData.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {

    private static UCGameSdk sdk = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean inited;
    private String sid;
    public SDKParams lastPay;
    public SDKParams lastRoleData;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /**
     * Init here never contacts a server and always dispatches event 1 with no arguments, whereas
     * the UC SDK validates the game parameters online and can report a failed init instead.
     */
    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        need(activity);
        System.out.println("[UC] initSdk " + params);
        inited = true;
        dispatch(1);
    }

    public void login(Activity activity, String unused) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        new AlertDialog.Builder(activity)
                .setTitle("UC 账号登录")
                .setMessage("使用 UC 账号登录游戏？")
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sid = "sid-" + UUID.randomUUID();
                        dispatch(4, sid);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dispatch(5, "login canceled");
                    }
                })
                .show();
    }

    public void logout(Activity activity, String unused) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        sid = null;
    }

    public void exit(Activity activity, String unused) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dispatch(15, "exit");
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dispatch(16, "cancel");
                    }
                })
                .show();
    }

    /**
     * No payment screen opens here; the order is answered at once as unpaid, while the UC SDK
     * shows its own cashier first.
     */
    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        System.out.println("[UC] pay " + params);
        lastPay = params;
        dispatch(8, new OrderInfo(String.valueOf(params.get("cpOrderId")), "unpaid"));
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        ready(activity);
        System.out.println("[UC] submitRoleData " + params);
        lastRoleData = params;
    }

    private void need(Activity activity) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    private void ready(Activity activity) throws AliLackActivityException, AliNotInitException {
        need(activity);
        if (!inited) {
            throw new AliNotInitException("UC SDK is not initialised");
        }
    }

    private void dispatch(int event, Object... args) {
        System.out.println("[UC] event " + event);
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                Object[] given = new Object[method.getParameterCount()];
                System.arraycopy(args, 0, given, 0, Math.min(args.length, given.length));
                try {
                    method.setAccessible(true);
                    method.invoke(receiver, given);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
