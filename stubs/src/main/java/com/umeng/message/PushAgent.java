// Stand-in for Umeng push's com.umeng.message.PushAgent: registering answers on the main thread with a device token
// made on this device (a random UUID kept for the process); no push service is reached.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private static final String DEVICE_TOKEN = UUID.randomUUID().toString().replace("-", "");

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(DEVICE_TOKEN);
            }
        });
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
    }

    public void onAppStart() {
    }
}
