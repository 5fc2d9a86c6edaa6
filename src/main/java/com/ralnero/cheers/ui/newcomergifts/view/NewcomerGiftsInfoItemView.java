/*
 * One row of the newcomer-gift list. setData fills the title with its first number highlighted,
 * shows either a coupon deadline or a credit description, and shows the use button and divider
 * only when the gift has a link. Clicking use logs an analytics event, opens the link, clears the
 * red-point flag and dismisses the owning popup. For this reason, setParentWindow and setData must
 * have run before any click.
 */
package com.ralnero.cheers.ui.newcomergifts.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.ad.utils.JumpPageUtils;
import com.ralnero.cheers.ui.login.entity.GiftResult;
import com.ralnero.cheers.utils.DataUtils;
import com.ralnero.cheers.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新手大礼listview的item
 *
 */
public class NewcomerGiftsInfoItemView extends RelativeLayout {

    private Context context;
    private View view;
    private PopupWindow pw;
    private GiftResult gift;
    /**
     * A 1-based position set by the list; it is only checked for equality with 1 when choosing the
     * analytics id.
     */
    private int index = 0;

    public NewcomerGiftsInfoItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout directly to this RelativeLayout.
        view = LayoutInflater.from(this.context).inflate(R.layout.view_newcomer_gifts_info_item, this);
        initView();
        initEvent();
    }

    private TextView tv_content;
    private TextView tv_time;
    private TextView tv_use;
    private ImageView iv_line;

    private void initView() {
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_use = (TextView) view.findViewById(R.id.tv_use);

        iv_line = (ImageView) view.findViewById(R.id.iv_line);

        tv_content.setTextColor(Color.parseColor("#1A1A1A"));
        tv_use.setTextColor(Color.parseColor("#8E2E00"));
        tv_time.setTextColor(Color.parseColor("#A9A9A9"));
    }

    private void initEvent() {
        tv_use.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The first row logs id 47 and any other row logs 48.
                    String id = "47";
                    if (index != 1) {
                        id = "48";
                    }
                    Utils.mobclickAgent(context, "new_comer_gifts_info", gift.getTitle(), id);
                    String page = gift.getUrl();
                    if (page != null && page.length() > 0) {
                        JumpPageUtils.INSTANCE.jumpToPage(context, "url", page);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NewComerGiftsRedPoint.INSTANCE.setIsShow(context, false);
                pw.dismiss();
            }
        });
    }

    public void setData(GiftResult gift) {
        this.gift = gift;
        try {
            String content = gift.getTitle();

            if (content != null) {
                // Matches an optional minus sign, digits and an optional decimal part, such as 100
                // or -3.5.
                String findStr = "(-?\\d+)(\\.\\d+)?";
                Pattern pa = Pattern.compile(findStr);
                Matcher ma = pa.matcher(content);
                //只对第一个金额做变色处理
                if (ma.find()) {
                    if (ma.group() != null && ma.group().length() > 0) {
                        int pStart = ma.start();
                        int pEnd = ma.end();

                        SpannableString ss = new SpannableString(content);
                        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#FB0000"));
                        // The true flag makes the size 20 dip rather than 20 pixels.
                        AbsoluteSizeSpan fcs2 = new AbsoluteSizeSpan(20, true);
                        ForegroundColorSpan fcs3 = new ForegroundColorSpan(Color.parseColor("#A9A9A9"));
                        // For the title "Save 100 now", the first match is "100" at 5..8.
                        // Characters 0..5 turn grey, 5..8 turn red and larger, and 8..12 turn
                        // grey. A number at the very start or end skips the grey span on that
                        // side.
                        if (pStart > 0) {
                            ss.setSpan(fcs3, 0, pStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        //颜色操作
                        ss.setSpan(fcs1, pStart, pEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        //字体放大
                        ss.setSpan(fcs2, pStart, pEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        if (content.length() > pEnd) {
                            ss.setSpan(fcs3, pEnd, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                        tv_content.setText(ss);
                    } else {
                        tv_content.setText(content);
                    }
                } else {
                    tv_content.setText(content);
                }
            }

            String type = gift.getType();
            if (type != null && type.equals("coupon")) {
                String end = gift.getDeadline();
                if (end != null && end.length() > 0) {
                    // The deadline is parsed as a long. A non-numeric value throws into the catch
                    // below, which also skips isHideButton, leaving the button at its layout
                    // visibility.
                    String day = DataUtils.getday(Long.parseLong(gift.getDeadline()));
                    tv_time.setText("截止至 " + day);
                }
            } else if ("credit".equals(type)) {
                content = gift.getDesc();
                if (content != null && content.length() > 0) {
                    tv_time.setText(content);
                }
            }

            isHideButton(gift.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The button and divider are hidden together when there is no link, matching the click
     * handler, which only navigates for a non-empty URL.
     */
    private void isHideButton(String str) {
        if (str == null || str.length() == 0) {
            tv_use.setVisibility(View.GONE);
            iv_line.setVisibility(View.GONE);
        } else {
            tv_use.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.VISIBLE);
        }
    }

    public void setParentWindow(PopupWindow pw) {
        this.pw = pw;
    }

}
