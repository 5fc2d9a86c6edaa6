/*
 * Shows a two-row list, my collection then download, and opens the matching screen when a row is
 * tapped. The order of the adapter's array is the only link to the click handler, so the two must
 * change together.
 */
package com.ralnero.cheers.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.activity.CollectionListActivity;
import com.ralnero.cheers.activity.DownloadActivity;

/**
 * 收藏/下载 tab：进入本地收藏列表和下载列表
 */
public class ThirdTabFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.oldui_fragment_list, container, false);
        ListView listView = (ListView) root.findViewById(R.id.oldui_list);
        // Row order fixes the positions read in onItemClick: position 0 is the collection row and
        // position 1 is the download row.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.oldui_my_collection), getString(R.string.download)}));
        listView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position other than 0 opens the download screen, so a third row added to the array
        // would open it too.
        if (position == 0) {
            startActivity(new Intent(getActivity(), CollectionListActivity.class));
        } else {
            startActivity(new Intent(getActivity(), DownloadActivity.class));
        }
    }
}
