// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK, not served): setting up does
// nothing, and the platforms it hands out have no client behind them (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
