/*
 * Plain record of a child with an id, a name, a parent name, an auth guid and a selected date,
 * stored through ChildEntityDao with childId as the primary key. Instances sort alphabetically by
 * child name, ignoring case.
 */
package com.brilatro.android.data.entity.profilingmodels;

import java.util.Date;

public class ChildEntity implements Comparable<ChildEntity> {
    private String childId;

    private String childName;

    private String parentName;

    private String authGuid;

    private Date selectedDate;

    /**
     * Full constructor that ChildEntityDao.readEntity uses, taking the columns in table order.
     */
    public ChildEntity(String childId, String childName, String parentName, String authGuid, Date selectedDate) {
        this.childId = childId;
        this.childName = childName;
        this.parentName = parentName;
        this.authGuid = authGuid;
        this.selectedDate = selectedDate;
    }

    public ChildEntity() {
    }


    public String getAuthGuid() {
        return authGuid;
    }

    public String getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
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

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public int compareTo(ChildEntity another) {
        // Lower-casing both names first puts "anna" before "Bob", which plain String.compareTo
        // would reverse because upper-case letters sort first; a null child name on either side
        // throws NullPointerException.
        String a = this.getChildName().toLowerCase();
        String b = another.getChildName().toLowerCase();
        return a.compareTo(b);
    }

}
