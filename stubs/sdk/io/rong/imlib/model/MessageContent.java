/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which is not served: see imlib/ImServer for the
 * IM server side and imkit/RongIM for the app side.
 */
package io.rong.imlib.model;

import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/** What a message carries. Each kind writes itself as a tag and some fields, to be parcelled. */
public abstract class MessageContent {
    protected abstract String tag();

    protected abstract String[] fields();

    /** What the conversation list shows of it. */
    public abstract String summary();

    static MessageContent restore(String tag, String[] fields) {
        if ("text".equals(tag)) {
            return TextMessage.obtain(fields[0]);
        }
        if ("image".equals(tag)) {
            return ImageMessage.restore(fields);
        }
        return InformationNotificationMessage.obtain(fields[0]);
    }
}
