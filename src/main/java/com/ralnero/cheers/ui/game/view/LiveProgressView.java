/*
 * Drives a price-countdown progress display inside the activity's decor view: a ProgressBar valued
 * in thousandths of a fraction and a TextView that is animated along translationY while showing
 * the remaining price. Callers run initView first, then move with a fraction; move clamps it to 1
 * and only forwards rises above lastPrecent to moveUp, which lazily calls init to snapshot the bar
 * height and text position. Each animation frame updates text and bar, and the last frame commits
 * progress and lastPrecent as the new baseline. resetProgress hides the layout and clears isInit
 * so the next round measures again.
 */
package com.ralnero.cheers.ui.game.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;

import java.text.DecimalFormat;
import java.util.Random;

//直播控件
public class LiveProgressView
{
  private final String TAG = LiveProgressView.class.getSimpleName();

  /**
   * Fraction reached by the last finished animation; move compares against it, and the update
   * listener interpolates from it.
   */
  private float lastPrecent = 0.f;

  private Activity      activity;
  private View          parentLayout;              //游戏主界面
  private ProgressBar   mProgressBar;              //进度条
  private TextView      mProgressText;             //进度文字
  private RelativeLayout mProgressSumLayout;       //进度背景容器

  /**
   * Stored in thousandths of the fraction, so 0.5 becomes 500.
   */
  int progress = 0;                 //进度条当前进度值
  /**
   * Thousandths between target and last fraction, e.g. 0.3 → 0.55 gives 250.
   */
  int diffCnt;                      //进度条滚动的整体差值
  /**
   * Makes init run once per round; resetProgress clears it.
   */
  private boolean isInit = false;
  private float imageY = 0.f;             //进度文字当前的TranslationY值
  private float sumHeight = 0.f;          //进度背景的总高度 = ProgressBar的高度
  private float progressTextY;          //进度文本该在的Y坐标值

  float percent = 0;

  //动画移动相关参数
  private boolean isMoveUp = false;       //是否正在向上移动
  /**
   * Milliseconds, as passed to ObjectAnimator.setDuration.
   */
  private final int ANIM_TIME = 60;       //动画执行时间

  /**
   * Multiplier for the displayed amount; stays 1 until setPrice parses a number, and drops back to
   * 1 on failure or reset.
   */
  float productPrice = 1;

  public LiveProgressView(Activity context)
  {
    this.activity = context;
    parentLayout = activity.getWindow().getDecorView();
  }

  public void destoryView()
  {

  }

  /**
   * Snapshots run only on the first call after construction or resetProgress; if the bar is
   * missing, sumHeight stays 0 and every move translates by 0.
   */
  @SuppressLint("NewApi")
  private void init()
  {
    if (!isInit)
    {
      percent = 0;
      imageY = 0;

      if (mProgressBar != null)
      {
        //外层总高度
        sumHeight = mProgressBar.getHeight();
      }
      diffCnt = 0;
      progress = 0;
      lastPrecent = 0.f;
      isMoveUp = false;

      //指示器的当前Y坐标
      progressTextY = mProgressText.getY();

      Log.i(TAG, "外面背景总高度：" + sumHeight);
      Log.i(TAG, "指示器位置Y：" + progressTextY);
      isInit = true;
    }
  }

