/*
 * Synchronises the user's conversations after sync responses arrive. The singleton merges the
 * conversation entries from every stored SyncResp into one ConversationSyncItem per key, sets the
 * total to the number of distinct keys, then starts each item. Each item finds or creates the
 * local Conversation2, for a single chat after an async username lookup, and then hands its
 * message ids to GetChatMsgTaskMng. Every item reports exactly one status through its callback.
 * The user id is checked again at each async step so that work started for one user stops if the
 * login changes.
 */
package cn.jpush.im.android.helpers.sync;

import android.text.TextUtils;

import cn.jpush.im.android.AppInfo;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.model.Conversation2;
import cn.jpush.im.android.network.proto.ConversationProtos;
import cn.jpush.im.android.network.proto.packet.response.ServerResponse;
import cn.jpush.im.android.db.ConversationCache;
import cn.jpush.im.android.helpers.DataCleaner;
import cn.jpush.im.android.tasks.GetChatMsgTaskMng;
import cn.jpush.im.android.util.AsyncUtil;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话同步任务
 */
public final class ConversationSyncTask extends BaseSyncTask {

	/**
	 * Created lazily by getInstance under the class lock, so all callers share one task and its
	 * conversation map.
	 */
	private static ConversationSyncTask instance;

	/**
	 * Log tag and message pieces for this class, filled once by the static block below before any
	 * method runs.
	 */
	private static final String[] STRINGS;

	/**
	 * One item per conversation key; LinkedHashMap keeps first-seen order, so items are started in
	 * the order their keys first appeared across responses; emptied on every load and on reset.
	 */
	private Map<String, ConversationSyncItem> conversations = new LinkedHashMap<>();

