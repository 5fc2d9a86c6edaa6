/*
 * Lists the videos the user has collected, read once from CollectionManager when the screen is set
 * up, and opens the player when a row is tapped. The title bar's edit button toggles an edit mode:
 * the adapter is told about it, and taps on rows are ignored while it is on. The adapter reports
 * back through onCollectionsChanged, which returns the screen to its empty, non-editing state once
 * the manager holds no collections.
 */
package com.ralnero.cheers.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.adapter.CollectionAdapter;
import com.ralnero.cheers.adapter.CollectionAdapterListener;
import com.ralnero.cheers.db.CollectionManager;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.entity.VideoDetail;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;

import java.util.ArrayList;

public class CollectionListActivity extends BaseActivity implements AdapterView.OnItemClickListener, CollectionAdapterListener,
        ActionBarListener {
    private static final String TAG = CollectionListActivity.class.getSimpleName();

    private CheersActionBar actionBar;
    private ListView listView;
    private TextView emptyView;
    private RelativeLayout footerView;
    private TextView footerTitle;
    private ImageView footerImage;

    private CollectionAdapter adapter;

    private CollectionManager collectionManager;

    private ArrayList<VideoDetail> videoList;

    private boolean editMode = false;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_collection_list);
    }

    @Override
    public void findViews() {
        actionBar = (CheersActionBar) findViewById(R.id.act_collection_list_titlebar);
        listView = (ListView) findViewById(R.id.act_collection_list_lv);
        emptyView = (TextView) findViewById(R.id.act_collection_list_empty);

        // The footer is added as unselectable, so it takes no clicks and the list positions match
        // indices in videoList.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = (RelativeLayout) inflater.inflate(R.layout.footer, null);
        footerImage = (ImageView) footerView.findViewById(R.id.footer_iv);
        footerImage.setVisibility(View.VISIBLE);
        footerTitle = (TextView) footerView.findViewById(R.id.footer_tv);
        footerTitle.setVisibility(View.GONE);
        listView.addFooterView(footerView, null, false);
    }

    @Override
    public void initTitle() {
        this.title = getString(R.string.collection_title).toString();
    }

    @Override
    public void initData() {
        actionBar.setTitle(getString(R.string.collection_title).toString());

        collectionManager = CollectionManager.getInstance(getApplicationContext());

        // The collections are copied into this activity's own list, which both the adapter and the
        // player intent use; this class fills it only here.
        videoList = new ArrayList<VideoDetail>();
        videoList.addAll(collectionManager.getCollections());
        adapter = new CollectionAdapter(this, videoList, RequestManager.getInstance(this), this);
        listView.setAdapter(adapter);

        if (videoList.size() == 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void setListeners() {
        actionBar.setCheersActionBarListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The edit button is offered only while there is something to edit; showEmpty hides it.
     */
    private void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        actionBar.setNeedEdit(true);
        actionBar.setEditText(getResources().getText(R.string.edit).toString());
    }

    private void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        actionBar.setNeedEdit(false);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Switches between edit and normal mode. In edit mode the back icon is hidden and the button
     * reads finish. The adapter is updated and redrawn so its rows match the mode.
     */
    @Override
    public void onEditClick() {
        if (editMode) {
            editMode = false;
            actionBar.setBackIvVisibility(View.VISIBLE);
            actionBar.setEditText(getString(R.string.edit));
        } else {
            editMode = true;
            actionBar.setBackIvVisibility(View.GONE);
            actionBar.setEditText(getString(R.string.finish));
        }
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The player receives the whole list plus the tapped video's id, not a position.
        if (!editMode) {
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putParcelableArrayListExtra("video_list", videoList);
            intent.putExtra("video_id", videoList.get(position).id);
            startActivity(intent);
        }
    }

    @Override
    public void onCollectionsChanged() {
        // Emptiness is checked on the manager, not on videoList. Only the emptied case is handled:
        // edit mode ends with the same bar state onEditClick sets when leaving it, and the edit
        // button is hidden.
        if (collectionManager.isEmpty()) {
            showEmpty();

            editMode = false;
            actionBar.setBackIvVisibility(View.VISIBLE);
            actionBar.setEditText(getString(R.string.edit));
            actionBar.setNeedEdit(false);
        }
    }
}
