// Stand-in for the JMessage (Jiguang IM) SDK's cn.jpush.im.android.api.JMessageClient, working in-process: register
// keeps the users, login keeps the current user, a message sent to a chat room that the current user has entered is
// stored in the room's conversation and, when another user sent it, reaches every registered event receiver (its
// public onEvent or onEventMainThread method taking the event). Callbacks and events are answered on the main thread.
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class JMessageClient {
    static final int USER_EXISTS = 898001;
    static final int USER_NOT_EXIST = 1;
    static final int WRONG_PASSWORD = 2;
    static final int NOT_LOGGED_IN = 3;
    static final int NOT_IN_CHAT_ROOM = 4;

    static final Set<Long> ENTERED_ROOMS = new CopyOnWriteArraySet<>();
    /**
     * Accounts live only in this process's memory, so they vanish when it ends; the SDK keeps
     * registered users on the Jiguang server.
     */
    private static final Map<String, String[]> USERS = new HashMap<>();
    private static final List<Object> RECEIVERS = new CopyOnWriteArrayList<>();
    private static volatile UserInfo myInfo;
    private static String appKey;

    /**
     * Does nothing here, unlike the SDK's setDebugMode, which switches its debug logging.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Only JPUSH_APPKEY is read, for the UserInfo made at login; msgRoaming is ignored and, unlike
     * the SDK, nothing connects to the Jiguang servers.
     */
    public static void init(Context context, boolean msgRoaming) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appKey = info.metaData == null ? null : info.metaData.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            appKey = null;
        }
    }

    /**
     * A fixed text, not the SDK's version number.
     */
    public static String getSdkVersionString() {
        return "in-process stand-in";
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo info, final BasicCallback callback) {
        final boolean exists;
        synchronized (USERS) {
            exists = USERS.containsKey(userName);
            if (!exists) {
                USERS.put(userName, new String[]{password, info == null ? null : info.getNickname()});
            }
        }
        answer(callback, exists ? USER_EXISTS : 0, exists ? "user exist" : "Success");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        String[] user;
        synchronized (USERS) {
            user = USERS.get(userName);
        }
        if (user == null) {
            answer(callback, USER_NOT_EXIST, "user not exist");
        } else if (!user[0].equals(password)) {
            answer(callback, WRONG_PASSWORD, "invalid password");
        } else {
            myInfo = new UserInfo(userName, user[1], appKey);
            answer(callback, 0, "Success");
        }
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void registerEventReceiver(Object receiver) {
        if (!RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        RECEIVERS.remove(receiver);
    }

    public static Conversation getChatRoomConversation(long roomId) {
        return Conversation.getChatRoomConversation(roomId);
    }

    public static void sendMessage(final Message message) {
        final int code = myInfo == null ? NOT_LOGGED_IN
                : ENTERED_ROOMS.contains(message.getConversation().getRoomId()) ? 0 : NOT_IN_CHAT_ROOM;
        if (code == 0) {
            message.getConversation().addMessage(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (message.getOnSendCompleteCallback() != null) {
                    message.getOnSendCompleteCallback().gotResult(code, code == 0 ? "Success"
                            : code == NOT_LOGGED_IN ? "user not logged in" : "user not in chat room");
                }
                // the SDK does not echo the sender's own message as an event: the send callback shows it
                if (code == 0 && message.getFromUser() != myInfo) {
                    deliver(new ChatRoomMessageEvent(Collections.singletonList(message)));
                }
            }
        });
    }

    /**
     * Here onEvent also runs on the main thread, since sendMessage posts the delivery there; the
     * SDK calls onEvent on a background thread.
     */
    private static void deliver(Object event) {
        for (Object receiver : RECEIVERS) {
            for (Method method : receiver.getClass().getMethods()) {
                if ((method.getName().equals("onEvent") || method.getName().equals("onEventMainThread"))
                        && method.getParameterTypes().length == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(receiver, event);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void answer(final BasicCallback callback, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc);
            }
        });
    }
}
