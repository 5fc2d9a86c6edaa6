/*
 * Shows a quiz-result dialog that the back key and outside taps cannot close, optionally offering
 * a coupon. Each constructor applies the cancel rules, inflates the layout and binds the views, so
 * setCouponInfo must come after construction. Taps go through onViewClicked to the registered
 * listener. The listener's user-button callback is chosen from the count stored by setCouponInfo,
 * and the dialog is then dismissed.
 */
package com.ralnero.cheers.ui.vod.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

public class VodErrorShowDialog extends Dialog {


    private OnVodClickListener onVodClickListener;
    @BindView(R.id.vod_result_coupon_info_text)
    TextView vodResultCouponInfoText;
    @BindView(R.id.vod_result_right_user_text)
    TextView vodUseCouponTv;
    /**
     * Left at 0 when setCouponInfo is never called, so the user button then triggers vodTryAgain.
     */
    private int rightNum = 0; //答对题的数目

    public VodErrorShowDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        init();
        initView();
    }


    public VodErrorShowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
        initView();
    }


    protected VodErrorShowDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
        initView();
    }

    /**
     * With both cancel paths disabled, the user closes the dialog through the buttons handled in
     * onViewClicked.
     */
    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_vod_result_error_layout);
        // Binding must follow setContentView because the required views are looked up in the
        // freshly inflated layout.
        ButterKnife.bind(this);
    }



    @Override
    public void dismiss() {
        super.dismiss();

    }

    @OnClick({R.id.vod_result_right_user_text, R.id.vod_result_right_other_text, R.id.vod_result_right_close_layout})
    public void onViewClicked(View view) {
        // An unknown id returns without dismissing. The three handled ids always end at dismiss,
        // even when no listener is set.
        switch (view.getId()) {
            case R.id.vod_result_right_user_text:
                if (onVodClickListener != null){
                    // The count picks the action: for example, setCouponInfo(2, ...) makes this
                    // tap call vodUserCoupon, and a count of 0 calls vodTryAgain.
                    if (rightNum == 0){
                        onVodClickListener.vodTryAgain();
                    }else {
                        onVodClickListener.vodUserCoupon();
                    }
                }
                break;
            case R.id.vod_result_right_other_text:
                if (onVodClickListener != null) {
                    onVodClickListener.vodLookOther();
                }
                break;
            case R.id.vod_result_right_close_layout:
                if (onVodClickListener != null){
                    onVodClickListener.vodClose();
                }
                break;
            default:
                return;
        }

        dismiss();
    }

    /**
     * Stores the count for onViewClicked and builds HTML text from it. For a non-zero count,
     * rightNum, couponName and discount are joined into one styled sentence, with discount placed
     * just before the fixed coupon suffix.
     */
    public void setCouponInfo(int rightNum, String discount, String couponName) {
        this.rightNum = rightNum;
        vodResultCouponInfoText.setVisibility(View.VISIBLE);

        if (rightNum == 0) {
            vodResultCouponInfoText.setText(Html.fromHtml("答对<font color='#2D353D'>0道题</font> ,没有获得任何折扣"));
        } else {
            vodResultCouponInfoText.setText(Html.fromHtml("答对<font color='#2D353D'>" + rightNum + "道题</font> ,获得[<font color='#2D353D'>" + couponName + "</font> ]<font color='#F31C63'>" + discount + "折优惠券</font>"));
            // The user button label is replaced only for a non-zero count. With zero it keeps the
            // layout's own label.
            vodUseCouponTv.setText("立即使用");
        }
    }

    public void setOnVodClickListener(OnVodClickListener onVodClickListener) {
        this.onVodClickListener = onVodClickListener;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Callbacks run from onViewClicked before the dialog dismisses itself.
     */
    public interface OnVodClickListener {
        void vodClose();

        void vodLookOther();

        void vodUserCoupon();

        void vodTryAgain();
    }
}
