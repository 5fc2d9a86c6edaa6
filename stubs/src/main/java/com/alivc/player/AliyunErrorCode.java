// Stand-in for the Aliyun live player's com.alivc.player.AliyunErrorCode: the error codes the app tells apart, with a
// description each.
package com.alivc.player;

import android.content.Context;

public enum AliyunErrorCode {
    ALIVC_ERR_INVALID_INPUTFILE(4001, "The stream could not be opened"),
    ALIVC_ERROR_LOADING_TIMEOUT(4008, "Loading timed out"),
    ALIVC_ERR_NO_NETWORK(4013, "No network"),
    ALIVC_ERR_REQUEST_ERROR(4014, "The request failed"),
    ALIVC_ERR_DATA_ERROR(4015, "The data is invalid");

    private final int code;
    private final String description;

    AliyunErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription(Context context) {
        return description;
    }
}
