/*
 * Turns a Umeng message, passed as a JSON string in the "UmengMsg" extra, into a system
 * notification. onStartCommand parses it into a UMessage, reports the previously shown message as
 * dismissed through UTrack, and then showNotification clears this app's notifications and posts
 * the new one. The static oldMessage keeps the last shown message between starts, so each new
 * message replaces the one before it. Tapping or removing the notification sends a broadcast to
 * NotificationBroadcast carrying the raw message JSON and ACTION code 10 or 11.
 */
package com.ralnero.cheers.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationService extends Service{
    private static final String TAG = UmengNotificationService.class.getName();

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android passes a null intent when it restarts a sticky service, so there is no message
        // to show.
        if(intent==null)
            return super.onStartCommand(intent, flags, startId);
        String msgBody=intent.getStringExtra("UmengMsg");
        try {
            // Malformed JSON lands in the catch below, and nothing is posted or tracked.
            JSONObject json=new JSONObject(msgBody);
            UMessage message = new UMessage(json);
            // The earlier message is reported as dismissed only if one was shown, because
            // cancelAll in showNotification is about to remove it.
            if(oldMessage!=null){
                UTrack.getInstance(AppAplication.getContext()).setClearPrevMessage(true);
                UTrack.getInstance(AppAplication.getContext()).trackMsgDismissed(oldMessage);
            }
            showNotification(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Holds the last message posted. It is static so it outlives the service instance and is the
     * message tracked as dismissed on the next start.
     */
    public static UMessage oldMessage=null;

    private void showNotification(UMessage msg) {

        // The notification id is random, but cancelAll runs first, so only the newest notification
        // from this app stays visible.
        int random= new Random(System.nanoTime()).nextInt();//创建一个随机数
        oldMessage=msg;
        Notification notification=null;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // From API 26 a notification needs a channel. Creating a channel whose id already exists
        // does not add a second channel.
        if(Build.VERSION.SDK_INT>=26) {
            String id = "com.ralnero.cheers";
            String name="悦享";
            NotificationChannel mChannel;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;//重要级别
            mChannel = new NotificationChannel(id, name, importance);//创建一个NotificationChannel
            notificationManager.createNotificationChannel(mChannel);//在NotificationManager中，使用此NotificationChannel对象
            notification= new Notification.Builder(this)
                    .setChannelId(id)//设置channelID
                    .setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .setTicker(msg.ticker)
                    .setSmallIcon(R.mipmap.app_icon)
                    .build();
        }else{//消息通知栏
            //定义通知栏展现的内容信息
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setTicker(msg.ticker)
                    .setOngoing(true)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setChannelId("com.ralnero.cheers")
                    .build();
        }
        // This assignment replaces every flag the builders set, including the ongoing flag from
        // the pre-26 branch, and leaves only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        PendingIntent pendingNotificationClick = getClickPendingIntent(this, msg);
        PendingIntent pendingNotificationDismiss = getDismissPendingIntent(this,msg);
        notification.deleteIntent = pendingNotificationDismiss;
        notification.contentIntent = pendingNotificationClick;
        notificationManager.notify(random, notification);
    }

    /**
     * 自定义获取通知消息点击事件的PendingIntent
     */
    public  PendingIntent getClickPendingIntent(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra("MSG", msg.getRaw().toString());
        intent.putExtra("ACTION", 10);
        // Extras do not make PendingIntents distinct, so the request code does. The dismiss intent
        // uses the time plus 1 so that both intents survive FLAG_CANCEL_CURRENT within the same
        // millisecond.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    /**
     * 自定义获取消息删除事件的PendingIntent
     */
    public  PendingIntent getDismissPendingIntent(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra("MSG", msg.getRaw().toString());
        intent.putExtra("ACTION", 11);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                (int)(System.currentTimeMillis()+1), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }
}
