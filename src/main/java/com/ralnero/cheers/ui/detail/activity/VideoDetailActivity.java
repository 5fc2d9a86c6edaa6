/*
 * Plays one video and shows its detail page, with videoId as the key of all its state.
 * requestVideoDetail fetches the page for the current id. showVideoDetail feeds the player, the
 * author header, the list adapter and two shared caches that other views read. A related video
 * picked through RxBus goes through showVideo, which reports the watch time, releases the player
 * and replaces videoId before the new request, so replies for an older id are ignored. The
 * bottom-bar actions need a loaded page. Share results come back through onActivityResult,
 * onNewIntent and onResponse.
 */
package com.ralnero.cheers.ui.detail.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.AppJzvdStd;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.core.net.download.model.CacheVideoInfo;
import com.cheers.okhttplibrary.core.net.download.server.DownloadTaskManager;
import com.cheers.okhttplibrary.core.net.download.server.task.DownloadTask;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.RxBus;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.adapter.VideoDetailRecyclerAdapter;
import com.ralnero.cheers.ui.detail.dialog.RelatedVideoPopWindow;
import com.ralnero.cheers.ui.detail.dialog.SharePortraitDialog;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.detail.entity.SendCommentBean;
import com.ralnero.cheers.ui.detail.entity.ShareContent;
import com.ralnero.cheers.ui.detail.entity.ShareHroizontalEvent;
import com.ralnero.cheers.ui.detail.entity.VideoDetailResult;
import com.ralnero.cheers.ui.detail.entity.VideoDetialHorizonClickData;
import com.ralnero.cheers.ui.detail.view.VideoDetailAutorRelativeLayout;
import com.ralnero.cheers.ui.detail.view.VideoDetialJzvdStd;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.notify.dialog.CommentDialog;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.MemoryUtils;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.notify.OnDataChangeObserver;
import com.ralnero.cheers.utils.share.SinaWeibo;
import com.ralnero.cheers.utils.share.TencentUtils;
import com.ralnero.cheers.utils.share.WXUtils;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 视频详情页面: plays one video ("videoid"; "come_source" tells where it was opened from) and shows
 * its author, description, related videos, products and comments. The bottom bar writes a comment,
 * jumps to the comments, collects, shares and downloads the video. A related video chosen anywhere
 * on the page (VideoDetialHorizonClickData) is shown in place of the current one.
 */
public class VideoDetailActivity extends BaseActivity implements OnDataChangeObserver, IWeiboHandler.Response {

