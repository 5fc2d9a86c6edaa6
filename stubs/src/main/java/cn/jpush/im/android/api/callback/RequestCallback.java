// Stand-in for the JMessage (Jiguang IM) SDK's cn.jpush.im.android.api.callback.RequestCallback: a result code
// (0 = success), its description and the result.
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
