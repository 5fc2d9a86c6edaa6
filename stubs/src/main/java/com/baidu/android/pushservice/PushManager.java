// Stand-in for Baidu push (com.baidu.android.pushservice.PushManager, not served): starting the push
// service does nothing; no message ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
