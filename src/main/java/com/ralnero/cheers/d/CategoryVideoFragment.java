package com.ralnero.cheers.d;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ralnero.cheers.activity.VideoPlayerActivity;
import com.ralnero.cheers.adapter.VideoListAdapter;
import com.ralnero.cheers.entity.ResponseVideoList;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * First page of the category screen: the videos of a category (request videoList with the
 * category id) or, from search, the videos found for the word (first page passed in). Tapping a
 * video plays the list's videos from it.
 */
public class CategoryVideoFragment extends Fragment implements RequestManager.RequestListener,
        AdapterView.OnItemClickListener {

    private final String categoryId;
    private final String title;
    private final ResponseVideoList firstPage;
    private final String shelfId;
    private final boolean fromSearch;

    private final ArrayList<VideoDetail> videos = new ArrayList<VideoDetail>();
    private VideoListAdapter adapter;

    public CategoryVideoFragment(String categoryId, String title, ResponseVideoList firstPage, String shelfId,
                                 boolean fromSearch) {
        this.categoryId = categoryId;
        this.title = title;
        this.firstPage = firstPage;
        this.shelfId = shelfId;
        this.fromSearch = fromSearch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new VideoListAdapter(getActivity(), videos, RequestManager.getInstance(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        videos.clear();
        if (firstPage != null && firstPage.list != null) {
            videos.addAll(firstPage.list);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("categoryId", fromSearch || "-1".equals(categoryId) ? "" : categoryId);
            params.put("word", title == null ? "" : title);
            params.put("pageIndex", "1");
            params.put("pageSize", "20");
            RequestManager.getInstance(getActivity()).request(1004, "videoList", params, this);
        }
        return listView;
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        ResponseVideoList page = new Gson().fromJson(response, ResponseVideoList.class);
        if (page != null && page.list != null && adapter != null) {
            videos.addAll(page.list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int requestCode, String error) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
        intent.putParcelableArrayListExtra("video_list", videos);
        intent.putExtra("video_id", videos.get(position).id);
        startActivity(intent);
    }
}
