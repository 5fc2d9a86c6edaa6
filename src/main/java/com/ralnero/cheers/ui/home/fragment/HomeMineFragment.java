/*
 * Renders the home screen's "mine" tab, switching between a logged-in view (nickname, avatar,
 * credit, gold, VIP level, follow, coupon, cache and profit figures) and a logged-out prompt, and
 * routes taps on its entries to other screens. Selecting the tab fires several independent network
 * requests whose callbacks write straight into the bound views. The user-data response is stored
 * in ObjectCache under "user_info_data" and read back from there when the logged-in view is drawn.
 * A tap that needs login first records its target in loginType, and the next successful user-data
 * refresh finishes that jump. Results from the settings, account and cache screens come back
 * through onActivityResult, matched by three consecutive request codes.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.core.net.download.data.db.DownloadManager;
import com.cheers.okhttplibrary.core.net.download.data.model.Progress;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.cache.activity.CacheActivity;
import com.ralnero.cheers.ui.cache.fragment.CacheMediaFragment;
import com.ralnero.cheers.ui.feedback.activity.FeedbackActivity;
import com.ralnero.cheers.ui.follow.activity.FollowActivity;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.home.entity.MineTotalFitResult;
import com.ralnero.cheers.ui.home.entity.RechargeFistRateResult;
import com.ralnero.cheers.ui.login.activity.LoginActivity;
import com.ralnero.cheers.ui.mine.activity.AccountActivity;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.mine.entity.CouponsResult;
import com.ralnero.cheers.ui.mine.entity.MemberPointResult;
import com.ralnero.cheers.ui.mine.entity.UserInfoResult;
import com.ralnero.cheers.ui.newcomergifts.view.NewComerGiftsRedPoint;
import com.ralnero.cheers.ui.notify.activity.NotifyActivity;
import com.ralnero.cheers.ui.point.activity.PointDetailActivity;
import com.ralnero.cheers.ui.recharge.activity.RechargeActivity;
import com.ralnero.cheers.ui.setting.activity.SettingActivity;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.ui.trip.activity.CheerTripActivity;
import com.ralnero.cheers.ui.vip.VipLevelHintDialog;
import com.ralnero.cheers.ui.vip.activity.VipVideoListActivity;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.GlideCircleTransform;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

import java.util.List;

import org.json.JSONObject;

/**
 * 首页『我的』界面
 */
public class HomeMineFragment extends BaseFragment {
    // 用户信息
    @BindView(R.id.mine_user_info_top_bg_layout) RelativeLayout mMineUserInfoTopBgLayout;
    @BindView(R.id.mine_user_head_img) ImageView mMineUserHeadImg;
    @BindView(R.id.mine_user_name_tv) TextView mMineUserNameTv;
    @BindView(R.id.mine_user_level_img) ImageView mMineUserLevelImg;
    // 钱包之类
    @BindView(R.id.mine_user_info_middle_layout) LinearLayout mMineUserInfoMiddleLayout;
    @BindView(R.id.mine_recharge_cnt_tv) TextView mMineRechargeCntTv;
    @BindView(R.id.mine_exchange_cnt_tv) TextView mMineExchangeCntTv;
    @BindView(R.id.mine_user_coupon_cnt_tv) TextView mMineUserCouponCntTv;
    @BindView(R.id.mine_user_cache_cnt_tv) TextView mMineUserCacheCntTv;
    @BindView(R.id.mine_user_follow_tv) TextView mMineUserFollowTv;
    // 操作入口
    @BindView(R.id.mine_user_info_action_layout) LinearLayout mMineUserInfoActionLayout;
    // 用户未登录状态
    @BindView(R.id.mine_user_info_line) View mMineUserInfoLine;
    @BindView(R.id.mine_user_info_top_layout) RelativeLayout mMineUserInfoTopLayout;
    @BindView(R.id.mine_user_no_login_layout) RelativeLayout mineUserNoLoginLayout;
    @BindView(R.id.mine_message_menu_layout) RelativeLayout mMineMessageMenuLayout;
    @BindView(R.id.mine_setting_menu_layout)RelativeLayout mMineSettingMenuLayout;
    @BindView(R.id.mine_feedback_menu_layout)RelativeLayout mMineFeedbackMenuLayout;
    @BindView(R.id.mine_address_menu_layout)
    RelativeLayout mMineAddressMenuLayout;
    @BindView(R.id.mine_order_menu_layout)
    RelativeLayout mMineOrderMenuLayout;
    @BindView(R.id.mine_activity_menu_layout)
    RelativeLayout mMineActivityMenuLayout;
    @BindView(R.id.mine_user_level_value_text)
    TextView mineUserLevelValueTv;
    @BindView(R.id.mine_first_recharge_hint_tv)
    TextView mine_first_recharge_hint_tv;
    @BindView(R.id.mine_today_rate_hint_tv)
    TextView mine_today_rate_hint_tv;
    @BindView(R.id.mine_user_info_action_hint_layout)
    LinearLayout mMineUserInfoActionHintLayout;
    @BindView(R.id.id_mine_user_ll)
    LinearLayout id_mine_user_ll;
    @BindView(R.id.id_total_fit_count_tv)
    TextView mid_total_fit_count_tv;
    @BindView(R.id.mine_share_menu_layout)
    RelativeLayout mMineShareMenuLayout;

