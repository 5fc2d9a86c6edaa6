/*
 * Shows related products as cover-and-title cards in a RecyclerView, binding straight from the
 * caller's List. A tap reports an event through Utils.mobclickAgent and opens WebViewActivity on
 * the product URL with a fixed title extra. addNewData, appendData and updateData change the
 * shared list in place, then notify the RecyclerView either fully or by range.
 */
package com.ralnero.cheers.ui.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralnero.cheers.R;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.ui.detail.entity.RelatedProducts;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.GlideRoundTransform;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ProductListHorizontalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caller's List reference; getItemCount tolerates null, but the three mutating methods need it
     * to be non-null.
     */
    private List<RelatedProducts> channeltablist;
    private Context context;

    public ProductListHorizontalRecyclerAdapter(Context context, List<RelatedProducts> channeltablist) {
        this.channeltablist = channeltablist;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_detail_horizontal_item_view, parent, false);
        VideoHorizontalViewHolder recyclerHolder = new VideoHorizontalViewHolder(view);
        view.setTag(recyclerHolder);
        return recyclerHolder;
    }

    /**
     * Adds the items and rebinds every row; appendData does the same with a range notification
     * instead.
     */
    public void addNewData(List<RelatedProducts> channeltablist) {
        this.channeltablist.addAll(channeltablist);
        notifyDataSetChanged();
    }


    public class VideoHorizontalViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView id_im_cover;
        private TextView id_product_title;

        public VideoHorizontalViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            view = itemView;
            id_im_cover = (ImageView) itemView.findViewById(R.id.id_im_cover);
            id_product_title= (TextView) itemView.findViewById(R.id.id_product_title);
        }

        public void update(final int position) {
            // The handler uses the position captured at this bind to pick the product URL.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.mobclickAgent(AppAplication.getContext(), "video_detile_product_click", "视频详情_商品点击", "30");
                    // WebViewActivity receives the fixed title under web_title and the product URL
                    // under web_url.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("web_title", "商城");
                    intent.putExtra("web_url", channeltablist.get(position).getProductUrl());
                    context.startActivity(intent);
                }
            });
            // The cover is center-cropped and given GlideRoundTransform with argument 5;
            // default_stand_bg shows while it loads.
            DrawableTypeRequest builder = Glide.with(context)
                    .load(channeltablist.get(position).getCover());
            builder.centerCrop();
            builder.placeholder(R.drawable.default_stand_bg);
            builder.transform(new BitmapTransformation[]{new GlideRoundTransform(context, 5)});
            builder.into(id_im_cover);
            // A null or empty title shows as empty text.
            id_product_title.setText(TextUtils.isEmpty(channeltablist.get(position).getTitle())?"":channeltablist.get(position).getTitle());

        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VideoHorizontalViewHolder) {
            ((VideoHorizontalViewHolder) viewHolder).update(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows.
        return channeltablist == null ? 0 : channeltablist.size();
    }

    /**
     * Example: 4 existing products plus 2 new ones reports an insert at positions 4 and 5; there
     * is no header, so no offset.
     */
    public void appendData(List<RelatedProducts> channeltype) {
        int oldIndex = channeltablist.size();
        channeltablist.addAll(channeltype);
        notifyItemRangeInserted(oldIndex, channeltype.size());
    }

    /**
     * Clears and refills the same list instance, then rebinds all cards.
     */
    public void updateData(List<RelatedProducts> channeltype) {
        channeltablist.clear();
        channeltablist.addAll(channeltype);
        notifyDataSetChanged();
    }
}
