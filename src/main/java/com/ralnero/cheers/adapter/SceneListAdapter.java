/*
 * Fills a list with scene rows drawn by the shared VideoItemView in its scene style: cover image,
 * title, date text and a joins count put into a string resource. The scene list is read as given,
 * and each row id is the scene's own id.
 */
package com.ralnero.cheers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnero.cheers.R;
import com.ralnero.cheers.entity.SceneDetail;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.view.ItemType;
import com.ralnero.cheers.view.VideoItemView;

import java.util.ArrayList;

/**
 * 场景（便利贴）列表：背景图、标题、日期、参与人数
 */
public class SceneListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<SceneDetail> scenes;
    private final RequestManager imageLoader;

    public SceneListAdapter(Context context, ArrayList<SceneDetail> scenes, RequestManager imageLoader) {
        this.context = context;
        this.scenes = scenes;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public SceneDetail getItem(int position) {
        return scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id stays with its scene, unlike an id that is only a position.
        return scenes.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a VideoItemView; anything else is replaced by
        // a new item.
        VideoItemView item = convertView instanceof VideoItemView ? (VideoItemView) convertView : new VideoItemView(context);
        SceneDetail scene = scenes.get(position);
        item.setItemType(ItemType.TYPE_SCENE);
        imageLoader.loadImage(scene.cover, item.getVideoImg());
        item.getTitleTv().setText(scene.title);
        item.getTimeTv().setText(scene.date);
        // The joins value is the format argument of the string resource.
        item.getViewerTv().setText(context.getString(R.string.oldui_scene_joins, scene.joins));
        return item;
    }
}
