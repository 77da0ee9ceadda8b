/*
 * Records a recently used search: field id, auth GUID, field type, the selected count and a date.
 */
package app.model2;

import java.util.Date;

public class RecentSearch {
    private String fieldId;
    private String authGuid;
    private String fieldType;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int selectedCount;
    /**
     * The Date is stored by reference, so later changes to the caller's Date object alter this
     * record.
     */
    private Date date;

    public String getAuthGuid() {
        return authGuid;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldType() {
        return fieldType;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public Date getDate() {
        return date;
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

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "MRUSearch{" +
                "fieldId='" + fieldId + '\'' +
                ", authGuid='" + authGuid + '\'' +
                ", fieldType='" + fieldType + '\'' +
                ", selectedCount=" + selectedCount +
                '}';
    }
}
