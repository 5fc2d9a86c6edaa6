/*
 * Backs a live-room coupon list. Each coupon's hyCouponInfo is parsed into a code (the text before
 * the first "_") and '$'-separated fields: the title, a link, and an expiry timestamp. Tapping a
 * row copies the code, shows a toast, logs an analytics event, posts the link on RxBus, and then
 * calls onDismiss on the registered listener. refresh replaces the rows and addNewData appends to
 * them.
 */
package com.ralnero.cheers.ui.live.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.cheers.okhttplibrary.util.RxBus;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.view.NoLineCllikcSpan;
import com.ralnero.cheers.ui.live.bean.LiveInfoCouponBean;
import com.ralnero.cheers.ui.live.bean.LiveToWebViewBean;
import com.ralnero.cheers.utils.secret.util.Base64Utils;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;
import com.ralnero.cheers.view.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCouponRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<LiveInfoCouponBean.Data.CouponBean> productlist = new ArrayList<>();
    /**
     * Optional listener. It stays null until setClick is called, and the row click checks for null
     * before using it.
     */
    private onClick click;
    private Context context;

    public LiveCouponRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_live, parent, false);

        CommentViewHolder mViewHolder = new CommentViewHolder(contentView);
        contentView.setTag(mViewHolder);

        return mViewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((CommentViewHolder) holder).update(position);

    }

    @Override
    public int getItemCount() {
        return productlist.size();
    }


    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    public void refresh(List<LiveInfoCouponBean.Data.CouponBean> recList) {
        productlist.clear();
        productlist.addAll(recList);
        notifyDataSetChanged();
    }


    /**
     * Appends without clearing, so passing the same coupons twice shows them twice.
     */
    public void addNewData(List<LiveInfoCouponBean.Data.CouponBean> couponBeen) {
        productlist.addAll(couponBeen);
        notifyDataSetChanged();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private final ImageView id_im_product;
        private final TextView id_tv_title;
        private final TextView id_tv_coupon_ma;
        private final RelativeLayout id_rl_cope_and_shop;
        private final TextView id_tv_time_one;
        private final TextView id_tv_time_two;
        private final RelativeLayout id_rl_item;

        public CommentViewHolder(View contextView) {
            super(contextView);
            // Scales the row's dimensions with the autolayout rules once per holder, before the
            // child views are looked up.
            AutoUtils.autoSize(contextView);
            id_im_product = (ImageView) contextView.findViewById(R.id.id_im_product);

            id_tv_title = (TextView) contextView.findViewById(R.id.id_tv_title);
            id_tv_coupon_ma = (TextView) contextView.findViewById(R.id.id_tv_coupon_ma);
            id_tv_time_one = (TextView) contextView.findViewById(R.id.id_tv_time_one);
            id_tv_time_two = (TextView) contextView.findViewById(R.id.id_tv_time_two);

            id_rl_cope_and_shop = (RelativeLayout) contextView.findViewById(R.id.id_rl_cope_and_shop);

            id_rl_item = (RelativeLayout) contextView.findViewById(R.id.id_rl_item);

        }

        public void update(final int position) {
            // 券信息格式: 券码_标题$...$链接$过期时间
            int split = productlist.get(position).getHyCouponInfo().indexOf("_");

            // For "ABCD1234_Sale$a$url$..." the code is "ABCD1234". The row click also copies this
            // code to the clipboard.
            final String substring = productlist.get(position).getHyCouponInfo().substring(0, split);

            id_tv_coupon_ma.setText(Utils.getSplitForFour(substring));

            String sub = productlist.get(position).getHyCouponInfo().substring(split + 1, productlist.get(position).getHyCouponInfo().length());
            // "$" is escaped because split takes a regex, in which a bare $ matches end of input.
            // split always returns at least one element, so split1[0] is safe.
            final String[] split1 = sub.split("\\$");

            id_tv_title.setText(split1[0]);
            try {
                // The fourth field is read by position like a "yyyy-MM-dd HH:mm" stamp: 5–7 is the
                // month, 8–10 the day, and 11–16 the time of day. A missing field or a shorter
                // string throws here, and the catch blanks both labels so a recycled row does not
                // keep old text.
                String s = split1[3];
                String month = s.substring(5, 7);
                String day = s.substring(8, 10);
                String timeHour = s.substring(11, 16);
                id_tv_time_one.setText(month + "月" + day + "日");
                id_tv_time_two.setText(timeHour + "过期");
            } catch (Exception e) {
                e.printStackTrace();
                id_tv_time_one.setText("");
                id_tv_time_two.setText("");
            }

            // A new listener is set on every bind, so it always holds the code and fields of the
            // position currently bound.
            id_rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 将要设置的内容放置在系统剪切板里
                    if (Build.VERSION.SDK_INT > 11) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("", substring));
                    } else {
                        // 得到剪切板管理器
                        android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(substring);
                    }
                    ToastUtils.showToast(context.getResources().getString(R.string.cope_sucess));


                    // The analytics event carries the link field. Its failure is caught, so by
                    // this point the copy and the toast have already happened.
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("product_coupon", "优惠券立即购买" + split1[2]);
                        MobclickAgent.onEvent(context, "016", map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LiveToWebViewBean data = new LiveToWebViewBean();
                    data.setUrl(split1[2]);
                    // Whatever subscribes to LiveToWebViewBean on the bus receives the link.
                    RxBus.getInstance().post(data);
                    if (click!=null){
                        click.onDismiss();
                    }
                }
            });

            // The zwt_banner drawable is shown while the cover loads and also if the load fails.
            // Centre-crop and then GlideRoundTransform with 10 are applied before the result goes
            // into the image view.
            com.bumptech.glide.DrawableTypeRequest<String> load = Glide.with(context).load(productlist.get(position).getCover());
            load.centerCrop();
            load.placeholder(R.drawable.zwt_banner);
            load.error(context.getResources().getDrawable(R.drawable.zwt_banner));
            load.transform(new GlideRoundTransform(context, 10));
            load.into(id_im_product);
        }


    }

    /**
     * Used by the row click to ask the host to close, after the link has been posted.
     */
    public interface onClick {

        void onDismiss();
    }

    public void setClick(onClick click) {
        this.click = click;
    }


    private String getBase64toString(String s) {
        return Base64Utils.getFromBASE64(s);
    }

    // 设置单击事件
    private void setClickSpan(final TextView textView, String name, final int pid, final int end, final String content) {

        SpannableString ss = new SpannableString(name);
        NoLineCllikcSpan noLineCllikcSpan = new NoLineCllikcSpan() {

            @Override
            public void onClick(View widget) {
            }
        };
        ss.setSpan(noLineCllikcSpan, pid, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
