// Stand-in for the Sina Weibo SDK 3.x image part of a share message (com.sina.weibo.sdk, not served):
// holds the bitmap to share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }
}
