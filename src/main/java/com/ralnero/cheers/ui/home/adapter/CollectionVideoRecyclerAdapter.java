/*
 * Shows the user's collected short videos as a list of playable video cards, with an edit mode in
 * which cards can be checked for deletion. A map keyed by position holds each checkbox state.
 * update() reads editType and that map on every bind, and each checkbox change writes back to the
 * map and passes the whole map to the registered OnItemCheckClickListener. Tapping share records
 * the row's position and publishes a share payload through DataChangeNotification.
 * removeDataAndNotifyData() later removes that recorded row, shifts the map, and shows the empty
 * state once nothing is left.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import cn.jzvd.Jzvd;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.detail.view.JzVideoView;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.home.entity.HomeShareReslut;
import com.ralnero.cheers.ui.home.entity.VideoCollectionResult;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.view.StateView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionVideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoCollectionResult.Data.ContentList> channeltablist;
    private Context context;
    /**
     * Checkbox state keyed by adapter position, not by video. Rows added later get a false entry
     * when they are first bound. Callers receive this same instance from getMap() and from the
     * listener.
     */
    private HashMap<Integer, Boolean> Maps = new HashMap<Integer, Boolean>();
    private OnItemCheckClickListener mListener;
    /**
     * Position of the row whose share button was tapped last. removeDataAndNotifyData() removes
     * the row at this index, so it must still point at the intended row when that method runs.
     */
    private int delete_positoin;
    /**
     * 0 hides the delete area and the checkbox on every card; any other value shows them.
     */
    private int editType = 0;
    private StateView mStateView;
    TextView id_delete_tv;

    public CollectionVideoRecyclerAdapter(Context context, StateView stateView, TextView id_delete_tv, List<VideoCollectionResult.Data.ContentList> lists) {
        this.channeltablist = lists;
        this.context = context;
        this.mStateView = stateView;
        this.id_delete_tv = id_delete_tv;
        initMap();
    }

    /**
     * Sets keys 0 to size-1 to false; keys at or beyond the current size are left as they are.
     */
    private void initMap() {
        for (int i = 0; i < channeltablist.size(); i++) {
            Maps.put(i, false);
        }
    }


    /**
     * 全部选中
     */
    private void checkAllMap() {
        for (int i = 0; i < channeltablist.size(); i++) {
            Maps.put(i, true);
        }
    }

    public interface OnItemCheckClickListener {
        void onCheckItemClickMap(HashMap<Integer, Boolean> map);
    }

    public void setOnCheckClickListener(OnItemCheckClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Appends and then rebinds every row. The selection map is not extended here; update() creates
     * the missing entries when the new rows are bound.
     */
    public void addNewData(List<VideoCollectionResult.Data.ContentList> videoList) {
        channeltablist.addAll(videoList);
        notifyDataSetChanged();
    }

    /**
     * Existing rows keep their positions, so the positions captured by their listeners stay valid
     * and only the new range needs binding; with 10 rows and 5 new ones, positions 10 to 14 are
     * reported as inserted.
     */
    public void appendData(List<VideoCollectionResult.Data.ContentList> list) {
        int startIndex = channeltablist.size();
        channeltablist.addAll(list);
        notifyItemRangeInserted(startIndex, list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, and the holder is also stored as the view's tag.
        View itemView = View.inflate(parent.getContext(), R.layout.collection_item_nomal_video, null);
        CollectionVideoViewHolder viewHolder = new CollectionVideoViewHolder(itemView);
        itemView.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * Returns the backing list itself, so a caller that changes it must notify the adapter itself.
     */
    public List<VideoCollectionResult.Data.ContentList> getList() {
        return channeltablist;
    }

    public Map<Integer, Boolean> getMap() {
        return Maps;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CollectionVideoViewHolder) holder).update(position);
    }

    /**
     * 获取列表数量
     */
    @Override
    public int getItemCount() {
        return channeltablist.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    public class CollectionVideoViewHolder extends RecyclerView.ViewHolder {
        JzVideoView videoplayer;
        private ImageView id_head_im;
        LinearLayout id_video_rl;
        CheckBox id_check_cb;
        private TextView id_category_tv;
        private TextView id_fans_tv;
        private RelativeLayout id_share_rl, id_delete_rl, id_collection_comment_rl;

        public CollectionVideoViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            id_head_im = (ImageView) itemView.findViewById(R.id.id_head_im);
            videoplayer = (JzVideoView) itemView.findViewById(R.id.videoplayer);
            id_video_rl = (LinearLayout) itemView.findViewById(R.id.id_video_rl);
            id_check_cb = (CheckBox) itemView.findViewById(R.id.id_check_cb);
            id_category_tv = (TextView) itemView.findViewById(R.id.id_category_tv);
            id_fans_tv = (TextView) itemView.findViewById(R.id.id_fans_tv);
            id_share_rl = (RelativeLayout) itemView.findViewById(R.id.id_share_rl);
            id_delete_rl = (RelativeLayout) itemView.findViewById(R.id.id_delete_rl);
            id_collection_comment_rl = (RelativeLayout) itemView.findViewById(R.id.id_collection_comment_rl);

        }

        /**
         * Rebinds every control of the card for this position. The listeners are recreated on each
         * bind and capture this position, so they act on whatever row the holder currently shows.
         */
        public void update(final int position) {
            if (editType == 0) {
                id_delete_rl.setVisibility(View.GONE);
                id_check_cb.setVisibility(View.GONE);
            } else {
                id_delete_rl.setVisibility(View.VISIBLE);
                id_check_cb.setVisibility(View.VISIBLE);
            }
            videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //设置预览图
            Glide.with(context).load(channeltablist.get(position).getCover())
                    .into(videoplayer.thumbImageView);
            // A null or empty title is passed to the player as an empty string.
            videoplayer.setUp(channeltablist.get(position).getVideoUrl(), TextUtils.isEmpty(channeltablist.get(position).getTitle()) ? "" : channeltablist.get(position).getTitle(), 1);
            // Falls back to an empty label when there is no publisher or the publisher has no
            // name.
            id_category_tv.setText(channeltablist.get(position).getPublishUser() == null || TextUtils.isEmpty(channeltablist.get(position).getPublishUser().getName()) ? "" : channeltablist.get(position).getPublishUser().getName());
            //统计视频播放
            videoplayer.setOnViewStartButtonClickListener(new cn.jzvd.AppJzvdStd.OnViewStartButtonClickListener() {
                @Override
                public void onClick() {
                    Utils.reqesutReportAgent(context, "collection_videoPlaybutton_click", channeltablist.get(position).getVideoId() + "");
                }
            });

            //缩略图
            videoplayer.setOnViewThumbClickListener(new JzVideoView.OnViewThumbClickListener() {
                @Override
                public void onClick() {
                    Utils.reqesutReportAgent(context, "collection_videoPlaybutton_click", channeltablist.get(position).getVideoId() + "");

                }
            });
            //视频策略
            int showComment = PrefsCache.getInstance().getInt("show_comment_status", 1);
            // The stored flag defaults to 1 when absent. 1 shows the comment area and, below, the
            // fan count; any other value hides both.
            if (showComment == 1) {
                id_collection_comment_rl.setVisibility(View.VISIBLE);
            } else {
                id_collection_comment_rl.setVisibility(View.GONE);
            }
            // The fan count and the avatar are set only when the video has a publisher.
            if (channeltablist.get(position).getPublishUser() != null) {
                if (showComment == 1) {
                    id_fans_tv.setVisibility(View.VISIBLE);
                    id_fans_tv.setText(Utils.getVideoPlayNumber(channeltablist.get(position).getPublishUser().getFanCount() + "") + "粉丝");
                } else {
                    id_fans_tv.setVisibility(View.GONE);
                }
                // The avatar is center-cropped and drawn as a circle through GlideCircleTransform,
                // with the default head image shown while loading and on failure.
                DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(channeltablist.get(position).getPublishUser().getThumbHeadImg());
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.head_default);
                requestBuilder.error(context.getResources().getDrawable(R.drawable.head_default));
                requestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
                requestBuilder.into(id_head_im);
            }
            // Tapping the card body opens VideoDetailActivity for this video, tagged with the
            // collection tab as its source, and reports one analytics event before the start call
            // and one after it.
            id_video_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.reqesutReportAgent(context, "Collection_tabbarvideo_videodetail_click", channeltablist.get(position).getVideoId() + "");
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("videoid", channeltablist.get(position).getVideoId());
                    intent.putExtra("come_source", "collection_tab_video");
                    context.startActivity(intent);
                    Utils.reqesutReportAgent(context, "collection_videoblankRange_click", channeltablist.get(position).getVideoId() + "");
                }
            });
            //视频头像点击
            id_head_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The avatar opens the same detail screen as the card body. It reports the
                    // publisher id, or an empty string when there is no publisher.
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("videoid", channeltablist.get(position).getVideoId());
                    intent.putExtra("come_source", "collection_tab_video");
                    context.startActivity(intent);
                    Utils.reqesutReportAgent(context, "collection_videoUserAvatar_click", channeltablist.get(position).getPublishUser() != null ? channeltablist.get(position).getPublishUser().getId() + "" : "");
                }
            });
            //选中或者取消
            id_delete_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delegates to the checkbox, so tapping the delete area toggles the same state
                    // and fires the same change listener as a direct checkbox tap.
                    id_check_cb.performClick();
                }
            });
            //选中
            id_check_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stores the new state under this bind's position, then hands the whole map to
                    // the listener. The analytics event is sent only when a row becomes checked.
                    Maps.put(position, b);
                    if (null != mListener) {
                        mListener.onCheckItemClickMap(Maps);
                    }
                    if (b) {
                        Utils.reqesutReportAgent(context, "collection_editvideoselect_click", channeltablist.get(position).getVideoId() + "");
                    }
                }
            });
            //分享
            id_share_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembered for removeDataAndNotifyData(), which removes the row at this
                    // index.
                    delete_positoin = position;
                    // The payload carries a null-safe publisher id (empty when absent), is flagged
                    // as a collection video, and is published under KEY_TAB_HOME_SHARE.
                    HomeShareReslut homeShareReslut = new HomeShareReslut(0, channeltablist.get(position).getTitle(), channeltablist.get(position).getShareContent().getDescription(), channeltablist.get(position).getShareContent().getUrl(), channeltablist.get(position).getShareContent().getCover(), channeltablist.get(position).getPublishUser() != null ? channeltablist.get(position).getPublishUser().getId() : "", channeltablist.get(position).getVideoId());
                    homeShareReslut.setCollectionVideo(true);
                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_TAB_HOME_SHARE, homeShareReslut);
                }
            });
            // Rows added after the last initMap() have no entry yet. Defaulting the entry to false
            // also keeps setChecked below from unboxing a null.
            if (Maps.get(position) == null) {
                Maps.put(position, false);
            }
            // The change listener is attached above, before this call. If setChecked changes a
            // recycled checkbox, the stored value is therefore written back into this position's
            // own entry, not into the previous row's.
            id_check_cb.setChecked(Maps.get(position));
        }

    }

    /**
     * Example: with four rows, delete_positoin 1 and map {0:false,1:true,2:false,3:true}, the loop
     * sets key 1 to false and key 2 to true, then key 3 is removed, giving
     * {0:false,1:false,2:true}. A missing key counts as false.
     */
    public void removeDataAndNotifyData() {
        channeltablist.remove(delete_positoin);
        // Selections are keyed by position, so the later ones move down with their rows.
        for (int i = delete_positoin; i < channeltablist.size(); i++) {
            Maps.put(i, Boolean.TRUE.equals(Maps.get(i + 1)));
        }
        Maps.remove(channeltablist.size());
        // When the last row is gone, the delete control is hidden and the empty view is shown. Its
        // button switches to the home video page only when the context is a HomeActivity.
        if (channeltablist.size() == 0) {
            id_delete_tv.setVisibility(View.GONE);
            mStateView.showEmpty();
            mStateView.setEmptyTv("收藏的小视频会在这里显示");
            ((RelativeLayout) mStateView.getEmptyBu()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context != null && context instanceof HomeActivity) {
                        ((HomeActivity) context).switchHomeVedioPage();
                    }
                }
            });
        }
        // A full refresh is needed because every row after the removed one now has a new position
        // for its captured listeners and for its map entry.
        notifyDataSetChanged();
    }

    /**
     * Stops all playing videos before the cards are rebound in the new mode, then clears the
     * selection for the current rows.
     */
    public void setEditAdapter(int editType) {
        Jzvd.releaseAllVideos();
        initMap();
        this.editType = editType;
        notifyDataSetChanged();
    }

    /**
     * Checks every current row and forces edit mode (1) so that the checkboxes are visible.
     */
    public void checkAll() {
        checkAllMap();
        this.editType = 1;
        notifyDataSetChanged();
    }


    /**
     * Flips the stored state for one row and rebinds only that row. An entry for the position must
     * already exist; initMap() or a bind of the row creates it.
     */
    public void setSelectItem(int position) {
        if (Maps.get(position)) {
            Maps.put(position, false);
        } else {
            Maps.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Same reset as setEditAdapter(), but without calling Jzvd.releaseAllVideos().
     */
    public void notifyCheckData(int editType) {
        initMap();
        this.editType = editType;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list's contents in place and keeps the same list object. The selection map is
     * not reset here.
     */
    public void updateData(List<VideoCollectionResult.Data.ContentList> list) {
        channeltablist.clear();
        channeltablist.addAll(list);
        notifyDataSetChanged();
    }
}
