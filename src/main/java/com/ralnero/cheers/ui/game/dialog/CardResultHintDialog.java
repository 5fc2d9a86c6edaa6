/*
 * Shows a confirmation that asks the user to pay a given number of points to join a bet, with
 * cancel and OK buttons. Construction inflates the layout and binds the three text views. Callers
 * then supply the point value and a listener before showing. Either button notifies the listener,
 * if one is set, and then closes the dialog.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

public class CardResultHintDialog extends Dialog {
    @BindView(R.id.card_result_pay_point_text)
    TextView cardResultPayPointText;
    @BindView(R.id.card_result_cancel_text)
    TextView cardResultCancelText;
    @BindView(R.id.card_result_ok_text)
    TextView cardResultOkText;
    private CardResultHintListener cardResultHintListener;

    public CardResultHintDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        init();
        initView();
    }

    public CardResultHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
        initView();
    }

    protected CardResultHintDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
        initView();
    }

    /**
     * 初始化配置
     */
    private void init() {
        // The back key and outside taps cannot close it, so it closes only through one of the two
        // buttons or an explicit dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_play_card_guess_layout);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout. After it, the three text fields are non-null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.card_result_cancel_text, R.id.card_result_ok_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_result_cancel_text:
                if (null != cardResultHintListener) {
                    cardResultHintListener.onCancelClick();
                }
                break;
            case R.id.card_result_ok_text:
                if (null != cardResultHintListener) {
                    cardResultHintListener.onOkClick();
                }
                break;
            // Clicks from any other view return without dismissing the dialog.
            default:
                return;
        }
        this.dismiss();
    }

    public void setCardResultHintListener(CardResultHintListener cardResultHintListener) {
        this.cardResultHintListener = cardResultHintListener;
    }

    /**
     * 设置支付积分值
     */
    public void setLivePointValue(String livePointValue) {
        // A null or empty value leaves the layout's own text unchanged.
        if (!TextUtils.isEmpty(livePointValue) && null != cardResultPayPointText) {
            // The amount sits inside a font tag so Html.fromHtml renders it in that color. For
            // "50", the colored part reads 50积分.
            String content = "确定要支付"
                    + "<font color='#FF1E58'>" + livePointValue + "积分</font>参与投注？";
            cardResultPayPointText.setText(Html.fromHtml(content));
        }
    }


    /**
     * 竞猜结果提示监听器
     */
    public interface CardResultHintListener {
        //确定按钮
        void onOkClick();

        //取消按钮
        void onCancelClick();
    }
}
