package cn.jpush.im.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ConversationManager;
import cn.jpush.im.android.tasks.Continuation;
import cn.jpush.im.android.tasks.Task;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.models.ChatTarget;
import cn.jpush.im.android.util.AsyncUtil;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserInfoDao {
    private static int queryInt(Cursor cursor, String columnName) {
        int value = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    value = cursor.getInt(cursor.getColumnIndex(columnName));
                    return value;
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    private static int queryIntWhere(String opCode, String[] opExpr, String whereClause) {
        return queryInt(DbExecutor.query(strings[0], new String[0], opCode + strings[3], opExpr, null, null), whereClause);
    }

    static long queryUserId(SQLiteDatabase database, String appKey) {
        if (!CallbackHelper.isEnabled(strings[8])) {
            return 0;
        }
        Cursor cursor = database.query(strings[0], new String[]{strings[1]}, StringUtils.joinSeparated(new String[]{strings[5]}), new String[]{appKey}, null, null, null);
        long l = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    l = cursor.getLong(cursor.getColumnIndex(strings[1]));
                    return l;
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return l;
    }

    static long queryUserIdByKey(String userName, String appKey) {
        if (!CallbackHelper.isEnabled(strings[7])) {
            return 0;
        }
        return readUserId(DbExecutor.query(strings[0], new String[0], StringUtils.joinSeparated(new String[]{strings[5], strings[6]}), new String[]{userName, appKey}, null, null));
    }

    private static ContentValues buildValues(ChatTarget userInfo, boolean fromServer, boolean withAvatar, boolean withExtra) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[1], userInfo.getUserID());
        contentValues.put(strings[5], userInfo.getUserName());
        contentValues.put(strings[22], userInfo.getNickname());
        contentValues.put(strings[20], userInfo.getSignature());
        contentValues.put(strings[14], userInfo.getGenderString());
        contentValues.put(strings[25], userInfo.getAvatarId());
        contentValues.put(strings[9], userInfo.getRegion());
        contentValues.put(strings[16], userInfo.getAvatar());
        contentValues.put(strings[6], userInfo.getAppKey());
        contentValues.put(strings[24], userInfo.getStar());
        contentValues.put(strings[11], userInfo.getAddress());
        contentValues.put(strings[15], userInfo.getmTime());
        contentValues.put(strings[12], userInfo.getExtra());
        if (fromServer) {
            contentValues.put(strings[18], userInfo.getBlacklist());
        }
        if (withAvatar) {
            contentValues.put(strings[23], userInfo.getNoDisturb());
        }
        if (withExtra) {
            contentValues.put(strings[4], userInfo.isFriend() ? 1 : 0);
            contentValues.put(strings[21], userInfo.getNotename());
            contentValues.put(strings[17], userInfo.getNoteText());
        }
        return contentValues;
    }

    static Task<Boolean> updateById(ContentValues values, long userId) {
        if (!CallbackHelper.isEnabled(strings[2])) {
            return Task.forResult(Boolean.valueOf(false));
        }
        return DbExecutor.updateAsync(strings[0], values, StringUtils.joinSeparated(new String[]{strings[1]}), new String[]{String.valueOf(userId)}).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                boolean flag = ((Boolean) task.getResult()).booleanValue();
                if (flag) {
                    UserInfoDao.notifyUserChanged(UserDao.getInstance().getUser(userId), values);
                }
                return Boolean.valueOf(flag);
            }
        });
    }

    private static boolean hasRows(Cursor cursor) {
        int i = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    i = cursor.getInt(cursor.getColumnIndex(strings[31]));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return i > 0 ? true : false;
    }

    static boolean saveUserSync(ChatTarget info, boolean notify, boolean withBlacklist, boolean withNoDisturb, boolean withNotes) {
        boolean exists;
        if (info == null) {
            ImLogger.error(strings[10], strings[36]);
            return false;
        }
        applyGender(info);
        String userName = info.getUserName();
        String appKey = info.getAppKey();
        if (!CallbackHelper.isEnabled(strings[37])) {
            exists = false;
        } else {
            exists = hasRows(DbExecutor.rawQuery(new StringBuilder(strings[38]).append(StringUtils.joinSeparated(new String[]{strings[5], strings[6]})).toString(), new String[]{userName, appKey}));
        }
        if (exists) {
            boolean updated = false;
            if (CallbackHelper.isEnabled(strings[2]) && info != null) {
                ContentValues values = buildValues(info, withBlacklist, withNoDisturb, withNotes);
                updated = DbExecutor.updateSync(strings[0], values, StringUtils.joinSeparated(new String[]{strings[5], strings[6]}), new String[]{info.getUserName(), info.getAppKey()});
                if (updated && notify) {
                    notifyUserChanged(info, values);
                }
            }
            return updated;
        }
        ContentValues contentValues = buildValues(info, true, true, true);
        long rowId = DbExecutor.insertSync(strings[0], contentValues);
        if (rowId > 0) {
            notifyUserChanged(info, contentValues);
        }
        if (rowId > 0) {
            return true;
        }
        return false;
    }

    static List<UserInfo> loadAllUsers() {
        if (!CallbackHelper.isEnabled(strings[40])) {
            return null;
        }
        return readUserList(DbExecutor.query(strings[0], null, strings[41], null, null, null));
    }

    private static void fillUserMap(Cursor cursor, Map<Long, ChatTarget> map) {
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    ChatTarget user = readUser(cursor);
                    map.put(user.getUserID(), user);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        map.values();
    }

    static void loadUsers(Map<Long, ChatTarget> map) {
        if (!CallbackHelper.isEnabled(strings[33])) {
            return;
        }
        Set<Long> keySet = map.keySet();
        String idClause = StringUtils.joinIds(strings[1], keySet);
        String sql;
        if (TextUtils.isEmpty(idClause)) {
            ImLogger.debug(strings[10], strings[32]);
            sql = null;
        } else {
            sql = new StringBuilder(strings[34]).append(idClause).toString();
        }
        if (sql == null) {
            ImLogger.warn(strings[10], strings[35]);
            return;
        }
        fillUserMap(DbExecutor.rawQuery(sql, (String[]) null), map);
    }

    static Task<Boolean> updateUsers(Collection<Long> userIds, ContentValues contentValues) {
        if (!CallbackHelper.isEnabled(strings[2])) {
            return Task.forResult(Boolean.valueOf(false));
        }
        if (userIds == null || userIds.isEmpty()) {
            return Task.forResult(Boolean.valueOf(false));
        }
        return DbExecutor.updateAsync(strings[0], contentValues, StringUtils.joinIds(strings[1], userIds), null).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                if (((Boolean) task.getResult()).booleanValue()) {
                    for (Long next : userIds) {
                        UserInfoDao.notifyUserChanged(UserDao.getInstance().getUser(next.longValue()), contentValues);
                    }
                }
                return (Boolean) task.getResult();
            }
        });
    }

    public static Task<Boolean> saveUser(ChatTarget info) {
        if (info == null) {
            ImLogger.error(strings[10], strings[42]);
            return Task.forResult(Boolean.valueOf(false));
        }
        applyGender(info);
        String userName = info.getUserName();
        String appKey = info.getAppKey();
        Task existsTask;
        if (!CallbackHelper.isEnabled(strings[37])) {
            existsTask = Task.forResult(Boolean.valueOf(false));
        } else {
            existsTask = DbExecutor.rawQueryAsync(new StringBuilder(strings[38]).append(StringUtils.joinSeparated(new String[]{strings[5], strings[6]})).toString(), new String[]{userName, appKey}).continueWith(new Continuation<Cursor, Boolean>() {
                @Override
                public Boolean then(Task<Cursor> task) throws Exception {
                    return Boolean.valueOf(hasRows(task.getResult()));
                }
            });
        }
        return existsTask.continueWithTask(new UserSaveContinuation(info));
    }

    protected static ChatTarget loadUser(long userid) {
        String selection = StringUtils.joinSeparated(new String[]{strings[1]});
        String[] selectionArgs = new String[]{String.valueOf(userid)};
        if (!CallbackHelper.isEnabled(strings[37])) {
            return null;
        }
        return readFirstUser(DbExecutor.query(strings[0], null, selection, selectionArgs, null, null));
    }

    static String[] getUserNameAndAppKey(long userid) {
        if (!CallbackHelper.isEnabled(strings[39])) {
            return null;
        }
        return readNameAndKey(DbExecutor.query(strings[0], new String[0], StringUtils.joinSeparated(new String[]{strings[1]}), new String[]{String.valueOf(userid)}, null, null));
    }

    static int getBlacklist(long userid) {
        return queryIntWhere(strings[1], new String[]{String.valueOf(userid)}, strings[18]);
    }

    static int getNoDisturb(long userId) {
        return queryIntWhere(strings[1], new String[]{String.valueOf(userId)}, strings[23]);
    }

    private static String readString(Cursor cursor, String columnName) {
        String value = "";
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(columnName));
                    return value;
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return value;
    }

    private static String readStringWhere(String opCode, String[] opExpr, String whereClause) {
        return readString(DbExecutor.query(strings[0], new String[0], opCode + strings[3], opExpr, null, null), whereClause);
    }

    static int getFriend(long userid) {
        return queryIntWhere(strings[1], new String[]{String.valueOf(userid)}, strings[4]);
    }

    static String getNotename(long userid) {
        return readStringWhere(strings[1], new String[]{String.valueOf(userid)}, strings[21]);
    }

    static String getNoteText(long userid) {
        return readStringWhere(strings[1], new String[]{String.valueOf(userid)}, strings[17]);
    }

    private static long readUserId(Cursor cursor) {
        long userId = 0;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    userId = cursor.getLong(cursor.getColumnIndex(strings[1]));
                    return userId;
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return userId;
    }

    private static String[] readNameAndKey(Cursor cursor) {
        String[] nameAndKey = new String[2];
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (cursor.moveToNext()) {
                    nameAndKey[0] = cursor.getString(cursor.getColumnIndex(strings[5]));
                    nameAndKey[1] = cursor.getString(cursor.getColumnIndex(strings[6]));
                    return nameAndKey;
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return nameAndKey;
    }

    protected static Task<Long> insertUser(final ChatTarget info) {
        final ContentValues values = buildValues(info, true, true, true);
        return DbExecutor.insertAsync(strings[0], values).continueWithTask(new Continuation<Long, Task<Long>>() {
            @Override
            public Task<Long> then(Task<Long> task) throws Exception {
                if (((Long) task.getResult()).longValue() > 0) {
                    UserInfoDao.notifyUserChanged(info, values);
                }
                return task;
            }
        });
    }

    protected static Task<Boolean> updateUser(final ChatTarget info, final boolean notify, boolean withBlacklist, boolean withNoDisturb, boolean withNotes) {
        if (!CallbackHelper.isEnabled(strings[2])) {
            return Task.forResult(Boolean.valueOf(false));
        }
        if (info == null) {
            return Task.forResult(Boolean.valueOf(false));
        }
        final ContentValues values = buildValues(info, withBlacklist, withNoDisturb, withNotes);
        return DbExecutor.updateAsync(strings[0], values, StringUtils.joinSeparated(new String[]{strings[5], strings[6]}), new String[]{info.getUserName(), info.getAppKey()}).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                boolean booleanValue = (Boolean) task.getResult();
                if (booleanValue && notify) {
                    UserInfoDao.notifyUserChanged(info, values);
                }
                return booleanValue;
            }
        });
    }

    private static List<UserInfo> readUserList(Cursor cursor) {
        List<UserInfo> arrayList = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    arrayList.add(readUser(cursor));
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return arrayList;
    }

    private static ChatTarget readUser(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ChatTarget userInfo = new ChatTarget();
        userInfo.setUserID(cursor.getLong(cursor.getColumnIndex(strings[1])));
        userInfo.setUserName(cursor.getString(cursor.getColumnIndex(strings[5])));
        userInfo.setNickname(cursor.getString(cursor.getColumnIndex(strings[22])));
        userInfo.setNotename(cursor.getString(cursor.getColumnIndex(strings[21])));
        userInfo.setNoteText(cursor.getString(cursor.getColumnIndex(strings[17])));
        userInfo.setSignature(cursor.getString(cursor.getColumnIndex(strings[20])));
        userInfo.setAvatarId(cursor.getString(cursor.getColumnIndex(strings[25])));
        userInfo.setRegion(cursor.getString(cursor.getColumnIndex(strings[9])));
        userInfo.setAddress(cursor.getString(cursor.getColumnIndex(strings[11])));
        userInfo.setStar(cursor.getInt(cursor.getColumnIndex(strings[24])));
        userInfo.setBlacklist(cursor.getInt(cursor.getColumnIndex(strings[18])));
        userInfo.setNoDisturb(cursor.getInt(cursor.getColumnIndex(strings[23])));
        String gender = cursor.getString(cursor.getColumnIndex(strings[14]));
        userInfo.setFriend(cursor.getInt(cursor.getColumnIndex(strings[4])) == 1);
        userInfo.setExtra(cursor.getString(cursor.getColumnIndex(strings[12])));
        userInfo.setGenderString(gender);
        applyGender(userInfo);
        userInfo.setAvatar(cursor.getString(cursor.getColumnIndex(strings[16])));
        userInfo.setmTime(cursor.getInt(cursor.getColumnIndex(strings[15])));
        String storedAppKey = cursor.getString(cursor.getColumnIndex(strings[6]));
        if (TextUtils.isEmpty(storedAppKey)) {
            // Rows without an app key belong to the current app; fill it in and store it back.
            userInfo.setAppKey(JCoreInterface.getAppKey());
            String userName = userInfo.getUserName();
            if (CallbackHelper.isEnabled(strings[13])) {
                if (userName != null) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(strings[6], JCoreInterface.getAppKey());
                    DbExecutor.updateAsync(strings[0], contentValues, StringUtils.joinSeparated(new String[]{strings[5]}), new String[]{userName});
                } else {
                    ImLogger.info(strings[10], strings[19]);
                }
            }
            Task.forResult(Boolean.valueOf(false));
        } else {
            userInfo.setAppKey(storedAppKey);
        }
        return userInfo;
    }

    private static ChatTarget readFirstUser(Cursor cursor) {
        ChatTarget userInfo = null;
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    userInfo = readUser(cursor);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return userInfo;
    }

    private static void applyGender(ChatTarget userInfo) {
        String genderString = userInfo.getGenderString();
        if (genderString.equals("")) {
            userInfo.setGender(UserInfo.Gender.unknown);
        } else if (genderString.equals("")) {
            userInfo.setGender(UserInfo.Gender.male);
        } else if (genderString.equals("")) {
            userInfo.setGender(UserInfo.Gender.female);
        }
    }

    private static void notifyUserChanged(ChatTarget chatTarget, ContentValues contentValues) {
        String displayName;
        boolean nameChanged;
        if (chatTarget == null) {
            return;
        }
        String userName = chatTarget.getUserName();
        String appKey = chatTarget.getAppKey();
        long userID = chatTarget.getUserID();
        String nickname = contentValues.getAsString(strings[22]);
        String notename = contentValues.getAsString(strings[21]);
        if (TextUtils.isEmpty(notename)) {
            if (!TextUtils.isEmpty(nickname)) {
                // A new nickname only becomes the display name when no note name is stored.
                String storedNotename = readStringWhere(strings[1], new String[]{String.valueOf(userID)}, strings[21]);
                if (TextUtils.isEmpty(storedNotename)) {
                    ImLogger.debug(strings[10], strings[28]);
                    nameChanged = true;
                    displayName = nickname;
                } else {
                    nameChanged = false;
                    displayName = null;
                }
            } else if (notename != null) {
                // A cleared note name falls back to the stored nickname.
                notename = readStringWhere(strings[1], new String[]{String.valueOf(userID)}, strings[22]);
                if (TextUtils.isEmpty(notename)) {
                    displayName = null;
                    nameChanged = false;
                } else {
                    ImLogger.debug(strings[10], strings[27]);
                    nameChanged = true;
                    displayName = notename;
                }
            } else {
                displayName = notename;
                nameChanged = false;
            }
        } else {
            ImLogger.debug(strings[10], strings[26]);
            nameChanged = true;
            displayName = notename;
        }
        if (nameChanged) {
            ImLogger.debug(strings[10], new StringBuilder(strings[30]).append(displayName).toString());
            ConversationCache.getInstance().updateName(ConversationType.single, userName, appKey, displayName);
        }
        if (chatTarget.getAvatarFile() != null) {
            ImLogger.debug(strings[10], new StringBuilder(strings[29]).append(chatTarget.getAvatarFile()).toString());
            ConversationCache.getInstance().updateExtra(ConversationType.single, userName, appKey, chatTarget.getAvatarFile().getAbsolutePath());
        }
        ConversationCache.getInstance().updateSingleUserInfo(userName, appKey, contentValues);
        if (contentValues.containsKey(strings[23])) {
            ConversationManager.refreshUnread();
        }
        AsyncUtil.notifyUserUpdated(userName, appKey, userID);
    }

    private static final String[] strings;
    // Decodes the string table (table, column and log texts).
    static {
        String[] decoded = new String[43];
        String encoded = "";
        int state = -1;
        int index = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            boolean decode = length <= 1;
            while (true) {
                if (decode) {
                    int key = pos % 5;
                    chars[pos] = (char) (chars[pos] ^ (key == 0 ? 'O' : key == 1 ? '\u000b' : key == 2 ? '\f' : key == 3 ? '\u0004' : '\u000b'));
                    pos++;
                    decode = false;
                    continue;
                }
                if (length <= pos) {
                    break;
                }
                decode = true;
            }
            String plain = new String(chars).intern();
            switch (state) {
                case 0:
                    decoded[index] = plain;
                    encoded = "";
                    state = 1;
                    index = 2;
                    continue;
                case 1:
                    decoded[index] = plain;
                    encoded = "";
                    state = 2;
                    index = 3;
                    continue;
                case 2:
                    decoded[index] = plain;
                    encoded = "";
                    state = 3;
                    index = 4;
                    continue;
                case 3:
                    decoded[index] = plain;
                    encoded = "";
                    state = 4;
                    index = 5;
                    continue;
                case 4:
                    decoded[index] = plain;
                    encoded = "";
                    state = 5;
                    index = 6;
                    continue;
                case 5:
                    decoded[index] = plain;
                    encoded = "";
                    state = 6;
                    index = 7;
                    continue;
                case 6:
                    decoded[index] = plain;
                    encoded = "";
                    state = 7;
                    index = 8;
                    continue;
                case 7:
                    decoded[index] = plain;
                    encoded = "";
                    state = 8;
                    index = 9;
                    continue;
                case 8:
                    decoded[index] = plain;
                    encoded = "";
                    state = 9;
                    index = 10;
                    continue;
                case 9:
                    decoded[index] = plain;
                    encoded = "";
                    state = 10;
                    index = 11;
                    continue;
                case 10:
                    decoded[index] = plain;
                    encoded = "";
                    state = 11;
                    index = 12;
                    continue;
                case 11:
                    decoded[index] = plain;
                    encoded = "";
                    state = 12;
                    index = 13;
                    continue;
                case 12:
                    decoded[index] = plain;
                    encoded = "";
                    state = 13;
                    index = 14;
                    continue;
                case 13:
                    decoded[index] = plain;
                    encoded = "";
                    state = 14;
                    index = 15;
                    continue;
                case 14:
                    decoded[index] = plain;
                    encoded = "";
                    state = 15;
                    index = 16;
                    continue;
                case 15:
                    decoded[index] = plain;
                    encoded = "";
                    state = 16;
                    index = 17;
                    continue;
                case 16:
                    decoded[index] = plain;
                    encoded = "";
                    state = 17;
                    index = 18;
                    continue;
                case 17:
                    decoded[index] = plain;
                    encoded = "";
                    state = 18;
                    index = 19;
                    continue;
                case 18:
                    decoded[index] = plain;
                    encoded = "";
                    state = 19;
                    index = 20;
                    continue;
                case 19:
                    decoded[index] = plain;
                    encoded = "";
                    state = 20;
                    index = 21;
                    continue;
                case 20:
                    decoded[index] = plain;
                    encoded = "";
                    state = 21;
                    index = 22;
                    continue;
                case 21:
                    decoded[index] = plain;
                    encoded = "";
                    state = 22;
                    index = 23;
                    continue;
                case 22:
                    decoded[index] = plain;
                    encoded = "";
                    state = 23;
                    index = 24;
                    continue;
                case 23:
                    decoded[index] = plain;
                    encoded = "";
                    state = 24;
                    index = 25;
                    continue;
                case 24:
                    decoded[index] = plain;
                    encoded = "";
                    state = 25;
                    index = 26;
                    continue;
                case 25:
                    decoded[index] = plain;
                    encoded = "";
                    state = 26;
                    index = 27;
                    continue;
                case 26:
                    decoded[index] = plain;
                    encoded = "";
                    state = 27;
                    index = 28;
                    continue;
                case 27:
                    decoded[index] = plain;
                    encoded = "";
                    state = 28;
                    index = 29;
                    continue;
                case 28:
                    decoded[index] = plain;
                    encoded = "";
                    state = 29;
                    index = 30;
                    continue;
                case 29:
                    decoded[index] = plain;
                    encoded = "";
                    state = 30;
                    index = 31;
                    continue;
                case 30:
                    decoded[index] = plain;
                    encoded = "";
                    state = 31;
                    index = 32;
                    continue;
                case 31:
                    decoded[index] = plain;
                    encoded = "";
                    state = 32;
                    index = 33;
                    continue;
                case 32:
                    decoded[index] = plain;
                    encoded = "";
                    state = 33;
                    index = 34;
                    continue;
                case 33:
                    decoded[index] = plain;
                    encoded = "";
                    state = 34;
                    index = 35;
                    continue;
                case 34:
                    decoded[index] = plain;
                    encoded = "";
                    state = 35;
                    index = 36;
                    continue;
                case 35:
                    decoded[index] = plain;
                    encoded = "";
                    state = 36;
                    index = 37;
                    continue;
                case 36:
                    decoded[index] = plain;
                    encoded = "";
                    state = 37;
                    index = 38;
                    continue;
                case 37:
                    decoded[index] = plain;
                    encoded = "";
                    state = 38;
                    index = 39;
                    continue;
                case 38:
                    decoded[index] = plain;
                    encoded = "";
                    state = 39;
                    index = 40;
                    continue;
                case 39:
                    decoded[index] = plain;
                    encoded = "";
                    state = 40;
                    index = 41;
                    continue;
                case 40:
                    decoded[index] = plain;
                    encoded = "";
                    state = 41;
                    index = 42;
                    continue;
                case 41:
                    decoded[index] = plain;
                    strings = decoded;
                    break outer;
                default:
                    decoded[index] = plain;
                    encoded = "";
                    state = 0;
                    index = 1;
                    continue;
            }
        }
    }
}
