/*
 * Builds a full-width bottom sheet showing a tier's VIP count and price. WeChat and Alipay each
 * report an analytics event, close the sheet and post a VipPayBean for the tier. The protocol link
 * opens the VIP agreement in the web view and leaves the sheet open, and cancel only closes it.
 */
package com.ralnero.cheers.ui.recharge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.recharge.entity.RechargeInfo;
import com.ralnero.cheers.ui.recharge.entity.VipPayBean;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

/**
 * Bottom sheet of a recharge tier: it shows the tier and lets the user pay it with WeChat or
 * Alipay. The choice goes to the recharge screen (KEY_VIP_RECHARGE with a VipPayBean), which
 * orders and pays.
 */
public class RechargeDialog extends Dialog implements View.OnClickListener {

    /**
     * Used both for the analytics reports and to start the web view.
     */
    private final Context mContext;
    private final RechargeInfo.Data.DataList mDataList;

    public RechargeDialog(Context context, RechargeInfo.Data.DataList dataList) {
        super(context, R.style.AppDialogTheme);
        mContext = context;
        mDataList = dataList;
        setContentView(R.layout.ui2_dialog_recharge);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogPortraitWindowAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is set to the display width so the sheet spans the screen, anchored at the bottom.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        ((TextView) findViewById(R.id.recharge_dialog_vip_tv)).setText("VIP x" + dataList.getVip());
        ((TextView) findViewById(R.id.recharge_dialog_price_tv)).setText(dataList.getRecharge());
        // All four controls route to onClick, which tells them apart by id.
        findViewById(R.id.recharge_dialog_cancel_tv).setOnClickListener(this);
        findViewById(R.id.recharge_dialog_wechat_tv).setOnClickListener(this);
        findViewById(R.id.recharge_dialog_alipay_tv).setOnClickListener(this);
        findViewById(R.id.recharge_dialog_protocol_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_dialog_wechat_tv:
                // The event is reported with an empty extra before payment is handed on.
                Utils.reqesutReportAgent(mContext, "charge_payment_wechat_pay_click", "");
                pay(0);
                break;
            case R.id.recharge_dialog_alipay_tv:
                Utils.reqesutReportAgent(mContext, "charge_payment_alipay_click", "");
                pay(1);
                break;
            case R.id.recharge_dialog_protocol_tv:
                // The agreement opens on top of the dialog, which is not dismissed.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_title", "VIP服务协议");
                intent.putExtra("web_url", Constant.PROTOCOL_VIP);
                mContext.startActivity(intent);
                break;
            case R.id.recharge_dialog_cancel_tv:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * payType 0 WeChat, 1 Alipay.
     */
    private void pay(int payType) {
        // The sheet closes first; then the tier id and pay type are posted under KEY_VIP_RECHARGE,
        // and this dialog starts no payment itself.
        dismiss();
        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_VIP_RECHARGE, new VipPayBean(mDataList.getId(), payType));
    }
}
