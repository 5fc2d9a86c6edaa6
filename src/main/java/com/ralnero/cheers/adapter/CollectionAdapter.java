/*
 * Shows saved videos, one reused VideoItemView per row, with the delete button only while edit
 * mode is on. Each row carries its VideoDetail as its tag. The row's delete click uses that tag to
 * remove the video from the local store and from the shared list, then redraws and tells the
 * listener. Play and pause clicks do nothing here.
 */
package com.ralnero.cheers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnero.cheers.db.CollectionManager;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.view.ItemType;
import com.ralnero.cheers.view.OnVideoItemClickListener;
import com.ralnero.cheers.view.VideoItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 我的收藏。编辑模式下每行显示删除按钮，删除时从本地库和列表里去掉并通知页面。
 */
public class CollectionAdapter extends BaseAdapter implements OnVideoItemClickListener {

    private final Context context;
    private final ArrayList<VideoDetail> videos;
    private final RequestManager imageLoader;
    private final CollectionAdapterListener listener;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * setEditMode only stores the flag, and rows pick it up when they are next drawn, so the
     * caller must trigger a redraw.
     */
    private boolean editMode = false;

    public CollectionAdapter(Context context, ArrayList<VideoDetail> videos, RequestManager imageLoader,
                             CollectionAdapterListener listener) {
        this.context = context;
        this.videos = videos;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public VideoDetail getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return videos.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a VideoItemView; any other view is replaced by a
        // new one.
        VideoItemView item = convertView instanceof VideoItemView ? (VideoItemView) convertView : new VideoItemView(context);
        VideoDetail video = videos.get(position);
        item.setTag(video);
        item.setItemType(editMode ? ItemType.TYPE_COLLECTION_EDIT : ItemType.TYPE_CATEGORY);
        item.setOnVideoItemClickListener(this);
        // Uses the thumbnail, or the full cover when the thumbnail is null.
        imageLoader.loadImage(video.coverThumb != null ? video.coverThumb : video.cover, item.getVideoImg());
        item.getTitleTv().setText(video.title);
        // A publish date of 0 or less shows an empty text instead of the 1970 epoch date.
        item.getPublishTv().setText(video.topicPublishDate > 0 ? dateFormat.format(new Date(video.topicPublishDate)) : "");
        item.getLengthTv().setText(video.videoLength);
        return item;
    }

    @Override
    public void onDeleteClick(VideoItemView item) {
        VideoDetail video = (VideoDetail) item.getTag();
        // The tag set in getView identifies the video, so no position lookup is needed to delete
        // it.
        CollectionManager.getInstance(context).removeCollection(video.id);
        videos.remove(video);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onCollectionsChanged();
        }
    }

    @Override
    public void onPlayClick(VideoItemView item) {
    }

    @Override
    public void onPauseClick(VideoItemView item) {
    }
}
