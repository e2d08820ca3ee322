package com.EldaLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.EldaLio.common.Lgame;
import com.EldaLio.config.AppConfig;
import com.EldaLio.demo.MainActivity;
import com.cmzg.aligames.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends SdkTestBase {

    @Test
    public void initThenLoginLogsTheUserIn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button1).performClick();
        waitFor(() -> "初始化成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppConfig.isInit);
        assertFalse(Lgame.getLoginState());

        activity.findViewById(R.id.button3).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Lgame.getLoginState());
        assertEquals(server.last("Basic/FuseLogin").get("token").getAsString().length() > 0, true);
    }
}
