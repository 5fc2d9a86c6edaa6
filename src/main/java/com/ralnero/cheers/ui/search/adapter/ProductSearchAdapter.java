/*
 * Shows product search results in a RecyclerView, with a title, price and cover image in each row.
 * Tapping either the whole row or its buy text opens the product's URL in the web view screen
 * under a fixed title. Each of the two taps reports its own analytics event name. A null or empty
 * list shows no rows.
 */
package com.ralnero.cheers.ui.search.adapter;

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

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.search.entity.GoodsDataInfo;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Utils;

import java.util.List;

public class ProductSearchAdapter extends RecyclerView.Adapter<ProductSearchAdapter.ProductViewHolder> {

    private final String TAG = ProductSearchAdapter.class.getSimpleName();

    private Context context;
    /**
     * Held by reference, not copied, so the caller's list is what the adapter reads. A null list
     * gives zero rows.
     */
    private List<GoodsDataInfo.DataBean.ProductBean> dataLists;

    public ProductSearchAdapter(Context context, List<GoodsDataInfo.DataBean.ProductBean> data) {
        this.context = context;
        this.dataLists = data;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_search_item_layout, parent, false);
        ProductViewHolder holder = new ProductViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        // A null element, or a null holder, leaves the row unbound. getItemCount returning 0 for a
        // null list keeps this line from running then.
        final GoodsDataInfo.DataBean.ProductBean pointDetail = dataLists.get(position);
        if (holder == null || pointDetail == null) {
            return;
        }
        holder.productNameTv.setText(pointDetail.getTitle());
        holder.productPriceTv.setText(pointDetail.getPrice());

        // The empty check also treats a null URL as empty.
        String productCoverUrl = pointDetail.getCover();
        // An empty cover URL skips the image request and shows the default image.
        if (!TextUtils.isEmpty(productCoverUrl)) {
            // The cover is center-cropped, and the default drawable shows both while loading and
            // if the load fails.
            DrawableTypeRequest request = Glide.with(context).load(productCoverUrl);
            request.centerCrop();
            request.placeholder(R.drawable.default_stand_bg);
            request.error(R.drawable.default_stand_bg);
            request.into(holder.productCoverImg);
        } else {
            // Clearing cancels a load still pending on this recycled view, so an earlier row's
            // cover cannot arrive late over the default image.
            Glide.clear(holder.productCoverImg);
            holder.productCoverImg.setImageResource(R.drawable.default_stand_bg);
        }

        // Opens the same page as a tap on the row, but reports the buy-button event.
        holder.productBuyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_title", "商品详情");
                // pointDetail is the item captured at this bind, so the URL is the one for the
                // product currently shown in this row.
                intent.putExtra("web_url", pointDetail.getUrl());
                context.startActivity(intent);
                Utils.reqesutReportAgent(context, "search_tabbar_commodity_buy_button_click", "");
            }
        });

        // Tapping the row opens the page too, but reports the picture-click event name instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("web_title", "商品详情");
                intent.putExtra("web_url", pointDetail.getUrl());
                context.startActivity(intent);
                Utils.reqesutReportAgent(context, "search_tabbar_product_picture_click", "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both return 0, so onBindViewHolder never runs against a null list.
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.size();
        }
        return 0;
    }

    /**
     * Caches the row's views at creation so binding does not call findViewById again for each
     * position.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView productCoverImg;
        private TextView productPriceTv;
        private TextView productNameTv;
        private TextView productBuyTv;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            productCoverImg = (ImageView)itemView.findViewById(R.id.product_cover_img);
            productPriceTv = (TextView)itemView.findViewById(R.id.product_price_text);
            productNameTv = (TextView)itemView.findViewById(R.id.product_name_tv);
            productBuyTv = (TextView)itemView.findViewById(R.id.product_buy_tv);
        }
    }
}
