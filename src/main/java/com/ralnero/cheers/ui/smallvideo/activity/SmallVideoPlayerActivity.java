/*
 * Plays a vertical list of small videos one screen at a time. initView sets up a vertical
 * RecyclerView with a PagerSnapHelper. initData stops any video left playing, reads the
 * Constant.VERTICAL_ID extra and asks for the list, which goes to the adapter on success. Once a
 * swipe settles, the scroll listener finds the row that now fills the screen and, if it changed,
 * reports the direction and starts that row's player. Adapter callbacks open the comment window or
 * the share dialog, Weibo and QQ share results come back through onActivityResult, onNewIntent and
 * onResponse, and the lifecycle methods pause, resume and release the player.
 */
package com.ralnero.cheers.ui.smallvideo.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.dialog.SharePortraitDialog;
import com.ralnero.cheers.ui.detail.entity.ShareContent;
import com.ralnero.cheers.ui.home.entity.VerticalVideoResult;
import com.ralnero.cheers.ui.smallvideo.adapter.VideoListRecyclerAdapter;
import com.ralnero.cheers.ui.smallvideo.pop.SmallVideoCommentPopWindow;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.share.SinaWeibo;
import com.ralnero.cheers.utils.share.TencentUtils;
import com.ralnero.cheers.utils.share.WXUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频播放: the small video asked for ("vertical_id") and the ones that follow it, upright and one
 * per screen; a swipe up or down moves to the next or previous one, which then plays. Each video can
 * be liked, its author followed, its comments read and written, and it can be shared.
 */
public class SmallVideoPlayerActivity extends BaseActivity implements IWeiboHandler.Response {

    private FrameLayout mRootLayout;
    private RecyclerView mRecyclerView;
    private ProgressBar mLoadingBar;
    private TextView mErrorTv;
    private ImageView mBackIv;

    /**
     * Kept so a tap on the error text can ask for the same list again.
     */
    private String verticalId;
    private List<VerticalVideoResult.Data.ContentList> mVideoList;
    private VideoListRecyclerAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Only one comment window exists at a time; each open replaces it.
     */
    private SmallVideoCommentPopWindow mCommentPopWindow;
    /**
     * Position of the video that plays now.
     */
    private int mCurrentPosition;
    /**
     * Both share helpers are kept as fields because their replies arrive later, in
     * onActivityResult and onNewIntent. Each share makes a new helper.
     */
    private SinaWeibo shareUtils;
    private TencentUtils instance;

    @Override
    public void setView() {
        setContentView(R.layout.ui2_activity_small_video_player);
    }

