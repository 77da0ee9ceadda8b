/*
 * Fetches gateway version info for a stored version string, saves its version and site type into
 * Preferences, and passes the info on unchanged. createObservable and the public fetchSiteInfo
 * return the same chain.
 */
package app.tasks;

import app.model2.GatewayVersionInfo;
import app.prefs.GatewayVersionSource;
import app.prefs.Preferences;
import app.task.Provider;
import app.task.TaskExecutor;

public class GatewayVersionTask extends UseCase {

    /**
     * Set to null after each emitted result, so a later run sends null unless setGwVersion is
     * called again.
     */
    private String gwVersion = "";
    private final GatewayVersionSource repo;
    private final Preferences prefs;

    public GatewayVersionTask(GatewayVersionSource repo, TaskExecutor taskExecutor, Provider provider, Preferences prefs) {
        super(taskExecutor, provider);
        this.repo = repo;
        this.prefs = prefs;
    }

    /**
     * Writes under the keys "gwVersion" and "siteType"; each later emission overwrites both.
     */
    private void saveGatewayVersion(GatewayVersionInfo gatewayVersionInfo) {
        String version = gatewayVersionInfo.getVersion();
        int siteType = gatewayVersionInfo.getSiteType();
        prefs.putString("gwVersion", version);
        prefs.putInt("siteType", siteType);
    }

    @Override
    protected rx.Observable createObservable() {
        return fetchSiteInfo();
    }

    public rx.Observable<GatewayVersionInfo> fetchSiteInfo() {
        // gwVersion is read when the chain is built; the save and the reset run inside flatMap
        // once per item, before that item goes downstream.
        return repo.getVersionInfo(gwVersion).flatMap(new rx.functions.Func1<GatewayVersionInfo, rx.Observable<GatewayVersionInfo>>() {
            @Override
            public rx.Observable<GatewayVersionInfo> call(GatewayVersionInfo gatewayVersionInfo) {
                saveGatewayVersion(gatewayVersionInfo);
                gwVersion = null;
		return rx.Observable.just(gatewayVersionInfo);
            }
        });
    }

    public void setGwVersion(String gwVersion) {
        this.gwVersion = gwVersion;
    }
}
