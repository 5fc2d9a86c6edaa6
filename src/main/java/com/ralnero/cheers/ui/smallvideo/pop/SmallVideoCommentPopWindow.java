/*
 * A popup window that lists one video's comments, loaded page by page from ParamsApi.getComments
 * into a SmallVideoCommentRecyclerAdapter. The constructor inflates and wires the views, registers
 * the window for two data-change keys and starts the first-page load through initNetData.
 * Scrolling to the end calls getMoreVideo, which appends the next page, while initNetData resets
 * to page 1 and switches between the loading, error and empty panels. Tapping a comment opens a
 * CommentVideoPopWindow, and tapping the bottom bar opens a SmallVideoCommentDialog. Notifications
 * either reopen that dialog for a reply or reload the list after a comment is sent. Dismissing the
 * window removes the observers again.
 */
package com.ralnero.cheers.ui.smallvideo.pop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.dialog.CommentVideoPopWindow;
import com.ralnero.cheers.ui.detail.entity.CommentResult;
import com.ralnero.cheers.ui.detail.entity.SendCommentBean;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.smallvideo.adapter.SmallVideoCommentRecyclerAdapter;
import com.ralnero.cheers.ui.smallvideo.dialog.SmallVideoCommentDialog;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.notify.OnDataChangeObserver;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

/**
 * Acts as the click listener for its own close, retry and bottom-bar views, and as the observer
 * for the two comment notification keys.
 */
public class SmallVideoCommentPopWindow extends PopupWindow implements View.OnClickListener, OnDataChangeObserver {

    private final RelativeLayout id_related_video_close_rl;
    private final SmoothRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final SmallVideoCommentRecyclerAdapter mAdapter;

    private View mLayout;
    private Context context;
    /**
     * Package-private and null until setTagView is called; it anchors the reply popup on every API
     * level except 24.
     */
    View id_pop_tag_view;

    private final RelativeLayout id_net_error_rl;
    private final RelativeLayout id_loading;
    private final RelativeLayout id_empty;
    private final TextView id_page_empty_tv;
    private final TextView id_page_empty_bottom_tv;
    private final LinearLayout id_ll_parent_bottom;
    private long topicId = 0;
    /**
     * 1-based number of the last page requested; getMoreVideo advances it before each request, and
     * initNetData sets it back to 1.
     */
    private int curPageNo = 1;
    private String video_id;
    private String video_cover;
    private String title;
    private String huanxin_Id;
    private View view;
    /**
     * Holds the most recently opened reply popup, so that a successful-comment notification can
     * refresh it; it stays null until a comment is first tapped while logged in.
     */
    private CommentVideoPopWindow commentVideoPopWindow;

