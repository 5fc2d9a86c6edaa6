/*
 * Connects HomeMineFragment's profile header, counters, menu rows and promo images to views under
 * source, and undoes that in unbind. The constructor runs in layout order and takes three kinds of
 * step. Clickable views it stores on the fragment also get a listener. Display-only views get only
 * a field. Click-only views get only a listener. All 24 listeners go to one onClick and are
 * tracked in the view fields for removal. unbind must be called exactly once: it nulls the 28
 * fragment fields, then detaches every listener.
 */
package com.ralnero.cheers.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnero.cheers.R;

public class HomeMineFragment_ViewBinding implements Unbinder
{
    private HomeMineFragment target;

    /**
     * Each of these 24 fields holds one clickable view so unbind can detach its listener; for the
     * eight click-only views, which the fragment never stores, this is the only reference.
     */
    private View view2131231789;
    private View view2131231781;
    private View view2131231788;
    private View view2131231779;
    private View view2131231794;
    private View view2131231785;
    private View view2131231793;
    private View view2131231800;
    private View view2131231796;
    private View view2131231799;
    private View view2131231798;
    private View view2131231791;
    private View view2131231783;
    private View view2131231399;
    private View view2131231786;
    private View view2131231795;
    private View view2131231792;
    private View view2131231782;
    private View view2131231784;
    private View view2131231790;
    private View view2131231544;
    private View view2131231809;
    private View view2131231787;
    private View view2131231780;

