/*
 * Lists the products of one video as text rows and opens the tapped product's page in the in-app
 * web view, then closes itself. The constructor copies the products into a private list and builds
 * one row string per product in the same order, so a row's position is also its index in that
 * list.
 */
package com.ralnero.cheers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnero.cheers.entity.DetailProduct;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of a video (title and price); tapping one opens its page.
 */
public class ProductsDialog extends Dialog implements AdapterView.OnItemClickListener {

    private final List<DetailProduct> products = new ArrayList<DetailProduct>();

    public ProductsDialog(Context context, VideoDetail video) {
        super(context);
        // A null video or a null product list leaves the list empty, and the dialog then shows no
        // rows.
        if (video != null && video.product != null) {
            products.addAll(video.product);
        }
        List<String> rows = new ArrayList<String>();
        for (DetailProduct p : products) {
            // A product with no price shows only its title; otherwise two spaces and a yen sign
            // follow it, so title "Tea" with price "12" reads "Tea  ¥12".
            rows.add(p.price == null ? p.title : p.title + "  ¥" + p.price);
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView has no header rows, so the position indexes straight into products.
        DetailProduct product = products.get(position);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("web_title", product.title);
        intent.putExtra("web_url", product.url);
        getContext().startActivity(intent);
        dismiss();
    }
}
