/*
 * Captures the outcome of a login: success, message, user GUID and flags for inactive, locked,
 * expired, new API, language reset and post-login migration steps. Values arrive through the
 * eight-argument constructor, which sets every field except postLoginMigrationSteps. That field
 * has its own setter, and the other fields have no setters.
 */
package app.model2;

import java.util.UUID;

public class LoginResult {
    private boolean inactive;
    private boolean locked;
    private boolean expired;
    private String message;
    private boolean success;
    private UUID userGuid;
    private boolean fromNewApi;
    private boolean resetLanguage;
    private boolean postLoginMigrationSteps;

    /**
     * Leaves every flag false and leaves message and userGuid null.
     */
    public LoginResult() {
    }

    public String getMessage() {
        return message;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isFromNewApi() {
        return fromNewApi;
    }

    public boolean isInactive() {
        return inactive;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPostLoginMigrationSteps() {
        return postLoginMigrationSteps;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isResetLanguage() {
        return resetLanguage;
    }

    public void setPostLoginMigrationSteps(boolean postLoginMigrationSteps) {
        this.postLoginMigrationSteps = postLoginMigrationSteps;
    }

    @Override
    public String toString() {
        return "LoginResult{Inactive=" + this.inactive + ", Locked=" + this.locked + ", Expired=" + this.expired + ", Message='" + this.message + '\'' + ", Success=" + this.success + ", UserGuid=" + this.userGuid + ", mFromNewApi=" + this.fromNewApi + ", mResetLanguage=" + this.resetLanguage + ", mPostLoginMigrationSteps=" + this.postLoginMigrationSteps + '}';
    }

    /**
     * Arguments follow the field order; postLoginMigrationSteps stays false until
     * setPostLoginMigrationSteps is called.
     */
    public LoginResult(boolean inactive, boolean locked, boolean expired, String message, boolean success, UUID userGuid, boolean fromNewApi, boolean resetLanguage) {
        this.inactive = inactive;
        this.locked = locked;
        this.expired = expired;
        this.message = message;
        this.success = success;
        this.userGuid = userGuid;
        this.fromNewApi = fromNewApi;
        this.resetLanguage = resetLanguage;
    }
}
