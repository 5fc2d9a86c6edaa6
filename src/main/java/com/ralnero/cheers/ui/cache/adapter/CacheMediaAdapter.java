/*
 * Lists download tasks in a RecyclerView, loaded from the download database and filtered by a type
 * (all, finished, or in progress) that updateData sets. Each bound row registers a listener keyed
 * by "type_tag" so that progress events redraw the row, and unRegister later removes listeners
 * built from that same key. A row click starts, pauses or opens a task depending on its status,
 * and the delete icon removes the task after a confirmation dialog. Edit mode swaps the delete
 * icon for a checkbox whose changes go to CacheClickListener, and every reload is passed to
 * CacheDataChangeListener.
 */
package com.ralnero.cheers.ui.cache.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.core.net.download.data.db.DownloadManager;
import com.cheers.okhttplibrary.core.net.download.data.model.Progress;
import com.cheers.okhttplibrary.core.net.download.listener.DefaultDownloadListener;
import com.cheers.okhttplibrary.core.net.download.model.CacheVideoInfo;
import com.cheers.okhttplibrary.core.net.download.server.DownloadTaskManager;
import com.cheers.okhttplibrary.core.net.download.server.task.DownloadListener;
import com.cheers.okhttplibrary.core.net.download.server.task.DownloadTask;
import com.cheers.okhttplibrary.utils.okhttp.download.ui.NumberProgressBar;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.utils.MemoryUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

/**
 * values is null until updateData runs, and getItemCount reports 0 until then.
 */
public class CacheMediaAdapter extends RecyclerView.Adapter<CacheMediaAdapter.CacheMedialHolder> {
    private final String TAG = CacheMediaAdapter.class.getSimpleName();
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FINISH = 1;
    public static final int TYPE_ING = 2;
    private Context context;
    private List<DownloadTask> values;
    /**
     * A percent format with at least two fraction digits, so a fraction of 0.4567 shows as
     * "45.67%".
     */
    private NumberFormat numberFormat;
    private boolean mEditState;
    private boolean mAllSelect;
    /**
     * A list owned by the caller and checked by contains(), which uses DownloadTask equality;
     * setting it does not refresh the rows.
     */
    private List<DownloadTask> selectLists;
    /**
     * Holds the last type passed to updateData. It is also part of every listener key, so
     * unRegister only matches listeners registered under the current type.
     */
    private int type;
    private CacheClickListener mCacheClickListener;
    private CacheDataChangeListener mCacheDataChangeListener;

    public CacheMediaAdapter(Context context) {
        this.context = context;
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
    }

