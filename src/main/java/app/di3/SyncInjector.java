/*
 * Exposes injection of a BrilaTroSyncService, the only operation AppComponent's build exposes.
 */
package app.di3;

import com.brilatro.android.data.sync.BrilaTroSyncService;

public interface SyncInjector {
	void inject(BrilaTroSyncService syncService);
}
