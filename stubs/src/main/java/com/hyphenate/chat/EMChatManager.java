// Stand-in for the Hyphenate (Easemob) IM SDK's com.hyphenate.chat.EMChatManager, working in-process: a message sent
// is stored in the conversation with its addressee and handed to the registered message listeners; the conversations
// are kept in memory, so loading them does nothing.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public void sendMessage(EMMessage message) {
        if (message.getUserName() == null) {
            return; // no addressee: nothing is sent
        }
        synchronized (this) {
            EMConversation conversation = conversations.get(message.getUserName());
            if (conversation == null) {
                conversation = new EMConversation();
                conversations.put(message.getUserName(), conversation);
            }
            conversation.add(message);
        }
        List<EMMessage> delivered = Collections.singletonList(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(delivered);
        }
    }
}
