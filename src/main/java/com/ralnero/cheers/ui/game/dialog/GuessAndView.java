/*
 * Drives a picker inside a container view where the user chooses one number from 1 to 6 and one
 * color: 1 for blue, 2 for orange, 3 for purple. Each tap first stores the tapped value, then
 * calls updateSelectResult. That method asks the GroupSelectListener only when both a number and a
 * color are set. If the listener answers false, the tapped group goes back to -1. The number tiles
 * take their backgrounds from the selected color, and the selected color's text shows the chosen
 * number. Callers read the result through getGroupForNumber and getGroupForColor;
 * setIsBetCard(true) makes every tap a no-op.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;

public class GuessAndView implements View.OnClickListener {
    /**
     * The six number tiles. Their selected and unselected backgrounds depend on which color is
     * currently chosen.
     */
    TextView guessNumOneText;
    TextView guessNumTwoText;
    TextView guessNumThreeText;
    TextView guessNumFourText;
    TextView guessNumFiveText;
    TextView guessNumSixText;
    /**
     * Each color has a text and a check image. Tapping either one is handled the same way.
     */
    TextView guessColorBlueText;
    ImageView guessColorBlueRightImg;
    TextView guessColorOrangleText;
    ImageView guessColorOrangleRightImg;
    TextView guessColorPurpleText;
    ImageView guessColorPurpleRightImg;


    /**
     * The highlighted number tile, or null. updateSelectColor restyles it when the color changes.
     */
    private TextView selectNumTv = null;
    /**
     * One of the three color texts, or null when no color is chosen. The drawable pickers compare
     * it by identity, and the number branches write the chosen number into it.
     */
    private TextView selectColorText = null;

    /**
     * When true, every branch of onClick returns at once, so the selection is frozen.
     */
    private boolean isBetSuccess = false;

    /**
     * Optional. While it is null, every selection is accepted.
     */
    private GroupSelectListener groupSelectListener;

    /**
     * Makes this object the click listener for all twelve views. If an id is missing from the
     * container, findViewById returns null and the following setOnClickListener call throws.
     */
    public GuessAndView(View guessAndNumContainer){
        guessNumOneText = guessAndNumContainer.findViewById(R.id.guess_num_one_text);
        guessNumOneText.setOnClickListener(this);
        guessNumTwoText = guessAndNumContainer.findViewById(R.id.guess_num_two_text);
        guessNumTwoText.setOnClickListener(this);
        guessNumThreeText = guessAndNumContainer.findViewById(R.id.guess_num_three_text);
        guessNumThreeText.setOnClickListener(this);
        guessNumFourText = guessAndNumContainer.findViewById(R.id.guess_num_four_text);
        guessNumFourText.setOnClickListener(this);
        guessNumFiveText = guessAndNumContainer.findViewById(R.id.guess_num_five_text);
        guessNumFiveText.setOnClickListener(this);
        guessNumSixText = guessAndNumContainer.findViewById(R.id.guess_num_six_text);
        guessNumSixText.setOnClickListener(this);

        guessColorBlueText = guessAndNumContainer.findViewById(R.id.guess_color_blue_text);
        guessColorBlueText.setOnClickListener(this);
        guessColorBlueRightImg = guessAndNumContainer.findViewById(R.id.guess_color_blue_right_img);
        guessColorBlueRightImg.setOnClickListener(this);
        guessColorOrangleText = guessAndNumContainer.findViewById(R.id.guess_color_orangle_text);
        guessColorOrangleText.setOnClickListener(this);
        guessColorOrangleRightImg = guessAndNumContainer.findViewById(R.id.guess_color_orangle_right_img);
        guessColorOrangleRightImg.setOnClickListener(this);
        guessColorPurpleText = guessAndNumContainer.findViewById(R.id.guess_color_purple_text);
        guessColorPurpleText.setOnClickListener(this);
        guessColorPurpleRightImg = guessAndNumContainer.findViewById(R.id.guess_color_purple_right_img);
        guessColorPurpleRightImg.setOnClickListener(this);
    }

    /**
     * Picks the unselected tile background for the current color. With no color it uses the init
     * background; otherwise it uses the blue, orange or purple normal background. selectColorText
     * is only ever null or one of the three texts, so the default is used only when no color is
     * chosen.
     */
    private int getNumNoSelectResId(){
        int resId = R.drawable.dialog_guess_android_init_bg;
        if (null != selectColorText){
            if (selectColorText == guessColorBlueText){
                resId = R.drawable.dialog_guess_android_normal_bg;
            } else if (selectColorText == guessColorOrangleText){
                resId = R.drawable.dialog_guess_android_normal_orangle_bg;
            } else if (selectColorText == guessColorPurpleText){
                resId = R.drawable.dialog_guess_android_normal_purple_bg;
            }
        }
        return resId;
    }

    /**
     * Counterpart of getNumNoSelectResId for the highlighted tile. With no color it gives the init
     * selected background; otherwise it gives the selected background for that color.
     */
    private int getNumSelectResId(){
        int resId = R.drawable.dialog_guess_android_init_selected_bg;
        if (null != selectColorText){
            if (selectColorText == guessColorBlueText){
                resId = R.drawable.dialog_guess_and_selected_bg;
            } else if (selectColorText == guessColorOrangleText){
                resId = R.drawable.dialog_guess_and_selected_orangle_bg;
            } else if (selectColorText == guessColorPurpleText){
                resId = R.drawable.dialog_guess_and_selected_purple_bg;
            }
        }
        return resId;
    }

    /**
     * Hides all three check images and clears all three color texts. The selection fields are left
     * unchanged; callers then mark the one color that should show.
     */
    private void restoreColorItem(){
        guessColorBlueRightImg.setVisibility(View.INVISIBLE);
        guessColorOrangleRightImg.setVisibility(View.INVISIBLE);
        guessColorPurpleRightImg.setVisibility(View.INVISIBLE);

        guessColorBlueText.setText("");
        guessColorOrangleText.setText("");
        guessColorPurpleText.setText("");
    }

    /**
     * Resets all six tiles to the unselected background for the current color and to grey text.
     * Only the tile that should stay highlighted is restyled afterwards.
     */
    private void restoreNumSelectItem(){
        guessNumOneText.setBackgroundResource(getNumNoSelectResId());
        guessNumOneText.setTextColor(Color.parseColor("#7f878f"));

        guessNumTwoText.setBackgroundResource(getNumNoSelectResId());
        guessNumTwoText.setTextColor(Color.parseColor("#7f878f"));

        guessNumThreeText.setBackgroundResource(getNumNoSelectResId());
        guessNumThreeText.setTextColor(Color.parseColor("#7f878f"));

        guessNumFourText.setBackgroundResource(getNumNoSelectResId());
        guessNumFourText.setTextColor(Color.parseColor("#7f878f"));

        guessNumFiveText.setBackgroundResource(getNumNoSelectResId());
        guessNumFiveText.setTextColor(Color.parseColor("#7f878f"));

        guessNumSixText.setBackgroundResource(getNumNoSelectResId());
        guessNumSixText.setTextColor(Color.parseColor("#7f878f"));
    }

    /**
     * Runs after a color change so the tiles follow it. For example, with tile 3 selected,
     * choosing purple sets five tiles to the purple normal background and tile 3 to the purple
     * selected background with white text.
     */
    private void updateSelectColor(){
        restoreNumSelectItem();
        if (null != selectNumTv){
            selectNumTv.setBackgroundResource(getNumSelectResId());
            selectNumTv.setTextColor(Color.WHITE);
        }
    }

    /**
     * -1 means not chosen. The number group holds 1 to 6 and the color group holds 1 to 3 while
     * set.
     */
    private int groupForColor = -1;
    private int groupForNumber = -1;
    /**
     * Callers store the tapped value before calling this, so the listener sees the new pair
     * through the getters. A partial selection is always accepted. For example, number 4 with no
     * color yet returns true without asking, and number 4 with blue asks the listener.
     */
    private boolean updateSelectResult(){
        if (groupSelectListener != null && -1 != groupForNumber && -1 != groupForColor){
            return groupSelectListener.onGroupSelected();
        } else {
            return true;
        }

    }

    public int getGroupForColor() {
        return groupForColor;
    }

    public int getGroupForNumber() {
        return groupForNumber;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.guess_num_one_text:{
                if (isBetSuccess){
                    return;
                }
                // Tiles are reset before asking the listener, so a rejected tap leaves no tile
                // highlighted. A rejection also clears the number that had been accepted before.
                restoreNumSelectItem();
                groupForNumber = 1;
                if (updateSelectResult()){
                    guessNumOneText.setBackgroundResource(getNumSelectResId());
                    guessNumOneText.setTextColor(Color.WHITE);
                    selectNumTv = guessNumOneText;
                    groupForNumber = 1;
                    // With a color already chosen, the new number moves into that color's text.
                    // restoreColorItem first hides the check image and clears the other texts.
                    if (null != selectColorText){
                        restoreColorItem();
                        selectColorText.setText(String.valueOf(groupForNumber));
                    }
                } else {
                    // Rejected, so the number group is empty again and the getters report -1 until
                    // another tile is accepted.
                    groupForNumber = -1;
                    selectNumTv = null;
                }
                break;
            }
            case R.id.guess_num_two_text:{
                if (isBetSuccess){
                    return;
                }
                // Same flow as tile one, with value 2.
                restoreNumSelectItem();
                groupForNumber = 2;
                if (updateSelectResult()){
                    guessNumTwoText.setBackgroundResource(getNumSelectResId());
                    guessNumTwoText.setTextColor(Color.WHITE);
                    selectNumTv = guessNumTwoText;
                    groupForNumber = 2;
                    if (null != selectColorText){
                        restoreColorItem();
                        selectColorText.setText(String.valueOf(groupForNumber));
                    }
                } else {
                    groupForNumber = -1;
                    selectNumTv = null;
                }
                break;
            }
            case R.id.guess_num_three_text:{
                if (isBetSuccess){
                    return;
                }
                // Same flow as tile one, with value 3.
                restoreNumSelectItem();
                groupForNumber = 3;
                if (updateSelectResult()){
                    guessNumThreeText.setBackgroundResource(getNumSelectResId());
                    guessNumThreeText.setTextColor(Color.WHITE);
                    selectNumTv = guessNumThreeText;
                    groupForNumber = 3;
                    if (null != selectColorText){
                        restoreColorItem();
                        selectColorText.setText(String.valueOf(groupForNumber));
                    }
                } else {
                    groupForNumber = -1;
                    selectNumTv = null;
                }
                break;
            }
            case R.id.guess_num_four_text:{
                if (isBetSuccess){
                    return;
                }
                // Same flow as tile one, with value 4.
                restoreNumSelectItem();
                groupForNumber = 4;
                if (updateSelectResult()){
                    guessNumFourText.setBackgroundResource(getNumSelectResId());
                    guessNumFourText.setTextColor(Color.WHITE);
                    selectNumTv = guessNumFourText;
                    groupForNumber = 4;
                    if (null != selectColorText){
                        restoreColorItem();
                        selectColorText.setText(String.valueOf(groupForNumber));
                    }
                } else {
                    groupForNumber = -1;
                    selectNumTv = null;
                }
                break;
            }
            case R.id.guess_num_five_text:{
                if (isBetSuccess){
                    return;
                }
                // Same flow as tile one, with value 5.
                restoreNumSelectItem();
                groupForNumber = 5;
                if (updateSelectResult()){
                    guessNumFiveText.setBackgroundResource(getNumSelectResId());
                    guessNumFiveText.setTextColor(Color.WHITE);
                    selectNumTv = guessNumFiveText;
                    groupForNumber = 5;
                    if (null != selectColorText){
                        restoreColorItem();
                        selectColorText.setText(String.valueOf(groupForNumber));
                    }
                } else {
                    groupForNumber = -1;
                    selectNumTv = null;
                }
                break;
            }
            case R.id.guess_num_six_text:{
                if (isBetSuccess){
                    return;
                }
                // Same flow as tile one, with value 6.
                restoreNumSelectItem();
                groupForNumber = 6;
                if (updateSelectResult()){
                    guessNumSixText.setBackgroundResource(getNumSelectResId());
                    guessNumSixText.setTextColor(Color.WHITE);
                    selectNumTv = guessNumSixText;
                    groupForNumber = 6;
                    if (null != selectColorText){
                        restoreColorItem();
                        selectColorText.setText(String.valueOf(groupForNumber));
                    }
                } else {
                    groupForNumber = -1;
                    selectNumTv = null;
                }
                break;
            }
            case R.id.guess_color_blue_text:{
                if (isBetSuccess){
                    return;
                }
                // The color marks are cleared before asking the listener, so after a rejection no
                // color is marked.
                restoreColorItem();
                groupForColor = 1;
                if (updateSelectResult()){
                    // With a number chosen, the color text shows it, for example "5". Otherwise
                    // the check image marks the color.
                    if (groupForNumber > 0){
                        guessColorBlueText.setText(String.valueOf(groupForNumber));
                    } else {
                        guessColorBlueRightImg.setVisibility(View.VISIBLE);
                    }
                    selectColorText = guessColorBlueText;
                    groupForColor = 1;
                    // Because selectColorText now names blue, the tiles are restyled with blue
                    // backgrounds.
                    updateSelectColor();
                } else {
                    // On rejection the color is cleared and updateSelectColor falls back to the
                    // init backgrounds. The number highlight, if any, is kept.
                    groupForColor = -1;
                    selectColorText = null;
                    updateSelectColor();
                }
                break;
            }
            case R.id.guess_color_orangle_text:{
                if (isBetSuccess){
                    return;
                }
                // Same flow as blue, with value 2 and the orange views.
                restoreColorItem();
                groupForColor = 2;
                if (updateSelectResult()){
                    if (groupForNumber > 0){
                        guessColorOrangleText.setText(String.valueOf(groupForNumber));
                    } else {
                        guessColorOrangleRightImg.setVisibility(View.VISIBLE);
                    }
                    selectColorText = guessColorOrangleText;
                    groupForColor = 2;
                    updateSelectColor();
                } else {
                    groupForColor = -1;
                    selectColorText = null;
                    updateSelectColor();
                }
                break;
            }
            case R.id.guess_color_purple_text:{
                if (isBetSuccess){
                    return;
                }
                // Same flow as blue, with value 3 and the purple views.
                restoreColorItem();
                groupForColor = 3;
                if (updateSelectResult()){
                    if (groupForNumber > 0){
                        guessColorPurpleText.setText(String.valueOf(groupForNumber));
                    } else {
                        guessColorPurpleRightImg.setVisibility(View.VISIBLE);
                    }
                    selectColorText = guessColorPurpleText;
                    groupForColor = 3;
                    updateSelectColor();
                } else {
                    groupForColor = -1;
                    selectColorText = null;
                    updateSelectColor();
                }
                break;
            }
            // The check image is handled exactly like the blue text and stores the text, not the
            // image, as selectColorText. This keeps the drawable pickers' identity checks valid.
            case R.id.guess_color_blue_right_img:{
                if (isBetSuccess){
                    return;
                }
                restoreColorItem();
                groupForColor = 1;
                if (updateSelectResult()){
                    if (groupForNumber > 0){
                        guessColorBlueText.setText(String.valueOf(groupForNumber));
                    } else {
                        guessColorBlueRightImg.setVisibility(View.VISIBLE);
                    }
                    selectColorText = guessColorBlueText;
                    groupForColor = 1;
                    updateSelectColor();
                } else {
                    groupForColor = -1;
                    selectColorText = null;
                    updateSelectColor();
                }
                break;
            }
            // Same as tapping the orange text.
            case R.id.guess_color_orangle_right_img:{
                if (isBetSuccess){
                    return;
                }
                restoreColorItem();
                groupForColor = 2;
                if (updateSelectResult()){
                    if (groupForNumber > 0){
                        guessColorOrangleText.setText(String.valueOf(groupForNumber));
                    } else {
                        guessColorOrangleRightImg.setVisibility(View.VISIBLE);
                    }
                    selectColorText = guessColorOrangleText;
                    groupForColor = 2;
                    updateSelectColor();
                } else {
                    groupForColor = -1;
                    selectColorText = null;
                    updateSelectColor();
                }
                break;
            }
            // Same as tapping the purple text.
            case R.id.guess_color_purple_right_img:{
                if (isBetSuccess){
                    return;
                }
                restoreColorItem();
                groupForColor = 3;
                if (updateSelectResult()){
                    if (groupForNumber > 0){
                        guessColorPurpleText.setText(String.valueOf(groupForNumber));
                    } else {
                        guessColorPurpleRightImg.setVisibility(View.VISIBLE);
                    }
                    selectColorText = guessColorPurpleText;
                    groupForColor = 3;
                    updateSelectColor();
                } else {
                    groupForColor = -1;
                    selectColorText = null;
                    updateSelectColor();
                }
                break;
            }
        }
    }

    /**
     * Can be set at any time; it is consulted on the next tap that completes both groups.
     */
    public void setGroupSelectListener(GroupSelectListener groupSelectListener) {
        this.groupSelectListener = groupSelectListener;
    }

    /**
     * true blocks all taps and false allows them again. The current selection and its display are
     * left as they are.
     */
    public void setIsBetCard(boolean isBetCard) {
        this.isBetSuccess = isBetCard;
    }

    /**
     * Return false to reject the pair that was just completed; the values are read through the
     * getters during the call.
     */
    public interface GroupSelectListener{
        boolean onGroupSelected();
    }
}
