/*
 * Drives DialogUtil's dialogs, ToastUtil's toasts and SaveFileToDisk's screenshots on a
 * Robolectric activity, finding each view by its resource name through MResources.getId. Every
 * listener callback is appended to calls as a string, so each test checks both which callbacks ran
 * and in what order. Every click or touch is followed by idling the main looper, so that
 * dismissals and callbacks posted by the dialogs have run before the asserts. The dialog tests
 * also reopen each dialog with a new listener and check that later events reach that listener.
 */
package com.EldaLio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.EldaLio.sdk.LSDK;
import com.EldaLio.user.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogToastScreenshotTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and an empty
     * calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /**
     * performClick runs the click listener at once, and idling afterwards runs whatever it posted,
     * such as the dialog's dismissal.
     */
    private void tap(Dialog dialog, String id) {
        dialog.findViewById(MResources.getId(activity, id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the word drawn over a float menu button, where a user would tap it. */
    private void tapWord(Dialog dialog, String id, String word) {
        // Idling first lets pending layout run, so the label has a position and size before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The word is taken as the second child of the image's parent, so the layout must keep it
        // right after the image; the assertEquals below catches a wrong view.
        TextView label = (TextView) ((ViewGroup) dialog.findViewById(MResources.getId(activity, id)).getParent()).getChildAt(1);
        assertEquals(word, label.getText().toString());
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // The centre of the label in window coordinates: for example, a label at (40, 100) sized
        // 60 by 20 is touched at (70, 110).
        float x = at[0] + label.getWidth() / 2f, y = at[1] + label.getHeight() / 2f;
        // Sending the touch to the decor view routes it by position like a real tap, so it reaches
        // whichever view lies under the word, not the label directly.
        View root = dialog.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The prefix who tells apart the listeners of successive callers in the shared calls list.
     */
    private DialogUtil.ConditionListener condition(String who) {
        return new DialogUtil.ConditionListener() {
            @Override
            public void ensure() {
                calls.add(who + "ensure");
            }

            @Override
            public void cancel() {
                calls.add(who + "cancel");
            }
        };
    }

    private DialogUtil.OnMenuClickListener menu(String who) {
        return new DialogUtil.OnMenuClickListener() {
            public void accountClick() { calls.add(who + "account"); }
            public void customServiceClick() { calls.add(who + "service"); }
            public void exitClick() { calls.add(who + "exit"); }
            public void realNameClick() { calls.add(who + "realName"); }
            public void onDismiss() { calls.add(who + "dismiss"); }
        };
    }

    @Test
    public void hideFloatDialogEnsuresOrCancels() {
        // The same listener is reused for the first two shows, so only ensure and then cancel are
        // expected from it.
        DialogUtil.ConditionListener listener = condition("");
        DialogUtil.showHideFloatDialog(activity, listener);
        assertTrue(DialogUtil.isHideFloatViewDialogShowing());
        tap(ShadowDialog.getLatestDialog(), "l_dialog_hide_float_ensure");
        assertFalse(DialogUtil.isHideFloatViewDialogShowing());
        assertEquals(List.of("ensure"), calls);
        DialogUtil.showHideFloatDialog(activity, listener);
        tap(ShadowDialog.getLatestDialog(), "l_dialog_hide_float_cancel");
        assertEquals("cancel", calls.get(calls.size() - 1));
        calls.clear();
        // Shown again from another caller, the dialog answers that caller.
        DialogUtil.showHideFloatDialog(activity, condition("second "));
        // Dismissing in code must report cancel to the most recently given listener, not to the
        // first one.
        DialogUtil.dismissHideFloatDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DialogUtil.isHideFloatViewDialogShowing());
        assertEquals(List.of("second cancel"), calls);
    }

    @Test
    public void floatMenuCallsItsListenerAndLsdkClosesIt() {
        DialogUtil.showFloatMenuDialog(activity, menu(""));
        Dialog menu = ShadowDialog.getLatestDialog();
        tapWord(menu, "l_float_menu_img_account", "账号");
        tapWord(menu, "l_float_menu_img_custom_service", "客服");
        tapWord(menu, "l_float_menu_img_exit", "退出");
        // LSDK's activity is set before the remote-login message is sent; that message must close
        // the open menu, which reports onDismiss after the three taps.
        LSDK.getInstance().mActivity = activity;
        LSDK.getInstance().send(LSDK.REMOTE_LOGIN, "您的账号在其他设备登录");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DialogUtil.isFloatMenuDialogShowing());
        assertEquals(List.of("account", "service", "exit", "dismiss"), calls);
        // Opened again from another screen, the menu answers the new listener.
        DialogUtil.showFloatMenuDialog(activity, menu("again "));
        tapWord(ShadowDialog.getLatestDialog(), "l_float_menu_img_account", "账号");
        assertEquals("again account", calls.get(calls.size() - 1));
    }

    @Test
    public void tipDialogShowsItsMessageAndIsBuiltAnew() {
        // Ensure closes the dialog and runs the given action; cancel closes it without running it,
        // so calls ends with a single ensure.
        DialogUtil.showTipDialog(activity, "提示内容", () -> calls.add("ensure"));
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("提示内容", ((TextView) first.findViewById(MResources.getId(activity, "l_dialog_tip_message"))).getText());
        tap(first, "l_dialog_tip_ensure");
        assertFalse(first.isShowing());
        DialogUtil.showTipDialog(activity, "再次提示", () -> calls.add("ensure"));
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        tap(second, "l_dialog_tip_cancel");
        assertFalse(second.isShowing());
        assertEquals(List.of("ensure"), calls);
    }

    @Test
    public void toastsShowTheTextAndTheUsersName() {
        // The name is set on the shared user before the toast is built, because the switch-account
        // bar shows it.
        UserManager.getInstance().getUser().setUserName("玩家一");
        ToastUtil toastUtil = new ToastUtil(activity);
        toastUtil.showWelcomeView("欢迎回来", 0);
        View welcome = ShadowToast.getLatestToast().getView();
        assertEquals("欢迎回来", ((TextView) welcome.findViewById(MResources.getId(activity, "l_toast_text"))).getText());
        // A duration argument of 0 maps to Toast.LENGTH_SHORT, which is 0.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        toastUtil.showSwitchAccountView(0, v -> calls.add("switch"));
        View bar = ShadowToast.getLatestToast().getView();
        assertEquals("玩家一", ((TextView) bar.findViewById(MResources.getId(activity, "l_dialog_switch_account_account"))).getText());
        bar.findViewById(MResources.getId(activity, "l_dialog_switch_change_account")).performClick();
        assertEquals(List.of("switch"), calls);

        // Cancelled, both show again.
        toastUtil.cancelWelcomeView();
        toastUtil.cancelSwitchAccountView();
        // The count is read after cancelling, so the +2 counts only the two shows that follow.
        int shown = ShadowToast.shownToastCount();
        toastUtil.showWelcomeView("再次欢迎", 0);
        toastUtil.showSwitchAccountView(0, v -> calls.add("switch"));
        assertEquals(shown + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void screenshotsArePngFilesUnderLgame() throws Exception {
        // The screenshot folder is Lgame under the external storage root.
        File dir = new File(Environment.getExternalStorageDirectory(), "Lgame");
        // The folder can't be made, so no file opens: nothing is saved and nothing crashes.
        dir.getParentFile().mkdirs();
        // createNewFile puts a plain file where the folder should be, and mkdirs above ensures the
        // storage root exists first.
        assertTrue(dir.createNewFile());
        SaveFileToDisk.saveCurrentImage(activity);
        SaveFileToDisk.saveUnBingdingPhoneBitmapToSdCard(activity);
        // The failure is also silent: no toast is shown.
        assertEquals(0, ShadowToast.shownToastCount());
        // Removing the blocking file lets the following saves create the folder.
        assertTrue(dir.delete());

        SaveFileToDisk.saveCurrentImage(activity);
        // Each save method shows its own toast text.
        assertEquals("注册界面已截屏，图片保存到手机相册里", ShadowToast.getTextOfLatestToast());
        SaveFileToDisk.saveUnBingdingPhoneBitmapToSdCard(activity);
        assertEquals("当前界面已保存到手机相册里", ShadowToast.getTextOfLatestToast());
        File[] shots = dir.listFiles();
        assertTrue(shots.length >= 1);
        // Every file in the folder must end in .png and decode to a bitmap of non-zero width.
        for (File shot : shots) {
            assertTrue(shot.getName().endsWith(".png"));
            assertTrue(BitmapFactory.decodeFile(shot.getPath()).getWidth() > 0);
        }
    }
}
