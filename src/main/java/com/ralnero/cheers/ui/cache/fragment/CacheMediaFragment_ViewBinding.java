/*
 * Connects CacheMediaFragment to its layout. The constructor looks up each required view in
 * source, stores six of them in the fragment's fields and sends clicks on five views to the
 * fragment's onClick. The views that take clicks are also kept in fields here so that unbind can
 * detach their listeners later. unbind may be called only once per binding; it clears the
 * fragment's view fields and the click listeners.
 */
package com.ralnero.cheers.ui.cache.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class CacheMediaFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CacheMediaFragment target;

  private View viewCacheDelMenuTv;

  private View viewCacheEditLayout;

  private View viewCacheAddVideoImg;

  private View viewCacheTitleBackLayout;

  private View viewCacheSelectAllTv;

  @UiThread
  public CacheMediaFragment_ViewBinding(final CacheMediaFragment target, View source) {
    this.target = target;

    View view;
    target.mCacheContentRv = Utils.findRequiredViewAsType(source, R.id.cache_content_rv, "field 'mCacheContentRv'", RecyclerView.class);
    // The edit layout is both a field and a click source, so it is looked up once as a plain View,
    // then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cache_edit_layout, "field 'mCacheEditLayout' and method 'onClick'");
    target.mCacheEditLayout = Utils.castView(view, R.id.cache_edit_layout, "field 'mCacheEditLayout'", LinearLayout.class);
    viewCacheEditLayout = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which hands
    // the view to the fragment so that its id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCacheMediaSumLayout = Utils.findRequiredViewAsType(source, R.id.cache_media_sum_layout, "field 'mCacheMediaSumLayout'", LinearLayout.class);
    target.mCacheMediaTitleEditTv = Utils.findRequiredViewAsType(source, R.id.cache_title_edit_tv, "field 'mCacheMediaTitleEditTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cache_del_menu_tv, "field 'mCacheMediaDelCntTv' and method 'onClick'");
    target.mCacheMediaDelCntTv = Utils.castView(view, R.id.cache_del_menu_tv, "field 'mCacheMediaDelCntTv'", TextView.class);
    viewCacheDelMenuTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCacheBottomDelMenuLayout = Utils.findRequiredViewAsType(source, R.id.cache_bottom_del_menu_layout, "field 'mCacheBottomDelMenuLayout'", LinearLayout.class);
    // The back, add-video and select-all views are only click sources, so no fragment field is set
    // for them.
    view = Utils.findRequiredView(source, R.id.cache_title_back_layout, "method 'onClick'");
    viewCacheTitleBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_add_video_img, "method 'onClick'");
    viewCacheAddVideoImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_select_all_tv, "method 'onClick'");
    viewCacheSelectAllTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheMediaFragment target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCacheContentRv = null;
    target.mCacheEditLayout = null;
    target.mCacheMediaSumLayout = null;
    target.mCacheMediaTitleEditTv = null;
    target.mCacheMediaDelCntTv = null;
    target.mCacheBottomDelMenuLayout = null;

    // Removing the listeners drops the anonymous objects that hold the fragment, so these views no
    // longer refer to it.
    viewCacheEditLayout.setOnClickListener(null);
    viewCacheEditLayout = null;
    viewCacheDelMenuTv.setOnClickListener(null);
    viewCacheDelMenuTv = null;
    viewCacheTitleBackLayout.setOnClickListener(null);
    viewCacheTitleBackLayout = null;
    viewCacheAddVideoImg.setOnClickListener(null);
    viewCacheAddVideoImg = null;
    viewCacheSelectAllTv.setOnClickListener(null);
    viewCacheSelectAllTv = null;
  }
}
