/*
 * Fills sixteen LiveGameActivity fields with views found in the source view, each checked against
 * its declared type. Four of those views, whose fields are filled by the same lookup, are then
 * wired to target.onClick. The four clickable views are also kept here, because unbind() needs
 * them to take the listeners off after the activity's fields have been nulled. unbind() works only
 * once: it clears target first and throws if target is already null.
 */
package com.ralnero.cheers.ui.game.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

/**
 * Binds the sixteen LiveGameActivity fields; four of them are also click targets routed to its
 * onClick. Views are looked up in the decor view, so the content view must be set before binding.
 */
public class LiveGameActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind(); null afterwards marks the binding as cleared.
   */
  private LiveGameActivity target;

  private View viewLiveCloseImg;

  private View viewLivePlayIntroImg;

  private View viewLiveShareImg;

  private View viewLiveCommentMenuImg;

  @UiThread
  public LiveGameActivity_ViewBinding(LiveGameActivity target) {
    // Defaulting to the decor view lets one binding reach views anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveGameActivity_ViewBinding(final LiveGameActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing or the view is not of
    // the given type. A layout change therefore shows up at bind time rather than as a later null.
    target.mLiveNextUserCountTv = Utils.findRequiredViewAsType(source, R.id.live_next_user_count_tv, "field 'mLiveNextUserCountTv'", TextView.class);
    target.mLiveNextPointLayout = Utils.findRequiredViewAsType(source, R.id.live_next_point_layout, "field 'mLiveNextPointLayout'", LinearLayout.class);
    target.mRootSumLayout = Utils.findRequiredViewAsType(source, R.id.live_root_sum_view, "field 'mRootSumLayout'", RelativeLayout.class);
    target.mLiveGetSumPointText = Utils.findRequiredViewAsType(source, R.id.live_get_sum_point_text, "field 'mLiveGetSumPointText'", TextView.class);
    target.mLiveSumPointLayout = Utils.findRequiredViewAsType(source, R.id.live_sum_point_layout, "field 'mLiveSumPointLayout'", LinearLayout.class);
    target.mLiveSurfaceView = Utils.findRequiredViewAsType(source, R.id.live_surface_view, "field 'mLiveSurfaceView'", TextureView.class);
    target.mLiveInLineCountTv = Utils.findRequiredViewAsType(source, R.id.live_in_line_count_tv, "field 'mLiveInLineCountTv'", TextView.class);
    target.mLiveSumHintText = Utils.findRequiredViewAsType(source, R.id.live_sum_hint_text, "field 'mLiveSumHintText'", TextView.class);
    target.mLiveHintScrollView = Utils.findRequiredViewAsType(source, R.id.live_play_hint_scrollview, "field 'mLiveHintScrollView'", ScrollView.class);
    target.mLiveCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_comment_recycler_view, "field 'mLiveCommentRecyclerView'", RecyclerView.class);
    target.liveWatchModeImg = Utils.findRequiredViewAsType(source, R.id.live_watch_mode_img, "field 'liveWatchModeImg'", ImageView.class);
    target.gameHintSumLayout = Utils.findRequiredViewAsType(source, R.id.live_game_hint_sum_layout, "field 'gameHintSumLayout'", RelativeLayout.class);
    // One lookup serves both the field and the listener; castView then checks the type, so the
    // same view object is stored in the activity and here.
    view = Utils.findRequiredView(source, R.id.live_close_img, "field 'mLiveCloseImg' and method 'onClick'");
    target.mLiveCloseImg = Utils.castView(view, R.id.live_close_img, "field 'mLiveCloseImg'", ImageView.class);
    viewLiveCloseImg = view;
    // Debounced: a second tap before the main thread resets the shared flag is ignored, across all
    // debounced views and not just this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_play_intro_img, "field 'mLivePlayIntroImg' and method 'onClick'");
    target.mLivePlayIntroImg = Utils.castView(view, R.id.live_play_intro_img, "field 'mLivePlayIntroImg'", ImageView.class);
    viewLivePlayIntroImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_img, "field 'mLiveShareImg' and method 'onClick'");
    target.mLiveShareImg = Utils.castView(view, R.id.live_share_img, "field 'mLiveShareImg'", ImageView.class);
    viewLiveShareImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_comment_menu_img, "field 'mLiveCommentMenuImg' and method 'onClick'");
    target.mLiveCommentMenuImg = Utils.castView(view, R.id.live_comment_menu_img, "field 'mLiveCommentMenuImg'", ImageView.class);
    viewLiveCommentMenuImg = view;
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
    LiveGameActivity target = this.target;
    // A second unbind() throws here because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity lives on; code that reads
    // them after unbind() gets null.
    target.mLiveCloseImg = null;
    target.mLiveNextUserCountTv = null;
    target.mLiveNextPointLayout = null;
    target.mRootSumLayout = null;
    target.mLiveGetSumPointText = null;
    target.mLiveSumPointLayout = null;
    target.mLiveSurfaceView = null;
    target.mLiveInLineCountTv = null;
    target.mLivePlayIntroImg = null;
    target.mLiveSumHintText = null;
    target.mLiveHintScrollView = null;
    target.mLiveShareImg = null;
    target.mLiveCommentMenuImg = null;
    target.mLiveCommentRecyclerView = null;
    target.liveWatchModeImg = null;
    target.gameHintSumLayout = null;

    // The listeners are removed through the kept references because the activity's fields were
    // nulled just above. Removing them also drops each listener's hold on the activity.
    viewLiveCloseImg.setOnClickListener(null);
    viewLiveCloseImg = null;
    viewLivePlayIntroImg.setOnClickListener(null);
    viewLivePlayIntroImg = null;
    viewLiveShareImg.setOnClickListener(null);
    viewLiveShareImg = null;
    viewLiveCommentMenuImg.setOnClickListener(null);
    viewLiveCommentMenuImg = null;
  }
}
