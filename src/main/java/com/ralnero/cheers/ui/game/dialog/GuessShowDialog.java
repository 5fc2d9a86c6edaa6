/*
 * Runs a bottom-anchored dialog in which the user stakes points on a live round in one of three
 * ways, each on its own ViewPager page: a ball number from 1 to 6, a team colour, or a
 * colour-and-number combination handled by GuessAndView. Every selection and every multiplier
 * change goes through updatePointValue, which multiplies the multiplier by the base score, checks
 * the result against the user's balance and shows the stake and the rebate. Until setCardShowInfo
 * and setSumPoint are called, the base score, maximum multiplier, rebate percentages and balance
 * are all 0. The confirm button opens a GuessHintDialog, and only its OK path reports the choices
 * through GuessGameListener and closes this dialog. setIsBetCard(true) makes every input handler
 * return early.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.adapter.ViewPagerViewAdapter;
import com.ralnero.cheers.ui.game.entity.GuessSeiInfo;
import com.ralnero.cheers.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜弹窗
 */
@SuppressLint("ValidFragment")
public class GuessShowDialog extends Dialog implements View.OnClickListener {

    private final String TAG = GuessShowDialog.class.getSimpleName();

    private Context context;

    @BindView(R.id.dialog_count_time_text)
    TextView dialogCountTimeText;
    @BindView(R.id.dialog_guess_color_text)
    TextView dialogGuessColorText;
    @BindView(R.id.dialog_guess_color_line)
    View dialogGuessColorLine;
    @BindView(R.id.dialog_guess_num_text)
    TextView dialogGuessNumText;
    @BindView(R.id.dialog_guess_num_line)
    View dialogGuessNumLine;
    /**
     * Not bound by ButterKnife. initView looks it up by id after bind, so it stays null until that
     * runs.
     */
    ViewPager dialogGuessViewpager;
    @BindView(R.id.dialog_guess_and_text)
    TextView dialogGuessAndText;
    @BindView(R.id.dialog_lucky_card_dec)
    ImageView dialogLuckyCardDec;
    @BindView(R.id.dialog_lucky_card_add)
    ImageView dialogLuckyCardAdd;
    @BindView(R.id.dialog_lucky_guess_value_text)
    TextView dialogLuckyGuessValueText;
    @BindView(R.id.dialog_lucky_rate_text)
    TextView dialogLuckyRateText;
    @BindView(R.id.dialog_guess_right_point_text)
    TextView dialogGuessRightPointText;
    @BindView(R.id.dialog_guess_and_line)
    View dialogGuessAndLine;
    /**
     * Shown or hidden only through updateOverState.
     */
    @BindView(R.id.dialog_lucky_card_over_layout) //竞猜结束
            RelativeLayout dialogOverLayout;

    //球队颜色控件
    ImageView guessColorOrangleText;
    /**
     * Each colour has a tappable image and a "RightImg" marker. Both ids go to the same branch in
     * onClick, and only the marker's visibility shows which colour is selected.
     */
    ImageView guessColorOrangleRightImg;
    ImageView guessColorBlueText;
    ImageView guessColorBlueRightImg;
    ImageView guessColorPurpleText;
    ImageView guessColorPurpleRightImg;
    //数字区间控件
    TextView guessNumOneText;
    /**
     * The six number cells. A selected cell gets the selected background and white text, and
     * restoreNumSelectItem returns all six to the normal grey style.
     */
    TextView guessNumTwoText;
    TextView guessNumThreeText;
    TextView guessNumFourText;
    TextView guessNumFiveText;
    TextView guessNumSixText;

    /**
     * Mirrors the page index (0 to 2) last reported to onPageSelected.
     */
    private int currentPosition = 0;
    private ViewPagerViewAdapter mFollowSumAdapter;
    /**
     * Page views in the order number (0), colour (1), combination (2). The indices used in
     * onPageSelected and onViewClicked depend on this order.
     */
    private List<View> fragments = new ArrayList<>();
    private GuessAndView guessAndView;

    private GuessSeiInfo mCardShowInfo;

    /**
     * Rebuilt on every confirm press. Kept as a field so that dismiss() can close it together with
     * this dialog.
     */
    GuessHintDialog cardResultHintDialog;

    private String subLiveId; //子直播id
    private int sumPoint = 0; //用户总积分

