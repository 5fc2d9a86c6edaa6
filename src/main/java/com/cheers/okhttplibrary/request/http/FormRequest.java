/*
 * Builds the POST body for ApiRequest.execute as a url-encoded form from params, keeping the order
 * the parameters were added in, since params is a LinkedHashMap.
 */
package com.cheers.okhttplibrary.request.http;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Posts the parameters as an url-encoded form.
 */
public class FormRequest<T> extends ApiRequest<T> {

    public FormRequest(Class<T> resultClass, String url) {
        super(resultClass, url);
    }

    @Override
    protected RequestBody buildBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A parameter added with a null String value is left out of the form, not sent as the
            // text "null".
            if (entry.getValue() == null) {
                continue;
            }
            // Ints and booleans are sent as text, e.g. 3 becomes "3" and true becomes "true".
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }
}
