/*
 * Shows a paged list of videos for one category or search word. The first page either comes in the
 * launching intent or is requested as page 1. Each successful page is appended to the one videos
 * list the adapter shows, and the stored response is replaced, so its nextPage and lastPage decide
 * the next load. More pages are requested when scrolling stops with the last row in view, or when
 * the retry view is tapped. The loadingRequest flag allows one page request at a time, and both
 * reply callbacks clear it.
 */
package com.ralnero.cheers.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.adapter.VideoListAdapter;
import com.ralnero.cheers.entity.ResponseVideoList;
import com.ralnero.cheers.entity.VideoDetail;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;
import com.ralnero.cheers.view.CheersProgressBar;
import com.ralnero.cheers.view.RetryView;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ActionBarListener {

    private static final String TAG = VideoListActivity.class.getSimpleName();

    private CheersActionBar actionBar;
    private ListView listView;
    private RetryView retryView;
    private CheersProgressBar progressBar;
    private RelativeLayout footerView;
    private TextView footerText;
    private ImageView footerImage;

    /**
     * Most recent page response, read by the scroll and retry handlers for nextPage and lastPage.
     * It stays null until the first page arrives when the intent carried none.
     */
    private ResponseVideoList response;
    /**
     * Single backing list shared with the adapter. Pages are appended to it and the adapter is
     * then notified, so the list object itself is never swapped.
     */
    private ArrayList<VideoDetail> videos;
    private VideoListAdapter adapter;
    /**
     * -1 means the intent carried no category, and loadPage then sends an empty categoryId.
     */
    private long categoryId;

    private RequestManager requestManager;
    /**
     * Records in onPause whether the spinner was running, so onResume can restart it.
     */
    private boolean wasLoading = false;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_video_list);
    }

    @Override
    public void bindViews() {
        actionBar = (CheersActionBar) findViewById(R.id.actionbar_video_list);
        listView = (ListView) findViewById(R.id.video_list);
        retryView = (RetryView) findViewById(R.id.retry_video_list);
        progressBar = (CheersProgressBar) findViewById(R.id.progressbar_video_list);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = (RelativeLayout) inflater.inflate(R.layout.item_footer_list_view, null);
        footerImage = (ImageView) footerView.findViewById(R.id.footer_image);
        footerText = (TextView) footerView.findViewById(R.id.footer_text);
        // The footer counts as a row in the ListView, so the last-position check in
        // onScrollStateChanged is met when the footer comes into view.
        listView.addFooterView(footerView, null, false);
    }

    @Override
    public void afterViews() {

    }

    @Override
    public void initData() {
        videos = new ArrayList<VideoDetail>();
        adapter = new VideoListAdapter(this, videos, RequestManager.getInstance(this));

        listView.setAdapter(adapter);

        Intent intent = getIntent();
        // A first page may be handed over by the caller. Without one, the first page is requested
        // here.
        response = intent.getParcelableExtra("list");
        categoryId = intent.getLongExtra("categoryId", -1);
        // The title is shown in the action bar and is also sent as the search word with each page
        // request.
        title = intent.getStringExtra("video_title");
        actionBar.setTitle(title);

        if (response == null) {
            // The request is sent first and the spinner shown after it. The reply callback later
            // switches to the list or to the retry view.
            loadPage(1);
            showLoading();
        } else {
            if (response != null && response.list != null) {
                videos.addAll(response.list);
            }
            adapter.notifyDataSetChanged();
            showList();
            showFooterState(response.lastPage);
        }
    }

    @Override
    public void bindListeners() {
        actionBar.setCheersActionBarListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        retryView.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The assignment inside the condition both records the spinner state and decides whether
        // to stop it.
        if ((wasLoading = progressBar.isSpinning())) {
            progressBar.stopSpinning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasLoading) {
            progressBar.startSpinning();
        }
        // Reset so that a later resume without a spinning pause does not restart the spinner.
        wasLoading = false;
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        progressBar.hide();
    }

    private void showLoading() {
        listView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        progressBar.show();
    }

    private void showError() {
        listView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);
        progressBar.hide();
    }

    private void showFooterState(boolean lastPage) {
        // The last page shows the end image, and any other page shows the text footer.
        if (lastPage) {
            footerImage.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.GONE);
        } else {
            footerImage.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry_video_list:
                // With no page received yet, a retry starts again at page 1. Otherwise it asks
                // again for the page after the last one received.
                if (response == null) {
                    loadPage(1);
                } else {
                    loadPage(response.nextPage);
                }
                break;
        }
    }

    /**
     * Keeps only rows whose type is video, in list order, so ads stay out of the player's queue.
     * It returns null rather than an empty list when nothing is loaded, and the caller checks for
     * null.
     */
    private ArrayList<VideoDetail> filterVideos() {
        ArrayList<VideoDetail> videos2Play = new ArrayList<VideoDetail>();
        if (videos != null && videos.size() != 0) {
            for (VideoDetail vd : videos) {
                if (vd.type.equals("video")) {
                    videos2Play.add(vd);
                }
            }
        } else {
            videos2Play = null;
        }
        return videos2Play;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoDetail video = videos.get(position);
        // Ad rows open their videoUrl in a web page, but only when that URL is not empty.
        if (video.type.equals("ad")) {
            if (video != null && !TextUtils.isEmpty(video.videoUrl)) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_title", video.title);
                intent.putExtra("web_url", video.videoUrl);
                startActivity(intent);
            }
        } else if (video.type.equals("video")) {
            ArrayList<VideoDetail> videos2Play = filterVideos();
            if (videos2Play != null) {
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putParcelableArrayListExtra("video_list", videos2Play);
                // The player gets the id of the tapped row and uses it to find its starting place
                // in the filtered list.
                intent.putExtra("video_id", videos.get(position).id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once scrolling settles with the final row, the footer, visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == (view.getCount() - 1)) {
            LogUtils.d(TAG, "last position");
            // Paging stops once the server marks the current page as the last.
            if (!response.lastPage) {
                loadPage(response.nextPage);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    private boolean loadingRequest = false;

    private void loadPage(int page) {
        // Calls made while a request is pending are dropped, so repeated idle events or retries
        // cannot load the same page twice.
        if (!loadingRequest) {
            loadingRequest = true;
            if (requestManager == null) {
                requestManager = RequestManager.getInstance(this);
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("categoryId", categoryId != -1 ? String
                    .valueOf(categoryId) : "");
            params.put("word", title);
            params.put("pageIndex", String.valueOf(page));
            // The page size is fixed at 20 rows per request.
            params.put("pageSize", "20");
            // Code 1004 ties the reply to the matching case in onRequestSuccess and
            // onRequestFailed.
            requestManager.request(1004, "videoList",
                    params, this);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, String body) {
        super.onRequestSuccess(requestCode, body);
        Gson gson = new Gson();
        switch (requestCode) {
            case 1004:
                try {
                    // Replaces the stored response so paging follows the page just received. Its
                    // rows are appended to the existing ones.
                    response = gson.fromJson(body, ResponseVideoList.class);
                    if (response != null && response.list != null) {
                        videos.addAll(response.list);
                    }
                    adapter.notifyDataSetChanged();
                    showList();
                    showFooterState(response.lastPage);
                } catch (Exception e) {
                    LogUtils.e(TAG, String.valueOf(e));
                    showError();
                }
                // Cleared whether or not the page applied, so the next scroll or retry can send a
                // request.
                loadingRequest = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(int requestCode, String errMsg) {
        super.onRequestFailed(requestCode, errMsg);
        switch (requestCode) {
            case 1004:
                showError();
                // Cleared on failure too; otherwise no further page could ever be requested.
                loadingRequest = false;
                break;
            default:
                break;
        }
    }

}
