/*
 * Records a gateway's site type, site mode and version string. Site mode can be set and appears in
 * toString, but it has no getter.
 */
package app.model2;

public class GatewayVersionInfo {
    private int siteType;
    /**
     * Reads 0, as siteType does, until its setter runs.
     */
    private int siteMode;
    private String version;

    public int getSiteType() {
        return siteType;
    }

    public String getVersion() {
        return version;
    }

    public void setSiteMode(int siteMode) {
        this.siteMode = siteMode;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "GateWayVersionInfo{" +
                "siteType=" + siteType +
                ", siteMode=" + siteMode +
                ", version='" + version + '\'' +
                '}';
    }
}
