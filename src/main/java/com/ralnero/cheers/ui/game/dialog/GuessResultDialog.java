/*
 * Shows the outcome of one ball-guessing round in a dialog that the back key and outside taps
 * cannot close; only the OK text dismisses it. setResultData takes the round's summary, fills the
 * total and round points, the count of right guesses and the round number, and passes up to three
 * guess entries to updateGuessBallResult. Each entry's guess type picks one of three fixed rows.
 * That method colours or numbers the row's ball, shows the row and sets a right or wrong icon.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.entity.GuessBallResult;

import java.util.List;

public class GuessResultDialog extends Dialog {
    private Context context;

    @BindView(R.id.card_result_sub_text)
    TextView cardResultSubText;
    @BindView(R.id.card_all_right_point_text)
    TextView cardAllRightPointText;
    @BindView(R.id.guess_result_one_text)
    TextView guessOneText;
    @BindView(R.id.play_card_result_img)
    ImageView playCardResultImg;
    @BindView(R.id.guess_result_two_text)
    TextView guessTwoText;
    @BindView(R.id.play_card_result_img1)
    ImageView playCardResultImg1;
    @BindView(R.id.guess_result_three_text)
    TextView guessThreeText;
    @BindView(R.id.play_card_result_img2)
    ImageView playCardResultImg2;
    @BindView(R.id.card_result_this_right_text)
    TextView cardResultThisRightText;
    @BindView(R.id.card_result_this_point_text)
    TextView cardResultThisPointText;
    @BindView(R.id.play_card_ok_text)
    TextView playCardOkText;

    @BindView(R.id.play_card_result_layout)
    LinearLayout playCardResultLayout;
    @BindView(R.id.play_card_result_layout1)
    LinearLayout playCardResultLayout1;
    @BindView(R.id.play_card_result_layout2)
    LinearLayout playCardResultLayout2;

    /**
     * All three constructors run init() and then initView(), so the layout is inflated and bound
     * before any setter can touch the fields.
     */
    public GuessResultDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public GuessResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    /**
     * Because init() runs after super, setCancelable(false) overrides the cancelable argument
     * passed here, though cancelListener is still registered.
     */
    protected GuessResultDialog(@NonNull Context context, boolean cancelable, @Nullable
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
        initView();
    }

    /**
     * With both set to false, the back key and touches outside the window leave the dialog open.
     */
    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The content view has to be set before bind, because bind searches the window's views and
     * throws on any missing id.
     */
    private void initView() {
        setContentView(R.layout.dialog_guess_result_layout);
        ButterKnife.bind(this);
    }

    /**
     *
     * 竞猜小球数据更新 最多三个
     */
    private void updateCardInfo(List<GuessBallResult.GuessBallSumData.GuessBallData> list) {
        // Only indices 0 to 2 are read, so a fourth entry and beyond are ignored, and an empty or
        // null list leaves every row as the layout defines it.
        if (list != null && list.size() > 0) {
            GuessBallResult.GuessBallSumData.GuessBallData data1 = list.get(0);
            if (data1 != null) updateGuessBallResult(data1);
            // List order does not pick the row: the guess type inside each entry does. For types
            // [3, 1], the first entry fills the second row and the second fills the first; two
            // entries of the same type write to one row, and the later one wins.
            if (list.size() > 1) {
                GuessBallResult.GuessBallSumData.GuessBallData data2 = list.get(1);
                if (data2 != null) updateGuessBallResult(data2);
            }
            if (list.size() > 2) {
                GuessBallResult.GuessBallSumData.GuessBallData data3 = list.get(2);
                if (data3 != null) updateGuessBallResult(data3);
            }
        }
    }


    /**
     *
     * 更新期数
     */
    private void updateSubText(int num) {
        // For example, num 5 gives the text 第5局.
        cardResultSubText.setText("第" + num + "局");
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick(R.id.play_card_ok_text)
    public void onViewClicked() {
        // Called through the bound listener on the OK text, which is the only close path this
        // class offers.
        dismiss();
    }

    /**
     *
     * 赋值
     */
    public void setResultData(GuessBallResult.GuessBallSumData guessBallSumData) {
        // A null summary changes nothing, so the dialog keeps whatever it showed before.
        if (guessBallSumData != null) {
            int allWinIntegral = guessBallSumData.getAllWinIntegral();
            List<GuessBallResult.GuessBallSumData.GuessBallData> guessBallData =
                    guessBallSumData.getGuessBallList();
            int realWinIntegral = guessBallSumData.getRealWinIntegral();
            int rightNum = guessBallSumData.getRightNum();
            int whichGame = guessBallSumData.getWhichGame();

            // The rows are filled before the text fields, and each text field is set on every
            // call, replacing earlier values.
            updateCardInfo(guessBallData);
            cardAllRightPointText.setText(String.valueOf(allWinIntegral));
            cardResultThisPointText.setText(String.valueOf(realWinIntegral));
            // For example, rightNum 2 gives 本局猜对2个球获得, followed on screen by the round points set
            // above.
            cardResultThisRightText.setText("本局猜对" + rightNum + "个球获得");
            updateSubText(whichGame);
        }
    }



    /**
     * Rows are only ever made visible here, never hidden, so a row shown by an earlier result
     * stays visible if the dialog is reused for a result without that type.
     */
    public void updateGuessBallResult(GuessBallResult.GuessBallSumData.GuessBallData guessBallData) {
        if (guessBallData != null) {
            int guessType = guessBallData.getGuessType();
            int guessResult = guessBallData.getGuessResult();
            // Type 1 fills the first row, type 3 the second and type 2 the third; any other type,
            // or a null entry, changes nothing.
            switch (guessType) {
                case 1:
                    //颜色
                    int guessColor = guessBallData.getGuessColor();
                    // Colour codes 1, 2 and 3 pick the blue, orange and purple backgrounds; any
                    // other code keeps the current background.
                    if (guessColor == 1) {
                        guessOneText.setBackgroundResource(R.drawable.dialog_guess_blue_circle_bg);
                    } else if (guessColor == 2) {
                        guessOneText.setBackgroundResource(R.drawable.dialog_guess_orangle_bg);
                    } else if (guessColor == 3) {
                        guessOneText.setBackgroundResource(R.drawable.dialog_guess_purple_circle_bg);
                    }
                    playCardResultLayout.setVisibility(View.VISIBLE);
                    // Only 0 counts as wrong, so any other result value, including negatives,
                    // shows the right icon.
                    if (guessResult == 0) {
                        playCardResultImg.setImageResource(R.drawable.guess_ball_result_error_icon);
                    }else{
                        playCardResultImg.setImageResource(R.drawable.guess_ball_result_right_icon);
                    }
                    break;
                case 2:
                    // This row shows the guessed ball number as text and has no colour background.
                    int type = guessBallData.getGuessBall();
                    guessThreeText.setText(String.valueOf(type));
                    playCardResultLayout2.setVisibility(View.VISIBLE);
                    if (guessResult == 0) {
                        playCardResultImg2.setImageResource(R.drawable.guess_ball_result_error_icon);
                    }else{
                        playCardResultImg2.setImageResource(R.drawable.guess_ball_result_right_icon);
                    }

                    break;
                case 3:
                    //球
                    //颜色
                    int guessBall = guessBallData.getGuessBall();
                    // This row shows both the ball number and the colour background, using the
                    // same 1 to 3 colour codes as the first row.
                    int guessType1 = guessBallData.getGuessColor();
                    guessTwoText.setText(String.valueOf(guessBall));
                    if (guessType1 == 1) {
                        guessTwoText.setBackgroundResource(R.drawable.dialog_guess_blue_circle_bg);
                    } else if (guessType1 == 2) {
                        guessTwoText.setBackgroundResource(R.drawable.dialog_guess_orangle_bg);
                    } else if (guessType1 == 3) {
                        guessTwoText.setBackgroundResource(R.drawable.dialog_guess_purple_circle_bg);
                    }
                    playCardResultLayout1.setVisibility(View.VISIBLE);
                    if (guessResult == 0) {
                        playCardResultImg1.setImageResource(R.drawable.guess_ball_result_error_icon);
                    }else{
                        playCardResultImg1.setImageResource(R.drawable.guess_ball_result_right_icon);
                    }

                    break;
            }

        }
    }


}
