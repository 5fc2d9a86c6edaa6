/*
 * Runs a two-page recharge center: a ViewPager with a recharge page at index 0 and an exchange
 * page at index 1, plus two tab headers restyled whenever the selected page changes. A header card
 * shows the user's avatar, VIP level, VIP number, credit and gold, filled from a user object read
 * from ObjectCache under "user_info_data". initBefore builds the page list that initdata hands to
 * the pager's adapter before initdata fills the header. The starting page comes from the hosting
 * activity's intent, and clicks on the back, tab, purchase-record and help views all go through
 * one onClick. refreshCreditAndGold and refreshFirstVip let outside code redraw parts of the
 * header.
 */
package com.ralnero.cheers.ui.recharge.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.mine.record.BuyRecordActivity;
import com.ralnero.cheers.ui.notify.adapter.NotifyCommentAdapter;
import com.ralnero.cheers.ui.recharge.dialog.RechargeInstructionDialog;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RechargeCenterFragment extends BaseFragment {

    private NotifyCommentAdapter fragmentAdapter;
    /**
     * Page order is fixed by initBefore: index 0 is RechargeFragment and index 1 is
     * ExchageFragment. onPageSelected, initListener and onClick all depend on these indices.
     */
    private List<Fragment> fragments;
    @BindView(R.id.recharge_center_viewpager)
    ViewPager mRechargeCenterViewpager;
    @BindView(R.id.recharge_tab_tv)
    TextView mRechargeTabTv;
    @BindView(R.id.recharge_tab_line)
    View mRechargeTabLine;
    @BindView(R.id.recharge_tab_hint_tv)
    TextView mRechargeTabHintTv;
    @BindView(R.id.recharge_center_tab_exchange_tv)
    TextView mRechargeCenterTabExchangeTv;
    @BindView(R.id.recharge_exchange_tab_line)
    View mRechargeExchangeTabLine;
    @BindView(R.id.recharge_center_author_im)
    ImageView recharge_center_author_im;
    @BindView(R.id.id_vip_level_im)
    ImageView id_vip_level_im;
    @BindView(R.id.id_author_name)
    TextView id_author_name;
    @BindView(R.id.id_vip_number_tv)
    TextView id_vip_number_tv;
    @BindView(R.id.id_credit_tv)
    TextView id_credit_tv;
    @BindView(R.id.id_gold_tv)
    TextView id_gold_tv;
    @BindView(R.id.id_recharge_rl)
    RelativeLayout id_recharge_rl;
    @BindView(R.id.id_exchange_rl)
    RelativeLayout id_exchange_rl;
    @BindView(R.id.id_recharge_problem_im)
    ImageView id_recharge_problem_im;
    /**
     * Holds the last help dialog shown, so a repeat tap can dismiss it before opening a new one.
     */
    private RechargeInstructionDialog dialog;

    @Override
    public int setContentView() {
        return R.layout.fragment_recharge_center;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initBefore() {
        // Must run before initdata, which passes this list to the adapter; otherwise the adapter
        // gets a null list.
        fragments = new ArrayList<>();
        fragments.add(new RechargeFragment());
        fragments.add(new ExchageFragment());

    }

    @Override
    public void initView() {

    }

    @Override
    public void initdata() {
        fragmentAdapter = new NotifyCommentAdapter(getChildFragmentManager(),fragments, null);
        mRechargeCenterViewpager.setAdapter(fragmentAdapter);
        // The header is filled once here; later changes to the cached user need
        // refreshCreditAndGold.
        initUserCreditAndGold();
    }


    @Override
    protected void initListener() {
        mRechargeCenterViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 counts as the recharge tab; any other index styles the exchange tab
                // as selected. The hint under the recharge tab is made visible again on page 0,
                // even if refreshFirstVip had hidden it.
                if(position == 0){
                    mRechargeTabLine.setVisibility(View.VISIBLE);
                    mRechargeTabTv.setTextColor(Color.parseColor("#6a90f1"));
                    mRechargeTabHintTv.setVisibility(View.VISIBLE);
                    mRechargeExchangeTabLine.setVisibility(View.INVISIBLE);
                    mRechargeCenterTabExchangeTv.setTextColor(Color.parseColor("#c9caca"));
                }else{
                    mRechargeTabLine.setVisibility(View.INVISIBLE);
                    mRechargeTabTv.setTextColor(Color.parseColor("#c9caca"));
                    mRechargeTabHintTv.setVisibility(View.INVISIBLE);
                    mRechargeExchangeTabLine.setVisibility(View.VISIBLE);
                    mRechargeCenterTabExchangeTv.setTextColor(Color.parseColor("#6a90f1"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Without extras the pager keeps its current page. With extras, a missing "recharge_type"
        // key defaults to 0 and selects page 0, while any other value, such as 2, selects page 1.
        // The page listener is registered above first, so a move to page 1 here also restyles the
        // tabs.
        if(mActivity.getIntent().getExtras() != null){
            Bundle bundle = mActivity.getIntent().getExtras();
            int select = bundle.getInt("recharge_type",0);
            if(select == 0){
                mRechargeCenterViewpager.setCurrentItem(0);
            }else{
                mRechargeCenterViewpager.setCurrentItem(1);
            }
        }
    }

    @OnClick({R.id.recharge_back_layout,R.id.id_recharge_rl,R.id.id_exchange_rl,R.id.recharge_buy_record_tv,R.id.id_recharge_problem_im})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_back_layout:
                if (mActivity != null) {
                    InputMethodUtils.hideSoftInput(mActivity);
                    mActivity.finish();
                }
                break;
            case R.id.id_recharge_rl:
                //充值
                mRechargeCenterViewpager.setCurrentItem(0);
                break;
            case R.id.id_exchange_rl:
                //兑换
                mRechargeCenterViewpager.setCurrentItem(1);
                break;
            case R.id.recharge_buy_record_tv:
                //购买记录
                Utils.reqesutReportAgent(mActivity, "chargecenter_shoprecord_click", "");    //充值中心-购买记录
                Utils.mobclickAgent(mActivity, "buy_history",  "充值详情_购买记录","44");//充值中心-购买记录
                startActivity(new Intent(mActivity, BuyRecordActivity.class));
                break;
            case R.id.id_recharge_problem_im:
                //点击问题
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                dialog = new RechargeInstructionDialog(mActivity);
                dialog.show();
                break;
        }
    }

    private void initUserCreditAndGold() {
        // If the cached object or its data is null, the method returns early and leaves every
        // header view as it was, including values from an earlier call.
        AccountUserDataResult userDataResult = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
        if (userDataResult == null || userDataResult.getData() == null) {
            return;
        }
        // The avatar is center-cropped and drawn as a circle, with default_stand_bg shown while it
        // loads and on error.
        DrawableTypeRequest photoBuilder = Glide.with(mActivity).load(userDataResult.getData().getAvatar());
        photoBuilder.centerCrop();
        photoBuilder.placeholder(R.drawable.default_stand_bg);
        photoBuilder.error(R.drawable.default_stand_bg);
        photoBuilder.transform(new BitmapTransformation[]{new GlideCircleTransform(mActivity)});
        photoBuilder.into(recharge_center_author_im);
        updateUserLevel(userDataResult.getData().getLevel());
        // A null or empty nickname shows an empty name instead of keeping older text.
        String authorName = "";
        if (!TextUtils.isEmpty(userDataResult.getData().getNickname())) {
            authorName = userDataResult.getData().getNickname();
        }
        id_author_name.setText(authorName);
        String number = "0";
        if (!TextUtils.isEmpty(userDataResult.getData().getVipnum())) {
            number = userDataResult.getData().getVipnum();
        }
        id_vip_number_tv.setText("当前值"+number);
        // The initial "0" is always overwritten. A non-empty credit becomes "x" plus
        // getScienceNumber's output with no space, while an empty credit becomes "x 0" with a
        // space. Gold below follows the same two cases.
        String credit = "0";
        if (!TextUtils.isEmpty(userDataResult.getData().getCredit())) {
            credit = Utils.getScienceNumber(userDataResult.getData().getCredit());
            credit = "x"+credit;
        }else{
            credit = "x 0";
        }
        id_credit_tv.setText(credit);
        String gold = "x 0";
        if (!TextUtils.isEmpty(userDataResult.getData().getGold())) {
            gold =  "x"+ Utils.getScienceNumber(userDataResult.getData().getGold());
        }else{
            gold = "x 0";
        }
        id_gold_tv.setText(gold);
    }

    /**
     * Re-reads the cache instead of taking values, so the cache must already hold the new user
     * data.
     */
    public void refreshCreditAndGold(){
        initUserCreditAndGold();
    }

    /**
     * Non-empty text shows the hint with that text; null or empty text hides it with GONE, which
     * also frees its space.
     */
    public void refreshFirstVip(String levelUpdateText) {
        if (!TextUtils.isEmpty(levelUpdateText)) {
            mRechargeTabHintTv.setVisibility(View.VISIBLE);
            mRechargeTabHintTv.setText(levelUpdateText);
        } else {
            mRechargeTabHintTv.setVisibility(View.GONE);
        }
    }

    /**
     * 更新用户等级
     */
    public void updateUserLevel(int level) {
        if (null != id_vip_level_im) {
            // A value of 0 means no drawable has been chosen; levels 0 to 5 each map to their own
            // image.
            int vipDrawableId = 0;
            switch (level) {
                case 0:
                    vipDrawableId = R.drawable.vip_level_zero;
                    break;
                case 1:
                    vipDrawableId = R.drawable.vip_level_one;
                    break;
                case 2:
                    vipDrawableId = R.drawable.vip_level_two;
                    break;
                case 3:
                    vipDrawableId = R.drawable.vip_level_three;
                    break;
                case 4:
                    vipDrawableId = R.drawable.vip_level_four;
                    break;
                case 5:
                    vipDrawableId = R.drawable.vip_level_five;
                    break;
                case 6:
                    id_vip_level_im.setImageResource(R.drawable.vip_level_s);
                    return;
            }
            // Levels above 6, e.g. 9, leave vipDrawableId at 0 and get the same top image as level
            // 6. Negative levels match nothing and leave the current image unchanged.
            if (vipDrawableId != 0)
                id_vip_level_im.setImageResource(vipDrawableId);
            else if (level >= 6) {
                id_vip_level_im.setImageResource(R.drawable.vip_level_s);
            }
        }
    }
}
