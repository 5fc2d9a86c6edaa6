/*
 * Bottom-anchored input dialog that posts a comment on a video and then tells the other user
 * through the chat client. Typed emoji are stripped as they arrive. The send button first makes
 * sure the chat client is logged in; if not, it logs in and clicks itself again. Otherwise it
 * posts through ParamsApi.addComments, with parent and reply ids taken from commentBean. The
 * button stays disabled until the request returns. On status 1 it sends a chat message via sendEM,
 * broadcasts KEY_SEND_SMALL_VIDEO_SUCCESS_COMMENT through DataChangeNotification and dismisses. A
 * touch outside the window hides the keyboard.
 */
package com.ralnero.cheers.ui.smallvideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.AddCommentResult;
import com.ralnero.cheers.ui.detail.entity.SendCommentBean;
import com.ralnero.cheers.ui.notify.entity.HxExpandBean;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

public class SmallVideoCommentDialog extends Dialog {
    /**
     * Cast to Activity in loginEM to reach runOnUiThread, so callers must pass an Activity context
     * or the login callbacks throw ClassCastException.
     */
    private Context context;
    private EditText input_edit_msg;
    private RelativeLayout id_bu_send;
    /**
     * Anchor for toasts; inside onClick a parameter of the same name hides it, which is why the
     * callbacks write SmallVideoCommentDialog.this.view.
     */
    private View view;

    //消息所需的参数
    private String huanxinId;
    /**
     * Its isParent and isParentChild flags choose the hint, which ids go to addComments, the chat
     * message type and its recipient.
     */
    private SendCommentBean commentBean;
    /**
     * Sent with every addComments call and copied into the chat payload.
     */
    private String video_id;

