/*
 * Holds login preferences: auto-login, remember-user, two-factor, PIN, biometric, device token and
 * notifications, plus flags for the new API, language reset and migration steps. The constructor
 * fills every field, so a new instance reports false for each flag and empty strings for the PIN
 * and device token rather than null.
 */
package app.model2;

public class LoginOptions {
    /**
     * These boxed Booleans can become null through their setters; only the constructor's defaults
     * keep them non-null.
     */
    private Boolean autoLogin;
    private Boolean rememberUser;
    private Boolean twoFactor;
    private String pin;
    private Boolean biometric;
    private String deviceToken;
    private Boolean notifications;
    private boolean fromNewApi;
    private Boolean resetLanguage;
    private boolean migrationSteps;

    public LoginOptions() {
        autoLogin = false;
        rememberUser = false;
        twoFactor = false;
        // Empty string rather than null; deviceToken gets the same default below.
        pin = "";
        biometric = false;
        notifications = false;
        fromNewApi = false;
        resetLanguage = false;
        migrationSteps = false;
        deviceToken = "";
    }

    /**
     * Unboxes autoLogin, so after setAutoLogin(null) this throws NullPointerException.
     */
    public boolean isAutoLogin() {
        return autoLogin;
    }

    public Boolean getRememberUser() {
        return rememberUser;
    }

    public Boolean getTwoFactor() {
        return twoFactor;
    }

    public String getPin() {
        return pin;
    }

    public Boolean getBiometric() {
        return biometric;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public Boolean getNotifications() {
        return notifications;
    }

    public boolean isFromNewApi() {
        return fromNewApi;
    }

    public Boolean getResetLanguage() {
        return resetLanguage;
    }

    public boolean isMigrationSteps() {
        return migrationSteps;
    }

    public void setAutoLogin(Boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setRememberUser(Boolean rememberUser) {
        this.rememberUser = rememberUser;
    }

    public void setTwoFactor(Boolean twoFactor) {
        this.twoFactor = twoFactor;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    // The value is not stored.
    public void setDebug(boolean debug) {

    }

    public void setBiometric(Boolean biometric) {
        this.biometric = biometric;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setNotifications(Boolean notifications) {
        this.notifications = notifications;
    }

    public void setFromNewApi(boolean fromNewApi) {
        this.fromNewApi = fromNewApi;
    }

    /**
     * Takes a primitive boolean and autoboxes it, so unlike the other Boolean setters it can never
     * store null.
     */
    public void setResetLanguage(boolean value) {
        this.resetLanguage = value;
    }

    public void setMigrationSteps(boolean migrationSteps) {
        this.migrationSteps = migrationSteps;
    }
}
