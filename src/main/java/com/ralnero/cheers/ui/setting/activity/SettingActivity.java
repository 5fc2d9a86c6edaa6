/*
 * initData fills the settings screen: the version text, the logout row (shown only to logged-in
 * users) and the size of Glide's disk cache folder under the app cache. All clicks go through one
 * switch. Three rows open WebViewActivity with a title and URL, one clears the picture caches and
 * refreshes the size, and logout asks first. Confirming logout reports, logs out through Utils,
 * sets the result and then finishes, so the caller gets the code.
 */
package com.ralnero.cheers.ui.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.ui.detail.dialog.PopupDialog;
import com.ralnero.cheers.ui.mine.entity.MineContant;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.FileSizeUtil;
import com.ralnero.cheers.utils.GlideCacheUtil;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;

import java.io.File;
import java.util.Locale;

/**
 * 设置: the user agreement, privacy policy and copyright pages, the size of the picture cache and
 * its clearing, the app version, and logout. After a logout the screen closes with
 * LOGOUT_RESULT_CODE, on which the mine tab shows the logged-out state and the home tab.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The result after a logout (0x8321).
     */
    public static final int LOGOUT_RESULT_CODE = 33569;

    private TextView mCacheSizeTv;
    private TextView mVersionTv;
    private TextView mLogoutTv;

    @Override
    public void setView() {
        setContentView(R.layout.ui2_activity_setting);
    }

    @Override
    public void initView() {
        mCacheSizeTv = (TextView) findViewById(R.id.setting_main_cache_size_tv);
        mVersionTv = (TextView) findViewById(R.id.setting_main_version_tv);
        mLogoutTv = (TextView) findViewById(R.id.setting_main_logout_tv);
    }

    @Override
    public void initLabel() {
        mLabel = "设置";
    }

    @Override
    public void initData() {
        try {
            // E.g. versionName "2.3.1" is shown as "V2.3.1".
            mVersionTv.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Not finding its own package leaves the version blank rather than failing.
            mVersionTv.setText("");
        }
        // The logout row is shown only to a logged-in user, so logout cannot be confirmed while
        // logged out.
        mLogoutTv.setVisibility(Utils.isLogined(this) ? View.VISIBLE : View.GONE);
        showCacheSize();
    }

    @Override
    public void setListener() {
        findViewById(R.id.setting_main_back_layout).setOnClickListener(this);
        findViewById(R.id.setting_main_protocol_tv).setOnClickListener(this);
        findViewById(R.id.setting_main_privacy_tv).setOnClickListener(this);
        findViewById(R.id.setting_main_copyright_tv).setOnClickListener(this);
        findViewById(R.id.setting_main_clear_cache_rl).setOnClickListener(this);
        mLogoutTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_main_back_layout:
                finish();
                break;
            case R.id.setting_main_protocol_tv:
                Utils.reqesutReportAgent(this, "RegistrationAgreement_click", "");
                openPage("用户协议", MineContant.URL_PROTOCOL);
                break;
            case R.id.setting_main_privacy_tv:
                Utils.reqesutReportAgent(this, "privacyAgreement_click", "");
                openPage("隐私政策", MineContant.URL_SECRET);
                break;
            case R.id.setting_main_copyright_tv:
                Utils.reqesutReportAgent(this, "aboutus_click", "");
                openPage("版权声明", MineContant.URL_COPYRIGHT);
                break;
            case R.id.setting_main_clear_cache_rl:
                Utils.reqesutReportAgent(this, "claerdownload_click", "");
                clearCache();
                break;
            case R.id.setting_main_logout_tv:
                confirmLogout();
                break;
            default:
                break;
        }
    }

    private void openPage(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    private File getImageCacheDir() {
        // Glide's default disk cache folder name inside the app cache; the shown size is read from
        // this folder.
        return new File(getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * Size type 3 of FileSizeUtil is megabytes.
     */
    private void showCacheSize() {
        File dir = getImageCacheDir();
        // A missing folder counts as 0 and shows as "0.00M".
        double size = dir.exists() ? FileSizeUtil.getFileOrFilesSize(dir.getAbsolutePath(), 3) : 0;
        // Locale.US keeps a dot as the decimal mark on any device, e.g. 12.345 shows as "12.35M".
        mCacheSizeTv.setText(String.format(Locale.US, "%.2fM", size));
    }

    /**
     * Empties the picture caches: the memory one here, the disk one on a worker thread.
     */
    private void clearCache() {
        // The memory cache is cleared here on the main thread, while Glide's clearDiskCache must
        // run off it, hence the AsyncTask.
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Uses the application context, which stays valid even if the screen closes during
                // the clear.
                Glide.get(getApplicationContext()).clearDiskCache();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // If the screen is closing by the time the clear ends, the size and the toast are
                // skipped.
                if (!isFinishing()) {
                    // The size is read again so the text shows what is left after the clear.
                    showCacheSize();
                    ToastUtils.showToast(mCacheSizeTv, "缓存已清除");
                }
            }
        }.execute();
    }

    private void confirmLogout() {
        PopupDialog dialog = new PopupDialog(this);
        dialog.setCancelable(true);
        // Back closes the dialog, but a touch outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.dialog_title);
        dialog.setMessageText("确定退出登录吗？");
        // A null listener means cancel only closes the dialog.
        dialog.setNegativeButton(R.string.action_cancel, null);
        dialog.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Utils.reqesutReportAgent(SettingActivity.this, "loginout_click", "");
                Utils.logoutApp(SettingActivity.this);
                // Set before finish so the caller receives this code instead of the default
                // result.
                setResult(LOGOUT_RESULT_CODE);
                finish();
            }
        });
        dialog.show();
    }
}