    /**
     * huanxinId is the chat recipient for top-level comments only; replies go to commentBean's
     * isv_refer_id instead.
     */
    public SmallVideoCommentDialog(Context context, SendCommentBean commentBean, String video_id, String huanxinId,
                                   View view) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content must be set before initView calls findViewById, and fields must be assigned
        // before initView reads commentBean.
        setContentView(R.layout.small_video_comment_dialog);
        Window window = getWindow();
        // Zero padding and a MATCH_PARENT width let the dialog span the full bottom edge instead
        // of floating with default insets.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(context.getResources().getColor(R.color.color_f6f6f6));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        this.context = context;
        this.huanxinId = huanxinId;
        this.commentBean = commentBean;
        this.video_id = video_id;
        this.view = view;
        initView();
    }

    private void initView() {
        input_edit_msg = findViewById(R.id.input_edit_msg);
        id_bu_send = findViewById(R.id.id_bu_send);
        id_bu_send.setFocusable(true);
        id_bu_send.setClickable(true);
        // Together with SOFT_INPUT_STATE_ALWAYS_VISIBLE set in onStart, this opens the keyboard on
        // the field as soon as the dialog shows.
        input_edit_msg.requestFocus();

        input_edit_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText on the next line calls this watcher again; the recursion stops once
                // Utils.containsEmoji reports the filtered text as clean.
                if (Utils.containsEmoji(s.toString())) {
                    ToastUtils.showToast(view, "不支持输入Emoji表情符号");
                    input_edit_msg.setText(Utils.filterCharToNormal(s.toString()));
                    Editable b = input_edit_msg.getText();
                    if (b instanceof Spannable) {
                        Spannable spanText = b;
                        // setText leaves the caret at the start, so it is moved to the end to let
                        // typing continue where it was.
                        Selection.setSelection(spanText, b.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Either reply flag shows the target's nickname, with emoji removed, as the hint.
        if (commentBean.isParent() || commentBean.isParentChild()) {
            input_edit_msg.setHint("回复:@" + Utils.deleteEmoji(commentBean.getReply_nick()));
        }

        id_bu_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loginEM calls performClick after a successful login, so the empty-text check and
                // the send below run then.
                if (!EMClient.getInstance().isLoggedInBefore()) {
                    loginEM();
                    return;
                }
                // Only the trimmed text is checked for emptiness; the untrimmed text is what gets
                // sent.
                if (TextUtils.isEmpty(input_edit_msg.getText().toString().trim())) {
                    ToastUtils.showToast(input_edit_msg, "请输入评论内容");
                    return;
                }
                // Disabled so repeated taps cannot post duplicates; every failure and success
                // callback below enables it again.
                id_bu_send.setFocusable(false);
                id_bu_send.setClickable(false);
                ApiRequest<AddCommentResult> request;
                // Top-level comment: parent id and reply id both go as empty strings.
                if (!commentBean.isParent() && !commentBean.isParentChild()) {
                    request = ParamsApi.addComments(input_edit_msg.getText().toString(),
                            "", "", video_id);
                    request.execute(new RequestCallback<AddCommentResult>() {
                        @Override
                        public void onRequestFailure(String code, String msg) {
                            ToastUtils.showToast(SmallVideoCommentDialog.this.view, "发送失败!");
                            id_bu_send.setFocusable(true);
                            id_bu_send.setClickable(true);
                        }

                        @Override
                        public void onRequestSuccess(AddCommentResult t, String id) {
                            id_bu_send.setFocusable(true);
                            id_bu_send.setClickable(true);
                            // Status 1 is success. Status 0 shows the server message and keeps the
                            // dialog open. A null result or any other status gives no feedback but
                            // still frees the button.
                            if (t != null && t.getData() != null && t.getData().getStatus() == 1) {
                                // Reads the text before dismiss so sendEM gets exactly what was
                                // posted.
                                sendEM(input_edit_msg.getText().toString());
                                ToastUtils.showToast(SmallVideoCommentDialog.this.view, t.getData().getMsg());
                                DataChangeNotification.getInstance().
                                        notifyDataChanged(IssueKey.KEY_SEND_SMALL_VIDEO_SUCCESS_COMMENT);
                                SmallVideoCommentDialog.this.dismiss();
                            } else if (t != null && t.getData() != null && t.getData().getStatus() == 0) {
                                ToastUtils.showToast(SmallVideoCommentDialog.this.view, t.getData().getMsg());
                            }
                        }
                    });
                } else if (commentBean.isParent() && !commentBean.isParentChild()) {
                    request = ParamsApi.addComments(input_edit_msg.getText().toString(),
                            commentBean.getParentId() + "", "", video_id);
                    request.execute(new RequestCallback<AddCommentResult>() {
                        @Override
                        public void onRequestFailure(String code, String msg) {
                            ToastUtils.showToast(SmallVideoCommentDialog.this.view, "发送失败!");
                            id_bu_send.setFocusable(true);
                            id_bu_send.setClickable(true);
                        }

                        @Override
                        public void onRequestSuccess(AddCommentResult t, String id) {
                            id_bu_send.setFocusable(true);
                            id_bu_send.setClickable(true);
                            if (t != null && t.getData() != null && t.getData().getStatus() == 1) {
                                sendEM(input_edit_msg.getText().toString());
                                ToastUtils.showToast(SmallVideoCommentDialog.this.view, t.getData().getMsg());
                                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_SEND_SMALL_VIDEO_SUCCESS_COMMENT);
                                SmallVideoCommentDialog.this.dismiss();
                            } else if (t != null && t.getData() != null && t.getData().getStatus() == 0) {
                                ToastUtils.showToast(SmallVideoCommentDialog.this.view, t.getData().getMsg());
                            }
                        }
                    });
                } else if (!commentBean.isParent() && commentBean.isParentChild()) {
                    request = ParamsApi.addComments(input_edit_msg.getText().toString(),
                            commentBean.getParentId() + "", commentBean.getReply_id()
                                    + "", video_id);
                    request.execute(new RequestCallback<AddCommentResult>() {
                        @Override
                        public void onRequestFailure(String code, String msg) {
                            ToastUtils.showToast(SmallVideoCommentDialog.this.view, "发送失败!");
                            id_bu_send.setFocusable(true);
                            id_bu_send.setClickable(true);
                        }

                        @Override
                        public void onRequestSuccess(AddCommentResult t, String id) {
                            id_bu_send.setFocusable(true);
                            id_bu_send.setClickable(true);
                            if (t != null && t.getData() != null && t.getData().getStatus() == 1) {
                                sendEM(input_edit_msg.getText().toString());
                                ToastUtils.showToast(SmallVideoCommentDialog.this.view, t.getData().getMsg());
                                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_SEND_SMALL_VIDEO_SUCCESS_COMMENT);
                                SmallVideoCommentDialog.this.dismiss();
                            } else if (t != null && t.getData() != null && t.getData().getStatus() == 0) {
                                ToastUtils.showToast(SmallVideoCommentDialog.this.view, t.getData().getMsg());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Event coordinates are relative to the window, so anything below zero or past the decor size
     * lies outside. The touch slop widens that border: with slop 10 and width 1080, x = 1089
     * counts as inside and x = 1091 as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }


    /*** 登录环信 ***/
    private void loginEM() {
        // The same chat id is passed as both user name and password.
        String hxId = Utils.getHuanXinId();
        EMClient.getInstance().login(hxId, hxId, new EMCallBack() {
            @Override
            public void onSuccess() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Groups and conversations are loaded before the send is retried.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        //登录成功后重新触发发送
                        id_bu_send.performClick();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                Log.d("main---onError---", code + "登录聊天服务器失败！" + message);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(SmallVideoCommentDialog.this.view, "发送失败!");
                    }
                });
            }
        });
    }

    /*** 评论发送E-M ***/
    private void sendEM(String str) {
        // Payload with the sender's id, avatar, nickname, or a fixed fallback when the nickname is
        // empty, token and video id. Utils.EMsendMsg sends it alongside the comment text.
        HxExpandBean bean = new HxExpandBean();
        bean.setFrom_author_hy_id(Utils.getUserId());
        bean.setFrom_author_head_url(Utils.getAvatarUrl());
        bean.setFrom_author_name(!TextUtils.isEmpty(Utils.getNickName()) ? Utils.getNickName() : "游客");
        bean.setVideo_id(video_id);
        bean.setHuanxin_id(Utils.getHuanXinId());
        bean.setUuid(Utils.getUserToken());
        bean.setOrgType(0);
        // Replies use type 1 and go to the replied user's isv_refer_id; nothing is sent when that
        // id equals the current user's own chat id.
        if (commentBean.isParent() || commentBean.isParentChild()) {
            bean.setType(1);
            if (TextUtils.equals(commentBean.getIsv_refer_id(), Utils.getHuanXinId())) {
                return;
            }
            Utils.EMsendMsg(bean, str, commentBean.getIsv_refer_id());
        } else {
            // Top-level comments use type 0 and go to huanxinId, skipped when it is empty or
            // matches the user's own id after Utils.captureName on both sides.
            bean.setType(0);
            if (!TextUtils.isEmpty(huanxinId) && huanxinId.length() > 0) {
                if (!TextUtils.equals(Utils.captureName(huanxinId),
                        Utils.captureName(Utils.getHuanXinId()))) {
                    Utils.EMsendMsg(bean, str, huanxinId);
                }
            }
        }
    }

    /**
     * The et argument is only logged; the keyboard is hidden through whichever view has focus,
     * then the input and the send button.
     */
    public void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Log.d("hideKeyboard---", "hideKeyboard  imm.isActive() = " + imm.isActive() + "    et.getWindowToken() = " + et.getWindowToken());
        if (imm.isActive()) {
            InputMethodUtils.hideSoftInput(getCurrentFocus());
            InputMethodUtils.hideSoftInput(input_edit_msg);
            InputMethodUtils.hideSoftInput(id_bu_send);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //弹窗显示时总是弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a first touch-down outside the window, while the dialog shows, hides the keyboard.
        if (isShowing() && shouldCloseOnTouch(getContext(), event)) {
            hideKeyboard(context, input_edit_msg);
        }
        // The event still goes to Dialog's own handling after the keyboard is hidden.
        return super.onTouchEvent(event);
    }

    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        // peekDecorView returns null before the window has a decor view, so touches before that
        // never count as outside.
        return (event.getAction() == MotionEvent.ACTION_DOWN)
                && isOutOfBounds(context, event) && getWindow().peekDecorView() != null;
    }
}
