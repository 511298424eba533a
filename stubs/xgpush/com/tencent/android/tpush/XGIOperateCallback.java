// Stand-in for Tencent XG push's com.tencent.android.tpush.XGIOperateCallback, which no registry
// serves: the answer to an operation such as registerPush, on the main thread.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    /** data is the device token for registerPush. */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
