/*
 * Receives the usernames looked up for a group event's recipient ids and routes the event by type
 * into GroupEventHandler. A nonzero response code or null names only logs a warning. Type 10 posts
 * a group-approved event and then records the invite. Types 65 and 80 pass the event's extra as
 * the add or remove switch. Type 9 counts as a dissolution when fromUid is 0 and as a member exit
 * otherwise. Types 11, 12 and 82 map to removal, info update and owner change. Types without a
 * branch do nothing, and each notify call uses the event's ctime in milliseconds as its time.
 */
package cn.jpush.im.android.helpers.notify;

import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.protocol.messages.EventProtocol.EventMessage;
import cn.jpush.im.android.util.AsyncUtil;
import cn.jpush.im.android.util.ImLogger;

import java.util.List;

final class GroupNotifyCallback extends AsyncUtil.AsyncCallback {

    /**
     * Handler whose synchronized instance methods get the group changes, so these updates run one
     * at a time on that handler.
     */
    final GroupEventHandler handler;
    final EventMessage eventMessage;

    GroupNotifyCallback(final GroupEventHandler sync, final EventMessage event) {
        this.handler = sync;
        this.eventMessage = event;
    }

    private static final String[] strings;

    @Override
    public final void gotResult(final int responseCode, final String responseMessage, final List<String> memNames) {
        ImLogger.info(GroupEventHandler.logTag, strings[1] + eventMessage.getToUidList() + strings[3] + memNames + strings[0] + eventMessage.getEventType());
        // A lookup failure drops the event here, but processEvents has already saved it to
        // EventCache.
        if (0 != responseCode || null == memNames) {
            ImLogger.warn(GroupEventHandler.logTag, strings[2]);
        } else {
            switch (eventMessage.getEventType()) {
                case 10: {
                    // The group-approved event is posted before the invite is recorded.
                    GroupApprovedNotificationEvent.processAndSendGroupApprovedEvent(eventMessage);
                    handler.inviteMembers(eventMessage.getFromUid(), eventMessage.getGid(), eventMessage.getEventId(),
                            eventMessage.getToUidList(), memNames, eventMessage.getCtimeMs());
                    break;
                }
                case 65: {
                    handler.notifyMemberSilence(eventMessage.getFromUid(), eventMessage.getGid(), eventMessage.getEventId(),
                            eventMessage.getToUidList(), memNames, eventMessage.getCtimeMs(), eventMessage.getExtra());
                    break;
                }
                case 82: {
                    GroupEventHandler.notifyOwnerChanged(eventMessage.getFromUid(), eventMessage.getGid(), eventMessage.getEventId(),
                            eventMessage.getToUidList(), memNames, eventMessage.getCtimeMs());
                    break;
                }
                case 80: {
                    handler.notifyKeeperChanged(eventMessage.getFromUid(), eventMessage.getGid(), eventMessage.getEventId(),
                            eventMessage.getToUidList(), memNames, eventMessage.getCtimeMs(), eventMessage.getExtra());
                    break;
                }
                case 9: {
                    // A fromUid of 0 makes the group dissolved; otherwise it is a member exit.
                    if (0 == eventMessage.getFromUid()) {
                        GroupEventHandler.notifyGroupDissolved(eventMessage.getFromUid(), eventMessage.getGid(),
                                eventMessage.getEventId(), eventMessage.getCtimeMs());
                    } else {
                        handler.notifyMemberExit(eventMessage.getFromUid(), eventMessage.getGid(), eventMessage.getEventId(),
                                eventMessage.getToUidList(), memNames, eventMessage.getCtimeMs(), eventMessage.getDescription().toStringUtf8());
                    }
                    break;
                }
                case 11: {
                    handler.notifyMemberRemoved(eventMessage.getFromUid(), eventMessage.getGid(), eventMessage.getEventId(),
                            eventMessage.getToUidList(), memNames, eventMessage.getCtimeMs(), eventMessage.getDescription().toStringUtf8());
                    break;
                }
                case 12: {
                    GroupEventHandler.notifyGroupInfoUpdated(eventMessage);
                    break;
                }
            }
        }
    }

    static {
        String[] encoded = {"", "", "", ""};
        String[] strs = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int length = chars.length;
            int pos = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int mod = pos % 5;
                chars[pos] = (char) (chars[pos] ^ (mod == 0 ? 14 : mod == 1 ? 55 : mod == 2 ? 20 : mod == 3 ? 33 : 37));
                pos++;
            } while (pos < length);
            // Each interned result keeps the index of its encoded source, which gotResult's log
            // calls rely on.
            strs[index] = new String(chars).intern();
        }
        strings = strs;
    }
}
