/*
 * Connects a ChannelTabFragment to its inflated layout. The constructor looks up the list, the
 * refresh layout, the back-to-top button, the category button and the category picker by id,
 * writes them into the fragment's fields, and wires both buttons to the fragment's single onClick.
 * unbind reverses this and may run only once, after which those fields are null.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.home.view.VideoCategoryRelativeLayout;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

/**
 * Binds the list, its refresh layout, the category picker and the two buttons (category, back to top)
 * onto the channel fragment; both buttons call onClick.
 */
public class ChannelTabFragment_ViewBinding implements Unbinder
{
    private ChannelTabFragment target;

    private View viewCategoryButton;

    private View viewTop;

    /**
     * Each lookup throws if the id is absent from source, so the layout must contain all five
     * views for construction to succeed.
     */
    @UiThread
    public ChannelTabFragment_ViewBinding( final ChannelTabFragment target, View source )
    {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType( source, R.id.recyclerView_test_base_recyclerView_adapter, "field 'mRecyclerView'", RecyclerView.class );
        target.mRefreshLayout = Utils.findRequiredViewAsType( source, R.id.smoothRefreshLayout_test_base_recyclerView_adapter, "field 'mRefreshLayout'", SmoothRefreshLayout.class );
        view = Utils.findRequiredView( source, R.id.id_top_rl, "field 'id_top_rl' and method 'onClick'" );
        target.id_top_rl = Utils.castView( view, R.id.id_top_rl, "field 'id_top_rl'", RelativeLayout.class );
        // The raw button views are kept so unbind can detach their listeners after the fragment's
        // fields are nulled.
        viewTop = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap reaches onClick once.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.id_video_category_bu_rl, "field 'id_video_category_bu_rl' and method 'onClick'" );
        target.id_video_category_bu_rl = Utils.castView( view, R.id.id_video_category_bu_rl, "field 'id_video_category_bu_rl'", RelativeLayout.class );
        viewCategoryButton = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        // The picker itself gets no listener; only the category button above reacts to clicks.
        target.id_video_category_rl = Utils.findRequiredViewAsType( source, R.id.id_video_category_rl, "field 'id_video_category_rl'", VideoCategoryRelativeLayout.class );
    }

    @CallSuper @Override
    public void unbind()
    {
        ChannelTabFragment target = this.target;
        // A cleared target marks an earlier unbind, so a second call fails here instead of
        // touching the already nulled button views.
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.id_top_rl = null;
        target.id_video_category_bu_rl = null;
        target.id_video_category_rl = null;

        viewTop.setOnClickListener( null );
        viewTop = null;
        viewCategoryButton.setOnClickListener( null );
        viewCategoryButton = null;
    }
}
