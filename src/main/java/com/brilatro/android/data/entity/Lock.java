/*
 * Gson model of a lock record: three text fields read from UserId, UserName and LockDateTime, with
 * getters only. lockDateTime stays an unparsed string for callers to parse.
 */
package com.brilatro.android.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Who holds a federated task open, and since when (as text).
 */
public class Lock {

    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("LockDateTime")
    @Expose
    private String lockDateTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getLockDateTime() {
        return lockDateTime;
    }
}