    /**
     * An empty string means no colour is chosen. updatePointValue, handleGuessAndRate and the
     * confirm check all test for emptiness, and onClick resets the field to "" when a selection
     * fails the balance check.
     */
    private String color = ""; //球队颜色 1蓝色 2橙色 3紫色
    /**
     * Same empty-means-unset rule as color. A colour and a number can both be set at the same
     * time, because choosing one never clears the other.
     */
    private String number = ""; //第几球 1:1球  2:2球  3:3球  4:4球  5:5球  6:6球
    private int basicScore; // 基础得分
    private int maxDataRate; // 最大倍率
    /**
     * The three rebate values are whole percentages. updatePointValue divides each one by 100 and
     * applies it to the stake.
     */
    private int gameLiveFailPercent; // 数字竞猜反点百分比
    private int gameLiveFailPercentTwo; // 颜色竞猜反点百分比
    private int gameLiveFailPercentThree; // 数字和颜色组合竞猜反点百分比
    /**
     * A single multiplier shared by all three guess types. handleGuessAndRate keeps it between 1
     * and maxDataRate and undoes any step that would make the stake exceed the balance.
     */
    private int groupRate = 1; //倍率

    /**
     * When true, the selection, multiplier and confirm handlers all return at once, so the chosen
     * values can no longer change.
     */
    private boolean isBetSuccess = false; //是否押过注

    /**
     * Every value is passed as a string. An unset colour, number or combination part arrives as an
     * empty string, and the multiplier arrives as its decimal text.
     */
    public interface GuessGameListener {
        void onGuessResult(String subId,
                           String color, //球队颜色
                           String number, //第几球
                           String groupColor, //组合颜色
                           String groupNum, //组合数字
                           String pointRate); //倍率
    }

    public GuessGameListener playLuckyCardListener; //竞猜结果监听

