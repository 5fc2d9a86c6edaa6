package cn.jpush.im.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jpush.im.android.ConversationManager;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.bolts.Continuation;
import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.model.ChatTarget;
import cn.jpush.im.android.model.Conversation2;
import cn.jpush.im.android.model.GroupEntity;
import cn.jpush.im.android.util.AvatarUtils;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.StringUtils;

import com.google.gson.jpush.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class GroupDao {
    static final String[] strings;

    /** 异步更新群组时输出日志所用的字符串 */
    private static final String[] updateLogStrings;

    static {
        // 解码混淆后的字符串常量
        String[] array = new String[50];
        for (int index = 0; index < array.length; index++) {
            array[index] = decode("");
        }
        strings = array;

        String[] logArray = new String[3];
        for (int index = 0; index < logArray.length; index++) {
            logArray[index] = decodeUpdateLog("");
        }
        updateLogStrings = logArray;
    }

    private static String decode(String s) {
        char[] value = s.toCharArray();
        for (int i = 0; i < value.length; i++) {
            value[i] = (char) (value[i] ^ (i % 5 != 0 ?
                    i % 5 != 1 ?
                            i % 5 != 2 ?
                                    i % 5 != 3 ? 'f' : 106
                                    : 107
                            : '#'
                    : '\u000f')
            );
        }
        return new String(value).intern();
    }

    private static String decodeUpdateLog(String s) {
        char[] value = s.toCharArray();
        for (int i = 0; i < value.length; i++) {
            value[i] = (char) (value[i] ^ (i % 5 != 0 ?
                    i % 5 != 1 ?
                            i % 5 != 2 ?
                                    i % 5 != 3 ? 125 : 50
                                    : 30
                            : 42
                    : 58)
            );
        }
        return new String(value).intern();
    }


	/**
	 * 查询指定群组某个整型字段的值
	 */
	public static int queryInt(long groupId, String key) {

		if (!CallbackHelper.isInited(strings[37]))
			return 0;
		
		Cursor c = DbExecutor.query(strings[38] + key + strings[36],
		                                new String[] { String.valueOf(groupId) });
		
		return readInt(c, key);
	}
    
	/**
	 * 根据指定的字段，读第一条记录的字段值
	 * @param cs 可为 null
	 */
	private static  int readInt(Cursor cs, String key) {
		int i = 0;
		try {
			if (null == cs || cs.getCount() <= 0) return i;

			if (cs.moveToNext()) {
				i = cs.getInt(cs.getColumnIndex(key));
			}
		} finally {
			if (null != cs)
				cs.close();
		}
		return i;
	}
    /**
	 * 异步更新群组数据
	 */

    public static Task<Boolean> updateGroupAsync(final long groupId, final ContentValues v) {
        if (!CallbackHelper.isInited(strings[27])) {
            return Task.forResult(false);
        }
        if (v == null) {
            ImLogger.warn(strings[3],strings[31]);
            return Task.forResult(false);
        }
        return DbExecutor.updateAsync(strings[0], v, strings[30], new String[] { String.valueOf(groupId) }).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                final boolean result = task.getResult();
                ImLogger.info(updateLogStrings[1], updateLogStrings[2] + result + updateLogStrings[0] + v);
                if (result) {
                    syncConversation(groupId, v);
                }
                return result;
            }
        });
    }
	
	/** 异步保存群组数据 */
	public static Task<Boolean> saveGroupAsync(final GroupEntity group, final boolean flag, final boolean flag1) {
		if (group == null) {
			ImLogger.warn(strings[3],strings[1]);
			return Task.forResult(false);
		}
		final long lastId = group.getGroupID();
		
		Task<Boolean> task;
		if (!CallbackHelper.isInited(strings[2])) {
			task = Task.forResult(false);
		} else {
			task = DbExecutor.queryAsync(strings[4], new String[] { String.valueOf(lastId) })
					.continueWith(new Continuation<Cursor, Boolean>() {
				@Override
				public Boolean then(Task<Cursor> task) throws Exception {
					Cursor result = task.getResult();
					return GroupDao.readHasCount(result);
				}
			});

		}
		
		 Task<Boolean> insertOrUpdateTask = task
				.continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
					@Override
					public Task<Boolean> then(Task<Boolean> task) throws Exception {
						final boolean result = task.getResult();
						
						if (result) {
							return updateGroupAsync(group, flag, flag1);
						}
						
						return insertGroupAsync(group)
                                .continueWith(new Continuation<Boolean, Boolean>() {
                                    @Override
                                    public Boolean then(Task<Boolean> task) throws Exception {
                                        return task.getResult();
                                    }
                                });
					}
				});
        
		return insertOrUpdateTask;
	}

	/** 异步更新已存在的群组 */
	private static Task<Boolean> updateGroupAsync(GroupEntity group, boolean flag, boolean flag1) {
		if (group == null) {
			ImLogger.warn(strings[3],strings[6]);
			return Task.forResult(false);
		}
		return updateGroupAsync(group.getGroupID(), toContentValues(group, flag, flag1));
	}

	/** 异步插入群组，成功后同步到会话缓存 */
	private static Task<Boolean> insertGroupAsync(final GroupEntity group) {
		final ContentValues v = toContentValues(group, true, true);
		return DbExecutor.insertAsync(strings[0], v)
				.continueWith(new Continuation<Boolean, Boolean>() {
					@Override
					public Boolean then(Task<Boolean> task) throws Exception {
						final boolean result = task.getResult();
						if (result) {
							syncConversation(group.getGroupID(), v);
						}
						return result;
					}
				});
	}
	
	/**
     * 查询指定群组
     */
    public static GroupEntity queryGroup(long groupId) {
        if (!CallbackHelper.isInited(strings[40]))
            return null;
        Cursor c = DbExecutor.query(strings[41], new String[] { String.valueOf(groupId) });
        return readGroup(c);
    }
	
    /**
     * 查询所有群组
     */
    public static List<Long> queryAllGroupIds() {
        if (!CallbackHelper.isInited(strings[7]))
            return null;
        Cursor c = DbExecutor.query(strings[8], null);
        return readGroupIds(c);
    }
	
	public static boolean saveGroup(GroupEntity group) {
		if (group == null) {
			ImLogger.warn(strings[3],strings[1]);
			return false;
		}
		if (existsGroup(group.getGroupID())) {
            if (group == null) {
                ImLogger.warn(strings[3],strings[6]);
                return false;
            }
            return updateGroup(group.getGroupID(), toContentValues(group, false, false));
		} else {
			long returnId = insertGroup(group);
			return returnId > 0;
		}
		
	}

	/**
     * 批量更新群组信息.
     *
     * @param ids 群组的ids.
     * @param v   存储群信息的ContentValues.
     */
	public static  boolean updateGroups(Collection<Long> ids, ContentValues v) {
		if (ids == null || ids.isEmpty()) {
			ImLogger.debug(strings[3],strings[28]);
			return false;
		}
		if (!CallbackHelper.isInited(strings[27]))
			return false;
		boolean returnId = DbExecutor.update(strings[0], v, StringUtils.joinIds(strings[10], ids), null);
		if (returnId) {
			for (long id : ids) {
				syncConversation(id, v);
			}
		}
		return returnId;
	}
	
    /**
     * 插入群组数据到数据库
     */
	public static long insertGroup(GroupEntity group) {
		ContentValues v = toContentValues(group, true ,true);
		long result = DbExecutor.insert(strings[0], v);
		if (result > 0) {
		    syncConversation(group.getGroupID(), v);
		}
		return result;
	}
	
    /**
     * 重置所有群组的免打扰设置.
     */
    public static Task<Boolean> resetNoDisturb() {
        Task<Boolean> task;
        
        if (!CallbackHelper.isInited(strings[43])) {
            return Task.forResult(false);
        }
        ContentValues v = new ContentValues();
        v.put(strings[18], 0);
        task = DbExecutor.updateAsync(strings[0], v, strings[42], null).continueWith(
                new Continuation<Boolean, Boolean>() {
                    @Override
                    public Boolean then(Task<Boolean> task) throws Exception {
                        final boolean closeDb = task.getResult();
                        if (closeDb) {
                            ConversationCache.getInstance().resetGroupUnreadCount();
                        }
                        return closeDb;
                    }
                });
        return task;
    }
    /**
	 * 根据群成员生成群组的显示名称.
	 *
	 * @param groupId 群id.
	 * @param name    无法取得成员信息时使用的名称.
	 * @return 群组的显示名称
	 */
	public static String getGroupDisplayName(long groupId, String name) {
		StringBuilder sb = new StringBuilder();
		Collection<Long> memberIds = queryMemberIds(groupId);
		if (memberIds != null && memberIds.size() > 5) {
			@SuppressWarnings("unchecked")
            Long[] newIds = new Long[memberIds.size()];
			memberIds.toArray(newIds);
			memberIds = (Collection<Long>) Arrays.asList(Arrays.copyOf(newIds, 5));
		}
		List<ChatTarget> users = UserDao.getInstance().getUsers(memberIds);
		if (users == null || users.isEmpty() || users.contains(null)) {
			if (!TextUtils.isEmpty(name)) {
				ImLogger.info(strings[3],strings[26]);
                sb.append(name);
			} else {
				ImLogger.info(strings[3],strings[25]);
				sb.append(groupId);
			}
		} else {
			Iterator<ChatTarget> itor = users.iterator();
			while (itor.hasNext()) {
				sb.append(itor.next().getDisplayName(true));
				if (itor.hasNext()) {
					sb.append("");
				}
			}
		}
		
		return sb.toString();
	}
	/**
	 * 查询指定群组的成员列表
	 */
	public static  Set<Long> queryMemberIds(long groupId) {
		if (!CallbackHelper.isInited(strings[49]))
			return null;
		Cursor c = DbExecutor.query(strings[48],
				new String[] { String.valueOf(groupId) });
		return readFirstMemberIds(c);
	}
	/**
	 * 从数据库中查询获取群成员列表
	 *
	 * @param c 游标数据集
	 * @return 返回群成员列表.
	 */
	private static Set<Long> readMemberIds(Cursor c) {
		if (c == null)
			return null;
		String jsonString = c.getString(c.getColumnIndex(strings[5]));
		Set<Long> longs = JsonUtils.fromJson(jsonString, new TypeToken<Set<Long>>() {});
		if (longs == null) {
			return new LinkedHashSet<Long>();
		}
		return longs;
	}

	/**
     * 更新群组数据,ContentValues为数据库字段，也可部份字段保存提高效率
     */
	public static  boolean updateGroup(long groupId, ContentValues v) {
		if (!CallbackHelper.isInited(strings[27]))
			return false;
		
		if (v == null) {
			ImLogger.warn(strings[3],strings[31]);
			return false;
		} else {
			boolean returnId = DbExecutor.update(strings[0], v, strings[30],
					new String[] { String.valueOf(groupId) });
			if (returnId) {
				syncConversation(groupId, v);
			}
			return returnId;
		}
	}
	
	
	/** 转换群组数据库存储内容对象 */
	static ContentValues toContentValues(GroupEntity group, boolean isUpdateNoDisturb, boolean isUpdateGroupBlocked) {
		ContentValues v = new ContentValues();
		v.put(strings[10], group.getGroupID());
		v.put(strings[11], group.getGroupName());
		v.put(strings[15], group.getGroupDescription());
		v.put(strings[21], group.getGroupLevel());
		v.put(strings[12], group.getGroupFlag());
		v.put(strings[14], group.getMaxMemberCount());
		v.put(strings[20], group.getAvatar());
		if(isUpdateNoDisturb){
			v.put(strings[18], group.getNoDisturb());
		}
		if(isUpdateGroupBlocked){
			v.put(strings[17], group.isGroupBlocked());
		}
		return v;
	}
	
    /**
     * 重置所有群组的屏蔽设置
     */
    public static Task<Boolean> resetGroupBlocked() {
        Task<Boolean> task;
        if (!CallbackHelper.isInited(strings[47])) {
            return Task.forResult(false);
        }
        ContentValues v = new ContentValues();
        v.put(strings[17], 0);
        task = DbExecutor.updateAsync(strings[0], v, strings[46], null).continueWith(
                new Continuation<Boolean, Boolean>() {
                    @Override
                    public Boolean then(Task<Boolean> task) throws Exception {
                        final boolean closeDb = task.getResult();
                        if (closeDb) {
                            ConversationCache.getInstance().resetGroupMentionCount();
                        }
                        return closeDb;
                    }
                });
        return task;
    }
	
	/**
	 * 查询指定群组以 JSON 保存的 ID 集合
	 */
	public static  Set<Long> queryIdSet(long groupId) {
		if (!CallbackHelper.isInited(strings[45]))
			return null;
		Cursor c = DbExecutor.query(strings[44],
				new String[] { String.valueOf(groupId) });
		return readFirstIdSet(c);
	}
	private static Set<Long> readIdSet(Cursor c) {
		if (c == null)
			return null;
		String jsonString = c.getString(c.getColumnIndex(strings[22]));
		return JsonUtils.fromJson(jsonString, new TypeToken<Set<Long>>() {});
	}
	/**
	 * 查询指定群组以 JSON 保存的另一个 ID 集合
	 */
	public static  Set<Long> queryIds(long groupId) {
		if (!CallbackHelper.isInited(strings[23]))
			return null;
		Cursor c = DbExecutor.query(strings[24],
				new String[] { String.valueOf(groupId) });
		return readFirstIds(c);
	}
	/**
	 * 从游标当前行读取 ID 集合
	 *
	 * @param c 游标数据集
	 */
	private static Set<Long> readIds(Cursor c) {
		if (c == null)
			return null;
		String jsonString = c.getString(c.getColumnIndex(strings[29]));
		return JsonUtils.fromJson(jsonString, new TypeToken<Set<Long>>() {});
	}
	/**
	 * 同步更新到 session 缓存.
	 *
	 * @param groupId 群id.
	 * @param v       群信息.
	 */
	static  void syncConversation(long groupId, ContentValues v) {
	    
	    if (v.containsKey(strings[11]) && !TextUtils.isEmpty(v.getAsString(strings[11]))) {
	        ImLogger.info(strings[3], strings[33]);
	        ConversationCache.getInstance().updateName(ConversationType.group, 
	                String.valueOf(groupId), "",v.getAsString(strings[11]));
	    }
	    
		if (v.containsKey(strings[5])) {
		    GroupEntity group = GroupDao.queryGroup(groupId);
		    Conversation2 sn = ConversationCache.getInstance().fetchGroupConversation(groupId);
	        if (group != null 
	                && TextUtils.isEmpty(group.getGroupName())
	                && sn != null
	                && (TextUtils.isEmpty(sn.getTitle()) 
	                        || sn.getTitle().equalsIgnoreCase(sn.getTargetId())
	                        || group.getGroupMembers().size() <= 5)) {
	            ImLogger.info(strings[3],strings[32]);
	            ConversationCache.getInstance().updateName(ConversationType.group,
	                    String.valueOf(groupId), "", getGroupDisplayName(groupId, sn.getTitle()));
	        }
		}

		if (v.containsKey(strings[20])) {
		    ConversationCache.getInstance().updateExtra(ConversationType.group, 
		            String.valueOf(groupId), "",AvatarUtils.getAvatarPath(v.getAsString(strings[20])));
		}
		
		if (v.containsKey(strings[18])) {
		    ConversationManager.onNoDisturbChanged();
        }
		
		ConversationCache.getInstance().updateGroupInfo(groupId, v);
		
	}
	
	/**
	 * 查询指定群组某个长整型字段的值
	 * 
	 * @param id 群id
	 */
    public static long queryLastId(long id) {

        if (!CallbackHelper.isInited(strings[37]))
            return 0;

        final Cursor c = DbExecutor.query(
                strings[39], new String[] {
                    String.valueOf(id)
                });

        return readFirstLong(c);
    }
	/**
	 * 从数据库中查询获取群组ID集合
	 */
    private static List<Long> readGroupIds(Cursor c) {
        if (c == null || c.getCount() <= 0) {
            if (c != null)
                c.close();
            return null;
        }
        try {
            final List<Long> result = new ArrayList<Long>();
            while (c.moveToNext()) {
                result.add(c.getLong(c.getColumnIndex(strings[10])));
            }
            return result;
        } finally {
            c.close();
        }
    }
	/**
	 * 从数据库中，查询获取群组的单条记录
	 */
	private static GroupEntity readGroup(Cursor c) {
		if (c == null || c.getCount() <= 0) {
			if (c != null)
				c.close();
			return null;
		}
		
		try {
			while (c.moveToNext()) {
				if (c == null)
					return null;
				
				GroupEntity groupEntity = new GroupEntity();
				
				groupEntity.setId(c.getInt(c.getColumnIndex(strings[16])));
				groupEntity.setGroupID(c.getLong(c.getColumnIndex(strings[10])));
				groupEntity.setGroupOwner(c.getString(c.getColumnIndex(strings[19])));
				groupEntity.setGroupName(c.getString(c.getColumnIndex(strings[11])));
				groupEntity.setGroupDescription(c.getString(c.getColumnIndex(strings[15])));
				groupEntity.setGroupLevel(c.getInt(c.getColumnIndex(strings[21])));
				groupEntity.setGroupFlag(c.getInt(c.getColumnIndex(strings[12])));
				groupEntity.setLastId(c.getLong(c.getColumnIndex(strings[13])));
				groupEntity.setNoDisturb(c.getInt(c.getColumnIndex(strings[18])));//免打扰模式
				groupEntity.setMaxMemberCount(c.getInt(c.getColumnIndex(strings[14])));//最大人数

				groupEntity.setGroupBlocked(c.getInt(c.getColumnIndex(strings[17])));//屏蔽群模式
				groupEntity.setGroupMembers(readMemberIds(c));//成员列表
				groupEntity.setIdSet(readIdSet(c));
				groupEntity.setIds(readIds(c));
				groupEntity.setAvatar(c.getString(c.getColumnIndex(strings[20])));//头像
				
				return groupEntity;
			}
		} finally {
			c.close();
		}
		return null;
	}
	
	/**
	 * 判断数据库中，是否已经存在数据，根据群id
	 * 
	 * @param groupId 群id
	 */
	public static boolean existsGroup(long groupId) {
		Cursor c;
		if (!CallbackHelper.isInited(strings[9]))
		    return false;
        c = DbExecutor.query(strings[4], new String[]{String.valueOf(groupId)});

		return readHasCount(c);
	}
	
	
	/**
	 * 从数据库中，查询获取，只取第一条记录的 ID 集合
	 */
	private static Set<Long> readFirstIdSet(Cursor c) {
		Set<Long> id = null;
		if (c == null || c.getCount() <= 0) {
			if (c != null)
				c.close();
			return id;
		}
		try {
			if (c.moveToNext()) {
				id =  readIdSet(c);
			}
		} finally {
			c.close();
		}
		return id;
	}

	/**
	 * 从数据库中，查询获取，只取第一条记录 群成员列表
	 */
	private static Set<Long> readFirstMemberIds(Cursor c) {
		Set<Long> id = null;
		if (c == null || c.getCount() <= 0) {
			if (c != null)
				c.close();
			return id;
		}
		try {
			if (c.moveToNext()) {
				id =  readMemberIds(c);
			}
		} finally {
			c.close();
		}
		return id;
	}
	
	/**
	 * 从数据库中，查询获取，只取第一条记录的另一个 ID 集合
	 */
	private static Set<Long> readFirstIds(Cursor c) {
		Set<Long> id = null;
		if (c == null || c.getCount() <= 0) {
			if (c != null)
				c.close();
			return id;
		}
		try {
			if (c.moveToNext()) {
				id =  readIds(c);
			}
		} finally {
			c.close();
		}
		return id;
	}

	/**
	 * 从数据库中，查询获取，只取第一条记录的长整型字段
	 */
	private static long readFirstLong(Cursor c) {
		long id = 0;
		if (c == null || c.getCount() <= 0) {
			if (c != null)
				c.close();
			return id;
		}
		try {
			if (c.moveToNext()) {
				id = c.getLong(c.getColumnIndex(strings[13]));
			}
		} finally {
			c.close();
		}
		return id;
	}
	
	/**
	 * 从数据库中，判断查询到的计数是否大于0
	 */
	static  boolean readHasCount(Cursor c) {
		int i = 0;
		if (c == null || c.getCount() <= 0) {
			if (c != null)
				c.close();
		} else {
			try {
				while (c.moveToNext()) {
					i = c.getInt(c.getColumnIndex(strings[35]));
				}
			} finally {
				c.close();
			}
		}
		
		ImLogger.debug(strings[3], strings[34]+i);
		return i > 0;
	}
}
