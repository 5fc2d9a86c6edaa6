package com.ralnero.cheers.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.adapter.DownloadAdapterListener;
import com.ralnero.cheers.entity.DownloadDetail;
import com.ralnero.cheers.net.RequestManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the download list: cover, title and the state with the progress (waiting, downloading
 * n%, paused n%, done). In edit mode each row has a delete button; the listener removes the
 * download.
 */
public class DownloadAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<DownloadDetail> downloads;
    private final RequestManager imageLoader;
    private final DownloadAdapterListener listener;
    private boolean editMode;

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.oldcore_item_video_row, parent, false);
        }
        final DownloadDetail download = downloads.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.oldcore_row_cover);
        TextView title = (TextView) convertView.findViewById(R.id.oldcore_row_title);
        TextView info = (TextView) convertView.findViewById(R.id.oldcore_row_info);
        View delete = convertView.findViewById(R.id.oldcore_row_delete);
        if (download.mDetail != null) {
            imageLoader.loadImage(download.mDetail.cover, cover);
            title.setText(download.mDetail.title);
        }
        info.setText(stateText(download));
        delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloads.remove(download);
                notifyDataSetChanged();
                listener.onItemRemoved(download.mDetail.id);
            }
        });
        return convertView;
    }

    private String stateText(DownloadDetail d) {
        int percent = d.mFileSize > 0 ? (int) (d.mCompleteSize * 100 / d.mFileSize) : 0;
        switch (d.mStatus) {
            case 0:
                return context.getString(R.string.oldcore_download_waiting);
            case 1:
                return context.getString(R.string.oldcore_download_running) + String.format(Locale.ENGLISH, " %d%%", percent);
            case 2:
                return context.getString(R.string.oldcore_download_paused) + String.format(Locale.ENGLISH, " %d%%", percent);
            default:
                return context.getString(R.string.oldcore_download_done);
        }
    }
}
