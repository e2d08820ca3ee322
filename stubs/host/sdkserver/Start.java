/*
 * Stand-in for the host that runs the activities: starts the server stand-in, then starts one
 * activity under Robolectric (a JUnit run made from main) with the SDK pointed at that server, and
 * performs the taps named on the command line, printing each toast, dialog and log line that
 * follows.  java ... sdkserver.Start main init login ok role pay exit ok
 */
package sdkserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.EldaLio.common.Lgame;
import com.EldaLio.demo.MainActivity;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.remote.ApiManager;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.GiftBagRoleSelectDialog;
import com.EldaLio.wight.PullToRefresh.RefreshListView;
import com.cmzg.aligames.R;
import com.lanvelor.AppActivity;
import com.lanvelor.pushSdk.PushSdk;
import com.lanvelor.userSdk.UserSdk;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Passes the command-line taps to a single Robolectric test through the start.args system
 * property, prints each failure trace, and exits with 0 or 1 depending on whether that test
 * passed. Inside the test, a tap goes to the gift-bag handler while the account screen is up (ok
 * and cancel excepted) and to the general tap table otherwise. After every tap, settle advances
 * the main looper and prints only the toasts, notifications and dialog that appeared since the
 * last report, using the toasts and notifications counters and the dialog field as its marks.
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    public static class Run {
        private int toasts;
        private int notifications;
        private Dialog dialog;

        @Test
        public void run() throws Exception {
            SdkServer server = new SdkServer();
            ShadowLog.stream = System.out;
            ApiManager.getInstance().addDomains(List.of(server.domain()));
            List<String> args = Arrays.asList(System.getProperty("start.args").trim().split("\\s+"));
            activity = start(args.get(0));
            settle();
            for (String tap : args.subList(1, args.size())) {
                System.out.println("> " + tap);
                if (activity instanceof BaseAccountActivity && !tap.matches("ok|cancel")) {
                    giftTap(activity, tap.replaceAll("=.*", ""), tap.contains("=") ? tap.replaceAll(".*?=", "") : "");
                } else {
                    tap(activity, tap);
                }
                settle();
                if (activity instanceof BaseAccountActivity) {
                    StringBuilder shown = new StringBuilder("[screen]");
                    screen(activity.getWindow().getDecorView(), shown);
                    ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    System.out.println(shown + (clip.hasPrimaryClip() ? "  clipboard: " + clip.getPrimaryClip().getItemAt(0).getText() : ""));
                }
            }
            server.stop();
        }

        private Activity start(String name) throws InterruptedException {
            switch (name) {
                case "main":
                    return Robolectric.buildActivity(MainActivity.class).setup().get();
                case "app":
                    // The game's scripts register their four handlers: login 1, switch 2, pay 3, logout 4.
                    UserSdk.registerLuaFunc(1, 2, 3, 4);
                    return Robolectric.buildActivity(AppActivity.class).setup().get();
                case "account":
                    // A logged-in user: the demo screen's init and login, confirmed in the UC prompt.
                    Activity demo = start("main");
                    for (String tap : new String[]{"init", "login", "ok"}) {
                        tap(demo, tap);
                        settle();
                    }
                    return Robolectric.buildActivity(BaseAccountActivity.class).setup().get();
                default:
                    throw new IllegalArgumentException("unknown activity " + name);
            }
        }

        private View view(Activity activity, String id) {
            return activity.findViewById(MResources.getId(activity, id));
        }

        /** The item's operate button, in the list of the page that shows. */
        private void tapItem(Activity activity, String list, int position) {
            ListView listView = (ListView) view(activity, list);
            ((ViewGroup) listView.getAdapter().getView(position, null, listView)).getChildAt(1).performClick();
        }

        private void giftTap(Activity activity, String tap, String arg) {
            int n = arg.isEmpty() ? 0 : Integer.parseInt(arg);
            RefreshListView list = (RefreshListView) view(activity, ((ViewPager) view(activity, "k_frg_gift_bag_viewPager")).getCurrentItem() == 0
                    ? "k_frg_gift_bag_receiveGiftBag_listView" : "k_frg_gift_bag_my_gift_bag_listView");
            switch (tap) {
                case "tab": ((ViewGroup) view(activity, "k_frg_gift_bag_underLinePageIndicator")).getChildAt(n).performClick(); break;
                case "swipe": ((ViewPager) view(activity, "k_frg_gift_bag_viewPager")).setCurrentItem(n); break;
                case "bag": tapItem(activity, "k_frg_gift_bag_receiveGiftBag_listView", n); break;
                case "mycopy": tapItem(activity, "k_frg_gift_bag_my_gift_bag_listView", n); break;
                case "claim": view(activity, "k_item_gift_bag_detail_operate").performClick(); break;
                case "copy": view(activity, "k_item_gift_bag_detail_copy").performClick(); break;
                case "refresh":
                    list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
                    list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
                    break;
                case "more":
                    list.setSelection(list.getCount() - 1);
                    list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                    break;
                case "server": case "role":
                    ((ListView) roleDialog().getChildAt(tap.equals("server") ? 1 : 2)).performItemClick(null, n, n);
                    break;
                case "confirm": case "dismiss":
                    ((ViewGroup) roleDialog().getChildAt(3)).getChildAt(tap.equals("confirm") ? 1 : 0).performClick();
                    break;
                case "back": activity.onBackPressed(); break;
                default: System.out.println("unknown tap " + tap);
            }
        }

        /** The content of the role select dialog that was shown last. */
        private ViewGroup roleDialog() {
            Dialog dialog = null;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                dialog = shown instanceof GiftBagRoleSelectDialog ? shown : dialog;
            }
            return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        }

        /** Prints the texts that show on the screen. */
        private void screen(View view, StringBuilder out) {
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    screen(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }

        private void tap(Activity activity, String tap) {
            String arg = tap.contains("=") ? tap.substring(tap.indexOf('=') + 1) : "";
            switch (tap.replaceAll("=.*", "")) {
                case "gameLogin": UserSdk.login(); break;
                case "switchAccount": UserSdk.switchAccount(); break;
                case "quit": UserSdk.quit(); break;
                case "payGoods": UserSdk.payGoods(arg); break;
                case "payGold": UserSdk.payGold(arg); break;
                case "notifyCreateRole": UserSdk.notifyCreateRole(arg); break;
                case "notifyEnterGame": UserSdk.notifyEnterGame(arg); break;
                case "notifyLevelChange": UserSdk.notifyLevelChange(arg); break;
                case "getInfo": System.out.println("[getInfo] " + UserSdk.getInfo()); break;
                case "setAccount": PushSdk.setAccount(arg); break;
                case "setTag": PushSdk.setTag(arg); break;
                case "delTag": PushSdk.delTag(arg); break;
                case "tags":
                    try {
                        java.nio.file.Files.writeString(new java.io.File(activity.getFilesDir(), "tags.json").toPath(), arg);
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                    break;
                case "background":
                    // Another app comes in front: the device lists the game's process as cached.
                    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                            activity.getPackageName(), android.os.Process.myPid(), null);
                    process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                    shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
                    break;
                case "push":
                    activity.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                            .setPackage(activity.getPackageName()).putExtra("title", "push").putExtra("content", arg));
                    break;
                case "init": activity.findViewById(R.id.button1).performClick(); break;
                case "login": activity.findViewById(R.id.button3).performClick(); break;
                case "role": activity.findViewById(R.id.button2).performClick(); break;
                case "pay": activity.findViewById(R.id.button7).performClick(); break;
                case "pay1": activity.findViewById(R.id.button4).performClick(); break;
                case "exit": activity.findViewById(R.id.button6).performClick(); break;
                case "back": activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); break;
                case "logout": Lgame.logout(activity); break;
                case "ok": button(DialogInterface.BUTTON_POSITIVE); break;
                case "cancel": button(DialogInterface.BUTTON_NEGATIVE); break;
                default: System.out.println("unknown tap " + tap);
            }
        }

        private void button(int which) {
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            if (alert == null || !alert.isShowing()) {
                System.out.println("no dialog is open");
                return;
            }
            System.out.println("[tap] " + alert.getButton(which).getText());
            alert.getButton(which).performClick();
        }

        /** Runs the main looper for two seconds (requests pass a one-second debounce) and prints what showed. */
        private Activity activity;

        private void settle() throws InterruptedException {
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                // Drawing runs the views' scroll animations (the pager's page change).
                View decor = activity == null ? null : activity.getWindow().getDecorView();
                if (decor != null) decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
                Thread.sleep(50);
            }
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            for (; notifications < posted.size(); notifications++) {
                Notification n = posted.get(notifications);
                System.out.println("[notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != dialog && latest.isShowing()) {
                dialog = latest;
                if (latest instanceof AlertDialog) {
                    System.out.println("[dialog] " + shadowOf((AlertDialog) latest).getTitle() + " | "
                            + shadowOf((AlertDialog) latest).getMessage());
                } else {
                    TextView text = latest.findViewById(android.R.id.message);
                    System.out.println("[dialog] " + latest.getClass().getSimpleName() + (text == null ? "" : " | " + text.getText()));
                }
            }
        }
    }
}
