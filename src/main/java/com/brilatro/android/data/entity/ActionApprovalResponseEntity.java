/*
 * Holds the gateway's reply to an approve or reject action: an error code, a message and a success
 * flag. With no SerializedName, Gson uses the field names as the JSON keys.
 */
package com.brilatro.android.data.entity;

import com.google.gson.annotations.Expose;

/**
 * The gateway's answer to an approve or reject action.
 */
public class ActionApprovalResponseEntity {

    @Expose
    private int ErrorCode;
    @Expose
    private String Message;
    @Expose
    private boolean Success;

    public ActionApprovalResponseEntity(int ErrorCode, String Message, boolean Success) {
        this.ErrorCode = ErrorCode;
        this.Message = Message;
        this.Success = Success;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isSuccess() {
        return Success;
    }
}
