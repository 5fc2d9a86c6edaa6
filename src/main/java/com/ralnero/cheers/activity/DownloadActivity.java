/*
 * Shows the download list and lets the user pause, resume, play or remove downloads; CheersService
 * carries out each action through startService commands. On each onStart the list is rebuilt from
 * CollectionManager, the status broadcast receiver is registered, and refresh message 257 is
 * posted one second later. onStop removes the message, unregisters the receiver and clears the
 * list. The adapter shares the downloads list and reports removals through onItemRemoved. The
 * title bar's edit button toggles an edit mode in which taps on rows are ignored.
 */
package com.ralnero.cheers.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.adapter.DownloadAdapter;
import com.ralnero.cheers.adapter.DownloadAdapterListener;
import com.ralnero.cheers.db.CollectionManager;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.entity.DownloadDetail;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.service.CheersService;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;

import java.util.ArrayList;

public class DownloadActivity extends BaseActivity implements AdapterView.OnItemClickListener, DownloadAdapterListener,
        ActionBarListener {
    private static final String TAG = DownloadActivity.class.getSimpleName();

    private CheersActionBar actionBar;
    private ListView listView;
    private TextView emptyView;
    private RelativeLayout footerView;
    private TextView footerTitle;
    private ImageView footerImage;

    ArrayList<DownloadDetail> downloads;
    DownloadAdapter adapter;
    /**
     * Download records come from the same CollectionManager singleton that supplies collections.
     */
    private CollectionManager downloadManager;

    /**
     * Registered only between onStart and onStop; receiverRegistered guards against registering or
     * unregistering it twice.
     */
    private DownloadStatusReceiver statusReceiver;
    private RefreshHandler refreshHandler; // refresh download item status.

    private boolean editMode = false;

    int completedCount = 0;
    int totalCount = 0;

    private boolean receiverRegistered = false;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_download);
    }

    @Override
    public void findViews() {
        actionBar = (CheersActionBar) findViewById(R.id.act_download_titlebar);
        listView = (ListView) findViewById(R.id.act_download_lv);
        emptyView = (TextView) findViewById(R.id.act_download_empty);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = (RelativeLayout) inflater.inflate(R.layout.footer, null);
        footerImage = (ImageView) footerView.findViewById(R.id.footer_iv);
        footerImage.setVisibility(View.VISIBLE);
        footerTitle = (TextView) footerView.findViewById(R.id.footer_tv);
        footerTitle.setVisibility(View.GONE);
        listView.addFooterView(footerView, null, false);
    }

    @Override
    public void initTitle() {
        this.title = getString(R.string.download);
    }

    @Override
    public void initData() {
        actionBar.setTitle(getString(R.string.download).toString());

        statusReceiver = new DownloadStatusReceiver(this);
        refreshHandler = new RefreshHandler(this);
        downloadManager = CollectionManager.getInstance(getApplicationContext());
        downloads = new ArrayList<DownloadDetail>();
        adapter = new DownloadAdapter(this, downloads, RequestManager.getInstance(this), this);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {
        actionBar.setCheersActionBarListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // load download list and show on the screen
        loadDownloads();
        // Because onStop clears the list, loading here never duplicates rows when the screen comes
        // back to the front.
        if (downloads.size() == 0) {
            showEmpty();
        } else {
            showList();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnero.cheers.DOWNLOAD_TOTAL_COMPLETE");
        intentFilter.addAction("com.ralnero.cheers.DOWNLOAD_STATUS_UPDATE");
        if (!receiverRegistered) {
            registerReceiver(statusReceiver, intentFilter);
            receiverRegistered = true;
        }
        // start refresh download item status
        refreshHandler.sendEmptyMessageDelayed(257, 1000L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stop refresh download item status
        refreshHandler.removeMessages(257);
        if (receiverRegistered) {
            unregisterReceiver(statusReceiver);
            receiverRegistered = false;
        }
        // Clearing here pairs with loadDownloads in onStart, so each return to the screen reads
        // the current records.
        downloads.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop has already removed message 257; this removes it again and drops the handler
        // reference.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(257);
            refreshHandler = null;
        }
    }

    /**
     * Appends rather than replaces, so it depends on the list being empty, as onStop leaves it.
     */
    private void loadDownloads() {
        downloads.addAll(downloadManager.getDownloads());
    }

    private void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        actionBar.setNeedEdit(true);
        actionBar.setEditText(getResources().getText(R.string.edit).toString());
    }

    private void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        actionBar.setNeedEdit(false);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onEditClick() {
        if (editMode) {
            editMode = false;
            actionBar.setBackIvVisibility(View.VISIBLE);
            actionBar.setEditText(getString(R.string.edit));
        } else {
            editMode = true;
            actionBar.setBackIvVisibility(View.GONE);
            actionBar.setEditText(getString(R.string.finish));
        }
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadDetail temp;
        // Acts only outside edit mode, and the row's status chooses the action. Status 0 or 1
        // sends a pause command, 2 sends the detail again as a download command, 3 plays the
        // video, and any other value does nothing.
        if (!editMode) {
            temp = downloads.get(position);
            switch (temp.mStatus) {
                case 0:
                case 1:
                    Intent in = new Intent(this, CheersService.class);
                    in.putExtra("video_download_pause", true);
                    in.putExtra("video_id", temp.mDetail.id);
                    startService(in);
                    break;
                case 2:
                    in = new Intent(this, CheersService.class);
                    in.putExtra("video_download", true);
                    in.putExtra("video_detail", temp.mDetail);
                    startService(in);
                    break;
                case 3:
                    // The player gets only the entries with status 3. Example: rows with statuses
                    // 3, 1, 3 give a two-video list, and the tapped row's id selects where
                    // playback starts.
                    ArrayList<VideoDetail> videos = new ArrayList<VideoDetail>();
                    for (DownloadDetail d : downloads) {
                        if (d.mStatus == 3) {
                            videos.add(d.mDetail);
                        }
                    }

                    Intent intent = new Intent(this, VideoPlayerActivity.class);
                    intent.putParcelableArrayListExtra("video_list", videos);
                    intent.putExtra("video_id", downloads.get(position).mDetail.id);
                    intent.putExtra("is_from_downloaded", true);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The service performs the removal. The emptiness check reads the list the adapter also holds,
     * and when it is empty the screen leaves edit mode and hides the edit button.
     */
    @Override
    public void onItemRemoved(int videoId) {
        Intent in = new Intent(this, CheersService.class);
        in.putExtra("video_download_remove", true);
        in.putExtra("video_id", videoId);
        startService(in);

        if (downloads.size() == 0) {
            showEmpty();

            editMode = false;
            actionBar.setBackIvVisibility(View.VISIBLE);
            actionBar.setEditText(getString(R.string.edit));
            actionBar.setNeedEdit(false);
        }
    }
}
