/*
 * Holds a user profile as Gson reads it: id, display name, emails, job title, contact protocols,
 * and department and office as nested objects. When those nested objects are absent, getDepartment
 * and getOfficeName fall back to plain string fields, which only the constructor and setters fill.
 * Equality compares every value a getter exposes, and the hash uses only the id and display name.
 */
package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;

public class User {

    @SerializedName("Id")
    private String Id ;
    @SerializedName("DisplayName")
    private String DisplayName;
    /**
     * Filled from the nested JSON object under Department; its Id and Name have no annotations, so
     * they match keys named exactly Id and Name.
     */
    @SerializedName("Department")
    private DepartmentModel internalDepartment ;
    /**
     * Transient, so Gson neither reads nor writes it. It is only the fallback that getDepartment
     * returns when internalDepartment is null.
     */
    private transient String Department ;
    @SerializedName("UserEmails")
    private String[] Emails ;
    @SerializedName("JobTitle")
    private String JobTitle ;
    @SerializedName("Office")
    private OfficeModel office ;
    /**
     * Transient fallback for getOfficeName, set only by the constructor or setOfficeName.
     */
    private transient String OfficeName ;

    private class OfficeModel{

        /**
         * Read from the key OfficeName inside the Office object, not from a key called Name.
         */
        @SerializedName("OfficeName")
        private String Name;
        private String Id ;

        public OfficeModel(String id, String name) {
            Id = id;
            Name = name;
        }
    }
    private class DepartmentModel{

        private String Id ;
        private String Name ;

        public DepartmentModel(String id, String name) {
            Id = id;
            Name = name;
        }
    }
    public enum contactInfoProtocols{
        IM,MailTo,SIP
    }
    public class ContactInfo{

        @SerializedName("Protocols")
        private Integer[] protocols ;

        public ContactInfo(Integer[] protocols) {
            this.protocols = protocols;
        }

        public Integer[] getProtocols() {
            return protocols;
        }

        public void setProtocols(Integer[] protocols) {
            this.protocols = protocols;
        }
    }

    @SerializedName("ContactInfo")
    private ContactInfo contactInfo ;

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public User() {
    }

    /**
     * Prefers the name from the deserialized department object. For example, with JSON Department
     * {Name: X} it returns X even after setDepartment("Y"), because the setter only changes the
     * fallback.
     */
    public String getDepartment() {
        return internalDepartment!=null? internalDepartment.Name : Department;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String[] getEmails() {
        return Emails;
    }

    public String getId() {
        return Id;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    /**
     * Same precedence as getDepartment: the deserialized office name wins over anything set by
     * setOfficeName.
     */
    public String getOfficeName() {
        return office!=null? office.Name : OfficeName;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Changes only the fallback, so it has no visible effect when a Department object was
     * deserialized.
     */
    public void setDepartment(String department) {
        Department = department;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public void setEmails(String[] emails) {
        Emails = emails;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public void setOfficeName(String officeName) {
        OfficeName = officeName;
    }

    /**
     * Fills the plain department and office fallbacks, leaving the nested models and contactInfo
     * null.
     */
    public User(String id, String displayName, String department, String[] emails, String jobTitle, String officeName) {
        Id = id;
        DisplayName = displayName;
        Department = department;
        Emails = emails;
        JobTitle = jobTitle;
        OfficeName = officeName;
    }

    /** By what the getters read, as a task's equality (app.model2.Task) compares its users. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof User)) return false;
        User other = (User) o;
        // Emails and protocols are compared element by element. A null contactInfo counts the same
        // as a contactInfo whose protocols are null.
        return Objects.equals(Id, other.Id) && Objects.equals(DisplayName, other.DisplayName)
                && Objects.equals(getDepartment(), other.getDepartment()) && Arrays.equals(Emails, other.Emails)
                && Objects.equals(JobTitle, other.JobTitle) && Objects.equals(getOfficeName(), other.getOfficeName())
                && Arrays.equals(contactInfo == null ? null : contactInfo.protocols,
                        other.contactInfo == null ? null : other.contactInfo.protocols);
    }

    @Override
    public int hashCode() {
        // Uses only Id and DisplayName, which equals also compares, so equal users always share a
        // hash code.
        return Objects.hash(Id, DisplayName);
    }
}
