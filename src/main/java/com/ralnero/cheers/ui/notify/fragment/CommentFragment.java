/*
 * Shows the user's own comments in a paged list, fetched with ParamsApi.getPersonalComment and
 * laid out by CommentAdapter. Pull-to-refresh resets the page counter to 1 and replaces the list,
 * while load-more advances the counter and appends. The two paths share curPageNo and the
 * load-more switch on the refresh layout, and a page equal to the total page count turns load-more
 * off. Tapping a comment opens a bottom-anchored reply dialog. mAdapter is created in initdata, so
 * the click hookup in initListener only works if initdata has already run.
 */
package com.ralnero.cheers.ui.notify.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.CommentResult;
import com.ralnero.cheers.ui.detail.entity.SendCommentBean;
import com.ralnero.cheers.ui.notify.adapter.CommentAdapter;
import com.ralnero.cheers.ui.notify.dialog.CommentDialog;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;
import com.ralnero.cheers.view.StateView;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

import java.util.ArrayList;

/**
 * 评论
 */
public class CommentFragment extends BaseFragment implements StateView.OnRetryClickListener{
    private final  String TAG = CommentFragment.class.getSimpleName();
    @BindView(R.id.smoothrefreshlayout_comment_srl)
    SmoothRefreshLayout mRefreshLayout;
    @BindView(R.id.comment_content_rv)
    RecyclerView mRecyclerView;
    /**
     * 1-based index of the last page requested. refreshData resets it to 1, and getMoreCommentList
     * advances it before the request and steps it back if the request fails.
     */
    private int curPageNo = 1;//当前页
    private CommentAdapter mAdapter;
    private CommentDialog commentDialog;
    @Override
    public int setContentView() {
        return R.layout.fragment_comment_layout;
    }


    @Override
    public void initBefore() {
    }

    /**
     * Attaches the reply handler to the adapter, so mAdapter must not be null here.
     */
    @Override
    protected void initListener() {
        //评论内容点击事件（评论回复）
        mAdapter.setClick(new CommentAdapter.onClick() {
            @Override
            public void onclick(SendCommentBean bean, String commentId, String replyName) {
                // Each click builds a new dialog and overwrites the field, so the back-key
                // listener below always acts on the dialog that is currently shown.
                commentDialog = new CommentDialog(getActivity(), bean, commentId,replyName, mRefreshLayout);
                commentDialog.show();//点击输入内容文本，弹出输入框，键盘弹出
                commentDialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning false leaves the key event unconsumed, so the default back
                        // handling still runs after the explicit dismiss.
                        if (keyCode == KeyEvent.KEYCODE_BACK && commentDialog != null &&commentDialog.isShowing() ){//监听返回键
                            commentDialog.dismiss();//关闭dialog
                        }
                        return false;
                    }
                });

                // The window is styled after show(): the padding is cleared, the background is
                // set, and it is pinned to the bottom at full width and content height, so the
                // dialog sits as an input bar above the keyboard.
                Window window = commentDialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.getDecorView().setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initdata() {
        mRecyclerView.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, 1));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with an empty list, and the first page arrives later through
        // refreshData.
        mAdapter = new CommentAdapter(mActivity, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        //设置关闭RecyclerView的OverScroll
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);

