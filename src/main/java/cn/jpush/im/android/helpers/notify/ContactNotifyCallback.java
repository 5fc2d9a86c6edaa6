/*
 * Handles the result of looking up the sender of a contact event and turns that event into a
 * posted ContactNotifyEvent. For event type 6 it first clears the sender's contact flag and note
 * text and note name in UserDao. For extra 2 with return code 0 it sets the contact flag. It then
 * copies the event's fields into a ContactNotifyEvent builder, adds the looked-up username and the
 * sender's appkey, and posts the event on the default EventBus. GroupEventHandler creates one per
 * type 5 or 6 event and hands it to AsyncUtil.getUserNameById.
 */
package cn.jpush.im.android.helpers.notify;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.protocol.messages.EventProtocol.EventMessage;
import cn.jpush.im.android.db.UserDao;
import cn.jpush.im.android.util.AsyncUtil;
import cn.jpush.im.android.util.ImLogger;
import cn.jpush.im.android.eventbus.EventBus;

import java.util.List;

final class ContactNotifyCallback extends AsyncUtil.AsyncCallback {

    /**
     * Server event whose fields fill the posted ContactNotifyEvent; set once in the constructor.
     */
    final EventMessage eventMessage;

    ContactNotifyCallback(final EventMessage event) {
        this.eventMessage = event;
    }

    /**
     * Log texts built by the static block below; only indexes 0 and 1 are read.
     */
    private static final String[] strings;

    @Override
    public final void gotResult(final int responseCode, final String responseMessage, final List<String> uidAndAppkey) {
        // The two blocks are independent: a type 6 event with extra 2 and return code 0 first sets
        // the flag to false and then back to true.
        if(6 == eventMessage.getEventType()){
            ImLogger.info(GroupEventHandler.logTag, strings[1]);
            UserDao.getInstance().setContactFlag(eventMessage.getFromUid(), false);
            UserDao.getInstance().updateNoteText(eventMessage.getFromUid(), "");
            UserDao.getInstance().updateNoteName(eventMessage.getFromUid(), "");
        }
        if(2 == eventMessage.getExtra()){
            if(0 == eventMessage.getReturnCode()) {
                ImLogger.info(GroupEventHandler.logTag, strings[0]);
                UserDao.getInstance().setContactFlag(eventMessage.getFromUid(), true);
            }
        }
        String anotherAppkeyTmp = AsyncUtil.getAppKeyById(eventMessage.getFromUid());
        // Uses the appkey known for the sender's uid, or this app's own appkey from JCoreInterface
        // when none is known or it is empty.
        String appKey = TextUtils.isEmpty(anotherAppkeyTmp) ? JCoreInterface.getAppKey() : anotherAppkeyTmp;
        ContactNotifyEvent.Builder builder = new ContactNotifyEvent.Builder();
        builder.setcTime(eventMessage.getCtime()).
            setDesc(eventMessage.getDescription().toStringUtf8()).
            setEventId(eventMessage.getEventId()).
            setEventType(eventMessage.getEventType()).
            setExtra(eventMessage.getExtra()).
            setGid(eventMessage.getGid()).
            setReturnCode(eventMessage.getReturnCode());
        // The username is set only for a non-null, non-empty list whose first entry is non-empty;
        // otherwise the event is built without a username.
        if (null != uidAndAppkey &&
                !uidAndAppkey.isEmpty() &&
                !TextUtils.isEmpty(uidAndAppkey.get(0))) {
            builder.setFromUsername(uidAndAppkey.get(0));
        }
        builder.setfromUserAppKey(appKey);
        ContactNotifyEvent event = builder.build();
        EventBus.getDefault().post(event);
    }

    static {
        String[] encoded = {"", ""};
        String[] strs = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int length = chars.length;
            int pos = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int mod = pos % 5;
                chars[pos] = (char) (chars[pos] ^ (mod == 0 ? 126 : mod == 1 ? 42 : mod == 2 ? 46 : mod == 3 ? 97 : 49));
                pos++;
            } while (pos < length);
            // Each interned result keeps the index of its encoded source, which is the index the
            // code above reads.
            strs[index] = new String(chars).intern();
        }
        strings = strs;
    }
}
