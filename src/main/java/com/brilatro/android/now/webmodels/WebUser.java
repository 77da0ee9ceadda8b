/*
 * Describes a user by id, display name, department, email addresses, job title, office name and a
 * map from string keys to int arrays of contact info. Contact info has no getter or setter here,
 * so only the seven-argument constructor assigns it; every other way of building the object leaves
 * it null.
 */
package com.brilatro.android.now.webmodels;

import java.util.HashMap;

public class WebUser {
    private String id;
    private String displayName;
    private String department;
    /**
     * The array passed in is stored as is, so later edits to it show through getEmails.
     */
    private String[] emails;
    private String jobTitle;
    private String officeName;
    private HashMap<String, int[]> contactInfo;

    public WebUser() {
    }

    public String getDepartment() {
        return department;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String[] getEmails() {
        return emails;
    }

    public String getId() {
        return id;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmails(String[] emails) {
        this.emails = emails;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    /**
     * Same as the seven-argument form but leaves contactInfo null.
     */
    public WebUser(
            String id,
            String displayName,
            String department,
            String[] emails,
            String jobTitle,
            String officeName
    ) {
        this.id = id;
        this.displayName = displayName;
        this.department = department;
        this.emails = emails;
        this.jobTitle = jobTitle;
        this.officeName = officeName;
    }

    /**
     * Keeps the given map reference rather than a copy.
     */
    public WebUser(
            String id,
            String displayName,
            String department,
            String[] emails,
            String jobTitle,
            String officeName,
            HashMap<String, int[]> contactInfo
    ) {
        this.id = id;
        this.displayName = displayName;
        this.department = department;
        this.emails = emails;
        this.jobTitle = jobTitle;
        this.officeName = officeName;
        this.contactInfo = contactInfo;
    }
}
