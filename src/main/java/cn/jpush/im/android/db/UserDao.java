/*
 * Keeps user records in the database and an in-memory cache of ChatTarget objects in step. Reads
 * go through getUser, getUserByKey and getUsers, which check the cache by user ID, fall back to
 * UserInfoDao, and cache what they load. Each instance write method changes the database first,
 * through UserInfoDao or DbExecutor, and then patches the matching cached object if one exists, so
 * later cache hits see the new value; users not in the cache are loaded fresh next time. The
 * static lookups delegate to UserInfoDao and never consult the cache. Column names and clauses
 * come from the STRINGS table, which is built when the class loads.
 */
package cn.jpush.im.android.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.helpers.cache.memory.EntityCache;
import cn.jpush.im.android.helpers.cache.memory.impl.LruEntityCache;
import cn.jpush.im.android.model.ChatTarget;
import cn.jpush.im.android.tasks.JsonModels;
import cn.jpush.im.android.util.AsyncUtil;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserDao {
	/**
	 * Eighteen entries, filled once by the static initializer. Each write method uses a fixed slot
	 * and pairs it with the same ChatTarget setter every time, for example slot 11 with
	 * setNickname and slot 4 with setNotename.
	 */
	private static final String[] STRINGS;
	private static UserDao instance;
	/**
	 * Holds cached users keyed by user ID; the instance read and write methods share it, and
	 * clearCache empties it.
	 */
	private EntityCache<Long, ChatTarget> cache = new LruEntityCache<Long, ChatTarget>();
	
	// Decodes the string table used for column names and queries
	static {
		// Builds each of the 18 entries by XOR-ing every character with one of five constants
		// chosen by its position modulo 5, then stores the result in the current slot.
		String[] decoded = new String[18];
		String encoded = "";
		int step = -1;
		int slot = 0;
		outer: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int decoding;
			if (length <= 1) {
				pos = 0;
				decoding = 1;
			} else {
				pos = 0;
				decoding = 0;
			}
			while (true) {
				if (decoding != 0) {
					int next = pos;
					while (true) {
						char ch = chars[pos];
						int keyIndex = next % 5;
						// Positions 0, 1, 2, 3 and 4 modulo 5 select 17, 68, 54, 55 and 106
						// respectively.
						chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 106 : 55 : 54 : 68 : 17));
						next++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					pos = next;
					decoding = 0;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					// step decides where the value lands: the default branch handles the first
					// pass (step -1) into slot 0, each case k then fills slot k+1, and case 16
					// fills slot 17, publishes the array and leaves the outer loop.
					switch (step) {
						case 0:
							decoded[slot] = value;
							encoded = "";
							step = 1;
							slot = 2;
							break;
						case 1:
							decoded[slot] = value;
							encoded = "";
							step = 2;
							slot = 3;
							break;
						case 2:
							decoded[slot] = value;
							encoded = "";
							step = 3;
							slot = 4;
							break;
						case 3:
							decoded[slot] = value;
							encoded = "";
							step = 4;
							slot = 5;
							break;
						case 4:
							decoded[slot] = value;
							encoded = "";
							step = 5;
							slot = 6;
							break;
						case 5:
							decoded[slot] = value;
							encoded = "";
							step = 6;
							slot = 7;
							break;
						case 6:
							decoded[slot] = value;
							encoded = "";
							step = 7;
							slot = 8;
							break;
						case 7:
							decoded[slot] = value;
							encoded = "";
							step = 8;
							slot = 9;
							break;
						case 8:
							decoded[slot] = value;
							encoded = "";
							step = 9;
							slot = 10;
							break;
						case 9:
							decoded[slot] = value;
							encoded = "";
							step = 10;
							slot = 11;
							break;
						case 10:
							decoded[slot] = value;
							encoded = "";
							step = 11;
							slot = 12;
							break;
						case 11:
							decoded[slot] = value;
							encoded = "";
							step = 12;
							slot = 13;
							break;
						case 12:
							decoded[slot] = value;
							slot = 14;
							encoded = "";
							step = 13;
							break;
						case 13:
							decoded[slot] = value;
							slot = 15;
							step = 14;
							encoded = "";
							break;
						case 14:
							decoded[slot] = value;
							slot = 16;
							step = 15;
							encoded = "";
							break;
						case 15:
							decoded[slot] = value;
							step = 16;
							encoded = "";
							slot = 17;
							break;
						case 16:
							decoded[slot] = value;
							STRINGS = decoded;
							// instance is set to null only after the table is complete, so
							// getInstance creates the singleton on first request.
							instance = null;
							break outer;
						default:
							decoded[slot] = value;
							encoded = "";
							step = 0;
							slot = 1;
							break;
					}
					break;
				}
				decoding = 1;
			}
		}
	}
	
	private UserDao() {
	}
	
	public static long findUserId(SQLiteDatabase db, String userName) {
		return UserInfoDao.queryUserId(db, userName);
	}
	
	
	/**
	 * Synchronized on the class, so concurrent first calls still create a single instance.
	 */
	public synchronized static UserDao getInstance() {
		if (instance == null) {
			instance = new UserDao();
		}
		return instance;
	}
	
	/**
	 * Despite the method name, returns what UserInfoDao.getBlacklist gives for the ID; like the
	 * other static getters, it bypasses the cache.
	 */
	public static int getUserType(long userID) {
		return UserInfoDao.getBlacklist(userID);
	}
	
	public static long getUserIdByKey(String userName, String appKey) {
		return UserInfoDao.queryUserIdByKey(userName, appKey);
	}
	
	public static  List<UserInfo> getAllUsers() {
		return UserInfoDao.loadAllUsers();
	}
	
	/**
	 * Returns false only for a null user; otherwise stores it under its own user ID and replaces
	 * any earlier entry for that ID.
	 */
	private boolean cacheUser(ChatTarget user) {
		if (user != null) {
			cache.put(user.getUserID(), user);
			return true;
		}
		
		return false;
	}
	/**
	 * Skips entries with a null key or value, so IDs that are still unresolved stay uncached;
	 * always returns true.
	 */
	private boolean cacheUsers(Map<Long, ChatTarget> users) {
		for (Map.Entry<Long, ChatTarget> entry : users.entrySet()) {
			if (entry.getKey() != null && entry.getValue() != null) {
				cache.put(entry.getKey(), entry.getValue());
			}
		}
		return true;
	}
	
	public static int getUserFlag(long userID) {
		return UserInfoDao.getNoDisturb(userID);
	}
	
	public static int getUserState(long userID) {
		return UserInfoDao.getFriend(userID);
	}
	
	public static String getUserName(long userID) {
		return UserInfoDao.getNotename(userID);
	}
	
	public static String getNoteName(long id) {
		return UserInfoDao.getNoteText(id);
	}
	
	public static String[] getUserKeys(long userID) {
		return UserInfoDao.getUserNameAndAppKey(userID);
	}
	
	private ChatTarget getCachedUser(long userID) {
		return cache.get(userID);
	}

	/**
	 * Cache first, then UserInfoDao.loadUser on a miss. A null result is not cached, so a user
	 * absent from storage is looked up again on every call.
	 */
	public ChatTarget getUser(long userID) {
		ChatTarget user = getCachedUser(userID);
		if (user == null) {
			user = UserInfoDao.loadUser(userID);
			if (user != null) {
				cacheUser(user);
			}
		}
		return user;
	}
	
	public ChatTarget getUserByKey(String userName, String appKey) {
		// The name and app key are turned into the numeric ID used as the cache key, and then the
		// lookup follows the same path as getUser.
		long id = AsyncUtil.toUserId(userName, appKey);
		ChatTarget user = getCachedUser(id);
		if (user == null) {
			user = UserInfoDao.loadUser(id);
			if (user != null) {
				cacheUser(user);
			}
		}
		return user;
	}
	
	/**
	 * Returns null for a null collection. Otherwise the result follows the first-seen order of the
	 * IDs, duplicates appear once, and IDs that resolve to nothing are dropped.
	 */
	public List<ChatTarget> getUsers(Collection<Long> userIDs) {
		if (userIDs != null) {
			// LinkedHashMap keeps input order and collapses duplicates. For example, IDs [5, 7, 5]
			// with only 5 cached give {5: user5, 7: null}.
			Map<Long, ChatTarget> userMap = new LinkedHashMap<Long, ChatTarget>();
			List<ChatTarget> result = new ArrayList<ChatTarget>();
			for (long userID : userIDs) {
				ChatTarget user = getCachedUser(userID);
				userMap.put(userID, user);
			}
			
			// Storage is queried only when at least one ID missed the cache. Entries still
			// non-null after the load are then cached.
			if (userMap.containsValue(null)) {
				UserInfoDao.loadUsers(userMap);
				cacheUsers(userMap);
			}
			result.addAll(userMap.values());
			// Removes every null left by IDs that were not found, so in the example above the
			// result holds user5 alone if 7 cannot be loaded.
			result.removeAll(Collections.singleton(null));
			return result;
		}
		return null;
	}

	
	/**
	 * Every map entry becomes a string column value keyed by the entry's key before a single
	 * updateById call. After that, only the listed profile fields are copied onto a cached user.
	 */
	public void updateUserInfo(long userID,Map<String,Object> map) {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			String key="";
			String value="";
			// The extras entry is serialized with JsonUtils.toJson; every other value is stored as
			// its String.valueOf text.
			if(UserInfo.Field.extras.toString().equals(entry.getKey())){
				key = entry.getKey();
				value = JsonUtils.toJson(entry.getValue());
			}else{
				key = entry.getKey();
				value = String.valueOf(entry.getValue());
			}
			values.put(key, value);
		}
		UserInfoDao.updateById(values, userID);
		// The casts below require address, birthday, region, nickname and signature to be Strings,
		// gender an Integer, and extras a Map; any other type throws ClassCastException after the
		// database has already been updated.
		ChatTarget	user = getCachedUser(userID);
		if (user != null) {
			if (map.containsKey(UserInfo.Field.address.toString())) user.setAddress((String)map.get(UserInfo.Field.address.toString()));
			if (map.containsKey(UserInfo.Field.birthday.toString())) user.setBirthday((String)map.get(UserInfo.Field.birthday.toString()));
			if (map.containsKey(UserInfo.Field.gender.toString())) user.setGender(UserInfo.Gender.get((Integer)map.get(UserInfo.Field.gender.toString())));
			if (map.containsKey(UserInfo.Field.region.toString())) user.setRegion((String)map.get(UserInfo.Field.region.toString()));
			if (map.containsKey(UserInfo.Field.nickname.toString())) user.setNickname((String)map.get(UserInfo.Field.nickname.toString())	);
			if (map.containsKey(UserInfo.Field.signature.toString())) user.setSignature((String)map.get(UserInfo.Field.signature.toString()));
			if (map.containsKey(UserInfo.Field.extras.toString())) user.setUserExtras((Map)map.get(UserInfo.Field.extras.toString()));
		}		
	}
	
	/**
	 * Writes the int unchanged to slot 5 and mirrors it with setNoDisturb. The method returns true
	 * whatever the update does, as do the other single-field writers.
	 */
	public boolean updateFlag(long userID, int flag) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[5], flag);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setNoDisturb(flag);
		}
		return true;
	}
	
	public boolean updateGender(long userID, UserInfo.Gender gender) {
		// Stores the enum's ordinal as text, so a gender with ordinal 1 is written as "1", while
		// the cached user receives the enum itself.
		String value = String.valueOf(gender.ordinal());
		ContentValues values = new ContentValues();
		values.put(STRINGS[16], value);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setGender(gender);
		}
		return true;
	}
	
	public boolean updateNickname(long userID, String nickName) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[11], nickName);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setNickname(nickName);
		}
		return true;
	}
	
	/**
	 * Maps true to 1 and false to 0, both in the slot 1 column and in setBlacklist.
	 */
	public boolean setFlag(long userID, boolean flag) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[1], flag ? 1 : 0);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setBlacklist(flag ? 1 : 0);
		}
		return true;
	}
	
	/**
	 * Saves the whole user, then merges it into a cached copy with all three updateFrom flags
	 * false; a user that is not cached is left to the next load.
	 */
	public boolean updateUser(ChatTarget user) {
		if (user != null) {
			UserInfoDao.saveUser(user);
			ChatTarget cachedUser = getCachedUser(user.getUserID());
			if (cachedUser != null) {
				cachedUser.updateFrom(user, false, false, false);
			}
			return true;
		}
		return false;
	}
	
	/**
	 * One UserInfoDao.updateUsers call writes 1 or 0 into slot 1 for all the IDs, then each cached
	 * user among them gets the same value.
	 */
	public boolean setFlagForUsers(Collection<Long> userIDs, boolean flag) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[1], flag ? 1 : 0);
		UserInfoDao.updateUsers(userIDs, values);
		ChatTarget user;
		for (long userID : userIDs) {
			user = getCachedUser(userID);
			if (user != null) {
				user.setBlacklist(flag ? 1 : 0);
			}
		}
		return true;
	}
	
	/**
	 * All users are saved in one transaction through BatchUserSaver. The avatar, thumbnail and
	 * deep flags are then passed to updateFrom for each cached user, while updateExtra goes only
	 * to the saver.
	 */
	public boolean updateUsers(List<ChatTarget> users, boolean updateExtra, boolean updateAvatar, boolean updateThumb, boolean deep) {
		if (users != null) {
			DbExecutor.runInTransaction(
					new UserInfoDao.BatchUserSaver(users, updateExtra, updateAvatar, updateThumb, deep));
			ChatTarget cachedUser;
			for (ChatTarget user : users) {
				cachedUser = getCachedUser(user.getUserID());
				if (cachedUser != null) {
					cachedUser.updateFrom(user, updateAvatar, updateThumb, deep);
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false for a null map. Otherwise, in one transaction, it marks every listed user with
	 * 1 in slot 6 and writes whichever memo fields each entry supplies.
	 */
	public boolean updateContactNotes(final Map<Long, JsonModels.ContactInfoEntity> contactInfos) {
		if (contactInfos == null) {
			return false;
		}
		// One ContentValues is reused for every entry. Slot 6 is set once here and stays for every
		// row, while the memo columns are reset inside the loop.
		final ContentValues values = new ContentValues();
		values.put(STRINGS[6], 1);
		DbExecutor.runInTransaction(new DbExecutor.Transaction() {
			private static final String[] NOTE_STRINGS;
			
			// Decodes the string table used for column names and log text
			static {
				// Fills five entries with the same position-keyed XOR scheme as the outer table
				// but different constants. The if-chain runs slots 0 to 4 in order and publishes
				// the array after slot 4.
				String[] decoded = new String[5];
				String encoded = "";
				int step = -1;
				int slot = 0;
				outer: while (true) {
					char[] chars = encoded.toCharArray();
					int length = chars.length;
					int pos;
					int decoding;
					if (length <= 1) {
						pos = 0;
						decoding = 1;
					} else {
						pos = 0;
						decoding = 0;
					}
					while (true) {
						if (decoding != 0) {
							int next = pos;
							while (true) {
								char ch = chars[pos];
								int keyIndex = next % 5;
								chars[pos] = (char) (ch ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 70 : 28 : 63 : 22 : 12));
								next++;
								if (length != 0) {
									break;
								}
								pos = length;
							}
							pos = next;
							decoding = 0;
							continue;
						}
						if (length <= pos) {
							String value = new String(chars).intern();
							if (step != 0) {
								if (step != 1) {
									if (step != 2) {
										if (step != 3) {
											decoded[slot] = value;
											encoded = "";
											step = 0;
											slot = 1;
											break;
										}
										decoded[slot] = value;
										NOTE_STRINGS = decoded;
										break outer;
									}
									decoded[slot] = value;
									slot = 4;
									encoded = "";
									step = 3;
									break;
								}
								decoded[slot] = value;
								encoded = "";
								step = 2;
								slot = 3;
								break;
							}
							decoded[slot] = value;
							encoded = "";
							step = 1;
							slot = 2;
							break;
						}
						decoding = 1;
					}
				}
			}
			
			@Override
			public Object execInTransaction() {
				JsonModels.ContactInfoEntity contactInfo;
				String memoName, memoText;
				ChatTarget user;
				for (Map.Entry<Long, JsonModels.ContactInfoEntity> entry : contactInfos.entrySet()) {
					long userID = entry.getKey();
					contactInfo = entry.getValue();
					// Clears the previous entry's memo values so that a user without a memo name
					// or text does not inherit the last user's values.
					values.remove(NOTE_STRINGS[0]);
					values.remove(NOTE_STRINGS[2]);
					
					// A null entry or a null memo field leaves that column out, so the stored note
					// is kept instead of being blanked.
					if (contactInfo != null && (memoName = contactInfo.memo_name) != null) {
						values.put(NOTE_STRINGS[0], memoName);
					}
					if (contactInfo != null && (memoText = contactInfo.memo_others) != null) {
						values.put(NOTE_STRINGS[2], memoText);
					}
					
					// The row is written even when no memo is present; the cached user is still
					// marked as a friend.
					UserInfoDao.updateById(values, userID);
					user = getCachedUser(userID);
					if (user != null) {
						user.setFriend(true);
						if (contactInfo != null && (memoName = contactInfo.memo_name) != null) {
							user.setNotename(memoName);
						}
						if (contactInfo != null && (memoText = contactInfo.memo_others) != null) {
							user.setNoteText(memoText);
						}
					}
					// Logs the user ID and the exact values written for that row, once per entry.
					ImLogger.log(NOTE_STRINGS[1], NOTE_STRINGS[4] + userID + NOTE_STRINGS[3] + values);
					
				}
				return null;
			}
		});
		
		return true;
	}
	
	/**
	 * Writes slot 4 and mirrors it with setNotename; clearNotes and clearAllNotes blank this same
	 * column.
	 */
	public boolean updateNoteName(long userID, String noteName) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[4], noteName);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setNotename(noteName);
		}
		return true;
	}
	
	/**
	 * Stores 1 or 0 in slot 3 and the same int through setNoteBlacklist.
	 */
	public boolean setNoteFlag(long userID, boolean flag) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[3], flag ? 1 : 0);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setNoteBlacklist(flag ? 1 : 0);
		}
		return true;
	}
	
	/**
	 * Resets slot 6 to 0 and blanks slots 4 and 9 for the listed IDs in one call. Cached users get
	 * the matching friend false and empty note name and text.
	 */
	public boolean clearNotes(Collection<Long> userIDs) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[6], 0);
		values.put(STRINGS[4], "");
		values.put(STRINGS[9], "");
		UserInfoDao.updateUsers(userIDs, values);
		ChatTarget user;
		for (long userID : userIDs) {
			user = getCachedUser(userID);
			if (user != null) {
				user.setFriend(false);
				user.setNotename("");
				user.setNoteText("");
			}
		}
		return true;
	}
	
	/**
	 * The bulk form of setNoteFlag: one updateUsers call, then the cached users among the IDs are
	 * patched.
	 */
	public boolean setNoteFlagForUsers(Collection<Long> userIDs, boolean flag) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[3], flag ? 1 : 0);
		UserInfoDao.updateUsers(userIDs, values);
		ChatTarget user;
		for (long userID : userIDs) {
			user = getCachedUser(userID);
			if (user != null) {
				user.setNoteBlacklist(flag ? 1 : 0);
			}
		}
		return true;
	}
	
	/**
	 * Writes 0 into slot 1 through DbExecutor.update with table STRINGS[2] and clause STRINGS[0].
	 * It then zeroes the blacklist value on every cached user, not just on users the clause may
	 * select.
	 */
	public boolean resetFlags() {
		ContentValues values = new ContentValues();
		values.put(STRINGS[1], 0);
		
		DbExecutor.update(STRINGS[2], values, STRINGS[0], null);
		
		for (ChatTarget user : cache.values()) {
			if (user != null) {
				user.setBlacklist(0);
			}
		}	
		return true;	
	}
	
	public boolean updateNoteText(long userID, String noteText) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[9], noteText);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setNoteText(noteText);
		}
		return true;
	}
	
	public boolean setContactFlag(long userID, boolean flag) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[6], flag ? 1 : 0);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setFriend(flag);
		}
		return true;
	}
	
	/**
	 * Same pattern as resetFlags, for slot 3 with clause STRINGS[17]; every cached user gets
	 * setNoteBlacklist(0).
	 */
	public boolean resetNoteFlags() {
		ContentValues values = new ContentValues();
		values.put(STRINGS[3], 0);
		
		DbExecutor.update(STRINGS[2], values, STRINGS[17], null);
		
		for (ChatTarget user : cache.values()) {
			if (user != null) {
				user.setNoteBlacklist(0);
			}
			
		}	
		return true;	
	}
	
	public boolean updateSignature(long userID, String signature) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[14], signature);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setSignature(signature);
		}
		return true;
	}
	
	/**
	 * The table-wide form of clearNotes, using clause STRINGS[10]. Afterwards, every cached user
	 * is unmarked as a friend and has its notes blanked.
	 */
	public boolean clearAllNotes() {
		ContentValues values = new ContentValues();
		
		values.put(STRINGS[6], 0);
		values.put(STRINGS[4], "");
		values.put(STRINGS[9], "");
		
		DbExecutor.update(STRINGS[2], values, STRINGS[10], null);
		
		for (ChatTarget user : cache.values()) {
			if (user != null) {
				user.setFriend(false);
				user.setNotename("");
				user.setNoteText("");
			}
			
		}	
		return true;	
	}
	
	/**
	 * Writes slot 8 and mirrors it with setAvatarMediaId; updateThumbnail writes a separate
	 * column, slot 7.
	 */
	public boolean updateAvatarId(long userID, String avatarMediaID) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[8], avatarMediaID);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setAvatarMediaId(avatarMediaID);
		}
		return true;
	}
	
	/**
	 * Only drops the in-memory copies; stored rows are untouched, and the next reads reload them
	 * through UserInfoDao.
	 */
	public void clearCache() {
		cache.clear();
	}
	
	public boolean updateRegion(long userID, String region) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[13], region);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setRegion(region);
		}
		return true;
	}
	
	public boolean updateAddress(long userID, String address) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[12], address);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setAddress(address);
		}
		return true;
	}
	
	/**
	 * The string is stored as given in slot 15, unlike updateUserInfo, which serializes extras to
	 * JSON itself.
	 */
	public boolean updateExtra(long userID, String extra) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[15], extra);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setExtra(extra);
		}
		return true;
	}

	public boolean updateThumbnail(long userID, String thumbMediaID) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[7], thumbMediaID);
		UserInfoDao.updateById(values, userID);
		ChatTarget user = getCachedUser(userID);
		if (user != null) {
			user.setThumbMediaId(thumbMediaID);
		}
		return true;
	}
}
