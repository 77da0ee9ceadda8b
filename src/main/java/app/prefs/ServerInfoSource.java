/*
 * Fetches ServerInfo through a single Observable call.
 */
package app.prefs;

import app.model2.ServerInfo;

public interface ServerInfoSource {
	rx.Observable<ServerInfo> getServerInfo();
}
