/*
 * Runs a timed shake game inside a dialog that cannot be cancelled, with a flipping price display
 * and a floating sprite animation. Each constructor inflates the layout, binds the views and
 * builds the animation helper. onStart starts ShakeModel; every reading above the threshold adds
 * one to shakeCnt, updates the on-screen count, notifies GameShakeListenr and triggers the sprite.
 * show() loads the GIF and starts the countdown, and when the countdown ends the model is paused,
 * gameShakeEnd fires and the dialog dismisses itself. Call setCountDownSec before show(), because
 * the timer reads it only when it is created.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.model.ShakeModel;
import com.ralnero.cheers.ui.game.view.ChristmasView;
import com.ralnero.cheers.ui.game.view.LiveFloatAnimView;
import com.ralnero.cheers.view.number.NumberFlipView;

import java.text.DecimalFormat;

public class ShakeGameDialog extends Dialog {
    private final String TAG = ShakeGameDialog.class.getSimpleName();

    /**
     * Created lazily on the first onStart and reused after that; both onStop and the end of the
     * countdown pause it rather than discard it.
     */
    private ShakeModel mShakeModel;

    @BindView(R.id.game_click_sec_num_tv)
    TextView mGameClickSecNumTv;
    @BindView(R.id.game_click_sec_layout)
    LinearLayout mGameClickSecLayout;
    @BindView(R.id.game_shake_value_tv)
    TextView mShakeValueTv;
    @BindView(R.id.game_click_img)
    ImageView gameClickImg;

    //shakeCnt 摇动次数
    private int shakeCnt;
    //优惠信息view 数字翻转
    @BindView(R.id.live_discount_price_layout)
    RelativeLayout liveDiscountPriceLayout;
    @BindView(R.id.product_price_switcher)
    NumberFlipView liveDiscountProductPrice;


    //Live动画 小精灵
    private ChristmasView christmasView;
    private LiveFloatAnimView liveFloatAnimView;

    // 摇动加速度阈值，超出计为一次摇动
    private int MIX_SHAKE_CNT = 23;
    // 游戏时间，默认30 s
    private int countDownSec = 30;

    //产品价格
    float productPrice = 0;
    //游戏倒计时
    private CountDownTimer mCountDownTimer;

    /**
     * onGameShake receives the running total of counted shakes, not the raw sensor value;
     * gameShakeEnd is called once from the countdown's onFinish.
     */
    public interface GameShakeListenr {
        void onGameShake(int shakeScore);

        void gameShakeEnd();
    }

    private GameShakeListenr mGameShakeListenr;

    private Context context;


    public ShakeGameDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;

        // Every constructor runs init and then initView, so the dialog is non-cancelable and its
        // views are bound before the caller gets it back.
        init();
        initView();
    }

    public ShakeGameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        init();
        initView();
    }

    protected ShakeGameDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;

        init();
        initView();
    }

    private void destoryDialog() {
        if (mShakeModel != null) {
            mShakeModel.onPause();
        }
    }

    /**
     * 弹窗不可取消
     */
    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Must run after setContentView, because the sprite view is looked up in the dialog's own
     * layout.
     */
    private void initLiveFlotAnim() {
        christmasView = (ChristmasView) findViewById(R.id.christ);
        liveFloatAnimView = new LiveFloatAnimView(context, christmasView);
    }

    private void initView() {
        setContentView(R.layout.dialog_game_shake_layout);
        // Fills the @BindView fields, which the shake listener, the timer and the price methods
        // all use without null checks (except setPrice).
        ButterKnife.bind(this);
        initLiveFlotAnim();

    }

    /**
     * functions:开启摇动
     */
    private void startShake() {
        if (mShakeModel == null) {
            mShakeModel = new ShakeModel(context);
        }
        mShakeModel.onStart();

        // Each reading is compared with MIX_SHAKE_CNT. With the default 23, a value of 25.4 counts
        // one shake and notifies the listener, while 22.9 is only logged.
        mShakeModel.setShakeSpeedListener(new ShakeModel.ShakeSpeedListener() {
            @Override
            public void updateShakeValue(float value) {
                if (value > MIX_SHAKE_CNT) {
                    shakeCnt++;
                    if (mGameShakeListenr != null) {
                        mGameShakeListenr.onGameShake(shakeCnt);
                    }
                    if (liveFloatAnimView != null) {
                        liveFloatAnimView.startLiveAnim();
                    }
                }
                LogUtils.log(TAG, "摇动加速度：" + value);
                // Runs for every reading, including those under the threshold, so the label is
                // refreshed even when the count has not changed.
                mShakeValueTv.setText(String.valueOf(shakeCnt));
            }
        });

    }

    /**
     * functions:更新游戏倒计时
     * 开启游戏
     */
    private void updateCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Total time is countDownSec in milliseconds with a tick every 10 ms. For example, the
        // default 30 gives 30000 ms, so the seconds label is refreshed very often.
        mCountDownTimer = new CountDownTimer(countDownSec * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                // Converts the remaining milliseconds to seconds with two decimals, so 1500 ms is
                // shown as "1.50".
                String time = decimalFormat.format(millisUntilFinished / 1000f);//format 返回的是字符串
                mGameClickSecNumTv.setText(time);
                LogUtils.log(TAG, "倒计时：" + time);
            }

            @Override
            public void onFinish() {
                // Pauses the model, reports the end to the listener, then dismisses, which also
                // tears down the sprite and cancels this timer.
                destoryDialog();
                if (mGameShakeListenr != null) {
                    mGameShakeListenr.gameShakeEnd();
                }
                dismiss();
            }
        };
        mCountDownTimer.start();

    }

    /**
     * Removes the sprite animation and stops the countdown before closing, whether the caller
     * dismisses or onFinish does.
     */
    @Override
    public void dismiss() {
        if (liveFloatAnimView != null) {
            liveFloatAnimView.destoryView();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.dismiss();
    }

    @OnClick(R.id.game_click_img)
    public void onClick() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        startShake();
    }

    /**
     * Pauses the model whenever the dialog stops; the next onStart starts it again through
     * startShake.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mShakeModel != null) {
            mShakeModel.onPause();
        }
    }

    public void setCountDownSec(int countDownSec) {
        this.countDownSec = countDownSec;
    }

    /**
     * functions:设置监听
     *
     * @param mGameShakeListenr
     */
    public void setGameShakeListenr(GameShakeListenr mGameShakeListenr) {
        this.mGameShakeListenr = mGameShakeListenr;
    }

    /**
     * functions:设置价格
     * 1. 产品价格
     *
     * @param productPrice
     */
    public void setPrice(String productPrice) {
        // If the string is null or Float.valueOf cannot parse it, the catch runs: productPrice
        // falls back to 1 and the flip view keeps whatever number it showed before.
        try {
            this.productPrice = Float.valueOf(productPrice);
            if (liveDiscountProductPrice != null) {
                liveDiscountProductPrice.setFlipNumber(this.productPrice);
            }
        } catch (Exception pe) {
            pe.printStackTrace();
            this.productPrice = 1;
        }
    }

    @Override
    public void show() {
        // The GIF and countdown start only after super.show(), so the clock begins once the dialog
        // is on screen. Calling show() again restarts the countdown from countDownSec, because
        // updateCountDown cancels the old timer.
        super.show();
        //photo anim
        GifTypeRequest ll = Glide.with(context).load(R.drawable.shake_anim).asGif();
        ll.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);   //禁用磁盘缓存
        ll.into(gameClickImg);
        //counter anim 文字倒计时
        updateCountDown();
    }

    /**
     * Shows productPrice scaled by (1 - price). For example, productPrice 100 and price 0.2 give
     * 80 on the flip view. Without a prior setPrice the base is 0, or 1 after a failed parse.
     */
    public void updateCurrentPrice(float price) {
        float f = (float) 1.0 - price;
        try {
            float percent = productPrice * f;
            liveDiscountProductPrice.setFlipNumber(percent);
        } catch (Exception pe) {
            pe.printStackTrace();
        }
    }
}
