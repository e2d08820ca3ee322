/*
 * Checks push registration, account binding and tags, and which incoming messages become
 * notifications, under Robolectric. Setup steps are confirmed through log lines under the tags
 * Push and PushReceiver. Messages are broadcast to the app's own receiver, and the notifications
 * posted so far are read back. A notification is expected only when tags.json subscribes to the
 * message's tag, the content is JSON and the app is not in front.
 */
package com.lanvelor.pushSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.EldaLio.SdkTestBase;
import com.cmzg.aligames.R;
import com.lanvelor.AppActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends SdkTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * True if any log line under the tag contains the text.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * The broadcast is limited to this app's package, and idling the main looper lets the receiver
     * run before the notifications are read.
     */
    private List<Notification> push(String content) {
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", "t").putExtra("content", content));
        shadowOf(Looper.getMainLooper()).idle();
        // The list holds every notification posted so far, so counts grow across calls.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void registersThenBindsAccountAndSetsAndDeletesTags() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first Push log line is "token=" followed by the token; removing the prefix leaves
        // the 32-character token.
        String token = ShadowLog.getLogsForTag("Push").get(0).msg.substring("token=".length());
        assertEquals(32, token.length());
        // Before setAccount, registration is logged with account=null.
        assertTrue(logged("PushReceiver", "token=" + token + ", account=null}注册成功"));

        PushSdk.setAccount("player1");
        PushSdk.setTag("news");
        PushSdk.setTag("bad tag");
        PushSdk.delTag("news");
        // Waits for the failure of the tag that contains a space (error code 10), then expects the
        // account binding and the news tag to have succeeded.
        waitFor(() -> logged("PushReceiver", "\"bad tag\"设置失败,错误码：10"));
        assertTrue(logged("PushReceiver", "account=player1}注册成功"));
        assertTrue(logged("PushReceiver", "\"news\"设置成功"));
    }

    @Test
    public void taggedMessageBecomesANotificationOnlyWhenItShould() throws Exception {
        String news = "{\"tag\":\"news\",\"title\":\"T\",\"content\":\"C\"}";
        // Another app is in front; the system still lists this app's own task.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        own.topActivity = new ComponentName(app.getPackageName(), AppActivity.class.getName());
        shadowOf(am).setTasks(List.of(own));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // With the process cached, the app does not count as in front, even though its task shows
        // AppActivity on top.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(List.of(process));
        // Each case below posts nothing, so the count stays 0.
        assertEquals("no tags.json", 0, push(news).size());
        File tags = new File(app.getFilesDir(), "tags.json");
        Files.writeString(tags.toPath(), "not json");
        assertEquals("unreadable tags.json", 0, push(news).size());
        Files.writeString(tags.toPath(), "{\"news\":1}");
        assertEquals("content not JSON", 0, push("hello").size());
        assertEquals("tag not subscribed", 0, push("{\"tag\":\"sport\",\"title\":\"T\",\"content\":\"C\"}").size());

        List<Notification> posted = push(news);
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("T", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("C", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification uses the app's icon, and tapping it opens AppActivity.
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
        // A second identical message adds a second notification rather than replacing the first.
        assertEquals("each notification gets its own id", 2, push(news).size());

        // Once the process is in front, no further notification is posted and the count stays at
        // 2.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertEquals("app in front", 2, push(news).size());
    }
}