    /**
     * init() runs inside the constructor, so the bound views and the pages exist before any setter
     * is called.
     */
    public GuessShowDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
    }

    /**
     * Sets how the dialog can be closed, then builds the views that every other method relies on.
     */
    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Looks up the colour page's views. All six share this dialog as their click listener, so
     * onClick handles them.
     */
    private void initGuessColorView(View view) {
        guessColorBlueText = (ImageView) view.findViewById(R.id.guess_color_blue_text);
        guessColorBlueText.setOnClickListener(this);
        guessColorBlueRightImg = (ImageView) view.findViewById(R.id.guess_color_blue_right_img);
        guessColorBlueRightImg.setOnClickListener(this);
        guessColorOrangleText = (ImageView) view.findViewById(R.id.guess_color_orangle_text);
        guessColorOrangleText.setOnClickListener(this);
        guessColorOrangleRightImg = (ImageView) view.findViewById(R.id.guess_color_orangle_right_img);
        guessColorOrangleRightImg.setOnClickListener(this);
        guessColorPurpleText = (ImageView) view.findViewById(R.id.guess_color_purple_text);
        guessColorPurpleText.setOnClickListener(this);
        guessColorPurpleRightImg = (ImageView) view.findViewById(R.id.guess_color_purple_right_img);
        guessColorPurpleRightImg.setOnClickListener(this);
    }

    /**
     * Looks up the number page's cells and routes their clicks to onClick.
     */
    private void initGuessNumView(View view) {
        guessNumOneText = (TextView) view.findViewById(R.id.guess_num_one_text);
        guessNumOneText.setOnClickListener(this);
        guessNumTwoText = (TextView) view.findViewById(R.id.guess_num_two_text);
        guessNumTwoText.setOnClickListener(this);
        guessNumThreeText = (TextView) view.findViewById(R.id.guess_num_three_text);
        guessNumThreeText.setOnClickListener(this);
        guessNumFourText = (TextView) view.findViewById(R.id.guess_num_four_text);
        guessNumFourText.setOnClickListener(this);
        guessNumFiveText = (TextView) view.findViewById(R.id.guess_num_five_text);
        guessNumFiveText.setOnClickListener(this);
        guessNumSixText = (TextView) view.findViewById(R.id.guess_num_six_text);
        guessNumSixText.setOnClickListener(this);
    }

    /**
     * GuessAndView handles the combination page. Its selection callback returns updatePointValue's
     * result, so a combination choice gets the same balance check and the same display refresh as
     * the other pages.
     */
    private void initGuessAndView(View view) {
        guessAndView = new GuessAndView(view);
        //组合选择监听
        guessAndView.setGroupSelectListener(new GuessAndView.GroupSelectListener() {
            @Override
            public boolean onGroupSelected() {
                return updatePointValue();
            }
        });
    }

    /**
     * ButterKnife.bind has to follow setContentView, because the bound ids only exist once the
     * layout is inflated.
     */
    private void initView() {
        setContentView(R.layout.dialog_guess_layout);
        ButterKnife.bind(this);

        // 3种类型的竞猜页面
        View fragmentColorNumber = View.inflate(context, R.layout.fragment_guess_num_layout, null);
        View fragmentGuessColor = View.inflate(context, R.layout.fragment_guess_color_layout, null);
        View fragmentGuessAnd = View.inflate(context, R.layout.fragment_guess_and_layout, null);
        //初始化视图
        initGuessNumView(fragmentColorNumber);
        initGuessColorView(fragmentGuessColor);
        initGuessAndView(fragmentGuessAnd);
        fragments.add(fragmentColorNumber);
        fragments.add(fragmentGuessColor);
        fragments.add(fragmentGuessAnd);

        dialogGuessViewpager = (ViewPager) findViewById(R.id.dialog_guess_content_vp);
        mFollowSumAdapter = new ViewPagerViewAdapter(fragments);
        dialogGuessViewpager.setAdapter(mFollowSumAdapter);
        //3个视图同时预加载
        dialogGuessViewpager.setOffscreenPageLimit(3);
        dialogGuessViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Styles the tab headers: the selected page's underline becomes visible and its
                // title grows to 19sp, while the other two drop to 15sp and hide their underlines.
                // Positions above 2 change nothing.
                if (position == 0) {
                    dialogGuessNumLine.setVisibility(View.VISIBLE);
                    dialogGuessColorLine.setVisibility(View.INVISIBLE);
                    dialogGuessAndLine.setVisibility(View.INVISIBLE);

                    dialogGuessNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    dialogGuessColorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    dialogGuessAndText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                    currentPosition = 0;
                } else if (position == 1) {
                    dialogGuessNumLine.setVisibility(View.INVISIBLE);
                    dialogGuessColorLine.setVisibility(View.VISIBLE);
                    dialogGuessAndLine.setVisibility(View.INVISIBLE);

                    dialogGuessNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    dialogGuessColorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    dialogGuessAndText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                    currentPosition = 1;
                } else if (position == 2) {
                    dialogGuessNumLine.setVisibility(View.INVISIBLE);
                    dialogGuessColorLine.setVisibility(View.INVISIBLE);
                    dialogGuessAndLine.setVisibility(View.VISIBLE);

                    dialogGuessNumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    dialogGuessColorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    dialogGuessAndText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

                    currentPosition = 2;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered before this call, so moving from page 0 to page 1 runs
        // onPageSelected and styles the colour tab from the start.
        if (dialogGuessViewpager != null) {
            //默认弹出的第2个界面
            dialogGuessViewpager.setCurrentItem(1, true);
        }
    }

    //恢复球队颜色item状态
    private void restoreColorItem() {
        // Hides all three markers, so that after a click at most one colour shows as selected.
        guessColorBlueRightImg.setVisibility(View.INVISIBLE);
        guessColorOrangleRightImg.setVisibility(View.INVISIBLE);
        guessColorPurpleRightImg.setVisibility(View.INVISIBLE);
    }

    //恢复数字区间item状态
    private void restoreNumSelectItem() {
        // Returns all six cells to the normal background and grey text before a new cell is
        // highlighted.
        guessNumOneText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
        guessNumOneText.setTextColor(Color.parseColor("#7f878f"));
        guessNumTwoText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
        guessNumTwoText.setTextColor(Color.parseColor("#7f878f"));
        guessNumThreeText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
        guessNumThreeText.setTextColor(Color.parseColor("#7f878f"));
        guessNumFourText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
        guessNumFourText.setTextColor(Color.parseColor("#7f878f"));
        guessNumFiveText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
        guessNumFiveText.setTextColor(Color.parseColor("#7f878f"));
        guessNumSixText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
        guessNumSixText.setTextColor(Color.parseColor("#7f878f"));
    }


    /**
     * 计算积分和反点值
     * 积分=倍率*基础分数
     *
     * @return 返回true表示积分余额足够
     */
    private boolean updatePointValue() {
        // The stake depends only on multiplier and base score, not on what is selected. Each
        // active selection adds its own share of rebate. Example: basicScore 10 and groupRate 3
        // give a stake of 30. A number at 20% adds 6.0, a colour at 10% adds 3.0, and a full
        // combination at 50% adds 15.0, for a rebate of 24.0, shown as 24 after the int cast.
        int currentPointValue = groupRate * basicScore; //积分

        float currentRateValue = 0; //反点
        if (!TextUtils.isEmpty(number)) {
            currentRateValue += currentPointValue * gameLiveFailPercent / 100.0f;
        }

        if (!TextUtils.isEmpty(color)) {
            currentRateValue += currentPointValue * gameLiveFailPercentTwo / 100.0f;
        }

        // -1 marks an unchosen combination part. The combination rebate counts only when both the
        // colour part and the number part are chosen.
        int groupColor = guessAndView.getGroupForColor(); //组合間颜色
        int groupNum = guessAndView.getGroupForNumber(); //组合间数字
        if (groupColor != -1 && groupNum != -1) {
            currentRateValue += currentPointValue * gameLiveFailPercentThree / 100.0f;
        }

        // The check is strictly greater than, so a stake equal to the balance passes. Example: a
        // stake of 30 with a balance of 30 is accepted. On failure the shown stake and rebate keep
        // their old values, and the caller has to undo whatever change it made before calling.
        if (currentPointValue > sumPoint) {
            ToastUtils.showToast(dialogGuessRightPointText, "积分余额不足，请前往任务获取积分");
            return false;
        } else {
            dialogGuessRightPointText.setText(String.valueOf((int) currentRateValue));
            dialogLuckyGuessValueText.setText(String.valueOf(currentPointValue));
            return true;
        }
    }


    /**
     * 增加或减少倍率
     *
     * @param operator true表示点击增加，false点击减少
     */
    private void handleGuessAndRate(boolean operator) {
        // Needs at least one active selection: a colour, a number, or a full combination. Each
        // step changes groupRate first, re-checks it with updatePointValue, and restores the old
        // value on failure. Example: basicScore 10 and balance 25 at multiplier 2; pressing add
        // tries 3, which needs 30 > 25, so groupRate goes back to 2 and the label is left
        // unchanged.
        int groupColor = guessAndView.getGroupForColor(); //组合間颜色
        int groupNum = guessAndView.getGroupForNumber(); //组合间数字

        if (!TextUtils.isEmpty(color)
                || !TextUtils.isEmpty(number)
                || (-1 != groupColor && -1 != groupNum)) {
            if (operator) {
                // maxDataRate stays 0 until setCardShowInfo supplies it, so before that point
                // every increase ends in the "maximum multiplier" toast.
                if (groupRate < maxDataRate) {
                    groupRate++;
                    boolean isValid = updatePointValue();
                    if (isValid) {
                        LogUtils.debug(TAG, "猜组合 -- 增加倍率成功：" + groupRate);
                        dialogLuckyRateText.setText(String.valueOf(groupRate));
                    } else {
                        groupRate--;
                        LogUtils.debug(TAG, "猜组合 -- 增加倍率失败：" + groupRate);
                    }
                } else {
                    ToastUtils.showToast(dialogGuessRightPointText, "已是最大倍率");
                }
            } else {
                if (groupRate > 1) {
                    groupRate--;
                    boolean isValid = updatePointValue();
                    if (!isValid) {
                        groupRate++;
                        LogUtils.debug(TAG, "猜组合 -- 减少倍率失败：" + groupRate);
                    } else {
                        dialogLuckyRateText.setText(String.valueOf(groupRate));
                        LogUtils.debug(TAG, "猜组合 -- 减少倍率成功：" + groupRate);
                    }
                } else {
                    LogUtils.debug(TAG, "猜组合 -- 已经减小到1，不能再进行减小");
                    ToastUtils.showToast(dialogGuessRightPointText, "已是最小倍率");
                }
            }
        } else {
            ToastUtils.showToast(dialogGuessRightPointText, "请先进行选择");
        }
    }

    /**
     * Also closes the confirmation dialog, so that it is not left showing after this dialog has
     * gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (cardResultHintDialog != null && cardResultHintDialog.isShowing()) {
            cardResultHintDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch follows the same steps: return if a bet is already placed, clear the
        // markers for that kind of guess, set the code, validate it with updatePointValue, then
        // either highlight the item or reset the code to "". A failed choice therefore also clears
        // the previous selection of that kind.
        switch (v.getId()) {
            case R.id.guess_color_orangle_text:
            case R.id.guess_color_orangle_right_img:
                if (isBetSuccess) {
                    return;
                }
                restoreColorItem();
                color = "2";
                if (updatePointValue()) {
                    guessColorOrangleRightImg.setVisibility(View.VISIBLE);
                } else {
                    color = "";
                }
                break;
            case R.id.guess_color_blue_text:
            case R.id.guess_color_blue_right_img:
                if (isBetSuccess) {
                    return;
                }
                restoreColorItem();
                color = "1";
                if (updatePointValue()) {
                    guessColorBlueRightImg.setVisibility(View.VISIBLE);
                } else {
                    color = "";
                }
                break;
            case R.id.guess_color_purple_text:
            case R.id.guess_color_purple_right_img:
                if (isBetSuccess) {
                    return;
                }
                restoreColorItem();
                color = "3";
                if (updatePointValue()) {
                    guessColorPurpleRightImg.setVisibility(View.VISIBLE);
                } else {
                    color = "";
                }
                break;
            case R.id.guess_num_one_text:
                if (isBetSuccess) {
                    return;
                }
                restoreNumSelectItem();
                number = "1";
                if (updatePointValue()) {
                    guessNumOneText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumOneText.setTextColor(Color.WHITE);
                } else {
                    number = "";
                }
                break;
            case R.id.guess_num_two_text:
                if (isBetSuccess) {
                    return;
                }
                restoreNumSelectItem();
                number = "2";
                if (updatePointValue()) {
                    guessNumTwoText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumTwoText.setTextColor(Color.WHITE);
                } else {
                    number = "";
                }
                break;
            case R.id.guess_num_three_text:
                if (isBetSuccess) {
                    return;
                }
                restoreNumSelectItem();
                number = "3";
                if (updatePointValue()) {
                    guessNumThreeText.setTextColor(Color.WHITE);
                    guessNumThreeText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                } else {
                    number = "";
                }
                break;
            case R.id.guess_num_four_text:
                if (isBetSuccess) {
                    return;
                }
                restoreNumSelectItem();
                number = "4";

                if (updatePointValue()) {
                    guessNumFourText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumFourText.setTextColor(Color.WHITE);
                } else {
                    number = "";
                }
                break;
            case R.id.guess_num_five_text:
                if (isBetSuccess) {
                    return;
                }
                restoreNumSelectItem();
                number = "5";
                if (updatePointValue()) {
                    guessNumFiveText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumFiveText.setTextColor(Color.WHITE);
                } else {
                    number = "";
                }
                break;
            case R.id.guess_num_six_text:
                if (isBetSuccess) {
                    return;
                }
                restoreNumSelectItem();
                number = "6";
                if (updatePointValue()) {
                    guessNumSixText.setBackgroundResource(R.drawable.dialog_guess_num_selected_bg);
                    guessNumSixText.setTextColor(Color.WHITE);
                } else {
                    number = "";
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show. If there is no window, the layout changes below are skipped.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.GameCouponAnim);

        // Sets the window width to the display width, so the bottom-anchored dialog spans the
        // whole screen.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth();
        getWindow().setAttributes(p);
    }

    @OnClick({R.id.dialog_guess_and_layout, R.id.dialog_guess_color_layout, R.id.dialog_guess_num_layout
            , R.id.dialog_lucky_card_add, R.id.dialog_lucky_card_dec, R.id.dialog_lucky_guess_layout})
    public void onViewClicked(View view) {
        // The three tab headers open pages 0, 1 and 2, matching the order of fragments. The
        // multiplier buttons and the confirm button are ignored once isBetSuccess is true.
        switch (view.getId()) {
            case R.id.dialog_guess_num_layout: //数字区间
                if (dialogGuessViewpager != null)
                    dialogGuessViewpager.setCurrentItem(0, true);

                break;

            case R.id.dialog_guess_color_layout: //球队颜色
                if (dialogGuessViewpager != null)
                    dialogGuessViewpager.setCurrentItem(1, true);

                break;

            case R.id.dialog_guess_and_layout: //组合
                if (dialogGuessViewpager != null)
                    dialogGuessViewpager.setCurrentItem(2, true);

                break;
            case R.id.dialog_lucky_card_dec: //减少
                if (isBetSuccess) {
                    return;
                }
                handleGuessAndRate(false);
                break;

            case R.id.dialog_lucky_card_add: //增加
                if (isBetSuccess) {
                    return;
                }
                handleGuessAndRate(true);
                break;

            case R.id.dialog_lucky_guess_layout: //竞猜
                if (isBetSuccess) {
                    return;
                }
                //1、组合
                int groupColor = guessAndView.getGroupForColor(); //组合間颜色
                // Confirming needs a colour, a number, or both parts of a combination. A
                // half-chosen combination on its own counts as no choice.
                int groupNum = guessAndView.getGroupForNumber(); //组合间数字

                //2、颜色
                //3、数字
                if (TextUtils.isEmpty(color) && TextUtils.isEmpty(number)
                        && (-1 == groupColor || -1 == groupNum)) {
                    ToastUtils.showToast(dialogGuessRightPointText, "请先进行选择");
                    return;
                }

                //4、创建[竞猜结果的对话框]
                cardResultHintDialog = new GuessHintDialog(context);
                cardResultHintDialog.setLivePointValue(dialogLuckyGuessValueText.getText().toString());
                cardResultHintDialog.setGuessNumView(number);
                cardResultHintDialog.setGuessColorView(color);
                cardResultHintDialog.setGuessAndView(groupNum, groupColor);
                cardResultHintDialog.setCardResultHintListener(new GuessHintDialog.CardResultHintListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onOkClick() {
                        // groupColor and groupNum are captured when confirm is pressed, while
                        // color, number and groupRate are read from the fields when OK is pressed.
                        // Any combination part of 0 or less, including -1, is sent as an empty
                        // string. The dialog closes on OK even when no listener is set.
                        if (playLuckyCardListener != null) {
                            String group_color = "";
                            String group_num = "";
                            if (groupColor > 0)
                                group_color = String.valueOf(groupColor);
                            if (groupNum > 0)
                                group_num = String.valueOf(groupNum);
                            playLuckyCardListener.onGuessResult(subLiveId, String.valueOf(color), String.valueOf(number),
                                    group_color, group_num, String.valueOf(groupRate));
                        }
                        dismiss();
                    }
                });
                cardResultHintDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * A null showInfo changes nothing. subLiveId is set even when getStartGuessBall() returns
     * null, but in that case the base score, multiplier cap and rebate percentages keep their
     * previous values. groupRate and the multiplier label are not reset here.
     */
    public void setCardShowInfo(GuessSeiInfo showInfo) {
        if (showInfo == null) {
            return;
        }
        GuessSeiInfo.StartGuessBall confView = showInfo.getStartGuessBall();
        subLiveId = showInfo.getSubId();
        if (confView != null) {
            basicScore = confView.getBasicScore();
            if (null != dialogLuckyGuessValueText)
                dialogLuckyGuessValueText.setText(String.valueOf(basicScore)); //积分

            maxDataRate = confView.getMaxDataRate(); //最大倍率
            gameLiveFailPercent = confView.getGameLiveFailPercent(); //数字竞猜反点百分比
            gameLiveFailPercentTwo = confView.getGameLiveFailPercentTwo(); //颜色竞猜反点百分比
            gameLiveFailPercentThree = confView.getGameLiveFailPercentThree(); //数字和颜色组合竞猜反点百分比
        }
    }

    /**
     * Passes the lock on to GuessAndView, so the combination page also stops accepting changes.
     */
    public void setIsBetCard(boolean isBetSuccess) {
        this.isBetSuccess = isBetSuccess;

        if (guessAndView != null)
            guessAndView.setIsBetCard(isBetSuccess);
    }

    public void setPlayLuckyCardListener(GuessGameListener playLuckyCardListener) {
        this.playLuckyCardListener = playLuckyCardListener;
    }

    /**
     * Only stores the balance. The current stake is not re-checked until the next selection or
     * multiplier change.
     */
    public void setSumPoint(int sumPoint) {
        this.sumPoint = sumPoint;
    }

    @Override
    public void show() {
        super.show();
    }

    public void updateLeftTime(String leftTime) {
        // A null or empty string leaves the previous countdown text on screen.
        if (!TextUtils.isEmpty(leftTime))
            dialogCountTimeText.setText(leftTime);
    }

    //true显示竞猜结束层
    public void updateOverState(boolean state) {
        // Uses GONE rather than INVISIBLE, so a hidden overlay takes up no layout space.
        dialogOverLayout.setVisibility(state ? View.VISIBLE : View.GONE);
    }
}
