/*
 * Bottom chat-input dialog bound to one chat-room id. The send button posts the typed text to that
 * room through JMessageClient, creating the room conversation if none exists. On a success
 * response it publishes a LiveChatBean under KEY_NEW_CHAT_DATA, clears the field, dismisses itself
 * and hides the keyboard; any other response shows a failure toast. onStart forces the soft
 * keyboard visible, and a touch-down outside the window bounds hides it again.
 */
package com.ralnero.cheers.view.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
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
import android.widget.Toast;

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

public class LiveChatDialog extends Dialog implements View.OnClickListener {
    private EditText id_edit_message_dialog;
    private TextView id_tv_send_dialog;
    private long roomId;
    private Context context;

    /**
     * requestWindowFeature must run before setContentView, and initView only after it, because
     * findViewById needs the inflated layout.
     */
    public LiveChatDialog(@NonNull Context context, long roomId) {
        super(context, R.style.selectorDialog);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_chat_dialog);
        this.roomId = roomId;
        this.context = context;
        initView();
    }

    private void initView() {
        id_edit_message_dialog = (EditText) findViewById(R.id.id_edit_message_dialog);
        id_tv_send_dialog = findViewById(R.id.id_tv_send_dialog);
        id_tv_send_dialog.setOnClickListener(this);
        // Focus goes to the input so the keyboard forced open in onStart types into it.
        id_edit_message_dialog.requestFocus();
        id_edit_message_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.length();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * @param context             context to create the dialog
     * @param event               the {@link MotionEvent} that was received by
     *                            {@link #onTouchEvent(MotionEvent)}
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        // Coordinates are relative to the dialog window, so negative values lie above or to the
        // left of it. Slop widens the bounds: with slop 16 and width 1080, x = 1090 is still
        // inside and x = 1100 is outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }


    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Log.d("hideKeyboard---", "hideKeyboard  imm.isActive() = " + imm.isActive() + "    et.getWindowToken() = " + et.getWindowToken());
        // Hides input for both the currently focused view and the message field, in case focus has
        // moved.
        if (imm.isActive()) {
            InputMethodUtils.hideSoftInput(getCurrentFocus());
            InputMethodUtils.hideSoftInput(id_edit_message_dialog);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_send_dialog:
                // Empty or null text shows a toast and sends nothing.
                if (!TextUtils.isEmpty(id_edit_message_dialog.getText())) {
                    Conversation roomConversation = JMessageClient.getChatRoomConversation(roomId);
                    if (roomConversation == null) {
                        roomConversation = Conversation.createChatRoomConversation(roomId);
                    }

                    final Message msg =
                            roomConversation.createSendTextMessage(
                                    id_edit_message_dialog.getText().toString());

                    msg.setOnSendCompleteCallback(new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String responseMessage) {

                            // Only response code 0 is treated as success.
                            if (responseCode == 0) {
                                LiveChatBean chatBean = new LiveChatBean();
                                chatBean.setName(msg.getFromUser().getNickname());
                                // Text messages show their text; other content types get a
                                // placeholder that names the type.
                                chatBean.setContent(ContentType.text == msg.getContentType() ? ((TextContent) msg.getContent()).getText() : "发了一条" + msg.getContentType() + "类型的消息");
                                DataChangeNotification.getInstance().notifyDataChanged(IssueKey.KEY_NEW_CHAT_DATA, chatBean);
                                id_edit_message_dialog.setText("");
                                dismiss();
                                // The context given to the constructor must be an Activity, or
                                // this cast throws ClassCastException.
                                InputMethodUtils.hideSoftInput((Activity) context);
                            } else {
                                ToastUtils.showToast("发送失败!");
                            }
                        }
                    });

                    // The callback is attached before sending, so the completion result is
                    // delivered to it.
                    JMessageClient.sendMessage(msg);
                } else
                    Toast.makeText(context,"请输入内容",Toast.LENGTH_SHORT).show();

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied each time the dialog starts, so the keyboard opens together with it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowing() && shouldCloseOnTouch(getContext(), event)) {
            hideKeyboard(context, id_edit_message_dialog);
        }
        // The touch still reaches the default handler, so the dialog's usual outside-touch
        // handling applies.
        return super.onTouchEvent(event);
    }

    public boolean shouldCloseOnTouch(final Context context, final MotionEvent event) {
        // Only ACTION_DOWN counts, and peekDecorView checks for an existing decor view without
        // creating one.
        return (event.getAction() == MotionEvent.ACTION_DOWN) && isOutOfBounds(context, event)
                && getWindow().peekDecorView() != null;
    }
}
