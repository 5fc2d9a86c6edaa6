// Stand-in for the JMessage (Jiguang IM) SDK's cn.jpush.im.android.api.model.Conversation: a chat room's
// conversation, one per room id, holding the messages sent to it in this process.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Conversation {
    private static final Map<Long, Conversation> ROOMS = new HashMap<>();

    private final long roomId;
    private final List<Message> messages = new ArrayList<>();

    private Conversation(long roomId) {
        this.roomId = roomId;
    }

    public static synchronized Conversation createChatRoomConversation(long roomId) {
        Conversation conversation = ROOMS.get(roomId);
        if (conversation == null) {
            conversation = new Conversation(roomId);
            ROOMS.put(roomId, conversation);
        }
        return conversation;
    }

    /** The room's conversation if one was made, else null; read by the stand-in's JMessageClient. */
    public static synchronized Conversation getChatRoomConversation(long roomId) {
        return ROOMS.get(roomId);
    }

    public Message createSendTextMessage(String text) {
        return new Message(this, JMessageClient.getMyInfo(), new TextContent(text));
    }

    /** Read by the stand-in's JMessageClient. */
    public long getRoomId() {
        return roomId;
    }

    /** Called by the stand-in's JMessageClient.sendMessage. */
    public synchronized void addMessage(Message message) {
        messages.add(message);
    }
}
