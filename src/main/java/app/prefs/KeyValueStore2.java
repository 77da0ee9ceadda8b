package app.prefs;

/**
 * The server screen's stored values, kept in Preferences under the keys the rest of the app reads:
 * the host (secure "commHost") and port ("commPort") that the login and the API factory connect
 * to, the flag the start screen checks before it skips the server screen
 * ("is_server_credentials_validated"), the gateway version ("gwVersion"), and the OpenID issuer
 * the gateway named.
 * <p>
 * LoginServerViewModel writes the host with setHost and reads it with getHost, writes the
 * issuer with setIssuerUrl and reads it with getIssuerUrl, and reads the gateway version with
 * getGatewayVersion; each pair here works on one key.
 */
public class KeyValueStore2 {

    static final String KEY_HOST = "commHost";
    static final String KEY_PORT = "commPort";
    static final String KEY_VALIDATED = "is_server_credentials_validated";
    static final String KEY_GATEWAY_VERSION = "gwVersion";
    static final String KEY_ISSUER = "gwSecureIssuerUrl";
    static final String KEY_DETAILS_STORED = "server_details_stored";

    private final Preferences preferences;

    public KeyValueStore2(Preferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The stored server host, "" when none was stored.
     */
    public String getHost() {
        return preferences.readString(KEY_HOST, "");
    }

    public void setHost(String host) {
        preferences.putSecureString(KEY_HOST, host);
    }

    /**
     * The stored port, 443 when none was stored.
     */
    public int getPort() {
        return preferences.getInt(KEY_PORT, 443);
    }

    public void setPort(int port) {
        preferences.putInt(KEY_PORT, port);
    }

    public boolean isServerCredentialsValidated() {
        return preferences.getBoolean(KEY_VALIDATED, false);
    }

    public void setServerCredentialsValidated(boolean validated) {
        preferences.putBoolean(KEY_VALIDATED, validated);
    }

    /**
     * The OpenID issuer URL, null when none was stored.
     */
    public String getIssuerUrl() {
        return preferences.getString(KEY_ISSUER, null);
    }

    public void setIssuerUrl(String issuerUrl) {
        preferences.putString(KEY_ISSUER, issuerUrl);
    }

    /**
     * The gateway version the server reported, "" when none was stored.
     */
    public String getGatewayVersion() {
        return preferences.getString(KEY_GATEWAY_VERSION, "");
    }

    /**
     * Marks that the host and port above came from a server that answered.
     */
    public void setServerDetailsStored(boolean stored) {
        preferences.putBoolean(KEY_DETAILS_STORED, stored);
    }
}
