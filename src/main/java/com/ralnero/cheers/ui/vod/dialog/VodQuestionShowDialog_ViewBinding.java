/*
 * Wires the views of a question dialog's layout into the dialog's fields, and sends clicks on the
 * four answer texts and the four answer rows to the dialog's single onClick method. The
 * constructor looks up every required view in the source hierarchy and assigns it into the target.
 * It also keeps the eight clickable views in private fields so that unbind can later detach their
 * listeners. unbind may run only once after construction: it clears the dialog's view fields,
 * removes the listeners and drops every reference this object holds.
 */
package com.ralnero.cheers.ui.vod.dialog;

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
import com.ralnero.cheers.ui.game.view.LiveCircleTextProgressbar;

public class VodQuestionShowDialog_ViewBinding implements Unbinder {
  /**
   * The dialog that receives the views; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private VodQuestionShowDialog target;

  /**
   * Clickable views are kept here only so unbind can remove the listeners attached in the
   * constructor; views without listeners need no such field.
   */
  private View viewAnswerA;

  private View viewAnswerB;

  private View viewAnswerC;

  private View viewAnswerD;

  private View viewAnswerLayoutA;

  private View viewAnswerLayoutB;

  private View viewAnswerLayoutC;

  private View viewAnswerLayoutD;

  /**
   * Binds against the decor view of the dialog window, so the dialog's content view must already
   * be set, or every required lookup fails.
   */
  @UiThread
  public VodQuestionShowDialog_ViewBinding(VodQuestionShowDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodQuestionShowDialog_ViewBinding(final VodQuestionShowDialog target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup and the registration of its listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is missing or the view is
    // not a TextView; the quoted description is used only in that error message.
    target.mLiveQuestionText = Utils.findRequiredViewAsType(source, R.id.live_question_text, "field 'mLiveQuestionText'", TextView.class);
    // Clickable views take two steps: the untyped view is kept for the listener, then castView
    // checks that it is a TextView before it is stored in the dialog.
    view = Utils.findRequiredView(source, R.id.live_question_answer_a, "field 'mLiveQuestionAnswerA' and method 'onClick'");
    target.mLiveQuestionAnswerA = Utils.castView(view, R.id.live_question_answer_a, "field 'mLiveQuestionAnswerA'", TextView.class);
    viewAnswerA = view;
    // The debouncing listener drops a click that arrives while another is still being handled, so
    // a rapid double tap on an answer calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight clickable views forward to this same onClick, so the dialog must tell them
        // apart by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_question_answer_b, "field 'mLiveQuestionAnswerB' and method 'onClick'");
    target.mLiveQuestionAnswerB = Utils.castView(view, R.id.live_question_answer_b, "field 'mLiveQuestionAnswerB'", TextView.class);
    viewAnswerB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_question_answer_c, "field 'mLiveQuestionAnswerC' and method 'onClick'");
    target.mLiveQuestionAnswerC = Utils.castView(view, R.id.live_question_answer_c, "field 'mLiveQuestionAnswerC'", TextView.class);
    viewAnswerC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_question_answer_d, "field 'mLiveQuestionAnswerD' and method 'onClick'");
    target.mLiveQuestionAnswerD = Utils.castView(view, R.id.live_question_answer_d, "field 'mLiveQuestionAnswerD'", TextView.class);
    viewAnswerD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The countdown progress bar, its text and its background image get no listeners, so they are
    // only assigned and are not kept for unbind.
    target.mCircleTextProgressbar = Utils.findRequiredViewAsType(source, R.id.live_question_time_count_down_progress, "field 'mCircleTextProgressbar'", LiveCircleTextProgressbar.class);
    target.mLiveQuestionTimeText = Utils.findRequiredViewAsType(source, R.id.live_question_time_count_down_text, "field 'mLiveQuestionTimeText'", TextView.class);
    target.liveQuestionCountDownBgImg = Utils.findRequiredViewAsType(source, R.id.live_question_time_count_down_bg, "field 'liveQuestionCountDownBgImg'", ImageView.class);
    target.liveQuestionAnswerIconA = Utils.findRequiredViewAsType(source, R.id.live_question_answer_icon_a, "field 'liveQuestionAnswerIconA'", ImageView.class);
    // Each answer row layout is clickable as well, so a tap on the row and a tap on its answer
    // text both reach onClick, with different view ids.
    view = Utils.findRequiredView(source, R.id.live_question_answer_layout_a, "field 'liveQuestionAnswerLayoutA' and method 'onClick'");
    target.liveQuestionAnswerLayoutA = Utils.castView(view, R.id.live_question_answer_layout_a, "field 'liveQuestionAnswerLayoutA'", RelativeLayout.class);
    viewAnswerLayoutA = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liveQuestionAnswerIconB = Utils.findRequiredViewAsType(source, R.id.live_question_answer_icon_b, "field 'liveQuestionAnswerIconB'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.live_question_answer_layout_b, "field 'liveQuestionAnswerLayoutB' and method 'onClick'");
    target.liveQuestionAnswerLayoutB = Utils.castView(view, R.id.live_question_answer_layout_b, "field 'liveQuestionAnswerLayoutB'", RelativeLayout.class);
    viewAnswerLayoutB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liveQuestionAnswerIconC = Utils.findRequiredViewAsType(source, R.id.live_question_answer_icon_c, "field 'liveQuestionAnswerIconC'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.live_question_answer_layout_c, "field 'liveQuestionAnswerLayoutC' and method 'onClick'");
    target.liveQuestionAnswerLayoutC = Utils.castView(view, R.id.live_question_answer_layout_c, "field 'liveQuestionAnswerLayoutC'", RelativeLayout.class);
    viewAnswerLayoutC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liveQuestionAnswerIconD = Utils.findRequiredViewAsType(source, R.id.live_question_answer_icon_d, "field 'liveQuestionAnswerIconD'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.live_question_answer_layout_d, "field 'liveQuestionAnswerLayoutD' and method 'onClick'");
    target.liveQuestionAnswerLayoutD = Utils.castView(view, R.id.live_question_answer_layout_d, "field 'liveQuestionAnswerLayoutD'", RelativeLayout.class);
    viewAnswerLayoutD = view;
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
    // Copies target into a local before clearing the field, so the dialog's fields can still be
    // nulled after this binding has let go of it.
    VodQuestionShowDialog target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's view fields stops it from reaching views of a layout that is no longer
    // bound.
    target.mLiveQuestionText = null;
    target.mLiveQuestionAnswerA = null;
    target.mLiveQuestionAnswerB = null;
    target.mLiveQuestionAnswerC = null;
    target.mLiveQuestionAnswerD = null;
    target.mCircleTextProgressbar = null;
    target.mLiveQuestionTimeText = null;
    target.liveQuestionCountDownBgImg = null;
    target.liveQuestionAnswerIconA = null;
    target.liveQuestionAnswerLayoutA = null;
    target.liveQuestionAnswerIconB = null;
    target.liveQuestionAnswerLayoutB = null;
    target.liveQuestionAnswerIconC = null;
    target.liveQuestionAnswerLayoutC = null;
    target.liveQuestionAnswerIconD = null;
    target.liveQuestionAnswerLayoutD = null;

    // Each anonymous listener captured the dialog, so removing it cuts the link from the view back
    // to the dialog; the view reference is then dropped as well.
    viewAnswerA.setOnClickListener(null);
    viewAnswerA = null;
    viewAnswerB.setOnClickListener(null);
    viewAnswerB = null;
    viewAnswerC.setOnClickListener(null);
    viewAnswerC = null;
    viewAnswerD.setOnClickListener(null);
    viewAnswerD = null;
    viewAnswerLayoutA.setOnClickListener(null);
    viewAnswerLayoutA = null;
    viewAnswerLayoutB.setOnClickListener(null);
    viewAnswerLayoutB = null;
    viewAnswerLayoutC.setOnClickListener(null);
    viewAnswerLayoutC = null;
    viewAnswerLayoutD.setOnClickListener(null);
    viewAnswerLayoutD = null;
  }
}
