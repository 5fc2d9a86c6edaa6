/*
 * Runs the live guessing screen: it plays the stream and reacts to JSON messages carried in the
 * stream's SEI data by opening a round, running its countdown, taking the viewer's bet and showing
 * the round's result. Startup data comes from ObjectCache (the cached guess info and user info)
 * and the intent's liveId, and server calls go through ParamsApi, whose callbacks update views and
 * dialogs. The three result slots under guess_ball_result_layout are filled through the shared
 * updateText cursor, with a tag of "1" marking each filled slot, and showGuessResult reads those
 * tags to decide which slots to show. Per-round state (subId, the countdown fields, isBetSuccess
 * and the persisted guess_lastId) is reset by startNext or startAnswer messages and read by the
 * dialogs, the click handler and onDestroy.
 */
package com.ralnero.cheers.ui.game.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.game.dialog.GuessBallShowDialog;
import com.ralnero.cheers.ui.game.dialog.GuessResultDialog;
import com.ralnero.cheers.ui.game.dialog.GuessShowDialog;
import com.ralnero.cheers.ui.game.dialog.LuckyCardPointListDialog;
import com.ralnero.cheers.ui.game.dialog.PlayGuessBallNoResultDialog;
import com.ralnero.cheers.ui.game.entity.BallBetResult;
import com.ralnero.cheers.ui.game.entity.GuessBallResult;
import com.ralnero.cheers.ui.game.entity.GuessResultInfo;
import com.ralnero.cheers.ui.game.entity.GuessSeiInfo;
import com.ralnero.cheers.ui.game.entity.IntegralRecordInfo;
import com.ralnero.cheers.ui.game.entity.PlayLuckyCardInfo;
import com.ralnero.cheers.ui.game.view.LiveStartAnimView;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.CheersProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜直播界面
 */
public class LiveGuessActivity extends BaseLiveGameActivity {
    /**
     * Animated image the viewer taps to reopen the current round's bet dialog; it is shown when a
     * round's dialog is created and hidden once a bet is known or the round moves on.
     */
    @BindView(R.id.play_lucky_card_start_img)
    ImageView playLuckyCardImg;
    @BindView(R.id.live_root_sum_view)
    RelativeLayout sumLayout;
    /**
     * Shows the viewer's point total as written by formatSumPoint; tapping it opens the recharge
     * page.
     */
    @BindView(R.id.play_lucky_card_sum_point_text)
    TextView sumPointText;
    /**
     * Round label, hidden with INVISIBLE (keeping its space) when the round number is zero or
     * less; tapping it loads this round's point records.
     */
    @BindView(R.id.play_lucky_card_sub_text)
    TextView playLuckyCardSubText;
    GuessShowDialog playLuckyCardShowDialog;
    PlayGuessBallNoResultDialog playLuckyCardNoResultDialog;
    LuckyCardPointListDialog luckyCardPointListDialog;
    /**
     * Progress bar toggled by showProgressVisible; it is looked up in initView, so that must run
     * before the base class asks for progress.
     */
    private CheersProgressBar category_progress;
    private View id_rl_live_error;
    /**
     * Live id from the intent; used for the viewer count, sharing, the startup already-bet check
     * and refreshData. It stays null when the extra is missing or empty.
     */
    private String liveId;
    /**
     * Chat room id parsed in initData and passed to chat registration; it stays 0 when no cached
     * guess info is present.
     */
    private long roomId;
    GuessResultDialog playLuckyCardResultDialog;
    /**
     * Container for the three bet slots; its children carry a tag of "0" or "1" that decides their
     * visibility in showGuessResult.
     */
    @BindView(R.id.guess_ball_result_layout)
    RelativeLayout guessBallResultLayout;
    @BindView(R.id.guess_ball_result_one_text)
    TextView guessBallResultOneText;
    @BindView(R.id.guess_ball_result_tw_text)
    TextView guessBallResultTwText;
    @BindView(R.id.guess_ball_result_three_text)
    TextView guessBallResultThreeText;
    /**
     * Replaced with a new instance each time a round starts in showGuessBallDialog, and kept after
     * dismissal so the start image can reopen it.
     */
    GuessBallShowDialog guessBallShowDialog;
    /**
     * Holds the current point total and round info; replaced by refreshData and its integral is
     * updated by showCardResult, so the next bet dialog starts from the latest total.
     */
    private PlayLuckyCardInfo.PlayLucyCardData liveData;
    private PlayLuckyCardInfo playLuckyCardInfo;
    /**
     * Set false when a round's countdown starts and true when it reaches zero or the round has no
     * countdown data; passed to the bet dialog when it is reopened.
     */
    private boolean isCountDownOver = false;
    /**
     * Last "mm:ss" text produced by the countdown; null until the first tick, and handed to the
     * reopened bet dialog so it shows the current time at once.
     */
    private String leftTimeStr;
    /**
     * Only one timer runs at a time: updateCountDown cancels the previous one before starting
     * another, and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;
    @BindView(R.id.recharge_anim_img)
    ImageView rechargeAnimImg;
    /**
     * Id of the current round; empty until the first startNext or startAnswer message arrives, and
     * used to request this round's point records.
     */
    private String subId = "";
    /**
     * Cursor over the three slot TextViews; the layout methods move it from slot to slot as each
     * chosen bet kind is written.
     */
    private TextView updateText;
    /**
     * Static, so the value is shared by every instance of this activity in the process; cleared on
     * each new round, set on a successful bet and read in onDestroy.
     */
    private static boolean isBetSuccess = false;

    /**
     * Runs the base setup before inflating this screen's layout.
     */
    @Override
    public void setView() {
        super.setView();
        setContentView(R.layout.activity_guess_live_layout);
    }

    @Override
    public void initLabel() {

    }