    @BindView(R.id.mine_user_coupon_cnt_red_point)
    View mine_user_coupon_cnt_red_point;

    // 跳转前提示登录类型
    private final int GO_TO_LOGIN = 0x21;
    /**
     * Only GO_TO_NOTIFY and GO_TO_FEEDBACK have a follow-up jump in updateShowAndJump; GO_TO_LOGIN
     * has no case there, so after login it only refreshes the display and is then reset.
     */
    private final int GO_TO_NOTIFY = 0x22;
    private final int GO_TO_FEEDBACK = 0x23;
    /**
     * -1 means no pending action. goToLogin sets it. goToNotify, goToFeedBack and
     * updateShowAndJump clear it, and so does refreshMineShow when the user is still logged out.
     */
    private int loginType = -1;
    // 是否处于登录成功的显示状态
    private boolean isLoginShow = false;

    // 跳转设置、个人资料、缓存界面的请求码
    private final int MINE_TO_SETTING_REQ_CODE = 0x3321;
    /**
     * The three request codes are 0x3321, 0x3322 and 0x3323. onActivityResult tells the source
     * screen apart by these values alone, so they must stay distinct.
     */
    private final int MINE_TO_ACCOUNT_REQ_CODE = MINE_TO_SETTING_REQ_CODE + 1;
    private final int MINE_TO_CACHE_REQ_CODE = MINE_TO_ACCOUNT_REQ_CODE + 1;
    /**
     * Holds the credit string from the last successful member-points response and is passed on as
     * "sumPoints". It stays "" until that request succeeds, so an earlier tap sends an empty
     * value.
     */
    private String sumPointCnt = "";

