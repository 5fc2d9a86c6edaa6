/*
 * Lets the user type a comment and send it as a text message to a JMessage chat room, then reports
 * the sent message to a listener. The constructor fixes the room id, inflates the layout and
 * focuses the input, and onStart forces the soft keyboard visible. Clicking the send area builds
 * and sends the message. The send callback either hands a LiveChatBean to the listener, clears the
 * input and closes the dialog, or shows a failure toast. A touch going down outside the window
 * hides the keyboard before the normal dialog handling.
 */
package com.ralnero.cheers.ui.game.dialog;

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
import android.widget.RelativeLayout;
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

/**
 * 评论类
 */

public class GameCommentDialog extends Dialog implements View.OnClickListener {

    /**
     * Used for the empty-input toast, for the keyboard helpers and for the Activity cast after a
     * successful send.
     */
    private Context context;
    private EditText commentEditText;
    private RelativeLayout commentSendLayout;
    private CommentListener mCommentListener;
    private long roomId;

    public GameCommentDialog(@NonNull Context context, long chatRoomId) {
        super(context);
        // The no-title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_comment_dialog);
        this.roomId = chatRoomId;
        this.context = context;
        initView();
    }

    private void initView() {
        commentEditText = (EditText) findViewById(R.id.comment_input_edit_msg);
        commentSendLayout = (RelativeLayout) findViewById(R.id.comment_send_layout);
        commentSendLayout.setOnClickListener(this);

        // Focus moves to the input at once, so the keyboard that onStart forces open types into
        // it.
        commentEditText.requestFocus();

        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // Coordinates are relative to the dialog window, so a point beyond the decor view by more
        // than the touch slop counts as outside. With a width of 1080 and a slop of 16, x = 1100
        // is outside, while x = 1090 and x = -10 are not.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public void hideKeyboard(Context c, EditText et) {
        InputMethodManager imm = (InputMethodManager) c
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        Log.d("hideKeyboard---","hideKeyboard  imm.isActive() = "+imm.isActive() +"    et.getWindowToken() = "+et.getWindowToken());
        // Hides the keyboard both for whichever view has focus and for the input field itself.
        if (imm.isActive()) {
            InputMethodUtils.hideSoftInput(getCurrentFocus());
            InputMethodUtils.hideSoftInput(commentEditText);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.comment_send_layout) {                       // 输入内容不为空
            if (!TextUtils.isEmpty(commentEditText.getText())) {
                // Reuses the room's conversation if the client already has one; otherwise it
                // creates one.
                Conversation conversation = JMessageClient.getChatRoomConversation(roomId);
                if (conversation == null) {
                    conversation = Conversation.createChatRoomConversation(roomId);
                }
                String contentText = commentEditText.getText().toString();
                final Message msg;
                if (null != conversation) {
                    msg = conversation.createSendTextMessage(contentText);
                    // The callback is attached before sendMessage so the completion result is not
                    // missed. msg is final so the callback can read its sender and content.
                    msg.setOnSendCompleteCallback(new BasicCallback() {
                        @Override
                        public void gotResult(int status, String desc) {
                            // Status 0 means the send succeeded. Any other code shows a failure
                            // toast and keeps the typed text.
                            if (status == 0) {
                                LiveChatBean liveChatBean = new LiveChatBean();
                                liveChatBean.setName(msg.getFromUser().getNickname());
                                // Text messages carry their own text, and other content types get
                                // a generic label naming the type.
                                liveChatBean.setContent((ContentType.text == msg.getContentType()) ? ((TextContent) msg.getContent()).getText() : "发了一条" + msg.getContentType() + "类型的消息");
                                if (mCommentListener != null) {
                                    mCommentListener.sendComment(liveChatBean);
                                }
                                commentEditText.setText("");
                                dismiss();
                                // The cast requires the dialog to have been built with an Activity
                                // context; any other context type throws here.
                                InputMethodUtils.hideSoftInput((Activity) context);
                            } else {
                                ToastUtils.showToast("发送失败!");
                            }
                        }
                    });
                    JMessageClient.sendMessage(msg);
                }
            } else {
                Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Keeps the keyboard open each time the dialog window starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            if (shouldCloseOnTouch(getContext(), event)) {
                // This only hides the keyboard; super.onTouchEvent still decides whether the touch
                // cancels the dialog.
                hideKeyboard(context, this.commentEditText);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.mCommentListener = commentListener;
    }

    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        // True only for a down event that lands outside the window plus slop, and only once the
        // decor view exists.
        return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event)
                && getWindow().peekDecorView() != null;
    }

    public interface CommentListener{
        void sendComment(LiveChatBean liveChatBean);
    }

}
