/*
 * A Robolectric base class for the SDK tests. It keeps one SdkServer per test class, and before
 * every test it drops the SDK's singletons, resets AppConfig and points ApiManager at that server.
 * Tests then drive the demo MainActivity through start, init and login, which click its buttons
 * and wait for the resulting toasts. waitFor and click idle the main looper themselves, so posted
 * callbacks and server answers are delivered.
 */
package com.EldaLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.EldaLio.config.AppConfig;
import com.EldaLio.demo.MainActivity;
import com.EldaLio.remote.ApiManager;
import com.EldaLio.sdk.FuseSDK;
import com.EldaLio.sdk.LSDK;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;
import com.cmzg.aligames.R;

import cn.uc.gamesdk.UCGameSdk;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** Starts the server stand-in, points the SDK at it and clears the SDK's singletons before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected static SdkServer server;

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    @Before
    public void resetSdk() throws Exception {
        if (server == null) {
            // Made inside the sandbox, once Conscrypt is installed, so that both ends use it.
            server = new SdkServer();
        }
        // The old OnLineUser is shut down before its static is cleared, so its reports do not keep
        // running into the next test.
        OnLineUser.getInstance().shutDown();
        setStatic(OnLineUser.class, "onLineUser", null);
        for (Class<?> c : new Class<?>[]{FuseSDK.class, LSDK.class, UserManager.class}) {
            setStatic(c, "instance", null);
        }
        // A fresh instance built through its no-argument constructor, so receivers and the last
        // pay or role data start empty.
        setStatic(UCGameSdk.class, "sdk", UCGameSdk.class.getDeclaredConstructor().newInstance());
        ShadowLog.stream = System.out;
        // AppConfig is static and outlives tests, so its init flag, token and online time are set
        // back to unset values.
        AppConfig.isInit = false;
        AppConfig.EncryptToken = "";
        AppConfig.onLineTime = -1;
        ApiManager.getInstance().addDomains(List.of(server.domain()));
        // Cleared last, so server.last and requests.size see only this test's requests.
        server.requests.clear();
    }

    protected final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    protected MainActivity activity;

    protected void start() {
        activity = controller.setup().get();
    }

    protected void init() throws Exception {
        activity.findViewById(R.id.button1).performClick();
        waitFor(() -> "初始化成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Needs init() first; the positive button accepts the login prompt that button3 opens.
     */
    protected void login() throws Exception {
        activity.findViewById(R.id.button3).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs what should end the process, with exit refused so that the test goes on. */
    @SuppressWarnings("removal")
    protected static void assertExits(ThrowingRunnable exit) {
        // Allows every permission so the rest of the test runs normally; only System.exit becomes
        // an exception carrying its status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Passes only if exit(0) was attempted; a non-zero status or no exit fails.
            assertEquals("exit 0", assertThrows(SecurityException.class, exit).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** The receivers registered with the UC stand-in. */
    protected static List<?> ucReceivers() throws Exception {
        Field receivers = UCGameSdk.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        // Returns the live list of the current default instance, so callers see later
        // registrations and removals.
        return (List<?>) receivers.get(UCGameSdk.defaultSdk());
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds; requests pass a one-second debounce. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10-second wall-clock deadline; the condition is checked after each idle, with 20 ms
        // sleeps in between.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected static void click(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Idles after the click so the button's handler and anything it posts have run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