    public SmallVideoCommentPopWindow(Context mContexts, String videoId, String video_cover, String title, String huanxin_Id, View view) {
        mLayout = View.inflate(mContexts, R.layout.small_video_comment_pop, null);
        setContentView(mLayout);
        this.context = mContexts;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        // A non-null background lets outside touches dismiss the window on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        //true点击空白区域关闭popupWindow
        DataChangeNotification.getInstance()
                .addObserver(IssueKey.KEY_SMALL_VIDEO_SEND_REPLY_COMMENT, this,
                        ObserverGroup.getVideoListActivityGroup());
        // Both keys use the video list activity group, which is the same group the dismiss
        // listener passes to removeObserver.
        DataChangeNotification.getInstance()
                .addObserver(IssueKey.KEY_SEND_SMALL_VIDEO_SUCCESS_COMMENT, this,
                        ObserverGroup.getVideoListActivityGroup());

        this.video_id = videoId;
        this.video_cover = video_cover;
        this.title = title;
        this.huanxin_Id = huanxin_Id;
        this.view = view;

        id_related_video_close_rl = (RelativeLayout) mLayout.findViewById(R.id.id_related_video_close_rl);
        mRefreshLayout = (SmoothRefreshLayout) mLayout.findViewById(R.id.smoothrefreshlayout_video_srl);
        mRecyclerView = (RecyclerView) mLayout.findViewById(R.id.small_video_recycler_view);
        id_net_error_rl = (RelativeLayout) mLayout.findViewById(R.id.id_net_error_rl);
        id_loading = (RelativeLayout) mLayout.findViewById(R.id.id_loading);
        id_empty = (RelativeLayout) mLayout.findViewById(R.id.id_empty);
        id_page_empty_tv = (TextView) mLayout.findViewById(R.id.id_page_empty_tv);
        id_page_empty_bottom_tv = (TextView) mLayout.findViewById(R.id.id_page_empty_bottom_tv);
        // Gives the shared empty-state panel wording specific to comments.
        id_page_empty_tv.setText("评论会在这里显示");
        id_page_empty_bottom_tv.setText("评论空空,赶快评论吧!");
        id_ll_parent_bottom = (LinearLayout) mLayout.findViewById(R.id.id_ll_parent_bottom);
        id_related_video_close_rl.setOnClickListener(this);
        id_net_error_rl.setOnClickListener(this);
        id_ll_parent_bottom.setOnClickListener(this);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContexts));
        mAdapter = new SmallVideoCommentRecyclerAdapter(mContexts);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        // Pull-to-refresh is off, so onRefreshing below is never needed, and only load-more drives
        // paging.
        mRefreshLayout.setDisableRefresh(true);
        mRefreshLayout.setEnableKeepRefreshView(true);
        // Load-more starts enabled. It is switched off when a page comes back empty or when the
        // first page is also the last, and each successful load of the first page turns it on again
        // before those checks.
        mRefreshLayout.setDisableLoadMore(false);
        // A first page too short to fill the list cannot trigger getMoreVideo.
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setScrollTargetView(mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {

            }

            @Override
            public void onLoadingMore() {

                // Each load-more gesture requests exactly one further page.
                getMoreVideo();
            }
        });
        // Runs after the adapter and refresh layout are assigned, because its callbacks use both.
        initNetData();
        setOnClick();
        // Observers are removed by group rather than by this instance.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //评论结束,解除监听
                DataChangeNotification.getInstance().removeObserver(ObserverGroup.getVideoListActivityGroup());
            }
        });

    }

    private void getMoreVideo() {
        // The pre-increment followed by assignment raises the page by one in total, for example
        // from 1 to 2.
        curPageNo = ++curPageNo;

        ParamsApi.getComments(curPageNo, "", video_id).execute(new RequestCallback<CommentResult>() {
            @Override
            public void onRequestFailure(String code, String message) {
                // Rolls the page back so that the next load-more asks for the same page again: a
                // failed page 3 resets to 2, and the retry requests 3.
                curPageNo--;
                // Ends the load-more indicator whether or not the request succeeds.
                mRefreshLayout.refreshComplete();
                ToastUtils.showToast(mRefreshLayout, "网络异常!");
            }

            @Override
            public void onRequestSuccess(CommentResult result, String message) {
                mRefreshLayout.refreshComplete();
                // A null result, null data, null list or empty list all count as the end of the
                // comments.
                if (result != null && result.getData() != null && result.getData().getCommentList() != null && result.getData().getCommentList().size() > 0) {
                    mAdapter.addNewData(result.getData().getCommentList());
                } else {
                    ToastUtils.showToast(mRefreshLayout, "已获取全部评论");
                    // Stays off until a later successful initNetData turns load-more on again.
                    mRefreshLayout.setDisableLoadMore(true);
                }

            }
        });


    }

    private void initNetData() {

        // When offline, only the error panel shows and no request is sent; curPageNo keeps its old
        // value until a retry gets through.
        if (!NetUtils.isNetworkConnected()) {
            id_net_error_rl.setVisibility(View.VISIBLE);
            id_loading.setVisibility(View.GONE);
            id_empty.setVisibility(View.GONE);
            return;
        } else {
            // Resetting to 1 here makes the next getMoreVideo ask for page 2.
            curPageNo = 1;
            id_loading.setVisibility(View.VISIBLE);
            id_net_error_rl.setVisibility(View.GONE);

        }
        ParamsApi.getComments(curPageNo, "", video_id).execute(new RequestCallback<CommentResult>() {
            @Override
            public void onRequestFailure(String code, String message) {

                // On failure the error panel replaces the loading panel, and the adapter keeps
                // whatever it already showed.
                ToastUtils.showToast(mRefreshLayout, "网络异常!");
                id_loading.setVisibility(View.GONE);
                id_net_error_rl.setVisibility(View.VISIBLE);
                if (mRefreshLayout != null) {
                    mRefreshLayout.refreshComplete();
                }
            }

            @Override
            public void onRequestSuccess(CommentResult result, String message) {

                if (mRefreshLayout != null) {
                    mRefreshLayout.refreshComplete();
                    mRefreshLayout.setDisableLoadMore(false);
                }
                id_loading.setVisibility(View.GONE);
                id_net_error_rl.setVisibility(View.GONE);
                id_empty.setVisibility(View.GONE);

                if (result != null && result.getData() != null && result.getData().getCommentList() != null && result.getData().getCommentList().size() > 0) {

                    // The whole result goes to refresh, whereas getMoreVideo passes only the
                    // comment list to addNewData.
                    mAdapter.refresh(result);

                } else {
                    // No comments on page 1 shows the empty panel, and load-more is turned off
                    // because there is nothing to page through.
                    id_loading.setVisibility(View.GONE);
                    id_net_error_rl.setVisibility(View.GONE);
                    id_empty.setVisibility(View.VISIBLE);
                    mRefreshLayout.setDisableLoadMore(true);
                }
                // When the current page equals the total page count, for example 1 of 1, this is
                // the last page, so load-more is turned off even though comments were shown.
                if (result != null && result.getData() != null && result.getData().getTotalPage() == result.getData().getCurrentPage()) {

                    mRefreshLayout.setDisableLoadMore(true);
                }

            }
        });
    }

    private void setOnClick() {

        if (mAdapter != null)
            mAdapter.setClick(new SmallVideoCommentRecyclerAdapter.onClick() {
                @Override
                public void onclick(int position, String commentId, String userNickName, String mybodyTxt) {
                    // A user who is not logged in is sent to LoginActivity instead of the reply
                    // popup.
                    if (Utils.isLogined(context)) {
                        // A new popup is created on each tap and replaces the stored reference, so
                        // only the latest one is refreshed by onDataChanged.
                        commentVideoPopWindow = new CommentVideoPopWindow(context, video_id, position, commentId, userNickName, mybodyTxt);
                        commentVideoPopWindow.setAnimationStyle(R.style.SmallCommentPopAnim);// 动画
                        // id_pop_tag_view must already be set through setTagView before any
                        // comment is tapped, because it is the anchor here.
                        // Only API level 24 places the window against the activity's decor view.
                        // The cast requires context to be an Activity.
                        if (Build.VERSION.SDK_INT == 24) {
                            int[] location = new int[2];

                            commentVideoPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, location[1], 0);
                            commentVideoPopWindow.update();
                        } else {
                            // Drops the popup below the tag view, shifted 40 pixels to the right.
                            commentVideoPopWindow.showAsDropDown(id_pop_tag_view, 40, 0);
                        }
                        commentVideoPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        });

                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }

                }

            });
    }


    /**
     * Shared by the bottom bar, which passes a new top-level bean, and the reply notification,
     * which passes a bean it received.
     */
    private void showCommentDialog(SendCommentBean sendCommentBean) {
        SmallVideoCommentDialog smallVideoCommentDialog = new SmallVideoCommentDialog(context, sendCommentBean, video_id, huanxin_Id, view);
        smallVideoCommentDialog.show();

        // The listener is attached after show, so it governs key presses only while this dialog is
        // open.
        smallVideoCommentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 返回键关闭正在显示的Dialog
                    if (smallVideoCommentDialog != null && smallVideoCommentDialog.isShowing()) {
                        smallVideoCommentDialog.dismiss();
                    }
                    // Returning false leaves the back key unconsumed, so the dialog's own back
                    // handling still runs after the explicit dismiss.
                    return false;
                }
                return false;
            }
        });
    }


    private void showComment_Dialog() {
        // Called before the checks below, which depend on the login state and the HuanXin id.
        Utils.getLoginData();
        // Both conditions are needed; a logged-in user without a HuanXin id is logged out and sent
        // to LoginActivity.
        if (Utils.isLogined(context) && !TextUtils.isEmpty(Utils.getHuanXinId())) {
            SendCommentBean sendCommentBean = new SendCommentBean();
            // Both flags are false for a comment opened from the bottom bar, while reply beans
            // arrive already built through onDataChanged.
            sendCommentBean.setParent(false);
            sendCommentBean.setParentChild(false);
            showCommentDialog(sendCommentBean);
        } else {
            Utils.logoutApp(context);
            context.startActivity(new Intent(context, LoginActivity.class));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.id_related_video_close_rl:
                dismiss();
                break;
            case R.id.id_ll_parent_bottom:
                // A missing preference counts as 1, so commenting is allowed unless some other
                // value has been stored.
                int showaddcommentstatus = PrefsCache.getInstance().getInt("showaddcommentstatus", 1);
                if (showaddcommentstatus == 1) {
                    showComment_Dialog();
                } else {
                    ToastUtils.showToast(mRefreshLayout, "根据规定,已暂停评论!");
                }

                break;
            case R.id.id_net_error_rl:
                // Tapping the error panel retries the first-page load, including the offline
                // check.
                initNetData();
                break;
        }
    }


    @Override
    public void onDataChanged(IssueKey key, Object value) {
        if (key.equals(IssueKey.KEY_SMALL_VIDEO_SEND_REPLY_COMMENT)) {//回复评论
            // The value must be a SendCommentBean, or the cast throws ClassCastException.
            showCommentDialog((SendCommentBean) value);
        } else if (key.equals(IssueKey.KEY_SEND_SMALL_VIDEO_SUCCESS_COMMENT)) {//发表评论成功
            // After a sent comment, page 1 is reloaded, and the last reply popup is refreshed if
            // one was ever created, even if it has since been dismissed.
            initNetData();
            if (commentVideoPopWindow != null) {
                commentVideoPopWindow.refreshPopCommentData();
            }

        }
    }

    /**
     * Needs to be called before a comment is tapped, because the reply popup is anchored to this
     * view on API levels other than 24.
     */
    public void setTagView(View tagV) {
        this.id_pop_tag_view = tagV;

    }
}
