/*
 * Plain record of a parent with an id, a name, an auth guid and a selected date. Unlike
 * ChildEntity, it defines no ordering, equals or hashCode, so instances compare by identity.
 */
package com.brilatro.android.data.entity.profilingmodels;

import java.util.Date;

public class ParentEntity {
    private String parentId;

    private String parentName;

    private String authGuid;

    private Date selectedDate;

    /**
     * Sets all four fields in one call, and any of them may be null.
     */
    public ParentEntity(String parentId, String parentName, String authGuid, Date selectedDate) {
        this.parentId = parentId;
        this.parentName = parentName;
        this.authGuid = authGuid;
        this.selectedDate = selectedDate;
    }

    /**
     * Leaves every field null, for callers that fill the record through the setters.
     */
    public ParentEntity() {
    }

    public String getAuthGuid() {
        return authGuid;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setAuthGuid(String authGuid) {
        this.authGuid = authGuid;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

}
