// Stand-in for the Sina Weibo SDK 3.x share message (com.sina.weibo.sdk, not served): text and image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
