/*
 * Shows a multiple-choice question with up to four options (A to D) in a dialog that cannot be
 * cancelled, with a circular countdown that starts as soon as the dialog is constructed. The
 * caller fills in the question, options, time limit and correct option numbers through the
 * setters, registers a LiveAnswerClickListener, then calls show(). Tapping an option locks in that
 * choice, colours it right or wrong and vibrates on a wrong answer. The dialog then dismisses
 * itself either three counted seconds after the choice or when the countdown reaches 100 percent.
 * At that point it reports right, wrong or no answer to the listener, and the isCallBack flag
 * limits this to a single report.
 */
package com.ralnero.cheers.ui.vod.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.view.LiveCircleTextProgressbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 出题dialog
 */
public class VodQuestionShowDialog extends Dialog {

    /**
     * Tag passed to LogUtils when isAnswer logs each check.
     */
    private final String TAG = VodQuestionShowDialog.class.getSimpleName();

    /**
     * Kept so that init() can get the vibrator service and initView() can load the rotation
     * animation; both run inside the constructors.
     */
    private Context context;
    @BindView(R.id.live_question_answer_a)
    TextView mLiveQuestionAnswerA;
    @BindView(R.id.live_question_answer_b)
    TextView mLiveQuestionAnswerB;
    @BindView(R.id.live_question_answer_c)
    TextView mLiveQuestionAnswerC;
    @BindView(R.id.live_question_answer_d)
    TextView mLiveQuestionAnswerD;
    @BindView(R.id.live_question_text)
    TextView mLiveQuestionText;
    @BindView(R.id.live_question_time_count_down_progress)
    LiveCircleTextProgressbar mCircleTextProgressbar;
    @BindView(R.id.live_question_time_count_down_text)
    TextView mLiveQuestionTimeText;

    @BindView(R.id.live_question_answer_layout_a)
    RelativeLayout liveQuestionAnswerLayoutA;
    @BindView(R.id.live_question_answer_layout_b)
    RelativeLayout liveQuestionAnswerLayoutB;
    @BindView(R.id.live_question_answer_layout_c)
    RelativeLayout liveQuestionAnswerLayoutC;
    @BindView(R.id.live_question_answer_layout_d)
    RelativeLayout liveQuestionAnswerLayoutD;

    @BindView(R.id.live_question_answer_icon_a)
    ImageView liveQuestionAnswerIconA;
    @BindView(R.id.live_question_answer_icon_b)
    ImageView liveQuestionAnswerIconB;
    @BindView(R.id.live_question_answer_icon_c)
    ImageView liveQuestionAnswerIconC;
    @BindView(R.id.live_question_answer_icon_d)
    ImageView liveQuestionAnswerIconD;

    @BindView(R.id.live_question_time_count_down_bg)
    ImageView liveQuestionCountDownBgImg;

    /**
     * One-based option number (1 to 4 for A to D) that only showRightItem reads; isAnswer uses
     * answerInextList instead.
     */
    private int answerIndex;
    //是否已选择了答案
    private boolean isHasSelected = false;
    //正确答案下标
    private List<Integer> answerInextList = new ArrayList<>();
    //是否用户选择了选项
    private boolean isUserSelected = false;
    //是否答对了
    private boolean isAnswerRight = false;
    //选择是的秒数下标
    private int selectSecCnt = 0;
    //震动
    Vibrator vb;

