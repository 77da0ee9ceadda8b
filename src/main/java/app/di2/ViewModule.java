/*
 * Builds a SessionTask from a SessionStore, or a ModeTask from a ModeRepository, each with a
 * TaskExecutor and an app.task.Provider, creating a new object on every call.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.prefs.SessionStore;
import app.task.Provider;
import app.task.TaskExecutor;
import app.tasks.ModeTask;
import app.tasks.SessionTask;

public class ViewModule {

    public SessionTask createPreviewUseCase(SessionStore sessionStore,
                                               TaskExecutor taskExecutor,
                                               Provider provider){
        return new SessionTask(sessionStore,taskExecutor,provider);
    }

    /**
     * Package-private, so only code in app.di2 can call it.
     */
    ModeTask createStatusView(ModeRepository modeRepository,
                                             TaskExecutor taskExecutor,
                                             Provider provider){
        return new ModeTask(modeRepository,taskExecutor,provider);
    }


}