    @Override
    public void initView() {
        isEnableBaseStatusBarColor = false;
        mRootLayout = (FrameLayout) findViewById(R.id.small_video_player_root);
        mRecyclerView = (RecyclerView) findViewById(R.id.small_video_player_rv);
        mLoadingBar = (ProgressBar) findViewById(R.id.small_video_player_loading);
        mErrorTv = (TextView) findViewById(R.id.small_video_player_error_tv);
        mBackIv = (ImageView) findViewById(R.id.small_video_player_back_iv);

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Snapping makes every fling stop with one row filling the screen, which
        // findFirstCompletelyVisibleItemPosition relies on to find the current video.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mVideoList = new ArrayList<>();
        mAdapter = new VideoListRecyclerAdapter(this, mVideoList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initLabel() {
        mLabel = "小视频播放";
    }

    @Override
    public void initData() {
        // The comment window of this screen listens in this group.
        mObserverGroup = ObserverGroup.createVideoListActivityGroup();
        // Stops any video still playing from an earlier screen before this list starts its own.
        Jzvd.releaseAllVideos();
        verticalId = getIntent().getStringExtra(Constant.VERTICAL_ID);
        requestVideos();
    }

    @Override
    public void setListener() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mErrorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the same verticalId; the error text is tappable after both a
                // failure and an empty reply.
                requestVideos();
            }
        });
        mAdapter.setOnVideoClickListener(new VideoListRecyclerAdapter.OnSmallVideoClickListener() {
            @Override
            public void onShareClick(String title, ShareContent shareContent) {
                showShareDialog(title, shareContent);
            }

            @Override
            public void onSmallVideoCommentClick(int videoId, String cover, String title, String huanXinId) {
                // The int id goes to the comment window as a string.
                showCommentPop(String.valueOf(videoId), cover, title, huanXinId);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last vertical delta seen. A positive value means the list moved toward later rows,
            // i.e. the user swiped up to the next video.
            private int dy;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                this.dy = dy;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once the snap has settled, not on every frame of the scroll.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                // -1 means no row is fully on screen. The same position means the swipe sprang
                // back, so the playing video is left alone.
                if (position < 0 || position == mCurrentPosition) {
                    return;
                }
                // E.g. a swipe from row 2 to 3 leaves dy positive and reports the up-slide event;
                // a swipe back to 2 reports the down-slide one.
                Utils.reqesutReportAgent(SmallVideoPlayerActivity.this,
                        dy > 0 ? "shortvideo_fullscreenplay_videoupslide" : "shortvideo_fullscreenplay_videodownslide", "");
                // Updated first so the next settle compares against the row that now plays.
                mCurrentPosition = position;
                playAt(position);
            }
        });
    }

    private void requestVideos() {
        mErrorTv.setVisibility(View.GONE);
        mLoadingBar.setVisibility(View.VISIBLE);
        ParamsApi.getVerticalVideoDetailPage(verticalId).execute(new RequestCallback<VerticalVideoResult>() {
            @Override
            public void onRequestSuccess(VerticalVideoResult result, String response) {
                mLoadingBar.setVisibility(View.GONE);
                // A reply with no videos is shown as the no-data text, which also retries when
                // tapped.
                if (result == null || result.getData() == null || result.getData().getContent() == null
                        || result.getData().getContent().isEmpty()) {
                    mErrorTv.setText("暂无数据");
                    mErrorTv.setVisibility(View.VISIBLE);
                    return;
                }
                // Reset to 0 for a fresh list, so the first swipe to row 1 counts as a change.
                mCurrentPosition = 0;
                // The first video starts as soon as it is bound.
                mAdapter.updateData(result.getData().getContent());
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                mLoadingBar.setVisibility(View.GONE);
                mErrorTv.setText("网络不给力，点击重试");
                mErrorTv.setVisibility(View.VISIBLE);
                // The toast tells a server fault apart from having no network.
                ToastUtils.showToast(mErrorTv, NetUtils.isNetworkConnected() ? "服务异常,稍后再试" : "网络异常!");
            }
        });
    }

    /**
     * Plays the video of the row at position, the one that now fills the screen.
     */
    private void playAt(int position) {
        View itemView = mLayoutManager.findViewByPosition(position);
        // A row that is not laid out has no view, and then nothing starts.
        if (itemView == null) {
            return;
        }
        // The player view comes from the adapter's row layout, under list_videoplayer.
        Jzvd player = (Jzvd) itemView.findViewById(R.id.list_videoplayer);
        if (player != null) {
            player.startVideo();
        }
    }

    private void showCommentPop(String videoId, String cover, String title, String huanXinId) {
        // A window still open is closed before the new one replaces it.
        if (mCommentPopWindow != null && mCommentPopWindow.isShowing()) {
            mCommentPopWindow.dismiss();
        }
        // The window removes this screen's comment observers when it closes; they are added again
        // with the next window.
        mCommentPopWindow = new SmallVideoCommentPopWindow(this, videoId, cover, title, huanXinId, mRecyclerView);
        mCommentPopWindow.setTagView(mRecyclerView);
        mCommentPopWindow.setAnimationStyle(R.style.SmallCommentPopAnim);
        // Anchored to the root at the bottom edge, with the window's slide style.
        mCommentPopWindow.showAtLocation(mRootLayout, Gravity.BOTTOM, 0, 0);
    }

    private void showShareDialog(final String title, final ShareContent shareContent) {
        // Missing share content, or no network below, gives a toast and no dialog.
        if (shareContent == null) {
            ToastUtils.showToast(mRecyclerView, "数据异常");
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast(mRecyclerView, getResources().getString(R.string.str_net_error));
            return;
        }
        SharePortraitDialog dialog = new SharePortraitDialog(this, new SharePortraitDialog.OnClickListener() {
            @Override
            public void OnFriendCicleClick() {
                // The two WeChat targets differ only in the int passed to WXUtils: 1 from this
                // moments button, 0 from the chat button below.
                WXUtils.wechatShare(SmallVideoPlayerActivity.this, 1, shareContent.getUrl(), title,
                        shareContent.getDescription(), getResources(), shareContent.getCover());
            }

            @Override
            public void OnWeChatClick() {
                WXUtils.wechatShare(SmallVideoPlayerActivity.this, 0, shareContent.getUrl(), title,
                        shareContent.getDescription(), getResources(), shareContent.getCover());
            }

            @Override
            public void OnWeiSina() {
                // The progress dialog stays until onActivityResult dismisses it when the share
                // reply comes back.
                PromptUtils.showProgressDialog(SmallVideoPlayerActivity.this, "");
                // A new SinaWeibo is made for each share and kept in shareUtils, so
                // onActivityResult and onNewIntent can hand it the reply.
                shareUtils = new SinaWeibo(SmallVideoPlayerActivity.this);
                shareUtils.requestShareWeibo(SmallVideoPlayerActivity.this, title, shareContent.getDescription(),
                        shareContent.getUrl(), "", shareContent.getCover(), R.mipmap.app_icon);
            }

            @Override
            public void OnQQZone() {
                PromptUtils.showProgressDialog(SmallVideoPlayerActivity.this, "");
                // Both QQ targets keep their TencentUtils in instance for onActivityResult.
                instance = new TencentUtils(SmallVideoPlayerActivity.this);
                instance.doShareToQzone(title, shareContent.getUrl(), shareContent.getDescription(), shareContent.getCover());
            }

            @Override
            public void OnQQFriend() {
                PromptUtils.showProgressDialog(SmallVideoPlayerActivity.this, "");
                instance = new TencentUtils(SmallVideoPlayerActivity.this);
                instance.doShareToQQ(title, shareContent.getUrl(), shareContent.getDescription(), shareContent.getCover(),
                        Utils.getAppName(SmallVideoPlayerActivity.this));
            }

            @Override
            public void OnCope() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the link, under an empty label.
                clipboard.setPrimaryClip(ClipData.newPlainText("", shareContent.getUrl()));
                ToastUtils.showToast(getResources().getString(R.string.cope_sucess));
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // If the player takes the back press, such as to leave full screen, nothing else happens.
        if (Jzvd.backPress()) {
            return;
        }
        // Next, back closes an open comment window; only after that does it leave the screen.
        if (mCommentPopWindow != null && mCommentPopWindow.isShowing()) {
            mCommentPopWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes and pauses with the screen.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // The window is closed and all videos released before the screen goes away.
        if (mCommentPopWindow != null && mCommentPopWindow.isShowing()) {
            mCommentPopWindow.dismiss();
        }
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result closes the progress dialog shown by a Weibo or QQ share.
        PromptUtils.dismissProgressDialog();
        // Each share helper that exists gets the result; a later share of the same kind replaces
        // its helper.
        if (shareUtils != null) {
            shareUtils.onActivityResult(requestCode, resultCode, data);
        }
        if (instance != null) {
            instance.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client answers with a new intent; the API parses it and calls onResponse on
        // this screen.
        if (shareUtils != null) {
            IWeiboShareAPI weiboShareAPI = shareUtils.getWeiboShare();
            if (weiboShareAPI != null) {
                weiboShareAPI.handleWeiboResponse(intent, this);
            }
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 give success, cancel and failure toasts, the last one with the message.
        // Any other code shows nothing.
        switch (baseResponse.errCode) {
            case 0:
                ToastUtils.showToast("成功");
                break;
            case 1:
                ToastUtils.showToast("取消");
                break;
            case 2:
                ToastUtils.showToast("失败" + baseResponse.errMsg);
                break;
            default:
                break;
        }
    }
}
