// Stand-in for the Aliyun live player's com.alivc.player.VcPlayerLog: writes to android.util.Log, debug lines once enabled.
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {
    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
