/*
 * Connects a LiveQuestionShowDialog to its views. The constructor finds the question text, four
 * answer texts, the countdown ring, the seconds label and the background image by id, and stores
 * them in the dialog's fields. Clicks on the four answers go to the dialog's onClick through
 * debouncing listeners. unbind clears all eight fields and the four listeners, and it can run only
 * once.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.view.LiveCircleTextProgressbar;

public class LiveQuestionShowDialog_ViewBinding implements Unbinder {
  private LiveQuestionShowDialog target;

  /**
   * Each answer view is also kept here so unbind can remove its listener after the dialog's field
   * is nulled.
   */
  private View view2131231723;
  private View view2131231724;
  private View view2131231725;
  private View view2131231726;

  @UiThread
  public LiveQuestionShowDialog_ViewBinding(LiveQuestionShowDialog target) {
    // Ids are looked up under the dialog window's decor view, so the content view must already be
    // set; a missing id makes the lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveQuestionShowDialog_ViewBinding(final LiveQuestionShowDialog target, View source) {
    this.target = target;

    View view;
    target.mLiveQuestionText = Utils.findRequiredViewAsType(source, R.id.live_question_text, "field 'mLiveQuestionText'", TextView.class);
    // Answer views are fetched as a plain View first and then cast, because the same reference is
    // needed both for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.live_question_answer_a, "field 'mLiveQuestionAnswerA' and method 'onClick'");
    target.mLiveQuestionAnswerA = Utils.castView(view, R.id.live_question_answer_a, "field 'mLiveQuestionAnswerA'", TextView.class);
    view2131231723 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before handing one to the dialog's
    // onClick, which then blocks any later pick itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_question_answer_b, "field 'mLiveQuestionAnswerB' and method 'onClick'");
    target.mLiveQuestionAnswerB = Utils.castView(view, R.id.live_question_answer_b, "field 'mLiveQuestionAnswerB'", TextView.class);
    view2131231724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_question_answer_c, "field 'mLiveQuestionAnswerC' and method 'onClick'");
    target.mLiveQuestionAnswerC = Utils.castView(view, R.id.live_question_answer_c, "field 'mLiveQuestionAnswerC'", TextView.class);
    view2131231725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_question_answer_d, "field 'mLiveQuestionAnswerD' and method 'onClick'");
    target.mLiveQuestionAnswerD = Utils.castView(view, R.id.live_question_answer_d, "field 'mLiveQuestionAnswerD'", TextView.class);
    view2131231726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These three are filled before the dialog's initView configures the ring and starts the
    // countdown, which needs them to be non-null.
    target.mCircleTextProgressbar = Utils.findRequiredViewAsType(source, R.id.live_question_time_count_down_progress, "field 'mCircleTextProgressbar'", LiveCircleTextProgressbar.class);
    target.mLiveQuestionTimeText = Utils.findRequiredViewAsType(source, R.id.live_question_time_count_down_text, "field 'mLiveQuestionTimeText'", TextView.class);
    target.liveQuestionCountDownBgImg = Utils.findRequiredViewAsType(source, R.id.live_question_time_count_down_bg, "field 'liveQuestionCountDownBgImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveQuestionShowDialog target = this.target;
    // A null target means the bindings were already cleared. Failing here stops a second unbind
    // from calling methods on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveQuestionText = null;
    target.mLiveQuestionAnswerA = null;
    target.mLiveQuestionAnswerB = null;
    target.mLiveQuestionAnswerC = null;
    target.mLiveQuestionAnswerD = null;
    target.mCircleTextProgressbar = null;
    target.mLiveQuestionTimeText = null;
    target.liveQuestionCountDownBgImg = null;

    // Detaching the listeners drops their references to the dialog.
    view2131231723.setOnClickListener(null);
    view2131231723 = null;
    view2131231724.setOnClickListener(null);
    view2131231724 = null;
    view2131231725.setOnClickListener(null);
    view2131231725 = null;
    view2131231726.setOnClickListener(null);
    view2131231726 = null;
  }
}
