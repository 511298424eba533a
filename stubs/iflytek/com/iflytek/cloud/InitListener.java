// Stand-in for iFlytek MSC's com.iflytek.cloud.InitListener: told once the engine is ready.
package com.iflytek.cloud;

public interface InitListener {

    /** code is 0 on success. */
    void onInit(int code);
}