    /**
     * All three constructors run the same order: store context, then init(), then initView().
     * initView() binds views and starts the countdown, so it must come after context is set.
     */
    public VodQuestionShowDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public VodQuestionShowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    protected VodQuestionShowDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
        initView();
    }

    /**
     * Back presses and taps outside cannot close the dialog, so it only closes through dismiss()
     * once the answer or timeout is handled.
     */
    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        //获取系统震动服务
        vb = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void initView() {
        setContentView(R.layout.dialog_vod_question_show_layout);
        ButterKnife.bind(this);
        mCircleTextProgressbar.setProgressType(LiveCircleTextProgressbar.ProgressType.COUNT);  // 设置进度条类型为递减型
        mCircleTextProgressbar.setOutLineColor(Color.TRANSPARENT);
        mCircleTextProgressbar.setInCircleColor(Color.parseColor("#FFFFFF")); // 圆圈内部的颜色
        mCircleTextProgressbar.setProgressColor(Color.parseColor("#06FBC9"));
        mCircleTextProgressbar.setProgressLineWidth(0); // 宽度
        mCircleTextProgressbar.setVisibility(View.VISIBLE);
        mCircleTextProgressbar.setTimeMillis(9000);
        mCircleTextProgressbar.setCountdownProgressListener(1, progressListener);
        mCircleTextProgressbar.reStart();

        // The rotation is only loaded here; show() attaches it to the countdown background image.
        // The linear interpolator keeps the spin speed even.
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
    }

    /**
     * Receives countdown ticks and decides when to dismiss and which listener callback to fire.
     */
    private LiveCircleTextProgressbar.OnCountdownProgressListener progressListener = new LiveCircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            // Events for any id other than 1 are ignored.
            if (what == 1) {
                // what为1 对应上面注册监听时传入的id
                Log.i("倒计时", "progress:" + progress);
                // Timeout path: at 100 percent the dialog dismisses. With no selection it reports
                // liveNoAnswerClick; otherwise it reports right or wrong from isAnswerRight. If a
                // selection was forced through setHasSelected(true) without a click, isAnswerRight
                // is still false and liveAnswerError is reported.
                if (progress >= 100) {
                    Log.i("倒计时", "倒计时完成");
                    if (!isHasSelected) {
                        //1.没有选择,报错，
                        dismiss();
                        if (!isCallBack) {
                            if (mLiveAnswerClickListener != null) {
                                mLiveAnswerClickListener.liveNoAnswerClick();
                            }
                        }
                    } else {
                        //2.有下选择，判断有没答对
                        dismiss();
                        if (isAnswerRight) {
                            if (!isCallBack) {
                                if (mLiveAnswerClickListener != null) {
                                    mLiveAnswerClickListener.liveAnswerRight();
                                }
                            }
                        } else {
                            if (!isCallBack) {
                                if (mLiveAnswerClickListener != null) {
                                    mLiveAnswerClickListener.liveAnswerError();
                                }
                            }
                        }
                    }
                    // Set after any timeout, so a later tick or the three-second path cannot
                    // report a second time.
                    isCallBack = true;
                }
            }

        }

        // On the first tick after a click, the seconds left are stored in selectSecCnt and
        // isUserSelected is cleared, so the start point is recorded only once.
        @Override
        public void countDownLeave(int leftSeconds) {
            if (isUserSelected) {
                selectSecCnt = leftSeconds;
                isUserSelected = false;
            }
            // Example: the user picks at 7 seconds left, so selectSecCnt is 7. At 4 seconds left,
            // 7 - 4 = 3, so the dialog dismisses and reports. Before any click selectSecCnt is 0,
            // so this cannot fire while leftSeconds is zero or more.
            if ((selectSecCnt - leftSeconds) >= 3) {
                dismiss();
                if (isAnswerRight) {
                    if (!isCallBack) {
                        if (mLiveAnswerClickListener != null) {
                            mLiveAnswerClickListener.liveAnswerRight();
                        }
                        isCallBack = true;
                    }
                } else {
                    if (!isCallBack) {
                        if (mLiveAnswerClickListener != null) {
                            mLiveAnswerClickListener.liveAnswerError();
                        }
                        isCallBack = true;
                    }
                }
            }
            // The centre text shows the seconds left on every tick, including ticks after a
            // selection.
            mLiveQuestionTimeText.setText(String.valueOf(leftSeconds));
        }
    };
    /**
     * Shared by both listener paths so that exactly one of the three listener callbacks runs per
     * dialog.
     */
    private boolean isCallBack = false;

    // 答错，震动警告
    private void shakeInError() {
        //震动800毫秒
        if (vb != null)
            vb.vibrate(800);
    }

    /**
     * Marks the option given by answerIndex as correct, with the right-answer background, white
     * text and check icon. Any value outside 1 to 4 changes nothing.
     */
    private void showRightItem() {
        switch (answerIndex) {
            case 1:
                liveQuestionAnswerLayoutA.setBackgroundResource(R.drawable.vod_answer_right_bg);
                mLiveQuestionAnswerA.setTextColor(Color.parseColor("#ffffff"));
                liveQuestionAnswerIconA.setImageResource(R.drawable.vod_answer_right_icon);
                liveQuestionAnswerIconA.setVisibility(View.VISIBLE);
                break;
            case 2:
                liveQuestionAnswerLayoutB.setBackgroundResource(R.drawable.vod_answer_right_bg);
                mLiveQuestionAnswerB.setTextColor(Color.parseColor("#ffffff"));
                liveQuestionAnswerIconB.setImageResource(R.drawable.vod_answer_right_icon);
                liveQuestionAnswerIconB.setVisibility(View.VISIBLE);

                break;
            case 3:
                liveQuestionAnswerLayoutC.setBackgroundResource(R.drawable.vod_answer_right_bg);
                mLiveQuestionAnswerC.setTextColor(Color.parseColor("#ffffff"));
                liveQuestionAnswerIconC.setImageResource(R.drawable.vod_answer_right_icon);
                liveQuestionAnswerIconC.setVisibility(View.VISIBLE);

                break;
            case 4:
                liveQuestionAnswerLayoutD.setBackgroundResource(R.drawable.vod_answer_right_bg);
                mLiveQuestionAnswerD.setTextColor(Color.parseColor("#ffffff"));
                liveQuestionAnswerIconD.setImageResource(R.drawable.vod_answer_right_icon);
                liveQuestionAnswerIconD.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Exactly one of these three is called per dialog, decided by isHasSelected and isAnswerRight
     * when the dialog closes.
     */
    public interface LiveAnswerClickListener {
        void liveAnswerRight();

        void liveAnswerError();

        void liveNoAnswerClick();
    }

    public LiveAnswerClickListener mLiveAnswerClickListener;

    /**
     * Each option's text view and its surrounding layout map to the same case, so a tap anywhere
     * on the row counts as one choice.
     */
    @OnClick({R.id.live_question_answer_a, R.id.live_question_answer_b, R.id.live_question_answer_c, R.id.live_question_answer_d,
            R.id.live_question_answer_layout_a, R.id.live_question_answer_layout_b, R.id.live_question_answer_layout_c, R.id.live_question_answer_layout_d})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_question_answer_layout_a:
            case R.id.live_question_answer_a:
                // Once a choice is made, or setHasSelected(true) was called, further taps are
                // ignored, so the first answer is final.
                if (isHasSelected) return;
                // Option A is number 1. A wrong pick gets the error background and icon and an 800
                // ms vibration; either way, the text turns white.
                if (isAnswer(1)) {
                    liveQuestionAnswerLayoutA.setBackgroundResource(R.drawable.vod_answer_right_bg);
                    liveQuestionAnswerIconA.setImageResource(R.drawable.vod_answer_right_icon);
                    liveQuestionAnswerIconA.setVisibility(View.VISIBLE);
                    isAnswerRight = true;
                } else {
                    liveQuestionAnswerLayoutA.setBackgroundResource(R.drawable.vod_answer_error_bg);
                    liveQuestionAnswerIconA.setImageResource(R.drawable.vod_answer_error_icon);
                    liveQuestionAnswerIconA.setVisibility(View.VISIBLE);
                    shakeInError();
                    isAnswerRight = false;
                }
                mLiveQuestionAnswerA.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.live_question_answer_layout_b:
            case R.id.live_question_answer_b:
                // Same handling as A, using option number 2.
                if (isHasSelected) return;
                if (isAnswer(2)) {
                    liveQuestionAnswerLayoutB.setBackgroundResource(R.drawable.vod_answer_right_bg);
                    liveQuestionAnswerIconB.setImageResource(R.drawable.vod_answer_right_icon);
                    liveQuestionAnswerIconB.setVisibility(View.VISIBLE);
                    isAnswerRight = true;
                } else {
                    liveQuestionAnswerLayoutB.setBackgroundResource(R.drawable.vod_answer_error_bg);
                    liveQuestionAnswerIconB.setImageResource(R.drawable.vod_answer_error_icon);
                    liveQuestionAnswerIconB.setVisibility(View.VISIBLE);
                    shakeInError();
                    isAnswerRight = false;
                }
                mLiveQuestionAnswerB.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.live_question_answer_layout_c:
            case R.id.live_question_answer_c:
                // Same handling as A, using option number 3.
                if (isHasSelected) return;
                if (isAnswer(3)) {
                    liveQuestionAnswerLayoutC.setBackgroundResource(R.drawable.vod_answer_right_bg);
                    liveQuestionAnswerIconC.setImageResource(R.drawable.vod_answer_right_icon);
                    liveQuestionAnswerIconC.setVisibility(View.VISIBLE);
                    isAnswerRight = true;
                } else {
                    liveQuestionAnswerLayoutC.setBackgroundResource(R.drawable.vod_answer_error_bg);
                    liveQuestionAnswerIconC.setImageResource(R.drawable.vod_answer_error_icon);
                    liveQuestionAnswerIconC.setVisibility(View.VISIBLE);
                    shakeInError();
                    isAnswerRight = false;
                }
                mLiveQuestionAnswerC.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.live_question_answer_layout_d:
            case R.id.live_question_answer_d:
                // Same handling as A, using option number 4.
                if (isHasSelected) return;
                if (isAnswer(4)) {
                    liveQuestionAnswerLayoutD.setBackgroundResource(R.drawable.vod_answer_right_bg);
                    liveQuestionAnswerIconD.setImageResource(R.drawable.vod_answer_right_icon);
                    liveQuestionAnswerIconD.setVisibility(View.VISIBLE);
                    isAnswerRight = true;
                } else {
                    liveQuestionAnswerLayoutD.setBackgroundResource(R.drawable.vod_answer_error_bg);
                    liveQuestionAnswerIconD.setImageResource(R.drawable.vod_answer_error_icon);
                    liveQuestionAnswerIconD.setVisibility(View.VISIBLE);
                    shakeInError();
                    isAnswerRight = false;
                }
                mLiveQuestionAnswerD.setTextColor(Color.parseColor("#ffffff"));
                break;
            // Any other id returns before the flags below, so the dialog stays unanswered.
            default:
                return;
        }
        // isHasSelected locks further clicks. isUserSelected tells the next countDownLeave tick to
        // record the seconds left as the start of the three-second wait.
        isHasSelected = true;
        isUserSelected = true;
    }

    /**
     * Rotation for the countdown background. It is null only until initView() runs, which happens
     * during construction.
     */
    Animation operatingAnim;


    /**
     * The animation is started only after super.show(), when the dialog window is shown.
     */
    @Override
    public void show() {
        super.show();
        if (operatingAnim != null) {
            liveQuestionCountDownBgImg.setAnimation(operatingAnim);
            liveQuestionCountDownBgImg.startAnimation(operatingAnim);
        }
    }

    /**
     * Besides closing the window, this clears the progress bar and stops the background rotation.
     * The null checks cover calls made before the views are bound.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mCircleTextProgressbar != null) {
            mCircleTextProgressbar.clear();
        }
        if (liveQuestionCountDownBgImg != null) {
            liveQuestionCountDownBgImg.clearAnimation();
        }
        if (operatingAnim != null) {
            operatingAnim.cancel();
        }
    }

    /**
     * The time is given in seconds and converted to milliseconds, so 10 becomes 10000 ms; the
     * centre text is set to 10 right away. The countdown was already restarted in initView() with
     * 9000 ms.
     */
    public void setShowTime(int time) {
        mCircleTextProgressbar.setTimeMillis(time * 1000);
        mLiveQuestionTimeText.setText(String.valueOf(time));
    }

    /**
     * List positions 0 to 3 fill options A to D, each prefixed like "A.". A null or empty list
     * changes nothing. A missing or empty entry leaves that row as the layout defines it, and
     * entries past the fourth are ignored.
     */
    public void setLiveQuestionOptions(List<String> optionList) {
        if (optionList != null && optionList.size() > 0) {
            String optionA = optionList.get(0);
            if (!TextUtils.isEmpty(optionA)) {
                liveQuestionAnswerLayoutA.setVisibility(View.VISIBLE);
                mLiveQuestionAnswerA.setVisibility(View.VISIBLE);
                mLiveQuestionAnswerA.setText("A." + optionA);
            }
            if (optionList.size() > 1) {
                String optionB = optionList.get(1);
                if (!TextUtils.isEmpty(optionB)) {
                    liveQuestionAnswerLayoutB.setVisibility(View.VISIBLE);
                    mLiveQuestionAnswerB.setVisibility(View.VISIBLE);
                    mLiveQuestionAnswerB.setText("B." + optionB);
                }
            }
            if (optionList.size() > 2) {
                String optionC = optionList.get(2);
                if (!TextUtils.isEmpty(optionC)) {
                    liveQuestionAnswerLayoutC.setVisibility(View.VISIBLE);
                    mLiveQuestionAnswerC.setVisibility(View.VISIBLE);
                    mLiveQuestionAnswerC.setText("C." + optionC);
                }
            }
            if (optionList.size() > 3) {
                String optionD = optionList.get(3);
                if (!TextUtils.isEmpty(optionD)) {
                    liveQuestionAnswerLayoutD.setVisibility(View.VISIBLE);
                    mLiveQuestionAnswerD.setVisibility(View.VISIBLE);
                    mLiveQuestionAnswerD.setText("D." + optionD);
                }
            }
        }
    }

    /**
     * Empty content, or a view that is not yet bound, leaves the current question text in place.
     */
    public void setLiveQuestionText(String content) {
        if (!TextUtils.isEmpty(content) && mLiveQuestionText != null) {
            mLiveQuestionText.setText(content);
        }
    }

    public void setAnswerIndex(int index) {
        this.answerIndex = index;
    }

    /**
     * Returns true if index matches any stored correct number, so several correct options are
     * supported. Each stored Integer is unboxed, so values rather than references are compared.
     * The loop checks every entry and does not stop at the first match.
     */
    public boolean isAnswer(int index) {
        boolean isAns = false;
        if (answerInextList != null) {
            for (int i = 0; i < answerInextList.size(); i++) {
                if (answerInextList.get(i) == index) {
                    LogUtils.log(TAG, "是正确答案");
                    isAns = true;
                }
                LogUtils.log(TAG, "遍历：" + i);
            }
        }
        LogUtils.log(TAG, "是答案？" + isAns);
        return isAns;
    }

    /**
     * Numbers are one-based like onClick (1 is A). Duplicates are kept but do not change the
     * result of isAnswer.
     */
    public void addAnswerIndex(int index) {
        if (answerInextList != null) {
            answerInextList.add(index);
        }
    }

    /**
     * Passing true blocks option clicks. At timeout the dialog then takes the answered branch with
     * isAnswerRight as it stands.
     */
    public void setHasSelected(boolean hasSelected) {
        isHasSelected = hasSelected;
    }

    /**
     * The listener may stay null; every callback site checks it before calling.
     */
    public void setLiveAnswerClickListener(LiveAnswerClickListener listener) {
        this.mLiveAnswerClickListener = listener;
    }
}