    @BindView(R.id.id_video_player)
    VideoDetialJzvdStd mVideoPlayer;
    @BindView(R.id.video_detial_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smoothrefreshlayout_srl)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.id_bu_guanz)
    Button id_bu_guanz;
    @BindView(R.id.id_comment_rl)
    LinearLayout id_comment_rl;
    @BindView(R.id.id_video_detail_ll)
    VideoDetailAutorRelativeLayout id_video_detail_ll;
    @BindView(R.id.id_share_ll)
    LinearLayout id_share_ll;
    @BindView(R.id.id_close_im)
    ImageView id_close_im;
    @BindView(R.id.id_close_rl)
    RelativeLayout id_close_rl;
    @BindView(R.id.id_rl_comment)
    RelativeLayout id_rl_comment;
    @BindView(R.id.id_collection_im)
    ImageView id_collection_im;
    @BindView(R.id.id_collection_ll)
    LinearLayout id_collection_ll;
    @BindView(R.id.id_down_ll)
    LinearLayout id_down_ll;
    @BindView(R.id.id_down_im)
    ImageView id_down_im;
    @BindView(R.id.id_video_detail_net_error_rl)
    RelativeLayout id_video_detail_net_error_rl;

    /**
     * The id of the video shown. showVideo replaces it, and each request compares its captured id
     * with it to drop stale replies.
     */
    private String videoId;
    private String comeSource;
    /**
     * Null until the first good reply; most actions return early while it is null. showVideo does
     * not clear it, so it keeps the last loaded page until the next reply replaces it.
     */
    private VideoDetailResult mVideoDetailResult;
    private VideoDetailRecyclerAdapter mAdapter;
    private RelatedVideoPopWindow mRelatedVideoPopWindow;
    private CommentDialog mCommentDialog;
    /**
     * Both RxBus subscriptions are made in setListener and ended in onDestroy.
     */
    private Subscription mVideoClickSubscription;
    private Subscription mShareSubscription;
    /**
     * Kept so onActivityResult and onNewIntent can hand results back to the share helper. Each
     * share builds a new helper and stores it here, as the QQ share does with instance.
     */
    private SinaWeibo shareUtils;
    private TencentUtils instance;
    /**
     * Last playback position (ms) of the current video, reported when the video is left.
     */
    private long mPlayPosition;

    @Override
    public void setView() {
        // The video id and the source page both come from the starting Intent; comeSource may be
        // null, and then no watch time is reported.
        videoId = getIntent().getStringExtra(Constant.VIDEOID);
        comeSource = getIntent().getStringExtra(Constant.COME_SOURCE);
        // The full-screen product list of the player reads the id of the video shown.
        PrefsCache.getInstance().putString(Constant.VIDEO_DETAIL_ID, videoId);
        setContentView(R.layout.ui2_activity_video_detail);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only pulling up is used: it loads the next page of comments.
        mRefreshLayout.setDisableRefresh(true);
        mRefreshLayout.setEnableKeepRefreshView(true);
        mRefreshLayout.setDisableLoadMore(false);
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setScrollTargetView(mRecyclerView);
        mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void initLabel() {
        mLabel = "视频详情";
    }

    @Override
    public void initData() {
        // Both keys are registered under this activity's group; onDataChanged handles each of
        // them.
        mObserverGroup = ObserverGroup.createVideoDetiailActivityGroup();
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_SEND_REPLY_COMMENT, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_SEND_SUCCESS_COMMENT, this, mObserverGroup);
        // The first load; the full loading view shows because no page exists yet.
        requestVideoDetail();
    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {

            }

            @Override
            public void onLoadingMore() {
                // The adapter loads the next comment page and gets the layout so it can end the
                // loading state itself. Before any page exists, the layout is closed at once so it
                // does not stay loading.
                if (mAdapter != null) {
                    mAdapter.loadMoreComment(mRefreshLayout);
                } else {
                    mRefreshLayout.refreshComplete();
                }
            }
        });
        mVideoPlayer.setOnPlayPositoinListener(new AppJzvdStd.OnPlayPositoinListener() {
            @Override
            public void onPosition(long position) {
                // Updated on every position report, so reportPlayTime has the last value when the
                // video is left.
                mPlayPosition = position;
            }
        });
        mVideoPlayer.setOnViewStartButtonClickListener(new AppJzvdStd.OnViewStartButtonClickListener() {
            @Override
            public void onClick() {
                // The same button reports a different event name depending on whether the player
                // is full screen.
                if (mVideoPlayer.currentScreen == Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                    Utils.reqesutReportAgent(VideoDetailActivity.this, "videodetail_fullscreen_play_icon_click", videoId);
                } else {
                    Utils.reqesutReportAgent(VideoDetailActivity.this, "videodetail_pause_play_icon_click", videoId);
                }
            }
        });
        mVideoPlayer.setVideoTouchProgressForAndBackListener(new AppJzvdStd.OnVideoTouchProgressForAndBackListener() {
            @Override
            public void onVideoTouchLiftPosition(long position) {
                // Sent as videoId-seconds, with integer division: id 42 at 95300 ms gives "42-95".
                Utils.reqesutReportAgent(VideoDetailActivity.this, "video_back_leftslide", videoId + "-" + position / 1000);
            }

            @Override
            public void onVideoTouchRigthPosition(long position) {
                Utils.reqesutReportAgent(VideoDetailActivity.this, "video_Fast_forward_rightslide", videoId + "-" + position / 1000);
            }
        });
        mVideoPlayer.setOnVideoFullScreenTouchForAndBackListener(new AppJzvdStd.OnVideoFullScreenTouchForAndBackListener() {
            @Override
            public void onVideoTouchLiftPosition(long position) {
                Utils.reqesutReportAgent(VideoDetailActivity.this, "fullscreen_video_back_leftslide", videoId + "-" + position / 1000);
            }

            @Override
            public void onVideoTouchRigthPosition(long position) {
                Utils.reqesutReportAgent(VideoDetailActivity.this, "fullscreen_video_Fast_forward_rightslide", videoId + "-" + position / 1000);
            }
        });
        // A related video picked in the list, the "more" window or the player's end screen.
        mVideoClickSubscription = RxBus.getInstance().toObservable(VideoDetialHorizonClickData.class)
                .subscribe(new Action1<VideoDetialHorizonClickData>() {
                    @Override
                    public void call(VideoDetialHorizonClickData data) {
                        // Events without an id are ignored. showVideo also ignores the video that
                        // is already loaded.
                        if (data != null && !TextUtils.isEmpty(data.getVideoId())) {
                            showVideo(data.getVideoId());
                        }
                    }
                });
        // The share row of the full-screen player.
        mShareSubscription = RxBus.getInstance().toObservable(ShareHroizontalEvent.class)
                .subscribe(new Action1<ShareHroizontalEvent>() {
                    @Override
                    public void call(ShareHroizontalEvent event) {
                        // The type picks the target as listed at shareFromPlayer; unknown types do
                        // nothing.
                        shareFromPlayer(event.getType());
                    }
                });
    }

    /**
     * Loads the page of videoId. The page stays as it is on failure, with the retry view shown
     * when the page is empty.
     */
    private void requestVideoDetail() {
        // The retry view is hidden first, so a tap on it leaves only the loading state visible.
        id_video_detail_net_error_rl.setVisibility(View.GONE);
        // The full loading view covers only an empty page. When switching videos, the old page
        // stays visible until the reply comes.
        if (mVideoDetailResult == null && mStateView != null) {
            mStateView.showLoading();
        }
        // Captures the id asked for, since showVideo may change videoId before this reply arrives.
        final String requestedId = videoId;
        ParamsApi.getVideoDetailPage(requestedId).execute(new RequestCallback<VideoDetailResult>() {
            @Override
            public void onRequestSuccess(VideoDetailResult result, String response) {
                // Cleared before the staleness check, so even a stale reply ends the loading view.
                if (mStateView != null) {
                    mStateView.showContent();
                }
                // A reply for an id no longer shown, or one that arrives while finishing, is
                // dropped. For example, if B is tapped while A loads, A's reply sees "A" not equal
                // to "B" and returns.
                if (isFinishing() || !TextUtils.equals(requestedId, videoId)) {
                    return;
                }
                // A success without data shows the retry view, but no toast.
                if (result == null || result.getData() == null) {
                    id_video_detail_net_error_rl.setVisibility(View.VISIBLE);
                    return;
                }
                showVideoDetail(result);
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                if (mStateView != null) {
                    mStateView.showContent();
                }
                if (isFinishing() || !TextUtils.equals(requestedId, videoId)) {
                    return;
                }
                id_video_detail_net_error_rl.setVisibility(View.VISIBLE);
                // The toast tells a missing connection apart from a failing service.
                ToastUtils.showToast(id_video_detail_net_error_rl, NetUtils.isNetworkConnected() ? "服务异常,稍后再试" : "请检查网络!");
            }
        });
    }

    private void showVideoDetail(VideoDetailResult result) {
        mVideoDetailResult = result;
        VideoDetailResult.Data data = result.getData();
        // The player's end screen and product pop-ups read the page from here.
        ObjectCache.getInstance().put(Constant.VIDEO_DETAIL, result);
        // Removes the "productpopou" entry each time a page is shown; onDestroy removes it too.
        ObjectCache.getInstance().remove("productpopou");

        // setUp then startVideo plays the new address from the start. The cover is loaded into the
        // thumbnail shown before playback.
        mVideoPlayer.setUp(data.getVideoUrl(), data.getTitle(), Jzvd.SCREEN_WINDOW_NORMAL);
        Glide.with(this).load(data.getCover()).into(mVideoPlayer.thumbImageView);
        mVideoPlayer.startVideo();

        id_video_detail_ll.setData(result, videoId);

        // The adapter and its listeners are built once. Later videos only update its id and data,
        // so the listeners set here serve every video.
        if (mAdapter == null) {
            mAdapter = new VideoDetailRecyclerAdapter(this, result, id_video_detail_ll);
            mAdapter.setVideoId(videoId);
            mAdapter.setOnRelateVideoMoreListener(new VideoDetailRecyclerAdapter.OnRelateVideoMoreListener() {
                @Override
                public void onRelateVideoMore() {
                    showRelatedVideoPop();
                }
            });
            mAdapter.setWeiXinShareListener(new VideoDetailRecyclerAdapter.OnWeiXinShareListener() {
                @Override
                public void OnWeiChat(int position) {
                    Utils.mobclickAgent(VideoDetailActivity.this, "video_detail_top_share_wechat_friend", "视频详情_分享微信好友", "30");
                    shareToWeChat(0);
                }

                @Override
                public void OnWeiChatFriends(int position) {
                    Utils.mobclickAgent(VideoDetailActivity.this, "video_detail_top_share_wechat_zone", "视频详情_分享朋友圈", "30");
                    shareToWeChat(1);
                }
            });
            mAdapter.setOnExpansionUpdateListener(new VideoDetailRecyclerAdapter.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(int position) {
                    // The opening description is kept in view.
                    if (position >= 0) {
                        mRecyclerView.smoothScrollToPosition(position);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setVideoId(videoId);
            mAdapter.updateData(result);
        }
        // Load-more is enabled again on every page shown. The adapter receives the layout while
        // loading comments and may have changed it.
        mRefreshLayout.setDisableLoadMore(false);
        // Each video opens with the list at its top.
        mRecyclerView.scrollToPosition(0);

        updateCollectionIcon();
        // Records a view of this video each time its page is shown.
        ParamsApi.tongjiViewVideo(videoId);
    }

    /**
     * Shows another video on this page.
     */
    private void showVideo(String newVideoId) {
        // Returns only when the same video is already loaded. The same id while its first load is
        // still pending is requested again.
        if (TextUtils.equals(newVideoId, videoId) && mVideoDetailResult != null) {
            return;
        }
        // Order matters here. The watch time is reported under the old videoId before it changes,
        // and the player is released before the next page sets it up.
        reportPlayTime();
        Jzvd.releaseAllVideos();
        if (mRelatedVideoPopWindow != null && mRelatedVideoPopWindow.isShowing()) {
            mRelatedVideoPopWindow.dismiss();
        }
        if (mAdapter != null) {
            mAdapter.dismissPoP();
        }
        videoId = newVideoId;
        // Kept in step with videoId so readers of VIDEO_DETAIL_ID follow the new video.
        PrefsCache.getInstance().putString(Constant.VIDEO_DETAIL_ID, videoId);
        requestVideoDetail();
    }

    private void showRelatedVideoPop() {
        // Any open window is closed before a new one for the current videoId replaces the
        // reference.
        if (mRelatedVideoPopWindow != null && mRelatedVideoPopWindow.isShowing()) {
            mRelatedVideoPopWindow.dismiss();
        }
        mRelatedVideoPopWindow = new RelatedVideoPopWindow(this, videoId);
        mRelatedVideoPopWindow.setAnimationStyle(R.style.CommentPopAnim);
        mRelatedVideoPopWindow.showAsDropDown(id_video_detail_ll, 0, 0);
    }

    private void updateCollectionIcon() {
        // A flag of 1 means the video is in favorites; the icon follows this flag, not the last
        // tap.
        if (mVideoDetailResult != null && mVideoDetailResult.getData().getInFavoritePlaylist() == 1) {
            id_collection_im.setImageResource(R.drawable.share_collection);
        } else {
            id_collection_im.setImageResource(R.drawable.share_collection_pre);
        }
    }

    @OnClick({R.id.id_comment_rl, R.id.id_share_ll, R.id.id_close_im, R.id.id_close_rl, R.id.id_rl_comment,
            R.id.id_collection_im, R.id.id_collection_ll, R.id.id_down_ll, R.id.id_video_detail_net_error_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_close_im:
            case R.id.id_close_rl:
                onBackPressed();
                break;
            case R.id.id_video_detail_net_error_rl:
                requestVideoDetail();
                break;
            case R.id.id_comment_rl:
                Utils.reqesutReportAgent(this, "videodetail_comment_input_click", videoId);
                writeComment();
                break;
            case R.id.id_rl_comment:
                Utils.reqesutReportAgent(this, "videodetail_comment_icon_click", videoId);
                Utils.mobclickAgent(this, "video_detail_comment", "视频详情_点击评论", "30");
                // Guards an empty or missing list, where itemCount - 1 would be -1.
                if (mAdapter != null && mAdapter.getItemCount() > 0) {
                    // The comments are the last row of the list.
                    mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                }
                break;
            case R.id.id_collection_im:
            case R.id.id_collection_ll:
                Utils.reqesutReportAgent(this, "videodetail_collection_icon_click", videoId);
                collectVideo();
                break;
            case R.id.id_share_ll:
                Utils.reqesutReportAgent(this, "videodetail_share_icon_click", videoId);
                showShareDialog();
                break;
            case R.id.id_down_ll:
                Utils.reqesutReportAgent(this, "videodetail_download_icon_click", videoId);
                downloadVideo();
                break;
            default:
                break;
        }
    }

    /**
     * A new comment on the video. Needs a login with an IM account, and comments must be open.
     */
    private void writeComment() {
        // Every bottom-bar action returns early like this until a page has loaded.
        if (mVideoDetailResult == null) {
            return;
        }
        // Comments are open when the cached status is 1. A missing value defaults to 1, so they
        // stay open unless another value has been stored.
        if (PrefsCache.getInstance().getInt(Constant.SHOWADDCOMMENTSTATUS, 1) != 1) {
            ToastUtils.showToast(id_comment_rl, "根据规定,已暂停评论!");
            return;
        }
        // Needs both a login and a non-empty getHuanXinId. Otherwise the app session is logged out
        // and the login screen opens.
        if (Utils.isLogined(this) && !TextUtils.isEmpty(Utils.getHuanXinId())) {
            SendCommentBean sendCommentBean = new SendCommentBean();
            // With both flags false, the bean is a new comment rather than a reply. Replies arrive
            // with their own bean through onDataChanged.
            sendCommentBean.setParent(false);
            sendCommentBean.setParentChild(false);
            showCommentDialog(sendCommentBean);
        } else {
            Utils.logoutApp(this);
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Opens the input for a comment or a reply, described by sendCommentBean.
     */
    private void showCommentDialog(SendCommentBean sendCommentBean) {
        if (mVideoDetailResult == null) {
            return;
        }
        // A new dialog is built each time, with the video's own getHuanXinId and the list passed
        // in.
        mCommentDialog = new CommentDialog(this, sendCommentBean, videoId, mVideoDetailResult.getData().getHuanXinId(), mRecyclerView);
        mCommentDialog.show();
        mCommentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog. Returning false still lets the dialog handle the key
                // itself.
                if (keyCode == KeyEvent.KEYCODE_BACK && mCommentDialog != null && mCommentDialog.isShowing()) {
                    mCommentDialog.dismiss();
                }
                return false;
            }
        });
    }

    private void collectVideo() {
        if (mVideoDetailResult == null) {
            return;
        }
        if (!Utils.isLogined(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        final VideoDetailResult.Data collectedData = mVideoDetailResult.getData();
        // The request goes opposite to the current flag: any value other than 1 means collect, and
        // 1 means un-collect.
        final boolean collect = collectedData.getInFavoritePlaylist() != 1;
        // The collection row stays disabled until either reply enables it again.
        id_collection_ll.setEnabled(false);
        ParamsApi.requestCollectVideo(collect, videoId).execute(new RequestCallback<PublicBaseResult>() {
            @Override
            public void onRequestSuccess(PublicBaseResult result, String response) {
                id_collection_ll.setEnabled(true);
                // Only a result of 1 changes the flag and the icon. Otherwise the server's text,
                // if any, is shown and the state stays as it was.
                if (result != null && result.getData() != null && result.getData().getResult() == 1) {
                    // collectedData is the page captured at the tap, so the flag is written to
                    // that page even if another video loaded meanwhile.
                    collectedData.setInFavoritePlaylist(collect ? 1 : 0);
                    updateCollectionIcon();
                    if (collect) {
                        ToastUtils.showToast(id_collection_ll, "收藏成功!");
                        Utils.mobclickAgent(VideoDetailActivity.this, "video_detail_collection", "视频详情_收藏", "30");
                        FinishTaskUtil.finishTaskById("collectvideo", VideoDetailActivity.this);
                    } else {
                        ToastUtils.showToast(id_collection_ll, "取消收藏成功!");
                        Utils.mobclickAgent(VideoDetailActivity.this, "video_detail_cancel_collection", "视频详情_取消收藏", "30");
                        // Only un-collecting tells the collection list to refresh; collecting
                        // completes the "collectvideo" task instead.
                        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_COLLECTION_DATA);
                    }
                } else if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getText())) {
                    ToastUtils.showToast(id_collection_ll, result.getData().getText());
                }
            }

            @Override
            public void onRequestFailure(String error, String detail) {
                id_collection_ll.setEnabled(true);
                ToastUtils.showToast(id_collection_ll, NetUtils.isNetworkConnected() ? "服务异常,稍后再试" : "网络异常!");
            }
        });
    }

    /**
     * Adds the video to the offline cache (the "cache" screen of the mine tab), when the video may
     * be downloaded.
     */
    private void downloadVideo() {
        if (mVideoDetailResult == null) {
            return;
        }
        VideoDetailResult.Data data = mVideoDetailResult.getData();
        // The checks run in order: allowed by the page, has an address, enough free space, not
        // already queued. Each failure shows its own toast and stops.
        if (data.getDownloadable() != 1) {
            ToastUtils.showToast(id_down_ll, TextUtils.isEmpty(data.getDownloadableTip()) ? "该视频暂不支持下载" : data.getDownloadableTip());
            return;
        }
        if (TextUtils.isEmpty(data.getVideoUrl())) {
            ToastUtils.showToast(id_down_ll, "数据异常");
            return;
        }
        if (!MemoryUtils.checkFreeSpace()) {
            ToastUtils.showToast(id_down_ll, "手机可用内存不足，请清理内存后再试");
            return;
        }
        // The task map is keyed by video id, so a video is queued only once.
        if (DownloadTaskManager.getInstance().getTaskMap().containsKey(videoId)) {
            ToastUtils.showToast(id_down_ll, "已在缓存列表中");
            return;
        }
        CacheVideoInfo info = new CacheVideoInfo();
        info.videoId = videoId;
        info.title = data.getTitle();
        info.coverUrl = data.getCover();
        info.detail = data.getDescription();
        info.time = data.getVideoLength();
        info.category = data.getCategoryText();
        // CacheVideoInfo carries the page fields for the cache list; the task is started at once.
        DownloadTask task = DownloadTaskManager.request(videoId, data.getVideoUrl(), info);
        task.start();
        ToastUtils.showToast(id_down_ll, "已加入缓存");
    }

    /**
     * Builds what is shared of the current video.
     */
    private ShareContent getShareContent() {
        // Null before the first load. Each share path returns or shows a toast on null.
        return mVideoDetailResult != null ? mVideoDetailResult.getData().getShareContent() : null;
    }

    private void showShareDialog() {
        final ShareContent shareContent = getShareContent();
        if (shareContent == null) {
            ToastUtils.showToast(id_share_ll, "数据异常");
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast(id_share_ll, getResources().getString(R.string.str_net_error));
            return;
        }
        SharePortraitDialog dialog = new SharePortraitDialog(this, new SharePortraitDialog.OnClickListener() {
            @Override
            public void OnFriendCicleClick() {
                Utils.mobclickAgent(VideoDetailActivity.this, "video_detail_share_wechat_zone", "视频详情_朋友圈", "30");
                shareToWeChat(1);
            }

            @Override
            public void OnWeChatClick() {
                Utils.mobclickAgent(VideoDetailActivity.this, "video_detail_share_wechat_friend", "视频详情_微信", "30");
                shareToWeChat(0);
            }

            @Override
            public void OnWeiSina() {
                Utils.mobclickAgent(VideoDetailActivity.this, "video_detail_share_weibo", "视频详情_微博", "30");
                shareToWeibo();
            }

            @Override
            public void OnQQZone() {
                Utils.mobclickAgent(VideoDetailActivity.this, "video_detail_share_qq_zone", "视频详情_QQ空间", "30");
                shareToQQ(true);
            }

            @Override
            public void OnQQFriend() {
                Utils.mobclickAgent(VideoDetailActivity.this, "video_detail_share_qq", "视频详情_QQ", "30");
                shareToQQ(false);
            }

            @Override
            public void OnCope() {
                copyShareUrl();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The share row of the full-screen player: 1 WeChat, 2 moments, 3 Weibo, 4 QQ, 5 Qzone,
     * 6 copy link.
     */
    private void shareFromPlayer(int type) {
        // For example, type 2 logs the full-screen moments event and shares with scene 1; type 6
        // only copies the link.
        switch (type) {
            case 1:
                Utils.mobclickAgent(this, "video_detail_video_fullscreen_share_wechat_friend", "视频详情_全屏微信", "30");
                shareToWeChat(0);
                break;
            case 2:
                Utils.mobclickAgent(this, "video_detail_video_fullscreen_share_wechat_zone", "视频详情_全屏朋友圈", "30");
                shareToWeChat(1);
                break;
            case 3:
                Utils.mobclickAgent(this, "video_detail_video_fullscreen_share_weibo", "视频详情_全屏微博", "30");
                shareToWeibo();
                break;
            case 4:
                Utils.mobclickAgent(this, "video_detail_video_fullscreen_share_qq", "视频详情_全屏QQ", "30");
                shareToQQ(false);
                break;
            case 5:
                Utils.mobclickAgent(this, "video_detail_video_fullscreen_share_qq_zone", "视频详情_全屏QQ空间", "30");
                shareToQQ(true);
                break;
            case 6:
                copyShareUrl();
                break;
            default:
                break;
        }
    }

    /**
     * scene 0 a WeChat chat, 1 the moments.
     */
    private void shareToWeChat(int scene) {
        ShareContent shareContent = getShareContent();
        if (shareContent == null) {
            return;
        }
        // The title comes from the page; the link, text and cover come from its share content.
        WXUtils.wechatShare(this, scene, shareContent.getUrl(), mVideoDetailResult.getData().getTitle(),
                shareContent.getDescription(), getResources(), shareContent.getCover());
    }

    private void shareToWeibo() {
        ShareContent shareContent = getShareContent();
        if (shareContent == null) {
            return;
        }
        // The progress dialog is closed in onActivityResult when the SDK returns to this activity.
        PromptUtils.showProgressDialog(this, "");
        shareUtils = new SinaWeibo(this);
        shareUtils.requestShareWeibo(this, mVideoDetailResult.getData().getTitle(), shareContent.getDescription(),
                shareContent.getUrl(), "", shareContent.getCover(), R.mipmap.app_icon);
    }

    private void shareToQQ(boolean zone) {
        ShareContent shareContent = getShareContent();
        if (shareContent == null) {
            return;
        }
        PromptUtils.showProgressDialog(this, "");
        // A new helper for each share; the field keeps the last one for onActivityResult.
        instance = new TencentUtils(this);
        if (zone) {
            instance.doShareToQzone(mVideoDetailResult.getData().getTitle(), shareContent.getUrl(),
                    shareContent.getDescription(), shareContent.getCover());
        } else {
            instance.doShareToQQ(mVideoDetailResult.getData().getTitle(), shareContent.getUrl(),
                    shareContent.getDescription(), shareContent.getCover(), Utils.getAppName(this));
        }
    }

    private void copyShareUrl() {
        ShareContent shareContent = getShareContent();
        if (shareContent == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is copied as plain text with an empty label.
        clipboard.setPrimaryClip(ClipData.newPlainText("", shareContent.getUrl()));
        ToastUtils.showToast(getResources().getString(R.string.cope_sucess));
    }

    /**
     * How long the video was watched, under the name of the page the detail was opened from.
     */
    private void reportPlayTime() {
        // Nothing is reported when nothing played or no source is known. The position is reset on
        // every path, so one viewing is never reported twice.
        if (mPlayPosition <= 0 || TextUtils.isEmpty(comeSource)) {
            mPlayPosition = 0;
            return;
        }
        // Only these four sources have an event name; any other source resets the position without
        // reporting.
        String tag = null;
        if (TextUtils.equals(comeSource, "home_tab_tuijian")) {
            tag = "home_tabrecommend_Video_detail_page_playback_time";
        } else if (TextUtils.equals(comeSource, "home_tab_video")) {
            tag = "home_tabvideo_Video_detail_page_playback_time";
        } else if (TextUtils.equals(comeSource, "collection_tab_video")) {
            tag = "Collection_tabvideo_Video_detail_page_playback_time";
        } else if (TextUtils.equals(comeSource, "search")) {
            tag = "search_for_Video_detail_page_playback_time";
        }
        if (tag != null) {
            // Sent as videoId-seconds: 125400 ms played gives "id-125".
            Utils.reqesutReportAgent(this, tag, videoId + "-" + mPlayPosition / 1000);
        }
        mPlayPosition = 0;
    }

    @Override
    public void onDataChanged(IssueKey key, Object value) {
        // A reply needs only a login, unlike a new comment, which also needs getHuanXinId.
        if (key.equals(IssueKey.KEY_SEND_REPLY_COMMENT)) {
            // A reply asked for in the comment list or the reply window.
            if (Utils.isLogined(this)) {
                showCommentDialog((SendCommentBean) value);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (key.equals(IssueKey.KEY_SEND_SUCCESS_COMMENT)) {
            if (mAdapter != null) {
                // A sent comment refreshes the comments in the adapter's pop-up.
                mAdapter.refreshPopCommentData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed in order by the full-screen player, the adapter's pop-up and the
        // related-video window. Only when none of them takes it does the activity close.
        if (Jzvd.backPress()) {
            return;
        }
        if (mAdapter != null && mAdapter.dismissPoP()) {
            return;
        }
        if (mRelatedVideoPopWindow != null && mRelatedVideoPopWindow.isShowing()) {
            mRelatedVideoPopWindow.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback paused by onPause.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // The watch time is reported before the player is released. Then the subscriptions and
        // window are ended and both shared caches removed, so no other view reads this page after
        // it closes.
        reportPlayTime();
        if (mVideoClickSubscription != null && !mVideoClickSubscription.isUnsubscribed()) {
            mVideoClickSubscription.unsubscribe();
        }
        if (mShareSubscription != null && !mShareSubscription.isUnsubscribed()) {
            mShareSubscription.unsubscribe();
        }
        if (mRelatedVideoPopWindow != null && mRelatedVideoPopWindow.isShowing()) {
            mRelatedVideoPopWindow.dismiss();
        }
        Jzvd.releaseAllVideos();
        ObjectCache.getInstance().remove(Constant.VIDEO_DETAIL);
        ObjectCache.getInstance().remove("productpopou");
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A share that showed a progress dialog returns here, so the dialog is closed before the
        // result goes to whichever helpers exist.
        PromptUtils.dismissProgressDialog();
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
        if (shareUtils != null) {
            // The Weibo SDK returns its share result in a new intent, which it passes to
            // onResponse.
            IWeiboShareAPI weiboShareAPI = shareUtils.getWeiboShare();
            if (weiboShareAPI != null) {
                weiboShareAPI.handleWeiboResponse(intent, this);
            }
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Code 0 shows success, 1 cancel, and 2 failure with the SDK's message; other codes show
        // nothing.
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
