/*
 * Reads and toggles the access mode and rights. Most calls return Observables, while syncRights
 * and checkUserPermissions block and may throw any Exception. AppComponent builds it from session
 * storage, mappers, preferences and Gson for SyncManager.
 */
package app.prefs;

import app.model2.SessionPair;
import app.tasks.ModeTask;

public interface ModeRepository {

	rx.Observable<Boolean> checkRightsAllowed(boolean mode);
	
	rx.Observable<Boolean> hasNowRight();

	rx.Observable<ModeTask.AccessMode> getAccessMode();

	void syncRights() throws Exception;
	void checkUserPermissions() throws Exception;

	rx.Observable getModes();

	rx.Observable<Boolean> 
	loadFirstFlag();
	rx.Observable<Boolean> loadSecondFlag(boolean status);

	rx.Observable<SessionPair> getSessionPair();

	rx.Observable<SessionPair>
	toggleMode(Boolean status);

}
