/*
 * Plays a list of videos passed in by the launching screen, starting at the entry whose id was
 * given. Below the player it shows that video's details, collect and download boxes, and a
 * two-column recommendation grid. initData picks the current video and builds the grid with the
 * info view as its header. showInfos then starts playback and requests the video's detail, and the
 * reply fills the click count and the recommendations. currentVideo and currentIndex are the
 * shared state read by the info, collect, download, report and tracking methods. A bright-screen
 * wake lock and a network-change receiver are held only between onResume and onPause.
 */
package com.ralnero.cheers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.adapter.RecommendAdapter;
import com.ralnero.cheers.adapter.VideoItemListener;
import com.ralnero.cheers.db.CollectionManager;
import com.ralnero.cheers.dialog.LoadingDialog;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.entity.ResponseVideo1;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.entity.WelcomeData;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.util.NetworkUtils;
import com.ralnero.cheers.util.PlaybackTracker;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.service.CheersService;
import com.ralnero.cheers.view.GridSpacingDecoration;
import com.ralnero.cheers.view.MediaControllerListener;
import com.ralnero.cheers.view.PlayerActionListener;
import com.ralnero.cheers.view.PlayerInfoView;
import com.ralnero.cheers.view.VideoPlayerView;
import com.ralnero.cheers.view.ijkplayer.OnVideoPlayListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity implements OnVideoPlayListener {

    PlaybackTracker tracker;

    VideoPlayerView playerView;
    private RecyclerView recommendList;
    RecommendAdapter recommendAdapter;
    PlayerInfoView infoView;
    /**
     * Used only to load the tracking URLs built by loadViewTracking and loadClickTracking.
     */
    private WebView webView;


    private List<VideoDetail> playList;
    VideoDetail currentVideo;
    /**
     * Last parsed detail reply. updateInfos reads it, so a detail reply must have arrived before
     * updateInfos runs.
     */
    ResponseVideo1 detailResponse;
    private RequestManager requestManager;
    private WelcomeData welcomeData;
    private CollectionManager videoDao;
    LoadingDialog loadingDialog;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private NetworkChangeReceiver networkReceiver;

    /**
     * Position of currentVideo in playList. selectVideo and playNext keep the two in step.
     */
    private int currentIndex = 0;

    Handler handler = new Handler();

    boolean pendingFullscreen = false;
    /**
     * True when launched from the downloaded list. It is passed to the player with every video it
     * plays.
     */
    private boolean fromDownloaded = false;

    private PlayerActionListener playerListener = new PlayerViewListener(this);

    private MediaControllerListener controllerListener = new ControllerListener(this);

    private VideoItemListener itemListener = new VideoItemClickListener(this);

    Runnable delayedTask = new DelayedTask(this);

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_video_player);
        // Starts locked to portrait. onConfigurationChanged switches the layout when the
        // orientation later changes.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void bindViews() {
        playerView = (VideoPlayerView) findViewById(R.id.video_player);
        recommendList = (RecyclerView) findViewById(R.id.recommend_list);
        // The info view is built in code rather than found in the layout, and it becomes the
        // grid's header.
        infoView = new PlayerInfoView(this);
        webView = (WebView) findViewById(R.id.webview_video_player);
    }

    @Override
    public void afterViews() {}

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance(this);
        welcomeData = WelcomeData.getInstance();
        tracker = PlaybackTracker.getInstance();
        videoDao = CollectionManager.getInstance(getApplicationContext());
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock keeps the screen on and bright while held. It is acquired in onResume and
        // released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                VideoPlayerActivity.class.getSimpleName());
        Intent intent = getIntent();
        playList = new ArrayList<VideoDetail>();
        playList = intent.getParcelableArrayListExtra("video_list");
        // Defaults to 0 when absent, and selectVideo then falls back to the first entry unless
        // some video has id 0.
        int videoId = intent.getIntExtra("video_id", 0);
        fromDownloaded = intent.getBooleanExtra("is_from_downloaded", false);
        // Must run before the title and showInfos, which both read currentVideo.
        selectVideo(videoId);
        title = currentVideo.title;
        recommendAdapter = new RecommendAdapter(this);
        recommendAdapter.setHeaderView(infoView);
        recommendAdapter.setItemListener(itemListener);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recommendList.setLayoutManager(manager);
        recommendList.addItemDecoration(new GridSpacingDecoration(this));
        recommendList.setAdapter(recommendAdapter);
        // The lookup decides how many of the grid's two spans each item takes.
        manager.setSpanSizeLookup(new RecommendSpanSizeLookup(this));
        // Binds the info views, sends the detail request and starts playback at the selected
        // video.
        showInfos();
        // Applies the portrait layout with its fixed player height when the screen starts.
        exitFullscreen();
        ShareSDK.initSDK(this);
        // Created here but registered only from onResume until onPause.
        networkReceiver = new NetworkChangeReceiver(this);
    }

    @Override
    public void bindListeners() {
        playerView.setVideoPlayerViewListener(playerListener);
        playerView.setMediaControllerListener(controllerListener);
        playerView.setOnVideoViewPlayListener(this);
        // The info row's boxes: collect keeps the video in the local DB, download hands it to CheersService.
        infoView.getCollectCheck().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checkbox has already toggled by the time onClick runs, so checked means the
                // user just collected the video.
                if (infoView.getCollectCheck().isChecked()) {
                    addToFavorites();
                } else {
                    videoDao.removeCollection(currentVideo.id);
                }
            }
        });
        infoView.getDownloadCheck().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot start more downloads. showInfos and
                // updateInfos enable it again only for videos not yet downloaded.
                infoView.setDownloadCheckEnable(false);
                downloadVideo();
            }
        });
    }


    @Override
    public void onVideoStart() {}

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnero.cheers.ACTION_NETWORK_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tracker.onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so the receiver is registered only while the
        // activity is in the foreground.
        registerNetworkReceiver();
        wakeLock.acquire();
        playerView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tracker.onActivityStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
        if (wakeLock != null) {
            // Balances the acquire in onResume, so the screen is no longer forced on once the
            // activity is paused.
            wakeLock.release();
        }
        playerView.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity is destroyed.
        playerView.release();
    }

    /**
     * Linear search by id that expects a non-empty list. On a miss it uses the first entry.
     * Example: for ids 7, 9 and 12, id 9 gives index 1, while id 5 gives index 0.
     */
    private void selectVideo(int id) {
        int size = playList.size();
        for (int index = 0; index < size; index++) {
            if (id == playList.get(index).id) {
                currentVideo = playList.get(index);
                currentIndex = index;
                return;
            }
        }
        currentVideo = playList.get(0);
        currentIndex = 0;
    }

    /**
     * Advances to the next entry and wraps to 0 after the last one. With 3 videos, index 1 becomes
     * 2 and index 2 becomes 0. The method only moves the pointer, so the caller must refresh the
     * views and playback.
     */
    final void playNext() {
        int size = playList.size();
        if (currentIndex + 1 != size) {
            if (currentIndex + 1 > size) {
                currentIndex = 0;
            } else {
                currentIndex++;
            }
        } else {
            currentIndex = 0;
        }
        currentVideo = playList.get(currentIndex);
    }

    /**
     * Used for a newly selected video. It clears the old recommendations, sends the detail request
     * (code 1015) and sets the download and collect boxes from the local DB. It then restarts
     * playback with the whole list at currentIndex.
     */
    final void showInfos() {
        LogUtils.d(VideoPlayerActivity.class.getSimpleName(), "initInfos --> in.");
        recommendAdapter.setVideo(currentVideo);
        infoView.bindVideoDetail(currentVideo);
        recommendAdapter.setContentRecommend(null);
        recommendAdapter.setProductRecommend(null);
        loadVideoDetail();
        // A downloaded video keeps its download box checked and disabled, so it cannot be queued
        // again.
        boolean isDownloaded = videoDao.isDownloaded(currentVideo.id);
        if (isDownloaded) {
            infoView.setDownloadCheckEnable(false);
        } else {
            infoView.setDownloadCheckEnable(true);
        }
        infoView.setDownloadChecked(isDownloaded);
        infoView.setCollectChecked(videoDao.isCollected(currentVideo.id));
        playerView.playVideoList(playList, currentVideo, currentIndex, fromDownloaded);
    }

    /**
     * Unlike showInfos, this sends no request. It fills the clicks and recommendations from the
     * stored detailResponse and plays only currentVideo instead of reloading the list.
     */
    final void updateInfos() {
        LogUtils.d(VideoPlayerActivity.class.getSimpleName(), "updateInfos --> in.");
        recommendAdapter.setVideo(currentVideo);
        infoView.bindVideoDetail(currentVideo);
        infoView.setClicks(detailResponse.clicks);
        recommendAdapter.setContentRecommend(detailResponse.content_recommend);
        recommendAdapter.setProductRecommend(detailResponse.product_recommend);
        boolean isDownloaded = videoDao.isDownloaded(currentVideo.id);
        if (isDownloaded) {
            infoView.setDownloadCheckEnable(false);
        } else {
            infoView.setDownloadCheckEnable(true);
        }
        infoView.setDownloadChecked(isDownloaded);
        infoView.setCollectChecked(videoDao.isCollected(currentVideo.id));
        playerView.playVideo(currentVideo, fromDownloaded);
    }

    final void addToFavorites() {
        // add to favorite.
        videoDao.addCollection(currentVideo);
        ToastUtils.showToast(R.string.add_favorite_success);
    }

    private void addFavoriteById(int videoId) {
        videoDao.addCollectionById(videoId);
        ToastUtils.showToast(R.string.favorite);
    }

    final void downloadVideo() {
        // download.
        Intent service = new Intent(this, CheersService.class);
        service.putExtra("video_download", true);
        service.putExtra("video_detail", currentVideo);
        startService(service);
        ToastUtils.showToast(R.string.will_download);
    }

    /**
     * Runs when the configuration turns landscape. It logs an event with the title, hides the
     * grid, lets the player fill the screen, and dismisses any loading dialog that is showing.
     */
    private void enterFullscreen() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", currentVideo.title);
        com.umeng.analytics.MobclickAgent.onEvent(this, "003", map);
        recommendList.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        playerView.setLayoutParams(lp);
        playerView.exitFullScreen();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Restores the portrait layout: the grid is visible and the player height comes from the
     * player_height_vertical dimension. It also clears pendingFullscreen.
     */
    private void exitFullscreen() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", currentVideo.title);
        com.umeng.analytics.MobclickAgent.onEvent(this, "002", map);
        if (pendingFullscreen) {
            pendingFullscreen = false;
        }
        recommendList.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = (int) getResources().getDimension(R.dimen.player_height_vertical);
        playerView.setLayoutParams(lp);
        playerView.enterFullScreen();
    }

    /**
     * Fills the placeholders in a view-tracking URL, loads the result in the web view and reports
     * one view. mo always becomes 0. ns and m2 keep their placeholders when the IP or encoded IMEI
     * is empty. nn gets the URL-encoded app name, or the raw name if encoding throws. Example:
     * mo=__OS__ becomes mo=__0__. An empty URL does nothing.
     */
    private void loadViewTracking(String vurl) {
        if (!TextUtils.isEmpty(vurl)) {
            vurl = vurl.replace("mo=__OS__", "mo=__0__");
            String ip = NetworkUtils.getIpAddress(this);
            if (!TextUtils.isEmpty(ip)) {
                vurl = vurl.replace("ns=__IP__", "ns=__" + ip + "__");
            }
            String imei = NetworkUtils.encode(NetworkUtils.getImei(this));
            if (!TextUtils.isEmpty(imei)) {
                vurl = vurl.replace("m2=__IMEI__", "m2=__" + imei + "__");
            }
            String app = getString(R.string.app_name);
            try {
                app = URLEncoder.encode(app, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            vurl = vurl.replace("nn=__APP__", "nn=__" + app + "__");
            if (webView != null) {
                webView.loadUrl(vurl);
            }
            reportAdCount(true, ip, imei, app);
        }
    }

    /**
     * Same placeholder filling as loadViewTracking, but the report sent afterwards counts a click
     * rather than a view.
     */
    private void loadClickTracking(String curl) {
        if (!TextUtils.isEmpty(curl)) {
            curl = curl.replace("mo=__OS__", "mo=__0__");
            String ip = NetworkUtils.getIpAddress(this);
            if (!TextUtils.isEmpty(ip)) {
                curl = curl.replace("ns=__IP__", "ns=__" + ip + "__");
            }
            String imei = NetworkUtils.encode(NetworkUtils.getImei(this));
            if (!TextUtils.isEmpty(imei)) {
                curl = curl.replace("m2=__IMEI__", "m2=__" + imei + "__");
            }
            String app = getString(R.string.app_name);
            try {
                app = URLEncoder.encode(app, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            curl = curl.replace("nn=__APP__", "nn=__" + app + "__");
            if (webView != null) {
                webView.loadUrl(curl);
            }
            reportAdCount(false, ip, imei, app);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The window fullscreen flag is set for both orientations before the player is resized.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Branches on the current resources configuration rather than on newConfig.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPlayCompleted() {
        // Each completed playback sends one view report under code 1013.
        reportView();
    }

    private void reportView() {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(this);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + currentVideo.id);
        requestManager.request(1013, "view", params,
                this);
    }

    private void loadVideoDetail() {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(this);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + currentVideo.id);
        requestManager.request(1015, "video1", params,
                this);
    }

    /**
     * type true reports a view and false a click. An empty IP or IMEI is sent as the literal text
     * IP or IMEI, and mo is always 0.
     */
    private void reportAdCount(boolean type, String ip, String imei, String app) {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(this);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        if (type) {
            params.put("adType", "viewNoticeUrl_video");
        } else {
            params.put("adType", "clickNoticeUrl_video");
        }
        params.put("mo", "0");
        if (TextUtils.isEmpty(ip)) {
            params.put("ns", "IP");
        } else {
            params.put("ns", ip);
        }
        if (TextUtils.isEmpty(imei)) {
            params.put("m5", "IMEI");
        } else {
            params.put("m5", imei);
        }
        params.put("nn", app);
        requestManager.request(1027, "welcomeADCount", params,
                this);
    }



    @Override
    public void onRequestSuccess(int requestCode, String response) {
        // Only code 1015 changes the screen. Replies to 1013 and 1027 are only logged.
        switch (requestCode) {
            case 1013:
                LogUtils.d(VideoPlayerActivity.class.getSimpleName(), "getView :" + response);
                break;
            case 1015:
                Gson gson = new Gson();
                // Stored so that updateInfos can reuse it without another request.
                detailResponse = gson.fromJson(response, ResponseVideo1.class);
                infoView.setClicks(detailResponse.clicks);
                recommendAdapter.setContentRecommend(detailResponse.content_recommend);
                recommendAdapter.setProductRecommend(detailResponse.product_recommend);
                break;
            case 1027:
                LogUtils.d(VideoPlayerActivity.class.getSimpleName(), "welcomeAdCount:" + response);
                break;
        }
    }

    @Override
    public void onRequestFailed(int requestCode, String errMsg) {
        super.onRequestFailed(requestCode, errMsg);
        switch (requestCode) {
            case 1015:
                LogUtils.d(VideoPlayerActivity.class.getSimpleName(), "get video onError.");
                break;
            case 1027:
                LogUtils.d(VideoPlayerActivity.class.getSimpleName(),
                        "welcomeAdCount: requestCode:" + requestCode + " errmsg:" + errMsg);
                break;
        }
    }

    /**
     * Requests details for an id given as a string. The reply goes to a VideoRequestListener
     * instead of this activity's onRequestSuccess.
     */
    final void loadVideoDetailById(String vid) {
        if (requestManager == null) {
            requestManager = RequestManager.getInstance(this);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", vid);
        requestManager.request(1015, "video1", params,
                new VideoRequestListener(this));
    }
}
