/*
 * Shows collected short videos as cards. Each card loads a cover image, a title and click and like
 * counts. Tapping a card opens SmallVideoPlayerActivity with the video's id and reports an
 * analytics event. In edit mode, each card shows a checkbox whose state is stored by list position
 * in Maps. Every user toggle sends the whole map to the registered listener. Replacing data,
 * switching modes and select-all all reset or fill that map and then rebind every row.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.jzvd.Jzvd;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.home.entity.VideoCollectionResult;
import com.ralnero.cheers.ui.smallvideo.activity.SmallVideoPlayerActivity;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.aspect.AspectRatioRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

public class CollectionTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideoCollectionResult.Data.ContentList> smallVideoList;
    private FragmentManager supportFragmentManager;
    /**
     * Keys are list positions, not video ids. Replacing data clears them, appending does not remap them, and
     * initMap only sets entries for existing positions.
     */
    private HashMap<Integer, Boolean> Maps = new HashMap<>();
    private OnItemCheckClickListener mListener;
    /**
     * A value of 0 hides the selection overlay, and any other value shows it; setEditAdapter,
     * notifyCheckData and checkAll change it.
     */
    private int editType = 0;
    TextView id_delete_tv;

    /**
     * initMap runs here and reads the list's size, so the list must be non-null even though
     * getItemCount allows for null.
     */
    public CollectionTabRecyclerAdapter(Context context, FragmentManager fragmentManage, List<VideoCollectionResult.Data.ContentList> smallVideoList) {
        this.smallVideoList = smallVideoList;
        this.context = context;
        this.supportFragmentManager = fragmentManage;
        initMap();
    }

    /**
     * Marks positions 0 to size-1 as checked, and leaves any keys beyond the current size
     * untouched.
     */
    private void checkAllMap() {
        for (int i = 0; i < smallVideoList.size(); i++) {
            Maps.put(i, true);
        }
    }

    /**
     * Resets positions 0 to size-1 to unchecked, but does not remove keys beyond size left from a
     * longer list.
     */
    private void initMap() {
        for (int i = 0; i < smallVideoList.size(); i++) {
            Maps.put(i, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the RecyclerView does not apply the root's XML layout
        // params.
        View view = View.inflate(viewGroup.getContext(), R.layout.tab_collection_small_video_view, null);
        Collection_Small_Video_ViewHolder smallVideoViewHolder = new Collection_Small_Video_ViewHolder(view);
        view.setTag(smallVideoViewHolder);
        return smallVideoViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Collection_Small_Video_ViewHolder) holder).update(position);
    }

    @Override
    public int getItemCount() {
        return smallVideoList == null ? 0 : smallVideoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    public class Collection_Small_Video_ViewHolder extends RecyclerView.ViewHolder {

        private AspectRatioRelativeLayout id_collection_small_video_asp_rl, id_small_check_bg;
        private TextView id_collection_small_video_title, id_collection_play_count_tv, id_collection_like_count_tv;
        private ImageView id_collection_small_video_cover_im;
        private CheckBox id_small_check_cb;

        public Collection_Small_Video_ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            id_collection_small_video_asp_rl = (AspectRatioRelativeLayout) itemView.findViewById(R.id.id_collection_small_video_asp_rl);
            id_collection_small_video_title = (TextView) itemView.findViewById(R.id.id_collection_small_video_title);
            id_collection_small_video_cover_im = (ImageView) itemView.findViewById(R.id.id_collection_small_video_cover_im);
            id_collection_play_count_tv = (TextView) itemView.findViewById(R.id.id_collection_play_count_tv);
            id_collection_like_count_tv = (TextView) itemView.findViewById(R.id.id_collection_like_count_tv);
            id_small_check_bg = (AspectRatioRelativeLayout) itemView.findViewById(R.id.id_small_check_bg);
            id_small_check_cb = (CheckBox) itemView.findViewById(R.id.id_small_check_cb);
        }

        /**
         * Binds the row at this position; the click and check listeners capture the position as it
         * is now, and the next bind replaces them.
         */
        public void update(final int position) {

            if (editType == 0) {
                id_small_check_bg.setVisibility(View.GONE);
                id_small_check_cb.setVisibility(View.GONE);
            } else {
                id_small_check_bg.setVisibility(View.VISIBLE);
                id_small_check_cb.setVisibility(View.VISIBLE);
            }

            //加载封面图
            Glide.with(context).load(smallVideoList.get(position).getCover()).into(id_collection_small_video_cover_im);

            //标题
            id_collection_small_video_title.setText(TextUtils.isEmpty(smallVideoList.get(position).getTitle()) ? "" : smallVideoList.get(position).getTitle());

            //点击量
            id_collection_play_count_tv.setText(Utils.getVideoPlayNumber("" + smallVideoList.get(position).getClickCount()));

            //点赞量
            id_collection_like_count_tv.setText(Utils.getVideoPlayNumber("" + smallVideoList.get(position).getLikeCount()));

            id_collection_small_video_asp_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SmallVideoPlayerActivity.class);
                    // The player screen reads the video id under the key "vertical_id".
                    intent.putExtra("vertical_id", smallVideoList.get(position).getVideoId());
                    context.startActivity(intent);
                    Utils.reqesutReportAgent(context, "collection_shortVideo_cellclick", smallVideoList.get(position).getVideoId() + "");
                }
            });

            id_small_check_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick toggles the box, so tapping the background goes through the
                    // same checked-change listener as tapping the box.
                    id_small_check_cb.performClick();
                }
            });

            // Positions with no entry, such as rows appended after initMap or all rows after a
            // replace, start unchecked. Example: with 10 rows and 5 appended, positions 10 to 14
            // get false the first time they bind.
            if (Maps.get(position) == null) {
                Maps.put(position, false);
            }
            // The old listener is cleared before the checked state is restored, so restoring the
            // recycled box's state notifies nobody and reports no select event.
            id_small_check_cb.setOnCheckedChangeListener(null);
            id_small_check_cb.setChecked(Maps.get(position));
            id_small_check_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The stored state is updated before the callback, so the listener always
                    // receives the live map that already includes this toggle.
                    Maps.put(position, isChecked);
                    if (mListener != null)
                        mListener.onCheckItemClickMap(Maps);
                    // The select event is reported only when a box becomes checked, not when it is
                    // cleared.
                    if (isChecked) {
                        Utils.reqesutReportAgent(context, "collection_editshortvideoselect_click", smallVideoList.get(position).getVideoId() + "");
                    }
                }
            });
        }
    }


    /**
     * 替换为新数据
     *
     * @param largeVideoList
     */
    public void addNewSmallVideoData(List<VideoCollectionResult.Data.ContentList> largeVideoList) {
        // The adapter's old list is emptied in place before the reference moves to the caller's
        // list, so a list obtained earlier from getList ends up empty.
        smallVideoList.clear();
        smallVideoList = largeVideoList;
        // Clearing the map resets all selections; binding then refills entries as unchecked, one
        // position at a time.
        Maps.clear();
        notifyDataSetChanged();
    }

    /**
     * 追加更多数据
     *
     * @param largeVideoList
     */
    public void addSmallVideoMoreData(List<VideoCollectionResult.Data.ContentList> largeVideoList) {
        // The start index is read before appending. Example: with 20 rows and 10 new ones, rows 20
        // to 29 are announced as inserted.
        int positionStart = smallVideoList.size();
        smallVideoList.addAll(largeVideoList);
        notifyItemRangeInserted(positionStart, largeVideoList.size());
    }

    /**
     * 设置编辑状态改变，目前编辑和完成
     *
     * @param type 0  1
     */
    public void setEditAdapter(int type) {
        // Stops every Jzvd player before switching modes, then resets all selections to unchecked.
        Jzvd.releaseAllVideos();
        initMap();
        editType = type;
        notifyDataSetChanged();
    }

    /**
     * Same reset and rebind as setEditAdapter, but playing videos are not released.
     */
    public void notifyCheckData(int type) {
        initMap();
        editType = type;
        notifyDataSetChanged();

    }

    /**
     * Forces edit mode so the boxes are visible. Because binding detaches the listener before
     * calling setChecked, the listener gets no callback for select-all.
     */
    public void checkAll() {
        checkAllMap();
        editType = 1;
        notifyDataSetChanged();
    }


    //定义接口，用于回调
    public interface OnItemCheckClickListener {
        /**
         * Receives the adapter's own map, keyed by position, so changes to it after the callback
         * affect the adapter's selection state.
         */
        public void onCheckItemClickMap(HashMap<Integer, Boolean> map);
    }

    //设置勾选状态变化的回调
    public void setOnCheckClickListener(OnItemCheckClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the live list that backs the adapter, not a copy.
     */
    public List<VideoCollectionResult.Data.ContentList> getList() {
        return smallVideoList;
    }
}
