package com.brilatro.android.data.entity.sessionmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The gateway's answer to a right check: whether the check succeeded and whether the user has the
 * right. Either may be absent (null).
 */
public class SessionRightEntity {

    @SerializedName("Success")
    @Expose
    private Boolean success;

    @SerializedName("UserHasRight")
    @Expose
    private Boolean userHasRight;

    public SessionRightEntity() {
    }

    public Boolean getSuccess() {
        return success;
    }

    public Boolean getUserHasRight() {
        return userHasRight;
    }
}
