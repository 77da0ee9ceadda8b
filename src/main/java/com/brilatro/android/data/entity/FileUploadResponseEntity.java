/*
 * Plain holder for the error code, message and success flag of a file upload reply, with fields
 * marked for Gson serialization.
 */
package com.brilatro.android.data.entity;

import com.google.gson.annotations.Expose;

public class FileUploadResponseEntity {

    /**
     * Capitalized field names are kept as they stand, because Gson matches JSON keys to field
     * names unless a naming policy changes that.
     */
    @Expose
    private int ErrorCode;
    @Expose
    private String Message;
    @Expose
    private boolean Success;

    public FileUploadResponseEntity(int ErrorCode, String Message, boolean Success) {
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

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

}
