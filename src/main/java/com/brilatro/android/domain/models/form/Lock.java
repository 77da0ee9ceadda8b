/*
 * Package-private lock record with the same six properties as FormLock, but with plain capitalized
 * field names and no Gson annotations. Gson would therefore match only keys spelled exactly like
 * the fields, such as DatabaseId.
 */
package com.brilatro.android.domain.models.form;

import java.util.Date;

class Lock {

    private String DatabaseId;
    private String Id;
    /**
     * A Date here, while FormLock keeps the same value as a String.
     */
    private Date LockDateTime;
    private Integer LockType;
    private String UserId;
    private String UserName;

    public Lock() {
    }

    public String getDatabaseId() {
        return DatabaseId;
    }

    public String getId() {
        return Id;
    }

    public Date getLockDateTime() {
        return LockDateTime;
    }

    public Integer getLockType() {
        return LockType;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setDatabaseId(String databaseId) {
        DatabaseId = databaseId;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLockDateTime(Date lockDateTime) {
        LockDateTime = lockDateTime;
    }

    public void setLockType(Integer lockType) {
        LockType = lockType;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
