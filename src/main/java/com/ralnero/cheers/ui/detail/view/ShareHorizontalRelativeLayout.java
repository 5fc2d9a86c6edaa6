/*
 * A share panel: after inflation it finds six child LinearLayouts by ID and makes this view their
 * click listener, so every button tap goes through onClick. onClick posts a ShareHroizontalEvent
 * on the RxBus singleton carrying a code from 1 to 6 chosen by the tapped button's ID, and
 * whichever subscriber listens for that event acts on it. A tap on the container itself hides the
 * panel with GONE. The panel takes no data and relies only on its inflated layout holding all six
 * IDs.
 */
package com.ralnero.cheers.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cheers.okhttplibrary.util.RxBus;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.detail.entity.ShareHroizontalEvent;
import com.zhy.autolayout.AutoRelativeLayout;

public class ShareHorizontalRelativeLayout extends AutoRelativeLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout id_wechat_horizontal_ll;
    private LinearLayout id_wechat_friends_horizontal_ll;
    private LinearLayout id_weibo_horizontal_ll;
    private LinearLayout id_qq_friends_horizontal_ll;
    private LinearLayout id_qq_zone_horizontal_ll;
    private LinearLayout id_cope_horizontal_ll;
    public ShareHorizontalRelativeLayout(Context context) {
        this(context, null);
    }

    public ShareHorizontalRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both delegate here with null attributes and a zero
     * default style, so this is the single place where setup happens.
     */
    public ShareHorizontalRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Each registered button maps to a fixed code by its ID: the first case posts 1 and the
        // last posts 6. Only the six buttons use this listener, so only these cases can run.
        switch (view.getId()) {
            case R.id.id_wechat_horizontal_ll:
                RxBus.getInstance().post(new ShareHroizontalEvent(1));
                break;
            case R.id.id_wechat_friends_horizontal_ll:
                RxBus.getInstance().post(new ShareHroizontalEvent(2));
                break;
            case R.id.id_weibo_horizontal_ll:
                RxBus.getInstance().post(new ShareHroizontalEvent(3));
                break;
            case R.id.id_qq_friends_horizontal_ll:
                RxBus.getInstance().post(new ShareHroizontalEvent(4));
                break;
            case R.id.id_qq_zone_horizontal_ll:
                RxBus.getInstance().post(new ShareHroizontalEvent(5));
                break;
            case R.id.id_cope_horizontal_ll:
                RxBus.getInstance().post(new ShareHroizontalEvent(6));
                break;

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs after the XML children are attached, so findViewById can resolve
        // them here but not in the constructor. If any of the six IDs is missing from the inflated
        // layout, its field stays null and the matching setOnClickListener call below throws.
        id_wechat_horizontal_ll = (LinearLayout) findViewById(R.id.id_wechat_horizontal_ll);
        id_wechat_friends_horizontal_ll = (LinearLayout) findViewById(R.id.id_wechat_friends_horizontal_ll);
        id_weibo_horizontal_ll = (LinearLayout) findViewById(R.id.id_weibo_horizontal_ll);
        id_qq_friends_horizontal_ll = (LinearLayout) findViewById(R.id.id_qq_friends_horizontal_ll);
        id_qq_zone_horizontal_ll = (LinearLayout) findViewById(R.id.id_qq_zone_horizontal_ll);
        id_cope_horizontal_ll = (LinearLayout) findViewById(R.id.id_cope_horizontal_ll);

        id_wechat_horizontal_ll.setOnClickListener(this);
        id_wechat_friends_horizontal_ll.setOnClickListener(this);
        id_weibo_horizontal_ll.setOnClickListener(this);
        id_qq_friends_horizontal_ll.setOnClickListener(this);
        id_qq_zone_horizontal_ll.setOnClickListener(this);
        id_cope_horizontal_ll.setOnClickListener(this);


        // A child with its own listener consumes its tap, so only taps on the container's
        // uncovered area reach this listener and hide the whole panel.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);
            }
        });


    }
}
