/*
 * Connects a GuessAndFragment to its view tree. For each of twelve ids, the constructor finds the
 * view under the source view, stores the cast view in the fragment's matching field, keeps its own
 * reference to it and installs a listener that forwards clicks to onViewClicked. unbind reverses
 * this by nulling the fragment fields and removing every listener, and after that the fragment
 * must not touch those fields. The constructor runs on the UI thread before any click can be
 * handled, and unbind may run only once per binding.
 */
package com.ralnero.cheers.ui.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class GuessAndFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment is cleared to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private GuessAndFragment target;

  /**
   * These references are kept apart from the fragment's fields, which unbind nulls first, so that
   * unbind can still remove the listeners from the same views.
   */
  private View guessNumFiveView;

  private View guessNumOneView;

  private View guessNumTwoView;

  private View guessNumThreeView;

  private View guessNumFourView;

  private View guessNumSixView;

  private View guessColorBlueView;

  private View guessColorBlueRightView;

  private View guessColorOrangleView;

  private View guessColorOrangleRightView;

  private View guessColorPurpleView;

  private View guessColorPurpleRightView;

  @UiThread
  public GuessAndFragment_ViewBinding(final GuessAndFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description when the id is
    // absent. castView throws when the view is not the requested class. A layout missing any of
    // the twelve ids therefore fails here rather than at the first click.
    view = Utils.findRequiredView(source, R.id.guess_num_one_text, "field 'guessNumOneText' and method 'onViewClicked'");
    target.guessNumOneText = Utils.castView(view, R.id.guess_num_one_text, "field 'guessNumOneText'", TextView.class);
    guessNumOneView = view;
    // The debouncing listener drops a click that arrives right after another one, so a fast double
    // tap does not flip a toggle twice. Every view forwards to the same onViewClicked, which tells
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The remaining number buttons repeat the same find, cast, keep and listen steps.
    view = Utils.findRequiredView(source, R.id.guess_num_two_text, "field 'guessNumTwoText' and method 'onViewClicked'");
    target.guessNumTwoText = Utils.castView(view, R.id.guess_num_two_text, "field 'guessNumTwoText'", TextView.class);
    guessNumTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_num_three_text, "field 'guessNumThreeText' and method 'onViewClicked'");
    target.guessNumThreeText = Utils.castView(view, R.id.guess_num_three_text, "field 'guessNumThreeText'", TextView.class);
    guessNumThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_num_four_text, "field 'guessNumFourText' and method 'onViewClicked'");
    target.guessNumFourText = Utils.castView(view, R.id.guess_num_four_text, "field 'guessNumFourText'", TextView.class);
    guessNumFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_num_five_text, "field 'guessNumFiveText' and method 'onViewClicked'");
    target.guessNumFiveText = Utils.castView(view, R.id.guess_num_five_text, "field 'guessNumFiveText'", TextView.class);
    guessNumFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_num_six_text, "field 'guessNumSixText' and method 'onViewClicked'");
    target.guessNumSixText = Utils.castView(view, R.id.guess_num_six_text, "field 'guessNumSixText'", TextView.class);
    guessNumSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The swatches are cast to ImageView, so a different view type under this id in the layout
    // makes castView throw.
    view = Utils.findRequiredView(source, R.id.guess_color_blue_text, "field 'guessColorBlueText' and method 'onViewClicked'");
    target.guessColorBlueText = Utils.castView(view, R.id.guess_color_blue_text, "field 'guessColorBlueText'", ImageView.class);
    guessColorBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The mark image gets its own listener too, which is why both the swatch id and the mark id
    // reach the same switch case.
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
   * unbind may be called at most once, because a second call finds target null and throws. A
   * subclass that overrides it must call this version, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuessAndFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as spent, while the work below still uses the
    // local copy.
    this.target = null;

    // Nulling the fragment's fields lets the old views be released while the fragment object lives
    // on. Code that reads these fields after this point sees null.
    target.guessNumOneText = null;
    target.guessNumTwoText = null;
    target.guessNumThreeText = null;
    target.guessNumFourText = null;
    target.guessNumFiveText = null;
    target.guessNumSixText = null;
    target.guessColorBlueText = null;
    target.guessColorBlueRightImg = null;
    target.guessColorOrangleText = null;
    target.guessColorOrangleRightImg = null;
    target.guessColorPurpleText = null;
    target.guessColorPurpleRightImg = null;

    // Removing the listeners cuts the path from each view back to the fragment, because every
    // anonymous listener captures target.
    guessNumOneView.setOnClickListener(null);
    guessNumOneView = null;
    guessNumTwoView.setOnClickListener(null);
    guessNumTwoView = null;
    guessNumThreeView.setOnClickListener(null);
    guessNumThreeView = null;
    guessNumFourView.setOnClickListener(null);
    guessNumFourView = null;
    guessNumFiveView.setOnClickListener(null);
    guessNumFiveView = null;
    guessNumSixView.setOnClickListener(null);
    guessNumSixView = null;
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
