/*
 * Binds a phone number to the account whose hy_uuid AccountUtils holds. The user requests an SMS
 * code (method id 1016), then submits the number, the code and the stored uuid to loginValidate
 * (id 1017) through RequestManager. onSuccess and onFailure branch on those ids. A code reply of
 * "1" starts a 60-second resend countdown run by PhoneBindCountdownHandler, and a bind reply of
 * "0", "1" or "2" sets result 1000, 1001 or 1002 and closes the screen. findViews has to run
 * before initData and bindListeners, which use the views it looks up.
 */
package com.ralnero.cheers.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.entity.ResponseLoginValidate;
import com.ralnero.cheers.entity.ResponseSmsGetValicdataCode;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.util.AccountUtils;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;

import java.util.HashMap;

/**
 * Handles its own click, checkbox and action-bar callbacks, so onClick only has to tell the code
 * button from the bind button by view id.
 */
public class PhoneBindActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ActionBarListener {

    private static final String TAG = PhoneBindActivity.class.getSimpleName();

    /**
     * 获取验证码倒计时s
     */
    static int countdownSeconds = 60;

    private CheersActionBar actionBar;
    // 手机
    private EditText phoneEdit;
    // 验证码
    private EditText codeEdit;
    // 验证码倒计时
    TextView countdownText;
    // 获取验证码
    private Button getCodeButton;
    // 绑定
    private Button bindButton;
    // 用户协议
    private CheckBox agreeCheckBox;

    /**
     * 请求客户端
     */
    private RequestManager apiClient;

