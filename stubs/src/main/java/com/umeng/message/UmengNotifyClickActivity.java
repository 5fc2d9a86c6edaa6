// Stand-in for Umeng push's com.umeng.message.UmengNotifyClickActivity: the activity a vendor channel opens when its
// notification is clicked; the intent it was started with (the push message under the extra "body") is handed to
// onMessage once onCreate has run.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onMessage(getIntent());
            }
        });
    }

    public void onMessage(Intent intent) {
    }
}
