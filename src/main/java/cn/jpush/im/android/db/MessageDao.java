/*
 * Static data access for per-conversation message tables, each named by a tableKey. Writes convert
 * an ImMessage through toContentValues. Reads walk a cursor through fillMessages, findFirstMessage
 * or queryFirstMessage, which all build rows with buildMessageWithContext and then buildMessage.
 * Most operations first check tableExists; when it fails they log a warning and return a default
 * such as false, 0, null or the caller's list unchanged. Batch writes run inside
 * DbExecutor.executeInTransaction. The single-row async updates chain hasRowsAsync before the
 * write. Reading a row through buildMessage can start background write-backs of a missing app key
 * or a corrected content type.
 */
package cn.jpush.im.android.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.AppInfo;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.internal.ImMessage;
import cn.jpush.im.android.protocol.body.receipt.ReceiptEntry;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.task.Task;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.util.JsonUtils;
import cn.jpush.im.android.util.MessageFactory;
import cn.jpush.im.android.util.StringUtils;

import com.google.gson.jpush.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageDao {

	/**
	 * Column names, SQL fragments and log texts, looked up by index throughout the class; each
	 * array is built once when the class loads.
	 */
	private static final String[] STRINGS = decodeAll(46, 119, 68, 93, 123, 94);
	private static final String[] SAVE_MESSAGES_STRINGS = decodeAll(3, 17, 70, 13, 3, 73);
	private static final String[] UPDATE_MESSAGE_STRINGS = decodeAll(3, 76, 87, 100, 108, 83);
	private static final String[] RECEIPT_STRINGS = decodeAll(7, 41, 58, 15, 1, 29);

	/**
	 * Decodes a block of obfuscated string constants.
	 */
	private static String[] decodeAll(int count, int key0, int key1, int key2, int key3, int key4) {
		String[] decoded = new String[count];
		for (int index = 0; index < count; index++) {
			decoded[index] = decode("", key0, key1, key2, key3, key4);
		}
		return decoded;
	}

	/**
	 * Reverses the XOR obfuscation of a string constant; the key repeats every five characters.
	 */
	private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
		char[] chars = encoded.toCharArray();
		int position = 0;
		do {
			int key;
			// The key cycles with the position modulo 5, so positions 0, 5 and 10 use key0, and
			// position 7 uses key2.
			switch (position % 5) {
				case 0:
					key = key0;
					break;
				case 1:
					key = key1;
					break;
				case 2:
					key = key2;
					break;
				case 3:
					key = key3;
					break;
				default:
					key = key4;
					break;
			}
			chars[position] = (char) (chars[position] ^ key);
			position++;
		} while (position < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Applies a batch of receipt entries in one transaction and returns metadata only for the
	 * messages whose stored count actually dropped. For example, a stored count of 5 with an
	 * incoming count of 3 is written back and reported, while an incoming count of 5 leaves the
	 * row unchanged.
	 */
	public static Task<List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>> updateReceiptStatus(final String tableKey, final Collection<ReceiptEntry> receiptEntries) {
		return DbExecutor.executeInTransaction(new DbExecutor.Transaction<List<MessageReceiptStatusChangeEvent.MessageReceiptMeta>>(){

			@Override
			public List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> execInTransaction() {
				// Seeds every server id with 0, so an id with no stored row can only pass the
				// strict less-than test at the update step if its incoming count is negative.
				// Duplicate entries for one id share a single map key.
				Map<Long, Integer> serverMessageIdToReceiptCnt = new HashMap<Long, Integer>();
				for (ReceiptEntry receiptEntry : receiptEntries) {
					serverMessageIdToReceiptCnt.put(receiptEntry.getServerMsgId(), 0);
				}
				ImLogger.debug(STRINGS[4], new StringBuilder(STRINGS[32]).append(tableKey).append(STRINGS[33]).append(serverMessageIdToReceiptCnt).toString());
				if (!serverMessageIdToReceiptCnt.isEmpty()) {
					if (tableExists(tableKey)) {
						// Fetches the server-id and count columns for all ids in one query, using
						// an IN-style clause from joinIds; the stored counts then replace the
						// seeded zeros.
						Cursor cursor = DbExecutor.query(tableKey, new String[]{STRINGS[16], STRINGS[10]}, StringUtils.joinIds(STRINGS[16], serverMessageIdToReceiptCnt.keySet()), null, null, null);
						if (cursor != null && cursor.getCount() > 0) {
							try {
								while (cursor.moveToNext()) {
									long serverMsgId = cursor.getLong(cursor.getColumnIndex(STRINGS[16]));
									int receiptCnt = cursor.getInt(cursor.getColumnIndex(STRINGS[10]));
									serverMessageIdToReceiptCnt.put(serverMsgId, receiptCnt);
								}
							} finally {
								cursor.close();
							}
						} else if (cursor != null) {
							cursor.close();
						}
					}
					ImLogger.debug(STRINGS[4], new StringBuilder(STRINGS[31]).append(serverMessageIdToReceiptCnt).toString());
				}

				List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> changedMessageIds = new ArrayList<MessageReceiptStatusChangeEvent.MessageReceiptMeta>();

				// One ContentValues is reused for every entry; each match overwrites the same two
				// keys, so no values from an earlier entry remain.
				ContentValues values = new ContentValues();
				for (ReceiptEntry receiptEntry : receiptEntries) {
					ImLogger.debug(RECEIPT_STRINGS[2], new StringBuilder(RECEIPT_STRINGS[6]).append(receiptEntry.getServerMsgId()).append(RECEIPT_STRINGS[4]).append(receiptEntry.getUnreceiptMtime()).append(RECEIPT_STRINGS[1]).append(receiptEntry.getUnreceiptCnt()).append(RECEIPT_STRINGS[0]).append(serverMessageIdToReceiptCnt.get(Long.valueOf(receiptEntry.getServerMsgId()))).toString());
					int receiptCnt = receiptEntry.getUnreceiptCnt();
					long receiptMtime = receiptEntry.getUnreceiptMtime();
					// The strict less-than means counts only ever fall, and an equal or higher
					// incoming count is ignored. The map lookup cannot miss here because its keys
					// came from these same entries.
					if (receiptCnt < serverMessageIdToReceiptCnt.get(receiptEntry.getServerMsgId()).intValue()) {
						values.put(RECEIPT_STRINGS[3], Integer.valueOf(receiptCnt));
						values.put(RECEIPT_STRINGS[5], Long.valueOf(receiptMtime));
						updateByServerId(tableKey, receiptEntry.getServerMsgId(), values);
						//将serverMessageId存入到列表中，用于后续
						changedMessageIds.add(new MessageReceiptStatusChangeEvent.MessageReceiptMeta(receiptEntry.getServerMsgId(), receiptCnt, receiptMtime));
					}
				}

				return changedMessageIds;
			}
		});
	}

	/**
	 * Saves each message at most once per server id, inside one transaction. If myUid no longer
	 * equals AppInfo.getCurrentUid(), nothing is written and an error is logged.
	 */
	public static Task<Void> saveMessages(final long myUid, final Collection<ImMessage> messages, final String tableKey) {
		return DbExecutor.executeInTransaction(new DbExecutor.Transaction<Void>(){
			@Override
			public Void execInTransaction() {
				if (tableExists(tableKey)) {
					if (myUid != AppInfo.getCurrentUid()) {
						ImLogger.error(SAVE_MESSAGES_STRINGS[2], SAVE_MESSAGES_STRINGS[0]);
					} else {
						for (ImMessage message : messages) {
							ContentValues values = toContentValues(message);

							// A server id of 0 means none has been assigned, so such a message
							// always gets a new row. A nonzero id that already has a row reuses
							// that row's local id without updating its columns.
							int existingId = 0 == message.getServerMessageId() ? 0 : getIdByServerMessageId(message.getServerMessageId().longValue(), tableKey);
							long messageId = existingId;
							if (0 == existingId) {
								messageId = DbExecutor.insert(tableKey, values);
							}

							// The row id from insert is a long but is narrowed to int here; it is
							// stored on the message object the caller passed in.
							message.setId((int) messageId);
						}
					}
				} else {
					ImLogger.warn(SAVE_MESSAGES_STRINGS[2], SAVE_MESSAGES_STRINGS[1]);
				}

				return null;
			}
		});
	}

	/**
	 * Asynchronous update matched on the local id column. hasRowsAsync runs first, and when the
	 * table has no rows the returned task completes with false without writing anything.
	 */
	private static Task<Boolean> updateMessage(final String tableKey, final int messageId, final ContentValues values) {
		return hasRowsAsync(tableKey).continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
			@Override
			public Task<Boolean> then(Task<Boolean> task) throws Exception {
				if (task.getResult()) {
					return DbExecutor.updateAsync(tableKey, values, StringUtils.joinSeparated(new String[]{UPDATE_MESSAGE_STRINGS[1]}), new String[]{String.valueOf(messageId)});
				}
				ImLogger.warn(UPDATE_MESSAGE_STRINGS[2], UPDATE_MESSAGE_STRINGS[0]);
				return Task.forResult(Boolean.valueOf(false));
			}
		});
	}

	/**
	 * Asynchronous counterparts of the synchronous update methods below; they only write the
	 * content JSON or the status column.
	 */
	public static Task<Boolean> updateContent(String tableKey, int messageId, MessageContent content) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[0], content.toJson());
		return updateMessage(tableKey, messageId, values);
	}

	public static Task<Boolean> updateStatus(String tableKey, int messageId, MessageStatus status) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[15], status.toString());
		return updateMessage(tableKey, messageId, values);
	}

	/**
	 * Updates the unreceipt count and time of the message with the given server message id,
	 * but only if the new time is later than the stored one.
	 */
	public static boolean updateUnreceiptInfo(String tableKey, long serverMessageId, int unreceiptCnt, long unreceiptMtime) {
		// Only a strictly newer time wins. For example, with a stored time of 100, a new time of
		// 150 updates the row, while 100 returns false. A missing row reads as 0, so any positive
		// time passes, but updateByServerId then matches no row.
		if (unreceiptMtime > getUnreceiptMtime(serverMessageId, tableKey)) {
			ContentValues values = new ContentValues();
			values.put(STRINGS[10], Integer.valueOf(unreceiptCnt));
			values.put(STRINGS[12], Long.valueOf(unreceiptMtime));
			return updateByServerId(tableKey, serverMessageId, values);
		}
		return false;
	}

	/**
	 * Reads the stored unreceipt time of the message with the given server message id.
	 *
	 * @return 0 if the expected message could not be found
	 */
	private static long getUnreceiptMtime(long serverMessageId, String tableKey) {
		long unreceiptMtime = 0;
		if (tableExists(tableKey)) {
			Cursor cursor = DbExecutor.query(tableKey, new String[]{STRINGS[12]}, StringUtils.joinSeparated(new String[]{STRINGS[16]}), new String[]{String.valueOf(serverMessageId)}, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				try {
					// Only the first matching row is read, even if several rows share the server
					// id.
					if (cursor.moveToNext()) {
						unreceiptMtime = cursor.getLong(cursor.getColumnIndex(STRINGS[12]));
					}
				} finally {
					cursor.close();
				}
			} else if (cursor != null) {
				cursor.close();
			}
		}
		ImLogger.debug(STRINGS[4], new StringBuilder(STRINGS[44]).append(serverMessageId).append(STRINGS[45]).append(unreceiptMtime).toString());
		return unreceiptMtime;
	}

	/**
	 * These synchronous setters go through updateById, which matches on the local id and returns
	 * false when the table does not exist.
	 */
	public static boolean updateServerMessageId(String tableKey, int messageId, Long serverMessageId) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[16], serverMessageId);
		return updateById(tableKey, messageId, values);
	}

	public static boolean updateCreateTime(String tableKey, int messageId, long createTime) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[2], Long.valueOf(createTime));
		return updateById(tableKey, messageId, values);
	}

	public static boolean updateContentAndType(String tableKey, int messageId, MessageContent content) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[0], content.toJson());
		values.put(STRINGS[18], String.valueOf(content.getContentType()));
		return updateById(tableKey, messageId, values);
	}

	public static boolean updateStatusById(String tableKey, int messageId, MessageStatus status) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[15], status.toString());
		return updateById(tableKey, messageId, values);
	}


	/**
	 * @Description delete the message with the given id from this conversation
	 */
	public static Boolean deleteMessageById(int id, String tableKey) {
		boolean status = false;
		if (tableExists(tableKey)) {
			status = DbExecutor.delete(tableKey,
					StringUtils.joinSeparated(new String[]{STRINGS[23]}), new String[]{String.valueOf(id)});
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[30]);
		}
		return status;
	}

	/**
	 * @Description save message to table
	 *
	 * @return the local id of the saved message, 0 if the table does not exist
	 */
	public static Long saveMessage(ImMessage message, String tableKey) {
		long messageId = 0;
		ContentValues values = toContentValues(message);
		if (tableExists(tableKey)) {
			//only message id is not 0, the message can be query
			if (0 != message.getServerMessageId()) {
				messageId = getIdByServerMessageId(message.getServerMessageId(), tableKey);
				if (0 == messageId) {
					messageId = DbExecutor.insert(tableKey, values);
				}
			} else {
				messageId = DbExecutor.insert(tableKey, values);
			}
			message.setId((int) messageId);
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[28]);
		}
		return messageId;
	}

	/**
	 * @Description check whether the message table exist
	 */
	public static Boolean tableExists(String tableName) {
		if (TextUtils.isEmpty(tableName))
			return false;
		// The table counts as existing when this raw query, built from a fixed prefix plus the
		// name, returns at least one row; hasRows closes the cursor either way.
		Cursor cursor = DbExecutor.rawQuery(STRINGS[1]
				+ tableName + "", null);
		return hasRows(cursor);
	}


	/**
	 * @Description read message ids from the conversation table
	 */
	public static List<Long> getMessageIds(int length, String tableKey) {
		Cursor cursor = null;
		List<Long> msgIds = new ArrayList<Long>();
		if (tableExists(tableKey)) {
			// The length value is appended directly to the query text; the method collects the
			// local-id column of each row in cursor order.
			cursor = DbExecutor.rawQuery(STRINGS[8] + tableKey + STRINGS[7] + length, null);
			if (cursor != null && cursor.getCount() > 0) {
				try {
					while (cursor.moveToNext()) {
						long msgId = cursor.getLong(cursor
								.getColumnIndex(STRINGS[23]));
						msgIds.add(msgId);
					}
				} finally {
					cursor.close();
				}
			} else if (cursor != null) {
				cursor.close();
			}
		}
		ImLogger.debug(STRINGS[4], new StringBuilder(STRINGS[3]).append(length).append(STRINGS[5]).append(tableKey).append(STRINGS[6]).append(msgIds).toString());
		return msgIds;
	}

	/**
	 * @Description load all message from conversation table
	 */
	public static <T extends Message> List<T> loadMessages(
			ArrayList<T> contentList, Object userInfo, ConversationType cType,
			String tableKey) {
		Cursor cursor = null;
		if (tableExists(tableKey)) {
			// Rows are appended to the caller's list in STRINGS[27] order, and that same list
			// object is returned.
			cursor = DbExecutor.query(tableKey, null, null, null, STRINGS[27], null);
			fillMessages(cursor, contentList, tableKey, userInfo, cType);
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[29]);
		}
		return contentList;
	}

	/**
	 * @Description load a range of messages from conversation table
	 */
	public static <T extends Message> List<T> loadMessagesInRange(
			ArrayList<T> contentList, String clause, int offset, int limit, Object userInfo, ConversationType cType,
			String tableKey) {
		Cursor cursor = null;
		if (tableExists(tableKey)) {
			// The caller's clause, limit and offset are concatenated straight into the SQL text,
			// so clause must be a valid fragment for that position in the statement.
			cursor = DbExecutor
					.rawQuery(STRINGS[36] + tableKey + STRINGS[40] + clause + STRINGS[37] + limit + STRINGS[39] + offset, null);
			fillMessages(cursor, contentList, tableKey, userInfo, cType);
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[38]);
		}
		return contentList;
	}

	/**
	 * @Description get message by message _id
	 */
	public static ImMessage getMessageById(int messageId, Object userInfo,
										   ConversationType cType, String tableKey) {
		ImMessage mc = null;
		Cursor cursor = null;
		if (tableExists(tableKey)) {
			cursor = DbExecutor.query(tableKey, null,
					StringUtils.joinSeparated(new String[]{STRINGS[23]}),
					new String[]{String.valueOf(messageId)}, STRINGS[27],
					null);
			mc = findFirstMessage(cursor, tableKey, userInfo, cType);
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[26]);
		}
		return mc;
	}

	/**
	 * @Description get message by server message id
	 */
	public static ImMessage getMessageByServerMessageId(long serverMessageId, Object userInfo,
														ConversationType cType, String tableKey) {
		ImMessage mc = null;
		Cursor cursor = null;
		if (tableExists(tableKey)) {
			cursor = DbExecutor.query(tableKey, null,
					StringUtils.joinSeparated(new String[]{STRINGS[16]}),
					new String[]{String.valueOf(serverMessageId)}, STRINGS[27],
					null);
			mc = findFirstMessage(cursor, tableKey, userInfo, cType);
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[26]);
		}
		return mc;
	}

	/**
	 * @Description get latest message
	 */
	public static ImMessage getLatestMessage(Object userInfo,
											 ConversationType cType, String tableKey) {
		ImMessage imMessage = null;
		Cursor cursor = null;
		if (tableExists(tableKey)) {
			// Takes only the first row of a query ordered by STRINGS[34].
			cursor = DbExecutor.query(tableKey, null, null,
					null, STRINGS[34], "");
			imMessage = queryFirstMessage(cursor, tableKey, userInfo, cType);
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[35]);
		}
		return imMessage;
	}

	/**
	 * @Description delete all messages from the table
	 */
	public static void deleteMessages(String tableKey) {
		if (tableExists(tableKey)) {
			// Runs raw SQL with no result, whereas deleteConversation deletes every row through
			// DbExecutor.delete with a null where clause and reports the outcome.
			DbExecutor.execSQL(STRINGS[43] + tableKey);
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[42]);
		}
	}

	/**
	 * @Description delete the conversation
	 */
	public static Boolean deleteConversation(String tableKey) {
		boolean status = false;
		if (tableExists(tableKey)) {
			status = DbExecutor.delete(tableKey,
					null, null);
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[41]);
		}
		return status;
	}

	/**
	 * Returns DbExecutor.update's result for the row whose local id column (STRINGS[23]) matches;
	 * updateByServerId below does the same against the server-id column.
	 */
	private static Boolean updateById(String tableKey, int messageId,
									  ContentValues values) {
		Boolean status = false;
		if (tableExists(tableKey)) {
			status = DbExecutor.update(
					tableKey,
					values,
					StringUtils.joinSeparated(new String[]{STRINGS[23]}),
					new String[]{String.valueOf(messageId)});
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[25]);
		}
		return status;
	}

	private static Boolean updateByServerId(String tableKey, long serverMessageId, ContentValues values) {
		Boolean status = false;
		if (tableExists(tableKey)) {
			status = DbExecutor.update(
					tableKey,
					values,
					StringUtils.joinSeparated(new String[]{STRINGS[16]}),
					new String[]{String.valueOf(serverMessageId)});
		} else {
			ImLogger.warn(STRINGS[4], STRINGS[25]);
		}
		return status;
	}

	/**
	 * Same as findFirstMessage: it builds a message from the first row only and closes the cursor
	 * on every path.
	 */
	private static ImMessage queryFirstMessage(Cursor cursor, String table,
											   Object userInfo, ConversationType cType) {
		ImMessage imMessage = null;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToFirst()) {
					imMessage = buildMessageWithContext(table, cursor, userInfo,
							cType);
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return imMessage;
	}

	private static <T extends Message> List<T> fillMessages(Cursor cursor,
															List<T> contentList, String tableKey, Object userInfo,
															ConversationType cType) {
		// If buildMessageWithContext returns null for a row, that null is added to the list as is.
		if (cursor != null && cursor.getCount() > 0) {
			try {
				while (cursor.moveToNext()) {
					ImMessage imContent = buildMessageWithContext(tableKey,
							cursor, userInfo, cType);
					contentList.add((T) imContent);
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return contentList;
	}

	/**
	 * Does no tableExists check. It returns the local id of the first row with this server id, or
	 * 0 when the query matches nothing or returns a null cursor.
	 */
	public static int getIdByServerMessageId(long messageId, String tableKey) {
		int id = 0;
		Cursor cursor = DbExecutor.query(tableKey,
				new String[]{STRINGS[23]},
				StringUtils.joinSeparated(new String[]{STRINGS[16]}), new String[]{String.valueOf(messageId)}, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToNext();
			id = cursor.getInt(cursor.getColumnIndex(STRINGS[23]));
		} else if (cursor == null) {
			return id;
		}
		cursor.close();
		return id;
	}

	/**
	 * True only for a non-null cursor with at least one row; any non-null cursor is closed before
	 * returning, so callers must not reuse it.
	 */
	private static boolean hasRows(Cursor cursor) {
		boolean status = false;
		if (cursor != null && cursor.getCount() > 0) {
			status = true;
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
		return status;
	}

	/**
	 * Asynchronous form of tableExists: it runs the same query and resolves to false right away
	 * for an empty name.
	 */
	private static Task<Boolean> hasRowsAsync(String tableName) {
		if (TextUtils.isEmpty(tableName)) {
			return Task.forResult(Boolean.valueOf(false));
		}
		return DbExecutor.rawQueryAsync(STRINGS[1]
				+ tableName + "", null).continueWith(new Continuation<Cursor, Boolean>() {
			@Override
			public Boolean then(Task<Cursor> task) throws Exception {
				Cursor innerCursor = task.getResult();
				return hasRows(innerCursor);
			}
		});
	}

	private static ImMessage buildMessage(String table, Cursor cursor) {
		if (cursor == null)
			return null;

		ImMessage message;
		String contentTypeStr = cursor.getString(cursor.getColumnIndex(STRINGS[18]));
		long createTime = cursor.getLong(cursor.getColumnIndex(STRINGS[2]));
		long serverMessageId = cursor.getLong(cursor.getColumnIndex(STRINGS[16]));
		int id = cursor.getInt(cursor.getColumnIndex(STRINGS[23]));
		ContentType contentType;
		try {
			// An unrecognized stored type name falls back to unknown instead of throwing.
			contentType = ContentType.valueOf(contentTypeStr);
		} catch (IllegalArgumentException e) {
			contentType = ContentType.unknown;
		}

		if (contentType == ContentType.unknown) {
			ImLogger.info(STRINGS[4], STRINGS[24]);
			// For an unknown type the message is rebuilt from the raw JSON column by
			// MessageFactory, using the stored direction, creation time and server id.
			message = MessageFactory.createMessage(
					cursor.getString(cursor.getColumnIndex(STRINGS[20]))
					, MessageDirect.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[17])))
					, createTime
					, serverMessageId
					, 0
					, 0L
					, null
					, false);
		} else {
			message = new ImMessage();
			message.setContent(MessageContent.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[0])), contentType));
			message.setContentType(contentType);
			message.setContentTypeName(contentTypeStr);
			message.setCreateTime(createTime);
			message.setServerMessageId(Long.valueOf(serverMessageId));
		}

		// MessageDirect.valueOf and MessageStatus.valueOf below have no fallback, so a stored
		// value that matches no constant throws IllegalArgumentException.
		if (message != null) {
			//将存在于数据库中的信息与消息内容赋值
			message.markAsStored();
			message.setId(id);
			message.setFromName(cursor.getString(cursor.getColumnIndex(STRINGS[14])));
			message.setFromId(cursor.getString(cursor.getColumnIndex(STRINGS[11])));
			message.setDirect(MessageDirect.valueOf(cursor
					.getString(cursor.getColumnIndex(STRINGS[17]))));
			message.setStatus(MessageStatus.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[15]))));
			message.setFlag(Integer.valueOf(cursor.getInt(cursor.getColumnIndex(STRINGS[9]))));
			// The read flag is stored as 1 or 0 by toContentValues.
			message.setHaveRead(cursor.getInt(cursor.getColumnIndex(STRINGS[13])));
			message.setUnreceiptCnt(cursor.getInt(cursor.getColumnIndex(STRINGS[10])));
			message.setUnreceiptMtime(cursor.getLong(cursor.getColumnIndex(STRINGS[12])));
			List<Long> userIds = JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[21])), new TypeToken<List<Long>>(){});
			message.setUserIdList(userIds);
			String fromAppKey = cursor.getString(cursor.getColumnIndex(STRINGS[19]));
			// A missing app key is filled in memory at once. It is written back only when
			// CallbackHelper reports ready, through hasRowsAsync and AppKeyUpdater, and that task
			// is not awaited.
			if (TextUtils.isEmpty(fromAppKey)) {
				/* 补全缺失的 app key */
				message.setFromAppKey(JCoreInterface.getAppKey());
				int messageId = message.getId();
				if (!CallbackHelper.isReady(STRINGS[22])) {
					Task.forResult(Boolean.valueOf(false));
				} else {
					ContentValues values = new ContentValues();
					values.put(STRINGS[19], JCoreInterface.getAppKey());
					hasRowsAsync(table)
							.continueWithTask(new AppKeyUpdater(table, values, messageId));
				}
			} else {
				message.setFromAppKey(fromAppKey);
			}
			// If the stored type was unknown but MessageFactory produced a known type, two
			// separate async updates store the new type and the new content; neither is awaited.
			if (contentType == ContentType.unknown && message.getContentType() != ContentType.unknown) {
				//内容错误，这里进行更新
				int messageId = message.getId();
				ContentType contentTypeNew = message.getContentType();
				ContentValues values = new ContentValues();
				values.put(STRINGS[18], contentTypeNew.toString());
				updateMessage(table, messageId, values);
				updateContent(table, message.getId(), message.getContent());
			}
		}
		return message;
	}

	/**
	 * Adds the caller's target object and conversation type, which are not stored in the table, on
	 * top of the row data.
	 */
	private static ImMessage buildMessageWithContext(String table, Cursor cursor,
													 Object userInfo, ConversationType cType) {
		ImMessage tContent = buildMessage(table, cursor);
		if (tContent == null) {
			return null;
		}
		//将外界传入的数据与消息内容赋值
		tContent.setTarget(userInfo);
		tContent.setTargetType(cType);
		return tContent;
	}

	private static ImMessage findFirstMessage(Cursor cursor, String table,
											  Object userInfo, ConversationType cType) {
		ImMessage imMessage = null;
		if (cursor != null && cursor.getCount() > 0) {
			try {
				if (cursor.moveToFirst()) {
					imMessage = buildMessageWithContext(table, cursor, userInfo,
							cType);
				}
			} finally {
				cursor.close();
			}
		} else if (cursor != null) {
			cursor.close();
		}
		return imMessage;
	}

	/**
	 * Maps every stored column that buildMessage reads back except the local id, which is the
	 * value insert returns. Custom content is cast so that CustomContent's own toJson is used.
	 */
	private static ContentValues toContentValues(ImMessage message) {
		ContentValues values = new ContentValues();
		values.put(STRINGS[14], message.getFromName());
		values.put(STRINGS[11], message.getFromID());
		values.put(STRINGS[17], message.getDirect().toString());
		values.put(STRINGS[21], JsonUtils.toJson(message.getUserIdList()));
		if (ContentType.custom == message.getContentType()) {
			values.put(STRINGS[0], ((CustomContent) message.getContent()).toJson());
		} else {
			values.put(STRINGS[0], message.getContent().toJson());
		}

		values.put(STRINGS[18], message.getContentType().toString());
		values.put(STRINGS[15], message.getStatus().toString());
		values.put(STRINGS[2], Long.valueOf(message.getCreateTime()));
		values.put(STRINGS[19], message.getFromAppKey());
		values.put(STRINGS[16], message.getServerMessageId());
		values.put(STRINGS[20], message.rawJson);
		values.put(STRINGS[9], Integer.valueOf(message.getFlag().intValue()));
		values.put(STRINGS[13], Integer.valueOf(message.haveRead() ? 1 : 0));
		values.put(STRINGS[10], Integer.valueOf(message.getUnreceiptCnt()));
		values.put(STRINGS[12], Long.valueOf(message.getUnreceiptMtime()));
		return values;
	}

}
