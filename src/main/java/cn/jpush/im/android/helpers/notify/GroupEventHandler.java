/*
 * Processes batches of server events and keeps local group state and group conversations in step
 * with them. processEvents drops events that fail a state check or that EventCache already holds,
 * then dispatches by type. Account events (logout, deletion, password change) are handled inline
 * and sync events start tasks. Retractions go to handleMessageRetract, contact events go to
 * ContactNotifyCallback, and group events go through a username lookup to GroupNotifyCallback,
 * which calls back into the notify methods here. Those methods read the group's member, silence
 * and admin id sets from GroupDao, change them and write them back as JSON in one updateGroup
 * call. Only when that write succeeds do they mirror the change into ConversationCache, and they
 * then post an event notification message into the group conversation, which is skipped when the
 * group's strings[4] value is nonzero unless the current user is affected.
 */
package cn.jpush.im.android.helpers.notify;

import android.content.ContentValues;

import cn.jpush.im.android.AppInfo;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.UserDeletedEvent;
import cn.jpush.im.android.api.event.UserLogoutEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.internal.Conversation2;
import cn.jpush.im.android.internal.ChatTarget;
import cn.jpush.im.android.internal.EventNotificationMessage;
import cn.jpush.im.android.internal.GroupEntity;
import cn.jpush.im.android.internal.ImMessage;
import cn.jpush.im.android.protocol.messages.EventProtocol.EventMessage;
import cn.jpush.im.android.common.MessageNotifier;
import cn.jpush.im.android.db.ConversationCache;
import cn.jpush.im.android.db.EventCache;
import cn.jpush.im.android.db.GroupDao;
import cn.jpush.im.android.db.UserDao;
import cn.jpush.im.android.helpers.DataCleaner;
import cn.jpush.im.android.helpers.SessionCleaner;
import cn.jpush.im.android.util.AsyncUtil;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.StringUtils;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.tasks.GetFriendListTask;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupEventHandler extends BaseSyncHandler {

    /**
     * Tag shared by ContactNotifyCallback and GroupNotifyCallback for their log lines.
     */
    static final String logTag = GroupEventHandler.class.getSimpleName();

    /**
     * Parses a new owner id from text with StringUtils.getNewOwnerId and stages it under the
     * strings[22] column only when nonzero. It returns the id, or 0 when none was parsed, so
     * callers can also drop it from the admin set.
     */
    private static long storeParsedId(final ContentValues contentValues, final String ds) {
        long id = StringUtils.getNewOwnerId(ds);
        if (0L != id) {
            contentValues.put(strings[22], id);
        }
        return id;
    }

    /**
     * A null allMemberIds skips the store and cache update, but the notification below is still
     * attempted. fromServer true replaces the cached member set with allMemberIds; false only adds
     * memberIds to the cached set.
     */
    private static void addMembersAndNotify(final long from, final long gid, final long eventId,
                                            final long notifyTime, final List<Long> memberIds,
                                            final List<String> memberNames,
                                            final Collection<Long> allMemberIds, final boolean fromServer) {
        if (null != allMemberIds) {
            ContentValues cv = new ContentValues();
            // The members column holds the complete set as JSON, not just the newly added ids.
            cv.put(strings[1], JsonUtils.toJson(allMemberIds));
            boolean result = GroupDao.updateGroup(gid, cv);
            if (result) {
                if (fromServer) {
                    ConversationCache.getInstance().setGroupMembers(gid, allMemberIds); // 更新缓存里的会话组成员
                } else {
                    ConversationCache.getInstance().addGroupMembers(gid, memberIds);
                }
            } else {
                ImLogger.warn(logTag, strings[2]);
            }
        }

        // Built before the conversation lookup; a null result suppresses both the conversation
        // fallback and the posted message.
        EventNotificationMessage eventMessage = EventNotificationMessage.create(gid, from, EventNotificationContent.EventNotificationType.group_member_added,
                memberIds, memberNames, allMemberIds);

        Conversation2 conv = ConversationCache.getInstance().fetchGroupConversation(gid);
        // A nonzero value for the strings[4] column suppresses the notification and blocks the
        // getGroupConversation fallback.
        int ib = GroupDao.queryInt(gid, strings[4]);
        // fetchGroupConversation is tried first; getGroupConversation is used only when that
        // returns null and the notification will actually be posted.
        if (conv == null && 0 == ib && null != eventMessage) {
            conv = ConversationCache.getInstance().getGroupConversation(gid);
        }
        if (null != conv && 0 == ib && null != eventMessage) {
            Message m = conv.createEventMessage(eventMessage, "", strings[3], "", notifyTime, eventId, "");
            MessageNotifier.getInstance().postMessageEvent(0, strings[0], m);
        }
    }

    /**
     * Unlike the other notify methods, this one has no strings[4] check, so it always falls back
     * to getGroupConversation. If no conversation is found it only logs.
     */
    static void notifyGroupDissolved(final long fromId, final long gid, final long eventId, final long notifyTime) {
        Conversation2 conv = ConversationCache.getInstance().fetchGroupConversation(gid);
        if (conv == null) {
            conv = ConversationCache.getInstance().getGroupConversation(gid);
        }
        if (null != conv) {
            Message m = conv.createEventMessage(new EventNotificationMessage(gid, fromId,
                    EventNotificationContent.EventNotificationType.group_dissolved, null, null, true, null),
                    "", strings[3], "", notifyTime, eventId, "");
            MessageNotifier.getInstance().postMessageEvent(0, strings[0], m);
            return;
        }
        ImLogger.debug(logTag, strings[19]);
    }

    /**
     * The first id in memberIds is written as the new owner and all of memberIds is removed from
     * the admin set. For example, memberIds [5] and admins {5, 7} give owner 5 and admins {7}.
     * memberIds must be non-null because isEmpty is called on it.
     */
    static void notifyOwnerChanged(final long fromId, final long gid, final long eventId,
                                   final List<Long> memberIds, final List<String> memberNames,
                                   final long notifyTime) {
        if (!memberIds.isEmpty()) {
            ContentValues cv = new ContentValues();
            cv.put(strings[22], memberIds.get(0));
            Set<Long> ids = GroupDao.queryIds(gid);
            if (null != ids) {
                ids.removeAll(memberIds); // 管理员列表去除
                cv.put(strings[21], JsonUtils.toJson(ids));
            }
            // The cache is touched only when the store write succeeds and the admin set was read.
            if (GroupDao.updateGroup(gid, cv) && null != ids) {
                ConversationCache.getInstance().setGroupBannedMembers(gid, memberIds);
            }
        }

        // When the current user is the new owner, the notification is posted even if the
        // strings[4] value is nonzero.
        boolean isMe = memberIds.contains(AppInfo.getUid());
        Conversation2 conv = ConversationCache.getInstance().fetchGroupConversation(gid);
        int ib = GroupDao.queryInt(gid, strings[4]);
        if (conv == null && (0 == ib || isMe)) {
            conv = ConversationCache.getInstance().getGroupConversation(gid);
        }
        if (null != conv && (0 == ib || isMe)) {
            EventNotificationMessage eventMessage = EventNotificationMessage.create(gid, fromId, EventNotificationContent.EventNotificationType.group_owner_changed,
                    memberIds, memberNames, null);
            if (null != eventMessage) {
                Message m = conv.createEventMessage(eventMessage, "", strings[3], "", notifyTime, eventId, "");
                MessageNotifier.getInstance().postMessageEvent(0, strings[0], m);
            }
        } else {
            ImLogger.debug(logTag, strings[20]);
        }
    }

    /**
     * The GetGroupInfoTask has a null callback and its result is not awaited; the notification is
     * posted straight away from the event's own fields.
     */
    static void notifyGroupInfoUpdated(final EventMessage msg) {
        long gid = msg.getGid();
        GetGroupInfoTask task = new GetGroupInfoTask(gid, null, false, false);
        task.execute();
        EventNotificationMessage eventMessage = new EventNotificationMessage(gid, msg.getFromUid(),
                EventNotificationContent.EventNotificationType.group_info_updated, null, null, false, null);
        Conversation2 conv = ConversationCache.getInstance().fetchGroupConversation(gid);
        int ib = GroupDao.queryInt(gid, strings[4]);
        if (conv == null && 0 == ib) {
            conv = ConversationCache.getInstance().getGroupConversation(gid);
        }
        if (null != conv && 0 == ib) {
            Message m = conv.createEventMessage(eventMessage, "", strings[3], "", msg.getCtimeMs(), msg.getEventId(), "");
            MessageNotifier.getInstance().postMessageEvent(0, strings[0], m);
        }
    }

    /**
     * Column names, log texts and a message text built by the static block; package-visible, while
     * each callback class has its own array.
     */
    static final String[] strings;

    /**
     * gid 0 means a single chat found by the to target's username and appkey, which needs a
     * non-null to; otherwise the group conversation is used. from is read only for its display
     * name, and only when the retract was made by someone other than the current user.
     */
    static void handleMessageRetract(EventMessage msg, ChatTarget from, ChatTarget to) {
        Conversation2 conv;
        long gid = msg.getTargetGid();
        long messageId = msg.getMsgId();
        if (gid == 0) {
            conv = ConversationCache.getInstance().fetchSingleConversation(to.getUserName(), to.getAppKey());
        } else {
            conv = ConversationCache.getInstance().fetchGroupConversation(gid);
        }
        if (conv == null) {
            ImLogger.warn(logTag, strings[27]);
            return;
        }
        ImMessage info = (ImMessage) conv.getMessage(messageId);
        // When the message is not found, nothing is replaced or posted, but saveRetract below
        // still runs for the message id.
        if (info == null) {
            // 要撤销的消息还没收取
            ImLogger.info(logTag, strings[26]);
        } else {
            String promptString;
            // The current user's own retract gets a fixed prompt text; anyone else's gets the
            // sender's display name followed by a suffix.
            if (AppInfo.getUid() == msg.getFromUid()) {
                promptString = strings[24];
            } else {
                promptString = from.getDisplayName(true) + strings[23];
            }

            PromptContent content = new PromptContent(promptString, PromptContent.PromptType.message_retract);
            ImLogger.info(logTag, strings[25]+content.getPromptText());
            // The content is replaced before MessageRetractEvent is posted, so subscribers get the
            // message that already holds the prompt content.
            conv.replaceContent(info, content);

            // 通知UI
            EventBus.getDefault().post(new MessageRetractEvent(conv, info));
            // Only when the retracted message is the conversation's latest is it notified again
            // and stored as the cached last message.
            if (messageId == conv.getLatestMessage().getServerMessageId()) {
                MessageNotifier.getInstance().notifyMessage(info);
                ConversationCache.getInstance().updateLastMessage(conv.getType(), conv.getTargetId(), conv.getTargetAppKey(), info);
            }
        }
        // Records the retract with the event's ctime, whether or not the message was found.
        conv.saveRetract(messageId, msg.getCtime());
    }

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] strs = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int length = chars.length;
            int pos = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int mod = pos % 5;
                chars[pos] = (char) (chars[pos] ^ (mod == 0 ? 76 : mod == 1 ? 63 : mod == 2 ? 19 : mod == 3 ? 102 : 107));
                pos++;
            } while (pos < length);
            // Each interned result keeps the index of its encoded source; the methods above depend
            // on this order.
            strs[index] = new String(chars).intern();
        }
        strings = strs;
    }


    @Override
    protected final void dispatchEvents(final String appKey, final List<EventMessage> events, final int lastEventId) {
    }

    /**
     * Handles every event in order and invokes the callback once for the whole batch.
     */
    @Override
    protected final void processEvents(final List<EventMessage> events, final BasicCallback callback) {
        for (final EventMessage msg : events) {
            // A failed state check skips only this event, and because it is never saved to
            // EventCache, a later batch can handle it again.
            if (!CallbackHelper.checkState(strings[10]))
            {
                ImLogger.warn(logTag, strings[18]);
                continue;
            }
            // Only group event types are keyed by their group id; all others share key 0. For
            // example, a type 5 event with id 100 is stored as (0, 100).
            long gid = 0;
            int msgType = msg.getEventType();
            if (msgType == 8 || msgType == 10 || msgType == 11 || msgType == 9 || msgType == 12 ||
                    msgType == 65 || msgType == 80 || msgType == 82) {
                gid = msg.getGid();
            }
            ImLogger.verbose(logTag, strings[11] + msg.getEventId());
            // Events already in EventCache are skipped without being saved again.
            if (EventCache.getInstance().contains(gid, msg.getEventId())) {
                //事件缓存里有，说明事件已处理过
                ImLogger.debug(logTag, strings[17] + msg.getEventId());

                continue;
            }
            switch (msg.getEventType()) {
                case 1: {
                    // Read before any cleanup so that each posted event carries the current user's
                    // info.
                    UserInfo myinfo = JMessageClient.getMyInfo();
                    if (0 == msg.getFromUid()) {
                        // 被删除（或者被禁用）
                        ImLogger.debug(logTag, strings[14]);
                        // With fromUid 0, extra 1 posts only a user_disabled login state change;
                        // any other extra posts UserDeletedEvent followed by a user_deleted login
                        // state change.
                        if(msg.getExtra()==1){
                            EventBus.getDefault().post(new LoginStateChangeEvent(myinfo, LoginStateChangeEvent.Reason.user_disabled));
                        }else{
                            EventBus.getDefault().post(new UserDeletedEvent(myinfo));
                            EventBus.getDefault().post(new LoginStateChangeEvent(myinfo, LoginStateChangeEvent.Reason.user_deleted));

                        }
                        // Session and local data are cleared only after the events are posted.
                        SessionCleaner.clean();
                        DataCleaner.clean();
                    } else {
                        ImLogger.debug(logTag, strings[16]);
                        EventBus.getDefault().post(new UserLogoutEvent(myinfo));
                        EventBus.getDefault().post(new LoginStateChangeEvent(myinfo, LoginStateChangeEvent.Reason.user_logout));
                        // Logout comes after the events are posted, so subscribers receive them
                        // while still logged in.
                        JMessageClient.logout();
                    }
                    break;
                }

                case 2: {
                    // 密码被修改
                    UserInfo myinfo = JMessageClient.getMyInfo();
                    ImLogger.verbose(logTag, strings[8]);
                    EventBus.getDefault().post(new LoginStateChangeEvent(myinfo, LoginStateChangeEvent.Reason.user_password_change));
                    JMessageClient.logout();
                    break;
                }
                case 7: {
                    // 同步好友列表
                    GetFriendListTask task = new GetFriendListTask(new FriendListCallback(this, msg), false);
                    task.execute();
                    break;
                }

                case 40: {
                    // 同步自己资料
                    JMessageClient.getUserInfo(AppInfo.getUserName(), new UserInfoCallback(this));
                    break;
                }
                case 38: {
                    // 同步黑名单
                    JMessageClient.getBlacklist(null);
                    break;
                }
                case 37: {
                    // 同步免打扰列表
                    JMessageClient.getNoDisturblist(null);
                    break;
                }
                case 39: {
                    // 同步屏蔽群列表
                    JMessageClient.getBlockedGroupsList(null);
                    break;
                }

                case 55: {
                    final long fromId = msg.getFromUid();
                    // The target defaults to the sender. When the sender is the current user and
                    // the recipient list is non-empty, the first recipient is used instead. For
                    // example, uid 1 retracting to [2] gives to = 2.
                    long to = fromId;
                    if (to == AppInfo.getUid() &&
                            msg.getToUidList() != null &&
                            !msg.getToUidList().isEmpty()) {
                        to = msg.getToUidList().get(0);
                    }
                    ChatTarget fromTarget = UserDao.getInstance().getUser(fromId);
                    final ChatTarget toTarget = UserDao.getInstance().getUser(to);
                    // When the target user is not stored locally, it is fetched asynchronously and
                    // the retract is handed to GroupUserInfoCallback along with fromTarget, which
                    // may be null.
                    if (toTarget != null) {
                        handleMessageRetract(msg, fromTarget, toTarget);
                    } else {
                        ImLogger.debug(logTag, strings[6]);
                        GetUserInfoTask task = new GetUserInfoTask(to, new GroupUserInfoCallback(msg, fromTarget), false, false, true);
                        task.execute();
                    }
                    break;
                }
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 65:
                case 80:
                case 82: {
                    // Group events first resolve usernames for the recipient ids;
                    // GroupNotifyCallback then picks the method for the event type.
                    AsyncUtil.getUserNamesByIds(msg.getToUidList(), new GroupNotifyCallback(this, msg));
                    break;
                }

                case 5:
                case 6: {
                    ImLogger.info(logTag, strings[15]+msg.getFromUid() + strings[12]+ msg.getGid() +
                            strings[7]+ msg.getToUidList() + strings[9] + msg.getExtra() + strings[5] + msg.getReturnCode());
                    AsyncUtil.getUserNameById(msg.getFromUid(), new ContactNotifyCallback(msg));
                    break;
                }
                default: {
                    ImLogger.warn(logTag, strings[13]+msg.getEventType());
                    break;
                }
            }
            // The event is saved as soon as dispatch returns, even when its work continues in an
            // asynchronous callback, so a repeat of it is skipped from then on.
            EventCache.getInstance().save(gid, msg.getEventId(), msg.getCtime());
        }

        // Reports code 0 once per batch, whatever happened to the individual events.
        CallbackHelper.invokeCallback(callback, 0, strings[0]);
    }

    /**
     * If the current user is among the invited ids, the group is fetched from the server and the
     * members are written with fromServer true. Otherwise the stored member set plus the invited
     * ids is written with fromServer false. For example, stored {1, 2} and invited [3] give {1, 2,
     * 3}, and the cache gets [3] added.
     */
    final synchronized void inviteMembers(final long fromId, final long gid, final long eventId,
                                   final List<Long> memberIds, final List<String> memberNames,
                                   final long notifyTime) {

        long myId = AppInfo.getUid();
        if (0 != myId && memberIds.contains(myId)) {
            ImLogger.info(logTag, strings[34]);
            GetGroupInfoTask task = new GetGroupInfoTask(gid,
                    new GetGroupInfoCallback(false) {
                        @Override
                        public final void gotResult(final int status, final String desc, final GroupInfo groupInfo) {
                            Set<Long> memIds;
                            // On success the fetched group's member set is used. On failure the
                            // stored set plus the invited ids is used, or a new empty set when
                            // nothing is stored.
                            if (0 == status) {
                                GroupEntity e = (GroupEntity) groupInfo;
                                memIds = e.getMemberIds();
                            } else {
                                memIds = GroupDao.queryMemberIds(gid);
                                if (null == memIds || memIds.isEmpty()) {
                                    memIds = new LinkedHashSet<Long>();
                                } else {
                                    memIds.addAll(memberIds);
                                }
                            }
                            addMembersAndNotify(fromId, gid, eventId, notifyTime, memberIds, memberNames, memIds, true);
                        }
                    }, true, false);

            task.execute();
            // The notification happens later inside the callback above, so this path returns
            // before any store update.
            return;
        }
        Set<Long> memIds = GroupDao.queryMemberIds(gid);
        // A null or empty stored set is passed on unchanged; null makes addMembersAndNotify skip
        // the store update.
        if (null != memIds && !memIds.isEmpty()) {
            memIds.addAll(memberIds);
        }
        addMembersAndNotify(fromId, gid, eventId, notifyTime, memberIds, memberNames, memIds, false);
    }

    /**
     * typ 1 adds memberIds to the silence set under strings[28] and typ 2 removes them. Any other
     * value writes the set back unchanged and leaves eventType null.
     */
    synchronized void notifyMemberSilence(final long fromId, final long gid, final long eventId,
                             final List<Long> memberIds, final List<String> memberNames,
                             final long id, final int typ) {
        // 1 : gag
        // 2 : gag cancel

        Set<Long> ids = GroupDao.queryIdSet(gid);
        // When the silence set cannot be read, the store and cache are left alone, but the
        // notification is still attempted.
        if (null != ids) {
            ContentValues cv = new ContentValues();
            if (1 == typ) {
                ids.addAll(memberIds); // 新增禁言
            } else if (2 == typ) {
                ids.removeAll(memberIds); // 取消禁言
            }
            cv.put(strings[28], JsonUtils.toJson(ids));
            if (GroupDao.updateGroup(gid, cv)) {
                if (1 == typ) {
                    ConversationCache.getInstance().removeGroupMemberIds(gid, memberIds);
                } else if (2 == typ) {
                    ConversationCache.getInstance().setGroupBlockedMembers(gid, memberIds);
                }
            }
        }

        // When the current user is among memberIds, the notification is posted even if the
        // strings[4] value is nonzero.
        boolean isMe = memberIds.contains(AppInfo.getUid());
        Conversation2 conv = ConversationCache.getInstance().fetchGroupConversation(gid);
        int ib = GroupDao.queryInt(gid, strings[4]);
        if (conv == null && (0 == ib || isMe)) {
            conv = ConversationCache.getInstance().getGroupConversation(gid);
        }
        if (null != conv && (0 == ib || isMe)) {
            EventNotificationContent.EventNotificationType eventType = null;
            if (1 == typ) {
                eventType = EventNotificationContent.EventNotificationType.group_member_keep_silence;
            } else if (2 == typ) {
                eventType = EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel;
            }
            EventNotificationMessage eventMessage = EventNotificationMessage.create(gid, fromId, eventType,
                    memberIds, memberNames, null);
            if (null != eventMessage) {
                Message m = conv.createEventMessage(eventMessage, "", strings[3], "", id, eventId, "");
                MessageNotifier.getInstance().postMessageEvent(0, strings[0], m);
            }
        } else {
            ImLogger.debug(logTag, strings[31]);
        }
    }

    /**
     * Removes the leaving ids from the member, silence and admin sets. It also parses a new owner
     * from newOwnerStr, stores it and drops it from the admin set. For example, members {1, 2, 3},
     * admins {2, 3}, exiting [2] and a parsed owner 3 give members {1, 3}, admins {} and owner 3.
     * Nothing is written when the member set cannot be read.
     */
    synchronized void notifyMemberExit(final long fromId, final long gid, final long eventId,
                          final List<Long> memberIds, final List<String> memberNames,
                          final long id, final String newOwnerStr) {
        Set<Long> ids = GroupDao.queryMemberIds(gid);
        if (null != ids) {
            ids.removeAll(memberIds); // 成员列表去除
            ContentValues cv = new ContentValues();
            cv.put(strings[1], JsonUtils.toJson(ids));
            Set<Long> ids2 = GroupDao.queryIdSet(gid);
            if (null != ids2) {
                ids2.removeAll(memberIds); // 禁言列表去除
                cv.put(strings[28], JsonUtils.toJson(ids2));
            }
            // Staged in the same ContentValues, so the owner is written in the single updateGroup
            // call below.
            long newOwnerId = storeParsedId(cv, newOwnerStr);

            Set<Long> ids3 = GroupDao.queryIds(gid);
            if (null != ids3) {
                ids3.removeAll(memberIds); // 管理员列表去除
                // When no owner was parsed, id 0 is removed, which leaves real ids in place.
                ids3.remove(newOwnerId); // 新群主去除
                cv.put(strings[21], JsonUtils.toJson(ids3));
            }

            boolean result = GroupDao.updateGroup(gid, cv);
            if (result) {
                ConversationCache.getInstance().setGroupOwners(gid, memberIds);
                if (null != ids2) {
                    ConversationCache.getInstance().setGroupBlockedMembers(gid, memberIds);
                }
                if (null != ids3) {
                    // The new owner id comes first, followed by the exiting ids.
                    List<Long> tempList = new ArrayList<Long>();
                    tempList.add(newOwnerId);
                    tempList.addAll(memberIds);
                    ConversationCache.getInstance().setGroupBannedMembers(gid, tempList);
                }
            } else {
                ImLogger.warn(logTag, strings[33]);
            }
        }

        boolean isMe = memberIds.contains(AppInfo.getUid());
        // Read before the reset below, so the decision to notify uses the earlier value.
        int ib = GroupDao.queryInt(gid, strings[4]);
        if (isMe) {
            // When the current user left, the strings[4] and strings[30] columns are reset to 0
            // asynchronously.
            ContentValues cv = new ContentValues();
            cv.put(strings[4], 0);
            cv.put(strings[30], 0);
            GroupDao.updateGroupAsync(gid, cv);
        }

        Conversation2 conv = ConversationCache.getInstance().fetchGroupConversation(gid);
        // When the current user left, there is no fallback to getGroupConversation, so the message
        // is posted only into a conversation that already exists.
        if (conv == null && 0 == ib && !isMe) {
            conv = ConversationCache.getInstance().getGroupConversation(gid);
        }
        if (null != conv && (0 == ib || isMe)) {
            EventNotificationMessage eventMessage = EventNotificationMessage.create(gid, fromId, EventNotificationContent.EventNotificationType.group_member_exit,
                    memberIds, memberNames, null);
            if (null != eventMessage) {
                Message m = conv.createEventMessage(eventMessage, "", strings[3], "", id, eventId, "");
                MessageNotifier.getInstance().postMessageEvent(0, strings[0], m);
            }
        } else {
            ImLogger.debug(logTag, strings[32]);
        }
    }

    /**
     * Same steps as notifyMemberExit, except the parsed owner is not removed from the admin set
     * and the cache gets only memberIds. When the current user is removed, the conversation
     * fallback is still allowed.
     */
    synchronized void notifyMemberRemoved(final long fromId, final long gid, final long eventId,
                             final List<Long> memberIds, final List<String> memberNames,
                             final long id, final String newOwnerStr) {
        Set<Long> ids = GroupDao.queryMemberIds(gid);
        if (null != ids) {
            ids.removeAll(memberIds); // 成员列表去除
            ContentValues cv = new ContentValues();
            cv.put(strings[1], JsonUtils.toJson(ids));

            Set<Long> ids2 = GroupDao.queryIdSet(gid);
            if (null != ids2) {
                ids2.removeAll(memberIds); // 禁言列表去除
                cv.put(strings[28], JsonUtils.toJson(ids2));
            }
            Set<Long> ids3 = GroupDao.queryIds(gid);
            if (null != ids3) {
                ids3.removeAll(memberIds); // 管理员列表去除
                cv.put(strings[21], JsonUtils.toJson(ids3));
            }
            // The parsed id is staged but not otherwise used here.
            storeParsedId(cv, newOwnerStr);
            boolean result = GroupDao.updateGroup(gid, cv);
            if (result) {
                ConversationCache.getInstance().setGroupOwners(gid, memberIds);
                if (null != ids2) {
                    ConversationCache.getInstance().setGroupBlockedMembers(gid, memberIds);
                }
                if (null != ids3) {
                    ConversationCache.getInstance().setGroupBannedMembers(gid, memberIds);
                }
            }
        }

        boolean isMe = memberIds.contains(AppInfo.getUid());
        // Read before the reset below, so the decision to notify uses the earlier value.
        int ib = GroupDao.queryInt(gid, strings[4]);
        if (isMe) {
            ContentValues cv = new ContentValues();
            cv.put(strings[4], 0);
            cv.put(strings[30], 0);
            GroupDao.updateGroupAsync(gid, cv);
        }

        Conversation2 conv = ConversationCache.getInstance().fetchGroupConversation(gid);
        if (conv == null && (0 == ib || isMe)) {
            conv = ConversationCache.getInstance().getGroupConversation(gid);
        }
        if (null != conv && (0 == ib || isMe)) {
            EventNotificationMessage eventMessage = EventNotificationMessage.create(gid, fromId, EventNotificationContent.EventNotificationType.group_member_removed,
                    memberIds, memberNames, null);
            if (null != eventMessage) {
                Message m = conv.createEventMessage(eventMessage, "", strings[3], "", id, eventId, "");
                MessageNotifier.getInstance().postMessageEvent(0, strings[0], m);
            }
        } else {
            ImLogger.debug(logTag, strings[29]);
        }
    }

    /**
     * typ 1 adds memberIds to the admin set and typ 2 removes them. Everything, including the
     * notification, sits inside the null check, so nothing is posted when the admin set cannot be
     * read.
     */
    synchronized void notifyKeeperChanged(final long fromId, final long gid, final long eventId,
                             final List<Long> memberIds, final List<String> memberNames,
                             final long id, final int typ) {
        // 1 : keeper add
        // 2 : keeper remove

        Set<Long> ids = GroupDao.queryIds(gid);
        if (null != ids) {
            ContentValues cv = new ContentValues();
            if (1 == typ) {
                ids.addAll(memberIds); // 管理员新增
            } else if (2 == typ) {
                ids.removeAll(memberIds); // 管理员去除
            }
            cv.put(strings[21], JsonUtils.toJson(ids));
            // The cache is updated only when the store write succeeds, but the notification below
            // does not depend on that result.
            if (GroupDao.updateGroup(gid, cv)) {
                if (1 == typ) {
                    ConversationCache.getInstance().setGroupSilentMembers(gid, memberIds);
                } else if (2 == typ) {
                    ConversationCache.getInstance().setGroupBannedMembers(gid, memberIds);
                }
            }

            boolean isMe = memberIds.contains(AppInfo.getUid());
            Conversation2 conv = ConversationCache.getInstance().fetchGroupConversation(gid);
            int ib = GroupDao.queryInt(gid, strings[4]);
            if (conv == null && (0 == ib || isMe)) {
                conv = ConversationCache.getInstance().getGroupConversation(gid);
            }
            // When the current user is among memberIds, the notification is posted even if the
            // strings[4] value is nonzero.
            if (null != conv && (0 == ib || isMe)) {
                EventNotificationContent.EventNotificationType eventType = null;
                if (1 == typ) {
                    eventType = EventNotificationContent.EventNotificationType.group_keeper_added;
                } else if (2 == typ) {
                    eventType = EventNotificationContent.EventNotificationType.group_keeper_removed;
                }
                EventNotificationMessage eventMessage = EventNotificationMessage.create(gid, fromId, eventType,
                        memberIds, memberNames, null);
                if (null != eventMessage) {
                    Message m = conv.createEventMessage(eventMessage, "", strings[3], "", id, eventId, "");
                    MessageNotifier.getInstance().postMessageEvent(0, strings[0], m);
                }
            } else {
                ImLogger.debug(logTag, strings[35]);
            }
        }
    }
}
