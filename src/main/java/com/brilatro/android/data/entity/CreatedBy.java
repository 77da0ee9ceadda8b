package com.brilatro.android.data.entity;

import x4.a_2;
import x4.c;

class CreatedBy {

    @c("Department")
    @a_2
    private Object department;
    @c("EmailAddresses")
    @a_2
    private Object emailAddresses;
    @c("Id")
    @a_2
    private String id;
    @c("JobTitle")
    @a_2
    private Object jobTitle;
    /**
     * Boolean and Integer rather than primitives, so a null value stays distinct from false and 0.
     */
    @c("Locked")
    @a_2
    private Boolean locked;
    @c("Name")
    @a_2
    private Object name;
    @c("Office")
    @a_2
    private Object office;
    @c("Status")
    @a_2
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

    public Object getName() {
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

    public void setName(Object name) {
        this.name = name;
    }

    public void setOffice(Object office) {
        this.office = office;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
