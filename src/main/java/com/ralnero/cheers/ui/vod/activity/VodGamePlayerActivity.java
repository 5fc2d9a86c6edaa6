/*
 * Plays a shop video with a timed quiz and ties the answers to a coupon for the product. When
 * playback starts, or start_play is tapped, the activity requests product data for videoId. The
 * response sets the product image, product URL and share info, and for status 1 it fills
 * questionMap keyed by question start time. Each play-time tick looks up the current minute and
 * second in that map, opens a question dialog, and counts correct answers in rightNum against
 * questionSumNum. Answering every question, or missing one, submits a discount whose coupon reply
 * fills the right or error dialog, and those dialogs lead to retry, buy, next video or close.
 */
package com.ralnero.cheers.ui.vod.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import cn.jzvd.GameVodJzvdStd;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.game.view.LiveShareView;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.ui.vod.dialog.VodErrorShowDialog;
import com.ralnero.cheers.ui.vod.dialog.VodQuestionShowDialog;
import com.ralnero.cheers.ui.vod.dialog.VodRightShowDialog;
import com.ralnero.cheers.ui.vod.entity.VodCouponInfo;
import com.ralnero.cheers.ui.vod.entity.VodProdInfo;
import com.ralnero.cheers.ui.vod.view.VodGamePlayerJvdStd;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodGamePlayerActivity extends BaseActivity {

    /**
     * Filled by the generated binding after setView inflates the layout, so the player calls in
     * setListener and the lifecycle methods rely on it being set by then.
     */
    @BindView(R.id.id_vod_player)
    VodGamePlayerJvdStd jzvdStd;

    /* 视频信息 */
    private String videoId = "";
    /* 点击下一个回看时需要置空 */
    private String buyUrl;
    /* 获取截止购买信息的数据 */
    VodProdInfo.VodData vodVideoData;
    /* 接受到 xx:xx 不同形式的数据 所以 hashMap需要做兼容处理*/
    private Map<String, VodProdInfo.VodData.QuestionData> questionMap = new HashMap<>();
    /* 提问总数量*/
    private int questionSumNum;
    /* 答对题目数量 */
    private int rightNum;
    /**
     * Discount of the most recently answered correct question; a later miss submits it, so earlier
     * progress can still earn a coupon.
     */
    private String lastRightDiscount;
    /* 上一次处理的播放秒数 */
    private long lastTime;
    /* 记录第一次出题的时间 */
    private long firstQuestionTime = -1;
    /* 商品链接 */
    private String productUrl;
    /* 分享控件 */
    protected LiveShareView mLiveShareView;
    /* 需要分享的图片地址 */
    private String shareCover;
    /* 是否已显示商品图片 */
    private boolean hasShownProdImg = false;

    /**
     * SAVE_PROGRESS is a static Jzvd flag, so turning it off here affects every Jzvd player in the
     * process, not just this one.
     */
    @Override
    public void initData() {
        getIntent().getExtras().getString("vodeplay_video_url");
        videoId = getIntent().getExtras().getString("videoid");
        Jzvd.SAVE_PROGRESS = false;
    }

    /**
     * Resets per-video quiz state before switching videos, so keys from the old questionMap cannot
     * fire during the next video. vodVideoData is left alone, which lets goToNextVideo still read
     * the next content id after calling this.
     */
    private void clearData() {
        hideProdImg();
        firstQuestionTime = -1;
        buyUrl = "";
        videoId = "";
        rightNum = 0;
        lastRightDiscount = "";
        questionSumNum = 0;
        hasShownProdImg = false;
        questionMap.clear();
    }

    /**
     * The share view is created here so that the share button and the lifecycle forwards below
     * have an instance to call.
     */
    @Override
    public void initView() {
        isEnableBaseStatusBarColor = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        mLiveShareView = new LiveShareView(this);
        mLiveShareView.initView();
    }

    @Override
    public void initLabel() {
    }

    @Override
    public void setListener() {
        jzvdStd.setClick(new GameVodJzvdStd.onBackClick() {
            @Override
            public void onclick() {
                VodGamePlayerActivity.this.finish();
            }
        });

        jzvdStd.setOnShareClickListener(new GameVodJzvdStd.OnShareClickListener() {
            @Override
            public void onProdClick() {
                LogUtils.debug(TAG, "点击商品按钮");
                // Before the product response arrives productUrl is unset, so a tap on the product
                // button does nothing.
                if (!TextUtils.isEmpty(productUrl)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("web_title", "商城");
                    intent.putExtra("web_url", productUrl);
                    startActivity(intent);
                }
            }

            @Override
            public void onShareClick() {
                LogUtils.debug(TAG, "点击分享按钮");
                if (mLiveShareView != null) {
                    mLiveShareView.showShareDialog(1);
                }
            }
        });

        jzvdStd.setOnPlayingListener(new GameVodJzvdStd.OnPlayingListener() {
            @Override
            public void onStartPlaying() {
                LogUtils.debug(TAG, "第一次播放，请求数据");
                // Question dispatch and the product image both wait on this asynchronous response;
                // until it sets vodVideoData, the ticks below skip that logic.
                getDeadLineBuyInfo();
            }

            @Override
            public void onUpdatePlayTime(long playTime) {
                LogUtils.debug(TAG, "播放秒数：" + playTime);
                /* 展示做题页面 */
                if (vodVideoData != null) {
                    // The flag keeps the image from being re-shown on every tick after a question
                    // dialog has hidden it; clearData resets it for the next video.
                    if (!hasShownProdImg) {
                        /* 显示商品图片*/
                        showProdImg();
                        hasShownProdImg = true;
                    }
                    /* status 为 1 时按播放时间展示题目 */
                    int status = vodVideoData.getStatus();
                    if (status == 1) {
                        updateShowQuestionByTime(playTime);
                    }
                }

                // The task is triggered only when a tick reports exactly 10, not for any later
                // value.
                if (Utils.isLogined(context)) {
                    /* 观看该视频10秒 完成任务 */
                    if (playTime == 10) {
                        FinishTaskUtil.finishTaskById("watchshopvideo", context);
                    }
                }

            }
        });

        String jzvdStdUrl = getIntent().getExtras().getString("vodeplay_video_url");
        /* 初始化播放器 */
        Jzvd.releaseAllVideos();
        // Releasing all players first stops any other Jzvd instance before this one is set up with
        // the extra's URL.
        jzvdStd.setUp(jzvdStdUrl, "", 2);
        jzvdStd.startVideo();
        /* 如果已有播放进度，从头开始播放 */
        if (JZMediaManager.getCurrentPosition() > 0) {
            // A restored position would let playback start past early question times, so playback
            // is moved back to the start.
            JZMediaManager.seekTo(0);
        }

        /* 点击开始播放，显示商品图片并请求数据 */
        findViewById(R.id.start_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 显示商品图片*/
                showProdImg();
                // Each tap requests the data again; questionMap.put overwrites entries with the
                // same start time, so repeated responses do not add duplicates.
                getDeadLineBuyInfo();
            }
        });

        EditText etTime = findViewById(R.id.time);
        findViewById(R.id.show_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_vod_game_layout);
    }

    /**
     * 获取商品列表信息进行播放
     */
    public void getDeadLineBuyInfo() {
        // After goToNextVideo this is the next content id, so the response describes the new
        // video.
        LogUtils.debug(TAG, "请求的videoId = " + videoId);
        ParamsApi
                .getDeadLineBuyInfo(videoId)
                .execute(new RequestCallback<VodProdInfo>() {
                    @Override
                    public void onRequestSuccess(VodProdInfo vodProdInfo, String originalData) {
                        LogUtils.debug(TAG, "收到商品列表信息：" + originalData);
                        updateProdInfo(vodProdInfo);
                    }

                    @Override
                    public void onRequestFailure(String errorCode, String errorMessage) {
                        LogUtils.debug(TAG, "收到商品列表信息失败 --> " + errorMessage);
                    }
                });
    }


    /**
     * 根据时间更新 是否展示题目信息
     */
    private void updateShowQuestionByTime(long time) {
        // A repeated report of the same second would otherwise open the same question dialog
        // twice.
        if (time == lastTime) {
            return;
        }

        long minute = time / 60;
        long second = time % 60;
        // Example: time 65 gives minute 1 and second 5, so the keys are "1$5" and "1$05". For
        // seconds of 10 or more the padded key becomes e.g. "1$010", so only the unpadded key can
        // match then.
        String timeKey = minute + "$" + second;
        String timeKey02 = minute + "$" + "0" + second;

        LogUtils.debug(TAG, "播放时间：" + timeKey);

        if (questionMap != null) {
            VodProdInfo.VodData.QuestionData questionDataInfo;
            if (questionMap.containsKey(timeKey)) {
                // Recorded once, at the first question reached, so that a retry seeks relative to
                // the earliest question rather than the latest.
                if (-1 ==firstQuestionTime) {
                    firstQuestionTime = time;
                }
                questionDataInfo = questionMap.get(timeKey);
                if (questionDataInfo != null) {
                    showVodQuestionDialog(questionDataInfo);
                }
            } else if (questionMap.containsKey(timeKey02)) {
                if (-1 ==firstQuestionTime) {
                    firstQuestionTime = time;
                }
                questionDataInfo = questionMap.get(timeKey02);
                if (questionDataInfo != null) {
                    showVodQuestionDialog(questionDataInfo);
                }
            }
        }

        // Updated whether or not a question matched, so the guard above always compares against
        // the previous tick.
        lastTime = time;
    }

    /**
     * 更新商品信息
     */
    private void updateProdInfo(VodProdInfo vodProdInfo) {
        // A null response or null data leaves the earlier product and quiz state as it was.
        if (vodProdInfo != null) {
            vodVideoData = vodProdInfo.getData();
            if (vodVideoData != null) {
                int status = vodVideoData.getStatus();

                String goodsCover = vodVideoData.getCover();
                // 展示商品详情图片
                if (!TextUtils.isEmpty(goodsCover)) {
                    updateProdImg(goodsCover);
                }

                /* 商品链接 */
                productUrl = vodVideoData.getProductUrl();
                // Only status 1 builds the quiz. Questions sharing a start time collapse to the
                // last one, so questionSumNum ends as the count of distinct start times, which is
                // the number of correct answers rightNum must reach.
                if (status == 1) {
                    List<VodProdInfo.VodData.QuestionData> questionList = vodVideoData.getQuestionList();
                    for (VodProdInfo.VodData.QuestionData question : questionList) {
                        questionMap.put(question.getStartTime(), question);
                        questionSumNum = questionMap.size();
                    }
                }

                /* 分享的图片 */
                shareCover = vodVideoData.getShareCover();
                /* 传递给分享接口 进行分享 */
                if (mLiveShareView != null) {
                    // Passes the current videoId and cover so the share dialog refers to the video
                    // being played.
                    mLiveShareView.updateShareInfo(videoId, shareCover);
                }
            }
            LogUtils.info(TAG, "请求问题总数：" + questionSumNum);
        }
    }

    /**
     * Public entry point that triggers the same product request as the start button.
     */
    public void test(View view) {
        getDeadLineBuyInfo();
    }

    /**
     * 展开题目
     */
    private void showVodQuestionDialog(VodProdInfo.VodData.QuestionData questionDataInfo) {
        if (questionDataInfo != null) {
            /* 显示问题弹框 */
            VodQuestionShowDialog showQuestionDialog = new VodQuestionShowDialog(this);
            showQuestionDialog.setShowTime(questionDataInfo.getDuration());
            // Held in a final local so the answer listener below can submit this question's
            // discount.
            final String discount = questionDataInfo.getDiscount();
            showQuestionDialog.setLiveQuestionText(questionDataInfo.getQuestion());
            List<String> options = new ArrayList<>();
            List<VodProdInfo.VodData.QuestionData.AnswerData> answerList = questionDataInfo.getAnswerList();
            // A question whose answer list is null or empty never gets a dialog, and the product
            // image stays as it was.
            if (answerList != null && answerList.size() > 0) {
                for (int i = 0; i < answerList.size(); i++) {
                    VodProdInfo.VodData.QuestionData.AnswerData answerDataInfo = answerList.get(i);
                    if (answerDataInfo != null) {
                        options.add(answerDataInfo.getOptionContent());
                        // Each answer marked "1" is registered by its 1-based position, e.g. the
                        // third entry as 3.
                        if (TextUtils.equals("1", answerDataInfo.getIsAnswer())) {
                            showQuestionDialog.setAnswerIndex(i + 1);
                            showQuestionDialog.addAnswerIndex(i + 1);
                        }
                    }
                }
                showQuestionDialog.setLiveQuestionOptions(options);
                showQuestionDialog.setLiveAnswerClickListener(new VodQuestionShowDialog.LiveAnswerClickListener() {
                    @Override
                    public void liveAnswerRight() {
                        rightNum++;
                        LogUtils.debug(TAG, "本题答对");
                        lastRightDiscount = discount;
                        // Example with questionSumNum 3: the first two correct answers only update
                        // the counters and playback continues; the third submits this discount,
                        // pauses and shows the right dialog.
                        if (rightNum == questionSumNum) {
                            /* 如果是最后一题，提交答题结果 */
                            modifyDeanLineBuyAnswer(discount);
                            /* 展示全部答对对话框 */
                            jzvdStd.goOnPlayOnPause();
                            showVodRightDialog();
                        }
                    }

                    @Override
                    public void liveAnswerError() {
                        // With no correct answer yet nothing is submitted and the dialog gets a
                        // zero count with empty coupon text. showVodErrorDialog must run first
                        // because it creates the vodErrorShowDialog used on the next line.
                        if (rightNum == 0) {
                            /* 显示错误对话框框 */
                            jzvdStd.goOnPlayOnPause();
                            showVodErrorDialog();
                            vodErrorShowDialog.setCouponInfo(rightNum,"","");
                        } else {
                            // The coupon reply fills this error dialog later, because rightNum is
                            // still below questionSumNum.
                            modifyDeanLineBuyAnswer(lastRightDiscount);
                            /* 显示错误对话框框 */
                            jzvdStd.goOnPlayOnPause();
                            showVodErrorDialog();
                        }
                    }

                    @Override
                    public void liveNoAnswerClick() {
                        // Letting a question go unanswered is handled exactly like a wrong answer.
                        if (rightNum == 0) {
                            /* 显示错误对话框框 */
                            jzvdStd.goOnPlayOnPause();
                            showVodErrorDialog();
                            vodErrorShowDialog.setCouponInfo(rightNum,"","");
                        } else {
                            modifyDeanLineBuyAnswer(lastRightDiscount);
                            /* 显示错误对话框框 */
                            jzvdStd.goOnPlayOnPause();
                            showVodErrorDialog();
                        }
                    }
                });
                // The product image is hidden once the question is on screen and stays hidden,
                // since hasShownProdImg is already set.
                showQuestionDialog.show();
               /* 如果展示了题目 隐藏商品图片 */
               hideProdImg();
            }
        }
    }

    /**
     * 尝试 重新购买 展示的对话框
     */
    VodErrorShowDialog vodErrorShowDialog;

    /**
     * Each call builds a new dialog and replaces the field, so a late coupon reply updates the
     * most recent dialog.
     */
    private void showVodErrorDialog() {
        vodErrorShowDialog = new VodErrorShowDialog(this);
        vodErrorShowDialog.setOnVodClickListener(new VodErrorShowDialog.OnVodClickListener() {
            @Override
            public void vodTryAgain() {
                /* 从第一次出题位置往前移动5秒继续播放 */
                updateVideoProgress();
            }

            @Override
            public void vodUserCoupon() {
                /* 使用优惠券，购买商品 */
                goToBuy();
            }

            @Override
            public void vodClose() {
                /* 关闭视频页面 */
                finish();
            }

            @Override
            public void vodLookOther() {
                /* 回看其它视频 */
                goToNextVideo();
            }
        });
        vodErrorShowDialog.show();
    }

    /**
     * 更新视频播放位置
     */
    public void updateVideoProgress() {
        /* 往前移动五秒进行播放 */
        rightNum = 0;
        // Example: firstQuestionTime 30 seeks to 25000 ms, 3 seeks to 0, and the unset value -1
        // also gives 0. rightNum is reset, so every question must be answered again.
        JZMediaManager.seekTo(Math.max(0, firstQuestionTime - 5) *1000);
        // Playback was paused when the error dialog opened, so it has to be resumed here.
        jzvdStd.goOnPlayOnResume();
    }

    /**
     * 提交答题结果
     */
    public void modifyDeanLineBuyAnswer(String discount) {
        ParamsApi
                .modifyDeanLineBuyAnswer(discount, videoId)
                .execute(new RequestCallback<VodCouponInfo>() {
                    @Override
                    public void onRequestSuccess(VodCouponInfo vodCouponInfo, String originalData) {
                        LogUtils.debug(TAG, "收到优惠券信息：" + originalData);
                        if (vodCouponInfo != null) {
                            VodCouponInfo.VodCoupon vodCoupon = vodCouponInfo.getData();
                            if (vodCoupon != null) {
                                int couponStatus = vodCoupon.getStatus();
                                // Only status 1 stores buyUrl and fills a dialog; any other status
                                // leaves buyUrl unchanged, so goToBuy may still do nothing.
                                if (couponStatus == 1) {
                                    buyUrl = vodCoupon.getBuyUrl();
                                    String proTitle = vodCoupon.getProTitle();
                                    String coudonDiscount = vodCoupon.getDiscount();
                                    if (!TextUtils.isEmpty(coudonDiscount)) {
                                        // The dialog is chosen by rightNum when the reply arrives:
                                        // below the total, the error dialog shows the count;
                                        // otherwise the right dialog shows the coupon.
                                        if (rightNum < questionSumNum) {
                                            if (vodErrorShowDialog != null) {
                                                vodErrorShowDialog.setCouponInfo(rightNum,coudonDiscount,proTitle);
                                            }
                                        } else {
                                            if (vodRightShowDialog != null) {
                                                vodRightShowDialog.setCouponInfo(proTitle, coudonDiscount);
                                            }
                                        }

                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onRequestFailure(String errorCode, String errorMessage) {
                        LogUtils.debug(TAG, "收到优惠券信息失败 --> " + errorMessage);
                    }
                });
    }


    /**
     * 前往观看其他回看视频
     */
    private void goToNextVideo() {
        // Needs the previous product response; without it the retry dialog's next-video choice
        // does nothing.
        if (vodVideoData != null) {
            /* 之前视频的信息需要置空 */
            clearData();
            // The empty-string concatenation turns the next content id into the String form that
            // the request uses.
            videoId = vodVideoData.getNextContentId() + "";
            String nextVideoUrl = vodVideoData.getNextContentUrl();
            // When the next URL is empty the quiz state has already been cleared, but the current
            // video keeps playing.
            if (!TextUtils.isEmpty(nextVideoUrl)) {

                // Setting vodVideoData to null below makes ticks of the new video skip the image
                // and question logic until the new response arrives.
                Jzvd.releaseAllVideos();
                jzvdStd.setUp(nextVideoUrl, "", 2);
                jzvdStd.startVideo();
                /* 将视频的信息清空*/
                vodVideoData = null;

                /* 重新请求接口 弹出问题*/
                getDeadLineBuyInfo();
            }
        }
    }

    /**
     * 展示答对题目的悬浮框
     */
    VodRightShowDialog vodRightShowDialog;

    /**
     * Kept in a field so the coupon reply from modifyDeanLineBuyAnswer can fill in the title and
     * discount after the dialog is already showing.
     */
    private void showVodRightDialog() {
        vodRightShowDialog = new VodRightShowDialog(this);
        vodRightShowDialog.setOnVodClickListener(new VodRightShowDialog.OnVodClickListener() {
            @Override
            public void vodUserCoupon() {
                /* 使用优惠券 跳转商品购买页面*/
                goToBuy();
            }

            @Override
            public void vodLookOther() {
                /* 回看其它视频 */
                goToNextVideo();
            }

            @Override
            public void vodClose() {
                /* 关闭视频页面 */
                finish();
            }
        });
        vodRightShowDialog.show();
    }

    /**
     * 跳转商品购买页面
     */
    private void goToBuy() {
        // buyUrl is set only by a coupon reply with status 1; otherwise the buy button leaves the
        // user on this page.
        if (!TextUtils.isEmpty(buyUrl)) {
            Intent intent = new Intent(VodGamePlayerActivity.this, WebViewActivity.class);
            intent.putExtra("web_title", "商城");
            intent.putExtra("web_url", buyUrl);
            startActivity(intent);
            // The player is finished after launching the shop page, so going back from the shop
            // skips this screen.
            finish();
        }
    }

    /**
     * 修改商品显示图片 给 VODStd
     */
    public void updateProdImg(String url) {
        /* url 存在情况 */
        ImageView prodImg = jzvdStd.getProdImg();
        // Glide.with(this) ties the load to this activity's lifecycle; an empty URL hides the
        // image instead.
        if (prodImg != null) {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this)
                        .load(url)
                        .into(prodImg);
            } else {
                prodImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏商品问题图片
     */
    private void hideProdImg() {
        ImageView prodImg = jzvdStd.getProdImg();
        if (prodImg != null) {
            prodImg.setVisibility(View.GONE);
        }
    }

    /**
     * 显示商品问题图片
     */
    private void showProdImg() {
        ImageView prodImg = jzvdStd.getProdImg();
        if (prodImg != null) {
            prodImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player whenever the activity returns to the foreground, including after the
        // shop or share screens.
        jzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Clears any stored progress and releases the player so no playback outlives the page; the
        // share view is torn down afterwards.
        super.onDestroy();
        /* 清除保存的播放进度 */
        Jzvd.clearSavedProgress(this, null);
        /* 释放播放器 */
        Jzvd.releaseAllVideos();
        if (mLiveShareView != null) {
            mLiveShareView.destoryView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mLiveShareView != null) {
            // Forwarded unchanged to the share view.
            mLiveShareView.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLiveShareView != null) {
            // Forwarded unchanged so the share view receives the results of activities it started.
            mLiveShareView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
