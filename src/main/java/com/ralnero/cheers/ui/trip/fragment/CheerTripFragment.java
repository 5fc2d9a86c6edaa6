/*
 * Shows one author's page: a header with name, avatar, sign, follower count and follow state,
 * above a paged list of the author's videos that play inline. The author id and a starting follow
 * flag come from the host activity's intent. loadData fetches the profile, whose video list seeds
 * the shared addressInfos list, and each load-more appends the next page to that same list before
 * the adapter is refreshed. The follow flag is shared by the header, the intent and
 * doFollowAction, which sends the opposite request and flips the flag only on a confirmed result.
 * Playback is released on pause, on load-more and when the playing row leaves the screen.
 */
package com.ralnero.cheers.ui.trip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.home.entity.HomeShareReslut;
import com.ralnero.cheers.ui.trip.activity.CheerTripActivity;
import com.ralnero.cheers.ui.trip.adapter.CheerTripAdapter;
import com.ralnero.cheers.ui.trip.entity.FollowUserInfo;
import com.ralnero.cheers.ui.trip.entity.MediaData;
import com.ralnero.cheers.ui.trip.entity.MediaInfo;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.CustomMediaPlayer.JZMediaIjkplayer;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the adapter's share listener, so a share tap on a row arrives in shareOnClick
 * with that row's position.
 */
public class CheerTripFragment extends BaseFragment implements CheerTripAdapter.ShareOnClickListener {

    private final String TAG = CheerTripFragment.class.getSimpleName();

    @BindView(R.id.cheer_trip_brief_tv)
    TextView mCheerTripBriefTv;

    @BindView(R.id.cheer_trip_follow_cnt_tv)
    TextView mCheerTripFollowCntTv;

    @BindView(R.id.cheer_trip_followed_cnt_tv)
    TextView mCheerTripFollowedCntTv;

    @BindView(R.id.cheer_trip_head_img)
    ImageView mCheerTripHeadImg;

    @BindView(R.id.cheer_trip_content_rv)
    RecyclerView mCheerTripContentRv;

    @BindView(R.id.cheer_trip_name_tv)
    TextView mCheerNameTv;

    @BindView(R.id.smooth_refresh_layout)
    SmoothRefreshLayout mSmoothRefreshLayout;

    @BindView(R.id.cheer_trip_follow_img)
    ImageView cheerFollowImg;

    /**
     * Read once from the intent in initBefore and used by the follow requests; the two fetch
     * methods read the intent again instead of using this field.
     */
    private String userId;

    /**
     * Handed to the adapter by reference in initdata, so appends here show after
     * notifyDataSetChanged. The list only grows: profile videos come first, then each fetched
     * page.
     */
    private List<MediaData> addressInfos;
    private CheerTripAdapter mDeliveryAddressAdapter;

    /**
     * Last page requested. It starts at 1 and the first load-more asks for page 2, so successive
     * loads go 1 → 2 → 3, stepping back one on a failed fetch.
     */
    private int currentPage = 1;

    private boolean follow = true;//是否已经关注


    /**
     * Creates the list before initdata hands it to the adapter, then reads the intent extras. With
     * no activity or intent, follow stays true and userId stays null.
     */
    @Override
    public void initBefore() {
        addressInfos = new ArrayList<>();
        if (mActivity != null) {
            Intent intent = mActivity.getIntent();
            if (intent != null) {
                follow = intent.getBooleanExtra("isFollow", true);
                userId = intent.getStringExtra("userId");
            }
        }
    }

