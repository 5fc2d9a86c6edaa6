/*
 * Runs the live guess-number game screen on top of BaseLiveGameActivity. It sets its own layout,
 * then hooks up the no-network overlay, the progress bar and a test button. Next it reads the
 * joined game from ObjectCache so it can register the chat room and the online user count. Toolbar
 * clicks go to the chat, play-notice and share views held by the base class, and the overrides at
 * the end answer base-class hooks: they toggle the error overlay and the progress bar, play the
 * start animation and finish a task when the live show starts.
 */
package com.ralnero.cheers.ui.game.activity;

import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.view.LiveStartAnimView;
import com.ralnero.cheers.ui.home.entity.JoinLiveGameResult;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.CheersProgressBar;

public class LiveGuessNumActivity extends BaseLiveGameActivity{

    /**
     * 当前直播间的Id
     */
    private String liveId;
    /**
     * 聊天室的Id
     */
    private long roomId;

    private CheersProgressBar category_progress;

    /**
     * Game join result read from ObjectCache under Constant.GAME_LIVE_INFO_CACHE; liveData is its
     * data part and may itself be null.
     */
    private JoinLiveGameResult mJoinLiveGameResult;
    private JoinLiveGameResult.Data liveData;

    /**
     * Network error overlay, found in initNoNetView, so showNoNetView must not run before initView
     * has.
     */
    private View id_rl_live_error;


    //*****************************初始化操作***************************
    @Override
    public void setView() {
        super.setView();
        setContentView(R.layout.activity_guess_num_live);
    }

    @Override
    public void initView() {
        super.initView();
        // Both lookups use findViewById, so the layout from setView has to be in place already.
        initNoNetView();
        initProgressView();
        // When the base class supplied a hint view, the test button pushes a fixed long sample
        // string into it.
        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mLiveHintView != null){
                    String test = "浮世三千，吾爱有三，日月卿，日为朝，月为暮，卿为朝朝暮暮。时光静好与君语，流水年华与君同，繁华落尽与君老。纵然万劫不复，纵然相思入骨，我也待你眉眼如初，岁月如故，山河阔远，人间烟火，无一是你，无一不是你";
                    mLiveHintView.updateGameHintStr(test);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // A cache miss leaves liveData, liveId and roomId at their defaults, but the chat and user
        // count setup below still run.
        mJoinLiveGameResult = (JoinLiveGameResult) ObjectCache.getInstance().get(Constant.GAME_LIVE_INFO_CACHE);
        if(mJoinLiveGameResult != null){
            liveData = mJoinLiveGameResult.getData();
            if(liveData != null){
                liveId = String.valueOf(liveData.getLiveId());
                // Long.parseLong throws NumberFormatException when the chat room id is null or not
                // a decimal number, which ends initData before the chat setup.
                roomId = Long.parseLong(liveData.getChatRoomId());

                LogUtils.debug(TAG, "游戏直播id:"+ liveId);
                LogUtils.debug(TAG, "聊天室id:"+ roomId);
            }
        }
        // 初始化聊天室的操作
        initChatData();

        // 初始化用户数据展示
        initLiveUserCountData();
    }

    @Override
    public void initLabel() {

    }


    /**
     * 注册聊天室
     */
    private void initChatData() {
        // Reads the account cached under user_info_data; with no account or no data, no chat
        // registration happens.
        AccountUserDataResult accountUserDataResult = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
        if (accountUserDataResult != null) {
            AccountUserDataResult.Data mAccountUserDataResult = accountUserDataResult.getData();
            if (mAccountUserDataResult != null) {
                // The default nickname is the guest label; a non-empty account nickname replaces
                // it after Utils.filterCharToNormal.
                String userNickName = "游客";
                if (!TextUtils.isEmpty(mAccountUserDataResult.getNickname())) {
                    userNickName = Utils.filterCharToNormal(mAccountUserDataResult.getNickname());
                }

                // An empty filtered name and the guest label both get a random member name.
                // (Math.random() * 9 + 1) * 100000 lies in [100000, 1000000), so the cast gives
                // six digits; for example 0.5 gives 5.5 * 100000 = 550000 and the name 会员550000.
                if (TextUtils.isEmpty(userNickName)) {

                    int num = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
                    userNickName = "会员" + num;
                } else if (TextUtils.equals(userNickName, "游客")) {

                    int num = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
                    userNickName = "会员" + num;
                }

                if (mLiveChatView != null) {
                    // Registers the chosen nickname for roomId with the id from
                    // Utils.getHuanXinId(), and only when the base class supplied mLiveChatView.
                    mLiveChatView.registerChatData(Utils.getHuanXinId(), "123456", userNickName, roomId);
                }
            }
        }

    }

