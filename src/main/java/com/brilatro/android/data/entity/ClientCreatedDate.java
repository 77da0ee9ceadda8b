package com.brilatro.android.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * When the client created the task: the local date and time as text, and the client's offset from
 * UTC in minutes.
 */
public class ClientCreatedDate {

    @SerializedName("DateTime")
    @Expose
    private String dateTime;
    @SerializedName("OffsetMinutes")
    @Expose
    private Integer offsetMinutes;

    public String getDateTime() {
        return dateTime;
    }

    public Integer getOffsetMinutes() {
        return offsetMinutes;
    }
}
