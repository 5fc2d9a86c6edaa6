/*
 * Binds HomeTaskFragment's advert banner, its only view, from source and clears it in unbind,
 * which may run only once.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.RecyclerViewBannerNormal;

public class HomeTaskFragment_ViewBinding implements Unbinder
{
    private HomeTaskFragment target;

    /**
     * target isn't final here because no listener captures it.
     */
    @UiThread
    public HomeTaskFragment_ViewBinding( HomeTaskFragment target, View source )
    {
        this.target = target;

        //noinspection ResourceType
        target.task_advert_banner = Utils.findRequiredViewAsType( source, R.id.task_advert_banner, "field 'task_advert_banner'", RecyclerViewBannerNormal.class );
    }

    @CallSuper @Override
    public void unbind()
    {
        HomeTaskFragment target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        // No listener was set, so unbinding only drops the banner field.
        target.task_advert_banner = null;
    }
}
