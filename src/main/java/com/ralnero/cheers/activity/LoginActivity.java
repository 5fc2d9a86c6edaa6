/*
 * Lets a user sign in either with a phone number and SMS code or through QQ, WeChat or Weibo,
 * sending each server call through RequestManager under method id 1016 (request an SMS code) or
 * 1017 (loginValidate). Replies come back to onSuccess and onFailure, which branch on that id. A
 * code reply of "1" starts a 60-second resend countdown driven by LoginCountdownHandler. A login
 * reply of "1" or "2" stores hy_uuid, sets result 1001 when launched with is_from_sign, and closes
 * the screen. findViews has to run before initData and bindListeners, because both dereference the
 * views it looks up.
 */
package com.ralnero.cheers.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.entity.ResponseLoginValidate;
import com.ralnero.cheers.entity.ResponseSmsGetValicdataCode;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.util.AccountUtils;
import com.ralnero.cheers.util.Logger;
import com.ralnero.cheers.util.PlatformLoginHelper;
import com.ralnero.cheers.util.ToastUtil;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Implements the click, checkbox and action-bar callbacks itself, so every widget wired in
 * bindListeners reports to this one instance and onClick tells them apart by view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ActionBarListener {

    static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * 获取验证码倒计时s
     */
    static int countdownSeconds = 60;

    private CheersActionBar actionBar;
    // 三个登录按钮
    private ImageView qqLoginIcon;
    private ImageView wechatLoginIcon;
    private ImageView weiboLoginIcon;
    // 手机
    private EditText phoneEdit;
    // 验证码
    private EditText codeEdit;
    // 验证码倒计时
    TextView countdownText;
    // 获取验证码
    private Button getCodeButton;
    // 登录／注册
    private Button loginButton;
    // 用户协议
    private CheckBox agreeCheckBox;
    // 免费注册即同意此协议
    private TextView protocolText;

    /**
     * 请求客户端
     */
    private RequestManager apiClient;

    /**
     * 用于获取验证码倒计时
     */
    private LoginCountdownHandler countdownHandler;
    /**
     * 启动参数 is_from_sign，为真时登录成功后设置返回结果
     */
    private boolean fromSignIn = false;
    /**
     * 第三方登录
     */
    private PlatformLoginHelper thirdPartyLogin;
    /**
     * 第三方登录返回监听
     */
    private PlatformActionListener platformListener = new PlatformListener(this);

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void findViews() {
        actionBar = (CheersActionBar) findViewById(R.id.action_bar);
        // 三个登录按钮
        qqLoginIcon = (ImageView) findViewById(R.id.login_qq_icon);
        wechatLoginIcon = (ImageView) findViewById(R.id.login_wechat_icon);
        weiboLoginIcon = (ImageView) findViewById(R.id.login_weibo_icon);
        // 手机
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        // 验证码
        codeEdit = (EditText) findViewById(R.id.code_edit);
        // 验证码倒计时
        countdownText = (TextView) findViewById(R.id.countdown_text);
        // 获取验证码
        getCodeButton = (Button) findViewById(R.id.code_button);
        // 登录／注册
        loginButton = (Button) findViewById(R.id.login_button);
        // 用户协议
        agreeCheckBox = (CheckBox) findViewById(R.id.before_protocol);
        // 免费注册即同意此协议
        protocolText = (TextView) findViewById(R.id.protocol_text);

    }

    @Override
    public void initTitle() {
        title = getString(R.string.title_activity_start);

    }

    @Override
    public void initData() {
        actionBar.setTitle(title);
        // 验证码倒计时
        countdownText.setVisibility(View.INVISIBLE);
        // 用户协议
        agreeCheckBox.setChecked(true);
        // 登录／注册
        loginButton.setEnabled(true);

        // The handler is constructed with this activity; stopCountdown checks it for null, so
        // stopping is harmless even when this line has not run.
        countdownHandler = new LoginCountdownHandler(this);

        Intent intent = getIntent();
        // A missing extra defaults to false; only the 1017 success branch reads this flag, to
        // decide whether to set result 1001 before finishing.
        fromSignIn = intent.getBooleanExtra("is_from_sign", false);

        // 初始化第三方登录
        ShareSDK.initSDK(this);
        // ShareSDK is initialised before the helper exists, so any later icon click reaches a
        // helper whose SDK is already set up.
        thirdPartyLogin = new PlatformLoginHelper();
    }

    @Override
    public void bindListeners() {
        actionBar.setCheersActionBarListener(this);
        // 三个登录按钮
        qqLoginIcon.setOnClickListener(this);
        wechatLoginIcon.setOnClickListener(this);
        weiboLoginIcon.setOnClickListener(this);
        // 验证码
        getCodeButton.setOnClickListener(this);
        // 登录／注册
        loginButton.setOnClickListener(this);
        // 用户协议
        agreeCheckBox.setOnCheckedChangeListener(this);
        // 免费注册即同意此协议
        protocolText.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping removes any queued message 1, so no countdown tick stays pending once the
        // screen is destroyed.
        stopCountdown();

    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The agreement checkbox gates only the phone login button; the three platform icons stay
        // clickable whatever its state. A disabled button delivers no clicks, so unchecking blocks
        // the phone login.
        if (isChecked) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // QQ登录
            case R.id.login_qq_icon:
                // All three platform calls share platformListener, so the outcome of each
                // third-party login arrives at the same listener.
                thirdPartyLogin.loginQq(this, platformListener);
                break;
            // 微信登录
            case R.id.login_wechat_icon:
                thirdPartyLogin.loginWechat(this, platformListener);
                break;
            // 微博登录
            case R.id.login_weibo_icon:
                thirdPartyLogin.loginWeibo(this, platformListener);
                break;
            // 获取验证码
            case R.id.code_button:
                // Only emptiness is checked here; whether the number is valid is decided by the
                // server in the 1016 reply.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtil.showToast(this, R.string.msg_error_input_phone);
                } else {
                    requestSmsCode();
                }
                break;
            // 登录／注册
            case R.id.login_button:
                // Phone login passes type "4" with an empty account and nickname; in that branch
                // login reads the phone and code fields itself and does not send account or
                // nikyName.
                login("", "4", "");
                break;
            // 用户协议
            case R.id.protocol_text: {
                // Opens the agreement page in WebViewActivity, passing its title and address as
                // the extras web_view_title and web_view_url.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_view_title", getString(R.string.user_protocol));
                intent.putExtra("web_view_url", "http://www.company.example/protocol.html");
                startActivity(intent);
                break;
            }
        }

    }

    /**
     * 开始倒计时-获取短信验证码重新发送时间
     */
    private void startCountdown() {
        // Resetting to 60 here gives every successful code request a full countdown, even if an
        // earlier one had already run down.
        countdownSeconds = 60;
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText(getResources().getString(R.string.text_countdown, countdownSeconds));
        // Hiding the button while the countdown text shows prevents a second code request until
        // stopCountdown makes it visible again.
        getCodeButton.setVisibility(View.INVISIBLE);
        // The first tick is message 1, posted after 1000 ms; stopCountdown removes messages with
        // this same id, so the two ids must match.
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 停止倒计时-获取短信验证码重新发送时间
     */
    final void stopCountdown() {
        countdownText.setVisibility(View.INVISIBLE);
        getCodeButton.setVisibility(View.VISIBLE);
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
        }

    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // The client is fetched on first use and then reused; login makes the same check, so
        // either request can be the first.
        if (apiClient == null) {
            apiClient = RequestManager.getInstance(this);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneEdit.getText().toString());
        // 1016 is the id onSuccess and onFailure use to recognise the SMS code reply.
        apiClient.request(1016, "smsGetValidateCode", params, this);
    }

    /**
     * 登录
     * 
     * @param account
     *            第三方登录的帐号。本地登录不填
     * @param loginType
     *            登录方式，"4" 为手机号登录
     * @param nikyName
     *            第三方登录的昵称
     */
    final void login(String account, String loginType, String nikyName) {

        Logger.debug(TAG, "loginValidate -- in. nikyName:" + nikyName);

        try {
            // Encodes the nickname as UTF-8 form data, so a space becomes "+". UTF-8 is a charset
            // every Java platform must support, so the catch is not expected to run; if it did,
            // the raw nickname would be kept.
            nikyName = URLEncoder.encode(nikyName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (apiClient == null) {
            apiClient = RequestManager.getInstance(this);
        }

        HashMap<String, String> params = new HashMap<>();

        // Only the literal "4" selects the phone branch; any other type sends account and nikyName
        // instead of mobile and code.
        if (loginType.equals("4")) {// 手机注册登录
            params.put("mobile", phoneEdit.getText().toString());
            params.put("code", codeEdit.getText().toString());
        } else {// 第三方登录
            params.put("account", account);
            params.put("nikyName", nikyName);
        }
        // loginType and tagIds are added in both branches.
        params.put("loginType", loginType);
        params.put("tagIds", AccountUtils.getTagIds(this));

        // 1017 ties the reply to the login branch of onSuccess and onFailure.
        apiClient.request(1017, "loginValidate", params, this);
    }

    @Override
    public void onSuccess(int method, String result) {
        super.onSuccess(method, result);

        Gson gson = new Gson();

        switch (method) {
            // 获取验证码
            case 1016:
                Logger.debug(TAG, "sms_get_validate_code success. data:" + result);

                // Gson returns null for empty input, and the outer else below reports that case as
                // a request error.
                ResponseSmsGetValicdataCode smsValidateCode = gson.fromJson(result,
                        ResponseSmsGetValicdataCode.class);
                if (smsValidateCode != null) {
                    // Checks run in order: result "1" starts the countdown; otherwise a blank text
                    // shows the generic request error, and a non-blank text is shown exactly as
                    // sent. For example, result "0" with text "busy" shows "busy".
                    if (!TextUtils.isEmpty(smsValidateCode.result) && smsValidateCode.result.equals("1")) {
                        startCountdown();
                    } else if (TextUtils.isEmpty(smsValidateCode.text)) {
                        Logger.debug(TAG, "sms_get_validate_code response.text is empty");
                        ToastUtil.showToast(this, R.string.msg_request_error);
                    } else {
                        Logger.debug(TAG, "sms_get_validate_code response.result is not 1");
                        ToastUtil.showToast(this, smsValidateCode.text);
                    }
                } else {
                    Logger.debug(TAG, "sms_get_validate_code response is empty");
                    ToastUtil.showToast(this, R.string.msg_request_error);
                }

                break;
            // 登录／注册
            case 1017:
                Logger.debug(TAG, "login_validate success. data:" + result);

                ResponseLoginValidate loginValidate = gson.fromJson(result, ResponseLoginValidate.class);
                if (loginValidate != null) {
                    // Both "1" and "2" count as success; null, "0" or any other value falls
                    // through to the text checks, and the screen stays open.
                    if (!TextUtils.isEmpty(loginValidate.result)
                            && (loginValidate.result.equals("1") || loginValidate.result.equals("2"))) {
                        // Stores hy_uuid through AccountUtils before closing; PhoneBindActivity
                        // reads it back with getUuid and sends it as hy_uuid.
                        AccountUtils.saveUuid(this, loginValidate.hy_uuid);
                        if (fromSignIn) {
                            // When the flag is false, no result is set here before finish.
                            setResult(1001);
                        }
                        finish();
                    } else if (TextUtils.isEmpty(loginValidate.text)) {
                        Logger.debug(TAG, "login_validate response.text is empty");
                        ToastUtil.showToast(this, R.string.msg_login_error);
                    } else {
                        Logger.debug(TAG, "login_validate response.result is not 1 or 2");
                        ToastUtil.showToast(this, loginValidate.text);
                    }
                } else {
                    Logger.debug(TAG, "login_validate response is empty");
                    ToastUtil.showToast(this, R.string.msg_login_error);
                }

                break;
        }

    }

    @Override
    public void onFailure(int method, String errorMsg) {
        super.onFailure(method, errorMsg);

        // Failures show a fixed message per id and leave the screen open; an id other than 1016 or
        // 1017 is ignored.
        switch (method) {
            // 获取验证码
            case 1016:
                Logger.debug(TAG, "sms_get_validate_code onError");
                ToastUtil.showToast(this, R.string.msg_request_error);
                break;
            // 登录／注册
            case 1017:
                Logger.debug(TAG, "login_validate onError");
                ToastUtil.showToast(this, R.string.msg_login_error);
                break;
        }
    }

}
