// Stand-in for OkGo 3's com.lzy.okgo.model.Progress: bytes moved so far of a request or response
// body.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    /** Bytes moved so far. */
    public long currentSize;
    /** Bytes in all, or -1 when unknown. */
    public long totalSize;
}
