// Stand-in for the JMessage (Jiguang IM) SDK's cn.jpush.im.android.api.ChatRoomManager, working in-process: the
// logged-in user enters and leaves chat rooms; JMessageClient.sendMessage delivers only to entered rooms.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

public class ChatRoomManager {
    public static void enterChatRoom(long roomId, final RequestCallback<Conversation> callback) {
        final boolean loggedIn = JMessageClient.getMyInfo() != null;
        final Conversation conversation = loggedIn ? Conversation.createChatRoomConversation(roomId) : null;
        if (loggedIn) {
            JMessageClient.ENTERED_ROOMS.add(roomId);
        }
        JMessageClient.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(loggedIn ? 0 : JMessageClient.NOT_LOGGED_IN,
                        loggedIn ? "Success" : "user not logged in", conversation);
            }
        });
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        JMessageClient.ENTERED_ROOMS.remove(roomId);
        JMessageClient.answer(callback, 0, "Success");
    }
}
