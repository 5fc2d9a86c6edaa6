/*
 * Binds VideoDetailActivity's fields to views in its layout and routes their clicks to its
 * onClick, using ButterKnife. Some ids are bound only as fields, and the rest become both a field
 * and a click target through a single lookup. Every clickable view is also kept in a private field
 * of this class, so unbind can remove its listener after the activity's own field has been
 * cleared. unbind nulls every field it set and may be called only once; a second call throws.
 */
package com.ralnero.cheers.ui.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.view.VideoDetailAutorRelativeLayout;
import com.ralnero.cheers.ui.detail.view.VideoDetialJzvdStd;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

/**
 * 视频详情页面
 */

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means this binding has already been
   * released.
   */
  private VideoDetailActivity target;

  /**
   * This and the private View fields below each keep a clickable view, because the matching
   * activity field is nulled before the listeners are removed.
   */
  private View viewCommentRl;

  private View viewShareLl;

  private View viewCloseIm;

  private View viewCloseRl;

  private View viewRlComment;

  private View viewCollectionIm;

  private View viewCollectionLl;

  private View viewDownLl;

  private View viewNetErrorRl;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view first; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Field-only bindings: findRequiredViewAsType both locates the view and checks its class,
    // throwing with the quoted description on a mismatch.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.id_video_player, "field 'mVideoPlayer'", VideoDetialJzvdStd.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_detial_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smoothrefreshlayout_srl, "field 'mRefreshLayout'", SmoothRefreshLayout.class);
    target.id_bu_guanz = Utils.findRequiredViewAsType(source, R.id.id_bu_guanz, "field 'id_bu_guanz'", Button.class);
    // For a view that is both a field and a click target, it is looked up once, castView checks
    // its type for the field, and that same object gets the listener. The description string names
    // both uses so that an error message points at either.
    view = Utils.findRequiredView(source, R.id.id_comment_rl, "field 'id_comment_rl' and method 'onClick'");
    target.id_comment_rl = Utils.castView(view, R.id.id_comment_rl, "field 'id_comment_rl'", LinearLayout.class);
    viewCommentRl = view;
    // Each listener in this constructor passes the clicked view to VideoDetailActivity.onClick,
    // which must branch on its id. Debouncing means a rapid double tap runs that branch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.id_video_detail_ll = Utils.findRequiredViewAsType(source, R.id.id_video_detail_ll, "field 'id_video_detail_ll'", VideoDetailAutorRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_share_ll, "field 'id_share_ll' and method 'onClick'");
    target.id_share_ll = Utils.castView(view, R.id.id_share_ll, "field 'id_share_ll'", LinearLayout.class);
    viewShareLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_close_im, "field 'id_close_im' and method 'onClick'");
    target.id_close_im = Utils.castView(view, R.id.id_close_im, "field 'id_close_im'", ImageView.class);
    viewCloseIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_close_rl, "field 'id_close_rl' and method 'onClick'");
    target.id_close_rl = Utils.castView(view, R.id.id_close_rl, "field 'id_close_rl'", RelativeLayout.class);
    viewCloseRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_comment, "field 'id_rl_comment' and method 'onClick'");
    target.id_rl_comment = Utils.castView(view, R.id.id_rl_comment, "field 'id_rl_comment'", RelativeLayout.class);
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_collection_im, "field 'id_collection_im' and method 'onClick'");
    target.id_collection_im = Utils.castView(view, R.id.id_collection_im, "field 'id_collection_im'", ImageView.class);
    viewCollectionIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_collection_ll, "field 'id_collection_ll' and method 'onClick'");
    target.id_collection_ll = Utils.castView(view, R.id.id_collection_ll, "field 'id_collection_ll'", LinearLayout.class);
    viewCollectionLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_down_ll, "field 'id_down_ll' and method 'onClick'");
    target.id_down_ll = Utils.castView(view, R.id.id_down_ll, "field 'id_down_ll'", LinearLayout.class);
    viewDownLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound only as a field, with no listener attached, unlike id_down_ll just above.
    target.id_down_im = Utils.findRequiredViewAsType(source, R.id.id_down_im, "field 'id_down_im'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_video_detail_net_error_rl, "field 'id_video_detail_net_error_rl' and method 'onClick'");
    target.id_video_detail_net_error_rl = Utils.castView(view, R.id.id_video_detail_net_error_rl, "field 'id_video_detail_net_error_rl'", RelativeLayout.class);
    viewNetErrorRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Reading target into a local and nulling the field first turns a second unbind into an
    // IllegalStateException rather than a null dereference part way through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds none of its bound views, so any code that touches these
    // fields later gets null.
    target.mVideoPlayer = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.id_bu_guanz = null;
    target.id_comment_rl = null;
    target.id_video_detail_ll = null;
    target.id_share_ll = null;
    target.id_close_im = null;
    target.id_close_rl = null;
    target.id_rl_comment = null;
    target.id_collection_im = null;
    target.id_collection_ll = null;
    target.id_down_ll = null;
    target.id_down_im = null;
    target.id_video_detail_net_error_rl = null;

    // Each saved view loses its listener before its reference is dropped; the order among the nine
    // does not matter.
    viewCommentRl.setOnClickListener(null);
    viewCommentRl = null;
    viewShareLl.setOnClickListener(null);
    viewShareLl = null;
    viewCloseIm.setOnClickListener(null);
    viewCloseIm = null;
    viewCloseRl.setOnClickListener(null);
    viewCloseRl = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
    viewCollectionIm.setOnClickListener(null);
    viewCollectionIm = null;
    viewCollectionLl.setOnClickListener(null);
    viewCollectionLl = null;
    viewDownLl.setOnClickListener(null);
    viewDownLl = null;
    viewNetErrorRl.setOnClickListener(null);
    viewNetErrorRl = null;
  }
}
