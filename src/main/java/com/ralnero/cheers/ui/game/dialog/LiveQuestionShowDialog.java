/*
 * Shows one timed quiz question with up to four options in a dialog that back presses and outside
 * touches cannot close. A countdown ring reports ticks to progressListener, which updates the
 * seconds label. The listener closes the dialog when progress reaches 100 or three seconds after
 * an answer is picked. onClick lets the user pick once, highlights the choice and tells the
 * LiveAnswerClickListener. If time runs out with nothing picked, the listener gets
 * liveNoAnswerClick instead. show starts a rotation on the countdown background, and dismiss stops
 * it.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.view.LiveCircleTextProgressbar;

import java.util.List;

public class LiveQuestionShowDialog extends Dialog {

  @BindView(R.id.live_question_time_count_down_progress)
  LiveCircleTextProgressbar mCircleTextProgressbar;
  @BindView(R.id.live_question_text)
  TextView mLiveQuestionText;
  @BindView(R.id.live_question_answer_a)
  TextView mLiveQuestionAnswerA;
  @BindView(R.id.live_question_answer_b)
  TextView mLiveQuestionAnswerB;
  @BindView(R.id.live_question_answer_c)
  TextView mLiveQuestionAnswerC;
  @BindView(R.id.live_question_answer_d)
  TextView mLiveQuestionAnswerD;
  @BindView(R.id.live_question_time_count_down_text)
  TextView mLiveQuestionTimeText;
  @BindView(R.id.live_question_time_count_down_bg)
  ImageView liveQuestionCountDownBgImg;
  private Context context;
  private boolean isHasSelected = false;      // 是否已经选择答案
  private boolean isUserSelected = false;  // 用户刚选择答案，待记录选择时剩余的秒数
  private int selectSecCnt = 0;          // 用户选择时间
  public LiveAnswerClickListener mLiveAnswerClickListener;

  /**
   * Loaded once in initView with a linear interpolator, so the spin runs at a constant speed. show
   * starts it and dismiss cancels it.
   */
  Animation operatingAnim;

  public LiveQuestionShowDialog(@NonNull Context context) {
    super(context, R.style.LiveDialogTheme);
    // context must be stored before initView runs, because initView loads the rotation animation
    // from it.
    this.context = context;
    init();
    initView();
  }

  public LiveQuestionShowDialog(@NonNull Context context,
                                int themeResId) {
    super(context, themeResId);
    this.context = context;
    init();
    initView();
  }

  protected LiveQuestionShowDialog(@NonNull Context context,
                                   boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
    this.context = context;
    init();
    initView();
  }

  private void init() {
    // With both settings off, only the countdown, the answer delay or a caller's dismiss can close
    // the dialog.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  private void initView() {
    setContentView(R.layout.dialog_live_question_show_layout);
    // Binding must follow setContentView so the ids exist; it fills every @BindView field that the
    // lines below use.
    ButterKnife.bind(this);

    mCircleTextProgressbar.setProgressType(LiveCircleTextProgressbar.ProgressType.COUNT);//显示倒计时
    mCircleTextProgressbar.setOutLineColor(Color.TRANSPARENT);
    mCircleTextProgressbar.setInCircleColor(Color.parseColor("#FFFFFF"));
    mCircleTextProgressbar.setProgressColor(Color.parseColor("#06FBC9"));
    mCircleTextProgressbar.setProgressLineWidth(0);
    mCircleTextProgressbar.setVisibility(View.VISIBLE);
    // Default duration is 9 seconds; setShowTime can replace it after construction.
    mCircleTextProgressbar.setTimeMillis(9 * 1000L);
    // onProgress checks for this id 1 before it acts.
    mCircleTextProgressbar.setCountdownProgressListener(1, progressListener);
    mCircleTextProgressbar.reStart();

    operatingAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_anim_round_rotate);
    LinearInterpolator lin = new LinearInterpolator();
    operatingAnim.setInterpolator(lin);
  }

  /**
   * 倒计时回调
   */
  private LiveCircleTextProgressbar.OnCountdownProgressListener progressListener = new LiveCircleTextProgressbar.OnCountdownProgressListener() {
    @Override
    public void onProgress(int what, int progress) {
      // 1 为注册监听时传入的标识
      if (what == 1) {
        Log.i("倒计时", "progress:" + progress);
        // Reaching 100 means time is up. The no-answer callback fires only when nothing was
        // chosen, and then the dialog closes.
        if (progress >= 100) {
          Log.i("倒计时", "倒计时完成");
          if(!isHasSelected){
            if(mLiveAnswerClickListener != null){
              mLiveAnswerClickListener.liveNoAnswerClick();
            }
          }
          dismiss();
        }
      }
    }

    @Override
    public void countDownLeave(int sec) {
      // The first tick after a click records the remaining seconds, which turns the click into a
      // start time for the delayed close.
      if (isUserSelected) {
        selectSecCnt = sec;
        isUserSelected = false;
      }
      // 选择答案 3 秒后关闭
      if (selectSecCnt - sec >= 3) {
        dismiss();
      }
      mLiveQuestionTimeText.setText(String.valueOf(sec));
    }
  };

  @OnClick({R.id.live_question_answer_a, R.id.live_question_answer_b,
          R.id.live_question_answer_c, R.id.live_question_answer_d})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.live_question_answer_a:
        // Each case returns early once an answer exists, so only the first pick reaches the
        // listener and changes colour. setHasSelected(true) blocks picks the same way.
        if(isHasSelected)return;
        if (mLiveAnswerClickListener != null) {
          mLiveAnswerClickListener.liveAnswerClick(LiveAnswerClickListener.LIVE_ANSWER_A);
        }
        mLiveQuestionAnswerA.setBackgroundResource(R.drawable.live_question_blue_round_bg);
        mLiveQuestionAnswerA.setTextColor(Color.parseColor("#ffffff"));
        isHasSelected = true;
        // isUserSelected asks the next countDownLeave tick to record the remaining seconds for the
        // three-second close.
        isUserSelected = true;
        break;
      case R.id.live_question_answer_b:
        if(isHasSelected)return;
        if (mLiveAnswerClickListener != null) {
          mLiveAnswerClickListener.liveAnswerClick(LiveAnswerClickListener.LIVE_ANSWER_B);
        }
        mLiveQuestionAnswerB.setBackgroundResource(R.drawable.live_question_blue_round_bg);
        mLiveQuestionAnswerB.setTextColor(Color.parseColor("#ffffff"));
        isHasSelected = true;
        isUserSelected = true;
        break;
      case R.id.live_question_answer_c:
        if(isHasSelected)return;
        if (mLiveAnswerClickListener != null) {
          mLiveAnswerClickListener.liveAnswerClick(LiveAnswerClickListener.LIVE_ANSWER_C);
        }
        mLiveQuestionAnswerC.setBackgroundResource(R.drawable.live_question_blue_round_bg);
        mLiveQuestionAnswerC.setTextColor(Color.parseColor("#ffffff"));
        isHasSelected = true;
        isUserSelected = true;
        break;
      case R.id.live_question_answer_d:
        if(isHasSelected)return;
        if (mLiveAnswerClickListener != null) {
          mLiveAnswerClickListener.liveAnswerClick(LiveAnswerClickListener.LIVE_ANSWER_D);
        }
        mLiveQuestionAnswerD.setBackgroundResource(R.drawable.live_question_blue_round_bg);
        mLiveQuestionAnswerD.setTextColor(Color.parseColor("#ffffff"));
        isHasSelected = true;
        isUserSelected = true;
        break;
      default:
        break;
    }
  }

  @Override
  public void show() {
    super.show();
    if (operatingAnim != null) {
      // The animation was loaded once in initView, so each show reuses and restarts the same
      // instance.
      liveQuestionCountDownBgImg.setAnimation(operatingAnim);
      liveQuestionCountDownBgImg.startAnimation(operatingAnim);
    }
  }

  public void setHasSelected(boolean isHasSelected) {
    // Setting true makes onClick ignore picks and suppresses liveNoAnswerClick at time-out. It
    // does not set isUserSelected, so the three-second close never starts.
    this.isHasSelected = isHasSelected;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Stops the background rotation that show started; both steps are guarded against null fields.
    if (liveQuestionCountDownBgImg != null)
      liveQuestionCountDownBgImg.clearAnimation();
    if (operatingAnim != null)
      operatingAnim.cancel();
  }

  public void setLiveAnswerClickListener(LiveAnswerClickListener mLiveAnswerClickListener) {
    this.mLiveAnswerClickListener = mLiveAnswerClickListener;
  }

  public interface LiveAnswerClickListener {
    /**
     * These are the values passed to liveAnswerClick: 1 to 4 for options A to D, as sent by
     * onClick.
     */
    int LIVE_ANSWER_A = 1;
    int LIVE_ANSWER_B = 2;
    int LIVE_ANSWER_C = 3;
    int LIVE_ANSWER_D = 4;

    void liveAnswerClick(int answer);

    void liveNoAnswerClick();
  }

  public void setLiveQuestionText(String liveQuestionText) {
    // Null or empty text leaves the current question text unchanged.
    if (!TextUtils.isEmpty(liveQuestionText)) {
      if (mLiveQuestionText != null) {
        mLiveQuestionText.setText(liveQuestionText);
      }
    }
  }

  public void setLiveQuestionOptions(List<String> mQuestionOptions) {
    // Items 0 to 3 fill options A to D, each prefixed with its letter. Items past the fourth are
    // ignored, and a null or empty item leaves that option's visibility and text as they were.
    // Example: ["red", "", "blue"] shows "A.red" and "C.blue" and leaves B and D untouched.
    if (mQuestionOptions == null || mQuestionOptions.size() <= 0) return;
    String option = mQuestionOptions.get(0);
    if (!TextUtils.isEmpty(option)) {
      mLiveQuestionAnswerA.setVisibility(View.VISIBLE);
      mLiveQuestionAnswerA.setText("A." + option);
    }
    if (mQuestionOptions.size() > 1) {
      option = mQuestionOptions.get(1);
      if (!TextUtils.isEmpty(option)) {
        mLiveQuestionAnswerB.setVisibility(View.VISIBLE);
        mLiveQuestionAnswerB.setText("B." + option);
      }
    }
    if (mQuestionOptions.size() > 2) {
      option = mQuestionOptions.get(2);
      if (!TextUtils.isEmpty(option)) {
        mLiveQuestionAnswerC.setVisibility(View.VISIBLE);
        mLiveQuestionAnswerC.setText("C." + option);
      }
    }
    if (mQuestionOptions.size() > 3) {
      option = mQuestionOptions.get(3);
      if (!TextUtils.isEmpty(option)) {
        mLiveQuestionAnswerD.setVisibility(View.VISIBLE);
        mLiveQuestionAnswerD.setText("D." + option);
      }
    }
  }

  public void setShowTime(int showTime) {
    // showTime is in seconds: 5 becomes 5000 ms on the ring. The label shows 5 until the next
    // countDownLeave tick replaces it.
    mCircleTextProgressbar.setTimeMillis(showTime * 1000);
    mLiveQuestionTimeText.setText(String.valueOf(showTime));
  }
}
