package com.brilatro.android.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attachment of an approval as the action request sends it back: id, modified time in
 * milliseconds since the epoch, title and type.
 */
public class ApprovalAttachmentDataRequest {

    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("ModifiedDate")
    private long modifiedDate;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Type")
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
