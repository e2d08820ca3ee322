/*
 * End-to-end tests of the demo MainActivity against SdkServer: init, login, logout, exit, manifest
 * queries, receiver lifecycle and the splash dialog. Each test starts the activity, drives it
 * through its buttons or Lgame's static calls, and then checks toasts, dialogs, AppConfig and the
 * requests the server recorded. Answers arrive asynchronously, so tests wait with waitFor. A test
 * that leaves answers in flight drains them before it ends.
 */
package com.EldaLio.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.EldaLio.SdkTestBase;
import com.EldaLio.common.InitListener;
import com.EldaLio.common.Lgame;
import com.EldaLio.config.AppConfig;
import com.cmzg.aligames.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends SdkTestBase {

    @Test
    public void initCachesTheAnswerAndStartsUc() throws Exception {
        start();
        init();
        assertTrue(AppConfig.isInit);
        // The request carries the app id passed to init, and the answer fills AppConfig: an online
        // time of 5 and a non-empty qq.
        assertEquals("YOUR_APP_ID", server.last("Basic/Init").get("gid").getAsString());
        assertEquals(5, AppConfig.onLineTime);
        assertTrue(AppConfig.qq.length() > 0);
    }

    @Test
    public void initErrorReachesTheListener() throws Exception {
        start();
        // A one-element array lets the anonymous listener store a result that the test can read.
        String[] failed = new String[1];
        Lgame.init(activity, "UNKNOWN_APP", "key", new InitListener() {
            @Override
            public void initSuccess(String msg) {
            }

            @Override
            public void fail(String msg) {
                failed[0] = msg;
            }
        });
        waitFor(() -> failed[0] != null);
        assertEquals("游戏不存在", failed[0]);
        assertFalse(AppConfig.isInit);
    }

    @Test
    public void loginBeforeInitOnlyRetriesInit() throws Exception {
        start();
        // Init is clicked and then, before its answer arrives, login; instead of opening the login
        // prompt, login sends init again.
        activity.findViewById(R.id.button1).performClick();
        activity.findViewById(R.id.button3).performClick();
        // Two requests are expected: the first init and the retry, which must be Basic/Init.
        waitFor(() -> server.requests.size() == 2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Basic/Init", server.requests.get(1).get("path").getAsString());
        // Both answers arrive here, not in the next test.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
    }

    @Test
    public void loginGivesTheServersUserCode() throws Exception {
        start();
        init();
        assertFalse(Lgame.getLoginState());
        login();
        assertTrue(Lgame.getLoginState());
        assertTrue(server.last("Basic/FuseLogin").get("token").getAsString().startsWith("sid-"));
        // The user code the server returns reaches mUid: "U" followed by ten more characters, 11
        // in all.
        assertTrue(activity.mUid.startsWith("U"));
        assertEquals(11, activity.mUid.length());
    }

    @Test
    public void cancelledLoginFails() throws Exception {
        start();
        init();
        activity.findViewById(R.id.button3).performClick();
        // The failure toast is already shown when click returns, so no waitFor is needed.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(Lgame.getLoginState());

        // UC login succeeds but the server refuses it: the listener hears of it too.
        ShadowToast.reset();
        AppConfig.appId = "UNKNOWN_APP";
        activity.findViewById(R.id.button3).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Lgame.getLoginState());
        // Restored because resetSdk does not reset appId, and later tests need the real id.
        AppConfig.appId = "YOUR_APP_ID";
    }

    @Test
    public void logoutLogsInAgain() throws Exception {
        start();
        init();
        login();
        // Logout must open a new login prompt, not reuse the one login() confirmed.
        AlertDialog firstPrompt = ShadowAlertDialog.getLatestAlertDialog();
        Lgame.logout(activity);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(firstPrompt, prompt);
        assertTrue(prompt.isShowing());
    }

    @Test
    public void exitConfirmEndsAndCancelStays() throws Exception {
        start();
        init();
        // button6 opens the exit confirmation; cancelling it leaves the activity running.
        activity.findViewById(R.id.button6).performClick();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        // The back key opens the same confirmation; accepting it finishes the activity and calls
        // System.exit(0), which assertExits refuses so the test can go on.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertExits(() -> click(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void queriesReadTheManifest() throws Exception {
        start();
        assertEquals("uc", Lgame.getAgent(activity));
        assertEquals("uc_fuse", Lgame.getFuseAgent(activity));
        // The two-argument form reads the named value; an empty name returns "" and shows a toast
        // asking for a name.
        assertEquals("aligames", Lgame.getFuseAgent(activity, "okPFAgent"));
        assertEquals("", Lgame.getFuseAgent(activity, ""));
        assertEquals("请传入要获取的参数名", ShadowToast.getTextOfLatestToast());
        assertEquals("2.4", Lgame.getVersion());
    }

    @Test
    public void lifecycleRegistersAndUnregistersTheReceiver() throws Exception {
        start();
        // The live receiver list, so it shows the effect of the destroy below without being
        // fetched again.
        List<?> registered = ucReceivers();
        assertEquals(1, registered.size());
        controller.pause().stop().destroy();
        assertTrue(registered.isEmpty());
        // Created again, as after a configuration change: the receiver is registered again.
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, registered.size());

        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class,
                new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create();
        // Created with FLAG_ACTIVITY_BROUGHT_TO_FRONT, this duplicate finishes itself during
        // create.
        assertTrue(again.get().isFinishing());
        again.destroy();
        // The duplicate's flag ends with it: the activity that registered still unregisters.
        next.pause().stop().destroy();
        assertTrue(registered.isEmpty());
    }

    @Test
    public void splashShowsUnlessTurnedOff() throws Exception {
        start();
        int[] answered = new int[1];
        InitListener count = new InitListener() {
            @Override
            public void initSuccess(String msg) {
                answered[0]++;
            }

            @Override
            public void fail(String msg) {
            }
        };
        // With the flag true, init shows a dialog at once; after ShadowDialog.reset, finding no
        // dialog with the flag false proves none was shown.
        Lgame.setWelcome(true);
        Lgame.init(activity, "YOUR_APP_ID", "YOUR_APP_KEY", count);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        Lgame.setWelcome(false);
        Lgame.init(activity, "YOUR_APP_ID", "YOUR_APP_KEY", count);
        assertNull(ShadowDialog.getLatestDialog());
        // Both answers arrive here, not in the next test.
        waitFor(() -> answered[0] == 2);
    }
}