  /**
   * 向上移动
   *
   * @param percent 目标百分比
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private void moveUp(final float percent)
  {
    // A call arriving mid-animation is dropped, not queued; lastPrecent still holds the old value,
    // so the next larger move covers the skipped range.
    if (isMoveUp)
    {
      return;
    }
    init();
    isMoveUp = true;


    // move already clamps to 1, so these branches only matter for other callers.
    if (percent > 1.f)
    {
      this.percent = 1.f;
    }
    Log.i(TAG,"向上移动:" + percent);

    // For example, sumHeight 800 and fraction 0.25 give a translationY target of 200.
    float disY = sumHeight * percent;

    if (percent > 1.f)
    {
      disY = sumHeight;
    }

    //分别与ProgressBar和内部控件需要移动的长度
    diffCnt = (int) ((percent - lastPrecent)*1000.f);
    Log.i(TAG, "差量进度：" + diffCnt);

    // Starting from the current translationY lets a new animation continue from wherever the
    // previous one left the text.
    imageY = mProgressText.getTranslationY();
    float currY = mProgressText.getY();
    Log.i(TAG, "Image现在Y坐标：" + currY);
    Log.i(TAG, "TranslationY值：" + imageY);
    Log.i(TAG, "移动距离：" + disY);

    if (mProgressText != null)
    {
      final ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(mProgressText,
          "translationY", new float[] { imageY, disY });

      translateAnimation.setDuration(ANIM_TIME);
      translateAnimation.addListener(new Animator.AnimatorListener()
      {
        @Override
        public void onAnimationStart(Animator animation)
        {
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
          // Clearing the flag only here is what lets the next moveUp start.
          isMoveUp = false;
        }

        @Override
        public void onAnimationCancel(Animator animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animator animation)
        {
        }
      });
      translateAnimation
          .addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
          {
            @TargetApi(12)
            @Override
            public void onAnimationUpdate(ValueAnimator animatedFraction)
            {
              float updatePercent = (animatedFraction.getAnimatedFraction());
              Log.i(TAG, "onAnimationUpdate -- >"+updatePercent);

              // Remaining price at the interpolated fraction: lastPrecent 0.2, target 0.6, frame
              // 0.5 gives 0.4, and price 10 shows "6.00".
              float  cashCoupon = (1.f - (lastPrecent + (percent - lastPrecent)*updatePercent)) * productPrice;
              DecimalFormat df = new DecimalFormat("0.00");
              String text = df.format(cashCoupon);
              mProgressText.setText(text);

              // With progress 200, diffCnt 400 and frame 0.5 this is 200, so the bar is set to
              // 420, always 20 ahead of the stored progress.
              int overValueCnt = (int) (updatePercent * diffCnt);

              if (overValueCnt > 0)
              {
                //自动多进行20的进度
                mProgressBar.setProgress(progress + overValueCnt + 20);
              }

              // The final frame fixes the baseline from the exact target, removing interpolation
              // rounding from both bar and text.
              if (updatePercent >= 1)
              {
                progress = (int) (percent*1000.f);
                mProgressBar.setProgress(progress + 20);
                lastPrecent = percent;

                //进度文本重新校准
                 cashCoupon = ((1.f - percent) * productPrice);
                 text = df.format(cashCoupon);
                mProgressText.setText(text);

                Log.i(TAG, "动画执行完成，最后进度：" + progress);
                Log.i(TAG, "动画执行完成，最后百分比：" + lastPrecent);
              }

            }
          });
      translateAnimation.start();
    }
  }


  public void initView()
  {
    if(parentLayout == null){
      return;
    }
    mProgressBar = (ProgressBar) parentLayout.findViewById(R.id.progress);
    mProgressText = (TextView) parentLayout.findViewById(R.id.progress_text);
    mProgressSumLayout = (RelativeLayout) parentLayout.findViewById(R.id.progress_sum_layout);
  }


  /**
   * Equal or smaller fractions only make the layout visible; nothing animates backwards.
   */
  public void move(float percent)
  {
    if (percent > 1.f)
    {
      percent = 1.f;
    }
    this.percent = percent;
    if(mProgressSumLayout.getVisibility()!= View.VISIBLE){
      mProgressSumLayout.setVisibility(View.VISIBLE);
    }
    if (percent > lastPrecent)
    {
      moveUp(this.percent);
    }
  }

  /**
   * setY restores the text to the Y that init captured, which cancels the accumulated
   * translationY; progress and diffCnt are zeroed later by init.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public void resetProgress(){

    if(mProgressSumLayout != null){
      mProgressSumLayout.setVisibility(View.INVISIBLE);
    }


    if(mProgressBar != null){
      mProgressBar.setProgress(0);
    }

    if(mProgressText != null && isInit){
      mProgressText.setY(progressTextY);
    }

    isInit = false;
    lastPrecent = 0;

    productPrice = 1;
  }

  /**
   * The raw string is shown first; if parsing fails the text keeps it while the multiplier falls
   * back to 1.
   */
  public void setPrice(String value){

    try{
      if(mProgressText != null){
        mProgressText.setText(value);
      }

      productPrice = Float.parseFloat(value);
    }catch (Exception e)
    {
      e.printStackTrace();
      productPrice = 1;
    }
  }

  /**
   * Multiplies directly rather than using 1 − fraction: 0.3 with price 20 shows "6.00".
   */
  public void setProgressText(float peratage){
    float  cashCoupon = (peratage * productPrice);
    DecimalFormat df = new DecimalFormat("0.00");
    String text = df.format(cashCoupon);
    mProgressText.setText(text);
  }

  /**
   * 控制进度是否可见
   * @param isVisible 是否可见
     */
  public void setProgressVisible(boolean isVisible)
  {
    mProgressSumLayout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * 测试方法
   */
  public void test()
  {
    // nextFloat yields [0, 1), so move never has to clamp here.
    percent = new Random().nextFloat();
    move(percent);
  }

}
