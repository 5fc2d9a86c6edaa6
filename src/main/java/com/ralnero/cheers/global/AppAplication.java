/*
 * Application subclass that sets up process-wide services once at startup: cache, display and
 * image helpers, the HTTP client, the default refresh header and footer, push, the X5 web core,
 * the EMClient chat SDK, the video player and downloader, and JMessageClient. It also holds a
 * static application context and a static activity list, which BaseActivity adds to in onCreate
 * and removes from in onDestroy. Memory callbacks clear the in-memory image cache.
 * attachBaseContext installs MultiDex before onCreate runs.
 */
package com.ralnero.cheers.global;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import aliyun.player.download.core.AliyunConfig;
import aliyun.player.download.core.AliyunManager;

import cn.jpush.im.android.api.JMessageClient;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.VcPlayerLog;
import com.cheers.okhttplibrary.app.AppConfig;
import com.cheers.okhttplibrary.app.BaseApplication;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.utils.HttpUtils;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.utils.init.CacheInitializer;
import com.cheers.okhttplibrary.utils.init.ImageInitializer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.service.UmengNotificationService;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.utils.DisplayUtils;
import com.ralnero.cheers.utils.GlideCacheUtil;
import com.ralnero.cheers.view.srl.IRefreshViewCreator;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;
import com.ralnero.cheers.view.srl.extra.AbsClassicRefreshView;
import com.ralnero.cheers.view.srl.extra.IRefreshView;
import com.ralnero.cheers.view.srl.extra.footer.ClassicFooter;
import com.ralnero.cheers.view.srl.extra.header.ClassicHeader;
import com.ralnero.cheers.view.srl.indicator.IIndicator;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 应用的Application
 */
public class AppAplication extends BaseApplication {

    /**
     * Null until onCreate assigns it; getContext is synchronized but the write here is a plain
     * assignment.
     */
    private static Context mContext;
    /**
     * A static list shared by all activities, appended in creation order and left at destroy;
     * duplicates are not checked.
     */
    private static List<Activity> activityList = new LinkedList<Activity>();

    public static synchronized Context getContext() {
        return mContext;
    }

    public static List<Activity> getActivities() {
        return activityList;
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void clearActivity() {
        activityList.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any initializer runs, so code called during the rest of onCreate can
        // already use getContext().
        mContext = getApplicationContext();

        CacheInitializer.init(this);
        DisplayUtils.init(this);
        ImageInitializer.init(this);

        // HTTP setup comes before initUmentPush, whose registration callback sends the device
        // token through ParamsApi.
        HttpUtils.init(this);

        // Each created header and footer gets its own last-update-time key, so their saved view
        // states do not overwrite each other.
        SmoothRefreshLayout.setDefaultCreator(new IRefreshViewCreator() {

            @Override
            public IRefreshView<IIndicator> createHeader(SmoothRefreshLayout parent) {
                AbsClassicRefreshView header = new ClassicHeader<IIndicator>(parent.getContext());
                // 如果有多个不同样式的header或footer，为防止视图状态保存出错,最好设置key以区分保存不同的值
                header.setLastUpdateTimeKey("header_last_update_time");
                return header;
            }

            @Override
            public IRefreshView<IIndicator> createFooter(SmoothRefreshLayout parent) {
                AbsClassicRefreshView header = new ClassicFooter<IIndicator>(parent.getContext());
                // 如果有多个不同样式的header或footer，为防止视图状态保存出错,最好设置key以区分保存不同的值
                header.setLastUpdateTimeKey("footer_last_update_time");
                return header;
            }
        });

        initUmentPush();
        initQbSdk();
        initEM();

        VcPlayerLog.enableLog();
        AliVcMediaPlayer.init(getApplicationContext());

        // Both paths are built from the external storage root: an encrypted app file under aliyun/
        // and a save directory under test_save/.
        AliyunConfig config = new AliyunConfig();
        //加密文件路径
        config.setEncryptedAppPath(Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/aliyun/encryptedApp.dat");

        //保存目录
        config.setSavePath(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/test_save/");
        config.setLogLevel(2);
        AliyunManager.getInstance(this).setConfig(config);

        Log.i("IMDebugApplication", "init");
        JMessageClient.setDebugMode(AppConfig.DEBUG_MODE);
        // JMessageClient's debug mode follows AppConfig.DEBUG_MODE and is set before init.
        JMessageClient.init(getApplicationContext(), true);

    }

    private void initEM() {
        //环信SDK初始化
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // The chat SDK is set up only in the main process. A secondary process named, for example,
        // "com.ralnero.cheers:push" does not match the package name, and a null name, where no
        // process matched the pid, also returns early.
        String processAppName = getAppName(android.os.Process.myPid());
        // 只在以包名命名的主进程中初始化SDK

        if (processAppName == null || !processAppName.equalsIgnoreCase(getPackageName())) {
            return;
        }

        EMClient.getInstance().init(this, options);
        //关闭debug模式
        EMClient.getInstance().setDebugMode(false);

    }

    /**
     * Scans the running app processes and returns the name of the first one whose pid equals pID,
     * or null if none matches.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    private void initQbSdk() {
        // 搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                LogUtils.debug("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initUmentPush() {
        /* 友盟推送 */
        UMConfigure.setLogEnabled(true);
        // The SDK is configured here before PushAgent is obtained and registered below.
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        final PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务,每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                LogUtils.print("注册成功：deviceToken：-------->  " + deviceToken);
                ParamsApi.requestPushToken(deviceToken).execute(new RequestCallback<PublicBaseResult>() {
                    @Override
                    public void onRequestSuccess(PublicBaseResult response, String msg) {
                        if (response != null) {
                            // Only a result of 1 is logged as success; a null body, null data or
                            // any other result code is ignored without a log.
                            if (response.getData() != null && response.getData().getResult() == 1) {
                                LogUtils.print("上传服务器deviceToken--->成功!");
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(String code, String msg) {
                        LogUtils.print("上传服务器deviceToken--->失败!");
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.print("注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        //使用完全自定义处理
        mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);
        //华为厂商通道
        HuaWeiRegister.register(this);
        //小米厂商通道
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //魅族厂商通道
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        //oppo厂商通道
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //Vivo厂商通道
        VivoRegister.register(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN clears the image memory cache here; the other trim levels
        // leave it, while onLowMemory clears it unconditionally.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            GlideCacheUtil.getInstance().clearImageMemoryCache(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so secondary dex classes can be loaded by every
        // initializer above.
        MultiDex.install(this);
    }
}