        // Load-more starts out enabled, but it does not fire while the list is shorter than the
        // screen, so a single short page cannot trigger a second request.
        mRefreshLayout.setEnableKeepRefreshView(true);//设置OnRefreshListener中调用refreshComplete()时，是否保持刷新视图
        mRefreshLayout.setDisableLoadMore(false);//设置开启或者关闭LoadMore特性
        mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);//当Content未填满布局时，不触发LoadMore
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadingMore() {

                getMoreCommentList();
            }

            @Override
            public void onRefreshing() {

                refreshData();
            }
        });

        mStateView.setOnRetryClickListener(this);
        // The network is checked only here at start-up. With no connection the retry view is shown
        // and no request is made until onRetryClick calls refreshData.
        if(NetUtils.isNetworkConnected()) {
            mStateView.showLoading();
            refreshData();
        } else {
            mStateView.showRetry();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * 加载更多数据
     */
    private void getMoreCommentList() {
        // The page is advanced before the request is sent. For example, at page 2 this asks for
        // page 3, and if that fails the counter goes back to 2, so the next load-more asks for
        // page 3 again.
        curPageNo= curPageNo + 1;
        ParamsApi.getPersonalComment(curPageNo).execute(new RequestCallback<CommentResult>(){

            @Override
            public void onRequestFailure(String errorCode, String errorMsg) {

                curPageNo = curPageNo - 1;
                // Ends the load-more animation on failure as well, so the footer does not keep
                // spinning.
                mRefreshLayout.refreshComplete();
                ToastUtils.showToast(mRefreshLayout, "网络异常!");
            }

            @Override
            public void onRequestSuccess(CommentResult result, String msg) {

                mRefreshLayout.refreshComplete();
                // Only a non-empty list is appended; a null result, null data or an empty list
                // leaves the adapter as it was.
                if(result != null && result.getData() != null && result.getData().getCommentList() != null && result.getData().getCommentList().size() > 0) {
                    mAdapter.addNewData(result.getData().getCommentList());
                }

                // When the server reports the current page as the last one (for example
                // currentPage 3 of totalPage 3), load-more is switched off. Only a successful
                // refreshData can turn it back on.
                if (result != null && result.getData() != null && result.getData().getCurrentPage() == result.getData().getTotalPage()) {
                    mRefreshLayout.setDisableLoadMore(true);
                }
            }
        });
    }
    /**
     * 刷新数据
     */
    private void refreshData() {
        // A refresh always starts again from page 1, which drops any pages loaded through
        // load-more.
        curPageNo = 1;
        ParamsApi.getPersonalComment(curPageNo).execute(new RequestCallback<CommentResult>(){

            @Override
            public void onRequestFailure(String errorCode, String errorMsg) {

                mRefreshLayout.refreshComplete();
                // If the network is up on failure, the content view is shown with whatever the
                // adapter already holds. Otherwise the retry view is shown.
                if(NetUtils.isNetworkConnected()) {
                    mStateView.showContent();
                } else {
                    mStateView.showRetry();
                }
            }

            @Override
            public void onRequestSuccess(CommentResult result, String msg) {

                mRefreshLayout.refreshComplete();
                // Content is shown first, then replaced by the empty state when the list is null
                // or has zero entries, and both cases show the same hint text. A null result or
                // null data matches none of the branches, so the adapter keeps its old rows.
                mStateView.showContent();
                if(result != null && result.getData() != null && result.getData().getCommentList() != null && result.getData().getCommentList().size() == 0) {
                    mStateView.showEmpty();
                    mStateView.setEmptyTv("评论会在这里显示");
                } else if(result != null && result.getData() != null && result.getData().getCommentList()  == null) {
                    mStateView.showEmpty();
                    mStateView.setEmptyTv("评论会在这里显示");
                } else if(result != null && result.getData() != null && result.getData().getCommentList()  != null && result.getData().getCommentList() .size() > 0) {
                    // A non-empty first page replaces the adapter contents through refresh rather
                    // than being appended.
                    mAdapter.refresh(result);
                }
                // Load-more is set again on every successful refresh, so a new first page that is
                // not the last page enables it even if an earlier load had reached the end.
                if (result != null && result.getData() != null && result.getData().getCurrentPage() == result.getData().getTotalPage()) {
                    mRefreshLayout.setDisableLoadMore(true);
                } else {
                    mRefreshLayout.setDisableLoadMore(false);
                }
            }
        });

    }

    @Override
    public void onRetryClick() {
        refreshData();
    }
}
