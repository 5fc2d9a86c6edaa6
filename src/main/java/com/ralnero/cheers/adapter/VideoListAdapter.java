/*
 * Fills a list with video rows drawn by VideoItemView in its category style: cover, title, publish
 * date and length. The thumbnail is loaded when there is one, and the full cover otherwise. Each
 * row id is the video's own id.
 */
package com.ralnero.cheers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.view.ItemType;
import com.ralnero.cheers.view.VideoItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 话题/分类下的视频列表：封面、标题、发布日期、时长
 */
public class VideoListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<VideoDetail> videos;
    private final RequestManager imageLoader;
    /**
     * One formatter per adapter, reused for every row, giving year-month-day text.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public VideoListAdapter(Context context, ArrayList<VideoDetail> videos, RequestManager imageLoader) {
        this.context = context;
        this.videos = videos;
        this.imageLoader = imageLoader;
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
        // The id stays with its video rather than with a position.
        return videos.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoItemView item = convertView instanceof VideoItemView ? (VideoItemView) convertView : new VideoItemView(context);
        VideoDetail video = videos.get(position);
        item.setItemType(ItemType.TYPE_CATEGORY);
        // When coverThumb is null there is no thumbnail, so the full cover is loaded instead.
        imageLoader.loadImage(video.coverThumb != null ? video.coverThumb : video.cover, item.getVideoImg());
        item.getTitleTv().setText(video.title);
        // The date is read as milliseconds, as Date takes it. A value of 0 or less writes empty
        // text, so a recycled row does not keep an older date.
        item.getPublishTv().setText(video.topicPublishDate > 0 ? dateFormat.format(new Date(video.topicPublishDate)) : "");
        item.getLengthTv().setText(video.videoLength);
        return item;
    }
}
