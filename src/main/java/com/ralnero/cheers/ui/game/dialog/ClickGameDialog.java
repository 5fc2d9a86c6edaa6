/*
 * Runs a timed tapping game in a dialog. While a countdown runs, every tap on any of seven areas
 * raises a counter, shows it, notifies the listener and plays a floating animation. Callers set
 * the start price, the countdown length and a listener, then call show, which starts the GIF and
 * the timer. When the timer finishes, the listener's gameClickEnd runs and the dialog dismisses
 * itself. dismiss always stops the timer and destroys the float animation, and updateCurrentPrice
 * lowers the shown price by a discount fraction during play.
 */
package com.ralnero.cheers.ui.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.view.ChristmasView;
import com.ralnero.cheers.ui.game.view.LiveFloatAnimView;
import com.ralnero.cheers.view.number.NumberFlipView;

import java.text.DecimalFormat;

public class ClickGameDialog extends Dialog {
    /**
     * Log tag for the countdown trace.
     */
    private final String TAG = ClickGameDialog.class.getSimpleName();
    @BindView(R.id.game_click_sec_num_tv)
    TextView mGameClickSecNumTv;
    @BindView(R.id.game_click_sec_layout)
    LinearLayout mGameClickSecLayout;
    @BindView(R.id.game_click_speed_text)
    TextView gameClickSpeedText;
    @BindView(R.id.game_click_img)
    ImageView gameClickImg;
    @BindView(R.id.live_discount_price_layout)
    RelativeLayout liveDiscountPriceLayout;
    @BindView(R.id.product_price_switcher)
    NumberFlipView liveDiscountProductPrice;

    private Context context;
    /**
     * Running tap count; it is passed to the listener after each increment.
     */
    private int clickCnt = 0;
    /**
     * Countdown length in seconds. It is read only when show starts the timer, so setCountDownSec
     * takes effect only if called before show.
     */
    private int countDownSec = 30;
    private CountDownTimer mCountDownTimer;
    private LiveFloatAnimView liveFloatAnimView;
    private ChristmasView christmasView;
    /**
     * Base price from setPrice. updateCurrentPrice always scales this value, not the number
     * currently displayed.
     */
    float productPrice = 0;

    private GameClickListener mGameClickListener;

    public ClickGameDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;
        init();
        initView();
    }

    public ClickGameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
        initView();
    }

    protected ClickGameDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
        initView();
    }

    private void destoryDialog() {
    }

    /**
     * 初始化配置
     */
    private void init() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initLiveFlotAnim() {
        christmasView = (ChristmasView) findViewById(R.id.christ);
        // Has to run after setContentView, since the layout's christ view is looked up here and
        // handed to the float animation.
        liveFloatAnimView = new LiveFloatAnimView(context, christmasView);
    }

    private void initView() {
        setContentView(R.layout.dialog_game_click_layout);
        ButterKnife.bind(this);

        initLiveFlotAnim();
    }

    private void updateCountDown() {
        // Cancels an earlier timer so that calling show twice does not leave two timers ticking.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        // Ticks every 10 ms over countDownSec*1000 ms. With the default 30 s that is 30000 ms, or
        // up to 3000 ticks.
        mCountDownTimer = new CountDownTimer(countDownSec * 1000, 10) {

            public void onTick(long millisUntilFinished) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // Converts milliseconds to seconds with two decimals; for example, 12340 ms shows
                // as "12.34".
                String timeString = decimalFormat.format((float) millisUntilFinished / 1000);
                mGameClickSecNumTv.setText(timeString);
                LogUtils.log(TAG, "倒计时：" + timeString);
            }

            public void onFinish() {
                destoryDialog();
                // The listener hears gameClickEnd before the dialog closes. The dismiss that
                // follows also cancels the finished timer.
                if (null != mGameClickListener) {
                    mGameClickListener.gameClickEnd();
                }
                ClickGameDialog.this.dismiss();
            }
        };

        mCountDownTimer.start();
    }


    @Override
    public void dismiss() {
        if (null != liveFloatAnimView) {
            liveFloatAnimView.destoryView();
        }
        // Cancelling stops any further onTick or onFinish calls once the dialog has closed early.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        super.dismiss();
    }

    @OnClick({R.id.game_click_sum_layout, R.id.game_click_img, R.id.game_click_speed_text, R.id.game_click_sec_num_tv, R.id.christ, R.id.game_click_layout, R.id.game_click_sec_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.game_click_sum_layout:
            case R.id.game_click_img:
            case R.id.game_click_speed_text:
            case R.id.game_click_sec_num_tv:
            case R.id.christ:
            case R.id.game_click_layout:
            case R.id.game_click_sec_layout:
                // Every bound area counts the same, so a tap anywhere on the game surface adds
                // one. For example, the fifth tap shows "5" and calls onClick(5).
                clickCnt++;
                gameClickSpeedText.setText(String.valueOf(clickCnt));
                if (null != mGameClickListener) mGameClickListener.onClick(clickCnt);
                if (null != liveFloatAnimView)
                    liveFloatAnimView.startLiveAnim();
                break;
        }
    }

    public void setCountDownSec(int countDownSec) {
        this.countDownSec = countDownSec;
    }

    public void setGameClickListener(GameClickListener gameClickListener) {
        this.mGameClickListener = gameClickListener;
    }

    /**
     * 设置产品原价
     */
    public void setPrice(String price) {
        try {
            // A null or non-numeric price throws here, which skips the display update and falls
            // back to a base price of 1 below.
            productPrice = Float.parseFloat(price);
            //设置初始价格
            if (null != liveDiscountProductPrice) {
                liveDiscountProductPrice.setFlipNumber(productPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
            productPrice = 1;
        }
    }

    @Override
    public void show() {
        super.show();
        GifTypeRequest<Integer> builder = Glide.with(context)
                .load(Integer.valueOf(R.drawable.click_anin))
                .asGif();
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(gameClickImg);
        // The timer starts only after the dialog is on screen, so the full countdown is visible.
        updateCountDown();
    }

    public void updateCurrentPrice(float discount) {
        // discount is the fraction taken off. With a base of 100 and a discount of 0.2, the factor
        // is 0.8 and the shown price is 80.
        float price = (1 - discount);
        try {
            float currentPrice = price * productPrice;
            liveDiscountProductPrice.setFlipNumber(currentPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface GameClickListener {
        void onClick(int clickCnt);

        void gameClickEnd();
    }
}
