/*
 * Handles the results WeChat sends back after a login or share request, choosing a path by error
 * code and response type. A successful login gives an auth code, which loginForWechat trades for
 * an openid and access token; getUID then fetches the profile and closes the page. A successful
 * share shows a toast, posts an event on RxBus and completes the share task for a logged-in user.
 * On API 26 a translucent or floating theme makes onCreate reset the fixed orientation before
 * super.onCreate, and makes setRequestedOrientation ignore calls, because that platform level
 * throws when such an activity has a fixed orientation.
 */
package com.ralnero.cheers.wxapi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cheers.okhttplibrary.model.BaseResult;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.RxBus;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.WXLoginResult;
import com.ralnero.cheers.ui.live.bean.MidifyResurrectCardBean;
import com.ralnero.cheers.ui.task.utils.FinishTaskUtil;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.Utils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于登录或分享结果的回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate with signature checking on; it sends the launching intent back to onReq
     * or onResp.
     */
    private IWXAPI api;


    /**
     * 通过反射将 mActivityInfo 的屏幕方向重置为未指定
     *
     * @return 是否修改成功
     */
    private boolean fixOrientation() {
        try {
            // If the private framework field is missing on the running build, or the info is null,
            // the catch returns false and the orientation stays as it was.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Second login step: fetches the profile through ParamsApi using the token and openid from
     * loginForWechat. A failure is only logged and the page stays open. A success closes the page,
     * unless a missing nickname or headimgurl key throws JSONException first.
     */
    private void getUID(final String openId, final String accessToken) {
        ParamsApi.requestLoginForWeChatUUid(accessToken, openId).execute(new RequestCallback<BaseResult>() {

            @Override
            public void onRequestFailure(String status, String errMessage) {
                LogUtils.log("getUID--TAG-WECHAT_LOGIN--onRequestFailure" + status);
            }

            @Override
            public void onRequestSuccess(BaseResult entity, String json) {
                LogUtils.log("getUID--TAG-WECHAT_LOGIN--onRequestSuccess" + json);

                try {
                    JSONObject object = new JSONObject(json);
                    String nickName = object.getString("nickname");
                    try {
                        // Turns the chars back into Latin-1 bytes and decodes those bytes as
                        // UTF-8, so text that was wrongly read as Latin-1 is repaired; for
                        // example, the two chars Ã© become é.
                        nickName = new String(nickName.getBytes("ISO-8859-1"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String headUrl = object.getString("headimgurl");

                    String[] data = new String[]{nickName, openId, "1"};
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断 mActivityInfo.isTranslucentOrFloating()
     *
     * @return boolean
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal array of Window theme attribute IDs by reflection and resolves it
            // against this activity's theme, so the hidden static ActivityInfo check can read the
            // translucent and floating flags.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
            ta.recycle();
        } catch (Exception e) {
            // Any reflective failure leaves the result false, so callers then skip the orientation
            // workaround.
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private void loginForWechat(String code) {

        // Exchanges the one-time auth code for an openid and access token, using the
        // authorization_code grant type.
        ParamsApi.requestLoginForWeChat("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code, "authorization_code").execute(new RequestCallback<BaseResult>() {

            @Override
            public void onRequestFailure(String status, String errMessage) {
                // A failed exchange is only logged and does not finish the activity.
                LogUtils.log("TAG-WECHAT_LOGIN--onRequestFailure" + status);
            }

            @Override
            public void onRequestSuccess(BaseResult entity, String json) {
                // 返回内容含 access_token，不写入日志
                LogUtils.log("TAG-WECHAT_LOGIN--onRequestSuccess");

                try {
                    JSONObject object = new JSONObject(json);

                    // getString throws JSONException when a key is missing, for example on an
                    // error body without openid, which leads to the failure toast and finish
                    // below.
                    String openId = object.getString("openid").toString().trim();
                    String accessToken = object.getString("access_token").toString().trim();

                    // The profile fetch runs asynchronously and closes the page on success, while
                    // the full token response goes to WXLoginResult subscribers at once.
                    getUID(openId, accessToken);

                    RxBus.getInstance().post(new WXLoginResult(object));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The reset must come before super.onCreate, because on API 26 Activity.onCreate itself
        // throws for a translucent or floating activity with a fixed orientation.
        if (android.os.Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating()) {
                boolean result = fixOrientation();
                LogUtils.log("onCreate fixOrientation when Oreo, result = " + result);
            }
        }
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // No layout is set, so this page exists only to receive the SDK callback.
        api.handleIntent(getIntent(), this);

    }

    /**
     * Requests started by WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Any waiting dialog is dismissed first, whatever the outcome.
        PromptUtils.dismissProgressDialog();
        String message = "";
        Bundle data = new Bundle();
        switch (resp.errCode) {
            // 用户同意
            case BaseResp.ErrCode.ERR_OK:
                // Login results carry an auth code, and any other successful response is treated
                // as a share.
                if (resp instanceof SendAuth.Resp) {
                    PrefsCache.getInstance().putBoolean("login_weixin_code", false);
                    // 登录
                    final String code = ((SendAuth.Resp) resp).code;
                    if (!TextUtils.isEmpty(code)) {
                        loginForWechat(code);
                        PrefsCache.getInstance().putBoolean("login_weixin_code", false);
                    }
                    // Returns without calling finish(): the page closes later from getUID or from
                    // the JSON error path, and stays open if the code is empty.
                    return;
                } else {
                    Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    // 分享
                    RxBus.getInstance().post(new MidifyResurrectCardBean());

                    // The share task is credited only for a logged-in user, but the event is
                    // posted either way.
                    if (Utils.isLogined(this)) {
                        FinishTaskUtil.finishTaskById("share", this);
                    }
                }

                break;
            // 用户取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                message = "操作已取消";
                Toast.makeText(WXEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                break;
            // 登录失败
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                message = "登录失败";
                Toast.makeText(WXEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                break;
            // 拒绝
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                message = "拒绝";
                Toast.makeText(WXEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                break;
            // sdk不支持
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                message = "SDK不支持";
                Toast.makeText(WXEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                break;
            // Code -6 falls through to finish() without a toast.
            case -6:
                break;
            // 其他错误码不关闭页面
            default:
                // Unlisted codes return early, so the page stays open.
                return;
        }

        finish();

    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Follows the onCreate guard: on API 26 a translucent or floating activity drops the
        // request entirely, so the platform does not throw and the orientation is not applied.
        if (android.os.Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating()) {
                LogUtils.log("avoid calling setRequestedOrientation when Oreo.");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

}
