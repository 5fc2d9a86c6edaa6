/*
 * Shows products in a RecyclerView with a cover image, title, original price and either a discount
 * block or a no-discount label, plus a buy button. Data comes by reference from the list given to
 * the constructor. Each bind fills a cached holder and attaches a click handler that opens
 * WebViewActivity on the product's URL through the adapter's Context. Every branch sets both
 * visibility states, which keeps recycled rows from carrying over the previous product's layout.
 */
package com.ralnero.cheers.ui.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {
    private final String TAG = ProductListAdapter.class.getSimpleName();
    private List<LiveInfoBean.Data.ProductBean> dataLists;
    private Context context;

    /**
     * 构造函数：初始化展示数据以及上下文
     */
    public ProductListAdapter(Context context, List<LiveInfoBean.Data.ProductBean> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so binding never reads from it.
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        //处理显示业务逻辑，数据填充操作
        final LiveInfoBean.Data.ProductBean product = dataLists.get(position);
        if (null == holder || null == product) {//数据检验
            return;
        }

        //展示图片
        String cover = product.getCover();
        // A null or empty cover skips the request and shows the default image.
        if (!TextUtils.isEmpty(cover)) {
            // centerCrop fills the image view, and the same default drawable is shown while
            // loading and if the load fails.
            DrawableTypeRequest request = Glide.with(context).load(cover);
            request.centerCrop();
            request.placeholder(R.drawable.default_stand_bg);
            request.error(R.drawable.default_stand_bg);
            request.into(holder.productImg);
        } else {
            // Cancels a load still running from this holder's previous product before the default
            // image is set, so a late result cannot overwrite it.
            Glide.clear(holder.productImg);
            holder.productImg.setImageResource(R.drawable.default_stand_bg);
        }
        //商品名称
        holder.productName.setText(product.getTitle());
        //商品价格
        holder.productPriceTv.setText(product.getOriginalPrice());
        String discount = product.getDiscount();
        // A non-empty discount shows the discount layout with its value and hides the no-discount
        // text. Null or empty does the reverse and leaves the old discount text hidden in place.
        if (!TextUtils.isEmpty(discount)) {
            holder.productDiscountLayout.setVisibility(View.VISIBLE);
            holder.productNoDiscountTv.setVisibility(View.GONE);
            holder.productDiscountTv.setText(discount);
        } else {
            holder.productDiscountLayout.setVisibility(View.GONE);
            holder.productNoDiscountTv.setVisibility(View.VISIBLE);
        }
        //监听事件
        holder.productBuyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = product.getUrl();
                // A product without a URL makes the buy button do nothing.
                if (!TextUtils.isEmpty(url)) {
                    //跳转至url网址中
                    Intent webIntent = new Intent(context, WebViewActivity.class);
                    // WebViewActivity receives the page title and address under the keys web_title
                    // and web_url.
                    webIntent.putExtra("web_title", "商品详情");
                    webIntent.putExtra("web_url", url);
                    context.startActivity(webIntent);
                }
            }
        });
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View并返回对应的ProductViewHolder重写过的小类封装了itemView
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_layout, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Looks up each child view once when the row is inflated.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImg;//商品图片
        private TextView productName;//商品名称
        private TextView productPriceTv;//商品价格
        private TextView productNoDiscountTv;    //商品无折扣
        private LinearLayout productDiscountLayout;//折扣布局
        private TextView productDiscountTv;//折扣值
        private TextView productBuyTv;//商品购买

        /**
         * 构造函数：主要是初始化子View对应的
         */
        public ProductViewHolder(View view) {
            super(view);
            productImg = (ImageView) view.findViewById(R.id.product_img);
            productName = (TextView) view.findViewById(R.id.product_name);
            productPriceTv = (TextView) view.findViewById(R.id.product_price_text);
            productNoDiscountTv = (TextView) view.findViewById(R.id.product_no_discount_text);
            productDiscountLayout = (LinearLayout) view.findViewById(R.id.product_discount_info_layout);
            productDiscountTv = (TextView) view.findViewById(R.id.product_discount_text);
            productBuyTv = (TextView) view.findViewById(R.id.prodcut_bug_text);
        }
    }
}
