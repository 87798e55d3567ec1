/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which is not served: see imlib/ImServer for the
 * IM server side and imkit/RongIM for the app side.
 */
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

/** A row of the conversation list: the conversation with its title and portrait resolved. */
public class UIConversation {
    private final Conversation conversation;
    private final String title;
    private final Uri portrait;

    public UIConversation(Conversation conversation, String title, Uri portrait) {
        this.conversation = conversation;
        this.title = title;
        this.portrait = portrait;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return portrait;
    }

    /** What the row shows of the latest message. */
    public String getConversationContent() {
        return conversation.getLatestMessage() == null ? "" : conversation.getLatestMessage().getContent().summary();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }
}
