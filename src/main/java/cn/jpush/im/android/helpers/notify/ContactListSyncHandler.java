/*
 * Folds contact-list sync events into sets of user and group ids whose state changed, then
 * refreshes those ids and writes the new flags and notes locally. collectChanges runs first and
 * fills the shared state (listType, the four id sets and the memo map); processPendingUsers reads
 * it afterwards, so both must be called in that order on the same instance. In fetch-only mode the
 * first step only records a list type, and the second step starts a task that refetches that whole
 * list. Otherwise the second step runs a user-info sync and a group-info sync side by side.
 * Whichever of them finishes last applies the database updates and fires the callback.
 */
package cn.jpush.im.android.helpers.notify;

import android.content.ContentValues;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.AppInfo;
import cn.jpush.im.android.db.EventCache;
import cn.jpush.im.android.db.GroupDao;
import cn.jpush.im.android.db.UserDao;
import cn.jpush.im.android.protocol.event.EventProtocol;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.tasks.GetBlackListTask;
import cn.jpush.im.android.tasks.GetBlockedGroupsTask;
import cn.jpush.im.android.tasks.GetFriendListTask;
import cn.jpush.im.android.tasks.GetGroupInfoListTask;
import cn.jpush.im.android.tasks.GetGroupInfoListTaskMng;
import cn.jpush.im.android.tasks.GetNoDisturbListTask;
import cn.jpush.im.android.tasks.JsonModels;
import cn.jpush.im.android.util.AsyncUtil;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is used to handle friend list, black list, no-disturb list and blocked group list sync.
 */
public class ContactListSyncHandler extends BaseSyncHandler {

    /**
     * List type taken from the latest event replayed, or from extra in fetch-only mode. It picks
     * which database branch processPendingUsers applies, so when a batch holds events of mixed
     * types the last one decides; only the values 100 to 103 lead to any work.
     */
    private int listType;

    /**
     * User ids changed by events. updateFlags keeps addedIds and removedIds disjoint, so an id
     * ends up in whichever set the most recent event chose. Linked sets drop duplicates and keep
     * first-insertion order, which is the order the ids are later sent for syncing.
     */
    private final Set<Long> addedIds = new LinkedHashSet<Long>();
    private final Set<Long> removedIds = new LinkedHashSet<Long>();
    /**
     * Memo fields per user id gathered from code-7 events and merged across events; they are
     * written with updateContactNotes when listType is 100.
     */
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfoMap = new HashMap<Long, JsonModels.ContactInfoEntity>();
    /**
     * Group-side counterparts of the user sets, also kept disjoint by updateFlags; list types 102
     * and 103 use them for group flag updates.
     */
    private final Set<Long> unblockedIds = new LinkedHashSet<Long>();
    private final Set<Long> blockedIds = new LinkedHashSet<Long>();

    private static final String tag = ContactListSyncHandler.class.getSimpleName();

    /**
     * Moves ids between a pair of opposite sets so that the latest call wins. insert selects the
     * user pair and its absence the group pair; block selects which set of the pair gains the ids.
     * Example: id 5 passed with (true, true) goes into removedIds, and a later (true, false) call
     * moves it into addedIds and out of removedIds.
     */
    private void updateFlags(boolean insert, boolean block, List<Long> ids) {
        if (insert && block) {
            addedIds.removeAll(ids);
            removedIds.addAll(ids);
        } else if (insert) {
            addedIds.addAll(ids);
            removedIds.removeAll(ids);
        } else if (block) {
            unblockedIds.removeAll(ids);
            blockedIds.addAll(ids);
        } else {
            unblockedIds.addAll(ids);
            blockedIds.removeAll(ids);
        }
    }

    /**
     * True for the four list types 100 through 103, the same values processPendingUsers switches
     * on.
     */
    static boolean isContactListType(int eventType) {
        return eventType >= 100 && eventType <= 103;
    }

