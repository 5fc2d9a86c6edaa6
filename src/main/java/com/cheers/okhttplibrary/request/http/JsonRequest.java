package com.cheers.okhttplibrary.request.http;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Posts the parameters as one JSON object (strings, numbers and booleans keep their JSON types).
 */
public class JsonRequest<T> extends ApiRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public JsonRequest(Class<T> resultClass, String url) {
        super(resultClass, url);
    }

    @Override
    protected RequestBody buildBody() {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
