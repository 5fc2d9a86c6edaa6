/*
 * Connects GuessNumFragment to its layout: it finds the six number TextViews, stores them in the
 * fragment's fields, and sends their clicks to the fragment's onViewClicked. The constructor must
 * run once the layout exists, and unbind undoes everything and may be called only once. Each view
 * is also kept in a field of this class, so its listener can still be removed after the fragment's
 * fields have been cleared.
 */
package com.ralnero.cheers.ui.game.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class GuessNumFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings are
   * already gone.
   */
  private GuessNumFragment target;

  /**
   * These copies let unbind detach each click listener without going through the fragment's
   * fields, which unbind sets to null first.
   */
  private View guessNumOneView;
  private View guessNumTwoView;
  private View guessNumThreeView;
  private View guessNumFourView;
  private View guessNumFiveView;
  private View guessNumSixView;

  @UiThread
  public GuessNumFragment_ViewBinding(final GuessNumFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.guess_num_one_text, "field 'guessNumOneText' and method 'onViewClicked'");
    target.guessNumOneText = Utils.castView(view, R.id.guess_num_one_text, "field 'guessNumOneText'", TextView.class);
    guessNumOneView = view;
    // The debouncing listener from Butter Knife ignores a click that follows too closely after an
    // earlier one and calls doClick for the rest, so rapid taps do not toggle a cell twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_num_two_text, "field 'guessNumTwoText' and method 'onViewClicked'");
    target.guessNumTwoText = Utils.castView(view, R.id.guess_num_two_text, "field 'guessNumTwoText'", TextView.class);
    guessNumTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_num_three_text, "field 'guessNumThreeText' and method 'onViewClicked'");
    target.guessNumThreeText = Utils.castView(view, R.id.guess_num_three_text, "field 'guessNumThreeText'", TextView.class);
    guessNumThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_num_four_text, "field 'guessNumFourText' and method 'onViewClicked'");
    target.guessNumFourText = Utils.castView(view, R.id.guess_num_four_text, "field 'guessNumFourText'", TextView.class);
    guessNumFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_num_five_text, "field 'guessNumFiveText' and method 'onViewClicked'");
    target.guessNumFiveText = Utils.castView(view, R.id.guess_num_five_text, "field 'guessNumFiveText'", TextView.class);
    guessNumFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.guess_num_six_text, "field 'guessNumSixText' and method 'onViewClicked'");
    target.guessNumSixText = Utils.castView(view, R.id.guess_num_six_text, "field 'guessNumSixText'", TextView.class);
    guessNumSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessNumFragment target = this.target;
    // A second unbind throws instead of failing silently on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else is what makes a later unbind call reach the
    // exception above.
    this.target = null;

    target.guessNumOneText = null;
    target.guessNumTwoText = null;
    target.guessNumThreeText = null;
    target.guessNumFourText = null;
    target.guessNumFiveText = null;
    target.guessNumSixText = null;

    // Removing each listener stops the views from calling back into the fragment once it has been
    // unbound.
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
  }
}
