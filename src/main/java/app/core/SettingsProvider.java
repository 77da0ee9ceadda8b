/*
 * Builds a ConnectionSettings from stored preferences each time the returned observable is
 * subscribed, emits it once and completes; any exception raised while reading preferences is
 * emitted as the error instead.
 */
package app.core;

import com.brilatro.android.data.utils.GatewayVersions;

import app.model2.ConnectionSettings;
import app.prefs.FormSource;
import app.prefs.Preferences;

import rx.Observable;
import rx.Subscriber;

public class SettingsProvider implements FormSource {

    private final Preferences prefs;

    public SettingsProvider(Preferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public Observable<ConnectionSettings> loadForm() {
        return Observable.create(new Observable.OnSubscribe<ConnectionSettings>() {
            @Override
            public void call(Subscriber<? super ConnectionSettings> observer) {
                String gatewayVersion;
                try {
                    gatewayVersion = GatewayVersions.getBaseVersion(prefs.getString("gwVersion", ""));
                    ConnectionSettings connectionSettings = new ConnectionSettings();
                    // The trust-all flag follows GatewayVersions.isVersion55OrLater on the base of
                    // the stored gateway version.
                    connectionSettings.setTrustAll(GatewayVersions.isVersion55OrLater(gatewayVersion));
                    connectionSettings.setHost(prefs.readString("commEmail", ""));
                    connectionSettings.setPath(prefs.readString("commPassword", ""));
                    connectionSettings.setUseProxy(prefs.getBoolean("isRememberPasswordChecked", false));
                    connectionSettings.setUseSsl(prefs.getBoolean("commSecure", true));
                    connectionSettings.setProxyHost(prefs.readString("commHost", ""));
                    connectionSettings.setSslPort(prefs.getInt("commPortHttps", 443));
                    connectionSettings.setHttpPort(prefs.getInt("commPortHttp", 80));

                    // Picks the default backup port for the chosen scheme. With no stored ports,
                    // SSL on gives 443 and SSL off gives 80. A stored "commPort" overrides either
                    // value.
                    int port = connectionSettings.isUseSsl() ?
                        connectionSettings.getSslPort() :
                        connectionSettings.getHttpPort();

                    connectionSettings.setBackupSslPort(prefs.getInt("commPort", port));

                    observer.onNext(connectionSettings);
                    observer.onCompleted();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        });
    }
}