    /**
     * 用于获取验证码倒计时
     */
    private PhoneBindCountdownHandler countdownHandler;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_phone_bind);
    }

    @Override
    public void findViews() {
        actionBar = (CheersActionBar) findViewById(R.id.bind_action_bar);
        // 手机
        phoneEdit = (EditText) findViewById(R.id.bind_phone_edit);
        // 验证码
        codeEdit = (EditText) findViewById(R.id.bind_code_edit);
        // 验证码倒计时
        countdownText = (TextView) findViewById(R.id.countdown_text);
        // 获取验证码
        getCodeButton = (Button) findViewById(R.id.code_button);
        // 绑定
        bindButton = (Button) findViewById(R.id.bind_button);
        // 用户协议
        agreeCheckBox = (CheckBox) findViewById(R.id.before_protocol);

    }

    @Override
    public void initTitle() {
        title = getString(R.string.title_activity_phone_bind);

    }

    @Override
    public void initData() {
        actionBar.setTitle(title);
        // 验证码倒计时
        countdownText.setVisibility(View.INVISIBLE);
        // 用户协议
        agreeCheckBox.setChecked(true);
        // 绑定
        bindButton.setEnabled(true);

        // The handler is constructed with this activity; stopCountdown null-checks it before
        // removing messages.
        countdownHandler = new PhoneBindCountdownHandler(this);
    }

    @Override
    public void bindListeners() {
        actionBar.setCheersActionBarListener(this);
        // 验证码
        getCodeButton.setOnClickListener(this);
        // 绑定
        bindButton.setOnClickListener(this);
        // 用户协议
        agreeCheckBox.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued message 1, so no countdown tick remains pending after the screen is
        // destroyed.
        stopCountdown();

    }

    @Override
    public void onBackPressed() {
        // Neither the system back path here nor the action-bar back in onBackClick sets a result.
        super.onBackPressed();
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
        // Unchecking the agreement disables the bind button, and a disabled button delivers no
        // clicks, so submitBind cannot run until the box is checked again.
        if (isChecked) {
            bindButton.setEnabled(true);
        } else {
            bindButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 获取验证码
        case R.id.code_button:
            // Only emptiness is checked; the number's validity is left to the server's 1016 reply.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                ToastUtils.showToast(R.string.msg_error_input_phone);
            } else {
                requestSmsCode();
            }
            break;
        // 绑定
        case R.id.bind_button:
            submitBind();
            break;
        }

    }

    /**
     * 开始倒计时-获取短信验证码重新发送时间
     */
    private void startCountdown() {
        // Resetting to 60 makes every successful code request start a full countdown.
        countdownSeconds = 60;
        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText(getResources().getString(R.string.text_countdown,
                countdownSeconds));
        // The code button stays hidden until stopCountdown shows it again, so no second request
        // can start during the countdown.
        getCodeButton.setVisibility(View.INVISIBLE);
        // Message 1 after 1000 ms is the first tick; stopCountdown removes the same id, so the two
        // must stay in step.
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
        // The client is created on first use and reused; submitBind repeats this check, so either
        // call can come first.
        if (apiClient == null) {
            apiClient = RequestManager.getInstance(this);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneEdit.getText().toString());
        apiClient.request(1016,
                "smsGetValidateCode", params, this);
    }

    /**
     * 提交绑定
     */
    private void submitBind() {

        if (apiClient == null) {
            apiClient = RequestManager.getInstance(this);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneEdit.getText().toString());
        params.put("code", codeEdit.getText().toString());
        // Uses the phone login type "4" and adds the hy_uuid saved by LoginActivity, which ties
        // the number to that account.
        params.put("loginType", "4");
        params.put("hy_uuid", AccountUtils.getUuid(this));
        params.put("tagIds", AccountUtils.getTagIds(this));

        // Shares the loginValidate endpoint and id 1017 with phone login; the reply is read in the
        // 1017 branch of onSuccess.
        apiClient.request(1017,
                "loginValidate", params, this);
    }

    @Override
    public void onSuccess(int method, String result) {
        super.onSuccess(method, result);

        Gson gson = new Gson();

        switch (method) {
        // 获取验证码
        case 1016:
            LogUtils.debug(TAG, "sms_get_validate_code success. data:" + result);

            // Gson returns null for empty input, which the outer else reports as a request error.
            ResponseSmsGetValicdataCode smsValidateCode = gson.fromJson(result,
                    ResponseSmsGetValicdataCode.class);
            if (smsValidateCode != null) {
                // Checks run in order: "1" starts the countdown; otherwise a blank text shows the
                // generic request error, and any other text is shown exactly as sent.
                if (!TextUtils.isEmpty(smsValidateCode.result)
                        && smsValidateCode.result.equals("1")) {
                    startCountdown();
                } else if (TextUtils.isEmpty(smsValidateCode.text)) {
                    LogUtils.debug(TAG,
                            "sms_get_validate_code response.text is empty");
                    ToastUtils.showToast(R.string.msg_request_error);
                } else {
                    LogUtils.debug(TAG,
                            "sms_get_validate_code response.result is not 1");
                    ToastUtils.showToast(smsValidateCode.text);
                }
            } else {
                LogUtils.debug(TAG, "sms_get_validate_code response is empty");
                ToastUtils.showToast(R.string.msg_request_error);
            }

            break;
        // 绑定
        case 1017:
            LogUtils.debug(TAG, "login_validate success. data:" + result);

            ResponseLoginValidate loginValidate = gson.fromJson(result,
                    ResponseLoginValidate.class);
            if (loginValidate != null) {
                // Results "0", "1" and "2" finish the screen and map to results 1000, 1001 and
                // 1002. Any other or empty value keeps the screen open and shows the text branches
                // below.
                if ("0".equals(loginValidate.result) || "1".equals(loginValidate.result)
                        || "2".equals(loginValidate.result)) {
                    // Exactly one of the three checks matches, because the value is one of the
                    // three strings. For example, "2" skips the first two and sets 1002.
                    if (loginValidate.result.equals("0")) {
                        setResult(1000);
                    }
                    if (loginValidate.result.equals("1")) {
                        setResult(1001);
                    }
                    if (loginValidate.result.equals("2")) {
                        // Only result 1002 carries data back: the number currently in the phone
                        // field, under the extra "phone".
                        setResult(1002, new Intent().putExtra("phone", phoneEdit.getText().toString()));
                    }
                    finish();
                } else if (TextUtils.isEmpty(loginValidate.text)) {
                    LogUtils.debug(TAG, "login_validate response.text is empty");
                    ToastUtils.showToast(R.string.msg_login_error);
                } else {
                    LogUtils.debug(TAG,
                            "login_validate response.result is not 1 or 2");
                    ToastUtils.showToast(loginValidate.text);
                }
            } else {
                LogUtils.debug(TAG, "login_validate response is empty");
                ToastUtils.showToast(R.string.msg_login_error);
            }

            break;
        }

    }

    @Override
    public void onFailure(int method, String errorMsg) {
        super.onFailure(method, errorMsg);

        // Failures show a fixed message per id, start no countdown and keep the screen open;
        // unknown ids are ignored.
        switch (method) {
        // 获取验证码
        case 1016:
            LogUtils.debug(TAG, "sms_get_validate_code onError");
            ToastUtils.showToast(R.string.msg_request_error);
            break;
        // 绑定
        case 1017:
            LogUtils.debug(TAG, "login_validate onError");
            ToastUtils.showToast(R.string.msg_login_error);
            break;
        }
    }

}
