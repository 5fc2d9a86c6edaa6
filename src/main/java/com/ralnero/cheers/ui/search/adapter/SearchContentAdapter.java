/*
 * Binds a ranked list of search entries into rows. Each row shows a 1-based rank, the entry text,
 * an optional type icon and a trend icon. getItemCount reports 0 for a null or empty list, and the
 * list and context set at construction are read again on every bind. Tapping a row records an
 * event for the top three ranks and hides the soft keyboard. It then opens SearchResultActivity
 * with the entry's content as the search word, reports the click and finishes the current screen,
 * but only when the context is an Activity.
 */
package com.ralnero.cheers.ui.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.search.activity.SearchResultActivity;
import com.ralnero.cheers.ui.search.entity.SearchData;
import com.ralnero.cheers.utils.InputMethodUtils;
import com.ralnero.cheers.utils.Utils;

import java.util.List;

/**
 * 搜索适配器
 */
public class SearchContentAdapter extends RecyclerView.Adapter<SearchContentAdapter.SearchHolder> {

    /**
     * Stored by reference as passed in, so the adapter shows whatever this list holds when
     * RecyclerView next binds.
     */
    private List<SearchData.DataBean.SearchBean> searchDataList;
    /**
     * Used for colour resources, the tracking calls and starting the result screen; the click path
     * also needs it to be an Activity.
     */
    private Context context;

    public SearchContentAdapter(Context context, List<SearchData.DataBean.SearchBean> searchDataList) {
        this.context = context;
        this.searchDataList = searchDataList;
    }

    @Override
    public int getItemCount() {
        return null != searchDataList && searchDataList.size() > 0 ? searchDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, final int position) {
        // The entry is fetched before the null checks, so position must already lie inside the
        // list.
        final SearchData.DataBean.SearchBean searchBean = searchDataList.get(position);
        if(null == holder || null == searchBean){
            return;
        }

        // The shown rank is position plus one, so position 0 displays 1.
        holder.searchItemNoTv.setText(String.valueOf(position + 1));
        // The first three rows get white text on their own badge background. Every other row gets
        // the regular text colour and background resource 0, which removes a badge left on a
        // recycled holder.
        if (position == 0) {
            holder.searchItemNoTv.setTextColor(Color.WHITE);
            holder.searchItemNoTv.setBackgroundResource(R.drawable.search_sort_first_bg);
        } else if (1 == position) {
            holder.searchItemNoTv.setTextColor(Color.WHITE);
            holder.searchItemNoTv.setBackgroundResource(R.drawable.search_sort_second_bg);
        } else if (2 == position) {
            holder.searchItemNoTv.setTextColor(Color.WHITE);
            holder.searchItemNoTv.setBackgroundResource(R.drawable.search_sort_third_bg);
        } else {
            holder.searchItemNoTv.setTextColor(context.getResources().getColor(R.color.search_itme_text_color));
            holder.searchItemNoTv.setBackgroundResource(0);
        }
        holder.searchTitleTv.setText(searchBean.getContent());

        String type = searchBean.getType();
        // TextUtils.equals accepts a null type, which falls through to the last branch and hides
        // the icon.
        if(TextUtils.equals("duoshou",type)){
            holder.searchItemTypeImg.setVisibility(View.VISIBLE);
            holder.searchItemTypeImg.setImageResource(R.drawable.search_type_bug_icon);
        }else if(TextUtils.equals("game",type)){
            holder.searchItemTypeImg.setVisibility(View.VISIBLE);
            holder.searchItemTypeImg.setImageResource(R.drawable.search_type_game_icon);
        }else if(TextUtils.equals("kanjia",type)){
            holder.searchItemTypeImg.setVisibility(View.VISIBLE);
            holder.searchItemTypeImg.setImageResource(R.drawable.search_type_drop_price_icon);
        }else{
            holder.searchItemTypeImg.setVisibility(View.GONE);
        }

        // States 0, 1 and 2 pick the no-change, up and down icons.
        int state = searchBean.getState();
        if(state == 0){
            holder.searchItemHotImg.setImageResource(R.drawable.search_count_no_change);
        }else if(1 == state){
            holder.searchItemHotImg.setImageResource(R.drawable.search_count_up);
        }else if(2 == state){
            holder.searchItemHotImg.setImageResource(R.drawable.search_count_down);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobClickEvent(position);
                // Without an Activity context only the tracking event from mobClickEvent runs.
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // hideSoftInput is called through the decor view, the Activity and the
                    // currently focused view before the screen is left.
                    InputMethodUtils.hideSoftInput(activity.getWindow().getDecorView());
                    InputMethodUtils.hideSoftInput(activity);
                    InputMethodUtils.hideSoftInput(activity.getCurrentFocus());
                    Intent intent = new Intent(context, SearchResultActivity.class);
                    intent.putExtra("searchWord", searchBean.getContent());
                    context.startActivity(intent);
                    Utils.reqesutReportAgent(context,"search_search_List_click","");
                    // The current Activity is finished after the result screen is started, so
                    // going back skips it.
                    activity.finish();
                }
            }
        });
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout, parent, false);
        return new SearchHolder(view);
    }

    /**
     * Keeps the four row views found once in the constructor so binding does not repeat the
     * lookups; itemView is also kept for the row's click listener.
     */
    class SearchHolder extends RecyclerView.ViewHolder {
        private TextView searchItemNoTv;
        private TextView searchTitleTv;
        private ImageView searchItemHotImg;
        private ImageView searchItemTypeImg;
        private View itemView;

        public SearchHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            searchItemNoTv = (TextView) itemView.findViewById(R.id.search_item_no_tv);
            searchTitleTv = (TextView) itemView.findViewById(R.id.search_item_title_tv);
            searchItemTypeImg = (ImageView) itemView.findViewById(R.id.search_item_type);
            searchItemHotImg = (ImageView)itemView.findViewById(R.id.search_item_hot_img);
        }
    }

    /**
     * mobclick 事件追踪
     *
     * @param position
     */
    private void mobClickEvent(int position) {
        // Only positions 0, 1 and 2 are tracked, and the event id appends the position, e.g.
        // position 1 gives search_hot_list1.
        if (position == 0) {
            Utils.mobclickAgent(context, "search_hot_list" + position, "热搜_列表第一项", "36");
        } else if (1 == position) {
            Utils.mobclickAgent(context, "search_hot_list" + position, "热搜_列表第二项", "36");
        } else if (2 == position) {
            Utils.mobclickAgent(context, "search_hot_list" + position, "热搜_列表第三项", "36");
        }
    }

}
