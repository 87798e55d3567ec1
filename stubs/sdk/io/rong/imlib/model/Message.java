/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which is not served: see imlib/ImServer for the
 * IM server side and imkit/RongIM for the app side.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A message in a conversation: who sent it, when, and its content. Parcelable. */
public class Message implements Parcelable {
    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;
    private final long sentTime;

    public Message(int messageId, Conversation.ConversationType conversationType, String targetId,
            String senderUserId, MessageContent content, long sentTime) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(messageId);
        out.writeString(conversationType.name());
        out.writeString(targetId);
        out.writeString(senderUserId);
        out.writeLong(sentTime);
        out.writeString(content.tag());
        out.writeStringArray(content.fields());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            int id = in.readInt();
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(in.readString());
            String targetId = in.readString();
            String sender = in.readString();
            long time = in.readLong();
            String tag = in.readString();
            return new Message(id, type, targetId, sender, MessageContent.restore(tag, in.createStringArray()), time);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
