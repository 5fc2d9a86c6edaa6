/*
 * A dialog that shows one round's lucky-card result. It has up to three card slots, each with an
 * image, the card number in two corners and a right or wrong icon. It also shows the total points,
 * the points actually won, the count of right guesses and a round label. setResultData is the
 * entry point: it reads the content bean, passes the card list to updateCardInfo and fills the
 * texts, using updateSubText for the label. The OK text only closes the dialog.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.entity.CardInfo;
import com.ralnero.cheers.ui.game.entity.CardResultInfo;

import java.util.List;

public class PlayLuckyCardResultDialog extends Dialog {


    @BindView(R.id.play_card_ok_text)
    TextView playCardOkText;
    @BindView(R.id.card_all_right_point_text)
    TextView cardAllRightPointText;
    @BindView(R.id.card_result_this_point_text)
    TextView cardResultThisPointText;
    @BindView(R.id.card_result_this_right_text)
    TextView cardResultThisRightText;

    /**
     * The card slots follow one naming pattern: slot 0 uses the unsuffixed names, and slots 1 and
     * 2 add the suffix 1 or 2. Each branch of updateCardInfo writes only its own slot's views.
     */
    @BindView(R.id.card_result_sub_text)
    TextView cardResultSubText;
    @BindView(R.id.play_card_content_img)
    ImageView playCardContentImg;
    @BindView(R.id.play_card_result_img)
    ImageView playCardResultImg;
    @BindView(R.id.play_card_top_left_text)
    TextView playCardTopLeftText;
    @BindView(R.id.play_card_bottom_right_text)
    TextView playCardBottomRightText;
    @BindView(R.id.play_card_result_layout)
    LinearLayout playCardResultLayout;
    @BindView(R.id.play_card_content_img1)
    ImageView playCardContentImg1;
    @BindView(R.id.play_card_result_img1)
    ImageView playCardResultImg1;
    @BindView(R.id.play_card_top_left_text1)
    TextView playCardTopLeftText1;
    @BindView(R.id.play_card_bottom_right_text1)
    TextView playCardBottomRightText1;
    @BindView(R.id.play_card_result_layout1)
    LinearLayout playCardResultLayout1;
    @BindView(R.id.play_card_content_img2)
    ImageView playCardContentImg2;
    @BindView(R.id.play_card_result_img2)
    ImageView playCardResultImg2;
    @BindView(R.id.play_card_top_left_text2)
    TextView playCardTopLeftText2;
    @BindView(R.id.play_card_bottom_right_text2)
    TextView playCardBottomRightText2;
    @BindView(R.id.play_card_result_layout2)
    LinearLayout playCardResultLayout2;
    private Context context;

    public PlayLuckyCardResultDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public PlayLuckyCardResultDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    protected PlayLuckyCardResultDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
        initView();
    }

    /**
     * Back presses and outside touches are both blocked, so the OK text or a caller's dismiss is
     * what closes the dialog.
     */
    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_play_luck_card_result_layout);
        ButterKnife.bind(this);
    }

    /**
     * Fills slot i from cardList.get(i) for i from 0 to 2; any entries after the third are
     * ignored. A null entry, or a slot with no matching entry, leaves that slot's views as they
     * were. For a two-card list, slots 0 and 1 are made visible and slot 2 is not touched.
     */
    private void updateCardInfo(List<CardInfo> cardList) {
        // A null or empty list returns before any view is changed.
        if (cardList == null || cardList.size() <= 0) {
            return;
        }
        CardInfo cardInfo = cardList.get(0);
        if (cardInfo != null) {
            String cardImg = cardInfo.getCardImg();
            if (!TextUtils.isEmpty(cardImg)) {
                // Glide loads the image string into the slot's view asynchronously,
                // center-cropped, showing default_stand_bg while loading and if loading fails. An
                // empty string skips the load, so the view keeps its current image.
                DrawableTypeRequest drawFLow = Glide.with(context).load(cardImg);
                drawFLow.centerCrop();
                drawFLow.placeholder(R.drawable.default_stand_bg);
                drawFLow.error(R.drawable.default_stand_bg);
                drawFLow.into(playCardContentImg);
            }
            int cardNum = cardInfo.getCardNum();
            playCardResultLayout.setVisibility(View.VISIBLE);
            // An isAnswer of 0 shows the error icon. Any other value, including a negative one,
            // shows the right icon.
            if (cardInfo.getIsAnswer() == 0) {
                playCardResultImg.setImageResource(R.drawable.play_card_error_icon);
            } else {
                playCardResultImg.setImageResource(R.drawable.play_card_right_icon);
            }
            // The same number goes into both corners: cardNum 7 shows "7" top-left and "7"
            // bottom-right.
            playCardTopLeftText.setText(String.valueOf(cardNum));
            playCardBottomRightText.setText(String.valueOf(cardNum));
        }
        // The size checks keep get(1) and get(2) from throwing IndexOutOfBoundsException on
        // shorter lists.
        if (cardList.size()>1){
            CardInfo cardInfo1 = cardList.get(1);
            if (cardInfo1 != null) {
                String cardImg = cardInfo1.getCardImg();
                if (!TextUtils.isEmpty(cardImg)) {
                    DrawableTypeRequest drawFLow = Glide.with(context).load(cardImg);
                    drawFLow.centerCrop();
                    drawFLow.placeholder(R.drawable.default_stand_bg);
                    drawFLow.error(R.drawable.default_stand_bg);
                    drawFLow.into(playCardContentImg1);
                }
                int cardNum = cardInfo1.getCardNum();
                playCardResultLayout1.setVisibility(View.VISIBLE);
                playCardTopLeftText1.setText(String.valueOf(cardNum));
                playCardBottomRightText1.setText(String.valueOf(cardNum));
                if (cardInfo1.getIsAnswer() == 0) {
                    playCardResultImg1.setImageResource(R.drawable.play_card_error_icon);
                } else {
                    playCardResultImg1.setImageResource(R.drawable.play_card_right_icon);
                }
            }
        }
        // A third slot is filled only when the list has at least three entries; the steps mirror
        // slot 1's, written into the views with suffix 2.
        if (cardList.size()>2){
            CardInfo cardInfo2 = cardList.get(2);
            if (cardInfo2 != null) {
                String cardImg = cardInfo2.getCardImg();
                if (!TextUtils.isEmpty(cardImg)) {
                    DrawableTypeRequest drawFLow = Glide.with(context).load(cardImg);
                    drawFLow.centerCrop();
                    drawFLow.placeholder(R.drawable.default_stand_bg);
                    drawFLow.error(R.drawable.default_stand_bg);
                    drawFLow.into(playCardContentImg2);
                }
                int cardNum = cardInfo2.getCardNum();
                playCardResultLayout2.setVisibility(View.VISIBLE);
                playCardTopLeftText2.setText(String.valueOf(cardNum));
                playCardBottomRightText2.setText(String.valueOf(cardNum));
                if (cardInfo2.getIsAnswer() == 0) {
                    playCardResultImg2.setImageResource(R.drawable.play_card_error_icon);
                } else {
                    playCardResultImg2.setImageResource(R.drawable.play_card_right_icon);
                }
            }
        }

    }

    private void updateSubText(int whichGame) {
        // The round number is wrapped in the surrounding fixed text, so whichGame 3 yields "第3局".
        cardResultSubText.setText("第" + whichGame + "局");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @OnClick(R.id.play_card_ok_text)
    public void onViewClicked() {
        // Only closes the dialog; no result is handed back to any caller.
        dismiss();
    }

    public void setResultData(CardResultInfo.DataBean data) {
        // If data or its content is null, the method returns with nothing on screen changed.
        if (data == null) {
            return;
        }
        CardResultInfo.DataBean.ContentBean content = data.getContent();
        if (content == null) {
            return;
        }
        int allWinIntegral = content.getAllWinIntegral();
        List<CardInfo> cardList = content.getCardList();
        content.getNowTotalIntegral();
        int realWinIntegral = content.getRealWinIntegral();
        int rightNum = content.getRightNum();
        int whichGame = content.getWhichGame();
        // Cards are updated first. The point fields are then written as plain integers via
        // String.valueOf, so allWinIntegral 120 shows "120".
        updateCardInfo(cardList);
        cardAllRightPointText.setText(String.valueOf(allWinIntegral));
        cardResultThisPointText.setText(String.valueOf(realWinIntegral));
        // rightNum is placed inside the fixed sentence, so rightNum 2 gives "本局猜对2个卡牌获得".
        cardResultThisRightText.setText("本局猜对" + rightNum + "个卡牌获得");
        updateSubText(whichGame);
    }
}
