/*
 * Shows a full-width bottom sheet for sharing a video. Besides the share targets, it lets a
 * logged-in user follow the video's publisher and add the video to favorites. The constructor
 * copies the video and publisher ids from the HomeShareReslut. initViews then wires the rows and,
 * when logged in, fetches the current follow and favorite flags into videoStatusResult. onClick
 * reports share taps and hands them to the caller's listener. Follow and favorite taps send a
 * toggle request chosen from the cached flags and, when the result is 1, flip the cache and the
 * row's icon and label.
 */
package com.ralnero.cheers.ui.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.detail.entity.VideoStatusResult;
import com.ralnero.cheers.ui.home.entity.HomeShareReslut;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

public class SharePortraitAtttentionDialog extends Dialog implements
        View.OnClickListener {

    private LinearLayout mPyqLl, mWechatLl, mWeiboLl, mQzoneLl, mQqLl, cope_ll, follow_ll, collection_ll;
    private LinearLayout mCancelBtn;
    private ImageView id_attention_im_type, id_collection_im_type;
    private TextView id_attention_tv_type, id_collection_tv_type;

    private Context mParentContext;
    private OnClickListener listener;

    /**
     * videoId keys the status and favorite requests, while publishid keys the follow and unfollow
     * requests.
     */
    private String videoId;
    private String publishid;
    /**
     * Cached follow and favorite flags. It stays null until the status request succeeds; onClick
     * reads it to pick each request's direction and updates it after a successful toggle.
     */
    VideoStatusResult videoStatusResult;
    /**
     * Kept for isCollectionVideo(), which decides whether a follow logs an extra event and whether
     * removing a favorite refreshes the collection list and closes the dialog.
     */
    HomeShareReslut homeShareReslut;

    /**
     * The video must be non-null because its ids are read right away. The content view is set
     * before initViews so that its findViewById calls find the rows.
     */
    public SharePortraitAtttentionDialog(Context context, HomeShareReslut video, OnClickListener listener) {
        super(context, R.style.AppDialogTheme);
        mParentContext = context;

        setContentView(R.layout.dialog_share_attention_portrait);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnim);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretching the window to the display width and pinning it to the bottom makes the dialog
        // a full-width sheet along the screen's lower edge.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        videoId = video.getVideoId();
        publishid = video.getPublishId();
        homeShareReslut = video;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        mPyqLl = (LinearLayout) findViewById(R.id.pyq_ll);
        mPyqLl.setOnClickListener(this);

        mWechatLl = (LinearLayout) findViewById(R.id.wechat_ll);
        mWechatLl.setOnClickListener(this);

        mWeiboLl = (LinearLayout) findViewById(R.id.weibo_ll);
        mWeiboLl.setOnClickListener(this);

        mQzoneLl = (LinearLayout) findViewById(R.id.qzone_ll);
        mQzoneLl.setOnClickListener(this);

        mQqLl = (LinearLayout) findViewById(R.id.qq_ll);
        mQqLl.setOnClickListener(this);

        mCancelBtn = (LinearLayout) findViewById(R.id.id_ll_cancel);
        mCancelBtn.setOnClickListener(this);

        cope_ll = (LinearLayout) findViewById(R.id.cope_ll);// 复制链接
        cope_ll.setOnClickListener(this);

        follow_ll = (LinearLayout) findViewById(R.id.follow_ll);// 关注作者
        collection_ll = (LinearLayout) findViewById(R.id.collection_ll);// 收藏

        id_attention_im_type = (ImageView) findViewById(R.id.id_attention_im_type);// 关注作者
        id_attention_tv_type = (TextView) findViewById(R.id.id_attention_tv_type);

        id_collection_im_type = (ImageView) findViewById(R.id.id_collection_im_type);// 收藏
        id_collection_tv_type = (TextView) findViewById(R.id.id_collection_tv_type);
        // Logged-out users skip the status fetch, so these rows keep the layout's default icon and
        // text, and tapping them leads to the login screen instead.
        if (Utils.isLogined(mParentContext)) {

            // The rows start disabled because onClick's follow and favorite branches read
            // videoStatusResult, which is assigned only on a successful status response.
            follow_ll.setClickable(false);
            follow_ll.setEnabled(false);

            collection_ll.setClickable(false);
            collection_ll.setEnabled(false);


            ParamsApi.userVideoStatus(videoId).execute(new RequestCallback<VideoStatusResult>() {
                @Override
                public void onRequestFailure(String s, String s1) {
                    // After a failure the rows stay disabled, so follow and favorite remain
                    // unusable for this dialog instance.
                    ToastUtils.showToast(mPyqLl, "数据异常");
                }

                @Override
                public void onRequestSuccess(VideoStatusResult result, String s) {
                    // A null body or null data is ignored without a toast, which also leaves both
                    // rows disabled.
                    if (result != null && result.getData() != null) {
                        videoStatusResult = result;


                        // Only 0 (not following) and 1 (following) are mapped. A flag of 0 shows
                        // the _pre drawable with the Follow author label, and 1 shows the other
                        // drawable with Unfollow. Any other value keeps the layout default, and
                        // onClick then sends no request for it either.
                        if (videoStatusResult.getData().getAttentionPublish() == 0) {
                            id_attention_im_type.setImageResource(R.drawable.share_follow_author_pre);
                            id_attention_tv_type.setText("关注作者");
                        } else if (videoStatusResult.getData().getAttentionPublish() == 1) {
                            id_attention_im_type.setImageResource(R.drawable.share_follow_author);
                            id_attention_tv_type.setText("取消关注");
                        }

                        // Favorites use the same mapping: 0 shows the _pre drawable with the
                        // favorite label, and 1 shows the other drawable with the remove-favorite
                        // label.
                        if (videoStatusResult.getData().getInFavoritePlaylist() == 0) {
                            id_collection_im_type.setImageResource(R.drawable.share_collection_pre);
                            id_collection_tv_type.setText("收藏");
                        } else if (videoStatusResult.getData().getInFavoritePlaylist() == 1) {
                            id_collection_im_type.setImageResource(R.drawable.share_collection);
                            id_collection_tv_type.setText("取消收藏");
                        }


                        // The rows are enabled only after both reflect the fetched flags, so a tap
                        // always acts on loaded state.
                        follow_ll.setClickable(true);
                        follow_ll.setEnabled(true);
                        collection_ll.setClickable(true);
                        collection_ll.setEnabled(true);

                    }
                }
            });
        }


        // setOnClickListener makes a view clickable again, so it is setEnabled(false), not
        // setClickable, that stops these rows from firing until the status loads.
        follow_ll.setOnClickListener(this);
        collection_ll.setOnClickListener(this);
    }


    /**
     * Host callbacks, one for each share target plus copy-link. The dialog only logs analytics and
     * delegates; it neither builds share content nor dismisses itself on these taps.
     */
    public interface OnClickListener {
        void OnFriendCicleClick();

        void OnWeChatClick();

        void OnWeiSina();

        void OnQQZone();

        void OnQQFriend();

        void OnCope();
    }

    /**
     * Routes taps by view id. Share rows log an analytics event and then call the matching
     * listener method, and cancel closes the dialog. Follow and favorite either toggle state on
     * the server or, when logged out, open LoginActivity and dismiss.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.pyq_ll:
                Utils.reqesutReportAgent(mParentContext, "videowindow_share_wechatfriend_click", "");
                listener.OnFriendCicleClick();
                break;
            case R.id.wechat_ll:
                Utils.reqesutReportAgent(mParentContext, "videowindow_share_wechat_click", "");
                listener.OnWeChatClick();
                break;
            case R.id.weibo_ll:
                Utils.reqesutReportAgent(mParentContext, "videowindow_share_weibo_click", "");
                listener.OnWeiSina();
                break;
            case R.id.qzone_ll:
                Utils.reqesutReportAgent(mParentContext, "videowindow_share_Qqzone_click", "");
                listener.OnQQZone();
                break;
            case R.id.qq_ll:
                Utils.reqesutReportAgent(mParentContext, "videowindow_share_QQ_click", "");
                listener.OnQQFriend();
                break;
            // cancel() is used rather than dismiss(), so any cancel listener the host has set also
            // runs.
            case R.id.id_ll_cancel:
                cancel();
                break;
            // Copy link goes straight to the listener, with no analytics event.
            case R.id.cope_ll:// 复制链接
                listener.OnCope();
                break;
            case R.id.follow_ll:// 关注
                // Login is checked again at tap time. In the logged-out branch, videoStatusResult
                // is never read.
                if (Utils.isLogined(mParentContext)) {

                    Utils.reqesutReportAgent(mParentContext, "all_videowindow_more_follow_icon_click", "");


                    // The cached flag picks the direction: 0 sends a follow (true), and 1 sends an
                    // unfollow (false). For example, with flag 0 and a server result of 1, the
                    // cache becomes 1, so the next tap sends an unfollow.
                    if (videoStatusResult.getData().getAttentionPublish() == 0) {
                        ParamsApi.requestattentionUser(true, publishid)
                                .execute(new RequestCallback<PublicBaseResult>() {

                                    @Override
                                    public void onRequestFailure(String s, String s1) {
                                        // The two failure toasts differ only by a connectivity
                                        // check made when the callback runs.
                                        if (!NetUtils.isNetworkConnected()) {
                                            ToastUtils.showToast(mPyqLl, "网络异常!");
                                        } else {
                                            ToastUtils.showToast(mPyqLl, "服务异常,稍后再试");
                                        }
                                    }

                                    @Override
                                    public void onRequestSuccess(PublicBaseResult publicBaseResult, String s) {
                                        if (publicBaseResult != null && publicBaseResult.getData() != null) {
                                            // Only a result of 1 counts as success. Any other
                                            // result leaves the cache, icon and label unchanged
                                            // and shows no toast.
                                            if (publicBaseResult.getData().getResult() == 1) {
                                                videoStatusResult.getData().setAttentionPublish(1);
                                                id_attention_im_type.setImageResource(R.drawable.share_follow_author);
                                                id_attention_tv_type.setText("取消关注");
                                                ToastUtils.showToast(mPyqLl, "关注成功!");

                                                // When the shared video comes from a collection, a
                                                // successful follow also logs an event that carries
                                                // the publisher id.
                                                if (homeShareReslut.isCollectionVideo()) {
                                                    Utils.reqesutReportAgent(mParentContext, "collection_videoUserfollow_click", "" + publishid);
                                                }
                                            }

                                        }
                                    }
                                });

                    } else if (videoStatusResult.getData().getAttentionPublish() == 1) {
                        // Unfollow path, with the same failure toasts as the follow path.
                        ParamsApi.requestattentionUser(false, publishid)
                                .execute(new RequestCallback<PublicBaseResult>() {


                                    @Override
                                    public void onRequestFailure(String s, String s1) {
                                        if (!NetUtils.isNetworkConnected()) {
                                            ToastUtils.showToast(mPyqLl, "网络异常!");
                                        } else {
                                            ToastUtils.showToast(mPyqLl, "服务异常,稍后再试");
                                        }
                                    }

                                    @Override
                                    public void onRequestSuccess(PublicBaseResult publicBaseResult, String s) {
                                        if (publicBaseResult != null && publicBaseResult.getData() != null) {
                                            if (publicBaseResult.getData().getResult() == 1) {
                                                // Resetting the cache to 0 makes the next tap send a
                                                // follow request again.
                                                videoStatusResult.getData().setAttentionPublish(0);
                                                id_attention_im_type.setImageResource(R.drawable.share_follow_author_pre);
                                                id_attention_tv_type.setText("关注作者");

                                                ToastUtils.showToast(mPyqLl, "取消关注成功!");

                                            }

                                        }
                                    }
                                });
                    }

                } else {
                    // When logged out, the dialog opens the login screen and closes. Nothing here
                    // retries the follow after login.
                    intent = new Intent(mParentContext, LoginActivity.class);
                    mParentContext.startActivity(intent);
                    this.dismiss();
                }
                break;

            case R.id.collection_ll:// 收藏
                if (Utils.isLogined(mParentContext)) {


                    Utils.reqesutReportAgent(mParentContext, "all_videowindow_more_collection_icon_click", "");


                    // Favorites use the same toggle scheme on their own flag, keyed by videoId: 0
                    // adds the video, and 1 removes it.
                    if (videoStatusResult.getData().getInFavoritePlaylist() == 0) {
                        ParamsApi.requestCollectVideo(true, videoId)
                                .execute(new RequestCallback<PublicBaseResult>() {

                                    @Override
                                    public void onRequestFailure(String s, String s1) {

                                        if (!NetUtils.isNetworkConnected()) {
                                            ToastUtils.showToast(mPyqLl, "网络异常!");
                                        } else {
                                            ToastUtils.showToast(mPyqLl, "服务异常,稍后再试");
                                        }
                                    }

                                    @Override
                                    public void onRequestSuccess(PublicBaseResult publicBaseResult, String s) {
                                        if (publicBaseResult != null && publicBaseResult.getData() != null) {
                                            if (publicBaseResult.getData().getResult() == 1) {
                                                videoStatusResult.getData().setInFavoritePlaylist(1);
                                                id_collection_im_type.setImageResource(R.drawable.share_collection);
                                                id_collection_tv_type.setText("取消收藏");
                                                ToastUtils.showToast(mPyqLl, "收藏成功!");
                                                // The collectvideo task is completed only after a
                                                // successful add, and only if the user is still
                                                // logged in when the callback runs. Removing a
                                                // favorite never reports it.
                                                if (Utils.isLogined(mParentContext)) {
                                                    //完成任务
                                                    FinishTaskUtil.finishTaskById("collectvideo", mParentContext);
                                                }

                                            }

                                        }
                                    }
                                });
                    } else if (videoStatusResult.getData().getInFavoritePlaylist() == 1) {
                        // Remove-favorite path, with the same failure handling as the add path.
                        ParamsApi.requestCollectVideo(false, videoId)
                                .execute(new RequestCallback<PublicBaseResult>() {

                                    @Override
                                    public void onRequestFailure(String s, String s1) {

                                        if (!NetUtils.isNetworkConnected()) {
                                            ToastUtils.showToast(mPyqLl, "网络异常!");
                                        } else {
                                            ToastUtils.showToast(mPyqLl, "服务异常,稍后再试");
                                        }
                                    }

                                    @Override
                                    public void onRequestSuccess(PublicBaseResult publicBaseResult, String s) {
                                        if (publicBaseResult != null && publicBaseResult.getData() != null) {
                                            if (publicBaseResult.getData().getResult() == 1) {
                                                videoStatusResult.getData().setInFavoritePlaylist(0);
                                                id_collection_im_type.setImageResource(R.drawable.share_collection_pre);
                                                id_collection_tv_type.setText("收藏");
                                                ToastUtils.showToast(mPyqLl, "取消收藏成功!");
                                                // For a video opened from a collection, a successful
                                                // removal posts KEY_REFRESH_COLLECTION_DATA and
                                                // closes the dialog. Otherwise the dialog stays open
                                                // and shows the add state.
                                                if (homeShareReslut.isCollectionVideo()) {
                                                    //通知刷新收藏列表
                                                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_COLLECTION_DATA);
                                                    dismiss();
                                                }
                                            }

                                        }
                                    }
                                });
                    }

                } else {
                    // Same login hand-off as the follow row.
                    intent = new Intent(mParentContext, LoginActivity.class);
                    mParentContext.startActivity(intent);
                    this.dismiss();
                }
                break;
        }
    }
}
