/*
 * Shows a bottom-anchored, non-cancelable coupon sheet with a product image, a product name and a
 * line saying whether a discount was won. Each constructor stores the context for image loading,
 * turns off back-key and outside-touch dismissal, then inflates and binds the layout. Callers fill
 * the sheet through setters that skip null or empty input. They get the buy or cancel choice
 * through a listener before the sheet closes.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.ralnero.cheers.R;

/**
 * 优惠券弹框
 */

public class GameCouponShowDialog extends Dialog {

    /**
     * Passed to Glide.with, which ties the image request to this context.
     */
    private Context context;
    @BindView(R.id.dialog_coupon_prodcut_img)
    ImageView mDialogCouponProdcutImg;
    @BindView(R.id.dialog_coupon_info_text)
    TextView mDialogCouponInfoText;
    @BindView(R.id.dialog_product_name_tv)
    TextView mDialogProductNameTv;
    private GameCouponClickListener mGameCouponClickListener;
    private String mBuyUrl;

    public GameCouponShowDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public GameCouponShowDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    protected GameCouponShowDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
        initView();
    }


    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_game_coupon_layout);
        // Binding runs after setContentView because ButterKnife finds the ids in the inflated
        // content, and the setters rely on it having run.
        ButterKnife.bind(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.dialog_coupon_buy_text, R.id.dialog_coupon_cancel_text})
    public void onClick(View view) {
        // Both buttons notify the listener, if one is set, and then dismiss; other ids return with
        // the sheet still open.
        switch (view.getId()) {
            case R.id.dialog_coupon_cancel_text:
                if (mGameCouponClickListener != null) {
                    mGameCouponClickListener.cancelClick();
                }
                break;
            case R.id.dialog_coupon_buy_text:
                if (mGameCouponClickListener != null) {
                    mGameCouponClickListener.buyClick();
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Gravity and animation are applied on every start, and a null window skips both.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.GameCouponAnim);
        }
    }

    public void setBuyUrl(String buyUrl) {
        this.mBuyUrl = buyUrl;
    }

    public void setCouponDiscount(String discount) {
        if (!TextUtils.isEmpty(discount)) {
            // For a discount of "8", the label wraps "8折" in a font tag with color #FF1E58, and
            // Html.fromHtml renders that part in that color.
            String discountlabel = "少侠功夫了得，获提<font color='#FF1E58'>" + discount + "折</font>优惠券";
            mDialogCouponInfoText.setText(Html.fromHtml(discountlabel));
        } else {
            // A null or empty discount shows the plain no-coupon message instead.
            mDialogCouponInfoText.setText("少侠还需再练练，没有获得优惠券");
        }
    }

    public void setGameCouponClickListener(GameCouponClickListener gameCouponClickListener) {
        this.mGameCouponClickListener = gameCouponClickListener;
    }

    public void setProdcutName(String prodcutName) {
        // An empty name keeps the layout's default text.
        if (!TextUtils.isEmpty(prodcutName)) {
            mDialogProductNameTv.setText(prodcutName);
        }
    }

    public void setProductImg(String productImg) {
        if (!TextUtils.isEmpty(productImg)) {
            // Loads the image from the given string, cropped to fill the view, and shows the same
            // drawable while loading and on failure. An empty string leaves the view as it was.
            DrawableTypeRequest requestBuilder = Glide.with(context)
                    .load(productImg);
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.drawable.default_stand_bg);
            requestBuilder.error(R.drawable.default_stand_bg);
            requestBuilder.into(mDialogCouponProdcutImg);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface GameCouponClickListener{
        void cancelClick();
        void buyClick();
    }
}
