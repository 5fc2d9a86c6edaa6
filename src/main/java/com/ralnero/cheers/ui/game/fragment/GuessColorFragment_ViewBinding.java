/*
 * Attaches a GuessColorFragment to its view tree. For each of six ids, the constructor finds the
 * view under the source view, assigns the cast ImageView to the fragment field, keeps a private
 * reference and installs a debouncing listener that calls onViewClicked. unbind may be called only
 * once; it nulls the fragment fields and detaches every listener.
 */
package com.ralnero.cheers.ui.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class GuessColorFragment_ViewBinding implements Unbinder {
  private GuessColorFragment target;

  /**
   * These private copies of the six views let unbind remove their listeners after the fragment
   * fields have been nulled.
   */
  private View guessColorBlueView;

  private View guessColorBlueRightView;

  private View guessColorOrangleView;

  private View guessColorOrangleRightView;

  private View guessColorPurpleView;

  private View guessColorPurpleRightView;

  @UiThread
  public GuessColorFragment_ViewBinding(final GuessColorFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description, and a view that is not an
    // ImageView makes castView throw. Layout mismatches therefore surface at bind time rather than
    // on a click.
    view = Utils.findRequiredView(source, R.id.guess_color_blue_text, "field 'guessColorBlueText' and method 'onViewClicked'");
    target.guessColorBlueText = Utils.castView(view, R.id.guess_color_blue_text, "field 'guessColorBlueText'", ImageView.class);
    guessColorBlueView = view;
    // Debouncing ignores a click that closely follows another, which keeps a quick double tap from
    // toggling a color straight back off. The anonymous listener holds the fragment until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The mark image is bound and given a listener as well, so clicks on it reach the same switch
    // case as its swatch.
    view = Utils.findRequiredView(source, R.id.guess_color_blue_right_img, "field 'guessColorBlueRightImg' and method 'onViewClicked'");
    target.guessColorBlueRightImg = Utils.castView(view, R.id.guess_color_blue_right_img, "field 'guessColorBlueRightImg'", ImageView.class);
    guessColorBlueRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_color_orangle_text, "field 'guessColorOrangleText' and method 'onViewClicked'");
    target.guessColorOrangleText = Utils.castView(view, R.id.guess_color_orangle_text, "field 'guessColorOrangleText'", ImageView.class);
    guessColorOrangleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The orange and purple pairs repeat the blue steps.
    view = Utils.findRequiredView(source, R.id.guess_color_orangle_right_img, "field 'guessColorOrangleRightImg' and method 'onViewClicked'");
    target.guessColorOrangleRightImg = Utils.castView(view, R.id.guess_color_orangle_right_img, "field 'guessColorOrangleRightImg'", ImageView.class);
    guessColorOrangleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_color_purple_text, "field 'guessColorPurpleText' and method 'onViewClicked'");
    target.guessColorPurpleText = Utils.castView(view, R.id.guess_color_purple_text, "field 'guessColorPurpleText'", ImageView.class);
    guessColorPurpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_color_purple_right_img, "field 'guessColorPurpleRightImg' and method 'onViewClicked'");
    target.guessColorPurpleRightImg = Utils.castView(view, R.id.guess_color_purple_right_img, "field 'guessColorPurpleRightImg'", ImageView.class);
    guessColorPurpleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * A second call throws because target is already null. A subclass that overrides this method
   * must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuessColorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's image fields read null, so no click handling may run past unbind.
    // The listener removal below stops any further click from being delivered.
    target.guessColorBlueText = null;
    target.guessColorBlueRightImg = null;
    target.guessColorOrangleText = null;
    target.guessColorOrangleRightImg = null;
    target.guessColorPurpleText = null;
    target.guessColorPurpleRightImg = null;

    guessColorBlueView.setOnClickListener(null);
    guessColorBlueView = null;
    guessColorBlueRightView.setOnClickListener(null);
    guessColorBlueRightView = null;
    guessColorOrangleView.setOnClickListener(null);
    guessColorOrangleView = null;
    guessColorOrangleRightView.setOnClickListener(null);
    guessColorOrangleRightView = null;
    guessColorPurpleView.setOnClickListener(null);
    guessColorPurpleView = null;
    guessColorPurpleRightView.setOnClickListener(null);
    guessColorPurpleRightView = null;
  }
}
