/*
 * Loads the user's points history page by page and shows it in a RecyclerView with pull-up
 * loading, plus a total taken from the host activity's intent. loadData fetches page 1. Each
 * load-more swipe advances currentPage and fetches it while it does not pass sumPage, and every
 * successful reply resets sumPage from maxpage. Records are appended to points, the list the
 * adapter shares, and a failure shows a retry view whose click refetches currentPage.
 */
package com.ralnero.cheers.ui.point.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.point.adapter.PointDetailAdapter;
import com.ralnero.cheers.ui.point.entity.PointDetail;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;
import com.ralnero.cheers.view.StateView;
import com.ralnero.cheers.view.srl.SmoothRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PointDetailFragment extends BaseFragment implements StateView.OnRetryClickListener {
    private final String TAG = PointDetailFragment.class.getSimpleName();
    @BindView(R.id.point_detail_sum_point_tv)
    TextView mPointDetailSumPointTv;
    @BindView(R.id.point_detail_content_rv)
    RecyclerView mPointDetailContentRv;
    @BindView(R.id.smooth_refresh_layout)
    SmoothRefreshLayout mSmoothRefreshLayout;
    @BindView(R.id.point_detail_max_layout)
    RelativeLayout pointDetailSumLayout;
    /**
     * Starts at 1 until the first reply overwrites it with maxpage; a load-more before that reply
     * would find page 2 past it and disable loading more.
     */
    private int sumPage = 1;
    /**
     * The page most recently requested; it is advanced before the request, so after a failure it
     * still names the missing page and retry asks for that one.
     */
    private int currentPage = 1;
    private List<PointDetail.DataBean.ResultBean.PointBean> points;
    private static final String URL_INTEGRAL_RULE = "http://www.points.example/scoreRule.html";
    private PointDetailAdapter mDeliveryAddressAdapter;

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private float dip2px(Context context, float dp) {
        // Example: with density 3.0, 4dp gives 12.5; the added 0.5 makes a later cast to int round
        // to the nearest pixel.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    private void getUserPointsDeatil(final int page) {
        ParamsApi.getMemberDetail(page).execute(new RequestCallback<PointDetail>() {
            @Override
            public void onRequestFailure(String exception, String msg) {
                LogUtils.log("获取到的积分详情请求失败");
                mSmoothRefreshLayout.refreshComplete();
                // currentPage is left unchanged, so onRetryClick requests the same page.
                mStateView.showRetry();
            }

            @Override
            public void onRequestSuccess(PointDetail pointDetail, String json) {
                LogUtils.log("第" + page + "页面" + " -- 获取到的积分详情 --->" + json);
                // Content is shown before parsing, so a reply with no usable data still replaces
                // the loading or retry view.
                mStateView.showContent();
                if (pointDetail != null) {
                    PointDetail.DataBean data = pointDetail.getData();
                    if (data != null) {
                        PointDetail.DataBean.ResultBean result = data.getResult();
                        if (result != null) {
                            sumPage = result.getMaxpage();
                            List<PointDetail.DataBean.ResultBean.PointBean> list = result.getList();
                            if (list != null && list.size() > 0) {
                                // points is created in initBefore; without it the records would be
                                // dropped here and the adapter would show nothing.
                                if (points != null) {
                                    points.addAll(list);
                                }
                                if (mDeliveryAddressAdapter != null) {
                                    mDeliveryAddressAdapter.notifyDataSetChanged();
                                }
                                mSmoothRefreshLayout.refreshComplete();
                            }
                            // 已到最后一页时关闭加载更多
                            if (currentPage >= sumPage) {
                                mSmoothRefreshLayout.setDisableLoadMore(true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initBefore() {
        points = new ArrayList<>();

    }

    @Override
    protected void initListener() {
        mStateView.setOnRetryClickListener(this);
        mSmoothRefreshLayout.setOnRefreshListener(new com.ralnero.cheers.view.srl.SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {

            }

            @Override
            public void onLoadingMore() {
                // Example with sumPage 2: the first swipe makes currentPage 2 and fetches it; a
                // later swipe makes it 3, which fails the check and disables loading more.
                currentPage++;
                if (currentPage <= sumPage) {
                    getUserPointsDeatil(currentPage);
                } else {
                    mSmoothRefreshLayout.setDisableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void initView() {
        // Turns pull-down refresh off and pull-up load-more on, so paging is driven only through
        // onLoadingMore.
        mSmoothRefreshLayout.setDisableRefresh(true);
        mSmoothRefreshLayout.setDisableLoadMore(false);
    }

    @Override
    public void initdata() {
        //RecycleView
        mDeliveryAddressAdapter = new PointDetailAdapter(mActivity, points);
        mPointDetailContentRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mPointDetailContentRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, 1));
        // The adapter holds the same points list that replies append to, so notifyDataSetChanged
        // alone makes new rows appear.
        mPointDetailContentRv.setAdapter(mDeliveryAddressAdapter);
        if (mActivity != null) {
            Intent intent = mActivity.getIntent();
            if (intent != null) {
                // The total comes from the host activity's sumPoints extra, not from the reply; if
                // the extra is absent, setText gets null and the view shows empty text.
                String sumPoints = intent.getStringExtra("sumPoints");
                if (mPointDetailSumPointTv != null) {
                    mPointDetailSumPointTv.setText(sumPoints);
                }
            }
        }
    }

    @Override
    protected void loadData() {
        getUserPointsDeatil(currentPage);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_point_detail;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.point_title_back_layout, R.id.point_sign_tv, R.id.point_exchange_tv, R.id.point_detail_point_rule_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.point_title_back_layout:
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;

            case R.id.point_sign_tv:
                break;
            case R.id.point_exchange_tv:
                break;
            case R.id.point_detail_point_rule_tv:
                    // Opens the points-rule page in WebViewActivity and passes its title and URL
                    // through the web_title and web_url extras.
                    Intent intent6 = new Intent(mActivity, WebViewActivity.class);
                    intent6.putExtra("web_title", "积分规则");
                    intent6.putExtra("web_url", URL_INTEGRAL_RULE);
                    startActivity(intent6);
                break;
        }
    }

    @Override
    public void onRetryClick() {
        // Refetches currentPage, the page whose request failed.
        getUserPointsDeatil(currentPage);
    }
}
