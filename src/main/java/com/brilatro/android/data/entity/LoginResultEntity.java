/*
 * Holds the outcome of a login attempt: success, inactive, locked and expired flags, a message,
 * the user GUID, whether the result came from the newer API, and whether the language should be
 * reset.
 */
package com.brilatro.android.data.entity;

public class LoginResultEntity {

    private boolean Inactive;
    private boolean Locked;
    /**
     * Expired has no setter, so it can only be set through the full constructor.
     */
    private boolean Expired;
    private String Message;
    private boolean Success;
    private String UserGuid;
    private boolean mFromNewApi;
    /**
     * Stays false for results built by the no-argument constructor; the full constructor always
     * sets it from its last parameter.
     */
    private boolean mResetLanguage = false;

    public LoginResultEntity() {
    }

    public LoginResultEntity(boolean Inactive, boolean Locked, boolean Expired, String Message, boolean Success,
            String UserGuid, boolean mFromNewApi,boolean resetLanguage) {
        this.Inactive = Inactive;
        this.Locked = Locked;
        this.Expired = Expired;
        this.Message = Message;
        this.Success = Success;
        this.UserGuid = UserGuid;
        this.mFromNewApi = mFromNewApi;
        this.mResetLanguage = resetLanguage;
    }

    public String getMessage() {
        return this.Message;
    }

    public String getUserGuid() {
        return this.UserGuid;
    }

    public boolean isExpired() {
        return this.Expired;
    }

    public boolean isFromNewApi() {
        return this.mFromNewApi;
    }

    public boolean isInactive() {
        return this.Inactive;
    }

    public boolean isLocked() {
        return this.Locked;
    }

    public boolean isSuccess() {
        return this.Success;
    }

    public boolean resetLanguage() {
        return this.mResetLanguage;
    }

    public void setFromNewApi(boolean fromNewApi) {
        this.mFromNewApi = fromNewApi;
    }

    public void setInactive(boolean Inactive) {
        this.Inactive = Inactive;
    }

    public void setLocked(boolean Locked) {
        this.Locked = Locked;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setResetLanguage(boolean resetLanguage) {
        this.mResetLanguage = resetLanguage;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public void setUserGuid(String UserGuid) {
        this.UserGuid = UserGuid;
    }
}
