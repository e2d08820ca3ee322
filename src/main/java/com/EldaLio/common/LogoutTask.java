package com.EldaLio.common;

import com.EldaLio.d.b;

/**
 * Holds no state; each run passes the same fixed arguments.
 */
final class LogoutTask implements Runnable {

    LogoutTask() {
    }
    @Override
    public void run() {
        b.a().a(6,"logout");
    }
}
