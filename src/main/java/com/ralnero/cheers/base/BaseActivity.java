/*
 * Base class for the app's activities, built around a fixed onCreate sequence: the subclass sets
 * its layout through setView, views are bound, the activity is registered with the activity
 * tracker and the application's activity list, the state view is prepared, and then initView,
 * initLabel, initData and setListener run in that order before the status bar is colored. onResume
 * and onPause mirror each other: each flips isResumed, sends page start or end and resume or pause
 * to analytics, reports a page event and notifies the tracker. onDestroy undoes the registrations
 * and drops any observer group.
 */
package com.ralnero.cheers.base;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.utils.ActivityManager;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.view.StateView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * (Activity基类)
 */
public abstract class BaseActivity extends AutoLayoutActivity {
    /**
     * getClass() is resolved at run time, so this is the concrete subclass's simple name, not
     * "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Cleared before super.onPause and set after super.onResume, so it is true only after a resume
     * has completed and until a pause begins.
     */
    protected boolean isResumed = false;
    /**
     * Subclasses may set this; onDestroy unregisters it from DataChangeNotification and clears it.
     */
    protected ObserverGroup mObserverGroup;
    protected StateView mStateView;
    /**
     * setStatusBarColor runs at the end of onCreate, so a subclass must set this to false in a
     * field initializer or in one of the init methods to keep its own status bar color.
     */
    protected boolean isEnableBaseStatusBarColor = true;
    /**
     * Passed to analytics as the page name. initLabel runs before the first onResume, so a value
     * set there is used for page start and end; if it is never set, null is passed.
     */
    protected String mLabel;
    /**
     * Static and shared by all activities; it is reassigned to the application context on every
     * onCreate and stays null until the first activity has reached that step.
     */
    public static Context context;

    public static Context getContext(){
        return context;
    }

    /**
     * 初始化状态图
     */
    private void initSate() {
        // inject can return null, so the loading and retry layouts are set only when a StateView
        // was obtained.
        mStateView = StateView.inject(this);
        if (mStateView != null) {
            mStateView.setLoadingResource(R.layout.page_loading);
            mStateView.setRetryResource(R.layout.page_net_error);
        }
    }

    /**
     * 设置或取消半透明状态栏
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The OR and AND-NOT change only the translucent-status bit and leave the other window
        // flags unchanged.
        if (on) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // The flags take effect only once the modified params are written back to the window.
        window.setAttributes(params);
    }

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 设置布局文件
     */
    public abstract void setView();
    /**
     * 设置控件事件
     */
    public abstract void setListener();
    /**
     * 设置页面的添加方式
     */
    public abstract void initLabel();

    /**
     * 加载页面数据
     */
    public abstract void initData();
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must exist before ButterKnife.bind, which looks up the annotated views
        // in it.
        setView();
        ButterKnife.bind(this);
        ActivityManager.instance().onCreate(this);
        AppAplication.addActivity(this);
        initSate();
        // The subclass hooks run only after binding and state-view setup, so they can use the
        // bound views and mStateView.
        initView();
        initLabel();
        initData();
        setListener();
        setStatusBarColor();
        // Assigned after the subclass hooks, so in the very first activity, initView and initData
        // still see a null BaseActivity.context.
        context = getApplicationContext();
        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registrations with the tracker and the shared activity list.
        ActivityManager.instance().onDestroy(this);
        AppAplication.getActivities().remove(this);
        removeObserverGroup();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home/up arrow enabled by setActionBar finishes this activity instead of
            // navigating to a declared parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
        umengPause();
        ActivityManager.instance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        umengResume();
        ActivityManager.instance().onResume(this);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clears the field after unregistering, so a second call does nothing.
     */
    protected void removeObserverGroup() {
        if (mObserverGroup != null) {
            DataChangeNotification.getInstance().removeObserver(mObserverGroup);
            mObserverGroup = null;
        }
    }

    /**
     * 设置ActionBar
     */
    protected void setActionBar(String actionBarTitle) {
        // getActionBar returns null when the window has no framework action bar; in that case the
        // title and up arrow are not set.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setTitle(actionBarTitle);
        }
    }

    public void setStatusBarColor() {
        if (isEnableBaseStatusBarColor) {
            Eyes.setStatusBarColor(this, getResources().getColor(R.color.color_638ff8));
        }
    }


    /*友盟统计*/
    public void umengResume() {
        MobclickAgent.onPageStart(mLabel);
        MobclickAgent.onResume(this);
        // Failures in reporting are caught and printed so they cannot abort onResume. The event
        // value is the package plus the class name; for example, a subclass named Foo reports
        // "com.ralnero.cheers.Foo".
        try {
            Utils.reqesutReportAgent(context, "All_pages_display_click", getPackageName()+"."+getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void umengPause() {
        MobclickAgent.onPageEnd(mLabel);
        MobclickAgent.onPause(this);
        try {
            // Failures are caught here for the same reason as in umengResume, so onPause always
            // completes.
            Utils.reqesutReportAgent(context, "All_pages_shut_down_click", getPackageName()+"."+getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
