/*
 * Wires FollowSumFragment to its inflated view. The constructor looks up the two title TextViews
 * and stores them on the fragment. It then finds the back, follow-title and follower-title layouts
 * and routes their clicks to the fragment's onClick through debouncing listeners. unbind reverses
 * this by nulling the fragment's fields and removing each click listener; it may be called only
 * once, since a second call finds target null and throws.
 */
package com.ralnero.cheers.ui.follow.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class FollowSumFragment_ViewBinding implements Unbinder {
  private FollowSumFragment target;

  private View backLayoutView;

  private View followTitleLayoutView;

  private View followerTitleLayoutView;

  @UiThread
  public FollowSumFragment_ViewBinding(final FollowSumFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error if the id is missing from the view or is not a TextView; the quoted text
    // names the member in that error.
    target.followTitleTv = Utils.findRequiredViewAsType(source, R.id.follow_sum_follow_tv, "field 'followTitleTv'", TextView.class);
    target.followerTitleTv = Utils.findRequiredViewAsType(source, R.id.follow_sum_follower_tv, "field 'followerTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_sum_back_layout, "method 'onClick'");
    // Each clicked view is kept in a field so unbind can detach its listener later.
    backLayoutView = view;
    // The debouncing listener guards against rapid repeated clicks; each click is forwarded with
    // the clicked view so the fragment's switch can tell the three layouts apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_title_layout, "method 'onClick'");
    followTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.follower_title_layout, "method 'onClick'");
    followerTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowSumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding stops referencing the fragment and any repeat call hits the
    // exception above.
    this.target = null;

    target.followTitleTv = null;
    target.followerTitleTv = null;

    // Removing each listener drops the anonymous listener objects, which capture the fragment as
    // target.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    followTitleLayoutView.setOnClickListener(null);
    followTitleLayoutView = null;
    followerTitleLayoutView.setOnClickListener(null);
    followerTitleLayoutView = null;
  }
}
