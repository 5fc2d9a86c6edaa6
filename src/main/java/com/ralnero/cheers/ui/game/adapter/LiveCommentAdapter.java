/*
 * Renders each live chat message as one HTML line: the sender name in a color picked from the row
 * position, then the message text, with an optional icon. Name and content are HTML-escaped before
 * being wrapped in a font tag and parsed by Html.fromHtml, so only the color markup added here is
 * interpreted. The message list is held by reference, and a null list shows no rows.
 */
package com.ralnero.cheers.ui.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.live.bean.LiveChatBean;

import java.util.List;

public class LiveCommentAdapter extends RecyclerView.Adapter<LiveCommentAdapter.LiveCommentHolder> {
    private final String TAG = LiveCommentAdapter.class.getSimpleName();
    private List<LiveChatBean> dataLists;
    private Context context;

    /**
     * 构造函数：初始化展示数据以及上下文
     */
    public LiveCommentAdapter(Context context, List<LiveChatBean> dataLists) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @Override
    public int getItemCount() {
        if (dataLists != null && dataLists.size() > 0) {
            return dataLists.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(LiveCommentHolder holder, final int position) {
        //处理显示业务逻辑，数据填充操作
        LiveChatBean liveChatBean = dataLists.get(position);
        if (null == holder || null == liveChatBean) {//数据检验
            return;
        }
        String name = liveChatBean.getName();

        // 用户名和内容转义后再拼入HTML
        String content = "<font color='" + getColorStrByPosition(position) + "'>" + htmlEncode(name) + "  </font>" + htmlEncode(liveChatBean.getContent());

        // An image value of 0 means no icon. The drawable is cleared and the view hidden so a
        // recycled holder does not keep an earlier message's icon.
        if (liveChatBean.getImage() != 0) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(liveChatBean.getImage());
        } else {
            holder.image.setImageDrawable(null);
            holder.image.setVisibility(View.GONE);
        }
        holder.conent.setText(Html.fromHtml(content));
    }

    /**
     * Escapes characters such as < and & so they display literally; null is passed through
     * unchanged.
     */
    private static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public LiveCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View并返回对应的LiveCommentHolder重写过的小类封装了itemView
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_layout, parent, false);
        return new LiveCommentHolder(view);
    }

    /**
     * 通过项目创建不同的颜色字符串
     */
    private String getColorStrByPosition(int position) {
        String result = null;
        // Example: position 7 gives 7 % 5 = 2, which selects "#F9BDD2". The default branch runs
        // only for a negative position, where Java's remainder is negative.
        int i = position % 5;
        switch (i) {
            case 0:
                result = "#84DBE3";
                break;
            case 1:
                result = "#BDD7F9";
                break;
            case 2:
                result = "#F9BDD2";
                break;
            case 3:
                result = "#BDF9BD";
                break;
            case 4:
                result = "#F3F9BD";
                break;
            default:
                result = "#84DBE3";
                break;
        }
        return result;
    }


    /**
     * Caches the icon, name and content views; binding writes only the icon and the combined
     * content line.
     */
    class LiveCommentHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView userName;
        private TextView conent;

        /**
         * 构造函数：主要是初始化子View对应的
         */
        public LiveCommentHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.live_item_user_image);
            userName = (TextView) view.findViewById(R.id.live_item_user_name);
            conent = (TextView) view.findViewById(R.id.live_item_content);
        }
    }
}
