/*
 * Shows the purchase records as two ViewPager pages, recharge records and exchange records, under
 * a pair of tab headers. initBefore builds the two child fragments and initdata hands that list to
 * the pager adapter, so initBefore has to run before initdata. initListener restyles both tab
 * headers and reports a named event whenever the page changes. Tapping a tab header moves the
 * pager, which fires that same listener, and the back area finishes the host activity.
 */
package com.ralnero.cheers.ui.mine.record;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.notify.adapter.NotifyCommentAdapter;
import com.ralnero.cheers.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordFragment extends BaseFragment {

    @BindView(R.id.buy_record_recharge_tab_tv)
    TextView mBuyRecordRechargeTabTv;
    @BindView(R.id.buy_record_recharge_tab_line)
    View mBuyRecordRechargeTabLine;
    @BindView(R.id.id_recharge_parent_rl)
    RelativeLayout id_recharge_parent_rl;
    @BindView(R.id.buy_record_tab_exchange_tv)
    TextView mBuyRecordTabExchangeTv;
    @BindView(R.id.buy_record_exchange_tab_line)
    View mBuyRecordExchangeTabLine;
    @BindView(R.id.id_excharge_parent__rl)
    RelativeLayout id_excharge_parent__rl;
    @BindView(R.id.buy_record_center_viewpager)
    ViewPager mBuyRecordCenterViewpager;

    /**
     * The page order is fixed: index 0 is the recharge fragment and index 1 is the exchange
     * fragment. Both onPageSelected and onClick rely on this order.
     */
    private List<Fragment> fragments;

    private NotifyCommentAdapter fragmentAdapter;

    @Override
    public int setContentView() {
        return R.layout.fragment_buy_record_layout;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {
        mBuyRecordCenterViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the recharge tab, and any other position, here only 1,
                // highlights exchange. Each branch sets both underlines and both text colors, so
                // whatever the previous tab showed is always overwritten.
                if (position == 0) {
                    Utils.reqesutReportAgent(mActivity, "chargecenter_shoprecord_Tabcharge_click", "");
                    mBuyRecordRechargeTabLine.setVisibility(View.VISIBLE);
                    mBuyRecordRechargeTabTv.setTextColor(Color.parseColor("#6a90f1"));
                    mBuyRecordExchangeTabLine.setVisibility(View.INVISIBLE);
                    mBuyRecordTabExchangeTv.setTextColor(Color.parseColor("#c9caca"));
                } else {
                    Utils.reqesutReportAgent(mActivity, "chargecenter_shoprecord_Tab_exchange_click", "");
                    mBuyRecordRechargeTabLine.setVisibility(View.INVISIBLE);
                    mBuyRecordRechargeTabTv.setTextColor(Color.parseColor("#c9caca"));
                    mBuyRecordExchangeTabLine.setVisibility(View.VISIBLE);
                    mBuyRecordTabExchangeTv.setTextColor(Color.parseColor("#6a90f1"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initdata() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        fragmentAdapter = new NotifyCommentAdapter(getChildFragmentManager(), fragments, null);
        mBuyRecordCenterViewpager.setAdapter(fragmentAdapter);
    }

    @Override
    public void initBefore() {
        fragments = new ArrayList();
        fragments.add(new RechargeRecordFragment());
        fragments.add(new ExchageRecordFragment());
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.buy_record_back_layout,R.id.id_recharge_parent_rl,R.id.id_excharge_parent__rl})
    public void onClick(View vidw){
        switch (vidw.getId()){
            case R.id.buy_record_back_layout:
                // finish is called only when mActivity is set.
                if (mActivity != null){
                    mActivity.finish();
                }
                break;
            case R.id.id_recharge_parent_rl:
                // onPageSelected runs only if the page actually changes, so tapping the tab
                // already shown causes no restyle and no report.
                mBuyRecordCenterViewpager.setCurrentItem(0);
                break;
            case R.id.id_excharge_parent__rl:
                mBuyRecordCenterViewpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
