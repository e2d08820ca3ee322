/* Stand-in for the push service (com.tencent.android.tpush, not served); see XGPushManager. */
package com.tencent.android.tpush;

/** A pass-through message: a title and the content that the app reads. */
public class XGPushTextMessage {
    private final String title;
    private final String content;

    public XGPushTextMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage{title=" + title + ", content=" + content + "}";
    }
}