    /**
     * Wires the no-network view and progress bar first, then the two extra buttons, and last
     * starts both GIF animations on the bound image views.
     */
    @Override
    public void initView() {
        super.initView();
        initNoNetView();
        initProgressView();
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes a fixed hint text to the hint view and then feeds a fixed startAnswer
                // message through the normal SEI path.
                if (null != mLiveHintView) {
                    mLiveHintView.updateGameHintStr("浮世三千，吾爱有三，日月卿，日为朝，月为暮，卿为朝朝暮暮。时光静好与君语，流水年华与君同，繁华落尽与君老。纵然万劫不复，纵然相思入骨，我也待你眉眼如初，岁月如故，山河阔远，人间烟火，无一是你，无一不是你");
                    testSei();
                }
            }
        });
        findViewById(R.id.test1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test();
            }
        });
        initGifAnim();
    }

    /**
     * Must be called before showProgressVisible is used, since that method dereferences
     * category_progress without a check.
     */
    private void initProgressView() {
        category_progress = findViewById(R.id.category_progress);
    }

    /**
     * 无网络监听
     */
    private void initNoNetView() {
        //无网络显示
        id_rl_live_error = findViewById(R.id.id_rl_live_error);
        // A tap retries only when a network is connected; otherwise the error view stays up and
        // nothing is reloaded.
        id_rl_live_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected()) {
                    id_rl_live_error.setVisibility(View.GONE);
                    if (null != mLiveShowView) {
                        mLiveShowView.refreshLive();
                    }
                }
            }
        });
    }

    /**
     * On entry, asks the server whether the viewer already bet in this live and, if so, restores
     * the slots without waiting for a new round.
     */
    private void initHasBetUi() {
        validateBallBet1();
    }

    /**
     * Reads cached guess info and the intent before starting anything, because the stream URL,
     * room id and liveId it sets are used by the chat, viewer count, share and bet-check calls
     * that follow.
     */
    @Override
    public void initData() {
        super.initData();
        // When nothing is cached under this key, no stream is started, no rule text or points are
        // shown, and roomId stays 0.
        this.playLuckyCardInfo = (PlayLuckyCardInfo) ObjectCache.getInstance().get(Constant.GAME_GUESS_INFO_CACHE);
        if (null != playLuckyCardInfo) {
            liveData = playLuckyCardInfo.getData();
            if (null != liveData) {
                // Long.parseLong throws for a null or non-numeric chat room id, so the cached
                // value must be a plain number.
                roomId = Long.parseLong(liveData.getChatRoomId());
                LogUtils.log(TAG, "聊天室id:" + roomId);
            }
        }
        // The field is only overwritten with a non-empty extra; otherwise it keeps its previous
        // value.
        String liveIdStr = getIntent().getStringExtra("liveId");
        if (!TextUtils.isEmpty(liveIdStr)) {
            this.liveId = liveIdStr;
            LogUtils.log(TAG, "游戏直播id:" + liveId);
        }
        if (null != liveData) {
            String playUrl = liveData.getPlayUrl();
            mLiveShowView.startPreLive(playUrl);
            String ruleStr = liveData.getRuleText();
            if (null != mLiveHintView) {
                mLiveHintView.updateGameHintStr(ruleStr);
            }
            // The total is formatted for display here; later totals come from refreshData and
            // showCardResult.
            int sumPoint = liveData.getIntegral();
            formatSumPoint(sumPoint);
            // A round number of 3, for example, shows the label "第3局"; zero or a negative number
            // hides it.
            int guessIndex = liveData.getWhichGame();
            if (guessIndex <= 0) {
                playLuckyCardSubText.setVisibility(View.INVISIBLE);
            } else {
                playLuckyCardSubText.setVisibility(View.VISIBLE);
                playLuckyCardSubText.setText("第" + guessIndex + "局");
            }
        }
        // Runs after roomId is parsed above, since chat registration needs it.
        initChatData();
        initLiveUserCountData();
        if (null != mLiveShareView) {
            mLiveShareView.updateShareInfo(liveId);
        }
        // Runs last so the slots are restored only after liveId has been read.
        initHasBetUi();
    }

    /**
     * Totals of 10000 and more are shown in units of ten thousand with two decimals and a "w"
     * suffix; subtracting 0.005 before rounding keeps the value from being rounded up, e.g. 19999
     * gives 1.9999 − 0.005 = 1.9949, formatted as "1.99w" rather than "2.00w".
     */
    private void formatSumPoint(int sumPoint) {
        if (sumPoint > 9999) {
            DecimalFormat dm = new DecimalFormat("0.00");
            float yuan = sumPoint / 10000f;
            String hitPercentNum = dm.format(yuan - 0.005f);
            // The view check comes after formatting; when the view is not bound the value is
            // simply not shown.
            if (null == sumPointText) return;
            sumPointText.setText(hitPercentNum + "w");
        } else {
            // Totals up to 9999 are shown as plain integers, e.g. 9999 as "9999".
            if (null == sumPointText) return;
            sumPointText.setText(String.valueOf(sumPoint));
        }
    }

    /**
     * Registers the viewer in the chat room only when cached user info and its data object are
     * both present; otherwise chat is never registered.
     */
    private void initChatData() {
        String userName;
        AccountUserDataResult userData = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
        if (null != userData) {
            AccountUserDataResult.Data data = userData.getData();
            if (null != data) {
                // The nickname is filtered first; an empty result or the guest name is then
                // replaced by a generated member name.
                if (!TextUtils.isEmpty(data.getNickname())) {
                    userName = Utils.filterCharToNormal(data.getNickname());
                } else {
                    userName = "游客";
                }
                if (TextUtils.isEmpty(userName)) {
                    // Math.random() × 9 + 1 lies in [1, 10), times 100000 gives [100000, 1000000),
                    // so the suffix is a six-digit number from 100000 to 999999.
                    int memberNum = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
                    userName = "会员" + memberNum;
                } else if (TextUtils.equals(userName, "游客")) {
                    int memberNum = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
                    userName = "会员" + memberNum;
                }
                if (null != mLiveChatView)
                    mLiveChatView.registerChatData(Utils.getHuanXinId(), "123456", userName, roomId);
            }
        }
    }

    private void initLiveUserCountData() {
        // Needs liveId, so initData calls it only after reading the intent.
        if (null != mLiveUserCountView) mLiveUserCountView.initUserCount(liveId);
    }

    /**
     * One handler serves every clickable control in the layout; ids not listed in the annotation
     * never reach it.
     */
    @OnClick({R.id.live_close_img, R.id.live_share_img, R.id.live_play_intro_img, R.id.live_play_store_img,
            R.id.live_comment_menu_img, R.id.play_lucky_card_start_img, R.id.play_lucky_card_sub_text,
            R.id.play_lucky_card_sum_point_text, R.id.recharge_anim_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_close_img:
                finish();
                break;
            case R.id.live_share_img:
                if (null != mLiveShareView) {
                    // The share view gets the fixed mode value 1 for this screen.
                    mLiveShareView.showShareDialog(1);
                }
                break;
            case R.id.live_play_intro_img:
                if (null != mLivePlayNoticeView) {
                    mLivePlayNoticeView.showPlayNotice(Constant.GUESS_BALL_NOTICE_URL);
                }
                break;
            case R.id.live_play_store_img:
                // Opens the mall home page in the in-app web view with the title and URL passed as
                // extras.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_title", "商城");
                intent.putExtra("web_url", Utils.getMallHomeUrl());
                startActivity(intent);
                break;
            case R.id.live_comment_menu_img:
                if (null != mLiveChatView) {
                    mLiveChatView.showCommentDialog();
                }
                break;
            case R.id.play_lucky_card_start_img:
                // The dialog is reopened with the current countdown flag and time text so it
                // matches the running timer; when there is no dialog yet, or it is already
                // showing, the start image is hidden instead.
                if (null != guessBallShowDialog && !guessBallShowDialog.isShowing()) {
                    guessBallShowDialog.updateOverState(isCountDownOver);
                    guessBallShowDialog.updateLeftTime(leftTimeStr);
                    guessBallShowDialog.show();
                } else {
                    playLuckyCardImg.setVisibility(View.GONE);
                }
                break;
            case R.id.play_lucky_card_sub_text:
                // Uses the current subId, so before any round message it requests records for an
                // empty id.
                getIntegralRecord();
                break;
            case R.id.recharge_anim_img:
            // Both the recharge animation and the point total open the same recharge page.
            case R.id.play_lucky_card_sum_point_text:
                goToRechargePage();
                break;
            default:
                break;
        }

    }

    private void goToRechargePage() {
        Intent intent = new Intent(this, RechargeActivity.class);
        // Recharge type 0 is the only type this screen sends.
        intent.putExtra("recharge_type", 0);
        startActivity(intent);
    }

    /**
     * Both animations are loaded once here into image views whose visibility the rest of the
     * screen toggles.
     */
    private void initGifAnim() {
        GifTypeRequest<Integer> pic = Glide.with(this).load(R.drawable.live_guess_anim).asGif();
        // 设置跳过硬盘缓存
        pic.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        pic.into(playLuckyCardImg);
        GifTypeRequest<Integer> rechargePic = Glide.with(this).load(R.drawable.live_recharge_anim).asGif();
        // 设置跳过硬盘缓存
        rechargePic.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
        rechargePic.into(rechargeAnimImg);
    }

    /**
     * Dispatches on the message's type field: startNext resets the screen for the next round,
     * startAnswer opens betting, showResult fetches and shows the round's result, pause only
     * refreshes the viewer count, and refresh reloads the point total. Empty input, JSON that
     * fails to parse and unknown types change nothing.
     */
    @Override
    public void handleSeiResult(String seiResult) {
        if (!TextUtils.isEmpty(seiResult)) {
            LogUtils.log(TAG, "收到SEI数据：" + seiResult);
            GuessSeiInfo cardSeiInfo = null;
            // A parse failure is caught and logged, leaving cardSeiInfo null so the message is
            // ignored.
            try {
                Gson gson = new Gson();
                cardSeiInfo = gson.fromJson(seiResult, GuessSeiInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != cardSeiInfo) {
                //如果是开始
                if (TextUtils.equals(cardSeiInfo.getType(), "startNext")) {
                    //关闭所有弹框
                    subId = cardSeiInfo.getSubId();
                    // A new round clears the success flag, so onDestroy will clear the stored
                    // round id unless a bet succeeds in this round.
                    isBetSuccess = false;
                    // Every dialog from the previous round is closed before the screen is reset.
                    if (null != playLuckyCardShowDialog && playLuckyCardShowDialog.isShowing()) {
                        playLuckyCardShowDialog.dismiss();
                    }
                    if (null != guessBallShowDialog && guessBallShowDialog.isShowing()) {
                        guessBallShowDialog.dismiss();
                    }
                    if (null != playLuckyCardResultDialog && playLuckyCardResultDialog.isShowing()) {
                        playLuckyCardResultDialog.dismiss();
                    }
                    if (null != playLuckyCardNoResultDialog && playLuckyCardNoResultDialog.isShowing()) {
                        playLuckyCardNoResultDialog.dismiss();
                    }
                    if (null != luckyCardPointListDialog && luckyCardPointListDialog.isShowing()) {
                        luckyCardPointListDialog.dismiss();
                    }
                    if (null != mLiveUserCountView) {
                        mLiveUserCountView.updateLiveCount(liveId);
                    }
                    // Hides all slots and resets their tags to "0", so the previous round's bet is
                    // not shown in the new one.
                    showGuessResult(false);
                    playLuckyCardImg.setVisibility(View.GONE);
                    // Updates the round label from the message the same way initData does from the
                    // cached data.
                    int index = cardSeiInfo.getWhichGame();
                    if (index <= 0) {
                        playLuckyCardSubText.setVisibility(View.INVISIBLE);
                    } else {
                        playLuckyCardSubText.setVisibility(View.VISIBLE);
                        playLuckyCardSubText.setText("第" + index + "局");
                    }
                } else if (TextUtils.equals(cardSeiInfo.getType(), "startAnswer")) {
                    //竞猜开始
                    subId = cardSeiInfo.getSubId();
                    // A round id already stored in preferences is ignored, so the start animation
                    // and bet dialog run once per subId even if the same message arrives again or
                    // the screen is reopened; subId is still updated before this check.
                    String id = PrefsCache.getInstance().getString("guess_lastId", "");
                    if (TextUtils.equals(id, subId)) {
                        return;
                    } else {
                        PrefsCache.getInstance().putString("guess_lastId", subId);
                    }
                    // Betting restarts here, so previous success is forgotten and every open
                    // dialog is closed first.
                    isBetSuccess = false;
                    if (null != playLuckyCardShowDialog && playLuckyCardShowDialog.isShowing()) {
                        playLuckyCardShowDialog.dismiss();
                    }
                    if (null != guessBallShowDialog && guessBallShowDialog.isShowing()) {
                        guessBallShowDialog.dismiss();
                    }
                    if (null != playLuckyCardResultDialog && playLuckyCardResultDialog.isShowing()) {
                        playLuckyCardResultDialog.dismiss();
                    }
                    if (null != playLuckyCardNoResultDialog && playLuckyCardNoResultDialog.isShowing()) {
                        playLuckyCardNoResultDialog.dismiss();
                    }
                    if (null != luckyCardPointListDialog && luckyCardPointListDialog.isShowing()) {
                        luckyCardPointListDialog.dismiss();
                    }
                    // The bet dialog is created only when the start animation calls back; without
                    // the animation view no dialog appears for this round.
                    if (null != mLiveStartAnimView) {
                        // The parsed message is copied into a final local because cardSeiInfo is
                        // reassigned above and cannot be captured by the anonymous listener.
                        final GuessSeiInfo startSeiInfo = cardSeiInfo;
                        mLiveStartAnimView.startAnswerAnim(new LiveStartAnimView.GameStartListener() {
                            @Override
                            public void showGameView() {
                                showGuessBallDialog(startSeiInfo);
                            }
                        });
                    }
                    if (null != mLiveUserCountView) {
                        mLiveUserCountView.updateLiveCount(liveId);
                    }
                } else if (TextUtils.equals(cardSeiInfo.getType(), "showResult")) {
                    //竞猜结果
                    if (null != playLuckyCardShowDialog && playLuckyCardShowDialog.isShowing()) {
                        // Closes every betting or result dialog so the result dialog opened below
                        // is the only one on screen.
                        playLuckyCardShowDialog.dismiss();
                    }
                    if (null != guessBallShowDialog && guessBallShowDialog.isShowing()) {
                        guessBallShowDialog.dismiss();
                    }
                    if (null != playLuckyCardResultDialog && playLuckyCardResultDialog.isShowing()) {
                        playLuckyCardResultDialog.dismiss();
                    }
                    if (null != playLuckyCardNoResultDialog && playLuckyCardNoResultDialog.isShowing()) {
                        playLuckyCardNoResultDialog.dismiss();
                    }
                    if (null != luckyCardPointListDialog && luckyCardPointListDialog.isShowing()) {
                        luckyCardPointListDialog.dismiss();
                    }
                    // Clears the slots before the result is shown, so they do not stay visible
                    // next to the result dialog.
                    showGuessResult(false);
                    playLuckyCardImg.setVisibility(View.GONE);
                    // The result is requested with the message's own subId, not the stored field.
                    showCardResult(cardSeiInfo.getSubId());
                } else if (TextUtils.equals(cardSeiInfo.getType(), "pause")) {
                    //暂停
                    if (null != mLiveUserCountView) {
                        // A pause leaves dialogs and the countdown as they are and only refreshes
                        // the viewer count.
                        mLiveUserCountView.updateLiveCount(liveId);
                    }
                } else if (TextUtils.equals(cardSeiInfo.getType(), "refresh")) {
                    //刷新
                    refreshData();
                }
            }
        }
    }

    /**
     * Reloads the guess info for this live; a non-empty token failure logs the viewer out and
     * closes the screen, otherwise the new info replaces the cached copy and the point total is
     * redisplayed. Request failures are ignored.
     */
    private void refreshData() {
        ParamsApi.joinGuessBall(liveId).execute(new RequestCallback<PlayLuckyCardInfo>() {
            @Override
            public void onRequestSuccess(PlayLuckyCardInfo bean, String jsonString) {
                if (null != bean && !TextUtils.isEmpty(bean.getTokenFail())) {
                    Utils.logoutApp(LiveGuessActivity.this);
                    finish();
                } else if (null != bean) {
                    // Writing back to ObjectCache keeps the cache in step with liveData for later
                    // readers of the same key.
                    ObjectCache.getInstance().put(Constant.GAME_GUESS_INFO_CACHE, bean);
                    playLuckyCardInfo = bean;
                    liveData = playLuckyCardInfo.getData();
                    if (null != liveData) {
                        int sumPoint = liveData.getIntegral();
                        formatSumPoint(sumPoint);
                    }
                }
            }

            @Override
            public void onRequestFailure(String errCode, String message) {

            }
        });
    }

    /**
     * With true, shows the container and only the slots whose tag is "1"; with false, hides
     * everything and resets every tag to "0". The show branch calls toString on each tag, so every
     * slot must already carry a tag, as the hide branch and the layout code leave it.
     */
    private void showGuessResult(boolean isShow) {
        if (isShow) {
            guessBallResultLayout.setVisibility(View.VISIBLE);
            if (TextUtils.equals(guessBallResultOneText.getTag().toString(), "1")) {
                guessBallResultOneText.setVisibility(View.VISIBLE);
            } else {
                guessBallResultOneText.setVisibility(View.GONE);
            }

            if (TextUtils.equals(guessBallResultTwText.getTag().toString(), "1")) {
                guessBallResultTwText.setVisibility(View.VISIBLE);
            } else {
                guessBallResultTwText.setVisibility(View.GONE);
            }

            if (TextUtils.equals(guessBallResultThreeText.getTag().toString(), "1")) {
                guessBallResultThreeText.setVisibility(View.VISIBLE);
            } else {
                guessBallResultThreeText.setVisibility(View.GONE);
            }
        } else {
            guessBallResultLayout.setVisibility(View.GONE);
            guessBallResultOneText.setVisibility(View.GONE);
            guessBallResultOneText.setTag("0");
            guessBallResultTwText.setVisibility(View.GONE);
            guessBallResultTwText.setTag("0");
            guessBallResultThreeText.setVisibility(View.GONE);
            guessBallResultThreeText.setTag("0");
        }
    }

    /**
     * Sends a fixed startAnswer message through handleSeiResult, so it follows exactly the path of
     * a message from the stream, including the stored-id check.
     */
    private void testSei() {
        String seiResult = "{\"subId\":577,\"startGuessBall\":{\"basicScore\":100,\"maxDataRate\":20,\"maxDataRateTwo\":20,\"maxDataRateThree\":20,\"gameLiveFailPercent\":200,\"gameLiveFailPercentTwo\":200,\"gameLiveFailPercentThree\":200,\"countDown\":174},\"type\":\"startAnswer\",\"showTime\":35}";
        handleSeiResult(seiResult);
    }

    /**
     * Builds a fresh bet dialog for the round without showing it; the viewer opens it by tapping
     * the start image made visible below. The dialog's bet listener routes every bet through
     * validateGuessBallBet, so the server's already-bet check always precedes the bet request.
     */
    private void showGuessBallDialog(GuessSeiInfo cardSeiInfo) {
        guessBallShowDialog = new GuessBallShowDialog(this);
        guessBallShowDialog.setCardShowInfo(cardSeiInfo);
        // The dialog gets the last known point total; with no liveData it is left unset.
        if (null != liveData) {
            int sumPoint = liveData.getIntegral();
            guessBallShowDialog.setSumPoint(sumPoint);
        }
        guessBallShowDialog.setGuessBallBetListener(new GuessBallShowDialog.GuessBallBetListener() {
            @Override
            public void onGuessBetResult(String subLiveId, String num, String numRate, String color, String colorRate, String groupForNumber, String groupForColor, String groupForRate) {
                validateGuessBallBet(subLiveId, num, numRate, color, colorRate, groupForNumber, groupForColor, groupForRate);
            }
        });
        playLuckyCardImg.setVisibility(View.VISIBLE);
        //开始倒计时
        isCountDownOver = false;
        // The countdown is taken from the message in seconds; a message with no countdown data
        // ends the round's betting at once and shows "00:00".
        GuessSeiInfo.StartGuessBall guessInfo = cardSeiInfo.getStartGuessBall();
        if (null != guessInfo) {
            long leftTime = guessInfo.getCountDown();
            updateCountDown(leftTime);
        } else {
            isCountDownOver = true;
            if (null != guessBallShowDialog) {
                guessBallShowDialog.updateLeftTime("00:00");
                if (guessBallShowDialog.isShowing()) {
                    guessBallShowDialog.dismiss();
                }
            }
        }
    }

    /**
     * Asks the server whether this round already has a bet: status 0 places the bet with the
     * viewer's choices; any other status marks the dialog as bet, hides the start image and shows
     * the bet returned by the server in the slots. Failures are only logged.
     */
    private void validateGuessBallBet(final String subLiveId, final String num, final String numRate, final String color, final String colorRate, final String groupForNumber, final String groupForColor, final String groupForRate) {
        LogUtils.log(TAG, "查询是否已经竞猜，subLiveId = " + subLiveId);
        LogUtils.log(TAG, "查询竞猜 -- 数字 ---  num = " + num + ",numRate = " + numRate);
        LogUtils.log(TAG, "查询竞猜 -- 颜色 ---  color = " + color + ",colorRate = " + colorRate);
        LogUtils.log(TAG, "查询竞猜 -- 组合 ---  num = " + groupForNumber + ",color = " + groupForColor + ",groupRate = " + groupForRate);
        ParamsApi.validateBallBet(subLiveId).execute(new RequestCallback<BallBetResult>() {
            @Override
            public void onRequestSuccess(BallBetResult bean, String jsonString) {
                LogUtils.log(TAG, "查询竞猜结果：" + jsonString);
                if (null != bean) {
                    BallBetResult.DataBean data = bean.getData();
                    if (null != data) {
                        // Only an explicit 0 lets the bet through; every other status value is
                        // treated as already bet.
                        if (data.getStatus() == 0) {
                            betGuessBallReq(subLiveId, num, numRate, color, colorRate, groupForNumber, groupForColor, groupForRate);
                        } else {
                            LogUtils.log(TAG, "已经下注过了");
                            playLuckyCardImg.setVisibility(View.GONE);
                            if (null != guessBallShowDialog) {
                                guessBallShowDialog.setIsBetCard(true);
                            }
                            updateSelectShow(data);
                            showGuessResult(true);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "查询竞猜结果失败：" + msg);
            }
        });
    }

    /**
     * Fills the slots from the server's record of the viewer's bet, with types 1, 2 and 3 read as
     * color, number and combined bet; later entries of the same type overwrite earlier ones, and a
     * value of 0 counts as not chosen.
     */
    private void updateSelectShow(BallBetResult.DataBean data) {
        if (null != data) {
            List<BallBetResult.DataBean.GuessBallListBean> guessBallList = data.getGuessBallList();
            if (null != guessBallList && guessBallList.size() > 0) {
                //每种下注的选择
                int numCard = 0;
                int colorCard = 0;
                int groupColor = 0;
                int groupNum = 0;
                for (BallBetResult.DataBean.GuessBallListBean bean : guessBallList) {
                    int type = bean.getGuessType();
                    switch (type) {
                        case 1:
                            //颜色
                            colorCard = bean.getGuessColor();
                            break;
                        case 2:
                            //数字
                            numCard = bean.getGuessBall();
                            break;
                        case 3:
                            //组合
                            groupNum = bean.getGuessBall();
                            groupColor = bean.getGuessColor();
                            break;
                        default:
                            break;
                    }
                }
                //显示结果
                updateText = guessBallResultOneText;
                // Counts the chosen bet kinds; a combined bet counts only when both its number and
                // color are non-zero.
                int index = 0;
                if (numCard != 0) {
                    index += 1;
                }
                if (colorCard != 0) {
                    index += 1;
                }
                if (groupColor != 0 && groupNum != 0) {
                    index += 1;
                }
                // A single bet goes in the middle slot; with two or three kinds the layout starts
                // at the first slot.
                if (index == 1) {
                    updateText = guessBallResultTwText;
                }
                // Set once a color has taken a slot, so the number that follows knows whether the
                // next free slot is the third or the second.
                boolean isNumCard = false;
                // Color codes 1, 2 and 3 pick a blue, orange or purple background; other codes
                // leave the background as it was but still mark the slot as used.
                if (colorCard != 0) {
                    if (colorCard == 1) {
                        updateText.setBackgroundResource(R.drawable.dialog_guess_blue_circle_small_bg);
                    } else if (colorCard == 2) {
                        updateText.setBackgroundResource(R.drawable.dialog_guess_orangle_small_bg);
                    } else if (colorCard == 3) {
                        updateText.setBackgroundResource(R.drawable.dialog_guess_purple_circle_small_bg);
                    }
                    updateText.setText("");
                    updateText.setTag("1");
                    isNumCard = true;
                    updateText = guessBallResultTwText;
                }
                // Trace for color 2 and number 5: index is 2, the color fills slot one, the number
                // fills slot two and the cursor moves to slot three; with number alone, index is 1
                // and the number fills slot two.
                if (numCard != 0) {
                    updateText.setText(String.valueOf(numCard));
                    updateText.setTextColor(Color.parseColor("#7f878f"));
                    updateText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
                    updateText.setTag("1");
                    if (isNumCard) {
                        updateText = guessBallResultThreeText;
                    } else {
                        updateText = guessBallResultTwText;
                    }
                }
                // The combined bet takes whatever slot the cursor points at: third after color and
                // number, second after one of them, second on its own.
                if (groupColor != 0 && groupNum != 0) {
                    if (groupColor == 1) {
                        updateText.setBackgroundResource(R.drawable.dialog_guess_blue_circle_small_bg);
                    } else if (groupColor == 2) {
                        updateText.setBackgroundResource(R.drawable.dialog_guess_orangle_bg);
                    } else if (groupColor == 3) {
                        updateText.setBackgroundResource(R.drawable.dialog_guess_purple_circle_small_bg);
                    }
                    updateText.setTextColor(Color.WHITE);
                    updateText.setText(String.valueOf(groupNum));
                    updateText.setTag("1");
                }
            }
        }
    }

    private void validateBallBet(String subLiveId, final GuessSeiInfo cardSeiInfo) {
        LogUtils.log(TAG, "查询是否已经竞猜，subLiveId = " + subLiveId);
        ParamsApi.validateBallBet(subLiveId).execute(new RequestCallback<BallBetResult>() {
            @Override
            public void onRequestSuccess(BallBetResult bean, String jsonString) {
                LogUtils.log(TAG, "查询竞猜结果：" + jsonString);
                if (null != bean) {
                    BallBetResult.DataBean data = bean.getData();
                    if (null != data) {
                        if (1 == data.getStatus()) {
                            LogUtils.log(TAG, "已经下注过了");
                            playLuckyCardImg.setVisibility(View.GONE);
                            if (null != playLuckyCardShowDialog) {
                                playLuckyCardShowDialog.setIsBetCard(true);
                            }
                            updateSelectShow(data);
                            showGuessResult(true);
                            if (null != mLiveUserCountView) {
                                mLiveUserCountView.updateLiveCount(liveId);
                            }
                        } else if (0 == data.getStatus()) {
                            //未下注
                            //关闭所有弹框
                            if (null != playLuckyCardShowDialog && playLuckyCardShowDialog.isShowing()) {
                                playLuckyCardShowDialog.dismiss();
                            }
                            if (null != guessBallShowDialog && guessBallShowDialog.isShowing()) {
                                guessBallShowDialog.dismiss();
                            }
                            if (null != playLuckyCardResultDialog && playLuckyCardResultDialog.isShowing()) {
                                playLuckyCardResultDialog.dismiss();
                            }
                            if (null != playLuckyCardNoResultDialog && playLuckyCardNoResultDialog.isShowing()) {
                                playLuckyCardNoResultDialog.dismiss();
                            }
                            if (null != luckyCardPointListDialog && luckyCardPointListDialog.isShowing()) {
                                luckyCardPointListDialog.dismiss();
                            }
                            if (null != mLiveStartAnimView) {
                                mLiveStartAnimView.startAnswerAnim(new LiveStartAnimView.GameStartListener() {
                                    @Override
                                    public void showGameView() {
                                        showGuessBallDialog(cardSeiInfo);
                                    }
                                });
                            }
                            if (null != mLiveUserCountView) {
                                mLiveUserCountView.updateLiveCount(liveId);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "查询竞猜结果失败：" + msg);
            }
        });
    }

    /**
     * Restores an earlier bet for the whole live using liveId rather than a round id; only status
     * 1 changes the screen, and any other status or a failure leaves it as it is.
     */
    private void validateBallBet1() {
        LogUtils.log(TAG, "查询是否已经竞猜 = " + liveId);
        ParamsApi.validateBallBet1(liveId).execute(new RequestCallback<BallBetResult>() {
            @Override
            public void onRequestSuccess(BallBetResult bean, String jsonString) {
                LogUtils.log(TAG, "查询竞猜结果：" + jsonString);
                if (null != bean) {
                    BallBetResult.DataBean data = bean.getData();
                    if (null != data) {
                        if (1 == data.getStatus()) {
                            LogUtils.log(TAG, "已经下注过了");
                            playLuckyCardImg.setVisibility(View.GONE);
                            if (null != playLuckyCardShowDialog) {
                                playLuckyCardShowDialog.setIsBetCard(true);
                            }
                            updateSelectShow(data);
                            showGuessResult(true);
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "查询竞猜结果失败：" + msg);
            }
        });
    }

    private void betGuessBall(String subLiveId, final String color, final String num, final String groupForColor, final String groupForNumber,
                              final String groupForRate) {
        LogUtils.log(TAG, "进行竞猜");
        updateText = guessBallResultOneText;
        int index = 0;
        if (!TextUtils.isEmpty(num)) {
            index += 1;
        }
        if (!TextUtils.isEmpty(color)) {
            index += 1;
        }
        if (!TextUtils.isEmpty(groupForNumber) && !TextUtils.isEmpty(groupForColor)) {
            index += 1;
        }
        if (index == 1) {
            updateText = guessBallResultTwText;
        }
        boolean isNumCard = false;//是数字卡
        if (!TextUtils.isEmpty(num)) {
            updateText.setText(num);
            updateText.setTextColor(Color.parseColor("#7f878f"));
            updateText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
            updateText.setTag("1");
            isNumCard = true;
            updateText = guessBallResultTwText;
        }
        if (!TextUtils.isEmpty(color)) {
            if (TextUtils.equals(color, "1")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_blue_circle_small_bg);
            } else if (TextUtils.equals(color, "2")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_orangle_small_bg);
            } else if (TextUtils.equals(color, "3")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_purple_circle_small_bg);
            }
            updateText.setText("");
            updateText.setTag("1");
            if (isNumCard) {
                updateText = guessBallResultThreeText;
            } else {
                updateText = guessBallResultTwText;
            }
        }
        if (!TextUtils.isEmpty(groupForNumber) && !TextUtils.isEmpty(groupForColor)) {
            if (TextUtils.equals(groupForColor, "1")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_blue_circle_small_bg);
            } else if (TextUtils.equals(groupForColor, "2")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_orangle_bg);
            } else if (TextUtils.equals(groupForColor, "3")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_purple_circle_small_bg);
            }
            updateText.setTextColor(Color.WHITE);
            updateText.setText(groupForNumber);
            updateText.setTag("1");
        }
        ParamsApi.betGuessBall(subLiveId, num, color, groupForNumber, groupForColor, groupForRate).execute(new RequestCallback<GuessResultInfo>() {
            @Override
            public void onRequestSuccess(GuessResultInfo bean, String jsonString) {
                if (null != bean) {
                    GuessResultInfo.DataBean data = bean.getData();
                    if (null != data) {
                        int isResult = data.getContent();
                        if (1 == isResult) {
                            //下注成功
                            LogUtils.log(TAG, "进行竞猜：" + jsonString);
                            ToastUtils.showToast("下注成功");
                            isBetSuccess = true;
                            playLuckyCardImg.setVisibility(View.GONE);
                            showGuessResult(true);
                            if (null != playLuckyCardShowDialog) {
                                playLuckyCardShowDialog.setIsBetCard(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "进行竞猜失败：" + msg);
                ToastUtils.showToast("下注失败");
            }
        });
    }

    /**
     * Resets the slots and fills them from the viewer's choices before the request, then sends the
     * bet; the slots are only made visible when the server reports success. Empty strings mean a
     * kind was not chosen.
     */
    private void betGuessBallReq(String subLiveId, final String num, final String numRate, final String color, final String colorRate, final String groupForNumber, final String groupForColor,
                                 final String groupForRate) {
        LogUtils.log(TAG, "进行竞猜");
        // Clearing first resets every tag, so slots marked for an earlier attempt are not shown
        // with this bet.
        showGuessResult(false);
        updateText = guessBallResultOneText;
        int index = 0;
        if (!TextUtils.isEmpty(num)) {
            index += 1;
        }
        if (!TextUtils.isEmpty(color)) {
            index += 1;
        }
        if (!TextUtils.isEmpty(groupForNumber) && !TextUtils.isEmpty(groupForColor)) {
            index += 1;
        }
        // One chosen kind goes in the middle slot; two or three start at the first slot.
        if (index == 1) {
            updateText = guessBallResultTwText;
        }
        boolean isNumCard = false;
        // Color is placed first, then number, then the combined bet, the same order
        // updateSelectShow uses so a restored bet lands in the same slots.
        if (!TextUtils.isEmpty(color)) {
            if (TextUtils.equals(color, "1")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_blue_circle_small_bg);
            } else if (TextUtils.equals(color, "2")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_orangle_small_bg);
            } else if (TextUtils.equals(color, "3")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_purple_circle_small_bg);
            }
            updateText.setText("");
            updateText.setTag("1");
            updateText = guessBallResultTwText;
            isNumCard = true;
        }
        // Trace for color "1" and number "7": the color fills slot one, the number fills slot two
        // and the cursor moves to slot three for any combined bet.
        if (!TextUtils.isEmpty(num)) {
            updateText.setText(num);
            updateText.setTextColor(Color.parseColor("#7f878f"));
            updateText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
            updateText.setTag("1");
            if (isNumCard) {
                updateText = guessBallResultThreeText;
            } else {
                updateText = guessBallResultTwText;
            }
        }
        if (!TextUtils.isEmpty(groupForNumber) && !TextUtils.isEmpty(groupForColor)) {
            if (TextUtils.equals(groupForColor, "1")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_blue_circle_small_bg);
            } else if (TextUtils.equals(groupForColor, "2")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_orangle_bg);
            } else if (TextUtils.equals(groupForColor, "3")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_purple_circle_small_bg);
            }
            updateText.setTextColor(Color.WHITE);
            updateText.setText(groupForNumber);
            updateText.setTag("1");
        }
        // The request sends each choice with its rate so the server can settle the bet.
        ParamsApi.betGuessBall(subLiveId, num, numRate, color, colorRate, groupForNumber, groupForColor, groupForRate).execute(new RequestCallback<GuessResultInfo>() {
            @Override
            public void onRequestSuccess(GuessResultInfo bean, String jsonString) {
                if (null != bean) {
                    GuessResultInfo.DataBean data = bean.getData();
                    if (null != data) {
                        // Status 1 confirms the bet, hides the start image, shows the slots and
                        // marks the dialog as bet; 2 shows a system error toast; 0 shows the
                        // insufficient-points toast; other values change nothing.
                        int isResult = data.getStatus();
                        if (1 == isResult) {
                            //下注成功
                            LogUtils.log(TAG, "进行竞猜：" + jsonString);
                            ToastUtils.showToast("下注成功");
                            isBetSuccess = true;
                            playLuckyCardImg.setVisibility(View.GONE);
                            showGuessResult(true);
                            if (null != guessBallShowDialog) {
                                guessBallShowDialog.setIsBetCard(true);
                            }
                        } else if (2 == isResult) {
                            ToastUtils.showToast("系统异常");
                        } else if (0 == isResult) {
                            ToastUtils.showToast("积分不足，下注失败");
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "进行竞猜失败：" + msg);
                ToastUtils.showToast("下注失败");
            }
        });
    }

    /**
     * Fetches the round's result for the given round id; only a first visit (isRepeatvisit 0)
     * shows a dialog, with the result dialog for a non-empty list and the no-result dialog
     * otherwise.
     */
    private void showCardResult(String liveId) {
        ParamsApi.showGuessBallResult(liveId).execute(new RequestCallback<GuessBallResult>() {
            @Override
            public void onRequestSuccess(GuessBallResult bean, String jsonString) {
                LogUtils.log(TAG, "显示竞猜结果：" + jsonString);
                if (null != bean) {
                    GuessBallResult.GuessBallSumData content = bean.getData();
                    if (null != content) {
                        if (content.getIsRepeatvisit() == 0) {
                            List<GuessBallResult.GuessBallSumData.GuessBallData> results = content.getGuessBallList();
                            if (null != results && results.size() > 0) {
                                showPlayCardResult(content);
                            } else {
                                showCardNoResultDialog();
                            }
                            // A negative total is skipped; otherwise it is shown and stored in
                            // liveData so the next bet dialog starts from this total.
                            int sumPoint = content.getNowTotalIntegral();
                            if (sumPoint >= 0) {
                                formatSumPoint(sumPoint);
                                if (null != liveData)
                                    liveData.setIntegral(sumPoint);
                            }
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "显示竞猜结果失败" + msg);
            }
        });
    }

    /**
     * 显示无竞猜结果弹框
     */
    private void showCardNoResultDialog() {
        // A new dialog is created on every call, replacing the reference the round-reset code uses
        // to close it.
        playLuckyCardNoResultDialog = new PlayGuessBallNoResultDialog(this);
        playLuckyCardNoResultDialog.show();
    }

    /**
     * 显示竞猜结果
     */
    private void showPlayCardResult(GuessBallResult.GuessBallSumData guessBallSumData) {
        // A new dialog is created on every call, so the round-reset code closes only the most
        // recent one.
        playLuckyCardResultDialog = new GuessResultDialog(this);
        playLuckyCardResultDialog.setResultData(guessBallSumData);
        playLuckyCardResultDialog.show();
    }

    /**
     * 获取本局积分
     */
    private void getIntegralRecord() {
        // Requests records for the current subId and opens the list dialog when the response has
        // data; failures are only logged.
        ParamsApi.getGuessBallIntegralRecord(subId).execute(new RequestCallback<IntegralRecordInfo>() {
            @Override
            public void onRequestSuccess(IntegralRecordInfo bean, String jsonString) {
                LogUtils.log(TAG, "获取本局积分：" + jsonString);
                if (null != bean) {
                    IntegralRecordInfo.DataBean result = bean.getData();
                    if (null != result) {
                        List<IntegralRecordInfo.DataBean.ContentBean> dataList = result.getContent();
                        showCardPointListDialog(dataList);
                    }
                }

            }

            @Override
            public void onRequestFailure(String code, String msg) {
                LogUtils.log(TAG, "获取本局积分失败：" + msg);
            }
        });
    }

    /**
     * 显示积分列表
     */
    private void showCardPointListDialog(List<IntegralRecordInfo.DataBean.ContentBean> dataList) {
        // A new dialog is created on every call, so the round-reset code closes only the most
        // recent one.
        luckyCardPointListDialog = new LuckyCardPointListDialog(this);
        luckyCardPointListDialog.setPointData(dataList);
        luckyCardPointListDialog.show();
    }

    /**
     * Starts a per-second countdown for the given number of seconds, cancelling any running one
     * first; at zero or less it ends betting at once. Either way, reaching the end marks the
     * countdown over, shows "00:00" in the dialogs and closes any that are showing.
     */
    private void updateCountDown(long leftTime) {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        if (leftTime <= 0) {
            isCountDownOver = true;
            if (null != playLuckyCardShowDialog) {
                playLuckyCardShowDialog.updateLeftTime("00:00");
                if (playLuckyCardShowDialog.isShowing()) {
                    playLuckyCardShowDialog.dismiss();
                }
            }
            if (null != guessBallShowDialog) {
                guessBallShowDialog.updateLeftTime("00:00");
                if (guessBallShowDialog.isShowing()) {
                    guessBallShowDialog.dismiss();
                }
            }
        } else {
            // Total length is leftTime seconds converted to milliseconds, with a tick every 1000
            // ms.
            mCountDownTimer = new CountDownTimer(leftTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Builds "mm:ss" with zero padding: 174000 ms left gives 174 s, 2 min 54 s,
                    // "02:54"; minutes above 99 simply show more digits.
                    long seconds = millisUntilFinished / 1000;         // total seconds
                    long minutes = seconds / 60;
                    long secondMod = seconds % 60;
                    String timeStr = "";
                    if (minutes < 10) {
                        timeStr = timeStr + "0";
                    }
                    timeStr = timeStr + minutes + ":";
                    if (secondMod < 10) {
                        timeStr = timeStr + "0";
                    }
                    timeStr = timeStr + secondMod + "";
                    LogUtils.log(TAG, "倒计时：" + timeStr);
                    // Stored so the bet dialog can be reopened with the current time between
                    // ticks.
                    leftTimeStr = timeStr;
                    if (null != playLuckyCardShowDialog) {
                        playLuckyCardShowDialog.updateLeftTime(timeStr);
                    }
                    if (null != guessBallShowDialog) {
                        guessBallShowDialog.updateLeftTime(timeStr);
                    }
                }

                @Override
                public void onFinish() {
                    // The same end-of-round handling as a zero countdown: the flag is set before
                    // the dialogs close, so a reopen attempt sees the round as over.
                    isCountDownOver = true;
                    if (null != playLuckyCardShowDialog) {
                        playLuckyCardShowDialog.updateLeftTime("00:00");
                        if (playLuckyCardShowDialog.isShowing()) {
                            playLuckyCardShowDialog.dismiss();
                        }
                    }
                    if (null != guessBallShowDialog) {
                        guessBallShowDialog.updateLeftTime("00:00");
                        if (guessBallShowDialog.isShowing()) {
                            guessBallShowDialog.dismiss();
                        }
                    }
                }
            };
            mCountDownTimer.start();
        }

    }

    @Override
    public void showProgressVisible(boolean isVisible) {
        // The view is both made visible and told to show, and hidden the same way, so the two
        // states stay in step.
        if (isVisible) {
            category_progress.setVisibility(View.VISIBLE);
            category_progress.show();
        } else {
            category_progress.setVisibility(View.GONE);
            category_progress.hide();
        }
    }

    @Override
    public void showNoNetView(boolean isVisible) {
        // Only toggles visibility; the retry is handled by the listener set in initNoNetView.
        if (isVisible) {
            id_rl_live_error.setVisibility(View.VISIBLE);
        } else {
            id_rl_live_error.setVisibility(View.GONE);
        }
    }

    /**
     * 落幕界面
     */
    @Override
    public void showLiveEnd() {

    }

    /**
     * 直播开始时，已登录则完成对应任务
     */
    @Override
    public void showStartLive() {
        if (Utils.isLogined(this)) {
            FinishTaskUtil.finishTaskById("mainanswer", LiveGuessActivity.this);
        }
    }

    /**
     * Cancels the timer so no tick touches dialogs after the screen is gone, and removes this
     * cache entry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        ObjectCache.getInstance().remove(Constant.PLAY_LUCKY_INFO_CACHE);
        // Without a successful bet in this screen, the stored round id is cleared so reopening the
        // screen shows the same round's start again.
        if (!isBetSuccess) {
            PrefsCache.getInstance().putString("guess_lastId", "");
        }
    }

    /**
     * Runs the slot layout with fixed inputs: no number, no color and a combined bet of number "1"
     * with color "2". The count is 1, so the combined chip lands in the middle slot with the
     * orange background, white text "1" and tag "1", and the slots are then shown.
     */
    private void test() {
        updateText = guessBallResultOneText;
        int index = 0;
        if (!TextUtils.isEmpty("")) {
            index += 1;
        }
        if (!TextUtils.isEmpty("")) {
            index += 1;
        }
        if (!TextUtils.isEmpty("1") && !TextUtils.isEmpty("2")) {
            index += 1;
        }
        if (index == 1) {
            updateText = guessBallResultTwText;
        }
        boolean isNumCard = false;//是数字卡
        if (!TextUtils.isEmpty("")) {
            updateText.setText("");
            updateText.setTextColor(Color.parseColor("#7f878f"));
            updateText.setBackgroundResource(R.drawable.dialog_guess_num_normal_bg);
            updateText.setTag("1");
            isNumCard = true;
            updateText = guessBallResultTwText;
        }
        if (!TextUtils.isEmpty("")) {
            if (TextUtils.equals("", "1")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_blue_circle_small_bg);
            } else if (TextUtils.equals("", "2")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_orangle_small_bg);
            } else if (TextUtils.equals("", "3")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_purple_circle_small_bg);
            }
            updateText.setText("");
            updateText.setTag("1");
            if (isNumCard) {
                updateText = guessBallResultThreeText;
            } else {
                updateText = guessBallResultTwText;
            }
        }
        if (!TextUtils.isEmpty("1") && !TextUtils.isEmpty("2")) {
            if (TextUtils.equals("2", "1")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_blue_circle_small_bg);
            } else if (TextUtils.equals("2", "2")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_orangle_bg);
            } else if (TextUtils.equals("2", "3")) {
                updateText.setBackgroundResource(R.drawable.dialog_guess_purple_circle_small_bg);
            }
            updateText.setTextColor(Color.WHITE);
            updateText.setText("1");
            updateText.setTag("1");
        }
        showGuessResult(true);
    }

    private void testResult() {
        GuessBallResult.GuessBallSumData result = new GuessBallResult.GuessBallSumData();
        result.setIsRepeatvisit(0);
        List<GuessBallResult.GuessBallSumData.GuessBallData> resultList = new ArrayList<>();
        GuessBallResult.GuessBallSumData.GuessBallData bean1 = new GuessBallResult.GuessBallSumData.GuessBallData();
        bean1.setGuessType(1);
        bean1.setGuessBall(2);
        bean1.setGuessColor(3);
        bean1.setGuessResult(0);
        resultList.add(bean1);

        GuessBallResult.GuessBallSumData.GuessBallData bean2 = new GuessBallResult.GuessBallSumData.GuessBallData();
        bean2.setGuessType(2);
        bean2.setGuessBall(2);
        bean2.setGuessColor(3);
        bean2.setGuessResult(0);
        resultList.add(bean2);

        GuessBallResult.GuessBallSumData.GuessBallData bean3 = new GuessBallResult.GuessBallSumData.GuessBallData();
        bean3.setGuessType(3);
        bean3.setGuessBall(2);
        bean3.setGuessColor(3);
        bean3.setGuessResult(0);
        resultList.add(bean3);
        result.setGuessBallList(resultList);
        if (result.getIsRepeatvisit() == 0) {
            List<GuessBallResult.GuessBallSumData.GuessBallData> results = result.getGuessBallList();
            if (null != results && results.size() > 0) {
                showPlayCardResult(result);
            } else {
                showCardNoResultDialog();
            }
        }
    }
}
