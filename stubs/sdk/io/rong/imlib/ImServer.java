/*
 * Stand-in for the RongCloud IM server, the side of the IM SDK (io.rong.*) that the app never
 * sees, which can't be had here. It issues tokens that name their user (the app's backend asks
 * for one at login), keeps each user's conversations and messages, knows the members of each
 * group, delivers a sent message to its recipients' stores and to their connected client, and
 * lets another client of a user connect, which puts the first one offline. Its public members
 * are the server's API, used by the backend stand-in, tries and tests.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The IM server: tokens, groups, each user's conversations, and the connected clients. */
public final class ImServer {
    private static final ImServer instance = new ImServer();

    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, Set<String>> groups = new HashMap<String, Set<String>>();
    private final Map<String, Map<String, Stored>> stores = new HashMap<String, Map<String, Stored>>();
    private final Map<String, RongIMClient> clients = new HashMap<String, RongIMClient>();
    private int nextMessageId = 1;

    /** One conversation as one user keeps it. */
    static final class Stored {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<Message>();
        int unread;

        Stored(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        Conversation toConversation() {
            return new Conversation(type, targetId, unread, messages.isEmpty() ? null : messages.get(messages.size() - 1));
        }
    }

    private ImServer() {
    }

    public static ImServer get() {
        return instance;
    }

    /** Forgets every token, group, message and client. */
    public synchronized void reset() {
        tokens.clear();
        groups.clear();
        stores.clear();
        clients.clear();
    }

    /** A new token naming the user; only such tokens connect. */
    public synchronized String issueToken(String userId) {
        String token = "rong-" + userId + "-" + UUID.randomUUID();
        tokens.put(token, userId);
        return token;
    }

    public synchronized void setGroupMembers(String groupId, Collection<String> userIds) {
        groups.put(groupId, new HashSet<String>(userIds));
    }

    /** Another user sends a message, as that user's own client would. */
    public Message send(String fromUserId, Conversation.ConversationType type, String targetId, MessageContent content) {
        return deliver(fromUserId, type, targetId, content);
    }

    /** Another client of the user connects: the one connected now goes offline. */
    public void connectElsewhere(String userId) {
        RongIMClient kicked;
        synchronized (this) {
            kicked = clients.remove(userId);
        }
        if (kicked != null) {
            kicked.kickedOffline();
        }
    }

    synchronized String userOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Attaches a client for its user; another client of the same user goes offline. */
    void attach(String userId, RongIMClient client) {
        RongIMClient previous;
        synchronized (this) {
            previous = clients.put(userId, client);
        }
        if (previous != null && previous != client) {
            previous.kickedOffline();
        }
    }

    synchronized void detach(String userId, RongIMClient client) {
        if (clients.get(userId) == client) {
            clients.remove(userId);
        }
    }

    private Stored stored(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, Stored> store = stores.get(userId);
        if (store == null) {
            store = new LinkedHashMap<String, Stored>();
            stores.put(userId, store);
        }
        String key = type.getName() + "/" + targetId;
        Stored conversation = store.get(key);
        if (conversation == null) {
            conversation = new Stored(type, targetId);
            store.put(key, conversation);
        }
        return conversation;
    }

    /** Stores a message in the user's own conversation only, as read. */
    synchronized Message insert(String userId, Conversation.ConversationType type, String targetId, String senderUserId,
            MessageContent content) {
        Message message = new Message(nextMessageId++, type, targetId, senderUserId, content, System.currentTimeMillis());
        stored(userId, type, targetId).messages.add(message);
        return message;
    }

    /**
     * Sends a message: the sender keeps it, and each recipient (the target user, or the group's
     * other members) gets it unread; their connected clients are told. Null when the sender may
     * not send to that group.
     */
    Message deliver(String fromUserId, Conversation.ConversationType type, String targetId, MessageContent content) {
        Map<RongIMClient, Message> toTell = new LinkedHashMap<RongIMClient, Message>();
        Message sent;
        synchronized (this) {
            List<String> recipients = new ArrayList<String>();
            if (type == Conversation.ConversationType.GROUP) {
                Set<String> members = groups.get(targetId);
                if (members == null || !members.contains(fromUserId)) {
                    return null;
                }
                for (String member : members) {
                    if (!member.equals(fromUserId)) {
                        recipients.add(member);
                    }
                }
            } else {
                recipients.add(targetId);
            }
            long now = System.currentTimeMillis();
            sent = new Message(nextMessageId++, type, targetId, fromUserId, content, now);
            stored(fromUserId, type, targetId).messages.add(sent);
            for (String recipient : recipients) {
                String conversationTarget = type == Conversation.ConversationType.GROUP ? targetId : fromUserId;
                Message received = new Message(nextMessageId++, type, conversationTarget, fromUserId, content, now);
                Stored conversation = stored(recipient, type, conversationTarget);
                conversation.messages.add(received);
                conversation.unread++;
                RongIMClient client = clients.get(recipient);
                if (client != null) {
                    toTell.put(client, received);
                }
            }
            RongIMClient senderClient = clients.get(fromUserId);
            if (senderClient != null && !toTell.containsKey(senderClient)) {
                toTell.put(senderClient, null);
            }
        }
        for (Map.Entry<RongIMClient, Message> entry : toTell.entrySet()) {
            entry.getKey().received(entry.getValue());
        }
        return sent;
    }

    synchronized List<Conversation> conversations(String userId) {
        List<Conversation> list = new ArrayList<Conversation>();
        Map<String, Stored> store = stores.get(userId);
        if (store != null) {
            for (Stored conversation : store.values()) {
                list.add(conversation.toConversation());
            }
        }
        return list;
    }

    synchronized List<Message> messages(String userId, Conversation.ConversationType type, String targetId) {
        return new ArrayList<Message>(stored(userId, type, targetId).messages);
    }

    synchronized void clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        stored(userId, type, targetId).unread = 0;
    }

    synchronized int unread(String userId) {
        int total = 0;
        Map<String, Stored> store = stores.get(userId);
        if (store != null) {
            for (Stored conversation : store.values()) {
                total += conversation.unread;
            }
        }
        return total;
    }
}