	// 解码混淆的字符串表
	static {
		// Each pass XORs every char with a key chosen by its position mod 5 and interns the
		// result; stage starts at -1, so slots fill in order 0, 1, 2, and the array is published
		// to STRINGS only once the last slot is set.
		String[] decoded = new String[3];
		String encoded = "";
		int stage = -1;
		int slot = 0;
		outer:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int pending;
			if (length <= 1) {
				pos = 0;
				pending = 1;
			} else {
				pos = 0;
				pending = 0;
			}
			while (true) {
				if (pending != 0) {
					int keyPos = pos;
					while (true) {
						char ch = chars[pos];
						int mod = keyPos % 5;
						chars[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 5 : 19 : 76 : 1 : 86));
						keyPos++;
						if (length != 0) {
							break;
						}
						pos = length;
					}
					pos = keyPos;
					pending = 0;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					if (stage != 0) {
						if (stage != 1) {
							decoded[slot] = value;
							encoded = "";
							stage = 0;
							slot = 1;
							break;
						}
						decoded[slot] = value;
						STRINGS = decoded;
						break outer;
					}
					decoded[slot] = value;
					encoded = "";
					stage = 1;
					slot = 2;
					break;
				}
				pending = 1;
			}
		}
	}

	private ConversationSyncTask() {
		// The message-task manager singleton becomes taskManager, which is cleared on load and
		// later receives the message-id requests.
		super(GetChatMsgTaskMng.getInstance());
	}

	public static synchronized ConversationSyncTask getInstance() {
		if (instance == null) {
			instance = new ConversationSyncTask();
		}

		return instance;
	}

	@Override
	protected int getMsgSeq(ServerResponse resp) {
		// Assumes the response body is a SyncResp; any other body type throws ClassCastException
		// here and in the other getters.
		ConversationProtos.SyncResp syncResp = (ConversationProtos.SyncResp) resp.getBody();
		return syncResp.getSeq();
	}

	@Override
	protected void setCurrentUserId(long uid) {
		// Acts only while the sync's userId still equals the logged-in id; otherwise it just logs
		// a warning. On a match it moves the stored id to uid and runs DataCleaner for uid with
		// the registered callback.
		if (userId != AppInfo.getUserId()) {
			ImLogger.w(STRINGS[0], STRINGS[1]);
			return;
		}

		ImLogger.d(STRINGS[0], STRINGS[2] + uid);
		AppInfo.updateUserId(AppInfo.getUserId(), uid);
		DataCleaner.clean(uid, CallbackHelper.getRegisteredCallback());
	}

	@Override
	protected void loadConversations(BasicCallback callback) {
		// The parent runs first; then the manager cache, the counter and the map are cleared so
		// that a repeated load neither counts old results nor reuses old items.
		super.loadConversations(callback);
		taskManager.clearCache();
		counter.set(0);
		conversations.clear();

		for (ConversationProtos.SyncResp resp : responses.values()) {
			// A zero lastTime is treated as unset; each later nonzero value overwrites the earlier
			// one, so the last nonzero response in iteration order wins.
			if (0 != resp.getLastTime()) {
				lastTime = resp.getLastTime();
			}

			List<ConversationProtos.ConversationEntry> entrys = resp.getPayload().getConversationsList();
			for (ConversationProtos.ConversationEntry entry : entrys) {
				String key = entry.getKey().toStringUtf8();
				List<ConversationProtos.MessageEntry> primaryMsgEntrys = entry.getPrimaryMsgs();
				List<ConversationProtos.MessageEntry> secondaryMsgEntrys = entry.getSecondaryMsgs();

				// Keys repeat across paged responses. For example, one key with 3 primary messages
				// on one page and 2 on the next ends up as one item holding 5.
				ConversationSyncItem item = conversations.get(key);
				if (item != null) { // 已经有记录了,直接添加消息
					item.addPrimaryMessages(primaryMsgEntrys);
					item.addSecondaryMessages(secondaryMsgEntrys);
				} else { // 没有记录,需要创建一个
					item = new ConversationSyncItem(key,
													primaryMsgEntrys,
													secondaryMsgEntrys,
													syncCallback);
					conversations.put(key, item);
				}
			}
		}

		// The total is set to the number of distinct keys before any item starts, so early
		// callbacks are counted against the full total.
		setTotalCount(conversations.size());
		for (ConversationSyncItem item : conversations.values()) {
			item.fetchMessages();
		}
	}

	@Override
	protected int getConversationCount() {
		return conversations.size();
	}

	@Override
	protected int getMsgTotal(ServerResponse resp) {
		ConversationProtos.SyncResp syncResp = (ConversationProtos.SyncResp) resp.getBody();
		// A missing payload counts as zero messages instead of throwing.
		return syncResp.getPayload() == null ? 0 : syncResp.getPayload().getTotal();
	}

	@Override
	protected long getLastTime(ServerResponse resp) {
		ConversationProtos.SyncResp syncResp = (ConversationProtos.SyncResp) resp.getBody();
		// Uses the same nonzero rule as loadConversations; a zero time returns the previously
		// stored value.
		if (0 != syncResp.getLastTime()) {
			lastTime = syncResp.getLastTime();
		}
		return lastTime;
	}

	@Override
	public void reset() {
		super.reset();
		// Items from an earlier run are dropped so a later load starts from an empty map.
		conversations.clear();
	}

	/**
	 * Holds one conversation's merged primary and secondary entries and turns them into a local
	 * conversation plus a message-content request.
	 */
	private final class ConversationSyncItem extends BaseSyncItem {

		private static final String[] STRINGS;

		private List<ConversationProtos.MessageEntry> primaryMsgs;
		private List<ConversationProtos.MessageEntry> secondaryMsgs;

		// 解码混淆的字符串表
		static {
			// Same decoding scheme with a different key; the switch fills slots 0 through 10 in
			// order and publishes the table after slot 10.
			String[] decoded = new String[11];
			String encoded = "";
			int stage = -1;
			int slot = 0;
			outer:
			while (true) {
				char[] chars = encoded.toCharArray();
				int length = chars.length;
				int pos;
				int pending;
				if (length <= 1) {
					pos = 0;
					pending = 1;
				} else {
					pos = 0;
					pending = 0;
				}
				while (true) {
					if (pending != 0) {
						int keyPos = pos;
						while (true) {
							char ch = chars[pos];
							int mod = keyPos % 5;
							chars[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 2 : 69 : 77 : 84 : 16));
							keyPos++;
							if (length != 0) {
								break;
							}
							pos = length;
						}
						pos = keyPos;
						pending = 0;
						continue;
					}
					if (length <= pos) {
						String value = new String(chars).intern();
						switch (stage) {
							case 0:
								decoded[slot] = value;
								encoded = "";
								stage = 1;
								slot = 2;
								continue outer;
							case 1:
								decoded[slot] = value;
								encoded = "";
								stage = 2;
								slot = 3;
								continue outer;
							case 2:
								decoded[slot] = value;
								encoded = "";
								stage = 3;
								slot = 4;
								continue outer;
							case 3:
								decoded[slot] = value;
								encoded = "";
								stage = 4;
								slot = 5;
								continue outer;
							case 4:
								decoded[slot] = value;
								encoded = "";
								stage = 5;
								slot = 6;
								continue outer;
							case 5:
								decoded[slot] = value;
								encoded = "";
								stage = 6;
								slot = 7;
								continue outer;
							case 6:
								decoded[slot] = value;
								encoded = "";
								stage = 7;
								slot = 8;
								continue outer;
							case 7:
								decoded[slot] = value;
								encoded = "";
								stage = 8;
								slot = 9;
								continue outer;
							case 8:
								decoded[slot] = value;
								slot = 10;
								encoded = "";
								stage = 9;
								continue outer;
							case 9:
								decoded[slot] = value;
								STRINGS = decoded;
								break outer;
							default:
								decoded[slot] = value;
								encoded = "";
								stage = 0;
								slot = 1;
								continue outer;
						}
					}
					pending = 1;
				}
			}
		}

		ConversationSyncItem(String key,
							 List<ConversationProtos.MessageEntry> primaryMsgEntrys,
							 List<ConversationProtos.MessageEntry> secondaryMsgEntrys,
							 Callback callback) {
			super(key, callback);
			// Copied into new ArrayLists so the add methods can append later pages without
			// touching the response's own lists.
			primaryMsgs = new ArrayList<>(primaryMsgEntrys);
			secondaryMsgs = new ArrayList<>(secondaryMsgEntrys);
		}

		@Override
		protected void fetchMessages() {
			long uid = AppInfo.getUserId();
			// Stops with the same status sendMessages uses when no one is logged in (uid 0) or the
			// user changed after the sync began.
			if (0 == uid || userId != uid) {
				callback.onResult(871300);
				return;
			}

			String[] uids = key.split("");

			if (uids.length > 1) { // 单聊
				Long uid2 = 0L;
				// Keeps the part that differs from the current user. For parts {A, B} with current
				// user A, uid2 becomes B. If every part equals the current id, uid2 stays 0 and
				// the next line falls back to the user's own id. A non-numeric part throws
				// NumberFormatException.
				for (String uid1:uids) {
					if (Long.parseLong(uid1) != uid) {
						uid2 = Long.parseLong(uid1);
					}
				}
				uid2 = 0L == uid2 ? uid : uid2;
				final Long finalUid = uid2;
				AsyncUtil.AsyncCallback<List<String>> usernamesCallback = new AsyncUtil.AsyncCallback<List<String>>(false) {

					@Override
					public void gotResult(int status, String desc, List<String> result) {
						// This check runs before result.get(0), so an empty list never reaches the
						// index; status 898002 and empty or blank usernames all end the item with
						// -100.
						if (status == 898002 || result.isEmpty()) {
							callback.onResult(-100);
							return;
						}

						if (TextUtils.isEmpty(result.get(0))) {
							callback.onResult(-100);
							return;
						}

						// Only status 0 goes on to the lookup; any other status with a usable name
						// is passed to the callback unchanged.
						if (0 == status && !result.isEmpty()) {
							String username = result.get(0);
							String appkey = AsyncUtil.getAppKey(finalUid);
							boolean isExist = true;
							// isExist records whether the conversation was already stored locally;
							// sendMessages uses it to delete a newly created conversation that
							// turns out to have no messages.
							Conversation2 conv2 = ConversationCache.getInstance().fetchSingleConversation(username, appkey);
							if (conv2 == null) {
								isExist = false;
								conv2 = ConversationCache.getInstance().createConversation(ConversationType.single, username, appkey, null, 0);
							}

							sendMessages(key, conv2, isExist);
							return;
						}

						callback.onResult(status);
					}
				};

				// The lookup is asynchronous, so this method returns at once and the item finishes
				// inside gotResult.
				AsyncUtil.getUsernames(uid2, usernamesCallback);
			} else if (uids.length == 1) { // 群聊
				Long groupId = Long.parseLong(uids[0]);

				boolean isExist = true;
				// The group path follows the single-chat pattern but synchronously, creating the
				// conversation with an empty appkey when none is found.
				Conversation2 conv2 = ConversationCache.getInstance().fetchGroupConversation(groupId);
				if (conv2 == null) {
					isExist = false;
					conv2 = ConversationCache.getInstance().createConversation(ConversationType.group, uids[0], "", null, 0);
				}

				sendMessages(key, conv2, isExist);
			}
		}

		/**
		 * A null list is ignored, so merging an entry without messages leaves the item unchanged.
		 */
		final void addPrimaryMessages(List<ConversationProtos.MessageEntry> messageEntrys) {
			if (messageEntrys != null) {
				primaryMsgs.addAll(messageEntrys);
			}
		}

		final void addSecondaryMessages(List<ConversationProtos.MessageEntry> messageEntrys) {
			if (messageEntrys != null) {
				secondaryMsgs.addAll(messageEntrys);
			}
		}

		/**
		 * 拉取会话的消息
		 *
		 * @param conv2        本地会话
		 * @param isFromUserDB 会话是否已存在于本地
		 */
		private void sendMessages(String key, Conversation2 conv2, final boolean isFromUserDB) {
			ImLogger.d(STRINGS[5], STRINGS[7] + key
							+ STRINGS[1] + primaryMsgs.size()
							+ STRINGS[6] + secondaryMsgs.size()
			);
			// Checked again because this can run after the async username lookup, when the login
			// may have changed.
			if (userId != AppInfo.getUserId()) {
				ImLogger.w(STRINGS[5], STRINGS[4]);
				callback.onResult(871300);
				return;
			}

			// Ids of messages sent by the current user, taken from both lists and passed on as a
			// separate collection.
			Collection<Long> myMsgs = new ArrayList<>();

			List<Long> primaryMsgIds = new ArrayList<>();
			if (primaryMsgs != null) {
				for (ConversationProtos.MessageEntry entry : primaryMsgs) {
					long msgId = entry.getMsgId();
					ImLogger.i(STRINGS[5], STRINGS[2] + msgId + STRINGS[10] + entry.getContent());
					primaryMsgIds.add(msgId);
					if (userId == entry.getFromUserId()) {
						myMsgs.add(msgId);
					}
				}
			}

			List<Long> secondaryMsgIds = new ArrayList<>();
			if (secondaryMsgs != null) {
				for (ConversationProtos.MessageEntry entry : secondaryMsgs) {
					long msgId = entry.getMsgId();
					ImLogger.i(STRINGS[5], STRINGS[9] + msgId + STRINGS[3] + entry.getContent());

					secondaryMsgIds.add(msgId);
					if (userId == entry.getFromUserId()) {
						myMsgs.add(msgId);
					}
				}
			}

			conv2.setMsgIds(primaryMsgIds);
			conv2.setMsgIds(secondaryMsgIds);

			// Three outcomes: a newly created conversation with no messages is deleted again and
			// ends with -100; an existing one with no messages is kept and also ends with -100;
			// otherwise the content is requested.
			if (primaryMsgIds.isEmpty() && secondaryMsgIds.isEmpty() && !isFromUserDB) {
				if (conv2.getType() == ConversationType.single) {
					JMessageClient.deleteSingleConversation(conv2.getTargetId(), conv2.getTargetAppKey());
				} else {
					JMessageClient.deleteGroupConversation(Long.parseLong(conv2.getTargetId()));
				}

				ImLogger.i(STRINGS[5], STRINGS[8]);
				callback.onResult(-100);
			} else if (primaryMsgIds.isEmpty() && secondaryMsgIds.isEmpty()) {
				ImLogger.i(STRINGS[5], STRINGS[0]);
				callback.onResult(-100);
			} else {
				// The request's final status goes unchanged to the item's callback, so each item
				// ends with one onResult call.
				taskManager.prepareToRequest(userId, sessionProvider.get(), key, new GetChatMsgTaskMng.GetMessageContentCallback() {
					private static final String[] STRINGS;

					// 解码混淆的字符串表
					static {
						// A third table with its own key; slots fill in order 0, 1, 2 as in the
						// outer class.
						String[] decoded = new String[3];
						String encoded = "";
						int stage = -1;
						int slot = 0;
						outer:
						while (true) {
							char[] chars = encoded.toCharArray();
							int length = chars.length;
							int pos;
							int pending;
							if (length <= 1) {
								pos = 0;
								pending = 1;
							} else {
								pos = 0;
								pending = 0;
							}
							while (true) {
								if (pending != 0) {
									int keyPos = pos;
									while (true) {
										char ch = chars[pos];
										int mod = keyPos % 5;
										chars[pos] = (char) (ch
												^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 54 : 95 : 62 : 97 : 60));
										keyPos++;
										if (length != 0) {
											break;
										}
										pos = length;
									}
									pos = keyPos;
									pending = 0;
									continue;
								}
								if (length <= pos) {
									String value = new String(chars).intern();
									if (stage != 0) {
										if (stage != 1) {
											decoded[slot] = value;
											encoded = "";
											stage = 0;
											slot = 1;
											break;
										}
										decoded[slot] = value;
										STRINGS = decoded;
										break outer;
									}
									decoded[slot] = value;
									encoded = "";
									stage = 1;
									slot = 2;
									break;
								}
								pending = 1;
							}
						}
					}

					@Override
					public void gotResult(int status, String desc, GetChatMsgTaskMng.ConvEntity result) {
						// Logs the status and the result entity before forwarding the status.
						ImLogger.i(STRINGS[0], STRINGS[1] + status + STRINGS[2] + result);
						callback.onResult(status);
					}
				}, primaryMsgIds, secondaryMsgIds, myMsgs);
			}
		}
	}
}
