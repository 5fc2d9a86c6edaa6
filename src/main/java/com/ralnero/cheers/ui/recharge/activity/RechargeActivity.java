/*
 * Runs the recharge screen: it hosts a RechargeCenterFragment and listens through
 * DataChangeNotification for purchase requests and refresh signals. A VIP purchase is built into
 * JSON, RSA-encrypted with a public key read from assets, Base64-encoded and sent with
 * ParamsApi.getPayData. The reply starts either a WeChat PayReq through the IWXAPI created in
 * setView, or an Alipay PayTask on a worker thread whose result comes back through mHandler. Both
 * success paths call refreshUserData, which broadcasts KEY_REFRESH_CREDIT_GOLD; this activity
 * observes that key itself, so the fragment reloads credit and gold. WeChat outcomes arrive over
 * RxBus as WXPayResult, subscribed in setListener and released in onDestroy.
 */
package com.ralnero.cheers.ui.recharge.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.util.RxBus;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.WXPayResult;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.recharge.entity.PayRechargeResult;
import com.ralnero.cheers.ui.recharge.entity.VipPayBean;
import com.ralnero.cheers.ui.recharge.fragment.RechargeCenterFragment;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.notify.OnDataChangeObserver;
import com.ralnero.cheers.utils.secret.security.util.RSAUtils;
import com.ralnero.cheers.utils.secret.util.Base64Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.PublicKey;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class RechargeActivity extends BaseActivity implements OnDataChangeObserver {
    @BindView(R.id.content)
    FrameLayout mContent;
    private RechargeCenterFragment mRechargeFragment;
    private Subscription subscribe;
    /**
     * Set as msg.what on the Alipay result message; handleMessage never checks it.
     */
    private int SDK_PAY_FLAG = 0x12d;

    @Override
    public void initData() {
        // All three keys share one observer group, and every notification for them lands in
        // onDataChanged below.
        mObserverGroup = ObserverGroup.createRechargeActivityGroup();
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_VIP_RECHARGE, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_REFRESH_CREDIT_GOLD, this, mObserverGroup);
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_RECHANGE_FIRSTVIP, this, mObserverGroup);
        mRechargeFragment = new RechargeCenterFragment();
        // The fragment is kept in mRechargeFragment so that later notifications can call its
        // refresh methods directly.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mRechargeFragment, mRechargeFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void initLabel() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onDataChanged(IssueKey key, Object t) {
        if (key.equals(IssueKey.KEY_VIP_RECHARGE)) {
            VipPayBean vipPayBean = (VipPayBean) t;
            // The payload is cast to VipPayBean, so any other type throws here. Only pay_type 0
            // (WeChat) and 1 (Alipay) start a payment; any other value is ignored.
            if (vipPayBean.getPay_type() == 0 || vipPayBean.getPay_type() == 1) {
                initPay(vipPayBean);
            }
        } else if (key.equals(IssueKey.KEY_REFRESH_CREDIT_GOLD)) {
            if (mRechargeFragment != null) {
                mRechargeFragment.refreshCreditAndGold();
            }
        } else if (key.equals(IssueKey.KEY_RECHANGE_FIRSTVIP)) {
            if (mRechargeFragment != null) {
                // The KEY_RECHANGE_FIRSTVIP payload must be a String, or the cast fails.
                mRechargeFragment.refreshFirstVip((String) t);
            }
        }
    }

    private IWXAPI api;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription so that WXPayResult events no longer reach this activity
        // after it is destroyed.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    public void setListener() {
        subscribe = RxBus.getInstance().toObservable(WXPayResult.class).subscribe(new Action1<WXPayResult>() {
            @Override
            public void call(WXPayResult wxPayResult) {
                LogUtils.log("----------->" + wxPayResult.errCode);
                // Only errCode 0 counts as success and triggers a user-data refresh; other codes
                // are just logged.
                if (wxPayResult.errCode == 0) {
                    ToastUtils.showToast(mContent, "微信支付成功");
                    refreshUserData();
                }
            }
        });

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_fragment_conent_layout);
        // payWeChat depends on this api, so a WeChat payment needs setView to have run first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }


    private void initPay(final VipPayBean vipPayBean) {
        try {
            JSONObject jo = new JSONObject();
            // Because onDataChanged filters the types, pay_type 0 sends paytype 21 and pay_type 1
            // sends 22.
            if (vipPayBean.getPay_type() == 0)
                jo.put("paytype", 21);
            else jo.put("paytype", 22);
            jo.put("ordertype", 1);
            jo.put("lid", vipPayBean.getId());
            jo.put("id", Utils.getUserId());
            jo.put("uuid", Utils.getUserToken());
            String s = jo.toString();
//            加密数据
            String beforeEncrypt = s;
            String filePath = "api_public_key.pem";
            // If loading the key, encrypting or building the JSON throws, the catch below only
            // prints the stack trace, so no request is sent and the user sees nothing.
            PublicKey publicKey = RSAUtils.loadPublicKey(getResources().getAssets().open(filePath));
            byte[] encryptedData = RSAUtils.encryptData(beforeEncrypt.getBytes(), publicKey);
            String afterEncrypted = Base64Utils.encode(encryptedData);
            LogUtils.log("afterencrypt-->" + afterEncrypted);
            ParamsApi.getPayData(afterEncrypted).execute(new RequestCallback<PayRechargeResult>() {
                @Override
                public void onRequestFailure(String errorCode, String errorMessage) {

                }

                @Override
                public void onRequestSuccess(PayRechargeResult result, String responseJson) {

                    // A status of 1 pays with the same pay_type the user chose, and 0 shows the
                    // server's message. A null result or any other status is dropped without
                    // feedback.
                    if (result != null && result.getStatus() == 1) {

                        if (vipPayBean.getPay_type() == 0) {

                            // 微信支付
                            payWeChat(result);

                        } else if (vipPayBean.getPay_type() == 1) {

                            // 支付宝
                            payAli(result.getResult().getUrl());

                        }

                    } else if (result != null && result.getStatus() == 0) {
                        ToastUtils.showToast(mContent, result.getResult().getMessage());
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 支付宝的支付方式
    private void payAli(final String orderInfo) {
        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread; the
        // server-supplied url is passed through as the order string.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask aliPayTask = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = aliPayTask.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result is posted to mHandler, which runs on the main thread, so that the
                // toasts can show.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            LogUtils.log("alypay---" + result.toString());
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                ToastUtils.showToast(mContent, "支付成功!");
                // 再次获取用户信息
                refreshUserData();
            } else if (TextUtils.equals(result.get("resultStatus"), "6001")) {
                ToastUtils.showToast(mContent, "取消支付!");
            } else {
                // Any status other than 9000 or 6001 shows the raw result map to the user.
                ToastUtils.showToast(mContent, result.toString());
            }
        }
    };

    // 调用微信支付API支付
    private void payWeChat(PayRechargeResult result) {
        // Every PayReq field, including sign, is copied unchanged from the server reply; the app
        // adds only extData.
        PayReq req = new PayReq();
        req.appId = result.getResult().getAppid();
        req.partnerId = result.getResult().getPartnerid();
        req.prepayId = result.getResult().getPrepayid();
        req.nonceStr = result.getResult().getNoncestr();
        req.timeStamp = result.getResult().getTimestamp();
        req.packageValue = result.getResult().getPackages();
        req.sign = result.getResult().getSign();
        req.extData = "app data";
        // The payment outcome does not return here; it comes back later as a WXPayResult on RxBus,
        // handled in setListener.
        api.sendReq(req);
    }

    private void refreshUserData() {
        ParamsApi.requestUserData().execute(new RequestCallback<AccountUserDataResult>() {
            @Override
            public void onRequestFailure(String errorCode, String errorMessage) {

            }

            @Override
            public void onRequestSuccess(AccountUserDataResult result, String responseJson) {
                // The reply is cached before it is checked, so a token-failure response is stored
                // too.
                ObjectCache.getInstance().put("user_info_data", result);
                // A non-empty tokenFail closes the screen. A null result falls to the else branch,
                // so it still broadcasts the refresh.
                if (result != null && !TextUtils.isEmpty(result.getTokenFail())) {
                    ToastUtils.showToast(mContent, R.string.str_user_token_error);
                    finish();
                } else {
                    DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_REFRESH_CREDIT_GOLD);
                }

            }
        });
    }
}
