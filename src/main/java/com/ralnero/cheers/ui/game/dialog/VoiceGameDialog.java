/*
 * Runs a timed voice game inside a dialog that cannot be cancelled, with a flipping price and a
 * floating sprite animation. Each constructor inflates the layout, binds the views and builds the
 * animation helper. onStart creates or resumes VoiceModel; every decibel reading above
 * MIX_VOICE_DB adds its excess to voiceCnt, refreshes the label and notifies GameVoiceListenr, and
 * the sprite starts once the total passes 200. show() starts the countdown and the GIF; when time
 * runs out the model is destroyed, gameVoiceEnd fires and the dialog dismisses itself. Call
 * setCountDownSec before show().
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
import com.ralnero.cheers.ui.game.model.VoiceModel;
import com.ralnero.cheers.ui.game.view.ChristmasView;
import com.ralnero.cheers.ui.game.view.LiveFloatAnimView;
import com.ralnero.cheers.view.number.NumberFlipView;

import java.text.DecimalFormat;

public class VoiceGameDialog extends Dialog {
    private final String TAG = VoiceGameDialog.class.getSimpleName();


    @BindView(R.id.game_click_sec_num_tv)
    TextView mGameClickSecNumTv;
    @BindView(R.id.game_click_sec_layout)
    LinearLayout mGameClickSecLayout;
    @BindView(R.id.game_voice_cnt_tv)
    TextView mGameVocieCntTv;
    @BindView(R.id.game_click_img)
    ImageView gameClickImg;
    //优惠信息view 数字翻转
    @BindView(R.id.live_discount_price_layout)
    RelativeLayout liveDiscountPriceLayout;
    @BindView(R.id.product_price_switcher)
    NumberFlipView liveDiscountProductPrice;

    //Live动画 小精灵
    private ChristmasView christmasView;
    private LiveFloatAnimView liveFloatAnimView;
    //voiceCnt 音量
    private int voiceCnt;
    //声音检测
    private VoiceModel mVoiceModel;

    // mixvoice 声音分贝，超出认为说话
    private int MIX_VOICE_DB = 60;
    // 游戏时间，默认30 s
    private int countDownSec = 30;
    //产品价格
    float productPrice = 0;
    //游戏倒计时
    private CountDownTimer mCountDownTimer;

    /**
     * onGameVoice receives the accumulated score, not the latest decibel reading.
     */
    public interface GameVoiceListenr {
        void onGameVoice(int voiceCnt);

        void gameVoiceEnd();
    }

    private GameVoiceListenr mGameVoiceListenr;

    private Context context;

    public VoiceGameDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        this.context = context;

        // Every constructor runs init and then initView, so the dialog is non-cancelable and its
        // views are bound before the caller gets it back.
        init();
        initView();
    }

    public VoiceGameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        init();
        initView();
    }

    protected VoiceGameDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;

        init();
        initView();
    }

    private void destoryDialog() {
        if (mVoiceModel != null) {
            mVoiceModel.destoryModel();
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
     * Must run after setContentView, because the sprite view is looked up in this dialog's layout.
     */
    private void initLiveFlotAnim() {
        christmasView = (ChristmasView) findViewById(R.id.christ);
        liveFloatAnimView = new LiveFloatAnimView(context, christmasView);
    }

    private void initView() {
        setContentView(R.layout.dialog_game_voice_layout);
        ButterKnife.bind(this);

        initLiveFlotAnim();
    }

    /**
     * functions:开启声音检测
     */
    private void startShake() {
        // The listener is attached only when the model is created, so each model instance gets
        // exactly one.
        if (mVoiceModel == null) {
            mVoiceModel = new VoiceModel(context);
            mVoiceModel.setVoiceResultListener(new VoiceModel.VoiceResultListener() {
                @Override
                public void updateVoiceResult(float decibel) {
                    if (decibel > MIX_VOICE_DB) {
                        // The compound assignment truncates the float result back to int. For
                        // example, voiceCnt 10 and a reading of 72.8 dB give 10 + 12.8, stored as
                        // 22.
                        voiceCnt += decibel - MIX_VOICE_DB;
                        if (mGameVoiceListenr != null) {
                            mGameVoiceListenr.onGameVoice(voiceCnt);
                        }
                        // Quiet readings never reach this line; once the score passes 200, every
                        // further reading above the threshold starts the sprite again.
                        if (voiceCnt > 200 && liveFloatAnimView != null) {
                            liveFloatAnimView.startLiveAnim();
                        }
                    }
                    LogUtils.log(TAG, "目前噪音分贝：" + decibel);
                    // Refreshed for every reading, including those below the threshold.
                    mGameVocieCntTv.setText("分贝" + String.valueOf(voiceCnt));
                }
            });
        }
        // Runs on every onStart, including after onStop has paused the model.
        mVoiceModel.onResume();
    }

    /**
     * functions:更新游戏倒计时
     * 开启游戏
     */
    private void updateCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The default 30 s gives 30000 ms with a tick every 10 ms.
        mCountDownTimer = new CountDownTimer(countDownSec * 1000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                // Shows the remaining time in seconds with two decimals, so 1500 ms becomes
                // "1.50".
                String time = decimalFormat.format(millisUntilFinished / 1000f);//format 返回的是字符串
                mGameClickSecNumTv.setText(time);
                LogUtils.log(TAG, "倒计时：" + time);
            }

            @Override
            public void onFinish() {
                // Releases the model, reports the end to the listener, then dismisses, which also
                // tears down the sprite and cancels this timer.
                destoryDialog();
                if (mGameVoiceListenr != null) {
                    mGameVoiceListenr.gameVoiceEnd();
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

    @Override
    protected void onStop() {
        super.onStop();
        if (mVoiceModel != null) {
            mVoiceModel.onPause();
        }
    }

    public void setCountDownSec(int countDownSec) {
        this.countDownSec = countDownSec;
    }

    /**
     * functions:设置监听
     *
     * @param mGameVoiceListenr
     */
    public void setGameShakeListenr(GameVoiceListenr mGameVoiceListenr) {
        // Registers the GameVoiceListenr; null is accepted, since every use checks for it.
        this.mGameVoiceListenr = mGameVoiceListenr;
    }

    /**
     * functions:设置价格
     * 1. 产品价格
     *
     * @param productPrice
     */
    public void setPrice(String productPrice) {
        // If the string is null or Float.valueOf cannot parse it, the catch sets productPrice to 1
        // and leaves the flip view unchanged.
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
        // super.show() comes first, so the countdown starts once the dialog is on screen, and here
        // it starts before the GIF is requested. Calling show() again restarts the countdown,
        // because updateCountDown cancels the previous timer.
        super.show();
        //counter anim 文字倒计时
        updateCountDown();
        //photo anim
        GifTypeRequest ll = Glide.with(context).load(R.drawable.voice_anim).asGif();
        ll.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);   //禁用磁盘缓存
        ll.into(gameClickImg);
    }

    /**
     * Shows productPrice times (1 - price). For example, a price of 50 and a price argument of 0.3
     * show 35. Without a prior setPrice the base is 0.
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
