/*
 * The scene tab: a "shake" entry as the list header, then the scene list from a sceneList request.
 * A successful load refills the shared scenes list, updates the empty view and clears the
 * new-scene flag. Tapping the header opens the shake screen; tapping a scene opens its page unless
 * its end date has passed, in which case a toast is shown. A tap on the empty view retries the
 * request.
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
import com.ralnero.cheers.activity.ShakeActivity;
import com.ralnero.cheers.adapter.SceneListAdapter;
import com.ralnero.cheers.entity.ResponseSceneList;
import com.ralnero.cheers.entity.SceneDetail;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.util.AccountUtils;
import com.ralnero.cheers.util.NetworkUtils;
import com.ralnero.cheers.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 场景 tab：顶部“摇一摇”入口，下面是场景（便利贴）列表（sceneList）。看过列表后新场景角标清掉。
 */
public class SecondTabFragment extends Fragment implements RequestManager.RequestListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    private static final int REQUEST_SCENES = 1005;

    private TextView emptyView;
    private SceneListAdapter adapter;
    private final ArrayList<SceneDetail> scenes = new ArrayList<SceneDetail>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.oldui_fragment_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.oldui_list);
        emptyView = (TextView) root.findViewById(R.id.oldui_empty);
        emptyView.setOnClickListener(this);

        // The shake entry is a plain text row added as a selectable header, so its taps reach
        // onItemClick as position 0.
        TextView shakeEntry = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, listView, false);
        shakeEntry.setText(R.string.oldui_shake);
        listView.addHeaderView(shakeEntry, null, true);

        adapter = new SceneListAdapter(getActivity(), scenes, RequestManager.getInstance(getActivity()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Sent on every view creation; the list starts empty each time.
        requestScenes();
        return root;
    }

    private void requestScenes() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", "1");
        params.put("pageSize", "20");
        // The loading message is shown on every request, including retries from the empty view.
        showMessage(R.string.oldui_loading);
        RequestManager.getInstance(getActivity()).request(REQUEST_SCENES, "sceneList", params, this);
    }

    private void showMessage(int resId) {
        emptyView.setText(resId);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        if (getActivity() == null || requestCode != REQUEST_SCENES) {
            return;
        }
        ResponseSceneList data = new Gson().fromJson(response, ResponseSceneList.class);
        // A null parse result or null list leaves the list empty and shows the no-content message.
        scenes.clear();
        if (data != null && data.list != null) {
            scenes.addAll(data.list);
        }
        adapter.notifyDataSetChanged();
        if (scenes.isEmpty()) {
            showMessage(R.string.oldui_no_content);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // 新场景已经看到
        AccountUtils.setHasNewScene(getActivity(), false);
    }

    @Override
    public void onFailure(int requestCode, String error) {
        // A failure only shows a message when nothing is listed, so earlier scenes stay visible.
        if (getActivity() != null && scenes.isEmpty()) {
            showMessage(R.string.oldui_load_failed);
        }
    }

    @Override
    public void onClick(View v) {
        requestScenes();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For the header, getItemAtPosition returns the null data it was added with, which fails
        // the instanceof test and opens the shake screen.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof SceneDetail)) {
            // 头部的摇一摇
            startActivity(new Intent(getActivity(), ShakeActivity.class));
            return;
        }
        SceneDetail scene = (SceneDetail) item;
        // 场景已过期
        if (NetworkUtils.compareDate(scene.endDate) > 0) {
            // An expired scene only shows a toast; no page is opened.
            ToastUtils.showToast(R.string.msg_scene_expired);
        } else {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("web_title", getString(R.string.title_web_view_activity));
            intent.putExtra("web_url", scene.url);
            startActivity(intent);
        }
    }
}
