/*
 * Shows a scrolling list of live chat comments inside an activity and ties it to a chat room of
 * the JMessage IM SDK. The caller first runs initView, which binds the recycler view and registers
 * this object for SDK events. registerChatData then stores the room id, registers the user and
 * logs in, and a successful login enters the room. Incoming room messages reach onEventMainThread,
 * and comments sent from the comment dialog reach its listener; both append to the shared
 * liveComments list through updateChatInfo. destoryView closes the dialog, leaves the room and
 * unregisters this object.
 */
package com.ralnero.cheers.ui.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.game.ResourceUtil;
import com.ralnero.cheers.ui.game.adapter.LiveCommentAdapter;
import com.ralnero.cheers.ui.game.dialog.GameCommentDialog;
import com.ralnero.cheers.ui.live.bean.LiveChatBean;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Live chat view.
 */

public class LiveChatView {
    private final String TAG = LiveChatView.class.getSimpleName();
    /**
     * The activity's window decor view, used both to find the comment list and as the anchor view
     * for every toast.
     */
    private View parentLayout;
    RecyclerView mLiveCommentRecyclerView;
    private LiveCommentAdapter mLiveCommentAdapter;
    private List<LiveChatBean> liveComments;
    private Activity activity;
    private GameCommentDialog mGameCommentDialog;
    /**
     * Set only by registerChatData; entering, leaving and the comment dialog all read it, so
     * before that call it holds 0.
     */
    private long roomId;

    public LiveChatView(Activity activity) {
        this.activity = activity;
        parentLayout = this.activity.getWindow().getDecorView();
    }

