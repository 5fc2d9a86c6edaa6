package com.ralnero.cheers.ui.home.fragment;

import android.support.v4.app.Fragment;

/**
 * The games page of the collection tab. The tab holds only the video and small-video pages, so
 * this page is declared there but never created.
 */
public class CollectionGameFragment extends Fragment {
}
