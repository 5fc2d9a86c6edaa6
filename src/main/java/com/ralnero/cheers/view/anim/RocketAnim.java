/*
 * Moves a rocket-and-avatar layout vertically inside a background layout to show a fraction
 * between 0 and 1. A caller runs init() after the background has been laid out, which captures its
 * height. The caller then moves the layout with moveTo, moveRocketUp or moveRocketDown. These turn
 * the fraction into a translationY animation through the private moveUp and moveDown, which share
 * lastPercent, the measured height and two busy flags so only one move runs at a time. The rocket
 * image swaps frame animations as it rises or descends, Glide supplies the avatar and background,
 * and closeRocketAnimation lets the next init() start over.
 */
package com.ralnero.cheers.view.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.utils.GlideCircleTransform;

/**
 * 火箭起飞动画
 */

public class RocketAnim {
    private final String TAG = RocketAnim.class.getSimpleName();
    private Context context;
    private View outLayout;
    private View innerLayout;
    private ImageView rocketImg;
    private ImageView headImg;
    private final int ANIM_TIME = 800; //动画移动总时间
    private boolean isInit = false;
    /**
     * Fraction of sumHeight the rocket was last sent to; both move methods measure from it and
     * overwrite it before animating.
     */
    float lastPercent = 0;
    float percent = 0;
    private float imageY = 0; //现在Y坐标
    /**
     * Background height read in init(); fractions are multiplied by it to get pixel offsets.
     */
    private float sumHeight = 0; //外面的总高度
    /**
     * Set while a move animation runs; moveUp and moveDown return at once if either flag is set,
     * so requests made during a move are dropped.
     */
    private boolean isMoveUp = false; //是否是向上移动
    private boolean isMoveDown = false; //是否是向下移动
    private boolean isHeadReqSuccess = false; //是否请求头像成功

    private AnimHandler animHandler = new AnimHandler();
    /**
     * Kept so closeRocketAnimation can cancel whichever move started last.
     */
    private ObjectAnimator currentAnim;

    public RocketAnim(View target, Context context) {
        this.context = context;
        outLayout = target.findViewById(R.id.rocket_bg_layout);
        innerLayout = target.findViewById(R.id.rocket_inner_layout);
        rocketImg = target.findViewById(R.id.rocket_img);
        headImg = target.findViewById(R.id.user_head_img);
        // Loads the avatar right away if cached user data exists; otherwise updateUserHeadImg
        // tries again later.
        getAssociatorInfo();
    }

    /**
     * 获取用户头像信息
     */
    private void getAssociatorInfo() {
        AccountUserDataResult mVisitorDataResult = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
        if (mVisitorDataResult != null && mVisitorDataResult.getData() != null) {
            DrawableTypeRequest fRequest = Glide.with(context).load(mVisitorDataResult.getData().getAvatar());
            fRequest.centerCrop();
            fRequest.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
            fRequest.into(headImg);
            // Marked as soon as the request is issued, not when the image arrives, so later calls
            // do not reload it.
            isHeadReqSuccess = true;
        }
    }

    /**
     * 向下移动火箭
     *
     * @param moveDistance 移动的距离百分比
     */
    private void moveDown(float moveDistance) {
        if (isMoveUp || isMoveDown) {
            return;
        }
        isMoveDown = true;
        Log.i(TAG, "向下移动");
        //边缘值直接赋值
        if (moveDistance < 0) {
            // Clamps the target at 0, the translation init() sets, so the rocket cannot sink below
            // its starting place.
            moveDistance = percent = 0;
        }
        // Downward moves are relative: with lastPercent 0.8, target 0.6 and height 1000, moveY is
        // 200 and translationY goes from its current value to that value plus 200.
        float moveY = (lastPercent - moveDistance) * sumHeight;

        imageY = innerLayout.getTranslationY();
        float y = innerLayout.getY();
        Log.i(TAG, "Image现在Y坐标：" + y);
        Log.i(TAG, "TranslationY值：" + imageY);
        Log.i(TAG, "移动距离：" + moveY);
        //重新设置下默认值
        lastPercent = moveDistance;
        if (innerLayout != null) {
            ObjectAnimator anim = currentAnim = ObjectAnimator.ofFloat(innerLayout, "translationY", imageY, imageY + moveY);
            anim.setDuration(ANIM_TIME);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rocketImg.setImageResource(R.drawable.rocket_down_anim);
                    AnimationDrawable animationDrawable = (AnimationDrawable) rocketImg.getDrawable();
                    animationDrawable.start();

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The running drawable is fetched before the image is swapped, so stop() acts
                    // on the descending animation; then the rising animation is started in its
                    // place.
                    AnimationDrawable animationDrawable = (AnimationDrawable) rocketImg.getDrawable();
                    rocketImg.setImageResource(R.drawable.rocket_up_anim);
                    animationDrawable.stop();
                    rocketImg.clearAnimation();
                    animationDrawable = (AnimationDrawable) rocketImg.getDrawable();
                    animationDrawable.start();
                    isMoveDown = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
        }
    }

