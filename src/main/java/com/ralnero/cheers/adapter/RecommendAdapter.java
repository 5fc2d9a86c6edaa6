/*
 * Feeds a RecyclerView with three kinds of rows in a fixed order: an optional header view, then
 * one row per recommended product, then one row per related video. Each position gets its kind by
 * comparing it with the header count and then with the product count, and onBindViewHolder
 * subtracts the same offsets to find the list element. Each setter replaces its data and refreshes
 * the whole list. A grid can ask isFullSpan so that header and product rows span all columns while
 * video rows take one. Taps on product and video rows go to the VideoItemListener when one is set.
 */
package com.ralnero.cheers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.entity.ResponseVideo1;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页下方的列表：头部是视频信息（PlayerInfoView），接着是推荐商品（整行），
 * 再是相关视频（两列）。点击交给 VideoItemListener。
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values. TYPE_VIDEO is also the result for every position past the header and the
     * products.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_VIDEO = 2;

    private final Context context;
    private final RequestManager imageLoader;
    /**
     * When null there is no header row: headerCount is 0 and the products start at position 0.
     */
    private View headerView;
    private VideoItemListener itemListener;
    private VideoDetail video;
    /**
     * The adapter's own lists. The setters copy into them, so later changes to a caller's list do
     * not show until a setter is called again.
     */
    private final List<ResponseVideo1.ContentRecommend> contents = new ArrayList<ResponseVideo1.ContentRecommend>();
    private final List<ResponseVideo1.ProductRecommend> products = new ArrayList<ResponseVideo1.ProductRecommend>();

    public RecommendAdapter(Context context) {
        this.context = context;
        this.imageLoader = RequestManager.getInstance(context);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setItemListener(VideoItemListener listener) {
        this.itemListener = listener;
    }

    public void setVideo(VideoDetail video) {
        this.video = video;
        notifyDataSetChanged();
    }

    /**
     * null clears the related videos.
     */
    public void setContentRecommend(ArrayList<ResponseVideo1.ContentRecommend> list) {
        contents.clear();
        if (list != null) {
            contents.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * null clears the recommended products.
     */
    public void setProductRecommend(List<ResponseVideo1.ProductRecommend> list) {
        products.clear();
        if (list != null) {
            products.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The header and the product rows fill a whole row of the grid; videos take one column.
     */
    public boolean isFullSpan(int position) {
        // Example: with a header and 2 products, positions 0 to 2 span the full width and each
        // position from 3 on takes one column.
        return getItemViewType(position) != TYPE_VIDEO;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header, 2 products and 5 videos give 8 rows.
        return headerCount() + products.size() + contents.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // With a header and 2 products, position 0 is the header, 1 and 2 are products, and 3
        // onward are videos.
        if (position < headerCount() + products.size()) {
            return TYPE_PRODUCT;
        }
        return TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // A view can have only one parent, and adding one that still has a parent throws.
                // The header is therefore detached from wherever it sits before it goes into a new
                // holder.
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                // RecyclerView needs its own LayoutParams type on item views. The header is full
                // width and as tall as its content.
                headerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HeaderHolder(headerView);
            case TYPE_PRODUCT:
                return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.oldui_item_product, parent, false));
            default:
                // Video rows, and also any view type not matched above.
                return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.oldui_item_recommend_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders get no binding here; they show whatever the header view already holds.
        if (holder instanceof ProductHolder) {
            // The product index is the position minus the header row, so with a header, position 1
            // is the first product.
            final ResponseVideo1.ProductRecommend product = products.get(position - headerCount());
            ProductHolder h = (ProductHolder) holder;
            imageLoader.loadImage(product.image, h.image);
            h.title.setText(product.title);
            h.price.setText(product.price);
            h.note.setText(product.explosionText);
            h.note.setVisibility(TextUtils.isEmpty(product.explosionText) ? View.GONE : View.VISIBLE);
            // The click listener is replaced on every bind so that a recycled row reports the
            // product it now shows.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onProductItemClick(product);
                    }
                }
            });
        } else if (holder instanceof VideoHolder) {
            // The video index also skips the products: with a header and 2 products, position 3 is
            // the first video.
            final ResponseVideo1.ContentRecommend content = contents.get(position - headerCount() - products.size());
            VideoHolder h = (VideoHolder) holder;
            imageLoader.loadImage(content.cover, h.cover);
            h.title.setText(content.title);
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onVideoItemClick(content);
                    }
                }
            });
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the product row's child views once per holder so that binding does no lookups. It
     * uses the same layout and ids as the ListView product rows.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView price;
        final TextView note;

        ProductHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.oldui_product_image);
            title = (TextView) itemView.findViewById(R.id.oldui_product_title);
            price = (TextView) itemView.findViewById(R.id.oldui_product_price);
            note = (TextView) itemView.findViewById(R.id.oldui_product_note);
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        VideoHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.oldui_video_cover);
            title = (TextView) itemView.findViewById(R.id.oldui_video_title);
        }
    }
}