    /**
     * Must run on the UI thread, because it touches views and sets listeners while it binds.
     */
    @UiThread
    public HomeMineFragment_ViewBinding( final HomeMineFragment target, View source )
    {
        this.target = target;

        // Reused for every clickable lookup, so the fragment field, the stored view field and the
        // listener all point at the same view found in that step.
        View view;
        // findRequiredView throws IllegalStateException quoting this description if the id is
        // absent; since nothing is assigned before this line, a failure here leaves the fragment
        // untouched.
        view = Utils.findRequiredView( source, R.id.mine_order_menu_layout, "field 'mMineOrderMenuLayout' and method 'onClick'" );
        // castView throws if the found view is not a RelativeLayout (or subclass), so the layout
        // must use that type under this id.
        target.mMineOrderMenuLayout = Utils.castView( view, R.id.mine_order_menu_layout, "field 'mMineOrderMenuLayout'", RelativeLayout.class );
        view2131231789 = view;
        // The debounced listener drops a second tap that arrives before the first has been
        // handled, across all views bound this way.
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                // Every listener in this constructor calls this same onClick with the clicked
                // view, so that view is the only thing that tells the 24 sources apart.
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_address_menu_layout, "field 'mMineAddressMenuLayout' and method 'onClick'" );
        target.mMineAddressMenuLayout = Utils.castView( view, R.id.mine_address_menu_layout, "field 'mMineAddressMenuLayout'", RelativeLayout.class );
        view2131231781 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_message_menu_layout, "field 'mMineMessageMenuLayout' and method 'onClick'" );
        target.mMineMessageMenuLayout = Utils.castView( view, R.id.mine_message_menu_layout, "field 'mMineMessageMenuLayout'", RelativeLayout.class );
        view2131231788 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_activity_menu_layout, "field 'mMineActivityMenuLayout' and method 'onClick'" );
        target.mMineActivityMenuLayout = Utils.castView( view, R.id.mine_activity_menu_layout, "field 'mMineActivityMenuLayout'", RelativeLayout.class );
        view2131231779 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_share_menu_layout, "field 'mMineShareMenuLayout' and method 'onClick'" );
        target.mMineShareMenuLayout = Utils.castView( view, R.id.mine_share_menu_layout, "field 'mMineShareMenuLayout'", RelativeLayout.class );
        view2131231794 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_feedback_menu_layout, "field 'mMineFeedbackMenuLayout' and method 'onClick'" );
        target.mMineFeedbackMenuLayout = Utils.castView( view, R.id.mine_feedback_menu_layout, "field 'mMineFeedbackMenuLayout'", RelativeLayout.class );
        view2131231785 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_setting_menu_layout, "field 'mMineSettingMenuLayout' and method 'onClick'" );
        target.mMineSettingMenuLayout = Utils.castView( view, R.id.mine_setting_menu_layout, "field 'mMineSettingMenuLayout'", RelativeLayout.class );
        view2131231793 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        // The head image follows the same find, cast, store and listen pattern as the menu rows,
        // only cast to ImageView.
        view = Utils.findRequiredView( source, R.id.mine_user_head_img, "field 'mMineUserHeadImg' and method 'onClick'" );
        target.mMineUserHeadImg = Utils.castView( view, R.id.mine_user_head_img, "field 'mMineUserHeadImg'", ImageView.class );
        view2131231800 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );

        //noinspection ResourceType
        target.mMineUserNameTv = Utils.findRequiredViewAsType( source, R.id.mine_user_name_tv, "field 'mMineUserNameTv'", TextView.class );
        //noinspection ResourceType
        target.mMineUserLevelImg = Utils.findRequiredViewAsType( source, R.id.mine_user_level_img, "field 'mMineUserLevelImg'", ImageView.class );
        // The name text and level image just above use findRequiredViewAsType, which finds and
        // casts in one step and adds no listener; the counters from here on are clickable
        // TextViews.
        view = Utils.findRequiredView( source, R.id.mine_user_cache_cnt_tv, "field 'mMineUserCacheCntTv' and method 'onClick'" );
        target.mMineUserCacheCntTv = Utils.castView( view, R.id.mine_user_cache_cnt_tv, "field 'mMineUserCacheCntTv'", TextView.class );
        view2131231796 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_user_follow_tv, "field 'mMineUserFollowTv' and method 'onClick'" );
        target.mMineUserFollowTv = Utils.castView( view, R.id.mine_user_follow_tv, "field 'mMineUserFollowTv'", TextView.class );
        view2131231799 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_user_coupon_cnt_tv, "field 'mMineUserCouponCntTv' and method 'onClick'" );
        target.mMineUserCouponCntTv = Utils.castView( view, R.id.mine_user_coupon_cnt_tv, "field 'mMineUserCouponCntTv'", TextView.class );
        view2131231798 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        // The recharge and exchange counters are wired the same way as the counters above them,
        // and their taps reach the same handler.
        view = Utils.findRequiredView( source, R.id.mine_recharge_cnt_tv, "field 'mMineRechargeCntTv' and method 'onClick'" );
        target.mMineRechargeCntTv = Utils.castView( view, R.id.mine_recharge_cnt_tv, "field 'mMineRechargeCntTv'", TextView.class );
        view2131231791 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_exchange_cnt_tv, "field 'mMineExchangeCntTv' and method 'onClick'" );
        target.mMineExchangeCntTv = Utils.castView( view, R.id.mine_exchange_cnt_tv, "field 'mMineExchangeCntTv'", TextView.class );
        view2131231783 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );

        //noinspection ResourceType
        target.mMineUserInfoTopLayout = Utils.findRequiredViewAsType( source, R.id.mine_user_info_top_layout, "field 'mMineUserInfoTopLayout'", RelativeLayout.class );
        //noinspection ResourceType
        target.mMineUserInfoLine = Utils.findRequiredView( source, R.id.mine_user_info_line, "field 'mMineUserInfoLine'" );
        //noinspection ResourceType
        target.mMineUserInfoActionLayout = Utils.findRequiredViewAsType( source, R.id.mine_user_info_action_layout, "field 'mMineUserInfoActionLayout'", LinearLayout.class );
        //noinspection ResourceType
        target.mMineUserInfoActionHintLayout = Utils.findRequiredViewAsType( source, R.id.mine_user_info_action_hint_layout, "field 'mMineUserInfoActionHintLayout'", LinearLayout.class );
        //noinspection ResourceType
        target.mMineUserInfoTopBgLayout = Utils.findRequiredViewAsType( source, R.id.mine_user_info_top_bg_layout, "field 'mMineUserInfoTopBgLayout'", RelativeLayout.class );
        //noinspection ResourceType
        target.mMineUserInfoMiddleLayout = Utils.findRequiredViewAsType( source, R.id.mine_user_info_middle_layout, "field 'mMineUserInfoMiddleLayout'", LinearLayout.class );
        //noinspection ResourceType
        target.mineUserNoLoginLayout = Utils.findRequiredViewAsType( source, R.id.mine_user_no_login_layout, "field 'mineUserNoLoginLayout'", RelativeLayout.class );
        // The layouts and divider just above are display-only. The divider is fetched with plain
        // findRequiredView, so any View class passes for it, with no cast check.
        view = Utils.findRequiredView( source, R.id.id_mine_user_ll, "field 'id_mine_user_ll' and method 'onClick'" );
        target.id_mine_user_ll = Utils.castView( view, R.id.id_mine_user_ll, "field 'id_mine_user_ll'", LinearLayout.class );
        view2131231399 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        // Both hint texts are clickable and stored on the fragment, like the counters.
        view = Utils.findRequiredView( source, R.id.mine_first_recharge_hint_tv, "field 'mine_first_recharge_hint_tv' and method 'onClick'" );
        target.mine_first_recharge_hint_tv = Utils.castView( view, R.id.mine_first_recharge_hint_tv, "field 'mine_first_recharge_hint_tv'", TextView.class );
        view2131231786 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_today_rate_hint_tv, "field 'mine_today_rate_hint_tv' and method 'onClick'" );
        target.mine_today_rate_hint_tv = Utils.castView( view, R.id.mine_today_rate_hint_tv, "field 'mine_today_rate_hint_tv'", TextView.class );
        view2131231795 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        //noinspection ResourceType
        target.mineUserLevelValueTv = Utils.findRequiredViewAsType( source, R.id.mine_user_level_value_text, "field 'mineUserLevelValueTv'", TextView.class );
        //noinspection ResourceType
        target.mine_user_coupon_cnt_red_point = Utils.findRequiredView( source, R.id.mine_user_coupon_cnt_red_point, "field 'mine_user_coupon_cnt_red_point'" );
        //noinspection ResourceType
        target.mid_total_fit_count_tv = Utils.findRequiredViewAsType( source, R.id.id_total_fit_count_tv, "field 'mid_total_fit_count_tv'", TextView.class );
        // Click-only binding begins here: the description names only the method, no fragment field
        // is set, and the view field is the sole reference kept.
        view = Utils.findRequiredView( source, R.id.mine_recharge_img, "method 'onClick'" );
        view2131231792 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_coupon_img, "method 'onClick'" );
        view2131231782 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_exchange_img, "method 'onClick'" );
        view2131231784 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        // The point image is click-only like the other images.
        view = Utils.findRequiredView( source, R.id.mine_point_img, "method 'onClick'" );
        view2131231790 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        // The total-profit layout is click-only, while its count text above is bound to a field
        // without a listener.
        view = Utils.findRequiredView( source, R.id.id_totalprofit_ll, "method 'onClick'" );
        view2131231544 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        view = Utils.findRequiredView( source, R.id.mine_user_logo_tv, "method 'onClick'" );
        view2131231809 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        // The login prompt is click-only, so the fragment reaches it only through onClick's
        // argument.
        view = Utils.findRequiredView( source, R.id.mine_go_to_login_tv, "method 'onClick'" );
        view2131231787 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
        // Last lookup. If this id is missing, every earlier field and listener stays attached,
        // because the constructor has no cleanup path.
        view = Utils.findRequiredView( source, R.id.mine_ad_go_task_img, "method 'onClick'" );
        view2131231780 = view;
        view.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.onClick( clickedView );
            }
        } );
    }

    @CallSuper @Override
    public void unbind()
    {
        // A local copy lets the method clear this.target first and still reach the fragment below.
        HomeMineFragment target = this.target;
        if ( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        // Clearing this.target before anything else makes a repeat call throw instead of nulling
        // fields on the fragment twice.
        this.target = null;

        // All 28 fragment fields are nulled, including the 12 display-only ones that never got a
        // listener, so the fragment stops holding these views.
        target.mMineOrderMenuLayout = null;
        target.mMineAddressMenuLayout = null;
        target.mMineMessageMenuLayout = null;
        target.mMineActivityMenuLayout = null;
        target.mMineShareMenuLayout = null;
        target.mMineFeedbackMenuLayout = null;
        target.mMineSettingMenuLayout = null;
        target.mMineUserHeadImg = null;
        target.mMineUserNameTv = null;
        target.mMineUserLevelImg = null;
        target.mMineUserCacheCntTv = null;
        target.mMineUserFollowTv = null;
        target.mMineUserCouponCntTv = null;
        target.mMineRechargeCntTv = null;
        target.mMineExchangeCntTv = null;
        target.mMineUserInfoTopLayout = null;
        target.mMineUserInfoLine = null;
        target.mMineUserInfoActionLayout = null;
        target.mMineUserInfoActionHintLayout = null;
        target.mMineUserInfoTopBgLayout = null;
        target.mMineUserInfoMiddleLayout = null;
        target.mineUserNoLoginLayout = null;
        target.id_mine_user_ll = null;
        target.mine_first_recharge_hint_tv = null;
        target.mine_today_rate_hint_tv = null;
        target.mineUserLevelValueTv = null;
        target.mine_user_coupon_cnt_red_point = null;
        target.mid_total_fit_count_tv = null;

        // Listeners are removed explicitly because each one captured the constructor's target
        // parameter, not this.target, so nulling the field alone would still let taps reach
        // onClick.
        view2131231789.setOnClickListener( null );
        view2131231789 = null;
        view2131231781.setOnClickListener( null );
        view2131231781 = null;
        view2131231788.setOnClickListener( null );
        view2131231788 = null;
        view2131231779.setOnClickListener( null );
        view2131231779 = null;
        view2131231794.setOnClickListener( null );
        view2131231794 = null;
        view2131231785.setOnClickListener( null );
        view2131231785 = null;
        view2131231793.setOnClickListener( null );
        view2131231793 = null;
        view2131231800.setOnClickListener( null );
        view2131231800 = null;
        view2131231796.setOnClickListener( null );
        view2131231796 = null;
        view2131231799.setOnClickListener( null );
        view2131231799 = null;
        view2131231798.setOnClickListener( null );
        view2131231798 = null;
        view2131231791.setOnClickListener( null );
        view2131231791 = null;
        view2131231783.setOnClickListener( null );
        view2131231783 = null;
        view2131231399.setOnClickListener( null );
        view2131231399 = null;
        view2131231786.setOnClickListener( null );
        view2131231786 = null;
        view2131231795.setOnClickListener( null );
        view2131231795 = null;
        // From here the views are click-only ones, and these fields are the only way left to reach
        // them and detach their listeners.
        view2131231792.setOnClickListener( null );
        view2131231792 = null;
        view2131231782.setOnClickListener( null );
        view2131231782 = null;
        view2131231784.setOnClickListener( null );
        view2131231784 = null;
        view2131231790.setOnClickListener( null );
        view2131231790 = null;
        view2131231544.setOnClickListener( null );
        view2131231544 = null;
        view2131231809.setOnClickListener( null );
        view2131231809 = null;
        view2131231787.setOnClickListener( null );
        view2131231787 = null;
        view2131231780.setOnClickListener( null );
        // After this the binder holds neither views nor a fragment, and any further unbind throws.
        view2131231780 = null;
    }
}
