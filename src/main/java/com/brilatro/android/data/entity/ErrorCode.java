package com.brilatro.android.data.entity;

import com.google.gson.annotations.Expose;

/**
 * The body the gateway sends instead of a result when a call fails.
 */
public class ErrorCode {

    @Expose
    private int ErrorCode;
    @Expose
    private String Message;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMessage() {
        return Message;
    }

    @Override
    public String toString() {
        return "ErrorCode " + ErrorCode + ": " + Message;
    }
}
