/*
 * Bottom control bar for a live room. Once inflated, it looks up its share, product, coupon and
 * message views, registers itself as their click listener and as an observer of the keyboard-close
 * key, and from then on reacts to taps. Every tap first passes a shared one-second debounce.
 * Share, product and message taps then log a MobclickAgent event whose key depends on whether the
 * current time lies inside the cached live info's start/end window. Each tap then either
 * broadcasts through DataChangeNotification or opens LiveProductDialog or LiveChatDialog.
 * setLiveType and setOnDestory touch views that exist only after onFinishInflate.
 */
package com.ralnero.cheers.view.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.DisplayUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.notify.OnDataChangeObserver;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Map;

public class LiveBottomArea extends AutoLinearLayout implements View.OnClickListener, OnDataChangeObserver {
    /**
     * Chat-room id passed to LiveChatDialog; 0 means no room has been set yet and makes the
     * message button show a loading toast instead.
     */
    private long roomId;
    private RelativeLayout id_rl_share, id_rl_product, id_rl_product_2;
    private LiveInfoBean liveInfoBean;
    private ObserverGroup observerGroup;


    /**
     * Debounce window in milliseconds, used by both click timestamps below.
     */
    public final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last product dialog opening, compared and updated only in the product branch.
     */
    private long lastClickTime = 0;
    /**
     * Time of the last accepted click on any button; every tap within 1000 ms of it is dropped.
     */
    private long lastClickTime_Dialog = 0;

    private TextView id_tv_send;
    private View id_view_message;

    //旋转
    private Animation circle_anim;
    private ImageView share_iv,iv_cover;//分享图标
    private ImageView id_im_live_receive_counp;
    private LinearLayout id_ll_send_parent;
    private Context context;
    /**
     * Most recent chat dialog, kept so that onDataChanged and the back-key handler can dismiss it.
     */
    private LiveChatDialog chatDialog;

    public LiveBottomArea(Context context) {
        super(context);
        this.context = context;
    }