    /**
     * Only 103 counts as the blocked-group list, so codes 1 and 2 on that list update the group
     * sets instead of the user sets.
     */
    private static boolean isNotBlockedGroupType(int listType) {
        return 103 != listType;
    }

    @Override
    protected final void collectChanges(String extra, List<EventProtocol.EventMessage> distinctEvents, int eventType) {
        // fetchOnly comes from the base handler; in that mode no per-event diff is built.
        if (fetchOnly) {
            ImLogger.verbose(tag, strings[17]);
            if (extra != null) {
                try {
                    // listType is taken from the element at index 1 of the split extra. A parse
                    // error is logged, and listType keeps its earlier value.
                    listType = Integer.parseInt(extra.split("")[1]);
                } catch (NumberFormatException e) {
                    ImLogger.error(tag, strings[15]);
                }
            }
        } else {
            // A TreeMap keyed by sync key replays the events in ascending sync-key order, and an
            // event sharing a key with an earlier one in the list replaces it. The order matters
            // because updateFlags lets the last event win.
            Map<Long, EventProtocol.EventMessage> allEvent = new TreeMap<Long, EventProtocol.EventMessage>();
            for (EventProtocol.EventMessage message : distinctEvents) {
                allEvent.put(message.getSyncKey(), message);
            }
            for (EventProtocol.EventMessage message : allEvent.values()) {
                // Events whose sender is the current user are skipped and change no set.
                if (JCoreInterface.getUid() == message.getFromUid()) {
                    ImLogger.notice(tag, strings[18]);
                    continue;
                }
                ImLogger.verbose(tag, strings[4] + message.getEventId() + strings[7] + message.getCtime() + strings[12] + message.getEventType() + strings[6] + message.getExtra() + strings[8] + message.getDescription().toStringUtf8() + strings[9] + message.getToUidList());
                List<Long> idList = message.getToUidList();
                listType = message.getEventType();
                // The extra field carries the change code. Codes 1 and 2 depend on the list type,
                // codes 35 and 36 change only the app state, the other listed codes always hit the
                // pair shown, and unknown codes are ignored.
                switch (message.getExtra()) {
                    case 1:
                        updateFlags(isNotBlockedGroupType(listType), true, idList);
                        break;
                    case 2:
                        updateFlags(isNotBlockedGroupType(listType), false, idList);
                        break;
                    case 5:
                    case 31:
                        updateFlags(true, true, idList);
                        break;
                    case 6:
                        updateFlags(true, false, idList);
                        // Code 6 also drops any memo collected earlier for these users, so those
                        // values are not written later.
                        for (long uid2 : idList) {
                            contactInfoMap.remove(uid2);
                        }
                        break;
                    case 7:
                        updateFlags(true, true, idList);
                        // Only the first id in the list receives the memo parsed from the
                        // description JSON.
                        long uid = idList.get(0);
                        JsonModels.ContactInfoEntity contactInfoEntity = JsonUtils.parseJson(message.getDescription().toStringUtf8(), JsonModels.ContactInfoEntity.class);

                        JsonModels.ContactInfoEntity oldEntity = contactInfoMap.get(uid);
                        if (oldEntity == null) {// memo name 和 memo others 都需要去检查
                            contactInfoMap.put(uid, contactInfoEntity);
                        } else {
                            // A later event for the same user overwrites only the fields it sets.
                            // For example, a first event carrying memo_name and a second carrying
                            // only memo_others leave both fields on the stored entry.
                            if (contactInfoEntity.memo_name != null) {
                                oldEntity.memo_name = contactInfoEntity.memo_name;
                            }
                            if (contactInfoEntity.memo_others != null) {
                                oldEntity.memo_others = contactInfoEntity.memo_others;
                            }
                        }

                        break;
                    case 32:
                        updateFlags(true, false, idList);
                        break;
                    case 33:
                        updateFlags(false, true, idList);
                        break;
                    case 34:
                        updateFlags(false, false, idList);
                        break;
                    case 35:
                        // Codes 35 and 36 set the app state to 1 and 0 and touch no id set.
                        AppInfo.setState(1);
                        break;
                    case 36:
                        AppInfo.setState(0);
                        break;
                    default:
                        break;
                }
            }
            // Logs the final list type and all four sets once the replay is done.
            ImLogger.verbose(tag, strings[10] + eventType + strings[11] + listType + strings[5] + removedIds + strings[19] + addedIds + strings[13] + blockedIds + strings[14] + unblockedIds + strings[16]);
        }
    }

