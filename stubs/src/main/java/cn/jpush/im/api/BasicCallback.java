// Stand-in for the JMessage (Jiguang IM) SDK's cn.jpush.im.api.BasicCallback: a result code (0 = success) and its description.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
