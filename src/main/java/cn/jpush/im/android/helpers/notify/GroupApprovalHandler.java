/*
 * Turns group-approval sync events into app events posted on the EventBus. collectChanges gathers
 * the sender and every recipient of each event into pendingUserIds. processPendingUsers then
 * requests info for all of them at once and, in that request's callback, walks the events in list
 * order. Each event that passes the state check and is not yet handled is dispatched by type and
 * then marked handled. The supplied callback gets status 0 after the loop, whatever the user-info
 * request returned.
 */
package cn.jpush.im.android.helpers.notify;

import android.text.TextUtils;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.db.EventCache;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.protocol.event.EventProtocol;
import cn.jpush.im.android.util.AsyncUtil;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.jpush.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is used to handle group join approval, approval refusal
 * and approved notifications.
 */
public class GroupApprovalHandler extends BaseSyncHandler {

    /**
     * Ids of every sender and recipient across the batch, deduplicated with insertion order kept.
     * processPendingUsers reads them, so collectChanges must run first.
     */
    private final Set<Long> pendingUserIds = new LinkedHashSet<Long>();

    private static final String tag = GroupApprovalHandler.class.getSimpleName();

    /**
     * Types 56, 57 and 58 are the approval, refusal and approved-notification events handled
     * below.
     */
    static boolean isApprovalEvent(int eventType) {
        return eventType == 56
                || eventType == 57
                || eventType == 58;
    }

    @Override
    protected final void collectChanges(String extra, List<EventProtocol.EventMessage> distinctEvents, int eventType) {
        // collect related user IDs
        for (EventProtocol.EventMessage message : distinctEvents) {
            pendingUserIds.add(message.getFromUid());
            pendingUserIds.addAll(message.getToUidList());
        }
    }

    @Override
    protected final void processPendingUsers(final List<EventProtocol.EventMessage> distinctEvents, final BasicCallback callback) {
        AsyncUtil.requestUserInfoList(pendingUserIds, new GetUserInfoListCallback(false) {
            // Description handed to the final callback, decoded once per request with its own key
            // set.
            private final String completionDesc = decode("", 100, 114, 113, 3, 34);

            @Override
            public void gotResult(int status, String desc, List<UserInfo> infos) {
                for (EventProtocol.EventMessage message : distinctEvents) {
                    // An event that fails the state check is skipped before it is marked handled,
                    // so it stays unhandled in the cache.
                    if (!CallbackHelper.checkState(strings[5])) {
                        ImLogger.warn(tag, strings[4]);
                        continue;
                    }
                    ImLogger.info(tag, strings[3] + message.getEventId());
                    // Events already handled are skipped without being marked again.
                    if (EventCache.getInstance().isEventHandled(0, message.getEventId())) {
                        ImLogger.debug(tag, strings[2] + message.getEventId());
                        continue;
                    }
                    switch (message.getEventType()) {
                        case 56:
                            // A type-56 event with no recipients posts nothing but still falls
                            // through to be marked handled.
                            if (message.getToUidList() == null || message.getToUidList().isEmpty()) {
                                break;
                            }
                            final GroupApprovalEvent.Builder approvalEventBuilder = new GroupApprovalEvent.Builder();
                            approvalEventBuilder.setcTime(message.getCtime())
                                    .setDesc(message.getDescription().toStringUtf8())
                                    .setEventId(message.getEventId())
                                    .setEventType(message.getEventType())
                                    .setExtra(message.getExtra())
                                    .setGid(message.getGid())
                                    .setFromUid(message.getFromUid())
                                    .setToUidList(message.getToUidList())
                                    .setFromGid(message.getFromGid())
                                    .setReturnCode(message.getReturnCode());
                            // The event is posted only from the sender-info callback, whatever
                            // that callback's status. Posting therefore waits on that request and
                            // still happens when the request fails.
                            AsyncUtil.requestUserInfo(message.getFromUid(), new GetUserInfoListCallback(false) {
                                @Override
                                public void gotResult(int status, String desc, List<UserInfo> fromUserInfos) {
                                    EventBus.getDefault().post(approvalEventBuilder.build());
                                }
                            });
                            break;
                        case 57:
                            // Handled like type 56 except that the recipient list is not checked.
                            final GroupApprovalRefuseEvent.Builder approvalRefuseEventBuilder = new GroupApprovalRefuseEvent.Builder();
                            approvalRefuseEventBuilder.setcTime(message.getCtime())
                                    .setDesc(message.getDescription().toStringUtf8())
                                    .setEventId(message.getEventId())
                                    .setEventType(message.getEventType())
                                    .setExtra(message.getExtra())
                                    .setGid(message.getGid())
                                    .setFromUid(message.getFromUid())
                                    .setToUidList(message.getToUidList())
                                    .setFromGid(message.getFromGid())
                                    .setReturnCode(message.getReturnCode());
                            AsyncUtil.requestUserInfo(message.getFromUid(), new GetUserInfoListCallback(false) {
                                @Override
                                public void gotResult(int status, String desc, List<UserInfo> fromUserInfos) {
                                    EventBus.getDefault().post(approvalRefuseEventBuilder.build());
                                }
                            });
                            break;
                        case 58:
                            String descJson = message.getDescription().toStringUtf8();
                            // fromUid stays 0 when the description is empty or lacks the key.
                            long fromUid = 0;

                            if (!TextUtils.isEmpty(descJson)) {
                                JsonObject content = JsonUtils.fromJson(descJson, JsonObject.class);
                                if (content.has(strings[0])) {
                                    fromUid = content.getAsJsonPrimitive(strings[0]).getAsLong();
                                }
                            }
                            long fromGid = message.getFromGid();
                            // The message sender becomes the event's target uid, while fromUid
                            // comes from the description JSON.
                            long targetUid = message.getFromUid();
                            List<Long> targetUidList = message.getToUidList();
                            GroupApprovedNotificationEvent notificationEvent = new GroupApprovedNotificationEvent(false, fromUid, fromGid, targetUid, targetUidList);
                            // Posted directly, with no user-info request first, unlike types 56
                            // and 57.
                            EventBus.getDefault().post(notificationEvent);
                            break;
                        default:
                            // Unknown types are logged and still marked handled.
                            ImLogger.warn(tag, strings[1] + message.getEventType());
                            break;
                    }
                    // The handled mark is stored together with the event's creation time.
                    EventCache.getInstance().markEventHandled(0, message.getEventId(), message.getCtime());
                }
                // Always reports status 0, regardless of the user-info status and of any per-event
                // requests still pending.
                CallbackHelper.invokeCallback(callback, 0, completionDesc);
            }
        });
    }

    // Decodes an obfuscated string literal by XOR with a five-value key.
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        // Each character is XORed with the key picked by its position modulo 5, and the resulting
        // string is interned.
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int keyIndex = index % 5;
            int key = keyIndex == 0 ? key0 : keyIndex == 1 ? key1 : keyIndex == 2 ? key2 : keyIndex == 3 ? key3 : key4;
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Lookup table filled once in the static block; its entries serve as log text and as the JSON
     * key read for type-58 events.
     */
    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", "", ""};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            // Every entry is decoded with the same five keys.
            strings[index] = decode(encoded[index], 82, 5, 18, 94, 79);
        }
    }
}
