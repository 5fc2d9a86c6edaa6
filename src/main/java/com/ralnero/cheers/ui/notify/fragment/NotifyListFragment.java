/*
 * Builds the notification list from the Hyphenate chat SDK's local conversations rather than from
 * a network request. initdata sets up the list and, only when the network is reported as
 * connected, turns each conversation's last message into a ChatBean. A null or empty result shows
 * the empty state, and anything else goes to NotifyAdapter. getAllConversations keeps only
 * conversations whose last message exists, has a text body and carries an "expand" JSON attribute
 * whose "type" is not 4, and sorts the kept entries by message time, newest first. Any exception
 * while building the list makes it return null, which the caller shows as the empty state.
 */
package com.ralnero.cheers.ui.notify.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.ralnero.cheers.R;
import com.ralnero.cheers.base.BaseFragment;
import com.ralnero.cheers.ui.home.entity.ChatBean;
import com.ralnero.cheers.ui.notify.adapter.NotifyAdapter;
import com.ralnero.cheers.utils.NetUtils;
import com.ralnero.cheers.utils.SortListUtil;
import com.ralnero.cheers.view.RecyclerViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息通知
 */
public class NotifyListFragment extends BaseFragment{
    private final String TAG = NotifyListFragment.class.getSimpleName();
    /**
     * List view for the notification rows. It is not bound by annotation and is set in initView,
     * which has to run before initdata.
     */
    RecyclerView mUserAddressListRv;
    private NotifyAdapter notifyAdapter;

    @Override
    public int setContentView() {
        return R.layout.fragment_notify_layout;
    }


    @Override
    public void initBefore() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView() {

        mUserAddressListRv = (RecyclerView) rootView.findViewById(R.id.notify_list_content_rv);

    }

    @Override
    public void initdata() {
        //1.设置多状态的状态
        mStateView.showLoading();

        notifyAdapter = new NotifyAdapter(mActivity, new ArrayList<>());
        mUserAddressListRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mUserAddressListRv.addItemDecoration(new RecyclerViewDividerDecoration(mActivity, 1));
        mUserAddressListRv.setAdapter(notifyAdapter);
        //网络连接
        if (NetUtils.isNetworkConnected()) {

            List<ChatBean> chatBeanList = getAllConversations();
            // Content is shown and then immediately replaced by the empty state when there is
            // nothing to list, including the null returned after an exception.
            mStateView.showContent();
            if (chatBeanList == null || chatBeanList.size() == 0) {
                mStateView.showEmpty();
                mStateView.setEmptyTv("消息通知会在这里显示");
            } else {
                notifyAdapter.updataData(chatBeanList);
            }
        }else{
            // Without a connection the local conversations are not read at all, and no retry
            // listener is registered here.
            mStateView.showRetry();
        }

    }

    @Override
    protected void loadData() {

    }
    /**
     * 获得会话列表
     */
    private List<ChatBean> getAllConversations() {
        //获取所有会话
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        //添加所有会话到列表中
        List<ChatBean> chatBeanList = new ArrayList<>();

        try {
            for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
                // The conversation is fetched again by key, which gives the same object as
                // entry.getValue().
                EMMessage message = conversations.get(entry.getKey().toString()).getLastMessage();
                if (message == null) {
                    continue;
                }

                ChatBean chatBean = new ChatBean();
                chatBean.setMsgTime(message.getMsgTime());
                chatBean.setName(message.getUserName());
                // The body is read as text. Conversations whose last message has any other body
                // type are left out of the list.
                if (!(message.getBody() instanceof EMTextMessageBody)) {
                    continue;
                }
                chatBean.setContent(((EMTextMessageBody) message.getBody()).getMessage());
                try {
                    // If reading the attribute throws, setExpand is skipped, and the check below
                    // then decides whether the message is kept.
                    chatBean.setExpand(message.getJSONObjectAttribute("expand"));
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // Entries with no expand data are dropped, as are entries whose type is 4. A
                // missing or non-integer "type" makes getInt throw, which falls through to the
                // outer catch and discards the whole list.
                if(chatBean.getExpand() == null || chatBean.getExpand().getInt("type") == 4) {//跳过type为4的消息

                    continue;
                }
                chatBeanList.add(chatBean);
            }

            //按时间戳(msgTime)降序排序
            SortListUtil.sort(chatBeanList, "msgTime", "desc");
            return chatBeanList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught, so the caller receives null rather than a
        // partial list.
        return null;
    }
}
