/*
 * Backs the list of products shown in a live broadcast and styles each row by where it sits
 * relative to the product currently on air. refresh() replaces the list and finds the row whose
 * subId matches the LIVE_SUID value saved in PrefsCache, storing its index in productPosition.
 * Each bind reads LIVE_SUID again and compares the row index with productPosition to choose
 * colours, prices and status labels. Tapping a row logs an analytics event, posts the product's
 * title and URL on RxBus for a web view, and then asks the registered onClick listener to dismiss.
 */
package com.ralnero.cheers.view.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cheers.okhttplibrary.util.RxBus;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.view.NoLineCllikcSpan;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.ui.live.bean.LiveToWebViewBean;
import com.ralnero.cheers.utils.secret.util.Base64Utils;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.view.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播购买商品adapter
 */
public class LiveProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for Glide loads, resources and analytics events, so it must stay valid for as long as
     * the adapter binds rows.
     */
    private Context context;
    /**
     * Backing list owned by the adapter; it is only changed through refresh() and addNewData(),
     * and both of them notify the view.
     */
    private ArrayList<LiveInfoBean.Data.ProductBean> productlist = new ArrayList<>();
    /**
     * Index of the on-air product, set by refresh(); rows before it are ended and rows after it
     * are upcoming. If no subId matches, it keeps its earlier value, which starts at 0.
     */
    int productPosition = 0;

    /**
     * Holds the row views looked up once at creation, so update() can restyle a recycled row
     * without searching the layout again.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView id_im_product;
        private final TextView id_tv_title;
        private final TextView id_tv_description;

        private final TextView id_tv_title_state;
        private final TextView id_tv_price_discount;
        private final TextView id_tv_price_original;

        private final TextView id_tv_progressing;

        private final TextView id_tv_qi;
        private final RelativeLayout id_rl_parent;

        /**
         * AutoUtils.autoSize scales the inflated row to the screen before the child views are
         * looked up.
         */
        public CommentViewHolder(View comment_view) {
            super(comment_view);
            AutoUtils.autoSize(comment_view);
            id_im_product = (ImageView) comment_view.findViewById(R.id.id_im_product);
            id_tv_title = (TextView) comment_view.findViewById(R.id.id_tv_title);
            id_tv_description = (TextView) comment_view.findViewById(R.id.id_tv_description);

            id_tv_price_discount = (TextView) comment_view.findViewById(R.id.id_tv_price_discount);
            id_tv_qi = (TextView) comment_view.findViewById(R.id.id_tv_qi);

            id_tv_price_original = (TextView) comment_view.findViewById(R.id.id_tv_price_original);
            id_rl_parent = (RelativeLayout) comment_view.findViewById(R.id.id_rl_parent);

            id_tv_title_state = (TextView) comment_view.findViewById(R.id.id_tv_title_state);
            id_tv_progressing = (TextView) comment_view.findViewById(R.id.id_tv_progressing);
        }

        /**
         * Resets every styled view in each branch because rows are recycled, so a row must not
         * keep colours or visibility from an earlier product.
         */
        public void update(final int position) {
            // Read on every bind rather than cached, so a bind picks up a change to LIVE_SUID even
            // before refresh() runs again; 0 means no product is on air.
            final int suid = PrefsCache.getInstance().getInt(com.ralnero.cheers.utils.Constant.LIVE_SUID, 0); //跳转位置
            // Crosses out the original-price text so it reads as the undiscounted price.
            id_tv_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            DrawableTypeRequest requestBuilderSelfie = Glide.with(context).load(productlist.get(position).getCover());
            requestBuilderSelfie.centerCrop();
            requestBuilderSelfie.placeholder(R.drawable.zwt_banner);
            requestBuilderSelfie.error(context.getResources().getDrawable(R.drawable.zwt_banner));
            // Rounds the image corners with a radius of 10 and is applied after centerCrop; the
            // placeholder and error drawables are shown while the load is pending or if it fails.
            requestBuilderSelfie.transform(new BitmapTransformation[]{new GlideRoundTransform(context, 10)});
            requestBuilderSelfie.into(id_im_product);
            final int subId=productlist.get(position).getSubId();
            // With no product on air, every row is styled as inactive and its main price field
            // shows the original price.
            if (suid == 0) {
                id_tv_title.setTextColor(Color.parseColor("#a2a6ab"));
                id_tv_description.setTextColor(Color.parseColor("#a2a6ab"));
                id_tv_qi.setVisibility(View.VISIBLE);
                id_tv_price_discount.setText(Html.fromHtml("¥ " + productlist.get(position).getOriginalPrice()));
                id_tv_price_original.setText("¥ " + productlist.get(position).getOriginalPrice());
                id_tv_title_state.setTextColor(Color.parseColor("#a2a6ab"));
                id_tv_title_state.setVisibility(View.GONE);
                id_tv_progressing.setVisibility(View.GONE);
            } else {
                // Example: subIds [11, 12, 13] with LIVE_SUID 12 give productPosition 1, so row 0
                // takes this ended branch, row 1 the on-air branch, and row 2 the upcoming branch.
                if (productPosition > position) {
                    id_tv_title.setTextColor(Color.parseColor("#a2a6ab"));
                    id_tv_description.setTextColor(Color.parseColor("#a2a6ab"));
                    id_tv_qi.setVisibility(View.VISIBLE);
                    id_tv_price_discount.setText(Html.fromHtml("¥ " + productlist.get(position).getPrice()));
                    id_tv_price_original.setText("¥ " + productlist.get(position).getOriginalPrice());
                    id_tv_title_state.setTextColor(Color.parseColor("#a2a6ab"));
                    id_tv_title_state.setText("(已结束)");
                    id_tv_progressing.setVisibility(View.GONE);
                    id_tv_title_state.setVisibility(View.VISIBLE);
                } else if (productPosition == position) {
                    id_tv_title.setTextColor(Color.parseColor("#161d25"));
                    id_tv_description.setTextColor(Color.parseColor("#4f5864"));
                    id_tv_qi.setVisibility(View.GONE);
                    id_tv_price_discount.setText(Html.fromHtml("???"));
                    id_tv_price_original.setText("¥ " + productlist.get(position).getOriginalPrice());
                    id_tv_title_state.setTextColor(Color.parseColor("#ff681e"));
                    id_tv_title_state.setText(" (进行中)");
                    id_tv_title_state.setVisibility(View.GONE);
                    id_tv_progressing.setVisibility(View.VISIBLE);
                } else {
                    id_tv_qi.setVisibility(View.GONE);
                    id_tv_title_state.setVisibility(View.GONE);
                    id_tv_title.setTextColor(Color.parseColor("#a2a6ab"));
                    id_tv_description.setTextColor(Color.parseColor("#a2a6ab"));
                    id_tv_price_discount.setText(Html.fromHtml("???"));
                    id_tv_price_original.setText("¥ " + productlist.get(position).getOriginalPrice());
                    id_tv_progressing.setVisibility(View.GONE);
                }
            }
            // Empty or null titles and brands become "", so a recycled row never keeps the
            // previous product's text.
            id_tv_title.setText(TextUtils.isEmpty(productlist.get(position).getTitle()) ? "" : productlist.get(position).getTitle());
            id_tv_description.setText(!TextUtils.isEmpty(productlist.get(position).getBrand()) ? productlist.get(position).getBrand() : "");
            // The listener captures the position passed at bind time, so it reads whatever
            // productlist holds at that index when the tap happens.
            id_rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("live_product_click_title",TextUtils.isEmpty(productlist.get(position).getTitle()) ? "" : productlist.get(position).getTitle());
                    // Sends analytics event "013" with the product title under the key
                    // live_product_click_title.
                    MobclickAgent.onEvent(context, "013", map);
                    LiveToWebViewBean liveToWebViewBean=new LiveToWebViewBean();
                    liveToWebViewBean.setTitle(!TextUtils.isEmpty(productlist.get(position).getTitle())?productlist.get(position).getTitle():"");
                    liveToWebViewBean.setUrl(productlist.get(position).getUrl());
                    // Opening the page is left to whoever subscribes to LiveToWebViewBean on
                    // RxBus, and the adapter only publishes the title and URL.
                    RxBus.getInstance().post(liveToWebViewBean);
                    // The dismiss callback is optional, so taps still post the event when no
                    // listener has been set.
                    if (click!=null){
                        click.onDismiss();
                    }
                }
            });
        }
    }

    /**
     * Appends without recomputing productPosition, so rows keep being styled against the index
     * found by the last refresh().
     */
    public void addNewData(List<LiveInfoBean.Data.ProductBean> morelist) {
        productlist.addAll(morelist);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return productlist.size();
    }

    /**
     * Always returns the default type, so onCreateViewHolder builds the same row layout for every
     * item.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CommentViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        ((CommentViewHolder) viewholder).update(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View comment_view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_live, viewGroup, false);
        CommentViewHolder viewHolder = new CommentViewHolder(comment_view);
        // Stores the holder as the view's tag so code that has only the row view can get back to
        // its holder.
        comment_view.setTag(viewHolder);
        return viewHolder;
    }

    public LiveProductRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list, then finds the on-air row before notifying, so the rebind styles
     * every row against the new index.
     */
    public void refresh(List<LiveInfoBean.Data.ProductBean> list) {
        productlist.clear();
        productlist.addAll(list);
        int suid = com.cheers.okhttplibrary.cache.store.PrefsCache.getInstance().getInt(Constant.LIVE_SUID, 0);  //跳转位置
        // Stops at the first match, so if several rows share the saved subId, the earliest one is
        // treated as on air.
        for (int i = 0; i < productlist.size(); i++) {
            if (suid == productlist.get(i).getSubId()) {
                productPosition=i;
               break;
            }
        }
        // A full refresh is needed because a new productPosition can change the styling of every
        // row, not only the rows that changed.
        notifyDataSetChanged();
    }

    /**
     * Decodes a Base64 string through Base64Utils and returns the result unchanged.
     */
    private String getBase64toString(String s) {
        String cc = Base64Utils.getFromBASE64(s);
        return cc;
    }

    /**
     * Sets the whole text with a click span over the range [start, end) whose onClick does
     * nothing. LinkMovementMethod is what lets the TextView pass touches to that span.
     */
    private void setClickSpan(TextView id_im_product, String uriString, final int start, final int end, final String title) {
        SpannableString spanText = new SpannableString(uriString);
        spanText.setSpan(new NoLineCllikcSpan() {
            @Override
            public void onClick(View widget) {
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        id_im_product.setText(spanText);
        id_im_product.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Optional listener told to dismiss after a product tap; it stays null until setClick() is
     * called.
     */
    private onClick click;

    public void setClick(LiveProductRecyclerAdapter.onClick click) {
        this.click = click;
    }

    /**
     * Callback that lets the host close the product list once a product has been chosen.
     */
    public interface onClick {
        void onDismiss();
    }
}
