// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushClickedResult: a notification that
// was tapped.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final long msgId;
    private final String title;
    private final String content;

    public XGPushClickedResult(long msgId, String title, String content) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
    }

    /**
     * This stub has no getters, unlike the real class.
     */
    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + "]";
    }
}
