package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

/**
 * The gateway's answer to one step of a file upload (first chunk, next chunk, finish).
 */
public class FileResult {

    @SerializedName(alternate = "Success", value = "success")
    private Boolean success;
    @SerializedName(alternate = "Message", value = "message")
    private String message;
    @SerializedName(alternate = "ErrorCode", value = "errorCode")
    private int errorCode;

    public boolean isSuccess() {
        return success != null && success;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
