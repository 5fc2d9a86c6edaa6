/*
 * Shows a side panel listing products for the current video; tapping a row opens that product's
 * URL in WebViewActivity. The panel slides by scrolling its own content horizontally. expand() and
 * collapse() start a Scroller run and invalidate, and computeScroll() then moves scrollX one frame
 * at a time until the Scroller reports it is done. The opened flag records the target state, so a
 * repeated expand or collapse call does not restart the slide.
 */
package com.ralnero.cheers.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.ralnero.cheers.R;
import com.ralnero.cheers.adapter.ProductAdapter;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.entity.DetailProduct;

import java.util.ArrayList;
import java.util.List;

public class LandscapeProductsView extends LinearLayout implements AdapterView.OnItemClickListener {

    private ImageView logoImage;
    private ListView listView;
    private List<DetailProduct> products;
    private ProductAdapter adapter;
    private Context context;
    /**
     * Flips as soon as a slide starts, not when it finishes.
     */
    public boolean opened = false;
    private Scroller scroller;

    public LandscapeProductsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.scroller = new Scroller(context);
        initView();
    }

    public LandscapeProductsView(Context context) {
        this(context, null);
    }

    public LandscapeProductsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        inflate(context, R.layout.videoplayer_products_view, this);
        logoImage = (ImageView) findViewById(R.id.products_logo_image);
        listView = (ListView) findViewById(R.id.products_list);
        products = new ArrayList<>();
        // The adapter keeps this same list instance, which is why setProducts changes the list in
        // place instead of replacing it.
        adapter = new ProductAdapter(context, products, RequestManager.getInstance(context));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void setProducts(List<DetailProduct> products) {
        this.products.clear();
        // The argument must be non-null; its items are copied into the shared list and the adapter
        // is told to redraw.
        this.products.addAll(products);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // 先判断scroller滚动是否完成
        if (scroller.computeScrollOffset()) {
            // Only the horizontal offset moves; the vertical offset stays at 0.
            scrollTo(scroller.getCurrX(), 0);
            // 这里必须调用postInvalidate()才能保证computeScroll()会被不断的执行
            postInvalidate();
        }
    }

    public void expand() {
        if (!opened) {
            opened = true;
            // With a list 300 px wide, scrollX goes from 0 to 299, shifting the content left. The
            // run always starts from 0, whatever the current offset is.
            scroller.startScroll(0, 0, listView.getWidth() - 1, 0);
            invalidate();
        }
    }

    /**
     * With a list 300 px wide, scrollX starts at 299 and moves back to 0. Width is read at call
     * time, not cached.
     */
    public void collapse() {
        if (opened) {
            opened = false;
            scroller.startScroll(listView.getWidth() - 1, 0, 1 - listView.getWidth(), 0);
            invalidate();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The position indexes the same list the adapter shows, so row n opens products[n].
        intent.putExtra("web_title", products.get(position).title);
        intent.putExtra("web_url", products.get(position).url);
        context.startActivity(intent);
    }

    /**
     * Opens the panel when closed and closes it when open.
     */
    public void toggle() {
        if (opened) {
            collapse();
        } else {
            expand();
        }
    }
}
