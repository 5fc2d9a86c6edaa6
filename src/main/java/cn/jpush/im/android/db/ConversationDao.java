/*
 * Stores and loads conversations in a SQLite table through DbExecutor, turning Conversation2
 * objects into ContentValues and cursor rows back into objects. A row is located by type and
 * target id, plus the app key except for group and chatroom conversations. buildKeyClause and
 * buildArgs produce the matching where clause and argument array for that key. createConversation
 * checks ConversationCache under a shared lock, creates per-conversation tables, resolves title
 * and avatar, then writes the row either blocking or through a task chain. Most writes first pass
 * CallbackHelper state checks, and the cursor readers close their cursor on both normal and
 * exception paths.
 */
package cn.jpush.im.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ConversationManager;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.db.schema.MessageTableSchema;
import cn.jpush.im.android.db.sqlite.DatabaseHelper;
import cn.jpush.im.android.model.ChatRoomConversation;
import cn.jpush.im.android.model.Conversation2;
import cn.jpush.im.android.model.GroupEntity;
import cn.jpush.im.android.model.ImMessage;
import cn.jpush.im.android.model.Member;
import cn.jpush.im.android.tasks.Continuation;
import cn.jpush.im.android.tasks.Task;
import cn.jpush.im.android.util.AvatarUtils;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationDao {
    /**
     * Decoded lookup table used by index throughout this class: as the table argument to query,
     * insert, update and delete, as ContentValues keys, as SQL fragments and as log text.
     */
    private static final String[] strings;
    /**
     * Held only inside createConversation, so the cache lookup and the construction and persisting
     * of a new conversation happen as one step per caller.
     */
    private static final Object lock;

    static {
        // Strings are stored XOR-encoded with a rotating five-value key.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", ""
        };
        String[] decoded = new String[encoded.length];
        // Each entry is decoded character by character: every char is XORed with the key for its
        // position modulo 5 and the result is interned.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 38;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 62;
                        break;
                    case 3:
                        key = 112;
                        break;
                    default:
                        key = 5;
                }

                chars[position] = (char) (chars[position] ^ key);
                ++position;
            } while (position < chars.length);
            decoded[index] = (new String(chars)).intern();
        }
        strings = decoded;
        lock = new Object();
    }

    public static int countRows(String selection, String[] selectionArgs) {
        // With a null or empty selection, strings[0] is run alone. Otherwise strings[1] and the
        // selection are appended, so selectionArgs must match the selection's placeholders.
        // readCount takes the count from the last returned row.
        return readCount(DbExecutor.rawQuery(TextUtils.isEmpty(selection) ? strings[0] : strings[0] + strings[1] + selection, selectionArgs));
    }

    /**
     * The avatar column is written only when the avatar file exists on disk. On an update, leaving
     * it out keeps whatever value the row already holds.
     */
    private static ContentValues toContentValues(Conversation2 conversation) {
        ContentValues values = new ContentValues();
        values.put(strings[5], conversation.getId());
        values.put(strings[11], conversation.getType().toString());
        values.put(strings[6], conversation.getTargetId());
        values.put(strings[12], conversation.getUnReadMsgCnt());
        values.put(strings[10], conversation.getStoredTableName());
        values.put(strings[4], conversation.getTitle());
        values.put(strings[8], conversation.getTargetAppKey());
        values.put(strings[13], conversation.getTimestamp());
        values.put(strings[3], conversation.getExtra());
        File avatarFile = conversation.getAvatarFile();
        if (avatarFile != null && avatarFile.exists()) {
            values.put(strings[7], avatarFile.getAbsolutePath());
        }

        ImMessage latestMessage = (ImMessage) conversation.getLatestMessage();
        if (latestMessage != null) {
            values.put(strings[2], latestMessage.getContentType().toString());
            // Only text messages contribute their text, and the cast relies on the content type
            // check. Every other type stores an empty string so the column is never left unset.
            if (latestMessage.getContentType().compareTo(ContentType.text) == 0) {
                TextContent content = (TextContent) latestMessage.getContent();
                values.put(strings[9], content.getText());
            } else {
                values.put(strings[9], "");
            }

            values.put(strings[14], latestMessage.getCreateTime());
        } else {
            // With no latest message, the type column defaults to text, the text is empty, and the
            // time column falls back to the conversation's last-message date instead of a message
            // create time.
            values.put(strings[2], ContentType.text.toString());
            values.put(strings[9], "");
            values.put(strings[14], conversation.getLastMsgDate());
        }

        return values;
    }

    /**
     * Asynchronous single-row update keyed by buildKeyClause and buildArgs. It yields false
     * without touching the database when the state check fails or targetId is null. type must be
     * non-null because buildArgs calls type.toString().
     */
    protected static Task<Boolean> update(ConversationType conversationType, String targetId, String targetAppKey, ContentValues contentValues) {
        if (!CallbackHelper.checkState(strings[50])) {
            return Task.forResult(false);
        } else if (targetId == null) {
            ImLogger.warn(strings[16], strings[49] + conversationType + strings[25] + targetId);
            return Task.forResult(false);
        } else {
            return DbExecutor.updateAsync(strings[18], contentValues, buildKeyClause(conversationType), buildArgs(conversationType, targetId, targetAppKey));
        }
    }

    protected static Task<Boolean> updateLatestMessage(ConversationType conversationType, String targetId, String targetAppKey, Message message) {
        ContentValues contentValues = new ContentValues();
        if (message != null) {
            contentValues.put(strings[2], message.getContentType().toString());
            String msg = "";
            // Text messages store their text and prompt messages their prompt text; any other
            // content type stores an empty string.
            if (ContentType.text == message.getContentType()) {
                TextContent content = (TextContent) message.getContent();
                msg = content.getText();
            } else if (ContentType.prompt == message.getContentType()) {
                PromptContent content = (PromptContent) message.getContent();
                msg = content.getPromptText();
            }

            contentValues.put(strings[9], msg);
            contentValues.put(strings[14], message.getCreateTime());
        } else {
            // A null message resets type and text, but the time column is left out, so the row
            // keeps its previous time.
            contentValues.put(strings[2], ContentType.text.toString());
            contentValues.put(strings[9], "");
        }

        return update(conversationType, targetId, targetAppKey, contentValues);
    }

    protected static Conversation2 getOrCreateConversation(ConversationType conversationType, String targetId, String targetAppKey) {
        // Uses a null title, the current time as last-message date and the asynchronous write
        // path.
        return createConversation(conversationType, targetId, targetAppKey, null, CallbackHelper.getCurrentTime(), true);
    }

    /**
     * Returns null if the state check fails, the type is null or targetId is empty. Otherwise it
     * returns the cached conversation, or builds, resolves and persists a new one.
     */
    protected static Conversation2 createConversation(ConversationType conversationType, String targetId, String targetAppKey, String title, long lastMsgDate, boolean isComplete) {
        if (!CallbackHelper.checkStateWithCallback(strings[37], null)) {
            return null;
        } else if (conversationType != null && !TextUtils.isEmpty(targetId)) {
            // Group and chatroom ids must parse as a long. For example "10086" passes, while "abc"
            // logs an error and returns null before the lock is taken.
            if (conversationType == ConversationType.group || conversationType == ConversationType.chatroom) {
                try {
                    Long.parseLong(targetId);
                } catch (NumberFormatException e) {
                    ImLogger.error(strings[16], strings[40], e);
                    return null;
                }
            }

            if (ConversationType.single == conversationType && TextUtils.isEmpty(targetAppKey)) {
                // A single conversation with no app key takes the SDK's own app key, so the cache
                // lookup and row key use a concrete value.
                targetAppKey = JCoreInterface.getAppKey();
            }

            synchronized (lock) {
                Conversation2 conversation = ConversationCache.getInstance().fetchConversation(conversationType, targetId, targetAppKey);
                if (conversation == null) {
                    // Chatroom conversations get only type, target id and date. They get no app
                    // key, no table names and no CREATE statements; only single and group
                    // conversations create tables here.
                    if (conversationType != ConversationType.single && conversationType != ConversationType.group) {
                        if (conversationType == ConversationType.chatroom) {
                            ChatRoomConversation chatRoom = new ChatRoomConversation();
                            chatRoom.setType(conversationType);
                            chatRoom.setTargetId(targetId);
                            chatRoom.setLastMsgDate(lastMsgDate);
                            conversation = chatRoom;
                        }
                    } else {
                        conversation = new Conversation2();
                        conversation.setType(conversationType);
                        conversation.setTargetId(targetId);
                        conversation.setLastMsgDate(lastMsgDate);
                        conversation.setTargetAppKey(targetAppKey);
                        // Both names come from the same hash of targetId plus appKey, so the
                        // stored-table suffix and message-table suffix are identical.
                        // readConversation later rebuilds the message table name the same way.
                        String storedHash = buildConversationId(conversation.getTargetId(), conversation.getTargetAppKey());
                        String tableHash = buildConversationId(conversation.getTargetId(), conversation.getTargetAppKey());
                        conversation.setStoredTableName(strings[39] + storedHash);
                        conversation.setMessageTableName(strings[31] + tableHash);
                        ImLogger.debug(strings[16], strings[38] + conversation.getMessageTableName());
                        String storedTableName = conversation.getStoredTableName();
                        // Both tables are created before the row is written, so a persisted
                        // conversation already has its storage.
                        DbExecutor.execSql(strings[43] + storedTableName + strings[42]);
                        DbExecutor.execSql(MessageTableSchema.buildCreateSql(conversation.getMessageTableName()));
                    }

                    // Title and avatar path are resolved before toContentValues runs, so they are
                    // included in the written row.
                    resolveDisplayInfo(conversation, title);
                    // true takes the non-blocking task chain, and false queries and writes on the
                    // calling thread while the lock is still held.
                    if (isComplete) {
                        // Asynchronously check whether the row exists, then update or insert it.
                        ContentValues values = toContentValues(conversation);
                        ConversationType storedType = conversation.getType();
                        String storedTargetId = conversation.getTargetId();
                        String storedAppKey = conversation.getTargetAppKey();
                        Task existsTask;
                        if (!CallbackHelper.checkState(strings[45])) {
                            existsTask = Task.forResult(false);
                        } else if (storedType != null && storedTargetId != null) {
                            String keyClause = buildKeyClause(storedType);
                            String[] args = buildArgs(storedType, storedTargetId, storedAppKey);
                            // The key clause is appended only when non-empty. The count result
                            // flows through ConversationDao$4 and ConversationDao$3 into a
                            // Boolean.
                            existsTask = DbExecutor.rawQueryAsync(!TextUtils.isEmpty(keyClause) ? strings[0] + strings[1] + keyClause : strings[0], args)
                                    .continueWith(new ConversationDao$4())
                                    .continueWith(new ConversationDao$3());
                        } else {
                            ImLogger.warn(strings[16], strings[44] + storedType + strings[20] + storedTargetId + strings[15] + storedAppKey);
                            existsTask = Task.forResult(false);
                        }
                        // The write's task is not returned or awaited, so the conversation can be
                        // returned before its row is stored.
                        existsTask.continueWithTask(new ConversationDao$1(values, conversation));
                    } else {
                        ContentValues values = toContentValues(conversation);
                        ConversationType storedType = conversation.getType();
                        String storedTargetId = conversation.getTargetId();
                        String storedAppKey = conversation.getTargetAppKey();
                        boolean exists;
                        if (CallbackHelper.checkState(strings[34])) {
                            if (storedType != null && storedTargetId != null) {
                                // Blocking existence check using the same key as the asynchronous
                                // path: any matching row counts as existing.
                                exists = countRows(buildKeyClause(storedType), buildArgs(storedType, storedTargetId, storedAppKey)) > 0;
                            } else {
                                ImLogger.warn(strings[16], strings[35] + storedType + strings[20] + storedTargetId + strings[15] + storedAppKey);
                                exists = false;
                            }
                        } else {
                            exists = false;
                        }
                        if (exists) {
                            // The blocking update matches by the conversation's id column at
                            // strings[41] rather than by the key clause used for the existence
                            // check.
                            DbExecutor.update(strings[18], values, strings[41], new String[]{conversation.getId()});
                        } else {
                            DbExecutor.insert(strings[18], values);
                        }
                    }
                }

                return conversation;
            }
        } else {
            // A null type or empty target id is logged at info level and yields null.
            ImLogger.info(strings[16], strings[36] + conversationType + strings[20] + targetId);
            return null;
        }
    }

    private static String buildKeyClause(ConversationType type) {
        // Groups and chatrooms key on two columns, and every other type adds the app key column.
        // The column count and order must match buildArgs or the placeholders will not bind.
        return ConversationType.group != type && ConversationType.chatroom != type ? StringUtils.joinSeparated(new String[]{strings[11], strings[6], strings[8]}) : StringUtils.joinSeparated(new String[]{strings[11], strings[6]});
    }

    public static String buildConversationId(String id, String appkey) {
        ImLogger.debug(strings[16], strings[28] + id + strings[27] + appkey);
        ImLogger.debug(strings[16], strings[26] + String.valueOf(Math.abs((id + appkey).hashCode())));
        // The result is the decimal absolute value of the concatenation's hashCode. For example id
        // "a" and appkey "b" give "ab", whose hash is 97*31+98 = 3105, so the result is "3105". A
        // null part is concatenated as "null".
        return String.valueOf(Math.abs((id + appkey).hashCode()));
    }

    public static List<String> getAllIds() {
        // Returns one value per row from the column that toContentValues fills from
        // getStoredTableName, as read by readColumnValues.
        return readColumnValues(DbExecutor.query(strings[18], new String[0], null, null, null, null));
    }

    private static <T extends Conversation> List<T> fillList(Cursor c, List<T> list) {
        // A null cursor returns the list unchanged. An empty cursor is closed and the list
        // returned. An exception while reading closes the cursor and is rethrown.
        if (c != null && c.getCount() > 0) {
            try {
                T conversation;
                while (c.moveToNext()) {
                    // The unchecked cast means callers must supply a list whose element type
                    // accepts Conversation2 or ChatRoomConversation.
                    conversation = (T) readConversation(c);
                    list.add(conversation);
                }
            } catch (Throwable e) {
                c.close();
                throw e;
            }
        } else if (c == null) {
            return list;
        }

        c.close();
        return list;
    }

    protected static <T extends Conversation> List<T> loadAllConversations(List<T> convs) {
        // All rows are loaded in the order given by strings[17] and appended to the caller's list,
        // which is also returned.
        return fillList(DbExecutor.query(strings[18], null, null, null, strings[17], null), convs);
    }

    /**
     * Sets the title by priority and, if an avatar file exists, sets the avatar path. For single
     * conversations with a known member, the order is explicit title, note name, nickname, then
     * target id. With no member it is explicit title, then target id.
     */
    private static void resolveDisplayInfo(Conversation2 conv, String title) {
        String memberInfo = null;
        ConversationType type = conv.getType();
        String targetId = conv.getTargetId();
        String appKey = conv.getTargetAppKey();
        File avatarFile = null;
        if (ConversationType.single == type) {
            Member member = UserDao.getInstance().getUserByKey(targetId, appKey);
            if (null != member) {
                avatarFile = member.getAvatarFile();
                if (!TextUtils.isEmpty(title)) {
                    ImLogger.debug(strings[16], strings[58] + title);
                    memberInfo = title;
                    conv.setTitle(memberInfo);
                } else if (!TextUtils.isEmpty(member.getNotename())) {
                    ImLogger.debug(strings[16], strings[59] + member.getNotename());
                    memberInfo = member.getNotename();
                    conv.setTitle(memberInfo);
                } else if (!TextUtils.isEmpty(member.getNickname())) {
                    ImLogger.debug(strings[16], strings[56] + member.getNickname());
                    memberInfo = member.getNickname();
                    conv.setTitle(memberInfo);
                } else {
                    ImLogger.debug(strings[16], strings[57]);
                    memberInfo = targetId;
                    conv.setTitle(memberInfo);
                }
            } else if (!TextUtils.isEmpty(title)) {
                ImLogger.debug(strings[16], strings[58] + title);
                memberInfo = title;
                conv.setTitle(memberInfo);
            } else {
                ImLogger.debug(strings[16], strings[55]);
                memberInfo = targetId;
                conv.setTitle(memberInfo);
            }
        } else if (ConversationType.group == type) {
            // The target id is parsed again here. createConversation has already checked it, but
            // rows reached through readConversation are not checked and throw
            // NumberFormatException if non-numeric.
            long groupId = Long.parseLong(conv.getTargetId());
            GroupEntity groupInfo = GroupDao.queryGroup(groupId);
            if (null != groupInfo) {
                avatarFile = groupInfo.getAvatarFile();
            }

            String groupName;
            // Group priority: explicit title, stored group name, the target id when no group
            // record exists, and otherwise GroupDao's display name.
            if (!TextUtils.isEmpty(title)) {
                ImLogger.debug(strings[16], strings[58] + title);
                groupName = title;
                conv.setTitle(groupName);
            } else if (groupInfo != null && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                ImLogger.debug(strings[16], strings[54] + groupInfo.getGroupName());
                groupName = String.valueOf(groupInfo.getGroupName());
                conv.setTitle(groupName);
            } else if (groupInfo == null) {
                ImLogger.debug(strings[16], strings[51]);
                groupName = targetId;
                conv.setTitle(groupName);
            } else {
                ImLogger.debug(strings[16], strings[53]);
                // Reached only when the group exists but its name is empty; title is empty here,
                // so GroupDao derives the name from the group id.
                groupName = GroupDao.getGroupDisplayName(groupId, title);
                conv.setTitle(groupName);
            }
        } else if (ConversationType.chatroom == type) {
            // Chatrooms use the given title or fall back to the target id and never look up an
            // avatar.
            if (TextUtils.isEmpty(title)) {
                conv.setTitle(targetId);
            } else {
                ImLogger.debug(strings[16], strings[58] + title);
                conv.setTitle(title);
            }
        }

        // The avatar path is set only for files that exist. A member or group without a file
        // leaves the conversation's existing path untouched.
        if (avatarFile != null && avatarFile.exists()) {
            ImLogger.debug(strings[16], strings[52] + avatarFile.getAbsolutePath());
            conv.setAvatarPath(avatarFile.getAbsolutePath());
        }

    }

    protected static boolean updateExtra(ConversationType type, String targetId, String appKey, String extra) {
        // Blocking write of the one column that toContentValues fills from getExtra; its success
        // is returned by updateRow.
        ContentValues cv = new ContentValues();
        cv.put(strings[3], extra);
        return updateRow(type, targetId, appKey, cv);
    }

    protected static int getUnreadCount(ConversationType type, String targetId, String targetAppKey) {
        // The value comes from the same column toContentValues fills from getUnReadMsgCnt. It is 0
        // when no row matches.
        return readUnreadCount(DbExecutor.query(strings[18], new String[0], buildKeyClause(type), buildArgs(type, targetId, targetAppKey), null, null));
    }

    protected static Task<Boolean> updateAvatar(ConversationType type, String targetId, String appKey, String avatarId) {
        ContentValues cv = new ContentValues();
        // Writes avatarId into the column that toContentValues otherwise fills with an absolute
        // avatar file path.
        cv.put(strings[7], avatarId);
        return update(type, targetId, appKey, cv);
    }

    /**
     * Rebuilds a conversation from the cursor's current row without moving the cursor.
     * ConversationType.valueOf throws for an unknown stored type name.
     */
    private static Conversation2 readConversation(Cursor c) {
        Conversation2 conv = null;
        String disName = null;
        if (c == null) {
            return null;
        } else {
            String targetId = c.getString(c.getColumnIndex(strings[6]));
            ConversationType type = ConversationType.valueOf(c.getString(c.getColumnIndex(strings[11])));
            if (type != ConversationType.single && type != ConversationType.group) {
                if (type == ConversationType.chatroom) {
                    conv = new ChatRoomConversation();
                    // Only chatrooms pass their stored title to resolveDisplayInfo. Single and
                    // group titles are recomputed from member or group data each time they are
                    // read.
                    disName = c.getString(c.getColumnIndex(strings[4]));
                }
            } else {
                conv = new Conversation2();
            }

            conv.setId(c.getString(c.getColumnIndex(strings[5])));
            conv.setTargetId(targetId);
            conv.setType(type);
            conv.setLatestType(ContentType.valueOf(c.getString(c.getColumnIndex(strings[2]))));
            conv.setLatestText(c.getString(c.getColumnIndex(strings[9])));
            conv.setLastMsgDate(c.getLong(c.getColumnIndex(strings[14])));
            conv.setUnReadMsgCnt(c.getInt(c.getColumnIndex(strings[12])));
            conv.setStoredTableName(c.getString(c.getColumnIndex(strings[10])));
            conv.setExtra(c.getString(c.getColumnIndex(strings[3])));
            String appKey = c.getString(c.getColumnIndex(strings[8]));
            // A single conversation stored with an empty app key gets the SDK's app key in memory.
            if (!TextUtils.isEmpty(appKey) || type != ConversationType.single) {
                conv.setTargetAppKey(appKey);
            } else {
                JCoreInterface.getAppKey();
                conv.setTargetAppKey(JCoreInterface.getAppKey());
                if (CallbackHelper.checkState(strings[32])) {
                    if (targetId != null) {
                        ContentValues values = new ContentValues();
                        values.put(strings[8], JCoreInterface.getAppKey());
                        // The app key is written back asynchronously and the task is not awaited;
                        // the in-memory conversation already carries the key.
                        DbExecutor.updateAsync(strings[18], values, StringUtils.joinSeparated(new String[]{strings[11], strings[6]}), new String[0]);
                    } else {
                        ImLogger.warn(strings[16], strings[33]);
                        Task.forResult(false);
                    }
                } else {
                    Task.forResult(false);
                }
            }

            resolveDisplayInfo(conv, disName);
            // The message table name is rebuilt with the same hash createConversation used, so a
            // reloaded conversation points at the table created for it.
            String cid = buildConversationId(conv.getTargetId(), conv.getTargetAppKey());
            conv.setMessageTableName(strings[31] + cid);
            // The timestamp column is read only after display info is resolved, so
            // resolveDisplayInfo never sees it.
            conv.setTimestamp(c.getLong(c.getColumnIndex(strings[13])));
            ImLogger.debug(strings[16], strings[30] + conv.getMessageTableName());
            ImLogger.debug(strings[16], strings[29] + conv);
            return conv;
        }
    }

    /**
     * Blocking counterpart of update with the same guards. It returns false on a failed state
     * check or a null targetId, and otherwise returns DbExecutor.update's result.
     */
    protected static boolean updateRow(ConversationType type, String targetId, String targetAppkey, ContentValues contentValues) {
        if (!CallbackHelper.checkState(strings[47])) {
            return false;
        } else if (targetId == null) {
            ImLogger.warn(strings[16], strings[48] + type + strings[25] + targetId);
            return false;
        } else {
            ImLogger.debug(strings[16], strings[46] + contentValues);
            return DbExecutor.update(strings[18], contentValues, buildKeyClause(type), buildArgs(type, targetId, targetAppkey));
        }
    }

    /**
     * If several rows match, the last row's value wins. A null or empty cursor gives 0, and the
     * cursor is closed on every non-null path.
     */
    private static int readUnreadCount(Cursor c) {
        int unreadCount = 0;
        if (c != null && c.getCount() > 0) {
            try {
                while (c.moveToNext()) {
                    unreadCount = c.getInt(c.getColumnIndex(strings[12]));
                }
            } catch (Throwable e) {
                c.close();
                throw e;
            }
        } else if (c == null) {
            return unreadCount;
        }

        c.close();
        return unreadCount;
    }

    protected static Task<Boolean> resetUnreadCount(ConversationType conversationType, String targetId, String targetAppKey) {
        ContentValues cv = new ContentValues();
        // Zero is written asynchronously, so a read of the count right after this call may still
        // see the old value.
        cv.put(strings[12], 0);
        return update(conversationType, targetId, targetAppKey, cv);
    }

    protected static Task<Boolean> updateTitle(ConversationType type, String targetId, String appKey, String title) {
        ContentValues cv = new ContentValues();
        // Sets the stored title column asynchronously. readConversation only uses the stored title
        // for chatrooms, so other types recompute it when loaded.
        cv.put(strings[4], title);
        return update(type, targetId, appKey, cv);
    }

    static Task<Boolean> deleteConversation(ConversationType type, String id, String appKey, final String messagesKey) {
        // A null type or id logs a warning and yields false. The state check name combines
        // strings[24] with the table argument.
        if (type != null && id != null) {
            final String tableId = strings[18];
            String keyClause = buildKeyClause(type);
            String[] args = buildArgs(type, id, appKey);
            // The delete runs on DatabaseHelper's executor after an already completed task. The
            // continuation below only runs cleanup when the delete reports true.
            return (!CallbackHelper.checkState(strings[24] + tableId) ? Task.forResult(false) : DatabaseHelper.getInstance(ConversationManager.appContext).getExecutor().delete(Task.forResult(null), tableId, keyClause, args)).continueWith(new Continuation() {
                @Override
                public final Object then(Task task) throws Exception {
                    if ((Boolean) task.getResult()) {
                        // Messages and conversation files are removed only when messagesKey is
                        // given. The result is still true without it, so the row alone is deleted.
                        if (null != messagesKey) {
                            MessageDao.deleteMessages(messagesKey);
                            AvatarUtils.deleteConversationFiles(type, id, appKey);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else {
            ImLogger.warn(strings[16], strings[22] + type + strings[25] + id + strings[23] + appKey);
            return Task.forResult(false);
        }
    }

    private static Conversation2 readFirstConversation(Cursor c) {
        // Only the first row is read. A null or empty cursor returns null, and the cursor is
        // closed on every non-null path.
        Conversation2 c2 = null;
        if (c != null && c.getCount() > 0) {
            try {
                if (c.moveToFirst()) {
                    c2 = readConversation(c);
                }
            } catch (Throwable e) {
                c.close();
                throw e;
            }
        } else if (c == null) {
            return c2;
        }

        c.close();
        return c2;
    }

    protected static Conversation2 getConversation(ConversationType type, String id, String appKey) {
        // Blocking lookup of one conversation by key, returning null if type or id is null or the
        // state check fails.
        if (type != null && id != null) {
            String keyClause = buildKeyClause(type);
            String[] args = buildArgs(type, id, appKey);
            if (!CallbackHelper.checkState(strings[21])) {
                return null;
            } else {
                return readFirstConversation(DbExecutor.query(strings[18], null, keyClause, args, strings[17], null));
            }
        } else {
            ImLogger.warn(strings[16], strings[19] + type + strings[20] + id + strings[15] + appKey);
            return null;
        }
    }

    private static List<String> readColumnValues(Cursor c) {
        // Collects one value per row from the column filled by getStoredTableName. An empty or
        // null cursor gives an empty list.
        List<String> retList = new ArrayList<>();
        if (c != null && c.getCount() > 0) {
            try {
                while (c.moveToNext()) {
                    String id = c.getString(c.getColumnIndex(strings[10]));
                    retList.add(id);
                }
            } catch (Throwable e) {
                c.close();
                throw e;
            }
        } else if (c == null) {
            return retList;
        }

        c.close();
        return retList;
    }

    private static String[] buildArgs(ConversationType type, String targetId, String targetAppKey) {
        // Argument order is type, target id, then app key, matching buildKeyClause. For example a
        // group "100" gives two arguments, and a single "bob" with key "k" gives three. A null
        // type throws.
        return ConversationType.group != type && ConversationType.chatroom != type ? new String[]{type.toString(), targetId, targetAppKey} : new String[]{type.toString(), targetId};
    }

    static int readCount(Cursor cursor) {
        // The cursor holds a count in the strings[61] column, and the last row's value is used.
        // Both empty and non-empty cursors are closed, and a null cursor yields 0.
        int count = 0;
        if (null != cursor && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    count = cursor.getInt(cursor.getColumnIndex(strings[61]));
                }
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }

            cursor.close();
        } else if (null != cursor) {
            cursor.close();
        }

        ImLogger.debug(strings[16], strings[60] + count);
        return count;
    }
}
