/*
 * Shows a chat input dialog that sends the typed text to the chat room whose id is passed in,
 * using JMessageClient. On a successful send, the callback builds a LiveChatBean from the sent
 * message and broadcasts it through DataChangeNotification under IssueKey.KEY_NEW_CHAT_DATA. It
 * then clears the field, dismisses the dialog and hides the soft keyboard; a failed send shows a
 * toast instead. onStart forces the keyboard visible, and a touch down outside the window hides
 * it.
 */
package com.ralnero.cheers.ui.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.live.bean.LiveChatBean;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;

/**
 * LiveChatDialog
 *
 * 外部继承Dialog的类
 */
public class LiveChatDialog extends Dialog implements View.OnClickListener {

    private EditText id_edit_message_dialog;
    private TextView id_tv_send_dialog;
    private long roomId;
    private Context context;

    public LiveChatDialog(Context context,long roomId) {
        super(context,R.style.selectorDialog);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_chat_dialog);
        this.roomId=roomId;
        // Kept for the keyboard calls; the send callback casts it to Activity, so the dialog must
        // be created with an Activity context.
        this.context=context;

        initView();
    }

    private void initView() {
        id_edit_message_dialog= (EditText) findViewById(R.id.id_edit_message_dialog);
        id_tv_send_dialog= (TextView) findViewById(R.id.id_tv_send_dialog);
        id_tv_send_dialog.setOnClickListener(this);

        id_edit_message_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Touch coordinates are relative to the dialog window, so any point beyond the decor view's
     * bounds widened by the window touch slop counts as outside; with slop 8 and width 600, x = -5
     * is still inside while x = 610 is outside.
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
     * 隐藏键盘
     */
    public void hideKeyboard(Context mcontext, EditText et) {
        // Hides the keyboard for the focused view and for the message field, but only when the
        // input method manager reports itself active.
        InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        Log.d("hideKeyboard---", "hideKeyboard  imm.isActive() = " + imm.isActive() + "    et.getWindowToken() = " + et.getWindowToken());
        if (imm.isActive()) {
            View v = getCurrentFocus();
            InputMethodUtils.hideSoftInput(v);
            InputMethodUtils.hideSoftInput(id_edit_message_dialog);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_send_dialog:
                // Empty input sends nothing and shows a prompt instead.
                if (!TextUtils.isEmpty(id_edit_message_dialog.getText())) {

                    // Reuses the existing chat room conversation, or creates one when none exists
                    // for roomId.
                    Conversation conversation = JMessageClient.getChatRoomConversation(roomId);
                    if (conversation == null) {
                        Conversation createChatRoomConversation = Conversation.createChatRoomConversation(roomId);
                        conversation = createChatRoomConversation;
                    }

                    final Message msg = conversation.createSendTextMessage(id_edit_message_dialog.getText().toString());

                    // The callback is attached before sendMessage so that it receives the result
                    // of this send; status 0 means success.
                    msg.setOnSendCompleteCallback(new BasicCallback() {
                        @Override
                        public void gotResult(int status, String s) {
                            if (status == 0) {
                                LiveChatBean liveChatBean = new LiveChatBean();
                                liveChatBean.setName(msg.getFromUser().getNickname());
                                // Content that is not text falls back to a description naming its
                                // content type.
                                liveChatBean.setContent(msg.getContentType() == ContentType.text ? ((TextContent) msg.getContent()).getText() : "发了一条" + msg.getContentType() + "类型的消息");
                                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_NEW_CHAT_DATA, liveChatBean);
                                id_edit_message_dialog.setText("");
                                dismiss();
                                InputMethodUtils.hideSoftInput((Activity) context);


                            } else {
                                ToastUtils.showToast("发送失败!");
                            }

                        }
                    });

                    JMessageClient.sendMessage(msg);
                } else {

                    ToastUtils.showToast("请输入内容");
                }
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks for the keyboard to be shown each time the dialog starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only hides the keyboard; whether an outside touch closes the dialog is left to the super
        // call.
        if (isShowing()) {
            if (shouldCloseOnTouch(getContext(), event)) {
                hideKeyboard(context, id_edit_message_dialog);
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        // True only for ACTION_DOWN outside the window bounds while the decor view exists.
        return event.getAction() == MotionEvent.ACTION_DOWN
                && isOutOfBounds(context, event) && getWindow().peekDecorView() != null;
    }
}
