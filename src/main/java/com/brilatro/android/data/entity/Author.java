/*
 * Holds a person record that Gson reads from or writes to JSON, with each field tied to a
 * capitalized JSON key through @SerializedName. @Expose marks each field for inclusion when Gson
 * is set to handle only exposed fields. Fields typed Object take whatever Gson builds for the JSON
 * value, such as a map, list, string, number or null, so callers must check the runtime type
 * before using them.
 */
package com.brilatro.android.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class Author {

    @SerializedName("Department")
    @Expose
    private Object department;
    @SerializedName("EmailAddresses")
    @Expose
    private Object emailAddresses;
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("JobTitle")
    @Expose
    private Object jobTitle;
    /**
     * Boxed types stay null when the key is missing from the JSON, a state a primitive could not
     * express.
     */
    @SerializedName("Locked")
    @Expose
    private Boolean locked;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Office")
    @Expose
    private Object office;
    @SerializedName("Status")
    @Expose
    private Integer status;

    public Object getDepartment() {
        return department;
    }

    public Object getEmailAddresses() {
        return emailAddresses;
    }

    public String getId() {
        return id;
    }

    public Object getJobTitle() {
        return jobTitle;
    }

    public Boolean getLocked() {
        return locked;
    }

    public String getName() {
        return name;
    }

    public Object getOffice() {
        return office;
    }

    public Integer getStatus() {
        return status;
    }

    public void setDepartment(Object department) {
        this.department = department;
    }

    public void setEmailAddresses(Object emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobTitle(Object jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffice(Object office) {
        this.office = office;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
