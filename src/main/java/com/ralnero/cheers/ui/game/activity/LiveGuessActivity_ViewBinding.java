/*
 * Wires LiveGuessActivity's views for the butterknife library. The constructor looks up every view
 * by id and stores five of them only in activity fields. It gives five more a click listener only,
 * and four both a field and a listener. Every listener forwards the clicked view to the activity's
 * single onClick. unbind undoes all of this in one pass and may run only once per binding.
 */
package com.ralnero.cheers.ui.game.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

/**
 * Binds the nine LiveGuessActivity fields and routes the nine click targets to its onClick,
 * which tells them apart by view id. Views are looked up in the decor view, so the content view
 * must be set before binding.
 */
public class LiveGuessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its already-cleared marker.
   */
  private LiveGuessActivity target;

  /**
   * The five click-only views are kept here just so unbind can remove their listeners, because the
   * activity has no field for them.
   */
  private View viewLiveCloseImg;

  private View viewLiveShareImg;

  private View viewLivePlayIntroImg;

  private View viewLivePlayStoreImg;

  private View viewLiveCommentMenuImg;

  /**
   * These four views are also stored in activity fields; unbind nulls those fields first, so this
   * copy is what lets it still reach the view to detach the listener.
   */
  private View viewPlayLuckyCardStartImg;

  private View viewPlayLuckyCardSubText;

  private View viewPlayLuckyCardSumPointText;

  private View viewRechargeAnimImg;

  @UiThread
  public LiveGuessActivity_ViewBinding(LiveGuessActivity target) {
    // The single-argument form searches the whole window, so the content view must already be
    // attached when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveGuessActivity_ViewBinding(final LiveGuessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted field name in its
    // message, when the id is absent or the view has another type. A layout missing any of these
    // ids therefore fails at bind time instead of leaving a null field.
    target.sumLayout = Utils.findRequiredViewAsType(source, R.id.live_root_sum_view, "field 'sumLayout'", RelativeLayout.class);
    target.guessBallResultLayout = Utils.findRequiredViewAsType(source, R.id.guess_ball_result_layout, "field 'guessBallResultLayout'", RelativeLayout.class);
    target.guessBallResultOneText = Utils.findRequiredViewAsType(source, R.id.guess_ball_result_one_text, "field 'guessBallResultOneText'", TextView.class);
    target.guessBallResultTwText = Utils.findRequiredViewAsType(source, R.id.guess_ball_result_tw_text, "field 'guessBallResultTwText'", TextView.class);
    target.guessBallResultThreeText = Utils.findRequiredViewAsType(source, R.id.guess_ball_result_three_text, "field 'guessBallResultThreeText'", TextView.class);
    // The description string is used only in the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.live_close_img, "method 'onClick'");
    viewLiveCloseImg = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous debounced click has
    // been handled. Its flag is shared by all such listeners, so two of these buttons tapped in
    // the same frame deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_img, "method 'onClick'");
    viewLiveShareImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_play_intro_img, "method 'onClick'");
    viewLivePlayIntroImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_play_store_img, "method 'onClick'");
    viewLivePlayStoreImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_comment_menu_img, "method 'onClick'");
    viewLiveCommentMenuImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // One lookup serves both bindings: castView checks the type for the field, while the untyped
    // view receives the listener.
    view = Utils.findRequiredView(source, R.id.play_lucky_card_start_img, "field 'playLuckyCardImg' and method 'onClick'");
    target.playLuckyCardImg = Utils.castView(view, R.id.play_lucky_card_start_img, "field 'playLuckyCardImg'", ImageView.class);
    viewPlayLuckyCardStartImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_lucky_card_sub_text, "field 'playLuckyCardSubText' and method 'onClick'");
    target.playLuckyCardSubText = Utils.castView(view, R.id.play_lucky_card_sub_text, "field 'playLuckyCardSubText'", TextView.class);
    viewPlayLuckyCardSubText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_lucky_card_sum_point_text, "field 'sumPointText' and method 'onClick'");
    target.sumPointText = Utils.castView(view, R.id.play_lucky_card_sum_point_text, "field 'sumPointText'", TextView.class);
    viewPlayLuckyCardSumPointText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_anim_img, "field 'rechargeAnimImg' and method 'onClick'");
    target.rechargeAnimImg = Utils.castView(view, R.id.recharge_anim_img, "field 'rechargeAnimImg'", ImageView.class);
    viewRechargeAnimImg = view;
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
    LiveGuessActivity target = this.target;
    // Clearing this.target before the rest makes a second unbind throw here, instead of calling
    // setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs later must not
    // dereference them.
    target.playLuckyCardImg = null;
    target.sumLayout = null;
    target.sumPointText = null;
    target.playLuckyCardSubText = null;
    target.guessBallResultLayout = null;
    target.guessBallResultOneText = null;
    target.guessBallResultTwText = null;
    target.guessBallResultThreeText = null;
    target.rechargeAnimImg = null;

    // Each listener captures target, so it is removed before the reference is dropped; a view that
    // outlives this binding then no longer reaches the activity.
    viewLiveCloseImg.setOnClickListener(null);
    viewLiveCloseImg = null;
    viewLiveShareImg.setOnClickListener(null);
    viewLiveShareImg = null;
    viewLivePlayIntroImg.setOnClickListener(null);
    viewLivePlayIntroImg = null;
    viewLivePlayStoreImg.setOnClickListener(null);
    viewLivePlayStoreImg = null;
    viewLiveCommentMenuImg.setOnClickListener(null);
    viewLiveCommentMenuImg = null;
    viewPlayLuckyCardStartImg.setOnClickListener(null);
    viewPlayLuckyCardStartImg = null;
    viewPlayLuckyCardSubText.setOnClickListener(null);
    viewPlayLuckyCardSubText = null;
    viewPlayLuckyCardSumPointText.setOnClickListener(null);
    viewPlayLuckyCardSumPointText = null;
    viewRechargeAnimImg.setOnClickListener(null);
    viewRechargeAnimImg = null;
  }
}