    /**
     * 初始化在线用户数量数据
     * */
    private void initLiveUserCountData() {
        if(mLiveUserCountView != null){
            // liveId may be null here when no game info was cached.
            mLiveUserCountView.initUserCount(liveId);
        }
    }

    /**
     * 初始化网络连接错误的View
     *
     */
    private void initNoNetView() {
        id_rl_live_error = findViewById(R.id.id_rl_live_error);
        id_rl_live_error.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap hides the overlay and reloads the live stream only if the network is back;
                // otherwise the overlay stays.
                if (NetUtils.isNetworkConnected()) {
                    id_rl_live_error.setVisibility(View.GONE);
                    if(mLiveShowView != null){
                        mLiveShowView.refreshLive();
                    }
                }
            }
        });
    }


    /**
     * 游戏进度条
     */
    private void initProgressView() {
        category_progress = (CheersProgressBar) findViewById(R.id.category_progress);
    }


    //********************* 直播结束 ************************
    @Override
    public void showLiveEnd() {

    }


    /**
     * Called through LiveGuessNumActivity_ViewBinding, which wraps each of these four ids in a
     * debouncing listener.
     */
    @OnClick({R.id.live_comment_menu_img,R.id.live_play_intro_img,R.id.live_share_img,R.id.live_close_img})
    public void onClick(View v){
        switch (v.getId()){

            case R.id.live_close_img:

                break;

            case R.id.live_comment_menu_img:
                if(mLiveChatView != null){
                    mLiveChatView.showCommentDialog();
                }
                break;

            case R.id.live_play_intro_img:
                if(mLivePlayNoticeView != null){
                    // Opens the play notice at Constant.GAME_NOTICE_URL.
                    mLivePlayNoticeView.showPlayNotice(Constant.GAME_NOTICE_URL);
                }
                break;

            case R.id.live_share_img:
                if(mLiveShareView != null){
                    mLiveShareView.showShareDialog(1);
                }
                break;
        }
    }

    //*********************************** 基类业务逻辑的实现 ****************************

    @Override
    public void showNoNetView(boolean isShowHint) {
        if (isShowHint){
            // id_rl_live_error must already be set by initNoNetView, or this throws
            // NullPointerException.
            id_rl_live_error.setVisibility(View.VISIBLE);
        } else {
            id_rl_live_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleSeiResult(String seiResult) {
        // The SEI string is not read, so every call starts the answer start animation whatever the
        // string holds.
        if(mLiveStartAnimView != null){

            mLiveStartAnimView.startAnswerAnim(new LiveStartAnimView.GameStartListener() {
                @Override
                public void showGameView() {

                }
            });
        }
    }

    @Override
    public void showStartLive() {
        // Finishes the task with id mainanswer only for a logged-in user; for anyone else nothing
        // happens.
        if (Utils.isLogined(this)) {
            FinishTaskUtil.finishTaskById("mainanswer", LiveGuessNumActivity.this);
        }
    }

    @Override
    public void showProgressVisible(boolean isShow) {
        if (isShow) {
            // Visibility and show/hide switch together; category_progress comes from
            // initProgressView, so initView must have run first.
            category_progress.setVisibility(View.VISIBLE);
            category_progress.show();
        } else {
            category_progress.setVisibility(View.GONE);
            category_progress.hide();
        }
    }

}
