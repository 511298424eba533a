// Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.MiPushMessage, which no registry serves: a
// pushed message (notification or pass-through).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Only the constructor sets title here; this stub has no getTitle, unlike MiPush's MiPushMessage,
 * which has one.
 */
public class MiPushMessage implements Serializable {

    private String title;
    private String description;
    private String content;

    public MiPushMessage() {}

    public MiPushMessage(String title, String description, String content) {
        this.title = title;
        this.description = description;
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    /** The message payload (the app sends JSON). */
    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", description=" + description + ", content=" + content + "}";
    }
}