    /**
     * 火箭向上移动
     *
     * @param moveDistance 移动的距离百分比
     */
    private void moveUp(float moveDistance) {

        if (isMoveUp || isMoveDown) {
            return;
        }
        isMoveUp = true;
        //边缘值直接赋值
        if (moveDistance > 1) {
            // Clamps the target at 1, the full background height.
            moveDistance = percent = 1;
        }
        Log.i(TAG, "向上移动");

        // Upward moves are absolute: target 0.8 with height 1000 animates translationY from its
        // current value to -800, wherever it starts.
        float moveY = sumHeight * moveDistance;

        imageY = innerLayout.getTranslationY();
        float y = innerLayout.getY();
        Log.i(TAG, "Image现在Y坐标：" + y);
        Log.i(TAG, "TranslationY值：" + imageY);
        moveY = -moveY;
        //重新设置下默认值
        lastPercent = moveDistance;
        Log.i(TAG, "移动距离：" + moveY);
        if (innerLayout != null) {
            ObjectAnimator anim = currentAnim = ObjectAnimator.ofFloat(innerLayout, "translationY", imageY, moveY);
            anim.setDuration(ANIM_TIME);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rocketImg.setImageResource(R.drawable.rocket_up_anim);
                    AnimationDrawable animationDrawable = (AnimationDrawable) rocketImg.getDrawable();
                    animationDrawable.start();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the flag is reset; the rising frame animation keeps playing after the
                    // move ends.
                    isMoveUp = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
        }
    }

    /**
     * 关闭动画不重置百分比
     */
    public void closeRocketAnimation() {
        // Clearing isInit makes the next init() re-read the height and reset lastPercent and the
        // translation to 0.
        if (currentAnim != null) {
            // cancel() also fires onAnimationEnd, so a cancelled downward move still swaps to the
            // rising drawable; the flags are cleared below in any case.
            currentAnim.cancel();
        }
        isInit = false;
        isMoveUp = false;
        isMoveDown = false;
        if (innerLayout != null) {
            innerLayout.clearAnimation();
        }
    }

    /**
     * 释放动画资源
     */
    public void destoryAnim() {
        if (innerLayout != null) {
            innerLayout.clearAnimation();
        }
        if (rocketImg != null) {
            // Expects the rocket image to hold the frame animation set by the move listeners.
            AnimationDrawable anim = (AnimationDrawable) rocketImg.getDrawable();
            if (anim != null) {
                anim.stop();
            }
            rocketImg.clearAnimation();
        }
    }

    /**
     * 做第一次初始化,获取View的高度
     */
    public void init() {
        // Later calls do nothing, so a height read before layout, when getHeight() returns 0,
        // stays until closeRocketAnimation.
        if (isInit) {
            return;
        }
        // Resets the position state and translation so the rocket starts from fraction 0.
        lastPercent = percent = imageY = 0;
        if (innerLayout != null) {
            innerLayout.setTranslationY(0);
        }
        if (outLayout != null) {
            sumHeight = outLayout.getHeight();
        }
        Log.i(TAG, "外面背景总高度：" + sumHeight);
        isInit = true;
    }

    /**
     * 向下移动火箭
     *
     * @param distance 移动的距离百分比 0-1
     */
    public void moveRocketDown(float distance) {
        // Turns a relative step into an absolute target: lastPercent 0.8 and distance 0.2 give
        // 0.6, and moveDown clamps negative targets to 0.
        float pos = lastPercent - distance;
        moveDown(pos);
    }

    /**
     * 向上移动火箭
     *
     * @param distance 移动的距离百分比
     */
    public void moveRocketUp(float distance) {
        // lastPercent 0.5 plus distance 0.3 gives target 0.8; moveUp clamps values above 1.
        float pos = lastPercent + distance;
        moveUp(pos);
    }

    /**
     * @param distance 移动到的位置百分比
     */
    public void moveTo(float distance) {
        //如果位置比原来少向下移动
        if (distance > lastPercent) {
            // The argument works out to distance, so both branches pass the absolute target; a
            // distance equal to lastPercent starts no animation.
            moveUp(distance - lastPercent + lastPercent);
        } else if (distance < lastPercent) {
            moveDown(lastPercent - lastPercent + distance);
        }
    }

    /**
     * 更新火箭背景
     *
     * @param path 背景图片地址
     */
    public void updateRocketBg(String path) {
        //更新用户头像
        updateUserHeadImg();
        // The avatar is retried first, even when path is null or empty; in that case the
        // background is left unchanged.
        if (outLayout != null && !TextUtils.isEmpty(path)) {
            Glide.with(context)
                    .load(path)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap becomes the outer layout's background; nothing changes if
                            // the load fails, since only onResourceReady is handled.
                            if (resource != null) {
                                BitmapDrawable bd = new BitmapDrawable(resource);
                                outLayout.setBackground(bd);
                            }
                        }
                    });
        }
    }

    /**
     * 更新用户头像
     */
    public void updateUserHeadImg() {
        // Repeats the avatar lookup only when no request was issued before, for example because
        // the cached user data was missing at construction.
        if (!isHeadReqSuccess) {
            getAssociatorInfo();
        }
    }

    /**
     * Message codes that AnimHandler switches on.
     */
    private final int ANIM_DOWN = 290;
    private final int ANIM_UP = 291;

    /**
     * 处理火箭动画结束消息
     */
    private class AnimHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIM_DOWN:
                    // Fetches the running drawable before swapping the image, so stop() acts on
                    // the old animation; the new downward drawable is left unstarted.
                    AnimationDrawable animationDrawable = (AnimationDrawable) rocketImg.getDrawable();
                    rocketImg.setImageResource(R.drawable.rocket_down_anim);
                    animationDrawable.stop();
                    rocketImg.clearAnimation();
                    Log.i(TAG, "向下结束动画");
                    isMoveDown = false;

                    break;
                case ANIM_UP:
                    // Same order for the upward case: the rising drawable is left set but not
                    // started, and isMoveUp is cleared.
                    animationDrawable = (AnimationDrawable) rocketImg.getDrawable();
                    rocketImg.setImageResource(R.drawable.rocket_up_anim);
                    animationDrawable.stop();
                    rocketImg.clearAnimation();
                    Log.i(TAG, "向上结束动画");
                    isMoveUp = false;
                    break;
            }
        }
    }

    private final int ROCKET_ANIM_TIME = 1500; //火箭动画移动总时间
}