    @Override
    protected final void processPendingUsers(final List<EventProtocol.EventMessage> distinctEvents, final BasicCallback callback) {
        // Fetch-only mode refetches the full list for listType and reports success at once,
        // without waiting for the task. An unknown listType starts no task but still reports
        // success.
        if (fetchOnly) {
            ImLogger.verbose(tag, strings[3] + listType);
            AbstractTask task = null;
            switch (listType) {
                case 100:
                    task = new GetFriendListTask(null, false);
                    break;

                case 101:
                    task = new GetBlackListTask(null, false);
                    break;

                case 102:
                    task = new GetNoDisturbListTask(false);
                    break;

                case 103:
                    task = new GetBlockedGroupsTask(null, false);
                    break;
            }
            if (task != null) {
                task.execute();
            }
            CallbackHelper.invokeCallback(callback, 0, strings[2]);
        } else {
            // Users are queued removed ids first, then added ids; groups are queued blocked ids
            // first, then unblocked ids.
            final List<Long> usersToSync = new ArrayList<Long>(removedIds);
            usersToSync.addAll(addedIds);
            final List<Long> groupToSync = new ArrayList<Long>(blockedIds);
            groupToSync.addAll(unblockedIds);
            // When nothing changed, success is reported right away and no sync starts.
            if (usersToSync.isEmpty() && groupToSync.isEmpty()) {
                CallbackHelper.invokeCallback(callback, 0, strings[2]);
                return;
            }
            // When both syncs run, the last one to succeed (or the first to fail) updates and calls back.
            final AtomicInteger pendingSyncs = new AtomicInteger((usersToSync.isEmpty() ? 0 : 1) + (groupToSync.isEmpty() ? 0 : 1));
            if (!usersToSync.isEmpty()) {
                AsyncUtil.syncUserInfoList(usersToSync, new AsyncUtil.AsyncCallback() {
                    @Override
                    public void gotResult(int status, String desc, List<String> usernameFailed) {
                        // On success the counter is decremented, and only the call that brings it
                        // to zero goes on. On failure the counter is forced to zero, and only the
                        // first call that finds it nonzero goes on, skipping the writes. Example
                        // with both syncs: users succeed (2 to 1, return), then groups fail
                        // (getAndSet sees 1 and reports the error). If a failure comes first it
                        // sets the counter to 0, and the other sync's later success reaches -1 and
                        // returns, so the callback fires once.
                        if (status == 0 ? pendingSyncs.decrementAndGet() != 0 : pendingSyncs.getAndSet(0) == 0) {
                            return;
                        }
                        if (status == 0) {
                            // One ContentValues is reused for both updates; the second put on the
                            // same key replaces the first value, so blocked ids get 1 and
                            // unblocked ids get 0.
                            ContentValues values = new ContentValues();
                            switch (listType) {
                                case 100:
                                    // For the friend list, the collected memo fields are stored
                                    // first, then the notes of addedIds are cleared.
                                    UserDao.getInstance().updateContactNotes(contactInfoMap);
                                    UserDao.getInstance().clearNotes(addedIds);
                                    break;
                                case 101:
                                    UserDao.getInstance().setFlagForUsers(removedIds, true);
                                    UserDao.getInstance().setFlagForUsers(addedIds, false);
                                    break;
                                case 102:
                                    UserDao.getInstance().setNoteFlagForUsers(removedIds, true);
                                    UserDao.getInstance().setNoteFlagForUsers(addedIds, false);
                                    values.put(strings[0], 1);
                                    GroupDao.updateGroups(blockedIds, values);
                                    values.put(strings[0], 0);
                                    GroupDao.updateGroups(unblockedIds, values);
                                    break;
                                case 103:
                                    values.put(strings[1], 1);
                                    GroupDao.updateGroups(blockedIds, values);
                                    values.put(strings[1], 0);
                                    GroupDao.updateGroups(unblockedIds, values);
                                    break;
                            }
                        }
                        CallbackHelper.invokeCallback(callback, status, desc);
                    }
                });
            }
            if (!groupToSync.isEmpty()) {
                // Each group id is requested with a null second entity field, and the
                // LinkedHashMap keeps the queue order.
                Map<Long, GetGroupInfoListTaskMng.GroupEntity> fetchSet = new LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity>();
                for (long gid : groupToSync) {
                    GetGroupInfoListTaskMng.GroupEntity entity = new GetGroupInfoListTaskMng.GroupEntity(gid, null);
                    fetchSet.put(gid, entity);
                }
                GetGroupInfoListTask.GetGroupInfoInBatchCallback infoCallback = new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {

                    @Override
                    public void gotResult(int status, String desc, Map<Long, GetGroupInfoListTaskMng.GroupEntity> result) {
                        // Uses the same once-only completion rule as the user-sync callback. Both
                        // callbacks share pendingSyncs and apply identical updates, so whichever
                        // completes last does the writes.
                        if (status == 0 ? pendingSyncs.decrementAndGet() != 0 : pendingSyncs.getAndSet(0) == 0) {
                            return;
                        }
                        if (status == 0) {
                            ContentValues values = new ContentValues();
                            switch (listType) {
                                case 100:
                                    UserDao.getInstance().updateContactNotes(contactInfoMap);
                                    UserDao.getInstance().clearNotes(addedIds);
                                    break;
                                case 101:
                                    UserDao.getInstance().setFlagForUsers(removedIds, true);
                                    UserDao.getInstance().setFlagForUsers(addedIds, false);
                                    break;
                                case 102:
                                    UserDao.getInstance().setNoteFlagForUsers(removedIds, true);
                                    UserDao.getInstance().setNoteFlagForUsers(addedIds, false);
                                    values.put(strings[0], 1);
                                    GroupDao.updateGroups(blockedIds, values);
                                    values.put(strings[0], 0);
                                    GroupDao.updateGroups(unblockedIds, values);
                                    break;
                                case 103:
                                    values.put(strings[1], 1);
                                    GroupDao.updateGroups(blockedIds, values);
                                    values.put(strings[1], 0);
                                    GroupDao.updateGroups(unblockedIds, values);
                                    break;
                            }
                        }
                        CallbackHelper.invokeCallback(callback, status, desc);
                    }
                };
                // Runs the batch group-info request with the app context. Only the status of the
                // result is used, and the returned map is ignored.
                GetGroupInfoListTask groupMetaTask = new GetGroupInfoListTask(AppInfo.getContext(), fetchSet, infoCallback, false);
                groupMetaTask.execute();
            }
        }
        // Reached in the fetch-only branch and in the sync branch right after the async work
        // starts, before any of its callbacks run.
        EventCache.getInstance().markEventsHandled(0, distinctEvents);
    }

    // Decodes an obfuscated string literal by XOR with a five-value key.
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        // Each character is XORed with one of the five keys, chosen by its position modulo 5; for
        // example, position 7 uses key2. The result is interned.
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
     * Lookup table filled once in the static block. Its entries serve as log text and as
     * ContentValues keys.
     */
    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            // Every entry is decoded with the same five keys.
            strings[index] = decode(encoded[index], 67, 118, 106, 111, 61);
        }
    }
}
