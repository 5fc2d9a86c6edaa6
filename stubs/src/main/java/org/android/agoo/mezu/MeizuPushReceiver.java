// Stand-in for Umeng push's Meizu channel receiver org.android.agoo.mezu.MeizuPushReceiver: a broadcast carrying the
// extra "pushId" is a registration, any other its extra "message" is a push message.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("pushId")) {
            onRegister(context, intent.getStringExtra("pushId"));
        } else {
            onMessage(context, intent.getStringExtra("message"));
        }
    }

    public void onMessage(Context context, String message) {
    }

    @Deprecated
    public void onRegister(Context context, String pushId) {
    }
}
