/*
 * Butterknife binder for NotifyCommentFragment. It fills the two header text views and the tab
 * layout, then attaches a click listener to each of the three tappable layouts that forwards to
 * the fragment's onClick. The three clickable views are kept in fields so that unbind can detach
 * their listeners after clearing the fragment's view fields. Every lookup is a required one, so a
 * missing id or wrong view type fails when the binder is constructed.
 */
package com.ralnero.cheers.ui.notify.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.view.tablayout.SlidingTabLayout;

public class NotifyCommentFragment_ViewBinding implements Unbinder {
  private NotifyCommentFragment target;

  /**
   * References kept only so unbind can remove the click listeners it set.
   */
  private View notifyBackLayoutView;

  private View notifyTitleLayoutView;

  private View commentTitleLayoutView;

  @UiThread
  public NotifyCommentFragment_ViewBinding(final NotifyCommentFragment target, View source) {
    this.target = target;

    View view;
    target.mNotifyTitleTv = Utils.findRequiredViewAsType(source, R.id.notify_title_tv, "field 'mNotifyTitleTv'", TextView.class);
    target.mCommentTitleTv = Utils.findRequiredViewAsType(source, R.id.comment_title_tv, "field 'mCommentTitleTv'", TextView.class);
    target.mNotifyCommentTbLayout = Utils.findRequiredViewAsType(source, R.id.notify_comment_tb_layout, "field 'mNotifyCommentTbLayout'", SlidingTabLayout.class);
    // Each layout is wrapped in butterknife's debouncing listener, which drops a repeated click
    // that arrives before the previous one has been handled, and then passes the view to onClick,
    // which switches on its id.
    view = Utils.findRequiredView(source, R.id.notify_comment_back_layout, "method 'onClick'");
    notifyBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_title_layout, "method 'onClick'");
    notifyTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_title_layout, "method 'onClick'");
    commentTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyCommentFragment target = this.target;
    // A second unbind throws instead of running again, because the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotifyTitleTv = null;
    target.mCommentTitleTv = null;
    target.mNotifyCommentTbLayout = null;

    // Removing the listeners stops later clicks from reaching a fragment whose fields have already
    // been nulled.
    notifyBackLayoutView.setOnClickListener(null);
    notifyBackLayoutView = null;
    notifyTitleLayoutView.setOnClickListener(null);
    notifyTitleLayoutView = null;
    commentTitleLayoutView.setOnClickListener(null);
    commentTitleLayoutView = null;
  }
}
