/*
 * Carries the submitter's id and name, which Gson fills from the Id and Name keys; either stays
 * null when its key is absent.
 */
package com.brilatro.android.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user who submitted a federated task.
 */
public class SubmittedBy {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
