/*
 * Stand-in for the RongCloud IM SDK's client (io.rong.imlib), which is not served. It connects
 * with a token the IM server (ImServer) issued, works on the connected user's conversations kept
 * there, sends through it, and posts every callback and listener call on the main looper, after
 * the call that causes it has returned. Before a connection it has no conversations.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The IM client of this app. */
public class RongIMClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> observers = new CopyOnWriteArrayList<Runnable>();
    private volatile String currentUserId;
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;

    public enum ErrorCode {
        NOT_CONNECTED, NOT_IN_GROUP
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public void connect(String token, final ConnectCallback callback) {
        final String userId = ImServer.get().userOf(token);
        if (userId == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        String previous = currentUserId;
        if (previous != null && !previous.equals(userId)) {
            ImServer.get().detach(previous, this);
        }
        currentUserId = userId;
        ImServer.get().attach(userId, this);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
                status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                changed();
            }
        });
    }

    public void disconnect() {
        String userId = currentUserId;
        if (userId != null) {
            ImServer.get().detach(userId, this);
            currentUserId = null;
            main.post(new Runnable() {
                @Override
                public void run() {
                    status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    changed();
                }
            });
        }
    }

    /** The connected user, or null. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Stores a message in the connected user's conversation without sending it. */
    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        String userId = currentUserId;
        if (userId == null) {
            return null;
        }
        Message message = ImServer.get().insert(userId, type, targetId, senderUserId, content);
        main.post(new Runnable() {
            @Override
            public void run() {
                changed();
            }
        });
        return message;
    }

    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String pushContent, String pushData, final SendMessageCallback callback) {
        String userId = currentUserId;
        final Message sent = userId == null ? null : ImServer.get().deliver(userId, type, targetId, content);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (sent != null) {
                    callback.onSuccess(sent.getMessageId());
                } else {
                    callback.onError(-1, currentUserId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.NOT_IN_GROUP);
                }
            }
        });
        return sent;
    }

    public List<Conversation> getConversationList() {
        String userId = currentUserId;
        return userId == null ? new ArrayList<Conversation>() : ImServer.get().conversations(userId);
    }

    public int getTotalUnreadCount() {
        String userId = currentUserId;
        return userId == null ? 0 : ImServer.get().unread(userId);
    }

    /** The messages of one conversation, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        String userId = currentUserId;
        return userId == null ? Collections.<Message>emptyList() : ImServer.get().messages(userId, type, targetId);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        String userId = currentUserId;
        if (userId != null) {
            ImServer.get().clearUnread(userId, type, targetId);
        }
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** The SDK's own screens watch the store through this. */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** A message reached this client's user (null: only the sender's own store changed). */
    void received(final Message message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (message != null && receiveListener != null) {
                    receiveListener.onReceived(message, 0);
                }
                changed();
            }
        });
    }

    void kickedOffline() {
        currentUserId = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                status(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                changed();
            }
        });
    }

    private void status(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    private void changed() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
