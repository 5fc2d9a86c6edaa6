/*
 * Bottom-anchored, full-width dialog for a live room that works in one of two modes chosen by the
 * type argument. Type 0 shows a code entry box with a confirm button, and any other value shows
 * the user's code and a row of share targets. Share taps are forwarded to the caller's
 * OnClickListener. The confirm button sends the entered code through ParamsApi.getResurrectCard,
 * and a successful reply may reload live room info into ObjectCache and broadcast two refresh keys
 * before closing. SecurityCodeView's inputComplete and deleteContent callbacks enable and disable
 * the confirm button, all clicks share one 1500 ms debounce, and both dismissal paths hide the
 * soft keyboard afterwards.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.ui.live.bean.LiveInfoShareBean;
import com.ralnero.cheers.ui.live.bean.ResurrectCardBean;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.view.live.SecurityCodeView;

//直播间 分享弹窗
public class LiveShareDialog extends Dialog implements View.OnClickListener, SecurityCodeView.InputCompleteListener {
    private Context mParentContext;
    private LinearLayout mPyqLl;
    private LinearLayout mWechatLl;
    private LinearLayout mWeiboLl;
    private LinearLayout mQzoneLl;
    private LinearLayout mQqLl;
    private View view;
    private LinearLayout id_ll_read;
    private LinearLayout id_ll_write;
    private TextView id_tv_write;
    private View id_view_write;
    private LinearLayout id_ll_share;
    private RelativeLayout id_rl_share_tv;
    private RelativeLayout id_rl_write_description;
    private TextView id_tv_code;
    /**
     * Mode selector read in initViews and dismiss: 0 means code entry, anything else means share
     * view.
     */
    private int type;
    private LiveInfoShareBean liveInfoShareBean;
    private TextView shareHintText;
    private TextView shareGetHintText;
    private SecurityCodeView edit_security_code;
    private Button id_bu_confirm;
    /**
     * Origin tag taken from the first optional constructor argument; it starts as an empty string
     * so the TextUtils.equals check in initViews is false when no tag is passed.
     */
    private String comefrom = "";

    private LiveShareDialog.OnClickListener listener;

    public LiveShareDialog(Context context, int type, final LiveInfoShareBean liveInfoShareBean,
                           View view, LiveShareDialog.OnClickListener listener, String... call) {
        super(context, R.style.AppDialogTheme);
        this.mParentContext = context;
        this.view = view;
        setContentView(R.layout.dialog_live_share);

        // Stretches the window to the full display width and pins it to the bottom; the attributes
        // must be written back with setAttributes for the change to apply.
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnimTwo);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager m = window.getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        params.width = width;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        this.listener = listener;
        this.type = type;
        this.liveInfoShareBean = liveInfoShareBean;

        // Only the first vararg is used; extra values are ignored, and an empty array leaves
        // comefrom empty.
        if(call != null && call.length > 0){
            comefrom = call[0];//判断是从哪里过来的
        }

        // Runs after type, liveInfoShareBean and comefrom are assigned because initViews branches
        // on all three.
        initViews();
    }

    private void initViews() {
        mPyqLl = findViewById(R.id.pyq_ll);
        mPyqLl.setOnClickListener(this);

        mWechatLl = findViewById(R.id.wechat_ll);
        mWechatLl.setOnClickListener(this);

        mWeiboLl = findViewById(R.id.weibo_ll);
        mWeiboLl.setOnClickListener(this);

        mQzoneLl = findViewById(R.id.qzone_ll);
        mQzoneLl.setOnClickListener(this);

        mQqLl = findViewById(R.id.qq_ll);
        mQqLl.setOnClickListener(this);

        id_rl_write_description = findViewById(R.id.id_rl_write_description);
        id_tv_code = findViewById(R.id.id_tv_code);

        id_tv_write = findViewById(R.id.id_tv_write);
        id_ll_write = findViewById(R.id.id_ll_write);
        id_view_write = findViewById(R.id.id_view_write);

        id_ll_read = findViewById(R.id.id_ll_read);
        id_rl_share_tv = findViewById(R.id.id_rl_share_tv);
        id_ll_share = findViewById(R.id.id_ll_share);

        edit_security_code = findViewById(R.id.edit_security_code);
        edit_security_code.setInputCompleteListener(this);


        // The confirm button starts disabled with the inactive background and is turned on only by
        // inputComplete once the code view reports a full entry.
        id_bu_confirm = findViewById(R.id.id_bu_confirm);
        id_bu_confirm.setOnClickListener(this);
        id_bu_confirm.setEnabled(false);
        id_bu_confirm.setClickable(false);
        id_bu_confirm.setBackground(mParentContext.getResources().getDrawable(R.drawable.confirm_yaoqingma_live_bg_shape));

        // Type 0 shows the write section and hides the read and share sections; any other type
        // does the reverse, so only one of the two groups is visible.
        if (type == 0) {
            //填写复活码
            id_tv_write.setVisibility(View.VISIBLE);
            id_ll_write.setVisibility(View.VISIBLE);
            id_view_write.setVisibility(View.VISIBLE);
            id_rl_write_description.setVisibility(View.VISIBLE);
            id_ll_read.setVisibility(View.GONE);
            id_rl_share_tv.setVisibility(View.GONE);
            id_ll_share.setVisibility(View.GONE);

        } else {
            id_tv_write.setVisibility(View.GONE);
            id_ll_write.setVisibility(View.GONE);
            id_view_write.setVisibility(View.GONE);
            id_rl_write_description.setVisibility(View.GONE);
            id_ll_read.setVisibility(View.VISIBLE);
            id_rl_share_tv.setVisibility(View.VISIBLE);
            id_ll_share.setVisibility(View.VISIBLE);
        }
        // Shows a loading placeholder when no share bean was passed, otherwise the bean's code
        // with a leading space.
        id_tv_code.setText(liveInfoShareBean == null ? "数据加载中..." : (" " + liveInfoShareBean.getData().getCode()));
        shareHintText = findViewById(R.id.share_hint_text);
        shareGetHintText = findViewById(R.id.share_get_hint_text);

        // Only for the home live tab origin, an analytics event is reported each time the code
        // input gains focus; other origins attach no focus listener.
        if(TextUtils.equals(comefrom, "home_tab_live")){//判断是从哪里过来的
            //有聚焦
            edit_security_code.getEdit().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        Utils.reqesutReportAgent(mParentContext, "home_live_revicalcard_input_Alertclick", "");
                    }
                }
            });
        }

    }

    // 是否在弹窗窗口区域外
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        // Coordinates are relative to the dialog window, so negative values or values beyond the
        // decor view's size mean outside. The scaled touch slop widens the window on every side:
        // with slop 16 and width 1080, x = 1090 counts as inside and x = 1100 as outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    //删除内容
    @Override
    public void deleteContent(boolean isDelete) {
        // Called by the code view when input is deleted; it reverts the confirm button to the
        // disabled state from initViews whatever isDelete says.
        id_bu_confirm.setEnabled(false);
        id_bu_confirm.setClickable(false);
        id_bu_confirm.setBackground(mParentContext.getResources().getDrawable(R.drawable.confirm_yaoqingma_live_bg_shape));
    }

    @Override
    public void dismiss() {
        // In code entry mode the real dismissal waits 500 ms on a Handler bound to the calling
        // thread's looper; in share mode it happens at once. The dismiss calls in onClick also go
        // through this override, so after a code is accepted the dialog lingers 500 ms. In both
        // cases the keyboard is hidden after the window is dismissed.
        if (type == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveShareDialog.super.dismiss();
                    InputMethodUtils.hideSoftInput(LiveShareDialog.this.getCurrentFocus());
                    InputMethodUtils.hideSoftInput(edit_security_code);
                    InputMethodUtils.hideSoftInput(id_bu_confirm);
                }
            }, 500);
        } else {
            super.dismiss();
            InputMethodUtils.hideSoftInput(LiveShareDialog.this.getCurrentFocus());
            InputMethodUtils.hideSoftInput(edit_security_code);
            InputMethodUtils.hideSoftInput(id_bu_confirm);
        }

    }

    /**
     * Hides the soft keyboard only when the input method manager reports active. The EditText
     * argument is used just for the log line; the views actually targeted are the current focus,
     * the code view and the confirm button.
     */
    public void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Log.d("hideKeyboard---", "hideKeyboard  imm.isActive() = " + imm.isActive()
                + "    et.getWindowToken() = " + et.getWindowToken());
        if (imm.isActive()) {
            InputMethodUtils.hideSoftInput(LiveShareDialog.this.getCurrentFocus());
            InputMethodUtils.hideSoftInput(edit_security_code);
            InputMethodUtils.hideSoftInput(id_bu_confirm);
        }
    }

    @Override
    public void inputComplete() {
        // Enables the confirm button and swaps in the clickable background once the code view
        // reports a complete code; deleteContent undoes this.
        id_bu_confirm.setEnabled(true);
        id_bu_confirm.setClickable(true);
        id_bu_confirm.setBackground(mParentContext.getResources().getDrawable(R.drawable.confirm_yaoqingma_live_click_bg_shape));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Debounce shared by every button: a click is handled only if more than
        // MIN_CLICK_DELAY_TIME ms have passed since the last handled click. With the last handled
        // click at 1000 ms, a click at 2200 ms is dropped (1200 ms gap) and one at 2600 ms is
        // handled (1600 ms gap). Dropped clicks do not reset the timer.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            switch (id) {
                // Each share layout maps to one listener callback, and the dialog stays open after
                // forwarding the tap.
                case R.id.pyq_ll:
                    listener.OnFriendCicleClick();
                    break;
                case R.id.wechat_ll:
                    listener.OnWeChatClick();
                    break;
                case R.id.weibo_ll:
                    listener.OnWeiSina();
                    break;
                case R.id.qq_ll:
                    listener.OnQQFriend();
                    break;
                case R.id.qzone_ll:
                    listener.OnQQZone();
                    break;
                case R.id.id_bu_confirm:
                    try {
                        Utils.reqesutReportAgent(mParentContext, "home_live_revicalcard_input_Alertclick_determine_button", "");

                        // Sends the entered code to the server and receives the reply in the
                        // callbacks below. Anything thrown while building or starting the request
                        // is caught and only printed.
                        ParamsApi.getResurrectCard(
                                edit_security_code.getEditContent())
                                .execute(new RequestCallback<ResurrectCardBean>() {
                                    @Override
                                    public void onRequestSuccess(final ResurrectCardBean resurrectCardBean, String successString) {
                                        // A null bean is ignored and the dialog stays open. A
                                        // non-empty text in the reply is shown as a toast and
                                        // treated as success; an empty text shows the invalid code
                                        // toast and closes the dialog.
                                        if (resurrectCardBean != null) {
                                            if (!TextUtils.isEmpty(resurrectCardBean.getData().getText())) {
                                                ToastUtils.showToast(view, resurrectCardBean.getData().getText());
                                                // With a share bean present, live room info for the
                                                // LIVE_ID stored in PrefsCache is reloaded, and the
                                                // dialog closes only after that request succeeds; if
                                                // it fails, the dialog stays open. Without a share
                                                // bean it closes right away.
                                                if (liveInfoShareBean != null) {
                                                    //请求直播间信息
                                                    ParamsApi.getLiveInfo(PrefsCache.getInstance().getString(Constant.LIVE_ID)).execute(new RequestCallback<LiveInfoBean>() {
                                                        @Override
                                                        public void onRequestSuccess(LiveInfoBean bean, String s) {
                                                            //保存到内存
                                                            ObjectCache.getInstance().put(Constant.LIVE_INFO_CACHE, bean);
                                                            // The reloaded info is stored in the cache before
                                                            // these two refresh keys are broadcast, and then the
                                                            // dialog closes through the delayed dismiss.
                                                            DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_FUHUOMA);
                                                            DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_LIVE_REFRESH_FUHUOMA);
                                                            LiveShareDialog.this.dismiss();
                                                        }

                                                        @Override
                                                        public void onRequestFailure(String errorMsg, String errorCode) {

                                                        }
                                                    });
                                                } else {
                                                    LiveShareDialog.this.dismiss();
                                                }
                                            } else {
                                                ToastUtils.showToast(view, "您输入的邀请码无效");
                                                LiveShareDialog.this.dismiss();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onRequestFailure(String errorMsg, String errorCode) {
                                        // A failed code request only shows the error message; the
                                        // dialog stays open and the code can be confirmed again.
                                        ToastUtils.showToast(view, errorMsg);
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only hides the keyboard on an outside touch-down; the event still goes to the default
        // Dialog handling, which decides whether the dialog is cancelled.
        if (isShowing()) {
            if (shouldCloseOnTouch(getContext(), event)) {
                hideKeyboard(mParentContext, edit_security_code.getEdit());
            }
        }
        return super.onTouchEvent(event);
    }

    // 是否应该关闭弹窗
    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        // True only for ACTION_DOWN events outside the window bounds while a decor view exists;
        // peekDecorView does not create one.
        return event.getAction() == MotionEvent.ACTION_DOWN
                && isOutOfBounds(context, event)
                && getWindow().peekDecorView() != null;
    }


    /**
     * Callbacks for the share targets; onClick calls the five share methods, one per layout, and
     * does not call OnCope.
     */
    public interface OnClickListener {
        void OnFriendCicleClick();

        void OnWeChatClick();

        void OnWeiSina();

        void OnQQFriend();

        void OnQQZone();

        void OnCope();
    }

    /**
     * 设置 share_get_hint_text 的提示文字
     */
    public void setShareGetHintText(String hint) {
        // Null or empty hints are ignored and the current text stays in place.
        if (!TextUtils.isEmpty(hint) && shareGetHintText != null) {
            shareGetHintText.setText(hint);
        }
    }

    /**
     * 设置 share_hint_text 的提示文字
     */
    public void setShareHintText(String hint) {
        if (!TextUtils.isEmpty(hint) && shareHintText != null) {
            shareHintText.setText(hint);
        }
    }

    /**
     * Time of the last click that passed the debounce in onClick; it starts at 0, so the first
     * click is always handled.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two handled clicks.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1500;
}
