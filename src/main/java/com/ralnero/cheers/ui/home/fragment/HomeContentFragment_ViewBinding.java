/*
 * Connects HomeContentFragment's pager, tab strip and search tap to views found under source, and
 * undoes that in unbind. The constructor looks up each required view and fails on the first
 * missing id. It then gives the search layout a debounced listener. unbind may run only once: it
 * clears the fragment fields, then detaches the listener.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.tablayout.SlidingTabLayout;

public class HomeContentFragment_ViewBinding implements Unbinder
{
    private HomeContentFragment target;

    /**
     * Kept only so unbind can remove the search listener, because this view is never stored on the
     * fragment.
     */
    private View view2131231314;

    @UiThread
    public HomeContentFragment_ViewBinding( final HomeContentFragment target, View source )
    {
        this.target = target;

        View view;
        //noinspection ResourceType
        target.channelviewPager = Utils.findRequiredViewAsType( source, R.id.view_pager, "field 'channelviewPager'", ViewPager.class );
        //noinspection ResourceType
        target.id_tb_layout = Utils.findRequiredViewAsType( source, R.id.id_tb_layout, "field 'id_tb_layout'", SlidingTabLayout.class );
        view = Utils.findRequiredView( source, R.id.id_home_search_layout, "method 'onClick'" );
        view2131231314 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has moved past
        // the current one, so a quick double tap calls onClick once.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                // Calls the no-argument onClick, so the fragment never learns which view fired;
                // only the search layout routes here.
                target.onClick();
            }
        } );
    }

    @CallSuper @Override
    public void unbind()
    {
        HomeContentFragment target = this.target;
        // A second call fails here, because the first call already set this.target to null.
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        target.channelviewPager = null;
        target.id_tb_layout = null;

        view2131231314.setOnClickListener( null );
        view2131231314 = null;
    }
}
