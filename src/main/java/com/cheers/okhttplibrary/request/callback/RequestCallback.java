package com.cheers.okhttplibrary.request.callback;

/**
 * Result of one request, always called on the main thread.
 *
 * @param <T> the class the body is parsed into
 */
public abstract class RequestCallback<T> {

    /**
     * @param result   the body parsed with Gson (null for an empty body)
     * @param response the raw body text
     */
    public abstract void onRequestSuccess(T result, String response);

    /**
     * @param error  short reason, e.g. "HTTP 500" or the I/O error's message
     * @param detail the body text or the exception's class
     */
    public abstract void onRequestFailure(String error, String detail);
}
