/*
 * The home tab: a header with topics and categories, then a list of home items. On creation it
 * first shows the home data already held by the shared HomeData, then always sends a home request
 * to refresh it. A successful response is saved, handed back to HomeData and shown; messages in
 * the empty view appear only while the list is empty, so a failed refresh leaves older content in
 * place. Tapping an item with a video opens the player over every video item; other items and
 * topics open a web page.
 */
package com.ralnero.cheers.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.activity.VideoPlayerActivity;
import com.ralnero.cheers.entity.HomeData;
import com.ralnero.cheers.entity.ResponseHomeData;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.util.AccountUtils;
import com.ralnero.cheers.view.HomeContentHeader;
import com.ralnero.cheers.view.HomeContentRecommend;
import com.ralnero.cheers.view.ItemType;
import com.ralnero.cheers.view.TopicItemClickListener;
import com.ralnero.cheers.view.VideoItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页 tab：顶部话题轮播和分类（HomeContentHeader），下面是首页视频列表，
 * 带推荐商品的条目显示为 HomeContentRecommend。数据先用启动时取到/缓存的 HomeData，没有再请求 home。
 */
public class FirstTabFragment extends Fragment implements RequestManager.RequestListener, TopicItemClickListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int REQUEST_HOME = 1001;

    private ListView listView;
    private TextView emptyView;
    private HomeContentHeader header;
    private HomeItemAdapter adapter;
    private final List<ResponseHomeData.HomeItem> items = new ArrayList<ResponseHomeData.HomeItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.oldui_fragment_list, container, false);
        listView = (ListView) root.findViewById(R.id.oldui_list);
        emptyView = (TextView) root.findViewById(R.id.oldui_empty);
        emptyView.setOnClickListener(this);
        header = new HomeContentHeader(getActivity());
        header.setOnTopicItemClickListener(this);
        listView.addHeaderView(header, null, false);
        adapter = new HomeItemAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        HomeData homeData = HomeData.getInstance();
        // When HomeData is already set up, or initHomeData with no new data returns true, that
        // content is shown at once instead of waiting for the request.
        if (homeData.hasInit || homeData.initHomeData(getActivity(), null)) {
            showHome(homeData.topicList, homeData.categoryList, homeData.list);
        }
        // Sent even when content was shown above, so the list is refreshed on every view creation.
        requestHome();
        return root;
    }

    private void requestHome() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", "1");
        params.put("pageSize", "20");
        params.put("categoryIds", "");
        String tagIds = AccountUtils.getTagIds(getActivity());
        // noTags is "true" when no tag ids are stored (null or empty) and "false" otherwise;
        // tagIds is sent as it is.
        params.put("noTags", String.valueOf(TextUtils.isEmpty(tagIds)));
        params.put("tagIds", tagIds);
        params.put("hy_uuid", AccountUtils.getUuid(getActivity()));
        // With cached items already showing, no loading message covers them.
        if (items.isEmpty()) {
            showMessage(R.string.oldui_loading);
        }
        RequestManager.getInstance(getActivity()).request(REQUEST_HOME, "home", params, this);
    }

    private void showHome(List<ResponseHomeData.HomeTopic> topics, List<ResponseHomeData.HomeCategory> categories,
                          List<ResponseHomeData.HomeItem> list) {
        // The header is refreshed along with the list, and the empty view is hidden; onSuccess
        // shows the no-content message afterwards if the new list is empty.
        header.setData(topics, categories);
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

    private void showMessage(int resId) {
        // Every message goes through this check, so a non-empty list is never hidden by loading or
        // failure text.
        if (items.isEmpty()) {
            emptyView.setText(resId);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        if (getActivity() == null || requestCode != REQUEST_HOME) {
            return;
        }
        ResponseHomeData data = new Gson().fromJson(response, ResponseHomeData.class);
        // A null parse result counts as a failure; nothing is saved and the current items stay.
        if (data == null) {
            showMessage(R.string.oldui_load_failed);
            return;
        }
        // The raw response is stored before HomeData is refreshed from it, presumably so later
        // starts can begin from it.
        AccountUtils.saveHomeData(getActivity(), response);
        HomeData.getInstance().initHomeData(getActivity(), data);
        showHome(data.topicList, data.categoryList, data.list);
        if (items.isEmpty()) {
            showMessage(R.string.oldui_no_content);
        }
    }

    @Override
    public void onFailure(int requestCode, String error) {
        if (getActivity() != null) {
            showMessage(R.string.oldui_load_failed);
        }
    }

    @Override
    public void onClick(View v) {
        // 加载失败时点提示重试
        requestHome();
    }

    @Override
    public void onTopicItemClick(ResponseHomeData.HomeTopic topic) {
        openWeb(topic.title, topic.url);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition is used instead of items.get because the header view shifts each list
        // position by one.
        ResponseHomeData.HomeItem item = (ResponseHomeData.HomeItem) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        // An item without a video URL opens its web link instead; openWeb does nothing if that
        // link is empty too.
        if (TextUtils.isEmpty(item.videoUrl)) {
            openWeb(item.title, item.url);
            return;
        }
        // 播放页拿到首页所有视频，从点中的那个开始播
        ArrayList<VideoDetail> videos = new ArrayList<VideoDetail>();
        // Only items with a video URL go to the player; the tapped item always qualifies, since
        // the check above returned otherwise.
        for (ResponseHomeData.HomeItem i : items) {
            if (!TextUtils.isEmpty(i.videoUrl)) {
                videos.add(new VideoDetail(i));
            }
        }
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putParcelableArrayListExtra("video_list", videos);
        intent.putExtra("video_id", item.id);
        startActivity(intent);
    }

    private void openWeb(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    /**
     * 视频条目用 VideoItemView，带推荐商品的条目用 HomeContentRecommend
     */
    static class HomeItemAdapter extends BaseAdapter {
        /**
         * Two view types let the list reuse rows only between items of the same kind.
         */
        private static final int TYPE_VIDEO = 0;
        private static final int TYPE_RECOMMEND = 1;

        private final Context context;
        private final List<ResponseHomeData.HomeItem> items;
        private final RequestManager imageLoader;

        HomeItemAdapter(Context context, List<ResponseHomeData.HomeItem> items) {
            this.context = context;
            this.items = items;
            this.imageLoader = RequestManager.getInstance(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ResponseHomeData.HomeItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).id;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            ResponseHomeData.HomeItem item = items.get(position);
            // An item whose product list is non-empty is drawn as a recommend block; a null or
            // empty list makes it a plain video row.
            return item.productList != null && !item.productList.isEmpty() ? TYPE_RECOMMEND : TYPE_VIDEO;
        }

        @Override
        public boolean isEnabled(int position) {
            // Recommend rows are disabled as list items, so they never reach onItemClick and
            // handle their own taps.
            return getItemViewType(position) == TYPE_VIDEO;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResponseHomeData.HomeItem item = items.get(position);
            if (getItemViewType(position) == TYPE_RECOMMEND) {
                // A recycled view is reused only if it already has the right class; otherwise a
                // new one is built.
                HomeContentRecommend recommend = convertView instanceof HomeContentRecommend
                        ? (HomeContentRecommend) convertView : new HomeContentRecommend(context);
                recommend.setHomeItem(item);
                return recommend;
            }
            VideoItemView row = convertView instanceof VideoItemView ? (VideoItemView) convertView : new VideoItemView(context);
            row.setItemType(ItemType.TYPE_CATEGORY);
            // The small cover thumbnail is preferred; the full cover is used only when the
            // thumbnail is null.
            imageLoader.loadImage(item.coverThumb != null ? item.coverThumb : item.cover, row.getVideoImg());
            row.getTitleTv().setText(item.title);
            row.getPublishTv().setText(item.categoryName);
            row.getLengthTv().setText(item.videoLength);
            return row;
        }
    }
}