    /**
     * One handler serves every bound id. Cases that end with break fall through to the report call
     * at the bottom with their activityId. Cases that return (login links, task image, wallet,
     * share, the inert ids and default) are never reported.
     */
    @OnClick({R.id.mine_user_cache_cnt_tv,R.id.id_totalprofit_ll,R.id.mine_recharge_img, R.id.mine_exchange_img, R.id.mine_coupon_img, R.id.mine_point_img, R.id.mine_message_menu_layout, R.id.mine_setting_menu_layout, R.id.mine_feedback_menu_layout,
            R.id.mine_address_menu_layout,R.id.mine_order_menu_layout,R.id.mine_activity_menu_layout,
            R.id.mine_recharge_cnt_tv,R.id.mine_exchange_cnt_tv,R.id.mine_first_recharge_hint_tv,R.id.mine_today_rate_hint_tv,
            R.id.mine_share_menu_layout,R.id.mine_ad_go_task_img, R.id.mine_user_logo_tv, R.id.mine_user_head_img, R.id.id_mine_user_ll, R.id.mine_user_follow_tv,
            R.id.mine_user_coupon_cnt_tv,R.id.mine_go_to_login_tv})
    public void onClick(final View v) {
        String activityId = "";
        switch (v.getId()) {
            case R.id.mine_recharge_img:    // 充值
                Utils.mobclickAgent(mActivity, "mine_recharge", "我的_充值", "37");
                startActivity(new Intent(mActivity, RechargeActivity.class));
                activityId = "chargeicon_click";
                break;
            case R.id.mine_exchange_img:    // 兑换
                Utils.mobclickAgent(mActivity, "mine_exchange", "我的_兑换", "37");
                // The exchange entry and the coupon image at the next case start the same recharge
                // screen with recharge_type 1; only their report ids differ.
                Intent rechargeIntent = new Intent(mActivity, RechargeActivity.class);
                rechargeIntent.putExtra("recharge_type",1);
                startActivity(rechargeIntent);
                activityId = "exchangeicon_click";
                break;
            case R.id.mine_coupon_img:      // 优惠券
                Intent i = new Intent(mActivity, RechargeActivity.class);
                i.putExtra("recharge_type",1);
                startActivity(i);
                activityId = "goldicon_click";
                break;
            case R.id.mine_point_img:       // 积分
            // The credit count text shares this case with the points icon, because that text shows
            // the member credit total.
            case R.id.mine_recharge_cnt_tv:
                Intent intent = new Intent(mActivity, PointDetailActivity.class);
                intent.putExtra("sumPoints",sumPointCnt);
                startActivity(intent);
                activityId = "intergralicon_click";
                break;
            case R.id.mine_message_menu_layout:    // 消息
                // When logged out, the message and feedback entries go to login with their type
                // recorded, so the jump can resume once refreshMineShow sees a logged-in user.
                if (Utils.isLogined(mActivity)) {
                    goToNotify();
                } else {
                    goToLogin(GO_TO_NOTIFY);
                }
                activityId = "message_click";
                break;
            case R.id.mine_setting_menu_layout:      // 设置
                Intent mineToSetIntent = new Intent(mActivity, SettingActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP makes an existing SettingActivity instance in the task
                // come to the front with the activities above it removed. A logout result then
                // comes back under MINE_TO_SETTING_REQ_CODE.
                mineToSetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(mineToSetIntent, MINE_TO_SETTING_REQ_CODE);
                activityId = "set_click";
                break;
            case R.id.mine_feedback_menu_layout:    // 反馈
                if (Utils.isLogined(mActivity)) {
                    goToFeedBack();
                } else {
                    goToLogin(GO_TO_FEEDBACK);
                }
                activityId = "feedback_click";
                break;
            case R.id.mine_go_to_login_tv: // 登录
            case R.id.mine_user_logo_tv:
                goToLogin(GO_TO_LOGIN);
                // Returning here skips the report call; goToLogin has already stored GO_TO_LOGIN.
                return;
            case R.id.mine_user_cache_cnt_tv:
                startActivityForResult(new Intent(mActivity, CacheActivity.class), MINE_TO_CACHE_REQ_CODE);
                activityId = "download_click";
                break;
            case R.id.mine_address_menu_layout:
                // The address, order and coupon entries read a URL from PrefsCache and fall back
                // to the Utils default when the stored value is null or empty, because
                // TextUtils.isEmpty treats both as empty.
                String url = PrefsCache.getInstance().getString("mall_address_list_url");
                Intent addressIntent = new Intent(mActivity, WebViewActivity.class) ;
                addressIntent.putExtra("web_title","地址管理");
                addressIntent.putExtra("web_url",TextUtils.isEmpty(url) ? Utils.getMallAddressListUrl():url);
                startActivity(addressIntent);
                activityId = "address_click";
                break;
            case R.id.mine_order_menu_layout:
                String order_url = PrefsCache.getInstance().getString("mall_order_list_url");
                Intent orderIntent = new Intent(mActivity, WebViewActivity.class) ;
                orderIntent.putExtra("web_title","订单管理");
                orderIntent.putExtra("web_url",TextUtils.isEmpty(order_url) ? Utils.getMallOrderListUrl() : order_url);
                startActivity(orderIntent);
                activityId = "order_click";
                break;
            case R.id.mine_activity_menu_layout:
            case R.id.mine_exchange_cnt_tv:
            case R.id.mine_first_recharge_hint_tv:
            case R.id.mine_today_rate_hint_tv:
                // These ids are bound but do nothing and are not reported.
                return;
            case R.id.mine_user_follow_tv:
                startActivity(new Intent(mActivity, FollowActivity.class));
                activityId = "follow_click";
                break;
            case R.id.mine_ad_go_task_img:
                goToTaskPage();
                return;
            case R.id.mine_user_head_img:
            case R.id.id_mine_user_ll:
                // A logged-in user opens the account screen for a result, so that a successful
                // save can complete the "profile" task. Otherwise login starts with GO_TO_LOGIN,
                // which has no follow-up jump.
                if (Utils.isLogined(mActivity)) {
                    startActivityForResult(new Intent(mActivity, AccountActivity.class), MINE_TO_ACCOUNT_REQ_CODE);
                }else {
                    goToLogin(GO_TO_LOGIN);
                }
                activityId = "avatar_click";
            break;
            case R.id.mine_user_coupon_cnt_tv:
                String coupon_url = PrefsCache.getInstance().getString("mall_coupon_list_url");
                Intent couponIntent = new Intent(mActivity, WebViewActivity.class) ;
                couponIntent.putExtra("web_title","优惠券");
                couponIntent.putExtra("web_url",TextUtils.isEmpty(coupon_url) ? Utils.getMallCouponListUrl() : coupon_url);
                startActivity(couponIntent);
                activityId = "coupon_click";
                // Marks the newcomer red point as read in NewComerGiftsRedPoint, hides this tab's
                // dot at once, then asks HomeActivity to re-check its own dot so the two stay in
                // step.
                NewComerGiftsRedPoint.INSTANCE.setIsShow(mActivity,false);
                mine_user_coupon_cnt_red_point.setVisibility(View.GONE);
                checkHomeNewcomerGiftsRedPoint();
                break;
            case R.id.id_totalprofit_ll:
                Intent totalProfitIntent = new Intent(mActivity, WebViewActivity.class);
                totalProfitIntent.putExtra("web_title","我的钱包");
                // The wallet page takes a white action bar and returns before reporting, like the
                // share entry below.
                totalProfitIntent.putExtra("web_url",Utils.getTotal_profit());
                totalProfitIntent.putExtra("web_actionbar_white",true);
                startActivity(totalProfitIntent);
                return;
            case R.id.mine_share_menu_layout: // 分享
                Intent shareIntent = new Intent(mActivity, CheerTripActivity.class);
                shareIntent.putExtra("userId", Utils.getUserId());
                startActivity(shareIntent);
                return;
            default:
                return;
        }
        // Reached only by cases that break. activityId is the event name set by that case, and the
        // third argument is always an empty string.
        Utils.reqesutReportAgent(getActivity(),activityId, "");
    }

    /**
     * 进入vip特权区域
     */
    private void enterVipSpecialArea() {
        // A null intent means nothing is started. A logged-out user is sent to login. A logged-in
        // user returns silently if the cached user data or its Data is missing, gets a hint dialog
        // when the level is below 1, and otherwise opens the VIP list. For example, level 0 shows
        // the dialog and level 2 opens VipVideoListActivity.
        Intent enterVipIntent = null ;
        if (!Utils.isLogined(mActivity)){
              enterVipIntent = new Intent(mActivity, LoginActivity.class) ;
        }else {
            AccountUserDataResult userDataResult = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
            if(userDataResult == null){
                return;
            }
            AccountUserDataResult.Data data = userDataResult.getData();
            if(data == null){
                return;
            }

            int level = data.getLevel();
            Utils.mobclickAgent(mActivity, "mine_vip_list", "我的_VIP尊享专区", "37");
            if(level < 1){ // vip 等级小于1 就提示
                VipLevelHintDialog dialog = new VipLevelHintDialog(mActivity);
                dialog.setVipClickListener(new VipLevelHintDialog.VipClickListener() {
                    @Override
                    public void goToRecharge() {  // 开通vip充值界面
                        // The dialog's recharge action opens the recharge screen without
                        // recharge_type; cancel does nothing.
                        Intent i = new Intent(mActivity, RechargeActivity.class);
                        startActivity(i);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.show();
            }else {
                enterVipIntent = new Intent(mActivity, VipVideoListActivity.class) ;
            }
        }
        if(enterVipIntent != null){
            startActivity(enterVipIntent);
        }
    }

    private void goToNotify() {
        startActivity(new Intent(mActivity, NotifyActivity.class));
        // Clearing the pending type stops a later refresh from repeating this jump.
        loginType = -1;
    }

    private void goToFeedBack() {
        startActivity(new Intent(mActivity, FeedbackActivity.class));
        loginType = -1;
    }

    /**
     * The parameter shadows the field, hence the this qualifier. The stored type is read only when
     * refreshMineShow runs after the user comes back.
     */
    private void goToLogin(int loginType) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
        this.loginType = loginType;
    }


    /**
     * 刷新个人中心界面的数据呈现
     */
    private void refreshMineShow() {
        // On success the response is cached, the logged-in view is drawn and any pending jump is
        // completed. On failure nothing happens and loginType is kept for a later refresh. When
        // logged out the pending type is dropped, so a cancelled login forgets the target. The
        // logged-out layout is not shown from here.
        if (Utils.isLogined(mActivity)) {
            ParamsApi.requestUserData().execute(new RequestCallback<AccountUserDataResult>() {
                @Override
                public void onRequestFailure(String errorCode, String errorInfo) {
                }
                @Override
                public void onRequestSuccess(AccountUserDataResult result,String transaction) {
                    // updateLoginSuccessShow reads the user data back from ObjectCache, so the put
                    // must come before that call.
                    ObjectCache.getInstance().put("user_info_data",result);
                    updateLoginSuccessShow();
                    if (loginType != -1) {
                        updateShowAndJump();
                    }
                }
            });
        } else {
            loginType = -1;
        }
    }

    /**
     * 修改显示和更新 UI
     */
    private void updateShowAndJump() {
        // For GO_TO_NOTIFY or GO_TO_FEEDBACK it redraws the logged-in view and then opens the
        // target screen. Any other value, including GO_TO_LOGIN, matches no case.
        Log.i(TAG, "登录成功，点击需要登录权限的行为：" + loginType + " 进行页面跳转");
        switch (loginType) {
            case GO_TO_NOTIFY:
                updateLoginSuccessShow();
                goToNotify();
                break;
            case GO_TO_FEEDBACK:
                updateLoginSuccessShow();
                goToFeedBack();
                break;
        }
        // Resetting after the switch clears values that matched no case as well, so an unmatched
        // type cannot stay pending.
        loginType = -1;
    }

    /**
     * 更新登录成功之后的显示
     */
    private void updateLoginSuccessShow() {
        // The layout toggles are null-guarded, but the name, avatar and count views are used
        // unchecked, so this must run while the views are bound. When the cached data or its Data
        // is null, only the layouts switch.
        AccountUserDataResult accountUserResult = (AccountUserDataResult) ObjectCache.getInstance().get("user_info_data");
        if(mMineUserInfoTopBgLayout != null)
        mMineUserInfoTopBgLayout.setVisibility(View.VISIBLE);
        if(mMineUserInfoMiddleLayout != null) mMineUserInfoMiddleLayout.setVisibility(View.VISIBLE);
        if(mineUserNoLoginLayout != null) mineUserNoLoginLayout.setVisibility(View.GONE);
        if(accountUserResult != null){
            AccountUserDataResult.Data data = accountUserResult.getData();
            if(data != null){
                mMineUserNameTv.setText(data.getNickname());
                // 显示头像
                DrawableTypeRequest<String> requestBuilder = Glide.with(mActivity).load(data.getAvatar());
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.default_stand_bg);
                requestBuilder.error(R.drawable.default_stand_bg);
                // The avatar is center-cropped and then cut to a circle. The same default drawable
                // serves as placeholder and error image.
                requestBuilder.transform(new BitmapTransformation[] {new GlideCircleTransform(mActivity)});
                requestBuilder.into(mMineUserHeadImg);

                // Credit goes into the count view that getMemberPoints may later overwrite with
                // its own credit value; gold goes into the exchange count view.
                mMineRechargeCntTv.setText(data.getCredit());
                mMineExchangeCntTv.setText(data.getGold());
                // 显示 VIP 等级
                String vipnum = data.getVipnum();
                if (mineUserLevelValueTv != null)
                    mineUserLevelValueTv.setText("当前值" + vipnum);

                updateUserLevel(data.getLevel());
            }
        }

        // The flag is set after the layouts switch, even when no cached user data was available to
        // fill them.
        isLoginShow = true;
    }

    /**
     * 根据财富等级更新UI
     * @param l 等级
     */
    public void updateUserLevel(int l) {
        // Levels 0 to 5 each map to their own drawable, and 6 and above map to vip_level_s.
        // Negative levels leave the image unchanged. For example, 9 reaches default and passes l
        // >= 6, giving vip_level_s, while -1 reaches default and changes nothing.
        if (mMineUserLevelImg==null)
            return;
        switch (l) {
            case 0:
                mMineUserLevelImg.setImageResource(R.drawable.vip_level_zero);
                break;
            case 1:
                mMineUserLevelImg.setImageResource(R.drawable.vip_level_one);
                break;
            case 2:
                mMineUserLevelImg.setImageResource(R.drawable.vip_level_two);
                break;
            case 3:
                mMineUserLevelImg.setImageResource(R.drawable.vip_level_three);
                break;
            case 4:
                mMineUserLevelImg.setImageResource(R.drawable.vip_level_four);
                break;
            case 5:
                mMineUserLevelImg.setImageResource(R.drawable.vip_level_five);
                break;
            case 6:
                mMineUserLevelImg.setImageResource(R.drawable.vip_level_s);
                break;
            default:
                if (l >= 6){
                    mMineUserLevelImg.setImageResource(R.drawable.vip_level_s);
                }
                break;
        }
    }
    /**
     * Starts four independent requests whose callbacks may run in any order. Each failure is
     * ignored, so the view keeps its previous text.
     */
    private void updateUserInfo() {
        // 关注数
        ParamsApi.getUserInfo().execute(new RequestCallback<UserInfoResult>() {
            @Override
            public void onRequestFailure(String errorCode, String message) {

            }
            @Override
            public void onRequestSuccess(UserInfoResult data, String transaction) {
                if (null != data) {
                    UserInfoResult.DataBean infoBean = data.getData();
                    if (null != infoBean) {
                        // The attention count is written into the follow count view.
                        long fanCount = infoBean.getAttentionCount();
                        if (mMineUserFollowTv != null) {
                            mMineUserFollowTv.setText(String.valueOf(fanCount));
                        }
                    }
                }
            }
        });
        //优惠券接口
        ParamsApi.getCouponsCount().execute(new RequestCallback<CouponsResult>() {
            @Override
            public void onRequestFailure(String errorCode, String message) {

            }
            @Override
            public void onRequestSuccess(CouponsResult data, String transaction) {
                if (null != data) {
                    CouponsResult.DataBean dataBean = data.getData();
                    if ( dataBean != null) {
                        String content = dataBean.getContent();
                        if (mMineUserCouponCntTv != null) {
                            mMineUserCouponCntTv.setText(content);
                        }
                    }
                }
            }
        });
        //获取首充，实时汇率
        ParamsApi.rechargeAndRate().execute(new RequestCallback<RechargeFistRateResult>() {
            @Override
            public void onRequestFailure(String errorCode, String message) {
            }

            @Override
            public void onRequestSuccess(RechargeFistRateResult result, String transaction) {
                // Only status "1" updates the two hint texts. getResult() and both views are used
                // without null checks.
                if(result != null && TextUtils.equals(result.getStatus(),"1")){
                    mine_first_recharge_hint_tv.setText(result.getResult().getFirstvip());
                    mine_today_rate_hint_tv.setText("今日汇率" + result.getResult().getRate());
                }
            }
        });
        // 获取用户积分信息
        ParamsApi.getMemberPoints().execute(new RequestCallback<MemberPointResult>() {
            @Override
            public void onRequestFailure(String errorCode, String message) {
            }

            @Override
            public void onRequestSuccess(MemberPointResult result, String transaction) {
                LogUtils.d("用户积分信息：" + transaction);
                if(result != null) {
                    MemberPointResult.DataBean data = result.getData();
                    if(data != null) {
                        MemberPointResult.DataBean.ResultBean resultBean = data.getResult();
                        if (resultBean != null) {
                            // The field is assigned from every non-null result, even an empty one.
                            // The emptiness check guards only the text view.
                            sumPointCnt = resultBean.getCredit();
                            if (!TextUtils.isEmpty(sumPointCnt)) {
                                if (mMineRechargeCntTv != null) {
                                    mMineRechargeCntTv.setText(sumPointCnt);
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * 首页底部 Tab 菜单选中 -> 我的
     */
    public void mineTabMenuSelected() {
        // 处于可操作状态才处理，否则仅发送通知
        if (mActivity != null) {
            // Each selection refreshes login data, user counts, cache count and total profit.
            // Without an attached activity it only posts VIEW_PAGER_NOTIFY.
            refreshMineShow();
            updateUserInfo(); // 获取用户最新信息
            showCacheCount();
            updataTotalFit();
        } else {
            DataChangeNotification.getInstance().notifyDataChanged(IssueKey.VIEW_PAGER_NOTIFY);
        }
    }
    /**
     * 显示缓存数量
     */
    private void showCacheCount() {
        // Shows the number of download records held by DownloadManager, or "0" when the list is
        // null or empty.
        List<Progress> items = DownloadManager.getInstance().getAll();
        if (items != null && items.size() > 0) {
            if (null != mMineUserCacheCntTv) {
                mMineUserCacheCntTv.setText(String.valueOf(items.size()));
            }
        } else {
            if (null != mMineUserCacheCntTv) {
                mMineUserCacheCntTv.setText("0");
            }
        }
    }

    /**
     * 切换到首页底部菜单，同时自动进入首页界面
     */
    public void switchBottomMenu() {
        // Only a HomeActivity host is switched back to its home menu; it is called after a logout
        // result.
        if (mActivity != null && mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).logoutToHomeMenu();
        }
    }

    /**
     * 跳至任务页
     */
    private void goToTaskPage() {
        // 主动切换到 Task 首页菜单
        if (mActivity != null && mActivity instanceof HomeActivity) {
            ((HomeActivity)mActivity).switchTaskTabMenu();
        }
    }
    /**
     * 更新仅仅未登录成功的显示
     */
    private void updateLoginFailShow() {
        // INVISIBLE hides the logged-in layouts but keeps their layout space, unlike GONE, which
        // the logged-out layout uses when it is hidden.
        if(mMineUserInfoTopBgLayout != null)
            mMineUserInfoTopBgLayout.setVisibility(View.INVISIBLE);
        if( mMineUserInfoMiddleLayout != null) mMineUserInfoMiddleLayout.setVisibility(View.INVISIBLE);
        if(mineUserNoLoginLayout != null) mineUserNoLoginLayout.setVisibility(View.VISIBLE);
        isLoginShow = false;
    }

    /**
     * 更新登录相关信息：用户名、金钱、等级等
     */
    private void updateLoginInfoShow() {
        // Works like refreshMineShow but never resumes a pending jump, and it shows the logged-out
        // layout when no user is logged in.
        if (Utils.isLogined(mActivity)) {
            ParamsApi.requestUserData().execute(new RequestCallback<AccountUserDataResult>() {
                @Override
                public void onRequestFailure(String errorCode, String message) {

                }

                @Override
                public void onRequestSuccess(AccountUserDataResult result, String transaction) {
                    ObjectCache.getInstance().put("user_info_data",result);
                    updateLoginSuccessShow();
                }
            });
        } else {
            updateLoginFailShow();
        }
    }

    /**
     * 处理从设置、个人资料、缓存界面返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LOGOUT_RESULT_CODE from the settings request reloads the login state and
        // then switches to the home tab; any other code from that request does nothing here.
        if (requestCode == MINE_TO_SETTING_REQ_CODE && resultCode == SettingActivity.LOGOUT_RESULT_CODE) {
            updateLoginInfoShow();
            switchBottomMenu();
        } else if (requestCode == MINE_TO_ACCOUNT_REQ_CODE && resultCode == AccountActivity.SAVE_INFO_SUCCESS) {
           // The "profile" task is finished only if the user is still logged in when the account
           // screen returns a successful save.
           if(Utils.isLogined(mActivity)){
               FinishTaskUtil.finishTaskById("profile",mActivity);
           }
        } else if (requestCode == MINE_TO_CACHE_REQ_CODE && resultCode == CacheMediaFragment.ADD_VIDEO_RESULT_CODE) {
            // A cache screen result asking to add video switches a HomeActivity host to its home
            // video page.
            if (mActivity != null && mActivity instanceof HomeActivity) {
                ((HomeActivity)mActivity).switchHomeVedioPage();
            }

        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initBefore() {
    }
    @Override
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initdata() {
    }

    @Override
    public int setContentView() {
        // The fragment's layout resource is returned from here.
        return R.layout.fragment_mine_content;
    }

    /**
     * Builds a JSON object with the user id and token, encodes it through Utils.loadStringRSA and
     * requests total profit. Status 1 shows "¥" plus the total, so a total of "12.5" shows
     * "¥12.5". Any other non-null response shows its message through ToastUtils, with the cache
     * count view as its first argument. Exceptions thrown while building the request are printed
     * and the figure is left unchanged.
     */
    private void updataTotalFit(){
        try {
            JSONObject jo = new JSONObject();
            jo.put("id", Utils.getUserId());
            jo.put("uuid", Utils.getUserToken());
            String params = Utils.loadStringRSA(mActivity, jo);
            ParamsApi.getTotalProfit(params).execute(new RequestCallback<MineTotalFitResult>() {

                @Override
                public void onRequestFailure(String errorCode, String message) {

                }

                @Override
                public void onRequestSuccess(MineTotalFitResult data, String transaction) {
                    if(data != null && data.getStatus()==1){
                        mid_total_fit_count_tv.setText("¥"+data.getResult().getTotal());
                    }else{
                        if(data != null){
                            // 请求失败，提示用户
                            ToastUtils.showToast(mMineUserCacheCntTv,data.getResult().getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The red point is re-checked only when the fragment becomes visible, not when it is
        // hidden.
        if(isVisible){
            checkNewcomerGiftsRedPoint();
        }
    }

    /**
     * 检测没领取的红点是否已读
     */
    private void checkNewcomerGiftsRedPoint(){
        // Visibility comes from the flag stored in NewComerGiftsRedPoint, which the coupon entry
        // clears once tapped.
        int visibility = NewComerGiftsRedPoint.INSTANCE.getIsShow(getActivity()) ? View.VISIBLE : View.GONE;
        mine_user_coupon_cnt_red_point.setVisibility(visibility);
    }

    /**
     * 检测新手礼包领取
     */
    private void checkHomeNewcomerGiftsRedPoint(){
        // Only a HomeActivity host is asked to re-check its own newcomer-gift red point.
        if(mActivity != null && mActivity instanceof HomeActivity){
            ((HomeActivity)mActivity).checkNewcomerGiftsRedPoint();
        }
    }

}
