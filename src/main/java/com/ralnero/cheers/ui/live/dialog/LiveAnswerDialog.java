/*
 * Shows one live quiz question as a full-width dialog at the bottom of the screen and records the
 * viewer's answer in PrefsCache. The constructor takes the countdown length from seiInfo.showTime
 * and fills the views from the question found by the sub id and question id kept in PrefsCache.
 * Once the window is attached, a Handler ticks once per second until the count reaches zero and
 * then dismisses the dialog. A tap on an option locks all options, updates the answer, error and
 * timing statistics, and may dismiss early. A dismissal without any tap is scored as a wrong
 * answer in the dismiss listener, which then reports to the caller's OnClickListener.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.ui.live.liveanswer.bean.SeiInfo;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.LiveUtils;
import com.ralnero.cheers.utils.ThtBigDecimal;
import com.ralnero.cheers.view.live.AnswerProgressBar;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

/**
 * Bottom-anchored, full-width dialog for one live question with two or three options and a
 * countdown. It also keeps answer statistics in PrefsCache: the answer count, the error
 * count, the id of the last chosen option, and the times of correct answers.
 */
public class LiveAnswerDialog extends Dialog implements View.OnClickListener {
    private OnTimeRemainListener onTimeRemainListener;
    private TextView id_tv_time, answer_msg_one, answer_msg_two, answer_msg_three, id_tv_question_title, id_tv_current_index;
    private RelativeLayout id_rl_answer_guanz, id_rl_answer_cuntdown, id_rl_number_three, id_rl_guanz;
    /**
     * Message code for a countdown tick; the senders and handleMessage both compare against this
     * value.
     */
    private int WHAT_RESULT_DECOUNT = 1;
    private AnswerProgressBar answer_indcator_one, answer_indcator_two, answer_indcator_three;
    private View id_view_guanz_bg;
    /**
     * The three click flags tell the dismiss listener whether an answer was given; isGuanz is
     * passed on to OnDismiss and is set to false in initViews.
     */
    private boolean isClick_indcator_one = false, isClick_indcator_two = false, isClick_indcator_three = false, isGuanz = false;
    private ImageView id_im_time, id_im_time2;
    private final Animation breath_light_anim, breath_light_anim_two;
    /**
     * Seconds left on the countdown; the default of 10 is replaced by seiInfo.showTime in the
     * constructor before any tick runs.
     */
    private int CountTime = 10;
    private Context mParentContext;
    private com.ralnero.cheers.ui.live.dialog.LiveAnswerDialog.OnClickListener listener;
    private SeiInfo seiInfo;
    private LiveInfoBean liveInfoBean;
    private LiveInfoBean.Data.SubBean.QuestionBean currentQuestionBySubIdAndQuestionId;
    private  DecountTimer decountTimer;
    /**
     * Wall-clock time in milliseconds when the first tick was sent; it stays 0 until 500 ms after
     * attach, which onClick uses to detect an early tap.
     */
    private long currentTimeMillis;
    /**
     * Index of the first option whose isAnswer is not "1", chosen in initViews; it is the option
     * recorded as picked when the dialog closes with no tap.
     */
    private int current_correct_index;

    public LiveAnswerDialog(Context context, SeiInfo seiInfo, com.ralnero.cheers.ui.live.dialog.LiveAnswerDialog.OnClickListener listener) {
        super(context, R.style.AppDialogTheme);
        mParentContext = context;
        setContentView(R.layout.dialog_live_answer);
        // The window spans the display width and sits at the bottom; the changed attributes take
        // effect only once they are written back with setAttributes.
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnim);
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        this.listener = listener;
        attributes.width = width;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        this.seiInfo = seiInfo;

        // Must be set before the first tick, because handleMessage counts down from this value.
        CountTime=seiInfo.showTime;

        initViews();

