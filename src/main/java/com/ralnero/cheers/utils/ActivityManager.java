/*
 * Keeps an ordered list of live activities from lifecycle calls: onCreate appends, onResume moves
 * an already listed activity to the end, onDestroy removes it, and finishActivities finishes every
 * one and clears the list.
 */
package com.ralnero.cheers.utils;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 应用的Activity栈: BaseActivity在各生命周期里登记，finishActivities关闭全部。
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * 栈顶(最后一个)是最近回到前台的Activity
     */
    private final LinkedList<Activity> mActivities = new LinkedList<Activity>();

    private ActivityManager() {
    }

    public static ActivityManager instance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        // Removing first keeps each activity listed at most once.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    /**
     * 回到前台的Activity移到栈顶
     */
    public void onResume(Activity activity) {
        if (mActivities.remove(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * 暂停不改变栈
     */
    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 销毁栈中所有的Activity
     */
    public void finishActivities() {
        // Iterates a copy so that changes made to the list while finishing cannot break the loop.
        for (Activity activity : new LinkedList<Activity>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
