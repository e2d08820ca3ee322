/*
 * Stand-in for the Cocos2d-x engine (not rebuilt). Cocos2dxActivity sets the current activity;
 * runOnGLThread runs its work on one "GLThread" in order, as the engine's render thread would.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxHelper {

    static Activity activity;
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public static Activity getActivity() {
        return activity;
    }

    public static void runOnGLThread(Runnable runnable) {
        // The engine queues this work on its GLSurfaceView.
        glThread.execute(runnable);
    }
}
