package com.cheers.okhttplibrary.request.http;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Posts the parameters as multipart form fields. The parameter "filePath" names a local file, which
 * is sent as the part "file" instead of as text.
 */
public class UploadRequest<T> extends ApiRequest<T> {

    public static final String FILE_PATH = "filePath";
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public UploadRequest(Class<T> resultClass, String url) {
        super(resultClass, url);
    }

    @Override
    protected RequestBody buildBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (FILE_PATH.equals(entry.getKey())) {
                File file = new File(String.valueOf(entry.getValue()));
                builder.addFormDataPart("file", file.getName(), RequestBody.create(OCTET_STREAM, file));
            } else {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }
}
