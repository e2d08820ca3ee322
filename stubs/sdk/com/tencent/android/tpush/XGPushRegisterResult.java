/* Stand-in for the push service (com.tencent.android.tpush, not served); see XGPushManager. */
package com.tencent.android.tpush;

/**
 * Unlike the push library's class, only the token has a getter here.
 */
public class XGPushRegisterResult {
    private final String token;
    private final String account;

    public XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult{token=" + token + ", account=" + account + "}";
    }
}
