// Stand-in for the Alipay SDK's H5PayCallback (com.alipay.sdk, not served): the result of an intercepted
// H5 payment (never called here: PayTask intercepts nothing).
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
