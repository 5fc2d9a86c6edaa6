/*
 * Shows one web page whose title and URL come from the launching intent. When the intent marks the
 * page as a splash ad, an error-and-return layout replaces the action bar. The page is loaded with
 * JavaScript, DOM storage, database and app cache turned on, each using a private app directory.
 * Load errors show a confirmation dialog, at most once per activity, and its retry button receives
 * the error details. The retry view reloads the page in place, and back always closes the screen.
 */
package com.ralnero.cheers.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.ralnero.cheers.R;
import com.ralnero.cheers.dialog.ConfirmDialog;
import com.ralnero.cheers.dialog.LoadingDialog;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;
import com.ralnero.cheers.view.CheersProgressBar;
import com.ralnero.cheers.view.RetryView;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, ActionBarListener {

    static final String TAG = WebViewActivity.class.getSimpleName();
    private CheersActionBar actionBar;
    WebView webView;
    CheersProgressBar progressBar;
    RetryView retryView;
    private RelativeLayout errorLayout;
    private TextView errorText;
    private ImageView errorImage;

    /**
     * URL from the intent, loaded once in initData.
     */
    String url;

    LoadingDialog loadingDialog;
    /**
     * Set by the first error dialog and not cleared anywhere in this class, so later errors on
     * this screen show no dialog.
     */
    private boolean dialogShown = false;
    protected boolean loadPending;

    private WebViewHandler handler = new WebViewHandler(this);

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void bindViews() {
        actionBar = (CheersActionBar) findViewById(R.id.actionbar_web_view);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (CheersProgressBar) findViewById(R.id.web_view_progressbar);
        retryView = (RetryView) findViewById(R.id.retry_web_view);
        errorLayout = (RelativeLayout) findViewById(R.id.web_view_error_layout);
        errorText = (TextView) findViewById(R.id.web_view_error_text);
        errorImage = (ImageView) findViewById(R.id.web_view_error_image);
    }

    @Override
    public void afterViews() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        boolean isSplashAd = intent.getBooleanExtra("web_view_is_splash_ad", false);
        // A splash ad shows the error layout instead of the action bar, and its title goes into
        // that layout's text.
        if (isSplashAd) {
            errorLayout.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.GONE);
            title = intent.getStringExtra("web_view_title");
            errorText.setText(title);
        } else {
            title = intent.getStringExtra("web_view_title");
            actionBar.setTitle(title);
        }
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        url = intent.getStringExtra("web_view_url");
        webView.loadUrl(url);
        ShareSDK.initSDK(this);
    }

    @Override
    public void bindListeners() {
        configureSettings(webView.getSettings());
        webView.setWebViewClient(new TrackingWebViewClient(this));
        actionBar.setCheersActionBarListener(this);
        retryView.setOnClickListener(this);
        errorImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Back closes the screen at once rather than stepping through page history. History is handled
     * separately by goBack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    protected void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * Codes 1, 2 and 3 choose the null-URL, network-error and no-network messages; any other code
     * leaves the message null. Retry passes the description, code and failing URL to
     * DialogOkListener, while cancel only closes the dialog.
     */
    final void showErrorDialog(int errorCode, String description, String failingUrl) {
        if (!dialogShown) {
            dialogShown = true;
            ConfirmDialog dialog = new ConfirmDialog(WebViewActivity.this);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(R.string.open_failed);
            String msg = null;
            switch (errorCode) {
                case 1:
                    msg = getString(R.string.open_failed_info,
                            getString(R.string.open_failed_null_page_url));
                    break;
                case 2:
                    msg = getString(R.string.open_failed_info,
                            getString(R.string.open_failed_net_error));
                    break;
                case 3:
                    msg = getString(R.string.open_failed_info,
                            getString(R.string.open_failed_no_network));
                    break;
                default:
                    break;
            }
            dialog.setMessage(msg);
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.setPositiveButton(R.string.retry, new DialogOkListener(this, description, errorCode,
                    failingUrl));
            dialog.show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void configureSettings(WebSettings settings) {
        settings.setUseWideViewPort(true);
        // GBK decodes pages that declare no encoding of their own.
        settings.setDefaultTextEncodingName("GBK");
        settings.setLightTouchEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Pages may not read files through file URLs.
        settings.setAllowFileAccess(false);
        settings.setLoadWithOverviewMode(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);
        // 设置是否允许JavaScript弹出窗口（window.open）
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setSupportZoom(false);

        // 设置是否支持多窗口
        settings.setSupportMultipleWindows(true);

        // 启用应用缓存
        settings.setAppCacheEnabled(true);
        // 启用数据库
        settings.setDatabaseEnabled(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        // 根据缓存情况选择是否从网络获取数据
        settings.setCacheMode(-1);
        // 设置应用缓存目录
        String appCacheDir = this.getDir("cache", Context.MODE_PRIVATE).getPath();
        // 设置应用最大缓存容量
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(appCacheDir);

        // 设置数据库缓存目录
        String databaseDir = this.getDir("databases", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databaseDir);
        // 设置地理位置应用数据库缓存目录
        String geolocationDir = getDir("geolocation", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(geolocationDir);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The error image returns to the home page and closes this screen.
            case R.id.web_view_error_image:
                Intent intent = new Intent(this, HomePageActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.retry_web_view:
                progressBar.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                // The old content is cleared before the reload, and the progress bar shows while
                // the page loads again.
                webView.clearView();
                webView.reload();
                break;
        }
    }

    @Override
    public void onCloseRequested() {
        finish();
    }

    @Override
    public void onMenuClick() {

    }

    @Override
    public void onDestroy() {
        // Pending messages with what 0 are removed, so the handler does not act after the activity
        // is destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }

}
