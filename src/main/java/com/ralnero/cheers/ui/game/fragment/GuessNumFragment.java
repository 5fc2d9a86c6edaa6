/*
 * Shows six number cells that each toggle on tap between a selected look and a normal look,
 * independently of one another. The selection state of each cell lives in its view tag as "0" or
 * "1" rather than in a field, so the tag is the only record of which cells are chosen. Clicks
 * reach onViewClicked through the listeners attached by GuessNumFragment_ViewBinding, which also
 * fills the six TextView fields.
 */
package com.ralnero.cheers.ui.game.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;

/**
 * 猜数字
 */
public class GuessNumFragment extends BaseFragment {
    private final String TAG = GuessNumFragment.class.getSimpleName();
    /**
     * These six fields are assigned by GuessNumFragment_ViewBinding's constructor and set back to
     * null by its unbind, so they are usable only between those two calls.
     */
    @BindView(R.id.guess_num_one_text)
    TextView guessNumOneText;
    @BindView(R.id.guess_num_two_text)
    TextView guessNumTwoText;
    @BindView(R.id.guess_num_three_text)
    TextView guessNumThreeText;
    @BindView(R.id.guess_num_four_text)
    TextView guessNumFourText;
    @BindView(R.id.guess_num_five_text)
    TextView guessNumFiveText;
    @BindView(R.id.guess_num_six_text)
    TextView guessNumSixText;

    @Override
    public int setContentView() {
        // The layout returned here must contain all six guess_num ids, because the binding looks
        // each one up as a required view.
        return R.layout.fragment_guess_num_layout;
    }

    @Override
    public void initBefore() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initdata() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler serves all six cells; the binding routes every cell's click here with the
     * clicked view as the argument.
     */
    @OnClick({R.id.guess_num_one_text, R.id.guess_num_two_text, R.id.guess_num_three_text, R.id.guess_num_four_text,
            R.id.guess_num_five_text, R.id.guess_num_six_text})
    public void onViewClicked(View view) {
        // Every case runs the same toggle on its own TextView, so a change to the look must be
        // repeated in all six branches.
        switch (view.getId()) {
            case R.id.guess_num_one_text:
                // Each cell must already carry a tag before its first click, since getTag() is
                // turned into a string here. Only the exact tag "0" counts as unselected; any
                // other value falls to the else branch and is reset to "0". Example: tag "0" gives
                // the selected background, tag "1" and white text; the next click sees "1" and
                // restores the normal background, tag "0" and grey text.
                if(TextUtils.equals("0",guessNumOneText.getTag().toString())) {
                    guessNumOneText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumOneText.setTag("1");
                    guessNumOneText.setTextColor(Color.WHITE);
                }else {
                    guessNumOneText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
                    guessNumOneText.setTag("0");
                    // The grey is parsed from its hex string on every deselect, and it has to
                    // match the text color the layout gives unselected cells for the two states to
                    // look alike.
                    guessNumOneText.setTextColor(Color.parseColor("#7f878f"));

                }

                break;
            case R.id.guess_num_two_text:
                if(TextUtils.equals("0",guessNumTwoText.getTag().toString())) {
                    guessNumTwoText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumTwoText.setTag("1");
                    guessNumTwoText.setTextColor(Color.WHITE);
                }else {
                    guessNumTwoText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
                    guessNumTwoText.setTag("0");
                    guessNumTwoText.setTextColor(Color.parseColor("#7f878f"));

                }
                break;
            case R.id.guess_num_three_text:
                if(TextUtils.equals("0",guessNumThreeText.getTag().toString())) {
                    guessNumThreeText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumThreeText.setTag("1");
                    guessNumThreeText.setTextColor(Color.WHITE);
                }else {
                    guessNumThreeText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
                    guessNumThreeText.setTag("0");
                    guessNumThreeText.setTextColor(Color.parseColor("#7f878f"));

                }
                break;
            case R.id.guess_num_four_text:
                if(TextUtils.equals("0",guessNumFourText.getTag().toString())) {
                    guessNumFourText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumFourText.setTag("1");
                    guessNumFourText.setTextColor(Color.WHITE);
                }else {
                    guessNumFourText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
                    guessNumFourText.setTag("0");
                    guessNumFourText.setTextColor(Color.parseColor("#7f878f"));

                }
                break;
            case R.id.guess_num_five_text:
                if(TextUtils.equals("0",guessNumFiveText.getTag().toString())) {
                    guessNumFiveText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumFiveText.setTag("1");
                    guessNumFiveText.setTextColor(Color.WHITE);
                }else {
                    guessNumFiveText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
                    guessNumFiveText.setTag("0");
                    guessNumFiveText.setTextColor(Color.parseColor("#7f878f"));

                }
                break;
            case R.id.guess_num_six_text:
                if(TextUtils.equals("0",guessNumSixText.getTag().toString())) {
                    guessNumSixText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumSixText.setTag("1");
                    guessNumSixText.setTextColor(Color.WHITE);
                }else {
                    guessNumSixText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
                    guessNumSixText.setTag("0");
                    guessNumSixText.setTextColor(Color.parseColor("#7f878f"));

                }
                break;
            // No ids other than the six are bound to this handler, so this branch does nothing.
            default:
                break;
        }
    }
}
