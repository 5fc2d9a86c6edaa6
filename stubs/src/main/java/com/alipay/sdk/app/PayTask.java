// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served). Payment never succeeds here:
// payV2 answers resultStatus 4000 (payment failed), and payInterceptorWithUrl intercepts no URL.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Unpaid: resultStatus 4000 with an empty result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝支付不可用");
        result.put("result", "");
        return result;
    }

    /** No URL is taken for an Alipay H5 payment: the page loads as usual and the callback is not called. */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        return false;
    }
}
