/*
 * Records how often and when a field was selected for a given auth GUID, under an optional long
 * id; MRUSearchEntityDao stores it with fieldId and authGuid unique together, so each pair has one
 * row.
 */
package com.brilatro.android.data.entity;

import java.util.Date;

public class MRUSearchEntity {
    /**
     * Null until the row is inserted, when MRUSearchEntityDao sets it from the SQLite row id.
     */
    private Long id;
    private String fieldId;
    private String authGuid;
    private String fieldType;
    private int selectedCount;
    /**
     * Stored in the table as Date.getTime() milliseconds; a null date is stored as NULL and read
     * back as null.
     */
    private Date selectedDate;

    public MRUSearchEntity() {
    }

    public MRUSearchEntity(Long id, String fieldId, String authGuid, String fieldType, int selectedCount, Date selectedDate) {
        this.id = id;
        this.fieldId = fieldId;
        this.authGuid = authGuid;
        this.fieldType = fieldType;
        this.selectedCount = selectedCount;
        this.selectedDate = selectedDate;
    }

    public String getAuthGuid() {
        return this.authGuid;
    }

    public String getFieldId() {
        return this.fieldId;
    }

    public String getFieldType() {
        return this.fieldType;
    }

    public Long getId() {
        return this.id;
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }

    public Date getSelectedDate() {
        return this.selectedDate;
    }

    public void setAuthGuid(String authGuid) {
        this.authGuid = authGuid;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }
}
