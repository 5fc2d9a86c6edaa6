/*
 * Feeds a banner RecyclerView with ad images that Glide loads from a list of URLs, and reports the
 * real list index of a tapped image to the banner's click listener. The item count is effectively
 * unbounded, and each adapter position is folded back onto the list with a modulo, so the banner
 * keeps scrolling one way and wraps around the same images. A failed image load also closes the
 * full-screen ad popup held by AdPopManager.
 */
package com.ralnero.cheers.ui.ad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.ad.pop.AdPopManager;
import com.ralnero.cheers.view.banner.RecyclerViewBannerBase;

import java.util.List;

/**
 * 广告图片适配器
 */
public class AdRecyclerAdapter extends RecyclerView.Adapter<AdRecyclerAdapter.NormalHolder>
{
    private Context context;
    private List<String> urlList;

    private RecyclerViewBannerBase.OnBannerItemClickListener onBannerItemClickListener;

    public AdRecyclerAdapter(Context context, List<String> urlList, RecyclerViewBannerBase.OnBannerItemClickListener onBannerItemClickListener)
    {
        this.context = context;
        this.urlList = urlList;
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public int getItemCount()
    {
        // Integer.MAX_VALUE means scrolling never reaches an end; onBindViewHolder maps each
        // position back onto the real list.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(NormalHolder viewHolder, final int position)
    {
        // With a null or empty list the holder is left unbound, which also avoids a modulo by
        // zero.
        if(urlList != null && !urlList.isEmpty())
        {
            // Wraps the position: with 3 URLs, position 7 shows urlList.get(1).
            String url = urlList.get(position % urlList.size());
            ImageView ivContent = viewHolder.bannerItem;

            DrawableTypeRequest glideRequest = Glide.with(context).load(url);
            glideRequest.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Any failed banner load closes the full-screen ad popup, and returning false
                    // keeps Glide's default error handling.
                    AdPopManager.INSTANCE.dismissPwAd();
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });
            glideRequest.into(ivContent);

            ivContent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(onBannerItemClickListener != null)
                    {
                        // Reports the list index rather than the adapter position, so the listener
                        // only ever sees 0 to size-1.
                        onBannerItemClickListener.onItemClick(position % urlList.size());
                    }
                }
            });
        }
    }

    @Override
    public NormalHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_ad_item, viewGroup, false);
        return new NormalHolder(view);
    }

    class NormalHolder extends RecyclerView.ViewHolder
    {
        ImageView bannerItem;

        NormalHolder(View view)
        {
            super(view);
            bannerItem = (ImageView) view.findViewById(R.id.iv_ad);
        }
    }
}
