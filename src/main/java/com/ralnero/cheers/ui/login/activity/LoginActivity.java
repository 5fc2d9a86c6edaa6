/*
 * Login screen that signs a user in with a phone number and an SMS code. The code button checks
 * network and an 11-character number, requests a code and keeps the reply in validateCodeResult
 * when sending succeeded. The login button validates input and the agreement checkbox, then runs
 * requestLogin, requestUserData and, when that stored reply asks for it, submitInvitationCode.
 * Each chain ends in loginSuccess, which finishes with LOGIN_SUCC_RESULT. Closing or going back
 * finishes with LOGIN_BACK_RESULT. The progress dialog opened for login stays up until user data
 * arrives or a request fails.
 */
package com.ralnero.cheers.ui.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.util.LogUtils;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseActivity;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.login.dialog.EnterCouponDialog;
import com.ralnero.cheers.ui.login.entity.LoginResult;
import com.ralnero.cheers.ui.login.entity.SubmitInvitationResult;
import com.ralnero.cheers.ui.login.entity.ValidateCodeResult;
import com.ralnero.cheers.ui.login.utils.CountDownTimerUtils;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.utils.Eyes;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.PromptUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.id_id_close_rl)
    RelativeLayout id_id_close_rl;
    @BindView(R.id.id_phone_edit)
    EditText id_phone_edit;
    @BindView(R.id.id_phone_code_tv)
    TextView id_phone_code_tv;
    @BindView(R.id.id_code_edit)
    EditText id_code_edit;
    @BindView(R.id.id_login_bt)
    Button id_login_bt;
    @BindView(R.id.id_protoco_tv)
    TextView id_protoco_tv;
    @BindView(R.id.id_check_agree)
    CheckBox id_check_agree;
    @BindView(R.id.id_invitecode_tv)
    TextView id_invitecode_tv;
    @BindView(R.id.id_secret_tv)
    TextView id_secret_tv;

    /**
     * Holds the code-send reply only when its result was 1, so its data is non-null whenever it is
     * set; cleared at each new send and read after login to decide whether to ask for an
     * invitation code.
     */
    ValidateCodeResult validateCodeResult;

    /**
     * Result codes handed back to the calling activity: the first for leaving without login, the
     * second after a completed login.
     */
    public static final int LOGIN_BACK_RESULT = 0x2311;
    public static final int LOGIN_SUCC_RESULT = 0x2312;

    @Override
    public void initView() {
        // The base-class status bar flag is cleared before this screen applies its own white
        // light-mode bar.
        isEnableBaseStatusBarColor = false;
        Eyes.setStatusBarLightModeTwo(this, getResources().getColor(R.color.white_color));

    }

    @Override
    public void initLabel() {
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initData() {
        id_phone_edit.requestFocus();
    }

    @OnClick({R.id.id_phone_code_tv, R.id.id_login_bt, R.id.id_protoco_tv, R.id.id_id_close_rl, R.id.id_secret_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_id_close_rl:
                //关闭页面
                InputMethodUtils.hideSoftInput(LoginActivity.this);
                setResult(LOGIN_BACK_RESULT);
                finish();
                break;
            case R.id.id_phone_code_tv:
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast(id_phone_edit, R.string.str_net_error);
                    return;
                }
                if (TextUtils.isEmpty(id_phone_edit.getText())) {
                    ToastUtils.showToast(id_phone_edit, "请输入手机号");
                    return;
                }
                // Only the trimmed length is checked, so " 13800000000 " passes while inner spaces
                // or non-digits of the right length are not rejected here.
                if (id_phone_edit.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast(id_phone_edit, "请输入正确的手机号");
                    return;
                }
                //发送验证码网络数据请求
                id_phone_code_tv.setClickable(false);
                // The button stays unclickable until a callback runs, blocking repeat sends;
                // dropping the old reply means only a successful send in this round can trigger
                // the invitation prompt.
                validateCodeResult = null;
                PromptUtils.showProgressDialog(LoginActivity.this, "");
                // The bound invitation code label is hidden while waiting and shown again only if
                // the new reply carries a code.
                id_invitecode_tv.setVisibility(View.GONE);
                ParamsApi.getValidateCode(id_phone_edit.getText().toString().trim()).execute(new RequestCallback<ValidateCodeResult>() {
                    @Override
                    public void onRequestSuccess(ValidateCodeResult validateCodeResult, String responseJson) {
                        PromptUtils.dismissProgressDialog();
                        id_phone_code_tv.setClickable(true);
                        // A null reply or null data only dismisses the dialog; result 1 stores the
                        // reply and starts the countdown, any other result shows the server text.
                        if (validateCodeResult != null && validateCodeResult.getData() != null) {
                            if (validateCodeResult.getData().getResult() == 1) {
                                LoginActivity.this.validateCodeResult = validateCodeResult;
                                id_code_edit.requestFocus();
                                //发送验证码成功
                                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(id_phone_code_tv, 60 * 1000, 1000);
                                countDownTimerUtils.start();
                            } else {
                                //发送验证码失败
                                ToastUtils.showToast(id_phone_edit, validateCodeResult.getData().getText());
                            }
                            // The invitation code label follows the reply even when sending
                            // failed, since this check sits outside the result test.
                            if (!TextUtils.isEmpty(validateCodeResult.getData().getInviteCode())) {
                                id_invitecode_tv.setVisibility(View.VISIBLE);
                                id_invitecode_tv.setText("已绑定的邀请码 " + validateCodeResult.getData().getInviteCode());
                            } else {
                                id_invitecode_tv.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(String errorMessage, String errorCode) {
                        PromptUtils.dismissProgressDialog();
                        id_phone_code_tv.setClickable(true);
                    }
                });
                break;
            case R.id.id_login_bt:
                //登陆按钮点击
                requestLogin("");
                break;
            case R.id.id_protoco_tv:
                //用户协议
                Intent uintent = new Intent(BaseActivity.context, WebViewActivity.class);
                uintent.putExtra("web_url", "http://www.portal.example/protocol.html");
                uintent.putExtra("web_title", "用户协议");
                startActivity(uintent);
                break;
            case R.id.id_secret_tv:
                //隐私政策
                Intent sintent = new Intent(BaseActivity.context, WebViewActivity.class);
                sintent.putExtra("web_url", "http://www.portal.example/protocol_privacy.html");
                sintent.putExtra("web_title", "隐私政策");
                startActivity(sintent);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back acts like the close button but does not hide the soft keyboard.
        setResult(LOGIN_BACK_RESULT);
        finish();
    }

    //数据请求开始
    private void requestLogin(String codeStr) {
        //登陆按钮点击发送网络请求
        if (TextUtils.isEmpty(id_phone_edit.getText())) {
            ToastUtils.showToast(id_phone_edit, "请输入手机号");
            return;
        }
        // Checks run in order: phone present, 11 trimmed characters, code not blank, agreement
        // ticked, network up; the first failure shows a toast and returns.
        if (id_phone_edit.getText().toString().trim().length() != 11) {
            ToastUtils.showToast(id_phone_edit, "请输入正确的手机号");
            return;
        }
        // The code is trimmed only for this emptiness test and is sent untrimmed in the request
        // below.
        if (TextUtils.isEmpty(id_code_edit.getText()) || TextUtils.isEmpty(id_code_edit.getText().toString().trim())) {
            ToastUtils.showToast(id_phone_edit, "请输入验证码");
            return;
        }
        if (!id_check_agree.isChecked()) {
            ToastUtils.showToast(id_phone_edit, "请选择并阅读政策!");
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast(id_phone_edit, R.string.str_net_error);
            return;
        }
        // Both enabled and clickable are switched off until one of the callbacks restores them,
        // stopping a second login while one is running.
        id_login_bt.setEnabled(false);
        id_login_bt.setClickable(false);
        // On success this dialog stays open and is closed by requestUserData, so the user sees one
        // progress state across both requests.
        PromptUtils.showProgressDialog(this, "", false);
        ParamsApi.requestLogin(id_phone_edit.getText().toString().trim(), id_code_edit.getText().toString(), codeStr)
                .execute(new RequestCallback<LoginResult>() {
                    @Override
                    public void onRequestSuccess(LoginResult loginResult, String responseJson) {
                        id_login_bt.setEnabled(true);
                        id_login_bt.setClickable(true);
                        // Only result 1 saves the login and continues; result 0 shows the server
                        // text or a fallback, and any other value or a null reply just closes the
                        // dialog.
                        if (loginResult != null && loginResult.getData() != null && loginResult.getData().getResult() == 1) {
                            Utils.setLoginData(loginResult);
                            requestUserData();
                        } else {
                            if (loginResult != null && loginResult.getData() != null && loginResult.getData().getResult() == 0) {
                                ToastUtils.showToast(id_phone_edit, TextUtils.isEmpty(loginResult.getData().getText()) ? "获取失败！" : loginResult.getData().getText());
                            }
                            PromptUtils.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onRequestFailure(String errorMessage, String errorCode) {
                        id_login_bt.setEnabled(true);
                        id_login_bt.setClickable(true);
                        PromptUtils.dismissProgressDialog();
                        // The failure message is chosen by connectivity at the time of failure,
                        // not by the error code received.
                        if (!NetUtils.isNetworkConnected()) {
                            ToastUtils.showToast(id_phone_edit, "网络异常,稍后再试!");
                        } else {
                            ToastUtils.showToast(id_phone_edit, "服务器异常，稍后再试!");
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void requestUserData() {
        ParamsApi.requestUserData().execute(new RequestCallback<AccountUserDataResult>() {
            @Override
            public void onRequestSuccess(AccountUserDataResult momentsMsgListBeanResult, String responseJson) {
                LogUtils.log("登录结果：" + responseJson);
                // The user info is cached under "user_info_data" and listeners are told of the
                // login before this screen decides what comes next.
                ObjectCache.getInstance().put("user_info_data", momentsMsgListBeanResult);
                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_LOGIN_HUANXIN_CHANGYAN);
                PromptUtils.dismissProgressDialog();
                InputMethodUtils.hideSoftInput(LoginActivity.this);
                // getData() is not null-checked because the field is only stored when its data was
                // non-null; a value of 1 asks for an invitation code.
                if (validateCodeResult != null && validateCodeResult.getData().getShowInviteCodeInput() == 1) {
                    //输入邀请码
                    EnterCouponDialog enterCouponDialog = new EnterCouponDialog(LoginActivity.this, new EnterCouponDialog.onClickListener() {
                        @Override
                        public void onClickCancel() {
                            Utils.mobclickAgent(LoginActivity.this,
                                    "login_no_invite_code", "没有邀请码", "45");
                            InputMethodUtils.hideSoftInput(LoginActivity.this);
                            // Cancelling still submits, with an empty code, so both dialog buttons
                            // lead through submitInvitationCode to loginSuccess.
                            submitInvitationCode("");
                        }

                        @Override
                        public void onClickTag(String coustomTag) {
                            Utils.mobclickAgent(LoginActivity.this,
                                    "login_write_invite_code", "填写邀请码_确定登录", "45");
                            InputMethodUtils.hideSoftInput(LoginActivity.this);
                            submitInvitationCode(coustomTag);
                        }
                    });
                    enterCouponDialog.show();
                } else {
                    //直接进入下一步
                    LoginResult result = Utils.getLoginData();
                    // When the saved login carries a gift URL, that page opens before this screen
                    // finishes; otherwise it just finishes.
                    if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getGiftUrl())) {
                        Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                        intent.putExtra("web_title", "商城");
                        intent.putExtra("web_url", result.getData().getGiftUrl());
                        startActivity(intent);
                    }
                    loginSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errorMessage, String errorCode) {
                PromptUtils.dismissProgressDialog();
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showToast(id_phone_edit, "网络异常,稍后再试!");
                } else {
                    ToastUtils.showToast(id_phone_edit, "服务器异常，稍后再试!");
                }
            }
        });
    }

    /**
     * 提交邀请码
     */
    private void submitInvitationCode(String invitationCode) {
        // Success and failure end the same way, so a rejected invitation code never blocks
        // finishing the login.
        ParamsApi.submitInvitationCode(invitationCode).execute(new RequestCallback<SubmitInvitationResult>() {
            @Override
            public void onRequestSuccess(SubmitInvitationResult submitInvitationResult, String responseJson) {
                if (submitInvitationResult != null && submitInvitationResult.getData() != null
                        && submitInvitationResult.getData().getGift() != null) {
                    submitInvitationResult.getData().getGift().size();
                }
                LoginResult result = Utils.getLoginData();
                if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getGiftUrl())) {
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("web_title", "商城");
                    intent.putExtra("web_url", result.getData().getGiftUrl());
                    startActivity(intent);
                }
                loginSuccess();
            }

            @Override
            public void onRequestFailure(String errorMessage, String errorCode) {
                LoginResult result = Utils.getLoginData();
                if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getGiftUrl())) {
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("web_title", "商城");
                    intent.putExtra("web_url", result.getData().getGiftUrl());
                    startActivity(intent);
                }
                loginSuccess();
            }
        });
    }

    /**
     * 登录成功
     */
    private void loginSuccess() {
        // Sets LOGIN_SUCC_RESULT before finish so the caller receives it.
        setResult(LOGIN_SUCC_RESULT);
        finish();
    }

}
