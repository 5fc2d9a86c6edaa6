/*
 * Shows a modal prompt with two buttons, passes the pressed one to an optional VipClickListener
 * and then closes itself; the listener may be set at any time before a click.
 */
package com.ralnero.cheers.ui.vip;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnero.cheers.R;

public class VipLevelHintDialog extends Dialog {
    private VipClickListener mVipClickListener;

    public VipLevelHintDialog(@NonNull Context context) {
        super(context, R.style.LiveDialogTheme);
        init();
        initView();
    }

    public VipLevelHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
        initView();
    }

    private void init() {
        // Neither the back key nor an outside tap closes it, so only the two buttons can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        setContentView(R.layout.dialog_vip_hint_layout);
        // Needs the layout set first, because the binding looks up both buttons and throws if
        // either is missing.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.live_cancel_watch_game_text, R.id.live_exit_game_text, })
    public void onClick(View view) {
        // With no listener set, either button still dismisses the dialog.
        switch (view.getId()) {
            case R.id.live_exit_game_text:
                if(mVipClickListener!=null) {
                    mVipClickListener.cancel();
                }
                break;
            case R.id.live_cancel_watch_game_text:
                if(mVipClickListener!=null) {
                    mVipClickListener.goToRecharge();
                }
                break;
            default:
                // Unknown ids return before dismiss(), leaving the dialog open.
                return;
        }
        dismiss();
    }

    public interface VipClickListener {
        void cancel();

        void goToRecharge();
    }

    public void setVipClickListener(VipClickListener vipClickListener) {
        this.mVipClickListener = vipClickListener;
    }
}
