/*
 * Controls a notice panel in the activity's decor view. initView finds its views, hides the
 * confirm row and both buttons, and wires the close icon to hide the panel. For a non-empty value,
 * showPlayNotice shows the panel and loads the value into the WebView as a URL over a transparent
 * background. initView must be called before showPlayNotice, whose fields it fills.
 */
package com.ralnero.cheers.ui.game.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnero.cheers.R;

public class LivePlayNoticeView {
    private final String TAG = LivePlayNoticeView.class.getSimpleName();

    private LinearLayout id_rl_notice;
    private LinearLayout id_ll_notice_confirm;
    private Button id_bu_cancal;
    private Button id_bu_confirm;
    private ImageView id_im_close_notice;
    private WebView mWebView;
    private Activity activity;
    private View parentLayout;


    public LivePlayNoticeView(Activity activity) {
        this.activity = activity;
        this.parentLayout = activity.getWindow().getDecorView();
    }


    public void destoryView() {

    }

    public void initView() {
        if (parentLayout != null) {
            id_rl_notice = (LinearLayout) parentLayout.findViewById(R.id.id_rl_notice);
            id_ll_notice_confirm = (LinearLayout) parentLayout.findViewById(R.id.id_ll_notice_confirm);
            // The confirm row and its buttons stay hidden, so only the close icon dismisses the
            // notice.
            id_ll_notice_confirm.setVisibility(View.GONE);
            id_bu_cancal = (Button) parentLayout.findViewById(R.id.id_bu_cancal);
            id_bu_confirm = (Button) parentLayout.findViewById(R.id.id_bu_confirm);
            id_bu_cancal.setVisibility(View.GONE);
            id_bu_confirm.setVisibility(View.GONE);
            mWebView = (WebView) parentLayout.findViewById(R.id.webview);
            id_im_close_notice = (ImageView) parentLayout.findViewById(R.id.id_im_close_notice);
            id_im_close_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GONE removes the panel from layout, so the surrounding views reclaim its
                    // space.
                    id_rl_notice.setVisibility(View.GONE);
                }
            });
        }
    }


    public void showPlayNotice(String noticeValue) {
        if (!TextUtils.isEmpty(noticeValue)) {
            id_ll_notice_confirm.setVisibility(View.GONE);
            id_rl_notice.setVisibility(View.VISIBLE);
            // Color 0 is fully transparent, and the background drawable's alpha is also set to 0
            // so the panel shows through the page.
            mWebView.setBackgroundColor(0);
            mWebView.getBackground().setAlpha(0);
            // The string goes straight to loadUrl, so it must be a URL, not HTML markup.
            mWebView.loadUrl(noticeValue);
        }
    }
}
