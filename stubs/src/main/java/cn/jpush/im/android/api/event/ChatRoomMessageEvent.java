// Stand-in for the JMessage (Jiguang IM) SDK's cn.jpush.im.android.api.event.ChatRoomMessageEvent: messages that
// reached a chat room, handed to the objects registered with JMessageClient.registerEventReceiver.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

import java.util.List;

public class ChatRoomMessageEvent {
    private final List<Message> messages;

    public ChatRoomMessageEvent(List<Message> messages) {
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public int getResponseCode() {
        return 0;
    }

    public String getResponseDesc() {
        return "Success";
    }
}
