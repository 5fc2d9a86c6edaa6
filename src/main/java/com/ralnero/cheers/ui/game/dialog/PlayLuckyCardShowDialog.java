/*
 * Bottom-anchored dialog that shows a grid of lucky cards, lets the player pick up to maxCardNum
 * of them and set a rate multiplier, and shows the point price and the possible reward for the
 * choice. setCardShowInfo and setSumPoint supply the limits, odds and balance that every later
 * price check reads, so they must be called before the player selects anything. Selecting cards
 * (through the adapter's CardSelectListener callback) and pressing the rate buttons both change
 * selectCardCnt or currentRate first, then call updatePointValue, and undo the change if the
 * player cannot afford it. Confirming opens a CardResultHintDialog, whose OK button passes the
 * selection to PlayLuckyCardListener and closes this dialog.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralnero.cheers.ui.game.adapter.CardListAdapter;
import com.ralnero.cheers.ui.game.entity.CardInfo;
import com.ralnero.cheers.ui.game.entity.CardSeiInfo;
import com.ralnero.cheers.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with its own CardListAdapter, so card taps come back through onCardSelected.
 */
public class PlayLuckyCardShowDialog extends Dialog implements CardListAdapter.CardSelectListener {

    private final String TAG = PlayLuckyCardShowDialog.class.getSimpleName();
    private Context context;

    @BindView(R.id.dialog_guess_count_down_text)
    TextView dialogGuessCountDownText;

    @BindView(R.id.dialog_card_recycler_view)
    RecyclerView dialogCardRecyclerView;
    /**
     * 减少
     */
    @BindView(R.id.dialog_lucky_card_dec)
    ImageView dialogLuckyCardDec;
    /**
     * 显示当期倍率
     */
    @BindView(R.id.dialog_lucky_rate_text)
    TextView dialogLuckyRateText;
    /**
     * 增加
     */
    @BindView(R.id.dialog_lucky_card_add)
    ImageView dialogLuckyCardAdd;

    /**
     * 可以获得的积分
     */
    @BindView(R.id.dialog_guess_right_point_text)
    TextView dialogGuessRightPointText;

    /**
     * 竞猜价格
     */
    @BindView(R.id.dialog_lucky_guess_value_text)
    TextView dialogLuckyGuessValueText;

    /**
     * 最多可选择卡数
     */
    @BindView(R.id.dialog_card_max_num_text)
    TextView dialogCardMaxNumTv;
    @BindView(R.id.dialog_lucky_card_over_layout)
    RelativeLayout dialogOverLayout;

    private CardListAdapter productListAdapter;

    /**
     * List instance given to CardListAdapter at construction; updateCardList refills it in place
     * instead of replacing it.
     */
    private List<CardInfo> products = new ArrayList<>();


    /**
     * Timer built by updateCountDown; its ticks write the remaining time into
     * dialogGuessCountDownText.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Rate multiplier applied to basicScore; the rate buttons keep it between 1 and maxDataRate.
     */
    private int currentRate = 1;
    /**
     * Stays 0 until setCardShowInfo sets it, and while it is 0 the add button cannot raise the
     * rate above 1.
     */
    private int maxDataRate; //最大倍率 选择
    /**
     * Point balance from setSumPoint; any price above it is refused.
     */
    private int sumPoint = 0;

    /**
     * Tracks selectCards.size(); the callers change it before pricing and restore it when pricing
     * fails.
     */
    private int selectCardCnt = 0;

    /**
     * 基准分数
     */
    private int basicScore;

    /**
     * 选择一张卡时候的赔率
     */
    int gameLiveFailPercent;

    /**
     * 选择两张卡时候的赔率
     */
    int gameLiveFailPercentTwo;

    /**
     * 选择三张卡时候的赔率
     */
    int gameLiveFailPercentThree;

    /**
     * 玩家最大能选择卡的个数
     */
    int maxCardNum = 0;

    /**
     * 买单张卡的基准分数
     */
    private float singleCardPer;

    /**
     * 所属子游戏ID
     */
    private int subLiveId;


    /**
     * Cards kept in the order they were picked, which is also the order of ids in getCardIdStr.
     */
    private List<CardInfo> selectCards = new ArrayList<>();

    /**
     * Set through setIsBetCard; while true, card taps, rate changes and the guess button all
     * return early.
     */
    private boolean isBetSuccess = false;

    /**
     * Kept so dismiss can also close the confirmation dialog if it is still open.
     */
    CardResultHintDialog cardResultHintDialog;

