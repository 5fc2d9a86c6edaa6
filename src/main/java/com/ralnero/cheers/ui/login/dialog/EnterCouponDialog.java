/*
 * Shows a fixed prompt for an invite code and reports the outcome through the onClickListener
 * callback. Both buttons go through the single onClick, which closes the dialog before calling
 * back.
 */
package com.ralnero.cheers.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralnero.cheers.R;
import com.ralnero.cheers.utils.ToastUtils;

/**
 * Asks a new user for the invite code of the friend who invited them. Either answer ends the
 * login: a code (onClickTag) or "no invite code" (onClickCancel); the dialog cannot be left
 * otherwise.
 */
public class EnterCouponDialog extends Dialog implements View.OnClickListener {

    private final EditText mCodeEt;
    private final onClickListener listener;

    public EnterCouponDialog(Context context, onClickListener listener) {
        super(context, R.style.AppDialogTheme);
        this.listener = listener;
        setContentView(R.layout.ui2_dialog_enter_coupon);
        // With both flags off, neither the back key nor a tap outside closes the dialog, so only
        // the two buttons end it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mCodeEt = (EditText) findViewById(R.id.enter_coupon_code_et);
        findViewById(R.id.enter_coupon_confirm_tv).setOnClickListener(this);
        findViewById(R.id.enter_coupon_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_coupon_confirm_tv:
                // Trimming makes a code of only spaces count as empty. An empty code shows a toast
                // and returns without dismissing, so the user stays in the dialog.
                String code = mCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mCodeEt, "请输入邀请码");
                    return;
                }
                // The dialog closes first and the listener is called after. With a null listener
                // the dialog just closes.
                dismiss();
                if (listener != null) {
                    listener.onClickTag(code);
                }
                break;
            case R.id.enter_coupon_cancel_tv:
                dismiss();
                if (listener != null) {
                    listener.onClickCancel();
                }
                break;
            default:
                break;
        }
    }

    public interface onClickListener {
        void onClickCancel();

        void onClickTag(String coustomTag);
    }
}
