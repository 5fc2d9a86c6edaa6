/*
 * Shows six number buttons and three color swatches that the player can each switch on or off,
 * recording each item's state in a view tag as "0" or "1". GuessAndFragment_ViewBinding fills the
 * twelve view fields and routes every click to onViewClicked. That handler reads the clicked
 * item's tag, flips it and updates the look: a number changes its background and text color, and a
 * color shows or hides a mark image beside its swatch. Items are independent, so any mix of
 * numbers and colors can be on at once. The lifecycle overrides add no behaviour beyond the base
 * class calls they make.
 */
package com.ralnero.cheers.ui.game.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;

/**
 * 类说明：猜猜和概述
 */
public class GuessAndFragment extends BaseFragment {
    private final String TAG = GuessAndFragment.class.getSimpleName();

    /**
     * The six number buttons each keep their own selected flag in their tag, "1" when selected and
     * "0" otherwise. They are set by the binding constructor and nulled by unbind, so they can
     * only be used while the view exists.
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
    /**
     * The color swatches are ImageViews in spite of the field names. The swatch tag holds the
     * selected flag for its color, while the matching right image only displays that state.
     */
    @BindView(R.id.guess_color_blue_text)
    ImageView guessColorBlueText;
    /**
     * This mark is VISIBLE while its color is selected and INVISIBLE otherwise, and it is wired to
     * the same click case as its swatch.
     */
    @BindView(R.id.guess_color_blue_right_img)
    ImageView guessColorBlueRightImg;
    @BindView(R.id.guess_color_orangle_text)
    ImageView guessColorOrangleText;
    @BindView(R.id.guess_color_orangle_right_img)
    ImageView guessColorOrangleRightImg;
    @BindView(R.id.guess_color_purple_text)
    ImageView guessColorPurpleText;
    @BindView(R.id.guess_color_purple_right_img)
    ImageView guessColorPurpleRightImg;


    @Override
    public void initView() {

    }

    @Override
    public void initdata() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * The layout must contain every id bound in this class, because the binding throws as soon as
     * one of them is missing.
     */
    @Override
    public int setContentView() {
        return R.layout.fragment_guess_and_layout;
    }

