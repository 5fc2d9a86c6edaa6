package com.ralnero.cheers.d;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralnero.cheers.adapter.ProductListAdapter;
import com.ralnero.cheers.entity.GetProductDetail;
import com.ralnero.cheers.entity.ResponseGetProductList;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Second page of the category screen: the products of the shelf (request productList with the
 * shelf id) or, from search, the products found for the word. Tapping one opens its page.
 */
public class ShelfVideoFragment extends Fragment implements RequestManager.RequestListener,
        AdapterView.OnItemClickListener {

    private final String shelfId;
    private final String title;
    private final boolean fromSearch;

    private final List<GetProductDetail> products = new ArrayList<GetProductDetail>();
    private ProductListAdapter adapter;

    public ShelfVideoFragment(String shelfId, String title, boolean fromSearch) {
        this.shelfId = shelfId;
        this.title = title;
        this.fromSearch = fromSearch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ProductListAdapter(getActivity(), products, RequestManager.getInstance(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        HashMap<String, String> params = new HashMap<String, String>();
        if (fromSearch || TextUtils.isEmpty(shelfId) || "-1".equals(shelfId)) {
            params.put("word", title == null ? "" : title);
        } else {
            params.put("shelfId", shelfId);
        }
        params.put("pageIndex", "1");
        params.put("pageSize", "20");
        params.put("orderType", "asc");
        params.put("orderField", "");
        RequestManager.getInstance(getActivity()).request(1010, "productList", params, this);
        return listView;
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        ResponseGetProductList page = new Gson().fromJson(response, ResponseGetProductList.class);
        if (page != null && page.list != null && adapter != null) {
            products.addAll(page.list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int requestCode, String error) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GetProductDetail product = products.get(position);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("web_title", product.title);
        intent.putExtra("web_url", product.url);
        startActivity(intent);
    }
}
