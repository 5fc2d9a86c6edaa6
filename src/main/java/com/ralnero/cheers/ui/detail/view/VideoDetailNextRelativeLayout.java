/*
 * A panel that previews the first related video of the cached video detail result.
 * setState_auto_complete shows the panel and reads the VideoDetailResult stored in ObjectCache
 * under Constant.VIDEO_DETAIL. If that result's related list has a non-null first entry, it fills
 * the cover, title and duration and shows the next-video views; otherwise it hides them.
 * startNextVideo posts that entry's ID as a VideoDetialHorizonClickData on RxBus and hides the
 * panel, so it depends on a prior setState_auto_complete call having found an entry. The host
 * reaches the next-video row through getStartNextll.
 */
package com.ralnero.cheers.ui.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.util.RxBus;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.entity.RelatedVideos;
import com.ralnero.cheers.ui.detail.entity.VideoDetailResult;
import com.ralnero.cheers.ui.detail.entity.VideoDetialHorizonClickData;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.view.GlideRoundTransform;
import com.zhy.autolayout.AutoRelativeLayout;

public class VideoDetailNextRelativeLayout  extends AutoRelativeLayout implements View.OnClickListener {
    private TextView id_next_video_title;
    private TextView id_next_video_ji_tv;

    private LinearLayout id_video_next_ll_parent;

    /**
     * Exposes the next-video row to the host. This class sets no listener on it itself.
     */
    public LinearLayout getStartNextll() {
        return id_video_next_ll_parent;
    }

    private ImageView id_viddo_detail_next_im;
    private Context context;
    int video_current_positoin;
    private TextView id_video_size_next_tv;
    /**
     * Holds the first related video found by setState_auto_complete and stays null until then. A
     * later call that finds a missing or empty list leaves the earlier value in place.
     */
    RelatedVideos relatedVideos=null;

    public VideoDetailNextRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoDetailNextRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailNextRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        id_video_next_ll_parent = (LinearLayout) findViewById(R.id.id_video_next_ll_parent);
        id_viddo_detail_next_im = (ImageView) findViewById(R.id.id_viddo_detail_next_im);
        id_next_video_title = (TextView) findViewById(R.id.id_next_video_title);
        id_next_video_ji_tv = (TextView) findViewById(R.id.id_next_video_ji_tv);
        id_video_size_next_tv = (TextView) findViewById(R.id.id_video_size_next_tv);
    }



    /**
     * The panel becomes visible on every call, even when there is no related video. In that case
     * only the inner row and id_next_video_ji_tv are hidden.
     */
    public void setState_auto_complete() {
        setVisibility(View.VISIBLE);
        VideoDetailResult result=(VideoDetailResult)ObjectCache.getInstance().get(Constant.VIDEO_DETAIL);
        // The cached object may be absent, so the list is checked for null and emptiness before
        // index 0 is read.
        if(result!=null&&result.getData().getRelatedVideoList()!=null&&result.getData().getRelatedVideoList().size()>0){
            relatedVideos=result.getData().getRelatedVideoList().get(0);
            if(relatedVideos!=null) {
                DrawableTypeRequest requestbuider = Glide.with(context).load(relatedVideos.getCover());
                requestbuider.centerCrop();
                requestbuider.transform(new GlideRoundTransform(context,5));
                requestbuider.into(id_viddo_detail_next_im);
                id_next_video_title.setText(relatedVideos.getTitle());
                // A null or empty duration is shown as empty text.
                id_video_size_next_tv.setText(TextUtils.isEmpty(relatedVideos.getDuration())?"":relatedVideos.getDuration());
                id_video_next_ll_parent.setVisibility(VISIBLE);
                id_next_video_ji_tv.setVisibility(VISIBLE);
                // Returning here skips the hiding below. That hiding covers a missing cache entry,
                // an empty list and a null first entry alike.
                return;
            }
        }
        id_video_next_ll_parent.setVisibility(GONE);
        id_next_video_ji_tv.setVisibility(GONE);
    }


    @Override
    public void onClick(View view) {

    }

    public void startNextVideo() {
        // Posts the ID of the entry chosen by the most recent setState_auto_complete call, then
        // hides this panel after the event is sent.
        RxBus.getInstance().post(new VideoDetialHorizonClickData(relatedVideos.getId()));
        setVisibility(View.GONE);
    }
}
