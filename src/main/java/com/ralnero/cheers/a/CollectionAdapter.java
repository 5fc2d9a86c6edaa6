package com.ralnero.cheers.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.db.CollectionManager;
import com.ralnero.cheers.adapter.CollectionAdapterListener;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.net.RequestManager;

import java.util.ArrayList;

/**
 * Rows of the collection list (cover, title, length). In edit mode each row has a delete button
 * that removes the video from the collection and tells the listener.
 */
public class CollectionAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<VideoDetail> videos;
    private final RequestManager imageLoader;
    private final CollectionAdapterListener listener;
    private boolean editMode;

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.oldcore_item_video_row, parent, false);
        }
        final VideoDetail video = videos.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.oldcore_row_cover);
        TextView title = (TextView) convertView.findViewById(R.id.oldcore_row_title);
        TextView info = (TextView) convertView.findViewById(R.id.oldcore_row_info);
        View delete = convertView.findViewById(R.id.oldcore_row_delete);
        imageLoader.loadImage(video.cover, cover);
        title.setText(video.title);
        info.setText(video.videoLength);
        delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionManager.getInstance(context).removeCollection(video.id);
                videos.remove(video);
                notifyDataSetChanged();
                listener.onCollectionsChanged();
            }
        });
        return convertView;
    }
}
