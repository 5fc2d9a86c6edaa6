/*
 * Shows a titled, horizontally scrolling list of recommended products for one home item and opens
 * a product's web page when it is tapped. The constructor sets up the RecyclerView with a
 * horizontal LinearLayoutManager, a ProductAdapter2 that reports clicks back to this view, and a
 * SpaceItemDecoration. setHomeItem then supplies the title and the product list.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.adapter.ProductAdapter2;
import com.ralnero.cheers.adapter.ProductClickListener;
import com.ralnero.cheers.entity.RecommendProduct;
import com.ralnero.cheers.entity.ResponseHomeData;

public class HomeContentRecommend extends LinearLayout implements ProductClickListener {

    private ResponseHomeData.HomeItem homeItem;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ProductAdapter2 productAdapter;

    public HomeContentRecommend(Context context) {
        this(context, null);
    }

    public HomeContentRecommend(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeContentRecommend(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_home_content_recommend, this);
        titleView = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.progect_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is created with no products; setHomeItem provides them.
        productAdapter = new ProductAdapter2(context, null);
        productAdapter.setClickListener(this);
        recyclerView.setAdapter(productAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(context));
    }

    /**
     * The item must not be null; its title and product list replace whatever was shown.
     */
    public void setHomeItem(ResponseHomeData.HomeItem item) {
        this.homeItem = item;
        titleView.setText(this.homeItem.title);
        productAdapter.setProducts(this.homeItem.productList);
    }

    @Override
    public void onProductClick(View view) {
        // Reads the RecommendProduct from the clicked view's tag; products that are null or have
        // no url are ignored.
        RecommendProduct p = (RecommendProduct) view.getTag();
        if (p != null && !TextUtils.isEmpty(p.url)) {
            Intent i = new Intent(getContext(), WebViewActivity.class);
            i.putExtra("web_title", p.title);
            i.putExtra("web_url", p.url);
            getContext().startActivity(i);
        }
    }
}
