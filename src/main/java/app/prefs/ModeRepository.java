package app.prefs;

import app.model2.FormState;
import app.tasks.ModeTask;

public interface ModeRepository {

	rx.Observable<Boolean> setMode(boolean mode);
	
	rx.Observable<Boolean> isEnabled();

	rx.Observable<ModeTask.AccessMode> getMode();

	/**
	 * reset and clear are synchronous and may throw any Exception, so callers must handle it
	 * directly.
	 */
	void reset() throws Exception;
	void clear() throws Exception;

	rx.Observable cacheState();

	rx.Observable<Boolean> 
	isCached();
	rx.Observable<Boolean> setCached(boolean status);

	rx.Observable<FormState> getState();

	rx.Observable<FormState>
	getCachedState(Boolean status);

}
