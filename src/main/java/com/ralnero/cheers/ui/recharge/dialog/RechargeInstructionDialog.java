/*
 * Offers three rule pages, for recharging, gold coins and points, each opened in the web view with
 * its own title and address. Any tap in the dialog, the close control included, dismisses it after
 * the tap is handled, and a touch outside cancels it.
 */
package com.ralnero.cheers.ui.recharge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Constant;

/**
 * The "?" of the recharge centre: where the rules of recharging, gold coins and points are read.
 * A rule opens in the web view.
 */
public class RechargeInstructionDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;

    public RechargeInstructionDialog(Context context) {
        super(context, R.style.AppDialogTheme);
        mContext = context;
        setContentView(R.layout.ui2_dialog_recharge_instruction);
        // A touch outside the dialog also cancels it.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.recharge_instruction_recharge_tv).setOnClickListener(this);
        findViewById(R.id.recharge_instruction_gold_tv).setOnClickListener(this);
        findViewById(R.id.recharge_instruction_point_tv).setOnClickListener(this);
        // The close control has no case of its own; it falls to default and is only dismissed.
        findViewById(R.id.recharge_instruction_close_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_instruction_recharge_tv:
                openRule("充值规则", Constant.URL_RECHARGERULE);
                break;
            case R.id.recharge_instruction_gold_tv:
                openRule("金币规则", Constant.URL_GOLD_RULE);
                break;
            case R.id.recharge_instruction_point_tv:
                openRule("积分规则", Constant.URL_SCEDIT_RULE);
                break;
            default:
                break;
        }
        // Runs after the switch, so a rule page is started and the dialog closes in the same tap.
        dismiss();
    }

    private void openRule(String title, String url) {
        // Uses the same web_title and web_url extras as the VIP agreement link in RechargeDialog.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        mContext.startActivity(intent);
    }
}
