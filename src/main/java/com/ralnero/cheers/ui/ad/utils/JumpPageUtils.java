/*
 * Maps an ad's type string and content to a navigation action. A video type opens the video detail
 * screen with the content as its id, and a url type opens the web view with the content as its
 * address. Game and live types switch tabs on the HomeActivity passed in. Comparisons use
 * TextUtils.equals, so a null or unrecognised type does nothing.
 */
package com.ralnero.cheers.ui.ad.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnero.cheers.ui.detail.activity.VideoDetailActivity;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;

public enum JumpPageUtils {

    INSTANCE;

    public String TYPE_URL = "url";
    public String TYPE_VIDEO = "video";
    public String TYPE_GAME = "game";
    public String TYPE_LIVE = "live";

    public void jumpToPage(Context context, String type, String content) {
        Intent intent;
        if (TextUtils.equals(type, TYPE_VIDEO)) {
            intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("videoid", content);
            context.startActivity(intent);

        } else if (TextUtils.equals(type, TYPE_URL)) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("web_title", "商城");
            intent.putExtra("web_url", content);
            context.startActivity(intent);

        } else if (TextUtils.equals(type, TYPE_GAME)) {
            ((HomeActivity)context).switchHomeGamePage();

        } else if (TextUtils.equals(type, TYPE_LIVE)) {
            ((HomeActivity)context).switchHomeLivePage();
        }
    }
}
