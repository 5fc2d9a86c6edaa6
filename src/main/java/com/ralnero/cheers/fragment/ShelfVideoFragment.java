/*
 * Lists products for a shelf, or for a search word, from one productList request, and holds the
 * parsed response for later. Tapping a row opens that product's page in the web view. The
 * adapter's play button calls onItemPlay, which passes the shelf id, the title and the whole held
 * response to the product list screen.
 */
package com.ralnero.cheers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.activity.ProductListActivity;
import com.ralnero.cheers.adapter.ProductListAdapter;
import com.ralnero.cheers.adapter.VideoPlayListener;
import com.ralnero.cheers.entity.GetProductDetail;
import com.ralnero.cheers.entity.ResponseGetProductList;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类详情的“商品”页：按货架（搜索进来时按关键字）请求 productList。点一项打开商品页；
 * 点商品的视频按钮进入商品列表页，在那里播放。
 */
public class ShelfVideoFragment extends Fragment implements RequestManager.RequestListener,
        AdapterView.OnItemClickListener, VideoPlayListener {

    private static final int REQUEST_PRODUCTS = 1010;

    private TextView emptyView;
    private ProductListAdapter adapter;
    /**
     * Kept after onSuccess so onItemPlay can pass the whole response on; it stays null until a
     * response arrives.
     */
    private ResponseGetProductList response;
    private final ArrayList<GetProductDetail> products = new ArrayList<GetProductDetail>();

    public ShelfVideoFragment() {
    }

    public ShelfVideoFragment(String shelfId, String videoTitle, boolean isFromSearch) {
        Bundle args = new Bundle();
        args.putString("shelf_id", shelfId);
        args.putString("video_title", videoTitle);
        args.putBoolean("is_from_search", isFromSearch);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.oldui_fragment_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.oldui_list);
        emptyView = (TextView) root.findViewById(R.id.oldui_empty);
        adapter = new ProductListAdapter(getActivity(), products, RequestManager.getInstance(getActivity()));
        adapter.setVideoPlayListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        Bundle args = getArguments();
        HashMap<String, String> params = new HashMap<String, String>();
        // A search sends only the word; otherwise only the shelf id is sent, so the request
        // filters by one or the other.
        if (args.getBoolean("is_from_search")) {
            params.put("word", args.getString("video_title"));
        } else {
            params.put("shelfId", args.getString("shelf_id")); // 货架编号
        }
        params.put("pageIndex", "1");
        params.put("pageSize", "20");
        showMessage(R.string.oldui_loading);
        RequestManager.getInstance(getActivity()).request(REQUEST_PRODUCTS, "productList", params, this);
        return root;
    }

    private void showMessage(int resId) {
        emptyView.setText(resId);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        if (getActivity() == null || requestCode != REQUEST_PRODUCTS) {
            return;
        }
        // A null parse result or null list leaves products empty and shows the no-content message.
        response = new Gson().fromJson(result, ResponseGetProductList.class);
        products.clear();
        if (response != null && response.list != null) {
            products.addAll(response.list);
        }
        adapter.notifyDataSetChanged();
        if (products.isEmpty()) {
            showMessage(R.string.oldui_no_content);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int requestCode, String error) {
        if (getActivity() != null) {
            showMessage(R.string.oldui_load_failed);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header, so the position indexes products directly.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("web_title", products.get(position).title);
        intent.putExtra("web_url", products.get(position).url);
        startActivity(intent);
    }

    @Override
    public void onItemPlay(int position) {
        Bundle args = getArguments();
        Intent intent = new Intent(getActivity(), ProductListActivity.class);
        // A shelf id that is not a number, including a null one such as after a search, is sent as
        // -1.
        try {
            intent.putExtra("shelfId", Long.parseLong(args.getString("shelf_id")));
        } catch (NumberFormatException e) {
            intent.putExtra("shelfId", -1L);
        }
        intent.putExtra("name", args.getString("video_title"));
        // The held response goes along as the list, or null if no response has arrived yet.
        intent.putExtra("list", response);
        startActivity(intent);
    }
}
