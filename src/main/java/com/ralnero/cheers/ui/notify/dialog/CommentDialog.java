/*
 * A full-width input bar pinned to the bottom of the screen, where the user types a comment on a
 * video and sends it either as a top-level comment or as a reply. On send, the click handler first
 * checks the chat-service login; if there is none, `loginEM` logs in and clicks the button again.
 * It then posts the text through `ParamsApi.addComments`, using the ids that `commentBean`'s flags
 * select. On status 1 it messages the recipient through `sendEM`, tells list listeners to refresh,
 * and dismisses. A touch outside the window hides the soft keyboard.
 */
package com.ralnero.cheers.ui.notify.dialog;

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

import com.cheers.okhttplibrary.util.RxBus;
import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralnero.cheers.R;
import com.ralnero.cheers.net.ParamsApi;
import com.ralnero.cheers.ui.detail.entity.AddCommentResult;
import com.ralnero.cheers.ui.detail.entity.SendCommentBean;
import com.ralnero.cheers.ui.notify.entity.HxExpandBean;
import com.ralnero.cheers.ui.smallvideo.entity.SmallTakePost;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

public class CommentDialog extends Dialog {
    private Context context;
    private EditText input_edit_msg;
    private RelativeLayout id_bu_send;
    private int cursorPos;
    private String inputAfterText;
    private boolean resetText;
    /**
     * Its `isParent`/`isParentChild` flags choose the reply level: which ids go into the request,
     * the hint text, and whether the chat message goes to the replied commenter or to the video
     * author.
     */
    private SendCommentBean commentBean;
    private String video_id;
    /**
     * Chat id of the video author, used as the message recipient only for top-level comments; when
     * it is empty, no message is sent.
     */
    private String huanxinId;
    /**
     * Anchor view for toasts raised from request callbacks.
     */
    private View view;

    public CommentDialog(final Context context, SendCommentBean commentBean, String video_id, String huanxinId, View view) {
        super(context);
        //在实例化dialog的时候就应该设置 requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set only after the title feature is requested, because window features
        // can no longer be requested once content has been added.
        setContentView(R.layout.comment_dialog);
        Window window = this.getWindow();
        // Zero decor padding plus a solid background lets the layout reach both screen edges
        // without the default dialog inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        int color = context.getResources().getColor(R.color.color_f6f6f6);
        window.getDecorView().setBackgroundColor(color);

        window.setGravity(Gravity.BOTTOM);
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a bar
        // only as tall as its layout.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        this.context = context;
        this.huanxinId = huanxinId;
        this.commentBean = commentBean;
        this.video_id = video_id;
        this.view = view;
        // `initView` reads `commentBean` immediately, so the fields must be assigned before this
        // call; a null bean throws at `isParent()`.
        initView();
    }

