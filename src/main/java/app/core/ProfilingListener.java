/*
 * Callback pair notified when profiling info has been loaded or saved.
 */
package app.core;

import com.brilatro.android.data.entity.settingsmodels.ProfilingInfo;

public interface ProfilingListener {
	void onProfilingLoaded(final ProfilingInfo profilingInfo);
	void onProfilingSaved(final ProfilingInfo profilingInfo);
}
