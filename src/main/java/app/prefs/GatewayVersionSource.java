package app.prefs;

import app.model2.GatewayVersionInfo;

public interface GatewayVersionSource {
	/**
	 * getVersion returns only a string, while getVersionInfo returns the fuller
	 * GatewayVersionInfo.
	 */
	ha.e_2<String> getVersion(String gatewayId);

	ha.e_2<GatewayVersionInfo>
	getVersionInfo(String id);
}
