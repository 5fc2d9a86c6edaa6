// Stand-in for common.base.net.request.DeviceDisplay, the base of the live-answer requests (GetUserCountRequest,
// GetUserStatusRequest): a subclass does its work in runInBackground and reports through sendSuccessResult or
// sendFailResult, which answer the Callback on the main thread.
package common.base.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public abstract class DeviceDisplay {
    public interface Callback {
        void onSuccess(Object data, String requestId);

        void onFail(int code, String msg, String requestId);
    }

    protected final WeakReference<Context> mContextWeak;
    private final Callback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DeviceDisplay(Context context, Callback callback) {
        mContextWeak = new WeakReference<>(context);
        this.callback = callback;
    }

    public abstract void runInBackground();

    public abstract void stopInner();

    protected void sendSuccessResult(final Object data, final String requestId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data, requestId);
            }
        });
    }

    protected void sendFailResult(final int code, final String msg, final String requestId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, msg, requestId);
            }
        });
    }
}
