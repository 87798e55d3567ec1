/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which is not served: see imlib/ImServer for the
 * IM server side and imkit/RongIM for the app side.
 */
package io.rong.imlib.model;

/** A conversation of the connected user: its type and target, unread count and latest message. */
public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;
    private final int unreadMessageCount;
    private final Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, int unreadMessageCount, Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    /** The kinds of conversation, with the names used in URIs. */
    public enum ConversationType {
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), SYSTEM("system"),
        APP_PUBLIC_SERVICE("app_public_service"), PUBLIC_SERVICE("public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /** The type of a URI name, or null. */
        public static ConversationType fromName(String name) {
            for (ConversationType type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }
}
