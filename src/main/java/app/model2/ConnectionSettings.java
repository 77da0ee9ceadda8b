/*
 * Stores how to reach a server: host, path, optional proxy host, whether to use SSL, the SSL,
 * backup SSL and HTTP ports, and a trustAll flag. The field initialisers give the defaults: SSL
 * on, ports 443, 443 and 80, and trustAll off. Each setter overwrites one value without checks, so
 * a port of 0 or a negative number is kept as given.
 */
package app.model2;

public class ConnectionSettings {
    /**
     * host, path and proxyHost start null and stay null until set.
     */
    private String host;
    private String path;
    private boolean useProxy;
    private String proxyHost;
    private boolean useSsl = true;
    private int sslPort = 443;
    private int httpPort = 80;
    private int backupSslPort = 443;

    private boolean trustAll = false;

    public boolean isTrustAll() {
        return trustAll;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getSslPort() {
        return sslPort;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getBackupSslPort() {
        return backupSslPort;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    public boolean isUseSsl() {
        return useSsl;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setTrustAll(boolean trustAll) {
        this.trustAll = trustAll;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setSslPort(int sslPort) {
        this.sslPort = sslPort;
    }

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public void setBackupSslPort(int backupSslPort) {
        this.backupSslPort = backupSslPort;
    }
}