    private void initView() {
        input_edit_msg = (EditText) findViewById(R.id.input_edit_msg);
        id_bu_send = (RelativeLayout) findViewById(R.id.id_bu_send);
        id_bu_send.setFocusable(true);
        id_bu_send.setClickable(true);
        // Focus goes to the field so that the always-visible soft input mode set in `onStart`
        // types into it.
        input_edit_msg.requestFocus();

        input_edit_msg.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // On emoji, the whole text is replaced with the filtered version. `setText`
                // re-enters this listener with that text, and the cursor is then moved to the end
                // so typing continues after the existing text.
                if (Utils.containsEmoji(arg0.toString())) {
                    ToastUtils.showToast(input_edit_msg, "不支持输入Emoji表情符号");
                    //去掉表情符号，并把光标移到末尾
                    input_edit_msg.setText(Utils.filterCharToNormal(arg0.toString()));
                    CharSequence text = input_edit_msg.getText();
                    // An EditText's text is normally Editable, which is Spannable, so this check
                    // normally passes.
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }
        });

        if (commentBean.isParent() || commentBean.isParentChild()) {
            // The reply hint shows the target's nickname with its emoji removed.
            input_edit_msg.setHint("回复:@" + Utils.deleteEmoji(commentBean.getReply_nick()));
        }
        id_bu_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chat login the request is not sent. `loginEM` re-clicks this button on
                // success, so the handler runs again and reaches the else branch; on failure only
                // a toast appears.
                if (!EMClient.getInstance().isLoggedInBefore()) {
                    loginEM();
                    return;
                } else {
                    // Blank or whitespace-only input is rejected before the button is disabled, so
                    // the button stays usable.
                    if (TextUtils.isEmpty(input_edit_msg.getText().toString().trim())) {
                        ToastUtils.showToast(input_edit_msg, "请输入评论内容");
                        return;
                    }
                    // Disabling the button blocks duplicate submissions while a request is in
                    // flight. Both callbacks of every branch re-enable it.
                    id_bu_send.setFocusable(false);
                    id_bu_send.setClickable(false);
                    ApiRequest<AddCommentResult> params = null;
                    // Only parent → two-level reply with the parent id and an empty reply id; only
                    // parent-child → three-level reply with the parent id and reply id; neither →
                    // top-level with both ids empty.
                    if (commentBean.isParent() || commentBean.isParentChild()) {
                        if (commentBean.isParent() && !commentBean.isParentChild()) {
                            //两级评论
                            params =
                                    ParamsApi.addComments(input_edit_msg.getText().toString(), commentBean.getParentId() + "", "", video_id);
                            params.execute(new RequestCallback<AddCommentResult>() {
                                @Override
                                public void onRequestFailure(String errorName, String errorDesc) {
                                    ToastUtils.showToast(view, "发送失败!");
                                    id_bu_send.setFocusable(true);
                                    id_bu_send.setClickable(true);
                                }

                                @Override
                                public void onRequestSuccess(AddCommentResult data, String totalSize) {
                                    id_bu_send.setFocusable(true);
                                    id_bu_send.setClickable(true);
                                    // Status 1 is success. Status 0 shows the server's message and
                                    // keeps the dialog open with the text intact. Null data or any
                                    // other status only re-enables the button.
                                    if (data != null && data.getData() != null) {
                                        if (data.getData().getStatus() == 1) {
                                            //发送环信评论请求
                                            sendEM(input_edit_msg.getText().toString());
                                            ToastUtils.showToast(view, data.getData().getMsg());
                                            // Both the notification key and the RxBus event let
                                            // comment lists elsewhere reload after a successful
                                            // post.
                                            DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_SEND_SUCCESS_COMMENT);
                                            RxBus.getInstance().post(new SmallTakePost());
                                            dismiss();
                                        } else if (data.getData().getStatus() == 0) {
                                            ToastUtils.showToast(view, data.getData().getMsg());
                                        }
                                    }
                                }
                            });
                        } else if (!commentBean.isParent() && commentBean.isParentChild()) {
                            //三级评论
                            params =
                                    ParamsApi.addComments(input_edit_msg.getText().toString(), commentBean.getParentId() + "", commentBean.getReply_id() + "", video_id);
                            params.execute(new RequestCallback<AddCommentResult>() {
                                @Override
                                public void onRequestFailure(String errorName, String errorDesc) {
                                    ToastUtils.showToast(view, "发送失败!");
                                    id_bu_send.setFocusable(true);
                                    id_bu_send.setClickable(true);
                                }

                                @Override
                                public void onRequestSuccess(AddCommentResult data, String totalSize) {
                                    id_bu_send.setFocusable(true);
                                    id_bu_send.setClickable(true);
                                    if (data != null && data.getData() != null) {
                                        if (data.getData().getStatus() == 1) {
                                            //发送环信评论请求
                                            sendEM(input_edit_msg.getText().toString());
                                            ToastUtils.showToast(view, data.getData().getMsg());
                                            DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_SEND_SUCCESS_COMMENT);
                                            RxBus.getInstance().post(new SmallTakePost());
                                            dismiss();
                                        } else if (data.getData().getStatus() == 0) {
                                            ToastUtils.showToast(view, data.getData().getMsg());
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        //一级评论
                        params = ParamsApi.addComments(input_edit_msg.getText().toString(), "", "", video_id);
                        params.execute(new RequestCallback<AddCommentResult>() {
                            @Override
                            public void onRequestFailure(String errorName, String errorDesc) {
                                ToastUtils.showToast(view, "发送失败!");
                                id_bu_send.setFocusable(true);
                                id_bu_send.setClickable(true);
                            }

                            @Override
                            public void onRequestSuccess(AddCommentResult data, String totalSize) {
                                id_bu_send.setFocusable(true);
                                id_bu_send.setClickable(true);
                                if (data != null && data.getData() != null) {
                                    if (data.getData().getStatus() == 1) {
                                        //发送环信评论请求
                                        sendEM(input_edit_msg.getText().toString());
                                        ToastUtils.showToast(view, data.getData().getMsg());
                                        DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_SEND_SUCCESS_COMMENT);
                                        RxBus.getInstance().post(new SmallTakePost());
                                        dismiss();
                                    } else if (data.getData().getStatus() == 0) {
                                        ToastUtils.showToast(view, data.getData().getMsg());
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The event coordinates are relative to this window, so anything below zero or past the decor
     * size is outside it, allowing slop pixels of tolerance. For example, with slop 16 and width
     * 1080, x = 1090 counts as inside and x = 1100 as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * Uses the chat id as both username and password. The SDK callbacks are switched to the UI
     * thread through the context, which must therefore be an Activity or the cast throws.
     */
    private void loginEM() {
        final String userName = Utils.getHuanXinId();
        EMClient.getInstance().login(userName, userName, new EMCallBack() {
            @Override
            public void onError(int code, final String message) {
                Log.d("main---onError---", code + "登录聊天服务器失败！" + message);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(view, "发送失败!");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onSuccess() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Groups and conversations are loaded into memory after login, before the
                        // send is retried.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // `performClick` re-enters the send handler, which now sees a logged-in
                        // client.
                        id_bu_send.performClick();//重新触发事件
                    }
                });
            }
        });
    }

    /**
     * Builds the chat extension from the current user's profile, falling back to the name "游客"
     * when no nickname is set. Type 1 marks a reply and type 0 a top-level comment. Nothing is
     * sent when the recipient is the current user.
     */
    private void sendEM(String content) {
        HxExpandBean hxExpandBean = new HxExpandBean();
        hxExpandBean.setFrom_author_hy_id(Utils.getUserId());
        hxExpandBean.setFrom_author_head_url(Utils.getAvatarUrl());
        hxExpandBean.setFrom_author_name(!TextUtils.isEmpty(Utils.getNickName()) ? Utils.getNickName() : "游客");
        hxExpandBean.setVideo_id(video_id);
        hxExpandBean.setHuanxin_id(Utils.getHuanXinId());
        hxExpandBean.setUuid(Utils.getUserToken());
        hxExpandBean.setOrgType(0);

        if (commentBean.isParent() || commentBean.isParentChild()) {
            hxExpandBean.setType(1);
            // The replied commenter is compared to the current chat id as raw strings; a match
            // stops the send.
            if (TextUtils.equals(commentBean.getIsv_refer_id(), Utils.getHuanXinId())) {
                //不给自己发信息
                return;
            } else {
                //发给所回复评论的人
                Utils.EMsendMsg(hxExpandBean, content, commentBean.getIsv_refer_id());
            }
        } else {
            hxExpandBean.setType(0);
            if (!TextUtils.isEmpty(huanxinId) && huanxinId.length() > 0) {
                // Both ids pass through `captureName` before comparison, so two ids count as the
                // same user when their transformed forms match.
                if (TextUtils.equals(Utils.captureName(huanxinId), Utils.captureName(Utils.getHuanXinId()))) {
                    //不给自己发信息
                    return;
                } else {
                    //发送给视频作者
                    Utils.EMsendMsg(hxExpandBean, content, huanxinId);
                }
            }
        }
    }

    /**
     * The `et` parameter only appears in the log line. Hiding is attempted on the focused view,
     * the input and the button, but only while the input method manager reports it is active.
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

    /**
     * always show the soft input when the dialog starts
     */
    @Override
    protected void onStart() {
        super.onStart();
        // With ALWAYS_VISIBLE, the keyboard is shown whenever the dialog window gains focus, not
        // only on first display.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch only hides the keyboard here. The event still goes to the default
        // Dialog handling, which may cancel the dialog if it is set to cancel on outside touch.
        if (isShowing()) {
            if (shouldCloseOnTouch(getContext(), event)) {
                hideKeyboard(context, input_edit_msg);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * True only for a press (ACTION_DOWN) beyond the slop-extended window bounds while the decor
     * view exists; moves and releases outside never trigger hiding.
     */
    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        return event.getAction()
                == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event)
                && getWindow().peekDecorView() != null;
    }
}
