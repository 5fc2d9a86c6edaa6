/*
 * Backs an image banner that appears to loop without end. The adapter reports Integer.MAX_VALUE
 * items and maps every position back onto the URL list with a modulo. Images load through Glide
 * into plain ImageViews created in code. Taps report the index into the URL list, not the raw
 * adapter position, to the banner's click listener.
 */
package com.ralnero.cheers.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.ralnero.cheers.view.banner.RecyclerViewBannerBase;

import java.util.List;

/**
 * 普通的，只是处理了无限循环
 */
public class NormalRecyclerAdapter extends RecyclerView.Adapter<NormalRecyclerAdapter.NormalHolder> {
    private List<String> urlList;

    private Context context;

    private RecyclerViewBannerBase.OnBannerItemClickListener onBannerItemClickListener;

    public NormalRecyclerAdapter(Context context, List<String> urlList,RecyclerViewBannerBase.OnBannerItemClickListener onBannerItemClickListener) {
        this.context = context;
        this.urlList = urlList;
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A huge count lets the RecyclerView keep scrolling forward; the real list size only
        // matters when binding.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(final NormalHolder holder, int position) {
        // With no URLs, the recycled view keeps whatever it showed before and gets no new click
        // listener.
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        final int finalPosition = position;
        // The position wraps onto the list: with 3 URLs, position 7 shows urlList.get(1).
        String url = urlList.get(position % urlList.size());
        ImageView bannerItem = ((ImageView) holder.itemView);
        Glide.with(context).load(url).into(bannerItem);

        bannerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBannerItemClickListener != null) {
                    // The bound position is captured, so the callback gets the same wrapped index,
                    // e.g. 1 for position 7 with 3 URLs. The list size is read again at click
                    // time.
                    onBannerItemClickListener.onItemClick(finalPosition % urlList.size());
                }
            }
        });
    }

    @Override
    public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder views are bare ImageViews; sizing and scaling are set in the holder constructor.
        return new NormalHolder(new ImageView(context));
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        ImageView  bannerItem;
        NormalHolder(View view) {
            super(view);
            bannerItem = ((ImageView) view);

            // 布局参数使用RecyclerView.LayoutParams，而不是布局管理器的内部类LayoutParams
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT);
            bannerItem.setLayoutParams(layoutParams);
            // Filling the parent with FIT_XY stretches each image over the whole banner area
            // regardless of its aspect ratio.
            bannerItem.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
