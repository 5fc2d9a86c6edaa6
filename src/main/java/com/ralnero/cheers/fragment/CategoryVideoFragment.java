/*
 * Shows a list of videos for one category or search, and opens the player on a tap. The
 * constructor packs its inputs into the fragment arguments; onCreateView reads them back and
 * either shows the list that came with a search at once or sends a videoList request. Both paths
 * end in showVideos, which refills the shared videos list that the adapter and the click handler
 * both read. The empty view carries the loading, empty and failure messages.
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
import com.ralnero.cheers.activity.VideoPlayerActivity;
import com.ralnero.cheers.adapter.VideoListAdapter;
import com.ralnero.cheers.entity.ResponseVideoList;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类详情的“视频”页：搜索进来时显示带来的结果，否则按分类请求 videoList。点一项进入播放页。
 */
public class CategoryVideoFragment extends Fragment implements RequestManager.RequestListener,
        AdapterView.OnItemClickListener {

    private static final int REQUEST_VIDEOS = 1004;

    private TextView emptyView;
    private VideoListAdapter adapter;
    private final ArrayList<VideoDetail> videos = new ArrayList<VideoDetail>();

    public CategoryVideoFragment() {
    }

    /**
     * Arguments are read back in onCreateView; "list" and "is_from_search" decide whether a
     * request is sent at all.
     */
    public CategoryVideoFragment(String categoryId, String videoTitle, ResponseVideoList videoList, String shelfId,
                                 boolean isFromSearch) {
        Bundle args = new Bundle();
        args.putString("category_id", categoryId);
        args.putString("video_title", videoTitle);
        args.putParcelable("list", videoList);
        args.putString("shelf_id", shelfId);
        args.putBoolean("is_from_search", isFromSearch);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.oldui_fragment_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.oldui_list);
        emptyView = (TextView) root.findViewById(R.id.oldui_empty);
        adapter = new VideoListAdapter(getActivity(), videos, RequestManager.getInstance(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        Bundle args = getArguments();
        ResponseVideoList videoList = args.getParcelable("list");
        // A search that brought no list falls through to the request, searching by the title as a
        // word.
        if (args.getBoolean("is_from_search") && videoList != null) {
            showVideos(videoList);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            // A category id of "-1" is sent as an empty categoryId, so only the word narrows the
            // result.
            params.put("categoryId", "-1".equals(args.getString("category_id")) ? "" : args.getString("category_id"));
            params.put("word", args.getString("video_title"));
            params.put("pageIndex", "1");
            params.put("pageSize", "20");
            showMessage(R.string.oldui_loading);
            RequestManager.getInstance(getActivity()).request(REQUEST_VIDEOS, "videoList", params, this);
        }
        return root;
    }

    private void showVideos(ResponseVideoList data) {
        videos.clear();
        // A null parse result or a null list both end as an empty list and the no-content message.
        if (data != null && data.list != null) {
            videos.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
        if (videos.isEmpty()) {
            showMessage(R.string.oldui_no_content);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showMessage(int resId) {
        emptyView.setText(resId);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Responses after the fragment has left its activity are dropped, since the views can no
        // longer be updated.
        if (getActivity() != null && requestCode == REQUEST_VIDEOS) {
            showVideos(new Gson().fromJson(response, ResponseVideoList.class));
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
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        // The player receives the whole list plus the tapped video's id, so it can play from that
        // video and move on through the rest.
        intent.putParcelableArrayListExtra("video_list", videos);
        intent.putExtra("video_id", videos.get(position).id);
        startActivity(intent);
    }
}
