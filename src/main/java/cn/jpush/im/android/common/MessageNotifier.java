/*
 * Turns incoming IM protocol packets into messages, waits for image, voice or compound media to
 * download when there is some, and then processes each message at once or queues it until the
 * notifier is started. Processing requests group or user info that is missing locally, updates the
 * conversation's last-message data, posts a message event on the event bus, and for received
 * messages may show a status-bar notification unless a no-disturb rule or setting suppresses it.
 * One lazily created instance owns the NotificationManager, the last-alert time and the pending
 * queue. start() sets the running flag and drains the queue on a new thread, while
 * clearNotifications() clears the flag and the queue. Notification ids are the hash of target id
 * plus app key, so cancelNotification can remove them.
 */
package cn.jpush.im.android.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.im.android.AppInfo;
import cn.jpush.im.android.ConversationManager;
import cn.jpush.im.android.async.Task;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.CompoundContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.MessageBaseEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.GroupBasicInfo;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.entity.ChatTarget;
import cn.jpush.im.android.entity.GroupEntity;
import cn.jpush.im.android.entity.ImMessage;
import cn.jpush.im.android.entity.InternalConversation;
import cn.jpush.im.android.protocol.proto.EventProtocol;
import cn.jpush.im.android.protocol.proto.MessageProtocol;
import cn.jpush.im.android.protocol.proto.ReceiptProtocol;
import cn.jpush.im.android.db.ConversationCache;
import cn.jpush.im.android.db.GroupDao;
import cn.jpush.im.android.db.UserDao;
import cn.jpush.im.android.util.CallbackHelper;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.util.MessageFactory;
import cn.jpush.im.android.util.media.MediaDownloader;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.IMReceiver;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetGroupMembersTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageNotifier {
	/**
	 * Table of text constants read by index, for example strings[1] as the log tag, intent extra
	 * keys and a format pattern; filled once by the static block below.
	 */
	private static final String[] strings;
	/**
	 * Created on first use by the synchronized getInstance, so every caller shares one
	 * NotificationManager, queue and throttle time.
	 */
	private static MessageNotifier instance;

	/**
	 * Called when the media download for a received message finishes. It stores the local file
	 * path on image or voice content, saves the new content and status on the conversation, and
	 * then passes the message to dispatchMessage with the flags captured when the download began.
	 * Compound content skips the path and status update and is dispatched directly.
	 */
	private class MediaDownloadCallback extends DownloadCompletionCallback {
		private static final String[] strings;

		static {
			String[] decodedStrings = new String[2];
			int step = -1;
			String encoded = "";
			decode: while (true) {
				char[] chars = encoded.toCharArray();
				int length = chars.length;
				int pos = 0;
				// 逐字符异或解码，至少处理第一个字符
				do {
					int keyIndex = pos % 5;
					chars[pos] = (char) (chars[pos] ^ (keyIndex == 0 ? 115 : keyIndex == 1 ? 42
							: keyIndex == 2 ? 123 : keyIndex == 3 ? 113 : 70));
					pos++;
				} while (pos < length);
				String decoded = new String(chars).intern();
				switch (step) {
				case 0:
					decodedStrings[1] = decoded;
					strings = decodedStrings;
					break decode;
				default:
					decodedStrings[0] = decoded;
					encoded = "";
					step = 0;
					break;
				}
			}
		}

		/**
		 * Message whose media is being fetched; processFlag decides whether a notification may
		 * follow, saveFlag whether the conversation is updated and an event is posted.
		 */
		private ImMessage message;
		private boolean processFlag = true;
		private boolean saveFlag = true;

		MediaDownloadCallback(ImMessage message, boolean processFlag,
				boolean saveFlag) {
			super(false);
			this.message = message;
			this.processFlag = processFlag;
			this.saveFlag = saveFlag;
		}
		/**
		 * Without a cached conversation the message is logged and dropped here, so it is never
		 * dispatched.
		 */
		@Override
		public void onComplete(int status, String desc, File file) {
			String targetId = message.getTargetID();
			ConversationType targetType = message.getTargetType();
			InternalConversation conv = ConversationCache.getInstance().fetchConversation(targetType,
					targetId, message.getTargetAppKey());
			if (conv == null) {
				ImLogger.e(strings[1], strings[0]);
				return;
			}

			// Starts as success and becomes receive_fail only when the downloader reports a
			// non-zero status; the file is read only when status is 0.
			MessageStatus newStatus = MessageStatus.receive_success;
			//资源路径还得自己填写
			if (!(message.getContent() instanceof CompoundContent)) {
				if (status == 0) {
					// Image content gets the file as its thumbnail path and voice content gets it
					// as its local path; other media types keep their content as it is, but it is
					// still saved.
					switch (message.getContentType()) {
					case image:
						((ImageContent) message.getContent()).setLocalThumbnailPath(file.getAbsolutePath());
						break;
					case voice:
						((VoiceContent) message.getContent()).setLocalPath(file.getAbsolutePath());
						break;
					default:
						break;
					}
					// 更新mediaPath
					conv.updateMessageContent(message, message.getContent());
				} else {
					newStatus = MessageStatus.receive_fail;
				}

				conv.updateMessageStatus(message, newStatus);
			}

			// 分发消息
			MessageNotifier.this.dispatchMessage(message, processFlag, saveFlag);
		}

	}

	/**
	 * Holds a message while the notifier is not running; sendNow carries the processFlag and
	 * persist the saveFlag, which the drain thread passes back to processMessage in that order.
	 */
	private class PendingMessage {
		public ImMessage message;
		boolean sendNow;
		boolean persist;

		public PendingMessage(ImMessage msg, boolean sendNow,
				boolean persist) {
			this.message = msg;
			this.sendNow = sendNow;
			this.persist = persist;
		}
	}

	/**
	 * False until start() and again after clearNotifications(); while false, dispatchMessage
	 * queues instead of processing. The atomic flag makes the value visible across the threads
	 * that dispatch and drain.
	 */
	private AtomicBoolean running = new AtomicBoolean(false);

	private ApplicationInfo appInfo;

	/**
	 * Time in milliseconds of the last notification allowed to use sound, vibration or lights;
	 * used by the five-second throttle in showNotification.
	 */
	private long lastNotifyTime = 0;

	private NotificationManager notificationManager;

	/**
	 * Holds PendingMessage entries until start() drains them; emptied by clearNotifications().
	 */
	private NotifyQueue queue = new NotifyQueue();

	static {
		String[] decodedStrings = new String[52];
		int step = -1;
		String encoded = "";
		decode: while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			// 逐字符异或解码，至少处理第一个字符
			do {
				int keyIndex = pos % 5;
				chars[pos] = (char) (chars[pos] ^ (keyIndex == 0 ? 70 : keyIndex == 1 ? 34
						: keyIndex == 2 ? 77 : keyIndex == 3 ? 36 : 15));
				pos++;
			} while (pos < length);
			String decoded = new String(chars).intern();
			switch (step) {
			case 0:
				decodedStrings[1] = decoded;
				encoded = "";
				step = 1;
				break;
			case 1:
				decodedStrings[2] = decoded;
				encoded = "";
				step = 2;
				break;
			case 2:
				decodedStrings[3] = decoded;
				encoded = "";
				step = 3;
				break;
			case 3:
				decodedStrings[4] = decoded;
				encoded = "";
				step = 4;
				break;
			case 4:
				decodedStrings[5] = decoded;
				encoded = "";
				step = 5;
				break;
			case 5:
				decodedStrings[6] = decoded;
				encoded = "";
				step = 6;
				break;
			case 6:
				decodedStrings[7] = decoded;
				encoded = "";
				step = 7;
				break;
			case 7:
				decodedStrings[8] = decoded;
				encoded = "";
				step = 8;
				break;
			case 8:
				decodedStrings[9] = decoded;
				encoded = "";
				step = 9;
				break;
			case 9:
				decodedStrings[10] = decoded;
				encoded = "";
				step = 10;
				break;
			case 10:
				decodedStrings[11] = decoded;
				encoded = "";
				step = 11;
				break;
			case 11:
				decodedStrings[12] = decoded;
				encoded = "";
				step = 12;
				break;
			case 12:
				decodedStrings[13] = decoded;
				encoded = "";
				step = 13;
				break;
			case 13:
				decodedStrings[14] = decoded;
				encoded = "";
				step = 14;
				break;
			case 14:
				decodedStrings[15] = decoded;
				encoded = "";
				step = 15;
				break;
			case 15:
				decodedStrings[16] = decoded;
				encoded = "";
				step = 16;
				break;
			case 16:
				decodedStrings[17] = decoded;
				encoded = "";
				step = 17;
				break;
			case 17:
				decodedStrings[18] = decoded;
				encoded = "";
				step = 18;
				break;
			case 18:
				decodedStrings[19] = decoded;
				encoded = "";
				step = 19;
				break;
			case 19:
				decodedStrings[20] = decoded;
				encoded = "";
				step = 20;
				break;
			case 20:
				decodedStrings[21] = decoded;
				encoded = "";
				step = 21;
				break;
			case 21:
				decodedStrings[22] = decoded;
				encoded = "";
				step = 22;
				break;
			case 22:
				decodedStrings[23] = decoded;
				encoded = "";
				step = 23;
				break;
			case 23:
				decodedStrings[24] = decoded;
				encoded = "";
				step = 24;
				break;
			case 24:
				decodedStrings[25] = decoded;
				encoded = "";
				step = 25;
				break;
			case 25:
				decodedStrings[26] = decoded;
				encoded = "";
				step = 26;
				break;
			case 26:
				decodedStrings[27] = decoded;
				encoded = "";
				step = 27;
				break;
			case 27:
				decodedStrings[28] = decoded;
				encoded = "";
				step = 28;
				break;
			case 28:
				decodedStrings[29] = decoded;
				encoded = "";
				step = 29;
				break;
			case 29:
				decodedStrings[30] = decoded;
				encoded = "";
				step = 30;
				break;
			case 30:
				decodedStrings[31] = decoded;
				encoded = "";
				step = 31;
				break;
			case 31:
				decodedStrings[32] = decoded;
				encoded = "";
				step = 32;
				break;
			case 32:
				decodedStrings[33] = decoded;
				encoded = "";
				step = 33;
				break;
			case 33:
				decodedStrings[34] = decoded;
				encoded = "";
				step = 34;
				break;
			case 34:
				decodedStrings[35] = decoded;
				encoded = "";
				step = 35;
				break;
			case 35:
				decodedStrings[36] = decoded;
				encoded = "";
				step = 36;
				break;
			case 36:
				decodedStrings[37] = decoded;
				encoded = "";
				step = 37;
				break;
			case 37:
				decodedStrings[38] = decoded;
				encoded = "";
				step = 38;
				break;
			case 38:
				decodedStrings[39] = decoded;
				encoded = "";
				step = 39;
				break;
			case 39:
				decodedStrings[40] = decoded;
				encoded = "";
				step = 40;
				break;
			case 40:
				decodedStrings[41] = decoded;
				encoded = "";
				step = 41;
				break;
			case 41:
				decodedStrings[42] = decoded;
				encoded = "";
				step = 42;
				break;
			case 42:
				decodedStrings[43] = decoded;
				encoded = "";
				step = 43;
				break;
			case 43:
				decodedStrings[44] = decoded;
				encoded = "";
				step = 44;
				break;
			case 44:
				decodedStrings[45] = decoded;
				encoded = "";
				step = 45;
				break;
			case 45:
				decodedStrings[46] = decoded;
				encoded = "";
				step = 46;
				break;
			case 46:
				decodedStrings[47] = decoded;
				encoded = "";
				step = 47;
				break;
			case 47:
				decodedStrings[48] = decoded;
				encoded = "";
				step = 48;
				break;
			case 48:
				decodedStrings[49] = decoded;
				encoded = "";
				step = 49;
				break;
			case 49:
				decodedStrings[50] = decoded;
				encoded = "";
				step = 50;
				break;
			case 50:
				decodedStrings[51] = decoded;
				strings = decodedStrings;
				break decode;
			default:
				decodedStrings[0] = decoded;
				encoded = "";
				step = 0;
				break;
			}
		}
	}

	/**
	 * Fetches the NotificationManager from the application context. On API 26 and later it also
	 * registers a notification channel through reflection, with strings[12] as both id and name
	 * and default importance. showNotification later assigns that same id to each notification.
	 */
	private MessageNotifier() {
		notificationManager = (NotificationManager) ConversationManager.context
				.getSystemService(strings[51]);

		String id = strings[12];
		String name = strings[12];
		if (Build.VERSION.SDK_INT >= 26) {
			try {
				Class<?> channelClass = Class.forName(strings[49]);
					Constructor<?> constructor = channelClass.getConstructor(new Class[] { String.class, CharSequence.class, int.class });
					Object id1 = constructor.newInstance(new Object[] { id, name, NotificationManager.IMPORTANCE_DEFAULT});
					Method registerChannel = notificationManager.getClass().getMethod(strings[50], channelClass);
					// Any reflection failure is only printed, so construction goes on even if no
					// channel was registered.
					registerChannel.invoke(notificationManager,id1);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				}
		}

		// The application icon stored here serves as both the small and the large notification
		// icon.
		appInfo = ConversationManager.context.getApplicationInfo();
	}

	/**
	 * Returns null and creates nothing when the CallbackHelper check fails. Otherwise it builds
	 * the message and dispatches it with saveFlag true, either at once or from the download
	 * callback when autoDownload started a download. The returned message may therefore not be
	 * processed yet.
	 */
	ImMessage loadReceivedMessage(EventProtocol.ReceivedPacket receivedPacket, boolean processFlag, int mode) {
		if (!CallbackHelper.isEnabled(strings[44])) {
			ImLogger.w(strings[1], strings[45]);
			return null;
		}
		EventProtocol.PacketBody body = receivedPacket.getPayload();
		ImLogger.d(strings[1], strings[43] + body.getData().toStringUtf8());
		ImLogger.d(strings[1], strings[48] + receivedPacket.getHeader().getSenderId()
				+ strings[47] + receivedPacket.getHeader().getAppKey() + strings[46]
				+ receivedPacket.getHeader().getRequestId());
		ImMessage message = MessageFactory.createMessage(receivedPacket, mode);
		//处理媒体消息自动下载，完成才放到队列中去
		if (!autoDownload(message, processFlag, true, false)) {
			dispatchMessage(message, processFlag, true);
		}

		return message;
	}

	/**
	 * Synchronized, so two threads making the first call still build only one instance.
	 */
	public static synchronized MessageNotifier getInstance() {
		if (instance == null) {
			instance = new MessageNotifier();
		}
		return instance;
	}

	/**
	 * 消息推送
	 */
	public static void postMessageEvent(int intType, String strTypeID,
			Message entity) {
		// Chat-room messages are posted as a ChatRoomMessageEvent wrapping a one-element list;
		// other messages, and a null entity, are posted as a MessageEvent.
		MessageBaseEvent event;
		if (entity != null) {
			if (entity.getTargetType() == ConversationType.chatroom) {
				event = new ChatRoomMessageEvent(intType, strTypeID,
						Collections.singletonList(entity));
			} else {
				event = new MessageEvent(intType, strTypeID, entity);
			}
		} else {
			event = new MessageEvent(intType, strTypeID, entity);
		}
		EventBus.getDefault().post(event);
	}

	/**
	 * When running, the message is processed on the calling thread; otherwise it waits in the
	 * queue, with both flags kept, until start() drains it.
	 */
	private void dispatchMessage(ImMessage message, boolean processFlag,
			boolean saveFlag) {
		if (running.get()) {
			ImLogger.d(strings[1], strings[2]);
			processMessage(message, processFlag, saveFlag);
		} else {
			ImLogger.d(strings[1], strings[0] + queue.tag);
			queue.add(new PendingMessage(message, processFlag, saveFlag));
		}
	}

	/**
	 * 图片语音自动下载
	 */
	private boolean autoDownload(ImMessage message, boolean processFlag,
			boolean saveFlag, boolean nowait) {
		// Returns true when a download was handed off, in which case the callback dispatches the
		// message later; returns false for content without media, and the caller must then
		// dispatch it itself. Image downloads pass the width, height and media id; compound
		// content runs its own download logic with the same callback.
		MediaDownloader mediaDownloader = new MediaDownloader();
		MediaDownloadCallback callback = new MediaDownloadCallback(message,
				processFlag, saveFlag);
		boolean auto = true;
		//图片语音自动下载
		if (message.getContent() instanceof ImageContent) {
			ImageContent imgContent = (ImageContent) message.getContent();
			mediaDownloader.downloadImage(message, imgContent.getWidth(),
					imgContent.getHeight(), imgContent.getMediaID(), callback,nowait);

		} else if (message.getContent() instanceof VoiceContent) {
			mediaDownloader.downloadVoice(message, ((VoiceContent) message.getContent())
					.getMediaID(), callback, nowait);
		} else if (message.getContent() instanceof CompoundContent) {
			((CompoundContent) message.getContent()).autoDownloadWhenMsgReceived(message, callback);
		} else {
			auto = false;
		}

		return auto;
	}

	/**
	 * Decides whether to show a notification and then builds one. show starts true and may be
	 * turned off by the message's notification config. It is then forced off by app no-disturb
	 * mode 1, target no-disturb 1, the target being the open conversation, the top bit of the
	 * notify flags, or custom content without custom notification enabled. Once it is false,
	 * nothing is shown.
	 */
	private void showNotification(ImMessage message) {
		// 检查各种免打扰的标志位
		boolean appNotDisturb = false;
		  if (1 == AppInfo.getNoDisturbMode()) {
              appNotDisturb = true;
         }


		boolean userNotDisturb = false;
		String targetId = null;
		ConversationType targetType = message.getTargetType();
		// Single chats key the target by id plus app key, while every other type uses the id
		// alone; this key is compared with ConversationManager.currentConversationKey below.
		if (ConversationType.single ==  targetType) {
			targetId = message.getTargetID() + message.getTargetAppKey();
			UserInfo fromUser = (UserInfo) message.getTargetInfo();
			if (1 == fromUser.getNoDisturb()) {
				userNotDisturb = true;
			}
		} else {
			targetId = message.getTargetID();
			GroupInfo groupInfo = (GroupInfo) message.getTargetInfo();
			if (1 == groupInfo.getNoDisturb()) {
				userNotDisturb = true;
			}
		}

		boolean show = true;

		if (message.getNotificationConfig() != null) {
			show = message.getNotificationConfig().isShowNotification();
		}

		// 应用免打扰
		if (appNotDisturb) {
			show = false;
		}
		// 用户或群组免打扰
		if (userNotDisturb) {
			show = false;
		}
		// 当前会话，通知栏不显示
		if (targetId.equals(ConversationManager.currentConversationKey)) {
			show = false;
		}

		// The sign bit of the notify flags (0x80000000) turns off all notifications, whatever the
		// other settings are.
		if (((AppInfo.getNotifyFlags() & 0x80000000) != 0)) {
			show = false;
		}

		// 非自定义通知的自定义消息，不显示通知
		if (message.getContentType() == ContentType.custom) {
			if (message.getNotificationConfig() == null
					|| !message.getNotificationConfig().isCustomNotficationEnabled()) {
				show = false;
			}
		}

		if (!show) {
			return;
		}

		// defaults starts as the notify flags. Within 5000 ms of the last alert it becomes 0, so
		// the notification is silent, and lastNotifyTime moves only when an alert goes through.
		// Alerts at 0 s, 3 s and 6 s: the 3 s one is silent (3 < 5), the 6 s one alerts (6 - 0 >=
		// 5). Math.abs also treats a clock that moved backwards as recent.
		long now = System.currentTimeMillis();
		int defaults;
		// 设置提示音、振动和指示灯
		int notifyFlags = AppInfo.getNotifyFlags();
		defaults = notifyFlags;

		// 消息提示音不能太频繁
		if (Math.abs(now - lastNotifyTime) < 5 * 1000) {
			defaults = 0;
		} else {
			lastNotifyTime = now;
		}

		// Without a cached conversation only an error is logged; notification stays null and
		// nothing is posted.
		InternalConversation conversation = ConversationCache.getInstance()
				.fetchConversation(message.getTargetType(),
						message.getTargetID(), message.getTargetAppKey());
		Notification notification = null;
		if (conversation != null) {

			// 获取未读消息数量
			int unreadCnt = conversation.getUnReadMsgCnt();

			// Sender name order: the message's fromName when it is non-empty and fromNameType is
			// 1, then the sender's note name, then any non-empty fromName, then the sender's
			// display name, and lastly the raw sender id.
			String from = "";
			ChatTarget chatTarget = (ChatTarget)message.getFromUser();
			String preFix = "";
			if (!(TextUtils.isEmpty(message.getFromName()) || message.getFromNameType() != 1)) {
				from = message.getFromName();
			} else {
				if (chatTarget != null && !TextUtils.isEmpty(chatTarget.getNotename())) {
					from = chatTarget.getNotename();
				} else if (!TextUtils.isEmpty(message.getFromName())) {
					from = message.getFromName();
				} else {
					if (chatTarget != null) {
						from = chatTarget.getDisplayName(false);
					} else {
						from = message.getFromID();
					}
				}
			}
			String unreadSuffix = "";
			// The unread-count suffix is added only for more than one unread message; for example,
			// 3 unread formats the count 3 into the strings[23] pattern with Locale.CHINA.
			if (unreadCnt > 1) {
				unreadSuffix = String.format(Locale.CHINA, strings[23], unreadCnt);
			}
			String ticker = "";

			// 通知标题：群聊显示群名，单聊显示发送者
			String title = from;
			if (ConversationType.group == conversation.getType()) {
				GroupBasicInfo group = (GroupEntity) conversation.getTargetInfo();
				if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
					title = group.getGroupName();
				} else {
					if (!TextUtils.isEmpty(conversation.getTitle())) {
						title = conversation.getTitle() ;
					} else {
						title = strings[37];
					}
				}
			}
			title += unreadSuffix;
			String contentText = "";
			// Prompt messages show their prompt text with no sender prefix. A custom notification
			// config replaces the title and text and adds its @ prefix only for @me or @all.
			// Otherwise the prefix is the @all marker (which wins over @me) or the @me marker,
			// followed by the sender name, and the content type picks a fixed text; only text
			// messages append their real text.
			if (ContentType.prompt == message.getContentType()) {
				contentText = ((PromptContent) message.getContent()).getPromptText();
				ticker = contentText;
			} else {
				if (message.getNotificationConfig() != null &&
						message.getNotificationConfig().isCustomNotficationEnabled()) {
					title = message.getNotificationConfig().getNotificationTitle();
					if (message.isAtMe() || message.isAtAll()) {
						preFix += message.getNotificationConfig().getNotificationAtPrefix();
					}
					ImLogger.d(strings[1],strings[22] + message.isAtMe() + strings[31] + message.isAtAll() + strings[36] + message.getNotificationConfig().getNotificationAtPrefix());
					contentText = preFix + message.getNotificationConfig().getNotificationText();
					ImLogger.d(strings[1],strings[38] + contentText);
					ticker = contentText;
				} else {
					if (message.isAtAll()) {
						preFix += strings[15];
					} else if (message.isAtMe()) {
						preFix += strings[17];
					}
					preFix += from + "";

					switch (message.getContentType()) {
					case image:
						contentText = preFix + strings[24];
						ticker = preFix + strings[20];
						break;
					case video:
						contentText = preFix + strings[27];
						ticker = preFix + strings[16];
						break;
					case text:
						contentText = preFix + ((TextContent) message.getContent()).getText();
						ticker = contentText;
						break;
					case file:
						contentText = preFix + strings[29];
						ticker = preFix + strings[21];
						break;
					case voice:
						contentText = preFix + strings[34];
						ticker = preFix + strings[11];
						break;
					case location:
						contentText = preFix + strings[30];
						ticker = preFix + strings[25];
						break;
					default:
						contentText = preFix + strings[13];
						ticker = preFix + strings[39];
						break;
					}
				}
			}

			// 设置 intent
			Intent intent = new Intent(ConversationManager.context, IMReceiver.class);
			intent.addCategory(ConversationManager.context.getPackageName());
			intent.putExtra(strings[32],strings[33]);
			intent.putExtra(strings[14], message.getTargetID());
			intent.putExtra(strings[35], message.getTargetAppKey());
			intent.putExtra(strings[19], conversation.getType().toString());
			intent.putExtra(strings[18], message.getServerMessageId());
			// Recomputed as id plus app key for every conversation type, so the notify id matches
			// what cancelNotification computes.
			targetId = message.getTargetID() + message.getTargetAppKey();

			// The request code is the same hash, and FLAG_UPDATE_CURRENT gives one PendingIntent
			// per conversation whose extras are replaced by the latest message.
			PendingIntent contentIntent = PendingIntent.getBroadcast(ConversationManager.context,
					targetId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// 低于3.0的设备

			if (Build.VERSION.SDK_INT < 11) {
				notification = new Notification();
				notification.setLatestEventInfo(ConversationManager.context, title, contentText, contentIntent);
				notification.icon = appInfo.icon;
				notification.when = System.currentTimeMillis();
				notification.tickerText = ticker;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
			} else {

				Notification.Builder builder = new Notification.Builder(
						ConversationManager.context)
						.setContentTitle(title)
						.setContentText(contentText)
						.setTicker(ticker)
						.setSmallIcon(appInfo.icon)
						.setLargeIcon(BitmapFactory.decodeResource(ConversationManager.context.getResources(), appInfo.icon))
						.setAutoCancel(true)
						.setContentIntent(contentIntent);

					String channelId = strings[12];
				// On API 26 and later the channel id is set through reflection, with the same
				// strings[12] id that the constructor registered; failures are only printed.
				if (Build.VERSION.SDK_INT >= 26) {
					try {
						Method setChannel = builder.getClass().getMethod(strings[28],new Class[]{String.class});
						setChannel.invoke(builder,channelId);
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				// Builder.build() needs API 16, so older versions call getNotification().
				if (Build.VERSION.SDK_INT < 16) {
					notification = builder.getNotification();
				} else {
					notification = builder.build();
				}
			}
			// Copies the sound, vibration and light bits from defaults onto the notification;
			// lights also set FLAG_SHOW_LIGHTS. When the throttle zeroed defaults, none are added.
			if ((defaults & Notification.DEFAULT_SOUND) != 0) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			if ((defaults & Notification.DEFAULT_VIBRATE) != 0) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
			if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
				notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				notification.defaults |= Notification.DEFAULT_LIGHTS;
			}
			// targetID的hashCode指定通知的ID
		} else {
			ImLogger.e(strings[1], strings[26]);
		}

		if (notification != null) {
			// Reusing the per-conversation id replaces that conversation's earlier notification
			// instead of adding a new one.
			notificationManager.notify(targetId.hashCode(), notification);
		}
	}

	/**
	 * A null message is logged and ignored. A message whose conversation is not cached gets no
	 * info refresh, no event and no notification.
	 */
	private void processMessage(ImMessage message, boolean processFlag, boolean saveFlag) {
		if (message == null) {
			ImLogger.i(strings[1], strings[5]);
			return;
		}
		InternalConversation conv = ConversationCache
				.getInstance().fetchConversation(message.getTargetType(),
						message.getTargetID(), message.getTargetAppKey());
		//会话没找到，不记录未读消息数
		if (conv != null) {
			// 群组或用户信息不存在时，更新信息
			switch (conv.getType()) {
				case group:
//					判断群信息是否存在，更新群信息
					long groupId; 
					try {
						// A group target id that is not numeric ends processing here, before the
						// event post and the notification.
						groupId = Long.parseLong(conv.getTargetId());
					} catch (NumberFormatException e) {
						ImLogger.ee(strings[1],strings[4]);
						return;
					}
					// A group missing from the database triggers a full group info request; a
					// known group with no member ids triggers only a member list request.
					GroupEntity grp = GroupDao.queryGroup(groupId);
					AbstractTask task = null;
//					群信息为空，更新群信息
					if (grp == null) {
						task = new GetGroupInfoTask(groupId, null, false,
								false, false);
						task.execute();
					} else {
						Set<Long> groupUserIds = grp.getMemberIds();
						if (groupUserIds == null || groupUserIds.isEmpty()) {
							task = new GetGroupMembersTask(groupId, null, false,
									true);
							task.execute();
						}
					}
					break;
				case single:
					AbstractTask userTask = null;
					// A single-chat peer missing from the local user store triggers a user info
					// request.
					UserInfo uInfo = UserDao.getInstance().getUserByKey(conv.getTargetId(), conv.getTargetAppKey());
					//用户信息不能为空，没找到，更新用户信息
					if (uInfo == null) {
						userTask = new GetUserInfoTask(conv.getTargetId(),
								conv.getTargetAppKey(), null, false, false, true);
						userTask.execute();
					}
					break;
				// Other conversation types, such as chat rooms, need no lookup here.
				default:
			}

			// 更新会话并上报消息事件
			if (saveFlag) {
				UserInfo fromUser = message.getFromUser();
				if (fromUser != null &&
						message.getSenderUserInfoMTime() > fromUser.getmTime()) {
					//本地用户信息版本小于消息里的用户信息版本，更新用户信息
					ImLogger.d(strings[1],strings[6]);
					AbstractTask task = new GetUserInfoTask(fromUser.getUserID(), null, true, false, false);
					task.execute();
				}
				conv.updateLastMsgDate(message.getServerMessageId(),
						message.getCreateTime());
				postMessageEvent(0, strings[7], message);
			}

			// 接收到是才需要提示
			if (processFlag && message.getDirect() == MessageDirect.receive) {
				showNotification(message);
			}
		} else {
			ImLogger.d(strings[1], strings[3]);
		}
	}

	/**
	 * Same flow as loadReceivedMessage but for a MessageProtocol.Packet, with the caller choosing
	 * saveFlag; returns null without creating a message when the CallbackHelper check fails.
	 */
	public final ImMessage handleIncoming(MessageProtocol.Packet message,
			boolean processFlag, boolean saveFlag, int mode) {
		if (!CallbackHelper.isEnabled(strings[9])) {
			ImLogger.w(strings[1], strings[8]);
			return null;
		}

		String messageBody = message.getBody().toStringUtf8();
		ImLogger.d(strings[1], strings[10] + messageBody);

		ImMessage msg = MessageFactory.createMessage(message, mode);

		if (!autoDownload(msg, processFlag, saveFlag, false)) {
			//非自动下载
			dispatchMessage(msg, processFlag, saveFlag);
		}

		return msg;
	}

	public final Collection<ImMessage> processBatch(long offlineMaxSeq, List<EventProtocol.ReceivedPacket> receivedPackets, Map<Long, ReceiptProtocol.ReceiptEntry> receiptEntries, Collection<Long> msgIds, Collection<Long> deleteMsgIds) {
		if (!CallbackHelper.isEnabled(strings[42])) {
			ImLogger.w(strings[1], strings[41]);
			return null;
		}

		// A null list from the factory is passed back as null.
		List<ImMessage> msgList = MessageFactory.createMessages(offlineMaxSeq, receivedPackets, receiptEntries, msgIds, deleteMsgIds);
		if (msgList == null) {
			return null;
		}

		// Each item is handled once. lastMsg follows the latest message whose config does not turn
		// notifications off. A notification is possible only when msgIds is non-empty, and then
		// only through the last item.
		Object[] msgs = msgList.toArray();
		ImMessage lastMsg = null;
		boolean single = !msgIds.isEmpty();
		//最后一个非自动下载的消息才推送显示通知
		for (int i = 0, length = msgs.length; i < length; ++i) {
			ImMessage msg = (ImMessage) msgs[i];
			//只上报接收到消息的最后一个有通知栏设置的消息
			if (msg.getNotificationConfig() == null || msg.getNotificationConfig().isShowNotification()) {
				lastMsg = msg;
			}

			// 只自动下载最后20条中的媒体消息
			boolean auto = !(length > 20 && length - 20 > i);
			if (!(msg.getContent() instanceof MediaContent || msg.getContent() instanceof CompoundContent) ) {
				auto = false;
			}
			boolean lastItem = length - 1 == i;
			if (auto) {
				// Batch downloads pass saveFlag false and nowait true, and processFlag is true
				// only for the last item of a batch with msgIds.
				autoDownload(msg, single && lastItem, false, true);
			} else {
				// When the last item is not downloaded, lastMsg is dispatched with saveFlag false,
				// so only a notification can follow; if no message qualified, lastMsg is null and
				// processMessage just logs it.
				if (single && lastItem) {
					//通知栏应该最后一个满足要求的消息
					dispatchMessage(lastMsg, true, false);
				}
			}
		}

		return msgList;
	}

	/**
	 * 发送消息通知
	 */
	public final void notifyMessage(ImMessage msg) {
		// Shows a notification at once, bypassing the queue and the running flag; a null message
		// is ignored.
		if (null != msg) {
			showNotification(msg);
		}
	}

	public final void dispatchAsync(MessageProtocol.Packet message) {
		// Runs PacketDispatch with this notifier and the packet on the Task executor.
		Task.execute(new PacketDispatch(this, message));
	}

	public final void dispatchReceivedAsync(EventProtocol.ReceivedPacket message, int mode) {
		// Runs loadReceivedMessage on the Task executor with processFlag true.
		Task.execute(new ShowNotificationCallable(this, message, mode));
	}

	/**
	 * 删除通知栏中的通知
	 */
	public final void cancelNotification(String targetId, String targetAppKey) {
		// A null id or app key is ignored; the hash matches the id used by showNotification.
		if (targetId == null || targetAppKey == null) {
			return;
		}

		// 删除通知栏中的通知
		notificationManager.cancel((targetId + targetAppKey).hashCode());
	}

	public final void clearNotifications() {
		// Besides removing every notification, it clears running so later messages queue again,
		// and drops any pending ones.
		notificationManager.cancelAll();
		running.set(false);
		queue.clear();
	}

	public final void start() {
		// Once running is true, new messages are processed directly by dispatchMessage, so they
		// can be handled before queued ones that the drain thread has not reached yet.
		running.set(true);
		if (running.get()) {
			ImLogger.d(strings[1], strings[40] + queue.tag);
			(new Thread(new Runnable() {
				// This runnable's own two-entry table, filled the same way with another five-value
				// key; index 0 is its log tag.
				private static final String[] strings;
				static {
					String[] decodedStrings = new String[2];
					int step = -1;
					String encoded = "";
					decode: while (true) {
						char[] chars = encoded.toCharArray();
						int length = chars.length;
						int pos = 0;
						// 逐字符异或解码，至少处理第一个字符
						do {
							int keyIndex = pos % 5;
							chars[pos] = (char) (chars[pos] ^ (keyIndex == 0 ? 110 : keyIndex == 1 ? 9
									: keyIndex == 2 ? 4 : keyIndex == 3 ? 100 : 83));
							pos++;
						} while (pos < length);
						String decoded = new String(chars).intern();
						switch (step) {
						case 0:
							decodedStrings[1] = decoded;
							strings = decodedStrings;
							break decode;
						default:
							decodedStrings[0] = decoded;
							encoded = "";
							step = 0;
							break;
						}
					}
				}

				@Override
				public final void run() {
					// The thread ends the first time the queue reports no next entry; later queued
					// messages wait for the next start().
					while (true) {
						if (!queue.hasNext()) {
							return;
						}
						ImLogger.d(strings[0], strings[1] + queue.tag);
						PendingMessage pendingMsg = (PendingMessage) queue.next();
						processMessage(pendingMsg.message, pendingMsg.sendNow,
								pendingMsg.persist);
					}
				}
			})).start();
		}
	}
}