    public PlayLuckyCardShowDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public PlayLuckyCardShowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    protected PlayLuckyCardShowDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
        initView();
    }

    private void init() {
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * ButterKnife.bind must run after setContentView, because it looks the bound views up in the
     * inflated layout.
     */
    private void initView() {
        setContentView(R.layout.dialog_invincible_luck_card_layout);
        ButterKnife.bind(this);

        productListAdapter = new CardListAdapter(context, products);
        productListAdapter.setCardSelectListener(this);
        final GridLayoutManager mLayoutManager = new GridLayoutManager(context, 5/*每行显示五张卡*/);
        dialogCardRecyclerView.setLayoutManager(mLayoutManager);
        dialogCardRecyclerView.setAdapter(productListAdapter);
    }

    /**
     * A null or empty list is ignored, so the cards already shown stay in place.
     */
    private void updateCardList(List<CardInfo> products) {
        if (products != null && products.size() > 0) {
            this.products.clear();
            this.products.addAll(products);

            if (this.productListAdapter != null) {
                this.productListAdapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Builds a timer that ticks once a second over leftTime milliseconds and dismisses the dialog
     * when it runs out.
     */
    private void updateCountDown(long leftTime) {
        mCountDownTimer = new CountDownTimer(leftTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms gives second = 125 and minute = 2, which displays as "02:05".
                long second = millisUntilFinished / 1000;
                long minute = second / 60;


                String result = "";
                // Only minutes below 10 get a leading zero, so 100 or more minutes show three
                // digits.
                if (minute < 10) {
                    result += "0";
                }
                result += minute + ":";

                if (second % 60 < 10) {
                    result += "0";
                }
                result += (second % 60);

                dialogGuessCountDownText.setText(result);
            }

            @Override
            public void onFinish() {
                if (isShowing()) {
                    dismiss();
                }
            }
        };
    }

    /**
     * A count of zero or less leaves the hint text as it is.
     */
    private void updateMaxNum(int maxCardNum) {
        if (maxCardNum > 0) {
            dialogCardMaxNumTv.setText("最多可选择" + maxCardNum + "张幸运牌");
        }
    }


    /**
     * 获取价格
     */
    private boolean updatePointValue() {
        // Price is basicScore times currentRate whatever the card count; the reward is that price
        // times the odds percentage for one, two or three cards.
        float needScore = 0;


        float predScore = 0;

        // Returning false here makes the caller undo the increment it has just made.
        if (selectCardCnt > maxCardNum) {
            return false;
        }

        // Example: basicScore 10, rate 3 and two cards with gameLiveFailPercentTwo 150 give a
        // price of 30 and a reward of 150 * 30 / 100 = 45.
        if (selectCardCnt == 1) {
            needScore = basicScore * currentRate ;
            predScore =  (gameLiveFailPercent * needScore) / 100;
        } else if (selectCardCnt == 2) {
            needScore = basicScore * currentRate ;
            predScore =   (gameLiveFailPercentTwo * needScore) / 100;
        } else if (selectCardCnt == 3) {
            needScore = basicScore * currentRate ;
            predScore =   (gameLiveFailPercentThree * needScore) / 100;
        }

        boolean canPay = true;
        LogUtils.log(TAG, "已经选择：" + selectCardCnt + ",所需要积分：" + needScore + ",可以获得积分：" + predScore);
        // When the price exceeds the balance, only a toast is shown and the texts stay unchanged,
        // so the caller's rollback leaves the display consistent.
        if (needScore > sumPoint) {
            ToastUtils.showToast(dialogGuessRightPointText, "积分余额不足，请前往任务获取积分");
            canPay = false;
        } else {
            dialogGuessRightPointText.setText(String.valueOf((int) predScore));
            // A count outside 1 to 3, such as 0 after the last card is removed, leaves needScore
            // at 0; the price text then keeps its previous value and the reward shows 0.
            if (needScore > 0) {
                dialogLuckyGuessValueText.setText(String.valueOf((int) needScore));
            }

        }
        return canPay;
    }

    /**
     * 获取价格
     */
    private boolean updatePointValue1() {
        // Below maxCardNum the price is basicScore * rate * singleCardPer * count, and at the
        // maximum it is a flat basicScore * rate; the reward is rate * price in both cases.
        // Example: basicScore 10, rate 2, singleCardPer 0.5 and 2 of 3 cards give 20 and 40.
        float needScore = 0;


        float predScore = 0;

        if (selectCardCnt < maxCardNum) {
            needScore = basicScore * currentRate * singleCardPer * (float) selectCardCnt;
            predScore = currentRate * needScore;
        } else {
            needScore = basicScore * currentRate;
            predScore = currentRate * needScore;
        }


        boolean canPay = true;
        LogUtils.log(TAG, "已经选择：" + selectCardCnt + ",所需要积分：" + needScore + ",可以获得积分：" + predScore);
        if (needScore > sumPoint) {
            ToastUtils.showToast(dialogGuessRightPointText, "积分余额不足，请前往任务获取积分");
            canPay = false;
        } else {
            dialogGuessRightPointText.setText(String.valueOf((int) predScore));
            dialogLuckyGuessValueText.setText(String.valueOf((int) needScore));
        }
        return canPay;
    }

    /**
     * Closes the confirmation dialog first, so it is not left on screen after this one goes away.
     */
    @Override
    public void dismiss() {
        if (cardResultHintDialog != null && cardResultHintDialog.isShowing()) {
            cardResultHintDialog.dismiss();
        }
        super.dismiss();
    }

    @Override
    public void onCardSelected(int position, boolean isSelected) {
        if (isBetSuccess) {
            return;
        }

        // Taps on a position outside the current list are ignored.
        if (products != null && products.size() > 0 && position < products.size()) {
            CardInfo product = products.get(position);
            if (isSelected) {
                /**
                 * 添加卡
                 */
                if (product != null && !selectCards.contains(product)) {
                    // The count is raised before pricing because updatePointValue reads
                    // selectCardCnt, and it is lowered again if the new price cannot be paid.
                    if (selectCardCnt < maxCardNum) {
                        selectCardCnt++;
                        if (!updatePointValue()) {
                            selectCardCnt--;
                            LogUtils.log(TAG, "选择卡片失败：" + selectCardCnt);
                        } else {
                            // The card is marked and stored only after the price check passes, so
                            // selectCards and selectCardCnt stay in step.
                            product.setSelected(true);
                            if (productListAdapter != null) {
                                productListAdapter.notifyDataSetChanged();
                            }
                            selectCards.add(product);
                            LogUtils.log(TAG, "选择卡片成功：" + selectCardCnt);
                        }
                    } else {
                        LogUtils.log(TAG, "已经选择最大数：" + selectCardCnt);
                        ToastUtils.showToast(dialogGuessRightPointText, "最多可选择" + maxCardNum + "张幸运牌");
                    }

                }
            } else {
                /**
                 * 卡去除
                 */
                if (product != null && selectCards.contains(product)) {
                    // Removing a card recomputes the price and reward for the smaller count, and
                    // the result of that check is not acted on.
                    selectCards.remove(product);
                    product.setSelected(false);
                    selectCardCnt--;
                    updatePointValue();

                    if (productListAdapter != null) {
                        productListAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Anchors the window to the bottom with its own animation and stretches it to the full
        // display width.
        Window win = getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);// 将window的gravity设置成底部
            win.setWindowAnimations(R.style.GameCouponAnim);

            Display display = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            layoutParams.width = display.getWidth();
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * All three buttons do nothing once a bet has been placed, and they show a toast while no card
     * is selected.
     */
    @OnClick({R.id.dialog_lucky_card_dec, R.id.dialog_lucky_card_add, R.id.dialog_lucky_guess_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            /**
             * 减少
             */
            case R.id.dialog_lucky_card_dec: {

                if (isBetSuccess) {
                    return;
                }

                if (selectCardCnt == 0) {
                    ToastUtils.showToast(dialogGuessRightPointText, "请先选择幸运牌");
                    return;
                }

                // The rate's lower bound is 1.
                if (currentRate <= 1) {
                    LogUtils.log(TAG, "已经减小到1，不能再进行减小");
                    ToastUtils.showToast(dialogGuessRightPointText, "已是最小倍率");
                    return;
                }
                currentRate--;

                // A lower rate that still fails the price check is put back.
                if (!updatePointValue()) {
                    currentRate++;
                    LogUtils.log(TAG, "减少倍率失败：" + currentRate);
                } else {
                    dialogLuckyRateText.setText(String.valueOf(currentRate));
                    LogUtils.log(TAG, "减少倍率成功：" + currentRate);
                }

            }
            break;


            /**
             * 增加
             */
            case R.id.dialog_lucky_card_add: {
                if (isBetSuccess) {
                    return;
                }
                if (selectCardCnt == 0) {
                    ToastUtils.showToast(dialogGuessRightPointText, "请先选择幸运牌");
                    return;
                }
                // The upper bound comes from setCardShowInfo.
                if (currentRate >= maxDataRate) {
                    ToastUtils.showToast(dialogGuessRightPointText, "已是最大倍率");
                    return;
                }
                currentRate++;

                if (!updatePointValue()) {
                    currentRate--;
                    LogUtils.log(TAG, "增加倍率失败：" + currentRate);
                } else {
                    LogUtils.log(TAG, "增加倍率成功：" + currentRate);
                    dialogLuckyRateText.setText(String.valueOf(currentRate));
                }


            }
            break;

            /**
             * 猜物点击
             */
            case R.id.dialog_lucky_guess_layout: {
                if (isBetSuccess) {
                    return;
                }
                if (selectCardCnt == 0) {
                    ToastUtils.showToast(dialogGuessRightPointText, "请先选择幸运牌");
                    return;
                }
                // A new confirmation dialog is created on each click, replacing the field, and it
                // shows the price text currently displayed.
                cardResultHintDialog = new CardResultHintDialog(context);

                cardResultHintDialog.setLivePointValue(dialogLuckyGuessValueText.getText().toString());
                cardResultHintDialog.setCardResultHintListener(new CardResultHintDialog.CardResultHintListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onOkClick() {
                        if (playLuckyCardListener != null) {
                            if (selectCards != null && selectCards.size() > 0) {
                                // This local string hides the field of the same name, so the list
                                // itself is passed through
                                // PlayLuckyCardShowDialog.this.selectCards.
                                String selectCards = getCardIdStr();
                                playLuckyCardListener.onPlayClick(String.valueOf(subLiveId), selectCards, String.valueOf(currentRate), PlayLuckyCardShowDialog.this.selectCards);
                                LogUtils.log(TAG, "开始竞猜,subLiveId = " + subLiveId + ",cardIds = " + selectCards + ",当前倍率：" + (currentRate));
                            }
                        }

                        // The dialog closes after OK even when no listener is set or no card is
                        // selected.
                        dismiss();
                    }
                });
                cardResultHintDialog.show();

            }
            break;
            default:
                break;
        }
    }

    /**
     * Joins card ids with commas in selection order; ids 3 and 7 give "3,7", and an empty
     * selection gives "".
     */
    private String getCardIdStr() {
        String result = "";
        if (selectCards != null && selectCards.size() > 0) {
            //第一个
            result += selectCards.get(0).getCardId();
            for (int i = 1; i < selectCards.size(); i++) {
                result += "," + selectCards.get(i).getCardId();
            }
        }
        return result;

    }

    /**
     * Copies the round settings into fields and resets the price text to basicScore. A null
     * argument or missing nested object leaves the earlier values, and a singleCardPer string that
     * fails to parse keeps the previous value, which starts at 0.
     */
    public void setCardShowInfo(CardSeiInfo cardInfo) {
        if (cardInfo != null) {
            CardSeiInfo.StartLuckyCard startLuckyCard = cardInfo.getStartLuckyCard();
            if (startLuckyCard != null) {

                basicScore = startLuckyCard.getBasicScore();

                startLuckyCard.getCountDown();

                gameLiveFailPercent = startLuckyCard.getGameLiveFailPercent();
                gameLiveFailPercentTwo = startLuckyCard.getGameLiveFailPercentTwo();
                gameLiveFailPercentThree = startLuckyCard.getGameLiveFailPercentThree();
                maxCardNum = startLuckyCard.getMaxCardNum();
                maxDataRate = startLuckyCard.getMaxDataRate();

                if (dialogLuckyGuessValueText != null) {
                    dialogLuckyGuessValueText.setText(String.valueOf(basicScore));
                }
                updateMaxNum(maxCardNum);
                CardSeiInfo.StartLuckyCard.SubLive subLive = startLuckyCard.getSubLive();
                if (subLive != null) {
                    List<CardInfo> cardList = subLive.getCardList();
                    if (cardList != null && cardList.size() > 0) {
                        updateCardList(cardList);
                    }
                    String singleCardPerStr = subLive.getSingleCardPer();
                    try {
                        singleCardPer = Float.parseFloat(singleCardPerStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    subLiveId = subLive.getSubLiveId();
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The text is shown as given; null or empty text keeps what is displayed.
     */
    public void updateLeftTime(String leftTime) {
        if (!TextUtils.isEmpty(leftTime)) {
            dialogGuessCountDownText.setText(leftTime);
        }
    }

    /**
     * Shows the overlay layout when true and removes it from the layout when false.
     */
    public void updateOverState(boolean isOver) {
        dialogOverLayout.setVisibility(isOver ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the subLive id, the comma-joined card ids, the rate as text and the selected card
     * list when a guess is confirmed.
     */
    public PlayLuckyCardListener playLuckyCardListener;

    public void setPlayLuckyCardListener(PlayLuckyCardListener playLuckyCardListener) {
        this.playLuckyCardListener = playLuckyCardListener;
    }

    public void setSumPoint(int sumPoint) {
        this.sumPoint = sumPoint;
    }

    public interface PlayLuckyCardListener {
        void onPlayClick(String subLiveId, String cardIds, String rate, List<CardInfo> cards);
    }

    /**
     * Passing true freezes the selection and the rate from then on.
     */
    public void setIsBetCard(boolean isBetCard) {
        this.isBetSuccess = isBetCard;
    }
}
