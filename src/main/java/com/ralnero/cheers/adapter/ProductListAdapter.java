/*
 * Binds a caller's list of product details to rows of one layout: image, title, a price line, an
 * optional source note and, for products with a video, a play button. The list is kept as given,
 * not copied, so changes to it show up once the caller notifies the adapter. A tap on the play
 * button goes to the listener from setVideoPlayListener with the row's position, not the product.
 */
package com.ralnero.cheers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.entity.GetProductDetail;
import com.ralnero.cheers.net.RequestManager;

import java.util.List;

/**
 * 商品列表：图片、名称、现价/原价、来源；有视频的商品显示播放按钮
 */
public class ProductListAdapter extends BaseAdapter {

    private final Context context;
    private final List<GetProductDetail> products;
    private final RequestManager imageLoader;
    /**
     * May stay null, and then taps on the play button do nothing.
     */
    private VideoPlayListener videoPlayListener;

    public ProductListAdapter(Context context, List<GetProductDetail> products, RequestManager imageLoader) {
        this.context = context;
        this.products = products;
        this.imageLoader = imageLoader;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public GetProductDetail getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not stay with a product when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new one is inflated only when there is none. Every view
        // below is set on each call so that a reused row never keeps another product's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.oldui_item_product, parent, false);
        }
        GetProductDetail product = products.get(position);
        imageLoader.loadImage(product.image, (ImageView) convertView.findViewById(R.id.oldui_product_image));
        ((TextView) convertView.findViewById(R.id.oldui_product_title)).setText(product.title);
        TextView priceView = (TextView) convertView.findViewById(R.id.oldui_product_price);
        if (TextUtils.isEmpty(product.originalPrice)) {
            priceView.setText(product.price);
        } else {
            // Two spaces separate the current and original price, so "99" and "129" give "99
            // 129".
            priceView.setText(product.price + "  " + product.originalPrice);
        }
        TextView noteView = (TextView) convertView.findViewById(R.id.oldui_product_note);
        noteView.setText(product.source);
        noteView.setVisibility(TextUtils.isEmpty(product.source) ? View.GONE : View.VISIBLE);
        ImageView playView = (ImageView) convertView.findViewById(R.id.oldui_product_play);
        if (TextUtils.isEmpty(product.videoUrl)) {
            playView.setVisibility(View.GONE);
            // Cleared so that a recycled row that last showed a product with a video does not keep
            // that product's click action.
            playView.setOnClickListener(null);
        } else {
            playView.setVisibility(View.VISIBLE);
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoPlayListener != null) {
                        // position was captured when the row was bound, so the listener gets the
                        // index the row had at that time.
                        videoPlayListener.onItemPlay(position);
                    }
                }
            });
        }
        return convertView;
    }
}
