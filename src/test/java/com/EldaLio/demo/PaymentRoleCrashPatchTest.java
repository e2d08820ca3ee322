/*
 * Tests of payment, role data, online reports, crash logs and hot patches, run through
 * MainActivity, Lgame's static calls or LCrashHandler against SdkServer. Assertions check both
 * sides: what SdkServer recorded in each request and what the UCGameSdk instance kept as lastPay
 * or lastRoleData. Where the point is that nothing is sent, the test sleeps past the request
 * debounce before it asserts.
 */
package com.EldaLio.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.EldaLio.SdkTestBase;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.Lgame;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.crash.LCrashHandler;
import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.SaveFileToDisk;
import com.EldaLio.utils.SharedPreUtil;
import com.cmzg.aligames.R;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PaymentRoleCrashPatchTest extends SdkTestBase {

    @Test
    public void paymentNeedsLogin() throws Exception {
        start();
        init();
        // button7 asks to pay while logged out, and the refusal toast appears at once.
        activity.findViewById(R.id.button7).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // 1.5 s is longer than the one-second debounce, so any request would have reached the
        // server by now.
        Thread.sleep(1500);
        assertNull(server.last("Pay/Order"));
    }

    @Test
    public void paymentReachesUcWithTheServersPayFields() throws Exception {
        start();
        init();
        login();
        // button4 pays after login; the wait ends once UCGameSdk has received a pay call.
        activity.findViewById(R.id.button4).performClick();
        waitFor(() -> UCGameSdk.defaultSdk().lastPay != null);
        JsonObject order = server.last("Pay/Order");
        assertEquals("com.hncy.jyjhceshi.gold1", order.get("goodsCode").getAsString());
        assertEquals(activity.mUid, order.get("userCode").getAsString());
        SDKParams pay = UCGameSdk.defaultSdk().lastPay;
        // The server's bill number becomes cpOrderId, which links the order to the payment; a
        // 32-character sign is the length of an MD5 hex digest.
        assertEquals(order.get("billNo").getAsString(), pay.get("cpOrderId"));
        assertEquals(activity.mUid, pay.get("accountId"));
        assertEquals("1.00", pay.get("amount"));
        assertEquals("MD5", pay.get("signType"));
        assertTrue(((String) pay.get("notifyUrl")).endsWith("/Api/Pay/Notify"));
        assertEquals(32, ((String) pay.get("sign")).length());
    }

    @Test
    public void paymentErrorReachesThePlayer() throws Exception {
        start();
        init();
        login();
        PaymentInfo info = new PaymentInfo();
        info.setBillNo("1");
        // An empty product id makes the server refuse the order; its message is shown as a toast
        // and UCGameSdk is never asked to pay.
        info.setProductId("");
        Lgame.payment(activity, info);
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UCGameSdk.defaultSdk().lastPay);
    }

    @Test
    public void roleDataIsSentOnlyWhenLoggedIn() throws Exception {
        start();
        init();
        activity.findViewById(R.id.button2).performClick();
        Thread.sleep(1500);
        assertNull(server.last("Basic/Role"));
        assertNull(UCGameSdk.defaultSdk().lastRoleData);

        login();
        ExtraDataInfo role = new ExtraDataInfo();
        role.setScene_Id("createRole");
        role.setRoleId("r1");
        // Level "12a" is not a number and reaches UCGameSdk as 0, while the role time string
        // becomes the long 1700000000.
        role.setLevel("12a");
        role.setRoleTime("1700000000");
        role.setServerId("s1");
        role.setUserCode(activity.mUid);
        Lgame.setExtraData(activity, role);
        // Read without waiting, because UCGameSdk gets the role data during setExtraData while the
        // server request goes out later.
        SDKParams sent = UCGameSdk.defaultSdk().lastRoleData;
        assertEquals(0L, sent.get("roleLevel"));
        assertEquals(1700000000L, sent.get("roleCTime"));
        assertEquals("s1", sent.get("zoneId"));
        waitFor(() -> server.last("Basic/Role") != null);
        assertEquals("r1", server.last("Basic/Role").get("roleId").getAsString());
        assertEquals(activity.mUid, server.last("Basic/Role").get("userCode").getAsString());
        // With this role data the online save flag stays off.
        assertFalse(OnLineUser.getInstance().isAlreadySave());
    }

    @Test
    public void onlineReportRunsUntilForcedOffline() throws Exception {
        start();
        init();
        login();
        activity.findViewById(R.id.button2).performClick();
        // button2 after login turns the flag on, and the reports reach the server with the user
        // code.
        assertTrue(OnLineUser.getInstance().isAlreadySave());
        waitFor(() -> server.last("Ajax/onlineReport") != null);
        assertEquals(activity.mUid, server.last("Ajax/onlineReport").get("userCode").getAsString());

        // After a shutdown, the next role data starts the reports again.
        OnLineUser.getInstance().shutDown();
        activity.findViewById(R.id.button2).performClick();
        // The server treats this user as kicked; calling sendOnLineTime directly sends a report
        // now, and that report meets the kick.
        server.kicked.add(activity.mUid);
        // Captured before the kick so the new login prompt can be told apart from it.
        DialogInterface firstPrompt = ShadowAlertDialog.getLatestAlertDialog();
        OnLineUser.getInstance().sendOnLineTime();
        waitFor(() -> !UserManager.getInstance().isLogin());
        // MainActivity's user listener got "logout" and opened login again.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != firstPrompt);

        Lgame.roleOut();
        assertFalse(OnLineUser.getInstance().isAlreadySave());
    }

    @Test
    public void crashLogIsPostedThenHandedOn() throws Exception {
        start();
        Throwable[] handedOn = new Throwable[1];
        // Installed first so that LCrashHandler.init takes it as the handler to pass crashes on
        // to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        LCrashHandler.getInstance().init(activity.getApplication());
        assertSame(LCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
        waitFor(() -> server.last("Basic/CrashLog") != null);
        assertTrue(server.last("Basic/CrashLog").get("log").getAsString().contains("RuntimeException: boom"));
    }

    @Test
    public void newerPatchIsDownloadedSavedAndReported() throws Exception {
        // Makes init offer patch version 3; it is reset in finally because the server is shared
        // across the class.
        server.patchDexVersion = 3;
        HttpServer plain = null;
        try {
            start();
            init();
            // Init downloads the patch, saves the file and stores version 3 in shared preferences.
            waitFor(() -> SharedPreUtil.getInt(activity, SaveFileToDisk.PATCH_DEX_VERSION, 0) == 3);
            assertTrue(SaveFileToDisk.isPatchDexFileHadExists(activity));
            waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("HotPatch")));
            // A second init reports the patch version now held, and its toast is awaited together
            // with the first.
            activity.findViewById(R.id.button1).performClick();
            waitFor(() -> server.requests.size() == 2);
            assertEquals(3, server.last("Basic/Init").get("patch").getAsInt());
            waitFor(() -> ShadowToast.shownToastCount() == 2);

            // A patch offered over plain http is not fetched.
            plain = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            // Port 0 lets the system pick a free port; the handler answers any path with the same
            // 5 bytes.
            plain.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, 5);
                exchange.getResponseBody().write("patch".getBytes());
                exchange.close();
            });
            plain.start();
            RetrofitUtil.getInstance().downLoadPatchFile(activity, "http://localhost:" + plain.getAddress().getPort() + "/patch/4", "2.4", 4);
            // Either the refusal log or a stored version 4 ends the wait, so the test need not sit
            // out the full timeout; the assertion then requires the version still to be 3.
            waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("不是 https"))
                    || SharedPreUtil.getInt(activity, SaveFileToDisk.PATCH_DEX_VERSION, 0) == 4);
            assertEquals(3, SharedPreUtil.getInt(activity, SaveFileToDisk.PATCH_DEX_VERSION, 0));
        } finally {
            server.patchDexVersion = 0;
            if (plain != null) {
                plain.stop(0);
            }
        }
    }
}
