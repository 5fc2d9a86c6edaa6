/*
 * Lists a video's products for the landscape product bar. Each row layout is inflated once, and
 * every call sets the image, title and price from the product at that position.
 */
package com.ralnero.cheers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.entity.DetailProduct;
import com.ralnero.cheers.net.RequestManager;

import java.util.List;

/**
 * 播放页横屏商品栏：图片、名称、价格
 */
public class ProductAdapter extends BaseAdapter {

    private final Context context;
    private final List<DetailProduct> products;
    private final RequestManager imageLoader;

    public ProductAdapter(Context context, List<DetailProduct> products, RequestManager imageLoader) {
        this.context = context;
        this.products = products;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public DetailProduct getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its layout, so only calls without a convertView inflate; every
            // call then rebinds all three fields, so a reused row never shows the previous
            // product.
            convertView = LayoutInflater.from(context).inflate(R.layout.oldui_item_product, parent, false);
        }
        DetailProduct product = products.get(position);
        imageLoader.loadImage(product.image, (ImageView) convertView.findViewById(R.id.oldui_product_image));
        ((TextView) convertView.findViewById(R.id.oldui_product_title)).setText(product.title);
        ((TextView) convertView.findViewById(R.id.oldui_product_price)).setText(product.price);
        return convertView;
    }
}
