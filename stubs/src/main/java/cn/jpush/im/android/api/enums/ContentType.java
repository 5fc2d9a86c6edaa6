// Stand-in for the JMessage (Jiguang IM) SDK's cn.jpush.im.android.api.enums.ContentType: the app sends and reads text only.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text
}
