/*
 * Shows a popup listing the replies to one parent comment, with the parent's avatar, nickname and
 * text in a header row above them. The constructor builds the views and loads page 1 through
 * initNetData. Scrolling to the end calls getMoreCommentVideo, which fetches the next page, with
 * pageNumber and isEnable shared between the two loaders. Tapping a reply, the header or the
 * bottom bar posts a SendCommentBean through DataChangeNotification so another screen can open a
 * reply box. The network error area and refreshPopCommentData both restart loading from page 1.
 */
package com.ralnero.cheers.ui.detail.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.adapter.CommentPopWindowRecyclerAdapter;
import com.ralnero.cheers.ui.detail.entity.CommentResult;
import com.ralnero.cheers.ui.detail.entity.SendCommentBean;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

import java.util.ArrayList;

public class CommentVideoPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View mLayout;
    private String video_id;
    private int parentId;
    private String nickName;
    private String AvatarUrl;
    private String content;
    private final RelativeLayout id_related_video_close_rl;
    private final SmoothRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    /**
     * Last page successfully requested; initNetData resets it to 1, and getMoreCommentVideo
     * advances it or rolls it back.
     */
    private int pageNumber = 1;
    private final CommentPopWindowRecyclerAdapter mAdapter;
    /**
     * Guards getMoreCommentVideo so that only one page request runs at a time. It also stays false
     * after an empty page, until initNetData sets it back.
     */
    private boolean isEnable = true;
    private Button id_bu_guanz;
    private final RelativeLayout id_net_error_rl;
    private final RelativeLayout id_loading;
    private final LinearLayout id_ll_parent_bottom;

    public CommentVideoPopWindow(Context context, String video_id,int parentId,
                                 String nickName, String AvatarUrl, String content) {

        mLayout = View.inflate(context, R.layout.comment_video_pop, null);
        setContentView(this.mLayout);
        this.context = context;

        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.setWidth(w);
        this.setHeight(h);
        this.setFocusable(false);//popupwindow获取焦点之后按返回键会隐藏popupwindow
        // The background drawable together with setOutsideTouchable lets a touch outside the
        // window dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        this.video_id = video_id;
        this.parentId = parentId;
        this.nickName = nickName;
        this.AvatarUrl = AvatarUrl;
        this.content = content;

        this.id_related_video_close_rl = (RelativeLayout) this.mLayout.findViewById(R.id.id_pop_comment_video_close_rl);

        this.mRefreshLayout = (SmoothRefreshLayout) this.mLayout.findViewById(R.id.smoothrefreshlayout_comment_video_srl);
        this.mRecyclerView = (RecyclerView) this.mLayout.findViewById(R.id.related_commet_video_recycler_view);
        this.id_net_error_rl = (RelativeLayout) this.mLayout.findViewById(R.id.id_net_error_rl);
        this.id_loading = (RelativeLayout) this.mLayout.findViewById(R.id.id_loading);//加载页面
        this.id_ll_parent_bottom = (LinearLayout) this.mLayout.findViewById(R.id.id_ll_parent_bottom);


        this.id_ll_parent_bottom.setOnClickListener(this);

        this.id_related_video_close_rl.setOnClickListener(this);
        this.id_net_error_rl.setOnClickListener(this);


        this.mRefreshLayout.setVisibility(View.VISIBLE);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.mAdapter = new CommentPopWindowRecyclerAdapter(context, new ArrayList<>());
        this.mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mRecyclerView.setHasFixedSize(true);

        // Pull-to-refresh is disabled and load-more enabled, and load-more also stays off while
        // the list does not fill the screen.
        this.mRefreshLayout.setDisableRefresh(true);
        this.mRefreshLayout.setEnableKeepRefreshView(true);
        this.mRefreshLayout.setDisableLoadMore(false);
        this.mRefreshLayout.setDisableLoadMoreWhenContentNotFull(true);

        View headerView = LayoutInflater.from(context).inflate(R.layout.comment_video_pop_header_view, this.mRecyclerView, false);

        LinearLayout id_pop_head_ll = (LinearLayout) headerView.findViewById(R.id.id_pop_head_ll);

        id_pop_head_ll.setOnClickListener(this);

        final ImageView id_pop_head_image_url = (ImageView) headerView.findViewById(R.id.id_pop_top_image_head);//头像
        TextView id_pop_top_tv_comment_author = (TextView) headerView.findViewById(R.id.id_pop_top_tv_comment_author);//评论作者
        TextView id_pop_top_tv_comment_content = (TextView) headerView.findViewById(R.id.id_pop_top_tv_comment_content);//评论内容

        // The avatar is cropped and made circular by GlideCircleTransform, and the default
        // background is shown both while loading and when the load fails.
        DrawableTypeRequest requestBuilder = Glide.with(context).load(AvatarUrl);
        requestBuilder.centerCrop();
        requestBuilder.placeholder(R.drawable.default_stand_bg);
        requestBuilder.error(context.getResources().getDrawable(R.drawable.default_stand_bg));
        requestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(context)});
        requestBuilder.into(id_pop_head_image_url);


        // A null or empty nickname or content shows as an empty string.
        id_pop_top_tv_comment_author.setText(TextUtils.isEmpty(this.nickName) ? "" : this.nickName);
        id_pop_top_tv_comment_content.setText(!TextUtils.isEmpty(this.content) ? this.content : "");

        // The header is added to the adapter before the adapter is attached, so the parent comment
        // shows above the replies from the first layout.
        this.mAdapter.addHeaderView(headerView);

        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRefreshLayout.setScrollTargetView(this.mRecyclerView);
        // onRefreshing is left empty because refresh is disabled above; only onLoadingMore
        // triggers work.
        this.mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {

            }

            @Override
            public void onLoadingMore() {
                getMoreCommentVideo();
            }
        });

        //初始化数据
        initNetData();
        // Replying to a reply marks the bean as a child of the parent comment and carries the
        // target's nickname, reply id and isv_refer_id. The same bean is posted under both issue
        // keys.
        this.mAdapter.setOnItemClickListener(new CommentPopWindowRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(String nick_name, int reply_id,String isv_refer_id) {

                SendCommentBean bean = new SendCommentBean();
                bean.setParent(false);
                bean.setParentChild(true);
                bean.setReply_nick(nick_name);
                bean.setParentId(parentId);
                bean.setReply_id(reply_id);
                bean.setIsv_refer_id(isv_refer_id);
                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_SEND_REPLY_COMMENT,bean);
                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_SMALL_VIDEO_SEND_REPLY_COMMENT,bean);

            }
        });


    }


    /**
     *得到更多评论内容
     */
    private void getMoreCommentVideo() {
        // The page number is advanced before the request so the callback sees the page being
        // fetched.
        if (this.isEnable){
            this.isEnable = false;
            pageNumber = pageNumber+1;

            ParamsApi.getComments(pageNumber,parentId + "","").execute(new RequestCallback<CommentResult>() {
                @Override
                public void onRequestFailure(String errorCode, String errorMessage) {
                    // Rolling back on failure makes the next load-more ask for the same page
                    // again: if page 3 fails, pageNumber returns to 2 and the retry requests 3.
                    pageNumber = pageNumber - 1;
                    mRefreshLayout.refreshComplete();
                    isEnable = true;
                }

                @Override
                public void onRequestSuccess(CommentResult response, String errorMessage) {

                    mRefreshLayout.refreshComplete();
                    // Only a non-empty page re-opens loading. An empty or missing list leaves
                    // isEnable false and turns load-more off, until initNetData runs again.
                    if (response != null && response.getData() != null && response.getData().getCommentList() != null && response.getData().getCommentList().size() > 0){
                        isEnable = true;
                        mAdapter.addNewData(response.getData().getCommentList());
                    }else {
                        isEnable = false;

                        mRefreshLayout.setDisableLoadMore(true);
                    }


                    // Reaching the last page turns load-more off; with totalPage 4 and currentPage
                    // 4 no further requests are made.
                    if (response != null && response.getData() != null && response.getData().getTotalPage() == response.getData().getCurrentPage()){
                        mRefreshLayout.setDisableLoadMore(true);
                    }



                }
            });
        }
    }

    /**
     * 初始化评论数据
     */
    private void initNetData() {
        //显示加载辅助页面
        id_loading.setVisibility(View.VISIBLE);
        // The error view is hidden at the start of each attempt, so a retry from that view does
        // not leave it showing over the loading view.
        id_net_error_rl.setVisibility(View.GONE);

        // Always asks for page 1 of the replies to parentId, with the id converted to a string.
        ParamsApi.getComments(1,parentId + "","").execute(new RequestCallback<CommentResult>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMessage) {
                id_loading.setVisibility(View.GONE);
                //判断网络链接状态

                if (!NetUtils.isNetworkConnected()){
                    // The error view replaces the list only when the device reports no network;
                    // other failures just hide the loading view and leave the list as it was.
                    id_net_error_rl.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestSuccess(CommentResult response, String errorMessage) {
                id_loading.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                // A successful first load resets paging, so load-more that an earlier empty or
                // final page had stopped works again.
                pageNumber = 1;
                isEnable = true;
                mRefreshLayout.setDisableLoadMore(false);
                if (response != null && response.getData() != null && response.getData().getCommentList() != null && response.getData().getCommentList().size() > 0){
                    // The adapter's rows are replaced only when the page has comments; an empty
                    // result keeps whatever rows were shown before.
                    mAdapter.updateData(response.getData().getCommentList());
                }


                // A first page that is also the last one turns load-more off straight away.
                if (response != null && response.getData() != null && response.getData().getTotalPage() == response.getData().getCurrentPage()){
                    mRefreshLayout.setDisableLoadMore(true);
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_pop_comment_video_close_rl:
                dismiss();
                break;

            case R.id.id_ll_parent_bottom:
            case R.id.id_pop_head_ll:
                // Posting a reply to the parent comment is allowed only while the cached flag
                // "showaddcommentstatus" equals 1, which is also its default when unset. Otherwise
                // a toast says commenting is paused.
                if (PrefsCache.getInstance().getInt("showaddcommentstatus",1) == 1){
                    SendCommentBean bean = new SendCommentBean();
                    // This bean targets the parent comment itself, so it carries the parent's
                    // nickname and id but no reply id.
                    bean.setParent(true);
                    bean.setParentChild(false);
                    bean.setReply_nick(this.nickName);
                    bean.setParentId(this.parentId);
                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_SEND_REPLY_COMMENT,bean);
                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_SMALL_VIDEO_SEND_REPLY_COMMENT,bean);
                }else {
                    ToastUtils.showToast(mRefreshLayout,"根据规定,已暂停评论!");
                }

                break;

            case R.id.id_net_error_rl:
                // Tapping the error view retries the first page load.
                initNetData();
                break;

            default:
                break;
        }
    }

    /**
     * 刷新数据
     */
    public void refreshPopCommentData() {
        // Reloads from page 1 and replaces the rows, for callers outside the popup.
        initNetData();
    }


}