    public LiveBottomArea(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LiveBottomArea(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Builds a new dialog on each call with empty share callbacks, so each accepted product tap
     * opens a fresh list; tapping outside or pressing back closes it.
     */
    private void showLiveProductDialog() {
        Dialog liveProductDialog = new LiveProductDialog(context, new LiveProductDialog.OnClickListener() {
            @Override
            public void OnFriendCicleClick() {

            }

            @Override
            public void OnWeChatClick() {

            }
        });
        liveProductDialog.setCancelable(true);
        liveProductDialog.setCanceledOnTouchOutside(true);
        liveProductDialog.show();
    }

    @Override
    public void onClick(View v) {

        // With the previous accepted tap at 5000 ms, a tap at 5800 gives 800, which is not above
        // 1000, so it is ignored; a tap at 6001 passes and becomes the new reference. The
        // timestamp is stored before the switch, so even a message tap turned away for roomId 0
        // restarts the window.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime_Dialog > MIN_CLICK_DELAY_TIME) {
            lastClickTime_Dialog = currentTime;
            switch (v.getId()) {
                case R.id.id_rl_share:
                    // Reads the live info from the object cache at tap time; a null entry skips
                    // only the logging, and the broadcast below still fires.
                    liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);

                    if (liveInfoBean != null && !TextUtils.isEmpty(liveInfoBean.getData().getStartDate()) && !TextUtils.isEmpty(liveInfoBean.getData().getEndDate())) {
                        Map<String, String> venueTypeDataEvent;
                        // Start and end are epoch-millisecond strings; the window includes the
                        // start and excludes the end, so a tap exactly at the end time logs the
                        // advance_share key. A non-numeric value makes Long.parseLong throw
                        // NumberFormatException.
                        if ((System.currentTimeMillis() >= Long.parseLong(liveInfoBean.getData().getStartDate())) && (System.currentTimeMillis() < Long.parseLong(liveInfoBean.getData().getEndDate()))) {
                            venueTypeDataEvent = new HashMap();
                            venueTypeDataEvent.put("live_share", "直播-分享按钮点击");
                        } else {
                            venueTypeDataEvent = new HashMap();
                            venueTypeDataEvent.put("advance_share", "预告-分享按钮点击");
                        }
                        MobclickAgent.onEvent(context, "012", venueTypeDataEvent);
                    }
                    // Share sends KEY_WRITE_ADVANCE with 1, while the coupon button sends the same
                    // key with 0, so observers tell the two apart by the value.
                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_WRITE_ADVANCE, 1);

                    break;
                // Both product entry views share this branch.
                case R.id.id_rl_product:
                case R.id.id_rl_product_2:
                    liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);

                    if (liveInfoBean != null && !TextUtils.isEmpty(liveInfoBean.getData().getStartDate()) && !TextUtils.isEmpty(liveInfoBean.getData().getEndDate())) {
                        Map<String, String> venueTypeDataEvent;
                        // Unlike share and chat, the product case logs under two different event
                        // ids: "010" inside the window and "009" outside it.
                        if ((System.currentTimeMillis() >= Long.parseLong(liveInfoBean.getData().getStartDate())) && (System.currentTimeMillis() < Long.parseLong(liveInfoBean.getData().getEndDate()))) {
                            venueTypeDataEvent = new HashMap();
                            venueTypeDataEvent.put("live_product", "直播-商品入口点击");
                            MobclickAgent.onEvent(context, "010", venueTypeDataEvent);
                        } else {
                            venueTypeDataEvent = new HashMap();
                            venueTypeDataEvent.put("advance_product", "预告-商品入口点击");

                            MobclickAgent.onEvent(context, "009", venueTypeDataEvent);
                        }
                    }
                    // Second debounce for product only, measured against lastClickTime, which only
                    // this branch updates.
                    long productClickTime = System.currentTimeMillis();
                    if (productClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = productClickTime;
                        // Any exception while building or showing the dialog is printed and
                        // swallowed, so the click handler returns normally.
                        try {
                            showLiveProductDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.id_im_live_receive_counp:

                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_WRITE_ADVANCE, 0);
                    break;

                case R.id.id_view_message:
                    // Until setRoomId supplies an id, no chat dialog is opened.
                    if (roomId == 0) {
                        ToastUtils.showToast("正在加载数据");
                        return;
                    }


                    liveInfoBean = (LiveInfoBean) ObjectCache.getInstance().get(Constant.LIVE_INFO_CACHE);

                    if (liveInfoBean != null && !TextUtils.isEmpty(liveInfoBean.getData().getStartDate()) && !TextUtils.isEmpty(liveInfoBean.getData().getEndDate())) {
                        Map<String, String> venueTypeDataEvent;
                        if((System.currentTimeMillis() >= Long.parseLong(liveInfoBean.getData().getStartDate()))&&(System.currentTimeMillis() < Long.parseLong(liveInfoBean.getData().getEndDate()))){
                            venueTypeDataEvent = new HashMap();
                            venueTypeDataEvent.put("live_chat", "直播-聊天点击");
                        }else{
                            venueTypeDataEvent = new HashMap();
                            venueTypeDataEvent.put("advance_chat", "预告-聊天点击");
                        }
                        MobclickAgent.onEvent(context, "011", venueTypeDataEvent);
                    }

                    // Each accepted tap replaces chatDialog with a new dialog for the current
                    // roomId; earlier instances are no longer referenced here.
                    chatDialog = new LiveChatDialog(context, roomId);
                    chatDialog.show();
                    // Back dismisses the dialog and returns false, so the key still goes on to
                    // default handling.
                    chatDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (chatDialog != null && chatDialog.isShowing()) {
                                    chatDialog.dismiss();
                                }
                            }
                            return false;
                        }
                    });
                    // Window adjustments run after show(): they clear decor padding, set the
                    // background colour, and pin the dialog full width to the bottom with its
                    // height wrapping the content.
                    Window window = chatDialog.getWindow();
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    window.getDecorView().setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
                    window.setGravity(Gravity.BOTTOM);

                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置窗口的宽度
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置的窗口高度
                    window.setAttributes(lp);
                    break;
            }
        }
    }

    @Override
    public void onDataChanged(IssueKey key, Object data) {
        // Only the keyboard-close key is acted on; it dismisses the most recently created chat
        // dialog, if any.
        if (key.equals(IssueKey.KEY_CHATBOTTOMAREA_KEYBORED_CLOSE)) {
            if (chatDialog != null) {
                chatDialog.dismiss();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        // Registers for keyboard-close notifications with whatever observerGroup holds at this
        // moment.
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_CHATBOTTOMAREA_KEYBORED_CLOSE, this, observerGroup);


        // Children exist only once inflation has finished, so every later method that touches
        // these views depends on this having run.
        id_ll_send_parent = findViewById(R.id.id_ll_send_parent);
        id_im_live_receive_counp = findViewById(R.id.id_im_live_receive_counp);
        id_im_live_receive_counp.setOnClickListener(this);
        id_view_message = findViewById(R.id.id_view_message);
        share_iv = findViewById(R.id.share_iv);
        iv_cover = findViewById(R.id.iv_cover);

        id_rl_share = findViewById(R.id.id_rl_share);
        id_rl_share.setOnClickListener(this);
        id_rl_product = findViewById(R.id.id_rl_product);
        id_rl_product.setOnClickListener(this);
        id_rl_product_2 = findViewById(R.id.id_rl_product_2);
        id_rl_product_2.setOnClickListener(this);
        id_view_message.setOnClickListener(this);
        // A linear interpolator keeps the rotation speed constant; setOnDestory cancels this
        // animation.
        circle_anim = AnimationUtils.loadAnimation(context,R.anim.anim_round_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        circle_anim.setInterpolator(interpolator);
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Mode 0 shows share, hides coupon and gives the send row a 50 dp right margin; mode 1 does
     * the reverse with 98 dp. -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Any other value leaves
     * the views unchanged.
     */
    public void setLiveType(int liveType) {
        RelativeLayout.LayoutParams layoutParams;
        switch (liveType) {

            case 0:
                id_rl_share.setVisibility(VISIBLE);
                id_im_live_receive_counp.setVisibility(GONE);
                layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.setMargins(0, 0, DisplayUtils.dp2px(50), 0);

                id_ll_send_parent.setLayoutParams(layoutParams);
                break;
            case 1:
                id_rl_share.setVisibility(GONE);
                id_im_live_receive_counp.setVisibility(VISIBLE);
                layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams.setMargins(0, 0, DisplayUtils.dp2px(98), 0);
                id_ll_send_parent.setLayoutParams(layoutParams);
                break;
        }
    }

    public void setRefreshProduct(String activityId) {
    }

    public void setObserverGroup(ObserverGroup observerGroup) {
        this.observerGroup = observerGroup;
    }
    /**
     * Stops the cover image's animation and cancels the rotate animation; circle_anim is null
     * until onFinishInflate has run.
     */
    public void setOnDestory(){
        iv_cover.clearAnimation();
        circle_anim.cancel();

    }
}
