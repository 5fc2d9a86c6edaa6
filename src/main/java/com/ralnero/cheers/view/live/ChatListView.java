/*
 * A LinearLayout that shows live chat messages in a vertical RecyclerView. When inflation
 * finishes, it registers itself with DataChangeNotification for KEY_NEW_CHAT_DATA and wires up the
 * list with a LiveChatRecyclerAdapter. Each later notification carries a LiveChatBean, which
 * onDataChanged hands to the adapter together with the RecyclerView. Registration reads
 * observerGroup at that moment, so a later setObserverGroup call does not change the group already
 * registered.
 */
package com.ralnero.cheers.view.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.live.adapter.LiveChatRecyclerAdapter;
import com.ralnero.cheers.ui.live.bean.LiveChatBean;
import com.ralnero.cheers.utils.notify.DataChangeNotification;
import com.ralnero.cheers.utils.notify.IssueKey;
import com.ralnero.cheers.utils.notify.ObserverGroup;
import com.ralnero.cheers.utils.notify.OnDataChangeObserver;

/**
 * 聊天的listview
 */
public class ChatListView extends LinearLayout implements OnDataChangeObserver {

    private RecyclerView recyclerView;

    private LinearLayoutManager mLayoutManager;

    private LiveChatRecyclerAdapter adapter;

    private Context context;

    /**
     * Passed to addObserver in onFinishInflate; it is read nowhere else.
     */
    private ObserverGroup observerGroup;


    public ChatListView(Context context) {
        super(context);
        this.context = context;
    }

    public ChatListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChatListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    public void onDataChanged(IssueKey key, Object value) {
        if(key.equals(IssueKey.KEY_NEW_CHAT_DATA)){
            // The cast relies on every KEY_NEW_CHAT_DATA publisher sending a LiveChatBean; any
            // other type throws ClassCastException.
            LiveChatBean liveChatBean= (LiveChatBean) value;
            adapter.addNewData(liveChatBean,recyclerView);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        DataChangeNotification.getInstance().addObserver(IssueKey.KEY_NEW_CHAT_DATA, this, observerGroup);
        // The inflated children must contain info_comment_list as a RecyclerView; otherwise the
        // next call fails on null.
        recyclerView = (RecyclerView) findViewById(R.id.info_comment_list);
        mLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);

        adapter = new LiveChatRecyclerAdapter(context);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Must be called before onFinishInflate to have any effect on the registration.
     */
    public void setObserverGroup(ObserverGroup observerGroup) {
        this.observerGroup = observerGroup;
    }
}
