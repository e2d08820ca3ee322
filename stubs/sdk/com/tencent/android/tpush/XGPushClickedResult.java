/* Stand-in for the push service (com.tencent.android.tpush, not served); see XGPushManager. */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private final String title;
    private final String content;

    public XGPushClickedResult(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult{title=" + title + ", content=" + content + "}";
    }
}