        breath_light_anim = AnimationUtils.loadAnimation(context, R.anim.breath_light);
        breath_light_anim_two = AnimationUtils.loadAnimation(context, R.anim.breath_light_two);
        // Runs for every way the dialog closes: the countdown reaching zero, the delayed dismiss
        // after a tap, or a dismiss by the caller.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                id_im_time.clearAnimation();
                breath_light_anim.cancel();
                id_im_time2.clearAnimation();
                breath_light_anim_two.cancel();
                // Removing all pending messages stops both the tick chain and the delayed start,
                // so no tick updates views or calls dismiss after the dialog is gone.
                if (decountTimer != null) {
                    decountTimer.removeCallbacksAndMessages(null);
                }

                // With no tap, the dismissal is counted as one answer, the fallback option's id is
                // saved as the chosen one, and the error count rises by one, the same records a
                // wrong tap leaves.
                if (isClick_indcator_one || isClick_indcator_two || isClick_indcator_three) {
                    //已进行点击，do nothing
                } else {
                    //没有进行点击
                    addanswerNumer();
                    PrefsCache.getInstance().putString(Constant.LIVE_QUESTIONID_ID, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(current_correct_index).getId() + "");
                    setErrorData();

                }

                if (listener != null) {
                    listener.OnDismiss(isGuanz);
                }
            }
        });
        // Started after initViews so that the image views exist; both animations are cleared again
        // on dismiss.
        id_im_time.startAnimation(breath_light_anim);
        id_im_time2.startAnimation(breath_light_anim_two);


    }

    /**
     * After a tap, dismisses 1.5 s later only when more than 3 seconds remain; with 3 or fewer
     * left, the countdown closes the dialog itself. For example, a tap at CountTime 7 closes after
     * 1.5 s, while a tap at CountTime 2 waits about 2 s for the tick that reaches 0. The new
     * Handler binds to the looper of the thread running onClick.
     */
    private void DelayedTime() {
        if (CountTime > 3) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1500);
        }
    }

    /**
     * Read, add one and write back; runs once per question, either on a tap or on a dismissal
     * without one.
     */
    private void addanswerNumer() {
        int answerNumber = PrefsCache.getInstance().getInt(Constant.LIVE_ANSWER_NUMBER);
        PrefsCache.getInstance().putInt(Constant.LIVE_ANSWER_NUMBER, ++answerNumber);

    }

    /**
     * Ticks act only while onTimeRemainListener is set; a tick arriving while it is null schedules
     * nothing, so the countdown stops. With showTime 10, the first tick shows 9 right after the
     * 500 ms start delay, and the ninth later tick, about 9.5 s after attach, reaches 0, calls
     * decountEnd and dismisses.
     */
    private void handleMessage(Message msg) {
        if (WHAT_RESULT_DECOUNT == msg.what) {
            if (onTimeRemainListener != null) {
                CountTime--;
                if (CountTime == 0) {
                    onTimeRemainListener.decountEnd();
                    decountTimer.removeMessages(WHAT_RESULT_DECOUNT);
                    dismiss();
                } else {
                    id_tv_time.setText(CountTime + "");
                    decountTimer.sendEmptyMessageDelayed(WHAT_RESULT_DECOUNT, 1000);
                }

            }

        }
    }

    /**
     * Reads the current question from the sub id and question id stored in PrefsCache. The
     * option list must hold at least two entries, because indexes 0 and 1 are read
     * unconditionally.
     */
    private void initViews() {
        id_rl_answer_guanz = (RelativeLayout) findViewById(R.id.id_rl_answer_guanz);
        id_rl_answer_cuntdown = (RelativeLayout) findViewById(R.id.id_rl_answer_cuntdown);
        id_view_guanz_bg = findViewById(R.id.id_view_guanz_bg);

        //三个选项
        id_rl_number_three = (RelativeLayout) findViewById(R.id.id_rl_number_three);
        //handler
        decountTimer = new DecountTimer(this);
        //观战时间
        id_rl_guanz = (RelativeLayout) findViewById(R.id.id_rl_guanz);

        id_im_time = (ImageView) findViewById(R.id.id_im_time);
        id_im_time2 = (ImageView) findViewById(R.id.id_im_time2);

        answer_indcator_one = (AnswerProgressBar) findViewById(R.id.answer_indcator_one);
        answer_indcator_two = (AnswerProgressBar) findViewById(R.id.answer_indcator_two);
        answer_indcator_three = (AnswerProgressBar) findViewById(R.id.answer_indcator_three);

        answer_indcator_one.setOnClickListener(this);
        answer_indcator_two.setOnClickListener(this);
        answer_indcator_three.setOnClickListener(this);

        id_tv_time = (TextView) findViewById(R.id.id_tv_time);
        id_tv_question_title = (TextView) findViewById(R.id.id_tv_question_title);
        id_tv_current_index = (TextView) findViewById(R.id.id_tv_current_index);
        answer_msg_one = (TextView) findViewById(R.id.answer_msg_one);
        answer_msg_two = (TextView) findViewById(R.id.answer_msg_two);
        answer_msg_three = (TextView) findViewById(R.id.answer_msg_three);

        int subId = PrefsCache.getInstance().getInt(Constant.LIVE_SUID, 0);
        int questionId = PrefsCache.getInstance().getInt(Constant.LIVE_QUESTIONID, 0);

        currentQuestionBySubIdAndQuestionId = LiveUtils.getCurrentQuestionBySubIdAndQuestionId(subId, questionId);


        if (currentQuestionBySubIdAndQuestionId != null) {
            answer_msg_one.setText(TextUtils.isEmpty(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getOptionContent()) ? "" : currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getOptionContent());
            answer_msg_two.setText(TextUtils.isEmpty(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getOptionContent()) ? "" : currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getOptionContent());

            // Two options hide the third row; three or more show it and fill it from index 2, and
            // any options after the third are not displayed.
            if (currentQuestionBySubIdAndQuestionId.getQuestionOptionList().size() == 2) {
                id_rl_number_three.setVisibility(View.GONE);
            } else if (currentQuestionBySubIdAndQuestionId.getQuestionOptionList().size() >= 3) {
                id_rl_number_three.setVisibility(View.VISIBLE);
                answer_msg_three.setText(TextUtils.isEmpty(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getOptionContent()) ? "" : currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getOptionContent());

            }

            LiveInfoBean.Data.SubBean.QuestionBean.CmsLiveQuestionBean eventBean = currentQuestionBySubIdAndQuestionId.getCmsLiveQuestion();

            id_tv_question_title.setText(TextUtils.isEmpty(eventBean.getQuestion()) ? "" : eventBean.getQuestion());
        }

        LiveInfoBean.Data.SubBean data = LiveUtils.getCurrentQuestionBySubId(subId);

        List<LiveInfoBean.Data.SubBean.QuestionBean> questionList = data.getQuestionList();

        if (questionList != null) {
            // Shows the position within the sub's question list; for example seiInfo.index 3 with
            // 10 questions gives "3/10".
            id_tv_current_index.setText(seiInfo.index + "/" + questionList.size());

        } else id_tv_current_index.setText("");

        liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);
        // Resets to the answering state: the guanz views are hidden and only the countdown area
        // shows.
        isGuanz = false;
        id_rl_guanz.setVisibility(View.GONE);
        id_rl_answer_guanz.setVisibility(View.INVISIBLE);
        id_view_guanz_bg.setVisibility(View.GONE);
        id_rl_answer_cuntdown.setVisibility(View.VISIBLE);


        //未作答时默认记录的错误选项
        List<LiveInfoBean.Data.SubBean.QuestionBean.QuestionOptionBean> questionOptionList = currentQuestionBySubIdAndQuestionId.getQuestionOptionList();
        // Stops at the first option not marked "1"; flags "1","0","0" give index 1. If every
        // option is marked "1", the loop ends without assigning and the field keeps 0.
        for (int i = 0; i < questionOptionList.size(); i++) {
            if (TextUtils.equals(questionOptionList.get(i).getIsAnswer(), "1")) {
                continue;
            } else {
                current_correct_index = i;
                break;
            }
        }
    }

    /**
     * Callbacks to the creator of the dialog; OnDismiss receives isGuanz after the answer
     * statistics for this question are stored.
     */
    public static interface OnClickListener {
        void OnGuanzClick();

        void OnDismiss(boolean isGuanz);
    }

    /**
     * Read, add one and write back on the stored error count; runs for a wrong tap and for a
     * dismissal with no tap.
     */
    private void setErrorData() {
        int errorCount = PrefsCache.getInstance().getInt(Constant.LIVE_QUESTION_ERROR_NUM);
        PrefsCache.getInstance().putInt(Constant.LIVE_QUESTION_ERROR_NUM, ++errorCount);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The countdown starts 500 ms after the window is attached, not at construction; posting
        // through decountTimer lets the dismiss listener's removeCallbacksAndMessages cancel this
        // start if the dialog closes first.
        decountTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟500ms后开始计时
                currentTimeMillis = System.currentTimeMillis();
                decountTimer.sendEmptyMessage(WHAT_RESULT_DECOUNT);

            }
        }, 500);
    }


    @Override
    public void onClick(View v) {

        // Elapsed milliseconds from countdown start to the tap; a tap within the first 500 ms,
        // before the start time is set, is recorded as 300 ms.
        long rightTime = 0;
        if (currentTimeMillis == 0) {
            rightTime = 300l;
        } else {
            rightTime = System.currentTimeMillis() - currentTimeMillis;
        }


        switch (v.getId()) {

            case R.id.answer_indcator_one:
                addanswerNumer();
                isClick_indcator_one = true;
                // A correct tap appends the elapsed time to a comma-separated string, so a stored
                // "1200" and a rightTime of 3400 give "1200,3400"; a wrong tap adds one to the
                // error count instead. Either way, addanswerNumer has already counted the answer.
                if (TextUtils.equals(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getIsAnswer(), "1")) {
                    //选择了正确选项
                    String time_array = PrefsCache.getInstance().getString(Constant.LIVE_QUESTION_TIME_LENGTH);
                    if (TextUtils.isEmpty(time_array)) {
                        PrefsCache.getInstance().putString(Constant.LIVE_QUESTION_TIME_LENGTH, rightTime + "");
                    } else {
                        PrefsCache.getInstance().putString(Constant.LIVE_QUESTION_TIME_LENGTH, time_array + "," + rightTime);

                    }


                } else {
                    //选择了错误选项
                    setErrorData();

                }

                // Disabling all three indicators makes the first tap final, so a later tap cannot
                // count a second answer for the same question.
                answer_indcator_one.setClickable(false);
                answer_indcator_one.setEnabled(false);
                answer_indcator_two.setClickable(false);
                answer_indcator_two.setEnabled(false);
                answer_indcator_three.setClickable(false);
                answer_indcator_three.setEnabled(false);

                // The tapped option turns red with white text whether or not it is correct, and
                // its id is saved as the last chosen option.
                answer_indcator_one.setColor(Constant.COLOR_RED, true);
                answer_indcator_one.invalidate();
                answer_msg_one.setTextColor(mParentContext.getResources().getColor(R.color.white_color));
                PrefsCache.getInstance().putString(Constant.LIVE_QUESTIONID_ID, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getId() + "");

                DelayedTime();
                break;
            case R.id.answer_indcator_two:
                // Same steps as the first option, applied to index 1.
                isClick_indcator_two = true;
                addanswerNumer();

                if (TextUtils.equals(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getIsAnswer(), "1")) {
                    //选择了正确选项
                    String time_array = PrefsCache.getInstance().getString(Constant.LIVE_QUESTION_TIME_LENGTH);
                    if (TextUtils.isEmpty(time_array)) {
                        PrefsCache.getInstance().putString(Constant.LIVE_QUESTION_TIME_LENGTH, rightTime + "");
                    } else {
                        PrefsCache.getInstance().putString(Constant.LIVE_QUESTION_TIME_LENGTH, time_array + "," + rightTime);

                    }


                } else {
                    //选择了错误选项
                    setErrorData();

                }

                answer_indcator_one.setClickable(false);
                answer_indcator_one.setEnabled(false);
                answer_indcator_two.setClickable(false);
                answer_indcator_two.setEnabled(false);
                answer_indcator_three.setClickable(false);
                answer_indcator_three.setEnabled(false);


                answer_indcator_two.setColor(Constant.COLOR_RED, true);
                answer_indcator_two.invalidate();
                answer_msg_two.setTextColor(mParentContext.getResources().getColor(R.color.white_color));
                PrefsCache.getInstance().putString(Constant.LIVE_QUESTIONID_ID, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getId() + "");
                DelayedTime();

                break;
            case R.id.answer_indcator_three:
                // Same steps for index 2; this row is visible only when the question has three or
                // more options.
                isClick_indcator_three = true;
                addanswerNumer();

                if (TextUtils.equals(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getIsAnswer(), "1")) {
                    //选择了正确选项
                    String time_array = PrefsCache.getInstance().getString(Constant.LIVE_QUESTION_TIME_LENGTH);
                    if (TextUtils.isEmpty(time_array)) {
                        PrefsCache.getInstance().putString(Constant.LIVE_QUESTION_TIME_LENGTH, rightTime + "");
                    } else {
                        PrefsCache.getInstance().putString(Constant.LIVE_QUESTION_TIME_LENGTH, time_array + "," + rightTime);

                    }


                } else {
                    //选择了错误选项
                    setErrorData();

                }
                answer_indcator_one.setClickable(false);
                answer_indcator_one.setEnabled(false);
                answer_indcator_two.setClickable(false);
                answer_indcator_two.setEnabled(false);
                answer_indcator_three.setClickable(false);
                answer_indcator_three.setEnabled(false);

                answer_indcator_three.setColor(Constant.COLOR_RED, true);
                answer_indcator_three.invalidate();
                answer_msg_three.setTextColor(mParentContext.getResources().getColor(R.color.white_color));


                PrefsCache.getInstance().putString(Constant.LIVE_QUESTIONID_ID, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getId() + "");

                DelayedTime();
                break;

        }
    }

    /**
     * Must be set before the first tick, because handleMessage does nothing with ticks while this
     * is null.
     */
    public void setOnTimeRemainListener(OnTimeRemainListener onTimeRemainListener) {
        this.onTimeRemainListener = onTimeRemainListener;
    }

    public interface OnTimeRemainListener {
        void decountEnd();
    }

    /**
     * Scales num by percent/100 and returns the result as a string: percent is divided by 100 with
     * 2 passed as the scale, multiplied by num as doubles, then rounded with 0 as the scale. For
     * example, num "250" and percent "37" give 0.37 × 250 = 92.5 before that final rounding. Both
     * strings must parse, or parseInt or parseDouble throws NumberFormatException.
     */
    public String getRoundBigDecimal(String num, String percent) {
        BigDecimal big1hund = ThtBigDecimal.div(Integer.parseInt(percent), 100, 2);
        String mul_once = ThtBigDecimal.formatString(ThtBigDecimal.round(ThtBigDecimal.formatString(ThtBigDecimal.mul(Double.parseDouble(num), Double.parseDouble(ThtBigDecimal.format(big1hund)))), 0));
        return mul_once;
    }

    /**
     * Forwards each message to the dialog's handleMessage through a WeakReference, and only while
     * that reference still returns the dialog.
     */
    private class DecountTimer extends Handler {

        private WeakReference<LiveAnswerDialog> liveAnswerViewWeakReference;

        public DecountTimer(LiveAnswerDialog liveAnswerView) {
            this.liveAnswerViewWeakReference = new WeakReference<>(liveAnswerView);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            LiveAnswerDialog liveAnswerView = liveAnswerViewWeakReference.get();
            if (liveAnswerView != null) {
                liveAnswerView.handleMessage(msg);

            }
        }
    }


}
