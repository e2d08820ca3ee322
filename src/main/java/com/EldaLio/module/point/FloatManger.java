package com.EldaLio.module.point;

import android.view.View;

/**
 * 悬浮球管理；异地登录时由 LSDK 隐藏
 */
public class FloatManger {

    private static FloatManger instance = null;
    private View floatingView;

    public static synchronized FloatManger getInstance() {
        if (instance == null) {
            instance = new FloatManger();
        }
        return instance;
    }

    public void hideFloatingView() {
        if (floatingView != null) {
            floatingView.setVisibility(View.GONE);
        }
    }
}
