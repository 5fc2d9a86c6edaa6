/*
 * Receives WeChat payment results and shows the pay_result layout while the SDK dispatches them.
 * Each payment response is posted on RxBus as a WXPayResult, and then the page closes. A success
 * also completes the shopping task for a logged-in user. Responses of other types leave the page
 * open.
 */
package com.ralnero.cheers.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cheers.okhttplibrary.util.RxBus;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.entity.WXPayResult;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.utils.Utils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // When a running instance is reused, setIntent lets later getIntent calls see the newest
        // result before the existing api dispatches it.
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.log("onPayFinish, errCode =" + resp.errCode);
		// 5: 微信支付结果
		if (resp.getType() == 5) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				if (Utils.isLogined(this)) {
					FinishTaskUtil.finishTaskById("shopping", this);
				}
			}
            // This is posted for every error code, so subscribers also learn about failures and
            // cancellations.
            RxBus.getInstance().post(new WXPayResult(resp.errCode, resp.transaction, resp.errStr, resp.openId));
            finish();
		}
	}
}
