/*
 * Shows recommended products in a RecyclerView, with a count of 0 while the list is null. Every
 * card uses this adapter as its click listener, and each bind stores the product as the card's
 * tag. The listener can therefore read the tapped product from the view it is handed. setProducts
 * swaps the list and redraws everything.
 */
package com.ralnero.cheers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.entity.RecommendProduct;
import com.ralnero.cheers.net.RequestManager;

import java.util.ArrayList;

/**
 * 首页推荐商品（横向列表）。每项的 tag 是它的 RecommendProduct，点击交给 ProductClickListener。
 */
public class ProductAdapter2 extends RecyclerView.Adapter<ProductAdapter2.ProductHolder> implements View.OnClickListener {

    private final Context context;
    private final RequestManager imageLoader;
    /**
     * May be null: getItemCount guards it, and setProducts replaces the list instead of editing
     * it.
     */
    private ArrayList<RecommendProduct> products;
    private ProductClickListener clickListener;

    public ProductAdapter2(Context context, ArrayList<RecommendProduct> products) {
        this.context = context;
        this.products = products;
        this.imageLoader = RequestManager.getInstance(context);
    }

    public void setClickListener(ProductClickListener listener) {
        this.clickListener = listener;
    }

    public void setProducts(ArrayList<RecommendProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.oldui_item_product_card, parent, false);
        // Set once per created card; rebinding only changes the tag, so this one listener serves
        // every position.
        view.setOnClickListener(this);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        RecommendProduct product = products.get(position);
        // The tag is set again on every bind because holders are recycled for other positions.
        holder.itemView.setTag(product);
        imageLoader.loadImage(product.image, holder.image);
        holder.title.setText(product.title);
        holder.price.setText(product.price);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are dropped.
        if (clickListener != null) {
            clickListener.onProductClick(v);
        }
    }

    /**
     * Holds the three views, found once per card, so binding does no lookups.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView price;

        ProductHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.oldui_product_image);
            title = (TextView) itemView.findViewById(R.id.oldui_product_title);
            price = (TextView) itemView.findViewById(R.id.oldui_product_price);
        }
    }
}
