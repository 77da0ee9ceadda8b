/*
 * Checks a server URL for a gateway id and fetches GatewayVersionInfo, both as Observables.
 */
package app.prefs;

import app.model2.GatewayVersionInfo;

public interface GatewayVersionSource {
	rx.Observable<String> checkServerUrl(String gatewayId);

	rx.Observable<GatewayVersionInfo>
	getVersionInfo(String id);
}
