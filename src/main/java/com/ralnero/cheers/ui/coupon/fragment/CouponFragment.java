/*
 * Shows the user's coupons in a vertical list and shows an empty-state layout in its place when
 * there are none. initBefore builds a sample list, and initdata wires that list to a CouponAdapter
 * and picks which of the two views is visible. The tab clicks in onClick either clear that list or
 * rebuild it. The list object is shared with the adapter, so every change to it must be followed
 * by a notification or a new adapter, and then by updateShowLayout.
 */
package com.ralnero.cheers.ui.coupon.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.coupon.adapter.CouponAdapter;
import com.ralnero.cheers.ui.coupon.entity.CouponInfo;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment {
    private final String TAG = CouponFragment.class.getSimpleName();
    @BindView(R.id.coupon_content_rv)
    RecyclerView mCouponContentRv;
    @BindView(R.id.coupon_empty_sum_layout)
    LinearLayout mCouponEmptySumLayout;

    private List<CouponInfo> mCouponInfos;
    /**
     * The CouponAdapter currently attached to mCouponContentRv; it reads the same list object as
     * mCouponInfos.
     */
    private CouponAdapter    mDeliveryAddressAdapter;

    @Override
    public void initdata() {

        // If mCouponInfos has not been built yet it is null here; the adapter then reports zero
        // rows and updateShowLayout shows the empty layout instead of failing.
        mDeliveryAddressAdapter = new CouponAdapter(mActivity, mCouponInfos);
        mCouponContentRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The divider is attached here and not in onClick, so swapping adapters on the used tab
        // does not stack extra dividers.
        mCouponContentRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, 1));
        mCouponContentRv.setAdapter(mDeliveryAddressAdapter);
        updateShowLayout();

    }

    /**
     * 根据数据 更新 界面展示
     */
    private void updateShowLayout() {
        // With the three sample coupons, the list is shown and the empty layout is hidden; after
        // the unused tab clears the list, size 0 reverses both. INVISIBLE keeps each hidden view's
        // space in the layout.
        if (mCouponInfos != null && mCouponInfos.size() > 0) {
            mCouponEmptySumLayout.setVisibility(View.INVISIBLE);
            mCouponContentRv.setVisibility(View.VISIBLE);
        } else {
            mCouponEmptySumLayout.setVisibility(View.VISIBLE);
            mCouponContentRv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    public int setContentView() {

        return R.layout.fragment_coupon_layout;
    }

    @Override
    public void initBefore() {
        // Each call assigns a fresh ArrayList rather than clearing the old one, which is why the
        // used tab must build a new adapter afterwards. Reassigning info is sound because each
        // object is added to the list before the variable points elsewhere.
        mCouponInfos = new ArrayList<>();
        CouponInfo info = new CouponInfo();
        info.setCouponName("悦享商城通用");
        info.setCouponType("全场");
        info.setCouponPrice("￥150");
        info.setCouponRule("满299可用");
        info.setCouponDate("2019.09.22");
        mCouponInfos.add(info);
         info = new CouponInfo();
        info.setCouponName("仅限可口可乐使用");
        info.setCouponType("单品");
        info.setCouponPrice("8折");
        info.setCouponRule("满299可用");
        info.setCouponDate("2019.10.22");
        mCouponInfos.add(info);
        info = new CouponInfo();
        info.setCouponName("仅限可口可乐使用");
        info.setCouponType("品类");
        info.setCouponPrice("8折");
        info.setCouponRule("满299可用");
        info.setCouponDate("2019.09.22");
        mCouponInfos.add(info);


    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.coupon_back_layout, R.id.coupon_unuse_tv, R.id.coupon_used_tv, R.id.coupon_overdue_tv, R.id.coupon_get_more_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coupon_back_layout:
                if (mActivity != null) {
                    mActivity.finish();
                }
                break;
            case R.id.coupon_unuse_tv:
                // 未使用
                mCouponInfos.clear();
                // The list was cleared in place, so the adapter's reference still points at it and
                // this notification is enough to drop every row.
                mDeliveryAddressAdapter.notifyDataSetChanged();
                updateShowLayout();
                break;
            case R.id.coupon_used_tv:
                // 已使用
                initBefore();
                // initBefore has replaced mCouponInfos with a new list while the old adapter still
                // holds the cleared one, so a new adapter is created and attached to show the new
                // rows.
                mDeliveryAddressAdapter = new CouponAdapter(mActivity, mCouponInfos);
                mCouponContentRv.setAdapter(mDeliveryAddressAdapter);
                updateShowLayout();
                break;
            case R.id.coupon_overdue_tv:
                // 已过期
                break;
            case R.id.coupon_get_more_img:
                // 领取更多
                break;
            default:
                break;
        }
    }
}
