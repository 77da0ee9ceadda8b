package app.tasks;

import app.model2.GatewayVersionInfo;
import app.prefs.GatewayVersionSource;
import app.prefs.Preferences;
import task.Provider;
import app.task.TaskExecutor;

public class GatewayVersionTask extends UseCase {

    private String gwVersion = "";
    private final GatewayVersionSource repo;
    private final Preferences prefs;

    public GatewayVersionTask(GatewayVersionSource repo, TaskExecutor taskExecutor, Provider provider, Preferences prefs) {
        super(taskExecutor, provider);
        this.repo = repo;
        this.prefs = prefs;
    }

    private void saveGatewayVersion(GatewayVersionInfo gatewayVersionInfo) {
        String version = gatewayVersionInfo.getVersion();
        int siteType = gatewayVersionInfo.getSiteType();
        // Stored under the keys "gwVersion" and "siteType". Anything reading these values back
        // must use the same keys.
        prefs.putString("gwVersion", version);
        prefs.putInt("siteType", siteType);
    }

    @Override
    protected ha.e_2 createObservable() {
        return fetchSiteInfo();
    }

    public ha.e_2<GatewayVersionInfo> fetchSiteInfo() {
        return repo.getVersionInfo(gwVersion).t(new la.e_2<GatewayVersionInfo, ha.e_2<GatewayVersionInfo>>() {
            @Override
            public ha.e_2<GatewayVersionInfo> d(GatewayVersionInfo gatewayVersionInfo) {
                // Preferences are written before the info is handed on.
                saveGatewayVersion(gatewayVersionInfo);
                // Cleared after each successful fetch, so a later run without setGwVersion passes
                // null to getVersionInfo.
                gwVersion = null;
		return ha.e_2.E(gatewayVersionInfo);
            }
        });
    }

    public void setGwVersion(String gwVersion) {
        this.gwVersion = gwVersion;
    }
}
