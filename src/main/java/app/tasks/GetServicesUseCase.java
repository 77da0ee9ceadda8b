/*
 * Loads the service list from the options source, choosing the variant through a boolean
 * preference read each time the observable is built.
 */
package app.tasks;

import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.task.Provider;
import app.task.TaskExecutor;

public class GetServicesUseCase extends UseCase {
    private final OptionsSource servicesRepository;
    private final Preferences preferences;

    public GetServicesUseCase(OptionsSource servicesRepository,
                              Preferences preferences,
                              TaskExecutor jobExecutor,
                              Provider postExecutionThread) {

        super(jobExecutor, postExecutionThread);
        this.preferences = preferences;
        this.servicesRepository = servicesRepository;

    }

    @SuppressWarnings("unchecked")
    @Override
    protected rx.Observable createObservable() {

        // The preference is read when createObservable runs, not at construction, so a change
        // before the next execute takes effect; a missing key counts as false.
        final boolean isSupported = this.preferences.getBoolean("isNewServicesSupported", false);

        return this.servicesRepository.getServices(isSupported);
    }
}