    @Override
    public void initBefore() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler serves all twelve ids, and the switch picks the item by the clicked view's id.
     * An id with no case falls through and changes nothing. Each branch needs the tag it reads to
     * be non-null.
     */
    @OnClick({R.id.guess_num_one_text, R.id.guess_num_two_text, R.id.guess_num_three_text,
                          R.id.guess_num_four_text, R.id.guess_num_five_text, R.id.guess_num_six_text,
                          R.id.guess_color_blue_text, R.id.guess_color_blue_right_img,
                          R.id.guess_color_orangle_text, R.id.guess_color_orangle_right_img,
                          R.id.guess_color_purple_text, R.id.guess_color_purple_right_img
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guess_num_one_text:
                // Only the exact string "0" counts as off, and any other tag value counts as on.
                // Example: tag "0" gives the selected background, tag "1" and white text; a second
                // click gives the normal background, tag "0" and text color "#7f878f".
                if (TextUtils.equals("0", guessNumOneText.getTag().toString())) {
                    guessNumOneText.setBackgroundResource(R.drawable.dialog_guess_and_selected_bg);
                    guessNumOneText.setTag("1");
                    guessNumOneText.setTextColor(Color.WHITE);
                } else {
                    // The reset to tag "0" is what lets the next click select the button again.
                    guessNumOneText.setBackgroundResource(R.drawable.dialog_guess_android_normal_bg);
                    guessNumOneText.setTag("0");
                    guessNumOneText.setTextColor(Color.parseColor("#7f878f"));
                }

                break;
            // Buttons two to six repeat button one's toggle, each on its own view.
            case R.id.guess_num_two_text:
                if (TextUtils.equals("0", guessNumTwoText.getTag().toString())) {
                    guessNumTwoText.setBackgroundResource(R.drawable.dialog_guess_and_selected_bg);
                    guessNumTwoText.setTag("1");
                    guessNumTwoText.setTextColor(Color.WHITE);
                } else {
                    guessNumTwoText.setBackgroundResource(R.drawable.dialog_guess_android_normal_bg);
                    guessNumTwoText.setTag("0");
                    guessNumTwoText.setTextColor(Color.parseColor("#7f878f"));
                }
                break;
            case R.id.guess_num_three_text:
                if (TextUtils.equals("0", guessNumThreeText.getTag().toString())) {
                    guessNumThreeText.setBackgroundResource(R.drawable.dialog_guess_and_selected_bg);
                    guessNumThreeText.setTag("1");
                    guessNumThreeText.setTextColor(Color.WHITE);
                } else {
                    guessNumThreeText.setBackgroundResource(R.drawable.dialog_guess_android_normal_bg);
                    guessNumThreeText.setTag("0");
                    guessNumThreeText.setTextColor(Color.parseColor("#7f878f"));
                }
                break;
            case R.id.guess_num_four_text:
                if (TextUtils.equals("0", guessNumFourText.getTag().toString())) {
                    guessNumFourText.setBackgroundResource(R.drawable.dialog_guess_and_selected_bg);
                    guessNumFourText.setTag("1");
                    guessNumFourText.setTextColor(Color.WHITE);
                } else {
                    guessNumFourText.setBackgroundResource(R.drawable.dialog_guess_android_normal_bg);
                    guessNumFourText.setTag("0");
                    guessNumFourText.setTextColor(Color.parseColor("#7f878f"));
                }
                break;
            case R.id.guess_num_five_text:
                if (TextUtils.equals("0", guessNumFiveText.getTag().toString())) {
                    guessNumFiveText.setBackgroundResource(R.drawable.dialog_guess_and_selected_bg);
                    guessNumFiveText.setTag("1");
                    guessNumFiveText.setTextColor(Color.WHITE);
                } else {
                    guessNumFiveText.setBackgroundResource(R.drawable.dialog_guess_android_normal_bg);
                    guessNumFiveText.setTag("0");
                    guessNumFiveText.setTextColor(Color.parseColor("#7f878f"));
                }
                break;
            case R.id.guess_num_six_text:
                if (TextUtils.equals("0", guessNumSixText.getTag().toString())) {
                    guessNumSixText.setBackgroundResource(R.drawable.dialog_guess_and_selected_bg);
                    guessNumSixText.setTag("1");
                    guessNumSixText.setTextColor(Color.WHITE);
                } else {
                    guessNumSixText.setBackgroundResource(R.drawable.dialog_guess_android_normal_bg);
                    guessNumSixText.setTag("0");
                    guessNumSixText.setTextColor(Color.parseColor("#7f878f"));
                }
                break;
            // The swatch and its mark both land here, but the state is always read from and
            // written to the swatch tag, so the two views act as one item. An INVISIBLE view
            // receives no touches, so selecting starts from the swatch; once the mark shows,
            // tapping either view clears the selection.
            case R.id.guess_color_blue_text:
            case R.id.guess_color_blue_right_img:
                if (TextUtils.equals("0", guessColorBlueText.getTag().toString())) {
                    guessColorBlueRightImg.setVisibility(View.VISIBLE);
                    guessColorBlueText.setTag("1");
                } else {
                    // INVISIBLE rather than GONE keeps the mark's space, so the layout does not
                    // shift when a color is toggled.
                    guessColorBlueRightImg.setVisibility(View.INVISIBLE);
                    guessColorBlueText.setTag("0");
                }
                break;
            // Orange and purple follow the blue pattern with their own swatch, mark and tag.
            case R.id.guess_color_orangle_text:
            case R.id.guess_color_orangle_right_img:
                if (TextUtils.equals("0", guessColorOrangleText.getTag().toString())) {
                    guessColorOrangleRightImg.setVisibility(View.VISIBLE);
                    guessColorOrangleText.setTag("1");
                } else {
                    guessColorOrangleRightImg.setVisibility(View.INVISIBLE);
                    guessColorOrangleText.setTag("0");
                }
                break;
            case R.id.guess_color_purple_text:
            case R.id.guess_color_purple_right_img:
                if (TextUtils.equals("0", guessColorPurpleText.getTag().toString())) {
                    guessColorPurpleRightImg.setVisibility(View.VISIBLE);
                    guessColorPurpleText.setTag("1");
                } else {
                    guessColorPurpleRightImg.setVisibility(View.INVISIBLE);
                    guessColorPurpleText.setTag("0");
                }
                break;
        }
    }
}
