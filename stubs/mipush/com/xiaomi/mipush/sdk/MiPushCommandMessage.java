// Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.MiPushCommandMessage: the result of a command
// such as register.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

    private long resultCode;
    private List<String> commandArguments = new ArrayList<>();

    public MiPushCommandMessage() {}

    public MiPushCommandMessage(long resultCode, List<String> commandArguments) {
        this.resultCode = resultCode;
        if (commandArguments != null) {
            this.commandArguments = new ArrayList<>(commandArguments);
        }
    }

    /** 0 on success. */
    public long getResultCode() {
        return resultCode;
    }

    /** For register: the registration id. */
    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
