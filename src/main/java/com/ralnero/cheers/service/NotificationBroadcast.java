/*
 * Handles the click and dismiss intents of pushed notifications. The intent carries the raw
 * message JSON as "MSG" and an action code as "ACTION". The message is parsed first.
 * MyNotificationService.oldMessage is cleared when it is this same message. Then a click opens
 * PushThirdActivity with the raw text, and a dismiss is reported to the Umeng tracker.
 */
package com.ralnero.cheers.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MyNotificationService所发通知的点击(ACTION 10)和删除(ACTION 11)。
 * 点击交给PushThirdActivity按消息的custom内容打开对应页面；删除上报给友盟。
 */
public class NotificationBroadcast extends BroadcastReceiver {

    private static final int ACTION_CLICK = 10;
    private static final int ACTION_DISMISS = 11;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("MSG");
        int action = intent.getIntExtra("ACTION", -1);
        // Without a message nothing happens, even for a known action.
        if (message == null) {
            return;
        }
        try {
            // Parsing comes first, so malformed JSON reaches the catch before any state changes or
            // any screen opens.
            UMessage msg = new UMessage(new JSONObject(message));
            // 这条通知已经不在通知栏了
            if (MyNotificationService.oldMessage != null && message.equals(MyNotificationService.oldMessage.getRaw().toString())) {
                MyNotificationService.oldMessage = null;
            }
            switch (action) {
                case ACTION_CLICK:
                    Intent open = new Intent(context, PushThirdActivity.class);
                    // A receiver's context is not an activity, so the new-task flag is needed to
                    // start one from here.
                    open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    open.putExtra("body", message);
                    context.startActivity(open);
                    break;
                case ACTION_DISMISS:
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    UTrack.getInstance(context).trackMsgDismissed(msg);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
