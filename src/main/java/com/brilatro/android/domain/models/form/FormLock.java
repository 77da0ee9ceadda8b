/*
 * Describes the lock on a form as Gson reads it: the database and lock ids, when and what kind of
 * lock it is, and the user holding it. Keys may come in camelCase or PascalCase. The class stores
 * values only and checks nothing.
 */
package com.brilatro.android.domain.models.form;

import com.google.gson.annotations.SerializedName;

public class FormLock {

    @SerializedName(alternate = "DatabaseId", value = "databaseId")
    private String databaseId;
    @SerializedName(alternate = "Id", value = "id")
    private String id;
    /**
     * Kept as the raw JSON string, so no date parsing happens here and any parsing is left to the
     * caller.
     */
    @SerializedName(alternate = "LockDateTime", value = "lockDateTime")
    private String lockDateTime;
    /**
     * An integer code that is boxed, so an absent key gives null rather than zero.
     */
    @SerializedName(alternate = "LockType", value = "lockType")
    private Integer lockType;
    @SerializedName(alternate = "UserId", value = "userId")
    private String userId;
    @SerializedName(alternate = "UserName", value = "userName")
    private String userName;

    public FormLock() {
    }

    public String getDatabaseId() {
        return databaseId;
    }

    public String getId() {
        return id;
    }

    public String getLockDateTime() {
        return lockDateTime;
    }

    public Integer getLockType() {
        return lockType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDatabaseId(String databaseId) {
        this.databaseId = databaseId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLockDateTime(String lockDateTime) {
        this.lockDateTime = lockDateTime;
    }

    public void setLockType(Integer lockType) {
        this.lockType = lockType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Sets all six fields from the arguments in field order.
     */
    public FormLock(String databaseId, String id, String lockDateTime, Integer lockType, String userId, String userName) {
        this.databaseId = databaseId;
        this.id = id;
        this.lockDateTime = lockDateTime;
        this.lockType = lockType;
        this.userId = userId;
        this.userName = userName;
    }
}