    @Override
    public CacheMedialHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cache_item_layout, parent, false);
        CacheMedialHolder holder = new CacheMedialHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CacheMedialHolder holder, final int position) {
        if (values == null || values.size() == 0) return;
        final DownloadTask task = values.get(position);
        // The key joins the current type and the progress tag, so type 2 with tag "abc" gives
        // "2_abc". The holder keeps the same String object, which the listener's reference check
        // relies on.
        Object tag = type + "_" + task.progress.tag;
        task.register(new ListDownloadListener(tag, holder));
        task.register(new DefaultDownloadListener());
        holder.setTag((String) tag);
        holder.setTask(task);
        holder.bind();
        holder.refresh(task.progress);

        if (holder != null) {
            // The old listener is cleared before setChecked so that the programmatic check changes
            // below do not report a click through a listener left on a recycled holder.
            holder.cacheSelectCb.setOnCheckedChangeListener(null);
            if (mEditState) {
                holder.cacheSelectCb.setVisibility(View.VISIBLE);

                // Select-all overrides the selection list, so every row shows checked while
                // mAllSelect is true.
                if (mAllSelect) {
                    holder.cacheSelectCb.setChecked(true);
                } else {
                    if (selectLists != null && selectLists.contains(task)) {
                        holder.cacheSelectCb.setChecked(true);
                    } else {
                        holder.cacheSelectCb.setChecked(false);
                    }
                }

                holder.cacheMediaDelImg.setVisibility(View.GONE);
                holder.cacheDelLineView.setVisibility(View.GONE);

                holder.cacheSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mCacheClickListener != null) {
                            // position is the one captured when this row was bound, not a value
                            // looked up at click time.
                            mCacheClickListener.checkCacheItem(position, isChecked);
                        }
                    }
                });
            } else {
                // Outside edit mode the checkbox is reset and hidden, and the delete icon and its
                // divider come back.
                holder.cacheSelectCb.setChecked(false);
                holder.cacheSelectCb.setVisibility(View.GONE);
                holder.cacheMediaDelImg.setVisibility(View.VISIBLE);
                holder.cacheDelLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setEditState(boolean editState) {
        mEditState = editState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    /**
     * Takes download events for one bound row. The tag passed to super is the "type_tag" key that
     * unRegister uses.
     */
    private class ListDownloadListener extends DownloadListener {
        private CacheMedialHolder holder;

        ListDownloadListener(Object tag, CacheMedialHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Only refresh while the holder is still bound to this listener's item
            if (tag == holder.getTag()) {
                holder.refresh(progress);
            }

        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Any finished task reloads the whole list for the current type, with a full refresh
            // because no position is passed.
            updateData(type, null);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * type 0, 1 and 2 reload from getAll, getFinished and getDownloading. For any other value,
     * values keeps its previous contents. A non-empty pos must be a decimal index: "3" leads to
     * notifyItemRemoved(3). An empty or null pos leads to notifyDataSetChanged.
     */
    public void updateData(int type, String pos) {
        this.type = type;
        if (type == TYPE_ALL) {
            values = DownloadTaskManager.restore(DownloadManager.getInstance().getAll());
        }
        if (type == TYPE_FINISH) {
            values = DownloadTaskManager.restore(DownloadManager.getInstance().getFinished());
        }
        if (type == TYPE_ING) {
            values = DownloadTaskManager.restore(DownloadManager.getInstance().getDownloading());
        }


        for (DownloadTask task : values) {
            // Each restored task gets a register call with a null listener, cast so that the
            // DownloadListener overload is chosen.
            task.register((DownloadListener) null);
        }
        if (mCacheDataChangeListener != null) {
            // The listener gets the adapter's own list reference, not a copy.
            mCacheDataChangeListener.cacheDataChange(values);
        }

        // The data listener is notified before the RecyclerView, so it sees the new list first.
        if (TextUtils.isEmpty(pos)) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(Integer.parseInt(pos));
        }
    }


    /**
     * Holds one row's views and the task bound to it. setTag and setTask must run before bind,
     * start or refresh, because they read task.progress.
     */
    class CacheMedialHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private NumberProgressBar downloadProgressBar;
        private TextView downloadSpeedTv;
        private String tag;
        private DownloadTask task;
        private RelativeLayout downloadLayout;
        private CheckBox cacheSelectCb;
        private ImageView cacheMediaImg;
        private TextView cacheMediaTimeTv;
        private TextView cacheMediaTitleTv;
        private TextView cacheMediaDetailTv;
        private TextView cacheMediaCatTv;
        private View cacheDelLineView;
        private ImageView cacheMediaDelImg;

        public CacheMedialHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cacheSelectCb = (CheckBox) itemView.findViewById(R.id.cache_select_cb);
            cacheMediaImg = (ImageView) itemView.findViewById(R.id.cache_media_cover_img);
            cacheMediaTimeTv = (TextView) itemView.findViewById(R.id.cache_media_time_tv);
            cacheMediaTitleTv = (TextView) itemView.findViewById(R.id.cache_media_title_tv);
            cacheMediaDetailTv = (TextView) itemView.findViewById(R.id.cache_media_detail_tv);
            cacheMediaCatTv = (TextView) itemView.findViewById(R.id.cache_media_cat_tv);
            cacheDelLineView = itemView.findViewById(R.id.cache_media_del_line_view);
            cacheMediaDelImg = (ImageView) itemView.findViewById(R.id.cache_media_del_img);
            downloadSpeedTv = (TextView) itemView.findViewById(R.id.cache_download_text);
            downloadProgressBar = (NumberProgressBar) itemView.findViewById(R.id.cache_download_progress_bar);
            downloadLayout = (RelativeLayout) itemView.findViewById(R.id.cache_download_layout);

            // Tapping anywhere on the row runs start(), which acts according to the task's current
            // status.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    start();
                }
            });

            cacheMediaDelImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mTitle = "确认要删除本条视频？";
                    String mVid = "";
                    // When no CacheVideoInfo extra is present, the dialog keeps the fixed prompt
                    // text and the reported video id stays empty.
                    Progress progress = task != null ? task.progress : null;
                    if (progress != null && progress.extra != null) {
                        CacheVideoInfo cacheInfo = (CacheVideoInfo) progress.extra;
                        mTitle = cacheInfo.title;
                        mVid = cacheInfo.videoId;
                    }
                    final String vid = mVid;
                    new AlertDialog.Builder(context)
                            .setTitle("确认删除")
                            .setMessage(mTitle)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // getAdapterPosition is read when Delete is pressed, so it
                                    // reflects any shifts made after the dialog opened.
                                    remove(getAdapterPosition());
                                    Utils.reqesutReportAgent(context, "download_delete_click", vid);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (dialogInterface != null) {
                                        dialogInterface.dismiss();
                                    }
                                }
                            })
                            .create()
                            .show();

                }
            });
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void bind() {
            Progress progress = task.progress;
            CacheVideoInfo cacheInfo;
            // The extra is assumed to be a CacheVideoInfo. Glide uses the same drawable as
            // placeholder and error image, and a null or empty category shows as blank text.
            if (progress != null && progress.extra != null) {
                cacheInfo = (CacheVideoInfo) progress.extra;
                com.bumptech.glide.DrawableTypeRequest request = Glide.with(context).load(cacheInfo.coverUrl);
                request.error(R.drawable.default_stand_bg);
                request.placeholder(R.drawable.default_stand_bg);
                request.into(cacheMediaImg);
                cacheMediaTitleTv.setText(cacheInfo.title);
                cacheMediaDetailTv.setText(cacheInfo.detail);
                cacheMediaTimeTv.setText(cacheInfo.time);
                cacheMediaCatTv.setText(TextUtils.isEmpty(cacheInfo.category) ? "" : cacheInfo.category);
            } else {
                // Without an extra, only the title is set, taken from progress.title.
                cacheMediaTitleTv.setText(progress.title);
            }
        }

        public void start() {
            Progress progress = task.progress;
            // Statuses 0, 3 and 4 resume the task after a free-space check. If space is short, the
            // task is paused and the method returns without refresh. Status 2 pauses. Status 5
            // opens VideoDetailActivity with the "videoid" extra and reports a click event. Any
            // other status only refreshes.
            switch (progress.status) {
                case 0:
                case 3:
                    if (!MemoryUtils.checkFreeSpace()) {
                        ToastUtils.showToast(itemView, "手机可用内存不足，请清理内存后再试");
                        task.pause();
                        return;
                    }
                    task.start();
                    ToastUtils.showToast(itemView, "下载继续");
                    refresh(progress);
                    break;
                case 2:
                    task.pause();
                    ToastUtils.showToast(itemView, "下载暂停");
                    refresh(progress);
                    break;
                case 4:
                    if (!MemoryUtils.checkFreeSpace()) {
                        ToastUtils.showToast(itemView, "手机可用内存不足，请清理内存后再试");
                        task.pause();
                        return;
                    }
                    task.start();
                    ToastUtils.showToast(itemView, "下载继续");
                    refresh(progress);
                    break;
                case 5:
                    // The intent is built on the application context but started from the
                    // adapter's context.
                    Intent videoDeatilept = new Intent(context.getApplicationContext(), VideoDetailActivity.class);
                    videoDeatilept.putExtra("videoid", progress.videoId);
                    context.startActivity(videoDeatilept);
                    Utils.reqesutReportAgent(context, "download_videoclick", progress.videoId);
                    refresh(progress);
                    break;
                default:
                    refresh(progress);
                    break;
            }

        }

        public void restart() {
            task.restart();
        }

        public void remove(final int pos) {
            // The task is removed with true passed in, then the current type is reloaded. The
            // position string makes updateData animate just that row out instead of redrawing all
            // rows.
            task.remove(true);
            updateData(type, String.valueOf(pos));
        }

        public void refresh(Progress progress) {
            Formatter.formatFileSize(context, progress.totalSize);
            Formatter.formatFileSize(context, progress.currentSize);

            // Statuses 0 to 4 show the download layout and hide the detail text, and status 5 does
            // the reverse. Any other status leaves both visibilities as they were, while the text
            // and bar below are still updated.
            switch (progress.status) {
                case 0:
                case 1:
                    downloadLayout.setVisibility(View.VISIBLE);
                    cacheMediaDetailTv.setVisibility(View.GONE);
                    break;
                case 2:
                    Formatter.formatFileSize(context, progress.speed);
                    downloadLayout.setVisibility(View.VISIBLE);
                    cacheMediaDetailTv.setVisibility(View.GONE);
                    break;
                case 3:
                case 4:
                    downloadLayout.setVisibility(View.VISIBLE);
                    cacheMediaDetailTv.setVisibility(View.GONE);
                    break;
                case 5:
                    downloadLayout.setVisibility(View.GONE);
                    cacheMediaDetailTv.setVisibility(View.VISIBLE);
                    break;

            }
            downloadSpeedTv.setText(numberFormat.format(progress.fraction));
            // The bar runs from 0 to 10000 so that two decimal places of percent survive: a
            // fraction of 0.4567 becomes 4567. Its own text is hidden because downloadSpeedTv
            // already shows the percentage.
            downloadProgressBar.setMax(10000);
            downloadProgressBar.setProgressTextVisibility(NumberProgressBar.ProgressTextVisibility.Invisible);
            downloadProgressBar.setProgress((int) (progress.fraction * 10000.0F));
        }


    }

    /**
     * Goes over every task in the shared task manager, not just the listed ones, and rebuilds each
     * "type_tag" key from the current type.
     */
    public void unRegister() {
        for (DownloadTask task : DownloadTaskManager.getInstance().getTaskMap().values()) {
            task.unRegister(type + "_" + task.progress.tag);
        }
    }

    public void setCacheClickListener(CacheClickListener cacheClickListener) {
        mCacheClickListener = cacheClickListener;
    }

    public void setCacheDataChangeListener(CacheDataChangeListener cacheDataChangeListener) {
        mCacheDataChangeListener = cacheDataChangeListener;
    }

    /**
     * Only changes what is drawn. selectLists is not updated, and no checkCacheItem calls are
     * made, because listeners are cleared before setChecked.
     */
    public void setAllSelect(boolean mAllSelect) {
        this.mAllSelect = mAllSelect;
        notifyDataSetChanged();
    }

    public interface CacheClickListener {
        void checkCacheItem(int position, boolean isCheck);

        /**
         * The adapter never calls this method, since deletion goes through the holder's own
         * dialog.
         */
        void deleteCacheItem(int position);
    }

    public interface CacheDataChangeListener {
        void cacheDataChange(List<DownloadTask> values);
    }

    public void setSelectLists(List<DownloadTask> selectLists) {
        this.selectLists = selectLists;
    }
}
