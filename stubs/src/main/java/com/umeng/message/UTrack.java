// Stand-in for Umeng push's com.umeng.message.UTrack: message tracking reports to Umeng, which is not reached, so it does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void setClearPrevMessage(boolean clear) {
    }

    public void trackMsgDismissed(UMessage message) {
    }
}