    @Override
    protected void initListener() {
        // Refresh is disabled in initView, so only the load-more callback does any work.
        mSmoothRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {

            }

            @Override
            public void onLoadingMore() {
                // Stops any playing video before the next page is requested and the list is
                // rebound.
                Jzvd.releaseAllVideos();
                // The page is bumped before the request; requestVideoInfo rolls it back if the
                // request fails.
                currentPage++;
                requestVideoInfo();
            }
        });

        mCheerTripContentRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            // When a row holding the player for the URL currently in the media manager scrolls
            // off, playback is released. Rows playing other URLs, or nothing, are left alone, and
            // nothing is released when there is no current player.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                    // keep playing when the current player is in fullscreen
                    if (currentJzvd != null && currentJzvd.currentScreen != 2) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
        mCheerTripContentRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last vertical delta seen by onScrolled. When scrolling settles, its sign picks the
            // analytics event: +12 reports an up-slide, -8 a down-slide, and 0 reports nothing.
            int dy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (dy > 0) {
                        Utils.reqesutReportAgent(getActivity(), "authordetail_view_Upslide", "");
                    } else if (dy < 0) {
                        Utils.reqesutReportAgent(getActivity(), "authordetail_view_Downslide", "");
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.dy = dy;
            }
        });
    }


    @Override
    public void initView() {
        // Only load-more is enabled; pull-to-refresh stays off.
        mSmoothRefreshLayout.setDisableRefresh(true);
        mSmoothRefreshLayout.setDisableLoadMore(false);
        // The icon shows the intent's flag until the profile response replaces it.
        if (follow) {
            cheerFollowImg.setImageResource(R.drawable.cheer_trip_followed);
        } else {
            cheerFollowImg.setImageResource(R.drawable.cheer_trip_follow);
        }
    }

    @Override
    public void initdata() {
        // Stops leftover playback, then installs the ijk-based media interface used by every
        // player.
        Jzvd.releaseAllVideos();
        Jzvd.setMediaInterface(new JZMediaIjkplayer());
        Jzvd.setVideoImageDisplayType(1);

        // The adapter gets the same list instance that the fetch callbacks append to.
        mDeliveryAddressAdapter = new CheerTripAdapter(mActivity, addressInfos);
        mDeliveryAddressAdapter.setShareOnClickListener(this);
        mCheerTripContentRv.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false));
        mCheerTripContentRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, 1));
        mCheerTripContentRv.setAdapter(mDeliveryAddressAdapter);
    }

    @Override
    protected void loadData() {
        // Only the profile is requested here; video pages come from load-more.
        getUserPublishInfos();
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_cheer_trip_layout;
    }

    /**
     * Requests the author's profile and passes non-null data to updateUserShow. Nothing is sent
     * when the activity or intent is missing or the userId is empty, and a failure is only logged.
     */
    private void getUserPublishInfos() {
        if (mActivity != null) {
            Intent intent = mActivity.getIntent();
            if (intent != null) {
                String userId = intent.getStringExtra("userId");
                if (!TextUtils.isEmpty(userId)) {
                    ParamsApi.getUserPublishInfo(userId)
                            .execute(new RequestCallback<FollowUserInfo>() {
                                @Override
                                public void onRequestFailure(String s, String s1) {
                                    LogUtils.log("获取用户发布信息失败" + s1);
                                }

                                @Override
                                public void onRequestSuccess(FollowUserInfo followUserInfo, String s) {
                                    LogUtils.log("获取用户发布信息：" + s);
                                    if (followUserInfo != null) {
                                        FollowUserInfo.ResultData resultData = followUserInfo.getData();
                                        if (resultData != null) {
                                            updateUserShow(resultData);
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Fetches page currentPage of the author's videos and appends it to the shared list. Unlike
     * the profile request, the id is not checked for emptiness here.
     */
    private void requestVideoInfo() {
        if (mActivity != null) {
            Intent intent = mActivity.getIntent();
            if (intent != null) {
                String userId = intent.getStringExtra("userId");
                ParamsApi.getUserPublishVideoInfo(userId, String.valueOf(currentPage))
                        .execute(new RequestCallback<MediaInfo>() {
                            @Override
                            public void onRequestFailure(String s, String s1) {
                                LogUtils.log("获取用户发布视频信息失败：" + s1);
                                // Undoes the increment so the next load-more retries the same
                                // page; for example, a failed page 3 leaves currentPage at 2.
                                currentPage--;
                                mSmoothRefreshLayout.refreshComplete();
                            }

                            @Override
                            public void onRequestSuccess(MediaInfo mediaInfo, String s) {
                                LogUtils.log("获取用户发布视频信息 " + currentPage + " --- >" + s);
                                if (mediaInfo != null) {
                                    MediaInfo.ResultData resultData = mediaInfo.getData();
                                    if (resultData != null) {
                                        List<MediaData> videoList = resultData.getContent();
                                        // A non-empty page is appended and the loader is finished.
                                        // An empty page turns load-more off, treating it as the
                                        // end of the list.
                                        if (videoList != null && videoList.size() > 0) {
                                            if (addressInfos != null) {
                                                addressInfos.addAll(videoList);
                                            }
                                            if (mDeliveryAddressAdapter != null) {
                                                mDeliveryAddressAdapter.notifyDataSetChanged();
                                            }
                                            mSmoothRefreshLayout.refreshComplete();
                                        } else {
                                            mSmoothRefreshLayout.setDisableLoadMore(true);
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Fills the header from the profile and appends its video list to the shared list. Each text
     * field is set only when present, so a missing value leaves the layout's text in place.
     */
    private void updateUserShow(FollowUserInfo.ResultData resultData) {
        if (resultData != null) {
            String name = resultData.getName();
            int hasFollow = resultData.getAttentionPublish();
            int followerCount = resultData.getFanCount();
            String headImg = resultData.getThumbHeadImg();
            String privateLetter = resultData.getSign();
            resultData.getId();

            if (!TextUtils.isEmpty(name)) {
                mCheerNameTv.setText(name);
            }

            // The server's follow state overrides the intent's flag, with any value above 0
            // counting as followed, so doFollowAction sends the matching request.
            if (hasFollow > 0) {
                cheerFollowImg.setImageResource(R.drawable.cheer_trip_followed);
                follow = true;
            } else {
                cheerFollowImg.setImageResource(R.drawable.cheer_trip_follow);
                follow = false;
            }

            // Zero followers leaves the text view untouched; a count of 35 would show as 35 with
            // the suffix appended.
            if (followerCount > 0) {
                mCheerTripFollowedCntTv.setText(followerCount + "粉丝");
            }

            if (!TextUtils.isEmpty(privateLetter)) {
                mCheerTripBriefTv.setText(privateLetter);
            }

            // The avatar is center-cropped and made circular, and the default image shows while
            // loading and on error.
            if (!TextUtils.isEmpty(headImg)) {
                DrawableTypeRequest requestBuilder = Glide.with(mActivity).load(headImg);
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.default_stand_bg);
                requestBuilder.error(R.drawable.default_stand_bg);
                requestBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(mActivity)});
                requestBuilder.into(mCheerTripHeadImg);
            }

            // Profile videos go in before any fetched page, so they head the list.
            List<MediaData> videoList = resultData.getVideoList();
            if (videoList != null && videoList.size() > 0) {
                if (addressInfos != null) {
                    addressInfos.addAll(videoList);
                }
                if (mDeliveryAddressAdapter != null) {
                    mDeliveryAddressAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment pauses.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void shareOnClick(int position) {
        // Out-of-range positions are ignored. The share data is built from the row's title and its
        // nested share payload.
        if (addressInfos != null && position < addressInfos.size()) {
            MediaData mediaData = addressInfos.get(position);
            if (mediaData != null) {
                HomeShareReslut homeShareReslut = new HomeShareReslut(2, mediaData.getTitle(),
                        mediaData.getShareContent().getDescription(),
                        mediaData.getShareContent().getUrl(),
                        mediaData.getShareContent().getCover(), null, null);
                // The dialog is shown only when the host is the trip activity; otherwise the tap
                // does nothing.
                if (mActivity != null && mActivity instanceof CheerTripActivity) {
                    CheerTripActivity cheerTripActivity = (CheerTripActivity) mActivity;
                    cheerTripActivity.showShareDilog(homeShareReslut);
                }
            }
        }
    }

    @OnClick({R.id.cheer_trip_follow_img, R.id.cheer_trip_follow_img_layout, R.id.cheer_trip_back_layout})
    public void onClick(View view) {
        // The follow icon and its surrounding layout share one action, so a tap on either toggles
        // follow.
        switch (view.getId()) {
            case R.id.cheer_trip_back_layout://返回按钮
                if (mActivity != null) {
                    Utils.reqesutReportAgent(getActivity(), "authordetail_back_click", "");
                    mActivity.finish();
                }
                break;
            case R.id.cheer_trip_follow_img_layout:
            case R.id.cheer_trip_follow_img:
                doFollowAction();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles follow by sending the opposite of the current flag: when followed it sends an
     * unfollow request, otherwise it reports an analytics event and sends a follow request. Each
     * callback flips follow and the icon only when the response result is 1, and any other result
     * changes nothing. On failure it shows a network or service toast, depending on connectivity.
     */
    private void doFollowAction() {
        ApiRequest<PublicBaseResult> apiRequest;
        RequestCallback<PublicBaseResult> callback;
        if (follow) {
            apiRequest = ParamsApi.requestattentionUser(false, userId);
            callback = new RequestCallback<PublicBaseResult>() {
                @Override
                public void onRequestFailure(String s, String s1) {
                    if (!NetUtils.isNetworkConnected()) {
                        ToastUtils.showToast(cheerFollowImg, "网络异常!");
                    } else {
                        ToastUtils.showToast(cheerFollowImg, "服务异常,稍后再试");
                    }
                }

                @Override
                public void onRequestSuccess(PublicBaseResult publicBaseResult, String s) {
                    if (publicBaseResult != null && publicBaseResult.getData() != null) {
                        int result = publicBaseResult.getData().getResult();
                        if (result == 1) {
                            follow = false;
                            cheerFollowImg.setImageResource(R.drawable.cheer_trip_follow);
                            ToastUtils.showToast(cheerFollowImg, "取消关注成功!");
                        }
                    }
                }
            };
        } else {
            Utils.reqesutReportAgent(getActivity(), "authordetail_followlabel_click", userId);
            apiRequest = ParamsApi.requestattentionUser(true, userId);
            callback = new RequestCallback<PublicBaseResult>() {
                @Override
                public void onRequestFailure(String s, String s1) {
                    if (!NetUtils.isNetworkConnected()) {
                        ToastUtils.showToast(cheerFollowImg, "网络异常!");
                    } else {
                        ToastUtils.showToast(cheerFollowImg, "服务异常,稍后再试");
                    }
                }

                @Override
                public void onRequestSuccess(PublicBaseResult publicBaseResult, String s) {
                    if (publicBaseResult != null && publicBaseResult.getData() != null) {
                        int result = publicBaseResult.getData().getResult();
                        if (result == 1) {
                            follow = true;
                            cheerFollowImg.setImageResource(R.drawable.cheer_trip_followed);
                            ToastUtils.showToast(cheerFollowImg, "关注成功!");
                        }
                    }
                }
            };
        }
        // Both branches share this one execute call. A second tap before the response arrives
        // sends the same request again, because follow has not flipped yet.
        apiRequest.execute(callback);
    }

}
