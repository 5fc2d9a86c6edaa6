/*
 * Backs a live-room chat list. Each message is one row, drawn as the sender's name and two spaces
 * in one colour, followed by the message text in white. refresh replaces the whole list.
 * addNewData appends a single message and scrolls the given RecyclerView to it. A listener can be
 * stored through setClick.
 */
package com.ralnero.cheers.ui.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.entity.SendCommentBean;
import com.ralnero.cheers.ui.live.bean.LiveChatBean;
import com.ralnero.cheers.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter. refresh and addNewData copy entries into it, so later adds or removes
     * on a caller's list do not change what is shown.
     */
    private List<LiveChatBean> commentslist = new ArrayList<>();
    public onClick click;
    private Context context;

    public LiveChatRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_message, parent, false);
        ChatViewHolder mViewHolder = new ChatViewHolder(contentView);
        contentView.setTag(mViewHolder);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChatViewHolder) holder).update(position);
    }

    @Override
    public int getItemCount() {
        return commentslist.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The old items are cleared before addAll runs, so a null recList throws after the list has
     * already been emptied.
     */
    public void refresh(List<LiveChatBean> recList) {
        commentslist.clear();
        commentslist.addAll(recList);
        notifyDataSetChanged();
    }

    // 追加一条消息并滚动到最新一条
    public void addNewData(LiveChatBean data, RecyclerView recyclerView) {
        commentslist.add(data);
        notifyDataSetChanged();
        // The index of the message just appended is the last one. For example, after the fifth
        // item is added the view scrolls to position 4.
        recyclerView.scrollToPosition(getItemCount() - 1);
    }


    public class ChatViewHolder extends RecyclerView.ViewHolder {
        private final TextView message;

        public ChatViewHolder(View contextView) {
            super(contextView);
            AutoUtils.autoSize(contextView);
            message = (TextView) contextView.findViewById(R.id.message);

        }

        public void update(int i) {
            String name = commentslist.get(i).getName();
            // An empty or null name is replaced with a label plus a six-digit number. (random*9+1)
            // lies in [1,10), and times 100000 then truncated it gives 100000 to 999999; for
            // example, 0.5 gives 550000. A new number is drawn on every bind, so the same message
            // can show a different label after it is rebound.
            if (TextUtils.isEmpty(name)) {
                name = "会员" + (int) ((Math.random() * 9 + 1) * 100000);
            }
            String content = name + "  " + commentslist.get(i).getContent();

            SpannableStringBuilder ssb = new SpannableStringBuilder(content);

            // The first span covers the name plus the two spaces. For the name "Tom" that is
            // characters 0 to 5, and the white span then runs from 5 to the end.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(Utils.getRandColorCodeTwo())), 0, name.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.WHITE), name.length() + 2, ssb.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            message.setText(ssb);

        }

    }

    private String getContent(String c) {
        int size = c.indexOf("----;");
        return c.substring(0, size);
    }

    public interface onClick {
        void onclick(SendCommentBean d, String type, String id, String reply, String replyname, String bangding);
    }

    /**
     * Overwrites any earlier listener. Passing null clears it.
     */
    public void setClick(onClick click) {
        this.click = click;
    }
}
