/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which is not served: see imlib/ImServer for the
 * IM server side and imkit/RongIM for the app side.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A grey information line in a conversation, such as a hint or a call's status. */
public class InformationNotificationMessage extends MessageContent {
    private final String message;

    private InformationNotificationMessage(String message) {
        this.message = message;
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    protected String tag() {
        return "info";
    }

    @Override
    protected String[] fields() {
        return new String[] {message};
    }

    @Override
    public String summary() {
        return message;
    }
}
