package app.prefs;

import app.model2.FormState;
import app.tasks.ModeTask;

public interface ModeRepository {

	ha.e_2<Boolean> setMode(boolean mode);
	
	ha.e_2<Boolean> isEnabled();

	ha.e_2<ModeTask.AccessMode> getMode();

	/**
	 * reset and clear are synchronous and may throw any Exception, so callers must handle it
	 * directly.
	 */
	void reset() throws Exception;
	void clear() throws Exception;

	ha.e_2 cacheState();

	ha.e_2<Boolean> 
	isCached();
	ha.e_2<Boolean> setCached(boolean status);

	ha.e_2<FormState> getState();

	ha.e_2<FormState>
	getCachedState(Boolean status);

}
