// Stand-in for com.stats.agent.StatsAgent (page statistics of the older version's HomePageActivity): hands on to
// Umeng analytics' MobclickAgent.
package com.stats.agent;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatsAgent {
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
