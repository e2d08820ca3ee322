/*
 * Runnable that sends LSDK's LOGOUT message with the text logout; it holds no state.
 */
package com.EldaLio.common;

import com.EldaLio.sdk.LSDK;

final class LogoutTask implements Runnable {

    LogoutTask() {
    }
    @Override
    public void run() {
        LSDK.getInstance().send(LSDK.LOGOUT,"logout");
    }
}