    /**
     * Called only from the register callback. On login success with non-null user info it logs the
     * account and enters the stored room; on a non-zero response it shows a toast and logs the
     * description.
     */
    private void loginChatData(String userName, String desc) {
        //极光聊天信息进行登录
        JMessageClient.login(userName, desc, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String LoginDesc) {
                if (responseCode == 0) {

                    LogUtils.log(TAG, "极光登陆成功");
                    LogUtils.log(TAG, "JMessageClient.login, responseCode = " + responseCode + " ; LoginDesc = " + LoginDesc);

                    // 登录成功后返回用户的信息
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    // If getMyInfo returns null, the room is never entered and no toast is shown.
                    if (myInfo != null) {
                        if (myInfo != null) {
                            LogUtils.log(TAG, "当前已登录用户：" + myInfo.getUserName() + "\n");
                            LogUtils.log(TAG, "用户所属appkey：" + myInfo.getAppKey() + "\n");
                        }
                        //当前IM sdk所对应的版本
                        LogUtils.log(TAG, "版本号：" + JMessageClient.getSdkVersionString());

                        // The room is entered only after a successful login that returned user
                        // info. A failed status shows a toast and is logged with its description.
                        ChatRoomManager.enterChatRoom(roomId, new RequestCallback<Conversation>() {

                            @Override
                            public void gotResult(int status, String desc, Conversation conversation) {
                                if (status == 0) {
                                    LogUtils.log(TAG, "获取到的聊天房间成功" + roomId);
                                } else {
                                    ToastUtils.showToast(parentLayout, "进入聊天室失败");
                                    LogUtils.log(TAG, "ChatRoomManager.enterChatRoom, status = " + status + " ; desc = " + desc);
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(parentLayout, "登录聊天服务器失败");
                    LogUtils.log(TAG, "JMessageClient.login, responseCode = " + responseCode + " ; LoginDesc = " + LoginDesc);
                }
            }
        });
    }

    /**
     * Dismisses the dialog if it is showing and leaves the room whose id was stored. The empty
     * callback means a failed leave goes unnoticed. It then unregisters the receiver that initView
     * registered.
     */
    public void destoryView() {
        if (mGameCommentDialog != null && mGameCommentDialog.isShowing()) {
            mGameCommentDialog.dismiss();
        }
        //退出聊天房间
        ChatRoomManager.leaveChatRoom(roomId, new BasicCallback() {
            @Override
            public void gotResult(int i, final String s) {

            }
        });
        //解绑事件观察者
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * Must run before any message event or updateChatInfo call, because it creates liveComments
     * and the adapter that those paths use without null checks.
     */
    public void initView() {
        if (parentLayout != null) {
            mLiveCommentRecyclerView = parentLayout.findViewById(R.id.live_comment_recycler_view);
        }
        liveComments = new ArrayList<>();
        mLiveCommentAdapter = new LiveCommentAdapter(activity, liveComments);
        // A vertical layout that is not reversed, so each appended comment lands at the bottom of
        // the list.
        mLiveCommentRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Registration below is what routes ChatRoomMessageEvent to onEventMainThread.
        mLiveCommentRecyclerView.setAdapter(mLiveCommentAdapter);
        //绑定事件观察者
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 聊天室消息事件
     *
     * @param event chat room message event
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        // Converts each incoming message into a bean holding the sender's nickname, the content
        // and the chat image resource. It then passes the whole batch to the list overload of
        // updateChatInfo.
        LogUtils.log(TAG, "接收聊天室消息 + ChatRoomMessageEvent received .");
        List<Message> messages = event.getMessages();
        List<LiveChatBean> mLiveChatBeans = new ArrayList<>();
        for (Message msg : messages) {
            LiveChatBean bean = new LiveChatBean();
            bean.setName(msg.getFromUser().getNickname());
            // A text message yields its own text. Any other content type yields a generated
            // sentence that embeds the type name.
            bean.setContent(ContentType.text == msg.getContentType() ?
                    ((TextContent) msg.getContent()).getText() :
                    "发了一条" + msg.getContentType() + "类型的消息");
            bean.setImage(ResourceUtil.getLiveChatImageResource(activity));
            LogUtils.log(TAG, "收到聊天消息：" + bean.toString());
            mLiveChatBeans.add(bean);
        }
        // An empty batch causes no adapter refresh and no scroll.
        if (mLiveChatBeans.size() > 0) {
            updateChatInfo(mLiveChatBeans);
        }
    }

    /**
     * 注册聊天信息，进行登录
     */
    public void registerChatData(final String userName, final String desc, String name, long roomId) {
        //极光聊天信息进行注册
        RegisterOptionalUserInfo info = new RegisterOptionalUserInfo();
        // roomId is stored before registering so that the later login callback enters the right
        // room.
        info.setNickname(name);
        this.roomId = roomId;
        JMessageClient.register(userName, desc, info, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String registerDesc) {
                // Both response code 0 and 898001 continue to login. Any other code shows a toast
                // and stops, so the room is never entered.
                if (responseCode == 0) {
                    LogUtils.log(TAG, "JMessageClient.register , responseCode = " + responseCode + " ; registerDesc = " + registerDesc);
                    loginChatData(userName, desc);
                } else {
                    if (responseCode == 898001) {
                        loginChatData(userName, desc);
                    } else {
                        ToastUtils.showToast(parentLayout, "注册失败");
                    }
                    LogUtils.log(TAG, "JMessageClient.register , responseCode = " + responseCode + " ; registerDesc = " + registerDesc);
                }
            }
        });
    }

    /**
     * Requires a network connection; otherwise it shows a toast and returns. Any dialog already
     * showing is dismissed and replaced by a new one bound to the current roomId.
     */
    public void showCommentDialog() {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showToast(parentLayout, R.string.str_net_error);
            return;
        }
        try {
            if (mGameCommentDialog != null && mGameCommentDialog.isShowing()) {
                mGameCommentDialog.dismiss();
            }
            mGameCommentDialog = new GameCommentDialog(this.activity, roomId);
            mGameCommentDialog.setCommentListener(new GameCommentDialog.CommentListener() {
                @Override
                public void sendComment(LiveChatBean liveChatBean) {
                    // A sent comment is echoed into the local list at once, with the same image
                    // resource that received messages get.
                    liveChatBean.setImage(ResourceUtil.getLiveChatImageResource(activity));
                    updateChatInfo(liveChatBean);
                }
            });
            mGameCommentDialog.show();
            mGameCommentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mGameCommentDialog != null && mGameCommentDialog.isShowing()) {
                            mGameCommentDialog.dismiss();
                        }
                    }
                    // Returning false lets the dialog's default key handling also run after the
                    // back key has dismissed it.
                    return false;
                }
            });
            // The window is styled after show(): no padding, a fixed background colour, anchored
            // to the bottom, full width and as tall as its content.
            Window window = mGameCommentDialog.getWindow();
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            decorView.setBackgroundColor(activity.getResources().getColor(R.color.color_f6f6f6));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A null bean is ignored. Otherwise it appends the bean, refreshes the whole adapter and
     * scrolls to the last item; with three comments it scrolls to position 2. A single comment
     * needs no scroll, since it already sits at the top.
     */
    public void updateChatInfo(LiveChatBean chatBean) {
        if (chatBean != null) {
            liveComments.add(chatBean);
            mLiveCommentAdapter.notifyDataSetChanged();
            if (liveComments.size() > 1) {
                mLiveCommentRecyclerView.scrollToPosition(liveComments.size() - 1);
            }
        }
    }

    /**
     * Behaves the same as the single-bean overload, but appends the whole list in order. A null or
     * empty list is ignored.
     */
    public void updateChatInfo(List<LiveChatBean> list) {
        if (list != null && list.size() > 0) {
            liveComments.addAll(list);
            mLiveCommentAdapter.notifyDataSetChanged();
            if (liveComments.size() > 1) {
                mLiveCommentRecyclerView.scrollToPosition(liveComments.size() - 1);
            }
        }
    }
}
