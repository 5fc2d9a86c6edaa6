// Stand-in for the JMessage (Jiguang IM) SDK's cn.jpush.im.android.api.model.Message: a text message of a chat room
// conversation; JMessageClient.sendMessage answers its send-complete callback.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final Conversation conversation;
    private final UserInfo fromUser;
    private final TextContent content;
    private BasicCallback onSendComplete;

    Message(Conversation conversation, UserInfo fromUser, TextContent content) {
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    /** Read by the stand-in's JMessageClient.sendMessage. */
    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }

    /** Read by the stand-in's JMessageClient.sendMessage. */
    public Conversation getConversation() {
        return conversation;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public ContentType getContentType() {
        return ContentType.text;
    }

    public TextContent getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Message{from=" + (fromUser == null ? null : fromUser.getUserName()) + ", text=" + content.getText() + "}";
    }
}
