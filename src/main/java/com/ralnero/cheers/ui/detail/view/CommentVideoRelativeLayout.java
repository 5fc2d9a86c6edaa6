/*
 * Shows the comment list for one video and pages through it with ParamsApi.getComments.
 * refreshVideoId or getData loads page 1 into a new adapter. loadMoreComment receives the refresh
 * layout and appends the following pages, with curPageNo as the shared page counter. Tapping a
 * comment opens a reply popup for a logged-in user, or LoginActivity otherwise. The popup anchors
 * on the author layout given to refreshVideoId, so that call has to come before any tap.
 */
package com.ralnero.cheers.ui.detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.adapter.CommentRecyclerAdapter;
import com.ralnero.cheers.ui.detail.dialog.CommentVideoPopWindow;
import com.ralnero.cheers.ui.detail.entity.CommentResult;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CommentVideoRelativeLayout extends AutoRelativeLayout {

    private Context context;
    private RecyclerView mRecyclerview;

    private CommentRecyclerAdapter mAdapter;
    /**
     * Page last requested. getData sets it to 1, each load-more request raises it, and a failed
     * request lowers it again.
     */
    private int curPageNo=1;
    private String video_id;
    private long topicId;
    /**
     * Holds only the most recently opened reply popup, so dismissPop and refreshPopCommentData act
     * on that one.
     */
    private CommentVideoPopWindow commentVideoPopWindow;
    private RelativeLayout id_rl_loading;
    private VideoDetailAutorRelativeLayout id_video_detail_ll;


    public CommentVideoRelativeLayout(Context context) {
        this(context, null);
    }

    public CommentVideoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentVideoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerview = (RecyclerView) findViewById(R.id.id_comment_recyclerview);
        id_rl_loading = (RelativeLayout) findViewById(R.id.id_rl_loading);
        // The loading overlay starts visible and is hidden once the first-page load ends.
        id_rl_loading.setVisibility(VISIBLE);
    }

    /**
     * The anchor is stored before loading because the click handler that getData installs on
     * success uses it.
     */
    public void refreshVideoId(String video_id,VideoDetailAutorRelativeLayout id_video_detail_ll) {
        this.id_video_detail_ll=id_video_detail_ll;
        this.video_id = video_id;
        getData();
    }

    /**
     * Refreshes the open popup, if there is one, and then reloads the list from page 1 in either
     * case.
     */
    public void refreshPopCommentData() {
        if(commentVideoPopWindow!=null&&commentVideoPopWindow.isShowing()){
            commentVideoPopWindow.refreshPopCommentData();
        }
        getData();
    }

    public void getData() {
        curPageNo=1;
        ParamsApi.getComments(curPageNo, "", video_id).execute(new RequestCallback<CommentResult>() {
            @Override
            public void onRequestSuccess(CommentResult data, String message) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.refreshComplete();
                }
                id_rl_loading.setVisibility(GONE);
                // Each successful page-1 load installs a fresh layout manager and adapter. This
                // drops earlier items, appended pages included, so the click handler has to be set
                // again on the new adapter.
                mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
                mAdapter = new CommentRecyclerAdapter(context);
                mRecyclerview.setAdapter(mAdapter);
                setOnClick();
                    if (data != null && data.getData() != null && data.getData().getCommentList() != null && data.getData().getCommentList().size() > 0) {
                        mAdapter.refresh(data);
                    }
                if (mRefreshLayout != null) {
                    // Load-more stays on unless this is the last page: currentPage 1 of totalPage
                    // 3 keeps it on, and 1 of 1 turns it off. Null data also keeps it on. Nothing
                    // changes here until loadMoreComment has supplied the refresh layout.
                    mRefreshLayout.setDisableLoadMore(data != null && data.getData() != null && data.getData().getCurrentPage()==data.getData().getTotalPage());
                }

            }

            @Override
            public void onRequestFailure(String msg_code, String msg_desc) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.refreshComplete();
                }
                id_rl_loading.setVisibility(GONE);
                ToastUtils.showToast(mRecyclerview,"网络异常!");
            }
        });
    }



    SmoothRefreshLayout mRefreshLayout;

    /**
     * Appends the next page. mAdapter comes from a successful getData, which has to have run
     * first.
     */
    public void loadMoreComment(SmoothRefreshLayout id_swipe_refresh) {
        this.mRefreshLayout = id_swipe_refresh;
        getMoreCommentList();
    }

    private void getMoreCommentList() {
        // The page number advances before the request is sent; a failure takes it back, and
        // getData sets it back to 1.
        curPageNo++;
        ParamsApi.getComments(curPageNo, "", video_id).execute(new RequestCallback<CommentResult>() {
            @Override
            public void onRequestSuccess(CommentResult data, String message) {
                mRefreshLayout.refreshComplete();
                // A non-empty page is appended. An empty or missing page means nothing is left, so
                // load-more is switched off.
                if (data != null && data.getData() != null && data.getData().getCommentList() != null && data.getData().getCommentList().size() > 0) {
                    mAdapter.addNewData(data.getData().getCommentList());
                }else{
                    ToastUtils.showToast(mRefreshLayout,"已获取全部评论");
                    mRefreshLayout.setDisableLoadMore(true);
                }
                // Apart from the check above, reaching the last page also stops load-more, e.g.
                // currentPage 3 of totalPage 3.
                if (data != null && data.getData() != null && data.getData().getCurrentPage()==data.getData().getTotalPage()){
                    ToastUtils.showToast(mRefreshLayout,"已获取全部评论");
                    mRefreshLayout.setDisableLoadMore(true);
                }
            }

            @Override
            public void onRequestFailure(String msg_code, String msg_desc) {
                // Undoes the earlier increment so the next try asks for the same page: page 2
                // fails, the counter goes back to 1, and the next try requests 2.
                curPageNo--;
                mRefreshLayout.refreshComplete();
                ToastUtils.showToast(mRefreshLayout,"网络异常!");
            }
        });
    }

    private void setOnClick() {
        if(mAdapter!=null){
            mAdapter.setClick(new CommentRecyclerAdapter.onClick() {
                @Override
                public void onclick(final int parentCommentId, String parentNickName, String parentHeadImgUrl, String parentCommentText) {
                    // A logged-out tap opens LoginActivity instead of the popup, and the tapped
                    // comment's data is not kept.
                    if(Utils.isLogined(context)){
                        // A new popup is built for each tap from the parent comment's id, nick
                        // name, avatar URL and text. It replaces the reference to any earlier
                        // popup.
                        commentVideoPopWindow = new CommentVideoPopWindow(context,video_id,parentCommentId, parentNickName,parentHeadImgUrl, parentCommentText);
                        commentVideoPopWindow.setAnimationStyle(R.style.CommentPopAnim);
                        commentVideoPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                        // On API level 24 the popup is shown at the window's decor view.
                        // location is never filled, so the x offset is always 0. This path needs
                        // context to be an Activity.
                        if (Build.VERSION.SDK_INT == 24) {
                            int[] location = new int[2];
                            commentVideoPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, location[1], 0);
                            commentVideoPopWindow.update();
                        } else {
                            // On other API levels the popup drops down below the author layout,
                            // shifted 40 pixels along x.
                            commentVideoPopWindow.showAsDropDown(id_video_detail_ll, 40, 0);
                        }
                    }else{
                        context.startActivity(new Intent(context,LoginActivity.class));
                    }
                }
            });
        }
    }

    /**
     * Returns true only when it closed a popup that was showing, and false when there is none or
     * it is already hidden.
     */
    public boolean dismissPop() {
        if(commentVideoPopWindow!=null &&commentVideoPopWindow.isShowing()){
            commentVideoPopWindow.dismiss();
            return true;
        }
        return false;
    }
}
