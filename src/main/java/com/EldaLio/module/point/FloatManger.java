/*
 * Lazily created, synchronized singleton whose hideFloatingView is empty, so calls from LSDK have
 * no effect.
 */
package com.EldaLio.module.point;

/**
 * 悬浮球管理；异地登录时由 LSDK 隐藏悬浮球
 */
public class FloatManger {

    private static FloatManger instance = null;

    public static synchronized FloatManger getInstance() {
        if (instance == null) {
            instance = new FloatManger();
        }
        return instance;
    }

    /** 这个版本不显示悬浮球，没有要隐藏的 */
    public void hideFloatingView() {
    }
}
