/*
 * Shows download rows whose look follows each download's state and edit mode, with a percent
 * worked out from completed and total size. Each row's tag is its DownloadDetail. A play or pause
 * tap becomes an ordinary item click on the hosting list, so the screen's item click handler
 * decides what it does. A delete removes the row from the list and passes the video id to the
 * listener; no store is touched here.
 */
package com.ralnero.cheers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralnero.cheers.db.CollectionManager;
import com.ralnero.cheers.entity.DownloadDetail;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.view.ItemType;
import com.ralnero.cheers.view.OnVideoItemClickListener;
import com.ralnero.cheers.view.VideoItemView;

import java.util.ArrayList;

/**
 * 我的下载：按下载状态（等待/下载中/暂停/完成）显示每行，编辑模式下显示删除按钮。
 * 暂停、播放图标和点整行一样交给列表的点击处理；删除时从列表去掉并把视频 id 交给页面。
 */
public class DownloadAdapter extends BaseAdapter implements OnVideoItemClickListener {

    private final Context context;
    private final ArrayList<DownloadDetail> downloads;
    private final RequestManager imageLoader;
    private final DownloadAdapterListener listener;
    private boolean editMode = false;

    public DownloadAdapter(Context context, ArrayList<DownloadDetail> downloads, RequestManager imageLoader,
                           DownloadAdapterListener listener) {
        this.context = context;
        this.downloads = downloads;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return downloads.size();
    }

    @Override
    public DownloadDetail getItem(int position) {
        return downloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the wrapped video, so clickRow reports the video id along with the
        // click.
        return downloads.get(position).mDetail.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoItemView item = convertView instanceof VideoItemView ? (VideoItemView) convertView : new VideoItemView(context);
        DownloadDetail download = downloads.get(position);
        item.setTag(download);
        item.setOnVideoItemClickListener(this);
        item.setItemType(itemType(download.mStatus));
        imageLoader.loadImage(download.mDetail.coverThumb != null ? download.mDetail.coverThumb : download.mDetail.cover,
                item.getVideoImg());
        item.getTitleTv().setText(download.mDetail.title);
        item.getTimeTv().setText(download.mDetail.videoLength);
        // Whole-number percent: 350 of 1000 gives 35%. A size of 0 or less shows 0% instead of
        // dividing by zero.
        int percent = download.mFileSize > 0 ? (int) (download.mCompleteSize * 100 / download.mFileSize) : 0;
        item.getPercentTv().setText(percent + "%");
        return item;
    }

    private ItemType itemType(int status) {
        // Edit mode wins over every state, so all rows show the delete layout while editing.
        if (editMode) {
            return ItemType.TYPE_DOWNLOAD_EDIT;
        }
        switch (status) {
            case CollectionManager.STATE_DOWNLOADING:
                return ItemType.TYPE_DOWNLOAD_DOWNLOADING;
            case CollectionManager.STATE_PAUSED:
                return ItemType.TYPE_DOWNLOAD_PAUSE;
            case CollectionManager.STATE_COMPLETE:
                return ItemType.TYPE_DOWNLOAD_COMPLETE;
            // Any state other than downloading, paused or complete, unknown values included, shows
            // as waiting.
            default:
                return ItemType.TYPE_DOWNLOAD_WAITING;
        }
    }

    @Override
    public void onDeleteClick(VideoItemView item) {
        DownloadDetail download = (DownloadDetail) item.getTag();
        downloads.remove(download);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onItemRemoved(download.mDetail.id);
        }
    }

    @Override
    public void onPlayClick(VideoItemView item) {
        clickRow(item);
    }

    @Override
    public void onPauseClick(VideoItemView item) {
        clickRow(item);
    }

    private void clickRow(VideoItemView item) {
        // Acts only when the row's direct parent is an AdapterView; a row with any other parent
        // gets no click.
        if (item.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            // A row the list can no longer place gives INVALID_POSITION and is ignored.
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(item, position, getItemId(position));
            }
        }
    }
}
