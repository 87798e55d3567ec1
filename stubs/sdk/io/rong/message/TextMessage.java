/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which is not served: see imlib/ImServer for the
 * IM server side and imkit/RongIM for the app side.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A text message. */
public class TextMessage extends MessageContent {
    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected String tag() {
        return "text";
    }

    @Override
    protected String[] fields() {
        return new String[] {content};
    }

    @Override
    public String summary() {
        return content;
    }
}
