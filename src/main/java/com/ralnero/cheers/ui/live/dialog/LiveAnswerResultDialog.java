/*
 * Shows the result of one live quiz question in a full-width dialog at the bottom of the screen,
 * then closes it after a countdown. The constructor sets up the window. It then calls initViews,
 * which looks up the current question from the sub id and question id kept in PrefsCache and
 * settles which option counts as the viewer's choice. initViews then has the per-option renderers
 * paint each option's bar, icon and head count. A DecountTimer handler lowers CountTime once a
 * second and dismisses the dialog when it reaches zero. The dismiss listener clears the stored
 * choice and reports the outcome through the nested OnClickListener callback.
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
 * The nested OnClickListener interface hides View.OnClickListener's simple name inside this class,
 * which is why the callback field is declared with the qualified name.
 */
public class LiveAnswerResultDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to load the result label's background drawables from the host's resources.
     */
    private Context mParentContext;

    private AnswerProgressBar answer_indcator_one;
    private TextView answer_num_pecent_one;

    private AnswerProgressBar answer_indcator_two;
    private TextView answer_num_pecent_two;

    private AnswerProgressBar answer_indcator_three;
    private TextView answer_num_pecent_three;
    private RelativeLayout id_rl_answer_three;
    private TextView answer_msg_one;
    private TextView answer_msg_two;
    private TextView answer_msg_three;

    private int percent_live_text_count;
    private TextView id_tv_question_title;
    /**
     * Sub id read from PrefsCache. Together with the question id it selects the current question,
     * and it also supplies the question count for the index label.
     */
    private int subid;
    /**
     * Null when LiveUtils finds no question for the stored ids. The renderers dereference it
     * without checking, so initViews calls them only after its own null checks.
     */
    private LiveInfoBean.Data.SubBean.QuestionBean currentQuestionBySubIdAndQuestionId;
    private TextView id_tv_result_state;
    private TextView id_tv_beat;
    /**
     * Id of the option treated as the viewer's choice, compared as a string against each option
     * id. Empty means no choice could be settled.
     */
    private String live_questionid_id;
    /**
     * Options of the current question. Indexes 0 and 1 are read without a size check, so at least
     * two options are assumed; index 2 is read only when the list holds three or more.
     */
    private List<LiveInfoBean.Data.SubBean.QuestionBean.QuestionOptionBean> questionOptionList;
    private LiveAnswerResultDialog.OnClickListener answerResultlistener;
    /**
     * Data passed in by the caller: showTime seeds the countdown, index fills the position label,
     * qstionClick is the total used for head counts, and last is forwarded on dismiss.
     */
    private SeiInfo seiInfo;
    private TextView id_tv_current_index;
    private TextView id_tv_guanz;
    private RelativeLayout id_rl_guanz;
    private LiveInfoBean liveInfoBean;
    private ImageView answer_one_iv_question_corrent;
    private ImageView answer_one_iv_question_error;

    private ImageView answer_two_iv_question_corrent;
    private ImageView answer_two_iv_question_error;

    private ImageView answer_three_iv_question_corrent;
    private ImageView answer_three_iv_question_error;

    /**
     * Message code for a countdown tick. handleMessage ignores messages with any other code.
     */
    private int WHAT_RESULT_DECOUNT = 2;
    /**
     * Created in initViews, so it is null before that runs. The constructor sends the first tick
     * only after initViews has run.
     */
    private DecountTimer decountTimer;
    /**
     * Seconds left before the dialog closes itself. The constructor overwrites it with
     * seiInfo.showTime, so the 10 here holds only until then.
     */
    private int CountTime = 10;

    private boolean isGuanz = false;
    /**
     * Starts true and becomes false only when the chosen option is one whose isAnswer is not "1".
     * Its final value is passed to OnCheckResurrection on dismiss.
     */
    private boolean isAnswerError = true;
    private boolean isTanFuhuocard = false;

    /**
     * Ticks the countdown through a weak reference, so a pending delayed message does not keep the
     * dialog reachable. Each message is forwarded to the dialog's own handleMessage.
     */
    private static class DecountTimer extends Handler {
        private WeakReference<LiveAnswerResultDialog> liveAnswerViewWeakReference;

        /**
         * Uses Handler's no-argument constructor, so it binds to the Looper of the thread that
         * builds the dialog; that thread must have one.
         */
        public DecountTimer(LiveAnswerResultDialog liveAnswerView) {
            liveAnswerViewWeakReference = new WeakReference<>(liveAnswerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the dialog has been collected. The tick is then dropped and nothing
            // reschedules it, which ends the countdown.
            LiveAnswerResultDialog liveAnswerView = liveAnswerViewWeakReference.get();
            if (liveAnswerView != null) liveAnswerView.handleMessage(msg);
        }
    }


    /**
     * Callbacks to the host, both invoked from inside this dialog rather than from view clicks.
     */
    public interface OnClickListener {
        /**
         * Called from initViews during construction, after LIVE_GUANZAN is set true, when the
         * stored choice matches no option of the current question.
         */
        void OnRefreshWines();

        /**
         * Called from the dismiss listener with seiInfo.last and the final isAnswerError value.
         */
        void OnCheckResurrection(String last, boolean isAnswerError);
    }

    /**
     * Builds and fills the dialog completely, then starts the countdown; the caller only needs to
     * show it.
     */
    public LiveAnswerResultDialog(Context mParentContext,  SeiInfo seiInfo, OnClickListener answerResultlistener) {
        super(mParentContext, R.style.AppDialogTheme);
        this.mParentContext = mParentContext;
        this.setContentView(R.layout.dialog_live_answer_result);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Uses the full display width, so with bottom gravity the dialog spans the screen along
        // its lower edge.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        this.seiInfo = seiInfo;
        // seiInfo must be non-null, since it is dereferenced here before anything else uses it.
        CountTime = seiInfo.showTime;
        // Assigned before initViews runs, because initViews may call OnRefreshWines straight away.
        this.answerResultlistener = answerResultlistener;
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancels a pending tick so the countdown stops once the dialog is gone, whether
                // it closed on its own or was dismissed early.
                decountTimer.removeMessages(WHAT_RESULT_DECOUNT);
                // Clears the stored choice so the next question's result dialog does not find it.
                PrefsCache.getInstance().putString(Constant.LIVE_QUESTIONID_ID, "");
                System.out.println("count_percent-------------" + percent_live_text_count);
                if (answerResultlistener != null)
                    answerResultlistener.OnCheckResurrection(seiInfo.last, isAnswerError);
            }
        });
        initViews();
        // The first tick is sent with no delay, so CountTime drops by one at once. With a showTime
        // of 10 the dialog closes about 9 seconds after construction, and with a showTime of 1 it
        // dismisses on that first tick.
        decountTimer.sendEmptyMessage(WHAT_RESULT_DECOUNT);
    }

    /**
     * Each tick lowers CountTime by one and either closes the dialog or schedules the next tick a
     * second later.
     */
    private void handleMessage(Message msg) {
        if (this.WHAT_RESULT_DECOUNT == msg.what) {
            CountTime--;
            // Only exact zero ends the countdown.
            if (CountTime == 0) {
                decountTimer.removeMessages(WHAT_RESULT_DECOUNT);
                dismiss();
            } else {
                decountTimer.sendEmptyMessageDelayed(WHAT_RESULT_DECOUNT, 1000);
            }

        }
    }

    /**
     * Binds the views and fills in the question title, options and position label. It then settles
     * the chosen option and renders every option's result state; the order of these steps matters,
     * because each one relies on state the one before sets.
     */
    private void initViews() {
        id_rl_answer_three = (RelativeLayout) findViewById(R.id.id_rl_answer_three);
        // Created here rather than with the other fields. The constructor's first sendEmptyMessage
        // relies on this having run.
        decountTimer = new DecountTimer(this);
        id_rl_guanz = (RelativeLayout) findViewById(R.id.id_rl_guanz);
        id_tv_guanz = (TextView) findViewById(R.id.id_tv_guanz);
        id_tv_current_index = (TextView) findViewById(R.id.id_tv_current_index);
        id_tv_question_title = (TextView) findViewById(R.id.id_tv_question_title);
        answer_msg_one = (TextView) findViewById(R.id.answer_msg_one);
        answer_msg_two = (TextView) findViewById(R.id.answer_msg_two);
        answer_msg_three = (TextView) findViewById(R.id.answer_msg_three);
        id_tv_result_state = (TextView) findViewById(R.id.id_tv_result_state);
        id_tv_beat = (TextView) findViewById(R.id.id_tv_beat);
        answer_one_iv_question_corrent = (ImageView) findViewById(R.id.answer_one_iv_question_corrent);
        answer_one_iv_question_error = (ImageView) findViewById(R.id.answer_one_iv_question_error);

        answer_two_iv_question_corrent = (ImageView) findViewById(R.id.answer_two_iv_question_corrent);
        answer_two_iv_question_error = (ImageView) findViewById(R.id.answer_two_iv_question_error);

        answer_three_iv_question_corrent = (ImageView) findViewById(R.id.answer_three_iv_question_corrent);
        answer_three_iv_question_error = (ImageView) findViewById(R.id.answer_three_iv_question_error);
        // Both ids default to 0 when nothing is stored.
        subid = PrefsCache.getInstance().getInt(Constant.LIVE_SUID, 0);
        int questionid = PrefsCache.getInstance().getInt(Constant.LIVE_QUESTIONID, 0);
        liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);
        currentQuestionBySubIdAndQuestionId = LiveUtils.getCurrentQuestionBySubIdAndQuestionId(subid, questionid);
        if (currentQuestionBySubIdAndQuestionId != null) {
            // Option texts that are empty are shown as empty strings.
            answer_msg_one.setText(TextUtils.isEmpty(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getOptionContent()) ? "" : currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getOptionContent());
            answer_msg_two.setText(TextUtils.isEmpty(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getOptionContent()) ? "" : currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getOptionContent());
            // Exactly two options hide the third row; three or more show it with option 2's text.
            if (currentQuestionBySubIdAndQuestionId.getQuestionOptionList().size() == 2) {
                id_rl_answer_three.setVisibility(View.GONE);
            } else if (currentQuestionBySubIdAndQuestionId.getQuestionOptionList().size() >= 3) {
                id_rl_answer_three.setVisibility(View.VISIBLE);
                answer_msg_three.setText(TextUtils.isEmpty(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getOptionContent()) ? "" : currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getOptionContent());
            }
            LiveInfoBean.Data.SubBean.QuestionBean.CmsLiveQuestionBean cmsLiveQuestion = currentQuestionBySubIdAndQuestionId.getCmsLiveQuestion();
            id_tv_question_title.setText(TextUtils.isEmpty(cmsLiveQuestion.getQuestion()) ? "" : cmsLiveQuestion.getQuestion());
        }
        LiveInfoBean.Data.SubBean subBean = LiveUtils.getCurrentQuestionBySubId(subid);
        if (subBean != null) {
            List<LiveInfoBean.Data.SubBean.QuestionBean> questionList = subBean.getQuestionList();
            // Shows position over total: index 3 in a list of 12 questions gives "3/12".
            id_tv_current_index.setText(seiInfo.index + "/" + questionList.size());
        }else {
            id_tv_current_index.setText("");
        }
        id_rl_guanz.setVisibility(View.GONE);
        isGuanz = false;
        answer_indcator_one = (AnswerProgressBar) findViewById(R.id.answer_indcator_one);
        answer_num_pecent_one = (TextView) findViewById(R.id.answer_num_pecent_one);
        answer_indcator_two = (AnswerProgressBar) findViewById(R.id.answer_indcator_two);
        answer_num_pecent_two = (TextView) findViewById(R.id.answer_num_pecent_two);
        answer_indcator_three = (AnswerProgressBar) findViewById(R.id.answer_indcator_three);
        answer_num_pecent_three = (TextView) findViewById(R.id.answer_num_pecent_three);

        // The stored choice is checked next against the current question's option ids; a value
        // left over from another question will not match.
        live_questionid_id = PrefsCache.getInstance().getString(Constant.LIVE_QUESTIONID_ID);
        boolean isquesstionAnswer = false;
        if (currentQuestionBySubIdAndQuestionId != null) {
            questionOptionList = currentQuestionBySubIdAndQuestionId.getQuestionOptionList();
            if (!TextUtils.isEmpty(live_questionid_id)) {
                for (int i = 0; i < questionOptionList.size(); i++) {
                    // Both sides are turned into strings, so a numeric id 42 matches a stored
                    // "42".
                    if (TextUtils.equals("" + live_questionid_id, "" + questionOptionList.get(i).getId()
                    )) {
                        isquesstionAnswer = true;
                        break;
                    }
                }
            }
        }
        // Runs when no option matched or no question was found. The stored value is dropped
        // locally, LIVE_GUANZAN is set true, and the host is asked to refresh.
        if (!isquesstionAnswer) {
            live_questionid_id = "";
            PrefsCache.getInstance().putBoolean(Constant.LIVE_GUANZAN, true);
            if (answerResultlistener != null) answerResultlistener.OnRefreshWines();
        }
        if (currentQuestionBySubIdAndQuestionId != null) {
            questionOptionList = currentQuestionBySubIdAndQuestionId.getQuestionOptionList();
            // no valid answer recorded: take the first wrong option as the chosen one
            if (TextUtils.isEmpty(live_questionid_id)) {
                for (int i = 0; i < questionOptionList.size(); i++) {
                    // With isAnswer values ["1","0","0"], option 1 is picked. The pick is also
                    // written back to PrefsCache, where the dismiss listener later clears it.
                    if (!TextUtils.equals(questionOptionList.get(i).getIsAnswer(), "1")) {
                        live_questionid_id = "" + currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(i).getId();
                        PrefsCache.getInstance().putString(Constant.LIVE_QUESTIONID_ID, "" + currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(i).getId());
                        break;
                    }
                }
            }
        }

        // Still empty only when there is no question or every option has isAnswer "1". The label
        // is set to the wrong-answer text, and in the all-correct case the renderers keep it,
        // since none of them matches an empty choice.
        if (TextUtils.isEmpty(live_questionid_id)) {
            id_tv_result_state.setText("回答错误");
            id_tv_result_state.setBackground(mParentContext.getResources().getDrawable(R.drawable.live_answer_tv_error_bg));
            // With no question there is nothing to render, but the dialog still counts down and
            // dismisses.
            if (currentQuestionBySubIdAndQuestionId == null) return;
            // Visits indexes 0, 1 and 2 in order, calling the matching renderer for each; the
            // third is called only when the list has three or more options.
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    getoneAnswerResule(questionOptionList);
                } else if (i == 1) {
                    getTwoAnswerResule(questionOptionList);
                } else if (i == 2) {
                    if (questionOptionList.size() >= 3) {
                        getThreeAnswerResule(questionOptionList);
                    }
                }
            }
        } else {
            // A non-empty choice here means the question was found, so the renderers can
            // dereference it. The label is set by whichever renderer holds the chosen option.
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    getoneAnswerResule(questionOptionList);
                } else if (i == 1) {
                    getTwoAnswerResule(questionOptionList);
                } else if (i == 2) {
                    if (questionOptionList.size() >= 3) {
                        getThreeAnswerResule(questionOptionList);
                    }
                }
            }
        }
    }

    /**
     * Paints option 2 in one of three states. If it is the correct option, it gets the correct
     * colour and tick, plus the correct label when it was also chosen. If it is the chosen wrong
     * option, it gets the error colour, cross, wrong label and clears isAnswerError. Otherwise it
     * gets the normal colour and no icon.
     */
    private void getThreeAnswerResule(List<LiveInfoBean.Data.SubBean.QuestionBean.QuestionOptionBean> questionOptionList) {
        if (TextUtils.equals(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getIsAnswer(), "1")) {
            if (TextUtils.equals("" + live_questionid_id, "" + questionOptionList.get(2).getId())) {
                id_tv_result_state.setText("回答正确");
                id_tv_result_state.setBackground(mParentContext.getResources().getDrawable(R.drawable.live_answer_tv_bg));
            }
            answer_indcator_three.setColor(Constant.COLOR_INFLAT_CORRECT, false);
            answer_indcator_three.setMax(100);
            // The percent must be an integer string out of 100; parseInt throws
            // NumberFormatException otherwise.
            answer_indcator_three.setProgress(Integer.parseInt(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getPercent()));
            answer_indcator_three.setType(AnswerProgressBar.Type.Pecent_correct);
            answer_three_iv_question_corrent.setVisibility(View.VISIBLE);
            answer_three_iv_question_error.setVisibility(View.GONE);
            // The head count is shown only when the total answer count is present.
            if (!TextUtils.isEmpty(seiInfo.qstionClick)) {
                answer_num_pecent_three.setVisibility(View.VISIBLE);
                answer_num_pecent_three.setText(getRoundBigDecimal(seiInfo.qstionClick, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getPercent()) + "人");
            } else {
                answer_num_pecent_three.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals("" + live_questionid_id, "" + questionOptionList.get(2).getId())) {
                // This branch and its twins in the other two renderers are the only places the
                // flag leaves true.
                isAnswerError = false;
                id_tv_result_state.setText("回答错误");
                id_tv_result_state.setBackground(mParentContext.getResources().getDrawable(R.drawable.live_answer_tv_error_bg));
                answer_indcator_three.setColor(Constant.COLOR_INFLAT_ERROR, false);
                answer_indcator_three.setMax(100);
                answer_indcator_three.setProgress(Integer.parseInt(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getPercent()));
                answer_indcator_three.setType(AnswerProgressBar.Type.Pecent_error);
                answer_three_iv_question_corrent.setVisibility(View.GONE);
                answer_three_iv_question_error.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(seiInfo.qstionClick)) {
                    answer_num_pecent_three.setVisibility(View.VISIBLE);
                    answer_num_pecent_three.setText(getRoundBigDecimal(seiInfo.qstionClick, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getPercent()) + "人");
                } else {
                    answer_num_pecent_three.setVisibility(View.GONE);
                }
            } else {
                // Neither the correct option nor the choice: the normal style is applied and both
                // icons are hidden.
                answer_indcator_three.setColor(Constant.COLOR_INFLAT_NOMAL, false);
                answer_indcator_three.setMax(100);
                answer_indcator_three.setProgress(Integer.parseInt(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getPercent()));
                answer_indcator_three.setType(AnswerProgressBar.Type.Pecent_nomal);
                answer_three_iv_question_corrent.setVisibility(View.GONE);
                answer_three_iv_question_error.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(seiInfo.qstionClick)) {
                    answer_num_pecent_three.setVisibility(View.VISIBLE);
                    answer_num_pecent_three.setText(getRoundBigDecimal(seiInfo.qstionClick, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(2).getPercent()) + "人");
                } else {
                    answer_num_pecent_three.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same three-state painting as the option-2 renderer, applied to option 1 and the second row's
     * views.
     */
    private void getTwoAnswerResule(List<LiveInfoBean.Data.SubBean.QuestionBean.QuestionOptionBean> questionOptionList) {
        // The correct-option branch changes the result label only when this option is also the
        // choice, so a correct option the viewer did not pick leaves the label alone.
        if (TextUtils.equals(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getIsAnswer(), "1")) {
            if (TextUtils.equals("" + live_questionid_id, "" + questionOptionList.get(1).getId())) {
                id_tv_result_state.setText("回答正确");
                id_tv_result_state.setBackground(mParentContext.getResources().getDrawable(R.drawable.live_answer_tv_bg));
            }
            answer_indcator_two.setColor(Constant.COLOR_INFLAT_CORRECT, false);
            answer_indcator_two.setMax(100);
            answer_indcator_two.setProgress(Integer.parseInt(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getPercent()));
            answer_indcator_two.setType(AnswerProgressBar.Type.Pecent_correct);
            answer_two_iv_question_corrent.setVisibility(View.VISIBLE);
            answer_two_iv_question_error.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(seiInfo.qstionClick)) {
                answer_num_pecent_two.setVisibility(View.VISIBLE);
                answer_num_pecent_two.setText(getRoundBigDecimal(seiInfo.qstionClick, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getPercent()) + "人");
            } else {
                answer_num_pecent_two.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals("" + live_questionid_id, "" + questionOptionList.get(1).getId())) {
                isAnswerError = false;
                id_tv_result_state.setText("回答错误");
                id_tv_result_state.setBackground(mParentContext.getResources().getDrawable(R.drawable.live_answer_tv_error_bg));
                answer_indcator_two.setColor(Constant.COLOR_INFLAT_ERROR, false);
                answer_indcator_two.setMax(100);
                answer_indcator_two.setProgress(Integer.parseInt(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getPercent()));
                answer_indcator_two.setType(AnswerProgressBar.Type.Pecent_error);
                answer_two_iv_question_corrent.setVisibility(View.GONE);
                answer_two_iv_question_error.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(seiInfo.qstionClick)) {
                    answer_num_pecent_two.setVisibility(View.VISIBLE);
                    answer_num_pecent_two.setText(getRoundBigDecimal(seiInfo.qstionClick, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getPercent()) + "人");
                } else {
                    answer_num_pecent_two.setVisibility(View.GONE);
                }
            } else {
                answer_indcator_two.setColor(Constant.COLOR_INFLAT_NOMAL, false);
                answer_indcator_two.setMax(100);
                answer_indcator_two.setProgress(Integer.parseInt(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getPercent()));
                answer_indcator_two.setType(AnswerProgressBar.Type.Pecent_nomal);
                answer_two_iv_question_corrent.setVisibility(View.GONE);
                answer_two_iv_question_error.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(seiInfo.qstionClick)) {
                    answer_num_pecent_two.setVisibility(View.VISIBLE);
                    answer_num_pecent_two.setText(getRoundBigDecimal(seiInfo.qstionClick, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(1).getPercent()) + "人");
                } else {
                    answer_num_pecent_two.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same three-state painting, applied to option 0 and the first row's views. It runs first, so
     * later renderers overwrite the label only if they hold the choice.
     */
    private void getoneAnswerResule(List<LiveInfoBean.Data.SubBean.QuestionBean.QuestionOptionBean> questionOptionList) {
        if (TextUtils.equals(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getIsAnswer(), "1")) {
            if (TextUtils.equals("" + live_questionid_id, "" + questionOptionList.get(0).getId())) {
                id_tv_result_state.setText("回答正确");
                id_tv_result_state.setBackground(mParentContext.getResources().getDrawable(R.drawable.live_answer_tv_bg));
            }
            answer_indcator_one.setColor(Constant.COLOR_INFLAT_CORRECT, false);
            answer_indcator_one.setMax(100);
            answer_indcator_one.setProgress(Integer.parseInt(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getPercent()));
            answer_indcator_one.setType(AnswerProgressBar.Type.Pecent_correct);
            answer_one_iv_question_corrent.setVisibility(View.VISIBLE);
            answer_one_iv_question_error.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(seiInfo.qstionClick)) {
                answer_num_pecent_one.setVisibility(View.VISIBLE);
                answer_num_pecent_one.setText(getRoundBigDecimal(seiInfo.qstionClick, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getPercent()) + "人");
            } else {
                answer_num_pecent_one.setVisibility(View.GONE);
            }
        } else {
            // The error icon is made visible before the tick is hidden; since both calls run
            // before the next frame, the order has no visible effect.
            if (TextUtils.equals("" + live_questionid_id, "" + questionOptionList.get(0).getId())) {
                isAnswerError = false;
                id_tv_result_state.setText("回答错误");
                id_tv_result_state.setBackground(mParentContext.getResources().getDrawable(R.drawable.live_answer_tv_error_bg));
                answer_indcator_one.setColor(Constant.COLOR_INFLAT_ERROR, false);
                answer_indcator_one.setMax(100);
                answer_indcator_one.setProgress(Integer.parseInt(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getPercent()));
                answer_indcator_one.setType(AnswerProgressBar.Type.Pecent_error);
                answer_one_iv_question_error.setVisibility(View.VISIBLE);
                answer_one_iv_question_corrent.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(seiInfo.qstionClick)) {
                    answer_num_pecent_one.setVisibility(View.VISIBLE);
                    answer_num_pecent_one.setText(getRoundBigDecimal(seiInfo.qstionClick, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getPercent()) + "人");
                } else {
                    answer_num_pecent_one.setVisibility(View.GONE);
                }
            } else {
                answer_indcator_one.setColor(Constant.COLOR_INFLAT_NOMAL, false);
                answer_indcator_one.setMax(100);
                answer_indcator_one.setProgress(Integer.parseInt(currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getPercent()));
                answer_indcator_one.setType(AnswerProgressBar.Type.Pecent_nomal);
                answer_one_iv_question_corrent.setVisibility(View.GONE);
                answer_one_iv_question_error.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(seiInfo.qstionClick)) {
                    answer_num_pecent_one.setVisibility(View.VISIBLE);
                    answer_num_pecent_one.setText(getRoundBigDecimal(seiInfo.qstionClick, currentQuestionBySubIdAndQuestionId.getQuestionOptionList().get(0).getPercent()) + "人");
                } else {
                    answer_num_pecent_one.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Estimates how many viewers picked an option by scaling the total count by the option's
     * percent and rounding to a whole number, returned as a string. For a count of "200" and a
     * percent of "35", the steps give 0.35, then 70, then "70". The count goes through
     * Double.parseDouble, so callers first check that it is not empty.
     */
    public String getRoundBigDecimal(String count, String percent) {
        BigDecimal answer_bg = ThtBigDecimal.div(Integer.parseInt(percent), 100, 2);
        String format = ThtBigDecimal.formatString(ThtBigDecimal.mul(Double.parseDouble(count), Double.parseDouble(ThtBigDecimal.format(answer_bg))));
        // Rounds to zero decimal places so the label shows a whole head count.
        return ThtBigDecimal.formatString(ThtBigDecimal.round(format,0));
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
